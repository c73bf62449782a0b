package app.follow;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.ActionCallback;

import app.action.FolderItemClickListener;
import follow.FollowUserItem;

/**
 * Result of a follow-list row's toggle: mode 0 answers give_following (now not following), any
 * other mode give_follow (now following). Only a success changes the row.
 */
public final class FollowResultCallback implements ActionCallback {
    public final FolderItemClickListener listener;
    public final int mode;

    public FollowResultCallback(FolderItemClickListener listener, int mode) {
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void onResult(int count, boolean success) {
        if (success) {
            FollowUserAdapter adapter = (FollowUserAdapter) listener.adapter;
            ((FollowUserItem) adapter.items.get(listener.position)).isFollow = mode == 0 ? 0 : 1;
            adapter.notifyDataSetChanged();
        }
    }
}
