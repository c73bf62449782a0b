package app.data;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a post's media in the background into AppConfig.myStatusesDir (Downloads/MyStatuses)
 * under fileName, the URL's last path segment, and hands the finished file to the media scanner.
 * A failed download leaves no file behind, so the post can be downloaded again.
 */
public final class DownloadTask extends AsyncTask<String, Void, Boolean> {
    public final Context context;
    public final String fileName;
    public final String url;

    public DownloadTask(Context context, String fileName, String url) {
        this.context = context.getApplicationContext();
        this.fileName = fileName;
        this.url = url;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        File file = new File(AppConfig.myStatusesDir, fileName);
        try {
            AppConfig.myStatusesDir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                connection.disconnect();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        if (done) {
            MediaScannerConnection.scanFile(context, new String[]{new File(AppConfig.myStatusesDir, fileName).getAbsolutePath()}, null, null);
        }
    }
}
