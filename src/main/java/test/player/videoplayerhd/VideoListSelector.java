/*
 * Shows the same list layout as VideoList, but with the layout toggle hidden and a single-column
 * LinearLayoutManager. onCreate applies the stored language, reads the id and name extras and
 * opens the playlist database. It then builds the header with init, creates a SelectorAdapter over
 * items and starts a FolderLoadTask with a PermissionGrantedCallback bound to this activity. Back
 * presses go through handleBack, and onResume reapplies the saved theme.
 */
package test.player.videoplayerhd;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import eb.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

import lb.LanguageManager;
import lc.PermissionGrantedCallback;
import lc.PlaylistRepository;
import lc.SelectorAdapter;
import lc.SelectorItemListener;
import nb.FolderLoadTask;
import qb.ActivityUtils;
import tb.LayoutPrefs;
import test.player.videoplayerhd.FragmentFolder.LayoutState;
import ub.ThemePrefs;

public class VideoListSelector extends BaseActivity {
    public RecyclerView recyclerView;
    public ArrayList<Object> items = new ArrayList<>();
    public ArrayList<Object> extraItems = new ArrayList<>();
    public SelectorAdapter adapter;
    public LinearLayout progressLayout;
    public LinearLayout notFoundLayout;
    public LayoutPrefs layoutPrefs;
    public VideoListSelector context = this;
    public ThemePrefs prefsHelper;
    public PlaylistRepository dataManager;
    /**
     * Static, so it is shared by every instance and overwritten from the "id" extra in each
     * onCreate.
     */
    public static String videoId = null;
    public String title;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences sharedPreferences = getSharedPreferences("language_change", Context.MODE_PRIVATE);
        String lang = sharedPreferences.getString("check_language", "");
        LanguageManager.applyLanguage(lang, this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mothslipper_video_list);
        prefsHelper = new ThemePrefs(this);
        layoutPrefs = new LayoutPrefs(this);
        notFoundLayout = this.findViewById(R.id.notfound);
        progressLayout = this.findViewById(R.id.progrssview);
        videoId = getIntent().getStringExtra("id");
         title = getIntent().getStringExtra("name");
        // A missing name extra becomes "0". It is set before init() puts title into the header.
        if (title == null) {
             title = "0";
        }

        dataManager = new PlaylistRepository(context);
        // An IOException here is only printed, and setup continues.
        try {
            dataManager.createDatabase();
            dataManager.openDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // init() must come before recyclerView is used below, since it is the call that looks the
        // view up.
        init();
        adapter = new SelectorAdapter(context, items, new SelectorItemListener(this));
        ImageView iv_changeLayout = findViewById(R.id.btnchanglayout);
        // Hiding the toggle means this screen never leaves the linear list set up below.
        iv_changeLayout.setVisibility(View.GONE);
        new FolderLoadTask(context,videoId, new PermissionGrantedCallback(this)).execute(new Void[0]);

        boolean listMode = LayoutState.isListMode;
        LinearLayoutManager layoutManager= new LinearLayoutManager(context, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Writes the shared list-mode flag back to preferences unchanged; the layout used on this
        // screen does not depend on it.
        layoutPrefs.setListLayout(LayoutState.isListMode);
        adapter.notifyDataSetChanged();

    }
    public final void init() {
        recyclerView = findViewById(R.id.recyclerView);

        ImageView iv_back = findViewById(R.id.btnback);
        iv_back.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        TextView textView = findViewById(R.id.settitle);
        textView.setText(title);

    }

    @Override
    public final void onBackPressed() {
        handleBack();
    }


    @Override
    public final void onResume() {
        super.onResume();
        Integer num;
        try {
            // If the lookup at the saved index throws, the themes are reset and reloaded and entry
            // 0 is used instead.
            num = (Integer) LanguageManager.themeList.get(this.prefsHelper.getThemeIndex());

        } catch (Exception e) {
            LanguageManager.resetThemes();
            LanguageManager.loadThemes();
            num = (Integer) LanguageManager.themeList.get(0);
        }
        ActivityUtils.applyTheme(this, num);

    }

}
