package model;

/**
 * One folder (MediaStore bucket) of the reels gallery picker, with its video count as text.
 */
public final class FolderItem {
    public String name;
    public String count;
    /** The bucket id; GalleryFolderFragment's leading "All Videos" entry has its own marker id. */
    public String id;
}
