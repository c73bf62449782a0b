/*
 * Applies a follow-up profile page fetched by SelfUserScrollListener. It hides the bottom spinner
 * and refreshes the count and name labels and the activity fields from the response. It then
 * appends the response's videos, reloads the picture, and creates or refreshes the list adapter
 * with the new page and total. Unlike SelfUserInfoCallback, it never changes whether the list or
 * the header is visible. Clearing isDone at the end lets the scroll listener issue the next
 * request.
 */
package app.home.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SelfUserActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.UserProfileCallback;

import app.adapter.VideoListContext;
import app.model.UserProfile;

import java.util.ArrayList;

public final class SelfUserMoreCallback implements UserProfileCallback {
    public final SelfUserActivity activity;

    public SelfUserMoreCallback(SelfUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, UserProfile userProfile) {
        SelfUserActivity activity = this.activity;
        // Hidden first, so a null response still removes the spinner that the scroll listener
        // showed.
        activity.bottomProgressBar.setVisibility(android.view.View.GONE);
        if (userProfile != null) {
            android.widget.TextView followersText = activity.followersText;
            int followers = userProfile.followers;
            followersText.setText("" + followers);

            android.widget.TextView likesText = activity.likesText;
            int likes = userProfile.following;
            likesText.setText("" + likes);

            android.widget.TextView nameField = activity.nameText;
            String userName = userProfile.name;
            nameField.setText("" + userName);

            activity.title = userName;

            String gender = userProfile.gender;
            activity.avatarUrl = gender;

            String profilePicUrl = userProfile.profilePicUrl;
            activity.bio = profilePicUrl;

            // startIndex gets the following count and endIndex the follower count, the pairing
            // SelfUserClickListener sends as followingCount and followerCount.
            int startVal = likes;
            activity.startIndex = startVal;

            int endVal = followers;
            activity.endIndex = endVal;

            activity.isFetching = true;
            if (activity.videos == null) {
                activity.videos = new java.util.ArrayList();
            }

            // Each response raises page by one, and the scroll listener sends the raised value
            // with its next fetch.
            activity.page++;
            int loaded = userProfile.videoCount;
            activity.loadedCount = loaded;

            // Videos are appended only when the profile reports a positive total. The list is
            // never cleared here, so earlier pages stay.
            if (loaded > 0) {
                ArrayList list = activity.videos;
                java.util.List newVideos = userProfile.videos;
                list.addAll(newVideos);
            }

            String prefixed = "" + activity.bio;
            Glide.with(activity).load(prefixed).placeholder(2131232789).into(activity.avatarImage);

            VideoListContext adapter = activity.videoAdapter;
            // Built here only if no earlier response created an adapter; otherwise the same list
            // object is reassigned and the whole adapter is refreshed.
            if (adapter == null) {
                ArrayList videoList = activity.videos;
                VideoListContext newAdapter =
                        new VideoListContext(videoList, activity, "SelfUserActivity");
                activity.videoAdapter = newAdapter;

                LinearLayoutManager layoutManager =
                        new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                activity.videosList.setLayoutManager(layoutManager);
                activity.videosList.setAdapter(newAdapter);
            } else {
                ArrayList videoList = activity.videos;
                adapter.items = videoList;
                adapter.notifyDataSetChanged();
            }

            VideoListContext currentAdapter = activity.videoAdapter;
            int page = activity.page;
            int loadedCount = activity.loadedCount;
            currentAdapter.page = page;
            currentAdapter.total = loadedCount;
        }
        // Reset even on a null response so the list can request again.
        activity.isDone = false;
    }
}
