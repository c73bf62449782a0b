/*
 * Profile screen for the user id passed as "selected_id". loadPosts pages through
 * ApiClient.loadUserVideos; each response fills the header counts, name, picture and follow label
 * and appends videos to one shared list. The follow button sends a follow or unfollow request when
 * a saved token exists, and otherwise opens SignUpActivity. The four count labels open
 * FollowingActivity on tab 0 (followers) or 1 (following). Paging state (page, posts, totalVideos,
 * isLoading) is shared by the first load, swipe-to-refresh and the scroll listener. The id is also
 * stored in ApiClient.userId so SliderActivity can load this user's videos.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import core.BaseActivity;

import models.VideoItem;

import profiles.UserProfile;

import java.util.ArrayList;

import test.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.MySFun;

import api.ApiClient;

import adapters.PostListAdapter;

public class UserActivity extends BaseActivity {

    public MySFun sessionHelper;
    public RecyclerView postsRecycler;
    public TextView followButton, usernameText, followCountText, followingCountText, followersText, followingsText;
    public ImageView backButton;
    public ImageFilterView userImage;
    public ProgressBar loadMore, loadMoreTop;
    public PostListAdapter postsAdapter;
    /**
     * Grows with every loaded page and is never cleared here; the adapter is handed this same
     * list.
     */
    public ArrayList<VideoItem> posts = new ArrayList<>();
    public RelativeLayout noData;
    public String userId = "";
    /**
     * Next page to request. It advances only when a response brings videos, so an empty or failed
     * response asks for the same page again.
     */
    public int page = 1;
    public SwipeRefreshLayout swipeToRefresh;
    public boolean isFollowing = false;
    /**
     * -1 until the first profile arrives; while -1, swipe-to-refresh may load without a count
     * check.
     */
    public int totalVideos = -1;
    public String userName = "";
    public int followingCount = 0;
    public int followerCount = 0;
    /**
     * Set together with isDataLoadedOnce in loadPosts and never cleared in this class.
     */
    public boolean isCountUpdated = false;
    public boolean isLoading = false;
    public boolean isDataLoadedOnce = false;


    public FrameLayout frame_bottom;

    @Override
    public final void onBackPressed() {
        goBack();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        setupScreen();
        sessionHelper = new MySFun(this);
        backButton = findViewById(R.id.iv_back);
        usernameText = findViewById(R.id.tv_username);
        userImage = findViewById(R.id.iv_user);
        followCountText = findViewById(R.id.tv_follow_count);
        followingCountText = findViewById(R.id.tv_following_count);
        followersText = findViewById(R.id.tv_followers);
        followingsText = findViewById(R.id.tv_followings);
        followButton = findViewById(R.id.tv_follow);
        postsRecycler = findViewById(R.id.rv_posts);
        loadMore = findViewById(R.id.load_more);
        loadMoreTop = findViewById(R.id.load_more_top);
        noData = findViewById(R.id.rl_nodata);
        swipeToRefresh = findViewById(R.id.swipe_to_refresh);
        frame_bottom = findViewById(R.id.frame_bottom1);
        loadMore.setVisibility(View.GONE);
        // The top spinner covers the first load; every loadPosts callback hides it, with or
        // without data.
        loadMoreTop.setVisibility(View.VISIBLE);

        userId = getIntent().getStringExtra("selected_id");
        // Shared so SliderActivity loads more videos for this same user.
        ApiClient.userId = userId;
        backButton.setOnClickListener(view -> onBackPressed());

        followButton.setOnClickListener(view -> {
            // Follow state is unknown until the first profile arrives, so taps before then only
            // show a toast.
            if (!isDataLoadedOnce) {
                Toast.makeText(UserActivity.this,
                        getResources().getString(R.string.data_loading_pls_wait),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // The token is read from preferences on each tap, so signing in through SignUpActivity
            // counts on the next tap.
            ApiClient.savedToken = sessionHelper.getValue(ApiClient.prefKey);
            if (ApiClient.savedToken != null && !ApiClient.savedToken.equals("")) {

                // When already following, the request goes to give_following and success switches
                // the label back to follow. A failed request leaves the state and label unchanged.
                if (isFollowing) {
                    ApiClient.sendFollowAction(
                            UserActivity.this,
                            ApiClient.baseUrl + "give_following",
                            userId,
                            new ApiClient.LoginCallback() {
                                @Override
                                public void onResult(boolean success, int userId) {
                                    if (success) {
                                        updateFollowButton(false);
                                    }
                                }
                            });


                } else {
                    // When not following, give_follow is called and success marks the user as
                    // followed.
                    ApiClient.sendFollowAction(
                            UserActivity.this,
                            ApiClient.baseUrl + "give_follow",
                            userId,
                            new ApiClient.LoginCallback() {
                                @Override
                                public void onResult(boolean success, int userId) {
                                    if (success) {
                                        updateFollowButton(true);
                                    }
                                }
                            });

                }
            } else {
                startActivity(new Intent(UserActivity.this, SignUpActivity.class));

            }
        });
        // The follower labels open FollowingActivity with selected_page 0; the following labels
        // use 1. Both also pass the current name and counts.
        followCountText.setOnClickListener(view -> {
            if (isDataLoadedOnce) {
                Intent intent = new Intent(UserActivity.this, FollowingActivity.class);
                intent.putExtra("selected_id", userId);
                intent.putExtra("selected_page", 0);
                intent.putExtra("user_name", userName);
                intent.putExtra("followingCount", followingCount);
                intent.putExtra("followerCount", followerCount);
                if (isCountUpdated) launchActivity(intent);
                else {
                    Toast.makeText(UserActivity.this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(UserActivity.this, getResources().getString(R.string.data_loading_pls_wait), Toast.LENGTH_SHORT).show();
            }
        });
        followersText.setOnClickListener(view -> {
            if (isDataLoadedOnce) {
                Intent intent = new Intent(UserActivity.this, FollowingActivity.class);
                intent.putExtra("selected_id", userId);
                intent.putExtra("selected_page", 0);
                intent.putExtra("user_name", userName);
                intent.putExtra("followingCount", followingCount);
                intent.putExtra("followerCount", followerCount);
                if (isCountUpdated) launchActivity(intent);
                else {
                    Toast.makeText(UserActivity.this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(UserActivity.this, getResources().getString(R.string.data_loading_pls_wait), Toast.LENGTH_SHORT).show();
            }
        });

        followingCountText.setOnClickListener(view -> {
            if (isDataLoadedOnce) {
                Intent intent = new Intent(UserActivity.this, FollowingActivity.class);
                intent.putExtra("selected_id", userId);
                intent.putExtra("selected_page", 1);
                intent.putExtra("user_name", userName);
                intent.putExtra("followingCount", followingCount);
                intent.putExtra("followerCount", followerCount);
                if (isCountUpdated) launchActivity(intent);
                else {
                    Toast.makeText(UserActivity.this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(UserActivity.this, getResources().getString(R.string.data_loading_pls_wait), Toast.LENGTH_SHORT).show();
            }
        });
        followingsText.setOnClickListener(view -> {
            if (isDataLoadedOnce) {
                Intent intent = new Intent(UserActivity.this, FollowingActivity.class);
                intent.putExtra("selected_id", userId);
                intent.putExtra("selected_page", 1);
                intent.putExtra("user_name", userName);
                intent.putExtra("followingCount", followingCount);
                intent.putExtra("followerCount", followerCount);
                if (isCountUpdated) launchActivity(intent);
                else {
                    Toast.makeText(UserActivity.this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(UserActivity.this, getResources().getString(R.string.data_loading_pls_wait), Toast.LENGTH_SHORT).show();
            }
        });
        loadPosts();
        swipeToRefresh.setOnRefreshListener(() -> {
            // Called when user swipes down to refresh
            swipeToRefresh.setRefreshing(false);
            // Refresh does not clear the list; it appends the next page. Example: totalVideos 10
            // with 10 posts gives 10 > 9, so one more request is sent.
            if (!isLoading && (totalVideos == -1 || totalVideos > posts.size() - 1)) {
                isLoading = true;
                loadPosts();
            }
        });
        postsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Get the LayoutManager
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // isLoading is set before the remaining-count check. When nothing remains it stays
                // set and scrolling stops triggering loads.
                if (!isLoading) {
                    if (layoutManager != null) {
                        // Only a fully visible final row counts, so a partly shown last item does
                        // not trigger a load.
                        int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();


                        // Example: with 10 posts, reaching position 9 sets isLoading. Only if
                        // totalVideos exceeds 9 is the spinner shown and a page requested.
                        if (lastVisibleItemPosition == posts.size() - 1) {
                            isLoading = true;
                            if (totalVideos > (posts.size() - 1)) {
                                loadMore.setVisibility(View.VISIBLE);
                                loadPosts();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests the current page for userId. The callback updates the header from every profile and
     * appends only non-empty video pages.
     */
    public final void loadPosts() {
        ApiClient.loadUserVideos(UserActivity.this, userId, page, new ApiClient.VideosCallback() {
            @Override
            public void onLoaded(boolean showNativeAd, UserProfile userProfile) {
                // The spinners and isLoading are reset before the null check, so a failed response
                // still allows another attempt.
                loadMore.setVisibility(View.GONE);
                loadMoreTop.setVisibility(View.GONE);
                isLoading = false;
                if (userProfile != null) {
                    noData.setVisibility(View.GONE);
                    postsRecycler.setVisibility(View.VISIBLE);
                    followCountText.setText("" + userProfile.followerCount);
                    followingCountText.setText("" + userProfile.followingCount);
                    usernameText.setText("" + userProfile.userName);
                    totalVideos = userProfile.totalCount;
                    followingCount = userProfile.followingCount;
                    followerCount = userProfile.followerCount;
                    userName = userProfile.userName;
                    isDataLoadedOnce = true;
                    isCountUpdated = true;
                    // Only status 1 sets isFollowing. Any other value clears the flag and shows
                    // the follow label.
                    if (userProfile.followStatus == 1) {
                        isFollowing = true;
                        followButton.setText(getResources().getString(R.string.following));
                    } else {
                        isFollowing = false;
                        followButton.setText(getResources().getString(R.string.follow));
                    }
                    Glide.with(UserActivity.this).load(userProfile.profilePic).placeholder(R.drawable.ic_user_profile).into(userImage);
                    // The page advances only here, so pagination stops moving when a profile comes
                    // back with no videos.
                    if (userProfile.videos != null && userProfile.videos.size() > 0) {
                        page++;
                        posts.addAll(userProfile.videos);
                        // The first non-empty page creates the adapter and a vertical
                        // LinearLayoutManager; later pages pass the same list to setItems.
                        if (postsAdapter == null) {
                            postsAdapter = new PostListAdapter(posts, UserActivity.this, "UserActivity");
                            postsRecycler.setLayoutManager(new LinearLayoutManager(UserActivity.this, RecyclerView.VERTICAL, false));
                            postsRecycler.setAdapter(postsAdapter);
                        } else {
                            postsAdapter.setItems(posts);
                        }
                    }
                } else if (posts.isEmpty()) {
                    // A null profile hides the list only when no earlier pages were shown.
                    noData.setVisibility(View.VISIBLE);
                    postsRecycler.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Keeps isFollowing and the button label in step, matching the followStatus branch in
     * loadPosts; true shows the following label.
     */
    public final void updateFollowButton(boolean follow) {

        if (follow) {
            isFollowing = true;
            followButton.setText(getResources().getString(R.string.following));
        } else {
            isFollowing = false;
            followButton.setText(getResources().getString(R.string.follow));
        }
    }


}
