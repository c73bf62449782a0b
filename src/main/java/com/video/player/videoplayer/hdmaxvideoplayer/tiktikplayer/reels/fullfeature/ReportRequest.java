package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import java.util.HashMap;

import r.k_2;

/**
 * Form-encoded report of an item, sent with a free-text reason, the item id and the current user
 * id.
 */
public final class ReportRequest extends k_2 {
    public final String description;
    public final String itemId;

    public ReportRequest(String url, BooleanResponseListener listener, BooleanResponseListener errListener, String description, String itemId) {
        super(url, listener, errListener);
        this.description = description;
        this.itemId = itemId;
    }

    @Override
    public String g() {
        return "application/x-www-form-urlencoded";
    }

    @Override
    public HashMap j() {
        HashMap params = new HashMap();

        params.put("reason", description);
        params.put("item_id", itemId);
        // Unlike ItemRequest, user_id is always sent, taken from ApiUtils.userId at build time.
        params.put("user_id", ApiUtils.userId);
        params.put("keyword", "YOUR_API_KEYWORD");
        return params;
    }
}
