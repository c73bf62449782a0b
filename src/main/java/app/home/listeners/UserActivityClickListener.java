/*
 * Handles clicks on UserActivity, with mode choosing the action. Mode 0 goes back, mode 1 follows
 * or unfollows the shown user, and every higher mode opens FollowingActivity with selected_page 0
 * (modes 2 and 3) or 1 (mode 4 and the default). Every mode except 0 first checks activity.hasMore
 * and shows a toast when it is false. A follow request goes through AppConfig.fetchForActivity,
 * and UserFollowToggleCallback applies the reply, reaching the activity back through this
 * listener.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.api.ApiUrls;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.ActionCallback;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.FollowingActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SignUpActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.UserActivity;

public final class UserActivityClickListener implements View.OnClickListener
{
    public final int mode;
    /**
     * UserFollowToggleCallback reads this field through the listener, so it must be the activity
     * whose isFollowing and followText the reply should update.
     */
    public final UserActivity activity;

    public UserActivityClickListener(UserActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (mode) {
            case 0 -> activity.onBackPressed();
            case 1 -> {
                if (activity.hasMore) {
                    // On each click the id is reread from the adapter's string for
                    // AppConfig.userIdKey and written to the shared AppConfig.userId before any
                    // request is sent.
                    AppConfig.userId = activity.adapter.getString(AppConfig.userIdKey);
                    // With a null or empty id, no request is sent and SignUpActivity is opened
                    // instead.
                    if (AppConfig.userId == null || AppConfig.userId.equals("")) {
                        activity.startActivity(new Intent(activity, SignUpActivity.class));
                    } else if (activity.isFollowing) {
                        ActionCallback loadCallback = new UserFollowToggleCallback(this, 0);
                        // The URL is AppConfig.apiBaseUrl plus the endpoint name, and the request
                        // carries activity.selectedId. isFollowing is not changed here, only in
                        // the callback on success, so a second click before the reply sends the
                        // same request again.
                        AppConfig.fetchForActivity(activity, ApiUrls.concat(new StringBuilder(), AppConfig.apiBaseUrl, "give_following"),  activity.selectedId, loadCallback);
                    } else {
                        ActionCallback loadCallback2 = new UserFollowToggleCallback(this, 1);

                        AppConfig.fetchForActivity(activity, ApiUrls.concat(new StringBuilder(), AppConfig.apiBaseUrl, "give_follow"), activity.selectedId, loadCallback2);
                    }
                } else {
                    // With hasMore false, no follow request or sign-up is attempted; only this
                    // toast is shown.
                    Toast.makeText(activity, activity.getResources().getString(2131820660), 0).show();
                }
            }
            // The four FollowingActivity cases send identical extras: user_name from cursor,
            // followingCount from loadedCount and followerCount from pageCount. Only selected_page
            // differs between them.
            case 2 -> {
                if (activity.hasMore) {
                    Intent intent = new Intent(activity, FollowingActivity.class);
                    intent.putExtra("selected_id", activity.selectedId);
                    intent.putExtra("selected_page", 0);
                    intent.putExtra("user_name", activity.cursor);
                    intent.putExtra("followingCount", activity.loadedCount);
                    intent.putExtra("followerCount", activity.pageCount);
                    // Even with hasMore true, the screen opens only while activity.isLoading is
                    // true; otherwise a different toast is shown.
                    if (activity.isLoading) {
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(2131820906), 0).show();
                    }
                } else {
                    Toast.makeText(activity, activity.getResources().getString(2131820660), 0).show();
                }
            }
            // Same as mode 2, with selected_page 0.
            case 3 -> {
                if (activity.hasMore) {
                    Intent intent = new Intent(activity, FollowingActivity.class);
                    intent.putExtra("selected_id", activity.selectedId);
                    intent.putExtra("selected_page", 0);
                    intent.putExtra("user_name", activity.cursor);
                    intent.putExtra("followingCount", activity.loadedCount);
                    intent.putExtra("followerCount", activity.pageCount);
                    if (activity.isLoading) {
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(2131820906), 0).show();
                    }
                } else {
                    Toast.makeText(activity, activity.getResources().getString(2131820660), 0).show();
                }
            }
            // Same extras as modes 2 and 3, except selected_page is 1.
            case 4 -> {
                if (activity.hasMore) {
                    Intent intent = new Intent(activity, FollowingActivity.class);
                    intent.putExtra("selected_id", activity.selectedId);
                    intent.putExtra("selected_page", 1);
                    intent.putExtra("user_name", activity.cursor);
                    intent.putExtra("followingCount", activity.loadedCount);
                    intent.putExtra("followerCount", activity.pageCount);
                    if (activity.isLoading) {
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(2131820906), 0).show();
                    }
                } else {
                    Toast.makeText(activity, activity.getResources().getString(2131820660), 0).show();
                }
            }
            // Any mode outside 0 to 4 lands here and behaves exactly like mode 4.
            default -> {
                if (activity.hasMore) {
                    Intent intent = new Intent(activity, FollowingActivity.class);
                    intent.putExtra("selected_id", activity.selectedId);
                    intent.putExtra("selected_page", 1);
                    intent.putExtra("user_name", activity.cursor);
                    intent.putExtra("followingCount", activity.loadedCount);
                    intent.putExtra("followerCount", activity.pageCount);
                    if (activity.isLoading) {
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(2131820906), 0).show();
                    }
                } else {
                    Toast.makeText(activity, activity.getResources().getString(2131820660), 0).show();
                }
            }
        }
    }
}
