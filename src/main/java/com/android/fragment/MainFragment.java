/*
 * Runs the app's main screen: a bottom navigation bar tied to a pager, plus a bottom action bar
 * that appears in selection mode and sends add-to-album, hide, delete, rename, share and "more"
 * actions to the static instance of the fragment on the current page. The static helpers
 * moveOrCopyFile, queryMediaId and getRelativePicturePath do the file transfers. They either copy
 * bytes through FileChannels or, for moves on Android 11 and above, rewrite the relative_path of
 * the file's MediaStore row. CopyPathsTask (for path lists) and TransferItemsTask (for MediaItems)
 * read their inputs from fields that copyPathsToAlbum and startFileTransfer set just before
 * execute. Those fields must stay unchanged while a task runs. The static currentScreenIndex and
 * instance are shared state that other screens and tasks read.
 */
package com.android.fragment;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.bsfragment.VAlbumsBottomDlgFrag;
import com.android.views.CustomViewPager;
import com.android.wegallery.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import permission.PermissionCallback;

import pager.PageAnimator;

import app.analytics.OfflineSignalStore;
import app.dialogs.DeleteDialog;
import app.dialogs.GalleryDeleteSheet;
import app.dialogs.RenameAlbumDialog;
import app.draw.AppPreferences;
import app.draw.MediaUriHelper;
import app.draw.StoragePermissions;
import app.gallery.adapter.AlbumAdapter;
import app.gallery.model.Directory;
import app.gallery.model.MediaItem;
import app.util.ContentFileProvider;
import app.util.MediaUtils;
import app.util.PathUtils;
import app.util.UiUtils;
import app.videoplayer.AlbumPickerCallback;
import app.videoplayer.AlbumsMenuListener;
import app.videoplayer.FavoriteClickListener;
import app.videoplayer.FileTransferCallback;
import app.videoplayer.FragmentBottomDialogCallback;
import app.videoplayer.MainActionCallback;
import app.videoplayer.MainFragmentClickListener;
import app.videoplayer.MainPermissionClickListener;
import app.videoplayer.MainRefreshClickListener;
import app.videoplayer.MediaFragment;
import app.videoplayer.PagerSetupTask;
import app.videoplayer.PhotoGridFragment;

