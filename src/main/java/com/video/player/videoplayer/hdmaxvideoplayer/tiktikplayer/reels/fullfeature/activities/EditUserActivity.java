/*
 * Edits a user profile from values passed in the starting intent: name, gender and picture URL,
 * plus a horizontal picker of languages. onCreate fills the fields, sets up a Google sign-in
 * client with email and profile, registers an activity-result launcher and gives each control an
 * EditUserClickListener with its own action code. The language list is backed by the shared
 * AppConfig.statusList, which is made to hold at least one entry before the adapter is built.
 * setGender keeps the gender field and the two icons in step.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import app.home.listeners.EditUserClickListener;
import app.home.listeners.FeedSpacingDecoration;

import app.adapter.LanguageAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.core.state.a_2;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.UserPrefs;

import java.util.ArrayList;

public class EditUserActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 0;
    public GoogleSignInClient googleSignInClient;
    public GoogleSignInAccount signedInAccount;
    public ActivityResultLauncher<Intent> signInLauncher;

    public UserPrefs prefsManager;
    public ImageView backButton;
    public ImageFilterView profileImage;
    public EditText nameEditText;
    public EditText emailEditText;
    public ImageView maleIcon;
    public ImageView femaleIcon;
    public RecyclerView languageRecyclerView;
    public TextView titleText;
    public ImageView cameraIcon;
    public ImageView backIcon;
    public LanguageAdapter languageAdapter;
    /**
     * These three are overwritten in onCreate with the intent extras, so each becomes null when
     * its extra is absent.
     */
    public String userName = "";
    public String userGender = "";
    public String userPicUrl = "";
    /**
     * Always Male or Female, because setGender only ever stores one of those two; onCreate
     * replaces this default through setGender.
     */
    public String gender = "Male";

    public byte[] imageBytes = null;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558432);

        prefsManager = new UserPrefs(this);

        backButton = findViewById(2131362295);
        profileImage = findViewById(2131362327);
        nameEditText = findViewById(2131362146);
        emailEditText = findViewById(2131362145);
        maleIcon = findViewById(2131362313);
        femaleIcon = findViewById(2131362304);
        languageRecyclerView = findViewById(2131362582);
        titleText = findViewById(2131362838);
        FrameLayout adContainer = findViewById(2131362211);

        cameraIcon = findViewById(2131362312);
        backIcon = findViewById(2131362299);

        // user_gender must be present, because setGender calls equalsIgnoreCase on it and a null
        // value throws. A missing user_name shows as the text null because of the string
        // concatenation.
        Intent intent = getIntent();
        intent.getStringExtra("selected_id");
        userName = intent.getStringExtra("user_name");
        userGender = intent.getStringExtra("user_gender");
        userPicUrl = intent.getStringExtra("user_pic");

        nameEditText.setText(userName + "");
        setGender(userGender);


        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .build();

        googleSignInClient = GoogleSignIn.getClient(this, gso);
        // Holds the last signed-in account, or null when no one has signed in on this device.
        signedInAccount = GoogleSignIn.getLastSignedInAccount(this);


        // Glide loads only when a URL was passed and shows the placeholder until the image
        // arrives; otherwise the view keeps its inflated image.
        if (userPicUrl != null) {
            Glide.with(this).load(userPicUrl).placeholder(2131232789).into(profileImage);
        }


        // Registration has to happen before the activity is started, so it stays in onCreate;
        // results are delivered to the callback passed here.
        signInLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new a_2(7, this)
        );

        // Codes 0 through 6 each appear once; the integer selects which action
        // EditUserClickListener runs for that view.
        backIcon.setOnClickListener(new EditUserClickListener(this, 0));
        cameraIcon.setOnClickListener(new EditUserClickListener(this, 1));
        titleText.setOnClickListener(new EditUserClickListener(this, 2));
        profileImage.setOnClickListener(new EditUserClickListener(this, 3));
        backButton.setOnClickListener(new EditUserClickListener(this, 4));
        maleIcon.setOnClickListener(new EditUserClickListener(this, 5));
        femaleIcon.setOnClickListener(new EditUserClickListener(this, 6));

        // Guarantees the adapter gets a non-empty list: null becomes a new list holding English,
        // an empty list gets English added, and a list that already has entries is left alone.
        if (AppConfig.statusList == null) {
            AppConfig.statusList = new ArrayList<>();
            AppConfig.statusList.add("English");
        } else if (AppConfig.statusList.isEmpty()) {
            AppConfig.statusList.add("English");
        }

        // The shared AppConfig.statusList is passed as is, alongside the full language list from
        // AppConfig.getLanguages.
        languageAdapter = new LanguageAdapter(
                AppConfig.getLanguages(),
                AppConfig.statusList,
                this
        );

        // Orientation 0 is RecyclerView's HORIZONTAL, so the languages scroll sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 0, false);
        languageRecyclerView.setLayoutManager(layoutManager);
        // Padding is in pixels; with clipToPadding and clipChildren turned off, items draw into
        // the padding and past their own bounds instead of being cut at the edges.
        languageRecyclerView.setPadding(11, 11, 11, 0);
        languageRecyclerView.setClipToPadding(false);
        languageRecyclerView.setClipChildren(false);
        languageRecyclerView.addItemDecoration(new FeedSpacingDecoration());

        languageRecyclerView.setAdapter(languageAdapter);
    }

    /**
     * Any value equal to Male ignoring case selects Male, and every other string, including an
     * empty one, selects Female; for example, MALE gives Male and other gives Female. The two
     * icons swap the same pair of drawables, so they always show different images. A null argument
     * throws.
     */
    public final void setGender(String gender) {
        if (gender.equalsIgnoreCase("Male")) {
            this.gender = "Male";
            maleIcon.setImageResource(2131232687);
            femaleIcon.setImageResource(2131232688);
        } else {
            this.gender = "Female";
            maleIcon.setImageResource(2131232688);
            femaleIcon.setImageResource(2131232687);
        }
    }
}
