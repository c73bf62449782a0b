// Stand-in for the Play Store's in-app review card: the screen the review service's
// confirmation PendingIntent opens. It closes at once with RESULT_OK, as the card does when the
// user is done with it.
package com.google.android.finsky.inappreviewservice;

import android.app.Activity;
import android.os.Bundle;

/** The review card of the stand-in Play Store. */
public class ReviewConfirmationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        finish();
    }
}
