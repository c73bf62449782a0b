package audio;

import android.media.AudioManager;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SliderActivity;

/**
 * Audio focus listener of the reels slider (kind 1, the only kind in use): gives focus back when
 * it is lost for good; short losses and ducking are left alone.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final int kind;
    public final Object target;

    public AudioFocusListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            SliderActivity activity = (SliderActivity) target;
            activity.audioManager.abandonAudioFocus(this);
        }
    }
}
