/*
 * Handles the buttons of the edit-profile screen, with one listener per button and a fixed action
 * code. The main path, action 2, collects the name, email, selected languages, gender and image
 * bytes from the activity. It stores the languages in AppConfig and preferences, then sends
 * everything as a multipart request to the edit_userinfo endpoint on the shared Volley queue. The
 * other actions open the delete-account screen, sign out of Google, launch an image picker, go
 * back or set the gender.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.MultipartRequest;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.UserLoginListener;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.DeleteAccountActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.EditUserActivity;

import app.dispatch.Dispatcher;
import app.response.ResponseHandler;
import app.api.ApiUrls;
import com.android.volley.DefaultRetryPolicy;

import java.util.ArrayList;
import java.util.Objects;

public final class EditUserClickListener implements View.OnClickListener {

    /**
     * Codes 0 to 5 have their own branch, and any other value picks Female.
     */
    public final int action;
    public final EditUserActivity activity;

    public EditUserClickListener(EditUserActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                this.activity.startActivity(new Intent(this.activity, DeleteAccountActivity.class));
                break;
            }
            case 1: {
                if (this.activity.signedInAccount != null) {
                    // Sign-out is asynchronous. Passing the activity to addOnCompleteListener
                    // scopes the callback to the activity's lifecycle, so it is dropped if the
                    // activity stops first.
                    this.activity.googleSignInClient.signOut().addOnCompleteListener(this.activity, new Dispatcher(5, this));
                }
                else {
                    // With no signed-in account there is nothing to sign out of, so only a
                    // no_action toast is shown.
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.no_action), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 2: {
                final GoogleSignInAccount signedInAccount = this.activity.signedInAccount;
                // Nothing is sent when no Google account is signed in.
                if (signedInAccount != null) {
                    signedInAccount.getDisplayName();
                    signedInAccount.getIdToken();
                    signedInAccount.getEmail();
                    signedInAccount.getId();
                    final String accountName = signedInAccount.getAccount().name;
                    signedInAccount.getFamilyName();
                    signedInAccount.getGivenName();
                    signedInAccount.getServerAuthCode();
                    Objects.toString(signedInAccount.getGrantedScopes());
                    Objects.toString(signedInAccount.getPhotoUrl());
                    Objects.toString(signedInAccount.getRequestedScopes());
                    String name;
                    try {
                        // If reading the field throws, the Google display name is used instead;
                        // the email falls back to an empty string the same way.
                        name = this.activity.nameEditText.getText().toString().trim();
                    }
                    catch (Exception ex2) {
                        name = signedInAccount.getDisplayName();
                    }
                    String trim;
                    try {
                        trim = this.activity.emailEditText.getText().toString().trim();
                    }
                    catch (Exception ex3) {
                        trim = "";
                    }
                    // A fresh list replaces AppConfig.statusList, so entries from an earlier save
                    // do not carry over.
                    AppConfig.statusList = new ArrayList<>();
                    AppConfig.statusList.addAll(this.activity.languageAdapter.getSelectedLanguages());
                    // Join the selected entries into one comma-separated string
                    final StringBuilder sb = new StringBuilder();
                    // Only the last entry gets no comma. For example, ["en","hi"] joins to
                    // "en,hi", and an empty selection gives an empty string.
                    for (int i = 0; i < AppConfig.statusList.size(); ++i) {
                        String s;
                        if (i == AppConfig.statusList.size() - 1) {
                            s = (String) AppConfig.statusList.get(i);
                        }
                        else {
                            s = (String) AppConfig.statusList.get(i) + ",";
                        }
                        sb.append(s);
                    }
                    // The joined string goes into AppConfig.userName and into preferences under
                    // selectedLanguageKey, together with the flag saying a selection was made.
                    AppConfig.userName = sb.toString().trim();
                    this.activity.prefsManager.putBoolean(AppConfig.isLanguageSelectedKey, true);
                    this.activity.prefsManager.putString(AppConfig.selectedLanguageKey, AppConfig.userName);
                    final String gender = this.activity.gender;
                    final String languages = sb.toString();
                    final byte[] imageBytes = this.activity.imageBytes;
                    // One Dispatcher built with code 6 and the activity is shared by the response
                    // handler and the error listener.
                    final Dispatcher dispatcher = new Dispatcher(6, this.activity);
                    // The URL is AppConfig.baseUrl followed by edit_userinfo, built through
                    // ApiUrls.concat.
                    final MultipartRequest request = new MultipartRequest(
                            ApiUrls.concat(new StringBuilder(), AppConfig.baseUrl, "edit_userinfo"),
                            new ResponseHandler(this.activity, name, dispatcher, 9),
                            new UserLoginListener(this.activity, dispatcher),
                            name, gender, trim, languages, imageBytes);
                    // Sets an 8-second timeout with zero retries, so a failed upload is reported
                    // once rather than sent again.
                    request.setRetryPolicy(new DefaultRetryPolicy(8000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    AppConfig.requestQueue(this.activity).add(request);
                }
                break;
            }
            case 3: {
                final Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("image/*");
                this.activity.signInLauncher.launch(intent);
                break;
            }
            case 4: {
                this.activity.onBackPressed();
                break;
            }
            case 5: {
                // Action 5 passes Male to setGender, and the default branch passes Female.
                this.activity.setGender("Male");
                break;
            }
            default: {
                this.activity.setGender("Female");
                break;
            }
        }
    }
}
