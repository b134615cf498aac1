/*
 * An empty class with no members. MainActivity keeps one instance in stateHolder and only copies
 * that reference.
 */
package com.android.wegallery;

public final class StateHolder {
}
