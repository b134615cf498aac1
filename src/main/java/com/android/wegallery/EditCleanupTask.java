package com.android.wegallery;

/**
 * Clears pending callbacks on the edit screen's handler, then calls I() on the motion layout.
 */
public final class EditCleanupTask implements Runnable {
  private final EditActivity.MotionCallback holder;

  public EditCleanupTask(EditActivity.MotionCallback holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    // The handler may be null. A null token removes all of its pending callbacks and messages
    // before I() runs.
    if (holder.activity.mainHandler != null) {
      holder.activity.mainHandler.removeCallbacksAndMessages(null);
    }
    holder.activity.motionMain.I();
  }
}
