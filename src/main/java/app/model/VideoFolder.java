package app.model;

/**
 * One MediaStore bucket that holds videos, as app.gallery.VideoLoader lists it: the bucket id, its
 * display name, the path of a video in it (used as the folder's thumbnail) and its video count.
 */
public class VideoFolder {
    public String id;
    public String name;
    public String thumbnailPath;
    public int count;

    public VideoFolder(String id, String name, String thumbnailPath, int count) {
        this.id = id;
        this.name = name;
        this.thumbnailPath = thumbnailPath;
        this.count = count;
    }
}
