/*
 * After the first layout, matches the draw view's layout size to the editor container's measured
 * size, then stops listening.
 */
package app.listeners;

import android.view.ViewTreeObserver;

import com.android.wegallery.EditActivity;

public final class EditorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  public final EditActivity activity;

  public EditorLayoutListener(final EditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout() {
    // Removal comes first so later layouts don't reapply the size; mDrawView must exist by the
    // first layout because it is used without a null check.
    activity.mRlEditor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    final int width = activity.mRlEditor.getMeasuredWidth();
    final int height = activity.mRlEditor.getMeasuredHeight();
    activity.mDrawView.getLayoutParams().width=width;
    activity.mDrawView.getLayoutParams().height=height;
  }
}
