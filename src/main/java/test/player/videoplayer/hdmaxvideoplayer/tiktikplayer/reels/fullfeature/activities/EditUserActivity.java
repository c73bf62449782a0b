/*
 * Lets a user edit profile fields (name, mobile number, gender, picture and languages) and send
 * them to the server, and also offers logout and a route to account deletion. onCreate fills the
 * form from intent extras and registers an image-picker launcher whose result is shown in the
 * avatar and kept as JPEG bytes in imageBytes. It also builds a horizontal language list from
 * ApiClient's static lists. The update button reads the form, joins the selected languages, writes
 * the language and signed-in flag to prefs, and queues a ProfileUpdateRequest that carries the
 * picture bytes. The gender field is shared state that only selectGender writes and that is read
 * when the request is built.
 */
package test.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import util.TextBuilder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import test.player.main.HomeActivity;
import test.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.MySFun;

import network.ApiClient;
import network.ProfileErrorListener;
import network.ProfileSuccessListener;
import network.ProfileUpdateRequest;

import listeners.ProfileUpdateResponseListener;

import adapter.LanguageAdapter2;

import y0.f;
import y0.o_2;

import z0.k_2;

public class EditUserActivity extends BaseActivity {

    public static final int RESULT_CODE = 0;
    public MySFun prefs;
    public GoogleSignInClient mGoogleSignInClient;
    public GoogleSignInAccount account;

