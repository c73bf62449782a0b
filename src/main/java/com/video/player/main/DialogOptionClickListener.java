/*
 * Reacts to the buttons of a home-screen dialog by the option it was built with. Option 0 depends
 * on the activity's selectedIndex: 2 saves the feedback flag and starts an in-app review request,
 * 1 opens the feedback screen, and any other value returns without dismissing the dialog. Option 1
 * resets selectedIndex to 0 and opens the exit screen, option 2 opens a store listing, and any
 * other option only resets and dismisses. TabClickListener stores selectedIndex as 1 for the first
 * four stars and 2 for the fifth.
 */
package com.video.player.main;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.video.player.More.FeedBackActivity;

import inappreview.ReviewClient;
import app.service.ServiceLogger;
import playservice.PlayServiceException;
import app.review.MultiCallbackHandler;
import review.ReviewRunnable;
import app.review.ReviewServiceManager;

public final class DialogOptionClickListener implements View.OnClickListener {
    public final int option;
    public final HomeActivity homeActivity;
    public final Dialog dialog;

    public DialogOptionClickListener(HomeActivity M, Dialog dialog, int i) {
        this.option = i;
        this.homeActivity = M;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Integer valueOf;
        MultiCallbackHandler multiCallbackHandler;
        int i = this.option;
        Dialog dialog = this.dialog;
        HomeActivity mainActivity = this.homeActivity;
        switch (i) {
            case 0:
                // A value of 2 takes the review path, and the feedback flag is saved before the
                // request starts, so it stays stored even when the request fails.
                if (mainActivity.selectedIndex.intValue() == 2) {
                    view.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in));
                    mainActivity.feedbackEditor.putBoolean("Feedback", true);
                    mainActivity.feedbackEditor.apply();
                    mainActivity.feedbackEditor.commit();
                    // When no application context is returned, the activity itself is used, so
                    // ReviewClient is never given a null context.
                    Context applicationContext = mainActivity.getApplicationContext();
                    if (applicationContext == null) {
                        applicationContext = mainActivity;
                    }
                    multiCallbackHandler = new MultiCallbackHandler(new ReviewClient(applicationContext));
                    ReviewClient reviewClient = (ReviewClient) multiCallbackHandler.target;
                    ServiceLogger logger = ReviewClient.logger;
                    logger.info("requestInAppReview (%s)", reviewClient.packageName);
                    Task loadingTask;
                    // Without a service manager the task fails at once with a
                    // PlayServiceException, and the completion listener attached below still runs
                    // and shows ReviewCompleteListener's error toast.
                    if (reviewClient.serviceManager == null) {
                        logger.error("Play Store app is either not installed or not the official version");
                        loadingTask = Tasks.forException(new PlayServiceException(-1, 1));
                    } else {
                        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                        ReviewServiceManager serviceManager = reviewClient.serviceManager;
                        // requestRunnable carries the review request itself and is wrapped below
                        // in a second ReviewRunnable that the manager posts; both receive the same
                        // TaskCompletionSource, whose task becomes loadingTask.
                        ReviewRunnable requestRunnable = new ReviewRunnable(reviewClient, taskCompletionSource, taskCompletionSource, 2);
                        // The task is added to pendingRequests, and its completion listener is
                        // attached, inside the same locked block.
                        synchronized (serviceManager.lock) {
                            serviceManager.pendingRequests.add(taskCompletionSource);
                            taskCompletionSource.getTask().addOnCompleteListener(new MultiCallbackHandler(serviceManager, taskCompletionSource));
                        }
                        synchronized (serviceManager.lock) {
                            // sequenceCounter counts open requests. A value above 0 before the increment only
                            // logs that a connection already exists.
                            if (serviceManager.sequenceCounter.getAndIncrement() > 0) {
                                serviceManager.logger.debug("Already connected to the service.");
                            }
                        }
                        // The request is posted to the manager's handler rather than run here, so
                        // it runs later, after the pending request and the counter have been
                        // recorded.
                        serviceManager.getHandler().post(new ReviewRunnable(serviceManager, taskCompletionSource, requestRunnable, 0));
                        loadingTask = taskCompletionSource.getTask();
                    }
                    // The same MultiCallbackHandler is passed on because ReviewCompleteListener
                    // builds its result receiver on that handler's payload.
                    loadingTask.addOnCompleteListener(new ReviewCompleteListener(mainActivity, multiCallbackHandler));
                    loadingTask.addOnFailureListener(new VideoItemClickListener(mainActivity));
                    dialog.dismiss();
                    return;
                } else if (mainActivity.selectedIndex.intValue() == 1) {
                    view.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in));
                    dialog.dismiss();
                    mainActivity.startActivity(new Intent(mainActivity, FeedBackActivity.class));
                    return;
                } else {
                    return;
                }
            // Resetting selectedIndex to 0 means a later option-0 click does nothing until a star
            // is chosen again.
            case 1:
                valueOf = 0;
                mainActivity.selectedIndex = valueOf;
                view.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in));
                mainActivity.startActivity(new Intent(mainActivity, ExitActivity.class));
                dialog.dismiss();
                return;
            case 2:
                view.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in));
                // The market scheme is tried first, and if no activity can handle it, the same
                // listing is opened through a plain web intent.
                try {
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.music.editor.audioeditor")).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK));
                } catch (ActivityNotFoundException unused) {
                    Intent storeIntent = new Intent("android.intent.action.VIEW");
                    storeIntent.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.music.editor.audioeditor"));
                    mainActivity.startActivity(storeIntent);
                }
                valueOf = 0;
                mainActivity.selectedIndex = valueOf;
                dialog.dismiss();
                return;
            default:
                valueOf = 0;
                mainActivity.selectedIndex = valueOf;
                dialog.dismiss();
                return;
        }
    }
}
