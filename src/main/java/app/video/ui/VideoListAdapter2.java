/*
 * RecyclerView adapter over VideoData entries, drawn as grid or list rows. Each bind loads a Glide
 * thumbnail and shows the name, a "width X height" label such as 1920 X 1080, the parent folder,
 * size and duration. It also attaches a VideoFileClickListener to the click area and a
 * VideoMenuClickListener to the menu button, both holding the bind position. Size and duration are
 * shown as the strings VideoData returns.
 */
package app.video.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.video.player.videoplayerhd.FragmentFolder.AllVideoPage;
import com.video.player.videoplayerhd.FragmentFolder.VideoData;
import com.video.player.videoplayerhd.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public final class VideoListAdapter2 extends RecyclerView.Adapter {

    public ItemClickListener callback;
    public Context context;
    public ArrayList videos;

    public VideoListAdapter2(Context context, ArrayList videos, ItemClickListener listener) {
        this.context = context;
        this.videos = videos;
        this.callback = listener;
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VideoViewHolder2 viewHolder2 = (VideoViewHolder2) viewHolder;
        VideoData data = (VideoData) this.videos.get(i);
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.context).load(data.getM_path()).diskCacheStrategy(DiskCacheStrategy.ALL)).placeholder(R.drawable.image_place_holder)).error(R.drawable.image_place_holder)).into(viewHolder2.thumbnail);
        viewHolder2.nameText.setText(data.getM_name());
        StringBuilder sb = new StringBuilder();
        sb.append(data.getM_widht());
        sb.append(" X ");
        sb.append(data.getM_height());
        viewHolder2.resolutionText.setText(sb.toString());
        // A null parent folder is shown as "0".
        viewHolder2.folderText.setText(data.getM_perent_folder() == null ? "0" : data.getM_perent_folder());
        viewHolder2.sizeText.setText(data.getM_size());
        viewHolder2.durationText.setText(data.getM_duration());
        viewHolder2.clickArea.setOnClickListener(new VideoFileClickListener(this, i, data));
        viewHolder2.menuButton.setOnClickListener(new VideoMenuClickListener(this, i, data));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout is chosen from the static AllVideoPage.isViewWithCatalog when a holder is
        // created, so flipping the flag affects only holders made afterwards. Inflating with a
        // null parent drops the XML root's layout params.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(AllVideoPage.isViewWithCatalog ? R.layout.grid_all_video : R.layout.list_all_video, null);
        VideoViewHolder2 viewHolder2 = new VideoViewHolder2(inflate);
        // The views are looked up here rather than in VideoViewHolder2, so both layouts must
        // contain every id used here, or a field stays null and the bind throws.
        viewHolder2.clickArea = (LinearLayout) inflate.findViewById(R.id.ll_click);
        viewHolder2.nameText = (TextView) inflate.findViewById(R.id.tv_name);
        viewHolder2.sizeText = (TextView) inflate.findViewById(R.id.tv_size);
        viewHolder2.durationText = (TextView) inflate.findViewById(R.id.tv_duration);
        viewHolder2.resolutionText = (TextView) inflate.findViewById(R.id.tv_rmoplutiom);
        viewHolder2.folderText = (TextView) inflate.findViewById(R.id.tv_path);
        viewHolder2.thumbnail = (ImageView) inflate.findViewById(R.id.iv_icon);
        viewHolder2.menuButton = (ImageView) inflate.findViewById(R.id.my_menu);
        return viewHolder2;
    }
}
