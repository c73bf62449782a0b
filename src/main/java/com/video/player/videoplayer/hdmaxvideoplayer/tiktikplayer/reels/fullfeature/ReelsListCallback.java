/*
 * Parses a JSON list of posts into PostItem objects and passes the result to a UserListCallback
 * through onResult. The class serves as both Volley listeners. onResponse forwards the body to
 * parseResponse, and onErrorResponse reports false with an empty list. kind selects a switch
 * branch in every method, but each branch does the same work, so all kinds behave alike. The
 * branches differ only in how the parse loop advances its index. Each parse ends in onResult: TRUE
 * with the posts built, or FALSE with a fresh empty list.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import java.util.ArrayList;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import model.PostItem;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReelsListCallback implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Any int is accepted. Values outside 0 to 2 take the default branches, which behave exactly
     * like the numbered ones.
     */
    public final int kind;

    public final UserListCallback callback;

    public ReelsListCallback(UserListCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response) {
        // Every branch hands the same body to parseResponse, so success and failure reporting are
        // decided there.
        switch (this.kind) {
            case 0:
                parseResponse((String) response);
                return;
            case 1:
                parseResponse((String) response);
                return;
            case 2:
                parseResponse((String) response);
                return;
            default:
                parseResponse((String) response);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The error message is read and dropped. The callback gets only the failure flag and an
        // empty list, with no detail about the error.
        switch (this.kind) {
            case 0:
                error.getMessage();
                this.callback.onResult(false, new ArrayList<>());
                return;
            case 1:
                error.getMessage();
                this.callback.onResult(false, new ArrayList<>());
                return;
            case 2:
                error.getMessage();
                this.callback.onResult(false, new ArrayList<>());
                return;
            default:
                error.getMessage();
                this.callback.onResult(false, new ArrayList<>());
        }
    }

    /**
     * Builds one PostItem per element of the "data" array, in array order. Each call reports
     * through onResult exactly from its own try or catch.
     */
    public final void parseResponse(String body) {
        switch (this.kind) {
            case 0:
                try {
                    ArrayList<PostItem> posts = new ArrayList<>();
                    JSONObject response = new JSONObject(body);
                    // A body without "data" reports TRUE with an empty list, so callers cannot
                    // tell it apart from a real empty result.
                    if (response.has("data")) {
                        JSONArray data = response.getJSONArray("data");
                        boolean loading = AppConfig.isLoading;
                        data.length();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject item = data.getJSONObject(i);
                            // A missing key, a non-integer "islike", or a "likes" string that
                            // Long.parseLong rejects throws here. For example, "350" parses but
                            // "3.5K" does not. The throw discards the posts already built, and the
                            // catch sends FALSE instead.
                            posts.add(new PostItem(item.getString("filetype"), item.getString("image"), item.getString("thumbnail"), item.getString("description"), item.getString("lang_id"), item.getString("photo"), item.getString("title"), item.getString("shares"), item.getString("lang_flag"), item.getString("downloads"), item.getInt("islike"), item.getString("user_id"), item.getString("name"), item.getString("id"), item.getString("categories_tag"), AppConfig.formatCount(Long.parseLong(item.getString("likes"))), AppConfig.timeAgo(item.getString("updated_at"))));
                        }
                    }
                    boolean loading = AppConfig.isLoading;
                    posts.size();
                    this.callback.onResult(Boolean.TRUE, (ArrayList) posts);
                    return;
                } catch (Exception e) {
                    boolean loading = AppConfig.isLoading;
                    e.getMessage();
                    // A new empty list is sent, never the partly filled one.
                    this.callback.onResult(Boolean.FALSE, new ArrayList<>());
                    return;
                }
            case 1:
                try {
                    ArrayList<PostItem> posts = new ArrayList<>();
                    JSONObject response = new JSONObject(body);
                    if (response.has("data")) {
                        JSONArray data = response.getJSONArray("data");
                        boolean loading = AppConfig.isLoading;
                        data.length();
                        int last = 0;

                        // last holds the index just handled, and i = last + 1 moves forward by
                        // one. With three elements, i takes 0, 1, 2 and stops at 3, the same order
                        // as the plain loop in case 0.
                        for (int i = 0; i < data.length(); i = last + 1) {
                            JSONObject item = data.getJSONObject(i);
                            posts.add(new PostItem(item.getString("filetype"), item.getString("image"), item.getString("thumbnail"), item.getString("description"), item.getString("lang_id"), item.getString("photo"), item.getString("title"), item.getString("shares"), item.getString("lang_flag"), item.getString("downloads"), item.getInt("islike"), item.getString("user_id"), item.getString("name"), item.getString("id"), item.getString("categories_tag"), AppConfig.formatCount(Long.parseLong(item.getString("likes"))), AppConfig.timeAgo(item.getString("updated_at"))));
                            last = i;
                        }
                    }
                    boolean loading = AppConfig.isLoading;
                    posts.size();
                    this.callback.onResult(Boolean.TRUE, (ArrayList) posts);
                    return;
                } catch (Exception e) {
                    boolean loading = AppConfig.isLoading;
                    e.getMessage();
                    this.callback.onResult(Boolean.FALSE, new ArrayList<>());
                    return;
                }
            case 2:
                try {
                    ArrayList<PostItem> posts = new ArrayList<>();
                    JSONObject response = new JSONObject(body);
                    if (response.has("data")) {
                        JSONArray data = response.getJSONArray("data");
                        boolean loading = AppConfig.isLoading;
                        data.length();
                        int last = 0;

                        // This uses the same one-step advance through last as case 1, with
                        // identical parsing and reporting.
                        for (int i = 0; i < data.length(); i = last + 1) {
                            JSONObject item = data.getJSONObject(i);
                            posts.add(new PostItem(item.getString("filetype"), item.getString("image"), item.getString("thumbnail"), item.getString("description"), item.getString("lang_id"), item.getString("photo"), item.getString("title"), item.getString("shares"), item.getString("lang_flag"), item.getString("downloads"), item.getInt("islike"), item.getString("user_id"), item.getString("name"), item.getString("id"), item.getString("categories_tag"), AppConfig.formatCount(Long.parseLong(item.getString("likes"))), AppConfig.timeAgo(item.getString("updated_at"))));
                            last = i;
                        }
                    }
                    boolean loading = AppConfig.isLoading;
                    posts.size();
                    this.callback.onResult(Boolean.TRUE, (ArrayList) posts);
                    return;
                } catch (Exception e) {
                    boolean loading = AppConfig.isLoading;
                    e.getMessage();
                    this.callback.onResult(Boolean.FALSE, new ArrayList<>());
                    return;
                }
            // Kinds other than 0 to 2 parse here, with the same fields, order and failure rule as
            // the other branches.
            default:
                try {
                    ArrayList<PostItem> posts = new ArrayList<>();
                    JSONObject response = new JSONObject(body);
                    if (response.has("data")) {
                        JSONArray data = response.getJSONArray("data");
                        boolean loading = AppConfig.isLoading;
                        data.length();
                        int last = 0;

                        for (int i = 0; i < data.length(); i = last + 1) {
                            JSONObject item = data.getJSONObject(i);
                            posts.add(new PostItem(item.getString("filetype"), item.getString("image"), item.getString("thumbnail"), item.getString("description"), item.getString("lang_id"), item.getString("photo"), item.getString("title"), item.getString("shares"), item.getString("lang_flag"), item.getString("downloads"), item.getInt("islike"), item.getString("user_id"), item.getString("name"), item.getString("id"), item.getString("categories_tag"), AppConfig.formatCount(Long.parseLong(item.getString("likes"))), AppConfig.timeAgo(item.getString("updated_at"))));
                            last = i;
                        }
                    }
                    boolean loading = AppConfig.isLoading;
                    posts.size();
                    this.callback.onResult(Boolean.TRUE, (ArrayList) posts);
                    return;
                } catch (Exception e) {
                    boolean loading = AppConfig.isLoading;
                    e.getMessage();
                    this.callback.onResult(Boolean.FALSE, new ArrayList<>());
                    return;
                }
        }
    }
}
