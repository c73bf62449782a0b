/*
 * Turns cache keys into hex strings of their message digest and memoizes the results in an LRU
 * cache of 1000 entries. getKey checks that cache first and calls computeKey on a miss. computeKey
 * borrows a DigestHolder from a pool created with size 10 and hands it back in finally, so an
 * exception from the key still returns it.
 */
package app.cache;

import callback.TaggedCallback;
import key.Key;
import pool.Pool;
import pool.PoolFactory;
import util.LruCache;
import util.Util;

public final class SafeKeyGenerator {

    public final LruCache sizeCache;

    public final Pool digestPool;

    public SafeKeyGenerator() {
        sizeCache = new LruCache(1000L);
        digestPool = PoolFactory.create(10, new TaggedCallback(4, this));
    }


    public final String getKey(Key key) {
        String nonce;
        synchronized (sizeCache) {
            nonce = (String) sizeCache.get(key);
        }

        if (nonce == null) {
            nonce = computeKey(key);
        }

        // The lock is not held while hashing, so two threads missing on the same key can both
        // compute it; both store the same string. The put also runs on hits, re-storing the same
        // value.
        synchronized (sizeCache) {
            sizeCache.put(key, nonce);
        }

        return nonce;
    }

    public final String computeKey(Key key) {
        DigestHolder holder = (DigestHolder) digestPool.acquire();
        String s2;
        try {
            key.updateDigest(holder.digest);
            byte[] bytes = holder.digest.digest();
            // hex-encode the digest into the shared character buffer
            char[] chars = Util.SHA_256_CHARS;
            // The shared buffer is locked so concurrent hashes cannot interleave their writes.
            // Each byte fills two chars: 0x3A, for example, writes hexChars[3] then hexChars[10].
            synchronized (chars) {
                for (int i = 0; i < bytes.length; i++) {
                    byte value = bytes[i];
                    int index = i * 2;
                    char[] hexChars = Util.HEX_CHARS;
                    chars[index] = hexChars[(value & 0xff) >>> 4];
                    chars[index + 1] = hexChars[value & 0xf];
                }
                // The String copies the whole buffer while the lock is still held, so a later hash
                // cannot alter it.
                s2 = new String(chars);
            }
        } finally {
            digestPool.release(holder);
        }
        return s2;
    }

}
