/*
 * Checks the playlist name typed in the dialog and, if it is accepted, creates the playlist and
 * files the video under it through the host's repository or loader. An empty name is rejected with
 * a field error. A name that exactly matches an entry in playlist is also rejected; during that
 * scan the host's isLoading flag marks the match, and it is set back to false before returning. An
 * accepted name ends with a success toast and a dismissed dialog.
 */
package app.ui2;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.video.player.Search.SerchActivity;
import com.video.player.main.BaseActivity;
import com.video.player.videoplayerhd.VideoList;

import model.PlaylistModel;

import java.util.ArrayList;

/**
 * Confirm handler for creating a playlist with the typed name and adding the video at playlistName
 * (a video path) to it. Action 0 expects a SerchActivity host and any other value a VideoList, or
 * the cast throws ClassCastException.
 */
public final class CreatePlaylistListener implements View.OnClickListener {

    public final EditText input;

    public final BaseActivity host;

    public final int action;

    /**
     * Existing playlists as PlaylistModel entries, used only for the duplicate check. If this is
     * null or empty, the check is skipped.
     */
    public final ArrayList playlist;

    /**
     * Passed as the first argument of insertSong, with the typed name as the second.
     */
    public final String playlistName;

    public final Dialog dialog;

    public CreatePlaylistListener(BaseActivity host, EditText input, ArrayList playlist, String playlistName, Dialog dialog, int action) {
        this.action = action;
        this.host = host;
        this.input = input;
        this.playlist = playlist;
        this.playlistName = playlistName;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The fields are copied into locals; this behaves exactly like reading the fields
        // directly.
        int id = action;
        ArrayList playlists = playlist;
        String playlistName = this.playlistName;
        Dialog dialog = this.dialog;
        BaseActivity host = this.host;
        EditText input = this.input;

        switch (id) {
            case 0: {
                SerchActivity act = (SerchActivity) host;
                String input1 = input.getText().toString();

                // Any non-empty text counts as a name, including text made only of spaces, because
                // the length is tested without trimming.
                if (input1.length() > 0) {
                    if (playlists != null && !playlists.isEmpty()) {
                        // The comparison is case-sensitive and keeps going after the first hit.
                        // For example, "Songs" blocks "Songs" but not "songs".
                        for (int i = 0; i < playlists.size(); i++) {
                            PlaylistModel model = (PlaylistModel) playlists.get(i);
                            if (input1.equals(model.name)) {
                                act.isLoading = true;
                            }
                        }

                        // The flag must be reset here. The scan only ever sets it to true, so if
                        // it were left true, every later click on this host would be treated as a
                        // duplicate.
                        if (act.isLoading) {
                            input.setError(act.getResources().getString(2131820904));
                            Toast.makeText(act, act.getResources().getString(2131820904), Toast.LENGTH_SHORT).show();
                            act.isLoading = false;
                            return;
                        }

                        // The video is added only when insertPlaylist returns a positive row id
                        // for the typed name.
                        int playlistCount = act.mediaRepository.insertPlaylist(input1);
                        if (playlistCount > 0) {
                            act.mediaRepository.insertSong(playlistName, input1);
                        }
                    } else {
                        // With no existing playlists there is nothing to clash with, so the insert
                        // goes ahead directly.
                        int count = act.mediaRepository.insertPlaylist(input1);
                        if (count > 0) {
                            act.mediaRepository.insertSong(playlistName, input1);
                        }
                    }

                    // The success toast and dismissal happen even when nothing was inserted.
                    Toast.makeText(act, act.getResources().getString(2131820902), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                } else {
                    // Empty text keeps the dialog open and only marks the field with an error.
                    input.setError(act.getResources().getString(2131820905));
                }
                break;
            }

            default: {
                VideoList activity = (VideoList) host;
                String input1 = input.getText().toString();

                // Same rules as the SerchActivity branch, but the inserts go through videoLoader.
                if (input1.length() > 0) {
                    // Same case-sensitive, full scan as the other branch.
                    if (playlists != null && !playlists.isEmpty()) {
                        for (int i = 0; i < playlists.size(); i++) {
                            PlaylistModel model = (PlaylistModel) playlists.get(i);
                            if (input1.equals(model.name)) {
                                activity.isLoading = true;
                            }
                        }

                        if (activity.isLoading) {
                            input.setError(activity.getResources().getString(2131820904));
                            // This toast uses the host's activity field as its context, while the
                            // toast below uses the host itself.
                            Toast.makeText(activity.activity, activity.getResources().getString(2131820904), Toast.LENGTH_SHORT).show();
                            activity.isLoading = false;
                            return;
                        }

                        int count = activity.videoLoader.insertPlaylist(input1);
                        if (count > 0) {
                            activity.videoLoader.insertSong(playlistName, input1);
                        }

                        Toast.makeText(activity.activity, activity.getResources().getString(2131820902), Toast.LENGTH_SHORT).show();
                    } else {
                        int count = activity.videoLoader.insertPlaylist(input1);
                        if (count > 0) {
                            activity.videoLoader.insertSong(playlistName, input1);
                        }

                        Toast.makeText(activity, activity.getResources().getString(2131820902), Toast.LENGTH_SHORT).show();
                    }

                    // Any non-empty input that is not a duplicate closes the dialog, whether or
                    // not an insert happened.
                    dialog.dismiss();
                } else {
                    // Empty input leaves the dialog open.
                    input.setError(activity.getResources().getString(2131820905));
                }
                break;
            }
        }
    }
}
