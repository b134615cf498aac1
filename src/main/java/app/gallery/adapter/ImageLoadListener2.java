package app.gallery.adapter;

import android.graphics.drawable.Drawable;

import imageload.ImageLoadException;
import imagerequest.ImageRequestListener;

public final class ImageLoadListener2 implements ImageRequestListener<Drawable> {
    @Override
    public final boolean onLoaded(Object headerImage) {
        return false;
    }

    @Override
    public final void onLoadFailed(ImageLoadException exception) {
        exception.printStackTrace();
    }
}
