package feedback;

import android.widget.Toast;

import com.android.volley.Response;
import com.video.player.More.FeedBackActivity;

/**
 * Answer of the feedback host: the feedback counts as given, so later sends from this screen only
 * show the thanks message (feedback1); the screen then closes.
 */
public final class FeedbackResponseListener implements Response.Listener<String> {
    public final FeedBackActivity activity;

    public FeedbackResponseListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        activity.preferencesEditor.putBoolean("isfirsttimefeedback", false);
        activity.preferencesEditor.commit();
        Toast.makeText(activity, activity.getResources().getString(com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R.string.feedback1), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
