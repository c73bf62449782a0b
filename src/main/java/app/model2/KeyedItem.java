package app.model2;

import android.os.Parcelable;

/**
 * Parcelable metadata item identified by a key.
 */
public abstract class KeyedItem implements Parcelable {
    public final String key;

    protected KeyedItem(String key) {
        this.key = key;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
