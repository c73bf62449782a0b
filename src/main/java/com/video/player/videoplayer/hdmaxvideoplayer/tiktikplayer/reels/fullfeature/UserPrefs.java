/*
 * Wraps one private SharedPreferences file, named "mypref" plus the package name, to read and
 * write strings, booleans and a JSON list of strings. Each method reopens that file through the
 * stored context and catches any exception, so reads fall back to defaults and failed writes do
 * nothing. Several methods only forward to another, so both names reach the same keys.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class UserPrefs {

    public final Context context;

    public final ArrayList getStringList(String str) {
        Context context = this.context;
        new ArrayList();
        try {
            // The default "English" is not a JSON array, so a missing key makes Gson throw and the
            // catch returns a one-item list of English; any stored value that isn't a string array
            // ends the same way.
            return (ArrayList) new com.google.gson.Gson().fromJson(context.getSharedPreferences("mypref" + context.getPackageName(), 0).getString(str, "English"), new StringListType().getType());
        } catch (Exception unused) {
            ArrayList arrayList = new ArrayList();
            arrayList.add("English");
            return arrayList;
        }
    }

    public final String getString2(String str) {
        Context context = this.context;
        try {
            // Mode 0 is MODE_PRIVATE; a missing key returns an empty string.
            return context.getSharedPreferences("mypref" + context.getPackageName(), 0).getString(str, "");
        } catch (Exception unused) {
            return "";
        }
    }

    public final void putString(String str, String str2) {
        Context context = this.context;
        try {
            SharedPreferences.Editor editorEdit = context.getSharedPreferences("mypref" + context.getPackageName(), 0).edit();
            editorEdit.putString(str, str2);
            // commit writes to disk on the calling thread, and its success result is ignored.
            editorEdit.commit();
        } catch (Exception e) {
        }
    }

    public final void putBoolean(String str, boolean z) {
        Context context = this.context;
        try {
            SharedPreferences.Editor editorEdit = context.getSharedPreferences("mypref" + context.getPackageName(), 0).edit();
            editorEdit.putBoolean(str, z);
            editorEdit.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Same effect as putString for the same key.
     */
    public final void saveString(String str, String str2) {
        Context context = this.context;
        try {
            SharedPreferences.Editor editorEdit = context.getSharedPreferences("mypref" + context.getPackageName(), 0).edit();
            editorEdit.putString(str, str2);
            editorEdit.commit();
        } catch (Exception e) {
        }
    }

    public final ArrayList getStringList2(String str) {
        return getStringList(str);
    }

    public final String getString(String str) {
        return getString2(str);
    }

    public final String getValue(String str) {
        return getString2(str);
    }

    public final void saveBoolean(String str, boolean z) {
        putBoolean(str, z);
    }

    public UserPrefs(Context context) {
        this.context = context;
    }

    /**
     * The anonymous subclass keeps ArrayList<String> at runtime for Gson. A plain class literal would
     * lose String to erasure.
     */
    static class StringListType extends TypeToken<ArrayList<String>> {
        public StringListType() {
        }
    }
}
