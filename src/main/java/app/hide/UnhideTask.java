/*
 * Restores a chosen list of files from one vault folder on a background thread, showing progress
 * on a bar and a text held through weak references. The static restore does the work for one file
 * and is also used by UnhideMediaTask; finished is the shared last step. After all files are
 * handled, the folder thumbnail is refreshed once.
 */
package app.hide;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.android.utils.CustomHorizontalProgresNoNum;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.ArrayList;

import app.draw.StoragePaths;
import app.draw.VaultDatabaseHelper;
import app.gallery.model.FileModel;
import app.gallery.model.FolderModel;
import app.util.UiUtils;
import gallery.album.photos.photogallery.photovault.galleryx.R;

/**
 * Takes vault files out of a vault folder: each goes back to the folder it came from (useOldPath)
 * or to Pictures/SGallery/Restore under its old name, its FileMaster row is dropped and the new
 * place is scanned into the media index. Reports 4000 to the handler when done.
 */
public class UnhideTask extends AsyncTask<String, String, String> {
    public final WeakReference<Context> contextRef;
    public final ArrayList<FileModel> items;
    public final Handler handler;
    public final FolderModel folder;
    public final VaultDatabaseHelper dbHelper;
    public final WeakReference<CustomHorizontalProgresNoNum> progressRef;
    public final WeakReference<TextView> textRef;
    public final boolean useOldPath;

    public UnhideTask(Context context, ArrayList<FileModel> items, Handler handler, FolderModel folder, VaultDatabaseHelper dbHelper,
                      CustomHorizontalProgresNoNum progress, TextView text, boolean useOldPath) {
        contextRef = new WeakReference<>(context);
        this.items = items;
        this.handler = handler;
        this.folder = folder;
        this.dbHelper = dbHelper;
        progressRef = new WeakReference<>(progress);
        textRef = new WeakReference<>(text);
        this.useOldPath = useOldPath;
    }

    /** Moves one vault file back and drops its row; false when the file could not be moved. */
    public static boolean restore(Context context, FolderModel folder, FileModel file, VaultDatabaseHelper dbHelper, boolean useOldPath) {
        File source = new File(folder.presentPath, file.fileName);
        // The original folder is used only when asked and when an old path is recorded; otherwise
        // files go to the common restore folder.
        File targetDir = useOldPath && !UiUtils.isNullOrBlank(file.fileOldPath) ? new File(file.fileOldPath) : StoragePaths.getRestoreDir();
        // A missing vault file, or a target folder that cannot be created, returns false and
        // leaves the row in place.
        if (!source.exists() || (!targetDir.exists() && !targetDir.mkdirs())) return false;
        String name = UiUtils.isNullOrBlank(file.fileOldName) ? file.fileName : file.fileOldName;
        File target = new File(targetDir, name);
        int dot = name.lastIndexOf('.');
        // Never overwrites: a clashing name gets a counter before the extension, so IMG.jpg
        // becomes IMG_1.jpg, then IMG_2.jpg; with no dot, or a dot only at index 0, the counter
        // goes at the end.
        for (int n = 1; target.exists(); n++) {
            target = new File(targetDir, dot > 0 ? name.substring(0, dot) + "_" + n + name.substring(dot) : name + "_" + n);
        }
        // renameTo can fail, for example across storage volumes, so the fallback copies and then
        // deletes the source; a failed copy removes the partial target and keeps the row.
        if (!source.renameTo(target)) {
            try {
                Files.copy(source.toPath(), target.toPath());
            } catch (IOException e) {
                e.printStackTrace();
                target.delete();
                return false;
            }
            source.delete();
        }
        // The row is dropped only once the file sits in its new place.
        dbHelper.deleteFile(String.valueOf(file.id));
        // Scanned so the media index lists the restored file at its new path.
        MediaScannerConnection.scanFile(context, new String[]{target.getPath()}, null, null);
        return true;
    }

    /** Tells the user the unhide is done and reports 4000 to the handler. */
    static void finished(Context context, Handler handler) {
        // A cleared context only skips the toast; the handler is still told.
        if (context != null) {
            UiUtils.showSuccessToast(context, context.getString(R.string.vault_unhide_success));
        }
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 4000;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onPreExecute() {
        if (progressRef.get() != null) {
            progressRef.get().setProgress(0);
            // The maximum is fixed to the list size here because each progress update sends only
            // the index.
            progressRef.get().setMax(items.size());
        }
    }

    @Override
    public String doInBackground(String... strings) {
        for (int i = 0; i < items.size(); i++) {
            // Published before each restore, so the count shown is of files started, not finished.
            publishProgress((i + 1) + "");
            restore(contextRef.get(), folder, items.get(i), dbHelper, useOldPath);
        }
        dbHelper.updateThumbAfterFileRemoved(folder, dbHelper.getWritableDatabase());
        return null;
    }

    @Override
    public void onProgressUpdate(String... values) {
        if (progressRef.get() != null) progressRef.get().setProgress(Integer.parseInt(values[0]));
        if (textRef.get() != null && contextRef.get() != null) {
            textRef.get().setText(contextRef.get().getString(R.string.vault_unhiding_items, values[0], items.size() + ""));
        }
    }

    @Override
    public void onPostExecute(String s) {
        finished(contextRef.get(), handler);
    }
}
