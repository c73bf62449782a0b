/*
 * Shows a two-tab screen of videos and folders, each tab a fragment in a swipeable ViewPager2. The
 * fragments list and the tabTitles array share index order, so pager position n shows fragment n
 * under title n. The back press is handed to backPressed from the base class.
 */
package test.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import cc.FoldersFragment;
import cc.VideosFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import eb.BaseActivity;

import yb.FollowPagerAdapter;

import java.util.ArrayList;

public class GalleryActivity extends BaseActivity {
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    public String[] tabTitles;

    /**
     * Page order in the pager follows insertion order here, which must stay in step with
     * tabTitles.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public final void onBackPressed() {
        backPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        tabLayout = findViewById(R.id.my_tabs);
        viewPager = findViewById(R.id.myviewpager);

        // Index 0 titles the videos page and index 1 the folders page, matching the add order
        // below.
        tabTitles = new String[]{getString(R.string.tab_videos),getString(R.string.tab_folders)};

        fragments.add(new VideosFragment());
        fragments.add(new FoldersFragment());

        FollowPagerAdapter Fragmentadapter = new FollowPagerAdapter(this, fragments);
        // Sets the adapter onto the viewpager
        viewPager.setAdapter(Fragmentadapter);
        // Asks the pager to keep up to three pages on each side of the current one created, which
        // covers both tabs.
        viewPager.setOffscreenPageLimit(3);

        // The mediator builds one tab per adapter page and calls onConfigureTab for each; attach
        // needs the adapter already set above.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // A fragment added without a matching title would index past the array and throw.
                tab.setText(tabTitles[position]);
            }
        }).attach();

    }
}
