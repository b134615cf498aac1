/*
 * Renames one file or folder described by a Directory in the work intent, keeping its parent
 * folder and extension. For internal storage processIntent uses plain File.renameTo. For removable
 * storage it uses a DocumentFile resolved from the granted tree URI. Either way it then passes the
 * old path and the new path to scanFiles. On failure it broadcasts a FAILED intent carrying the
 * original work intent, and getResultIntent reports the new path.
 */
package com.android.data.fileOperations;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.documentfile.provider.DocumentFile;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import app.gallery.model.Directory;

import app.text.FileNameUtils;

import app.util.StoragePathUtils;

public class Rename extends FileOperation {

    /**
     * Set by processIntent before the rename is tried, so it holds the target path even when the
     * rename fails.
     */
    public String newFilePath;

    // Keeps the parent folder and the old extension, replacing only the base name.
    public static String buildNewPath(String str, String str2) {
        File file = new File(str);
        String name = file.getName();
        // lastIndexOf takes only the last dot, so "photo.tar.gz" keeps ".gz" and a name without a
        // dot keeps no extension.
        int lastIndexOf = name.lastIndexOf(".");
        String extension = lastIndexOf != -1 ? name.substring(lastIndexOf) : "";
        return new File(file.getParent(), FileNameUtils.concat(str2, extension)).getPath();
    }

    @Override
    public final void processIntent(Intent intent) {
        boolean isRemovable;
        boolean renamed = true;
        Objects.toString(intent);
        Directory directory = (Directory) intent.getSerializableExtra("FILES");
        Objects.toString(directory);
        long lastModified = directory.lastModified;
        String stringExtra = intent.getStringExtra("NEW_FILE_NAME");
        // A Directory with no positive lastModified, or an intent without a new name, ends the
        // call silently with no failure broadcast.
        if (lastModified <= 0 || stringExtra == null) {
            return;
        }
        String str = directory.path;
        File file = new File(str);
        isRemovable = false;
        // A path that does not exist is treated as internal storage. The removable check is made
        // only for existing files, and its IllegalArgumentException is logged and ignored.
        try {
            if (file.exists()) {
                isRemovable = Environment.isExternalStorageRemovable(file);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (isRemovable) {
            String str2 = directory.path;
            String stringExtra2 = intent.getStringExtra("REMOVABLE_STORAGE_TREE_URI");
            Uri treeUri = stringExtra2 != null ? Uri.parse(stringExtra2) : null;
            // When the tree URI cannot reach the file, the original intent is sent back inside a
            // permission request, so the same work can be run again once access is granted.
            if (str2 != null && StoragePathUtils.getDocumentFile(getApplicationContext(), treeUri, new File(str2)) == null) {
                Intent intent2 = new Intent("com.android.data.FileOperations.FileOperation.NEED_REMOVABLE_STORAGE_PERMISSION");
                intent2.putExtra("WORK_INTENT", intent);
                sendResult(intent2);
                return;
            }
            // A null tree URI here ends the call with no rename and no broadcast.
            if (treeUri == null) {
                return;
            }
            Context applicationContext = getApplicationContext();
            String oldPath = directory.path;
            ArrayList<String> arrayList = new ArrayList<>();
            PathUtils.addPath(arrayList, oldPath);
            this.newFilePath = buildNewPath(oldPath, stringExtra);
            DocumentFile document = StoragePathUtils.getDocumentFile(applicationContext, treeUri, new File(oldPath));
            if (document != null) {
                String name = new File(this.newFilePath).getName();
                // renameTo keeps the document pointing at the renamed file and reports failure as false.
                renamed = document.renameTo(name);
            } else {
                renamed = false;
            }
            ArrayList<String> arrayList2 = new ArrayList<>();
            PathUtils.addPath(arrayList2, this.newFilePath);
            // Both paths are scanned, the old one first, whether or not the rename succeeded.
            scanFiles(arrayList);
            scanFiles(arrayList2);
        } else {
            ArrayList<String> arrayList2 = new ArrayList<>();
            PathUtils.addPath(arrayList2, str);
            File file2 = new File(str);
            file2.toString();
            this.newFilePath = buildNewPath(str, stringExtra);
            File file3 = new File(this.newFilePath);
            file3.toString();
            renamed = file2.renameTo(file3);
            ArrayList<String> arrayList3 = new ArrayList<>();
            PathUtils.addPath(arrayList3, file3.getPath());
            scanFiles(arrayList2);
            scanFiles(arrayList3);
        }
        // Only a failed rename reaches the FAILED broadcast below, which carries the old path and
        // the original work intent.
        if (renamed) {
            return;
        }
        String str3 = directory.path;
        Intent intent3 = new Intent("com.android.data.FileOperations.FileOperation.FAILED");
        intent3.putExtra("FILES", str3);
        intent3.putExtra("WORK_INTENT", intent);
        sendResult(intent3);
    }

    @Override
    public final Intent getResultIntent() {
        Intent intent = new Intent("com.android.data.FileOperations.FileOperation.RESULT_DONE");
        // TYPE is fixed at 5 for every rename result, and NEW_FILE_PATH gives the receiver the
        // path built by buildNewPath.
        intent.putExtra("TYPE", 5);
        intent.putExtra("NEW_FILE_PATH", this.newFilePath);
        return intent;
    }

    @Override
    public final void onCleanup() {
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final String getTitle() {
        return getString(R.string.rename);
    }
}
