/*
 * Turns raw touches on the player view into gestures. onTouch passes every event to the scale
 * detector, and to the gesture detector only while no pinch runs. onScroll picks the gesture on
 * the first move and applies it on each later move. endGesture runs on finger up or cancel: it
 * commits the seek or zoom and resets the shared state. The mode is kept on the player so the
 * scale listener can set it too.
 */
package app.player.ui;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;

import com.video.player.player.util.VideoPlayerNew;

import coroutine.TimeUtils;

/**
 * Gestures on the player surface: a tap toggles the controls (or the lock bar while locked), a
 * sideways drag seeks, an up/down drag changes brightness on the left half and volume on the
 * right half, and a pinch zooms the picture in (crop) or back out (fit). gestureMode holds the
 * running gesture: 0 none, 1 seek, 2 pinch (set by OwnerScaleListener), 3 volume, 4 brightness.
 */
public final class PlayerTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    /**
     * A drag across the whole width seeks this far.
     */
    public static final int SEEK_RANGE_MS = 90000;

    public final VideoPlayerNew player;
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;
    public final AudioManager audioManager;
    /**
     * Position, volume and brightness when the drag began; each move is applied against these, not
     * against the previous move, so the result depends only on total drag distance.
     */
    public int startPosition;
    public int seekTarget;
    public int startVolume;
    public float startBrightness;
    /**
     * Product of the pinch's step factors since the last endGesture; 1 means no change.
     */
    public float pinchScale = 1f;

    public PlayerTouchListener(VideoPlayerNew player) {
        this.player = player;
        Context context = player.getContext();
        this.gestureDetector = new GestureDetector(context, this);
        this.scaleDetector = new ScaleGestureDetector(context, new OwnerScaleListener(this));
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every event reaches the scale detector, so a second finger can start a pinch during a
        // drag.
        scaleDetector.onTouchEvent(event);
        if (scaleDetector.isInProgress()) {
            // OwnerScaleListener consumes each step, so every factor is relative to the last one.
            pinchScale *= scaleDetector.getScaleFactor();
        } else {
            // Taps and drags are detected only outside a pinch, so a pinch never also seeks or
            // changes volume.
            gestureDetector.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // A lift or cancel ends the gesture, even after a plain tap, where mode 0 only resets the
        // state.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            endGesture();
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down lets GestureDetector go on to report the later scroll and tap
        // events.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // While locked, a tap only toggles the lock bar (popupView), not the playback controls.
        if (VideoPlayerNew.isLocked) {
            player.popupView.setVisibility(player.popupView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (player.areControlsVisible()) {
            player.hideControls();
        } else {
            player.showControls();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
        // Drags are ignored while locked, during a pinch, with more than one finger, or with a
        // null down event.
        if (VideoPlayerNew.isLocked || down == null || player.gestureMode == 2 || move.getPointerCount() > 1) {
            return false;
        }
        float dx = move.getX() - down.getX();
        float dy = move.getY() - down.getY();
        // Clamped to 1 so the divisions below cannot divide by zero before layout.
        int width = Math.max(1, player.getWidth());
        int height = Math.max(1, player.getHeight());
        // The direction is fixed on the first move. Mostly sideways seeks, but only once the media
        // is prepared. Otherwise the half where the finger went down picks brightness (left) or
        // volume (right).
        if (player.gestureMode == 0) {
            if (Math.abs(dx) > Math.abs(dy)) {
                if (!player.isPrepared) {
                    return false;
                }
                player.gestureMode = 1;
                startPosition = player.getCurrentPosition();
            } else if (down.getX() < width / 2f) {
                player.gestureMode = 4;
                startBrightness = currentBrightness();
            } else {
                player.gestureMode = 3;
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
            if (player.areControlsVisible()) {
                player.hideControls();
            }
        }
        switch (player.gestureMode) {
            case 1: {
                int duration = player.mediaPlayer.getDuration();
                // Example: on a 1080 px wide view, a 540 px drag right adds 540/1080 * 90000 =
                // 45000 ms, clamped to 0..duration; the seek itself waits for endGesture.
                seekTarget = Math.max(0, Math.min(duration, startPosition + (int) (dx / width * SEEK_RANGE_MS)));
                int delta = seekTarget - startPosition;
                String sign = delta < 0 ? "-" : "+";
                player.showInfo(player.seekInfoView, sign + TimeUtils.formatTime(Math.abs(delta), false)
                        + "\n" + TimeUtils.formatTime(seekTarget, false) + " / " + TimeUtils.formatTime(duration, false), false);
                break;
            }
            case 3: {
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Dragging up (negative dy) raises volume and a full-height drag spans the whole
                // range; with max 15, a half-height upward drag adds round(7.5) = 8 steps.
                int volume = Math.max(0, Math.min(max, startVolume + Math.round(-dy / height * max)));
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                // A max of 0 is guarded so the percentage cannot divide by zero.
                player.showInfo(player.gestureInfoView, "Volume " + (max == 0 ? 0 : volume * 100 / max) + "%", false);
                break;
            }
            case 4: {
                // Without a host window there is nothing to set, so the brightness drag does
                // nothing.
                if (player.hostWindow == null) {
                    break;
                }
                // The floor of 0.01 rather than 0 keeps the screen from going fully dark; a
                // full-height upward drag adds 1.0.
                float brightness = Math.max(0.01f, Math.min(1f, startBrightness - dy / height));
                WindowManager.LayoutParams attributes = player.hostWindow.getAttributes();
                attributes.screenBrightness = brightness;
                player.hostWindow.setAttributes(attributes);
                player.showInfo(player.gestureInfoView, "Brightness " + Math.round(brightness * 100) + "%", false);
                break;
            }
        }
        return true;
    }

    /**
     * The window's own brightness, or the system setting while the window follows it.
     */
    public float currentBrightness() {
        // A negative screenBrightness means the window follows the system. In that case the system
        // value (0..255, default 128 when absent) is scaled to 0..1.
        if (player.hostWindow != null && player.hostWindow.getAttributes().screenBrightness >= 0) {
            return player.hostWindow.getAttributes().screenBrightness;
        }
        int system = Settings.System.getInt(player.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        return system / 255f;
    }

    /**
     * Finishes the running gesture: a seek jumps to its target, a pinch switches between crop
     * and fit, and the info views fade out.
     */
    public void endGesture() {
        switch (player.gestureMode) {
            case 1:
                player.seekTo(seekTarget);
                player.fadeInfo(player.seekInfoView, 1);
                break;
            case 2:
                // Pinches within 10% of the start size are ignored so a slight wobble does not
                // toggle zoom; above 1.1 zooms in, below 0.9 fits.
                if (pinchScale > 1.1f || pinchScale < 0.9f) {
                    player.isZoomed = pinchScale > 1f;
                    player.isDefaultSize = true;
                    if (player.mediaPlayer != null) {
                        // Re-lays out the surface for the new zoom flag from the current surface
                        // and video sizes.
                        player.updateVideoSize(player.surfaceWidth, player.surfaceHeight,
                                player.mediaPlayer.getVideoWidth(), player.mediaPlayer.getVideoHeight());
                    }
                    if (player.callback != null) {
                        // The activity shows its reset-zoom button while the picture is zoomed.
                        player.callback.onLoadingChanged(player.isZoomed);
                    }
                }
                break;
            case 3:
            case 4:
                player.fadeInfo(player.gestureInfoView, 0);
                break;
        }
        // Reset in every case so the next gesture starts from mode 0 and scale 1.
        pinchScale = 1f;
        player.gestureMode = 0;
    }
}
