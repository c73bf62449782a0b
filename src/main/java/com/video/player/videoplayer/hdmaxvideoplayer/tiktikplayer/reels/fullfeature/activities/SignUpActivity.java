/*
 * Sign-up screen where the user picks a gender and languages, and a Google account completes
 * registration. onCreate sets up the Google sign-in client, keeps the last signed-in account and
 * registers the activity result launcher. It also defaults the gender to Male and fills a
 * horizontal language list from AppConfig.statusList. handleGoogleAccount saves the chosen
 * languages as a comma-joined string along with the language-selected flag. It then queues a
 * register request carrying the name, gender and the account's email. A Dispatcher with code 14 is
 * shared by the request's two listeners.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import app.home.listeners.SignUpClickListener;
import app.home.listeners.SpacingItemDecoration;

import app.adapter.LanguageAdapter;

import app.dispatch.Dispatcher;

import app.api.ApiUrls;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.ActionResponseListener;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.UserLoginListener;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.RegisterRequest;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.UserPrefs;

import java.util.ArrayList;
import java.util.Objects;

public class SignUpActivity extends AppCompatActivity {

    public final String logTag = "JJJJJJJ_Signup";
    /**
     * Starts as Male; only setGender changes it.
     */
    public String gender = "Male";
    public EditText nameInput, emailInput;
    public ImageView backButton, maleIcon, femaleIcon;
    public RecyclerView tagList;
    public LanguageAdapter tagAdapter;
    public CardView signInCard;
    public UserPrefs prefs;
    public GoogleSignInClient mGoogleSignInClient;
    public GoogleSignInAccount acct;
    public ActivityResultLauncher<Intent> signInLauncher;
    public static final int genderIndex = 0;

    /**
     * Any value equal to Male, ignoring case, selects Male; every other string, such as "female"
     * or "other", selects Female. The two icons switch between the active and inactive drawables
     * to match. A null value throws NullPointerException.
     */
    public final void setGender(String value) {
        if (value.equalsIgnoreCase("Male")) {
            gender = "Male";
            maleIcon.setImageResource(R.drawable.mf_active);
            femaleIcon.setImageResource(R.drawable.mf_deactive);
        } else {
            gender = "Female";
            maleIcon.setImageResource(R.drawable.mf_deactive);
            femaleIcon.setImageResource(R.drawable.mf_active);
        }
    }

    public final void handleGoogleAccount(GoogleSignInAccount acct) {

        // A null account only shows the failure toast; nothing is saved or sent.
        if (acct != null) {

            String personName = acct.getDisplayName();
            String personGivenName = acct.getIdToken();
            String personEmail = acct.getEmail();
            String personId = acct.getId();
            //Account name (or email) of the user
            String name = acct.getAccount().name;

            String familyName = acct.getFamilyName();
            String givenName = acct.getGivenName();
            String serverAuthCode = acct.getServerAuthCode();
            String scope = Objects.toString(acct.getGrantedScopes());
            String uri = Objects.toString(acct.getPhotoUrl());
            String dd = Objects.toString(acct.getRequestedScopes());


            String usertName;
            // If reading the name field throws, the account's display name is used instead.
            try {
                usertName = nameInput.getText().toString().trim();
            } catch (Exception e) {
                usertName = acct.getDisplayName();
            }

            String emailName;
            try {
                emailName = emailInput.getText().toString().trim();
            } catch (Exception e) {
            }

            // AppConfig.statusList is replaced by a new list holding the adapter's current
            // selection.
            AppConfig.statusList = new ArrayList<String>();
            AppConfig.statusList.addAll(tagAdapter.getSelectedLanguages());
            AppConfig.userName = "";
            StringBuilder categoryString = new StringBuilder();
            // Joins the languages with commas and no trailing comma. For example, [A, B, C] gives
            // "A,B,C", a single entry gives just that entry, and an empty selection gives an empty
            // string.
            for (int i = 0; i < AppConfig.statusList.size(); i++) {
                if (i == AppConfig.statusList.size() - 1) {
                    categoryString.append(AppConfig.statusList.get(i));
                } else {
                    categoryString.append(AppConfig.statusList.get(i)).append(",");
                }
            }
            AppConfig.userName = categoryString.toString().trim();
            // The flag and the string are saved before the request is sent, under the keys the
            // start screen reads on launch. They therefore stay saved whatever the request
            // returns.
            prefs.putBoolean(AppConfig.isLanguageSelectedKey, true);
            prefs.saveString(AppConfig.selectedLanguageKey, AppConfig.userName);
            String userGender = gender;
            // The email sent comes from the Google account, not from the email field.
            String userEmail = acct.getEmail();
            // The endpoint is AppConfig.apiBaseUrl with register appended.
            String url = ApiUrls.concat(new StringBuilder(), AppConfig.apiBaseUrl, "register");
            Dispatcher listener = new Dispatcher(14, this);
            RegisterRequest request = new RegisterRequest(
                url,
                new UserLoginListener(this, listener),
                new ActionResponseListener(listener, 4),
                usertName,
                userGender,
                userEmail);
            // Queuing returns immediately, and the outcome arrives later through the two
            // listeners.
            AppConfig.requestQueue(this).add(request);

        } else {
            Toast.makeText(SignUpActivity.this, getResources().getString(R.string.signup_process_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        prefs = new UserPrefs(this);
        backButton = findViewById(R.id.backButton);
        nameInput = findViewById(R.id.name_input);
        emailInput = findViewById(R.id.email_input);
        maleIcon = findViewById(R.id.male_image);
        femaleIcon = findViewById(R.id.female_image);
        tagList = findViewById(R.id.tag_recycler_view);
        signInCard = findViewById(R.id.signin_btn_layout);
        FrameLayout adContainer = findViewById(R.id.ad_container);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestProfile()
            .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        acct = GoogleSignIn.getLastSignedInAccount(this);
        // registerForActivityResult must be called before the activity is started, which is why it
        // runs in onCreate.
        signInLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new androidx.constraintlayout.core.state.a_2(9, this));
        // Setting the default through setGender keeps the icons in step with the field.
        setGender("Male");
        backButton.setOnClickListener(new SignUpClickListener(this, 0));
        signInCard.setOnClickListener(new SignUpClickListener(this, 1));
        maleIcon.setOnClickListener(new SignUpClickListener(this, 2));
        femaleIcon.setOnClickListener(new SignUpClickListener(this, 3));
        // The adapter is given every language plus the current AppConfig.statusList.
        tagAdapter = new LanguageAdapter(AppConfig.getLanguages(), AppConfig.statusList, SignUpActivity.this);
        LinearLayoutManager langLayoutManager = new LinearLayoutManager(
            SignUpActivity.this,
            LinearLayoutManager.HORIZONTAL,
            false
        );
        tagList.setLayoutManager(langLayoutManager);
        // 11-pixel padding on the left, top and right and none at the bottom, with clipping off so
        // items can draw into the padding.
        tagList.setPadding(11, 11, 11, 0);
        tagList.setClipToPadding(false);
        tagList.setClipChildren(false);
        tagList.addItemDecoration(new SpacingItemDecoration());
        tagList.setAdapter(tagAdapter);

    }
}
