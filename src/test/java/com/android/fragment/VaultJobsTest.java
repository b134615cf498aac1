/*
 * Tests the vault's hide, unhide, move and delete tasks and its folder screens against real files
 * on external storage and the VaultDatabaseHelper tables. setUp builds a themed AppCompatActivity
 * to act as context, writes a.jpg and b.jpg into DCIM/Camera, calls MediaStandIn.install() and
 * opens the database. Helpers create a vault folder as a directory from StoragePaths plus a row,
 * put a 4-byte file and its row into a folder, and count index rows for a path. Tasks run on the
 * calling thread through executeOnExecutor(Runnable::run), and idle() then runs posted main-looper
 * work before the assertions check files, rows and index counts.
 */
package com.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.bsfragment.CreateAlbumDialog;
import com.android.providers.media.MediaStandIn;
import com.android.utils.CustomHorizontalProgresNoNum;
import com.android.wegallery.VaultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.draw.StoragePaths;
import app.draw.VaultDatabaseHelper;
import app.dialogs.DeleteDialog2;
import app.gallery.model.FileModel;
import app.gallery.model.FolderModel;
import app.gallery.model.ImageModel;
import app.gallery.model.MediaItem;
import app.hide.HideItemsTask;
import app.hide.HideMediaTypedTask;
import app.hide.MoveFolderItemsTask;
import app.hide.MoveItemsTask;
import app.hide.UnhideTask;
import gallery.album.photos.photogallery.photovault.galleryx.R;

