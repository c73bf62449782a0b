/*
 * Posts a report for an item as form fields: the reason text, item id, current user id and a fixed
 * keyword. The reply is read by a BooleanResponseListener.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import java.util.HashMap;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public final class ReportRequest extends StringRequest {
    public final String description;
    public final String itemId;

    /**
     * One BooleanResponseListener can fill both roles, since it implements both Volley listener
     * interfaces.
     */
    public ReportRequest(String url, BooleanResponseListener listener, BooleanResponseListener errListener, String description, String itemId) {
        super(Request.Method.POST, url, listener, errListener);
        this.description = description;
        this.itemId = itemId;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded";
    }

    @Override
    public HashMap getParams() {
        HashMap params = new HashMap();

        params.put("reason", description);
        params.put("item_id", itemId);
        // Unlike ItemRequest, user_id is always sent, taken from AppConfig.userId at build time.
        params.put("user_id", AppConfig.userId);
        params.put("keyword", "YOUR_API_KEYWORD");
        return params;
    }
}
