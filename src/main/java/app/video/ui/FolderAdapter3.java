/*
 * RecyclerView adapter that shows VideoItem rows with a Glide thumbnail, formatted duration, name
 * and size text. Each bind attaches a PreviewClickListener and a DeleteOptionsListener holding
 * that row's position. The Dispatcher it keeps is read by DeleteActionListener to find the task,
 * and its fragment, that built this adapter. The items list is the same object the owner passes
 * in, so the owner's removals show after notifyDataSetChanged.
 */
package app.video.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.Dispatcher;
import app.state.VideoItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.video.player.galleryvc.GalleryUtils;
import com.video.player.videoplayerhd.Creationactivty;
import com.video.player.videoplayerhd.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public final class FolderAdapter3 extends RecyclerView.Adapter {

    public final AppCompatActivity activity;
    public final LayoutInflater inflater;
    /**
     * Last row view inflated; each onCreateViewHolder overwrites it.
     */
    public View itemView;
    public final ArrayList items;
    public final Dispatcher callback;

    public FolderAdapter3(ArrayList arrayList, Creationactivty creationactivty, Dispatcher dispatcher) {
        this.items = arrayList;
        this.inflater = LayoutInflater.from(creationactivty);
        this.activity = creationactivty;
        this.callback = dispatcher;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FolderViewHolder3 folderViewHolder = (FolderViewHolder3) viewHolder;
        VideoItem videoItem = (VideoItem) this.items.get(i);
        File file = new File(videoItem.path);
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.activity).load(videoItem.path).diskCacheStrategy(DiskCacheStrategy.ALL)).placeholder(R.drawable.image_place_holder)).error(R.drawable.image_place_holder)).into(folderViewHolder.thumbnail);
        try {
            // If formatDuration throws, the row shows "0" instead of failing the bind.
            folderViewHolder.durationText.setText(GalleryUtils.formatDuration(videoItem.duration));
        } catch (Exception e) {
            folderViewHolder.durationText.setText("0");
        }
        folderViewHolder.nameText.setText("" + videoItem.displayName);
        // File size shown in KB, MB or GB; sizes up to 1024 bytes show as 0
        long size = videoItem.size;
        NumberFormat format = new DecimalFormat("###.#");
        String unit = " KB";
        float value;
        // Each step divides by 1024 while the value is still above 1024: 1536 bytes gives 1.5 KB,
        // and 5242880 bytes gives 5120 KB and then 5 MB.
        if (size > 1024L) {
            value = size / 1024.0F;
            if (value > 1024.0F) {
                value /= 1024.0F;
                if (value > 1024.0F) {
                    value /= 1024.0F;
                    unit = " GB";
                } else {
                    unit = " MB";
                }
            }
        } else {
            value = 0.0F;
        }
        String sizeText = String.valueOf(format.format(value) + unit);
        folderViewHolder.sizeText.setText(sizeText);
        // Both listeners keep i from bind time, so after a removal rows must be rebound to get
        // correct positions.
        folderViewHolder.itemView.setOnClickListener(new PreviewClickListener(this, i));
        folderViewHolder.menuLayout.setOnClickListener(new DeleteOptionsListener(this, i, file));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        this.itemView = this.inflater.inflate(R.layout.list_all_video_1, viewGroup, false);
        return new FolderViewHolder3(this.itemView);
    }
}
