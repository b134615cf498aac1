/*
 * Builds a one-image viewer, opens the rename dialog from it, and checks three results of a
 * rename: the file on disk, its row in the external MediaStore files table, and the viewer's
 * current item. openRename writes the image, seeds the static fields the viewer reads, builds
 * MediaPagerActivity and takes the RenameMediaDialog from its fragment manager. rename types a
 * name and presses the create button, and rows counts rows by exact _data path. Each test must
 * call openRename first, because it sets both the image and the controller that rows and tearDown
 * read.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import com.android.fragment.GalleryFragment;
import com.android.fragment.MainFragment;
import com.android.providers.media.MediaStandIn;
import com.android.wegallery.AlbumsMediaActivity;
import com.android.wegallery.MediaPagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.gallery.model.MediaItem;
import app.listeners.RenameClickListener;
import gallery.album.photos.photogallery.photovault.galleryx.R;

/** Renaming the viewer's current image through the viewer's More menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaStandIn.Scanner.class)
public class RenameMediaDialogTest {
    /**
     * Set by openRename and closed in tearDown; rows reaches the content resolver through it, so
     * rows only works after openRename has run.
     */
    private ActivityController<MediaPagerActivity> controller;
    private File image;

    /**
     * Writes a three-byte DCIM/Camera/IMG_01.jpg and returns the rename dialog attached to the
     * viewer. The final get() throws NoSuchElementException if the click added no
     * RenameMediaDialog.
     */
    private RenameMediaDialog openRename() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        image = new File(dir, "IMG_01.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        MediaItem item = new MediaItem(image.getPath());
        ArrayList<MediaItem> items = new ArrayList<>();
        items.add(item);
        // These statics are assigned before buildActivity so that the activity's setup reads them;
        // allMediaItems holds only the freshly written image.
        MediaPagerActivity.viewOnly = false;
        MainFragment.currentScreenIndex = 1;
        GalleryFragment.resetCount = 0;
        AlbumsMediaActivity.allMediaItems = items;
        MediaStandIn.install();
        controller = Robolectric.buildActivity(MediaPagerActivity.class).setup();
        // Lets work posted during setup finish before the rename click reaches the activity.
        shadowOf(Looper.getMainLooper()).idle();
        MediaPagerActivity activity = controller.get();

        // The click is fired with a null view; the idle after it lets the dialog's fragment
        // transaction commit before the fragment list is searched.
        new RenameClickListener(activity).onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        return (RenameMediaDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RenameMediaDialog).findFirst().get();
    }

    /**
     * Both ids are looked up under the dialog's own view, so the dialog must already be attached,
     * which openRename's idle ensures. The idle after the click lets posted results, such as a
     * toast, arrive before the assertions.
     */
    private void rename(RenameMediaDialog dialog, String name) {
        ((EditText) dialog.getView().findViewById(R.id.mEdtName)).setText(name);
        dialog.getView().findViewById(R.id.mBtnCreate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts rows whose _data equals the path string exactly, so 0 means no row carries that path.
     */
    private int rows(File file) {
        try (Cursor c = controller.get().getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{"_id"}, "_data=?", new String[]{file.getPath()}, null)) {
            return c.getCount();
        }
    }

    @After
    public void tearDown() {
        // Null when openRename failed before the activity was built; otherwise the lifecycle is
        // wound down in pause, stop, destroy order.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void renamingAnImageMovesTheFileAndItsRow() throws Exception {
        RenameMediaDialog dialog = openRename();
        rename(dialog, "Beach");

        // The typed name has no extension, yet the expected file is Beach.jpg, so the rename keeps
        // the original .jpg suffix.
        File renamed = new File(image.getParentFile(), "Beach.jpg");
        assertTrue(renamed.exists());
        assertFalse(image.exists());
        assertEquals(1, rows(renamed));
        assertEquals(0, rows(image));
        // The viewer's current item must point at the new absolute path, not only the file on
        // disk.
        assertEquals(renamed.getAbsolutePath(), controller.get().getCurrentMedia().dataPath);
    }

    @Test
    public void aNameTakenByAnotherImageIsRefused() throws Exception {
        RenameMediaDialog dialog = openRename();
        // The clashing file is made after the dialog opens but before the rename, and holds one
        // byte so it can be told apart from the three-byte image.
        File other = new File(image.getParentFile(), "Beach.jpg");
        try (FileOutputStream out = new FileOutputStream(other)) {
            out.write(new byte[]{9});
        }
        rename(dialog, "Beach");

        assertTrue(image.exists());
        // A length of 1 shows the existing Beach.jpg was not overwritten by the image.
        assertEquals(1, other.length());
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        RenameMediaDialog dialog = openRename();
        // A name of spaces alone is treated as empty, so neither the file nor its row may change.
        rename(dialog, "   ");

        assertTrue(image.exists());
        assertEquals(1, rows(image));
        // The toast carries its own view, so its text is read from mTvText inside that view.
        android.view.View toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
        assertEquals(controller.get().getString(R.string.invalid_media_name),
                ((android.widget.TextView) toast.findViewById(R.id.mTvText)).getText().toString());
    }
}
