/*
 * One TextWatcher serves five search screens, chosen by type and by the class the host is cast to:
 * 0 video search, 1 folder search, 2 playlist search, 3 hashtag search, and any other value the
 * online feed on MyStartActivity. Types 0 to 3 react in onTextChanged on every edit: they toggle
 * the clear icon and filter a list held in memory. Other types react only in afterTextChanged,
 * where they start a remote search or reload the feed. If the host is the wrong class for its
 * type, the cast throws ClassCastException when that branch runs.
 */
package app.ui2;

import app.home.listeners.FeedLoadCallback;
import app.home.listeners.QueryLoadCallback;

import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.video.player.Search.SerchActivity;
import com.video.player.Search.SerchFolderActivity;
import com.video.player.Search.SerchPlaylistActivity;
import com.video.player.ads.application.AdUtils;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.HashTagActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.MyStartActivity;

import model.PlaylistModel;

import app.model.VideoFolder;

import java.util.ArrayList;
import java.util.Objects;
import java.util.stream.Collectors;

public final class SearchTextWatcher implements TextWatcher {

    /**
     * Selects both the branch taken and the class the activity is cast to; it is final, so it
     * never changes.
     */
    public final int type;
    public final AppCompatActivity activity;

    public SearchTextWatcher(AppCompatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int type = this.type;
        AppCompatActivity activity = this.activity;

        switch (type) {
            case 0: {
                SerchActivity act = (SerchActivity) activity;

                // Show/hide clear search button
                if (act.searchInput.getText().toString().equals("")) {
                    // If the field is empty, both the clear icon and the empty view are hidden.
                    act.searchIcon.setVisibility(View.GONE);
                    act.emptyView.setVisibility(View.GONE);
                } else if (charSequence.length() > 0) {
                    act.searchIcon.setVisibility(View.VISIBLE);
                } else {
                    act.searchIcon.setVisibility(View.GONE);
                    act.emptyView.setVisibility(View.GONE);
                }


                // Filtering is left to the activity, which receives the full new text.
                act.filterVideos(charSequence.toString());
                break;
            }

            case 1: {
                SerchFolderActivity act = (SerchFolderActivity) activity;

                // Show/hide clear search button
                if (act.searchInput.getText().toString().equals("")) {
                    act.searchIcon.setVisibility(View.GONE);
                    act.emptyView.setVisibility(View.GONE);
                } else if (charSequence.length() > 0) {
                    act.searchIcon.setVisibility(View.VISIBLE);
                } else {
                    act.searchIcon.setVisibility(View.GONE);
                    act.emptyView.setVisibility(View.GONE);
                }
                Objects.toString(charSequence);
                String query = String.valueOf(charSequence);
                // A new static list is created on every edit, so earlier results are not changed
                // in place. FolderAdapter.folders is pointed at it below.
                SerchFolderActivity.folderList = new ArrayList<>();
                // A missing source list is replaced with an empty one. That gives an empty result
                // and shows the empty view.
                if (act.allFolders == null) {
                    act.allFolders = new ArrayList<>();
                }

                if (act.allFolders.size() > 0) {
                    for (VideoFolder folder : (ArrayList<VideoFolder>) act.allFolders) {
                        String name = folder.name;

                        // Case-insensitive substring match that skips null names. An empty query
                        // matches every named folder, because any string contains "". Example:
                        // "cam" matches "Camera" and "My Camera Roll".
                        if (name != null && name.toLowerCase().contains(query.toLowerCase())) {
                            SerchFolderActivity.folderList.add(folder);
                        }
                    }
                }

                // Because the field is static, this assignment changes what the folder adapter
                // shows once it is notified.
                FolderAdapter.folders = SerchFolderActivity.folderList;
                act.folderAdapter.notifyDataSetChanged();

                if (SerchFolderActivity.folderList == null || SerchFolderActivity.folderList.isEmpty()) {
                    act.emptyView.setVisibility(View.VISIBLE);
                } else {
                    act.emptyView.setVisibility(View.GONE);
                }
                break;
            }

            case 2: {
                SerchPlaylistActivity act = (SerchPlaylistActivity) activity;

                // Show/hide search icon
                if (act.searchInput.getText().toString().equals("") || charSequence.length() <= 0) {
                    // The icon is hidden when either the field or the new text is empty; this
                    // branch touches no empty view.
                    act.searchIcon.setVisibility(View.GONE);
                } else {
                    act.searchIcon.setVisibility(View.VISIBLE);
                }

                String query = charSequence.toString();
                // Built fresh on each edit and handed to the adapter, which leaves act.playlists
                // as the unfiltered source.
                ArrayList<PlaylistModel> filteredPlaylists = new ArrayList<>();

                if (act.playlists == null) {
                    act.playlists = new ArrayList<>();
                }

                if (act.playlists.size() > 0) {
                    for (PlaylistModel playlist : (ArrayList<PlaylistModel>) act.playlists) {
                        // Same case-insensitive substring rule as the folder branch.
                        if (playlist.name.toLowerCase().contains(query.toLowerCase())) {
                            filteredPlaylists.add(playlist);
                        }
                    }
                }

                act.playlistAdapter.folders = filteredPlaylists;
                Objects.toString(filteredPlaylists);
                act.playlistAdapter.notifyDataSetChanged();
                break;
            }

            case 3: {
                if (charSequence != null) {
                    if (!charSequence.toString().equalsIgnoreCase("")) {
                        ((HashTagActivity) activity).recentTags.clear();

                        // Filtering reads filteredTags as its source and puts the matches into
                        // recentTags, which the adapter then shows. Any exception here is caught
                        // and discarded, leaving recentTags cleared.
                        try {

                            ((HashTagActivity) activity).recentTags.addAll(((ArrayList<String>) ((HashTagActivity) activity).filteredTags).stream().filter(tag -> tag.toLowerCase().contains(charSequence.toString().toLowerCase())).collect(Collectors.toList()));
                            ((HashTagActivity) activity).selectedTagsAdapter.items = ((HashTagActivity) activity).recentTags;
                            ((HashTagActivity) activity).selectedTagsAdapter.notifyDataSetChanged();

                            // The empty layout is shown only when no tag matched.
                            if (((HashTagActivity) activity).recentTags.isEmpty()) {
                                ((HashTagActivity) activity).emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                ((HashTagActivity) activity).emptyLayout.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.getMessage();
                        }
                    } else {
                        ((HashTagActivity) activity).recentTags.clear();
                        ((HashTagActivity) activity).filteredTags.addAll(((HashTagActivity) activity).allTags);
                        ((HashTagActivity) activity).recentTags.addAll(((HashTagActivity) activity).allTags);
                        ((HashTagActivity) activity).selectedTagsAdapter.items = ((HashTagActivity) activity).allTags;
                        ((HashTagActivity) activity).selectedTagsAdapter.notifyDataSetChanged();

                        // When allTags has entries, filteredTags is reset to exactly allTags, so
                        // the next query filters the full set. The empty layout appears only when
                        // there are no tags at all.
                        if (!((HashTagActivity) activity).allTags.isEmpty()) {
                            ((HashTagActivity) activity).filteredTags.clear();
                            ((HashTagActivity) activity).filteredTags.addAll(((HashTagActivity) activity).allTags);
                            ((HashTagActivity) activity).emptyLayout.setVisibility(View.GONE);
                        } else {
                            ((HashTagActivity) activity).emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ((HashTagActivity) activity).recentTags.clear();
                    ((HashTagActivity) activity).filteredTags.clear();
                    ((HashTagActivity) activity).filteredTags.addAll(((HashTagActivity) activity).allTags);
                    ((HashTagActivity) activity).selectedTagsAdapter.items = ((HashTagActivity) activity).filteredTags;
                    ((HashTagActivity) activity).selectedTagsAdapter.notifyDataSetChanged();
                    // For null text, the adapter is pointed at filteredTags, which was just
                    // refilled from allTags.
                    if (!((HashTagActivity) activity).allTags.isEmpty()) {
                        ((HashTagActivity) activity).filteredTags.addAll(((HashTagActivity) activity).allTags);
                        ((HashTagActivity) activity).emptyLayout.setVisibility(View.GONE);
                    } else {
                        ((HashTagActivity) activity).emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Types 0 to 3 already did their work in onTextChanged; only other types act once the edit
        // is complete.
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                break;

            default:
                onAfterTextChange(s);
                break;
        }
    }

    /**
     * Needs a MyStartActivity host. Offline, it shows at most one toast per 3000 ms of elapsed
     * realtime. Online, a query longer than two characters starts a search and an emptied field
     * reloads the feed; one or two characters do nothing.
     */
    private void onAfterTextChange(Editable s) {
        MyStartActivity mainActivity = (MyStartActivity) activity;
        boolean online = AdUtils.isOnline(mainActivity);

        if (!online) {
            // elapsedRealtime counts from boot and is not affected by wall-clock changes.
            long currentTime = SystemClock.elapsedRealtime();
            // Example: after a toast at 10000 ms, an edit at 11500 ms is within 3000 ms and stays
            // silent. An edit at 13100 ms shows a toast and becomes the new reference time.
            if (currentTime - mainActivity.lastClickTime < 3000) {
                return;
            }
            mainActivity.lastClickTime = SystemClock.elapsedRealtime();
            Toast.makeText(mainActivity, mainActivity.getResources().getString(2131820906), Toast.LENGTH_SHORT).show();
            return;
        }

        if (s.toString().length() > 2) {
            // isLastPage is set for a search and cleared for the feed reload below.
            mainActivity.isLastPage = true;
            String query = s.toString();
            mainActivity.searchQuery = query;
            // A changed query starts again from page 1 with a list of its own.
            mainActivity.currentPage = 1;
            // A new empty list replaces any selected categories before the search runs.
            mainActivity.selectedCategories = new ArrayList<>();
            AppConfig.searchItems(mainActivity.currentPage, mainActivity, new QueryLoadCallback(mainActivity, query), query);
        } else if (s.toString().length() == 0) {
            mainActivity.isLastPage = false;

            // Guarded against null because the list is cleared just below.
            if (mainActivity.selectedCategories == null) {
                mainActivity.selectedCategories = new ArrayList<>();
            }

            mainActivity.selectedCategories.clear();
            mainActivity.currentPage = 1;
            // fetchItems receives nextPage as its page argument, not the currentPage that was just
            // reset.
            AppConfig.fetchItems(mainActivity, mainActivity.nextPage, new FeedLoadCallback(mainActivity));
        }
    }
}
