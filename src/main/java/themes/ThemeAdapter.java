/*
 * Builds the theme grid's tiles in code: each tile is a padded ImageView that shows its
 * ThemeItem's drawable. The tile at selectedIndex gets the primary colour as its background, which
 * shows through the padding as a frame. A tap passes the position bound to that tile to
 * dispatcher, and the adapter never changes selectedIndex itself.
 */
package themes;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import android.app.Activity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import java.util.ArrayList;

import app.dispatch.Dispatcher;

/**
 * The theme grid: one preview tile per ThemeItem. The tile at selectedIndex is framed; a tap hands
 * the position to dispatcher (kind 2), which moves the selection.
 */
public final class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public ArrayList themes;
    public int selectedIndex;
    public Dispatcher dispatcher;

    @Override
    public final int getItemCount() {
        // themes must be set before the grid is laid out, because a null list throws here.
        return themes.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView tile = new ImageView(activity);
        // 220 dp is converted to pixels and truncated: at density 2.75 this gives 605 px, and 4 dp
        // of padding gives 11 px.
        int height = (int) (220 * activity.getResources().getDisplayMetrics().density);
        tile.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int padding = (int) (4 * activity.getResources().getDisplayMetrics().density);
        tile.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(tile) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView tile = (ImageView) holder.itemView;
        tile.setImageResource(((ThemeItem) themes.get(position)).drawable);
        // Colour 0 is needed because holders are reused: a tile that was framed for an earlier
        // position loses the frame here.
        tile.setBackgroundColor(position == selectedIndex ? activity.getResources().getColor(R.color.colorPrimary) : 0);
        tile.setOnClickListener(view -> dispatcher.onItemSelected(position));
    }
}
