/*
 * Handles the two buttons of a delete dialog on the playlist screen. actionId 0 only dismisses the
 * dialog. Any other value deletes the current video path from the open playlist's SQLite table and
 * removes it from the in-memory paths. It then refreshes the adapter, switches between the list
 * and the empty layout, and dismisses the dialog.
 */
package app.video.ui;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.video.player.ads.application.AdsUtils;
import com.video.player.videoplayerhd.PlayListVideoList;

public final class PlayListDeleteListener implements View.OnClickListener {
    public final PlayListVideoList activity;

    public final int actionId;

    public final Dialog dialog;

    public PlayListDeleteListener(PlayListVideoList activity, Dialog dialog, int actionId) {
        this.activity = activity;
        this.dialog = dialog;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                this.dialog.dismiss();
                break;
            default:
                // Builds the clause "<pathColumn>=? AND <playlistColumn>=?" from the helper's
                // column names, so each row matches on both the path and the playlist name.
                PlaylistDatabase playlistDatabase = this.activity.dataManager;
                String path = this.activity.playlistPath;
                SQLiteDatabase db = playlistDatabase.database;
                StringBuilder sb = new StringBuilder();
                String str = playlistDatabase.pathColumn;
                sb.append(str);
                sb.append("=? AND ");
                sb.append(playlistDatabase.playlistColumn);
                sb.append("=?");
                // The path and the open playlist's name are bound arguments, not spliced into the
                // SQL; the same video stays in other playlists.
                db.delete(playlistDatabase.playlistSubTable, sb.toString(), new String[]{"" + path, AdsUtils.selectedPlaylist});
                // The in-memory paths change only after the row is deleted, and the adapter is
                // then told that its whole data set changed.
                this.activity.paths.remove(this.activity.playlistPath);
                this.activity.playlistAdapter.notifyDataSetChanged();
                // Visibility 0 is VISIBLE and 8 is GONE: the list shows while any path remains,
                // and the empty layout shows otherwise.
                if (this.activity.paths.size() > 0) {
                    this.activity.videoList.setVisibility(0);
                    this.activity.emptyLayout.setVisibility(8);
                } else {
                    this.activity.videoList.setVisibility(8);
                    this.activity.emptyLayout.setVisibility(0);
                }
                // The dialog closes in both branches, once the list and layout are updated.
                this.dialog.dismiss();
                break;
        }
    }
}
