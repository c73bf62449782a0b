/*
 * Parses a category list reply into CategoryItem objects and passes them to a
 * CategoryListCallback2. The list is never null: a parse or network failure delivers false with a
 * new empty list.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import java.util.ArrayList;

import model.CategoryItem;
import org.json.JSONArray;
import org.json.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CategoryListListener implements Response.Listener<String>, Response.ErrorListener {
    public final CategoryListCallback2 callback;

    public CategoryListListener(CategoryListCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String fullResponse) {
        String response = (String) fullResponse;
        CategoryListCallback2 callbackvideoListByCategoryListener = callback;

        try {
            ArrayList categoryItemsList = new ArrayList();
            JSONObject jsonObject = new JSONObject(response);
            // With no "data" key the loop is skipped, and the callback still gets true with an
            // empty list.
            if (jsonObject.has("data")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                boolean debug = AppConfig.isDebug;
                jsonArray.length();
                // Items are added in array order. Every element needs all six keys, since one
                // missing key throws and the whole list is dropped for false and an empty list.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject categoryObject = jsonArray.getJSONObject(i);
                    String String_category_id = categoryObject.getString("cat_id");
                    String var_category_image = categoryObject.getString("cat_image");
                    String var_category_name = categoryObject.getString("cat_name");
                    String var_category_order = categoryObject.getString("cat_order");
                    String var_category_status = categoryObject.getString("cat_status");
                    String var_lang_id = categoryObject.getString("lang_id");

                    // Each element gets a new CategoryItem whose fields are filled by direct
                    // assignment of the strings read above.
                    CategoryItem categoryListData2 = new CategoryItem();
                    categoryListData2.catImage = var_category_image;
                    categoryListData2.catStatus = var_category_status;
                    categoryListData2.catName = var_category_name;
                    categoryListData2.catId = String_category_id;
                    categoryListData2.catOrder = var_category_order;
                    categoryListData2.langId = var_lang_id;
                    categoryItemsList.add(categoryListData2);
                }
            }
            boolean debug = AppConfig.isDebug;
            categoryItemsList.size();
            callbackvideoListByCategoryListener.onResult(true, categoryItemsList);
        } catch (Exception e) {
            boolean debug = AppConfig.isDebug;
            e.getMessage();
            callbackvideoListByCategoryListener.onResult(false, new ArrayList());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.getMessage();
        // Network errors get a fresh empty list, matching the parse-failure path.
        ArrayList categoryItemsList = new ArrayList();
        callback.onResult(false, categoryItemsList);
    }
}
