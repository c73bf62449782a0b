/*
 * Runnable for the splash screen whose action code chooses the next step. Codes 0 and 1 both hand
 * off through the static SplashActivity.openNextScreen, and any other value finishes the splash
 * activity instead. It keeps no state beyond the activity and that code.
 */
package com.video.player.main;

public final class SplashDelayRunnable implements Runnable {
    public final SplashActivity splashActivity;

    public SplashDelayRunnable(SplashActivity M,int i) {
        this.action = i;
        this.splashActivity = M;
    }


    public final int action;

    @Override
    public final void run() {
        int i = this.action;
        SplashActivity splashActivity = this.splashActivity;
        switch (i) {
            case 0:
                SplashActivity.openNextScreen(splashActivity);
                return;
            case 1:
                SplashActivity.openNextScreen(splashActivity);
                return;
            default:
                splashActivity.finish();
                return;
        }
    }
}
