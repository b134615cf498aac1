// STAND-IN: stands in for SimpleCropView's CropImageView (com.isseiaoki.simplecropview, not served).
// Only the members the code uses: crop modes (free, fit, square and the ratios), B(step) rotation,
// getCroppedBitmap()/getCroppedBitmapForFlip(), the compress format and a background executor.
// The crop frame is the largest centred rectangle of the mode's ratio (free/fit: the whole image).
package com.android.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CropImageView extends AppCompatImageView {
    public enum CropMode {
        FIT_IMAGE(0, 0), RATIO_4_3(4, 3), RATIO_3_4(3, 4), SQUARE(1, 1), RATIO_16_9(16, 9), RATIO_9_16(9, 16),
        FREE(0, 0), CUSTOM(0, 0), RATIO_3_2(3, 2), RATIO_2_3(2, 3);

        final int w, h;

        CropMode(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public CropMode cropMode = CropMode.FREE;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private Bitmap bitmap;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    public void setCompressFormat(Bitmap.CompressFormat format) {
        compressFormat = format;
    }

    /** Rotates the image by step quarter turns clockwise (1..3; 4..7 count anticlockwise). */
    public void B(int step) {
        if (bitmap == null) {
            return;
        }
        int degrees = step <= 3 ? step * 90 : -(step - 3) * 90;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** The whole current image, as the flip works on it. */
    public Bitmap getCroppedBitmapForFlip() {
        return bitmap;
    }

    /** The image cut to the crop frame. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (cropMode.w == 0) {
            return Bitmap.createBitmap(bitmap);
        }
        int cropWidth = width;
        int cropHeight = width * cropMode.h / cropMode.w;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * cropMode.w / cropMode.h;
        }
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }
}
