/*
 * Moves each selected image into the vault folder on a background thread and records each move in
 * the vault database. The constructor makes sure the destination folder exists, and onPreExecute
 * resets the progress views. doInBackground then walks the list. For each item it builds a
 * FileModel in the shared currentItem field and calls moveFileToHiddenDir, which may overwrite
 * that record's file name with the free name it picks. A record is inserted only when the move
 * succeeds. On the last item the task hands the collected records to the listener and sets the
 * folder thumbnail. onProgressUpdate shows the count, and onPostExecute shows a toast and notifies
 * the handler.
 */
package app.hide;

import android.app.ActivityManager;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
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
import java.util.UUID;

import app.callback.HideCompleteListener;
import app.draw.MediaUriHelper;
import app.draw.VaultDatabaseHelper;
import app.gallery.model.FileModel;
import app.gallery.model.FolderModel;
import app.gallery.model.ImageModel;
import app.util.MediaUtils;
import app.util.UiUtils;

public final class HideItemsTask extends AsyncTask<String, String, String> {
    /**
     * The record for the item being processed. moveFileToHiddenDir reads and rewrites its
     * fileName, so it must be set before that call.
     */
    public FileModel currentItem = null;
    public HideCompleteListener listener;
    /**
     * Context and views are held weakly, so each get() may return null once they are gone.
     */
    public WeakReference<Context> mCt;
    public File mDestFolder;
    public WeakReference<CustomHorizontalProgresNoNum> mHProgress;
    public WeakReference<TextView> mPStatus;
    /**
     * Holds successful moves, but only when isWriteBlocked is true; it is given to the listener
     * after the last item.
     */
    public ArrayList<FileModel> mTempFiles;
    public ArrayList<ImageModel> mToHideItems;
    /**
     * The last record that was hidden successfully; its file name becomes the folder thumbnail.
     */
    public FileModel mostRecentItem = null;
    public FolderModel placeHolder;
    public Handler progressHandler;
    public VaultDatabaseHelper vaultDB;
    /**
     * When true, hidden files keep their original or free name; when false, they end up under a
     * random .hdn name.
     */
    public boolean isWriteBlocked = false;

