/*
 * Holds one DRM scheme entry: a scheme UUID, an optional license URL, a MIME type, opaque bytes
 * and a secure-decryption flag. It is parcelled field by field, with the UUID as its most and
 * least significant halves, and the Parcel constructor reads the fields back in the same order.
 * Equality and the cached hash cover the UUID, URL, MIME type and byte contents but leave out
 * requiresSecureDecryption, so two entries that differ only in that flag compare equal.
 */
package app.drm;

import com.google.android.exoplayer2.util.Util;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

public final class DrmSchemeData implements Parcelable
{
  public static final Parcelable.Creator<DrmSchemeData> CREATOR = new ParcelCreator(3);
  /**
   * Zero marks the hash as not yet computed, so a real hash of zero is recomputed on each call.
   */
  public int cachedHashCode;
  public final UUID uuid;
  public final String licenseServerUrl;
  public final String mimeType;
  public final byte[] data;
  public final boolean requiresSecureDecryption;
  
  public DrmSchemeData(Parcel paramParcel)
  {
    this.uuid = new UUID(paramParcel.readLong(), paramParcel.readLong());
    this.licenseServerUrl = paramParcel.readString();
    String str = paramParcel.readString();
    int i = Util.SDK_INT;
    this.mimeType = str;
    this.data = paramParcel.createByteArray();
    this.requiresSecureDecryption = (paramParcel.readByte() != 0);
  }
  
  @Override
  public final int describeContents()
  {
    return 0;
  }
  
  @Override
  public final boolean equals(Object obj)
  {
    if (!(obj instanceof DrmSchemeData)) {
      return false;
    }
    if (obj == this) {
      return true;
    }
    DrmSchemeData d = (DrmSchemeData)obj;
    return (Util.areEqual(licenseServerUrl, d.licenseServerUrl)) && (Util.areEqual(mimeType, d.mimeType)) && (Util.areEqual(uuid, d.uuid)) && (Arrays.equals(data, d.data));
  }
  
  @Override
  public final int hashCode()
  {
    if (cachedHashCode == 0)
    {
      int j = uuid.hashCode() * 31;
      // A null license URL contributes 0; mimeType is hashed directly because the main constructor
      // rejects null for it.
      int k = (j + (licenseServerUrl == null ? 0 : licenseServerUrl.hashCode())) * 31;
      int m = (mimeType.hashCode() + k) * 31;
      cachedHashCode = (Arrays.hashCode(data) + m);
    }
    return cachedHashCode;
  }
  
  @Override
  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    UUID localUUID = uuid;
    paramParcel.writeLong(localUUID.getMostSignificantBits());
    paramParcel.writeLong(localUUID.getLeastSignificantBits());
    paramParcel.writeString(licenseServerUrl);
    paramParcel.writeString(mimeType);
    paramParcel.writeByteArray(data);
    paramParcel.writeByte((byte)(requiresSecureDecryption ? 1 : 0));
  }
  
  public DrmSchemeData(UUID paramUUID, String paramString1, String paramString2, byte[] paramArrayOfByte, boolean paramBoolean)
  {
    // A null UUID or MIME type throws NullPointerException; the byte array is stored by reference.
    Objects.requireNonNull(paramUUID);
    this.uuid = paramUUID;
    this.licenseServerUrl = paramString1;
    Objects.requireNonNull(paramString2);
    this.mimeType = paramString2;
    this.data = paramArrayOfByte;
    this.requiresSecureDecryption = paramBoolean;
  }
  
  public DrmSchemeData(UUID paramUUID, String paramString, byte[] paramArrayOfByte)
  {
    // Uses no license URL and no secure-decryption requirement.
    this(paramUUID, null, paramString, paramArrayOfByte, false);
  }
}
