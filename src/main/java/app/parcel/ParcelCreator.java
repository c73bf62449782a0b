/*
 * Rebuilds the app's parcelable objects from a Parcel and allocates their typed arrays, choosing
 * the class by the kind fixed at construction, so one creator type serves several classes.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.drm.DrmInitData;
import app.drm.DrmSchemeData;
import app.model2.UrlItem;
import app.model2.ValueItem;
import app.version.Version;

/**
 * Parcelable creator shared by the app's parcelable classes, chosen by kind: 2 DrmInitData,
 * 3 DrmSchemeData, 19 ValueItem, 20 UrlItem, 26 Version.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 2:
                return new DrmInitData(parcel);
            case 3:
                return new DrmSchemeData(parcel);
            case 19:
                return new ValueItem(parcel);
            case 20:
                return new UrlItem(parcel);
            // Any kind other than 2, 3, 19 or 20 lands here, so an unknown kind reads the parcel
            // as a Version instead of failing.
            default:
                return new Version(parcel);
        }
    }

    @Override
    public Object[] newArray(int size) {
        // Must keep the same kind-to-class mapping as createFromParcel, or typed array reads would
        // get arrays whose element type does not match the objects put into them.
        switch (kind) {
            case 2:
                return new DrmInitData[size];
            case 3:
                return new DrmSchemeData[size];
            case 19:
                return new ValueItem[size];
            case 20:
                return new UrlItem[size];
            default:
                return new Version[size];
        }
    }
}
