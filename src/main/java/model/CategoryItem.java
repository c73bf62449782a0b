package model;

/**
 * One category of getTopTags, as CategoryListListener reads it. All fields are the response's
 * strings. (The categories of getTagsImages, which carry their posts, are app.model.CategoryItem.)
 */
public final class CategoryItem {
    public String catId;
    public String catImage;
    public String catName;
    public String catOrder;
    public String catStatus;
    public String langId;
}
