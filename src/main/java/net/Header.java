/*
 * Immutable name and value pair. Equality needs the exact same class and compares both fields
 * through TextUtils.equals, which treats two nulls as equal. hashCode, by contrast, calls hashCode
 * on both fields, so it requires both to be non-null.
 */
package net;

import android.text.TextUtils;

public final class Header {
    public final String name;
    public final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Header.class != obj.getClass()) {
            return false;
        }
        Header header = (Header) obj;
        return TextUtils.equals(this.name, header.name) && TextUtils.equals(this.value, header.value);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return (this.name.hashCode() * 31) + this.value.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Header[name=" + this.name + ",value=" + this.value + "]";
    }
}
