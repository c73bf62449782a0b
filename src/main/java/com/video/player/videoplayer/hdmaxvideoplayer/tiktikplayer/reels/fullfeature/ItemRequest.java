/*
 * Builds a form-encoded POST carrying an item id, with its reply handled by an
 * ActionResponseListener. Whether the current user id is added is chosen per request.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import java.util.HashMap;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public final class ItemRequest extends StringRequest {
    public final String itemId;
    public final boolean skipUserId;

    public ItemRequest(String url, ActionResponseListener listener, ActionResponseListener errListener, String itemId, boolean skipUserId) {
        super(Request.Method.POST, url, listener, errListener);
        this.itemId = itemId;
        this.skipUserId = skipUserId;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded";
    }

    /**
     * The user id is read from AppConfig.userId when the params are built, not when the request is
     * created.
     */
    @Override
    public HashMap getParams() {
        HashMap params = new HashMap();
        params.put("item_id", itemId);
        // With skipUserId true only item_id and keyword are sent; otherwise user_id is added as a
        // third field.
        if (!this.skipUserId) {
            params.put("user_id", AppConfig.userId);
        }
        params.put("keyword", "YOUR_API_KEYWORD");
        return params;
    }
}
