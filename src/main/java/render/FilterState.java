package render;

import android.graphics.Bitmap;

/** The image a FilterRenderer draws; data is dropped once a render is done. */
public final class FilterState {
    public Bitmap data;

    public FilterState(Bitmap data) {
        this.data = data;
    }
}
