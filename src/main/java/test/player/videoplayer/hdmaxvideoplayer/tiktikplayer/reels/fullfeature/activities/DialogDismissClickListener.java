package test.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Click listener that only dismisses its dialog. It serves as the language dialog's Cancel, so
 * nothing gets saved.
 */
public final class DialogDismissClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    /**
     * Constructor to initialize the dismiss action with the given dialog.
     *
     * @param dialog The AlertDialog to be dismissed.
     */
    public DialogDismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Handles the click event to dismiss the associated dialog.
     *
     * @param v The clicked view.
     */
    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
