/*
 * Runs the multi-step account deletion screen. One listener class serves many buttons, and each
 * instance is bound to a fixed index that picks its action in onClick. Most actions switch which
 * of the activity's layouts are visible (reason, confirm, header, start, final, signed-in), so the
 * flow lives entirely in the visibility state held on the shared activity. Other actions start
 * Google sign-in, open an external link, revoke Google access with a completion callback, or close
 * the screen. The activity's views and sign-in client must be set up before any click arrives.
 */
package app.home.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.DeleteAccountActivity;

import app.dispatch.Dispatcher;

public final class DeleteAccountClickListener implements View.OnClickListener {

    /**
     * Picks the action in onClick and never changes after construction. Indexes 0 to 13 have their
     * own branch; any other value falls to the default, which shows the reason list.
     */
    public final int index;
    /**
     * The activity whose public views and fields every branch reads or writes.
     */
    public final DeleteAccountActivity activity;

    public DeleteAccountClickListener(DeleteAccountActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.index) {
            case 0: {
                // Index 0 leaves the reason list for the confirm layout and hides the header.
                this.activity.reasonLayout.setVisibility(View.GONE);
                this.activity.confirmLayout.setVisibility(View.VISIBLE);
                this.activity.headerLayout.setVisibility(View.GONE);
                break;
            }
            case 1: {
                // The result of sign-in goes back through the activity's registered launcher, not
                // this listener. signInClient must be non-null here, because unlike index 4 this
                // branch does not check it.
                final Intent signInIntent = this.activity.signInClient.getSignInIntent();
                this.activity.signInLauncher.launch(signInIntent);
                break;
            }
            case 2: {
                // Index 2 hides the signed-in view and shows the list of deletion reasons.
                this.activity.signedInLayout.setVisibility(View.GONE);
                this.activity.reasonLayout.setVisibility(View.VISIBLE);
                this.activity.confirmLayout.setVisibility(View.GONE);
                this.activity.headerLayout.setVisibility(View.GONE);
                break;
            }
            case 3: {
                final String statusSaverUrl = AppConfig.statusSaverUrl;
                // Opens AppConfig.statusSaverUrl with ACTION_VIEW. startActivity throws when no
                // app can handle the intent, and the catch keeps that from crashing the click.
                final Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(statusSaverUrl));
                try {
                    this.activity.startActivity(intent);
                } catch (Exception ex) {
                    final String logTag = this.activity.logTag;
                    ex.getMessage();
                }
                break;
            }
            case 4: {
                final GoogleSignInClient googleSignInClient = this.activity.signInClient;
                // With no sign-in client there is nothing to revoke, so a generic error toast is
                // shown instead.
                if (googleSignInClient == null) {
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.some_error), Toast.LENGTH_SHORT).show();
                }
                else {
                    // Revoking access is asynchronous, and what follows on completion goes through
                    // the Dispatcher built with code 4 and this listener. The return has the same
                    // effect as the break.
                    googleSignInClient.revokeAccess().addOnCompleteListener(new Dispatcher(4, this));
                    return;
                }
                break;
            }
            case 5: {
                // Indexes 5 and 6 both just close the screen.
                this.activity.finish();
                break;
            }
            case 6: {
                this.activity.finish();
                break;
            }
            case 7: {
                this.activity.reason = "";
                // Indexes 7 to 11 differ only in which reason view they read. The chosen reason
                // text, trimmed, is stored on the activity and echoed into emailText. The confirm
                // layout then opens with its start part shown and its final part hidden.
                this.activity.reason = this.activity.reasonOne.getText().toString().trim();
                this.activity.emailText.setText(this.activity.reason);
                this.activity.startLayout.setVisibility(View.VISIBLE);
                this.activity.finalLayout.setVisibility(View.GONE);
                this.activity.headerLayout.setVisibility(View.GONE);
                this.activity.confirmLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 8: {
                this.activity.reason = "";
                this.activity.reason = this.activity.reasonTwo.getText().toString().trim();
                this.activity.emailText.setText(this.activity.reason);
                this.activity.startLayout.setVisibility(View.VISIBLE);
                this.activity.finalLayout.setVisibility(View.GONE);
                this.activity.headerLayout.setVisibility(View.GONE);
                this.activity.confirmLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 9: {
                this.activity.reason = "";
                this.activity.reason = this.activity.reasonThree.getText().toString().trim();
                this.activity.emailText.setText(this.activity.reason);
                this.activity.startLayout.setVisibility(View.VISIBLE);
                this.activity.finalLayout.setVisibility(View.GONE);
                this.activity.headerLayout.setVisibility(View.GONE);
                this.activity.confirmLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 10: {
                this.activity.reason = "";
                this.activity.reason = this.activity.reasonFour.getText().toString().trim();
                this.activity.emailText.setText(this.activity.reason);
                this.activity.startLayout.setVisibility(View.VISIBLE);
                this.activity.finalLayout.setVisibility(View.GONE);
                this.activity.headerLayout.setVisibility(View.GONE);
                this.activity.confirmLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 11: {
                this.activity.reason = "";
                this.activity.reason = this.activity.reasonFive.getText().toString().trim();
                this.activity.emailText.setText(this.activity.reason);
                this.activity.startLayout.setVisibility(View.VISIBLE);
                this.activity.finalLayout.setVisibility(View.GONE);
                this.activity.headerLayout.setVisibility(View.GONE);
                this.activity.confirmLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 12: {
                this.activity.reason = "";
                // Index 12 is the free-text reason: it clears both the stored reason and the edit
                // box. It shows the final part of the confirm layout instead of the start part.
                this.activity.reasonEditText.setText("");
                this.activity.emailText.setText(this.activity.reason);
                this.activity.startLayout.setVisibility(View.GONE);
                this.activity.finalLayout.setVisibility(View.VISIBLE);
                this.activity.headerLayout.setVisibility(View.GONE);
                this.activity.confirmLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 13: {
                // Index 13 goes back from the confirm layout to the header view.
                this.activity.headerLayout.setVisibility(View.VISIBLE);
                this.activity.confirmLayout.setVisibility(View.GONE);
                break;
            }
            default: {
                // Shows the reason list and hides confirm and header, the same as index 0 but in
                // reverse.
                this.activity.reasonLayout.setVisibility(View.VISIBLE);
                this.activity.confirmLayout.setVisibility(View.GONE);
                this.activity.headerLayout.setVisibility(View.GONE);
                break;
            }
        }
    }
}
