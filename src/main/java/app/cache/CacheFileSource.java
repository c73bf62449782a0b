package app.cache;

import java.io.File;

import engine.CacheWriter;
import key.Key;

/**
 * Maps a Key to its cached file and writes entries through a CacheWriter.
 */
public interface CacheFileSource {

    File getFile(Key key);

    void write(Key key, CacheWriter callback);
}
