/*
 * Shows the users one partner follows as a paged RecyclerView list inside a FollowingActivity.
 * onViewCreated sends the request for the first page through AppConfig.fetchFollowing.
 * FollowingLoadCallback then appends the rows and builds the adapter, or shows the empty view.
 * FollowingScrollListener asks for each further page once the last row is fully visible, and
 * FollowingPageCallback appends it. The callbacks and the listener read and write this fragment's
 * public fields directly, so items, page and loading are shared state, and loading keeps
 * scroll-triggered requests from overlapping.
 */
package app.partner.follow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.follow.FollowUserAdapter;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.FollowingActivity;

import java.util.ArrayList;

public final class FollowingFragment extends Fragment {
    /**
     * Set in onCreate by casting the host activity, so the fragment must be hosted by a
     * FollowingActivity; it is the context for each request and for the adapter.
     */
    public FollowingActivity activity;
    public FollowUserAdapter adapter;
    /**
     * Shared list of loaded rows; the adapter is built over this same list and every callback
     * appends to it.
     */
    public ArrayList items;
    public RecyclerView list;
    public RelativeLayout emptyView;
    /**
     * The partner id from the constructor, sent with every page request.
     */
    public String token;
    /**
     * Number of the next page to request; it is advanced by the callbacks only after a non-empty
     * result, so a failed page is asked for again.
     */
    public int page;
    /**
     * True from when the scroll listener sends a request until a callback returns; while true,
     * scrolling sends nothing.
     */
    public boolean loading;
    /**
     * Expected number of followed users; the scroll listener stops requesting once items holds
     * this many.
     */
    public int total;

    /**
     * Leaves token and items null and page at 0; only the two-argument constructor prepares the
     * list and the page numbering.
     */
    public FollowingFragment() {
    }

    /**
     * The users that the user with id partnerId follows, requested page by page from page 1 until
     * the list holds total entries.
     */
    public FollowingFragment(String partnerId, int total) {
        this.token = partnerId;
        this.total = total;
        this.items = new ArrayList();
        this.page = 1;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set here because onViewCreated, which needs the activity for the first request, runs
        // after onCreate.
        this.activity = (FollowingActivity) getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(2131558516, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // list and emptyView are looked up before the request is sent because the load callback
        // changes their visibility and attaches the adapter to list.
        this.list = view.findViewById(R.id.list);
        this.emptyView = view.findViewById(R.id.emptyView);
        TextView text = view.findViewById(R.id.text);
        FollowingActivity followingActivity = this.activity;
        // page is still 1 for a fragment built with the two-argument constructor, so this asks for
        // the first page.
        String url = AppConfig.apiBaseUrl + "get_partnerfollowing/" + this.page;
        String token = this.token;
        FollowingLoadCallback callback = new FollowingLoadCallback(this);
        AppConfig.fetchFollowing(followingActivity, url, token, callback);
        // Every later page comes only from this listener.
        this.list.addOnScrollListener(new FollowingScrollListener(this));
    }
}
