/*
 * Handles the buttons on the user's own profile screen, choosing the behaviour by the action code
 * given at construction. Action 0 goes back. Action 1 opens EditUserActivity with the current
 * name, picture and gender. Actions 2 and 3 open FollowingActivity with selected_page 0, while 4
 * and any higher value use 1. Every action except 0 first checks AdUtils.isOnline and shows the
 * same toast when offline. The FollowingActivity actions also require the activity's isFetching
 * flag, which the profile callbacks set once a profile has loaded.
 */
package app.home.listeners;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.video.player.ads.application.AdUtils;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.EditUserActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.FollowingActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SelfUserActivity;

public final class SelfUserClickListener implements View.OnClickListener {
    public final SelfUserActivity activity;
    public final int action;

    public SelfUserClickListener(SelfUserActivity context, int action) {
        this.action = action;
        this.activity = context;
    }

    @Override
    public final void onClick(View v) {
        SelfUserActivity activity = this.activity;
        switch (this.action) {
            case 0: {
                activity.onBackPressed();
                break;
            }
            case 1: {
                if (AdUtils.isOnline(activity)) {
                    Intent intent = new Intent(activity, EditUserActivity.class);
                    intent.putExtra("selected_id", activity.selectedId);

                    TextView nameField = activity.nameText;
                    // The name is taken from the label as displayed, which the profile callbacks
                    // fill from the loaded profile.
                    intent.putExtra("user_name", nameField.getText());

                    String bioStr = activity.bio;
                    // bio holds the profile picture URL, because the profile callbacks store
                    // profilePicUrl there. The empty-string prefix turns a null into the text null
                    // rather than passing null.
                    intent.putExtra("user_pic", "" + bioStr);

                    String genderStr = activity.avatarUrl;
                    // avatarUrl holds the profile's gender as stored by the profile callbacks, so
                    // user_gender receives the gender value.
                    intent.putExtra("user_gender", genderStr);

                    activity.startActivity(intent);
                } else {
                    Resources res = activity.getResources();
                    // Offline: only a toast is shown and no screen starts.
                    String message = res.getString(2131820906);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 2: {
                if (AdUtils.isOnline(activity)) {
                    Intent intent = new Intent(activity, FollowingActivity.class);
                    intent.putExtra("selected_id", activity.selectedId);
                    // selected_page is 0 for actions 2 and 3 and 1 for action 4 and above; that is
                    // the only difference between these branches.
                    intent.putExtra("selected_page", 0);
                    intent.putExtra("user_name", activity.title);
                    // startIndex holds the following count and endIndex the follower count, as
                    // copied by the profile callbacks.
                    intent.putExtra("followingCount", activity.startIndex);
                    intent.putExtra("followerCount", activity.endIndex);
                    // The break leaves the switch only once a profile has loaded. Otherwise
                    // control falls through to the toast below, so being offline and having no
                    // profile yet both end in the same message.
                    if (activity.isFetching) {
                        activity.startActivity(intent);
                        break;
                    }
                }
                Resources res2 = activity.getResources();
                String message2 = res2.getString(2131820906);
                android.widget.Toast.makeText(activity, message2, android.widget.Toast.LENGTH_SHORT).show();
                break;
            }
            case 3: {
                if (AdUtils.isOnline(activity)) {
                    Intent intent = new Intent(activity, FollowingActivity.class);
                    intent.putExtra("selected_id", activity.selectedId);
                    intent.putExtra("selected_page", 0);
                    intent.putExtra("user_name", activity.title);
                    intent.putExtra("followingCount", activity.startIndex);
                    intent.putExtra("followerCount", activity.endIndex);
                    if (activity.isFetching) {
                        activity.startActivity(intent);
                        break;
                    }
                }
                Resources res3 = activity.getResources();
                String message3 = res3.getString(2131820906);
                android.widget.Toast.makeText(activity, message3, android.widget.Toast.LENGTH_SHORT).show();
                break;
            }
            case 4: {
                if (AdUtils.isOnline(activity)) {
                    Intent intent = new Intent(activity, FollowingActivity.class);
                    intent.putExtra("selected_id", activity.selectedId);
                    intent.putExtra("selected_page", 1);
                    intent.putExtra("user_name", activity.title);
                    intent.putExtra("followingCount", activity.startIndex);
                    intent.putExtra("followerCount", activity.endIndex);
                    if (activity.isFetching) {
                        activity.startActivity(intent);
                        break;
                    }
                }
                Resources res = activity.getResources();
                String message = res.getString(2131820906);
                android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                if (AdUtils.isOnline(activity)) {
                    Intent intent = new Intent(activity, FollowingActivity.class);
                    intent.putExtra("selected_id", activity.selectedId);
                    intent.putExtra("selected_page", 1);
                    intent.putExtra("user_name", activity.title);
                    intent.putExtra("followingCount", activity.startIndex);
                    intent.putExtra("followerCount", activity.endIndex);
                    if (activity.isFetching) {
                        activity.startActivity(intent);
                        break;
                    }
                }
                Resources res = activity.getResources();
                String message = res.getString(2131820906);
                android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_SHORT).show();
            }
        }
    }
}
