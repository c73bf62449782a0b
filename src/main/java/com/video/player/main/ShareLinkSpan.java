/*
 * Makes a span of text on SplashActivity act as a link. Tapping it opens the privacy page when
 * mode is 0 and the terms page for any other mode, but only while the device is online. When
 * offline, a short toast reports that no internet is available.
 */
package com.video.player.main;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.video.player.R;
import com.video.player.ads.application.AdUtils;

import app.state.VideoUtils;

public final class ShareLinkSpan extends ClickableSpan {
    public final int mode;
    public final SplashActivity activity;

    public ShareLinkSpan(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Connectivity is checked on each tap rather than when the span is built, so the
                // result reflects the network at click time.
                if (AdUtils.isOnline(activity)) {
                    activity.openLink(VideoUtils.PRIVACY_URL);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_internet_available), Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                if (AdUtils.isOnline(activity)) {
                    activity.openLink(VideoUtils.TERMS_URL);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_internet_available), Toast.LENGTH_SHORT).show();
                }
        }
    }

}
