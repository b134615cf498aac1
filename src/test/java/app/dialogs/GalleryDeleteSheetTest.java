/*
 * Deletes two selected images through GalleryDeleteSheet, inside a MainActivity started the way
 * the app starts it, with MediaStandIn as the media store. Files are written to DCIM/Camera first
 * so the store has rows for them, and each MediaItem takes its row id from a query by path. After
 * the delete tap, the test waits for background tasks, idles the main looper and grants the system
 * consent. It then checks that only the two chosen files and their rows are gone.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.android.providers.media.MediaStandIn;
import com.android.wegallery.LaunchApp;
import com.android.wegallery.MainActivity;
import com.android.wegallery.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.gallery.model.MediaItem;
import gallery.album.photos.photogallery.photovault.galleryx.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaStandIn.Scanner.class)
public class GalleryDeleteSheetTest {

    static File image(File dir, String name) throws Exception {
        // mkdirs does nothing when the folder already exists, so image can be called many times
        // for one folder.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    /** A returning user's MainActivity over the given files, as LaunchApp starts it. */
    static MainActivity startMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Static flags keep their values across tests in one process; resetting them stops an
        // earlier launch from changing this one.
        MainActivity.isCreated = false;
        SplashActivity.splashShown = false;
        MediaStandIn.install();
        shadowOf(app).grantPermissions(LaunchApp.USER_GRANTS);
        // commit writes the flag at once, before the splash reads preferences.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("isOldUSer", true).commit();
        SplashActivity splash = (SplashActivity) LaunchApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The intent the splash started next is launched in turn, which gives the MainActivity
        // instance.
        return (MainActivity) LaunchApp.start(shadowOf(splash).getNextStartedActivity());
    }

    static MediaItem item(File file) {
        MediaItem item = new MediaItem(file.getPath());
        // The row is found by its _data path in the external files table.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{"_id"}, "_data=?", new String[]{file.getPath()}, null)) {
            c.moveToFirst();
            item.mediaId = c.getString(0);
        }
        return item;
    }

    @Test
    public void deletingTwoSelectedImagesRemovesTheirFilesAndRows() throws Exception {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        File a = image(camera, "a.jpg"), b = image(camera, "b.jpg"), kept = image(camera, "c.jpg");
        MainActivity main = startMain();
        ArrayList<MediaItem> selected = new ArrayList<>();
        selected.add(item(a));
        selected.add(item(b));

        GalleryDeleteSheet sheet = new GalleryDeleteSheet();
        sheet.setSelection(selected, "Photos");
        sheet.show(main.getSupportFragmentManager(), "delete");
        // Idles so the sheet is added and its view is created before the button is looked up.
        LaunchApp.idle(1);
        sheet.getView().findViewById(R.id.mBtnDelete).performClick();
        // The URIs are gathered off the main thread; the system's delete request follows.
        MediaStandIn.waitForTasks();
        shadowOf(Looper.getMainLooper()).idle();
        // Answers the pending system delete request with consent, as the user would.
        MediaStandIn.consent(main, true);

        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(kept.exists());
        try (Cursor c = main.getContentResolver().query(MediaStore.Images.Media.getContentUri("external"), new String[]{"_data"},
                "bucket_id = ?", new String[]{String.valueOf(camera.getPath().toLowerCase().hashCode())}, null)) {
            assertEquals(1, c.getCount());
        }
    }
}
