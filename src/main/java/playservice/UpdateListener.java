package playservice;

/**
 * Told each install state the Play Store reports for an app update (11: downloaded and ready to
 * install, 4: installed).
 */
public interface UpdateListener {
    void onStateUpdate(int installStatus);
}
