/*
 * Shows a finished video's path and preview and offers ways to share it. The path arrives in the
 * "videopath" extra and is copied into the static ActivityUtils.currentVideoPath, and both share
 * methods read it from there rather than from the path field. Three buttons first check that a
 * fixed target app is installed and then call shareVideoTo with that package. The two generic
 * buttons call shareVideo, which leaves the choice of receiver to the system. Tapping the preview
 * opens VideoPlayPreview with the same path, and onResume reapplies the theme each time the screen
 * comes back.
 */
package test.player.photovideomaker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import strings.TextBuilder;
import base.BaseActivity;
import language.LanguageManager;
import utils.ActivityUtils;
import prefs.ThemePrefs;

import java.io.File;

import test.player.main.HomeActivity;

public class ShareActivity  extends BaseActivity {
    /**
     * Each targeted share button overwrites this with the result of its own install check, and
     * reads it only inside that same click.
     */
    public boolean appInstalled = false;
    public LinearLayout btnfacebook,btnwhatsapp,btninsta,btnmore,btnmore1;
    public String path;
    public TextView path1;
    public ImageView imgplay;
    public ThemePrefs helper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The saved language choice is read, with an empty string when none was saved, and applied
        // before super.onCreate and setContentView, so it is in place before the layout is
        // inflated.
        SharedPreferences languageprefs = getSharedPreferences("language_change", MODE_PRIVATE);
        String check_language = languageprefs.getString("check_language", "");
        LanguageManager.setLanguage(check_language, ShareActivity.this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        helper = new ThemePrefs(ShareActivity.this);
        imgplay = (ImageView) findViewById(R.id.imgplay);
        findViewById(R.id.btnhome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(ShareActivity.this, R.anim.button_pressed));
                openActivity(new Intent(ShareActivity.this, HomeActivity.class));
            }
        });
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(ShareActivity.this, R.anim.button_pressed));
                onBackPressed();
            }
        });
        path = getIntent().getStringExtra("videopath");
        getIntent().getStringExtra("rate");
        // The path goes into shared static state because shareVideoTo and shareVideo build their
        // file from currentVideoPath. VideoPlayPreview overwrites it with its "video_preview"
        // extra, which this screen fills with the same path, so coming back here leaves it
        // unchanged.
        ActivityUtils.currentVideoPath = path;
        path1 = (TextView) findViewById(R.id.path1);
        path1.setText(path);
        path1.setSelected(true);
        com.bumptech.glide.a.b(ShareActivity.this).d(ShareActivity.this).l(path).C(imgplay);

        btnfacebook = (LinearLayout) findViewById(R.id.btnfacebook);
        btnwhatsapp = (LinearLayout) findViewById(R.id.btnwhatsapp);
        btninsta = (LinearLayout) findViewById(R.id.btninsta);
        btnmore = (LinearLayout) findViewById(R.id.btnmore);
        btnmore1 = (LinearLayout) findViewById(R.id.btnmore1);
        imgplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview receives the path under "video_preview", the key VideoPlayPreview
                // copies into currentVideoPath.
                Intent intent = new Intent(ShareActivity.this, VideoPlayPreview.class);
                intent.putExtra("video_preview", path);
                intent.putExtra("aaa", path);
                startActivity(intent);
            }
        });

        btnfacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(ShareActivity.this, R.anim.button_pressed));
                // The install check runs on every click. If the app is installed while this screen
                // is open, the next tap shares. If the app is missing, the tap only shows a toast.
                appInstalled = ActivityUtils.isInstalled(ShareActivity.this, "com.facebook.katana");
                if(appInstalled)
                    shareVideoTo("com.facebook.katana");
                else
                    Toast.makeText(ShareActivity.this, getResources().getString(R.string.application), Toast.LENGTH_SHORT).show();
            }
        });

        btninsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(ShareActivity.this, R.anim.button_pressed));
                appInstalled = ActivityUtils.isInstalled(ShareActivity.this, "com.instagram.android");
                if(appInstalled)
                    shareVideoTo("com.instagram.android");
                else
                    Toast.makeText(ShareActivity.this, getResources().getString(R.string.application), Toast.LENGTH_SHORT).show();
            }
        });

        btnwhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(ShareActivity.this, R.anim.button_pressed));
                appInstalled = ActivityUtils.isInstalled(ShareActivity.this, "com.whatsapp");
                if(appInstalled)
                    shareVideoTo("com.whatsapp");
                else
                    Toast.makeText(ShareActivity.this, getResources().getString(R.string.application), Toast.LENGTH_SHORT).show();
            }
        });

        btnmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(ShareActivity.this, R.anim.button_pressed));
                shareVideo();
            }
        });

        btnmore1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(ShareActivity.this, R.anim.button_pressed));
                shareVideo();
            }
        });
    }

    @Override
    public final void onBackPressed() {
        goBack();
    }

    /**
     * Sends the current video to the single app whose package is s. The text part is the
     * promotional message followed by this app's package name, and the stream is a URI for the
     * file at currentVideoPath. A null path makes the File constructor throw. When the file does
     * not exist, the method returns without any message. When no activity in that package accepts
     * the intent, startActivity throws and the catch shows a toast instead.
     */
    public final void shareVideoTo(String s) {
        String shareText = TextBuilder.create("Hey, Check it out HD Video Player with video editor tools.\nhttps://play.google.com/store/apps/details?id=").append(getPackageName()).toString();
        File file = new File(ActivityUtils.currentVideoPath);
        if(file.exists()) {
            Uri uri;
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
                uri = FileProvider.getUriForFile(getApplicationContext(),getPackageName() + ".provider",file);
            else
                uri = Uri.fromFile(file);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Fixing the package skips the system chooser; the click handlers have already
            // confirmed the package is installed.
            shareIntent.setPackage(s);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("video/*");
            try {
                startActivity(shareIntent);
            } catch (Exception ex) {
                Toast.makeText(ShareActivity.this, getResources().getString(R.string.sharing_app), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Works like shareVideoTo but sets no target package, so the system picks or offers a
     * receiver. The message is built by plain concatenation and gives the same text.
     */
    public final void shareVideo() {
        String shareText = "Hey, Check it out HD Video Player with video editor tools.\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
        File file = new File(ActivityUtils.currentVideoPath);
        if(file.exists()) {
            Uri uri;
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
                uri = FileProvider.getUriForFile(getApplicationContext(),getPackageName() + ".provider",file);
            else
                uri = Uri.fromFile(file);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("video/*");
            try {
                startActivity(shareIntent);
            } catch (Exception ex) {
                Toast.makeText(ShareActivity.this, getResources().getString(R.string.sharing_app), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Integer index;
        // The saved theme index selects an entry of LanguageManager.languages. Any exception, such
        // as an index past the end or a non-Integer entry, resets and reinitialises
        // LanguageManager and falls back to entry 0. For example, a saved index of 7 on a
        // five-entry list throws, and entry 0 is applied.
        try { index = (Integer) LanguageManager.languages.get(helper.getIndex()); } catch (Exception e) { LanguageManager.reset(); LanguageManager.init(); index = (Integer) LanguageManager.languages.get(0); }
        ActivityUtils.applyTheme(this, index);
    }
}
