/*
 * Click listener that closes the Dialog given to its constructor; HomeActivity uses it for the
 * "no" button of its clear-history dialog.
 */
package test.player.main;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
