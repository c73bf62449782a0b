/*
 * Builds a Glide disk LRU cache in the app's cache directory, or in a named sub-directory of it
 * when the pair's second value is non-null. The cache is capped at a fixed byte size. It returns
 * null when there is no cache directory or the directory cannot be created.
 */
package app.cache;

import android.content.Context;

import java.io.File;

import android.util.Pair;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

public abstract class DiskCacheFactory {
    // first holds the Context, second the optional sub-directory name
    public final Pair config;
    public final long maxSize;

    public DiskCacheFactory(Pair config) {
        // 250 * 1024 * 1024 = 262,144,000 bytes, the cap passed to DiskLruCacheWrapper.
        this.maxSize = 250 * 1024 * 1024;
        this.config = config;
    }

    public final DiskCache buildDiskCache() {
        Pair config = this.config;
        File cacheDir = ((Context) config.first).getCacheDir();
        if (cacheDir == null) {
            cacheDir = null;
        } else if ((String) config.second != null) {
            cacheDir = new File(cacheDir, (String) config.second);
        }
        if (cacheDir == null) {
            return null;
        }
        // mkdirs only runs when the path is not already a directory; if it fails, no cache is
        // built.
        if (cacheDir.isDirectory() || cacheDir.mkdirs()) {
            return DiskLruCacheWrapper.create(cacheDir, this.maxSize);
        }
        return null;
    }
}
