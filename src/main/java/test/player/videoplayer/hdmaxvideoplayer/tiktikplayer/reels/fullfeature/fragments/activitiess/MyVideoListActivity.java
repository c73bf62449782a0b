/*
 * Builds a video list screen from its layout, reads the "ID" and "folder" extras from the starting
 * intent, and creates two single-thread executors. The back arrow and the system back action both
 * go through handleBackPressed from BaseActivity.
 */
package test.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.fragments.activitiess;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyVideoListActivity extends BaseActivity {

    /**
     * Each executor is made with newSingleThreadExecutor in onCreate, so tasks given to one of
     * them run one at a time, in the order they were submitted.
     */
    public ExecutorService executor,backgroundExecutor;
    public ArrayList<String> facecropList = new ArrayList<String>();
    private ArrayList<String> colleration = new ArrayList<String>();
    public ImageView backButton;



    /**
     * Sends the system back action to BaseActivity.handleBackPressed, so it follows the same path
     * as the on-screen back arrow.
     */
    public void onBackPressed() {
        handleBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_video_list);
        LinearLayout ll_bg = findViewById(R.id.ll_bg);
        backButton = findViewById(R.id.iv_back);
        TextView titleTextView = findViewById(R.id.tv_title);
        RecyclerView videoRecyclerView = findViewById(R.id.rv_videos);
        LinearLayout ll_novideo = findViewById(R.id.ll_novideo);
        String title = getIntent().getStringExtra("ID");
        String folder = getIntent().getStringExtra("folder");
        executor = Executors.newSingleThreadExecutor();
        new Handler(Looper.getMainLooper());
        backgroundExecutor = Executors.newSingleThreadExecutor();
        new Handler(Looper.getMainLooper());
        // The arrow calls onBackPressed rather than finish, so a tap goes through
        // handleBackPressed.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {

        super.onResume();


    }
}
