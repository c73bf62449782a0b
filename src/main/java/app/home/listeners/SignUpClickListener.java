/*
 * Handles the sign-up screen's buttons by action code: 0 goes back, 1 shows the agreement dialog,
 * 2 sets the gender to Male and any other value sets it to Female. The dialog shows an agreement
 * message whose terms and privacy phrases are made clickable with LinkSpan. Its two buttons get
 * SignInDialogClickListener instances bound to the new dialog. If building the main dialog throws,
 * a fallback dialog built from different string resources replaces it, with its own link types,
 * heading and button labels.
 */
package app.home.listeners;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SignUpActivity;

public final class SignUpClickListener implements View.OnClickListener {
    public final SignUpActivity activity;
    public final int action;

    public SignUpClickListener(SignUpActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SignUpActivity activity = this.activity;
        switch (this.action) {
            case 0: {
                activity.onBackPressed();
                break;
            }
            case 1: {
                activity.getClass();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, 2131887248);
                LayoutInflater inflater = LayoutInflater.from(activity);
                View dialogView = inflater.inflate(2131558642, null);
                TextView messageText = dialogView.findViewById(R.id.textView);
                TextView button1 = dialogView.findViewById(R.id.text1);
                TextView button2 = dialogView.findViewById(R.id.text2);
                TextView headingText = dialogView.findViewById(R.id.editText);
                try {
                    Resources res1 = activity.getResources();
                    String translatedMsg = res1.getString(2131820986);
                    messageText.setText(translatedMsg);
                    // Setting a movement method makes the view hold its text as a Spannable, which
                    // the cast on the next line relies on. It also lets taps on the spans reach
                    // LinkSpan.onClick.
                    messageText.setMovementMethod(LinkMovementMethod.getInstance());
                    Spannable spannable = (Spannable) messageText.getText();
                    LinkSpan termsSpan = new LinkSpan(activity, 2);
                    LinkSpan privacySpan = new LinkSpan(activity, 3);

                    Resources res2 = activity.getResources();
                    String termsLabel = res2.getString(2131820988);
                    Resources res3 = activity.getResources();
                    String privacyLabel = res3.getString(2131820917);

                    // Span bounds come from finding each label inside the message: the label Terms
                    // in "Agree to Terms and Privacy" gives start 9 and end 14. If a label is
                    // missing, indexOf returns -1 and setSpan throws, which sends control to the
                    // fallback.
                    int termsStart = translatedMsg.indexOf(termsLabel);
                    int termsEnd = termsStart + termsLabel.length();
                    int privacyStart = translatedMsg.indexOf(privacyLabel);
                    int privacyEnd = privacyStart + privacyLabel.length();

                    spannable.setSpan(termsSpan, termsStart, termsEnd, 33);
                    spannable.setSpan(privacySpan, privacyStart, privacyEnd, 33);
                    messageText.setTextColor(-16777216);
                    builder.setView(dialogView);
                    AlertDialog alertDialog = builder.create();
                    // The dialog can only be closed through its buttons, not by tapping outside it
                    // or pressing back.
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.setCancelable(false);
                    alertDialog.getWindow().setGravity(80);
                    // Action 3 starts Google sign-in and action 0 just dismisses; both listeners
                    // hold this dialog so that they can close it.
                    button1.setOnClickListener(new SignInDialogClickListener(activity, alertDialog, 3));
                    button2.setOnClickListener(new SignInDialogClickListener(activity, alertDialog, 0));
                    alertDialog.show();
                } catch (Exception e) {
                    // fall back to the default agreement text and button labels
                    e.getMessage();
                    // The fallback reuses the same inflated views and builder, so any view text
                    // already set in the try block is overwritten here.
                    Resources res4 = activity.getResources();
                    String termsLabel = res4.getString(2131820989);
                    headingText.setText(termsLabel);
                    Resources res5 = activity.getResources();
                    String defaultTerms = res5.getString(2131820987);
                    messageText.setText(defaultTerms);
                    messageText.setMovementMethod(LinkMovementMethod.getInstance());
                    Spannable spannable = (Spannable) messageText.getText();
                    // Link types 0 and 1 open the same terms and privacy addresses as types 2 and
                    // 3.
                    LinkSpan termsSpan = new LinkSpan(activity, 0);
                    LinkSpan privacySpan = new LinkSpan(activity, 1);
                    Resources res6 = activity.getResources();
                    String termsLabel2 = res6.getString(2131820989);
                    Resources res7 = activity.getResources();
                    String privacyLabel2 = res7.getString(2131820918);
                    int termsStart = defaultTerms.indexOf(termsLabel2);
                    int termsEnd = termsStart + termsLabel2.length();
                    int privacyStart = defaultTerms.indexOf(privacyLabel2);
                    int privacyEnd = privacyStart + privacyLabel2.length();
                    spannable.setSpan(termsSpan, termsStart, termsEnd, 33);
                    spannable.setSpan(privacySpan, privacyStart, privacyEnd, 33);
                    messageText.setTextColor(-16777216);
                    builder.setView(dialogView);
                    AlertDialog fallbackDialog = builder.create();
                    fallbackDialog.setCanceledOnTouchOutside(false);
                    fallbackDialog.setCancelable(false);
                    fallbackDialog.getWindow().setGravity(80);
                    Resources res8 = activity.getResources();
                    String okLabel = res8.getString(2131820582);
                    // Unlike the main path, the fallback sets the button labels itself.
                    button1.setText(okLabel);
                    Resources res9 = activity.getResources();
                    String cancelLabel = res9.getString(2131820610);
                    button2.setText(cancelLabel);
                    // Action 1 signs in and action 2 dismisses, matching 3 and 0 in the main
                    // dialog.
                    button1.setOnClickListener(new SignInDialogClickListener(activity, fallbackDialog, 1));
                    button2.setOnClickListener(new SignInDialogClickListener(activity, fallbackDialog, 2));
                    fallbackDialog.show();
                }
                break;
            }
            case 2: {
                // setGender receives the literal English value, not a translated string.
                activity.setGender("Male");
                break;
            }
            default: {
                activity.setGender("Female");
            }
        }
    }
}
