package seekbar;

import com.xw.repo.BubbleSeekBar;

/**
 * The bubble fade of one BubbleSeekBar: FadeAnimatorListener mode 2, given this task, hides the
 * bar's bubble (unless it is to stay shown) when the fade ends or is cancelled.
 */
public final class BubbleSeekBarTask {
    public final BubbleSeekBar seekBar;

    public BubbleSeekBarTask(BubbleSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
