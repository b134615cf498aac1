/*
 * Robolectric tests that drive MainActivity's Photos and Videos tabs over real files written under
 * external storage, then check what the grid, videos list, dialogs and started intents show. Each
 * test writes files with image() and launches through start(), which stores the returning-user
 * preferences, calls MediaStandIn.install(), grants permissions and only then starts the activity.
 * Media loads asynchronously, so the tests poll with photos() or videos() until the lists match
 * instead of reading them once. The @Before method puts static flags on fragments, adapters and
 * click helpers back to their start values, and started() reads the activity's queue of started
 * intents.
 */
package com.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.providers.media.MediaStandIn;
import com.android.wegallery.LaunchApp;
import com.android.wegallery.MainActivity;
import com.android.wegallery.MediaPagerActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;

import app.dialogs.SortDialog;
import app.gallery.adapter.PhotoSectionAdapter;
import app.gallery.adapter.VideoGridAdapter;
import app.gallery.model.MediaItem;
import app.util.UiUtils;
import app.videoplayer.MediaFragment;
import app.videoplayer.PhotoGridFragment;
import gallery.album.photos.photogallery.photovault.galleryx.R;
import section.MediaSection;

/** The Photos and Videos tabs of a returning user's main screen, over media put under external storage. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaStandIn.Scanner.class)
public class GalleryFragmentTest {
    /**
     * Activity launched by start(); tests read its preferences, fragment manager, views and
     * started or result intents through it.
     */
    MainActivity main;

    @Before
    public void freshProcess() throws Exception {
        // Statics start over in a new process; the test JVM keeps them between tests.
        PhotoGridFragment.permissionRequested = true;
        PhotoGridFragment.pendingScrollToTop = true;
        MediaFragment.sReloadPending = true;
        GalleryFragment.currentTab = 0;
        GalleryFragment.resetCount = 0;
        PhotoSectionAdapter.selectionMode = false;
        VideoGridAdapter.selectMode = false;
        UiUtils.lastClickTime = 0;
        MainActivity.isCreated = false;
        // ButterKnife's listener turns this static flag off on each click and posts a task to turn
        // it back on; if an earlier test left it off, the first performClick here would be
        // ignored.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
    }

    /**
     * Writes a 3-byte file under external storage and sets its last-modified time to midnight of
     * the given day in the default time zone; the section titles the tests expect, such as
     * "2024-03-05" shown as "05 March 24", follow from these days.
     */
    static File image(String dir, String name, String day) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        // The mkdirs() result is ignored, so several files can go into one folder that already
        // exists.
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Locale.US keeps the yyyy-MM-dd parse independent of the device locale.
        file.setLastModified(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day).getTime());
        return file;
    }

    /** MainActivity of a returning user who sorts by date taken; the photo grid starts loading. */
    void start() throws Exception {
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * The preferences, MediaStandIn.install() and the permission grant all come before
     * LaunchApp.start, so MainActivity sees them when it is created.
     */
    void start(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the values are in place before the activity reads
        // them.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putBoolean("isOldUSer", true).putInt("directory_sort_order", 2).commit();
        MediaStandIn.install();
        shadowOf(app).grantPermissions(LaunchApp.USER_GRANTS);
        main = (MainActivity) LaunchApp.start(intent);
    }

    /** start() with a.jpg (5 March 2024) and b.jpg (10 January 2024) shown in the grid. */
    void startWithTwoPhotos() throws Exception {
        image("Pictures", "a.jpg", "2024-03-05");
        image("Pictures", "b.jpg", "2024-01-10");
        start();
        // Waits until both date sections have loaded; a.jpg is newer, so its section comes first.
        photos("05 March 24: a.jpg | 10 January 24: b.jpg | ");
        // One more idle so the grid's view holders exist before cell() looks them up.
        LaunchApp.idle(1);
    }

    /** The grid's sections as "title: names | ..." once they equal the expected text (or after 10 s). */
    static String photos(String expected) throws Exception {
        // Polls at most 100 rounds, each advancing the main looper 100 ms and sleeping 20 ms, and
        // returns the last text seen even on a mismatch, so the caller's assertion reports what
        // was actually shown.
        String now = "";
        for (int i = 0; i < 100 && !expected.equals(now); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            try {
                StringBuilder sb = new StringBuilder();
                // Builds text such as "05 March 24: a.jpg b.jpg | " from each section title and
                // the file names of its items.
                for (MediaSection section : PhotoGridFragment.getInstance().adapter.sections) {
                    sb.append(section.title).append(":");
                    for (MediaItem item : section.items) sb.append(" ").append(new File(item.dataPath).getName());
                    sb.append(" | ");
                }
                now = sb.toString();
            } catch (RuntimeException busy) {
                now = ""; // the loader's task is still filling the lists
            }
        }
        return now;
    }

    /**
     * Clicking ivMore opens the overflow popup; the row is then looked up in the popup's content
     * view.
     */
    View menuRow(int id) {
        GalleryFragment.instance.ivMore.performClick();
        return GalleryFragment.instance.menuPopup.getContentView().findViewById(id);
    }

    /** The first activity started from MainActivity whose intent has this action or class name. */
    Intent started(String actionOrClass) {
        // Takes intents off the queue until one matches the action or the component's class name;
        // skipped intents are consumed, and null comes back once the queue is empty.
        Intent intent;
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (intent != null && !actionOrClass.equals(intent.getAction())
                && !(intent.getComponent() != null && actionOrClass.equals(intent.getComponent().getClassName())));
        return intent;
    }

    /**
     * Adapter positions include section headers: with two sections of one photo each, 0 is the
     * first header, 1 a.jpg, 2 the second header and 3 b.jpg; the grid must already be laid out.
     */
    View cell(int position) {
        return PhotoGridFragment.getInstance().recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void photoGridShowsImagesInDateSections() throws Exception {
        image("DCIM/Camera", "a.jpg", "2024-03-05");
        image("Pictures", "b.jpg", "2024-03-05");
        image("DCIM/Camera", "c.jpg", "2024-01-10");
        start();
        String expected = "05 March 24: a.jpg b.jpg | 10 January 24: c.jpg | ";
        String shown = photos(expected);
        // a.jpg and b.jpg share a day, so either order within that section is accepted.
        assertTrue(shown, shown.equals(expected) || shown.equals("05 March 24: b.jpg a.jpg | 10 January 24: c.jpg | "));
        LaunchApp.idle(1);
        // Position 0 holds the first header; with two photos in it, position 3 holds the second
        // header.
        assertEquals("05 March 24", ((TextView) cell(0).findViewById(R.id.header)).getText().toString());
        assertEquals("10 January 24", ((TextView) cell(3).findViewById(R.id.header)).getText().toString());
    }

    @Test
    public void cameraFilterDropsANonCameraImage() throws Exception {
        image("DCIM/Camera", "a.jpg", "2024-03-05");
        image("Pictures", "b.jpg", "2024-01-10");
        start();
        photos("05 March 24: a.jpg | 10 January 24: b.jpg | ");

        // The camera row keeps only a.jpg from DCIM/Camera and stores "CamPhotos" under
        // showThisPhotos.
        menuRow(R.id.mTvCam_photos).performClick();
        assertEquals("05 March 24: a.jpg | ", photos("05 March 24: a.jpg | "));
        assertEquals("CamPhotos", RuntimeEnvironment.getApplication()
                .getSharedPreferences(main.getPackageName(), Context.MODE_PRIVATE).getString("showThisPhotos", null));
    }

    @Test
    public void sortByNameReorders() throws Exception {
        image("Pictures", "b.jpg", "2024-03-05");
        image("Pictures", "a.jpg", "2024-01-10");
        image("Pictures", "c.jpg", "2023-06-01");
        start();
        // Under the date sort, sections run from newest to oldest.
        photos("05 March 24: b.jpg | 10 January 24: a.jpg | 01 June 23: c.jpg | ");

        menuRow(R.id.mTvSortBy).performClick();
        LaunchApp.idle(1);
        SortDialog sort = null;
        // The sort dialog is found among the activity's fragments; if several match, the last one
        // is used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof SortDialog) sort = (SortDialog) f;
        sort.nameRadio.performClick();
        sort.ascRadio.performClick();
        sort.doneButton.performClick();
        // Name order, ascending, gives one section per first letter.
        assertEquals("A: a.jpg | B: b.jpg | C: c.jpg | ", photos("A: a.jpg | B: b.jpg | C: c.jpg | "));
    }

    @Test
    public void gridSizeThreeIsStoredAndUsed() throws Exception {
        image("Pictures", "a.jpg", "2024-03-05");
        start();
        photos("05 March 24: a.jpg | ");

        menuRow(R.id.mTvGridVal).performClick();
        LaunchApp.idle(1);
        GalleryFragment.GridSizeDialog grid = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof GalleryFragment.GridSizeDialog) grid = (GalleryFragment.GridSizeDialog) f;
        grid.gridLayout3.performClick();
        LaunchApp.idle(1);
        // Choosing 3 stores it under gridCnt and applies it both to the photo grid's layout
        // manager and to the videos tab's gridLayoutManager.
        assertEquals(3, main.getSharedPreferences(main.getPackageName(), Context.MODE_PRIVATE).getInt("gridCnt", 0));
        assertEquals(3, ((GridLayoutManager) PhotoGridFragment.getInstance().recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(3, MediaFragment.getInstance().gridLayoutManager.getSpanCount());
    }

    @Test
    public void selectAllThenShareSendsEverySelectedUri() throws Exception {
        startWithTwoPhotos();

        // Long-pressing position 1, the first photo after its header, starts selection before
        // select-all.
        cell(1).findViewById(R.id.ivPhoto).performLongClick();
        LaunchApp.idle(1);
        GalleryFragment.instance.mIvSelectAll.performClick();
        LaunchApp.idle(1);
        assertEquals("2 " + main.getString(R.string.items_selected), GalleryFragment.instance.mToolbarSelTitle.getText().toString());
        assertEquals(View.VISIBLE, GalleryFragment.instance.mIvUnSelectAll.getVisibility());

        // Sharing sends ACTION_SEND_MULTIPLE with every selected photo's URI in EXTRA_STREAM; the
        // order of the two URIs is not fixed, so both orders are accepted.
        main.findViewById(R.id.lnr_share).performClick();
        Intent share = started(Intent.ACTION_SEND_MULTIPLE);
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        String both = uris.get(0).getLastPathSegment() + " " + uris.get(1).getLastPathSegment();
        assertTrue(both, both.equals("a.jpg b.jpg") || both.equals("b.jpg a.jpg"));
    }

    @Test
    public void tappingAPhotoOpensTheViewerAtIt() throws Exception {
        startWithTwoPhotos();

        // Position 3 is b.jpg, under the second header; the tap is expected to raise resetCount
        // from the 0 set in @Before to 1.
        cell(3).findViewById(R.id.ivPhoto).performClick();
        LaunchApp.idle(1);
        assertTrue(started(MediaPagerActivity.class.getName()) != null);
        assertEquals(1, GalleryFragment.resetCount);
    }

    @Test
    public void aPhotoPickedFromTheGridGoesBackAsAGrantedContentUri() throws Exception {
        image("Pictures", "a.jpg", "2024-03-05");
        start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        photos("05 March 24: a.jpg | ");
        LaunchApp.idle(1);

        // Position 1 is a.jpg; a tap returns a content URI with a read grant and finishes the
        // activity.
        cell(1).findViewById(R.id.ivPhoto).performClick();
        Intent result = shadowOf(main).getResultIntent();
        assertEquals("content", result.getData().getScheme());
        assertTrue((result.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsRowOpensSettings() throws Exception {
        start();
        menuRow(R.id.mTvSetting).performClick();
        LaunchApp.idle(1);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.root) instanceof SettingsFragment);
    }

    /** The videos tab's item count once it equals the expected count (or after 10 s). */
    static int videos(int expected) throws Exception {
        // Starts at -1 so the loop runs at least once even when 0 items are expected; otherwise it
        // polls the same way photos() does.
        int now = -1;
        for (int i = 0; i < 100 && now != expected; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            now = MediaFragment.getInstance().items.size();
        }
        return now;
    }

    @Test
    public void eachPullOnTheVideosTabShowsTheNewVideo() throws Exception {
        image("Movies", "a.mp4", "2024-03-05");
        image("Movies", "b.mp4", "2024-03-06");
        start();
        // Page 1 of the gallery pager is the videos tab.
        GalleryFragment.instance.viewPager.setCurrentItem(1);
        assertEquals(2, videos(2));
        // SwipeRefreshLayout keeps its refresh listener in a private field, read here so onRefresh
        // can be called as a pull gesture would call it.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        int expected = 2;
        for (String name : new String[]{"c.mp4", "d.mp4"}) {
            // The count rises by one for each file added: 3 after c.mp4, 4 after d.mp4.
            expected++;
            File added = image("Movies", name, "2024-03-07");
            // The "scan_file" call on the media authority registers the new file before the
            // refresh runs.
            main.getContentResolver().call(Uri.parse("content://media"), "scan_file", added.getPath(), null);
            ((SwipeRefreshLayout.OnRefreshListener) pull.get(MediaFragment.getInstance().swipeRefresh)).onRefresh();
            assertEquals(expected, videos(expected));
        }
    }
}
