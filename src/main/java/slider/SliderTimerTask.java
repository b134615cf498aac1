/*
 * On each timer tick, sends an empty message with code 0 to the slider's handler, so the handling
 * runs on the handler's thread.
 */
package slider;

import com.android.slider.SliderLayout;

import java.util.TimerTask;

public final class SliderTimerTask extends TimerTask {
    public final SliderLayout slider;

    public SliderTimerTask(SliderLayout layout) {
        slider = layout;
    }

    @Override
    public final void run() {
        slider.handler.sendEmptyMessage(0);
    }
}
