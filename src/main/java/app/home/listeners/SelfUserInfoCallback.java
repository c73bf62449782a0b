/*
 * Applies the first profile response to SelfUserActivity. It fills the follower, following and
 * name labels and copies the profile values into activity fields that SelfUserClickListener later
 * sends on. It then appends the profile's videos, loads the picture with Glide, and sets up or
 * refreshes the VideoListContext adapter. It also switches between the video list and the header
 * layout depending on whether the profile has any videos, and ends by clearing isDone so that
 * scrolling may request further pages.
 */
package app.home.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SelfUserActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.UserProfileCallback;

import app.adapter.VideoListContext;
import app.model.UserProfile;

import java.util.ArrayList;

public final class SelfUserInfoCallback implements UserProfileCallback {
    public final SelfUserActivity activity;

    public SelfUserInfoCallback(SelfUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, UserProfile videoList) {
        SelfUserActivity context = this.activity;
        // The top spinner is hidden whether or not a profile arrived.
        context.topProgressBar.setVisibility(View.GONE);
        if (videoList != null) {
            TextView followersLabel = context.followersText;
            int followerCount = videoList.followers;
            followersLabel.setText("" + followerCount);

            TextView likesLabel = context.likesText;
            int likeCount = videoList.following;
            // likesText shows the following count; the same number is kept in startIndex below.
            likesLabel.setText("" + likeCount);

            TextView nameLabel = context.nameText;
            String displayName = videoList.name;
            nameLabel.setText("" + displayName);

            context.title = displayName;

            String avatarUrl = videoList.gender;
            context.avatarUrl = avatarUrl;

            String profileImageUrl = videoList.profilePicUrl;
            context.bio = profileImageUrl;

            context.startIndex = likeCount;
            context.endIndex = followerCount;

            // Marks the profile as loaded; SelfUserClickListener opens the follow lists only once
            // this is true.
            context.isFetching = true;

            if (context.videos == null) {
                context.videos = new ArrayList();
            }
            // page counts the responses handled, and SelfUserScrollListener sends this value with
            // its next fetch.
            context.page++;
            // loadedCount is the profile's reported videoCount, not the size of this batch. The
            // scroll listener compares it with videos.size() to decide whether to fetch more.
            context.loadedCount = videoList.videoCount;

            int videoCount = context.loadedCount;
            RecyclerView thumbRecyclerView = context.videosList;
            // A count of zero or less hides the list and the ad container and shows the header
            // instead, and nothing is appended.
            if (videoCount > 0) {
                thumbRecyclerView.setVisibility(View.VISIBLE);
                context.headerLayout.setVisibility(View.GONE);
                context.videos.addAll(videoList.videos);
            } else {
                thumbRecyclerView.setVisibility(View.GONE);
                context.headerLayout.setVisibility(View.VISIBLE);
                context.adContainer.setVisibility(View.GONE);
            }

            String imageUrl = context.bio;
            // The placeholder shows until the image arrives; a null URL becomes the text null
            // through the prefix.
            Glide.with(context).load("" + imageUrl).placeholder(2131232789).into(context.avatarImage);

            if (context.videoAdapter == null) {
                ArrayList allVideos = context.videos;
                VideoListContext adapter =
                        new VideoListContext(allVideos, context, "SelfUserActivity");
                context.videoAdapter = adapter;

                RecyclerView.LayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                thumbRecyclerView.setLayoutManager(manager);
                thumbRecyclerView.setAdapter(adapter);
            } else {
                ArrayList updatedVideos = context.videos;
                VideoListContext adapter = context.videoAdapter;
                adapter.items = updatedVideos;
                adapter.notifyDataSetChanged();
            }

            VideoListContext adapter = context.videoAdapter;
            int pageVal = context.page;
            int countVal = context.loadedCount;
            adapter.page = pageVal;
            adapter.total = countVal;
        }
        // Cleared even when the profile is null, so the next scroll to the end can try again.
        context.isDone = false;
    }
}
