/*
 * Moves each selected MediaItem into the vault folder on a background thread and stores one
 * FileModel per successful move in the vault database. The constructor creates the destination
 * folder, and onPreExecute resets the progress views when the app is in the foreground.
 * doInBackground fills the shared currentItem, deriving the MIME type from the item's mediaType
 * code, and calls moveFileToHiddenDir, which may change the record's name. Records are inserted
 * only on success, and the last item updates the folder thumbnail. onPostExecute shows a toast,
 * messages the handler and, on SDK 30 or higher, gives the collected records to the listener.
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
import app.gallery.model.MediaItem;
import app.util.MediaUtils;
import app.util.UiUtils;

public final class HideMediaTypedTask extends AsyncTask<String, String, String> {
    /**
     * Shared with moveFileToHiddenDir, which may replace fileName with the free name it chooses.
     */
    public FileModel currentItem = null;
    public HideCompleteListener listener;
    /**
     * Weak references; each get() can return null after the screen is gone.
     */
    public WeakReference<Context> mCt;
    public File mDestFolder;
    public WeakReference<CustomHorizontalProgresNoNum> mHProgress;
    public WeakReference<TextView> mPStatus;
    /**
     * Filled only when isWriteBlocked is true, then passed to the listener in onPostExecute.
     */
    public ArrayList<FileModel> mTempFiles;
    public ArrayList<MediaItem> mToHideItems;
    /**
     * The last successful record; it supplies the thumbnail path.
     */
    public FileModel mostRecentItem = null;
    public FolderModel placeHolder;
    public Handler progressHandler;
    public VaultDatabaseHelper vaultDB;
    /**
     * Decides naming: when true, files keep their source or free name; when false, they are
     * renamed to a random .hdn name after the copy.
     */
    public boolean isWriteBlocked = false;

    public HideMediaTypedTask(Context ctx, ArrayList<MediaItem> items, Handler mHandle, FolderModel ph, VaultDatabaseHelper pdb, CustomHorizontalProgresNoNum hProgress, TextView pStatus) {
        this.mCt = new WeakReference<>(ctx);
        this.progressHandler = mHandle;
        this.mToHideItems = items;
        this.mTempFiles = new ArrayList<>();
        this.vaultDB = pdb;
        this.placeHolder = ph;
        this.isWriteBlocked = MediaUriHelper.isAndroid11OrAbove();
        this.mHProgress = new WeakReference<>(hProgress);
        this.mPStatus = new WeakReference<>(pStatus);
        // mkdir creates only the final directory level, and its result is ignored.
        this.mDestFolder = new File(this.placeHolder.presentPath);
        if (!this.mDestFolder.exists()) {
            this.mDestFolder.mkdir();
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        try {
            boolean isBackground = true;
            // A null context makes this throw, which the catch below only logs.
            for (ActivityManager.RunningAppProcessInfo appProcess : ((ActivityManager) this.mCt.get().getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
                // 100 is the foreground importance; only foreground processes are searched for
                // this app's package.
                if (appProcess.importance == 100) {
                    for (String activeProcess : appProcess.pkgList) {
                        if (activeProcess.equals("gallery.album.photos.photogallery.photovault.galleryx")) {
                            isBackground = false;
                        }
                    }
                }
            }
            // The views are reset only when the package is found in the foreground.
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
        for (int w = 0; w < this.mToHideItems.size(); w++) {
            // Publishes the 1-based index, for example "1" for the first item, even when the item
            // is later skipped.
            publishProgress(new String[]{"" + (w + 1)});
            MediaItem imageModel = this.mToHideItems.get(w);
            String path = imageModel.dataPath;
            this.currentItem = new FileModel();
            this.currentItem.albumId = this.placeHolder.folderId;
            // Blank paths skip the move but still count for progress and for the last-index check.
            if (!UiUtils.isNullOrBlank(path)) {
                if (this.isWriteBlocked) {
                    // A random .hdn name is chosen up front when writing is not blocked;
                    // moveFileToHiddenDir applies it with a rename.
                    this.currentItem.fileName = path.substring(path.lastIndexOf("/") + 1);
                } else {
                    this.currentItem.fileName = "!importantSysFile" + UUID.randomUUID().toString() + ".hdn";
                }
                // The path must contain a slash. "/sd/Pics/v.mp4" yields the old name "v.mp4" and
                // the old path "/sd/Pics".
                this.currentItem.fileOldName = path.substring(path.lastIndexOf("/") + 1);
                this.currentItem.fileOldPath = path.substring(0, path.lastIndexOf("/"));
                if (imageModel.mediaType.equalsIgnoreCase("1")) {
                    this.currentItem.fileMime = "image/*";
                } else if (imageModel.mediaType.equalsIgnoreCase("3")) {
                    this.currentItem.fileMime = "video/*";
                } else if (imageModel.mediaType.equalsIgnoreCase("2")) {
                    this.currentItem.fileMime = "image/gif";
                } else if (imageModel.mediaType.equalsIgnoreCase("4")) {
                    this.currentItem.fileMime = "image/x-adobe-dng";
                } else {
                    this.currentItem.fileMime = "image/*";
                }
                this.currentItem.fileSize = imageModel.size + "";
                this.currentItem.mediaId = imageModel.mediaId;
                // The modified field carries the item's duration, and created the current time in
                // milliseconds.
                this.currentItem.modified = imageModel.duration + "";
                this.currentItem.created = System.currentTimeMillis() + "";
                // Only a successful move adds the record to the database and to mostRecentItem.
                if (moveFileToHiddenDir(imageModel)) {
                    if (this.isWriteBlocked) {
                        this.mTempFiles.add(this.currentItem);
                    }
                    this.vaultDB.insertFile(this.currentItem);
                    this.mostRecentItem = this.currentItem;
                }
            }
            // The thumbnail is set on the last index only if some item succeeded, so an empty list
            // or all failures leave it unchanged.
            if (w == this.mToHideItems.size() - 1 && this.mostRecentItem != null && !UiUtils.isNullOrBlank(this.mostRecentItem.fileName)) {
                this.vaultDB.updateFolderThumb(this.placeHolder.folderId, this.placeHolder.presentPath + "/" + this.mostRecentItem.fileName);
            }
        }
        // Always null; onPostExecute forwards it in the handler message.
        return null;
    }

    @Override
    public final void onProgressUpdate(String[] values) {
        try {
            // The weak reference itself is checked, but the view it returns is not.
            if (values[0] != null && this.mHProgress != null) {
                this.mHProgress.get().setProgress(Integer.parseInt(values[0]));
            }
            // Status shows the position and the total, for example "2" and "5". A null view or
            // context throws, and the catch only logs it.
            this.mPStatus.get().setText(String.format(this.mCt.get().getResources().getString(R.string.hiding_items_please_wait), new Object[]{values[0], this.mToHideItems.size() + ""}));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onProgressUpdate(values);
    }

    @Override
    public final void onPostExecute(String s) {
        Context ctx = this.mCt.get();
        if (ctx != null) {
            UiUtils.showSuccessToast(ctx, ctx.getResources().getString(R.string.hide_success));
        }
        if (this.progressHandler != null) {
            Message msg = Message.obtain();
            // Code 2000 is sent to the handler once all items are done.
            msg.what = 2000;
            msg.obj = s;
            this.progressHandler.sendMessage(msg);
        }
        // The listener is called here, after the loop, so it runs even for an empty list, with an
        // empty record list.
        if (Build.VERSION.SDK_INT >= 30 && this.listener != null) {
            this.listener.onHideComplete(this.mTempFiles);
        }
        super.onPostExecute(s);
    }

    /**
     * Copies the file into the hidden folder, removes the original and rescans; true on success.
     */
    private boolean moveFileToHiddenDir(MediaItem mediaItem) {
        // A size of zero or less is rejected before anything is copied or deleted.
        if (mediaItem.size <= 0) {
            return false;
        }
        // The initial target keeps the source's file name inside the destination folder.
        File targetLocation = new File(this.mDestFolder, new File(mediaItem.dataPath).getName());
        // The source itself is never opened for writing.
        if (targetLocation.getPath().equalsIgnoreCase(new File(mediaItem.dataPath).getPath())) {
            return false;
        }
        // A same-named file hidden earlier is kept; this one takes a free name.
        targetLocation = MediaUtils.freeFile(this.mDestFolder, targetLocation.getName());
        // On write-blocked devices the free name is copied into the record so the database matches
        // the file on disk.
        if (this.isWriteBlocked) {
            this.currentItem.fileName = targetLocation.getName();
        }
        try {
            FileChannel inputChannel = null;
            // The output is opened before the input, so a missing source is thrown through the
            // inner catch, which closes the output first.
            FileChannel outputChannel = new FileOutputStream(targetLocation).getChannel();
            try {
                inputChannel = new FileInputStream(new File(mediaItem.dataPath)).getChannel();
                MediaUtils.copyFully(inputChannel, outputChannel);
                inputChannel.close();
                boolean isMoved = false;
                // The source is deleted only when its parent folder differs from the destination,
                // ignoring case. The MediaStore row goes first, by _data path.
                if (!this.mDestFolder.getPath().equalsIgnoreCase(new File(mediaItem.dataPath).getPath().substring(0, new File(mediaItem.dataPath).getPath().lastIndexOf("/")))) {
                    this.mCt.get().getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{new File(mediaItem.dataPath).getPath()});
                    new File(mediaItem.dataPath).delete();
                    isMoved = true;
                }
                // The random name is applied only when writing is not blocked, the source is not a
                // directory and it was moved.
                if (!this.isWriteBlocked && !new File(mediaItem.dataPath).isDirectory() && isMoved) {
                    targetLocation.renameTo(new File(targetLocation.getParent(), this.currentItem.fileName));
                }
                if (isMoved) {
                    Context context = this.mCt.get();
                    String[] strArr = new String[1];
                    // The scanned path is the destination plus the source's last segment, for
                    // example "<dest>/v.mp4".
                    strArr[0] = this.mDestFolder.getPath() + "/" + new File(mediaItem.dataPath).getPath().split("/")[new File(mediaItem.dataPath).getPath().split("/").length - 1];
                    MediaScannerConnection.scanFile(context, strArr, null, null);
                }
                // The destination folder is rescanned whether or not the source was removed.
                MediaScannerConnection.scanFile(this.mCt.get(), new String[]{this.mDestFolder.toString()}, null, new MediaHiddenFolderScanListener());
            } catch (Throwable th) {
                // Both channels are closed before the rethrow, so the outer catches receive the
                // original exception.
                if (inputChannel != null) {
                    inputChannel.close();
                }
                if (outputChannel != null) {
                    outputChannel.close();
                }
                throw th;
            }
            // A repeated close on a FileChannel has no effect.
            inputChannel.close();
            if (outputChannel != null) {
                outputChannel.close();
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file removes the partial target and rescans the source path.
            if (targetLocation != null) {
                targetLocation.delete();
            }
            MediaScannerConnection.scanFile(this.mCt.get(), new String[]{new File(mediaItem.dataPath).toString()}, null, new MediaSourceFileScanListener());
            return false;
        } catch (Exception e2) {
            // The copy is kept once the source is gone.
            if (targetLocation != null && new File(mediaItem.dataPath).exists()) {
                targetLocation.delete();
            }
            e2.printStackTrace();
            return false;
        }
    }
}
