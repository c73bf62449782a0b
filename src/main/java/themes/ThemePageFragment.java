/*
 * Makes each page of the theme preview from a position stored in its arguments, so the page can be
 * made again from its Bundle. The picture is the entry of LanguageHelper.themes at that position,
 * and 6 dp of padding lets a primary-colour background show as a frame when the position equals
 * ThemeShowActivity.currentTheme.
 */
package themes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.video.player.theme.ThemeShowActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import locale.LanguageHelper;

/**
 * One page of the theme preview: the theme's picture, framed when it is the theme in use.
 */
public final class ThemePageFragment extends Fragment {

    /**
     * The "position" key written here is the one onCreateView reads, so both must use the same
     * key.
     */
    public static ThemePageFragment newInstance(int position) {
        ThemePageFragment fragment = new ThemePageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int position = requireArguments().getInt("position");
        ImageView page = new ImageView(requireContext());
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // position must be a valid index into LanguageHelper.themes, or get throws.
        page.setImageResource(LanguageHelper.themes.get(position));
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        page.setPadding(padding, padding, padding, padding);
        // No else branch is needed because each call builds a new view with no background.
        if (position == ThemeShowActivity.currentTheme) {
            page.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        return page;
    }
}
