/*
 * Runs an account-deletion flow inside one activity by toggling the visibility of several layouts:
 * header, confirmation, reason and signed-in views. onCreate binds the views, prepares a Google
 * sign-in client with email and profile, registers an activity-result launcher and gives each
 * control a DeleteAccountClickListener with its own action code. handleSignInAccount moves the
 * screen to the signed-in layout and resets the shared language state in AppConfig and UserPrefs,
 * while onBackPressed walks the layouts back one step per press. sendFeedbackEmail is a static
 * helper that opens an email app with a prefilled subject and body.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import app.home.listeners.DeleteAccountClickListener;
import app.home.listeners.DeleteAccountSpan;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.core.state.a_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.UserPrefs;

import java.util.ArrayList;

public class DeleteAccountActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 0;
    public TextView backButton;
    public TextView cancelButton;
    public TextView nextButton;
    public TextView continueButton;

    public ConstraintLayout startLayout;
    public ConstraintLayout finalLayout;

    public ImageView helpIcon;
    public TextView emailText;
    public TextView privacyText;
    public EditText reasonEditText;

    public String reason = "";
    public UserPrefs prefsManager;

    public ConstraintLayout headerLayout;
    public ImageView backIcon;
    public TextView reasonOne;
    public TextView reasonTwo;
    public TextView reasonThree;
    public TextView reasonFour;
    public TextView reasonFive;
    public TextView reasonSix;


    public ConstraintLayout confirmLayout;
    public ConstraintLayout reasonLayout;
    public ConstraintLayout signedInLayout;

    public ImageView signInIcon;
    public CardView signInCard;

    public GoogleSignInClient signInClient;
    public ImageView signOutIcon;
    public TextView userNameText;
    public ActivityResultLauncher<Intent> signInLauncher;
    public final String logTag = "JJJJJ_Delete_acc";

    /**
     * Builds an ACTION_SENDTO intent so only apps that handle mailto: URIs can answer; the subject
     * comes from a string resource and the body is fixed text. If no app matches, startActivity
     * throws ActivityNotFoundException and a short toast is shown instead of crashing.
     */
    public static void sendFeedbackEmail(DeleteAccountActivity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);

        intent.setType("text/email");
        // Order matters here: Intent.setData clears any type set earlier, so the mailto: URI alone
        // decides which app resolves the intent.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "" + activity.getResources().getString(2131820597));

        String emailBody = "Hi HD Video Player Team,\n\n" +
                "I wanted to provide some feedback on my experience with the app.";

        intent.putExtra(Intent.EXTRA_TEXT, emailBody);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No email app found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the layouts in a fixed priority and unwinds one step per press: signed-in goes back
     * to reason, reason to confirm, confirm to header, and only from header does the activity
     * close. For example, starting from the signed-in layout it takes four presses to leave. If
     * none of the four layouts is visible, the press does nothing.
     */
    @Override
    public final void onBackPressed() {
        if (signedInLayout.getVisibility() == View.VISIBLE) {
            signedInLayout.setVisibility(View.GONE);
            reasonLayout.setVisibility(View.VISIBLE);
            confirmLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
        } else if (reasonLayout.getVisibility() == View.VISIBLE) {
            reasonLayout.setVisibility(View.GONE);
            confirmLayout.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
        } else if (confirmLayout.getVisibility() == View.VISIBLE) {
            headerLayout.setVisibility(View.VISIBLE);
            confirmLayout.setVisibility(View.GONE);
        } else if (headerLayout.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558431);

        prefsManager = new UserPrefs(this);
        headerLayout = findViewById(2131362045);
        backIcon = findViewById(2131362295);
        reasonOne = findViewById(2131362831);
        reasonTwo = findViewById(2131362832);
        reasonThree = findViewById(2131362833);
        reasonFour = findViewById(2131362834);
        reasonFive = findViewById(2131362835);
        reasonSix = findViewById(2131362836);

        confirmLayout = findViewById(2131362041);
        startLayout = findViewById(2131362042);

        finalLayout = findViewById(2131362043);
        helpIcon = findViewById(2131362309);
        emailText = findViewById(2131362801);
        privacyText = findViewById(2131362828);
        reasonEditText = findViewById(2131362147);
        continueButton = findViewById(2131362811);

        reasonLayout = findViewById(2131362050);

        signInIcon = findViewById(2131362328);
        signInCard = findViewById(2131362071);
        signedInLayout = findViewById(2131362038);
        signOutIcon = findViewById(2131362300);
        userNameText = findViewById(2131362816);
        TextView userEmailText = findViewById(2131362815);

        nextButton = findViewById(2131362782);
        backButton = findViewById(2131362783);
        cancelButton = findViewById(2131362781);

        // Initial state: startLayout is shown and finalLayout hidden, while the other layouts keep
        // the visibility they were inflated with.
        startLayout.setVisibility(View.VISIBLE);
        finalLayout.setVisibility(View.GONE);


        // Requests email and profile on top of the default sign-in; handleSignInAccount later
        // reads the display name from the returned account.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .build();

        signInClient = GoogleSignIn.getClient(this, gso);

        GoogleSignIn.getLastSignedInAccount(this);

        // registerForActivityResult must be called before the activity is started, which is why it
        // sits in onCreate; results are delivered to the callback object passed here.
        signInLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new a_2(6, this)

        );

        // Each control gets its own DeleteAccountClickListener whose integer selects the action;
        // codes 0 through 14 are each used exactly once in this method.
        backIcon.setOnClickListener(new DeleteAccountClickListener(this, 6));

        reasonOne.setOnClickListener(new DeleteAccountClickListener(this, 7));

        reasonTwo.setOnClickListener(new DeleteAccountClickListener(this, 8));

        reasonThree.setOnClickListener(new DeleteAccountClickListener(this, 9));

        reasonFour.setOnClickListener(new DeleteAccountClickListener(this, 10));

        reasonFive.setOnClickListener(new DeleteAccountClickListener(this, 11));

        reasonSix.setOnClickListener(new DeleteAccountClickListener(this, 12));

        helpIcon.setOnClickListener(new DeleteAccountClickListener(this, 13));

        // The span offsets come from fullText, while the span is applied to the TextView's current
        // text, so the two must match. For example, with Read our policy and policy, start is 9
        // and end is 15. If the cast fails or clickableText is not found (indexOf gives -1 and
        // setSpan throws on a negative start), the catch repeats the setup with the alternate
        // string pair and a DeleteAccountSpan with code 1.
        try {
            String fullText = getResources().getString(2131820907);
            // Setting a movement method first makes the TextView store its text as a Spannable,
            // which the cast on the next line relies on; LinkMovementMethod also lets the span
            // receive clicks.
            privacyText.setMovementMethod(LinkMovementMethod.getInstance());
            Spannable spannable = (Spannable) privacyText.getText();
            DeleteAccountSpan clickableSpan = new DeleteAccountSpan(this, 0);
            String clickableText = getResources().getString(2131820651);
            int start = fullText.indexOf(clickableText);
            int end = start + clickableText.length();
            spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            String fullText = getResources().getString(2131820908);
            privacyText.setMovementMethod(LinkMovementMethod.getInstance());

            Spannable spannable = (Spannable) privacyText.getText();
            DeleteAccountSpan clickableSpan = new DeleteAccountSpan(this, 1);
            String clickableText = getResources().getString(2131820652);
            int start = fullText.indexOf(clickableText);
            int end = start + clickableText.length();
            spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // -1 is the ARGB int with every bit set, meaning opaque white, and it is applied whichever
        // path the try took.
        privacyText.setTextColor(-1);

        continueButton.setOnClickListener(new DeleteAccountClickListener(this, 14));

        signInIcon.setOnClickListener(new DeleteAccountClickListener(this, 0));

        signInCard.setOnClickListener(new DeleteAccountClickListener(this, 1));

        signOutIcon.setOnClickListener(new DeleteAccountClickListener(this, 2));

        nextButton.setOnClickListener(new DeleteAccountClickListener(this, 3));

        backButton.setOnClickListener(new DeleteAccountClickListener(this, 4));

        cancelButton.setOnClickListener(new DeleteAccountClickListener(this, 5));

    }

    /**
     * A null account only shows an error toast. A non-null one replaces AppConfig.statusList with
     * a one-item list holding English, sets AppConfig.userName to English, clears the
     * language-selected flag and saves that language in UserPrefs, then shows the display name.
     * Appending an empty string turns a missing display name into the text null.
     */
    public final void handleSignInAccount(GoogleSignInAccount account) {
        if (account != null) {
            account.getDisplayName();
            account.getEmail();
            AppConfig.statusList = new ArrayList<>();
            AppConfig.statusList.add("English");
            AppConfig.userName = "English";

            prefsManager.putBoolean(AppConfig.isLanguageSelectedKey, false);
            prefsManager.saveString(AppConfig.selectedLanguageKey, AppConfig.userName);

            userNameText.setText(account.getDisplayName() + "");
            // Showing signedInLayout and hiding the other three puts the screen in the state that
            // the first branch of onBackPressed undoes.
            signedInLayout.setVisibility(View.VISIBLE);

            reasonLayout.setVisibility(View.GONE);
            confirmLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
        } else {
            Toast.makeText(this, getResources().getString(2131820914), Toast.LENGTH_SHORT).show();
        }
    }
}
