/*
 * Feeds a ViewPager2 with one StoryPlayerFragment per PostItem, passing the item and its position
 * as the fragment's arguments. The list is kept by reference, so getItemCount reads its current
 * size on each call.
 */
package app.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import model.PostItem;
import app.story.ui.StoryPlayerFragment;

public final class StoryPagerAdapter extends FragmentStateAdapter {
    public final ArrayList stories;

    public StoryPagerAdapter(FragmentActivity fragmentActivity, ArrayList arrayList) {
        super(fragmentActivity);
        new ArrayList();
        this.stories = arrayList;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final Fragment createFragment(int i) {
        // FragmentStateAdapter calls this only when it holds no fragment for the position. Putting
        // the data in the arguments Bundle rather than in fields lets the system rebuild the
        // fragment after it is recreated.
        PostItem postItem = (PostItem) this.stories.get(i);
        Fragment storyPlayerFragment = new StoryPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_story_data", postItem);
        bundle.putInt("key_story_pos", i);
        storyPlayerFragment.setArguments(bundle);
        return storyPlayerFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.stories.size();
    }
}
