/*
 * Handles clicks on three kinds of popup menu, chosen by mode. The clickListener field is cast to
 * the type that mode expects. Mode 0 sets the playback speed on a VideoPlayerNew. Mode 1 serves a
 * feed post through a VideoActionListener, and any other mode serves a story through a
 * StoryActionListener. Both of those offer a profile item that sends a follow request and a report
 * item that opens a reason dialog. Both send the user to SignUpActivity when AppConfig.userId is
 * empty.
 */
package app.player.ui;

import app.adapter.RadioListAdapter;
import app.adapter.ReportClickListener;
import app.adapter.SelectionCallbackListener;
import app.adapter.VideoActionListener;
import app.adapter.VideoListContext;
import app.dispatch.Dispatcher;
import app.review.MultiCallbackHandler;
import app.story.ui.StoryActionListener;
import app.story.ui.StoryPlayerFragment;
import app.ui2.ActionClickListener;
import app.api.ApiUrls;
import model.PostItem;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.player.util.VideoPlayerNew;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SignUpActivity;

import java.util.ArrayList;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * Mode 0 needs clickListener to be a VideoPlayerNew, mode 1 a VideoActionListener, and any
     * other mode a StoryActionListener.
     */
    public final int mode;
    public final View.OnClickListener clickListener;

    public MenuItemClickListener(int i, View.OnClickListener onClickListener) {
        super();
        this.mode = i;
        this.clickListener = onClickListener;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // 1.5 is the starting value. It stays only when the id is 2131362183, because that id
        // passes every test below without being reassigned.
        float f2 = 1.5f;
        switch (this.mode) {
            case 0:
                VideoPlayerNew player1 = (VideoPlayerNew) clickListener;
                // Restarting the timer and setting the flag here means MenuDismissListener sees
                // the flag when the menu closes, so it skips a second restart and clears the flag.
                player1.restartHideTimer();
                player1.speedItemSelected = true;
                int id = menuItem.getItemId();
                if (id == 2131362178) {
                    f2 = 0.25f; // 0.25x
                } else if (id == 2131362179) {
                    f2 = 0.5f; // 0.5x
                } else if (id == 2131362180) {
                    f2 = 0.75f; // 0.75x
                } else if (id == 2131362181) {
                    f2 = 1f; // normal
                } else if (id == 2131362182) {
                    f2 = 1.25f; // 1.25x
                } else if (id != 2131362183) {
                    // Any id that none of the tests match, including an unknown one, gets 2.0.
                    f2 = id == 2131362184 ? 1.75f : 2.0f; // 1.75x, otherwise 2x
                }
                player1.playbackSpeed = f2;
                // A float prints with at least one decimal, so 1f shows as "1.0 X" and 0.25f as
                // "0.25 X".
                player1.speedText.setText(f2 + " X");
                // The playing state is read before setPlayBackSpeed, so the check below sees the
                // state from before the change.
                boolean playing = player1.mediaPlayer.isPlaying();
                player1.setPlayBackSpeed(f2);
                // Keep a paused player paused after the speed change
                if (!playing) {
                    player1.mediaPlayer.pause();
                }
                // Returning true marks the speed click as handled. The other modes always return
                // false.
                return true;

            case 1:
                int mi = menuItem.getItemId();
                if (mi == R.id.profile) {
                    VideoActionListener adaptere = (VideoActionListener) clickListener;
                    // The post is looked up by the listener's adapter position, which must be a
                    // valid index into holder.items.
                    PostItem postItem = (PostItem) adaptere.holder.items.get(adaptere.position);

                    // An empty user id means no API call is made, and the user is sent to
                    // SignUpActivity instead.
                    if (!AppConfig.userId.equals("")) {
                        // isFollowing selects the give_following endpoint, otherwise
                        // give_follow, with callback mode 0 or 1 respectively.
                        if (adaptere.holder.isFollowing) {
                            // The callback gets this listener, so it can reach the post's holder
                            // through clickListener.
                            AppConfig.fetchForActivity(adaptere.holder.activity, ApiUrls.concat(new StringBuilder(), AppConfig.apiBaseUrl, "give_following"), postItem.userId, new SelectionCallbackListener(this, 0));
                        } else {
                            AppConfig.fetchForActivity(adaptere.holder.activity, ApiUrls.concat(new StringBuilder(), AppConfig.apiBaseUrl, "give_follow"), postItem.userId, new SelectionCallbackListener(this, 1));
                        }
                    } else adaptere.holder.activity.startActivity(new Intent(adaptere.holder.activity, SignUpActivity.class));
                } else if (mi == R.id.report) {
                    if (!AppConfig.userId.equals("")) {
                        VideoActionListener adapter = (VideoActionListener) clickListener;
                        PostItem postItem = (PostItem) adapter.holder.items.get(adapter.position);
                        VideoListContext holder = adapter.holder;
                        Activity activity = holder.activity;
                        String postId = postItem.id;
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 2131887247);
                        View dialogView = LayoutInflater.from(activity).inflate(2131558630, null);
                        RecyclerView reasonList = dialogView.findViewById(2131362585);
                        TextView reportButton = dialogView.findViewById(2131362779);
                        TextView cancelButton = dialogView.findViewById(2131362774);
                        // Report reasons and their localized labels
                        ArrayList<String> reasons = new ArrayList<>();
                        reasons.add("Infringes My Right");
                        reasons.add("Child Abuse");
                        reasons.add("Sexual Content");
                        reasons.add("Inappropriate Content");
                        reasons.add("Violent/Abusive Content");
                        ArrayList<String> reasonLabels = new ArrayList<>();
                        reasonLabels.add(activity.getResources().getString(2131820765));
                        reasonLabels.add(activity.getResources().getString(2131820619));
                        reasonLabels.add(activity.getResources().getString(2131820955));
                        reasonLabels.add(activity.getResources().getString(2131820763));
                        reasonLabels.add(activity.getResources().getString(2131821030));
                        // The callback handler gets the untranslated reasons and mode 5. The
                        // adapter gets only the labels to display.
                        RadioListAdapter reasonAdapter = new RadioListAdapter(activity, reasonLabels, new MultiCallbackHandler(holder, reasons, 5));
                        // The first row shows checked, so its reason stands until another is picked.
                        holder.selectedValue = reasons.get(0);
                        reasonList.setLayoutManager(new LinearLayoutManager(activity, 1, false));
                        reasonList.setAdapter(reasonAdapter);
                        builder.setView(dialogView);
                        AlertDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        // ReportClickListener mode 0 receives the post id and the dialog, so it
                        // can submit the report and close the dialog.
                        reportButton.setOnClickListener(new ReportClickListener(holder, activity, postId, dialog, 0));
                        // The cancel button is wired to ActionClickListener mode 5 with the same
                        // dialog.
                        cancelButton.setOnClickListener(new ActionClickListener(holder, dialog, 5));
                        dialog.show();
                    } else {
                        VideoActionListener adapter = (VideoActionListener) clickListener;
                        adapter.holder.activity.startActivity(new Intent(adapter.holder.activity, SignUpActivity.class));
                    }
                }
                // Profile, report and any other item all return false here.
                return false;

            default:
                int itemId = menuItem.getItemId();
                if (itemId == R.id.profile) {
                    StoryActionListener adapter1 = (StoryActionListener) this.clickListener;
                    PostItem postItem1 = adapter1.owner.storyData;

                    if (!AppConfig.userId.equalsIgnoreCase("")) {
                        // The story path always calls give_follow with Dispatcher mode 24. It does
                        // not check a following state the way the feed path does.
                        AppConfig.fetchForActivity(adapter1.owner.activity, ApiUrls.concat(new StringBuilder(), AppConfig.apiBaseUrl, "give_follow"), postItem1.userId, new Dispatcher(24, this));
                    } else adapter1.owner.activity.startActivity(new Intent(adapter1.owner.activity, SignUpActivity.class));
                } else if (itemId == R.id.report) {
                    if (!AppConfig.userId.equalsIgnoreCase("")) {
                        StoryActionListener storyListener = (StoryActionListener) this.clickListener;
                        StoryPlayerFragment fragment = storyListener.owner;
                        PostItem storyData = fragment.storyData;
                        AppCompatActivity activity = fragment.activity;
                        String postId = storyData.id;
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 2131887247);
                        View dialogView = LayoutInflater.from(activity).inflate(2131558630, null);
                        RecyclerView reasonList = dialogView.findViewById(2131362585);
                        TextView reportButton = dialogView.findViewById(2131362779);
                        TextView cancelButton = dialogView.findViewById(2131362774);
                        // Report reasons and their localized labels
                        ArrayList<String> reasons = new ArrayList<>();
                        reasons.add("Infringes My Right");
                        reasons.add("Child Abuse");
                        reasons.add("Sexual Content");
                        reasons.add("Inappropriate Content");
                        reasons.add("Violent/Abusive Content");
                        ArrayList<String> reasonLabels = new ArrayList<>();
                        reasonLabels.add(activity.getResources().getString(2131820765));
                        reasonLabels.add(activity.getResources().getString(2131820619));
                        reasonLabels.add(activity.getResources().getString(2131820955));
                        reasonLabels.add(activity.getResources().getString(2131820763));
                        reasonLabels.add(activity.getResources().getString(2131821030));
                        // The story dialog uses handler mode 7, ReportClickListener mode 1 and
                        // ActionClickListener mode 6, where the feed path uses 5, 0 and 5.
                        RadioListAdapter reasonAdapter = new RadioListAdapter(activity, reasonLabels, new MultiCallbackHandler(fragment, reasons, 7));
                        // The first reason is stored in currentUrl as the default selection,
                        // matching the first row, which shows checked.
                        fragment.currentUrl = reasons.get(0);
                        reasonList.setLayoutManager(new LinearLayoutManager(activity, 1, false));
                        reasonList.setAdapter(reasonAdapter);
                        builder.setView(dialogView);
                        AlertDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        reportButton.setOnClickListener(new ReportClickListener(fragment, activity, postId, dialog, 1));
                        cancelButton.setOnClickListener(new ActionClickListener(fragment, dialog, 6));
                        dialog.show();
                    } else {
                        StoryActionListener storyListener = (StoryActionListener) this.clickListener;
                        storyListener.owner.activity.startActivity(new Intent(storyListener.owner.activity, SignUpActivity.class));
                    }
                }
                return false;
        }
    }
}
