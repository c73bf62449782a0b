package app.gallery;

import java.util.ArrayList;

/**
 * Receives one VideoFolder per bucket, delivered from onPostExecute on the main thread.
 */
public interface BucketListCallback {
    void bucketList(ArrayList folders);
}
