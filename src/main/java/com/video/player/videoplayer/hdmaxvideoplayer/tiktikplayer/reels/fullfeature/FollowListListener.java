/*
 * Parses a follow list reply into FollowUserItem objects and passes them to a
 * FollowingListCallback. Unlike the category listener, every failure, including a reply without
 * "data", delivers false with a null list, so callers must null-check before using it.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import java.util.ArrayList;

import follow.FollowUserItem;
import org.json.JSONArray;
import org.json.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class FollowListListener implements Response.Listener<String>, Response.ErrorListener {
    public final FollowingListCallback callback;

    public FollowListListener(FollowingListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String fullResponse) {
        String response = (String) fullResponse;
        FollowingListCallback callbackfollowUnfollowUserListener = callback;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("data")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                ArrayList userLists = new ArrayList();

                // Each element must carry all six keys. isFollow, followers, user_id and
                // following_id are read as ints, so a missing or non-numeric value throws and the
                // whole list is discarded.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    int yesFollow_No = object.getInt("isFollow");
                    int total_follower = object.getInt("followers");
                    int user_id = object.getInt("user_id");
                    int following_id = object.getInt("following_id");
                    String userName = object.getString("name");
                    String var_user_photo = object.getString("photo");

                    // Items keep array order, and each field is copied one to one into the new
                    // FollowUserItem.
                    FollowUserItem followUserPost = new FollowUserItem();
                    followUserPost.isFollow = yesFollow_No;
                    followUserPost.followers = total_follower;
                    followUserPost.userId = user_id;
                    followUserPost.followingId = following_id;
                    followUserPost.name = userName;
                    followUserPost.photo = var_user_photo;

                    userLists.add(followUserPost);
                }
                boolean debug = AppConfig.isDebug;
                userLists.size();

                // An empty "data" array still reports true, with an empty list.
                callbackfollowUnfollowUserListener.onResult(true, userLists);
            } else {
                callbackfollowUnfollowUserListener.onResult(false, null);
            }
        } catch (Exception e) {
            boolean debug = AppConfig.isDebug;
            e.getMessage();
            callbackfollowUnfollowUserListener.onResult(false, null);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.getMessage();
        // Network errors report false and null, like parse failures.
        callback.onResult(false, null);
    }
}
