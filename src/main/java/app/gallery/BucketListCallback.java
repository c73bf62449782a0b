/*
 * Callback that receives the list of video folders once a folder scan finishes.
 */
package app.gallery;

import app.model.VideoFolder;

import java.util.ArrayList;

public interface BucketListCallback {
    void bucketList(ArrayList<VideoFolder> folders);
}
