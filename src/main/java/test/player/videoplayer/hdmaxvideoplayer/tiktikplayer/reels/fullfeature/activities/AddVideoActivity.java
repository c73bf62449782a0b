/*
 * Screen holding a single VideoFragment in a ViewPager, with the saved theme applied during
 * onCreate rather than in onResume. The done button and a back press confirmed through
 * showExitDialog both end the activity with result -1, which is Activity.RESULT_OK, so the caller
 * sees the same result either way.
 */
package test.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import eb.ActionCallback;
import eb.BaseActivity;

import java.util.ArrayList;

import lb.LanguageManager;
import nc.VideoFragment;
import qb.ActivityUtils;
import ub.ThemePrefs;

public class AddVideoActivity extends BaseActivity {

    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ViewPager viewPager;
    public LinearLayout doneLayout;
    public ThemePrefs themePrefs;
    public ImageView backButton;

    /**
     * Serves fragments by position from the list passed in. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches RESUMED and the
     * others stay at most STARTED.
     */
    public final class FragmentsAdapter extends FragmentPagerAdapter {

        public ArrayList<Fragment> fragments = new ArrayList<>();

        public FragmentsAdapter(@NonNull FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragments = fragments;
        }

        public final int getCount() {
            return fragments.size();
        }

        @NonNull
        public final Fragment getItem(int i) {
            return fragments.get(i);
        }
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_video);
        this.themePrefs = new ThemePrefs(this);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.doneLayout = (LinearLayout) findViewById(R.id.ll_done);
        this.backButton = (ImageView) findViewById(R.id.btnback);
        Integer tid;
        try {
            // Same lookup as the theme screens: if the saved position cannot be used,
            // LanguageManager is reset and the first theme id is applied.
            tid = (Integer) LanguageManager.themeIds.get(this.themePrefs.getSavedPosition());
        } catch (Exception ex) {
            LanguageManager.clear();
            LanguageManager.initDefaults();
            tid = (Integer) LanguageManager.themeIds.get(0);
        }
        ActivityUtils.applyTheme(this, tid);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                AddVideoActivity.this.onBackPressed();
            }
        });

        // The fragment is added before the adapter is attached, so the pager has its one page from
        // the start.
        this.fragments.add(new VideoFragment());
        this.viewPager.setAdapter(new FragmentsAdapter(getSupportFragmentManager(), this.fragments));

        this.doneLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                AddVideoActivity.this.setResult(-1);
                AddVideoActivity.this.finish();
            }
        });
    }

    public final void onBackPressed() {
        // Back does not leave directly. showExitDialog receives a callback that, when invoked,
        // sets the same result as done and finishes.
        showExitDialog(new ActionCallback() {
            @Override
            public final void onAction() {
                AddVideoActivity.this.setResult(-1);
                AddVideoActivity.this.finish();
            }
        });
    }
}
