package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * ViewPager2 pages over a fixed list of fragments built by the host activity (the followers and
 * following tabs, the gallery's videos and folders tabs).
 */
public final class ActivityFragmentAdapter extends FragmentStateAdapter {
    public final ArrayList<Fragment> fragments;

    public ActivityFragmentAdapter(FragmentActivity activity, ArrayList<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }
}