    public ImageView backButton;
    public EditText nameEdit, mobileEdit;
    public ImageView maleButton, femaleButton;
    public TextView updateButton;
    public FrameLayout frameBottom;
    public ImageFilterView userImage;
    /**
     * Stays null until a picture is picked, so an update without a new picture sends null bytes.
     */
    public byte[] imageBytes = null; // for user image byte
    public String userName = "";
    public String userGender = "";
    public String userPicUrl = "";
    /**
     * Starts as "Male" and changes only through selectGender, which onCreate calls with the
     * intent's gender before any click can happen.
     */
    public String gender = "Male";
    public RecyclerView languageList;
    public ImageView logoutButton, deleteAccountButton;
    public LanguageAdapter2 languageAdapter;
    public ActivityResultLauncher<Intent> imagePickerLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user);
        prefs = new MySFun(this);

        backButton = findViewById(R.id.iv_back);
        userImage = findViewById(R.id.iv_user);
        nameEdit = findViewById(R.id.et_name);
        mobileEdit = findViewById(R.id.et_mobile);
        maleButton = findViewById(R.id.iv_male);
        femaleButton = findViewById(R.id.iv_female);
        languageList = findViewById(R.id.rv_language);
        updateButton = findViewById(R.id.tv_update_profile);
        frameBottom = findViewById(R.id.frame_bottom1);
        logoutButton = findViewById(R.id.iv_logout);
        deleteAccountButton = findViewById(R.id.iv_delete_acc);

        // Get info from intent
        String selectedId = getIntent().getStringExtra("selected_id");
        // user_gender goes straight into selectGender, which calls equalsIgnoreCase on it, so a
        // caller must send a non-null value.
        userName = getIntent().getStringExtra("user_name");
        userGender = getIntent().getStringExtra("user_gender");
        userPicUrl = getIntent().getStringExtra("user_pic");

        // Set user info
        nameEdit.setText(TextBuilder.create("").append(userName).toString());
        selectGender(userGender);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // account is null when no Google account is signed in; logout then shows an error toast
        // and the update button does nothing.
        account = GoogleSignIn.getLastSignedInAccount(EditUserActivity.this);
        // Without a URL the layout's own image stays in place; with one, Glide shows the
        // placeholder while loading.
        if (userPicUrl != null)
            Glide.with(EditUserActivity.this).load(userPicUrl).placeholder(R.drawable.ic_user_profile).into(userImage);

        // Initialize the image picker result launcher
        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            Uri imageUri = data.getData();
                            Bitmap bitmap = null;
                            try {
                                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                            } catch (IOException e) {
                                // A read failure is reported and the current picture is kept.
                                bitmap = null;
                            }
                            if (bitmap == null) {
                                Toast.makeText(EditUserActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Glide.with(EditUserActivity.this).load(bitmap).placeholder(R.drawable.ic_user_profile).into(userImage);

                            ByteArrayOutputStream bs = new ByteArrayOutputStream();
                            // Quality is on a 0 to 100 scale, so 50 keeps the upload smaller at
                            // some loss of detail. The new bytes replace any earlier pick.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bs);
                            imageBytes = bs.toByteArray();
                        }
                    }
                }
        );

        // Set up RecyclerView
        if (ApiClient.languages == null) {
            ApiClient.languages = new ArrayList<String>();
            ApiClient.languages.add("English");
        } else if (ApiClient.languages.isEmpty()) {
            ApiClient.languages.add("English");
        }
        languageAdapter = new LanguageAdapter2(ApiClient.getLanguageList(), ApiClient.languages, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        languageList.setLayoutManager(layoutManager);
        // 11 px of padding on three sides plus the decoration's 11 px per side gives 22 px before
        // the first item and 22 px between neighbours (11 on the right of one item plus 11 on the
        // left of the next). Clipping is off so items can draw into that padding.
        languageList.setPadding(11, 11, 11, 0);
        languageList.setClipToPadding(false); // Prevent clipping
        languageList.setClipChildren(false);  // Prevent item crop
        languageList.addItemDecoration(new ItemSpacingDecoration());
        languageList.setAdapter(languageAdapter);

        // Set click listeners
        deleteAccountButton.setOnClickListener(arg0 -> {
            Intent intent = new Intent(EditUserActivity.this, DeleteAccountActivity.class);
            startActivity(intent);
        });

        logoutButton.setOnClickListener(arg0 -> {
            if (account != null) {
                // signOut is asynchronous. A listener registered with an activity is removed when
                // that activity stops, so the result is not handled after this screen has gone
                // away.
                mGoogleSignInClient.signOut()
                        .addOnCompleteListener(EditUserActivity.this, new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {
                                    MySFun prefs = new MySFun(EditUserActivity.this);

                                    // Clears the in-memory token as well as the stored token, name
                                    // and picture. The activity is then finished, so pressing back
                                    // from HomeActivity does not return to this form.
                                    ApiClient.authToken = "";
                                    prefs.putString(ApiClient.KEY_AUTH_TOKEN, ApiClient.authToken); // Clear saved token
                                    prefs.putString(ApiClient.KEY_USER_NAME, "");
                                    prefs.putString(ApiClient.KEY_USER_PIC, "");

                                    Toast.makeText(EditUserActivity.this, getResources().getString(R.string.signout_success), Toast.LENGTH_SHORT).show();
                                    // Navigate to HomeActivity and finish this one
                                    Intent intent = new Intent(EditUserActivity.this, HomeActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Toast.makeText(EditUserActivity.this, getResources().getString(R.string.signout_failed), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            } else {
                Toast.makeText(EditUserActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
        // Does nothing when no account is signed in.
        updateButton.setOnClickListener(arg0 -> {
            if (account != null) {
                account.getDisplayName();
                account.getIdToken();
                account.getEmail();
                account.getId();
                String accountName = account.getAccount().name;
                account.getFamilyName();
                account.getGivenName();
                account.getServerAuthCode();
                Objects.toString(account.getGrantedScopes());
                Objects.toString(account.getPhotoUrl());
                Objects.toString(account.getRequestedScopes());

                // If reading the field throws, the account's display name is used instead.
                String name = "";
                try {
                    name = nameEdit.getText().toString().trim();
                } catch (Exception e) {
                    name = account.getDisplayName();
                }

                String mobile = "";
                try {
                    mobile = mobileEdit.getText().toString().trim();
                } catch (Exception ignored) {

                }

                // Replaces the shared static list with the adapter's current selection. Other
                // screens that read ApiClient.languages see the new choice even if the request
                // later fails.
                ApiClient.languages = new ArrayList<>();
                ApiClient.languages.addAll(languageAdapter.getSelectedItems());
                // Joins the languages with commas and no trailing comma: ["English","Hindi"] gives
                // "English,Hindi", and an empty selection gives "".
                StringBuilder lan = new StringBuilder();
                for (int i = 0; i < ApiClient.languages.size(); i++) {
                    lan.append((i == ApiClient.languages.size() - 1) ? ApiClient.languages.get(i) : ApiClient.languages.get(i) + (","));
                }
                ApiClient.selectedLanguage = lan.toString().trim();

                // The signed-in flag and the joined language string are stored before the request
                // is sent, and these writes do not wait for the server's answer.
                prefs.putBoolean(ApiClient.KEY_SIGNED_IN, true);

                prefs.putLanguage(ApiClient.KEY_LANGUAGE, ApiClient.selectedLanguage);

                String finalName = name;

                // One response listener is shared by the success and error listeners, and the
                // success listener also gets the final name.
                ProfileUpdateResponseListener profileResponse = new ProfileUpdateResponseListener(EditUserActivity.this);

                // Posted to baseUrl + "edit_userinfo" with the name, gender, mobile, joined
                // languages and imageBytes, which is null when no new picture was picked.
                o_2 request = new ProfileUpdateRequest(
                        ApiClient.baseUrl + "edit_userinfo",
                        new ProfileSuccessListener(EditUserActivity.this, finalName, profileResponse),
                        new ProfileErrorListener(EditUserActivity.this, profileResponse),
                        finalName,
                        gender,
                        mobile,
                        lan.toString(),
                        imageBytes);

                // Creating a retry policy for our request
                int socketTime = 8000;
                f policy = new f(socketTime, 0, 1.0F);

                request.p = policy;

                // Adding our request to our request queue.
                k_2.a(EditUserActivity.this).a(request);
            }
        });


        userImage.setOnClickListener(onClick -> {
            Intent openGalleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            openGalleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
            openGalleryIntent.setType("image/*");
            imagePickerLauncher.launch(openGalleryIntent);
        });

        backButton.setOnClickListener(arg0 -> {
            onBackPressed();
        });

        maleButton.setOnClickListener(v -> {
            selectGender("Male");
        });
        femaleButton.setOnClickListener(v -> {
            selectGender("Female");
        });
    }

    /**
     * Any value that is not "Male", ignoring case, selects Female: "male" gives Male, while
     * "other" or "" gives Female. The two icons are swapped so that exactly one button shows as
     * selected.
     */
    public void selectGender(String gender) {
        if (gender.equalsIgnoreCase("Male")) {
            this.gender = "Male";
            maleButton.setImageResource(R.drawable.gender_selected);
            femaleButton.setImageResource(R.drawable.gender_unselected);
        } else {
            this.gender = "Female";

            maleButton.setImageResource(R.drawable.gender_unselected);
            femaleButton.setImageResource(R.drawable.gender_selected);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
