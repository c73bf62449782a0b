/*
 * Plain data holder for one category: its name text, a numeric id and an untyped list of images,
 * with a toString that prints all three under the label DataItem.
 */
package app.model;

import java.util.List;

public final class CategoryItem {

    public String categories;
    public int cat_id;
    public List images;

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DataItem{");
        stringBuilder.append("images = '" + images + '\'');
        stringBuilder.append(",cat_id = '" + cat_id + '\'');
        stringBuilder.append(",categories = '" + categories + '\'');
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
