/*
 * Brings the system media store in line with a list of file paths, running as a Runnable. run
 * walks the paths in order and skips any path whose extension is not image, raw, GIF or video. It
 * inserts a media store row for each non-empty file and deletes the row for each missing or empty
 * one. When the loop ends it cancels notification 6 and, if a callback was given, posts its
 * onComplete to the main thread.
 */
package com.android.data.fileOperations;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import app.util.FileTypes;

import app.exif.ExifData;

import androidx.core.app.NotificationCompat;

import app.util.ExifTags;
import app.util.ExifUtils;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class MediaScanTask implements Runnable {

    /**
     * Absolute file paths; each one is matched against the _data column of the media store.
     */
    public final String[] paths;

    public final Context context;

    public final boolean showProgress;

    public final NotificationCompat.Builder notifier;

    public final NotificationManager notificationManager;

    public final FileOperation.PathUtils.TaskCallback callback;

    public MediaScanTask(String[] strArr, Context context, NotificationCompat.Builder progressNotifier, NotificationManager notificationManager, FileOperation.PathUtils.TaskCallback taskCallback) {
        this.paths = strArr;
        this.context = context;
        this.showProgress = false;
        this.notifier = progressNotifier;
        this.notificationManager = notificationManager;
        this.callback = taskCallback;
    }

    @Override
    public final void run() {
        int index = 0;
        while (true) {
            String[] strArr = this.paths;
            if (index >= strArr.length) {
                break;
            }
            String str = strArr[index];
            boolean isMedia = FileTypes.matches(str, FileTypes.IMAGE_EXTENSIONS) || FileTypes.matches(str, FileTypes.RAW_EXTENSIONS) || FileTypes.matches(str, FileTypes.GIF_EXTENSIONS) || FileTypes.matches(str, FileTypes.VIDEO_EXTENSIONS);
            if (isMedia) {
                Uri contentUri = MediaStore.Files.getContentUri("external");
                ContentResolver contentResolver = this.context.getContentResolver();
                // File.length returns 0 for a path that does not exist, so deleted files fall into
                // the delete branch below.
                File file = new File(str);
                // Existing files are inserted into the media store, missing or empty ones are removed from it.
                if (file.length() > 0) {
                    // Type codes are picked in the order image, video, GIF, raw, with "1" as the
                    // fallback. Only the video code "3" is used below, to skip EXIF reading.
                    String str2 = FileTypes.isImage(str) ? "1" : FileTypes.isVideo(str) ? "3" : FileTypes.isGif(str) ? "2" : FileTypes.isRaw(str) ? "4" : "1";
                    ContentValues contentValues = new ContentValues();
                    boolean skipExif = str2.equalsIgnoreCase("3");
                    contentValues.put("_data", str);
                    if (skipExif) {
                        // Both branches set the MIME type from the extension; an extension that
                        // MimeTypeMap does not know gives a null value.
                        contentValues.put("mime_type", str == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(str)));
                    } else {
                        contentValues.put("mime_type", str == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(str)));
                        try {
                            ExifData exifData = new ExifData(str);
                            Locale locale = ExifUtils.getLocale(this.context);
                            // A missing DateTime tag becomes the string "null", which fails to
                            // parse, so datetaken is left out and the row is still inserted.
                            String strValueOf = String.valueOf(ExifTags.getAttribute(exifData, "DateTime"));
                            try {
                                // The pattern matches the colon-separated date layout that EXIF
                                // uses for DateTime.
                                contentValues.put("datetaken", Long.valueOf(new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", locale).parse(strValueOf).getTime()));
                            } catch (ParseException unused) {
                            }
                        } catch (IOException e) {
                            // An unreadable EXIF block is logged and the file is still inserted,
                            // without datetaken.
                            e.printStackTrace();
                        }
                    }
                    contentResolver.insert(contentUri, contentValues);
                } else {
                    // Deleting by the exact path removes any row left for a file that is gone or
                    // empty.
                    contentResolver.delete(contentUri, "_data=?", new String[]{str});
                }
            }
            if (this.showProgress) {
                this.notifier.setProgress(this.paths.length, index, false);
                NotificationManager notificationManager = this.notificationManager;
                if (notificationManager != null) {
                    notificationManager.notify(6, this.notifier.build());
                }
            }
            index++;
        }
        NotificationManager notificationManager2 = this.notificationManager;
        if (notificationManager2 != null) {
            // Cancelling id 6 clears this scan's notification once every path has been handled.
            notificationManager2.cancel(6);
        }
        if (this.callback != null) {
            // Posting through a main-looper Handler makes onComplete run on the UI thread, after
            // every path has been handled.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    ((FileOperation.CompletionCallback) MediaScanTask.this.callback).onComplete();
                }
            });
        }
    }
}
