/*
 * Concrete DiskCacheFactory that adds nothing and passes its Context and sub-directory pair
 * upward.
 */
package app.cache;

import android.util.Pair;

public final class InternalDiskCacheFactory extends DiskCacheFactory {

    public InternalDiskCacheFactory(Pair config) {
        super(config);

    }


}
