/*
 * Collects the bitmaps from a Glide request into the bitmaps list of the ScanRunnable passed as
 * target. Every actionId path does the same thing. onResourceReady casts the resource to Bitmap
 * and appends it. Returning true tells Glide the listener handled the resource, so the request's
 * Target does not also receive it. onLoadFailed returns false, which leaves failures to Glide's
 * normal handling.
 */
package app.video.ui;

import android.graphics.Bitmap;

import java.util.List;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import net.ScanRunnable;

public final class BitmapLoadCallback implements RequestListener {
    public final int actionId;

    /**
     * Must be a ScanRunnable, because addBitmapToList casts it; any other Runnable throws
     * ClassCastException on the first bitmap.
     */
    public final Runnable target;

    public BitmapLoadCallback(Runnable target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    public final void addBitmapToList(Bitmap resource) {
        switch (actionId){
            case 0:
                ((List) ((ScanRunnable) this.target).bitmaps).add(resource);
                break;
            case 1:
                ((List) ((ScanRunnable) this.target).bitmaps).add(resource);
                break;
            default:
                ((List) ((ScanRunnable) this.target).bitmaps).add(resource);
                break;
        }
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource source, boolean isFirstResource) {
        switch (actionId){
            case 0:
                this.addBitmapToList(((Bitmap) resource));
            break;
            case 1:
                this.addBitmapToList(((Bitmap) resource));
            break;
            default:
                this.addBitmapToList(((Bitmap) resource));
            break;
        }

        return true;
    }
}
