package app.cache;

import java.io.File;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;

/**
 * Maps a Key to its cached file and writes entries through a DiskCache.Writer.
 */
public interface CacheFileSource {

    File getFile(Key key);

    void write(Key key, DiskCache.Writer callback);
}
