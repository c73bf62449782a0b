/*
 * Lets the user browse hashtags, filter them with a search box and return a chosen set to the
 * caller. The starting selection comes from the "selected_tags" intent extra. A confirmed save
 * sends back RESULT_OK under the same key, carrying the selected adapter's tags or, without that
 * adapter, the starting list. Tag data is taken from ApiClient.tagCategories when that cache has
 * entries, otherwise requested over the network, and a TagLoader receives it either way. Typing
 * filters searchSourceTags into filteredTags, pushes them to tagAdapter and shows noDataLayout
 * when nothing matches.
 */
package test.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import eb.ActionCallback;
import eb.BaseActivity;

import java.util.ArrayList;
import java.util.stream.Collectors;

import vb.ApiClient;
import vb.TagsErrorListener;
import vb.TagsRequest;
import vb.TagsSuccessListener;

import wb.TagLoader;

import xb.SelectedTagAdapter;
import xb.TagAdapter;

import z0.RequestSingleton;

public class HashTagActivity extends BaseActivity {

    public ImageView backButton,searchButton;
    public TextView usernameText,clearButton,saveButton;

    public EditText searchInput;
    public ProgressBar loadingBar;
    public RelativeLayout noDataLayout;

    public RecyclerView tagsList,selectedTagsList;
    public TagAdapter tagAdapter;

    public SelectedTagAdapter selectedAdapter;
    public ConstraintLayout selectionLayout;

    /**
     * hashTags is the full tag list, searchSourceTags is the set the search filters, and
     * filteredTags holds the current matches.
     */
    public ArrayList<String> hashTags = new ArrayList<>(),
            selectedTags = new ArrayList<>(),
            searchSourceTags = new ArrayList<>(),
            filteredTags = new ArrayList<>();

    public String exceptionText = "JJJJJJJJ";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hash_tag);
        setupStatusBar();

        backButton = findViewById(R.id.iv_back);
        searchButton = findViewById(R.id.iv_search);

        clearButton = findViewById(R.id.tv_clear);
        saveButton = findViewById(R.id.tv_save);

        selectedTagsList = findViewById(R.id.rv_selectedtags);
        tagsList = findViewById(R.id.rv_tags);
        selectionLayout = findViewById(R.id.const_selection);

        usernameText = findViewById(R.id.tv_username);
        searchInput = findViewById(R.id.et_search);

        loadingBar = findViewById(R.id.load_more);
        noDataLayout = findViewById(R.id.rl_nodata);

        saveButton.setSelected(true);

        // Returns null when the caller passed no such extra.
        selectedTags = getIntent().getStringArrayListExtra("selected_tags");

        // Replacing null with an empty list keeps the size check below and the save fallback from
        // meeting null.
        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
            selectionLayout.setVisibility(View.GONE);
        }

        // The selection bar shows only when at least one tag arrived preselected.
        selectionLayout.setVisibility(selectedTags.size() > 0 ? View.VISIBLE : View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Clearing empties both adapters' selections and hides the bar; each adapter starts null,
        // hence the checks.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedAdapter != null) {
                    selectedAdapter.tags = new ArrayList<>();
                    selectedAdapter.notifyDataSetChanged();
                }
                if (tagAdapter != null) {
                    tagAdapter.setSelectedTags(new ArrayList<>());
                }
                selectionLayout.setVisibility(View.GONE);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens only once tags exist, so there is something to filter; otherwise a
                // toast is shown.
                if (hashTags == null || hashTags.isEmpty()) {
                    Toast.makeText(HashTagActivity.this, getResources().getString(R.string.loading_hashtags), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The search input takes the place of the title text.
                usernameText.setVisibility(View.GONE);
                searchInput.setVisibility(View.VISIBLE);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is built only inside onConfirmed, so nothing is returned unless the
                // save is confirmed.
                confirmSave(new ActionCallback() {
                    @Override
                    public void onConfirmed() {
                        Intent resultIntent = new Intent();
                        // Prefers the adapter's live selection over the list received at start.
                        if (selectedAdapter != null) {
                            resultIntent.putExtra("selected_tags",selectedAdapter.getSelectedTags());
                        } else {
                            resultIntent.putExtra("selected_tags", selectedTags);
                        }
                        setResult(Activity.RESULT_OK, resultIntent);
                        finish();
                    }
                });
            }
        });

        TagLoader loader = new TagLoader(this);

        // An empty cache means the categories are not loaded yet, so a request is made to the
        // tag-categories endpoint.
        if (ApiClient.tagCategories.isEmpty()) {
            String url = ApiClient.baseUrl + "get_tagimagescategories";
            // The success and error listeners wrap the same loader, so either outcome reaches it.
            TagsRequest tagService = new TagsRequest(
                    url,
                    new TagsSuccessListener(loader),
                    new TagsErrorListener(loader)
            );
            RequestSingleton requestSingleton = RequestSingleton.getInstance(this);
            // The request is queued and answered asynchronously, so the lists may still be empty
            // while the screen is shown.
            requestSingleton.addToRequestQueue(tagService);
        } else {
            // With cached categories the loader is fed directly and no request is made.
            loader.onTagsLoaded(ApiClient.tagCategories, 1);
        }

        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null) {
                    // Matching is a case-insensitive substring test: typing "Fun" matches "funny"
                    // and "FUNDAY" because both sides are lowercased.
                    if (!(charSequence.toString().equalsIgnoreCase(""))) {
                        filteredTags.clear();
                        // Any exception while filtering or updating the adapter is caught and
                        // ignored, so typing goes on without a crash.
                        try {
                            filteredTags.addAll(searchSourceTags.stream().filter(x -> x.toLowerCase().contains(charSequence.toString().toLowerCase())).collect(Collectors.toList()));
                            tagAdapter.updateTags(filteredTags);
                            if (filteredTags.isEmpty())
                                noDataLayout.setVisibility(View.VISIBLE);
                            else
                                noDataLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.getMessage();
                            exceptionText.toString();
                        }
                    } else {
                        // Empty text restores the full list and hides the no-data view unless
                        // hashTags is empty.
                        filteredTags.clear();
                        searchSourceTags.addAll(hashTags);
                        filteredTags.addAll(hashTags);
                        tagAdapter.updateTags(hashTags);
                        if (!hashTags.isEmpty()) {
                            // After this, searchSourceTags holds exactly hashTags, so later
                            // searches filter the full set.
                            searchSourceTags.clear();
                            searchSourceTags.addAll(hashTags);
                            noDataLayout.setVisibility(View.GONE);
                        } else
                            noDataLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null sequence is handled like cleared text, resetting the search source
                    // and adapter to the full tag list.
                    filteredTags.clear();
                    searchSourceTags.clear();
                    searchSourceTags.addAll(hashTags);
                    tagAdapter.updateTags(searchSourceTags);
                    if (!hashTags.isEmpty()) {
                        searchSourceTags.addAll(hashTags);
                        noDataLayout.setVisibility(View.GONE);
                    } else
                        noDataLayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public final void onBackPressed() {
        // On confirmation the screen closes and reports RESULT_CANCELED with no data.
        confirmBack(new ActionCallback() {
            @Override
            public void onConfirmed() {
                finish();
                setResult(Activity.RESULT_CANCELED, null);
            }
        });
    }

}
