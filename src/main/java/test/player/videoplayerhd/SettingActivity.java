/*
 * Settings screen that routes five feature buttons through a storage or media permission check
 * before opening the matching screen, and wires language, rate, share, privacy, feedback and back
 * actions directly. onClick records the tapped view id in selectedId, checks the permissions for
 * the running API level and either calls openFeature straight away or requests them with code 123.
 * onRequestPermissionsResult then reuses selectedId to open the same feature once the grant
 * arrives, so the id must survive between the request and its result. Language strings and the
 * saved theme are applied in onCreate and onResume.
 */
package test.player.videoplayerhd;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import eb.AppLinks;
import eb.BaseActivity;

import lb.LanguageManager;
import mb.AdFlags;
import qb.ActivityUtils;
import ub.ThemePrefs;

import test.player.More.FeedBackActivity;
import test.player.language.LanguageActivity;
import test.player.main.HomeActivity;
import test.player.theme.ThemeActivity;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    public ThemePrefs prefs;
    public LinearLayout speedButton;
    public LinearLayout creationButton;
    public LinearLayout themeButton;
    public LinearLayout compressButton;
    public LinearLayout cutterButton;
    /**
     * Carries the tapped button id from onClick to onRequestPermissionsResult while the permission
     * dialog is open.
     */
    public int selectedId;
    /**
     * Checked on API levels below 33, where both must be granted.
     */
    public String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Checked on API 33 and above; only READ_MEDIA_VIDEO is required, and POST_NOTIFICATIONS is
     * requested but never blocks a feature.
     */
    @RequiresApi(api = 33)
    public String[] mediaPermissions = {"android.permission.READ_MEDIA_VIDEO", "android.permission.POST_NOTIFICATIONS"};

    @Override
    public void onClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_pressed));
        this.selectedId = view.getId();
        boolean permissionsGranted = true;
        // checkSelfPermission returns 0 for a granted permission, so any non-zero result outside
        // the exempt one stops the scan with permissionsGranted false.
        if (Build.VERSION.SDK_INT >= 33) {
            String[] permissions = this.mediaPermissions;
            int i = 0;
            int length = permissions.length;
            while (true) {
                if (i >= length) {
                    break;
                } else if (ContextCompat.checkSelfPermission(this, permissions[i]) != 0 && !"android.permission.POST_NOTIFICATIONS".equals(permissions[i])) {
                    permissionsGranted = false;
                    break;
                } else {
                    i++;
                }
            }
        } else {
            String[] permissions2 = this.storagePermissions;
            int i2 = 0;
            int length2 = permissions2.length;
            while (true) {
                if (i2 >= length2) {
                    break;
                } else if (ContextCompat.checkSelfPermission(this, permissions2[i2]) != 0) {
                    permissionsGranted = false;
                    break;
                } else {
                    i2++;
                }
            }
        }
        // When every required permission is granted, the feature opens immediately with no
        // request.
        if (permissionsGranted) {
            openFeature(this.selectedId);
        } else if (Build.VERSION.SDK_INT >= 33) {
            requestPermissions(this.mediaPermissions, 123);
        } else if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(this.storagePermissions, 123);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results for code 123 are handled here; other codes go to the superclass.
        if (requestCode == 123) {
            boolean allGranted = grantResults.length > 0;
            // An empty grantResults array, as when the request is interrupted, counts as not
            // granted.
            int length = grantResults.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                } else if (grantResults[i] != 0 && !"android.permission.POST_NOTIFICATIONS".equals(permissions[i])) {
                    allGranted = false;
                    break;
                } else {
                    i++;
                }
            }
            // On success the feature saved in selectedId opens, so the user needs no second tap.
            if (allGranted) {
                openFeature(this.selectedId);
            } else {
                handlePermissionDenied();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Maps a button id to its target screen: cutter, speed and compress share VideoselectActivity
     * and differ only in the tool name stored in HomeActivity.selectedTool.
     */
    public final void openFeature(int id) {
        Intent intent;
        if (id == R.id.btn_videocutter) {
            intent = new Intent(this, VideoselectActivity.class);
            // The static selectedTool is set before launch, so it holds the last chosen tool when
            // VideoselectActivity starts.
            HomeActivity.selectedTool = "trimmer";
        } else if (id == R.id.btn_speedmotion) {
            intent = new Intent(this, VideoselectActivity.class);
            HomeActivity.selectedTool = "speed";
        } else if (id != R.id.btn_compressvideo) {
            if (id == R.id.btn_creation) {
                intent = new Intent(this, Creationactivty.class);
            } else if (id != R.id.btntheme1) {
                return;
            } else {
                intent = new Intent(this, ThemeActivity.class);
            }
        } else {
            intent = new Intent(this, VideoselectActivity.class);
            HomeActivity.selectedTool = "compress";
        }
        // Every branch that reaches here has set intent, so launchActivity always gets a target.
        launchActivity(intent);
    }

    @Override
    public final void onBackPressed() {
        goBack();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The saved language is applied before super.onCreate and setContentView so the inflated
        // strings follow it.
        LanguageManager.applyLanguage(getSharedPreferences("language_change", MODE_PRIVATE).getString("check_language", ""), this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setupWindow();
        this.prefs = new ThemePrefs(this);
        this.compressButton = findViewById(R.id.btn_compressvideo);
        this.cutterButton = findViewById(R.id.btn_videocutter);
        this.speedButton = findViewById(R.id.btn_speedmotion);
        this.creationButton = findViewById(R.id.btn_creation);
        this.themeButton = findViewById(R.id.btntheme1);
        // These five buttons share this activity as listener, so each goes through the permission
        // check in onClick.
        this.speedButton.setOnClickListener(this);
        this.compressButton.setOnClickListener(this);
        this.cutterButton.setOnClickListener(this);
        this.creationButton.setOnClickListener(this);
        this.themeButton.setOnClickListener(this);
        // Language, back, rate, share, privacy and feedback have their own listeners and open
        // without any permission check.
        findViewById(R.id.btn_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Records that the language screen was opened from settings.
                AdFlags.languageOpenedFrom = 1;
                view.startAnimation(AnimationUtils.loadAnimation(SettingActivity.this, R.anim.button_pressed));
                SettingActivity.this.launchActivity(new Intent(SettingActivity.this, LanguageActivity.class));
            }
        });
        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(SettingActivity.this, R.anim.button_pressed));
                SettingActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppLinks.rateApp(SettingActivity.this);
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppLinks.shareApp(SettingActivity.this);
            }
        });
        findViewById(R.id.btn_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppLinks.openPrivacyPolicy(SettingActivity.this);
            }
        });
        findViewById(R.id.btn_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(SettingActivity.this, R.anim.button_pressed));
                SettingActivity.this.launchActivity(new Intent(SettingActivity.this, FeedBackActivity.class));
            }
        });
        ((TextView) findViewById(R.id.txt_version)).setText(getResources().getString(R.string.version) + "1.41");
    }

    /**
     * The theme is applied before super.onResume, so the screen reflects any theme changed
     * elsewhere.
     */
    @Override
    public final void onResume() {
        Integer iconRes;
        try {
            // prefs is set in onCreate, which runs before onResume, so it is never null here.
            iconRes = (Integer) LanguageManager.themeList.get(this.prefs.getThemeIndex());
        } catch (Exception e) {
            LanguageManager.resetThemes();
            LanguageManager.loadThemes();
            iconRes = (Integer) LanguageManager.themeList.get(0);
        }
        ActivityUtils.applyTheme(this, iconRes);
        super.onResume();
    }
}
