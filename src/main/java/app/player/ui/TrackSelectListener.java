/*
 * When a track's radio button is checked, selects that track on the MediaPlayer, records its name
 * as selectedTrack and closes the track dialog.
 */
package app.player.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.video.player.player.util.VideoPlayerNew;

public final class TrackSelectListener implements RadioGroup.OnCheckedChangeListener {

    public final RadioGroup group;
    public final VideoPlayerNew player;

    public TrackSelectListener(VideoPlayerNew player, RadioGroup radioGroupTracks) {
        this.player = player;
        this.group = radioGroupTracks;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        RadioButton r = player.trackDialog.findViewById(group.getCheckedRadioButtonId());
        // The checked view id is used directly as both the track index and the trackNames index.
        // The radio button ids must therefore run from 0 in the same order as trackNames.
        player.mediaPlayer.selectTrack(i);
        player.selectedTrack = player.trackNames.get(i);

        player.trackDialog.cancel();
    }
}
