package app.cache;

import common.ValuePair;

/**
 * Uses the base behaviour unchanged: the app cache directory from config and a 250 MiB limit.
 */
public final class InternalDiskCacheFactory extends DiskCacheFactory {

    public InternalDiskCacheFactory(ValuePair config) {
        super(config);

    }


}
