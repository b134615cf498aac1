/*
 * Deletes the image or video shown in the pager and closes the confirmation dialog. On API level
 * 30 (R) or newer it looks up the file's MediaStore id and builds a content URI in the video or
 * images collection. It then asks the activity for write access through requestWrite. Older
 * versions call loadCurrentImage instead.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.android.fragment.MainFragment;
import com.android.wegallery.MediaPagerActivity;

import java.io.File;
import java.util.ArrayList;

public final class PagerDeleteClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final MediaPagerActivity activity;

    public PagerDeleteClickListener(MediaPagerActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        File lFile = new File(activity.loadedImageUrl);
        lFile.getParent();
        Environment.getExternalStorageDirectory().getAbsolutePath();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            long mediaNewId = MainFragment.queryMediaId(activity.loadedImageUrl, activity);
            Uri targetUri;
            // The extension is the text after the last dot. A name with no dot makes the whole
            // name the extension, because lastIndexOf returns -1 and adding 1 gives 0.
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(lFile.getName().substring(lFile.getName().lastIndexOf(".") + 1));
            ArrayList<Uri> deleteList = new ArrayList<>();
            // A null or non-video MIME type falls back to the images collection.
            if (mime != null && mime.toLowerCase().startsWith("video")) {
                targetUri = MediaStore.Video.Media.getContentUri("external");
            } else {
                targetUri = MediaStore.Images.Media.getContentUri("external");
            }
            // The URI is stored in the activity's tempUri field as well as being added to the
            // request list.
            activity.tempUri = ContentUris.withAppendedId(targetUri, mediaNewId);
            deleteList.add(activity.tempUri);
            activity.requestWrite(MediaPagerActivity.instance, deleteList, true);
        } else {
            activity.loadCurrentImage();
        }
        // The dialog is dismissed on both branches, after the request or reload has started.
        dialog.dismiss();
    }
}