/** Vault jobs: hide, vault home, new folder (opened, left with Back, opened again), unhide, move, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaStandIn.Scanner.class)
public class VaultJobsTest {
    private Context context;
    private VaultDatabaseHelper db;
    /**
     * Original location of hidden files; vault files made by vaultFile() record it as their old
     * path, so unhiding puts them back here.
     */
    private final File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");

    @Before
    public void setUp() throws Exception {
        // The tasks run from an activity in the app (their toasts need one).
        org.robolectric.android.controller.ActivityController<androidx.appcompat.app.AppCompatActivity> host =
                Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class);
        // The theme is set before setup() runs onCreate, so views made with this context inflate
        // under AppTheme.
        host.get().setTheme(R.style.AppTheme);
        context = host.setup().get();
        camera.mkdirs();
        write(new File(camera, "a.jpg"));
        write(new File(camera, "b.jpg"));
        MediaStandIn.install();
        db = new VaultDatabaseHelper(context);
    }

    /**
     * Writes 4 bytes, creating missing parent folders, and returns the same file so a call can sit
     * inside an argument list.
     */
    private static File write(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        return file;
    }

    /**
     * Creates the hidden directory and its row, then looks the folder up by name to get the
     * folderId the database assigned; the first folder with that name is returned, and an
     * AssertionError naming it is thrown if none is found.
     */
    private FolderModel folder(String name) {
        File dir = StoragePaths.getHiddenFile(name);
        dir.mkdirs();
        db.insertFolder(name, dir.getAbsolutePath());
        for (FolderModel f : db.getFolders()) if (f.albumName.equals(name)) return f;
        throw new AssertionError(name);
    }

    /**
     * Writes the file inside the folder and inserts a row whose old name and path point into
     * DCIM/Camera; it returns the folder's first row, so it gives this file only when the folder
     * had no files before.
     */
    private FileModel vaultFile(FolderModel folder, String name) throws Exception {
        write(new File(folder.presentPath, name));
        FileModel file = new FileModel();
        file.albumId = folder.folderId;
        file.fileName = name;
        file.fileOldName = name;
        file.fileOldPath = camera.getPath();
        file.fileMime = "image/jpeg";
        file.mediaId = "0";
        file.fileSize = "4";
        db.insertFile(file);
        return db.getFiles(folder.folderId).get(0);
    }

    /**
     * Counts MediaStore rows whose _data equals the path; a null cursor counts as 0.
     */
    private int indexed(String path) {
        try (Cursor c = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), null, "_data=?", new String[]{path}, null)) {
            return c == null ? 0 : c.getCount();
        }
    }

    /**
     * Runs every task already due on the main looper without advancing the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hides the 4-byte JPEGs into the vault folder as the picker's hide task does. */
    private void hide(FolderModel vault, File... files) {
        ArrayList<ImageModel> items = new ArrayList<>();
        for (File file : files) {
            ImageModel image = new ImageModel();
            image.filePath = file.getPath();
            image.fileMime = "image/jpeg";
            image.fileSize = 4;
            image.mediaId = "1";
            items.add(image);
        }
        new HideItemsTask(context, items, null, vault, db, new CustomHorizontalProgresNoNum(context), new TextView(context))
                .executeOnExecutor(Runnable::run, new String[0]);
        idle();
    }

    @Test
    public void hidingTwoImagesMovesThemIntoTheVaultAndItsTableAndOutOfTheIndex() {
        FolderModel vault = folder("My Vault");
        hide(vault, new File(camera, "a.jpg"), new File(camera, "b.jpg"));

        // Hiding leaves two rows and two files in the vault, removes the original, and leaves no
        // index row for its path.
        assertEquals(2, db.getFiles(vault.folderId).size());
        assertFalse(new File(camera, "a.jpg").exists());
        assertEquals(0, indexed(new File(camera, "a.jpg").getPath()));
        assertEquals(2, new File(vault.presentPath).list().length);
    }

    @Test
    public void hidingTwoImagesOfTheSameNameKeepsBoth() throws Exception {
        FolderModel vault = folder("Same Names");
        // The second a.jpg lives in DCIM/Other; two files in the folder afterwards means the name
        // clash did not overwrite either one.
        hide(vault, new File(camera, "a.jpg"), write(new File(camera.getParentFile(), "Other/a.jpg")));

        assertEquals(2, db.getFiles(vault.folderId).size());
        assertEquals(2, new File(vault.presentPath).list().length);
    }

    @Test
    public void hidingTwoGalleryItemsOfTheSameNameKeepsBoth() throws Exception {
        FolderModel vault = folder("Same Gallery Names");
        ArrayList<MediaItem> items = new ArrayList<>();
        // The same name clash, this time through HideMediaTypedTask with MediaItem inputs.
        for (File file : new File[]{new File(camera, "a.jpg"), write(new File(camera.getParentFile(), "Other/a.jpg"))}) {
            MediaItem item = new MediaItem();
            item.dataPath = file.getPath();
            item.mediaType = "1";
            item.mediaId = "1";
            item.size = 4;
            items.add(item);
        }
        new HideMediaTypedTask(context, items, null, vault, db, new CustomHorizontalProgresNoNum(context), new TextView(context))
                .executeOnExecutor(Runnable::run, new String[0]);
        idle();

        assertEquals(2, db.getFiles(vault.folderId).size());
        assertEquals(2, new File(vault.presentPath).list().length);
    }

    @Test
    public void theVaultHomeListsANewFolderAndOpensIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // visible() attaches the views so the recycler can lay out and take clicks.
        VaultActivity activity = Robolectric.buildActivity(VaultActivity.class).setup().visible().get();
        idle();
        VaultFragment home = VaultFragment.instance;
        // The home list shows one entry before any folder is created here.
        assertEquals(1, home.adapter.getItemCount());

        home.mIvCreate.performClick();
        idle();
        CreateAlbumDialog create = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof CreateAlbumDialog) create = (CreateAlbumDialog) f;
        create.nameInput.setText("Trips");
        create.createButton.performClick();
        idle();
        // Creating "Trips" adds one entry and a hidden directory under that name.
        assertEquals(2, home.adapter.getItemCount());
        assertTrue(StoragePaths.getHiddenFile("Trips").isDirectory());

        openFirstFolder(home);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.root_vault) instanceof VFilesFragment);

        // Back returns to the folder list, and the folder opens again.
        activity.onBackPressed();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.root_vault) instanceof VaultFragment);
        // The home is read again from VaultFragment.instance after Back rather than reusing the
        // earlier reference.
        openFirstFolder(VaultFragment.instance);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.root_vault) instanceof VFilesFragment);
    }

    /**
     * Measuring and laying out the recycler at a 1080 by 1920 size creates its child views so that
     * the first one can be clicked.
     */
    private static void openFirstFolder(VaultFragment home) {
        home.mRecycler.measure(0, 0);
        home.mRecycler.layout(0, 0, 1080, 1920);
        home.mRecycler.getChildAt(0).performClick();
        idle();
    }

    @Test
    public void unhidePutsTheFileBackAtItsOriginalPathAndInTheIndex() throws Exception {
        FolderModel vault = folder("My Vault");
        ArrayList<FileModel> files = new ArrayList<>();
        files.add(vaultFile(vault, "c.jpg"));
        new UnhideTask(context, files, null, vault, db, new CustomHorizontalProgresNoNum(context), new TextView(context), true)
                .executeOnExecutor(Runnable::run, new String[0]);
        idle();

        // Unhiding puts the file back at its recorded DCIM/Camera path, removes it from the vault
        // folder and its row, and adds one index row.
        File back = new File(camera, "c.jpg");
        assertTrue(back.exists());
        assertFalse(new File(vault.presentPath, "c.jpg").exists());
        assertEquals(0, db.getFiles(vault.folderId).size());
        assertEquals(1, indexed(back.getPath()));
    }

    @Test
    public void movingBetweenVaultFoldersUpdatesFileMaster() throws Exception {
        FolderModel from = folder("My Vault");
        FolderModel to = folder("Trips");
        ArrayList<FileModel> files = new ArrayList<>();
        files.add(vaultFile(from, "d.jpg"));
        new MoveItemsTask(context, files, null, from, to, db, new CustomHorizontalProgresNoNum(context), new TextView(context))
                .executeOnExecutor(Runnable::run, new String[0]);
        idle();

        // The moved file's row now belongs to the target folder, and the file itself has moved
        // between the two directories.
        assertEquals(0, db.getFiles(from.folderId).size());
        assertEquals(1, db.getFiles(to.folderId).size());
        assertTrue(new File(to.presentPath, "d.jpg").exists());
        assertFalse(new File(from.presentPath, "d.jpg").exists());
    }

    @Test
    public void movingAVaultFolderIntoItselfKeepsItsFiles() throws Exception {
        FolderModel loop = folder("Loop");
        vaultFile(loop, "d.jpg");
        ArrayList<FolderModel> selected = new ArrayList<>();
        selected.add(loop);
        // The folder being moved is also the target; the file must keep all 4 bytes and its single
        // row.
        new MoveFolderItemsTask(context, selected, null, loop, db, new CustomHorizontalProgresNoNum(context), new TextView(context))
                .executeOnExecutor(Runnable::run, new String[0]);
        idle();

        assertEquals(4, new File(loop.presentPath, "d.jpg").length());
        assertEquals(1, db.getFiles(loop.folderId).size());
    }

    @Test
    public void deletingAVaultFileRemovesTheFileAndItsRow() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        FolderModel vault = folder("My Vault");
        vaultFile(vault, "e.jpg");
        Robolectric.buildActivity(VaultActivity.class).setup().visible();
        idle();
        VaultFragment.instance.mRecycler.measure(0, 0);
        VaultFragment.instance.mRecycler.layout(0, 0, 1080, 1920);
        // Opens the only folder, then long-presses its first file to select it before the delete
        // action.
        VaultFragment.instance.mRecycler.getChildAt(0).performClick();
        idle();

        VFilesFragment files = VFilesFragment.instance;
        files.mRecycler.measure(0, 0);
        files.mRecycler.layout(0, 0, 1080, 1920);
        files.mRecycler.getChildAt(0).findViewById(R.id.iv_albumImage).performLongClick();
        files.lnrDelete.performClick();
        idle();
        DeleteDialog2 dialog = null;
        // The confirmation dialog is a child fragment of VFilesFragment; pressing its delete
        // button removes both the file and its row.
        for (Fragment f : files.getChildFragmentManager().getFragments()) if (f instanceof DeleteDialog2) dialog = (DeleteDialog2) f;
        dialog.getView().findViewById(R.id.mBtnDelete).performClick();
        idle();

        assertFalse(new File(vault.presentPath, "e.jpg").exists());
        assertEquals(0, db.getFiles(vault.folderId).size());
    }
}
