/*
 * On the playlist search screen, handles the back control (code 0) or, for any other code, empties
 * the search box and hides its icon.
 */
package app.ui2;

import android.view.View;

import com.video.player.Search.SerchPlaylistActivity;

public final class SearchPlaylistClickListener implements View.OnClickListener {
    public final int action;
    public final SerchPlaylistActivity activity;

    public SearchPlaylistClickListener(SerchPlaylistActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int act = this.action;
        SerchPlaylistActivity activity = this.activity;
        switch (act) {
            case 0:
                // Back goes through the activity's own back handling.
                activity.onBackPressed();
                return;
            default:
                activity.searchInput.getText().clear();
                // Hides the icon with 8, View.GONE, after the text is cleared.
                activity.searchIcon.setVisibility(8);
                return;
        }
    }
}
