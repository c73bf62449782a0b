/*
 * Reacts to a radio-group selection on one of two screens, chosen by actionId. Value 0
 * reconfigures the speed seek bar and speedMode on the speed screen. Any other value sets
 * compressionLevel on the compression screen. target is cast to the matching activity, so actionId
 * must agree with the type of activity passed in.
 */
package app.video.ui;

import android.widget.RadioGroup;

import com.video.player.main.BaseActivity;
import com.video.player.videoplayerhd.SpeedControllActivity;
import com.video.player.videoplayerhd.VideoCompress;

import com.xw.repo.BubbleConfigBuilder;

public final class ConfigRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final int actionId;

    public final BaseActivity target;

    public ConfigRadioListener(BaseActivity target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (actionId){
            case 0:
                // Fast mode sets the speed bar to 1..4 starting at 1. Slow mode sets it to -1..0
                // starting at -1. Both have 10 sections.
                if(checkedId == 2131362527) {
                    ((SpeedControllActivity)this.target).speedMode = "fast";
                    // Fast range 1..4 split into 10 sections gives steps of 0.3.
                    BubbleConfigBuilder fastConfig = ((SpeedControllActivity)this.target).speedSeekBar.getConfigBuilder();
                    fastConfig.min(1.0f);
                    fastConfig.progress(1.0f);
                    fastConfig.sectionCount(10);
                    fastConfig.max(4.0f);
                    fastConfig.build();
                } else if(checkedId == 2131362528) {
                    // Slow range -1..0 split into 10 sections gives steps of 0.1; here speedMode
                    // is set after the bar is rebuilt, not before.
                    BubbleConfigBuilder slowConfig = ((SpeedControllActivity)this.target).speedSeekBar.getConfigBuilder();
                    slowConfig.min(-1.0f);
                    slowConfig.progress(-1.0f);
                    slowConfig.sectionCount(10);
                    slowConfig.max(0.0f);
                    slowConfig.build();
                    ((SpeedControllActivity)this.target).speedMode = "slow";
                }

                // A checked id that matches neither button leaves both the bar and speedMode
                // unchanged.
                break;
            default:
                // The three buttons map to levels 1, 2 and 3; any other checked id leaves
                // compressionLevel unchanged.
                if(checkedId == 2131362534) {
                    ((VideoCompress)this.target).compressionLevel = 1;
                } else if(checkedId == 2131362535) {
                    ((VideoCompress)this.target).compressionLevel = 2;
                } else if(checkedId == 2131362536) {
                    ((VideoCompress)this.target).compressionLevel = 3;
                }

                break;
        }
    }
}
