/*
 * Makes a span of text in the sign-up agreement clickable. Tapping it opens either the terms or
 * the privacy web address from VideoUtils with an ACTION_VIEW intent, chosen by the linkType given
 * at construction. Types 0 and 2 open the terms address; 1 and any other value open the privacy
 * address. SignUpClickListener uses 2 and 3 in its main dialog and 0 and 1 in its fallback dialog.
 */
package app.home.listeners;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SignUpActivity;

import app.state.VideoUtils;

public final class LinkSpan extends ClickableSpan {
    public final SignUpActivity activity;
    public final int linkType;

    public LinkSpan(SignUpActivity activity, int linkType) {
        this.linkType = linkType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View widget) {
        SignUpActivity activity = this.activity;
        switch (this.linkType) {
            case 0: {
                String url = VideoUtils.TERMS_URL;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // If no installed app can handle the intent, or starting it fails in any other
                // way, the exception is caught and the tap does nothing visible.
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    String logTag = activity.logTag;
                    e.getMessage();
                }
                break;
            }
            case 1: {
                String url = VideoUtils.PRIVACY_URL;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    activity.startActivity(intent);
                } catch (Exception ignored) {
                }
                break;
            }
            // Same target as case 0; the two types differ only in which dialog creates them.
            case 2: {
                String url = VideoUtils.TERMS_URL;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    activity.startActivity(intent);
                } catch (Exception e2) {
                    String logTag = activity.logTag;
                    e2.getMessage();
                }
                break;
            }
            default: {
                String url = VideoUtils.PRIVACY_URL;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    activity.startActivity(intent);
                } catch (Exception ignored) {
                }
            }
        }
    }
}
