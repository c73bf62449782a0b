package update;

import playservice.UpdateListener;

/**
 * In-app update client: hears the install state of an update the Play Store is applying.
 */
public interface UpdateManager {
    void registerListener(UpdateListener listener);

    void unregisterListener(UpdateListener listener);
}
