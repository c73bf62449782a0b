package module;

import android.content.Context;

/**
 * The context an update component works with, and the id of the component it is made for.
 */
public final class ContextModule {
    public final Context context;
    public final int id;

    public ContextModule(Context context, int id) {
        this.context = context;
        this.id = id;
    }
}
