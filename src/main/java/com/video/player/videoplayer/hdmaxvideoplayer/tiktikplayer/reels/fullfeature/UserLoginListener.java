package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import android.content.Context;
import android.widget.Toast;

import app.dispatch.Dispatcher;
import org.json.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles an account response. On status 1 it stores the user id, name and email in AppConfig and
 * UserPrefs.
 */
public final class UserLoginListener implements Response.Listener<String>, Response.ErrorListener {
    public final Context context;
    public final ActionCallback callback;

    public UserLoginListener(Context context, Dispatcher callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            // A response without "data" is reported as a failure.
            if (jsonObject.has("data")) {
                int status = jsonObject.getInt("status");
                String userName = "";
                String userEmail = "";
                JSONObject dataObject = jsonObject.getJSONObject("data");
                if (status == 1) {
                    if (dataObject.has("id")) {
                        // The id is updated only when present. Otherwise the previous
                        // AppConfig.userId is kept and saved again below.
                        AppConfig.userId = "" + dataObject.getInt("id");
                    }
                    if (dataObject.has("name")) {
                        userName = dataObject.getString("name");
                    }
                    if (dataObject.has("gmail")) {
                        userEmail = dataObject.getString("gmail");
                    }
                    // Name and email are saved as empty strings when absent, replacing any values
                    // stored earlier.
                    UserPrefs preferenceStore = new UserPrefs(context);
                    preferenceStore.putString(AppConfig.userIdKey, AppConfig.userId);
                    preferenceStore.putString(AppConfig.userNameKey, userName);
                    preferenceStore.putString(AppConfig.userGmailKey, userEmail);
                    // AppConfig.userId ends up as whatever the store returns for the key just
                    // written.
                    AppConfig.userId = preferenceStore.getString2(AppConfig.userIdKey);

                    callback.onResult(-1, true);
                } else {
                    callback.onResult(-1, false);
                }
            } else {
                callback.onResult(-1, false);
            }
        } catch (Exception e) {
            callback.onResult(-1, false);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Transport errors show a toast before reporting failure, so this must run on a thread
        // that can show Toasts.
        Toast.makeText(context, context.getResources().getString(2131820906), Toast.LENGTH_SHORT).show();
        callback.onResult(-1, false);
    }
}
