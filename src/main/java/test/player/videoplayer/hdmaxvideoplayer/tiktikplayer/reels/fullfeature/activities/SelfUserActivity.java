/*
 * Shows a user's profile with a list of that user's posts, fetched page by page through
 * ApiClient.loadUserPosts. onCreate binds the views and wires the buttons. It reads the
 * "selected_id" extra into userId and ApiClient.selectedUserId, then requests the first page with
 * a UserPostsCallback. The scroll listener requests later pages with a MorePostsCallback. Both
 * callbacks receive the activity itself, so posts, page, loadedCount, isLoading and dataReady act
 * as shared state; apart from setting isLoading to true, this class only reads them. onResume
 * requests the posts again whenever ApiClient.needsRefresh is set.
 */
package test.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import base.BaseActivity;

import java.util.ArrayList;

import utils.NetworkUtils;

import api.ApiClient;

import listeners.MorePostsCallback;
import listeners.UserPostsCallback;

import adapters.PostListAdapter;

public class SelfUserActivity extends BaseActivity {

    /**
     * Its size is compared with the last fully visible position and with loadedCount to decide
     * when the next page is requested.
     */
    public ArrayList posts = new ArrayList<>();
    public RecyclerView postsRecycler;
    public PostListAdapter postsAdapter;
    public ImageView backButton;
    public TextView usernameText, followCountText, followersText, followingCountText, followingsText;
    public ImageView editButton;
    public ImageFilterView userImage;
    public RelativeLayout noDataLayout;
    public FrameLayout bottomFrame;
    /**
     * Filled from the "selected_id" extra in onCreate, so it is null when that extra is absent. It
     * is passed unchanged to every request and to each screen opened from here.
     */
    public String userId = "";
    public String tagName = "JJJJJJ_LLL";
    /**
     * Sent with every loadUserPosts call, including the reload in onResume; it starts at 1 and
     * this class never changes it.
     */
    public int page = 1;
    /**
     * Another page is requested only while this is greater than posts.size() - 1.
     */
    public int loadedCount = 0;
    public String userName = "";
    public String gender = "";
    public String userPic = "";
    public int followingCount = 0, followerCount = 0;
    public ProgressBar loadMoreBottom, loadMoreTop;

    /**
     * Gates the four follow labels: while it is false they show the no-internet toast, even when
     * the device is online.
     */
    public boolean dataReady = false;
    /**
     * Once set, it blocks further page requests from the scroll listener; nothing in this class
     * sets it back to false.
     */
    public boolean isLoading = false;

    @Override
    public final void onBackPressed() {
        handleBack();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfuser);

        initScreen();

        backButton = findViewById(R.id.iv_back);
        usernameText = findViewById(R.id.tv_username);
        userImage = findViewById(R.id.iv_user);
        editButton = findViewById(R.id.iv_edit);
        followCountText = findViewById(R.id.tv_follow_count);
        followersText = findViewById(R.id.tv_followers);
        followingCountText = findViewById(R.id.tv_following_count);
        followingsText = findViewById(R.id.tv_followings);
        postsRecycler = findViewById(R.id.rv_posts);
        noDataLayout = findViewById(R.id.rl_nodata);
        loadMoreTop = findViewById(R.id.load_more_top);
        loadMoreBottom = findViewById(R.id.load_more_bottom);
        bottomFrame = findViewById(R.id.frame_bottom1);

        backButton.setOnClickListener(v -> {
            onBackPressed();
        });

