package app.home.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.Objects;

// Scan completed listener for MediaScanner callbacks
public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    public MediaScanCompletedListener() {
    }

    /**
     * Objects.toString accepts a null uri, so a failed scan does not throw here. The resulting
     * string is discarded.
     */
    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String str, Uri uri) {
        // Scan completed callback; uri may be null on failure
        Objects.toString(uri);
    }
}
