package app.videoplayer;

import android.graphics.Bitmap;
import android.view.View;

import h7.h_2;
import r6.s_2;

public final class ImageLoadListener implements h_2<Bitmap> {
    public final ImagePageFragment imagePage;

    public ImageLoadListener(ImagePageFragment imagePageFragment) {
        this.imagePage = imagePageFragment;
    }

    @Override
    public final boolean b(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        this.imagePage.loadingBar.setVisibility(View.GONE);
        this.imagePage.currentBitmap = bitmap;
        // Both outcomes hide the loading bar. Only success keeps the bitmap, which loadImage uses
        // as a fallback.
        return false;
    }

    @Override
    public final void d(s_2 s_2Var) {
        this.imagePage.loadingBar.setVisibility(View.GONE);
    }
}