import basescreen.BaseActivity;
import basescreen.BaseFragment;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class MainFragment extends BaseFragment implements BottomNavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.navigation)
    public BottomNavigationView bottomNavigationView;
    @BindView(R.id.viewpager)
    public CustomViewPager viewPager;
    /**
     * Menu item that the page listener last checked. It is null until the first page change, and
     * in that case item 0 is the one unchecked.
     */
    public MenuItem selectedMenuItem;
    /**
     * Set in initViews and cleared in onDestroy unless MainActivity.isCreated is set.
     */
    public static MainFragment instance = null;
    /**
     * Static pager position, restored from the "showScreenIndex" preference in initViews and
     * updated on every page change. onViewClicked, setSelectionMode, showAlbumPicker,
     * updateActionButtonVisibility and TransferItemsTask branch on it: 0 is the recent media page
     * and 1 the albums page.
     */
    public static int currentScreenIndex;
    /**
     * True while the bottom action bar is in selection mode. updateActionButtonVisibility only
     * changes buttons when it is true.
     */
    public boolean selectionMode = false;
    /**
     * Input list for TransferItemsTask, set by startFileTransfer.
     */
    public ArrayList<MediaItem> selectedItems;
    /**
     * Destination album for CopyPathsTask; its path becomes the destination directory.
     */
    public Directory targetAlbum;
    /**
     * Input list for CopyPathsTask, set by copyPathsToAlbum.
     */
    public ArrayList<String> selectedPaths;
    /**
     * True to copy and false to move. Both tasks read it to pick the transfer kind and the
     * progress and result messages.
     */
    public boolean copyMode;
    /**
     * Destination directory for TransferItemsTask.
     */
    public File targetDirectory;
    /**
     * Shared result flag. Each task's onPreExecute resets it to false, and it becomes true once
     * any single file transfer reports success. So the success toast appears if at least one file
     * went through.
     */
    public boolean transferSucceeded;
    /**
     * Text of the last progress or result toast.
     */
    public String statusMessage = "";
    /**
     * The "more" popup. It is replaced each time it is opened, and dismissPopup closes it only
     * while it is showing.
     */
    public PopupWindow popupWindow;
    /**
     * Bar holding the action buttons. setSelectionMode shows it only on pages 0 and 1, and the
     * "more" popup uses its screen position as an anchor.
     */
    @BindView(R.id.lnr_bottomMenu)
    public LinearLayout lnrBottomMenu;
    @BindView(R.id.lnr_addToAlbum)
    public LinearLayout lnrAddToAlbum;
    @BindView(R.id.lnr_share)
    public LinearLayout lnrShare;
    @BindView(R.id.lnr_rename)
    public LinearLayout lnrRename;
    @BindView(R.id.lnr_hide)
    public LinearLayout lnrHide;
    @BindView(R.id.lnr_delete)
    public LinearLayout lnrDelete;
    @BindView(R.id.lnr_more)
    public LinearLayout lnrMore;
    /**
     * Copies (z true) or moves (z false) srcFile into destDir. It returns true when the source
     * already sits in destDir or the transfer finishes. It returns false when the MediaStore
     * update changes no row or anything throws, since the outer catch turns every exception into
     * false. mediaItem is only read on the Android 11 move path, and may be null, as CopyPathsTask
     * passes it.
     */
    public static boolean moveOrCopyFile(Context context, MediaItem mediaItem, File srcFile, File destDir, boolean z) {
        try {
            TextUtils.isEmpty(" " + z);
            TextUtils.isEmpty(new StringBuilder().append(" ").append(destDir.getPath()));
            TextUtils.isEmpty(new StringBuilder().append(" ").append(srcFile.getPath()));
            String path = destDir.getPath();
            // Parent folder of the source, the text before the last '/'. For
            // "/storage/emulated/0/DCIM/a.jpg" this is "/storage/emulated/0/DCIM". A path with no
            // '/' makes substring throw, which ends as false.
            String substring = srcFile.getPath().substring(0, srcFile.getPath().lastIndexOf("/"));
            TextUtils.isEmpty(new StringBuilder().append(" srcParent ").append(substring));
            // Exact, case-sensitive comparison. A file already in the destination folder counts as
            // success and is left untouched.
            if (path.equals(substring)) {
                return true;
            }
            // For copies on Android 11 and above, the destination is rebuilt as the external
            // storage root plus getRelativePicturePath. For example, "/storage/emulated/0/MyAlbum"
            // becomes "Pictures/MyAlbum", and the copy goes to "<root>/Pictures/MyAlbum".
            if (z && MediaUriHelper.isAndroid11OrAbove()) {
                String absolutePath = getRelativePicturePath(destDir.getAbsolutePath());
                TextUtils.isEmpty(new StringBuilder().append("getRelativePath destinationPath:: ").append(absolutePath));
                destDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), absolutePath);
                TextUtils.isEmpty(new StringBuilder().append("getRelativePath:: ").append(destDir));
            }
            // If the folder cannot be created, opening the output stream below throws and the
            // method returns false.
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            // The target keeps the source file name. FileOutputStream truncates any existing file
            // of that name in the destination.
            File file = new File(destDir, srcFile.getName());
            FileChannel channel = null, channel2 = null;
            try {
                if (z) {
                    channel = new FileOutputStream(file).getChannel();
                    channel2 = new FileInputStream(srcFile).getChannel();
                    // Copies from position 0 for the source's current size, straight channel to
                    // channel.
                    channel2.transferTo(0L, channel2.size(), channel);
                    channel2.close();
                    // Only the new copy is scanned into the media index. The path comes from
                    // PathUtils.resolvePath with the source path and destination folder, and the
                    // source file is kept.
                    MediaScannerConnection.scanFile(context, new String[]{PathUtils.resolvePath(srcFile.getPath(), destDir.getPath())}, null, null);
                } else {
                    // Second same-folder check for moves, this time ignoring case, so "/x/DCIM"
                    // and "/x/dcim" count as the same folder and nothing is moved.
                    if (destDir.getPath().equalsIgnoreCase(srcFile.getPath().substring(0, srcFile.getPath().lastIndexOf("/"))))
                        return true;

                    // On Android 11 and above no bytes are copied. The move is done by the
                    // MediaStore update below, and the code then falls through to the shared
                    // delete and scan steps.
                    if (MediaUriHelper.isAndroid11OrAbove()) {
                        // Move by changing the relative path of the MediaStore entry
                        long searchMedia = (mediaItem != null && mediaItem.mediaId != null) ? Long.parseLong(mediaItem.mediaId) : queryMediaId(srcFile.getAbsolutePath(), context);
                        TextUtils.isEmpty(">> " + searchMedia);
                        // The MIME type guessed from the file name picks the collection. Only
                        // types starting with "video" use the Video collection; unknown types and
                        // all others use Images.
                        String mimeType = URLConnection.guessContentTypeFromName(srcFile.getAbsolutePath());
                        boolean contains = mimeType != null && mimeType.startsWith("video");
                        Uri withAppendedId = ContentUris.withAppendedId(contains ? MediaStore.Video.Media.getContentUri("external") : MediaStore.Images.Media.getContentUri("external"), searchMedia);
                        TextUtils.isEmpty(">> " + withAppendedId);
                        ContentValues contentValues = new ContentValues();
                        // The new relative_path always sits under Pictures, because
                        // getRelativePicturePath prefixes it. The row therefore moves to
                        // Pictures/<last folder name of destDir>.
                        contentValues.put("relative_path", getRelativePicturePath(destDir.getAbsolutePath()));
                        TextUtils.isEmpty(">> " + contentValues);
                        try {
                            // The update is limited by both the row id and _data equal to the old
                            // path. Zero rows changed, or an exception, returns false before the
                            // delete and scan steps run.
                            if (context.getContentResolver().update(withAppendedId, contentValues, "_data=?", new String[]{srcFile.getPath()}) == 0) {
                                return false;
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            return false;
                        }
                    } else {
                        // Below Android 11 a move is a full byte copy through
                        // MediaUtils.copyFully, followed by deleting the source below.
                        channel = new FileOutputStream(file).getChannel();
                        channel2 = new FileInputStream(srcFile).getChannel();
                        MediaUtils.copyFully(channel2, channel);
                        channel2.close();
                    }

                    // Both move branches reach this step. The Images row whose _data equals the
                    // old path is removed, then the source file is deleted, then the new location
                    // is scanned. The result of srcFile.delete() does not affect the return value.
                    context.getContentResolver().delete(MediaUriHelper.isScopedStorage() ?
                            MediaStore.Images.Media.getContentUri("external") : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{srcFile.getPath()});
                    srcFile.delete();
                    MediaScannerConnection.scanFile(context, new String[]{PathUtils.resolvePath(srcFile.getPath(), destDir.getPath())}, null, null);
                }
            } finally {
                if (channel2 != null) {
                    channel2.close();
                }
                if (channel != null) {
                    channel.close();
                }
            }
            return true;
        } catch (Exception e11) {
            e11.printStackTrace();
            return false;
        }
    }
    /**
     * Looks up the MediaStore Files id for an exact _data path. If several rows match, the last
     * one read wins. It returns 0 when there is no match or the query returns a null cursor.
     */
    public static long queryMediaId(String path, Context context) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{"_id"}, "_data=?", new String[]{path}, null);
        long id = 0;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The projection has only "_id", so getColumnIndex resolves to column 0. The id is
                // read as a string and parsed.
                id = Long.parseLong(cursor.getString(cursor.getColumnIndex("_id")));
            }
            cursor.close();
        }
        return id;
    }
    /**
     * Turns an absolute folder path into a MediaStore relative path that keeps only the last path
     * segment under Pictures. Examples: "/storage/emulated/0/Pictures/Trips/Beach" becomes
     * "Pictures/Beach", "/storage/emulated/0/Camera" becomes "Pictures/Camera", and
     * "/mnt/other/Album" becomes "Pictures/Album".
     */
    public static String getRelativePicturePath(String absolutePath) {
        TextUtils.isEmpty(new StringBuilder().append("absolutePath > ").append(absolutePath));
        TextUtils.isEmpty("getExternalStorageState > " + Environment.getExternalStorageDirectory().getAbsolutePath());

        String relativePath = "";
        try {
            // Null or blank input skips every branch and ends at the plain "Pictures" fallback
            // below.
            if (!UiUtils.isNullOrBlank(absolutePath)) {
                // First branch: the path contains a "/Pictures/" segment. The text from "Pictures"
                // onward is cut down to its last segment.
                if (absolutePath.contains("/" + Environment.DIRECTORY_PICTURES + "/")) {
                    relativePath = absolutePath.substring(absolutePath.indexOf(Environment.DIRECTORY_PICTURES));
                    if (relativePath.contains("/")) {
                        relativePath = relativePath.substring(relativePath.lastIndexOf("/") + 1, relativePath.length());
                    }
                    TextUtils.isEmpty(" " + relativePath);
                    relativePath = Environment.DIRECTORY_PICTURES + "/" + relativePath;

                } else if (absolutePath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {

                    // Second branch: a path under the external storage root has the root and its
                    // slash removed. Then only the last segment is kept, so
                    // "/storage/emulated/0/A/B" becomes "B" and then "Pictures/B".
                    relativePath = absolutePath.replace(Environment.getExternalStorageDirectory().getAbsolutePath() + "/", "");
                    TextUtils.isEmpty(" " + relativePath);
                    if (relativePath.contains("/")) {
                        relativePath = relativePath.substring(relativePath.lastIndexOf("/") + 1, relativePath.length());
                    }
                    TextUtils.isEmpty(" " + relativePath);
                    relativePath = Environment.DIRECTORY_PICTURES + "/" + relativePath;
                } else {

                    // Third branch: any other path keeps just its last segment, for example
                    // "/mnt/other/Album" becomes "Pictures/Album".
                    if (absolutePath.contains("/")) {
                        absolutePath = absolutePath.substring(absolutePath.lastIndexOf("/") + 1, absolutePath.length());
                    }
                    relativePath = Environment.DIRECTORY_PICTURES + "/" + absolutePath;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback covers blank input and an exception thrown before relativePath is assigned.
        // Both return just "Pictures".
        if (UiUtils.isNullOrBlank(relativePath)) {
            relativePath = Environment.DIRECTORY_PICTURES;
        }
        TextUtils.isEmpty(" " + relativePath);
        return relativePath;
    }
    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_main;
    }

    /**
     * Records the static instance, wires the navigation listener and restores the saved page. The
     * pager is set up right away when storage permission is already held, otherwise only after the
     * permission is granted.
     */
    @Override
    public final View initViews(View view) {
        instance = this;
        // A null tint list makes the navigation icons draw in their own colors instead of a tint.
        bottomNavigationView.setItemIconTintList(null);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        // Only stored values of 3 or more are reset to 0, so a saved 5 opens page 0.
        currentScreenIndex = preferences.getIntPrefOr("showScreenIndex", 0);
        if (currentScreenIndex >= 3) {
            currentScreenIndex = 0;
        }
        if (MediaUtils.hasStoragePermission(getContext())) {
            try {
                setupViewPager();
            } catch (Exception e10) {
                e10.printStackTrace();
            }
        } else {
            // Only onGranted sets up the pager. On a denial or permanent denial just a toast is
            // shown and setupViewPager is not called.
            askPermissions(StoragePermissions.getPermissions(), new PermissionCallback() {
                @Override
                public final void onGranted() {
                    MainFragment.this.setupViewPager();
                }

                @Override
                public final void onPermanentlyDenied() {
                    UiUtils.showPlainToast(MainFragment.this.getContext(), MainFragment.this.getContext().getResources().getString(R.string.assign_permission_manually));
                }

                @Override
                public final void onDenied() {
                    UiUtils.showPlainToast(MainFragment.this.getContext(), MainFragment.this.getContext().getResources().getString(R.string.permission_denied));
                }
            });
        }
        return view;
    }
    /**
     * Switches the six action buttons together between enabled, clickable and fully opaque, and
     * disabled at 0.5 alpha. lnrBottomMenu itself keeps its state, and any exception is only
     * printed.
     */
    public final void setActionButtonsEnabled(boolean z) {
        try {
            this.lnrAddToAlbum.setEnabled(z);
            this.lnrAddToAlbum.setClickable(z);
            this.lnrShare.setEnabled(z);
            this.lnrShare.setClickable(z);
            this.lnrRename.setEnabled(z);
            this.lnrRename.setClickable(z);
            this.lnrHide.setEnabled(z);
            this.lnrHide.setClickable(z);
            this.lnrDelete.setEnabled(z);
            this.lnrDelete.setClickable(z);
            this.lnrMore.setEnabled(z);
            this.lnrMore.setClickable(z);
            if (z) {
                this.lnrAddToAlbum.setAlpha(1);
                this.lnrShare.setAlpha(1);
                this.lnrRename.setAlpha(1);
                this.lnrHide.setAlpha(1);
                this.lnrDelete.setAlpha(1);
                this.lnrMore.setAlpha(1);
                return;
            }
            this.lnrAddToAlbum.setAlpha(0.5f);
            this.lnrShare.setAlpha(0.5f);
            this.lnrRename.setAlpha(0.5f);
            this.lnrHide.setAlpha(0.5f);
            this.lnrDelete.setAlpha(0.5f);
            this.lnrMore.setAlpha(0.5f);
        } catch (Exception e10) {
            e10.printStackTrace();
        }
    }

    /**
     * Adds the page listener first, so that the later setCurrentItem call already reports its
     * page. Then it runs PagerSetupTask with this fragment and the pager, selects the restored
     * page and sets the PageAnimator transformer.
     */
    public final void setupViewPager() {
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageSelected(int i) {
                // Keeps the static index in step with swipes, not only with navigation taps.
                MainFragment.currentScreenIndex = i;
                MainFragment mainFragment = MainFragment.this;
                try {
                    // Unchecks the previously checked item, or item 0 on the first change, and
                    // checks the item at the new position. A pager position beyond the menu size
                    // makes getItem throw, and the catch only prints it.
                    MenuItem menuItem = mainFragment.selectedMenuItem;
                    if (menuItem == null) {
                        menuItem = mainFragment.bottomNavigationView.getMenu().getItem(0);
                    }
                    menuItem.setChecked(false);
                    mainFragment.bottomNavigationView.getMenu().getItem(i).setChecked(true);
                    mainFragment.selectedMenuItem = mainFragment.bottomNavigationView.getMenu().getItem(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Page 0 logs "RecentScreen", page 1 logs "AlbumScreen", and any other page logs
                // "ToolsScreen".
                if (currentScreenIndex == 0) {
                    OfflineSignalStore.logItemEvent(MainFragment.this.getContext(), "RecentScreen");
                } else if (currentScreenIndex == 1) {
                    OfflineSignalStore.logItemEvent(MainFragment.this.getContext(), "AlbumScreen");
                } else {
                    OfflineSignalStore.logItemEvent(MainFragment.this.getContext(), "ToolsScreen");
                }
                // Preferences on MainActivity are created when missing. The page is saved under
                // "showScreenIndex" only when "openScreenIndex" equals 3, and initViews reads that
                // value back next time.
                BaseActivity baseActivity = MainActivity.instance;
                if (baseActivity != null) {
                    if (baseActivity.preferences == null) {
                        baseActivity.preferences = new AppPreferences(baseActivity);
                    }
                    if (baseActivity.preferences.getIntPrefOr("openScreenIndex", 0) == 3) {
                        baseActivity.preferences.putIntPref("showScreenIndex", MainFragment.currentScreenIndex);
                    }
                }
            }

            @Override
            public final void onPageScrollStateChanged(int i) {
            }
            @Override
            public final void onPageScrolled(int i, float f10, int px) {
            }
        });
        CustomViewPager customViewPager = this.viewPager;
        // With no attached activity the setup task is skipped. runOnUiThread runs the task at once
        // when already on the UI thread and posts it otherwise.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new PagerSetupTask(this, customViewPager));
        }
        this.viewPager.setCurrentItem(currentScreenIndex);
        this.viewPager.setPageTransformer(false, new PageAnimator());
    }

    /**
     * Returns without any message for a null or empty list. Otherwise it stores the album, mode
     * and paths in fields and starts CopyPathsTask, which reads those fields while it runs.
     */
    public final void copyPathsToAlbum(Directory directory, boolean z, ArrayList<String> selectedPaths) {
        if (selectedPaths == null || selectedPaths.isEmpty())
        {
            return;
        }
        this.selectedPaths = selectedPaths;
        targetAlbum = directory;
        copyMode = z ;
        new CopyPathsTask().execute(new Void[0]);
    }

    /**
     * Always a move (copy false). A "moving" toast is shown before either path starts, and a null
     * or empty list returns before the toast.
     */
    public final void moveItemsToAlbum(Directory directory, ArrayList<MediaItem> selectedItems){
        if (selectedItems == null || selectedItems.isEmpty())
        {
            return;
        }
        File targetDirectory = new File(directory.path);
        TextUtils.isEmpty(" >> " + targetDirectory);
        statusMessage = getString(R.string.moving);
        UiUtils.showPlainToast(getContext(), statusMessage);
        // On Android 11 and later the move is handed to MainActivity's GalleryUriTask. If that
        // activity is gone, only the toast is shown.
        if (MediaUriHelper.isAndroid11OrAbove()){
            MainActivity activity = MainActivity.instance;
            if (activity != null) {
                // The items and a FileTransferCallback holding this fragment, the items and the
                // target folder are placed on MainActivity before its GalleryUriTask runs.
                FileTransferCallback callback = new FileTransferCallback(this, selectedItems, targetDirectory);
                activity.galleryItems = selectedItems;
                activity.deleteCallback = callback;
                activity.new GalleryUriTask().execute(new Void[0]);
            }
            return;
        }
        // Below Android 11 the move runs through TransferItemsTask. The success argument passed
        // here is reset in that task's onPreExecute anyway.
        startFileTransfer(selectedItems, false, targetDirectory, false);
    }

    /**
     * Ignores calls for any page other than the current one. Enabling locks pager swiping and
     * hides the navigation bar, and disabling reverses both and closes the popup. The action bar
     * itself is shown or hidden only on pages 0 and 1.
     */
    public final void setSelectionMode(int screenIndex, boolean enabled) {
        try {
            if (screenIndex != currentScreenIndex) {
                return;
            }
            selectionMode = enabled;
            if (enabled) {
                viewPager.pagingLocked = Boolean.TRUE;
                bottomNavigationView.setVisibility(View.GONE);
            } else {
                viewPager.pagingLocked = Boolean.FALSE;
                bottomNavigationView.setVisibility(View.VISIBLE);
                dismissPopup();
            }
            updateActionButtonVisibility();
            try {
                if (currentScreenIndex == 0 || currentScreenIndex == 1) {
                    if (enabled) {
                        lnrBottomMenu.setVisibility(View.VISIBLE);
                    } else {
                        lnrBottomMenu.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Resources.NotFoundException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Dispatches on the clicked view id. Each action finds its target fragment through a static
     * instance and returns without a message whenever one of those lookups is null.
     */
    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The add-to-album action runs only after storage permissions, through a
            // MainActionCallback holding this fragment.
            case R.id.lnr_addToAlbum:
                dismissPopup();
                askPermissions(StoragePermissions.getPermissions(), new MainActionCallback(this));
                return;
            case R.id.lnr_hide:
                dismissPopup();
                showAlbumPicker();
                return;
            case R.id.lnr_delete:
                dismissPopup();
                // On page 0 the GalleryFragment tab decides the target: tab 0 is the photo grid
                // and any other tab is MediaFragment.
                if (MainFragment.currentScreenIndex == 0) {
                    if (GalleryFragment.instance != null) {
                        if (0 == GalleryFragment.currentTab) {
                            if (PhotoGridFragment.getInstance() != null) {
                                PhotoGridFragment pgf = PhotoGridFragment.getInstance();
                                if (pgf.adapter != null) {
                                    ArrayList<MediaItem> photoItems = pgf.adapter.getSelectedPhotos();
                                    pgf.adapter.getSelectedIds();
                                    // A non-empty photo selection opens GalleryDeleteSheet labeled
                                    // "Photos" on the photo grid's child fragment manager. An
                                    // empty one shows the nothing-selected toast.
                                    if (!photoItems.isEmpty()) {
                                        try {
                                            GalleryDeleteSheet sheet = new GalleryDeleteSheet();
                                            sheet.setSelection(photoItems, "Photos");
                                            sheet.show(pgf.getChildFragmentManager(), sheet.getTag());
                                            return;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            return;
                                        }
                                    } else {
                                        UiUtils.showPlainToast(pgf.getContext(), pgf.getResources().getString(R.string.nothing_selected));
                                        return;
                                    }
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }
                        } else if (MediaFragment.getInstance() != null) {
                            MediaFragment mMediaFragment = MediaFragment.getInstance();
                            if (mMediaFragment.adapter != null) {
                                ArrayList<MediaItem> mediaItems = mMediaFragment.adapter.getSelectedItems();
                                mMediaFragment.adapter.getSelectedIds();
                                if (!mediaItems.isEmpty()) {
                                    try {
                                        final GalleryDeleteSheet sheet = new GalleryDeleteSheet();
                                        sheet.setSelection(mediaItems, "Videos");
                                        sheet.show(mMediaFragment.getChildFragmentManager(), sheet.getTag());
                                        return;
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        return;
                                    }
                                } else {
                                    UiUtils.showPlainToast(mMediaFragment.getContext(), mMediaFragment.getResources().getString(R.string.nothing_selected));
                                    return;
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else if (MainFragment.currentScreenIndex == 1) {

                    if (AlbumsFragment.instance != null) {

                        AlbumsFragment fragment = AlbumsFragment.instance;
                        if (fragment != null) {

                            AlbumAdapter albumAdapter = fragment.albumAdapter;
                            if (albumAdapter != null) {

                                // On the albums page the selected names are handed to DeleteDialog
                                // as its media paths.
                                ArrayList<String> selectedPaths = albumAdapter.getSelectedNames();

                                if (!selectedPaths.isEmpty()) {

                                    try {
                                        DeleteDialog dialog = new DeleteDialog();
                                        dialog.mediaPaths = selectedPaths;
                                        // sourceScreen is static, so the value set here is seen by
                                        // every DeleteDialog until it is changed again.
                                        DeleteDialog.sourceScreen = "Albums";
                                        dialog.show(fragment.getChildFragmentManager(), dialog.getTag());
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return;
                                    }

                                } else {
                                    UiUtils.showPlainToast(fragment.getContext(), fragment.getResources().getString(R.string.nothing_selected));
                                    return;
                                }

                            } else {
                                return;
                            }

                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case R.id.lnr_rename:
                dismissPopup();
                // Rename works only on the albums page; other pages return without a message.
                if (MainFragment.currentScreenIndex == 1) {

                    AlbumsFragment fragment = AlbumsFragment.instance;
                    if (fragment != null) {

                        AlbumAdapter albumAdapter = fragment.albumAdapter;
                        if (albumAdapter != null) {

                            ArrayList<Directory> selectedDirs = new ArrayList<>();

                            boolean positionFound = false;

                            // Each selected position inside visibleAlbums adds that album. The
                            // first such album's index in allAlbums, matched by equals, goes to
                            // AlbumsFragment.pendingPosition. For example, with visible [B, D],
                            // all [A, B, C, D] and position 1 selected, D is added and
                            // pendingPosition becomes 3.
                            for (Integer index : albumAdapter.selectedPositions) {
                                // Positions at or beyond visibleAlbums' size are skipped, so stale
                                // positions add nothing.
                                if (albumAdapter.visibleAlbums != null && albumAdapter.visibleAlbums.size() > index) {
                                    if (!positionFound) {
                                        for (int i = 0; i < albumAdapter.allAlbums.size(); i++) {

                                            if (albumAdapter.allAlbums.get(i) != null) {
                                                if (albumAdapter.visibleAlbums.get(index) != null) {
                                                    if (albumAdapter.allAlbums.get(i).equals(albumAdapter.visibleAlbums.get(index))) {

                                                        AlbumsFragment.pendingPosition = i;
                                                        positionFound = true;
                                                        break;
                                                    }
                                                }
                                            }

                                        }
                                    }

                                    selectedDirs.add(albumAdapter.visibleAlbums.get(index));
                                }

                            }

                            if (!selectedDirs.isEmpty()) {

                                try {

                                    // Exactly one album opens RenameAlbumDialog on the activity's
                                    // fragment manager with a CopyTaskCallback. Two or more show
                                    // the failed-to-rename toast, though pendingPosition has
                                    // already been set.
                                    if (selectedDirs.size() == 1) {

                                        RenameAlbumDialog dialog = new RenameAlbumDialog();
                                        dialog.album = selectedDirs.get(0);
                                        dialog.callback = new CopyTaskCallback(fragment);
                                        dialog.show(fragment.getActivity().getSupportFragmentManager(), dialog.getTag());
                                    } else {
                                        UiUtils.showPlainToast(fragment.getContext(), fragment.getResources().getString(R.string.failed_to_rename));
                                    }
                                    return;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }

                            } else {
                                UiUtils.showPlainToast(fragment.getContext(), fragment.getResources().getString(R.string.nothing_selected));
                                return;
                            }

                        } else {
                            return;
                        }

                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case R.id.lnr_more:
                // A second tap on "more" closes a showing popup instead of building a new one.
                if (popupWindow != null && popupWindow.isShowing()) {
                    dismissPopup();
                } else if (MainFragment.currentScreenIndex == 0) {

                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
                    View popupView = inflater.inflate(R.layout.popup_hide_copy, null);
                    TextView tvHide = popupView.findViewById(R.id.mTvHide);
                    TextView tvCopyTo = popupView.findViewById(R.id.mTvCopyTo);
                    TextView tvFavorite = popupView.findViewById(R.id.mTvFavorite);
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The last argument
                    // makes this popup focusable from the start.
                    popupWindow = new PopupWindow(popupView, -1, -2, true);
                    popupWindow.setAnimationStyle(R.style.popup_window_animation);

                    // The popup sits just above the bottom menu: y is the menu's top minus the
                    // popup height. For example, a menu top at 1800 and a popup 300 high places
                    // the popup at 1500. Gravity 0 measures x and y from the window's top-left.
                    int[] location = new int[2];
                    lnrBottomMenu.getLocationOnScreen(location);
                    int parentX = location[0];
                    int parentY = location[1];

                    // The popup view must be measured before it is shown, because
                    // getMeasuredHeight is 0 until measure runs.
                    popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                    popupWindow.showAtLocation(((Activity) getContext()).getWindow().getDecorView(),
                            0,
                            parentX,
                            parentY - popupView.getMeasuredHeight());

                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);

                    // The three recent-page options (hide, copy to, favorite) each get a listener
                    // built with this fragment.
                    tvHide.setOnClickListener(new MainRefreshClickListener(this));
                    tvCopyTo.setOnClickListener(new MainPermissionClickListener(this));
                    tvFavorite.setOnClickListener(new FavoriteClickListener(this));
                    return;
                } else if (MainFragment.currentScreenIndex == 1) {

                    // The albums page popup offers only "move to", with its own animation style.
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupView = inflater.inflate(R.layout.popup_move, null);

                    TextView moveTextView = popupView.findViewById(R.id.mTvMoveTo);

                    popupWindow = new PopupWindow(popupView, -1, -2);
                    popupWindow.setAnimationStyle(R.style.popup_window_animation_albm);
                    int[] location = new int[2];
                    lnrBottomMenu.getLocationOnScreen(location);
                    int parentX = location[0];
                    int parentY = location[1];

                    popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                    popupWindow.showAtLocation(((Activity) getContext()).getWindow().getDecorView(),
                            0,
                            parentX,
                            parentY - popupView.getMeasuredHeight());

                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    moveTextView.setOnClickListener(new MainFragmentClickListener(this));
                    return;
                } else {
                    return;
                }

            case R.id.lnr_share: {
                dismissPopup();
                Uri uri;
                // Share works only on page 0. All selected non-empty files go out in one
                // ACTION_SEND_MULTIPLE intent.
                if (MainFragment.currentScreenIndex == 0) {

                    if (GalleryFragment.instance != null) {

                        if (0 == GalleryFragment.currentTab) {

                            if (PhotoGridFragment.getInstance() != null) {

                                PhotoGridFragment pgf = PhotoGridFragment.getInstance();
                                if (pgf.adapter != null) {

                                    ArrayList<MediaItem> photoItems = pgf.adapter.getSelectedPhotos();

                                    if (!photoItems.isEmpty()) {

                                        ArrayList<Uri> uris = new ArrayList<>();

                                        boolean fileAdded = false;

                                        // The share sheet is opened at the last selected item that is a non-empty file
                                        int lastShared = MediaUtils.lastNonEmptyIndex(photoItems);
                                        // Walks the selection in order, collecting URIs until the
                                        // index of the last non-empty file is reached, then sends
                                        // and breaks. For [a 10 bytes, b 0 bytes, c 5 bytes] that
                                        // index is 2, so a and c are sent and b is skipped.
                                        for (int j = 0; j < photoItems.size(); j++) {

                                            if (photoItems.get(j) != null) {

                                                String file = photoItems.get(j).dataPath;
                                                File videoFile = new File(file);

                                                // File.length() is 0 for a missing file as well as
                                                // for an empty one, so both are left out.
                                                if (videoFile.length() > 0) {

                                                    // Content URIs from ContentFileProvider, together
                                                    // with FLAG_GRANT_READ_URI_PERMISSION below, give
                                                    // the receiving app read access to each file.
                                                    uris.add(ContentFileProvider.toContentUri(pgf.getContext(), videoFile));

                                                    if (j == lastShared) {
                                                        try {

                                                            if (uris.size() > 0) {
                                                                Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                                                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                                                                        pgf.getString(R.string.shared_from) +
                                                                                pgf.getResources().getString(R.string.app_name));
                                                                shareIntent.setType("*/*");
                                                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

                                                                // Below Android 11 the intent is wrapped in a
                                                                // chooser titled share_using; on 11 and above it is
                                                                // started directly.
                                                                if (!MediaUriHelper.isAndroid11OrAbove()) {
                                                                    pgf.startActivity(Intent.createChooser(shareIntent, pgf.getResources().getString(R.string.share_using)));
                                                                } else {
                                                                    pgf.startActivity(shareIntent);
                                                                }

                                                            } else {
                                                                UiUtils.showPlainToast(pgf.getContext(), pgf.getResources().getString(R.string.nothing_to_share));
                                                            }

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        break;
                                                    }
                                                    fileAdded = true;

                                                }

                                                try {
                                                    // When the loop reaches the last item without having
                                                    // sent anything, a nothing-to-share toast is shown.
                                                    // This happens when no selected file has content.
                                                    // This check sits inside the null test, so it is not
                                                    // reached when the last entry is null.
                                                    if (j == photoItems.size() - 1) {
                                                        if (!fileAdded) {
                                                            try {
                                                                UiUtils.showPlainToast(pgf.getContext(), pgf.getResources().getString(R.string.nothing_to_share));
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                        break;
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }

                                        }

                                    } else {
                                        UiUtils.showPlainToast(pgf.getContext(), pgf.getResources().getString(R.string.nothing_selected));
                                        return;
                                    }

                                } else {
                                    return;
                                }

                            } else {
                                return;
                            }

                        } else {

                            if (MediaFragment.getInstance() != null) {

                                MediaFragment mMediaFragment = MediaFragment.getInstance();
                                if (mMediaFragment.adapter != null) {

                                    // The video tab builds its share intent the same way, from
                                    // MediaFragment's selected items.
                                    ArrayList<MediaItem> mediaItems = mMediaFragment.adapter.getSelectedItems();

                                    if (!mediaItems.isEmpty()) {

                                        ArrayList<Uri> vurls = new ArrayList<>();

                                        boolean fileAdded = false;

                                        int lastShared = MediaUtils.lastNonEmptyIndex(mediaItems);
                                        for (int j = 0; j < mediaItems.size(); j++) {

                                            if (mediaItems.get(j) != null) {

                                                String file = mediaItems.get(j).dataPath;
                                                File videoFile = new File(file);

                                                // Same rules as the photo branch above: empty or
                                                // missing files are skipped, and sending happens on
                                                // the last non-empty item.
                                                if (videoFile.length() > 0) {

                                                    uri = ContentFileProvider.toContentUri(mMediaFragment.getContext(), videoFile);
                                                    vurls.add(uri);

                                                    if (j == lastShared) {
                                                        try {

                                                            if (vurls.size() > 0) {
                                                                Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                                                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                                                                        mMediaFragment.getString(R.string.shared_from) +
                                                                                mMediaFragment.getResources().getString(R.string.app_name));
                                                                shareIntent.setType("*/*");
                                                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, vurls);
                                                                if (!MediaUriHelper.isAndroid11OrAbove()) {
                                                                    mMediaFragment.startActivity(Intent.createChooser(shareIntent, mMediaFragment.getResources().getString(R.string.share_using)));
                                                                } else {
                                                                    mMediaFragment.startActivity(shareIntent);
                                                                }

                                                            } else {
                                                                UiUtils.showPlainToast(mMediaFragment.getContext(), mMediaFragment.getResources().getString(R.string.nothing_to_share));
                                                            }

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        break;
                                                    }
                                                    fileAdded = true;

                                                }


                                                try {
                                                    if (j == mediaItems.size() - 1) {
                                                        if (!fileAdded) {
                                                            try {
                                                                UiUtils.showPlainToast(mMediaFragment.getContext(), mMediaFragment.getResources().getString(R.string.nothing_to_share));
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                        break;
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                    } else {
                                        UiUtils.showPlainToast(mMediaFragment.getContext(), mMediaFragment.getResources().getString(R.string.nothing_selected));
                                        return;
                                    }

                                } else {
                                    return;
                                }

                            } else {
                                return;
                            }

                        }

                    } else {
                        return;
                    }

                } else {
                    return;
                }
            }
        }
    }

    /**
     * Only acts in selection mode. The albums page shows rename and hide, while other pages show
     * add-to-album and share; delete and more are never touched here.
     */
    public final void updateActionButtonVisibility() {
        try {
            if (selectionMode) {
                lnrAddToAlbum.setVisibility(View.GONE);
                lnrShare.setVisibility(View.GONE);
                lnrRename.setVisibility(View.GONE);
                lnrHide.setVisibility(View.GONE);
                if (MainFragment.currentScreenIndex == 1) {
                    lnrRename.setVisibility(View.VISIBLE);
                    lnrHide.setVisibility(View.VISIBLE);
                } else {
                    lnrAddToAlbum.setVisibility(View.VISIBLE);
                    lnrShare.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the current selection on the target fragment (fileInfo, mediaList or albumPaths)
     * before opening VAlbumsBottomDlgFrag. The sheet's listener is built with that same fragment,
     * and an empty selection only shows a toast.
     */
    public final void showAlbumPicker() {
        if (currentScreenIndex == 0) {
            if ((GalleryFragment.instance) == null) {
                return;
            }
            // Tab 0 uses the photo grid with FragmentBottomDialogCallback. Other tabs use
            // MediaFragment with AlbumPickerCallback.
            if (GalleryFragment.currentTab == 0) {
                if (PhotoGridFragment.getInstance() != null) {
                    final PhotoGridFragment photoGridInstance = PhotoGridFragment.getInstance();
                    if (photoGridInstance.adapter != null) {
                        photoGridInstance.fileInfo = photoGridInstance.adapter.getSelectedPhotos();
                        photoGridInstance.adapter.getSelectedIds();

                        if (photoGridInstance.fileInfo != null && !photoGridInstance.fileInfo.isEmpty()) {
                            VAlbumsBottomDlgFrag actionSheetSecure = new VAlbumsBottomDlgFrag();
                            actionSheetSecure.selectedPosition = -1;
                            actionSheetSecure.listener = new FragmentBottomDialogCallback(photoGridInstance);
                            actionSheetSecure.show(photoGridInstance.getChildFragmentManager(), actionSheetSecure.getTag());
                        } else {
                            UiUtils.showPlainToast(photoGridInstance.getContext(), photoGridInstance.getResources().getString(R.string.nothing_selected));
                        }
                    }
                }
            } else if (MediaFragment.getInstance() != null) {
                final MediaFragment mediaFragmentInstance = MediaFragment.getInstance();
                if (mediaFragmentInstance.adapter != null) {
                    mediaFragmentInstance.mediaList = mediaFragmentInstance.adapter.getSelectedItems();
                    mediaFragmentInstance.adapter.getSelectedIds();

                    if (mediaFragmentInstance.mediaList != null && !mediaFragmentInstance.mediaList.isEmpty()) {

                        VAlbumsBottomDlgFrag actionSheetSecure = new VAlbumsBottomDlgFrag();
                        actionSheetSecure.selectedPosition = -1;
                        actionSheetSecure.listener = new AlbumPickerCallback(mediaFragmentInstance);
                        actionSheetSecure.show(mediaFragmentInstance.getChildFragmentManager(), actionSheetSecure.getTag());

                    } else {
                        UiUtils.showPlainToast(mediaFragmentInstance.getContext(), mediaFragmentInstance.getResources().getString(R.string.nothing_selected));
                    }
                }
            }
        } else if (currentScreenIndex == 1) {
            // The albums page passes the selected album names and an AlbumsMenuListener to the
            // sheet.
            if ((AlbumsFragment.instance) != null) {
                AlbumsFragment fragment = AlbumsFragment.instance;
                if (fragment != null) {
                    AlbumAdapter albumAdapter = fragment.albumAdapter;
                    if (albumAdapter != null) {
                        fragment.albumPaths = albumAdapter.getSelectedNames();
                        if (!fragment.albumPaths.isEmpty()) {
                            VAlbumsBottomDlgFrag actionSheetSecure = new VAlbumsBottomDlgFrag();
                            actionSheetSecure.selectedPosition = -1;
                            actionSheetSecure.listener = new AlbumsMenuListener(fragment);
                            actionSheetSecure.show(fragment.getChildFragmentManager(), actionSheetSecure.getTag());
                        } else {
                            UiUtils.showPlainToast(fragment.getContext(), fragment.getResources().getString(R.string.nothing_selected));
                        }
                    }
                }
            }
        }
    }
    /**
     * Does nothing when there is no popup or it is hidden. The field keeps its reference
     * afterward.
     */
    public final void dismissPopup() {

        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }
    /**
     * Stores all inputs in the fields TransferItemsTask reads, then starts it. The success value
     * passed in is overwritten with false in onPreExecute.
     */
    public final void startFileTransfer(ArrayList<MediaItem> items, boolean copy, File destDir, boolean success) {
        this.selectedItems = items;
        this.copyMode = copy;
        this.targetDirectory = destDir;
        this.transferSucceeded = success;
        new TransferItemsTask().execute(new Void[0]);
    }
    /**
     * doInBackground runs on a worker thread and calls moveOrCopyFile for each usable path.
     * onPreExecute and onPostExecute run on the UI thread and show and hide the progress dialog.
     */
    public final class CopyPathsTask extends AsyncTask {
        @Override
        public final Object doInBackground(Object[] voidArr) {
            // The destination folder is taken from targetAlbum's path once per run.
            File album = new File(targetAlbum.path);
            TextUtils.isEmpty(" >> " + album);
            for (int it = 0; it < selectedPaths.size(); it++) {
                String filePath = selectedPaths.get(it);
                // Skips null paths, blank paths and the literal text "null" in any case.
                if (filePath != null && !filePath.trim().isEmpty() && !filePath.equalsIgnoreCase("null")) {
                    File file = new File(filePath);
                    // Missing or zero-length files are skipped and do not count as failures.
                    if (file.length() > 0) {
                        boolean is = moveOrCopyFile(getContext(), null, file, album, copyMode);
                        // The flag only moves from false to true, so a later failure does not undo
                        // an earlier success.
                        if (!transferSucceeded) {
                            transferSucceeded = is;
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public final void onPostExecute(Object obj) {
            if (transferSucceeded) {
                statusMessage = getString(copyMode ? R.string.successfully_copied : R.string.successfully_moved);
                UiUtils.showSuccessToast(getContext(), statusMessage);
            } else {
                // On Android 11 and above a failure shows sys_not_supporting in either mode. Below
                // that, copies show trouble_coping and moves show trouble_moving.
                statusMessage =
                        copyMode ?
                                MediaUriHelper.isAndroid11OrAbove() ?
                                        getContext().getResources().getString(R.string.sys_not_supporting) :
                                        getString(R.string.trouble_coping) :
                                MediaUriHelper.isAndroid11OrAbove() ?
                                        getContext().getResources().getString(R.string.sys_not_supporting) :
                                        getString(R.string.trouble_moving);
                UiUtils.showInfoToast(getContext(), statusMessage);
            }
            // This task hides the progress dialog after its toast, while TransferItemsTask hides
            // it first.
            UiUtils.hideProgressDialog();
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Reset before the progress dialog so an earlier run's result cannot leak into this
            // one.
            transferSucceeded = false;
            UiUtils.showProgressDialogWithMessage(getContext(), getString(copyMode ? R.string.copying : R.string.moving));
        }
    }
    /**
     * Same flow as CopyPathsTask but over MediaItems. It also refreshes the visible page when it
     * finishes.
     */
    public final class TransferItemsTask extends AsyncTask {

        @Override
        public final Object doInBackground(Object[] voidArr) {
            if (selectedItems != null) {
                for (int i = 0; i < selectedItems.size(); i++) {
                    String str = selectedItems.get(i).dataPath;
                    // Items with a null or blank dataPath are skipped, and so are missing or empty
                    // files.
                    if (!UiUtils.isNullOrBlank(str)) {
                        File file = new File(str);
                        if (file.length() > 0) {
                            // Passing the item lets the Android 11 move use its mediaId instead of
                            // a MediaStore lookup.
                            boolean is = moveOrCopyFile(getContext(), selectedItems.get(i), file, targetDirectory, copyMode);
                            if (!transferSucceeded) {
                                transferSucceeded = is;
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public final void onPostExecute(Object obj) {
            UiUtils.hideProgressDialog();
            if (transferSucceeded) {
                statusMessage = getString(copyMode ? R.string.successfully_copied : R.string.successfully_moved);
                UiUtils.showSuccessToast(getContext(), statusMessage);
            } else {
                statusMessage =
                        copyMode ?
                                MediaUriHelper.isAndroid11OrAbove() ?
                                        getContext().getResources().getString(R.string.sys_not_supporting) :
                                        getString(R.string.trouble_coping) :
                                MediaUriHelper.isAndroid11OrAbove() ?
                                        getContext().getResources().getString(R.string.sys_not_supporting) :
                                        getString(R.string.trouble_moving);
                UiUtils.showInfoToast(getContext(), statusMessage);
            }
            // Refreshes the page the transfer started from. Page 0 tab 0 sets pendingPagerSync and
            // the static permissionRequested before loadPhotos. Other tabs set sReloadPending,
            // even with no MediaFragment instance, then reload. Page 1 reloads albums, and other
            // pages get no refresh.
            if (MainFragment.currentScreenIndex == 0) {
                if (GalleryFragment.currentTab == 0){
                    if (PhotoGridFragment.getInstance() != null){
                        PhotoGridFragment.getInstance().pendingPagerSync = true;
                        PhotoGridFragment.permissionRequested = true;
                        PhotoGridFragment.getInstance().loadPhotos();
                    }
                } else {
                    MediaFragment.sReloadPending = true;
                    if (MediaFragment.getInstance() != null){
                        MediaFragment.getInstance().loadMedia();
                    }
                }
            } else if (MainFragment.currentScreenIndex == 1) {
                AlbumsFragment albumsFragment = AlbumsFragment.instance;
                if (albumsFragment != null) {
                    albumsFragment.reloadAlbums();
                }
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            transferSucceeded = false;
            UiUtils.showProgressDialogWithMessage(getContext(), getString(copyMode ? R.string.copying : R.string.moving));
        }
    }
    @Override
    public final void onDestroy() {
        // The static instance is kept only while MainActivity.isCreated is set.
        super.onDestroy();
        if (!MainActivity.isCreated) {
            instance = null;
        }
    }

    /**
     * Menu positions match pager positions, so a tap shows the page at the tapped item's position;
     * the page listener then checks the item.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Items are matched by identity against the menu. An item not found returns false and
        // leaves the page unchanged. Tapping the item of the page already shown does not fire
        // onPageSelected, because ViewPager reports only a changed position.
        for (int i = 0; i < bottomNavigationView.getMenu().size(); i++) {
            if (bottomNavigationView.getMenu().getItem(i) == item) {
                viewPager.setCurrentItem(i);
                return true;
            }
        }
        return false;
    }

}
