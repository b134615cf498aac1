package com.android.views.gestures.views.interfaces;

/** Marks a view that clips its drawing to bounds. */
public interface ControllerHost {
}
