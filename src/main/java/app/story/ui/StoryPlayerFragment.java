package app.story.ui;

import O0.h_2;

import R0.t_2;

import T0.u_2;

import Y.C_2;
import Y.N_2;
import Y.g_2;
import Y.k_2;
import Y.q_2;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Surface;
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
import com.google.android.exoplayer2.ui.PlayerView;
import com.video.player.ads.application.MyApplication;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SliderActivity;

import e0.i_2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;

import app.dispatch.Dispatcher;
import app.story.data.PostItem;
import w0.m_2;
import w0.n_2;
import w0.v_2;

/**
 * One story page. It plays storyData.downloadUrl, shows the story's metadata and wires the action
 * buttons. It needs a SliderActivity host and arguments holding "key_story_data" and
 * "key_story_pos".
 */
public class StoryPlayerFragment extends Fragment {

    public final String tag = "JJJJJJJ_Frag";
    public SliderActivity activity;
    public N_2 player;
    public PlayerView playerView;

    public ImageView backgroundImage, likeButton, shareButton, downloadButton, saveButton, moreButton;
    public ProgressBar progressBar;
    public boolean paused = false;
    public S0.f_2 dataSourceFactory;
    public PostItem storyData;
    public ImageFilterView userAvatar;
    public EmojiTextView captionText;
    public int storyPosition = 0;
    public TextView titleText, subtitleText, countText;
    public long lastClickTime = 0;

    public String currentUrl = "";
    public final Dispatcher playerListener = new Dispatcher(23, this);
    public String mediaUrl;

    public StoryPlayerFragment() {
    }

