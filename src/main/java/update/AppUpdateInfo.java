package update;

/**
 * The update service's answer to requestUpdateInfo for one app.
 */
public final class AppUpdateInfo {
    public final String packageName;
    public final int availableVersionCode;
    public final int updateAvailability;
    public final int installStatus;

    public AppUpdateInfo(String packageName, int availableVersionCode, int updateAvailability, int installStatus) {
        this.packageName = packageName;
        this.availableVersionCode = availableVersionCode;
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    /** 1 no update, 2 update available, 3 update in progress. */
    public int updateAvailability() {
        return updateAvailability;
    }

    /** 11 once a downloaded update is ready to install. */
    public int installStatus() {
        return installStatus;
    }
}
