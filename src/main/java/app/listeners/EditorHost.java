/*
 * Every transition event is ignored except completion, which hands the work to DrawSizeListener
 * through the editor area's view tree; activity is kept so that listener can reach the editor's
 * views.
 */
package app.listeners;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.android.wegallery.EditActivity;

/** When the editor's motion transition completes, sizes the draw view to the editor area once laid out. */
public final class EditorHost implements MotionLayout.TransitionListener {
    public final EditActivity activity;

    public EditorHost(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
    }

    @Override
    public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
    }

    @Override
    public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
        // A new listener is added on every completed transition; DrawSizeListener is given this
        // host, through which it reaches activity.
        activity.mRlEditor.getViewTreeObserver().addOnGlobalLayoutListener(new DrawSizeListener(this));
    }

    @Override
    public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {
    }
}
