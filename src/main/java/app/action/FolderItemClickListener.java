/*
 * Handles a tap on a row for one of several adapter types, chosen by the viewType given at
 * construction. Each branch casts the stored adapter to its expected class and acts on the row at
 * the stored position. Most branches forward the item or index to that adapter's listener, toggle
 * a selection set, or store a selected index, and then redraw the list. Case 2 drives the player
 * activity directly. The default branch sends a follow or unfollow request, or opens sign-up when
 * no user id is stored.
 */
package app.action;

import app.adapter.CategoryAdapter;
import app.adapter.FileAdapter;
import app.adapter.FilterSettings;
import app.adapter.HashTagAdapter;
import app.adapter.LanguageAdapter;
import app.adapter.RadioListAdapter;
import app.adapter.ResultCallback;
import app.adapter.SelectableLabelAdapter;
import app.adapter.VideoListContext;
import app.follow.FollowResultCallback;
import app.follow.FollowUserAdapter;
import app.listener.ItemClickListener;
import follow.FollowUserItem;
import app.review.MultiCallbackHandler;
import app.story.ui.StoryPlayerFragment;
import app.ui2.FolderAdapter;
import app.api.ApiUrls;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.video.player.player.MainActivity_Player;
import com.video.player.player.PlayerDelayedTask;
import com.video.player.player.PlayerCallbacks;
import com.video.player.player.VideoListAdapter;
import com.video.player.player.util.VideoPlayerNew;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SignUpActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayerhd.FragmentFolder.VideoData;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// Click listener shared by several adapters; viewType selects which action runs.
public final class FolderItemClickListener implements android.view.View.OnClickListener {
    /**
     * Stored under the base type and cast in onClick, so a viewType that does not match the
     * adapter's real class throws ClassCastException.
     */
    public final androidx.recyclerview.widget.RecyclerView.Adapter adapter;
    /**
     * Captured when the listener is built and not re-read on click; if the list shrank since
     * binding, the get calls below throw IndexOutOfBoundsException.
     */
    public final int position;
    /**
     * Values 0 through 9 pick a specific adapter type; any other value falls into the follow-user
     * branch.
     */
    public final int viewType;
    public FolderItemClickListener(androidx.recyclerview.widget.RecyclerView.Adapter adapter, int position, int viewType) {
        this.viewType = viewType;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(android.view.View view) {
        int viewType = this.viewType;
        int pos = position;
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = this.adapter;
        switch (viewType) {
            case 0:
                VideoFolderAdapter videoFolderAdapter = (VideoFolderAdapter) adapter;
                videoFolderAdapter.itemClickCallback.OnMyClick1(pos, ((VideoData) videoFolderAdapter.items.get(pos)).getM_path());
                return;
            case 1: {
                // The item is read through the FolderAdapter class, so it comes from a static list
                // shared by all instances rather than from this adapter.
                ItemClickListener itemClickListener = ((FolderAdapter) adapter).listener;

                itemClickListener.OnMyClick1(pos, FolderAdapter.folders.get(pos));
                return;
            }
            case 2: {
                VideoListAdapter videoListAdapter = (VideoListAdapter) adapter;
                // Set before the try block, so the highlight still moves when the player steps
                // fail, because notifyDataSetChanged runs after the catch.
                videoListAdapter.selectedPosition = pos;
                PlayerCallbacks playerCallbacks = videoListAdapter.listener;
                String m_path = ((VideoData) videoListAdapter.videos.get(pos)).getM_path();
                java.util.ArrayList videos = videoListAdapter.videos;
                java.util.ArrayList items = videoListAdapter.items;
                // The listener must be the player activity itself; this cast sits outside the try,
                // so any other PlayerCallbacks throws here.
                MainActivity_Player player = (MainActivity_Player) playerCallbacks;
                player.getClass();
                try {
                    // currentIndex is static and shared across player instances; thumbnailList
                    // takes the adapter's videos and videoList takes its items, and later steps
                    // read from both lists.
                    MainActivity_Player.currentIndex = pos;
                    player.thumbnailList = videos;
                    player.videoList = items;
                    player.currentPath = m_path;
                    int i = pos;
                    // The block below runs only with a non-empty items list.
                    if (i >= 0 && !items.isEmpty()) {
                        // Falls back to the first entry when the index is past the end of items,
                        // for example pos 5 with 3 items resets currentIndex to 0.
                        if (player.videoList.size() <= MainActivity_Player.currentIndex) {
                            MainActivity_Player.currentIndex = 0;
                        }
                        VideoData videoData = (VideoData) player.videoList.get(MainActivity_Player.currentIndex);
                        // Favorites are reloaded on each tap; a null result becomes an empty list
                        // so the removal loop and the add below can run.
                        java.util.List favorites = MainActivity_Player.loadFavorites(player);
                        player.favoriteList = favorites;
                        if (favorites == null) {
                            player.favoriteList = new java.util.ArrayList();
                        }
                        if (!player.favoriteList.isEmpty()) {
                            player.favoriteList.size();
                            // Removes every entry whose path equals the tapped path, stepping i1
                            // back after each removal so the next element is not skipped; a null
                            // or empty tapped path removes nothing.
                            for (int i1 = 0; i1 < player.favoriteList.size(); i1++) {
                                VideoData favorite = (VideoData) player.favoriteList.get(i1);
                                if (favorite.getM_path() != null) {
                                    if (m_path != null) {
                                        if (m_path.length() > 0) {
                                            if (favorite.getM_path().equals(m_path)) {
                                                player.favoriteList.remove(i1--);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        String m_name = videoData.getM_name();
                        String m_path2 = videoData.getM_path();
                        String m_duration = videoData.getM_duration();
                        String m_size = videoData.getM_size();
                        // Built from the video at currentIndex in items, with the last three
                        // fields null, and appended at the end of the list.
                        VideoData favoriteData = new VideoData(m_name, m_path2, m_duration, m_size, null, null, null);
                        player.favoriteList.add(favoriteData);
                        List list = player.favoriteList;
                        // The whole list is stored as Gson JSON under AddFavorite; commit writes
                        // synchronously on the UI thread that runs onClick.
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(player).edit();
                        editor.putString("AddFavorite", new Gson().toJson(list));
                        editor.commit();

                        player.runOnUiThread(new PlayerDelayedTask(player, 2));

                        // Each ad-delay timestamp is written only while it is still 0, so the
                        // first tap records the time and later taps leave it unchanged.
                        if (player.prefs.getLong("adDelayFullScreen", 0L) == 0) {
                            player.prefs.edit().putLong("adDelayFullScreen", System.currentTimeMillis()).apply();
                            player.prefs.getLong("adDelayFullScreen", 0L);
                        }
                        if (player.prefs.getLong("adDelayOnPaused", 0L) == 0) {
                            player.prefs.edit().putLong("adDelayOnPaused", System.currentTimeMillis()).apply();
                            player.prefs.getLong("adDelayOnPaused", 0L);
                        }

                        VideoPlayerNew currentPlayer = player.videoPlayer;
                        // The old stream is reset before the new source is set; when no
                        // MediaPlayer exists yet, this step is skipped.
                        if (currentPlayer.mediaPlayer != null) {
                            currentPlayer.isPrepared = false;
                            currentPlayer.mediaPlayer.reset();
                            currentPlayer.isPrepared = false;
                        }
                        // The path is re-read from thumbnailList at currentIndex, so it differs
                        // from m_path when currentIndex fell back to 0; a shorter thumbnailList
                        // throws here, and the catch ends the block.
                        player.currentPath = ((VideoData) player.thumbnailList.get(MainActivity_Player.currentIndex)).getM_path();
                        VideoPlayerNew videoPlayer = player.videoPlayer;
                        File file = new File(player.currentPath);
                        videoPlayer.setSource(android.net.Uri.fromFile(file));

                        // The last path segment becomes the title, e.g. /storage/Movies/clip.mp4
                        // gives clip.mp4.
                        player.currentTitle = android.net.Uri.parse(player.currentPath).getLastPathSegment();
                        player.videoPlayer.setmTitle(player.currentTitle);
                        player.videoPlayer.seekTo(0);
                        player.videoPlayer.start();
                        player.updateNavButtons();
                        if (pos != 0) {
                            java.util.ArrayList videoList = videos;
                            // updateNavButtons only sets flags, so the ones left from the previous
                            // video are cleared here: on the last row only isFirstVideo.
                            if (pos == videoList.size() - 1) {
                                player.videoPlayer.isFirstVideo = false;
                            } else {
                                VideoPlayerNew navPlayer = player.videoPlayer;
                                navPlayer.isFirstVideo = false;
                                navPlayer.isLastVideo = false;
                            }
                        } else {
                            player.videoPlayer.isLastVideo = false;
                        }
                    }
                } catch (Exception e) {
                    // Failures in the player steps are swallowed without being shown or logged,
                    // and the adapter still redraws below.
                    e.getMessage();
                }
                videoListAdapter.notifyDataSetChanged();
                return;
            }
            case 3: {
                // The selection is stored and the list redrawn before the listener is told, so the
                // listener sees the new selectedPosition.
                FileAdapter fileAdapter = (FileAdapter) adapter;
                fileAdapter.selectedPosition = pos;
                fileAdapter.notifyDataSetChanged();
                fileAdapter.listener.onItemSelected(pos);
                return;
            }
            case 4:

                CategoryAdapter categoryAdapter = (CategoryAdapter) adapter;
                categoryAdapter.listener.onItemSelected(pos);
                return;
            case 5: {
                // A language can be removed only while another stays selected. With {en} selected,
                // tapping en shows a short toast and keeps {en}. With {en, fr} selected, it leaves
                // {fr}.
                FilterSettings filterSettings = (FilterSettings) adapter;
                String filter = (String) filterSettings.languages.get(pos);
                if (filterSettings.selectedLanguages.contains(filter)) {
                    if (filterSettings.selectedLanguages.size() > 1) {
                        filterSettings.selectedLanguages.remove(filter);
                    } else {
                        android.widget.Toast.makeText(filterSettings.context, filterSettings.context.getResources().getString(R.string.there_must_be_one_item_selected), 0).show();
                    }
                } else {
                    filterSettings.selectedLanguages.add(filter);
                }
                filterSettings.notifyDataSetChanged();
                return;
            }
            case 6: {
                // Toggles with no minimum, so every label can be cleared; the listener always
                // receives 0, not the row index.
                SelectableLabelAdapter selectableLabelAdapter = (SelectableLabelAdapter) adapter;
                String label = (String) selectableLabelAdapter.items.get(pos);
                if (selectableLabelAdapter.selectedItems.contains(label)) {
                    selectableLabelAdapter.selectedItems.remove(label);
                } else {
                    selectableLabelAdapter.selectedItems.add(label);
                }
                selectableLabelAdapter.notifyDataSetChanged();
                selectableLabelAdapter.listener.onItemSelected(0);
                return;
            }
            case 7: {
                HashTagAdapter hashTagAdapter = (HashTagAdapter) adapter;
                String tag = (String) hashTagAdapter.tags.get(pos);
                // remove(Object) drops the first equal string, so with duplicate tags the first
                // copy is removed, which may not be the tapped row.
                hashTagAdapter.tags.remove(tag);
                hashTagAdapter.config.onItemSelected(0);
                hashTagAdapter.notifyDataSetChanged();
                return;
            }
            case 8: {
                RadioListAdapter radioListAdapter = (RadioListAdapter) adapter;
                radioListAdapter.selectedIndex = pos;
                ResultCallback radioStatusCallback = radioListAdapter.listener;
                String selected = (String) radioListAdapter.items.get(pos);
                // The listener must be a MultiCallbackHandler. The value written is taken from the
                // handler's target list at pos, not from the adapter's items.
                MultiCallbackHandler multiCallbackHandler = (MultiCallbackHandler) radioStatusCallback;
                // Kind 5 sets selectedValue on a VideoListContext payload; every other kind casts
                // the payload to StoryPlayerFragment and sets currentUrl.
                switch (multiCallbackHandler.kind) {
                    case 5: {
                        ((VideoListContext) multiCallbackHandler.payload).selectedValue = (String) ((ArrayList) multiCallbackHandler.target).get(pos);
                        ((VideoListContext) multiCallbackHandler.payload).getClass();
                        break;
                    }
                    default: {
                        ((StoryPlayerFragment) multiCallbackHandler.payload).currentUrl = (String) ((ArrayList) multiCallbackHandler.target).get(pos);
                        break;
                    }
                }

                radioListAdapter.notifyDataSetChanged();
                return;
            }
            case 9: {
                // Same rule as case 5: one language always stays selected, and the toast uses the
                // adapter's activity as context.
                LanguageAdapter languageAdapter = (LanguageAdapter) adapter;
                String language = (String) languageAdapter.items.get(pos);
                if (languageAdapter.selectedLanguages.contains(language)) {
                    if (languageAdapter.selectedLanguages.size() > 1) {
                        languageAdapter.selectedLanguages.remove(language);
                    } else {
                        android.widget.Toast.makeText(languageAdapter.activity, languageAdapter.activity.getResources().getString(R.string.there_must_be_one_item_selected), 0).show();
                    }
                } else {
                    languageAdapter.selectedLanguages.add(language);
                }
                languageAdapter.notifyDataSetChanged();
                return;
            }
            default: {
                FollowUserAdapter followAdapter = (FollowUserAdapter) adapter;
                final FollowUserItem item = (FollowUserItem) followAdapter.items.get(pos);

                // The user id is re-read into the static AppConfig.userId on each tap; an empty id
                // opens sign-up instead of calling the API.
                AppConfig.userId = followAdapter.preferences.getString2(AppConfig.userIdKey);
                if (AppConfig.userId.equals("")) {
                    final Intent intent = new Intent(followAdapter.activity, SignUpActivity.class);
                    followAdapter.activity.startActivity(intent);
                } else if (item.isFollow == 1) {
                    AppConfig.fetchForActivity(followAdapter.activity, AppConfig.apiBaseUrl + "give_following", ApiUrls.concat("", item.userId), new FollowResultCallback(this, 0));
                } else {
                    AppConfig.fetchForActivity(followAdapter.activity, AppConfig.apiBaseUrl + "give_follow", ApiUrls.concat("", item.userId), new FollowResultCallback(this, 1));
                }
            }
        }
    }
}
