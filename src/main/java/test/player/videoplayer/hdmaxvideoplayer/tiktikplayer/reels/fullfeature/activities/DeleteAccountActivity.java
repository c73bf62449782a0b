/*
 * Runs an account-deletion flow on one screen built from four stacked panels: a main list, an
 * issue panel, a verification panel with a sign-in card, and a delete panel. onCreate binds the
 * views, sets up Google Sign-In with a result launcher, and hands each clickable view to a
 * listener object constructed with this activity, which is why the views and helpers are public
 * fields. When sign-in returns an account, handleSignInResult stores the language preference,
 * shows the account's display name and switches to the delete panel. onBackPressed walks the
 * panels back one step at a time and only closes the activity from the main panel.
 */
package test.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import util.TextBuilder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import base.BaseActivity;

import java.util.ArrayList;

import test.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.MySFun;

import network.ApiClient;

import listeners.BackClickListener;
import listeners.CancelDeleteListener;
import listeners.ContactSupportSpan;
import listeners.DeleteBackListener;
import listeners.DeleteDataListener;
import listeners.IssueBackListener;
import listeners.NextClickListener;
import listeners.SignInClickListener;
import listeners.SolutionLinkSpan;
import listeners.Title2ClickListener;
import listeners.Title3ClickListener;
import listeners.Title4ClickListener;
import listeners.Title5ClickListener;
import listeners.Title6ClickListener;
import listeners.TitleClickListener;
import listeners.VerifyBackListener;

public class DeleteAccountActivity extends BaseActivity {
    public String delet_acc = "JJJJJ_Delete_acc";
    public TextView title1, title2,title3,title4,title5,title6;
    public TextView issueTitle, solutionText;
    public EditText other_edit;
    public TextView nextButton, deleteDataButton, deleteSolutionText;
    public TextView profile_name;
    public ImageView deleteBackButton, verifyBackButton,issueBackButton;
    public CardView cv_sign;
    public ConstraintLayout const_dl,const_vf,const_i1,const_i2;
    public TextView cancelButton;
    public static final int RESULT_CODE = 0;
    public MySFun prefs;

    public ImageView backButton;
    public ConstraintLayout const_main,const_issue;
    public GoogleSignInClient mGoogleSignInClient;
    public ActivityResultLauncher<Intent> signInLauncher;
    public String sign_value="";

    /**
     * Opens a mail composer addressed to the support address, with the app name as subject and a
     * fixed greeting as body. Intent.setData clears any type set before it, so the intent is
     * resolved on the mailto: URI alone and only apps that handle that scheme are offered.
     */
    public void sendFeedbackEmail(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("text/email");
        intent.setData(Uri.parse("mailto:"));

        // Set the recipient email address, subject, and body
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, TextBuilder.create("").append(context.getResources().getString(com.karumi.dexter.R.string.app_name)).toString());
        intent.putExtra(Intent.EXTRA_TEXT, "Hi HD Video Player Team,\n\nI wanted to provide some feedback on my experience with the app.");

