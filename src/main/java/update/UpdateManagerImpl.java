/*
 * Passes install-status broadcasts on to the listeners, and keeps the receiver registered only
 * while at least one listener is held. The first listener added registers it, and removing the
 * last one unregisters it. Both methods are synchronized on this manager, so the test for an empty
 * set and the change to it happen together.
 */
package update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import java.util.HashSet;

import playservice.UpdateListener;

/**
 * The app's update manager: asks the Play Store's update service through service, and passes the
 * install states the Play Store broadcasts to the registered listeners.
 */
public final class UpdateManagerImpl implements UpdateManager {
    /**
     * The receiver is registered with a filter on this action only.
     */
    public static final String ACTION_INSTALL_STATUS = "com.google.android.play.core.install.ACTION_INSTALL_STATUS";

    public final Context context;
    public final UpdateService service;
    public final HashSet<UpdateListener> listeners = new HashSet<>();

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // A broadcast without the extra is passed on as status 0.
            int status = intent.getIntExtra("install.status", 0);
            UpdateService.logger.debug("ListenerRegistryBroadcastReceiver.onReceive: %d", status);
            // Iterating over a copy lets a listener register or unregister from inside
            // onStateUpdate without upsetting the loop.
            for (UpdateListener listener : new HashSet<>(listeners)) {
                listener.onStateUpdate(status);
            }
        }
    };

    public UpdateManagerImpl(Context context) {
        this.context = context;
        this.service = new UpdateService(context);
    }

    @Override
    public synchronized void registerListener(UpdateListener listener) {
        // Checked before add, so only the change from no listeners to one registers the receiver.
        if (listeners.isEmpty()) {
            ContextCompat.registerReceiver(context, receiver, new IntentFilter(ACTION_INSTALL_STATUS), ContextCompat.RECEIVER_EXPORTED);
        }
        listeners.add(listener);
    }

    @Override
    public synchronized void unregisterListener(UpdateListener listener) {
        // remove returns false for a listener that was never added, so such a call leaves the
        // receiver registered.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            context.unregisterReceiver(receiver);
        }
    }
}
