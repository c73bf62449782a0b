package themes;

import androidx.recyclerview.widget.GridLayoutManager;

import com.video.player.theme.ThemeActivity;

/**
 * Span sizes of the two-column theme grid: view types 2 and 3 take the whole row, every other
 * type one column.
 */
public final class ThemeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ThemeActivity activity;

    public ThemeSpanSizeLookup(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getSpanSize(int position) {
        int viewType = activity.themeAdapter.getItemViewType(position);
        return viewType == 2 || viewType == 3 ? 2 : 1;
    }
}
