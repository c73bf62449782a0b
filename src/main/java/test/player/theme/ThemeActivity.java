/*
 * Screen that shows sixteen theme previews in a two-column grid and opens the full-screen preview.
 * onCreate reads the saved position from ThemePrefs once and passes it to ThemeAdapter. The use
 * button passes the same position to ThemeShowActivity as the "pos" extra, with the size of
 * LanguageManager.themeIds as "count". onResume looks up the theme id for the saved position and
 * applies it, so the theme is reapplied each time the screen returns to the foreground.
 */
package test.player.theme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import eb.BaseActivity;

import java.util.ArrayList;

import lb.LanguageManager;
import qb.ActivityUtils;
import ub.ThemeItem;
import ub.ThemePrefs;

public class ThemeActivity extends BaseActivity {

    public LinearLayout useButton;

    public int selectedPosition;
    public GridLayoutManager gridLayoutManager;
    public RecyclerView themeList;
    public ThemeAdapter themeAdapter;
    public ThemePrefs themePrefs;
    public ArrayList<Object> themes = new ArrayList<>();

    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        setupViews();
        this.themePrefs = new ThemePrefs(this);
        this.selectedPosition = this.themePrefs.getSavedPosition();
        this.themeList = (RecyclerView) findViewById(R.id.themelist);
        this.useButton = (LinearLayout) findViewById(R.id.txt_use_btn);
        // Previews are added in order, theme_1 to theme_16, so grid position 0 holds theme_1.
        this.themes.add(new ThemeItem(R.drawable.theme_1));
        this.themes.add(new ThemeItem(R.drawable.theme_2));
        this.themes.add(new ThemeItem(R.drawable.theme_3));
        this.themes.add(new ThemeItem(R.drawable.theme_4));
        this.themes.add(new ThemeItem(R.drawable.theme_5));
        this.themes.add(new ThemeItem(R.drawable.theme_6));
        this.themes.add(new ThemeItem(R.drawable.theme_7));
        this.themes.add(new ThemeItem(R.drawable.theme_8));
        this.themes.add(new ThemeItem(R.drawable.theme_9));
        this.themes.add(new ThemeItem(R.drawable.theme_10));
        this.themes.add(new ThemeItem(R.drawable.theme_11));
        this.themes.add(new ThemeItem(R.drawable.theme_12));
        this.themes.add(new ThemeItem(R.drawable.theme_13));
        this.themes.add(new ThemeItem(R.drawable.theme_14));
        this.themes.add(new ThemeItem(R.drawable.theme_15));
        this.themes.add(new ThemeItem(R.drawable.theme_16));
        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // Plays the pressed animation on the button, then leaves through onBackPressed,
                // which here calls goBack.
                v.startAnimation(AnimationUtils.loadAnimation(ThemeActivity.this, R.anim.button_pressed));
                ThemeActivity.this.onBackPressed();
            }
        });
        this.themeAdapter = new ThemeAdapter(this, this.themes, this.selectedPosition, new ThemeAdapter.OnItemClickListener() {

        });
        // Two spans, orientation 1 (RecyclerView.VERTICAL), and no reversed layout.
        this.gridLayoutManager = new GridLayoutManager(this, 2, 1, false);
        this.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public final int getSpanSize(int position) {
                int vt = ThemeActivity.this.themeAdapter.getItemViewType(position);
                // Items of view type 2 or 3 fill a whole row across both spans. Any other type
                // takes one span, so two such items share a row.
                if (vt != 2 && vt != 3) {
                    return 1;
                }
                return 2;
            }
        });
        this.themeList.setLayoutManager(this.gridLayoutManager);
        this.themeList.setAdapter(this.themeAdapter);

        this.useButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(ThemeActivity.this, R.anim.button_pressed));
                Intent intent = new Intent(ThemeActivity.this, ThemeShowActivity.class);
                // Sends the value of selectedPosition, which onCreate reads from ThemePrefs, as
                // the page to open. ThemeShowActivity reads both extras with a default of 0.
                intent.putExtra("pos", ThemeActivity.this.selectedPosition);
                intent.putExtra("count", LanguageManager.themeIds.size());
                ThemeActivity.this.startActivity(intent);
            }
        });
    }

    public final void onBackPressed() {
        goBack();
    }

    public final void onResume() {
        super.onResume();
        Integer tid;
        try {
            // The saved position indexes LanguageManager.themeIds, and the cast expects an Integer
            // element.
            tid = (Integer) LanguageManager.themeIds.get(themePrefs.getSavedPosition());
        } catch (Exception ex) {
            LanguageManager.clear();
            LanguageManager.initDefaults();
            tid = (Integer) LanguageManager.themeIds.get(0);
        }
        ActivityUtils.applyTheme(this, tid);
    }
}
