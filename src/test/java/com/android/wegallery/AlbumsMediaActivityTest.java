package com.android.wegallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.android.bsfragment.VAlbumsBottomDlgFrag;
import com.android.providers.media.MediaStandIn;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.gallery.adapter.MediaSectionAdapter;
import app.gallery.model.Directory;
import app.listeners.AlbumsCopyCallback;
import gallery.album.photos.photogallery.photovault.galleryx.R;

/** The album screen's bottom-bar hide button starts the same hide as the More menu's hide. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsMediaActivityTest {
    @Test
    public void hideButtonStartsTheHide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The folder's absolute path becomes the Directory's path below, so the screen lists
        // exactly the files written here.
        File trip = new File(Environment.getExternalStorageDirectory(), "Pictures/Trip");
        trip.mkdirs();
        for (String name : new String[]{"t1.jpg", "t2.jpg"}) {
            try (FileOutputStream os = new FileOutputStream(new File(trip, name))) {
                os.write(new byte[]{1, 2, 3, 4});
            }
        }
        MediaStandIn.install();
        shadowOf(app).grantPermissions(LaunchApp.USER_GRANTS);
        // selectionMode is static and outlives any one screen, so it is set false before launch.
        MediaSectionAdapter.selectionMode = false;
        Directory album = new Directory();
        album.path = trip.getAbsolutePath();
        album.name = "Trip";
        AlbumsMediaActivity screen = (AlbumsMediaActivity) LaunchApp.start(new Intent(app, AlbumsMediaActivity.class)
                .putExtra("directory", album).putExtra("directoryPosition", 5));
        // Each pass runs the main looper's queue and then sleeps, giving the loading work time,
        // for at most 400 × 25 ms = 10 s; it stops as soon as two items are in.
        for (int i = 0; i < 400 && AlbumsMediaActivity.allMediaItems.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(2, AlbumsMediaActivity.allMediaItems.size());

        shadowOf(screen).clickMenuItem(R.id.action_more);
        screen.morePopup.getContentView().findViewById(R.id.mTvSelect).performClick();
        screen.mIvSelectAll.performClick();
        LaunchApp.idle(1);
        screen.lnrHide.performClick();
        LaunchApp.idle(1);

        // No tag is used, so the fragments are scanned and the last VAlbumsBottomDlgFrag found is
        // kept.
        VAlbumsBottomDlgFrag picker = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof VAlbumsBottomDlgFrag) picker = (VAlbumsBottomDlgFrag) f;
        }
        assertTrue(picker != null && picker.listener instanceof AlbumsCopyCallback);
        assertEquals(2, screen.pendingItems2.size());
    }
}
