package androidx.constraintlayout.core.state;

import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnSuccessListener;
import com.video.player.Search.SerchActivity;
import com.video.player.main.HomeActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.DeleteAccountActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.EditUserActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SignUpActivity;
import com.video.player.videoplayerhd.VideoList;

import app.state.VideoUtils;
import app.video.ui.CreationFragment;
import update.AppUpdateInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The program's result switch: kind picks the screen that target is. 4, 12 and 13 take the answer
 * to a MediaStore delete request, 6 and 9 a Google sign-in, 7 a picked profile picture, and 5 the
 * update service's answer for the home screen.
 */
public final class a_2 implements ActivityResultCallback, OnSuccessListener {
    public final int kind;
    public final Object target;

    public a_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object result) {
        // Kind 5: an update that is already downloaded is offered for install.
        AppUpdateInfo info = (AppUpdateInfo) result;
        if (info != null && info.installStatus() == 11) {
            ((HomeActivity) target).showUpdateSnackbar();
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        switch (kind) {
            case 4: {
                // The user allowed the delete: the entry goes, and the search starts over.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    SerchActivity activity = (SerchActivity) target;
                    activity.allVideos.remove(activity.videoAdapter.videos.get(activity.sortMode));
                    VideoUtils.flagB = true;
                    VideoUtils.flagC = true;
                    activity.videoAdapter.notifyDataSetChanged();
                    activity.filterVideos("");
                    activity.searchInput.setText("");
                    activity.searchIcon.setVisibility(View.GONE);
                }
                return;
            }
            case 6:
            case 9: {
                // A failed or cancelled sign-in hands on null, which the screen reports.
                GoogleSignInAccount account = null;
                try {
                    account = GoogleSignIn.getSignedInAccountFromIntent(activityResult.getData()).getResult(ApiException.class);
                } catch (ApiException e) {
                    Log.w("SignIn", "Google sign in failed", e);
                }
                if (kind == 6) {
                    ((DeleteAccountActivity) target).handleSignInAccount(account);
                } else {
                    ((SignUpActivity) target).handleGoogleAccount(account);
                }
                return;
            }
            case 7: {
                // The picked picture is shown and kept as JPEG (quality 50) for the profile save.
                EditUserActivity activity = (EditUserActivity) target;
                if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), activityResult.getData().getData());
                        // Before API 29 a picture that cannot be decoded gives null, not an IOException.
                        if (bitmap == null) {
                            return;
                        }
                        Glide.with(activity).load(bitmap).into(activity.profileImage);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                        activity.imageBytes = stream.toByteArray();
                    } catch (IOException e) {
                        Log.w("EditUser", "picture not readable", e);
                    }
                }
                return;
            }
            case 12: {
                // The user allowed the delete: the entry at selectedIndex goes.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    VideoList activity = (VideoList) target;
                    activity.selectedItems.remove(activity.selectedIndex);
                    activity.adapter.notifyDataSetChanged();
                    activity.clearHeaders();
                }
                return;
            }
            default: {
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    CreationFragment fragment = (CreationFragment) target;
                    fragment.files.remove(fragment.selectedIndex);
                    fragment.emptyView.setVisibility(fragment.files.isEmpty() ? View.VISIBLE : View.GONE);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.pruneEntries();
                }
                return;
            }
        }
    }
}
