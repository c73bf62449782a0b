/*
 * One click listener class serves several views of MainActivity and picks its action by the
 * position given at construction. Each click first plays the same animation on the clicked view.
 * Position 0 then goes back, 1 to 3 start SerchActivity, SerchFolderActivity and
 * SerchPlaylistActivity, and 4 starts ThemeActivity. Any other position, including negative ones,
 * sets the static AdsUtils.setting to 1 and opens LanguageActivity.
 */
package app.video.ui;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.video.player.Search.SerchActivity;
import com.video.player.Search.SerchFolderActivity;
import com.video.player.Search.SerchPlaylistActivity;
import com.video.player.ads.application.AdsUtils;
import com.video.player.language.LanguageActivity;
import com.video.player.theme.ThemeActivity;
import com.video.player.videoplayerhd.MainActivity;

public final class NavigationClickListener implements View.OnClickListener {

    public final int position;
    public final MainActivity activity;

    public NavigationClickListener(MainActivity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.position) {
            case 0:
                // startAnimation returns at once, so the back press or activity launch that
                // follows does not wait for the animation to end.
                Animation animation = AnimationUtils.loadAnimation(activity, 2130771992);
                v.startAnimation(animation);
                activity.onBackPressed();
                break;
            case 1:
                Animation action2Animation = AnimationUtils.loadAnimation(activity, 2130771992);
                v.startAnimation(action2Animation);
                activity.startActivity(new Intent(activity, SerchActivity.class));
                break;
            case 2:
                Animation action4Animation = AnimationUtils.loadAnimation(activity, 2130771992);
                v.startAnimation(action4Animation);
                activity.startActivity(new Intent(activity, SerchFolderActivity.class));
                break;
            case 3:
                Animation action6Animation = AnimationUtils.loadAnimation(activity, 2130771992);
                v.startAnimation(action6Animation);
                activity.startActivity(new Intent(activity, SerchPlaylistActivity.class));
                break;
            case 4:
                Animation action3Animation = AnimationUtils.loadAnimation(activity, 2130771992);
                v.startAnimation(action3Animation);
                activity.startActivity(new Intent(activity, ThemeActivity.class));
                break;
            default:
                // The static flag is set before startActivity, so it already reads 1 when
                // LanguageActivity is created, and it stays 1 until other code changes it.
                AdsUtils.setting = 1;
                Animation settingAnimation = AnimationUtils.loadAnimation(activity, 2130771992);
                v.startAnimation(settingAnimation);
                activity.startActivity(new Intent(activity, LanguageActivity.class));
                break;
        }
    }
}
