/*
 * Same shape as UrlItem, but carries a plain value string. Key, label and value are written to a
 * Parcel and read back in one fixed order, and equality covers all three.
 */
package app.model2;

import com.google.android.exoplayer2.util.Util;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public final class ValueItem extends KeyedItem {

    public static final Parcelable.Creator<ValueItem> CREATOR = new ParcelCreator(19);

    public final String label;
    public final String value;

    public ValueItem(String key, String label, String value) {
        super(key);
        this.label = label;
        this.value = value;
    }

    /**
     * Field order must match writeToParcel. The key comes first because it goes straight to the
     * superclass constructor, then label, then value.
     */
    public ValueItem(Parcel parcel) {
        super(parcel.readString());
        this.label = parcel.readString();
        this.value = parcel.readString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.key);
        parcel.writeString(this.label);
        parcel.writeString(this.value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ValueItem.class != obj.getClass()) {
            return false;
        }
        ValueItem other = (ValueItem) obj;
        // The key is compared with equals directly, so it must be non-null. Label and value go
        // through Util.areEqual, which treats two nulls as equal.
        return this.key.equals(other.key)
                && Util.areEqual(this.label, other.label)
                && Util.areEqual(this.value, other.value);
    }

    @Override
    public final int hashCode() {
        // Combines the same fields that equals compares, so equal items get equal hashes. A null
        // label or value adds 0; for example, key hash 2 with both null gives (527+2)*31 = 16399,
        // then 16399*31 = 508369.
        int result = 17 * 31 + this.key.hashCode();
        result = result * 31 + ((this.label != null) ? this.label.hashCode() : 0);
        result = result * 31 + ((this.value != null) ? this.value.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return this.key + ": value=" + this.value;
    }
}
