/*
 * When the device is online, a row tap opens the full-screen slider at the tapped story; offline,
 * it shows a toast. Before each launch it replaces the static AppConfig.followingList with the
 * adapter's items. It then sends the source, page, position and the tapped item's id as Intent
 * extras. The adapter's Dispatcher code selects which load-callback type its payload is cast to,
 * and so which MyStartActivity page field is sent.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.video.player.ads.application.AdUtils;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.MyStartActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SliderActivity;

import java.util.ArrayList;

import model.PostItem;
import app.dispatch.Dispatcher;
import app.home.listeners.AppendLoadCallback;
import app.home.listeners.FeedLoadCallback;
import app.home.listeners.QueryLoadCallback;

public final class StoryOpenListener implements View.OnClickListener {
    public final StoryAdapter adapter;
    public final int position;

    public StoryOpenListener(StoryAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StoryAdapter adapter = this.adapter;
        // Connectivity is checked on every tap; when offline nothing is copied and no activity
        // starts.
        if (AdUtils.isOnline(adapter.activity)) {
            ArrayList items = adapter.items;
            // the adapter's handler tells which start-screen list the items came from
            Dispatcher dispatcher = (Dispatcher) adapter.config;
            int kind = dispatcher.code;
            int position = this.position;
            Object target = dispatcher.payload;
            // kind decides what target is cast to, so a target of the wrong type throws
            // ClassCastException. Kind 10 sends nextPage, kind 11 sends currentPage plus the
            // search query, and all others send currentPage.
            switch (kind) {
                case 10: {
                    FeedLoadCallback callback = (FeedLoadCallback) target;
                    String selectedKey = callback.activity.searchQuery;
                    // A new list is assigned before addAll, so items from an earlier launch are
                    // dropped rather than appended; it holds the same PostItem objects as the
                    // adapter.
                    AppConfig.followingList = new ArrayList();
                    AppConfig.followingList.addAll(items);
                    MyStartActivity activity = callback.activity;
                    Intent intent = new Intent(activity, (Class<?>) SliderActivity.class);
                    intent.putExtra("from", "StartActivity");
                    intent.putExtra("page", activity.nextPage);
                    intent.putExtra("total", -1);
                    intent.putExtra("pos", position);
                    intent.putExtra("pos", position);
                    // items.get(position) throws IndexOutOfBoundsException if the list has shrunk
                    // since this row was bound.
                    intent.putExtra("playing_id", ((PostItem) items.get(position)).id);
                    activity.startActivity(intent);
                    break;
                }
                case 11: {
                    QueryLoadCallback callback = (QueryLoadCallback) target;
                    String selectedKey = callback.activity.searchQuery;
                    AppConfig.followingList = new ArrayList();
                    AppConfig.followingList.addAll(items);
                    MyStartActivity activity = callback.activity;
                    Intent intent = new Intent(activity, (Class<?>) SliderActivity.class);
                    intent.putExtra("from", "StartActivity");
                    intent.putExtra("page", activity.currentPage);
                    // The query comes from the callback itself, not from the activity's
                    // searchQuery read just above.
                    intent.putExtra("search", callback.query);
                    intent.putExtra("total", -1);
                    intent.putExtra("pos", position);
                    intent.putExtra("playing_id", ((PostItem) items.get(position)).id);
                    activity.startActivity(intent);
                    break;
                }
                default: {
                    // Every code other than 10 and 11 lands here, so a new Dispatcher code needs
                    // an AppendLoadCallback payload unless a case is added for it.
                    AppendLoadCallback callback = (AppendLoadCallback) target;
                    String selectedKey = callback.activity.searchQuery;
                    AppConfig.followingList = new ArrayList();
                    AppConfig.followingList.addAll(items);
                    MyStartActivity activity = callback.activity;
                    Intent intent = new Intent(activity, (Class<?>) SliderActivity.class);
                    intent.putExtra("from", "StartActivity");
                    intent.putExtra("page", activity.currentPage);
                    intent.putExtra("total", -1);
                    intent.putExtra("pos", position);
                    intent.putExtra("playing_id", ((PostItem) items.get(position)).id);
                    activity.startActivity(intent);
                    break;
                }
            }
        } else {
            Context context = adapter.activity;
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, context.getResources().getString(2131820906), 0).show();
        }
    }
}
