// Stand-in for play-services-auth's GoogleSignIn (the Google sign-in service is not served here):
// the signed-in account is kept in the stand-in's own SharedPreferences file.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;

/**
 * Entry points: a client for a set of options, the remembered account, and the result of the
 * sign-in screen.
 */
public final class GoogleSignIn {

    static final String PREFS = "google_signin_standin";
    static final String KEY_EMAIL = "email";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The account signed in last, or null when nobody is signed in.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = prefs(context).getString(KEY_EMAIL, null);
        if (email == null) {
            return null;
        }
        HashSet<String> scopes = new HashSet<>(prefs(context).getStringSet(SignInActivity.EXTRA_SCOPES, new HashSet<>()));
        return new GoogleSignInAccount(email, SignInActivity.toScopes(scopes));
    }

    /**
     * Reads the sign-in screen's result: the account, or an ApiException when the screen was left
     * without signing in.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(SignInActivity.EXTRA_EMAIL);
        if (email == null) {
            return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
        }
        HashSet<String> scopes = new HashSet<>();
        String[] names = data.getStringArrayExtra(SignInActivity.EXTRA_SCOPES);
        if (names != null) {
            java.util.Collections.addAll(scopes, names);
        }
        return Tasks.forResult(new GoogleSignInAccount(email, SignInActivity.toScopes(scopes)));
    }
}
