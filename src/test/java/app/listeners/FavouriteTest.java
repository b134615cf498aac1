/*
 * Writes DCIM/Camera/fav.jpg, opens its album, selects the image in the album's adapter and fires
 * the favourite listener. It then opens the Favorites album and checks that the static
 * AlbumsMediaActivity.allMediaItems holds exactly that path. open builds the activity from a
 * Directory extra and a position, then lets background tasks and the main looper settle once. The
 * adapter has to exist before anything can be selected.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.android.fragment.MainFragment;
import com.android.providers.media.MediaStandIn;
import com.android.wegallery.AlbumsMediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import app.gallery.model.Directory;

/** Marking an album item as a favourite from the album's More menu, then opening the Favorites album. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaStandIn.Scanner.class)
public class FavouriteTest {

    /**
     * Returns after a single wait-and-idle pass, so work posted later may still be pending; that
     * is why the Camera album is polled below.
     */
    private static AlbumsMediaActivity open(Directory directory, int position) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumsMediaActivity.class)
                .putExtra("directory", directory).putExtra("directoryPosition", position);
        AlbumsMediaActivity activity = Robolectric.buildActivity(AlbumsMediaActivity.class, intent).setup().get();
        MediaStandIn.waitForTasks();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void anAddedFavouriteShowsInTheFavoritesAlbum() throws Exception {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        File image = new File(camera, "fav.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        MediaStandIn.install();
        MainFragment.currentScreenIndex = 1;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        AlbumsMediaActivity album = open(new Directory(camera.getPath(), image.getPath(), "Camera", 1, 0L, 1L), 5);
        // The album's rows come through a loader off the main thread.
        for (int i = 0; i < 100 && album.adapter == null; i++) {
            // Polls up to 100 times at 50 ms each, about five seconds, and each pass lets tasks
            // finish and the looper run. If adapter is still null, the next line throws.
            Thread.sleep(50);
            MediaStandIn.waitForTasks();
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Position 0 is the date header, 1 the image under it.
        album.adapter.selectedIds.add(1);
        // selectedIds holds adapter positions, so 1 selects the image under the header; the
        // listener is clicked with a null view.
        new AlbumsFavoriteClickListener(album).onClick(null);

        // The returned activity is not kept; the assertions read the static allMediaItems left
        // filled after this album opens, built with an empty folder path.
        open(new Directory("", image.getPath(), "Favorites", 1, 0L, 1L), 1);
        assertEquals(1, AlbumsMediaActivity.allMediaItems.size());
        assertEquals(image.getPath(), AlbumsMediaActivity.allMediaItems.get(0).dataPath);
    }
}
