/*
 * Parses the server's answer to a profile edit. On success it records the signed-in user's id,
 * name and email, first in the static AppConfig field and then in persistent UserPrefs, before
 * telling the callback. The prefs write reads AppConfig.userId, so the id must be updated first.
 */
package app.response;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.ActionCallback;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.UserPrefs;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.EditUserActivity;

import org.json.JSONObject;

import app.dispatch.Dispatcher;

/**
 * Success listener of the edit-profile request (MultipartRequest), which hands over the raw
 * response. Like UserLoginListener it reads {"status":1,"data":{"id","name","gmail"}}, saves the
 * user in AppConfig and UserPrefs, and reports (-1, true); any other answer reports (-1, false).
 */
public final class ResponseHandler implements Response.Listener<NetworkResponse> {
    public final EditUserActivity activity;
    /** The name that was sent; saved when the answer names none. */
    public final String name;
    public final ActionCallback callback;
    public final int kind;

    public ResponseHandler(EditUserActivity activity, String name, Dispatcher callback, int kind) {
        this.activity = activity;
        this.name = name;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onResponse(NetworkResponse response) {
        try {
            // The body is decoded with the charset named in the headers, or UTF-8 when none is
            // named; a body that is not JSON or lacks status throws and is reported below.
            JSONObject jsonObject = new JSONObject(new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
            if (jsonObject.getInt("status") != 1) {
                callback.onResult(-1, false);
                return;
            }
            JSONObject dataObject = jsonObject.getJSONObject("data");
            // The id is replaced only when the answer carries one; otherwise the existing
            // AppConfig.userId is saved again.
            if (dataObject.has("id")) {
                AppConfig.userId = "" + dataObject.getInt("id");
            }
            String userName = dataObject.has("name") ? dataObject.getString("name") : name;
            // A missing gmail is saved as an empty string, overwriting any stored address.
            String userEmail = dataObject.has("gmail") ? dataObject.getString("gmail") : "";
            UserPrefs prefs = new UserPrefs(activity);
            prefs.putString(AppConfig.userIdKey, AppConfig.userId);
            prefs.putString(AppConfig.userNameKey, userName);
            prefs.putString(AppConfig.userGmailKey, userEmail);
            callback.onResult(-1, true);
        } catch (Exception e) {
            e.getMessage();
            callback.onResult(-1, false);
        }
    }
}
