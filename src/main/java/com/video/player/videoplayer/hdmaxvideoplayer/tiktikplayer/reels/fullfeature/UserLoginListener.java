package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import android.content.Context;
import android.widget.Toast;

import app.dispatch.Dispatcher;
import org.json.JSONObject;
import net.o_2;
import net.p_2;
import net.r_2;

/**
 * Handles an account response. On status 1 it stores the user id, name and email in ApiUtils and
 * PreferenceStore.
 */
public final class UserLoginListener implements p_2, o_2 {
    public final Context context;
    public final ActionCallback callback;

    public UserLoginListener(Context context, Dispatcher callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void a(Object fullResponse) {
        String response = (String) fullResponse;
        ActionCallback menuResultSubmissionT = callback;

        try {
            PreferenceStore preferenceStore = null;
            JSONObject jsonObject = new JSONObject(response);

            // A response without "data" reaches neither onResult call.
            if (jsonObject.has("data")) {
                int var_status = jsonObject.getInt("status");
                String String_userName = "";
                String String_userEmail = "";
                JSONObject dataObject = jsonObject.getJSONObject("data");
                if (var_status == 1) {
                    if (dataObject.has("id")) {
                        // The id is updated only when present. Otherwise the previous
                        // ApiUtils.userId is kept and saved again below.
                        ApiUtils.userId = "" + dataObject.getInt("id");
                    }
                    if (dataObject.has("name")) {
                        String_userName = dataObject.getString("name");
                        boolean debug = ApiUtils.isDebug;
                    }
                    if (dataObject.has("gmail")) {
                        String_userEmail = dataObject.getString("gmail");
                    }
                    // Name and email are saved as empty strings when absent, replacing any values
                    // stored earlier.
                    preferenceStore = new PreferenceStore(context);
                    preferenceStore.putString(ApiUtils.keyUserId, ApiUtils.userId);
                    preferenceStore.putString(ApiUtils.keyUserName, String_userName);
                    preferenceStore.putString(ApiUtils.keyUserGmail, String_userEmail);
                    // ApiUtils.userId ends up as whatever the store returns for the key just
                    // written.
                    ApiUtils.userId = preferenceStore.getString2(ApiUtils.keyUserId);
                    preferenceStore.getString2(ApiUtils.keyUserName);

                    menuResultSubmissionT.onResult(-1, true);
                } else {
                    menuResultSubmissionT.onResult(-1, false);
                }
            }
        } catch (Exception e) {
            boolean debug = ApiUtils.isDebug;
            e.getMessage();
            menuResultSubmissionT.onResult(-1, false);
        }
    }

    @Override
    public void b(r_2 error) {
        // Transport errors show a toast before reporting failure, so this must run on a thread
        // that can show Toasts.
        Toast.makeText(context, context.getResources().getString(2131820906), Toast.LENGTH_SHORT).show();
        callback.onResult(-1, false);
    }
}
