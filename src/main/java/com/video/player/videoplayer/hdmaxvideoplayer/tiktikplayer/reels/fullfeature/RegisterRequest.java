/*
 * Posts name, gender and gmail as form fields with a fixed keyword and app_id; replies go to a
 * UserLoginListener, errors to an ActionResponseListener.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import java.util.HashMap;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public final class RegisterRequest extends StringRequest {
    public final String name;
    public final String gender;
    public final String gmail;

    /**
     * Success and error handlers differ here. The reply is parsed by UserLoginListener, while a
     * network error goes to the ActionResponseListener and reports -1 and false.
     */
    public RegisterRequest(String url, UserLoginListener listener, ActionResponseListener errListener, String name, String gender, String gmail) {
        super(Request.Method.POST, url, listener, errListener);
        this.name = name;
        this.gender = gender;
        this.gmail = gmail;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded";
    }

    @Override
    public HashMap getParams() {
        HashMap params = new HashMap();
        params.put("keyword", "YOUR_ACCOUNT_KEYWORD");
        params.put("app_id", "9");
        params.put("name", name);
        params.put("gender", gender);
        params.put("gmail", gmail);
        return params;
    }
}
