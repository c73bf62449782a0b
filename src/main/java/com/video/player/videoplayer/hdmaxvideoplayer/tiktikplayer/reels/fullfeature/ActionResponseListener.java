/*
 * Turns a plain-text server reply to an item action into an ActionCallback.onResult call, reading
 * the reply according to the mode given at construction. Volley calls onResponse or
 * onErrorResponse. Every path ends in the callback, with -1 and false on a parse failure or
 * network error.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import java.util.ArrayList;

import org.json.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ActionResponseListener implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Mode 0 reads a count from the reply, and every other value treats the reply as a plain
     * success check; errors are handled the same for all modes.
     */
    public final int mode;
    public final ActionCallback callback;

    public ActionResponseListener(ActionCallback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        // Both branches call handleResponse; the mode is acted on there.
        switch (mode) {
            case 0:
                handleResponse((String) response);
                break;
            default:
                handleResponse((String) response);
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String errorMsg;
        ActionCallback callbackLikeDislikeMulti;
        ActionCallback callbackAddView;
        // Every mode reports a network error the same way, with -1 and false, and the error
        // message is not passed on.
        switch (mode) {
            case 1:
                callbackAddView = callback;
                errorMsg = error.getMessage();
                callbackAddView.onResult(-1, false);
                break;
            case 3:
                callbackLikeDislikeMulti = callback;
                errorMsg = error.getMessage();
                callbackLikeDislikeMulti.onResult(-1, false);
                break;
            default:
                callbackLikeDislikeMulti = callback;
                errorMsg = error.getMessage();
                callbackLikeDislikeMulti.onResult(-1, false);
                break;
        }
    }

    public void handleResponse(String response) {
        JSONObject jsonObject;
        ActionCallback callbackAddView;
        ActionCallback callbackLikeDislikeSingle;
        int count = -1;
        switch (this.mode) {
            case 0:
                callbackAddView = callback;
                try {
                    ArrayList followUpdateArray = new ArrayList();
                    jsonObject = new JSONObject(response);
                    // "count" is read only when "data" equals "success", ignoring case, and a
                    // missing count throws into the catch. Example: {"data":"success","count":5}
                    // gives onResult(5, true), while {"data":"failed"} skips this and gives
                    // onResult(-1, true).
                    if (jsonObject.has("data") && jsonObject.getString("data").equalsIgnoreCase("success")) {
                        count = jsonObject.getInt("count");
                    }
                    boolean debug = AppConfig.isDebug;
                    followUpdateArray.size();
                    // success is true whenever the JSON parsed, even if count stayed -1, so
                    // callers must check the count as well.
                    callbackAddView.onResult(count, true);
                } catch (Exception e) {
                    boolean debug = AppConfig.isDebug;
                    e.getMessage();
                    callbackAddView.onResult(-1, false);
                }
                break;
            default:
                callbackLikeDislikeSingle = callback;
                try {
                    ArrayList likeSingleArray = new ArrayList();
                    jsonObject = new JSONObject(response);
                    // Here the count is fixed at 0 on success: {"data":"SUCCESS"} gives
                    // onResult(0, true), and any other parsed reply gives onResult(-1, false).
                    if (jsonObject.has("data") && jsonObject.getString("data").equalsIgnoreCase("success")) {
                        count = 0;
                        callbackLikeDislikeSingle.onResult(count, true);
                    } else {
                        boolean debug = AppConfig.isDebug;
                        likeSingleArray.size();
                        callbackLikeDislikeSingle.onResult(-1, false);
                    }
                } catch (Exception e) {
                    boolean debug = AppConfig.isDebug;
                    e.getMessage();
                    callbackLikeDislikeSingle.onResult(-1, false);
                }
                break;
        }
    }
}
