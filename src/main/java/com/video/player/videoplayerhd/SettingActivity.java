/*
 * Settings screen that sends five feature rows to editing screens and gives six other rows their
 * own click listeners. A tap on a feature row plays a zoom animation and then opens the target
 * screen right away if AdsUtils.checkMyPermission passes. If it does not, the screen first
 * requests the storage or media permissions and hands the row id to a SettingPermissionCallback.
 * Before the layout is inflated, onCreate applies the saved language. onResume then looks up a
 * theme through the helper created in onCreate and applies the window style, falling back to
 * LanguageHelper defaults if that lookup throws.
 */
package com.video.player.videoplayerhd;

import app.video.ui.SettingClickListener;
import app.video.ui.SettingPermissionCallback;

import com.nabinbhandari.android.permissions.Permissions;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.video.player.ads.application.AdsUtils;
import com.video.player.main.BaseActivity;
import com.video.player.main.HomeActivity;
import com.video.player.theme.ThemeActivity;

import app.review.MultiCallbackHandler;

import locale.LanguageHelper;
import app.state.VideoUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key into LanguageHelper.languageMap that onResume uses once it has reset the helper after a
     * failed theme lookup.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Assigned in onCreate after setContentView and read in onResume; a null or failing getTheme
     * here throws inside onResume's try and sends it to the defaults.
     */
    public MultiCallbackHandler languageHelper;

    public LinearLayout compressLayout;
    public LinearLayout trimLayout;
    public LinearLayout speedLayout;
    public LinearLayout creationLayout;
    public LinearLayout themeLayout;

    /**
     * Turns a clicked view id into a target screen. The trim, speed and compress rows all open
     * VideoselectActivity and differ only in the tool string written to the static
     * HomeActivity.selectedTool before startActivity. The creation and theme rows leave that field
     * unchanged.
     */
    public final void openFeature(final int id) {
        Intent intent = null;
        if (id == R.id.trimlayout) {
            intent = new Intent(this, (Class<?>) VideoselectActivity.class);
            HomeActivity.selectedTool = "trimmer";
        } else if (id == R.id.speedlayout) {
            intent = new Intent(this, (Class<?>) VideoselectActivity.class);
            HomeActivity.selectedTool = "speed";
        } else if (id == R.id.compresslayout) {
            intent = new Intent(this, (Class<?>) VideoselectActivity.class);
            HomeActivity.selectedTool = "compress";
        } else if (id == R.id.creationlayout) {
            intent = new Intent(this, (Class<?>) Creationactivty.class);
        } else if (id == R.id.themeLayout) {
            intent = new Intent(this, ThemeActivity.class);
        } else {
            return;
        }


        startActivity(intent);
    }

    @Override
    public void onClick(final View view) {
        // The animation runs on every tap, whether or not permission is already granted.
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom));

        final int id = view.getId();
        if (AdsUtils.checkMyPermission(this)) {
            openFeature(id);
        } else {
            // Requested only below TIRAMISU (API 33), where the READ_MEDIA_* permissions do not
            // exist.
            final String[] permissions_33 = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            // Requested on API 33 and later, which split storage access into per-media permissions
            // and made POST_NOTIFICATIONS a runtime permission.
            final String[] granted_permission = {Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The callback gets the same view id as a direct tap plus a flag: 0 for the API
                // 33+ request and 1 for the legacy one.
                Permissions.check(this, granted_permission, null, new SettingPermissionCallback(this, id, 0));
            } else {
                Permissions.check(this, permissions_33, null, new SettingPermissionCallback(this, id, 1));
            }
        }
    }


    @Override
    public final void onResume() {
        Integer theme;
        try {
            // Any exception here, such as a ClassCastException when the mapped value is not an
            // Integer, resets LanguageHelper and uses the entry at DEFAULT_VALUE instead.
            theme = (Integer) LanguageHelper.languageMap.get(this.languageHelper.getTheme());
        } catch (final Exception ex) {
            LanguageHelper.clearLanguage();
            LanguageHelper.loadDefaults();
            theme = (Integer) LanguageHelper.languageMap.get(DEFAULT_VALUE);
        }
        // Here the style is applied before super.onResume; the speed and compress screens apply it
        // after.
        VideoUtils.applyWindowStyle(this, theme);
        super.onResume();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }


    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Apply saved language
        SharedPreferences prefs = getSharedPreferences("language_change", Context.MODE_PRIVATE);
        // An empty string is the default when no language has been saved. setLanguage runs before
        // super.onCreate and setContentView, so the layout below is inflated after the language
        // change.
        String lang = prefs.getString("check_language", "");
        LanguageHelper.setLanguage(this, lang);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_setting_activity);
        languageHelper = new MultiCallbackHandler(this);

        compressLayout = findViewById(R.id.compresslayout);
        trimLayout = findViewById(R.id.trimlayout);
        speedLayout = findViewById(R.id.speedlayout);
        creationLayout = findViewById(R.id.creationlayout);
        themeLayout = findViewById(R.id.themeLayout);

        // All five feature rows share this activity's onClick, which tells them apart by view id.
        speedLayout.setOnClickListener(this);
        compressLayout.setOnClickListener(this);
        trimLayout.setOnClickListener(this);
        creationLayout.setOnClickListener(this);
        themeLayout.setOnClickListener(this);

        View supportLayout = findViewById(R.id.support_layout);
        // Each of these six rows gets its own listener that holds this activity and a distinct
        // index from 0 to 5.
        supportLayout.setOnClickListener(new SettingClickListener(this, 0));

        View cancelLayout = findViewById(R.id.cancel);
        cancelLayout.setOnClickListener(new SettingClickListener(this, 1));

        View privacyLayout = findViewById(R.id.privacy_layout);
        privacyLayout.setOnClickListener(new SettingClickListener(this, 2));

        View inviteLayout = findViewById(R.id.inviteLayout);
        inviteLayout.setOnClickListener(new SettingClickListener(this, 3));

        View languageLayout = findViewById(R.id.language_layout);
        languageLayout.setOnClickListener(new SettingClickListener(this, 4));

        View removeAdsLayout = findViewById(R.id.removeAdsLayout);
        removeAdsLayout.setOnClickListener(new SettingClickListener(this, 5));

        TextView versionLabel = findViewById(R.id.versionLabel);
        // The version text is the settings_version string followed by a fixed suffix written in
        // the code.
        versionLabel.setText(getResources().getString(R.string.settings_version) + "1.39");
    }
}
