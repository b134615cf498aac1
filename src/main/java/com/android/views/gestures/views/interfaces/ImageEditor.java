package com.android.views.gestures.views.interfaces;

import com.android.views.gestures.GestureController;

/** A view whose gestures a GestureController handles. */
public interface ImageEditor {
    GestureController getController();
}
