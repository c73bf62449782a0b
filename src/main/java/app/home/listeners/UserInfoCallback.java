/*
 * Applies a loaded user profile to the user screen. It stops the spinners, fills the counters,
 * name, follow button and avatar, and copies paging values onto the activity. It then appends the
 * profile's videos to the activity's list, creating the list adapter on the first non-empty page.
 * A null profile only shows the empty layout, and only when no videos were ever loaded. Clearing
 * isRefreshing here is what lets UserScrollListener and the refresh listener start the next load.
 */
package app.home.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.UserProfileCallback;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.UserActivity;

import app.adapter.VideoListContext;
import app.model.UserProfile;

import java.util.List;

public final class UserInfoCallback implements UserProfileCallback {

    public final UserActivity activity;

    public UserInfoCallback(final UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(final boolean b, final UserProfile userProfile) {
        // Both progress views are hidden and isRefreshing is cleared for every result, whether or
        // not a profile came back.
        this.activity.emptyProgress.setVisibility(View.GONE);
        this.activity.loadProgress.setVisibility(View.GONE);
        this.activity.isRefreshing = false;
        if (userProfile != null) {
            this.activity.contentLayout.setVisibility(View.GONE);
            this.activity.videoList.setVisibility(View.VISIBLE);
            this.activity.videosCountText.setText("" + userProfile.followers);
            this.activity.followingText.setText("" + userProfile.following);
            this.activity.titleText.setText("" + userProfile.name);
            // lastPosition takes the profile's videoCount. The scroll listener loads more only
            // while lastPosition exceeds the last loaded index: for example, videoCount 25 with 20
            // videos loaded (last index 19) keeps paging.
            this.activity.lastPosition = userProfile.videoCount;
            this.activity.loadedCount = userProfile.following;
            this.activity.pageCount = userProfile.followers;
            this.activity.cursor = userProfile.name;
            this.activity.hasMore = true;
            this.activity.isLoading = true;
            // followStatus 1 sets isFollowing, any other value clears it.
            if (userProfile.followStatus == 1) {
                this.activity.isFollowing = true;
                this.activity.followText.setText(this.activity.getResources().getString(R.string.following));
            }
            else {
                this.activity.isFollowing = false;
                this.activity.followText.setText(this.activity.getResources().getString(R.string.follow));
            }
            // Glide shows ic_user until the picture loads, and keeps it if loading fails.
            Glide.with(this.activity).load(userProfile.profilePicUrl).placeholder(R.drawable.ic_user).into(this.activity.avatar);
            final List videos = userProfile.videos;
            // A null or empty page leaves the list and the page counter unchanged.
            if (videos != null && videos.size() > 0) {
                this.activity.page++;
                this.activity.videos.addAll(videos);
                // The adapter is built once over activity.videos. Later pages only point it at
                // that list again and redraw.
                if (this.activity.userHelper == null) {
                    this.activity.userHelper = new VideoListContext(this.activity.videos, this.activity, "UserActivity");
                    // 1 is vertical orientation, and false means not reversed.
                    final LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity, 1, false);
                    this.activity.videoList.setLayoutManager(layoutManager);
                    this.activity.videoList.setAdapter(this.activity.userHelper);
                }
                else {
                    this.activity.userHelper.items = this.activity.videos;
                    this.activity.userHelper.notifyDataSetChanged();
                }
            }
        }
        else if (this.activity.videos.isEmpty()) {
            this.activity.contentLayout.setVisibility(View.VISIBLE);
            this.activity.videoList.setVisibility(View.GONE);
        }
    }
}
