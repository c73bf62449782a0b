package feedback;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failure of the feedback request: it is logged; the form stays open so it can be sent again.
 */
public final class FeedbackErrorListener implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.e("FeedBack", "feedback not sent", error);
    }
}
