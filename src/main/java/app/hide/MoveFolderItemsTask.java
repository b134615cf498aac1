/*
 * Moves the files of several vault folders into one target folder on a background thread, then
 * removes the source folders that were fully emptied. The constructor opens the writable database
 * and resolves the target directory. doInBackground walks each folder, loads its files from the
 * database, and copies each file into the target directory through file channels. It then deletes
 * the original and its media-store row, and points the file record at the target folder. Progress
 * is published per folder to onProgressUpdate, which drives the bar and text prepared in
 * onPreExecute; onPostExecute shows a toast and notifies the handler.
 */
package app.hide;

import android.app.ActivityManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.TextView;

import com.android.utils.CustomHorizontalProgresNoNum;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.draw.VaultDatabaseHelper;
import app.gallery.model.FileModel;
import app.gallery.model.FolderModel;
import app.util.MediaUtils;
import app.util.UiUtils;

public final class MoveFolderItemsTask extends AsyncTask<String, String, String> {
    /**
     * Name of the most recently moved file across all folders; it stays empty if nothing moved,
     * and after the last folder it becomes the target folder's thumbnail.
     */
    public String lastMovedName;
    public Handler handler;
    public WeakReference<Context> contextRef; // Use weak reference to context
    public File sourceDir, targetDir;
    public ArrayList<FolderModel> folders;
    public VaultDatabaseHelper dbHelper;
    public FolderModel currentFolder;
    public SQLiteDatabase database;
    /**
     * The progress widgets are held weakly so the task does not keep a closed screen alive, and
     * each use reads get() again.
     */
    public WeakReference<CustomHorizontalProgresNoNum> progressRef;
    public WeakReference<TextView> textRef;
    /**
     * Reused for every folder: it is cleared and refilled from the database at the start of each
     * folder's pass.
     */
    public ArrayList<FileModel> currentItems;
    /**
     * Set when any file of the current folder fails to move; it is reset at the start of each
     * folder and read after that folder's last file to decide whether the folder is deleted.
     */
    public boolean hasFailure;
    public FolderModel targetFolder;

    public MoveFolderItemsTask(
            Context context,
            ArrayList<FolderModel> folders,
            Handler handler,
            FolderModel targetFolder,
            VaultDatabaseHelper dbHelper,
            CustomHorizontalProgresNoNum progressBar, TextView textView) {
        this.lastMovedName = "";
        this.hasFailure = false;
        this.contextRef = new WeakReference<>(context);
        this.handler = handler;
        this.folders = folders;
        this.dbHelper = dbHelper;
        this.targetFolder = targetFolder;

        // Opened here, on the thread that builds the task, and later handed to
        // updateThumbAfterFileRemoved.
        database = dbHelper.getWritableDatabase();

        progressRef = new WeakReference<>(progressBar);
        textRef = new WeakReference<>(textView);

        targetDir = new File(targetFolder.presentPath);
        currentItems = new ArrayList<>();


    }

