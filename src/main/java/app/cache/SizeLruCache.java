/*
 * Wraps an LruCache that works in one of two modes chosen by the constructor. Kind 0 sizes each
 * entry by Resource.getSize, counting a null resource as 1. On eviction it hands the resource to
 * the owning Engine's recycler. Kind 1 has a capacity of 500, counts every entry as 1 and returns
 * evicted ModelKeys to the shared ModelKey queue. trimMemory shrinks either mode according to the
 * system trim level.
 */
package app.cache;

import java.util.ArrayDeque;

import callback.TaggedCallback;
import engine.Engine;
import engine.Resource;
import model.ModelKey;
import util.LruCache;

public final class SizeLruCache extends LruCache {
    public final int kind;
    public Object owner;

    public SizeLruCache(long size) {
        super(size);
        this.kind = 0;
    }

    public SizeLruCache(TaggedCallback callback) {
        super(500);
        this.kind = 1;
        this.owner = callback;
    }

    @Override
    public final int getItemSize(Object obj) {
        switch (kind) {
            case 0:
                Resource resource = (Resource) obj;
                int size = 1;
                if (resource != null) {
                    size = resource.getSize();
                }
                return size;
            default:
                return 1;
        }
    }

    @Override
    public final void onItemEvicted(Object key, Object oldValue) {
        switch (kind) {
            case 0:
                Resource resource = (Resource) oldValue;
                RemovalListener listener = (RemovalListener) owner;
                // owner is a public field that only the callback constructor sets; while it is
                // null, kind-0 evictions are simply dropped without recycling.
                if (listener != null &&
                        resource != null) {
                    ((Engine) listener).recycler.recycle(resource, true);
                }
                break;
            default:
                ModelKey modelKey = (ModelKey) key;
                ArrayDeque queue = ModelKey.QUEUE;
                // The queue is static and shared, so offers are synchronized on it.
                synchronized (queue) {
                    queue.offer(modelKey);
                }
                break;
        }
    }

    /**
     * Level 40 or more empties the cache. Levels 20 to 39, and exactly 15, halve it, so a 100 MB
     * maximum trims to 50 MB. Any other level below 20 does nothing.
     */
    public final void trimMemory(int level) {
        if (level >= 40) {
            //清除所有
            trimToSize(0L);
            return;
        }
        if (level < 20 && level != 15) {
            return;
        }
        long maxSize;
        // maxSize is read under the instance lock before trimming.
        synchronized (this) {
            maxSize = this.maxSize;
        }
        trimToSize(maxSize / 2L);
    }
}
