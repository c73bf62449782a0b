package themes;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.video.player.theme.ThemeActivity;
import com.video.player.theme.ThemeShowActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import locale.LanguageHelper;

/**
 * Buttons of the theme grid. Action 0 goes back; 1 opens the preview pager at the selected tile,
 * with one page per entry of the theme table.
 */
public final class ThemeClickListener implements View.OnClickListener {
    public final ThemeActivity activity;
    public final int action;

    public ThemeClickListener(ThemeActivity activity, int action) {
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
                Intent intent = new Intent(activity, ThemeShowActivity.class);
                intent.putExtra("pos", activity.themeIndex);
                intent.putExtra("count", LanguageHelper.themes.size());
                activity.startActivity(intent);
        }
    }
}
