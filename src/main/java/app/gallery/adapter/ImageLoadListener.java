package app.gallery.adapter;

import android.graphics.drawable.Drawable;

public final class ImageLoadListener implements h7.h_2<Drawable> {

    @Override
    public final boolean b(Drawable drawable) {
        return false;
    }

    @Override
    public final void d(r6.s_2 glideException) {
        // The exception is only printed; nothing else reacts to it here.
        glideException.printStackTrace();
    }
}
