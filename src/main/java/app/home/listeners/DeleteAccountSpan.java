/*
 * Provides a clickable link span for the delete-account screen. Tapping it asks the activity to
 * send a feedback email, and drawing styles the text in the primary colour with an underline. The
 * index field picks a branch, but every index runs the same code in both methods.
 */
package app.home.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.DeleteAccountActivity;

public final class DeleteAccountSpan extends ClickableSpan {

    public final int index;
    public final DeleteAccountActivity activity;

    public DeleteAccountSpan(DeleteAccountActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.index) {
            case 0: {
                try {
                    // sendFeedbackEmail is static and takes the activity. Any exception it throws
                    // is caught so the tap cannot crash the screen.
                    DeleteAccountActivity.sendFeedbackEmail(this.activity);
                } catch (Exception ex) {
                    final String logTag = this.activity.logTag;
                    ex.getMessage();
                }
                break;
            }
            default: {
                try {
                    DeleteAccountActivity.sendFeedbackEmail(this.activity);
                } catch (Exception ex2) {
                    final String logTag2 = this.activity.logTag;
                    ex2.getMessage();
                }
                break;
            }
        }
    }

    @Override
    public final void updateDrawState(final TextPaint textPaint) {
        switch (this.index) {
            case 0: {
                // super applies the default link styling first, and the colour and underline set
                // afterward override it.
                super.updateDrawState(textPaint);
                textPaint.setColor(ContextCompat.getColor(this.activity, R.color.colorPrimary));
                textPaint.setUnderlineText(true);
                break;
            }
            default: {
                super.updateDrawState(textPaint);
                textPaint.setColor(ContextCompat.getColor(this.activity, R.color.colorPrimary));
                textPaint.setUnderlineText(true);
                break;
            }
        }
    }
}
