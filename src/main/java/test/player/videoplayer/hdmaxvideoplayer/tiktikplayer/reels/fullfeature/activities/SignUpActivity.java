/*
 * Runs the sign-up screen: name and mobile fields, a male/female toggle, a horizontal language
 * picker, and a card that opens a terms dialog. onCreate configures Google Sign-In, looks up the
 * last signed-in account and registers a result launcher with SignInResultCallback.
 * signInWithAccount takes a Google account, joins the selected languages, saves them with a
 * signed-up flag through MySFun, and queues a register request whose callback closes the screen on
 * success. setGender keeps the gender field and the two icons in step, and signInWithAccount sends
 * whatever value the field holds at that moment.
 */
package test.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import base.AppInitializer;
import base.BaseActivity;

import java.util.ArrayList;

import test.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.MySFun;

import api.ApiClient;
import api.LoginErrorListener;
import api.LoginRequest;
import api.LoginResponseListener;

import listeners.AcceptTermsFallbackListener;
import listeners.AcceptTermsListener;
import listeners.CancelTermsFallbackListener;
import listeners.CancelTermsListener;
import listeners.PrivacySpan;
import listeners.PrivacySpanFallback;
import listeners.TermsSpan;
import listeners.TermsSpanFallback;

import adapters.LanguageAdapter2;

import callbacks.SignInResultCallback;

import network.RequestSingleton;

public class SignUpActivity extends BaseActivity {
    public static final int DEFAULT_REQUEST_CODE = 0;
    public ImageView backButton, maleIcon, femaleIcon;
    public CardView signInCard;
    public RecyclerView languageList;
    public String gender = "Male";
    public LanguageAdapter2 languageAdapter;
    public EditText nameEdit, mobileEdit;
    public MySFun preferenceHelper;
    public GoogleSignInClient signInClient;
    public GoogleSignInAccount account;
    public ActivityResultLauncher<Intent> signInActivityLauncher;
    public FrameLayout bottomFrame;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        // Created first, because signInWithAccount writes through it.
        preferenceHelper = new MySFun(this);

        AppInitializer.init(this);

        backButton = findViewById(R.id.iv_back);
        nameEdit = findViewById(R.id.et_name);
        mobileEdit = findViewById(R.id.et_mobile);
        maleIcon = findViewById(R.id.iv_male);
        femaleIcon = findViewById(R.id.iv_female);
        languageList = findViewById(R.id.rv_language);
        signInCard = findViewById(R.id.cv_signin);
        bottomFrame = findViewById(R.id.frame_bottom1);

        // Asks for email and profile on top of the default sign-in; signInWithAccount later reads
        // getEmail and getDisplayName from the account.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestProfile().build();
        signInClient = GoogleSignIn.getClient(this, signInOptions);
        // null when no Google account is signed in for this app.
        account = GoogleSignIn.getLastSignedInAccount(this);

