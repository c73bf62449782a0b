/*
 * Holds DRM initialization data: an optional scheme type plus an array of DrmSchemeData entries,
 * parcelled as that string followed by a typed array. The constructors that take entries sort them
 * with this object's own compare before storing them. Equality and the cached hash compare
 * schemeType and the arrays element by element, using DrmSchemeData's own equals and hashCode. The
 * Parcel constructor reads the array exactly as written and does not sort it.
 */
package app.drm;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Util;


import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.UUID;

public final class DrmInitData
  implements Comparator, Parcelable
{
  public static final Creator<DrmInitData> CREATOR = new ParcelCreator(2);
  /**
   * Zero means not yet computed, so a hash that really is zero is recomputed on every call.
   */
  public int cachedHashCode;
  public final String schemeType;
  public final DrmSchemeData[] schemeDatas;
  public final int schemeDataCount;
  
  public DrmInitData(Parcel paramParcel)
  {
    this.schemeType = paramParcel.readString();
    DrmSchemeData[] arrayOfDrmSchemeData = (DrmSchemeData[])paramParcel.createTypedArray(DrmSchemeData.CREATOR);
    int i = Util.SDK_INT;
    this.schemeDatas = arrayOfDrmSchemeData;
    this.schemeDataCount = arrayOfDrmSchemeData.length;
  }
  
  /**
   * Returns this when the scheme type already matches; otherwise returns a new instance that
   * shares, rather than copies, the same entries array.
   */
  public final DrmInitData a(String paramString)
  {
    if (Util.areEqual(schemeType, paramString)) {
      return this;
    }
    return new DrmInitData(paramString, false, schemeDatas);
  }
  
  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    DrmSchemeData drmSchemeData1 = (DrmSchemeData)paramObject1;
    DrmSchemeData drmSchemeData2 = (DrmSchemeData)paramObject2;
    UUID localUUID = C.UUID_NIL;
    // The entry with C.UUID_NIL as first argument compares greater than any other entry
    // and equal to another such entry. All other pairs are ordered by UUID.
    if (localUUID.equals(drmSchemeData1.uuid)) {
      return localUUID.equals(drmSchemeData2.uuid) ? 0 : 1;
    }
    return drmSchemeData1.uuid.compareTo(drmSchemeData2.uuid);
  }
  
  @Override
  public final int describeContents()
  {
    return 0;
  }
  
  @Override
  public final boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    if (paramObject != null && DrmInitData.class == paramObject.getClass())
    {
      DrmInitData other = (DrmInitData)paramObject;
      return Util.areEqual(schemeType, other.schemeType) && Arrays.equals(schemeDatas, other.schemeDatas);
    }
    return false;
  }
  
  @Override
  public final int hashCode()
  {
    if (cachedHashCode == 0)
    {
      String str = schemeType;
      int i;
      if (str == null) {
        i = 0;
      } else {
        i = str.hashCode();
      }
      // Example: with a null schemeType the first term is 0, so the result is just
      // Arrays.hashCode(schemeDatas).
      cachedHashCode = (i * 31 + Arrays.hashCode(schemeDatas));
    }
    return cachedHashCode;
  }
  
  @Override
  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(schemeType);
    paramParcel.writeTypedArray(schemeDatas, 0);
  }
  
  public DrmInitData(String paramString, ArrayList paramArrayList)
  {
    // toArray already yields a fresh array, so no clone is requested.
    this(paramString, false, (DrmSchemeData[])paramArrayList.toArray(new DrmSchemeData[0]));
  }
  
  /**
   * When the flag is false, the caller's array is stored and sorted in place, so the caller sees
   * it reordered; when it is true, a clone is sorted instead.
   */
  public DrmInitData(String paramString, boolean paramBoolean, DrmSchemeData... paramVarArgs)
  {
    this.schemeType = paramString;
    DrmSchemeData[] arrayOfDrmSchemeData = paramVarArgs;
    if (paramBoolean) {
      arrayOfDrmSchemeData = (DrmSchemeData[])paramVarArgs.clone();
    }
    this.schemeDatas = arrayOfDrmSchemeData;
    this.schemeDataCount = arrayOfDrmSchemeData.length;
    Arrays.sort(arrayOfDrmSchemeData, this);
  }
  
  public DrmInitData(DrmSchemeData... paramVarArgs)
  {
    this(null, true, paramVarArgs);
  }
}
