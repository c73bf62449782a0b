/*
 * Builds the upload form in onCreate: it looks up the views and registers two result launchers.
 * Both launchers use UploadActivityResultCallback, with kind 0 for the video launcher and 1 for
 * the tags launcher. It then attaches click listeners that are given this activity and, for the
 * pickers, a launcher. State lives in public fields (videoPath, thumbnailPath, selectedLanguage,
 * selectedTags), so those listener and callback objects can read and set it through the activity
 * they hold. saveThumbnail stores a frame as a JPEG, and the repost branch of onCreate uses it to
 * fill videoPath and thumbnailPath straight from the given file.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.adapter.LanguageChoiceAdapter;
import app.dispatch.Dispatcher;
import app.home.listeners.UploadActivityResultCallback;
import app.home.listeners.UploadClickListener;
import app.home.listeners.UploadTagPickerClickListener;

/**
 * Upload screen: pick a video (its thumbnail is saved under Video_Thumbs), pick hashtags (they
 * become the description), pick the video's language, then upload. Opened with a "repost" extra
 * it starts from that already downloaded file.
 */
public class UploadActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 0;
    public final String logTag = "JJJJJJ_Upload";
    public ImageView backButton, previewImage;
    public TextView thumbnailHint, tagsButton, uploadButton;
    public EditText descriptionInput;
    public RecyclerView languageList;
    public View formView, progressView;
    public ProgressBar progressBar;
    public ArrayList<String> selectedTags = new ArrayList<>();
    /**
     * All three start null; onCreate sets selectedLanguage to the first language, and only the
     * repost branch sets the two paths here.
     */
    public String videoPath, thumbnailPath, selectedLanguage;
    public File videoFile;
    public ActivityResultLauncher<Intent> videoLauncher, tagsLauncher;

    /**
     * Writes bitmap as a JPEG named name + ".jpg" into the Video_Thumbs folder and returns its
     * path, or null when it could not be written.
     */
    public final String saveThumbnail(String name, Bitmap bitmap) {
        // mkdirs does nothing when the folder already exists; a failure to create it only shows up
        // as the FileOutputStream below throwing.
        File folder = new File(getFilesDir(), AppConfig.thumbsFolderName);
        folder.mkdirs();
        File file = new File(folder, name + ".jpg");
        // try-with-resources closes the stream on both paths. A null bitmap, which getFrameAtTime
        // can return, throws inside and ends in the null return. An existing file of the same name
        // is overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        backButton = findViewById(R.id.upload_back);
        formView = findViewById(R.id.upload_form);
        previewImage = findViewById(R.id.upload_preview);
        thumbnailHint = findViewById(R.id.upload_pick_hint);
        descriptionInput = findViewById(R.id.upload_description);
        tagsButton = findViewById(R.id.upload_tags);
        languageList = findViewById(R.id.upload_languages);
        uploadButton = findViewById(R.id.upload_button);
        progressView = findViewById(R.id.upload_progress_layout);
        progressBar = findViewById(R.id.upload_progress_bar);
        progressBar.setVisibility(View.GONE);

        // Launchers have to be registered before the activity is started.
        videoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new UploadActivityResultCallback(this, 0));
        tagsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new UploadActivityResultCallback(this, 1));
        backButton.setOnClickListener(new UploadClickListener(this, 0));
        uploadButton.setOnClickListener(new UploadClickListener(this, 1));
        // The preview image and the hint both open the video launcher with kind 1; the tags button
        // uses kind 0 with the tags launcher.
        previewImage.setOnClickListener(new UploadTagPickerClickListener(this, videoLauncher, 1));
        thumbnailHint.setOnClickListener(new UploadTagPickerClickListener(this, videoLauncher, 1));
        tagsButton.setOnClickListener(new UploadTagPickerClickListener(this, tagsLauncher, 0));

        // The first language is chosen until another chip is tapped.
        ArrayList languages = AppConfig.getLanguages();
        // AppConfig.getLanguages must return at least one entry, or get(0) throws.
        selectedLanguage = (String) languages.get(0);
        languageList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        languageList.setAdapter(new LanguageChoiceAdapter(this, languages, new Dispatcher(15, this)));

        // A repost starts from the downloaded file, the same way as a picked video.
        String repost = getIntent().getStringExtra("repost");
        if (repost != null) {
            videoPath = repost;
            previewImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(videoPath).into(previewImage);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                // getFrameAtTime takes microseconds, so 2000 is 2 ms into the video, and
                // OPTION_CLOSEST_SYNC returns the nearest sync frame. The millisecond timestamp
                // gives each thumbnail a distinct name unless two saves fall in the same
                // millisecond.
                thumbnailPath = saveThumbnail(System.currentTimeMillis() + "", retriever.getFrameAtTime(2000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC));
            } catch (Exception e) {
                e.getMessage();
            } finally {
                try {
                    // Released in finally so the retriever is freed even when setDataSource fails;
                    // release can itself throw, hence its own try.
                    retriever.release();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            // The hint is hidden even when no thumbnail was saved, in which case thumbnailPath
            // stays null.
            thumbnailHint.setVisibility(View.INVISIBLE);
        }
    }
}
