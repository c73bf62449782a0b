/*
 * Funnels callbacks from many screens through one class: each instance holds an integer code and
 * an untyped payload, and several callback methods switch on the code and cast the payload to the
 * screen or listener that code implies. The same two fields also back small utilities: a Glide
 * step that compresses a bitmap to bytes, a lazily fetched list of media codecs, a growable array
 * of longs whose size lives in code, and a variable-length integer reader that adds each read's
 * byte count to code. Whoever builds an instance must pair code and payload to suit the calls it
 * will get, since a mismatch fails at the cast.
 */
package app.dispatch;

import app.adapter.VideoActionListener;
import app.adapter.ReportClickListener;
import app.adapter.FileAdapter;
import adapter.LanguageModel;
import com.video.player.language.LanguageActivity;
import com.video.player.theme.ThemeActivity;
import com.video.player.theme.ThemeFragment;
import app.home.listeners.CategoryLoadCallback;
import app.home.listeners.DeleteAccountClickListener;
import app.home.listeners.EditUserClickListener;
import app.home.listeners.HashTagLoadCallback;
import app.home.listeners.HashTagSelectionListener;
import app.home.listeners.VideoListCallback;
import app.story.ui.GalleryFragment;
import app.story.ui.StoryActionListener;
import app.story.ui.StoryPlayerFragment;
import com.google.android.exoplayer2.PlaybackException;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.video.player.R;
import com.video.player.Search.SerchPlaylistActivity;
import com.video.player.ads.application.AdUtils;
import com.video.player.main.HomeActivity;
import com.video.player.other.RangeSlider;
import com.video.player.player.FloatingVideoView;
import com.video.player.player.MainActivity_Player;
import com.video.player.player.NotificationService;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.ActionCallback;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.BooleanCallbackTarget;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.UserPrefs;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.EditUserActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SignUpActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SingleCategoryActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.UploadActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.fragments.activitiess.MyVideoListActivity;
import com.video.player.videoplayerhd.PlayListVideoList;
import com.video.player.videoplayerhd.SpeedControllActivity;
import com.video.player.videoplayerhd.VideoCompress;

import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import app.api.ApiUrls;

import model.VideoItem;

import model.CategoryItem;
import model.PostItem;

import com.google.android.exoplayer2.util.ParsableByteArray;

import app.listener.ItemClickListener;
import app.callback.LabelActionListener;
import app.listener.PlaylistClickListener;

import model.PlaylistModel;

import app.state.ProgressListener;
import app.state.VideoUtils;

import cache.CreationCache;

public final class Dispatcher implements BitmapTransform, ProgressListener, LabelActionListener, PlaylistClickListener, OnCompleteListener, ActionCallback, BooleanCallbackTarget, ItemClickListener {

    /**
     * Selects the branch a callback takes. For the utility uses it holds the compression quality,
     * the MediaCodecList kind, the number of longs stored, or the running count of bytes consumed
     * by readVarint.
     */
    public int code;
    /**
     * Object each branch casts to its expected type: a screen, an adapter listener or a nested
     * Dispatcher for callbacks, or the compress format, cached codec array, long array or byte
     * buffer for the utilities.
     */
    public Object payload;

    // 1: buffer for reading varints, 3: growable list of longs, otherwise JPEG compression at quality 100
    public Dispatcher(int type) {
        if (type != 1) {
            if (type != 3) {
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                this.payload = format;
                // Quality passed to Bitmap.compress, whose scale runs from 0 to 100, so 100 asks
                // for the least lossy output.
                this.code = 100;
                return;
            }
            // Starts with room for 32 values. code stays 0 and counts how many are stored.
            this.payload = new long[32];
            return;
        }
        // Eight bytes fit the longest varint readVarint accepts: one lead byte plus up to seven
        // more. code stays 0 and then totals the bytes consumed.
        this.payload = new ParsableByteArray(8);
    }

