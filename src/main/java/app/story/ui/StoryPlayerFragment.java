/*
 * Drives one story page through the fragment lifecycle around a single ExoPlayer. onCreate stores
 * the SliderActivity host. onViewCreated binds the views, fills them from the arguments, attaches
 * a StoryActionListener per button, creates the player and its cache-backed source factory once,
 * and calls loadMedia. loadMedia prepares and loops the source, registers the player in
 * MyApplication.playerList and adds a StoryPlayerEvents listener. onResume rewinds and plays,
 * onPause stops playing without rewinding, and onDestroy stops and releases the player.
 */
package app.story.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fiftyonemoon.emojilibrary.EmojiTextView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.video.player.ads.application.MyApplication;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SliderActivity;

import app.dispatch.Dispatcher;
import model.PostItem;

/**
 * One story page. It plays storyData.videoUrl, shows the story's metadata and wires the action
 * buttons. It needs a SliderActivity host and arguments holding "key_story_data" and
 * "key_story_pos".
 */
public class StoryPlayerFragment extends Fragment {

    public final String tag = "JJJJJJJ_Frag";
    public SliderActivity activity;
    public ExoPlayer player;
    public PlayerView playerView;

    public ImageView backgroundImage, likeButton, shareButton, downloadButton, saveButton, moreButton;
    public ProgressBar progressBar;
    /**
     * Set to false by onCreate, onViewCreated and onResume, and to true by onPause and onDestroy.
     */
    public boolean paused = false;
    public CacheDataSource.Factory dataSourceFactory;
    public PostItem storyData;
    public ImageFilterView userAvatar;
    public EmojiTextView captionText;
    /**
     * Key under which loadMedia stores the player in MyApplication.playerList.
     */
    public int storyPosition = 0;
    public TextView titleText, subtitleText, countText;
    /**
     * SystemClock.elapsedRealtime timestamp, written by StoryActionListener's menu action for its
     * 800 ms debounce.
     */
    public long lastClickTime = 0;

    public String currentUrl = "";
    /**
     * One Dispatcher per fragment; every loadMedia call wraps this same instance in a new
     * StoryPlayerEvents.
     */
    public final Dispatcher playerListener = new Dispatcher(23, this);
    /**
     * Copy of storyData.videoUrl, kept so that onResume can load media when no player exists.
     */
    public String mediaUrl;

    public StoryPlayerFragment() {
    }

    /**
     * Replaces the player's media source with one built for url; playback starts in onResume, when
     * the page is shown. Requires player and dataSourceFactory, which are both set in onViewCreated.
     */
    public void loadMedia(String url) {
        player.setMediaSource(new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(url)));
        player.prepare();

        // storyPosition must already be read from the arguments; onViewCreated reads it before
        // calling loadMedia.
        MyApplication.playerList.put(storyPosition, player);
        // Overrides the REPEAT_MODE_OFF set when the player was built, so a loaded story loops.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.addListener(new StoryPlayerEvents(playerListener));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        paused = false;
        activity = ((SliderActivity) getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.story_player_layout, container, false);
        return rootView;
    }

    /**
     * Tears down the player: stops playback and releases it. Relies on player having been created
     * in onViewCreated.
     */
    @Override
    public void onDestroy() {
        paused = true;
        player.setPlayWhenReady(false);
        player.stop();
        player.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        paused = true;
        // This only pauses and keeps the position, but onResume seeks back to the default
        // position, so a revisited story restarts.
        player.setPlayWhenReady(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        final SliderActivity activity2 = this.activity;
        // Hides the host's loading bar on every resume, once a host is known.
        if (activity2 != null) {
            activity2.loadingBar.setVisibility(View.GONE);
        }
        paused = false;
        if (player == null) {
            String str = mediaUrl;
            if (str != null) {
                loadMedia(str);
            }
        } else {
            // back to the start of the story
            player.seekToDefaultPosition();
            player.setPlayWhenReady(true);
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        paused = false;

        playerView = view.findViewById(R.id.videoview);

        progressBar = view.findViewById(R.id.video_progress_bar);
        userAvatar = view.findViewById(R.id.userpic);
        captionText = view.findViewById(R.id.exo_caption);
        backgroundImage = view.findViewById(R.id.outtake_ori);

        likeButton = view.findViewById(R.id.like_story);
        shareButton = view.findViewById(R.id.share_story);
        downloadButton = view.findViewById(R.id.download_story);
        saveButton = view.findViewById(R.id.save_story);
        moreButton = view.findViewById(R.id.more_story);


        progressBar = view.findViewById(R.id.video_progress_bar);
        titleText = view.findViewById(R.id.username_disp);
        subtitleText = view.findViewById(R.id.postdate);
        countText = view.findViewById(R.id.and_others_like);


        Bundle bundle = getArguments();
        storyData = bundle.getParcelable("key_story_data");
        // The arguments must be set: a missing key yields null storyData or position 0.
        storyPosition = bundle.getInt("key_story_pos");

        // thumbnail(0.2f) first shows a copy loaded at 20% of the target size while the full image
        // loads; the avatar also shows system_account until its image arrives.
        Glide.with(activity).load(storyData.thumbnailUrl).thumbnail(0.2f).into(backgroundImage);
        ((RequestBuilder) Glide.with(activity).load(storyData.avatarUrl).thumbnail(0.2f).placeholder(R.drawable.system_account)).into(userAvatar);

        // Below API level 24, the caption view keeps whatever text the layout gives it.
        if (Build.VERSION.SDK_INT >= 24) {
            captionText.setText(storyData.caption);
        }
        titleText.setText(storyData.username);
        countText.setText(storyData.likeCount);

        subtitleText.setText(storyData.subtitle);


        //onClick Listeners
        userAvatar.setOnClickListener(new StoryActionListener(this, 0));

        likeButton.setOnClickListener(new StoryActionListener(this, 1));

        downloadButton.setOnClickListener(new StoryActionListener(this, 2));

        shareButton.setOnClickListener(new StoryActionListener(this, 3));

        saveButton.setOnClickListener(new StoryActionListener(this, 4));

        // The button numbers match StoryActionListener's branches; 5 reaches its final else, the
        // debounced popup menu.
        moreButton.setOnClickListener(new StoryActionListener(this, 5));


        // The player is built only when none exists, so recreating the view on the same fragment
        // instance reuses both the player and the factory.
        if (player == null) {
            this.player = new ExoPlayer.Builder(activity).build();
            player.setRepeatMode(Player.REPEAT_MODE_OFF);


            // dataSourceFactory is created only together with the player, and loadMedia depends on
            // both. Media is read through MyApplication's cache and fetched over HTTP on a miss.
            this.dataSourceFactory = new CacheDataSource.Factory().setCache(MyApplication.simpleCache)
                    .setUpstreamDataSourceFactory(new DefaultHttpDataSource.Factory());
        }


        // Attached on every view creation, so a new PlayerView gets the existing player.
        playerView.setPlayer(player);

        String downloadUrl = storyData.videoUrl;
        mediaUrl = downloadUrl;
        // A null videoUrl leaves the player with no media source; onResume then still seeks and
        // sets playWhenReady on it.
        if (downloadUrl != null) {
            loadMedia(downloadUrl);
        }


    }


}
