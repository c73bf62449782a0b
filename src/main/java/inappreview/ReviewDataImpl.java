package inappreview;

import android.app.PendingIntent;

/**
 * The review service's answer: the intent that shows the review card, and whether showing it
 * would do nothing.
 */
public final class ReviewDataImpl {
    public final PendingIntent confirmationIntent;
    public final boolean noOp;

    public ReviewDataImpl(PendingIntent confirmationIntent, boolean noOp) {
        this.confirmationIntent = confirmationIntent;
        this.noOp = noOp;
    }
}
