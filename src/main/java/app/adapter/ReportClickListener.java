/*
 * Handles the confirm tap of a report dialog. It takes an id from the target, builds the
 * send_report URL from AppConfig.baseUrl, queues a ReportRequest on the app's request queue and
 * dismisses the dialog. Both outcome listeners of the request share one Dispatcher, with this
 * listener as payload; its code is 19 for the video-list source and 25 for the story source.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.BooleanResponseListener;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.ReportRequest;

import app.dispatch.Dispatcher;
import app.story.ui.StoryPlayerFragment;
import app.api.ApiUrls;

/**
 * Sends a report with the chosen reason, then closes the dialog. Mode 0 reports a video list's
 * selectedValue, other modes a StoryPlayerFragment's currentUrl (each is the reason picked in the
 * dialog); target must match the mode.
 */
public final class ReportClickListener implements View.OnClickListener {
    public final int mode;
    public final Activity activity;
    public final AlertDialog dialog;
    public final String reason;
    public final Object target;

    public ReportClickListener(Object obj, Activity activity, String str, AlertDialog alertDialog, int i) {
        this.mode = i;
        this.target = obj;
        this.activity = activity;
        this.reason = str;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        AppCompatDialog appCompatDialog = this.dialog;
        String str = this.reason;
        Activity activity = this.activity;
        Object obj = this.target;
        switch (i) {
            case 0:
                String str2 = ((VideoListContext) obj).selectedValue;
                String reportUrl = ApiUrls.concat(new StringBuilder(), AppConfig.baseUrl, "send_report");
                Dispatcher dispatcher = new Dispatcher(19, this);
                // The same Dispatcher is wrapped for both the success and error slots, so code 19
                // receives either outcome; selectedValue is passed ahead of reason.
                AppConfig.requestQueue(activity).add(new ReportRequest(reportUrl, new BooleanResponseListener(dispatcher), new BooleanResponseListener(dispatcher), str2, str));
                // Dismissal runs right after queueing, without waiting for the response, so the
                // dialog closes whatever the request's outcome.
                appCompatDialog.dismiss();
                return;
            default:
                String str3 = ((StoryPlayerFragment) obj).currentUrl;
                String storyReportUrl = ApiUrls.concat(new StringBuilder(), AppConfig.baseUrl, "send_report");
                Dispatcher dispatcher2 = new Dispatcher(25, this);
                // Same flow as case 0; only the id source and the Dispatcher code (25 instead of
                // 19) differ.
                AppConfig.requestQueue(activity).add(new ReportRequest(storyReportUrl, new BooleanResponseListener(dispatcher2), new BooleanResponseListener(dispatcher2), str3, str));
                appCompatDialog.dismiss();
                return;
        }
    }
}