        editButton.setOnClickListener(v -> {
            // The edit screen opens only when online; otherwise only a toast is shown.
            if (NetworkUtils.isConnected(SelfUserActivity.this)) {
                Intent intent = new Intent(SelfUserActivity.this, EditUserActivity.class);
                intent.putExtra("selected_id", userId);
                // getText returns a CharSequence, so the name goes into the intent as a
                // CharSequence extra rather than a String.
                intent.putExtra("user_name", usernameText.getText());
                intent.putExtra("user_pic", "" + userPic);
                intent.putExtra("user_gender", gender);
                startActivity(intent);
            } else {
                Toast.makeText(SelfUserActivity.this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
            }
        });

        postsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // While offline, scrolling does nothing at all: the flag is untouched and no
                // spinner appears.
                if (!NetworkUtils.isConnected(SelfUserActivity.this)) {
                    return;
                }

                // The cast needs a LinearLayoutManager or a subclass and throws ClassCastException
                // otherwise; a null manager passes the cast and is caught by the null check below.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Load the next page once the last post is fully visible
                if (!isLoading) {
                    // With an empty list, size() - 1 is -1, which equals RecyclerView.NO_POSITION,
                    // the value returned when no item is fully visible. So this test can pass, and
                    // loadedCount 0 > -1 then passes too.
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == posts.size() - 1) {
                        // The flag is set before the loadedCount test. Example: with 20 posts and
                        // loadedCount 20, 20 > 19 holds, so the spinner shows and the current page
                        // is requested. With 21 posts, 20 > 20 fails, so only the flag is set.
                        isLoading = true;

                        if (loadedCount > posts.size() - 1) {
                            loadMoreBottom.setVisibility(View.VISIBLE);
                            ApiClient.loadUserPosts(SelfUserActivity.this, userId, page, new MorePostsCallback(SelfUserActivity.this));
                        }
                    }
                }
            }
        });

        // The click lambdas read userId when they run, not when they are created, so they see this
        // value even though they are set up afterwards.
        ApiClient.selectedUserId = userId = getIntent().getStringExtra("selected_id");

        // The follow count and followers labels open FollowingActivity with selected_page 0; the
        // two following labels below pass 1. Each label sends the id, the name and both counts.
        followCountText.setOnClickListener(v -> {
            if (NetworkUtils.isConnected(this)) {
                Intent intent = new Intent(SelfUserActivity.this, FollowingActivity.class);
                intent.putExtra("selected_id", userId);
                intent.putExtra("selected_page", 0);
                intent.putExtra("user_name", userName);
                intent.putExtra("followingCount", followingCount);
                intent.putExtra("followerCount", followerCount);
                // Even when the device is online, the no-internet toast appears until dataReady
                // becomes true.
                if (dataReady) {
                    launchActivity(intent);
                } else {
                    Toast.makeText(SelfUserActivity.this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(SelfUserActivity.this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
            }
        });

        followersText.setOnClickListener(v -> {
            if (NetworkUtils.isConnected(this)) {
                Intent intent = new Intent(SelfUserActivity.this, FollowingActivity.class);
                intent.putExtra("selected_id", userId);
                intent.putExtra("selected_page", 0);
                intent.putExtra("user_name", userName);
                intent.putExtra("followingCount", followingCount);
                intent.putExtra("followerCount", followerCount);
                if (dataReady) {
                    launchActivity(intent);
                } else {
                    Toast.makeText(SelfUserActivity.this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(SelfUserActivity.this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
            }
        });

        // Same as the follower labels, but opens page 1.
        followingCountText.setOnClickListener(v -> {
            if (NetworkUtils.isConnected(this)) {
                Intent intent = new Intent(SelfUserActivity.this, FollowingActivity.class);
                intent.putExtra("selected_id", userId);
                intent.putExtra("selected_page", 1);
                intent.putExtra("user_name", userName);
                intent.putExtra("followingCount", followingCount);
                intent.putExtra("followerCount", followerCount);
                if (dataReady) {
                    launchActivity(intent);
                } else {
                    Toast.makeText(SelfUserActivity.this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(SelfUserActivity.this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
            }
        });

        followingsText.setOnClickListener(v -> {
            if (NetworkUtils.isConnected(this)) {
                Intent intent = new Intent(SelfUserActivity.this, FollowingActivity.class);
                intent.putExtra("selected_id", userId);
                intent.putExtra("selected_page", 1);
                intent.putExtra("user_name", userName);
                intent.putExtra("followingCount", followingCount);
                intent.putExtra("followerCount", followerCount);
                if (dataReady) {
                    launchActivity(intent);
                } else {
                    Toast.makeText(SelfUserActivity.this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(SelfUserActivity.this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
            }
        });

        // The first request uses the current page (1 unless changed) and a UserPostsCallback,
        // unlike the MorePostsCallback used while scrolling.
        ApiClient.loadUserPosts(this, userId, page, new UserPostsCallback(this));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reload the posts when a refresh was requested elsewhere
        if (ApiClient.needsRefresh) {
            // The flag is cleared before the request, so a second resume before the reply does not
            // request again. The existing page value is reused, not reset to 1.
            ApiClient.needsRefresh = false;
            ApiClient.loadUserPosts(this, userId, page, new UserPostsCallback(this));
        }
    }
}
