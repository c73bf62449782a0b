/*
 * Parses a user profile reply into a UserProfile, including that user's posts as PostItem objects,
 * and passes it to a UserProfileCallback. Every field is read with a throwing getter, so any
 * missing or malformed value makes the whole profile fail. All failures, parse or network, deliver
 * false with a null profile.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import java.util.ArrayList;

import model.PostItem;
import org.json.JSONArray;
import org.json.JSONObject;
import app.model.UserProfile;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class UserProfileListener implements Response.Listener<String>, Response.ErrorListener {
    public final UserProfileCallback callback;

    public UserProfileListener(UserProfileCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String fullResponse) {
        String response = (String) fullResponse;
        UserProfileCallback callbackProfileListener = callback;
        try {
            UserProfile userProfile_result;
            JSONObject jsonObject = new JSONObject(response);
            // Without a "data" object the callback gets false and null right away.
            if (jsonObject.has("data")) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                // status is read from inside "data", unlike BooleanResponseListener and
                // CategoryNameListListener, which read it at the top level.
                int status = dataObject.getInt("status");
                int userId = dataObject.getInt("id");
                String userName = dataObject.getString("name");
                String gender = dataObject.getString("gender");
                String mobile = dataObject.getString("mobile");
                String gmail = dataObject.getString("gmail");
                String locale = dataObject.getString("locale");
                // Read under "languges", the same key MultipartRequest posts.
                String languages = dataObject.getString("languges");
                int following_count = dataObject.getInt("following");
                int follow_count = dataObject.getInt("followers");
                String strPhoto = dataObject.getString("photo");
                String createdAt = dataObject.getString("created_at");
                int postCount = dataObject.getInt("posts");
                int isFollow = dataObject.getInt("isFollow");
                String blockedUser = dataObject.getString("blockeduser");
                ArrayList videoItemsList = new ArrayList();
                // posts_list is read only when the posts count is above 0. With a count of 0 the
                // list stays empty even if the reply contains posts, and with a count above 0 a
                // missing posts_list fails the whole profile.
                if (postCount > 0) {
                    JSONArray postsArray = dataObject.getJSONArray("posts_list");
                    for (int i = 0; i < postsArray.length(); i++) {
                        JSONObject postObject = postsArray.getJSONObject(i);
                        String categoriesTag = postObject.getString("categories_tag");
                        String description = postObject.getString("description");
                        String downloads = postObject.getString("downloads");
                        String fileType = postObject.getString("filetype");
                        String postId = postObject.getString("id");
                        String image = postObject.getString("image");
                        // islike is read as an int; the rest of the post fields are read as
                        // strings.
                        int videoLikeOrNot = postObject.getInt("islike");
                        String langFlag = postObject.getString("lang_flag");
                        String langId = postObject.getString("lang_id");
                        // likes arrives as a string and is parsed with Long.parseLong below. A
                        // non-integer value, such as an empty string, throws NumberFormatException
                        // and fails the whole profile.
                        String strLikeCount = postObject.getString("likes");
                        String strPostTitle = postObject.getString("name");
                        String strPostPhoto = postObject.getString("photo");
                        String strShareCount = postObject.getString("shares");
                        String thumbnail = postObject.getString("thumbnail");
                        String strMediaTitle = postObject.getString("title");
                        String strUserId = postObject.getString("user_id");
                        String updatedAt = postObject.getString("updated_at");
                        // The PostItem arguments are positional and most are strings, so swapping
                        // two of them still compiles; keep this order in step with the
                        // constructor.
                        PostItem item = new PostItem(
                           fileType,
                           image,
                           thumbnail,
                           description,
                           langId,
                           strPostPhoto,
                           strMediaTitle,
                           strShareCount,
                           langFlag,
                           downloads,
                           videoLikeOrNot,
                           strUserId,
                           strPostTitle,
                           postId,
                           categoriesTag,
                           AppConfig.formatCount(Long.parseLong(strLikeCount)),
                           AppConfig.timeAgo(updatedAt)
                        );
                        // Posts keep their array order.
                        videoItemsList.add(item);
                    }
                }

                // The UserProfile arguments are also positional, and mixing up two of the many
                // String or int arguments compiles without error.
                userProfile_result = new UserProfile(
                   gmail,
                   blockedUser,
                   gender,
                   mobile,
                   strPhoto,
                   createdAt,
                   locale,
                   postCount,
                   isFollow,
                   follow_count,
                   following_count,
                   userName,
                   videoItemsList,
                   userId,
                   languages,
                   status
                );
                // Success always carries a non-null profile, whose post list may be empty.
                callbackProfileListener.onResult(true, userProfile_result);
            } else {
                callbackProfileListener.onResult(false, null);
            }
        } catch (Exception e) {
            boolean debug = AppConfig.isDebug;
            String message = e.getMessage();
            callbackProfileListener.onResult(false, null);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Network errors report false and null, the same as parse failures.
        String message = error.getMessage();
        callback.onResult(false, null);
    }
}
