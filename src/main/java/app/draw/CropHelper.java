package app.draw;

import android.graphics.Bitmap;

/** The crop screen's result: the image cut to the crop frame of the shared crop listener. */
public final class CropHelper {

    public static Bitmap getResult() {
        return CropOptionListener.instance.cropView.getCroppedBitmap();
    }
}