        // AndroidX requires registerForActivityResult to be called before the activity reaches
        // STARTED, which is why it runs in onCreate; calling it later throws
        // IllegalStateException.
        signInActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SignInResultCallback(this, 17));

        // This call must come after the findViewById calls, because setGender sets images on both
        // icons. It starts the screen with Male selected.
        setGender("Male");

        backButton.setOnClickListener(v -> {
            onBackPressed();
        });

        // Each click builds a new dialog from terms_dialog. If anything in the try throws, the
        // catch fills the same views again with fallback text, spans and listeners.
        signInCard.setOnClickListener(v -> {
            SignUpActivity SignUpActivity = this;
            AlertDialog.Builder builder = new AlertDialog.Builder(SignUpActivity, R.style.full_dialog_wo_margin);
            LayoutInflater inflater = LayoutInflater.from(SignUpActivity);
            View dialogView = inflater.inflate(R.layout.terms_dialog, null);
            TextView Description = dialogView.findViewById(R.id.tv_desc);
            TextView Accept = dialogView.findViewById(R.id.tv_ok);
            TextView Cancel = dialogView.findViewById(R.id.tv_cancel);
            TextView Title = dialogView.findViewById(R.id.tv_title);

            try {
                Description.setText("By Accepting our Terms of Use & Privacy Policy you agree to our terms and conditions");
                // Setting a movement method makes the TextView keep its text as a Spannable, which
                // is what lets the cast below succeed. With the two steps swapped, getText would
                // return a plain String, the cast would throw, and the catch branch would run.
                Description.setMovementMethod(LinkMovementMethod.getInstance());

                Spannable spans = (Spannable) Description.getText();

                // Make "Terms of Use" and "Privacy Policy" clickable
                TermsSpan clickableSpan1 = new TermsSpan(this);
                PrivacySpan clickableSpan2 = new PrivacySpan(this);
                // The offsets count into the text above: "Terms of Use" is 12 characters starting
                // at 17, giving 17–29. " & " then puts "Privacy Policy", 14 characters, at 32–46.
                spans.setSpan(clickableSpan1, 17, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spans.setSpan(clickableSpan2, 32, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                Description.setTextColor(Color.BLACK);
                builder.setView(dialogView);

                AlertDialog alertDialog = builder.create();

                // Neither a touch outside the dialog nor the back key dismisses it.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
                // Places the dialog window at the bottom of the screen.
                alertDialog.getWindow().setGravity(Gravity.BOTTOM);
                Accept.setOnClickListener(new AcceptTermsListener(this, alertDialog));

                Cancel.setOnClickListener(new CancelTermsListener(alertDialog));
                alertDialog.show();
            } catch (Exception e) {
                // Fallback text uses "&amp;", so the second link starts later
                Title.setText("Terms of Use");
                Description.setText("By Accepting our Terms of Use &amp; Privacy Policy you agree to our terms and conditions");
                Description.setMovementMethod(LinkMovementMethod.getInstance());
                Spannable spans = (Spannable) Description.getText();
                TermsSpanFallback clickableSpan1 = new TermsSpanFallback(this);
                PrivacySpanFallback clickableSpan2 = new PrivacySpanFallback(this);

                spans.setSpan(clickableSpan1, 17, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // "&amp;" is five chars instead of one, which moves "Privacy Policy" on by 4 to
                // 36–50. The first span stays at 17–29.
                spans.setSpan(clickableSpan2, 36, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                Description.setTextColor(Color.BLACK);
                builder.setView(dialogView);

                AlertDialog alertDialog = builder.create();

                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
                alertDialog.getWindow().setGravity(Gravity.BOTTOM);
                // Unlike the try branch, the fallback sets the title and both button labels from
                // code.
                Accept.setText(getResources().getString(R.string.accept1));
                Cancel.setText(getResources().getString(R.string.cancel));
                Accept.setOnClickListener(new AcceptTermsFallbackListener(this, alertDialog));

                Cancel.setOnClickListener(new CancelTermsFallbackListener(alertDialog));
                alertDialog.show();
            }
        });

        maleIcon.setOnClickListener(v -> {
            setGender("Male");
        });

        femaleIcon.setOnClickListener(v -> {
            setGender("Female");
        });

        // The adapter receives the full language list from ApiClient.getLanguages() and the shared
        // selectedLanguages list.
        languageAdapter = new LanguageAdapter2(ApiClient.getLanguages(), ApiClient.selectedLanguages, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        languageList.setLayoutManager(layoutManager);
        // The padding matches the decoration's 11-pixel offsets. Each item gets 11 on its left and
        // right, so neighbouring items sit 22 apart and the end items sit 22 from the edges.
        // Turning off clipping lets items draw into the padding.
        languageList.setPadding(11, 11, 11, 0);
        languageList.setClipToPadding(false);
        languageList.setClipChildren(false);
        languageList.addItemDecoration(new ItemSpacingDecoration());
        languageList.setAdapter(languageAdapter);
    }

    public final void signInWithAccount(GoogleSignInAccount account) {
        // A null account sends nothing and only shows the try-again toast.
        if (account != null) {
            String name;
            try {
                // An empty field gives an empty name; the Google display name is used only if
                // reading the field throws.
                name = nameEdit.getText().toString().trim();
            } catch (Exception e) {
                name = account.getDisplayName();
            }

            String mobile = "";
            try {
                mobile = mobileEdit.getText().toString().trim();
            } catch (Exception ignored) {
            }

            // A new list replaces the shared one and is filled from the adapter's current
            // selection.
            ApiClient.selectedLanguages = new ArrayList<>();
            ApiClient.selectedLanguages.addAll(languageAdapter.getSelectedLanguages());

            ApiClient.selectedLanguagesText = "";

            // Join the selected languages with commas
            StringBuilder langStringBuilder = new StringBuilder();
            // Commas go between entries only. For example, ["en","hi"] becomes "en,hi", and an
            // empty selection gives "".
            for (int i = 0; i < ApiClient.selectedLanguages.size(); i++) {
                langStringBuilder.append(i == ApiClient.selectedLanguages.size() - 1 ? ApiClient.selectedLanguages.get(i) : ApiClient.selectedLanguages.get(i) + ",");
            }

            ApiClient.selectedLanguagesText = langStringBuilder.toString().trim();

            // Both preferences are written before the request is queued, so they are stored
            // whatever the request's outcome.
            preferenceHelper.putBoolean(ApiClient.signedUpKey, true);
            preferenceHelper.putString(ApiClient.languagesKey, ApiClient.selectedLanguagesText);

            String finalGender = gender;
            String finalName = name;
            SignUpActivity signUpActivity = SignUpActivity.this;
            String email = account.getEmail();
            String languages = ApiClient.selectedLanguagesText;

            // On success the screen closes and a success toast is shown; otherwise the screen
            // stays open with a failure toast.
            ApiClient.LoginCallback callback = new ApiClient.LoginCallback() {
                @Override
                public final void onResult(boolean success, int user) {
                    if (success) {
                        signUpActivity.finish();
                        Toast.makeText(signUpActivity, getResources().getString(R.string.successfully_login), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(signUpActivity, getResources().getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            };

            // Sends name, gender and email to baseUrl + "register"; the response listener and the
            // error listener both receive the same callback.
            LoginRequest loginRequest = new LoginRequest(ApiClient.baseUrl + "register", new LoginResponseListener(signUpActivity, callback), new LoginErrorListener(callback), finalName, finalGender, email);

            // The request is only queued here, so this method returns before the result arrives.
            RequestSingleton.getInstance(SignUpActivity.this).addToRequestQueue(loginRequest);
        } else {
            Toast.makeText(SignUpActivity.this, getResources().getString(R.string.plz_try_again_later), Toast.LENGTH_SHORT).show();
        }
    }

    public final void setGender(String gender1) {
        // Any value other than "Male", in any letter case, selects Female; a null argument throws
        // NullPointerException.
        if (gender1.equalsIgnoreCase("Male")) {
            gender = "Male";
            maleIcon.setImageResource(R.drawable.gender_selected);
            femaleIcon.setImageResource(R.drawable.gender_unselected);
        } else {
            gender = "Female";
            maleIcon.setImageResource(R.drawable.gender_unselected);
            femaleIcon.setImageResource(R.drawable.gender_selected);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
