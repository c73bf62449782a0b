package cache;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list of videos handed to the player screens and services. The list travels here
 * rather than in the intent; the intent only carries the marker extra "all".
 */
public final class CreationCache {
    private static final CreationCache instance = new CreationCache();

    /** The videos the player was last started with. */
    public static final ArrayList items = new ArrayList();

    private CreationCache() {
    }

    public static CreationCache getInstance() {
        return instance;
    }

    /** Replaces the held videos with a copy of the given list. */
    public static void setList(List list) {
        ArrayList copy = new ArrayList(list);
        items.clear();
        items.addAll(copy);
    }

    public static ArrayList getList() {
        return items;
    }
}