    /**
     * Replaces the player's media source with one built for url and starts playback. Requires
     * player and dataSourceFactory, which are both set in onViewCreated.
     */
    public void loadMedia(String url) {
        Uri videoUriObj = Uri.parse(url);
        S0.f_2 dataSourceFactory2 = this.dataSourceFactory;
        i_2 extractorsFactory = new i_2();
        c0.e_2 error = new c0.e_2(-1);
        w0.a_2 videoSource = new v_2(videoUriObj, dataSourceFactory2, extractorsFactory, error, 1048576);

        N_2 player2 = player;
        player2.H();
        w0.a_2 mediaSource = player2.w;
        Z.c_2 allocator2 = player2.m;
        // Any previous source is detached from player2.m before the new source takes its place.
        if (mediaSource != null) {
            mediaSource.h(allocator2);
            allocator2.G();
        }

        player2.w = videoSource;

        Handler handler = player2.d;
        n_2 dispatcher = videoSource.l;
        dispatcher.getClass();
        com.bumptech.glide.e_2.e(handler != null && allocator2 != null);

        m_2 handle = new m_2(handler, allocator2);
        dispatcher.c.add(handle);

        boolean playWhenReady = player2.h();
        a0.f_2 audioFocusManager = player2.n;

        int state = playWhenReady ? 1 : -1;
        if (playWhenReady) {
            if (audioFocusManager.d != 0) {
                audioFocusManager.a();
            }
            state = 1;
        } else {
            audioFocusManager.getClass();
        }

        player2.G(state, player2.h());

        q_2 internal = player2.c_3;
        internal.getClass();
        C_2 newPlaybackInfo = internal.A(2, true, true);

        internal.p = true;
        internal.o++;
        Handler h = (Handler) internal.f.q.l;
        h.obtainMessage(0, 1, 1, videoSource).sendToTarget();

        internal.G(newPlaybackInfo, false, 4, 1, false);

        // The player is stored in the shared MyApplication.playerList under this page's
        // storyPosition.
        MyApplication.playerList.put(storyPosition, player);
        // Repeat mode 1 replaces the 0 set when the player is created, so it applies to every
        // loaded story.
        player.setRepeatMode(1);
        player.a(true);
        player.m(playerListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        paused = false;
        // The host must be a SliderActivity, or this cast throws ClassCastException.
        activity = ((SliderActivity) getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.story_player_layout, container, false);
        return rootView;
    }

    /**
     * Tears down the player: playback, pending messages, the surface, the media source and the
     * bandwidth-meter registration. Relies on player having been created in onViewCreated.
     */
    @Override
    public void onDestroy() {
        paused = true;
        player.a(false);
        player.F(true);
        N_2 exoPlayerImpl = player;
        exoPlayerImpl.H();
        a0.f_2 audioFocusManager = exoPlayerImpl.n;
        audioFocusManager.a();
        q_2 exoPlayerImplInternal = exoPlayerImpl.c_3;
        exoPlayerImplInternal.getClass();
        Integer.toHexString(System.identityHashCode(exoPlayerImplInternal));
        int i = u_2.a;
        HashSet registeredModules = Y.v_2.a;
        synchronized (Y.v_2.class) {
        }
        exoPlayerImplInternal.f.q();
        Handler handler = exoPlayerImplInternal.e;
        // Clears every message still queued on this handler, so none of them runs after teardown.
        handler.removeCallbacksAndMessages(null);
        boolean resetPosition = false;
        boolean resetState = false;
        exoPlayerImplInternal.s = exoPlayerImplInternal.A(1, resetPosition, resetState);
        exoPlayerImpl.A();
        Surface surface = exoPlayerImpl.o;
        if (surface != null) {
            if (exoPlayerImpl.p) {
                surface.release();
            }
            exoPlayerImpl.o = null;
        }
        w0.a_2 mediaSource = exoPlayerImpl.w;
        if (mediaSource != null) {
            mediaSource.h(exoPlayerImpl.m);
            exoPlayerImpl.w = null;
        }
        R0.e_2 bandwidthMeter = exoPlayerImpl.l;
        Z.c_2 defaultAllocator = exoPlayerImpl.m;
        R0.q_2 defaultBandwidthMeter = (R0.q_2) bandwidthMeter;
        defaultBandwidthMeter.c.E(defaultAllocator);
        exoPlayerImpl.x = Collections.emptyList();
        super.onDestroy();
    }

    /**
     * Only pauses. The player is kept so onResume can continue with it.
     */
    @Override
    public void onPause() {
        paused = true;
        player.a(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        final SliderActivity activity2 = this.activity;
        if (activity2 != null) {
            activity2.t.setVisibility(View.GONE);
        }
        paused = false;
        N_2 exoPlayerImpl = player;
        if (exoPlayerImpl == null) {
            String str = mediaUrl;
            if (str != null) {
                loadMedia(str);
            }
        } else {
            exoPlayerImpl.g(exoPlayerImpl.t(), -9223372036854775807L);
            exoPlayerImpl.a(true);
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


        // storyPosition is the key this page's player is stored under in playerList.
        Bundle bundle = getArguments();
        storyData = bundle.getParcelable("key_story_data");
        storyPosition = bundle.getInt("key_story_pos");

        Glide.with(activity).load(storyData.thumbnailUrl).G(0.2f).into(backgroundImage);
        ((RequestBuilder) Glide.with(activity).load(storyData.avatarUrl).G(0.2f).i(R.drawable.system_account)).into(userAvatar);

        // Below API 24 the caption is not set, and the view keeps its layout text.
        if (Build.VERSION.SDK_INT >= 24) {
            captionText.setText(storyData.caption);
        }
        titleText.setText(storyData.username);
        countText.setText(storyData.countText);

        subtitleText.setText(storyData.subtitle);


        //onClick Listeners
        userAvatar.setOnClickListener(new StoryActionListener(this, 0));

        // Each code here must match a branch in StoryActionListener.onClick.
        likeButton.setOnClickListener(new StoryActionListener(this, 1));

        downloadButton.setOnClickListener(new StoryActionListener(this, 2));

        shareButton.setOnClickListener(new StoryActionListener(this, 3));

        saveButton.setOnClickListener(new StoryActionListener(this, 4));

        moreButton.setOnClickListener(new StoryActionListener(this, 5));


        // The player field outlives the view, so a recreated view reuses the existing player and
        // data source factory.
        if (player == null) {
            SliderActivity activity2 = this.activity;
            h_2 trackSelector = new h_2();
            Y.i_2 renderersFactory = new Y.i_2(activity2);
            g_2 loadControl = new g_2();
            com.bumptech.glide.manager.b_2 analyticsCollector = new com.bumptech.glide.manager.b_2(11);

            R0.q_2 globalBandwidthMeter;

            // The shared bandwidth meter is created once, seeded by the network (or locale) country
            synchronized (k_2.class) {
                // Only the first caller builds k_2.a, and every later fragment reuses it. The
                // country found at that moment applies for the rest of the process.
                if (k_2.a == null) {
                    Context applicationContext = activity2 == null ? null : activity2.getApplicationContext();
                    String countryCode = null;
                    if (activity2 != null) {
                        TelephonyManager telephonyManager = (TelephonyManager) activity2.getSystemService(Context.TELEPHONY_SERVICE);
                        if (telephonyManager != null) {
                            String networkCountryIso = telephonyManager.getNetworkCountryIso();
                            if (!TextUtils.isEmpty(networkCountryIso)) {
                                // Upper-casing with Locale.US keeps the lookup key independent of
                                // the device language.
                                countryCode = networkCountryIso.toUpperCase(Locale.US);
                            }
                        }
                    }
                    if (countryCode == null) {
                        String normalizedCountry = Locale.getDefault().getCountry();
                        if (normalizedCountry != null) {
                            countryCode = normalizedCountry.toUpperCase(Locale.US);
                        }
                    }

                    int[] countryArray = (int[]) R0.q_2.n.get(countryCode);
                    // An unknown country falls back to index 2 in all four tables.
                    if (countryArray == null) {
                        countryArray = new int[]{2, 2, 2, 2};
                    }
                    SparseArray sparseArray = new SparseArray(6);
                    sparseArray.append(0, 1000000L);
                    sparseArray.append(2, R0.q_2.o[countryArray[0]]);
                    sparseArray.append(3, R0.q_2.p[countryArray[1]]);
                    sparseArray.append(4, R0.q_2.q[countryArray[2]]);
                    sparseArray.append(5, R0.q_2.r[countryArray[3]]);
                    // Key 7 uses the same table and index as key 2.
                    sparseArray.append(7, R0.q_2.o[countryArray[0]]);

                    B0.c_2 clock = T0.b_2.e;
                    k_2.a = new R0.q_2(applicationContext, sparseArray, 2000, clock);
                }
                globalBandwidthMeter = k_2.a;
            }

            // Uses the calling thread's looper, or the main looper if that thread has none.
            this.player = new N_2(activity2, renderersFactory, trackSelector, loadControl, globalBandwidthMeter, analyticsCollector, Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
            player.setRepeatMode(0);


            // dataSourceFactory is created only together with the player, and loadMedia depends on
            // both.
            this.dataSourceFactory = new S0.f_2(MyApplication.simpleCache, new t_2(u_2.r(requireContext())));
        }


        N_2 exoPlayer = player;
        playerView.setPlayer(exoPlayer);

        String downloadUrl = storyData.downloadUrl;
        // Kept for onResume. A null downloadUrl means nothing is loaded.
        mediaUrl = downloadUrl;
        if (downloadUrl != null) {
            loadMedia(downloadUrl);
        }


    }


}
