/*
 * Sends any click to the back action of the activity held in MainActivity_Player.instance, which
 * must be set before a click arrives.
 */
package test.player.player.util;

import android.view.View;

import test.player.player.MainActivity_Player;

public final class BackClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        MainActivity_Player.instance.onBackPressed();
    }
}
