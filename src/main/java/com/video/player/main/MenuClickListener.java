/*
 * Handles the home screen's menu entries by option. 0 opens the theme screen and 1 opens the
 * settings screen. Any other value builds a full-screen confirmation dialog for clearing
 * favourites, whose buttons get ClearFavoritesListener instances. These keep a reference back to
 * this listener, and through it the clear action reaches the HomeActivity's favourites, adapter
 * and views.
 */
package com.video.player.main;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.video.player.theme.ThemeActivity;
import com.video.player.videoplayerhd.SettingActivity;

public final class MenuClickListener implements View.OnClickListener {
    public final HomeActivity homeActivity;
    public final int option;

    public MenuClickListener(HomeActivity M, int i) {
        this.option = i;
        this.homeActivity = M;
    }

    @Override
    public final void onClick(View view) {
        int i = this.option;
        HomeActivity mainActivity = this.homeActivity;
        Dialog dialog;
        TextView textView;
        TextView textView2;
        switch (i) {
            case 0:
                view.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in));
                mainActivity.startActivity(new Intent(mainActivity, ThemeActivity.class));
                return;
            case 1:
                view.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in));
                mainActivity.startActivity(new Intent(mainActivity, SettingActivity.class));
                return;
            // A new dialog is built on every click, so each one gets its own pair of button
            // listeners bound to it.
            default:
                dialog = new Dialog(mainActivity, R.style.FullScreenDialogStyle);
                dialog.setContentView((int) R.layout.dialog_clear_option);
                LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.ll_yes_1);
                LinearLayout linearLayout2 = (LinearLayout) dialog.findViewById(R.id.ll_cancel_1);
                // The title and message views are stored on the activity, replacing those of any
                // earlier dialog, and then filled from the recent_title and recent_msg strings.
                mainActivity.titleView = (TextView) dialog.findViewById(R.id.tv_title);
                mainActivity.messageView = (TextView) dialog.findViewById(R.id.tv_msg);
                textView = mainActivity.titleView;
                textView.setText(mainActivity.getResources().getString(R.string.recent_title));
                textView2 = mainActivity.messageView;
                textView2.setText(mainActivity.getResources().getString(R.string.recent_msg));
                // ll_yes_1 gets option 1, which clears the favourites. ll_cancel_1 gets option 0,
                // which only dismisses.
                linearLayout.setOnClickListener(new ClearFavoritesListener(this, dialog,1));
                linearLayout2.setOnClickListener(new ClearFavoritesListener(this, dialog,0));
                // The dialog is shown only after both button listeners are attached.
                dialog.show();
                return;
        }
    }
}
