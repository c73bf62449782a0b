// Stand-in for play-services-auth's GoogleSignInClient (the Google sign-in service is not served
// here): the sign-in intent opens the stand-in's SignInActivity; sign-out and revoke forget the
// remembered account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Client for one set of sign-in options.
 */
public final class GoogleSignInClient {

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    public Intent getSignInIntent() {
        String[] scopes = new String[options.scopes.size()];
        int i = 0;
        for (Scope scope : options.scopes) {
            scopes[i++] = scope.getScopeUri();
        }
        return new Intent(context, SignInActivity.class).putExtra(SignInActivity.EXTRA_SCOPES, scopes);
    }

    public Task<Void> signOut() {
        GoogleSignIn.prefs(context).edit().clear().commit();
        return Tasks.forResult(null);
    }

    /**
     * Forgets the account and the access it was given.
     */
    public Task<Void> revokeAccess() {
        GoogleSignIn.prefs(context).edit().clear().commit();
        return Tasks.forResult(null);
    }
}
