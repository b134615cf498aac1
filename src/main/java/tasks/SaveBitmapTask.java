/*
 * Writes the bitmap at quality 100 through the content resolver and posts the result to the main
 * looper. Callbacks therefore run on the main thread, whichever thread runs the task. A null
 * callback skips only the notice, not the write.
 */
package tasks;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.android.simplecropview.CropImageView;

import java.io.OutputStream;

import callbacks.SaveCallback;

/**
 * Compresses the bitmap in the crop view's compress format into uri (a file or content Uri), then
 * tells the callback on the main thread.
 */
public final class SaveBitmapTask implements Runnable {
    public final CropImageView cropView;
    public final Uri uri;
    public final Bitmap bitmap;
    public final SaveCallback callback;

    public SaveBitmapTask(CropImageView cropView, Uri uri, Bitmap bitmap, SaveCallback callback) {
        this.cropView = cropView;
        this.uri = uri;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        try (OutputStream out = cropView.getContext().getContentResolver().openOutputStream(uri)) {
            // A null stream and a false result from compress are both raised as IOException, so
            // they reach the same onError path as any other failure.
            if (out == null || !bitmap.compress(cropView.compressFormat, 100, out)) {
                throw new java.io.IOException("cannot write " + uri);
            }
        } catch (final Exception e) {
            if (callback != null) {
                main.post(() -> callback.onError(e));
            }
            // Returning here keeps onSuccess from also firing after an error.
            return;
        }
        if (callback != null) {
            main.post(() -> callback.onSuccess(uri));
        }
    }
}