        // If no installed app handles mailto, a toast is shown instead.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getResources().getString(R.string.plz_try_again_later), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called from the sign-in launcher callback with the account that Google Sign-In returned. For
     * a non-null account it resets the static language list to just "English", writes
     * KEY_SIGNED_IN as false and the language to prefs, shows the display name, and leaves only
     * the delete panel visible. A null account only shows a retry toast.
     */
    public void handleSignInResult(GoogleSignInAccount acc) {
        if (acc != null) {
            ApiClient.languages = new ArrayList<>();
            ApiClient.languages.add("English");
            ApiClient.selectedLanguage = "English";

            prefs.putBoolean(ApiClient.KEY_SIGNED_IN, false);

            prefs.putLanguage(ApiClient.KEY_LANGUAGE, ApiClient.selectedLanguage);

            profile_name.setText(TextBuilder.create("").append(acc.getDisplayName()).toString());

            // These four calls leave the delete panel as the only tracked panel showing, which is
            // the state onBackPressed checks first.
            const_dl.setVisibility(View.VISIBLE);
            const_vf.setVisibility(View.GONE);
            const_issue.setVisibility(View.GONE);
            const_main.setVisibility(View.GONE);
        } else {
            Toast.makeText(this, getResources().getString(R.string.plz_try_again_later), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks panels from the deepest step outward: delete goes to verify, verify to issue, and
     * issue to main; only from main does the default back behaviour run. If none of the four is
     * visible, the press does nothing.
     */
    @Override
    public void onBackPressed() {
        if (const_dl.getVisibility() == View.VISIBLE) {
            const_dl.setVisibility(View.GONE);
            const_vf.setVisibility(View.VISIBLE);
            const_issue.setVisibility(View.GONE);
            const_main.setVisibility(View.GONE);
        } else if (const_vf.getVisibility() == View.VISIBLE) {
            const_vf.setVisibility(View.GONE);
            const_issue.setVisibility(View.VISIBLE);
            const_main.setVisibility(View.GONE);
        }
        else if (const_issue.getVisibility() == View.VISIBLE) {
            const_issue.setVisibility(View.GONE);
            const_main.setVisibility(View.VISIBLE);
        }
        else if (const_main.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        }
    }

    /**
     * Views must be bound before any listener is attached. registerForActivityResult has to run
     * here because the activity-result API requires registration before the activity reaches
     * STARTED.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);
        prefs = new MySFun(this);
        const_main = findViewById(R.id.const_main);
        backButton = findViewById(R.id.iv_back);
        title1 = findViewById(R.id.tv_title1);
        title2 = findViewById(R.id.tv_title2);
        title3= findViewById(R.id.tv_title3);
        title4 = findViewById(R.id.tv_title4);
        title5 = findViewById(R.id.tv_title5);
        title6 = findViewById(R.id.tv_title6);
        const_issue = findViewById(R.id.const_issue);
        const_i1 = findViewById(R.id.const_issue_1);
        const_i2 = findViewById(R.id.const_issue_2);
        issueBackButton = findViewById(R.id.iv_issue_back);
        issueTitle = findViewById(R.id.tv_issue_title);
        solutionText = findViewById(R.id.tv_solution);
        other_edit = findViewById(R.id.et_other);
        nextButton = findViewById(R.id.tv_next);
        const_vf = findViewById(R.id.const_verify);
        verifyBackButton = findViewById(R.id.iv_verify_back);
        cv_sign = findViewById(R.id.cv_signin);
        const_dl = findViewById(R.id.const_delete);
        deleteBackButton = findViewById(R.id.iv_delete_back);
        profile_name = findViewById(R.id.tv_profile_name);
        TextView profile_desc = findViewById(R.id.tv_profile_desc);
        deleteDataButton = findViewById(R.id.tv_delete_data);
        deleteSolutionText = findViewById(R.id.tv_delete_solution);
        cancelButton = findViewById(R.id.tv_delete_cancel);
        // The issue panel starts on its first sub-layout with the second hidden.
        const_i1.setVisibility(View.VISIBLE);
        const_i2.setVisibility(View.GONE);

// Google Sign-In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        GoogleSignIn.getLastSignedInAccount(DeleteAccountActivity.this);
        // The callback turns the returned intent into a sign-in task. getResult throws
        // ApiException when sign-in failed or was cancelled; in that case only a warning is logged
        // and the panels stay as they are.
        signInLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
                    try {
                        handleSignInResult(task.getResult(ApiException.class));
                    } catch (ApiException e) {
                        // Google sign-in failed
                        Log.w("TAG", "Google sign in failed", e);
                    }
                });
        // Title clicks
        backButton.setOnClickListener(new BackClickListener(this));
        title1.setOnClickListener(new TitleClickListener(this));
        title2.setOnClickListener(new Title2ClickListener(this));
        title3.setOnClickListener(new Title3ClickListener(this));
        title4.setOnClickListener(new Title4ClickListener(this));
        title5.setOnClickListener(new Title5ClickListener(this));
        title6.setOnClickListener(new Title6ClickListener(this));
        issueBackButton.setOnClickListener(new IssueBackListener(this));

        // LinkMovementMethod lets clickable spans on the text receive taps. The first attempt
        // spans characters 7 to 22 of the displayed text with SolutionLinkSpan. If that throws,
        // for example because the text is shorter than 22 characters, the catch finds the
        // contact-support phrase inside the full support sentence string and spans that range
        // instead. If the phrase starts at index 7 and is 15 characters long, the range is again 7
        // to 22.
        try {
            solutionText.setMovementMethod(LinkMovementMethod.getInstance());
            Spannable spannableString = (Spannable) solutionText.getText();
            spannableString.setSpan(new SolutionLinkSpan(this), 7, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (Exception e){
            String contactSupportText = getResources().getString(R.string.please_contact_support_to_get_help_fixing_your_issue);
            solutionText.setMovementMethod(LinkMovementMethod.getInstance());
            Spannable spannableString = (Spannable) solutionText.getText();
            spannableString.setSpan(new ContactSupportSpan(this), contactSupportText.indexOf(getResources().getString(R.string.contact_support)), contactSupportText.indexOf(getResources().getString(R.string.contact_support)) + getResources().getString(R.string.contact_support).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Set text color to white

        solutionText.setTextColor(Color.WHITE);
        // Each of the remaining step buttons also gets a listener built with this activity, so
        // those listeners can reach the panels through the public fields.
        nextButton.setOnClickListener(new NextClickListener(this));
        verifyBackButton.setOnClickListener(new VerifyBackListener(this));
        cv_sign.setOnClickListener(new SignInClickListener(this));
        deleteBackButton.setOnClickListener(new DeleteBackListener(this));
        deleteDataButton.setOnClickListener(new DeleteDataListener(this));

        deleteSolutionText.setOnClickListener(new DeleteSolutionClickListener(this));
        cancelButton.setOnClickListener(new CancelDeleteListener(this));
    }

}
