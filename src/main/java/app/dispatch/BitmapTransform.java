/*
 * Declares one step that turns a Glide resource into another, given load options.
 */
package app.dispatch;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public interface BitmapTransform {
    Resource transform(Resource resource, Options options);
}
