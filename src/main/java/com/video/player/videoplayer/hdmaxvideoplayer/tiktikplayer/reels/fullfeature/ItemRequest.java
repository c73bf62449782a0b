package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import java.util.HashMap;

import r.k_2;

/**
 * Form-encoded request carrying an item id, optionally the current user id, and a keyword.
 */
public final class ItemRequest extends k_2 {
    public final String itemId;
    public final boolean skipUserId;

    public ItemRequest(String url, ActionResponseListener listener, ActionResponseListener errListener, String itemId, boolean skipUserId) {
        super(url, listener, errListener);
        this.itemId = itemId;
        this.skipUserId = skipUserId;
    }

    @Override
    public String g() {
        return "application/x-www-form-urlencoded";
    }

    /**
     * The user id is read from ApiUtils.userId when the params are built, not when the request is
     * created.
     */
    @Override
    public HashMap j() {
        HashMap params = new HashMap();
        params.put("item_id", itemId);
        // When skipUserId is true, the user_id key is left out entirely rather than sent empty.
        if (!this.skipUserId) {
            params.put("user_id", ApiUtils.userId);
        }
        params.put("keyword", "YOUR_API_KEYWORD");
        return params;
    }
}
