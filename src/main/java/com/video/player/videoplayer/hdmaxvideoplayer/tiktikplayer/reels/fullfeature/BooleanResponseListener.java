package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import java.util.ArrayList;

import app.dispatch.Dispatcher;
import org.json.JSONObject;
import net.o_2;
import net.p_2;
import net.r_2;

/**
 * Reports through Dispatcher.onSwitch whether the server confirmed the action. The final field is
 * only ever set from a Dispatcher, so the casts below always succeed.
 */
public final class BooleanResponseListener implements p_2, o_2 {
    public final BooleanCallbackTarget callback;

    public BooleanResponseListener(Dispatcher callback) {
        this.callback = callback;
    }

    @Override
    public void a(Object fullResponse) {
        String response = (String) fullResponse;
        BooleanCallbackTarget callbackfollowUnfollowUserListener = callback;
        try {
            ArrayList userLists = new ArrayList();
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("data")) {
                int status = jsonObject.getInt("status");
                String statusData = jsonObject.getString("data");
                // Success needs both status 1 and "data" equal to "success" ignoring case.
                // Anything else, including a missing "data", reports false.
                if (status == 1 && statusData.equalsIgnoreCase("success")) {
                    ((Dispatcher) callbackfollowUnfollowUserListener).onSwitch(true);
                    // Returning here keeps the false report below from also firing.
                    return;
                }
            }
            boolean debug = ApiUtils.isDebug;
            userLists.size();
            ((Dispatcher) callbackfollowUnfollowUserListener).onSwitch(false);
        } catch (Exception e) {
            boolean debug = ApiUtils.isDebug;
            e.getMessage();
            ((Dispatcher) callbackfollowUnfollowUserListener).onSwitch(false);
        }
    }

    @Override
    public void b(r_2 error) {
        error.getMessage();
        ((Dispatcher) callback).onSwitch(false);
    }
}
