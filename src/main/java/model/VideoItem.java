package model;

/**
 * One video of the reels gallery picker, read from MediaStore by TaskRunnable. size is the
 * formatted text ("12.5 MB").
 */
public final class VideoItem {
    public String path;
    public String displayName;
    /** Milliseconds. */
    public int duration;
    public String size;
    public String videoId;
    public String folderName;
    /** The quality label without its "p"; the MediaStore scan leaves it null. */
    public String quality;
}
