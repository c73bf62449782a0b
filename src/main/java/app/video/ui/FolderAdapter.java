/*
 * RecyclerView adapter that shows a list of VideoFolder items, each with a name, an icon chosen
 * from that name, a video count and a click handler. onCreateViewHolder inflates the row and
 * caches its four views in a FolderViewHolder. onBindViewHolder fills those views for one position
 * and attaches a FolderItemClickListener, which reports clicks to the PlaylistClickListener given
 * at construction.
 */
package app.video.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayerhd.R;

import java.util.ArrayList;

import app.listener.PlaylistClickListener;
import app.model.VideoFolder;

public final class FolderAdapter extends RecyclerView.Adapter {

    /**
     * A raw list used as given. Each element is cast to VideoFolder when bound, so any other type
     * fails with ClassCastException.
     */
    public final ArrayList items;
    public final PlaylistClickListener listener;

    public FolderAdapter(ArrayList arrayList, PlaylistClickListener vidFolderNavigator) {
        new ArrayList();
        this.items = arrayList;
        this.listener = vidFolderNavigator;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) viewHolder;
        VideoFolder videoFolder = (VideoFolder) items.get(position);
        if (videoFolder.name != null) {
            folderViewHolder.nameText.setText(videoFolder.name);
            // Starting icon resource. It is kept when no rule below replaces it, which for a
            // non-null name happens only for the exact name "0".
            int drawableResId = 2131232838;
            String name = videoFolder.name;
            TextView textView = folderViewHolder.nameText;
            ImageView imageView = folderViewHolder.iconView;
            if (name != null) {
                textView.setText(name);
                // icon chosen from the folder name
                switch (name) {
                    // Case labels match the whole name exactly and are case-sensitive, so "movies"
                    // or "Movies 2" fall through to the default rules.
                    case "Movies":
                        drawableResId = R.drawable.ic_folder_movies;
                        break;
                    case "Videos":
                    case "Pictures":
                    case "Video":
                        drawableResId = R.drawable.ic_folder_music;
                        break;
                    case "DCIM":
                        drawableResId = R.drawable.ic_folder_dcim;
                        break;
                    case "Download":
                        drawableResId = R.drawable.ic_folder_download;
                        break;
                    default:
                        // The default rules test substrings and check only the two spellings
                        // listed. So "My WhatsApp Video" gets the WhatsApp icon while "WHATSAPP"
                        // does not. "Bluetooth" must match exactly.
                        if (name.contains("whatsapp") || name.contains("WhatsApp")) {
                            drawableResId = R.drawable.ic_folder_whatsapp;
                        } else if (name.contains("Telegram") || name.contains("telegram")) {
                            drawableResId = R.drawable.ic_folder_telegram;
                        } else if (name.equals("Bluetooth")) {
                            drawableResId = R.drawable.ic_folder_bluetooth;
                        } else if (!name.equals("0")) {
                            // Any other name gets this second numeric resource.
                            drawableResId = 2131232839;
                        }
                        break;
                }
            } else {
                textView.setText("0");
            }
            imageView.setImageResource(drawableResId);
        } else {
            // With a null name the text becomes "0" and the icon is not set here.
            folderViewHolder.nameText.setText("0");
        }
        TextView textView2 = folderViewHolder.countText;
        // For example, count 3 shows "3 Video(s)". There is no singular form.
        textView2.setText(videoFolder.count + " Video(s)");
        // A new listener is made on every bind, so it carries the position this holder currently
        // shows.
        FolderItemClickListener folderAdapter2ItemClick = new FolderItemClickListener(this, position);
        folderViewHolder.itemLayout.setOnClickListener(folderAdapter2ItemClick);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_folder, viewGroup, false);
        FolderViewHolder viewHolder = new FolderViewHolder(inflate);
        viewHolder.itemLayout = (LinearLayout) inflate.findViewById(R.id.item_layout);
        viewHolder.nameText = (TextView) inflate.findViewById(R.id.textViewfolderaddname);
        viewHolder.countText = (TextView) inflate.findViewById(R.id.textViewfolderaddcount);
        viewHolder.iconView = (ImageView) inflate.findViewById(R.id.folder_icon);
        return viewHolder;
    }
}
