/*
 * Robolectric tests that drive the upload screen through its buttons and check the result on the
 * server side. Before each test, ReelsUser.freshStart gives a clean start and a movies folder.
 * Each test signs a user in and taps through the screens with the Device helpers. When the system
 * would show another screen, such as the gallery picker or the hashtag list, the test takes the
 * started intent and answers it itself with receiveResult. Posts are then read back with
 * ReelsData.post. galleryUri turns a file into its MediaStore content uri, and find picks one
 * user's post out of a returned list.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import net.TaskRunnable;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import stubs.host.Host;
import support.Device;

@RunWith(RobolectricTestRunner.class)
public class UploadActivityTest {
    /**
     * Folder returned by freshStart and replaced before every test; the first test creates its
     * video in it.
     */
    private File movies;

    @Before
    public void setUp() throws Exception {
        movies = ReelsUser.freshStart();
    }

    /**
     * The upload button (signed in): no video yet, or a pick whose gallery row is gone, is
     * refused; a video picked from the gallery gets its thumbnail, hashtags become the
     * description, a language is chosen, and the upload is answered {"status":1}: toast, finish,
     * and the feed of that language lists the post.
     */
    @Test
    public void uploadButtonPostsPickedVideoWithTagsAndLanguage() throws Exception {
        // The nanoTime suffix makes the title unique, so the title assertion at the end cannot
        // pass on a post left by another run.
        String title = "harbour" + System.nanoTime();
        File video = Host.makeVideo(movies, title + ".mp4", 2);
        String me = ReelsUser.signedIn("Uma");
        MyStartActivity start = ReelsUser.reelsHome();
        // In this flow the search_icon tap is what starts UploadActivity; Device.next takes that
        // started activity.
        Device.tap(start, R.id.search_icon);
        UploadActivity upload = Device.next(UploadActivity.class);

        // With nothing picked yet, the upload button only toasts plz_select_video.
        Device.tap(upload, R.id.upload_button);
        assertEquals(upload.getString(R.string.plz_select_video), ShadowToast.getTextOfLatestToast());
        // The pick hint starts an ACTION_PICK intent; no gallery app runs, so the test reads that
        // intent and replies to it below.
        Device.tap(upload, R.id.upload_pick_hint);
        Intent picker = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // a picked video whose gallery row is gone gives no file, and the upload is still refused
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 999999)));
        assertNull(upload.videoPath);
        // Clears the earlier toast, so the next assertion can only pass on a toast raised by this
        // second tap.
        ShadowToast.reset();
        Device.tap(upload, R.id.upload_button);
        assertEquals(upload.getString(R.string.plz_select_video), ShadowToast.getTextOfLatestToast());
        // The preview area opens the same picker, a second route to the same request.
        Device.tap(upload, R.id.upload_preview);
        picker = shadowOf(Device.app()).getNextStartedActivity();
        // This time the uri comes from a real gallery row, so the activity can resolve it back to
        // the file's absolute path.
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(galleryUri(video)));
        assertEquals(video.getAbsolutePath(), upload.videoPath);
        assertTrue(new File(upload.thumbnailPath).getParentFile().getName().equals("Video_Thumbs")
                && new File(upload.thumbnailPath).length() > 0);

        Device.tap(upload, R.id.upload_tags);
        Intent tagsRequest = shadowOf(Device.app()).getNextStartedActivity();
        HashTagActivity tags = Device.start(HashTagActivity.class, tagsRequest);
        // The tag list loads asynchronously; the short idle afterwards lets the RecyclerView lay
        // out rows before find looks for Travel.
        ReelsData.waitFor("the hashtags", () -> !tags.allTags.isEmpty());
        Device.idle(100);
        ReelsUser.find(tags.tagsRecyclerView, "Travel").performClick();
        Device.tap(tags, R.id.tv_save);
        // Forwards HashTagActivity's own result code and intent to the upload screen, as the
        // system would on finish.
        shadowOf(upload).receiveResult(tagsRequest, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        // The saved tag becomes the description followed by a space, "Travel ".
        assertEquals("Travel ", upload.descriptionInput.getText().toString());
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so the list
        // is scrolled and idled first.
        upload.languageList.scrollToPosition(1);
        Device.idle(100);
        upload.languageList.findViewHolderForAdapterPosition(1).itemView.performClick();

        Device.tap(upload, R.id.upload_button);
        // The upload runs off the UI thread; finishing the activity is the sign that it answered.
        ReelsData.waitFor("the upload", upload::isFinishing);
        assertEquals(upload.getString(R.string.video_uploaded_successfully), ShadowToast.getTextOfLatestToast());
        // Reads the feed filtered by "languges" as the server names it; finding this user's post
        // there shows that the language at list position 1 was sent.
        JSONObject post = find(ReelsData.post("get_items/1", "languges", "हिन्दी").getJSONArray("data"), me);
        assertEquals(title, post.getString("title"));
        assertEquals("Travel", post.getString("categories_tag"));
        assertTrue(post.getString("thumbnail").startsWith(AppConfig.baseUrl + "media/"));
    }

    /**
     * "Save" on a downloaded story opens the upload with that file, which posts it again under the
     * signed-in user; an upload answer other than status 1 says something went wrong.
     */
    @Test
    public void saveOnDownloadedStoryRepostsIt() throws Exception {
        String me = ReelsUser.signedIn("Vera");
        // Another user uploads a post, so the feed has a post to open.
        ReelsData.upload(ReelsData.register("Walt"), "walt clip", "English", "");
        MyStartActivity start = ReelsUser.reelsHome();
        ReelsData.waitFor("the feed", () -> start.videoItems.size() > 0);
        start.videoList.findViewHolderForAdapterPosition(0).itemView.performClick();
        SliderActivity slider = Device.next(SliderActivity.class);
        Device.tap(slider, R.id.download_story);
        // The download keeps the last path segment of the post's videoUrl, e.g.
        // ".../media/abc.mp4" is saved as abc.mp4 in myStatusesDir.
        String url = ((model.PostItem) AppConfig.followingList.get(0)).videoUrl;
        File downloaded = new File(AppConfig.myStatusesDir, url.substring(url.lastIndexOf('/') + 1));
        // Waits until no activity is pending and the file has bytes.
        ReelsData.waitFor("the download", () -> shadowOf(Device.app()).peekNextStartedActivity() == null && downloaded.length() > 0);
        Device.idle(500);
        Host.addVideo(downloaded);

        Device.tap(slider, R.id.save_story);
        // Save starts the upload screen only after its own work, so the test waits for the started
        // intent.
        ReelsData.waitFor("the upload screen", () -> shadowOf(Device.app()).peekNextStartedActivity() != null);
        UploadActivity upload = Device.next(UploadActivity.class);
        assertEquals(downloaded.getAbsolutePath(), upload.videoPath);
        assertTrue(new File(upload.thumbnailPath).length() > 0);
        Device.tap(upload, R.id.upload_button);
        ReelsData.waitFor("the upload", upload::isFinishing);
        assertEquals(upload.getString(R.string.video_uploaded_successfully), ShadowToast.getTextOfLatestToast());
        // find throws if Vera has no post in the English feed, so this call alone asserts the
        // repost.
        find(ReelsData.post("get_items/1", "languges", "English").getJSONArray("data"), me);

        // A hand-built HTTP 200 reply whose JSON carries status 0.
        Response refused = new Response.Builder().request(new Request.Builder().url(AppConfig.baseUrl + "upload_video").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create("{\"status\":0,\"data\":\"no video\"}", MediaType.parse("application/json"))).build();
        // Runs the task synchronously on the test thread with that reply, so its toast is set
        // before the next line.
        new TaskRunnable(upload, refused, 3).run();
        // Any status other than 1 ends in the something_went_wrong toast.
        assertEquals(upload.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    /** The gallery's content uri of a video file, as a picker hands it back. */
    static Uri galleryUri(File video) {
        // Looks up the _ID of the row whose DATA column equals the file's absolute path.
        try (Cursor row = Device.app().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + " = ?", new String[]{video.getAbsolutePath()}, null)) {
            // The file must already have a gallery row; with none, moveToFirst finds nothing and
            // reading column 0 fails.
            row.moveToFirst();
            // Appends the row id to the collection uri, e.g. id 42 gives ".../video/media/42".
            return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row.getLong(0));
        }
    }

    /** The newest post of userId in a list of posts. */
    static JSONObject find(JSONArray posts, String userId) throws Exception {
        // Scans the list in its given order and returns the first post whose user_id matches.
        for (int i = 0; i < posts.length(); i++) {
            if (posts.getJSONObject(i).getString("user_id").equals(userId)) return posts.getJSONObject(i);
        }
        // The message includes the whole list, so a failure shows what the server returned.
        throw new AssertionError("no post of user " + userId + " in " + posts);
    }
}
