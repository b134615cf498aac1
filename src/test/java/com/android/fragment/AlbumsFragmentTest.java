/*
 * Launches MainActivity through LaunchApp over four media files in three folders and switches to
 * the albums tab. It then checks AlbumsFragment's visibleAlbums list, its search, album creation,
 * opening an album, and renaming from two places. setUp writes the files with fixed modified times
 * and resets static flags; openAlbumsTab resets more statics, grants permissions and marks the
 * user as returning before launch. Because album loading finishes later than the calls that
 * trigger it, list checks go through waitFor, which idles the main looper and polls for up to ten
 * seconds.
 */
package com.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.data.fileOperations.Rename;
import com.android.providers.media.MediaStandIn;
import com.android.wegallery.AlbumsMediaActivity;
import com.android.wegallery.LaunchApp;
import com.android.wegallery.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.gallery.adapter.AlbumAdapter;
import app.gallery.model.Directory;
import app.util.UiUtils;
import gallery.album.photos.photogallery.photovault.galleryx.R;
import section.MediaSection;

/** The albums tab: its list, search, new album and rename, through MainActivity's albums page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaStandIn.Scanner.class)
public class AlbumsFragmentTest {
    /**
     * External storage root, set in setUp; put and the path checks resolve against it.
     */
    File root;

    @Before
    public void setUp() throws Exception {
        root = Environment.getExternalStorageDirectory();
        // Trip gets two images, Camera one image and Party one video, which gives the counts of 2,
        // 1 and 1 asserted in the list test.
        put("DCIM/Camera/cam.jpg", 1);
        put("Pictures/Trip/t1.jpg", 2);
        put("Pictures/Trip/t2.jpg", 3);
        put("Movies/Party/p.mp4", 4);
        // Both are static fields, so they are reset before each test rather than carrying over
        // from an earlier one.
        AlbumsFragment.needsReload = true;
        AlbumAdapter.selectionMode = false;
    }

    /** A media file with a few bytes, dated the given day of 2024. */
    void put(String path, int day) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(f)) {
            os.write(new byte[]{1, 2, 3, 4});
        }
        // Each day adds 86400000 ms to the base; the long factor keeps day * 86400000L in long
        // arithmetic, so day 4 adds 345600000 ms without int overflow.
        f.setLastModified(1704067200000L + day * 86400000L);
    }

    /**
     * Runs up to 400 rounds of idling the main looper and sleeping 25 ms, about ten seconds; the
     * final assert fails the test if the condition never became true.
     */
    static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * visibleAlbums can hold a null separator, so nulls are skipped; returns the first album with
     * exactly that name, or null.
     */
    static Directory album(AlbumsFragment fragment, String name) {
        for (Object o : fragment.albumAdapter.visibleAlbums) {
            if (o != null && ((Directory) o).name.equals(name)) return (Directory) o;
        }
        return null;
    }

    /** Starts the app and opens the albums tab; waits until the list holds the folder albums. */
    AlbumsFragment openAlbumsTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // MainActivity.isCreated is static, so it is cleared so that each launch starts from
        // false.
        MainActivity.isCreated = false;
        UiUtils.lastClickTime = 0; // a fresh process has no earlier tap; one in the last second is refused
        MediaStandIn.install();
        shadowOf(app).grantPermissions(LaunchApp.USER_GRANTS);
        // The isOldUSer flag is written with commit, which finishes synchronously, so the flag is
        // stored before MainActivity starts.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("isOldUSer", true).commit();
        MainActivity main = (MainActivity) LaunchApp.start(new Intent(app, MainActivity.class));
        MainFragment mainFragment = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.root);
        // The tab is switched by clicking its bottom navigation item.
        mainFragment.bottomNavigationView.findViewById(R.id.navigation_albums).performClick();
        LaunchApp.idle(1);
        // Waits for the Trip album itself, because a non-null adapter alone does not show that the
        // folders have been listed.
        waitFor(() -> AlbumsFragment.instance != null && AlbumsFragment.instance.albumAdapter != null
                && album(AlbumsFragment.instance, "Trip") != null);
        return AlbumsFragment.instance;
    }

    /**
     * Lays the list out at 1080 by 4000 so every album row has a view holder, and returns the
     * row's mLLMain view. If the name is missing, indexOf gives -1, no holder is found and the
     * call throws.
     */
    View row(AlbumsFragment fragment, String name) {
        RecyclerView list = fragment.mRvAlbums;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        int position = fragment.albumAdapter.visibleAlbums.indexOf(album(fragment, name));
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mLLMain);
    }

    @Test
    public void listsTheFoldersWithCountsAndTheSpecialAlbums() throws Exception {
        AlbumsFragment fragment = openAlbumsTab();
        assertEquals(2, album(fragment, "Trip").getMediaCount());
        assertEquals(1, album(fragment, "Party").getMediaCount());
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<Directory> albums = fragment.albumAdapter.visibleAlbums;
        // the fixed albums come first, then one separator, then the folders
        assertEquals(app.getString(R.string.all_photos), albums.get(0).name);
        // All photos counts three, namely cam.jpg, t1.jpg and t2.jpg, while Videos counts p.mp4
        // alone.
        assertEquals(3, album(fragment, app.getString(R.string.all_photos)).getMediaCount());
        assertEquals(1, album(fragment, app.getString(R.string.videos)).getMediaCount());
        // Camera sits at index 2, before the null separator at 3, so it is listed with the fixed
        // albums; six entries leave two slots after the separator, for Trip and Party.
        assertEquals("Camera", albums.get(2).name);
        assertEquals(null, albums.get(3));
        assertEquals(6, albums.size());
    }

    @Test
    public void searchNarrowsTheList() throws Exception {
        AlbumsFragment fragment = openAlbumsTab();
        fragment.mIvSearch.performClick();
        LaunchApp.idle(1);
        // The lower-case query tri still leaves Trip, so matching ignores case; no other album
        // name contains tri.
        fragment.searchView.setQuery("tri", false);
        waitFor(() -> fragment.albumAdapter.visibleAlbums.size() == 1);
        assertEquals("Trip", fragment.albumAdapter.visibleAlbums.get(0).name);
        // a query that matches nothing also tells the list, so no stale row stays on screen
        boolean[] told = {false};
        // The observer is registered only after the first search has settled, so told records only
        // the change caused by the next query.
        fragment.albumAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        fragment.searchView.setQuery("zzz", false);
        waitFor(() -> told[0] && fragment.albumAdapter.visibleAlbums.isEmpty());
    }

    @Test
    public void aNewAlbumAppears() throws Exception {
        AlbumsFragment fragment = openAlbumsTab();
        fragment.mIvMore.performClick();
        LaunchApp.idle(1);
        // The New album entry is inside the popup's content view, so it is looked up there rather
        // than in the fragment's layout.
        fragment.albumMenuPopup.getContentView().findViewById(R.id.mTvNewAlbum).performClick();
        LaunchApp.idle(1);
        app.dialogs.CreateAlbumDialog dialog = (app.dialogs.CreateAlbumDialog) fragment.getActivity().getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof app.dialogs.CreateAlbumDialog).findFirst().get();
        dialog.nameInput.setText("Holiday");
        dialog.createButton.performClick();
        waitFor(() -> album(fragment, "Holiday") != null);
        // The new album's folder is created under the public Pictures directory.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Holiday").isDirectory());
    }

    @Test
    public void openingAnAlbumShowsItsItemsByDate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // sections by date taken (the sort dialog's "date taken", newest first)
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putInt("directory_sort_order", 2).commit();
        // The sort preference is written before the app starts so that the album screen opened
        // below reads it.
        AlbumsFragment fragment = openAlbumsTab();
        row(fragment, "Trip").performClick();
        // Robolectric records the activity the row click starts without launching it, so
        // LaunchApp.start launches it from that recorded intent.
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        AlbumsMediaActivity screen = (AlbumsMediaActivity) LaunchApp.start(intent);
        // t1 has day 2 and t2 day 3, so there are two sections; with newest first, t2's section
        // comes first.
        waitFor(() -> screen.adapter != null && screen.sections.size() == 2);
        MediaSection newest = (MediaSection) screen.sections.get(0);
        assertEquals("t2.jpg", new File(newest.items.get(0).dataPath).getName());
        assertEquals("t1.jpg", new File(((MediaSection) screen.sections.get(1)).items.get(0).dataPath).getName());
        assertFalse(newest.title.equals(((MediaSection) screen.sections.get(1)).title));
    }

    @Test
    public void renamingAnAlbumRenamesTheFolder() throws Exception {
        AlbumsFragment fragment = openAlbumsTab();
        View trip = row(fragment, "Trip");
        // After the long click and the click, exactly one album must be selected; the rename
        // action in MainFragment's bar then acts on it.
        trip.performLongClick();
        trip.performClick();
        assertEquals(1, fragment.albumAdapter.getSelectedCount());
        MainFragment.instance.lnrRename.performClick();
        LaunchApp.idle(1);
        app.dialogs.RenameAlbumDialog dialog = (app.dialogs.RenameAlbumDialog) fragment.getActivity().getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof app.dialogs.RenameAlbumDialog).findFirst().get();
        dialog.nameInput.setText("Journey");
        dialog.renameButton.performClick();
        // The rename keeps the parent folder, so Trip becomes Pictures/Journey with both files
        // inside.
        File renamed = new File(root, "Pictures/Journey");
        waitFor(() -> album(fragment, "Journey") != null);
        assertTrue(new File(renamed, "t1.jpg").isFile());
        assertTrue(new File(renamed, "t2.jpg").isFile());
        assertFalse(new File(root, "Pictures/Trip").exists());
        assertNotNull(album(fragment, "Journey"));
    }

    @Test
    public void renamingFromTheAlbumScreenRenamesTheFolderAndTheTitle() throws Exception {
        AlbumsFragment fragment = openAlbumsTab();
        row(fragment, "Trip").performClick();
        AlbumsMediaActivity screen = (AlbumsMediaActivity) LaunchApp.start(shadowOf(fragment.getActivity()).getNextStartedActivity());
        waitFor(() -> screen.adapter != null);
        // Clicking action_more opens morePopup; the Rename entry is found in that popup's content
        // view.
        shadowOf(screen).clickMenuItem(R.id.action_more);
        screen.morePopup.getContentView().findViewById(R.id.mTvRename).performClick();
        LaunchApp.idle(1);
        app.dialogs.RenameAlbumDialog dialog = (app.dialogs.RenameAlbumDialog) screen.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof app.dialogs.RenameAlbumDialog).findFirst().get();
        dialog.nameInput.setText("Voyage");
        // Robolectric records started services without running them, so the rename this click
        // requests only happens when the next line handles the recorded intent.
        dialog.renameButton.performClick();
        // the system runs the service the rename starts
        Robolectric.buildIntentService(Rename.class, shadowOf(screen).getNextStartedService()).create().handleIntent();
        LaunchApp.idle(1);
        assertTrue(new File(root, "Pictures/Voyage/t1.jpg").isFile());
        assertFalse(new File(root, "Pictures/Trip").exists());
        // Once the service has finished and the looper has idled, the screen's title must show the
        // new folder name.
        assertEquals("Voyage", screen.getSupportActionBar().getTitle());
    }
}
