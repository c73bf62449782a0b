/*
 * Builds a Volley POST request with two constructors. One is for the feedback form. The other
 * takes a URL, a string extra and a kind. extra holds either that string or the FeedBackActivity,
 * and getParams casts it back according to kind. The form field names and the content type both
 * follow from kind. Because Volley calls getParams when it builds the body, values from AppConfig
 * and the feedback inputs are read then, not at construction.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import com.video.player.More.FeedBackActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;

public final class ReelsPostRequest extends StringRequest {
    public final int kind;
    /**
     * Holds a String for kinds 0 to 4 and the FeedBackActivity for the feedback kind. The cast in
     * getParams depends on that pairing.
     */
    public final Object extra;

    /**
     * The feedback constructor fixes kind 5, so getBodyContentType and getParams take their default
     * branches and extra is the activity.
     */
    public ReelsPostRequest(FeedBackActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, AppConfig.feedbackUrl, listener, errorListener);
        this.kind = 5;
        this.extra = activity;
    }

    /**
     * kind must be 0 to 4 here. Any other value takes the default branch of getParams, which casts
     * this String extra to FeedBackActivity.
     */
    public ReelsPostRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String extra, int kind) {
        super(Request.Method.POST, url, listener, errorListener);
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public final String getBodyContentType() {
        // Kinds 0 to 4 send the plain form type. Every other kind, including the feedback kind 5,
        // adds charset=UTF-8.
        switch (this.kind) {
            case 0:
                return "application/x-www-form-urlencoded";
            case 1:
                return "application/x-www-form-urlencoded";
            case 2:
                return "application/x-www-form-urlencoded";
            case 3:
                return "application/x-www-form-urlencoded";
            case 4:
                return "application/x-www-form-urlencoded";
            default:
                return "application/x-www-form-urlencoded; charset=UTF-8";
        }
    }

    @Override
    public final HashMap getParams() {
        switch (this.kind) {
            case 0:
                HashMap hashMap = new HashMap();
                hashMap.put("user_id", AppConfig.userId);
                // Kind 0 sends extra as imgcat_id, along with the stored user and language.
                hashMap.put("imgcat_id", (String) this.extra);
                hashMap.put("keyword", "6BruTbEO01+XL+w1SqwVZHXXkRY=");
                hashMap.put("languges", AppConfig.userName);
                return hashMap;
            case 1:
                HashMap hashMap2 = new HashMap<>();
                // Kind 1 sends extra as user_id and the stored user as login_userid. Kinds 2 and 3
                // instead send extra as followe_id and partner_id.
                hashMap2.put("user_id", (String) this.extra);
                hashMap2.put("login_userid", AppConfig.userId);
                hashMap2.put("keyword", "6BruTbEO01+XL+w1SqwVZHXXkRY=");
                return hashMap2;
            case 2:
                HashMap hashMap3 = new HashMap<>();
                hashMap3.put("followe_id", (String) this.extra);
                hashMap3.put("user_id", AppConfig.userId);
                hashMap3.put("keyword", "6BruTbEO01+XL+w1SqwVZHXXkRY=");
                return hashMap3;
            case 3:
                HashMap hashMap4 = new HashMap<>();
                hashMap4.put("partner_id", (String) this.extra);
                hashMap4.put("user_id", AppConfig.userId);
                hashMap4.put("keyword", "6BruTbEO01+XL+w1SqwVZHXXkRY=");
                return hashMap4;
            case 4:
                HashMap hashMap5 = new HashMap<>();
                hashMap5.put("user_id", AppConfig.userId);
                // Concatenating with "" turns a null extra into the four-letter text "null" rather
                // than a missing value.
                hashMap5.put("searchtittle", "" + ((String) this.extra));
                hashMap5.put("keyword", "6BruTbEO01+XL+w1SqwVZHXXkRY=");
                hashMap5.put("languges", AppConfig.userName);
                return hashMap5;
            default:
                HashMap hashMap6 = new HashMap<>();
                // The email and summary are read from the activity's input fields each time
                // getParams runs, so they reflect the fields' text at body-building time.
                FeedBackActivity activity = (FeedBackActivity) this.extra;
                hashMap6.put("email", activity.emailInput.getText().toString());
                hashMap6.put("package_name", activity.getPackageName());
                hashMap6.put("summary", activity.summaryInput.getText().toString());
                return hashMap6;
        }
    }
}
