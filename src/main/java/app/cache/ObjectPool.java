package app.cache;

import java.util.ArrayDeque;

import parser.HeaderParser;
import util.Util;

/**
 * Small pool of reusable objects; kind 1 holds header parsers, any other kind holds pool entries.
 */
public final class ObjectPool {

    public final ArrayDeque pool;

    public ObjectPool(int kind) {
        if (kind != 1) {
            pool = new ArrayDeque();
            return;
        }
        // reads a Util constant so the class is initialized
        char[] hexChars = Util.HEX_CHARS;
        pool = new ArrayDeque(0);
    }

    /**
     * Reuses a pooled entry or builds a new one when the pool is empty; only the poll happens
     * under the lock.
     */
    public final PoolEntry acquire() {
        PoolEntry poll;
        synchronized (pool) {
            poll = (PoolEntry) pool.poll();
        }
        if (poll == null) {
            poll = new PoolEntry();
        }
        return poll;
    }

    public final void recycle(PoolEntry entry) {
        synchronized (pool) {
            // Caps the pool at 10 entries; extra entries are dropped.
            if (pool.size() < 10) {
                pool.offer(entry);
            }
        }
    }


    /**
     * Clears the parser's references before pooling it; no size cap applies here.
     */
    public final synchronized void release(HeaderParser parser) {
        parser.rawData = null;
        parser.header = null;
        pool.offer(parser);
    }

}
