/*
 * Holds an immutable keyed label and URL that can be passed as a Parcelable. The Parcel
 * constructor and writeToParcel must handle key, label and url in the same order, and equals and
 * hashCode both cover all three fields.
 */
package app.model2;

import com.google.android.exoplayer2.util.Util;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public final class UrlItem extends KeyedItem {

    public static final Parcelable.Creator<UrlItem> CREATOR = new ParcelCreator(20);

    public final String label;
    public final String url;

    public UrlItem(String key, String label, String url) {
        super(key);
        this.label = label;
        this.url = url;
    }

    /**
     * Reads in the order writeToParcel writes: key, then label, then url. Reordering either side
     * would shift every field into the wrong slot.
     */
    public UrlItem(Parcel parcel) {
        super(parcel.readString());
        this.label = parcel.readString();
        this.url = parcel.readString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.key);
        parcel.writeString(this.label);
        parcel.writeString(this.url);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || UrlItem.class != obj.getClass()) {
            return false;
        }
        UrlItem other = (UrlItem) obj;
        return this.key.equals(other.key)
                && Util.areEqual(this.label, other.label)
                && Util.areEqual(this.url, other.url);
    }

    @Override
    public final int hashCode() {
        // key is dereferenced with no null check, here and in equals, so it must be non-null.
        // Example with key hash 1 and null label and url: 17*31+1 = 528, 528*31 = 16368, 16368*31
        // = 507408.
        int result = 17 * 31 + this.key.hashCode();
        result = result * 31 + ((this.label != null) ? this.label.hashCode() : 0);
        result = result * 31 + ((this.url != null) ? this.url.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        // The label is left out of the text.
        return this.key + ": url=" + this.url;
    }
}
