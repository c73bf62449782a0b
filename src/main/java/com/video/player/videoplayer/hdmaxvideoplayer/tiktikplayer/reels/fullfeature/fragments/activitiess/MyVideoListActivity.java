/*
 * Screen that shows a video list for an ID and folder passed in the intent. onCreate inflates the
 * layout, looks up its views, reads the "ID" and "folder" extras and wires the back button to
 * ClickDispatcher. onResume only defers to the base class.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.fragments.activitiess;

import app.ui.ClickDispatcher;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class MyVideoListActivity extends AppCompatActivity {
    public final ArrayList items = new ArrayList();
    public ImageView backButton;

    public MyVideoListActivity() {
        new ArrayList();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131558590);
        LinearLayout linearLayout = findViewById(2131362356);
        this.backButton = (ImageView) findViewById(2131362295);
        TextView textView = (TextView) findViewById(2131362830);
        RecyclerView recyclerView = (RecyclerView) findViewById(2131362589);
        LinearLayout linearLayout2 = (LinearLayout) findViewById(2131362367);
        // getStringExtra yields null when the extra is absent.
        String stringExtra = getIntent().getStringExtra("ID");
        String stringExtra2 = getIntent().getStringExtra("folder");
        Executors.newSingleThreadExecutor();
        new Handler(Looper.getMainLooper());
        Executors.newSingleThreadExecutor();
        new Handler(Looper.getMainLooper());
        // ClickDispatcher gets action code 9 and this activity, and the code selects the
        // back-button behaviour.
        this.backButton.setOnClickListener(new ClickDispatcher(9, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

}
