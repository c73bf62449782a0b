/*
 * Click listener that dismisses the dialog passed to its constructor whenever the view it is
 * attached to is clicked.
 */
package test.player.videoplayerhd;

import android.app.Dialog;
import android.view.View;

public final class DismissListener implements View.OnClickListener {

    private final Dialog dialog;


    public DismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }


}
