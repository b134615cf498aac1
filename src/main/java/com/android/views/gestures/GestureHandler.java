package com.android.views.gestures;

import app.gesture.RotationTracker;

/**
 * Rotation state of a two-finger gesture: whether a rotation is under way, and whether the state
 * changed since it was last applied. A RotationTracker clears it through a RotationListener.
 */
public final class GestureHandler {
    public boolean rotationActive;
    public boolean stateChanged;
    public final ControllerState controllerState = new ControllerState();

    public static final class ControllerState {
        public boolean rotating;
    }

    /** The host a RotationTracker reports to; outer is the handler whose state it clears. */
    public final class RotationListener implements RotationTracker.RotationHost {
        public final GestureHandler outer = GestureHandler.this;
    }
}
