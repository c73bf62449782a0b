/*
 * Serializable record of a video's path, display name, byte size and duration.
 */
package app.state;

import java.io.Serializable;

public final class VideoItem implements Serializable {

    public int duration;
    public String displayName;
    public String path;
    public long size;
}
