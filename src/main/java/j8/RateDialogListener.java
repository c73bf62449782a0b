package j8;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.video.player.More.FeedBackActivity;
import com.video.player.videoplayerhd.StartActivity;

/**
 * Buttons of StartActivity's rating dialog. Kind 0 (close) and 1 (maybe later) clear the choice
 * and close the dialog. Kind 2 (rate) acts on the choice: five stars set the "Feedback" flag and
 * open this app's store page, fewer stars open the feedback screen, no choice does nothing.
 */
public final class RateDialogListener implements View.OnClickListener {
    public final StartActivity activity;
    public final Dialog dialog;
    public final int kind;

    public RateDialogListener(StartActivity activity, Dialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind != 2) {
            activity.pendingAction = 0;
            dialog.dismiss();
            return;
        }
        if (activity.pendingAction == 2) {
            activity.feedbackPrefsEditor.putBoolean("Feedback", true);
            activity.feedbackPrefsEditor.apply();
            dialog.dismiss();
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }
        } else if (activity.pendingAction == 1) {
            dialog.dismiss();
            activity.startActivity(new Intent(activity, FeedBackActivity.class));
        }
    }
}
