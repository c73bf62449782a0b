package app.adapter;

import android.view.View;

/**
 * Tap on a story tile's thumbnail: opens the slider at that tile, as a tap on the rest of the tile
 * does.
 */
public final class ThumbClickListener implements View.OnClickListener {
    public final StoryAdapter adapter;
    public final int position;

    public ThumbClickListener(StoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        new StoryOpenListener(this.adapter, this.position).onClick(view);
    }
}
