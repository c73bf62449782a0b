package themes;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.video.player.main.HomeActivity;
import com.video.player.theme.ThemeShowActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

/**
 * Buttons of the theme preview. Action 0 goes back; 1 saves the shown page as the theme and
 * returns to the home screen, which applies it in onResume.
 */
public final class ThemeShowClickListener implements View.OnClickListener {
    public final ThemeShowActivity activity;
    public final int action;

    public ThemeShowClickListener(ThemeShowActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.button_pressed));
        switch (action) {
            case 0:
                activity.onBackPressed();
                return;
            default:
                activity.prefs.setTheme(activity.pager.getCurrentItem());
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
        }
    }
}
