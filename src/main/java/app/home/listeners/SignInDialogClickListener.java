/*
 * Handles the two buttons of the sign-up agreement dialog built by SignUpClickListener. Actions 0
 * and 2 only dismiss the dialog; action 1 and any value above 2 sign in with Google and then
 * dismiss. If the activity already holds a signed-in account, it is passed straight to
 * handleGoogleAccount and a toast is shown. Otherwise the Google sign-in intent is launched
 * through the activity's signInLauncher.
 */
package app.home.listeners;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SignUpActivity;

public final class SignInDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final SignUpActivity activity;
    public final int action;

    public SignInDialogClickListener(SignUpActivity activity, AlertDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        AppCompatDialog dialog;
        SignUpActivity activity = this.activity;
        switch (this.action) {
            case 0: {
                dialog = this.dialog;
                dialog.dismiss();
                break;
            }
            case 1: {
                GoogleSignInAccount account1 = activity.acct;
                // With no cached account, the sign-in screen is started and the dialog is
                // dismissed at once, without waiting for the sign-in result.
                if (account1 == null) {
                    Intent intent = activity.mGoogleSignInClient.getSignInIntent();
                    activity.signInLauncher.launch(intent);
                } else {
                    activity.handleGoogleAccount(account1);
                    Resources res = activity.getResources();
                    String message = res.getString(2131820594);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
                // Dismissal happens on both branches, so the dialog never stays open after a
                // sign-in tap.
                dialog = this.dialog;
                dialog.dismiss();
                break;
            }
            case 2: {
                dialog = this.dialog;
                dialog.dismiss();
                break;
            }
            // SignUpClickListener passes 3 for the main dialog's sign-in button, which lands here;
            // its fallback dialog uses 1.
            default: {
                GoogleSignInAccount account2 = activity.acct;
                if (account2 == null) {
                    Intent intent = activity.mGoogleSignInClient.getSignInIntent();
                    activity.signInLauncher.launch(intent);
                } else {
                    activity.handleGoogleAccount(account2);
                    Resources res = activity.getResources();
                    String message = res.getString(2131820594);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
                dialog = this.dialog;
                dialog.dismiss();
                break;
            }
        }
    }
}
