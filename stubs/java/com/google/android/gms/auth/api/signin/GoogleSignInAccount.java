// Stand-in for play-services-auth's GoogleSignInAccount (the Google sign-in service is not served
// here): the account the stand-in sign-in screen signed in, known by its e-mail address.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.net.Uri;

import com.google.android.gms.common.api.Scope;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * A signed-in account. The display name is the part of the address before '@'; no ID token,
 * server auth code or photo is issued by the stand-in, so those read null.
 */
public final class GoogleSignInAccount {

    private final String email;
    private final Set<Scope> scopes;

    GoogleSignInAccount(String email, Set<Scope> scopes) {
        this.email = email;
        this.scopes = scopes;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        int at = email.indexOf('@');
        return at > 0 ? email.substring(0, at) : email;
    }

    public String getGivenName() {
        return getDisplayName();
    }

    public String getFamilyName() {
        return null;
    }

    /**
     * A stable id per address.
     */
    public String getId() {
        return UUID.nameUUIDFromBytes(email.toLowerCase().getBytes(StandardCharsets.UTF_8)).toString();
    }

    public String getIdToken() {
        return null;
    }

    public String getServerAuthCode() {
        return null;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    public Account getAccount() {
        return new Account(email, "com.google");
    }

    public Set<Scope> getGrantedScopes() {
        return new HashSet<>(scopes);
    }

    public Set<Scope> getRequestedScopes() {
        return new HashSet<>(scopes);
    }
}
