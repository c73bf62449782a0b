package com.video.player.photovideomaker;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.video.player.R;
import com.video.player.main.BaseActivity;

import locale.LanguageHelper;
import app.player.listeners.ShareClickListener;
import app.review.MultiCallbackHandler;
import app.state.VideoUtils;

import java.io.File;

public class ShareActivity extends BaseActivity {
    /**
     * Created in onCreate and read in onResume; the lifecycle runs onCreate first, so it is set by
     * then.
     */
    public MultiCallbackHandler languagePrefs;
    public LinearLayout fifthOptionLayout;
    public LinearLayout firstOptionLayout;
    public LinearLayout fourthOptionLayout;
    public LinearLayout secondOptionLayout;
    public ImageView thumbnail;
    public LinearLayout thirdOptionLayout;
    public TextView titleView;
    /**
     * Set once in onCreate and read by both share methods to build the File they send.
     */
    public String videoPath;

    @Override
    public final void onCreate(Bundle bundle) {
        // Runs before super.onCreate and setContentView, so whatever it sets on this context is in
        // place when the layout is inflated.
        LanguageHelper.onAttach(this, getSharedPreferences("language_change", 0).getString("check_language", ""));
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_share);
        languagePrefs = new MultiCallbackHandler(this);
        thumbnail = (ImageView) findViewById(R.id.iv_preview_thumb);
        findViewById(R.id.mToolbar_back).setOnClickListener(new ShareClickListener(this, 0));
        findViewById(R.id.iv_pve_share).setOnClickListener(new ShareClickListener(this, 1));
        videoPath = getIntent().getStringExtra("videopath");
        getIntent().getStringExtra("rate");
        // Shared static path for other screens; both share methods read videoPath instead.
        VideoUtils.cachedPath = videoPath;
        this.titleView = (TextView) findViewById(R.id.video_title_);
        this.titleView.setText(videoPath);
        // Selecting the view lets marquee scrolling run if the layout enables it, which a long
        // file path needs to be fully readable.
        this.titleView.setSelected(true);
        // Glide loads a frame from the local video path into the preview image without blocking
        // this method.
        Glide.with(this).load(videoPath).into(thumbnail);
        this.firstOptionLayout = (LinearLayout) findViewById(R.id.action_share_);
        this.secondOptionLayout = (LinearLayout) findViewById(R.id.action_share_video_editor);
        this.thirdOptionLayout = (LinearLayout) findViewById(R.id.action_share_more);
        this.fourthOptionLayout = (LinearLayout) findViewById(R.id.action_share_crop);
        this.fifthOptionLayout = (LinearLayout) findViewById(R.id.action_share_compress);
        // Indices 2 to 7 tell ShareClickListener which control was tapped; 0 and 1 were given
        // above to the back button and the share icon.
        thumbnail.setOnClickListener(new ShareClickListener(this, 2));
        firstOptionLayout.setOnClickListener(new ShareClickListener(this, 3));
        thirdOptionLayout.setOnClickListener(new ShareClickListener(this, 4));
        secondOptionLayout.setOnClickListener(new ShareClickListener(this, 5));
        fourthOptionLayout.setOnClickListener(new ShareClickListener(this, 6));
        fifthOptionLayout.setOnClickListener(new ShareClickListener(this, 7));
    }

    @Override
    public final void onResume() {
        super.onResume();
        Integer themeId;
        try {
            // Any exception here, from the lookup or from the Integer cast, sends control to the
            // fallback below.
            themeId = (Integer) LanguageHelper.themeID.get(languagePrefs.getTheme());
        } catch (Exception e) {
            // Rebuild the theme table and fall back to the first theme
            LanguageHelper.setMultiTheme();
            LanguageHelper.setMultiTheme1();
            themeId = (Integer) LanguageHelper.themeID.get(0);
        }
        // Applied on every resume rather than once, so a theme chosen on another screen shows when
        // the user comes back.
        VideoUtils.applyWindowStyle(this, themeId);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shares the file at videoPath with any app that accepts video; does nothing if
     * the file is missing.
     */
    public final void shareVideo() {
        // The message travels as EXTRA_TEXT alongside the video stream, so targets that accept
        // both receive text and file together.
        String str = "Hey, Check it out HD Video Player with video editor tools.\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
        File file = new File(videoPath);
        if (file.exists()) {
            Uri fromFile;
            // Above SDK 21 the file is exposed through FileProvider with authority package name
            // plus ".fileprovider" (for a package com.example.app,
            // "com.example.app.fileprovider"), which has to match a provider declared in the
            // manifest; at 21 and below a plain file Uri is sent.
            if (Build.VERSION.SDK_INT > 21) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(getPackageName());
                stringBuilder.append(".fileprovider");
                fromFile = FileProvider.getUriForFile(getApplicationContext(), stringBuilder.toString(), file);
            } else {
                fromFile = Uri.fromFile(file);
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", str);
            intent.putExtra("android.intent.extra.STREAM", fromFile);
            intent.setType("video/*");
            try {
                // startActivity throws ActivityNotFoundException when no app handles the intent;
                // that case shows the not-installed toast (duration 0 is LENGTH_SHORT).
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, getResources().getString(R.string.msg_not_installed), 0).show();
            }
        }
    }

    /**
     * Follows the same steps as shareVideo, but setPackage restricts the intent to the app named
     * by str. If that app is absent, startActivity throws and the not-installed toast appears. A
     * missing file again leads to no action at all.
     */
    public final void shareVideoToPackage(String str) {
        String str2 = "Hey, Check it out HD Video Player with video editor tools.\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
        File file = new File(videoPath);
        if (file.exists()) {
            Uri fromFile;
            if (Build.VERSION.SDK_INT > 21) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(getPackageName());
                stringBuilder.append(".fileprovider");
                fromFile = FileProvider.getUriForFile(getApplicationContext(), stringBuilder.toString(), file);
            } else {
                fromFile = Uri.fromFile(file);
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.setPackage(str);
            intent.putExtra("android.intent.extra.TEXT", str2);
            intent.putExtra("android.intent.extra.STREAM", fromFile);
            intent.setType("video/*");
            try {
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, getResources().getString(R.string.msg_not_installed), 0).show();
            }
        }
    }
}
