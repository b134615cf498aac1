package app.videoplayer;

import android.graphics.drawable.Drawable;

/**
 * Hides the loading bar on either outcome, so it never keeps spinning after a failed load.
 */
public final class ImageLoadListener2 implements h7.h_2<Drawable> {
    public final ImageViewerFragment viewer;

    public ImageLoadListener2(ImageViewerFragment viewer) {
        this.viewer = viewer;
    }

    @Override
    public final boolean b(Object dataSource) {
        Drawable drawable = (Drawable) dataSource;
        this.viewer.loadingBar.setVisibility(8);
        return false;
    }

    @Override
    public final void d(r6.s_2 e) {
        e.printStackTrace();
        this.viewer.loadingBar.setVisibility(8);
    }
}
