/*
 * Folder search screen: FolderLoadTask loads the folder list asynchronously into folders. Each
 * keystroke filters that list by folder name, ignoring case, into the static filteredFolders list,
 * which is written to FolderAdapter.items. Tapping a folder opens VideoList with the folder's id
 * and name. setupViews runs from onCreate and again from every onResume, so on first start it runs
 * twice, each time building a new adapter, starting a new load and replacing the text watcher.
 */
package test.player.Search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import eb.BaseActivity;

import java.util.ArrayList;
import java.util.Objects;

import kb.FolderAdapter;

import lb.LanguageManager;

import nb.FolderLoadTask;

import ob.FolderItem;

import oc.PlaylistItemListener;

import qb.ActivityUtils;

import test.player.videoplayerhd.VideoList;

import ub.ThemePrefs;

public class SerchFolderActivity extends BaseActivity {
    public ThemePrefs settings;
    public RecyclerView resultsRecycler;
    public LinearLayout emptyView;
    public FolderAdapter adapter;
    public ArrayList<FolderItem> folders = new ArrayList<>();
    public static ArrayList<FolderItem> filteredFolders;
    public EditText searchInput;
    public ImageView clearButton;
    public ImageView backButton;
    /**
     * Kept so that setupViews can detach the previous watcher before adding a new one; otherwise
     * each resume would add another watcher and each keystroke would filter once per watcher.
     */
    private TextWatcher searchWatcher;

    @Override
    public final void onResume() {
        super.onResume();

        Integer valueOf;
        try {
            valueOf = LanguageManager.colorList.get(settings.getThemeIndex());
        } catch (Exception unused) {
            LanguageManager.resetColors();
            LanguageManager.loadColors();
            valueOf = LanguageManager.colorList.get(0);
        }
        ActivityUtils.applyThemeColor(this, valueOf);

        setupViews();

    }

