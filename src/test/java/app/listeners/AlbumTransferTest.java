/*
 * Opens AlbumsMediaActivity on a DCIM/Camera album holding a.jpg, with Pictures/Trips holding
 * t.jpg as the target. It then checks files on disk and rows in the external MediaStore files
 * table after a copy, after a move, and after a move whose row update matches nothing.
 * openCameraAlbum runs before each test and close after it, and rows and id query by exact _data
 * path. Copy and move go through their callbacks' onAlbumSelected followed by allowWrite, which
 * must come after the callback so that a write request is pending to be answered.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.android.fragment.MainFragment;
import com.android.providers.media.MediaStandIn;
import com.android.wegallery.AlbumsMediaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.gallery.model.Directory;
import app.gallery.model.MediaItem;

/** Copying and moving an album's item into another album on API 35 (write request, then the copy or move). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaStandIn.Scanner.class)
public class AlbumTransferTest {
    /**
     * Set in openCameraAlbum, which runs before every test; close destroys it without a null
     * check.
     */
    private ActivityController<AlbumsMediaActivity> controller;
    private AlbumsMediaActivity activity;
    /**
     * image is the source a.jpg in Camera; trips is the target folder, which already holds t.jpg.
     */
    private File image, trips;

    /**
     * Creates the folder if needed and writes three bytes, replacing any file already at that
     * name.
     */
    private static File write(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    private int rows(File file) {
        try (Cursor c = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{"_id"},
                "_data=?", new String[]{file.getPath()}, null)) {
            return c.getCount();
        }
    }

    /**
     * The file must already have a row: the first matching row's _id is read as a string.
     */
    private String id(File file) {
        try (Cursor c = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{"_id"},
                "_data=?", new String[]{file.getPath()}, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Before
    public void openCameraAlbum() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File camera = new File(root, "DCIM/Camera");
        image = write(camera, "a.jpg");
        trips = new File(root, "Pictures/Trips");
        write(trips, "t.jpg");
        MediaStandIn.install();
        MainFragment.currentScreenIndex = 1;
        // All four media and storage permissions are granted before the activity is built,
        // covering both the newer media permissions and the older storage ones.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // The album reaches the activity as a Directory extra carrying its folder, the image's
        // path and the name Camera.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumsMediaActivity.class)
                .putExtra("directory", new Directory(camera.getPath(), image.getPath(), "Camera", 1, 0L, 1L))
                .putExtra("directoryPosition", 5);
        controller = Robolectric.buildActivity(AlbumsMediaActivity.class, intent).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() throws Exception {
        controller.pause().stop().destroy();
    }

    /** Lets the URI task finish, then answers the system's write request as the user does. */
    private void allowWrite() throws Exception {
        MediaStandIn.waitForTasks();
        shadowOf(Looper.getMainLooper()).idle();
        // The first wait and idle let the write request be raised before consent answers it. The
        // second pair lets the copy or move that the consent releases finish before the
        // assertions.
        MediaStandIn.consent(activity, true);
        MediaStandIn.waitForTasks();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void copyingToAnAlbumLeavesBoth() throws Exception {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(id(image));
        // The copy gets the source both as its _id in activity.selectedIds and as a path in the
        // list passed to the callback.
        activity.selectedIds = ids;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image.getPath());
        // The target is built from the Trips folder path, with an empty second argument.
        new CopyToAlbumCallback(activity, paths).onAlbumSelected(new Directory(trips.getPath(), "", "Trips", 1, 0L, 1L));
        allowWrite();

        // The copy keeps the source name and lands as Trips/a.jpg; both files and both rows must
        // then exist.
        File copy = new File(trips, "a.jpg");
        assertTrue(image.exists());
        assertTrue(copy.exists());
        assertEquals(1, rows(image));
        assertEquals(1, rows(copy));
    }

    @Test
    public void movingToAnAlbumLeavesOnlyTheNew() throws Exception {
        MediaItem item = new MediaItem(image.getPath());
        // The move is driven by a MediaItem, whose mediaId is set to the real _id of the source's
        // row.
        item.mediaId = id(image);
        ArrayList<MediaItem> items = new ArrayList<>();
        items.add(item);
        new MoveToAlbumCallback(activity, items).onAlbumSelected(new Directory(trips.getPath(), "", "Trips", 1, 0L, 1L));
        allowWrite();

        File moved = new File(trips, "a.jpg");
        assertFalse(image.exists());
        assertTrue(moved.exists());
        assertEquals(0, rows(image));
        assertEquals(1, rows(moved));
    }

    @Test
    public void aMoveThatUpdatesNoRowKeepsTheSource() throws Exception {
        MediaItem item = new MediaItem(image.getPath());
        // No row has this _id, so the row update affects nothing. moveOrCopyFile must then return
        // false and leave the file and its row in place; it is called directly, with no callback
        // and no write request.
        item.mediaId = "99999";

        assertFalse(MainFragment.moveOrCopyFile(activity, item, image, trips, false));
        assertTrue(image.exists());
        assertEquals(1, rows(image));
    }
}
