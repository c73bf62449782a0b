package app.dispatch;

import load.LoadOptions;

import resource.ResourceHolder;

/**
 * Turns a loaded resource into another, possibly returning the same holder.
 */
public interface BitmapTransform {
    ResourceHolder transform(ResourceHolder resource, LoadOptions options);
}