    public final void setupViews() {
        // The search text is cleared before the previous watcher is removed, so when the field
        // held text that watcher fires once and filters with an empty query.
        searchInput.getText().clear();
        adapter = new FolderAdapter(this, folders, new PlaylistItemListener() {
            @Override
            public void onItemClick(Object obj) {
                FolderItem folderItem = (FolderItem) obj;
                Intent intent = new Intent(SerchFolderActivity.this, VideoList.class);
                intent.putExtra("id", folderItem.id);
                intent.putExtra("name", folderItem.name);
                SerchFolderActivity.this.openActivity(intent);
            }

            @Override // oc.PlaylistItemListener
            public void onMoreClick(Object obj, View view) {
            }
        });
        resultsRecycler.setAdapter(adapter);

        // Results arrive through the listener. folders is cleared and refilled in place, so it
        // stays the same list object that was passed to the adapter constructors.
        new FolderLoadTask(this, new FolderLoadTask.ResultListener() {
            @Override
            public void onLoaded(ArrayList<FolderItem> arrayList) {
                ArrayList<FolderItem> arrayList2 = SerchFolderActivity.this.folders;
                if (arrayList2 != null) {
                    arrayList2.clear();
                    SerchFolderActivity.this.folders.addAll(arrayList);
                    // adapter is null after onBackPressed, so a load finishing then only updates
                    // the list.
                    if (SerchFolderActivity.this.adapter != null) {
                        SerchFolderActivity.this.adapter.notifyDataSetChanged();
                    }
                    ArrayList<FolderItem> arrayList3 = SerchFolderActivity.this.folders;
                    if (arrayList3 != null) {
                        // The not-found view follows whether any folder was loaded.
                        if (arrayList3.isEmpty()) {
                            SerchFolderActivity.this.emptyView.setVisibility(View.VISIBLE);
                        } else {
                            SerchFolderActivity.this.emptyView.setVisibility(View.GONE);
                        }
                    } else {
                        SerchFolderActivity.this.emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }).execute(new Void[0]);
        searchInput.setMaxWidth(Integer.MAX_VALUE);
        searchInput.setHint(R.string.search_folder);
        if (searchWatcher != null) {
            searchInput.removeTextChangedListener(searchWatcher);
        }
        searchWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (SerchFolderActivity.this.searchInput.getText().toString().equals("")) {
                    // 8 is the value of View.GONE.
                    SerchFolderActivity.this.clearButton.setVisibility(8);
                    SerchFolderActivity.this.emptyView.setVisibility(View.GONE);
                } else if (charSequence.length() > 0) {
                    SerchFolderActivity.this.clearButton.setVisibility(View.VISIBLE);
                } else {
                    SerchFolderActivity.this.clearButton.setVisibility(View.GONE);
                    SerchFolderActivity.this.emptyView.setVisibility(View.GONE);
                }
                SerchFolderActivity.this.filterList(String.valueOf(charSequence));
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        searchInput.addTextChangedListener(searchWatcher);
    }

    /**
     * Keeps folders whose name contains the query, ignoring case, and skips any folder with a null
     * name; for example, "dow" keeps "Download" and "Windows".
     */
    private void filterList(String str) {
        filteredFolders = new ArrayList<>();
        if (this.folders == null) {
            this.folders = new ArrayList<>();
        }
        if (this.folders.size() > 0) {
            for (Object obj : this.folders) {
                String str2 = ((FolderItem)obj).name;
                if (str2 != null && str2.toLowerCase().contains(str.toLowerCase())) {
                    filteredFolders.add((FolderItem)obj);
                }
            }
        }

        RecyclerView.Adapter adapter = this.adapter;
        ArrayList<FolderItem> arrayList = filteredFolders;
        // Throws NullPointerException when adapter is null, as it is after onBackPressed.
        Objects.requireNonNull(adapter);
        // items is assigned through the class, so it is a static field and the filtered list is
        // shared by every FolderAdapter instance; the adapter is then told to redraw.
        FolderAdapter.items = arrayList;
        adapter.notifyDataSetChanged();
        ArrayList<FolderItem> arrayList2 = filteredFolders;
        if (arrayList2 == null || arrayList2.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onBackPressed() {
        // With the adapter reference cleared, a load that finishes after closing skips its
        // refresh.
        this.adapter = null;
        closeActivity();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The saved language choice is applied before super.onCreate and setContentView, so it is
        // in place when the layout is inflated.
        LanguageManager.setLocale(getSharedPreferences("language_change", Context.MODE_PRIVATE).getString("check_language", ""), this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serch);
        setupWindow();

        settings = new ThemePrefs(this);
        searchInput = findViewById(R.id.ediiiii);
        clearButton = findViewById(R.id.close);
        backButton = findViewById(R.id.back);
        emptyView = findViewById(R.id.listnotfond);
        resultsRecycler = findViewById(R.id.recyclerView);
        emptyView.setVisibility(View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SerchFolderActivity.this.onBackPressed();
            }
        });
        resultsRecycler.setLayoutManager(new LinearLayoutManager(this));
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchInput.getText().clear();
                SerchFolderActivity.this.clearButton.setVisibility(8);
            }
        });
        // setupViews, called at the end of onCreate, replaces this adapter with another that has
        // the same click behaviour.
        adapter = new FolderAdapter(this, folders, new PlaylistItemListener() {
            @Override
            public void onItemClick(Object obj) {
                FolderItem folderItem = (FolderItem) obj;
                Intent intent = new Intent(SerchFolderActivity.this, VideoList.class);
                intent.putExtra("id", folderItem.id);
                intent.putExtra("name", folderItem.name);
                SerchFolderActivity.this.openActivity(intent);
            }

            @Override // oc.PlaylistItemListener
            public void onMoreClick(Object obj, View view) {
            }
        });
        resultsRecycler.setAdapter(adapter);

        setupViews();
    }
}
