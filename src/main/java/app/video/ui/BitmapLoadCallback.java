package app.video.ui;

import android.graphics.Bitmap;

import java.util.List;

import info.LoadInfo;
import key.ResourceKey;
import net.ScanRunnable;
import request.ResourceCallback;
import source.DataSource;

public final class BitmapLoadCallback implements ResourceCallback {
    public final int actionId;

    /**
     * Whatever actionId is, target must be a ScanRunnable.
     */
    public final Runnable target;

    public BitmapLoadCallback(Runnable target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onLoadStarted(LoadInfo loadInfo) {
    }

    public final void addBitmapToList(Bitmap resource) {
        // All branches do the same thing: append to the runnable's bitmap list.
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
    public final boolean onResourceReady(Object resource, Object model, DataSource source, ResourceKey key, boolean isFirstResource) {
        // The resource must be a Bitmap, otherwise the cast throws. Every branch reports the
        // resource as handled by returning true.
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
