/*
 * Empty implementation of SourceImageView.OnImageChangedListener; it declares no members of its
 * own.
 */
package com.android.fun;

public final class ImageChangeListener implements SourceImageView.OnImageChangedListener {
}
