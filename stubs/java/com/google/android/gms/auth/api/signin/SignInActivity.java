// Stand-in for the Google sign-in screen of play-services-auth (the Google sign-in service is not
// served here): a small screen that takes an e-mail address, remembers it as the signed-in account
// and returns it to the caller.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Asks for an e-mail address. Signing in stores it in the stand-in's preferences and finishes with
 * RESULT_OK and the address; leaving by back finishes with RESULT_CANCELED.
 */
public class SignInActivity extends Activity {

    static final String EXTRA_EMAIL = "standin_signin_email";
    static final String EXTRA_SCOPES = "standin_signin_scopes";

    public EditText emailInput;
    public Button signInButton;

    static Set<Scope> toScopes(Set<String> names) {
        Set<Scope> scopes = new HashSet<>();
        for (String name : names) {
            scopes.add(new Scope(name));
        }
        return scopes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("Sign in with your e-mail address");
        emailInput = new EditText(this);
        emailInput.setHint("E-mail address");
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        signInButton = new Button(this);
        signInButton.setText("Sign in");
        root.addView(title);
        root.addView(emailInput);
        root.addView(signInButton);
        setContentView(root);
        setResult(RESULT_CANCELED);
        signInButton.setOnClickListener(v -> signIn());
    }

    /**
     * A well-formed address signs in; anything else marks the field and keeps the screen open.
     */
    public void signIn() {
        String email = emailInput.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailInput.setError("Enter a valid e-mail address");
            return;
        }
        String[] scopes = getIntent().getStringArrayExtra(EXTRA_SCOPES);
        if (scopes == null) {
            scopes = new String[0];
        }
        GoogleSignIn.prefs(this).edit()
                .putString(GoogleSignIn.KEY_EMAIL, email)
                .putStringSet(EXTRA_SCOPES, new HashSet<>(Arrays.asList(scopes)))
                .commit();
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_EMAIL, email).putExtra(EXTRA_SCOPES, scopes));
        finish();
    }
}
