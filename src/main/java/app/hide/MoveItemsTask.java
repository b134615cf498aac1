/*
 * Moves a chosen set of files from one vault folder into another on a background thread. For each
 * file with a positive recorded size, doInBackground copies it into the target directory through
 * file channels. When the two directories differ, it also removes the original and its media-store
 * row. It then rescans the target and points the database record at the target folder, leaving the
 * source folder itself in place. onPreExecute sizes the progress bar to the item count,
 * onProgressUpdate advances bar and text per item, and onPostExecute shows a toast and notifies
 * the handler.
 */
package app.hide;

import android.app.ActivityManager;
import android.content.Context;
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

import app.draw.VaultDatabaseHelper;
import app.gallery.model.FileModel;
import app.gallery.model.FolderModel;
import app.util.MediaUtils;
import app.util.UiUtils;

public final class MoveItemsTask extends AsyncTask<String, String, String> {
    /**
     * Name of the last file whose record was moved; it becomes the target thumbnail after the
     * final item, or stays empty if nothing moved.
     */
    public String lastMovedName;
    public Handler handler;
    public WeakReference<Context> contextRef; // Use weak reference to context
    public File sourceDir, targetDir;
    public ArrayList<FileModel> items;
    public VaultDatabaseHelper dbHelper;
    public FolderModel sourceFolder;
    public FolderModel targetFolder;
    public WeakReference<CustomHorizontalProgresNoNum> progressRef;
    public WeakReference<TextView> textRef;
    public MoveItemsTask(
            Context context,
            ArrayList<FileModel> items,
            Handler handler,
            FolderModel sourceFolder,
            FolderModel targetFolder,
            VaultDatabaseHelper dbHelper,
            CustomHorizontalProgresNoNum progressBar, TextView textView) {
        this.lastMovedName = "";
        this.contextRef= new WeakReference<>(context);
        this.handler = handler;
        this.items = items;
        this.dbHelper = dbHelper;
        this.sourceFolder = sourceFolder;
        this.targetFolder = targetFolder;
        progressRef = new WeakReference<>(progressBar);
        textRef = new WeakReference<>(textView);
        // Every item is taken to live in sourceFolder's directory, and its path is built as that
        // directory plus the item's fileName.
        sourceDir = new File(sourceFolder.presentPath);
        targetDir = new File(targetFolder.presentPath);
    }

    @Override
    public String doInBackground(String... strings) {
        File deleteFile;
        for (int i = 0; i < items.size(); i++) {
            boolean b = false;
            // Progress is one-based: for four items the bar shows 1 to 4 against a max of 4.
            publishProgress((i + 1) + "");
            FileModel fileModel = items.get(i);
            if (!UiUtils.isNullOrBlank(sourceDir.getAbsolutePath() + "/" + fileModel.fileName)) {
                File playFolder = targetDir;
                String fileName = fileModel.fileName;
                File SrcFile = new File(sourceDir.getAbsolutePath() + "/" + fileModel.fileName);
                SrcFile.toString();
                // Items whose size is zero or less are skipped with no database change; fileSize
                // must parse as a long, because parseLong is outside the try.
                if (Long.parseLong(fileModel.fileSize) > 0) {
                    FileChannel filesInChannel = null;
                    FileChannel out = null;
                     deleteFile= null;
                    try {
                         deleteFile = new File(playFolder, SrcFile.getName());
                        try {
                            // When the copy path equals the source path, compared
                            // case-insensitively, no copy is made, yet the item still counts as
                            // moved and its record is updated.
                            if (!deleteFile.getPath().equalsIgnoreCase(SrcFile.getPath())) {
                                out = new FileOutputStream(deleteFile).getChannel();
                                filesInChannel = new FileInputStream(SrcFile).getChannel();
                                FileChannel in = filesInChannel;
                                MediaUtils.copyFully(in, out);
                                in.close();
                            }
                            // Only remove the source when it is not already inside the target folder
                            if (!playFolder.getPath().equalsIgnoreCase(SrcFile.getPath().substring(0, SrcFile.getPath().lastIndexOf("/")))) {
                                // For /x/y/p.jpg the parent is /x/y; if it differs from the target
                                // path, the original's media-store row and file are removed and
                                // the copy is renamed to fileName.
                                contextRef.get().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{SrcFile.getPath()});
                                SrcFile.delete();
                                if (!SrcFile.isDirectory()) {
                                    deleteFile.renameTo(new File(deleteFile.getParent(), fileName));
                                }
                                String[] pathParts = SrcFile.getPath().split("/");
                                MediaScannerConnection.scanFile(contextRef.get(), new String[]{playFolder.getPath() + "/" + pathParts[pathParts.length - 1]}, null, null);
                            }
                            // The target directory is rescanned for each item.
                            MediaScannerConnection.scanFile(contextRef.get(), new String[]{playFolder.toString()}, null, new NoOpScanListenerA2());
                        } finally {
                            if (filesInChannel != null) {
                                filesInChannel.close();
                            }
                            if (out != null) {
                                out.close();
                            }
                        }
                        b = true;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // When a file cannot be opened, any partial copy is removed and the source
                        // rescanned, leaving the item unmoved and its record unchanged.
                        if (deleteFile != null) {
                            deleteFile.delete();
                        }
                        MediaScannerConnection.scanFile(contextRef.get(), new String[]{SrcFile.toString()}, null, new NoOpScanListenerB2());
                    } catch (Exception e2) {
                        // The copy is dropped only while the source still exists and the copy is
                        // not the source itself, so a failure after the source was deleted keeps
                        // the only remaining copy.
                        if (deleteFile != null && SrcFile.exists() && !deleteFile.getPath().equalsIgnoreCase(SrcFile.getPath())) {
                            deleteFile.delete();
                        }
                        e2.printStackTrace();
                    }
                    // Failures are not tracked here; a failed item simply keeps its old folder id.
                    if (b) {
                        this.dbHelper.updateFileAlbum(fileModel.id, targetFolder.folderId, System.currentTimeMillis());
                        this.lastMovedName = fileModel.fileName;
                    }
                }

            }

            // After the last item, the target folder's thumbnail is set to presentPath plus
            // lastMovedName.
            if (i == items.size() - 1 && !UiUtils.isNullOrBlank(lastMovedName)) {
                dbHelper.updateFolderThumb(targetFolder.folderId, targetFolder.presentPath + "/" + lastMovedName);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(String s) {
        Context context = contextRef.get();
        if (context != null) {
            UiUtils.showSuccessToast(context , context.getResources().getString(R.string.successfully_moved));
        }
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 5000;
            // s is always null here, so the handler acts on what 5000 alone.
            msg.obj = s;
            handler.sendMessage(msg);
        }
        super.onPostExecute(s);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try {
            // Progress widgets are set up only when a process at importance 100 lists the package
            // of the imported R class; any error is logged and ignored.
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
                progressRef.get().setMax(items.size());
                textRef.get().setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressUpdate(String[] values) {
        try {
            // progressRef itself is never null after construction, so a cleared widget or context
            // shows up as a NullPointerException, which is caught and logged just like a
            // non-numeric value.
            if (values[0] != null && progressRef != null)
                progressRef.get().setProgress(Integer.parseInt(values[0]));
            textRef.get().setText(String.format(contextRef.get().getResources().getString(R.string.hiding_items_please_wait), values[0], items.size()+""));

        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        super.onProgressUpdate(values);
    }
}