    /**
     * Compresses the bitmap held by the resource, using the format in payload and the quality in
     * code, then wraps the encoded bytes in a new BytesResource. The incoming resource is
     * recycled, so callers must not use it afterwards.
     */
    @Override
    public final Resource transform(Resource toTransform, Options options) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap originalBitmap = (Bitmap) toTransform.get();
        originalBitmap.compress((Bitmap.CompressFormat) this.payload, this.code, stream);
        // Recycling comes only after compress has finished writing to the stream, because doing it
        // first could release the bitmap still being read.
        toTransform.recycle();
        return new BytesResource(stream.toByteArray());
    }

    /**
     * Handles the result of a credit, referral or counter request, chosen by code. binderCode
     * carries the new count, with -1 meaning no count came back, and success says whether the
     * request worked. Codes not listed do nothing.
     */
    @Override
    public void onResult(int binderCode, boolean success) {
        String message;
        switch (this.code) {
            case 6:
                EditUserActivity e = (EditUserActivity) this.payload;
                if (success) {
                    // A refresh is flagged only when the credit step succeeded; the toast appears
                    // on both outcomes.
                    AppConfig.isRefreshing=true;
                    message = e.getResources().getString(R.string.credits_received);
                } else {
                    message = e.getResources().getString(R.string.credits_purchased_failed);
                }
                Toast.makeText(e, message, 0).show();
                break;
            case 14:
                SignUpActivity e2 = (SignUpActivity) this.payload;
                if (success) {
                    e2.finish();
                    message = e2.getResources().getString(R.string.referal_code_success);
                }
                else {
                    message = e2.getResources().getString(R.string.credits_purchased_failed);
                }
                Toast.makeText(e2, message, 0).show();
                break;
            // Like toggle on a feed post: likedState becomes 1 when the returned count is above
            // the stored one. For example, stored "5" and returned 6 gives 1, while returned 4
            // gives 0. The old count is compared before it is replaced, so this order must stay.
            // The adapter redraws after success and failure alike.
            case 16:
                if (success) {
                    if (binderCode!= -1) {
                        ((PostItem) ((VideoActionListener) payload).holder.items.get(((VideoActionListener) payload).position)).likedState = binderCode > Integer.parseInt(((PostItem) ((VideoActionListener) payload).holder.items.get(((VideoActionListener) payload).position)).likeCount) ? 1 : 0;
                        ((PostItem) ((VideoActionListener) payload).holder.items.get(((VideoActionListener) payload).position)).likeCount = ApiUrls.concat("", binderCode);
                    }
                } else {
                    Toast.makeText(((VideoActionListener) payload).holder.activity, ((VideoActionListener) payload).holder.activity.getResources().getString(R.string.err_msg), 0).show();
                }
                ((VideoActionListener) payload).holder.notifyDataSetChanged();
                break;
            // View counter for a feed post: only the stored count changes, and the list redraws on
            // both outcomes.
            case 17:
                if (success) {
                    if (binderCode != -1) {
                        ((PostItem) ((VideoActionListener) payload).holder.items.get(((VideoActionListener) payload).position)).viewCount = ApiUrls.concat("", binderCode);
                    }
                } else {
                    Toast.makeText(((VideoActionListener) payload).holder.activity, ((VideoActionListener) payload).holder.activity.getResources().getString(R.string.err_msg), 0).show();
                }
                ((VideoActionListener) payload).holder.notifyDataSetChanged();
                break;
            // Share counter for a feed post: after the count is stored, a plain-text ACTION_SEND
            // intent starts from the adapter's activity. This happens only when a count came back,
            // not on a failed request.
            case 18:
                if (success) {
                    if (binderCode!= -1) {
                        ((PostItem) ((VideoActionListener) payload).holder.items.get(((VideoActionListener) payload).position)).shareCount = ApiUrls.concat("", binderCode);
                        Activity activity = ((VideoActionListener) payload).holder.activity;
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey, Check it out HD Video Player with video editor tools.\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        sendIntent.setType("text/plain");
                        activity.startActivity(sendIntent);
                    }
                } else {
                    Toast.makeText(((VideoActionListener) payload).holder.activity, ((VideoActionListener) payload).holder.activity.getResources().getString(R.string.err_msg), 0).show();
                }
                ((VideoActionListener) payload).holder.notifyDataSetChanged();
                break;
            // Like toggle on a story: the same greater-than test as case 16 picks both likedState
            // and the like icon. Both read the old count before it is overwritten, and the
            // on-screen text then shows the new number. A failed request leaves everything
            // unchanged and shows no message.
            case 20:
                if (success && binderCode != -1) {
                    ((StoryActionListener) payload).owner.storyData.likedState = binderCode > Integer.parseInt(((StoryActionListener) payload).owner.storyData.likeCount) ? 1 : 0;
                    if (binderCode > Integer.parseInt(((StoryActionListener) payload).owner.storyData.likeCount)) {
                        ((StoryActionListener) payload).owner.likeButton.setImageResource(R.drawable.ic_liked);
                    } else {
                        ((StoryActionListener) payload).owner.likeButton.setImageResource(R.drawable.ic_like);
                    }
                    ((StoryActionListener) payload).owner.storyData.likeCount = ApiUrls.concat("", binderCode);
                    ((StoryActionListener) payload).owner.countText.setText("" + binderCode);
                }
                break;
            // View and share counters for a story are stored without any message. A failure or -1
            // changes nothing.
            case 21:
                if (success&&binderCode!=-1) {
                    ((StoryActionListener) payload).owner.storyData.viewCount = ApiUrls.concat("", binderCode);
                }
                break;
            case 22:
                if (success &&binderCode!=-1) {
                    ((StoryActionListener) payload).owner.storyData.shareCount = ApiUrls.concat("", binderCode);
                }
                break;
        }
    }

    /**
     * Does nothing. onReset, onRestart, onPause, onDone and onFinish are likewise empty.
     */
    public void onEmpty() {
    }

    /**
     * Returns the codec at index. On first use it fetches the list from MediaCodecList with code
     * as the list kind (0 for regular codecs, 1 for all) and caches the array in payload, so later
     * calls skip the query. Payload must be null or that array before the first call. An index
     * outside the list throws from the array access.
     */
    public MediaCodecInfo getCodecInfo(int index) {
        MediaCodecInfo[] mediaCodecInfoArr = (MediaCodecInfo[]) this.payload;
        if (mediaCodecInfoArr == null) {
            mediaCodecInfoArr = new MediaCodecList(this.code).getCodecInfos();
            this.payload = mediaCodecInfoArr;
        }
        return mediaCodecInfoArr[index];
    }

    public void onReset() {
    }

    /**
     * Answers from the capabilities alone; the cached codec list is not involved.
     */
    public boolean isFeatureRequired(String name, MediaCodecInfo.CodecCapabilities capabilities) {
        return capabilities.isFeatureRequired(name);
    }

    /**
     * Counts codecs using the same lazy fetch and cache as getCodecInfo, so either call can come
     * first.
     */
    public int getCodecCount() {
        MediaCodecInfo[] mediaCodecInfoArr = (MediaCodecInfo[]) this.payload;
        if (mediaCodecInfoArr == null) {
            mediaCodecInfoArr = new MediaCodecList(this.code).getCodecInfos();
            this.payload = mediaCodecInfoArr;
        }
        return mediaCodecInfoArr.length;
    }

    /**
     * Reacts to the list item tapped at position, with code naming the screen. Language and theme
     * pickers mark the choice, tag lists resync the selected-tags strip, category lists open the
     * category screen, and video pickers return the chosen path as the activity result. Any code
     * without its own case, 0 included, is treated as the MyVideoListActivity list.
     */
    @Override
    public void onItemSelected(int position) {
        String copyrighted;
        Intent intent;
        switch (this.code) {
            case 1: {
                // Language row picked: the list marks it, and the confirm button saves it.
                LanguageActivity languageActivity = (LanguageActivity) this.payload;
                FileAdapter fileAdapter = (FileAdapter) languageActivity.recyclerView.getAdapter();
                fileAdapter.selectedLanguage = ((LanguageModel) languageActivity.languages.get(position)).code;
                fileAdapter.notifyDataSetChanged();
                break;
            }
            case 2: {
                // Theme tile picked: it is marked and becomes the page the use button opens at.
                ThemeActivity themeActivity = (ThemeActivity) this.payload;
                themeActivity.themeIndex = position;
                themeActivity.themeAdapter.selectedIndex = position;
                themeActivity.themeAdapter.notifyDataSetChanged();
                break;
            }
            case 28: {
                // Theme tile picked on the legacy theme screen: the same, for ThemeFragment.
                ThemeFragment themeFragment = (ThemeFragment) this.payload;
                themeFragment.themePosition = position;
                themeFragment.themeAdapter.selectedIndex = position;
                themeFragment.themeAdapter.notifyDataSetChanged();
                break;
            }
            case 7:
                // Copies the current tag selection into the selected-tags adapter and redraws it.
                // Case 8 does the same for a screen reached through HashTagLoadCallback.
                HashTagSelectionListener listener = (HashTagSelectionListener) this.payload;
                listener.parent.activity.selectedTagsAdapter.selectedItems = listener.parent.activity.tagsAdapter.getSelectedTags();
                listener.parent.activity.selectedTagsAdapter.notifyDataSetChanged();

                // The strip is hidden only when the selection is an empty list. A null selection
                // leaves its visibility as it was, and a non-empty one does not re-show it here.
                if (listener.parent.activity.tagsAdapter.getSelectedTags() != null && listener.parent.activity.tagsAdapter.getSelectedTags().isEmpty())
                    listener.parent.activity.selectedTagsLayout.setVisibility(View.GONE);
                break;
            case 8:
                HashTagLoadCallback loadCallback = (HashTagLoadCallback) this.payload;
                loadCallback.activity.selectedTagsAdapter.selectedItems = loadCallback.activity.tagsAdapter.getSelectedTags();
                loadCallback.activity.selectedTagsAdapter.notifyDataSetChanged();

                if (loadCallback.activity.tagsAdapter.getSelectedTags() != null && loadCallback.activity.tagsAdapter.getSelectedTags().isEmpty())
                    loadCallback.activity.selectedTagsLayout.setVisibility(View.GONE);
                break;
            case 9:
                // Stores the category id in AppConfig.userProfile and also passes the name and id
                // as extras to SingleCategoryActivity.
                CategoryLoadCallback callback = (CategoryLoadCallback) this.payload;
                CategoryItem categoryItem = (CategoryItem) callback.activity.categories.get(position);
                AppConfig.userProfile = categoryItem.catId;
                intent = new Intent(callback.activity, SingleCategoryActivity.class);
                intent.putExtra("cat_name", categoryItem.catName);
                intent.putExtra("cat_id", categoryItem.catId);
                callback.activity.startActivity(intent);
                break;
            case 13:
                VideoListCallback videoListCallback = (VideoListCallback) this.payload;
                // Same category launch as case 9, but only with a network connection. Offline, a
                // toast is shown and nothing starts.
                if (!AdUtils.isOnline(videoListCallback.activity)) {
                    copyrighted = videoListCallback.activity.getResources().getString(R.string.alert_internet);
                    Toast.makeText(videoListCallback.activity, copyrighted, 0).show();
                    break;
                } else {
                    CategoryItem category = (CategoryItem) videoListCallback.activity.categories.get(position);
                    AppConfig.userProfile = category.catId;
                    intent = new Intent(videoListCallback.activity, SingleCategoryActivity.class);
                    intent.putExtra("cat_name", category.catName);
                    intent.putExtra("cat_id", category.catId);
                    videoListCallback.activity.startActivity(intent);
                    break;
                }
            // Stores the entry at position from AppConfig's language list as the upload language.
            case 15:
                ((UploadActivity) this.payload).selectedLanguage = "" + (String) AppConfig.getLanguages().get(position);
                break;
            case 27:
                // Gallery pick: the chosen video's path goes back under "selected_video" with
                // RESULT_OK, and the hosting activity closes.
                Intent intent2 = new Intent();
                intent2.putExtra("selected_video", ((VideoItem) ((GalleryFragment) this.payload).itemList.get(position)).path);
                ((GalleryFragment) this.payload).activity.setResult(Activity.RESULT_OK, intent2);
                ((GalleryFragment) this.payload).activity.finish();
                break;

            // Video list pick: the result carries the path under "selected_video" and the index
            // under "selected_video_pos".
            default:
                final boolean loading = AppConfig.isLoading;
                intent = new Intent();
                intent.putExtra("selected_video", ((VideoItem) ((MyVideoListActivity) this.payload).items.get(position)).path);
                intent.putExtra("selected_video_pos", position);
                // The activity returns RESULT_OK and finishes only for a non-null item; otherwise
                // it stays open and shows a toast.
                if (((MyVideoListActivity) this.payload).items.get(position)!=null) {
                    ((MyVideoListActivity) this.payload).setResult(Activity.RESULT_OK, intent);
                    ((MyVideoListActivity) this.payload).finish();
                }else {
                    Toast.makeText((MyVideoListActivity) this.payload, ((MyVideoListActivity) this.payload).getResources().getString(R.string.wrong_url) , Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Handles a range-slider handle move, with progress and id in seconds. handleType 0 sets the
     * current position from progress, 1 sets the duration from id, and other types only refresh
     * the time labels. Code 0 drives SpeedControllActivity; any other code drives VideoCompress.
     */
    @Override
    public void onProgress(int progress, int id, int handleType) {
        int sliderMode;
        switch (this.code) {
            // Playback is paused and the play icon shown first, so the seek below lands on a
            // stopped video.
            case 0:
                ((SpeedControllActivity) this.payload).videoView.pause();
                ((SpeedControllActivity) this.payload).playButton.setImageResource(R.drawable.ic_play_vid);
                ((SpeedControllActivity) this.payload).playButton.setVisibility(View.VISIBLE);
                sliderMode = RangeSlider.mode;

                if (handleType == 0) {
                    // For example, progress 12 seeks to 12000 ms and puts the seek bar at 12.
                    int position = progress * 1000;
                    ((SpeedControllActivity) this.payload).videoView.seekTo(position);
                    ((SpeedControllActivity) this.payload).currentPositionMs = position;
                    ((SpeedControllActivity) this.payload).seekBar.setProgress(progress);
                } else if (handleType == 1) {
                    // The end value both seeks the video and becomes the stored total duration;
                    // for example, id 30 gives 30000 ms.
                    int videoTime = id * 1000;
                    ((SpeedControllActivity) this.payload).videoView.seekTo(videoTime);
                    ((SpeedControllActivity) this.payload).totalDurationMs = videoTime;
                    ((SpeedControllActivity) this.payload).seekBar.setProgress(id);
                }
                ((SpeedControllActivity) this.payload).updateTimeLabels();
                break;

            // VideoCompress only swaps the play icon without pausing, and handleType 1 stores the
            // duration without seeking.
            default:
                ((VideoCompress) this.payload).playButton.setImageResource(R.drawable.ic_play_vid);
                sliderMode = RangeSlider.mode;
                if (handleType == 0) {
                    int position2 = progress*1000;
                    ((VideoCompress) this.payload).videoView.seekTo(position2);
                    ((VideoCompress) this.payload).currentPositionMs = position2;
                    ((VideoCompress) this.payload).updateProgress(progress);
                } else if (handleType == 1) {
                    ((VideoCompress) this.payload).durationMs = id*1000;
                    ((VideoCompress) this.payload).updateProgress(id);
                }
                ((VideoCompress) this.payload).updateTimeLabels();
                break;
        }
    }

    public void onRestart() {
    }

    public void onPause() {
    }

    /**
     * Answers from the capabilities alone; mimeType is not consulted.
     */
    public boolean isFeatureSupported(String name, String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        return capabilities.isFeatureSupported(name);
    }

    /**
     * Reports readiness unconditionally.
     */
    public boolean isReady() {
        return true;
    }

    /**
     * Stores value at index code and then increments code. Requires payload to hold a long array,
     * as the type-3 constructor sets up.
     */
    public void append(long value) {
        int i = this.code;
        long[] array = (long[]) this.payload;
        // A full array is doubled before the write: the 33rd value grows it from 32 to 64 slots.
        // Without this, writing at index code would throw.
        if (i == array.length) {
            this.payload = Arrays.copyOf(array, i * 2);
        }
        // Read again from payload because the array may have just been replaced.
        final long[] values = (long[]) this.payload;
        final int index = this.code++;
        values[index] = value;
    }

    /**
     * Handles a finished Play services task, chosen by code. Code 4 runs after a first task and
     * starts signOut, code 3 handles that sign-out's result, and any other code is a single-step
     * logout from the edit-user screen.
     */
    @Override
    public void onComplete(Task task) {
        String message;
        switch (this.code) {
            case 3:
                if (task.isSuccessful()) {
                    // Here the payload is the code-4 Dispatcher, so the listener is reached
                    // through that Dispatcher's own payload.
                    DeleteAccountClickListener listener = (DeleteAccountClickListener) ((Dispatcher) this.payload).payload;

                    UserPrefs userPrefs = new UserPrefs(listener.activity);
                    // Clears the user id in memory and the stored id, name and Gmail values in
                    // preferences. Then it shows the toast, opens HomeActivity and finishes the
                    // current activity.
                    AppConfig.userId = "";
                    userPrefs.putString(AppConfig.userIdKey, AppConfig.userId);
                    userPrefs.putString(AppConfig.userNameKey, "");
                    userPrefs.putString(AppConfig.userGmailKey, "");

                    Toast.makeText(listener.activity, listener.activity.getResources().getString(R.string.logged_out), 0).show();
                    Intent intent = new Intent(listener.activity, HomeActivity.class);
                    listener.activity.startActivity(intent);
                    listener.activity.finish();
                } else {
                    message = ((DeleteAccountClickListener) ((Dispatcher) this.payload).payload).activity.getResources().getString(R.string.failed_to_logged_out);
                    Toast.makeText(((DeleteAccountClickListener) ((Dispatcher) this.payload).payload).activity, message, 0).show();
                }
                break;
            // A failed first task ends the chain with no message. On success, the sign-out is
            // chained to a new code-3 Dispatcher wrapping this one, with the listener bound to the
            // activity.
            case 4:
                if (task.isSuccessful()) {
                    DeleteAccountClickListener listener2 = (DeleteAccountClickListener) this.payload;
                    Task task2 = listener2.activity.signInClient.signOut();
                    Dispatcher dispatcher = new Dispatcher(3, this);
                    task2.addOnCompleteListener(listener2.activity, dispatcher);
                }
                break;

            // Same logout steps as case 3, reached directly through EditUserClickListener.
            default:
                if (task.isSuccessful()) {
                    EditUserClickListener callback = (EditUserClickListener) this.payload;
                    UserPrefs userPrefs = new UserPrefs(callback.activity);
                    AppConfig.userId = "";
                    userPrefs.putString(AppConfig.userIdKey, AppConfig.userId);
                    userPrefs.putString(AppConfig.userNameKey, "");
                    userPrefs.putString(AppConfig.userGmailKey, "");

                    Toast.makeText(callback.activity, callback.activity.getResources().getString(R.string.logged_out), 0).show();
                    callback.activity.startActivity(new Intent(callback.activity, HomeActivity.class));
                    callback.activity.finish();
                } else {
                    message=((EditUserClickListener) this.payload).activity.getResources().getString(R.string.failed_to_logged_out);
                    Toast.makeText(((EditUserClickListener) this.payload).activity,message,0).show();
                }
                break;
        }
    }

    /**
     * Returns the value that append stored at n. Only indices below code are valid, even though
     * the array may have spare slots beyond it.
     */
    public long getSample(final int n) {
        if (n >= 0 && n < this.code) {
            return ((long[]) this.payload)[n];
        }
        throw new IndexOutOfBoundsException("Invalid index " + n + ", size is " + this.code);
    }

    /**
     * Playlist tap: code 0 opens the tapped playlist from the search screen, and any other code
     * plays the tapped video from inside a playlist.
     */
    @Override
    public void OnMyClick1(int position, Object data) {
        switch (this.code) {
            case 0:
                PlaylistModel item = (PlaylistModel) data;
                SerchPlaylistActivity activity = (SerchPlaylistActivity) this.payload;
                // Keeps the playlist name in a shared static, then opens the playlist screen with
                // its paths under "all".
                com.video.player.ads.application.AdsUtils.selectedPlaylist = item.name;
                activity.startActivity(new Intent(activity, PlayListVideoList.class).putExtra("all", item.paths));
                break;

            default:

                ((PlayListVideoList) this.payload).selectedPosition = 0;
                // Finds where the tapped path sits in selectedPaths. If it appears more than once
                // the last match wins; if it is absent the index stays 0.
                String path = (String) ((PlayListVideoList) this.payload).paths.get(position);

                for (int i = 0; i < ((PlayListVideoList) this.payload).selectedPaths.size(); i++) {
                    if ((((PlayListVideoList) this.payload).selectedPaths.get(i)).equals(path)) {
                        ((PlayListVideoList) this.payload).selectedPosition = i;
                    }
                }

                // Any running floating-player or notification service is stopped before the player
                // starts.
                if (VideoUtils.isServiceRunning(((PlayListVideoList) this.payload), FloatingVideoView.class)) {
                    ((PlayListVideoList) this.payload).stopService(new Intent(((PlayListVideoList) this.payload), FloatingVideoView.class));
                }
                if (VideoUtils.isServiceRunning(((PlayListVideoList) this.payload), NotificationService.class)) {
                    ((PlayListVideoList) this.payload).stopService(new Intent(((PlayListVideoList) this.payload), NotificationService.class));
                }

                ((PlayListVideoList) this.payload).layoutPrefs.markNextVideoPresent();
                Intent intent = new Intent(((PlayListVideoList) this.payload), MainActivity_Player.class);
                // The player gets the path at the found index, the list size and that index. "all"
                // carries a fixed marker string rather than the list.
                intent.putExtra("path", String.valueOf(((PlayListVideoList) this.payload).selectedPaths.get(((PlayListVideoList) this.payload).selectedPosition)));
                intent.putExtra("count", ((PlayListVideoList) this.payload).selectedPaths.size());
                intent.putExtra("position", ((PlayListVideoList) this.payload).selectedPosition);
                intent.putExtra("all", "jsonCars");
                // The shared CreationCache list is emptied and refilled with this playlist's video
                // data before the player starts, replacing whatever was there.
                CreationCache cache = CreationCache.getInstance();
                ArrayList arrayList = ((PlayListVideoList) this.payload).videoDataList;
                cache.getClass();
                CreationCache.items.clear();
                CreationCache.items.addAll(arrayList);
                ((PlayListVideoList) this.payload).startActivity(intent);
                break;

        }
    }

    /**
     * Menu request for a playlist row: the row is stored as the activity's selected playlist
     * before the popup opens, and the activity handles the menu item clicks.
     */
    @Override
    public void OnMyClick2(int position, Object data, View view) {
        ((SerchPlaylistActivity) this.payload).selectedPlaylist = (PlaylistModel) data;
        PopupMenu popupMenu = new PopupMenu((SerchPlaylistActivity) this.payload,view);
        popupMenu.setOnMenuItemClickListener((SerchPlaylistActivity) this.payload);
        popupMenu.inflate(2131623937);
        popupMenu.show();
    }

    /**
     * Same pattern for a video row: its path is stored as playlistPath before the video menu
     * opens, with the activity as click handler.
     */
    @Override
    public void OnMyClick3(int position, Object data, View view) {
        ((PlayListVideoList) this.payload).playlistPath = (String) data;
        PopupMenu popupMenu = new PopupMenu(((PlayListVideoList) this.payload).activity, view);
        popupMenu.setOnMenuItemClickListener((PlayListVideoList) this.payload);
        popupMenu.inflate(R.menu.video_menu2);
        popupMenu.show();
    }

    /**
     * Shows one of two messages for a report switch: the report text when z is true, the normal
     * text otherwise. Code 19 and any other code behave the same.
     */
    public void onSwitch(boolean z) {
        switch (this.code) {
            case 19:
                String videoRemove;
                if (z) {
                    videoRemove = ((ReportClickListener) this.payload).activity.getResources().getString(R.string.report_msg);
                } else {
                    videoRemove = ((ReportClickListener) this.payload).activity.getResources().getString(R.string.normal_msg);
                }
                Toast.makeText(((ReportClickListener) this.payload).activity, videoRemove, Toast.LENGTH_SHORT).show();
                break;
            default:
                String videoReason;
                if (z) {
                    videoReason = ((ReportClickListener) this.payload).activity.getResources().getString(R.string.report_msg);
                } else {
                    videoReason = ((ReportClickListener) this.payload).activity.getResources().getString(R.string.normal_msg);
                }
                Toast.makeText(((ReportClickListener) this.payload).activity, videoReason, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Updates the story view for a player state. 3 hides the placeholder image and spinner, 1 and
     * 2 show the spinner, 4 may advance the pager, and other values hide the spinner.
     */
    public void onPageChange(int state) {
        switch (state) {
            case 3:
                ((StoryPlayerFragment) this.payload).backgroundImage.setVisibility(View.GONE);
                ((StoryPlayerFragment) this.payload).progressBar.setVisibility(View.GONE);
                break;
            case 2:
            case 1:
                ((StoryPlayerFragment) this.payload).progressBar.setVisibility(View.VISIBLE);
                break;
            case 4:
                // move on to the next page unless it is the last one
                if (!AppConfig.isLoading) {
                    int currentIndex = ((StoryPlayerFragment) this.payload).activity.viewPager.getCurrentItem();
                    // With five followed entries, index 3 advances to 4 with animation, while
                    // index 4 stays put. Nothing moves while AppConfig.isLoading is set.
                    if (currentIndex < AppConfig.followingList.size() - 1) {
                        ViewPager2 viewPager = ((StoryPlayerFragment) this.payload).activity.viewPager;
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                        break;
                    }
                }
                break;

            default:
                ((StoryPlayerFragment) this.payload).progressBar.setVisibility(View.GONE);
                break;
        }
        // Runs after every branch, including those that break early, so a paused fragment has
        // playWhenReady cleared whatever the state.
        if (((StoryPlayerFragment) this.payload).paused) {
            ((StoryPlayerFragment) this.payload).player.setPlayWhenReady(false);
        }
    }

    public void onDone() {
    }

    // Reads a variable-length integer; the position of the first set bit gives the number of extra bytes
    public long readVarint(ExtractorInput input) throws IOException {
        // Uses the 8-byte buffer from the type-1 constructor; each read overwrites its front
        // bytes.
        final ParsableByteArray buffer = (ParsableByteArray) this.payload;
        final byte[] data = buffer.getData();
        int i = 0;
        // End of input is not allowed, so a stream that ends mid-value raises an exception instead
        // of returning false.
        input.readFully(data, 0, 1, false);
        final int firstByte = (data[0]) & 0xFF;
        // A zero lead byte has no marker bit, so no length can be read. Long.MIN_VALUE is returned
        // and code is not advanced.
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int length;
        // Counts leading zero bits to find the marker: lead byte 0x41 (binary 01000001) stops at
        // mask 64 with length 1.
        for (length = 0; (firstByte & mask) == 0x0; mask >>= 1, ++length) {
        }
        // Clears the marker bit, leaving only the value bits of the lead byte: 0x41 becomes 1.
        final int firstValue = firstByte & ~mask;
        input.readFully(data, 1, length, false);
        int index = 1;
        int value = firstValue;
        // Appends each extra byte big-endian: with 1 left from the lead byte and a next byte of
        // 0x02, value becomes 256 + 2 = 258.
        while (i < length) {
            value = (value << 8) + ((data[index]) & 0xFF);
            ++index;
            ++i;
        }
        // Adds the bytes consumed, 2 in that example, to the running total in code.
        this.code += length + 1;
        return value;
    }

    /**
     * A playback error hides the story spinner; nothing else changes.
     */
    public void onError(PlaybackException error) {
        ((StoryPlayerFragment) this.payload).progressBar.setVisibility(View.GONE);
    }

    public void onFinish() {
    }

    /**
     * General form used by the callbacks: code picks the branch, and payload is the object that
     * branch casts to.
     */
    public Dispatcher(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }

    /**
     * Leaves code 0 and payload null, which suits the codec lookups: the first query then fetches
     * the regular codec list.
     */
    public Dispatcher() {
    }
}
