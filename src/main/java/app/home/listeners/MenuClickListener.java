/*
 * Serves as the click handler for several home-screen controls, one instance per control, with the
 * action code fixed at construction choosing what a click does. Codes 0 and 1 open the category
 * dialog or go back; 2 and 3 reload the categories or the feed; 4, 5 and any other code open the
 * upload flow, all categories, or the user's own profile. Every network-bound action checks
 * connectivity first and shows a short toast when offline.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.video.player.ads.application.AdUtils;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.AllCategoriesActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.MyStartActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SelfUserActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SignUpActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.UploadActivity;

public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final MyStartActivity activity;

    public MenuClickListener(MyStartActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> activity.showCategoryDialog();

            case 1 -> activity.onBackPressed();

            // Requests the top tags, whose answer CategoryLoadCallback puts in the horizontal
            // strip.
            case 2 -> {
                if (AdUtils.isOnline(activity)) {
                    AppConfig.fetchTopTags(activity, new CategoryLoadCallback(activity));
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_mode_next), Toast.LENGTH_SHORT).show();
                }
            }

            // Fetches the page held in nextPage rather than page 1; since the feed callback
            // advances nextPage only on success, a retry after a failed load asks for the same
            // page again.
            case 3 -> {
                if (AdUtils.isOnline(activity)) {
                    AppConfig.fetchItems(activity, activity.nextPage, new FeedLoadCallback(activity));
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_mode_next), Toast.LENGTH_SHORT).show();
                }
            }

            case 4 -> {
                if (AppConfig.isNetworkAvailable(activity)) {
                    // Decides by the user_id value read from preferences: an empty one leads to
                    // sign-up, anything else to upload. This case checks connectivity with
                    // AppConfig.isNetworkAvailable rather than AdUtils.isOnline and shows a
                    // different offline message.
                    Intent intent = activity.prefs.getString("user_id").equals("") ? new Intent(activity, SignUpActivity.class) : new Intent(activity, UploadActivity.class);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.you_are_offline), Toast.LENGTH_SHORT).show();
                }
            }

            case 5 -> {
                if (AdUtils.isOnline(activity)) {
                    activity.startActivity(new Intent(activity, AllCategoriesActivity.class));
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_mode_next), Toast.LENGTH_SHORT).show();
                }
            }

            // Any code above 5, or a negative one, lands here and opens the user's own profile, or
            // sign-up when AppConfig.userId is empty.
            default -> {
                if (AdUtils.isOnline(activity)) {
                    Intent intent;

                    if (AppConfig.userId.equals("")) {
                        intent = new Intent(activity, SignUpActivity.class);
                    } else {
                        // The in-memory id is refreshed from preferences only in this branch, so
                        // the empty check above looks at the value held before this refresh.
                        AppConfig.userId = activity.prefs.getString(AppConfig.userIdKey);
                        intent = new Intent(activity, SelfUserActivity.class);
                        intent.putExtra("selected_id", AppConfig.userId);
                    }
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_mode_next), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
