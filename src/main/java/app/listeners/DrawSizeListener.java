/*
 * Sizes the editor's drawing view to the editor container once that container has been measured.
 */
package app.listeners;

import android.view.ViewTreeObserver;

public final class DrawSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

  public final EditorHost owner;

  public DrawSizeListener(final EditorHost owner) {
    this.owner = owner;
  }

  @Override
  public void onGlobalLayout() {
    // Unregisters first, so the sizing runs for one layout pass and not on every later layout.
    owner.activity.mRlEditor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    final int width = owner.activity.mRlEditor.getMeasuredWidth();
    final int height = owner.activity.mRlEditor.getMeasuredHeight();
    // A missing draw view is skipped, and errors while setting the params are printed and
    // swallowed.
    try {
      if (owner.activity.mDrawView != null) {
        owner.activity.mDrawView.getLayoutParams().width = width;
        owner.activity.mDrawView.getLayoutParams().height = height;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
