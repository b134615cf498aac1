/*
 * Swatch selection listener that only holds its owning draw toolbar.
 */
package app.draw;

import app.gallery.adapter.SwatchAdapter;

public final class TextStyleCallback implements SwatchAdapter.SwatchSelectListener
{
    public final DrawToolbar owner;

    public TextStyleCallback(DrawToolbar owner)
    {
        this.owner = owner;
    }
}
