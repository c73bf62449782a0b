/*
 * Builds a Volley POST request whose form fields depend on kind, which is fixed at construction.
 * All kinds send a URL-encoded form. getParams builds a new map on each call, mixing
 * AppConfig.userId and AppConfig.userName with fixed values. Because Volley calls getParams when
 * it builds the body, the AppConfig values are read then, not when the request is created.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;

public final class CategoryRequest extends StringRequest {
    public final int kind;

    public CategoryRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int kind) {
        super(Request.Method.POST, url, listener, errorListener);
        this.kind = kind;
    }

    @Override
    public final String getBodyContentType() {
        // All four branches return the same type, so kind only changes the fields sent.
        switch (this.kind) {
            case 0:
                return "application/x-www-form-urlencoded";
            case 1:
                return "application/x-www-form-urlencoded";
            case 2:
                return "application/x-www-form-urlencoded";
            default:
                return "application/x-www-form-urlencoded";
        }
    }

    @Override
    public final HashMap getParams() {
        switch (this.kind) {
            case 0:
                // Kind 0 sends an empty tagname together with the stored user and language values.
                HashMap hashMap = new HashMap<>();
                hashMap.put("tagname", "");
                hashMap.put("user_id", AppConfig.userId);
                hashMap.put("languges", AppConfig.userName);
                hashMap.put("keyword", "6BruTbEO01+XL+w1SqwVZHXXkRY=");
                return hashMap;
            case 1:
                // Kind 1 sends a single field, with no user or language.
                HashMap hashMap2 = new HashMap<>();
                hashMap2.put("keyword", "6BruTbEO01+XL+w1SqwVZHXXkRY=");
                return hashMap2;
            case 2:
                HashMap hashMap3 = new HashMap<>();
                // Kind 2 sends an empty user_id and a different keyword value from the other
                // kinds.
                hashMap3.put("user_id", "");
                hashMap3.put("keyword", "ipUR5Q7PAbWeZt4AIFH9elB8Bko=");
                hashMap3.put("languges", AppConfig.userName);
                hashMap3.put("categories_id", "21");
                return hashMap3;
            default:
                // Any kind other than 0, 1 or 2 lands here and sends the stored userId with
                // categories_id.
                HashMap hashMap4 = new HashMap<>();
                hashMap4.put("user_id", AppConfig.userId);
                hashMap4.put("categories_id", "21");
                hashMap4.put("keyword", "6BruTbEO01+XL+w1SqwVZHXXkRY=");
                hashMap4.put("languges", AppConfig.userName);
                return hashMap4;
        }
    }
}
