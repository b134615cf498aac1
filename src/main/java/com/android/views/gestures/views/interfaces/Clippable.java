package com.android.views.gestures.views.interfaces;

/** Marks a view or helper that clips what is drawn. */
public interface Clippable {
}
