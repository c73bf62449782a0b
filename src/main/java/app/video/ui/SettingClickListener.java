/*
 * Dispatches clicks on the settings screen by actionId. Value 0 sets AdsUtils.setting to 1 and
 * opens the language screen. Value 1 goes back, 2 opens this app's store listing, 3 shares a fixed
 * text message, and 4 opens VideoUtils.PRIVACY_URL. Any other value opens the feedback screen.
 * Every path first starts the same animation resource on the clicked view.
 */
package app.video.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import app.state.VideoUtils;

import com.video.player.More.FeedBackActivity;
import com.video.player.ads.application.AdsUtils;
import com.video.player.language.LanguageActivity;
import com.video.player.videoplayerhd.SettingActivity;

public final class SettingClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final int actionId;

    public SettingClickListener(SettingActivity activity, int actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                AdsUtils.setting = 1;
                view.startAnimation(AnimationUtils.loadAnimation(this.activity, 2130771992));
                this.activity.startActivity(new Intent(this.activity, LanguageActivity.class));
                break;
            case 1:
                view.startAnimation(AnimationUtils.loadAnimation(this.activity, 2130771992));
                this.activity.onBackPressed();
                break;
            case 2:
                new Bundle();
                view.startAnimation(AnimationUtils.loadAnimation(this.activity, 2130771992));
                // The market: scheme is built from this app's own package name, so the listing
                // matches whichever package is installed.
                Uri marketUri = Uri.parse("market://details?id=" + this.activity.getPackageName());
                Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
                marketIntent.addFlags(1208483840);
                // If no activity handles the market: intent, the ActivityNotFoundException falls
                // back to the store's web page for the same package.
                try {
                    this.activity.startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    this.activity.startActivity(
                            new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + this.activity.getPackageName())));
                }
                break;
            case 3:
                new Bundle();
                view.startAnimation(AnimationUtils.loadAnimation(this.activity, 2130771992));
                // An implicit SEND intent of type text/plain lets any app that accepts text handle
                // it; no chooser is wrapped around it.
                Intent shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");
                shareIntent.putExtra("android.intent.extra.TEXT",
                        "Hey, Check it out HD Video Player with video editor tools.\nhttps://play.google.com/store/apps/details?id=com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer");
                shareIntent.setType("text/plain");
                this.activity.startActivity(shareIntent);
                break;
            case 4:
                view.startAnimation(AnimationUtils.loadAnimation(this.activity, 2130771992));
                String url = VideoUtils.PRIVACY_URL;
                Intent viewIntent = new Intent("android.intent.action.VIEW");
                viewIntent.setData(Uri.parse(url));
                // Any failure to start a viewer for the privacy URL, including no app being able
                // to open it, is ignored.
                try {
                    this.activity.startActivity(viewIntent);
                } catch (Exception ignored) {
                }
                break;
            default:
                view.startAnimation(AnimationUtils.loadAnimation(this.activity, 2130771992));
                // Any actionId other than 0 to 4 ends here.
                this.activity.startActivity(new Intent(this.activity, FeedBackActivity.class));
                break;
        }
    }
}
