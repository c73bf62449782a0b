/*
 * Fetches category names into the shared AppConfig.savedItems list and hands that list to a
 * HashTagLoadCallback with result code 1, or null with -1 on failure. The callback is held as
 * NameListTarget and cast back when called.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import java.util.ArrayList;

import app.home.listeners.HashTagLoadCallback;
import org.json.JSONArray;
import org.json.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Collects category names from a response into the shared AppConfig.savedItems list.
 */
public final class CategoryNameListListener implements Response.Listener<String>, Response.ErrorListener {
    public final NameListTarget callback;

    public CategoryNameListListener(HashTagLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String fullResponse) {
        String response = (String) fullResponse;
        NameListTarget callbackhashTagListByNameListener = callback;
        try {
            // The shared list is replaced before parsing. Any later failure therefore leaves it
            // empty, or, if an element lacks "cat_name", holding only the names read before that
            // element.
            AppConfig.savedItems = new ArrayList();
            JSONObject jsonObject = new JSONObject(response);

            // Success needs both a "data" key and status 1; otherwise the callback gets null and
            // -1.
            if (!jsonObject.has("data") || jsonObject.getInt("status") != 1) {
                AppConfig.savedItems.size();
                ((HashTagLoadCallback) callbackhashTagListByNameListener).onTagsLoaded(null, -1);
            } else {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject category_object = jsonArray.getJSONObject(i);
                    String name = category_object.getString("cat_name");
                    AppConfig.savedItems.add(name);
                }
                ((HashTagLoadCallback) callbackhashTagListByNameListener).onTagsLoaded(AppConfig.savedItems, 1);
            }
        } catch (Exception e) {
            boolean debug = AppConfig.isDebug;
            e.getMessage();
            ((HashTagLoadCallback) callbackhashTagListByNameListener).onTagsLoaded(null, -1);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A network error does not touch AppConfig.savedItems, which keeps its previous contents.
        error.getMessage();
        ((HashTagLoadCallback) callback).onTagsLoaded(null, -1);
    }
}
