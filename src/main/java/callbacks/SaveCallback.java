package callbacks;

import android.net.Uri;

/** Told on the main thread how a bitmap save run by tasks.SaveBitmapTask ended. */
public abstract class SaveCallback {
    public abstract void onSuccess(Uri uri);

    public abstract void onError(Throwable e);
}
