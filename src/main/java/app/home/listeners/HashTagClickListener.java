/*
 * Handles the buttons of the hashtag picker screen, with one listener instance per button and a
 * fixed action code. Action 0 goes back, and action 1 clears both tag lists and hides the
 * selected-tags bar. Action 2 swaps the title for a search field once tags have loaded. Any other
 * code returns the selection to the caller and closes the screen.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.HashTagActivity;

import java.util.ArrayList;

public final class HashTagClickListener implements View.OnClickListener {

    public final int action;
    public final HashTagActivity activity;

    public HashTagClickListener(HashTagActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                this.activity.onBackPressed();
                break;
            }
            case 1: {
                // Both adapters stay null until tags have loaded, hence the checks. The lists are
                // replaced rather than cleared in place because HashTagLoadCallback makes the
                // label adapter's selectedItems the activity's own selectedTags list, and clearing
                // it would empty that too.
                if (this.activity.tagsAdapter != null) {
                    this.activity.tagsAdapter.tags = new ArrayList<>();
                    this.activity.tagsAdapter.notifyDataSetChanged();
                }
                if (this.activity.selectedTagsAdapter != null) {
                    this.activity.selectedTagsAdapter.selectedItems = new ArrayList<>();
                    this.activity.selectedTagsAdapter.notifyDataSetChanged();
                }
                this.activity.selectedTagsLayout.setVisibility(View.GONE);
                break;
            }
            case 2: {
                // Search needs loaded tags, so while allTags is null or empty only a loading toast
                // is shown.
                if (this.activity.allTags == null || this.activity.allTags.isEmpty()) {
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.loading), Toast.LENGTH_SHORT).show();
                }
                else {
                    this.activity.titleText.setVisibility(View.GONE);
                    this.activity.searchEditText.setVisibility(View.VISIBLE);
                }
                break;
            }
            default: {
                // Before the tags have loaded there is no tagsAdapter, and the tags that came in go
                // back.
                final Intent intent = new Intent();
                intent.putExtra("selected_tags", this.activity.tagsAdapter != null ? this.activity.tagsAdapter.getSelectedTags() : this.activity.selectedTags);
                // -1 is Activity.RESULT_OK.
                this.activity.setResult(-1, intent);
                this.activity.finish();
                break;
            }
        }
    }
}
