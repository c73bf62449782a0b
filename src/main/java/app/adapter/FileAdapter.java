/*
 * Language list with no constructor: activity, items, listener and selectedLanguage are public
 * fields the caller assigns before display. The row highlight on bind comes only from comparing
 * each model's code with selectedLanguage; selectedPosition is not read here. Taps are routed
 * through FolderItemClickListener with mode 3 and the bound position.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import java.util.ArrayList;

import adapter.LanguageModel;
import app.action.FolderItemClickListener;
import app.callback.LabelActionListener;

/**
 * The UI language list: one row per LanguageModel with its flag and name. The row whose code
 * equals selectedLanguage is marked; a tap goes through FolderItemClickListener kind 3, which
 * records selectedPosition and tells listener.
 */
public final class FileAdapter extends RecyclerView.Adapter<LanguageViewHolder> {
    public Activity activity;
    public ArrayList items;
    public LabelActionListener listener;
    public String selectedLanguage;
    /**
     * -1 means no row has been tapped yet.
     */
    public int selectedPosition = -1;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_language_item, parent, false);
        LanguageViewHolder holder = new LanguageViewHolder(view);
        holder.label = (TextView) view.findViewById(R.id.tv_language);
        return holder;
    }

    @Override
    public final void onBindViewHolder(LanguageViewHolder holder, int position) {
        // Elements of items are cast to adapter.LanguageModel.
        LanguageModel model = (LanguageModel) items.get(position);
        holder.label.setText(model.name);
        // The flag resource is drawn at the left of the text; the zeros leave the top, right and
        // bottom without a drawable.
        holder.label.setCompoundDrawablesWithIntrinsicBounds(model.flag, 0, 0, 0);
        // A null selectedLanguage marks no row, while a null model.code would throw here.
        holder.label.setBackgroundResource(model.code.equals(selectedLanguage) ? R.drawable.language_selected_bg : R.drawable.bg_language_unselected);
        // The position is captured at bind time for the tap handler.
        holder.itemView.setOnClickListener(new FolderItemClickListener(this, position, 3));
    }
}
