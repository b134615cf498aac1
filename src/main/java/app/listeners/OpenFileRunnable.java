/*
 * Runnable that sets the pager's current media as wallpaper or hands it to another app. It reaches
 * the activity through the MediaPagerCallback holder and takes the path from the current item. It
 * then either runs the activity's WallpaperSetTask or starts an ACTION_ATTACH_DATA intent. A
 * failure inside the try block shows a "set as wallpaper failed" toast.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.android.wegallery.MediaPagerActivity;

import app.util.ContentFileProvider;
import app.util.UiUtils;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.io.File;
import java.util.Objects;

public final class OpenFileRunnable implements Runnable {
    public final MediaPagerCallback holder;
    /**
     * Passed unchanged to WallpaperSetTask.
     */
    public final int position;

    public OpenFileRunnable(MediaPagerCallback holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run() {
        MediaPagerActivity activity = this.holder.activity;
        // Read before the try block, so a missing current item throws here instead of reaching the
        // failure toast.
        String path = activity.getCurrentMedia().dataPath;
        int pos = this.position;
        Objects.requireNonNull(activity);
        try {
            // An existing file goes through WallpaperSetTask. Otherwise an ACTION_ATTACH_DATA intent is
            // sent with a content URI for the path.
            if (new File(path).exists()) {
                // The task gets the path and a null second argument, plus the position given at
                // construction.
                activity.new WallpaperSetTask(activity, pos).execute(new String[]{path, null});
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_ATTACH_DATA);
                File file = new File(path);
                // Read permission on the content URI lets the receiving app open a file served by
                // this app's provider.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                Uri contentUri = ContentFileProvider.toContentUri(activity, file);
                // For "/a/b.jpg" this gives "jpg", which maps to "image/jpeg". No known extension
                // leaves mime null, and the intent then carries no type.
                String extension = MimeTypeMap.getFileExtensionFromUrl(path);
                String mime = null;
                if (extension != null) {
                    mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
                intent.setDataAndType(contentUri, mime);
                activity.startActivity(intent);
            }
        } catch (Exception ex) {
            // Errors are logged and reported with a toast instead of being rethrown.
            ex.printStackTrace();
            UiUtils.showErrorToast(activity, activity.getResources().getString(R.string.set_as_wallpaper_failed));
        }
    }
}
