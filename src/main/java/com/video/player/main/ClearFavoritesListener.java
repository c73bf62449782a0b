/*
 * Handles the two buttons of the clear-favourites dialog built by MenuClickListener. Option 0 only
 * dismisses the dialog. Any other option empties the home screen's favourites list, saves it as
 * JSON under the "AddFavorite" preference, refreshes the adapter, hides the list and playlist
 * views, then dismisses the dialog.
 */
package com.video.player.main;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.List;

public final class ClearFavoritesListener implements View.OnClickListener {
    public final MenuClickListener menuClickListener;
    public final Dialog dialog;
    public final int option;

    public ClearFavoritesListener(MenuClickListener menuClickListener, Dialog dialog, int i) {
        this.option = i;
        this.menuClickListener = menuClickListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.option;
        Dialog dialog = this.dialog;
        switch (i) {
            case 0:
                dialog.dismiss();
                return;
            default:
                MenuClickListener menuClickListener = this.menuClickListener;
                HomeActivity homeActivity = menuClickListener.homeActivity;
                List recentItems = homeActivity.favorites;
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(homeActivity);
                // recentItems is the activity's own favourites list, so clearing it empties what
                // the adapter shows, and the value stored below becomes the JSON of an empty list.
                recentItems.clear();
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("AddFavorite", new Gson().toJson(recentItems));
                edit.apply();
                edit.commit();
                homeActivity.adapter.notifyDataSetChanged();
                homeActivity.listContainer.setVisibility(View.GONE);
                homeActivity.playlistLayout.setVisibility(View.GONE);
                dialog.dismiss();
                return;
        }
    }
}
