/*
 * Unhides whole vault folders on a background thread. For each folder it reads the files from the
 * database, restores them one by one and then refreshes the folder thumbnail. Progress goes to a
 * bar and a text through weak references, so updates are skipped once the screen's views or
 * context are gone.
 */
package app.hide;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.TextView;

import com.android.utils.CustomHorizontalProgresNoNum;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.draw.VaultDatabaseHelper;
import app.gallery.model.FileModel;
import app.gallery.model.FolderModel;
import gallery.album.photos.photogallery.photovault.galleryx.R;

/**
 * Unhides every file of the selected vault folders (see UnhideTask.restore) and reports 4000 to
 * the handler when done.
 */
public class UnhideMediaTask extends AsyncTask<Void, String, Void> {
    public final WeakReference<Context> contextRef;
    public final ArrayList<FolderModel> folders;
    public final Handler handler;
    public final VaultDatabaseHelper dbHelper;
    public final WeakReference<CustomHorizontalProgresNoNum> progressRef;
    public final WeakReference<TextView> textRef;
    public final boolean useOldPath;

    public UnhideMediaTask(Context context, ArrayList<FolderModel> folders, Handler handler, VaultDatabaseHelper dbHelper,
                           CustomHorizontalProgresNoNum progress, TextView text, boolean useOldPath) {
        contextRef = new WeakReference<>(context);
        this.folders = folders;
        this.handler = handler;
        this.dbHelper = dbHelper;
        progressRef = new WeakReference<>(progress);
        textRef = new WeakReference<>(text);
        this.useOldPath = useOldPath;
    }

    @Override
    public Void doInBackground(Void... voids) {
        for (FolderModel folder : folders) {
            ArrayList<FileModel> files = dbHelper.getFiles(folder.folderId);
            // A file that restore cannot move does not stop the loop; the counter restarts for
            // each folder.
            for (int i = 0; i < files.size(); i++) {
                // Both the index and the folder's total are sent because the total changes per
                // folder; for folders of 3 and 5 files the bar runs 1 to 3 of 3, then 1 to 5 of 5.
                publishProgress((i + 1) + "", files.size() + "");
                UnhideTask.restore(contextRef.get(), folder, files.get(i), dbHelper, useOldPath);
            }
            // Runs once per folder, after that folder's files have been handled.
            dbHelper.updateThumbAfterFileRemoved(folder, dbHelper.getWritableDatabase());
        }
        return null;
    }

    @Override
    public void onProgressUpdate(String... values) {
        if (progressRef.get() != null) {
            // The maximum is reset on every update since each folder brings its own total.
            progressRef.get().setMax(Integer.parseInt(values[1]));
            progressRef.get().setProgress(Integer.parseInt(values[0]));
        }
        if (textRef.get() != null && contextRef.get() != null) {
            textRef.get().setText(contextRef.get().getString(R.string.vault_unhiding_items, values[0], values[1]));
        }
    }

    @Override
    public void onPostExecute(Void v) {
        UnhideTask.finished(contextRef.get(), handler);
    }
}
