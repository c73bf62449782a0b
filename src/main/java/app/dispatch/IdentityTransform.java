/*
 * Provides a transform that returns its input resource unchanged, exposed through one shared
 * static instance for callers that need no conversion.
 */
package app.dispatch;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public final class IdentityTransform implements BitmapTransform {

    public static final IdentityTransform identity = new IdentityTransform();

    @Override
    public final Resource transform(Resource toTransform, Options options) {
        return toTransform;
    }
}
