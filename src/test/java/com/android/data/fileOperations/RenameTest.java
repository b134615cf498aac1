/*
 * Runs the Rename intent service directly on a Pictures album and checks the folder on disk, the
 * MediaStore images rows under the new bucket, and the broadcast the service sends. setUp writes
 * Pictures/Trips/a.jpg, calls MediaStandIn.install and registers a local receiver for the
 * FileOperation actions, which collects intents in results in arrival order. rename builds the
 * request from a Directory plus NEW_FILE_NAME and handles it on the test thread.
 */
package com.android.data.fileOperations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.providers.media.MediaStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.gallery.model.Directory;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = MediaStandIn.Scanner.class)
public class RenameTest {
    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     */
    private final List<Intent> results = new ArrayList<>();
    private File album;

    @Before
    public void setUp() throws IOException {
        album = new File(Environment.getExternalStorageDirectory(), "Pictures/Trips");
        album.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(album, "a.jpg"))) {
            out.write(new byte[]{1, 2, 3});
        }
        MediaStandIn.install();
        IntentFilter filter = new IntentFilter();
        // addActions fills the filter with the FileOperation actions, so both RESULT_DONE and
        // FAILED reach the receiver.
        FileOperation.Actions.addActions(filter);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, filter);
    }

    private void rename(String newName) {
        Directory directory = new Directory(album.getPath(), new File(album, "a.jpg").getPath(), "Trips", 1, 1L, 1L);
        Intent intent = FileOperation.createIntent(RuntimeEnvironment.getApplication(), directory).putExtra("NEW_FILE_NAME", newName);
        // handleIntent runs the service's work synchronously; the idle afterwards delivers the
        // local broadcasts, which are posted to the main looper.
        Robolectric.buildIntentService(Rename.class, intent).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void renamingAnAlbumMovesItAndBroadcastsTheNewPath() {
        rename("Beach");

        File renamed = new File(album.getParentFile(), "Beach");
        assertTrue(new File(renamed, "a.jpg").exists());
        assertFalse(album.exists());
        // The query computes the bucket as the hash of the lower-cased new folder path, so one row
        // there shows the image is indexed under Beach.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.getContentUri("external"),
                new String[]{"_data"}, "bucket_id = ?", new String[]{String.valueOf(renamed.getPath().toLowerCase().hashCode())}, null)) {
            assertEquals(1, c.getCount());
        }
        // The last broadcast is taken as the outcome, since other broadcasts may come before it.
        Intent done = results.get(results.size() - 1);
        assertEquals(FileOperation.Actions.RESULT_DONE, done.getAction());
        assertEquals(renamed.getPath(), done.getStringExtra("NEW_FILE_PATH"));
    }

    @Test
    public void renamingAnAlbumNamedLikeItsParentKeepsItBesideItsSiblings() throws IOException {
        // The new folder must land in the same parent, as Pictures/Beach, even though the name
        // being replaced also appears earlier in the path.
        album = new File(Environment.getExternalStorageDirectory(), "Pictures/Pictures");
        album.mkdirs();
        // createNewFile makes an empty a.jpg; this test checks only the disk.
        new File(album, "a.jpg").createNewFile();
        rename("Beach");

        assertTrue(new File(album.getParentFile(), "Beach/a.jpg").exists());
    }

    @Test
    public void renamingAnAlbumOntoAnExistingOneFails() throws IOException {
        // Beach already exists with its own file, so the rename must send FAILED as its first
        // broadcast and leave the files in both folders untouched.
        File other = new File(album.getParentFile(), "Beach");
        other.mkdirs();
        new File(other, "b.jpg").createNewFile();

        rename("Beach");

        assertEquals(FileOperation.Actions.FAILED, results.get(0).getAction());
        assertTrue(new File(album, "a.jpg").exists());
        assertTrue(new File(other, "b.jpg").exists());
    }
}
