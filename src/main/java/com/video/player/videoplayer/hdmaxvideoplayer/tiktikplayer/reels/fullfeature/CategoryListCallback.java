/*
 * Turns a JSON category response into CategoryItem objects, each holding its PostItem list, and
 * reports them to an AllCategoriesListCallback. The class serves as both the Volley success and
 * error listener. onResponse parses the body, and onErrorResponse reports failure. Each path ends
 * in an onCategoriesLoaded call: true with the built list, or false with a new empty list.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import java.util.ArrayList;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import model.PostItem;

import app.home.listeners.AllCategoriesListCallback;

import app.model.CategoryItem;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CategoryListCallback implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Declared as Marker but cast to AllCategoriesListCallback at every use. Whatever is stored
     * here must implement that interface.
     */
    public final Marker callback;

    public CategoryListCallback(AllCategoriesListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(String obj) {
        String body = (String) obj;
        Marker listener = this.callback;
        try {
            ArrayList<CategoryItem> categories = new ArrayList<>();
            JSONObject response = new JSONObject(body);
            // A body without "data" is not treated as a failure. The loop is skipped and an empty
            // list is reported with true.
            if (response.has("data")) {
                JSONArray data = response.getJSONArray("data");
                boolean loading = AppConfig.isLoading;
                data.length();
                int i = 0;
                while (i < data.length()) {
                    JSONObject category = data.getJSONObject(i);
                    // getInt, getString and getJSONArray throw when a key is missing or has the
                    // wrong type. A single bad category or image discards everything parsed so
                    // far, and the catch reports false.
                    int catId = category.getInt("cat_id");
                    String categoryName = category.getString("categories");
                    JSONArray images = category.getJSONArray("images");
                    ArrayList<PostItem> posts = new ArrayList<>();
                    int j = 0;

                    while (j < images.length()) {
                        JSONObject image = images.getJSONObject(j);
                        // "likes" must be a string holding a whole number for Long.parseLong. For
                        // example, "1200" parses, while "1.2K" or "" throws and turns the whole
                        // response into a failure.
                        PostItem post = new PostItem(image.getString("filetype"), image.getString("image"), image.getString("thumbnail"), image.getString("description"), image.getString("lang_id"), image.getString("photo"), image.getString("title"), image.getString("shares"), image.getString("lang_flag"), image.getString("downloads"), image.getInt("islike"), image.getString("user_id"), image.getString("name"), image.getString("id"), image.getString("categories_tag"), AppConfig.formatCount(Long.parseLong(image.getString("likes"))), AppConfig.timeAgo(image.getString("updated_at")));
                        posts.add(post);
                        j++;
                    }
                    // Posts are added to the category in array order, and categories are added in
                    // the order the response lists them.
                    CategoryItem categoryItem = new CategoryItem();
                    categoryItem.images = posts;
                    categoryItem.cat_id = catId;
                    categoryItem.categories = categoryName;
                    categories.add(categoryItem);
                    i++;
                }
            }
            boolean loading = AppConfig.isLoading;
            categories.size();
            ((AllCategoriesListCallback) listener).onCategoriesLoaded(true, categories);
        } catch (Exception e) {
            boolean loading = AppConfig.isLoading;
            e.getMessage();
            ArrayList emptyList = new ArrayList();
            ((AllCategoriesListCallback) listener).onCategoriesLoaded(false, emptyList);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        error.getMessage();
        // Network and server errors reach the listener the same way as a parse failure: false with
        // an empty list.
        ArrayList emptyList = new ArrayList();
        ((AllCategoriesListCallback) this.callback).onCategoriesLoaded(false, emptyList);
    }
}
