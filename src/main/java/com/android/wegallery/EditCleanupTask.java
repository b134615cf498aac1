package com.android.wegallery;

/**
 * Clears pending callbacks on the edit screen's handler, then plays the motion layout's transition to its end.
 */
public final class EditCleanupTask implements Runnable {
  private final EditActivity activity;

  public EditCleanupTask(EditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // The handler may be null. A null token removes all of its pending callbacks and messages
    // before the transition runs.
    if (activity.cleanupHandler != null) {
      activity.cleanupHandler.removeCallbacksAndMessages(null);
    }
    activity.motionMain.transitionToEnd();
  }
}
