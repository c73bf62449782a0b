package app.adapter;

import android.content.Context;

import app.model.CategoryItem;

import java.util.List;

/**
 * A category row of the all-categories list: the section, its posts and the context that opens
 * it. ClickDispatcher kind 8 opens the section's posts from it.
 */
public final class CategoryArgs {
    public Context context;
    public CategoryItem category;
    public List items;
}
