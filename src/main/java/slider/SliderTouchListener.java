/*
 * Resumes the slider's automatic cycling when a touch ends (action 1 is ACTION_UP). It returns
 * false so the view still handles the event itself.
 */
package slider;

import android.view.MotionEvent;
import android.view.View;

import com.android.slider.SliderLayout;

public final class SliderTouchListener implements View.OnTouchListener {

    public final SliderLayout slider;

    public SliderTouchListener(SliderLayout sliderLayout) {
        slider = sliderLayout;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 1) {
            slider.resumeAutoCycle();
        }
        return false;
    }
}
