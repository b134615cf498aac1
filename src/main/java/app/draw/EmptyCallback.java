/*
 * Font selection listener that declares no members of its own.
 */
package app.draw;

import app.gallery.adapter.FontAdapter;

public final class EmptyCallback implements FontAdapter.FontSelectListener
{
}
