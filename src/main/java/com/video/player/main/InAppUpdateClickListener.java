/*
 * Click handler that asks the in-app update service to complete an update for this app's package.
 * It reads the activity's update manager, which must be an UpdateManagerImpl for the cast to
 * succeed, and posts the request to the service connector's handler.
 */
package com.video.player.main;

import android.view.View;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import update.UpdateManager;
import update.UpdateManagerImpl;
import update.UpdateRequestRunnable;
import update.UpdateService;
import service.ServiceConnector;
import playservice.PlayServiceException;

public final class InAppUpdateClickListener implements View.OnClickListener {

    public final HomeActivity homeActivity;

    public InAppUpdateClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        UpdateManager updateManager = this.homeActivity.updateManager;
        // Nothing happens while the activity has no update manager.
        if (updateManager != null) {
            UpdateManagerImpl managerImpl = (UpdateManagerImpl) updateManager;
            final String packageName = managerImpl.context.getPackageName();
            final UpdateService updateService = managerImpl.service;
            ServiceConnector connector = updateService.connector;
            // With no connector, error code -9 is logged and a failed task is built instead of
            // posting anything.
            if (connector == null) {
                UpdateService.logger.error("onError(%d)", new Object[]{Integer.valueOf(-9)});
                Tasks.forException(new PlayServiceException(-9, 0));
            } else {
                UpdateService.logger.info("completeUpdate(%s)", new Object[]{packageName});
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                // The inner UpdateRequestRunnable carries the package name, and the outer one
                // wraps it for the connector. Both share one TaskCompletionSource.
                connector.getHandler().post(new UpdateRequestRunnable(connector, taskCompletionSource, taskCompletionSource, new UpdateRequestRunnable(updateService, taskCompletionSource, taskCompletionSource, packageName, 1), 2));
                taskCompletionSource.getTask();
            }
        }
    }
}