    /**
     * Deletes a file or directory tree depth first, because File.delete only removes empty
     * directories. When the file exists but listFiles gives null, as for a plain file or an
     * unreadable directory, it returns false without deleting anything. Otherwise the result is
     * whether the final delete of file itself succeeded. Child results are not checked, so a
     * leftover child makes that final delete fail.
     */
    public static boolean deleteRecursively(File file) {
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files == null) {
                return false;
            } else {
                for (File file2 : files) {
                    if (file2.isDirectory()) {
                        deleteRecursively(file2);
                    } else {
                        file2.delete();
                    }
                }
            }
        }
        return file.delete();
    }

    @Override
    public String doInBackground(String... strings) {
        File deleteFile;
        File sourceFile, playFolder;
        for (int i = 0; i < folders.size(); ++i) {

            boolean b;

            // Progress is one-based per folder: with three folders the bar steps 1, 2, 3 against
            // the max of 3 set in onPreExecute.
            publishProgress((i + 1) + "");

            hasFailure = false;

          currentFolder =folders.get(i);

            sourceDir = new File(currentFolder.presentPath);
            if (currentFolder != null) {

                currentItems.clear();
                // The database, not the directory listing, decides which files belong to the
                // folder.
                currentItems.addAll(dbHelper.getFiles(currentFolder.folderId));
                for (int i1 = 0; i1 < currentItems.size(); i1++) {

                    b = false;

                    FileModel fileModel = currentItems.get(i1);
                    if (!UiUtils.isNullOrBlank(sourceDir.getAbsolutePath() + "/" + fileModel.fileName)) {

                        playFolder = targetDir;

                        String fileName = fileModel.fileName;

                        sourceFile = new File(sourceDir.getAbsolutePath() + "/" + fileModel.fileName);
                        sourceFile.toString();

                        // A file is moved only when its recorded size parses as a positive long
                        // and its copy would land at a different absolute path. Otherwise b stays
                        // false, the folder counts as failed, and it is kept. fileSize must be
                        // numeric, since parseLong sits outside the try.
                        if (Long.parseLong(fileModel.fileSize) > 0 && !new File(playFolder, sourceFile.getName()).getAbsolutePath().equals(sourceFile.getAbsolutePath())) {
                            FileChannel in = null;
                            FileChannel outFile = null;
                            deleteFile = null;
                            try {
                                Objects.toString(sourceFile);
                                Objects.toString(playFolder);
                                // The copy first takes the source's own name inside the target
                                // directory, and is renamed to fileName after the source is
                                // deleted.
                                deleteFile = new File(playFolder, sourceFile.getName());
                                try {
                                    outFile = new FileOutputStream(deleteFile).getChannel();
                                    in = new FileInputStream(sourceFile).getChannel();

                                    // The input channel is closed right after copying so the
                                    // source can be deleted below; the finally block closes it
                                    // again along with the output.
                                    MediaUtils.copyFully(in, outFile);
                                    in.close();

                                    // Check if sourceFile is not located in targetFile path then only delete file.
                                    if (!playFolder.getPath().equalsIgnoreCase(sourceFile.getPath().substring(0, sourceFile.getPath().lastIndexOf("/")))) {

                                        // The parent path is compared case-insensitively: for
                                        // /a/b/c.jpg the parent is /a/b, and if that equals the
                                        // target path the original is left in place. Otherwise its
                                        // media-store row is removed before the file itself, so
                                        // the old gallery entry disappears.
                                        contextRef.get().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{sourceFile.getPath()});
                                        sourceFile.delete();
                                        if (!sourceFile.isDirectory()) {
                                            // The rename runs whenever the deleted source is not a
                                            // directory; a file that no longer exists also reports
                                            // false for isDirectory.
                                            deleteFile.renameTo(new File(deleteFile.getParent(), fileName));
                                        }
                                        String[] pathParts = sourceFile.getPath().split("/");
                                        // Scans the moved file under the target directory, named
                                        // by the last path segment of the source.
                                        MediaScannerConnection.scanFile
                                                (contextRef.get(), new String[]{playFolder.getPath() + "/" + pathParts[pathParts.length - 1]}, null, null);
                                    }
                                    // The target directory itself is rescanned for every file,
                                    // whether or not the source was removed.
                                    MediaScannerConnection.scanFile(contextRef.get(), new String[]{playFolder.toString()}, null, new NoOpScanListenerA2());
                                } finally {
                                    if (in != null) {
                                        in.close();
                                    }
                                    if (outFile != null) {
                                        outFile.close();
                                    }
                                }
                                // Reached only when the copy block ran without throwing.
                                b = true;
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                // The source could not be opened or the target not created, so any
                                // partial copy is removed and the source is rescanned, leaving the
                                // file where it was.
                                if (deleteFile != null) {
                                    deleteFile.delete();
                                }
                                MediaScannerConnection.scanFile(contextRef.get(), new String[]{sourceFile.toString()}, null, new NoOpScanListenerB2());
                            } catch (Exception e2) {
                                // The copy is kept once the source is gone.
                                if (deleteFile != null && sourceFile.exists()) {
                                    deleteFile.delete();
                                }
                                e2.printStackTrace();
                            }
                        }

                        if (b) {
                            // On success the file record moves to the target folder, stamped with
                            // the current time.
                            dbHelper.updateFileAlbum(fileModel.id, targetFolder.folderId, System.currentTimeMillis());
                            lastMovedName = fileModel.fileName;
                        } else {
                            hasFailure = true;
                        }
                    }
                    // Folder cleanup runs after the folder's last item. A folder with no files
                    // never enters this loop, so it is neither deleted nor given a new thumbnail.
                    if (i1 == currentItems.size() - 1) {
                        if (!hasFailure) {
                            // Only a fully moved folder is removed from disk and database, and the
                            // folder with id 1 is never removed, only given a new thumbnail. A
                            // folder with failures keeps its leftover files and also only has its
                            // thumbnail refreshed.
                            if (currentFolder.folderId != 1) {
                                deleteRecursively(new File(currentFolder.presentPath));
                                dbHelper.deleteFolder(String.valueOf(currentFolder.folderId));
                            } else {
                                dbHelper.updateThumbAfterFileRemoved(currentFolder, database);
                            }
                        } else {
                            dbHelper.updateThumbAfterFileRemoved(currentFolder, database);
                        }
                    }
                }
            }

            // After the last folder, the target's thumbnail points at presentPath plus
            // lastMovedName, for example presentPath/IMG_9.jpg; if nothing moved, the thumbnail is
            // left alone.
            if (i == folders.size() - 1 && !UiUtils.isNullOrBlank(lastMovedName)) {
                dbHelper.updateFolderThumb(targetFolder.folderId, targetFolder.presentPath + "/" + lastMovedName);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(String s) {
        // The context may be gone by now, so the toast is skipped rather than failing.
        Context context = contextRef.get();
        if (context != null) {
            UiUtils.showSuccessToast(context , context.getResources().getString(R.string.successfully_moved));
        }
        if (handler != null) {
            // s is always null, since doInBackground returns null; the receiver learns that the
            // move finished only through what 5000.
            Message msg = Message.obtain();
            msg.what = 5000;
            msg.obj = s;
            handler.sendMessage(msg);
        }
        super.onPostExecute(s);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try {
            // Sets up the progress widgets only when a process at importance 100
            // (RunningAppProcessInfo.IMPORTANCE_FOREGROUND) lists the package that the imported R
            // class belongs to. Any exception, including a null from a cleared reference, is
            // logged and the task continues.
            List<ActivityManager.RunningAppProcessInfo> appProcesses = ((ActivityManager) contextRef.get().getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            boolean isForeground = false;
            for (ActivityManager.RunningAppProcessInfo next : appProcesses) {
                if (next.importance == 100) {
                    for (String equals : next.pkgList) {
                        if (equals.equals("gallery.album.photos.photogallery.photovault.galleryx")) {
                            isForeground = true;
                        }
                    }
                }
            }
            if (isForeground) {
                progressRef.get().setProgress(0);
                progressRef.get().setMax(folders.size());
                textRef.get().setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressUpdate(String[] values) {
        try {
            // Each reference is read once and null-checked, so a closed screen just stops
            // receiving updates; values[0] is the one-based folder number from publishProgress.
            CustomHorizontalProgresNoNum progressBar = progressRef.get();
            if (values[0] != null && progressBar != null)
                progressBar.setProgress(Integer.parseInt(values[0]));
            // The text shows the current folder number and the folder count, for example 2 and 5,
            // through the hiding_items_please_wait format string.
            TextView textView = textRef.get();
            Context context = contextRef.get();
            if (textView != null && context != null)
                textView.setText(String.format(context.getResources().getString(R.string.hiding_items_please_wait), values[0], this.folders.size()+""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        super.onProgressUpdate(values);
    }
}
