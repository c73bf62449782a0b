package app.dispatch;

import load.LoadOptions;

import resource.ResourceHolder;

/**
 * Returns its input unchanged. One shared instance is kept in identity.
 */
public final class IdentityTransform implements BitmapTransform {

    public static final IdentityTransform identity = new IdentityTransform();

    @Override
    public final ResourceHolder transform(ResourceHolder toTransform, LoadOptions options) {
        return toTransform;
    }
}
