package app.cache;

import android.content.Context;

import java.io.File;

import common.ValuePair;
import disk.FileDiskCache;

public abstract class DiskCacheFactory {
    // first holds the Context, second the optional sub-directory name
    public final ValuePair config;
    public final long maxSize;

    public DiskCacheFactory(ValuePair config) {
        // 250 MiB, i.e. 250 × 1024 × 1024 = 262,144,000 bytes, which still fits in an int before
        // widening.
        this.maxSize = 250 * 1024 * 1024;
        this.config = config;
    }

    /**
     * Returns null when there is no cache dir or the directory cannot be created. A null
     * sub-directory name uses the cache dir itself.
     */
    public final FileDiskCache buildDiskCache() {
        ValuePair config = this.config;
        File cacheDir = ((Context) config.first).getCacheDir();
        if (cacheDir == null) {
            cacheDir = null;
        } else if ((String) config.second != null) {
            cacheDir = new File(cacheDir, (String) config.second);
        }
        if (cacheDir == null) {
            return null;
        }
        // An existing directory is reused; mkdirs is only tried when it is missing.
        if (cacheDir.isDirectory() || cacheDir.mkdirs()) {
            return new FileDiskCache(cacheDir, this.maxSize);
        }
        return null;
    }
}
