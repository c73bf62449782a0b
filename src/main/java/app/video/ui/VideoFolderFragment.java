/*
 * Lists the videos in the app's compress output folder and lets the user delete one through the
 * system MediaStore confirmation. onCreateView inflates the layout and starts a FolderLoadTask or
 * a FolderLoadTaskFromActivity, which fills files and the adapter. A confirmed delete removes the
 * entry at pendingIndex and refreshes the list and the empty state. getFilePathToMediaID maps a
 * file path to its MediaStore row id.
 */
package app.video.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayerhd.Creationactivty;
import com.video.player.videoplayerhd.R;

import app.state.VideoUtils;

import java.io.File;
import java.util.ArrayList;

public class VideoFolderFragment extends Fragment {

    /**
     * A raw list shared with the load tasks, which replace it with the result of the folder scan.
     * It may also hold Integer entries, which updateEmptyState removes.
     */
    public ArrayList files = new ArrayList<>();
    public RecyclerView recyclerView;
    public FolderAdapter3 adapter;
    public LinearLayout loadingLayout;
    public RelativeLayout emptyLayout;
    public Creationactivty activity;
    /**
     * Index in files of the item whose delete request is pending. It must be set before delete is
     * launched, because the result callback removes that index.
     */
    public int pendingIndex;
    public static final int REQUEST_DELETE = 0;


    public VideoFolderFragment() {
    }

    /**
     * The launcher is registered in a field initializer, which meets the AndroidX rule that
     * registerForActivityResult runs before the fragment is created.
     */
    public final ActivityResultLauncher<IntentSenderRequest> deleteLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartIntentSenderForResult(),
                    result -> {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            // remove is called with an int, so it removes by index, not by value.
                            files.remove(pendingIndex);
                            adapter.notifyDataSetChanged();
                            updateEmptyState();
                        }
                    }
            );

    /**
     * Drops Integer elements from files, then shows the empty layout when nothing remains and
     * hides it otherwise.
     */
    public final void updateEmptyState() {
        files.size();
        if (!files.isEmpty()) {
            for (int i = 0; i < files.size(); i++) {
                 if (i < files.size() && i < files.size() && files.get(i) instanceof Integer) {
                    files.remove(i);
                }

                if (files.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        }else{
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void delete(ActivityResultLauncher<IntentSenderRequest> deleteLauncher, Uri uri) {
        ContentResolver contentResolver = activity.getContentResolver();
        PendingIntent pendingIntent = null;
        // createDeleteRequest exists from API 30. On older versions pendingIntent stays null and
        // the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(uri);
            pendingIntent = MediaStore.createDeleteRequest(contentResolver, uris);
        }
        if (pendingIntent != null) {
            IntentSender sender = pendingIntent.getIntentSender();
            IntentSenderRequest request = new IntentSenderRequest.Builder(sender).build();
            // The system asks the user to confirm. The outcome arrives in the launcher callback,
            // where RESULT_OK means the file was deleted.
            deleteLauncher.launch(request);
        }
    }

    public long getFilePathToMediaID(String absolutePath, Context context) {
        ContentResolver cr = context.getContentResolver();
        // Matches rows of the external files collection whose DATA column equals the path exactly.
        // For example, a path with no row returns 0, and if several rows match, the id of the last
        // row read is returned.
        Uri uri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.MediaColumns.DATA + "=?";
        String selectionArgs[] = new String[]{absolutePath};
        Cursor cursor = cr.query(uri, new String[]{MediaStore.MediaColumns._ID},
                selection, selectionArgs, null);
        long m_id = 0;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                m_id = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID)));
            }
            cursor.close();
        }
        return m_id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is not a Creationactivty. getActivity may
        // also return null, which onCreateView checks.
        activity = (Creationactivty) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_folder, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        loadingLayout = view.findViewById(R.id.loadingLayout);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        String Path = VideoUtils.DOWNLOAD_DIR + getResources().getString(R.string.app_name) + "/" + VideoUtils.COMPRESS_DIR;
        File file = new File(Path);
        // A null activity field selects the task that takes requireActivity(), which throws if the
        // fragment is not attached.
        if (activity == null) {
            new FolderLoadTaskFromActivity(this, requireActivity(), file).execute();
        } else {
            new FolderLoadTask(this, activity, file).execute();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
