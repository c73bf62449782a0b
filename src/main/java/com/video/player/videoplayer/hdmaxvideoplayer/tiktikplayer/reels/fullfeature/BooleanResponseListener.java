/*
 * Reads a yes/no server reply and forwards it to a Dispatcher as onSwitch(true) or
 * onSwitch(false). The Dispatcher is held under the BooleanCallbackTarget type and cast back on
 * each call.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import java.util.ArrayList;

import app.dispatch.Dispatcher;
import org.json.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class BooleanResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final BooleanCallbackTarget callback;

    public BooleanResponseListener(Dispatcher callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String fullResponse) {
        String response = (String) fullResponse;
        BooleanCallbackTarget callbackfollowUnfollowUserListener = callback;
        try {
            ArrayList userLists = new ArrayList();
            JSONObject jsonObject = new JSONObject(response);
            // True needs all three: a "data" key, status 1 and data equal to "success" ignoring
            // case. A missing status throws and reports false.
            if (jsonObject.has("data")) {
                int status = jsonObject.getInt("status");
                String statusData = jsonObject.getString("data");
                // Example: {"status":0,"data":"success"} fails this check and falls through to
                // onSwitch(false).
                if (status == 1 && statusData.equalsIgnoreCase("success")) {
                    ((Dispatcher) callbackfollowUnfollowUserListener).onSwitch(true);
                    return;
                }
            }
            boolean debug = AppConfig.isDebug;
            userLists.size();
            ((Dispatcher) callbackfollowUnfollowUserListener).onSwitch(false);
        } catch (Exception e) {
            boolean debug = AppConfig.isDebug;
            e.getMessage();
            ((Dispatcher) callbackfollowUnfollowUserListener).onSwitch(false);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Network errors always report false.
        error.getMessage();
        ((Dispatcher) callback).onSwitch(false);
    }
}
