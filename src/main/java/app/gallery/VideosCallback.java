/*
 * Callback that receives the videos loaded for a single bucket.
 */
package app.gallery;

import java.util.ArrayList;

public interface VideosCallback {
    void onVideosLoaded(ArrayList videos);
}
