/*
 * Checks FavouritesDatabase's round trip for one path. The path is absent at first, present once
 * insertMedia returns true, still absent for a different path, and absent again after deleteByUrl
 * with the same string.
 */
package app.draw;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.gallery.model.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class FavouritesDatabaseTest {

    @Test
    public void favouriteIsStoredFoundAndDeletedByUrl() {
        FavouritesDatabase db = new FavouritesDatabase(RuntimeEnvironment.getApplication());
        String path = "/storage/emulated/0/DCIM/Camera/IMG_0001.jpg";

        assertFalse(db.isFavourite(path));
        assertTrue(db.insertMedia(new MediaItem(path)));
        assertTrue(db.isFavourite(path));
        // A sibling file in the same folder must not match, so lookup compares the full path.
        assertFalse(db.isFavourite("/storage/emulated/0/DCIM/Camera/IMG_0002.jpg"));

        db.deleteByUrl(path);
        assertFalse(db.isFavourite(path));
    }
}
