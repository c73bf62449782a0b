/*
 * RecyclerView adapter over VideoData that uses the grid layout for every row and hides the row
 * menu. Each bind loads a Glide thumbnail and shows the name, a "width X height" label such as
 * 1280 X 720, the parent folder, size and duration. It also attaches a VideoClickListener that
 * passes the bind position and a File of the video path to the ItemClickListener. No delete or
 * menu action is wired here.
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
import com.video.player.videoplayerhd.FragmentFolder.VideoData;
import com.video.player.videoplayerhd.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public final class VideoSimpleAdapter extends RecyclerView.Adapter {

    public ItemClickListener callback;
    public Context context;
    public ArrayList videos;

    public VideoSimpleAdapter(Context context, ArrayList videos, ItemClickListener listener) {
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
        VideoViewHolder viewHolder2 = (VideoViewHolder) viewHolder;
        VideoData data = (VideoData) this.videos.get(i);
        // Hidden on every bind because this adapter attaches no menu listener.
        viewHolder2.menuLayout.setVisibility(View.GONE);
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
        viewHolder2.clickArea.setOnClickListener(new VideoClickListener(this, i, data));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the XML root's layout params are not applied and
        // RecyclerView uses its layout manager's defaults.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_all_video, null);
        VideoViewHolder viewHolder2 = new VideoViewHolder(inflate);
        // Views are assigned here rather than in the VideoViewHolder constructor; each id must
        // exist in grid_all_video, or the bind throws on a null field.
        viewHolder2.clickArea = (LinearLayout) inflate.findViewById(R.id.ll_click);
        viewHolder2.nameText = (TextView) inflate.findViewById(R.id.tv_name);
        viewHolder2.sizeText = (TextView) inflate.findViewById(R.id.tv_size);
        viewHolder2.durationText = (TextView) inflate.findViewById(R.id.tv_duration);
        viewHolder2.resolutionText = (TextView) inflate.findViewById(R.id.tv_rmoplutiom);
        viewHolder2.folderText = (TextView) inflate.findViewById(R.id.tv_path);
        viewHolder2.thumbnail = (ImageView) inflate.findViewById(R.id.iv_icon);
        viewHolder2.menuLayout = (LinearLayout) inflate.findViewById(R.id.my_menu_1);
        return viewHolder2;
    }
}
