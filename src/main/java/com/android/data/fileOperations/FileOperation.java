package com.android.data.fileOperations;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.gallery.model.Directory;

import java.io.File;
import java.util.ArrayList;

/**
 * Runs one file operation per intent off the main thread; the result goes out as a local broadcast
 * with one of the Actions, which the screens' receivers register.
 */
public abstract class FileOperation extends IntentService {

    public FileOperation() {
        super("FileOperation");
    }

    /** The rename service for one folder or file; the caller adds NEW_FILE_NAME. */
    public static Intent createIntent(Context context, Directory directory) {
        return new Intent(context, Rename.class).putExtra("FILES", directory);
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        onPrepare();
        processIntent(intent);
        onCleanup();
        sendResult(getResultIntent());
    }

    public abstract void processIntent(Intent intent);

    public abstract Intent getResultIntent();

    public abstract void onCleanup();

    public abstract void onPrepare();

    public abstract String getTitle();

    public final void sendResult(Intent intent) {
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Brings the media store in step with the paths, a folder's files included (for a folder that
     * is gone, the files indexed under it); DATA_CHANGED follows when it is done.
     */
    public final void scanFiles(ArrayList<String> paths) {
        ArrayList<String> files = new ArrayList<>();
        for (String path : paths) {
            File[] children = new File(path).listFiles();
            if (children != null) {
                for (File child : children) {
                    files.add(child.getPath());
                }
            } else if (!new File(path).exists()) {
                Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{"_data"}, "_data LIKE ?", new String[]{path + "/%"}, null);
                while (cursor != null && cursor.moveToNext()) {
                    files.add(cursor.getString(0));
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            files.add(path);
        }
        new MediaScanTask(files.toArray(new String[0]), getApplicationContext(), null, null, new CompletionCallback()).run();
    }

    public final class CompletionCallback implements PathUtils.TaskCallback {
        public final void onComplete() {
            sendResult(new Intent("DATA_CHANGED"));
        }
    }

    public static final class PathUtils {
        public static void addPath(ArrayList<String> paths, String path) {
            paths.add(path);
        }

        public interface TaskCallback {
        }
    }

    public static final class Actions {
        public static final String RESULT_DONE = "com.android.data.FileOperations.FileOperation.RESULT_DONE";
        public static final String FAILED = "com.android.data.FileOperations.FileOperation.FAILED";
        public static final String NEED_REMOVABLE_STORAGE_PERMISSION = "com.android.data.FileOperations.FileOperation.NEED_REMOVABLE_STORAGE_PERMISSION";

        public static void addActions(IntentFilter filter) {
            filter.addAction(RESULT_DONE);
            filter.addAction(FAILED);
            filter.addAction(NEED_REMOVABLE_STORAGE_PERMISSION);
        }
    }
}
