/*
 * Binds video entries to RecyclerView rows. Glide loads a thumbnail from each file path, and text
 * views show the name, folder, size, quality and a duration formatted as hours, minutes and
 * seconds. Each row gets a VideoClickListener that reports the tapped position. The activity,
 * videos and listener must all be set before use, since the activity feeds the inflater and Glide.
 */
package app.videofolders;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;

import app.callback.LabelActionListener;
import model.VideoItem;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class VideoAdapter extends RecyclerView.Adapter {

    // <context>
    public Activity activity;
    // </context>

    // <data>
    public ArrayList videos;
    // </data>

    // <listener>
    public LabelActionListener listener;
    // </listener>

    @Override
    public final int getItemCount() {
        return this.videos.size();
    }

    @Override
    public final int getItemViewType(int i_arg) {
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int i_arg) {
        VideoViewHolder holder = (VideoViewHolder) vh;

        VideoItem item = (VideoItem) this.videos.get(i_arg);

        // The image is decoded at 400 by 150, and a quarter-size version is shown first while the
        // full one loads.
        Glide.with(this.activity)
                .load(item.path)
                .override(400, 150)
                .thumbnail(0.25f)
                .into(holder.thumbnail);

        String title_str = item.displayName;
        holder.titleView.setText(title_str);
        String info_str = item.folderName;
        holder.infoView.setText(info_str);
        Object obj3 = item.size;
        // Appending an empty string turns the size into its text form.
        String size_str = obj3 + "";
        holder.sizeView.setText(size_str);

        long ms_num = item.duration;

        String duration_str;
        long ms_local = ms_num;
        boolean flag_debug = AppConfig.isLoading;
        try {
            // Hours are not wrapped, while minutes and seconds are taken modulo 60. For example,
            // 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, which
            // prints "01:02:05".
            duration_str = String.format("%02d:%02d:%02d", new Object[]{
                    TimeUnit.MILLISECONDS.toHours(ms_local),
                    Long.valueOf(java.util.concurrent.TimeUnit.MINUTES.convert(ms_local, TimeUnit.MILLISECONDS)
                            % TimeUnit.HOURS.toMinutes(1L)),
                    Long.valueOf(java.util.concurrent.TimeUnit.SECONDS.convert(ms_local, TimeUnit.MILLISECONDS)
                            % TimeUnit.MINUTES.toSeconds(1L))});
        } catch (Exception e) {
            e.getMessage();
            // The fallback has only two fields, unlike the three-field normal format.
            duration_str = "00:00";
        }
        holder.durationView.setText(duration_str);

        String quality_str = item.quality;
        // With no quality, the label reads "0p / " followed by the size. Otherwise a quality of
        // "720" shows as "720p".
        if (quality_str == null) {
            String default_q = "0p / ";
            Object obj = item.size;
            default_q += obj;
            holder.qualityView.setText(default_q);
        } else {
            holder.qualityView.setText(quality_str + "p");
        }

        // The listener keeps the position from bind time rather than the item itself.
        holder.itemView.setOnClickListener(new VideoClickListener(this, i_arg));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i_arg) {
        View view_obj = LayoutInflater.from(this.activity).inflate(2131558662, parent, false);
        VideoViewHolder holder = new VideoViewHolder(view_obj);
        holder.thumbnail = (ImageFilterView) view_obj.findViewById(2131362330);
        holder.titleView = (TextView) view_obj.findViewById(2131362830);
        holder.infoView = (TextView) view_obj.findViewById(2131362791);
        holder.sizeView = (TextView) view_obj.findViewById(2131362827);
        holder.qualityView = (TextView) view_obj.findViewById(2131362817);
        holder.durationView = (TextView) view_obj.findViewById(2131362788);
        return holder;
    }
}
