/*
 * Handles two toolbar clicks for VideoList, chosen by mode. Mode 0 flips the static
 * AllVideoPage.isViewWithCatalog flag and passes the new value to setLayoutStyle; any other mode
 * acts as the back button. VideoListAdapter reads the same flag when it inflates rows.
 */
package app.video.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.video.player.videoplayerhd.FragmentFolder.AllVideoPage;
import com.video.player.videoplayerhd.VideoList;

public final class CatalogToggleClickListener implements View.OnClickListener {
    public final int mode;
    public final VideoList activity;

    public CatalogToggleClickListener(@NonNull VideoList videoList, int i) {

        this.mode = i;
        this.activity  = videoList;

    }

    @Override
    public final void onClick(View view) {

        switch (mode) {

            case 0:

                // The flag is flipped before setLayoutStyle runs, so the activity gets the new
                // value.
                AllVideoPage.isViewWithCatalog = !AllVideoPage.isViewWithCatalog;
                String layoutKey =  VideoList.VIDEO_LAYOUT_KEY;
                boolean layoutValue = AllVideoPage.isViewWithCatalog;

                activity.setLayoutStyle(layoutValue);

                break;

            default:

                activity.onBackPressed();

                break;
        }
    }
}
