/*
 * Click listener that cancels the one dialog it was built with; VideoPlayPreview uses it as the
 * "no" button of its discard dialog.
 */
package test.player.photovideomaker;

import android.app.Dialog;
import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public CancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.cancel();
    }
}
