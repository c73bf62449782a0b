/*
 * Applies the languages picked in the filter dialog. It copies them into AppConfig.statusList,
 * joins them into one comma-separated string kept in AppConfig.userName and saved to preferences,
 * closes the dialog, and when online reloads the feed from page 1.
 */
package app.home.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.adapter.FilterSettings;
import com.video.player.ads.application.AdUtils;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.MyStartActivity;

import java.util.ArrayList;

public final class LanguageFilterClickListener implements View.OnClickListener {
    public final MyStartActivity activity;
    public final FilterSettings settings;
    public final AlertDialog dialog;

    public LanguageFilterClickListener(MyStartActivity activity, FilterSettings settings, AlertDialog dialog) {
        this.activity = activity;
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AppConfig.statusList = new ArrayList<>();

        // A null or empty selection falls back to English, so the joined string is never empty.
        if (this.settings.selectedLanguages == null) {
            settings.selectedLanguages = new ArrayList<>();
            this.settings.selectedLanguages.add("English");
        }

        if (this.settings.selectedLanguages.isEmpty()) {
            this.settings.selectedLanguages.add("English");
        }

        AppConfig.statusList.addAll(this.settings.selectedLanguages);
        AppConfig.userName = "";

        // Join the selected languages with commas
        StringBuilder builder = new StringBuilder();
        // The last item gets no trailing comma. Example: [English, Hindi] becomes English,Hindi.
        for (int i = 0; i < AppConfig.statusList.size(); ++i) {
            StringBuilder statusBuilder = new StringBuilder();
            if (i == AppConfig.statusList.size() - 1) {
                statusBuilder.append((String) AppConfig.statusList.get(i)).append("");
            } else {
                statusBuilder.append((String) AppConfig.statusList.get(i)).append(",");
            }
            builder.append(statusBuilder.toString());
        }
        AppConfig.userName = builder.toString().trim();

        // The flag and the joined string are stored before the online check, so the choice is kept
        // even when no reload happens.
        this.activity.prefs.putBoolean(AppConfig.isLanguageSelectedKey, true);
        this.activity.prefs.saveString(AppConfig.selectedLanguageKey, AppConfig.userName);

        this.dialog.dismiss();
        if (AdUtils.isOnline(this.activity)) {
            // nextPage is set to 1 so the feed callback clears the old items instead of appending
            // to them.
            this.activity.nextPage = 1;
            AppConfig.fetchItems(this.activity, 1, new FeedLoadCallback(this.activity));
        }
    }
}
