package com.android.providers.media;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * Test side of the MediaStore stand-in (stubs/com/android/providers/media/MediaProvider.java): registers it for
 * authority "media", routes MediaScannerConnection scans to it (with @Config(shadows = MediaStandIn.Scanner.class))
 * and plays the system's consent dialog for createDeleteRequest / createWriteRequest.
 * The empty suite lets JUnit pass over this class when it is named among the files of a test run.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({})
public final class MediaStandIn {
    private MediaStandIn() {
    }

    /** Registers the stand-in for authority "media"; it indexes what lies under external storage. */
    public static MediaProvider install() {
        return Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /** Answers the activity's last MediaStore consent request; returns its URIs. The result goes to the app's request code. */
    public static List<Uri> consent(Activity activity, boolean allow) {
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        List<Uri> uris = MediaProvider.instance.answer(allow);
        shadowOf(activity).callOnActivityResult(request.requestCode, allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        return uris;
    }

    /** Waits until the app's AsyncTasks have finished their background work: a marker queued behind the serial
     *  ones must run, then the pool must be idle. */
    public static void waitForTasks() throws InterruptedException {
        java.util.concurrent.CountDownLatch marker = new java.util.concurrent.CountDownLatch(1);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(marker::countDown);
        marker.await(10, java.util.concurrent.TimeUnit.SECONDS);
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 200 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
            Thread.sleep(10);
        }
    }

    /** MediaScannerConnection.scanFile as on API 30+: each path goes to the provider's "scan_file" call. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                Bundle result = context.getContentResolver().call(Uri.parse("content://media"), "scan_file", path, null);
                Uri uri = result == null ? null : result.getParcelable(Intent.EXTRA_STREAM);
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.onScanCompleted(path, uri));
                }
            }
        }
    }
}
