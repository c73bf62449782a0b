package com.video.player.main;

import playservice.UpdateListener;

/**
 * Update listener that keeps a reference to the home activity and adds no methods of its own.
 */
public final class HomeCallback implements UpdateListener {
    public final HomeActivity homeActivity;

    public HomeCallback(HomeActivity m) {
        this.homeActivity = m;
    }
}
