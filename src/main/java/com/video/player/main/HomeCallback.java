package com.video.player.main;

import playservice.UpdateListener;

/**
 * Home's install-state listener: a downloaded update (11) offers the install snackbar, and once it
 * is installed (4) the listener unregisters itself.
 */
public final class HomeCallback implements UpdateListener {
    public final HomeActivity homeActivity;

    public HomeCallback(HomeActivity m) {
        this.homeActivity = m;
    }

    @Override
    public final void onStateUpdate(int installStatus) {
        if (installStatus == 11) {
            homeActivity.showUpdateSnackbar();
        } else if (installStatus == 4 && homeActivity.updateManager != null) {
            homeActivity.updateManager.unregisterListener(this);
        }
    }
}
