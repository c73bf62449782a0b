/*
 * Handles two buttons on the video search screen: action 0 acts like the back key, and any other
 * action empties the search field and hides the clear icon.
 */
package app.ui2;

import android.view.View;

import com.video.player.Search.SerchActivity;

public final class ClearSearchListener implements View.OnClickListener {

    /**
     * 0 selects back navigation; every other value selects clearing the input.
     */
    public final int action;
    public final SerchActivity activity;

    public ClearSearchListener(SerchActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Handle back button click
                activity.onBackPressed();
                break;
            default:
                // Clear search input
                activity.searchInput.getText().clear();
                activity.searchIcon.setVisibility(View.GONE);
                break;
        }
    }
}
