/*
 * On the folder search screen, handles the back control (code 0) or, for any other code, clears
 * the search text and hides the search icon.
 */
package app.ui2;

import android.view.View;

import com.video.player.Search.SerchFolderActivity;

public final class SearchFolderClickListener implements View.OnClickListener {
    public final int action;
    public final SerchFolderActivity activity;

    public SearchFolderClickListener(SerchFolderActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int act = this.action;
        SerchFolderActivity activity = this.activity;
        switch (act) {
            case 0:
                // Delegates to the activity's normal back handling.
                activity.onBackPressed();
                return;
            default:
                activity.searchInput.getText().clear();
                // 8 is View.GONE; clearing the text leaves the field itself in place.
                activity.searchIcon.setVisibility(8);
                return;
        }
    }
}
