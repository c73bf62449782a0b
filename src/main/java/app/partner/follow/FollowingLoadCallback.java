/*
 * Handles the answer to the first following request sent by FollowingFragment.onViewCreated. A
 * non-empty result is appended to the fragment's items, which are created if null, and the page
 * counter moves on. The list then gets a new or refreshed adapter. A failure or empty answer with
 * nothing loaded shows the empty view; success leaves the visibility of list and emptyView as it
 * is.
 */
package app.partner.follow;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.follow.FollowUserAdapter;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.FollowingListCallback;

import java.util.ArrayList;

public final class FollowingLoadCallback implements FollowingListCallback {
    public final FollowingFragment fragment;

    public FollowingLoadCallback(FollowingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success, ArrayList items) {
        // Cleared on every outcome, so a failed request does not stop the scroll listener from
        // trying again.
        fragment.loading = false;
        if (success && items != null && items.size() > 0) {
            if (fragment.items == null) {
                fragment.items = new ArrayList<>();
            }
            fragment.items.addAll(items);
            fragment.page++;
            if (fragment.adapter == null) {
                // The first non-empty result creates a vertical layout manager and an adapter over
                // the fragment's own items list, so later appends reach the adapter.
                LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.activity, RecyclerView.VERTICAL, false);
                fragment.adapter = new FollowUserAdapter(fragment.activity, fragment.items);
                fragment.list.setLayoutManager(layoutManager);
                fragment.list.setAdapter(fragment.adapter);
            } else {
                // Later results point the adapter at the same list again and redraw every row.
                fragment.adapter.items = fragment.items;
                fragment.adapter.notifyDataSetChanged();
            }
        } else if (!success || fragment.items == null || fragment.items.isEmpty()) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.list.setVisibility(View.GONE);
        }
    }
}