    public HideItemsTask(Context ctx, ArrayList<ImageModel> items, Handler mHandle, FolderModel ph, VaultDatabaseHelper pdb, CustomHorizontalProgresNoNum hProgress, TextView pStatus) {
        this.mCt = new WeakReference<>(ctx);
        this.progressHandler = mHandle;
        this.mToHideItems = items;
        this.mTempFiles = new ArrayList<>();
        this.vaultDB = pdb;
        this.placeHolder = ph;
        this.isWriteBlocked = MediaUriHelper.isAndroid11OrAbove();
        this.mHProgress = new WeakReference<>(hProgress);
        this.mPStatus = new WeakReference<>(pStatus);
        // The destination is the placeholder's presentPath. mkdir creates only the last path
        // level, and its result is not checked.
        this.mDestFolder = new File(this.placeHolder.presentPath);
        if (!this.mDestFolder.exists()) {
            this.mDestFolder.mkdir();
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        try {
            this.mTempFiles.clear();
            // If the context has been cleared, get() returns null and the exception is only logged
            // by the catch below.
            ActivityManager am = (ActivityManager) this.mCt.get().getSystemService(Context.ACTIVITY_SERVICE);
            boolean isBackground = true;
            for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
                // 100 is ActivityManager's foreground importance, so only foreground processes are
                // checked for this app's package.
                if (appProcess.importance == 100) {
                    for (String activeProcess : appProcess.pkgList) {
                        if (activeProcess.equals("gallery.album.photos.photogallery.photovault.galleryx")) {
                            isBackground = false;
                        }
                    }
                }
            }
            // The progress bar and status text are reset only when the app's package is found in
            // the foreground; otherwise they stay as they are.
            if (!isBackground) {
                this.mHProgress.get().setProgress(0);
                this.mHProgress.get().setMax(this.mToHideItems.size());
                this.mPStatus.get().setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String doInBackground(String... strings) {
        int w = 0;
        while (w < this.mToHideItems.size()) {
            // Progress is 1-based, so the third item publishes "3". Skipped items still advance
            // it.
            publishProgress(new String[]{"" + (w + 1)});
            ImageModel imageModel = this.mToHideItems.get(w);
            String path = imageModel.filePath;
            this.currentItem = new FileModel();
            this.currentItem.albumId = this.placeHolder.folderId;
            // A blank path skips the move and the insert, but the item still counts for progress
            // and for the last-item check.
            if (!UiUtils.isNullOrBlank(path)) {
                if (this.isWriteBlocked) {
                    // Write-blocked devices keep the source's file name for now. Otherwise a
                    // random name is generated, later applied by a rename in moveFileToHiddenDir.
                    this.currentItem.fileName = path.substring(path.lastIndexOf("/") + 1);
                } else {
                    this.currentItem.fileName = "!importantSysFile" + UUID.randomUUID().toString() + ".hdn";
                }
                // The path must contain a slash. For example, "/storage/DCIM/a.jpg" gives the old
                // name "a.jpg" and the old path "/storage/DCIM".
                this.currentItem.fileOldName = path.substring(path.lastIndexOf("/") + 1);
                this.currentItem.fileOldPath = path.substring(0, path.lastIndexOf("/"));
                this.currentItem.fileMime = imageModel.fileMime;
                this.currentItem.mediaId = imageModel.mediaId;
                this.currentItem.fileSize = imageModel.fileSize + "";
                // The modified field stores the item's vidDuration; created is the current time in
                // milliseconds.
                this.currentItem.modified = imageModel.vidDuration + "";
                this.currentItem.created = System.currentTimeMillis() + "";
                if (moveFileToHiddenDir(imageModel)) {
                    if (this.isWriteBlocked) {
                        this.mTempFiles.add(this.currentItem);
                    }
                    this.vaultDB.insertFile(this.currentItem);
                    this.mostRecentItem = this.currentItem;
                }
            }
            // Finishing work runs inside the loop, so an empty list never calls the listener or
            // updates the thumbnail.
            if (w == this.mToHideItems.size() - 1) {
                if (Build.VERSION.SDK_INT >= 30 && this.listener != null) {
                    this.listener.onHideComplete(this.mTempFiles);
                }
                // The thumbnail path is presentPath + "/" + the final name, for example
                // "<presentPath>/a(1).jpg".
                if (!(this.mostRecentItem == null || UiUtils.isNullOrBlank(this.mostRecentItem.fileName))) {
                    this.vaultDB.updateFolderThumb(this.placeHolder.folderId, this.placeHolder.presentPath + "/" + this.mostRecentItem.fileName);
                }
            }
            w++;
        }
        // Always null; onPostExecute forwards it as the message object.
        return null;
    }

    @Override
    public final void onProgressUpdate(String[] values) {
        try {
            // Both weak references are checked, so a destroyed view or context skips the update
            // instead of throwing.
            CustomHorizontalProgresNoNum hProgress = this.mHProgress != null ? this.mHProgress.get() : null;
            if (values[0] != null && hProgress != null) {
                hProgress.setProgress(Integer.parseInt(values[0]));
            }
            TextView pStatus = this.mPStatus != null ? this.mPStatus.get() : null;
            Context ctx = this.mCt.get();
            if (pStatus != null && ctx != null) {
                // The format string gets the current position and the total, for example "3" and
                // "10".
                pStatus.setText(String.format(ctx.getResources().getString(R.string.hiding_items_please_wait), new Object[]{values[0], this.mToHideItems.size() + ""}));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        super.onProgressUpdate(values);
    }

    @Override
    public final void onPostExecute(String result) {
        Context ctx = this.mCt.get();
        if (ctx != null) {
            UiUtils.showSuccessToast(ctx, ctx.getResources().getString(R.string.hide_success));
        }
        // Message code 2000 tells the owning handler that hiding has finished.
        if (this.progressHandler != null) {
            Message msg = Message.obtain();
            msg.what = 2000;
            msg.obj = result;
            this.progressHandler.sendMessage(msg);
        }
        super.onPostExecute(result);
    }

    /**
     * Copies the file into the hidden folder, removes the original and rescans; true on success.
     */
    private boolean moveFileToHiddenDir(ImageModel imageModel) {
        // Items with zero or negative size are rejected before any file is touched, so they get no
        // database record.
        if (imageModel.fileSize <= 0) {
            return false;
        }
        // The first target is the destination folder plus the source's file name.
        File targetLocation = new File(this.mDestFolder, new File(imageModel.filePath).getName());
        // The source itself is never opened for writing.
        if (targetLocation.getPath().equalsIgnoreCase(new File(imageModel.filePath).getPath())) {
            return false;
        }
        // A same-named file hidden earlier is kept; this one takes a free name.
        targetLocation = MediaUtils.freeFile(this.mDestFolder, targetLocation.getName());
        // The chosen free name is stored so the database entry matches the file written on
        // write-blocked devices.
        if (this.isWriteBlocked) {
            this.currentItem.fileName = targetLocation.getName();
        }
        try {
            FileChannel inputChannel = null;
            // The output is opened first. A missing source then surfaces as FileNotFoundException
            // through the inner catch, which closes the output and rethrows.
            FileChannel outputChannel = new FileOutputStream(targetLocation).getChannel();
            try {
                inputChannel = new FileInputStream(new File(imageModel.filePath)).getChannel();
                MediaUtils.copyFully(inputChannel, outputChannel);
                inputChannel.close();
                boolean isMoved = false;
                // The source is removed only when its parent folder differs from the destination,
                // compared case-insensitively. Its MediaStore row is deleted by _data path before
                // the file itself.
                if (!this.mDestFolder.getPath().equalsIgnoreCase(new File(imageModel.filePath).getPath().substring(0, new File(imageModel.filePath).getPath().lastIndexOf("/")))) {
                    this.mCt.get().getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{new File(imageModel.filePath).getPath()});
                    new File(imageModel.filePath).delete();
                    isMoved = true;
                }
                // Only when writing is not blocked, the source is not a directory and it was
                // moved, the copy is renamed to the random name set in doInBackground.
                if (!(this.isWriteBlocked || new File(imageModel.filePath).isDirectory() || !isMoved)) {
                    targetLocation.renameTo(new File(targetLocation.getParent(), this.currentItem.fileName));
                }
                if (isMoved) {
                    Context context = this.mCt.get();
                    String[] strArr = new String[1];
                    // The scanned path is the destination folder joined with the source's last
                    // path segment, for example "<dest>/a.jpg".
                    strArr[0] = this.mDestFolder.getPath() + "/" + new File(imageModel.filePath).getPath().split("/")[new File(imageModel.filePath).getPath().split("/").length - 1];
                    MediaScannerConnection.scanFile(context, strArr, null, null);
                }
                // The whole destination folder is also rescanned, whether or not the source was
                // removed.
                MediaScannerConnection.scanFile(this.mCt.get(), new String[]{this.mDestFolder.toString()}, null, new HiddenFolderScanListener());
            } catch (Throwable th) {
                // Both channels are closed before rethrowing, so the outer catches see the
                // original failure.
                if (inputChannel != null) {
                    inputChannel.close();
                }
                if (outputChannel != null) {
                    outputChannel.close();
                }
                throw th;
            }
            // Closing an already closed FileChannel has no effect, so this second close is
            // harmless.
            inputChannel.close();
            if (outputChannel != null) {
                outputChannel.close();
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On a missing file, the partial target is removed and the source path is rescanned so
            // the media index reflects its current state.
            if (targetLocation != null) {
                targetLocation.delete();
            }
            MediaScannerConnection.scanFile(this.mCt.get(), new String[]{new File(imageModel.filePath).toString()}, null, new SourceFileScanListener());
            return false;
        } catch (Exception e2) {
            // The copy is kept once the source is gone.
            if (targetLocation != null && new File(imageModel.filePath).exists()) {
                targetLocation.delete();
            }
            e2.printStackTrace();
            return false;
        }
    }
}
