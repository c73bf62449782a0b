/*
 * Immutable major.minor.patch version that orders, tests equality, hashes and prints itself field
 * by field. It also travels through an Android Parcel. The Parcel constructor reads the three ints
 * in the same order that writeToParcel writes them, so the two must change together. The
 * no-argument constructor gives -1.-1.-1.
 */
package app.version;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public final class Version implements Comparable, Parcelable {
    /**
     * Parcelable requires this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<Version> CREATOR = new ParcelCreator(26);
    public final int major;
    public final int minor;
    public final int patch;

    /**
     * All three fields are -1, which prints as "-1.-1.-1" and sorts below any version with a
     * non-negative major.
     */
    public Version() {
        this.major = -1;
        this.minor = -1;
        this.patch = -1;
    }

    /**
     * Compares major first, then minor, then patch. Example: 1.2.3 against 1.4.0 gives 0 for major
     * and then 2 - 4 = -2, so it is smaller. Casting a non-Version throws ClassCastException.
     */
    @Override
    public final int compareTo(Object other) {
        int otherMajor = ((Version)other).major;
        int result = this.major - otherMajor;
        if(result == 0) {
            result = this.minor - ((Version)other).minor;
            if(result == 0) {
                result = this.patch - ((Version)other).patch;
            }
        }

        return result;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Requires the exact Version class, and is true only when all three fields match, which agrees
     * with compareTo returning 0.
     */
    @Override
    public final boolean equals(Object other) {
        boolean ret = true;
        if(this != other) {
            if(other != null) {
                Class otherClass = other.getClass();
                if(Version.class == otherClass) {
                    if(this.major != ((Version)other).major || this.minor != ((Version)other).minor || this.patch != ((Version)other).patch) {
                        ret = false;
                    }

                    return ret;
                }

                return false;
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Example: 1.2.3 gives (1*31 + 2)*31 + 3 = 1026.
        return (this.major * 0x1F + this.minor) * 0x1F + this.patch;
    }

    @Override
    public final String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field order here must match the reads in the Parcel constructor.
        parcel.writeInt(this.major);
        parcel.writeInt(this.minor);
        parcel.writeInt(this.patch);
    }

    public Version(Parcel parcel) {
        super();
        this.major = parcel.readInt();
        this.minor = parcel.readInt();
        this.patch = parcel.readInt();
    }

}
