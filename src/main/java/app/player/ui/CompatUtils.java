/*
 * Static helpers that each pass their arguments straight to one Android framework call and return
 * its result. They keep no state and need no call order, so any method can be called on its own
 * from any caller.
 */
package app.player.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Icon;
import android.media.AudioTrack;
import android.media.MediaDescription;
import android.net.Uri;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

import java.nio.ByteBuffer;

public abstract class CompatUtils {
    /**
     * Checks whether the media location permission is granted.
     *
     * @param context The context of the application or activity.
     * @return The status of permission, denied, or allowed.
     */
    public static int checkMediaLocationPermission(Context context) {
        return context.checkSelfPermission(android.Manifest.permission.ACCESS_MEDIA_LOCATION);
    }

    public static int getAccentColor(Resources resources) {
        // The color resource is read with a null theme, so theme attributes inside the color
        // resource are not resolved.
        return resources.getColor(2131099767, null);
    }

    public static int writeAudioBuffer(AudioTrack audioTrack, ByteBuffer buffer, int sizeInBytes, long presentationTimeUs) {
        // In non-blocking mode the call returns the number of bytes actually taken, which can be
        // fewer than sizeInBytes, or a negative error code. The caller must resubmit the rest of
        // the buffer from its new position, with the same presentation time.
        return audioTrack.write(buffer, sizeInBytes, AudioTrack.WRITE_NON_BLOCKING, presentationTimeUs);
    }

    public static Notification.Action.Builder newActionBuilder(Icon icon, CharSequence title, PendingIntent intent) {
        return new Notification.Action.Builder(icon, title, intent);
    }

    public static Icon createIconFromData(byte[] data, int length) {
        // Only the first length bytes of data are read, starting at offset 0, so length must not
        // exceed data.length.
        return Icon.createWithData(data, 0, length);
    }

    public static StaticLayout.Builder obtainStaticLayout(CharSequence source, int width, TextPaint paint) {
        return StaticLayout.Builder.obtain(source, 0, width, paint, Integer.MAX_VALUE);
    }

    public static void setNotificationSmallIcon(Notification.Builder builder, Icon icon) {
        // Setting an Icon here replaces any small-icon resource id set on the builder earlier.
        builder.setSmallIcon(icon);
    }

    public static void setMediaDescriptionUri(MediaDescription.Builder builder, Uri mediaUri) {
        builder.setMediaUri(mediaUri);
    }

    public static void setLayoutTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic textDirectionHeuristic) {
        builder.setTextDirection(textDirectionHeuristic);
    }
}
