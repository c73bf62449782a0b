/*
 * Paged list of categories fetched over the network. loadCategories requests the page held in
 * pageNumber. On a non-empty success it appends the items to the categories list, advances
 * pageNumber, and creates or refreshes the adapter. A scroll listener calls it again near the end
 * of the list and uses isLoading so that only one scroll-triggered request runs at a time.
 */
package test.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import eb.BaseActivity;

import java.util.ArrayList;

import jc.CategoryItem;
import vb.ApiClient;
import vb.CategoriesErrorListener;
import vb.CategoriesRequest;
import vb.CategoriesSuccessListener;
import xb.CategoriesAdapter;
import z0.RequestSingleton;

public class AllCategoriesActivity extends BaseActivity {

    public ArrayList<CategoryItem> categories = new ArrayList<>();
    public ImageView backButton;
    public CategoriesAdapter categoriesAdapter;
    public RecyclerView categoriesList;
    public int firstVisibleItem;
    public boolean isLoading = false;
    public ProgressBar loadMoreProgress;
    public int pageNumber = 1;
    public String screenTag = "JJJJJJJ_AllCategories";
    public int totalItemCount;
    public int visibleItemCount;

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_categories);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.categoriesList = (RecyclerView) findViewById(R.id.rv_categories);
        this.loadMoreProgress = (ProgressBar) findViewById(R.id.load_more);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                AllCategoriesActivity.this.onBackPressed();
            }
        });
        // The first page is requested before the list has a layout manager or an adapter; both are
        // attached only when the first non-empty result arrives.
        loadCategories();
        this.categoriesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager gridLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                AllCategoriesActivity.this.visibleItemCount = recyclerView.getChildCount();
                AllCategoriesActivity.this.totalItemCount = gridLayoutManager.getItemCount();
                AllCategoriesActivity.this.visibleItemCount = gridLayoutManager.getChildCount();
                AllCategoriesActivity.this.totalItemCount = gridLayoutManager.getItemCount();
                int firstItem = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                // findFirstCompletelyVisibleItemPosition gives -1 when no item is fully visible
                // and 0 at the top, so in those cases firstVisibleItem keeps its last positive
                // value.
                if (firstItem > 0) {
                    AllCategoriesActivity.this.firstVisibleItem = firstItem;
                }
                // Load the next page once the end of the list is reached.
                if (!AllCategoriesActivity.this.isLoading && AllCategoriesActivity.this.visibleItemCount + AllCategoriesActivity.this.firstVisibleItem >= AllCategoriesActivity.this.totalItemCount) {
                    // Example: with 20 items, 6 visible children and the first fully visible item
                    // at 14, 6 + 14 >= 20 triggers a load. isLoading then blocks further loads
                    // until the response arrives.
                    AllCategoriesActivity.this.isLoading = true;
                    AllCategoriesActivity.this.loadMoreProgress.setVisibility(View.VISIBLE);
                    AllCategoriesActivity.this.loadCategories();
                }
            }
        });
    }

    public final void loadCategories() {
        // The page is captured now, so each response belongs to the page number in effect when the
        // request was made.
        int page = this.pageNumber;
        ApiClient.CategoriesListener listener = new ApiClient.CategoriesListener() {
            public final void onResult(boolean success, ArrayList<CategoryItem> category) {
                // isLoading and the progress bar are reset on every response, including failures,
                // so the next scroll can retry.
                AllCategoriesActivity.this.isLoading = false;
                AllCategoriesActivity.this.loadMoreProgress.setVisibility(View.GONE);
                // success is checked first, so category is not read on failure. A failed or empty
                // page leaves pageNumber unchanged, and the same page is requested again.
                if (success && !category.isEmpty()) {
                    AllCategoriesActivity.this.categories.addAll(category);
                    AllCategoriesActivity.this.pageNumber++;
                    if (AllCategoriesActivity.this.categoriesAdapter != null) {
                        // Points the adapter's items at the list that was just appended to, then
                        // redraws it in full.
                        AllCategoriesActivity.this.categoriesAdapter.items = AllCategoriesActivity.this.categories;
                        AllCategoriesActivity.this.categoriesAdapter.notifyDataSetChanged();
                        return;
                    }
                    AllCategoriesActivity.this.categoriesAdapter = new CategoriesAdapter(AllCategoriesActivity.this, AllCategoriesActivity.this.categories);
                    AllCategoriesActivity.this.categoriesList.setLayoutManager(new LinearLayoutManager(AllCategoriesActivity.this, RecyclerView.VERTICAL, false));
                    AllCategoriesActivity.this.categoriesList.setAdapter(AllCategoriesActivity.this.categoriesAdapter);
                }
            }
        };
        // Page 3, for example, is requested at ApiClient.baseUrl followed by getTagsImages/3. The
        // same listener is wrapped for both success and error.
        CategoriesRequest request = new CategoriesRequest(ApiClient.baseUrl + "getTagsImages/" + page, new CategoriesSuccessListener(listener), new CategoriesErrorListener(listener));
        RequestSingleton.getRequestQueue(this).add(request);
    }

    public final void onBackPressed() {
        goBack();
    }
}
