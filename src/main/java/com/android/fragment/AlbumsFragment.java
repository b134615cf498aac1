/*
 * Builds and shows a grid of albums from the device's image and video files, grouping MediaStore
 * rows by parent folder. A CursorLoader with id 1000 runs the query, onLoadFinished stores the
 * cursor in a field and starts LoadAlbumsTask, which builds the list off the main thread and hands
 * it to AlbumAdapter on the main thread. The list puts fixed albums first (all photos, favourites,
 * videos, camera, screenshots), then a null separator, then the sorted folder albums. Public
 * static fields (instance, needsReload, loadPending, pendingPosition) keep state across instances
 * and are read by nested classes such as GridSizeDialog and RenameTask. Selection mode, toolbar
 * swapping, rename, move, delete, hide and grid-span changes all act on the shared albums list and
 * adapter.
 */
package com.android.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import app.util.FileTypes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.bsfragment.AlbumsBottomDlgFrag;
import com.android.helpers.ad.AdManager;
import com.android.utils.CustomHorizontalProgresNoNum;
import com.android.wegallery.AlbumsMediaActivity;
import com.android.wegallery.App;
import com.android.wegallery.MainActivity;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import app.gallery.adapter.AlbumAdapter;
import app.ads.AdConfigManager;
import app.analytics.OfflineSignalStore;
import basescreen.BaseFragment;
import app.draw.AppPreferences;
import app.draw.FavouritesDatabase;
import app.draw.InfoDialogs;
import app.draw.MediaUriHelper;
import app.draw.VaultDatabaseHelper;
import config.AppConfig;
import app.dialogs.CreateAlbumDialog;
import app.dialogs.SortDialog;
import app.fastscroll.FastScroller;
import app.fastscroll.SelectionTracker;
import app.hide.HideMediaTypedTask;
import app.videoplayer.AlbumsFragmentListener;
import app.videoplayer.AlbumsSearchListener;
import app.videoplayer.AlbumsSelectionCallback;
import app.videoplayer.MediaUriListener;
import app.videoplayer.NoOpSelectionCallback;
import app.videoplayer.SearchToggleClickListener;
import app.videoplayer.ToolbarHideListener;
import app.gallery.model.Directory;
import app.gallery.model.FolderModel;
import app.gallery.model.MediaItem;
import app.util.MediaUtils;
import app.util.SortUtils;
import app.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Fragment that is also its own loader callback. Only loader id 1000 is created, handled in
 * onLoadFinished and destroyed in onDestroy.
 */
public class AlbumsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Set in initViews and cleared in onDestroy only when MainActivity.isCreated is false.
     * GridSizeDialog.applyGridSpan reaches the fragment through this field and does nothing while
     * it is null.
     */
    public static AlbumsFragment instance;

    @BindView(R.id.collapsingToolbar)
    public CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.mClToolbar)
    public MaterialToolbar searchToolbar;

    @BindView(R.id.mProgressBar)
    public ProgressBar mProgressBar;

    @BindView(R.id.mRvAlbums)
    public RecyclerView mRvAlbums;

    @BindView(R.id.mToolbar)
    public MaterialToolbar mToolbar;

    @BindView(R.id.mToolbarTitle)
    public TextView mToolbarTitle;
    /**
     * Raw list of Directory entries plus one null separator, in display order. LoadAlbumsTask
     * clears it in onPreExecute and refills it in onPostExecute. It is the list handed to the
     * AlbumAdapter constructor, and RenameTask replaces one entry by index.
     */
    public ArrayList albums;
    public AlbumAdapter albumAdapter;
    public GridLayoutManager gridLayoutManager;
    /**
     * Handed to SelectionTracker as its mode in setupAdapter. setGridSpan does not update it, so
     * it keeps its starting value of 2 whatever column count is chosen.
     */
    public int spanCount = 2;

    @BindView(R.id.mSwipeLayout)
    public SwipeRefreshLayout mSwipeLayout;
    public SearchView searchView;
    public Menu toolbarMenu;
    /**
     * The fixed albums are reset to null in LoadAlbumsTask.onPreExecute and set again during
     * doInBackground. Camera and screenshots are picked from folder albums. Videos and all photos
     * are filled by addToAlbum.
     */
    public Directory screenshotsAlbum;
    public Directory cameraAlbum;
    public Directory favouritesAlbum;
    public Directory videosAlbum;
    public FavouritesDatabase databaseHelper;
    /**
     * The SelectionTracker built in setupAdapter. It also serves as the FastScroller listener.
     */
    public SelectionTracker touchHelper;
    /**
     * Passed to HideMediaTypedTask in startFileTask. Message 2000 closes the progress dialog and
     * reloads the grid.
     */
    public AlbumHandler handler;

    @BindView(R.id.mSelToolbar)
    public MaterialToolbar mSelToolbar;

    @BindView(R.id.mIvClose)
    public ImageView mIvClose;

    @BindView(R.id.mIvUnSelectAll)
    public ImageView mIvUnSelectAll;

    @BindView(R.id.mIvSelectAll)
    public ImageView mIvSelectAll;

    @BindView(R.id.mToolbarSelTitle)
    public TextView mToolbarSelTitle;

    @BindView(R.id.mIvSearch)
    public ImageView mIvSearch;

    @BindView(R.id.mIvMore)
    public ImageView mIvMore;
    public Directory allPhotosAlbum;
    /**
     * Columns read from each files-table row. LoadAlbumsTask uses only DATA and DATE_TAKEN.
     */
    public String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED, MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Files.FileColumns.DATE_TAKEN};
    /**
     * Keeps only rows whose media type is image or video, so other files in the table never reach
     * the album builder.
     */
    public String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "="
            + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
            + " OR "
            + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
            + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
    public Uri contentUri = MediaUriHelper.getFilesUri();
    /**
     * Starts true so the first onResume loads albums. onResume sets it back to false before
     * loading, so each time it is set to true causes one load.
     */
    public static boolean needsReload = true;
    /**
     * Written by onLoadFinished on the main thread, then read and closed by
     * LoadAlbumsTask.doInBackground on a worker thread.
     */
    public Cursor cursor = null;
    /**
     * Created and shown by startFileTask. Dismissed by AlbumHandler on message 2000.
     */
    public androidx.appcompat.app.AlertDialog progressDialog = null;
    /**
     * Set by reloadAlbums. onLoadFinished uses it once to restart the loader when the delivered
     * cursor is null or already closed, and clears it when it does.
     */
    public static boolean loadPending;
    /**
     * RenameTask copies this value in its constructor and uses it as the index into albums to
     * replace. It must hold a valid index before the task is built; -1 means nothing is set.
     */
    public static int pendingPosition = -1;
    /**
     * onActivityResult acts on request code 444 only while this is true, and resets it first, so
     * one delete result is handled at most once.
     */
    public boolean pendingDelete = false;
    public VaultDatabaseHelper mediaHelper;
    /**
     * folderPaths is read by MoveTask and albumPaths by queryAlbumMedia. Both must be assigned
     * before those run, because neither checks for null.
     */
    public ArrayList<String> folderPaths,  albumPaths;
    public MenuItem filterSearchItem;
    public PopupWindow albumMenuPopup;

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_albums;
    }

    /**
     * Wires the search toolbar, the search view's look and listeners, and swipe-to-refresh. It
     * creates the databases and the handler used later by loadFavourites, startFileTask and the
     * hide task.
     */
    @Override
    public final View initViews(final View rootView) {
        // Published before any loading starts, so GridSizeDialog can find this fragment as soon as
        // views exist.
        instance = this;
        databaseHelper = new FavouritesDatabase(requireContext());
        mediaHelper = new VaultDatabaseHelper(requireContext());
        handler = new AlbumHandler();
        mToolbarTitle.setText(getResources().getString(R.string.albums));
        albums = new ArrayList<>();
        new ArrayList<>();
        // The search menu and all its listeners are set up only when the search toolbar view was
        // bound.
        if (searchToolbar != null) {
            searchToolbar.inflateMenu(R.menu.menu_search);
            this.toolbarMenu = searchToolbar.getMenu();
            searchToolbar.setNavigationOnClickListener(new SearchToggleClickListener(this));
            filterSearchItem = this.toolbarMenu.findItem(R.id.action_filter_search);
            // Expanding and collapsing the filter item goes through AlbumsFragmentListener, while
            // query text goes through AlbumsSearchListener further down.
            filterSearchItem.setOnActionExpandListener(new AlbumsFragmentListener(this));
            this.searchView = (SearchView) toolbarMenu.findItem(R.id.action_filter_search).getActionView();
            SearchView searchView = this.searchView;
            if (searchView != null) {
                searchView.setSubmitButtonEnabled(false);
                // search_close_btn and search_src_text are the ids of the close icon and text
                // field inside the appcompat SearchView, restyled here with the app's icon,
                // colours, hint and font.
                ImageView closeButton = this.searchView.findViewById(R.id.search_close_btn);
                closeButton.setImageResource(R.drawable.ic_close);
                EditText searchText = this.searchView.findViewById(R.id.search_src_text);
                searchText.setHint(requireContext().getResources().getString(R.string.search_your_album));
                searchText.setHintTextColor(getResources().getColor(R.color.onSurface));
                searchText.setTextColor(getResources().getColor(R.color.onBackground));
                searchText.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.font_reg));
                this.searchView.setOnQueryTextListener(new AlbumsSearchListener(this));
            }
        }

        // The refresh spinner is turned off at once and reloadAlbums does the work, so the swipe
        // gesture never leaves the indicator showing.
        this.mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                AlbumsFragment.this.mSwipeLayout.setRefreshing(false);
                AlbumsFragment.this.reloadAlbums();
            }
        });

        return null;
    }

    /**
     * Static helper used by every popup menu item. It does nothing when the popup was never built
     * or is already closed.
     */
    public static void dismissPopup(AlbumsFragment fragment) {
        PopupWindow popupWindow = fragment.albumMenuPopup;
        if (popupWindow != null && popupWindow.isShowing()) {
            fragment.albumMenuPopup.dismiss();
        }
    }

    /**
     * Request 444 is the MediaStore delete request sent by requestDelete. Result -1 clears the
     * selection, reloads and shows the info dialog; any other result shows the failure toast. For
     * any other request code, in pick mode, the returned data URI is passed on as the activity's
     * result.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 444) {
            if (this.pendingDelete) {
                this.pendingDelete = false;
                if (resultCode == -1) {
                    clearSelection();
                    reloadAlbums();
                    InfoDialogs.showInfoDialog(requireContext(), getChildFragmentManager());
                } else {
                    UiUtils.showPlainToast(requireContext(), requireContext().getResources().getString(R.string.failed_to_delete));
                }
            }
        } else if (MainActivity.isAnyPick) {
            Intent resultIntent = new Intent();
            Uri uri = data.getData();
            resultIntent.setData(uri);
            getActivity().setResult(-1, resultIntent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Turns the cursor into album entries. It collects them in its own builtAlbums list, which
     * only onPostExecute copies into albums on the main thread.
     */
    public final class LoadAlbumsTask extends AsyncTask<Void, Void, String> {
        private final ArrayList<Directory> builtAlbums = new ArrayList<>();
        LoadAlbumsTask() {
        }

        @Override
        public void onPreExecute() {
            AlbumsFragment fragment = AlbumsFragment.this;
            fragment.allPhotosAlbum = null;
            fragment.videosAlbum = null;
            fragment.cameraAlbum = null;
            fragment.screenshotsAlbum = null;
            fragment.albums.clear();
            RecyclerView.Adapter adapter = fragment.albumAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... params) {
            Directory directory;
            try {
                ArrayList<Directory> albumsList = new ArrayList<>();
                // A null, closed or empty cursor skips the row loop. The fixed albums and the
                // separator are still built from what is left.
                if (AlbumsFragment.this.cursor != null && !AlbumsFragment.this.cursor.isClosed() && AlbumsFragment.this.cursor.moveToFirst()) {
                    int columnDataIndex = AlbumsFragment.this.cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    AlbumsFragment.this.cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                    do {
                        String itemPath = AlbumsFragment.this.cursor.getString(columnDataIndex);
                        File itemFile = new File(itemPath);

                        // File.length() gives 0 for a file that no longer exists, so rows whose
                        // file has been removed are dropped here along with empty files.
                        long itemSize = itemFile.length();
                        if (itemSize > 0 && (FileTypes.isImage(itemPath) || FileTypes.isGif(itemPath) || FileTypes.isRaw(itemPath) || FileTypes.isVideo(itemPath))) {

                            MediaItem item = new MediaItem(itemPath);
                            item.mediaType.equalsIgnoreCase("3");
                            int dateTakenIndex = AlbumsFragment.this.cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                            // The item's dateAdded comes from the DATE_TAKEN column when that
                            // column is present, and from the current time otherwise.
                            item.dateAdded = dateTakenIndex > -1 ? AlbumsFragment.this.cursor.getLong(dateTakenIndex) : System.currentTimeMillis();

                            String albumPath = new File(itemPath).getParent();
                            String albumName = new File(albumPath).getName();

                            // Check if item belongs to an already-discovered album
                            boolean belongsToExisting = false;
                            // Linear search over the folders found so far. For example, a second
                            // row under /sdcard/DCIM/Camera finds the entry made by the first row
                            // and adds to it.
                            for (int j = 0; j < albumsList.size(); j++) {
                                if (albumsList.get(j).path.equals(albumPath)) {
                                    albumsList.get(j).getItems().add(item);
                                    directory = albumsList.get(j);
                                    belongsToExisting = true;
                                    break;
                                }
                            }
                            if (!belongsToExisting && albumPath != null) {
                                // A new folder album takes its thumbnail from the first item seen,
                                // which follows the loader's sort order, and takes lastModified
                                // from the folder itself.
                                directory = new Directory();
                                directory.path = albumPath;
                                directory.name = albumName;
                                directory.thumbnail = itemPath;
                                directory.lastModified = new File(albumPath).lastModified();
                                albumsList.add(directory);
                                directory = albumsList.get(albumsList.size() - 1);
                                directory.getItems().add(item);
                            }

                            // Every accepted item also goes into the videos album or the
                            // all-photos album, whatever folder it lives in.
                            AlbumsFragment.addToAlbum(AlbumsFragment.this, item); // special albums
                        }
                    } while (AlbumsFragment.this.cursor.moveToNext());
                    // Closed here once it has been read. A later redelivery of the same cursor
                    // reaches onLoadFinished already closed.
                    AlbumsFragment.this.cursor.close();
                }

                System.currentTimeMillis();
                // Sort settings are refreshed from preferences just before the folder list is
                // sorted, the same way reloadAlbums does.
                SortUtils.directorySortOrder = AlbumsFragment.this.preferences.getSortOrder();
                SortUtils.sortOrder = AlbumsFragment.this.preferences.getSortMode();
                Collections.sort(albumsList);

                // Each fixed album gets hidden = true. Select-all and updateSelectionCount skip
                // hidden entries, so fixed albums can never be selected in bulk.
                if (AlbumsFragment.this.allPhotosAlbum != null) {
                    AlbumsFragment.this.allPhotosAlbum.hidden = true;
                    builtAlbums.add(AlbumsFragment.this.allPhotosAlbum);
                }

                // Favourites come from the local database rather than the cursor, and are left out
                // when the table is empty.
                AlbumsFragment.this.favouritesAlbum = AlbumsFragment.loadFavourites(AlbumsFragment.this);
                if (favouritesAlbum != null) {
                    favouritesAlbum.hidden = true;
                    builtAlbums.add(favouritesAlbum);
                }

                if (videosAlbum != null) {
                    videosAlbum.hidden = true;
                    builtAlbums.add(videosAlbum);
                }
                // Matching is by path suffix, so a folder named MyCamera also matches. When
                // several folders match, the last one in sorted order wins: with /DCIM/Camera and
                // /Pictures/Camera, the one sorted later becomes cameraAlbum.
                for (int k = 0; k < albumsList.size(); k++) {
                    if (albumsList.get(k).path.endsWith("Camera")) {
                        cameraAlbum = albumsList.get(k);
                    } else if (albumsList.get(k).path.endsWith("Screenshots")) {
                        screenshotsAlbum = albumsList.get(k);
                    }
                }
                if (cameraAlbum != null) {
                    cameraAlbum.hidden = true;
                    builtAlbums.add(cameraAlbum);
                }
                if (screenshotsAlbum != null) {
                    screenshotsAlbum.hidden = true;
                    builtAlbums.add(screenshotsAlbum);
                }
                // Separator between the fixed albums and the folder albums
                builtAlbums.add(null);
                // Any folder whose path ends in one of these four words is left out here,
                // including a matching folder that was not chosen as the camera or screenshots
                // album.
                for (int k = 0; k < albumsList.size(); k++) {
                    if (!albumsList.get(k).path.endsWith("Camera") && !albumsList.get(k).path.endsWith("Screenshots") && !albumsList.get(k).path.endsWith("All Photos") && !albumsList.get(k).path.endsWith("Videos")) {
                        builtAlbums.add(albumsList.get(k));
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            try {
                albums.addAll(builtAlbums);
                mProgressBar.setVisibility(View.GONE);
                if (albumAdapter != null) {
                    if (albums == null) {
                        return;
                    }
                    if (mRvAlbums.getLayoutManager() != null) {
                        albumAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                setupAdapter();
            } catch (Exception e) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs two queries. The first reads the newest row (highest _id) for the thumbnail url and
     * dates; the second counts all rows. With five favourites whose newest _id is 12, the album
     * shows row 12's url and has mediaCount 5. It returns null when the table is empty.
     */
    public static Directory loadFavourites(AlbumsFragment fragment) {
        Directory directory;
        Cursor cur = fragment.databaseHelper.getReadableDatabase().rawQuery("select * from Favourites ORDER BY _id DESC LIMIT 1", null);
        if (cur != null && cur.getCount() > 0) {
            cur.moveToFirst();
            // Stored values are read as strings and parsed. A non-numeric value throws
            // NumberFormatException, which the caller's catch in doInBackground absorbs.
            directory = new Directory("", cur.getString(cur.getColumnIndex("url")), "Favorites", Long.parseLong(cur.getString(cur.getColumnIndex("datetaken"))), Long.parseLong(cur.getString(cur.getColumnIndex("date_modified"))), Long.parseLong(cur.getString(cur.getColumnIndex("fileSize"))), Integer.parseInt(cur.getString(cur.getColumnIndex("mediaType"))));
            cur.close();
        } else {
            cur.close();
            directory = null;
        }
        int albumCount;
        SQLiteDatabase dbRead2 = fragment.databaseHelper.getReadableDatabase();
        Cursor cur2 = dbRead2.rawQuery("select * from Favourites", null);
        if (cur2 != null && cur2.getCount() > 0) {
            albumCount = cur2.getCount();
            cur2.close();
        } else {
            cur2.close();
            dbRead2.close();
            albumCount = 0;
        }
        if (directory != null) {
            directory.mediaCount = albumCount;
            directory.hidden = true;
        }
        return directory;
    }

    /**
     * Items whose type string is "3" go to the videos album and all others to the all-photos
     * album. Each album is created from its first item, so that item's path is both the first and
     * second constructor argument, and its name comes from string resources.
     */
    public static void addToAlbum(AlbumsFragment fragment, MediaItem item) {
        if (item.mediaType.equalsIgnoreCase("3")) {
            if (fragment.videosAlbum == null) {
                fragment.videosAlbum = new Directory(item.dataPath, item.dataPath, fragment.getResources().getString(R.string.videos), item.dateAdded.longValue(), item.dateModified.longValue(), item.size, Integer.parseInt(item.mediaType));
            }
            fragment.videosAlbum.hidden = true;
            fragment.videosAlbum.getItems().add(item);
            return;
        }
        if (fragment.allPhotosAlbum == null) {
            fragment.allPhotosAlbum = new Directory(item.dataPath, item.dataPath, fragment.getResources().getString(R.string.all_photos), item.dateAdded.longValue(), item.dateModified.longValue(), item.size, Integer.parseInt(item.mediaType));
        }
        fragment.allPhotosAlbum.hidden = true;
        fragment.allPhotosAlbum.getItems().add(item);
    }

    /**
     * Renames an album folder, optionally through a storage-access tree grant for removable
     * storage, then rescans the old and new paths. On success it replaces the album's entry in
     * albums. The execute arguments are not used.
     */
    public final class RenameTask extends AsyncTask<String, Void, String> {
        public Directory album;
        public File oldFile;
        public String newName;
        public File newFile;
        public int position;
        public ProgressDialog dialog;
        public final ArrayList<String> mArrMediaPaths = new ArrayList<>();

        public RenameTask(Directory album, File file, String str, File file2) {
            this.album = album;
            this.oldFile = file;
            this.newName = str;
            this.newFile = file2;
            // The target index is fixed when the task is built, so pendingPosition must be set
            // before the constructor runs.
            this.position = AlbumsFragment.pendingPosition;
        }

        @Override
        public String doInBackground(String... strArr) {
            // The old path is scanned too, so the media store can drop entries for the folder's
            // previous location.
            this.mArrMediaPaths.add(this.oldFile.getAbsolutePath());
            Context context = AlbumsFragment.this.requireContext();
            File source = this.oldFile;
            String name = this.newName;
            // With a saved tree URI, the folder path is made relative to the storage root and
            // walked one segment at a time inside the tree. For example,
            // /storage/XXXX-XXXX/Pictures/Trip gives the segments Pictures and Trip, and the final
            // document is renamed to newName.
            if (source.exists() || source.isDirectory()) {
                // Rename through the SD card tree granted with the storage access framework, if any
                String treeUriString = context.getSharedPreferences("MEMORYCARDPREFEXTERNALPHOTO", Context.MODE_PRIVATE)
                        .getString("uri_extsdcard_photos", null);
                Uri treeUri;
                if (treeUriString == null) {
                    treeUri = null;
                } else {
                    treeUri = Uri.parse(treeUriString);
                }
                DocumentFile document;
                if (treeUri != null) {
                    document = DocumentFile.fromTreeUri(context, treeUri);
                    String sdCardPath = context.getSharedPreferences("MEMORYCARDPREFPATJ", Context.MODE_PRIVATE)
                            .getString("sd_card_path", null);
                    String relativePath;
                    if (sdCardPath == null) {
                        // With no saved card path, storage roots come from getExternalFilesDirs by
                        // cutting each path at /Android/data. For example,
                        // /storage/XXXX-XXXX/Android/data/pkg/files/external gives the root
                        // /storage/XXXX-XXXX.
                        HashSet<File> storageRoots = new HashSet<>();
                        try {
                            for (File file : context.getExternalFilesDirs("external")) {
                                if (file != null) {
                                    int lastIndexOf = file.getAbsolutePath().lastIndexOf("/Android/data");
                                    if (lastIndexOf < 0) {
                                        file.getAbsolutePath();
                                    } else {
                                        storageRoots.add(new File(file.getAbsolutePath().substring(0, lastIndexOf)));
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        relativePath = null;
                        // The relative path comes from whichever root occurs inside the source
                        // path; if several match, the last one iterated wins.
                        for (File root : storageRoots) {
                            if (root != null && source.getPath().indexOf(root.getPath()) != -1) {
                                relativePath = source.getAbsolutePath().substring(root.getPath().length());
                            }
                        }
                    } else if (source.getPath().indexOf(sdCardPath) != -1) {
                        relativePath = source.getAbsolutePath().substring(sdCardPath.length());
                    } else {
                        relativePath = null;
                    }
                    if (relativePath != null) {
                        String[] parts = (relativePath.startsWith(File.separator) ? relativePath.substring(1) : relativePath).split("/");
                        // Each segment is found in the current document or created, so the walk
                        // ends on the document standing for the folder being renamed.
                        for (int j = 0; j < parts.length; j++) {
                            if (document.findFile(parts[j]) != null) {
                                document = document.findFile(parts[j]);
                            } else {
                                document = document.createDirectory(j < parts.length - 1 ? parts[j] : parts[j]);
                            }
                        }
                    } else {
                        document = null;
                    }
                } else {
                    document = null;
                }
                if (document != null) {
                    document.renameTo(name);
                }
            }
            // This runs even after a tree rename. The rename counts as done when either step
            // leaves the new folder in place of the old one.
            boolean renamed = this.oldFile.renameTo(this.newFile) || (!this.oldFile.exists() && this.newFile.exists());
            try {
                // Children are listed under the new path so the scanner indexes them at their new
                // location. A null listing throws inside the try and is only printed.
                for (File file2 : this.newFile.listFiles()) {
                    this.mArrMediaPaths.add(file2.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.mArrMediaPaths.add(this.newFile.getAbsolutePath());
            try {
                ArrayList<String> arrayList = this.mArrMediaPaths;
                // One scan covers the old path, every child and the new folder. MediaScanListener
                // receives the completions.
                MediaScannerConnection.scanFile(AlbumsFragment.this.requireContext(), (String[]) arrayList.toArray(new String[arrayList.size()]), null, new MediaScanListener());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // null is the failure signal onPostExecute checks. Any non-null value counts as
            // success.
            return renamed ? "" : null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Indeterminate and not cancelable, so the user cannot dismiss it while the rename
            // runs.
            this.dialog = ProgressDialog.show(AlbumsFragment.this.getActivity(), AlbumsFragment.this.getActivity().getResources().getString(R.string.rename), AlbumsFragment.this.getString(R.string.rename_your_files), true, false);
        }

        @Override
        public void onPostExecute(String str) {
            try {
                if (str == null) {
                    if (this.dialog != null && this.dialog.isShowing()) {
                        this.dialog.dismiss();
                    }
                    UiUtils.showErrorToast(AlbumsFragment.this.getActivity(), AlbumsFragment.this.getString(R.string.failed_to_rename));
                    return;
                }
                // Replaces the entry at the saved position with a new Directory holding the new
                // path and name and the old thumbnail and count. An out-of-range position throws
                // and is caught below.
                AlbumsFragment.this.albums.set(this.position, new Directory(this.newFile.getAbsolutePath(), this.album.thumbnail, this.newName, this.album.getMediaCount(), this.newFile.lastModified(), this.newFile.length()));
                AlbumAdapter adapter = AlbumsFragment.this.albumAdapter;
                // Both adapter lists are rebuilt as fresh copies of albums, so any search filter
                // on visibleAlbums is dropped after a rename.
                adapter.allAlbums = new ArrayList<>();
                adapter.allAlbums.addAll(AlbumsFragment.this.albums);
                adapter.visibleAlbums = new ArrayList<>();
                adapter.visibleAlbums.addAll(AlbumsFragment.this.albums);
                adapter.notifyItemRangeChanged(0, adapter.visibleAlbums.size());
                adapter.notifyDataSetChanged();
                // The toast, selection reset and dialog dismissal happen only while the activity
                // can still be used.
                if (!UiUtils.isActivityUnusable(AlbumsFragment.this.getActivity())) {
                    UiUtils.showPlainToast(AlbumsFragment.this.getActivity(), AlbumsFragment.this.requireContext().getResources().getString(R.string.renamed_successfully));
                    AlbumsFragment.this.clearSelection();
                    if (MainFragment.instance != null) {
                        MainFragment.instance.setSelectionMode(1, false);
                    }
                    if (this.dialog != null && this.dialog.isShowing()) {
                        this.dialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects the files directly inside each folder in folderPaths, then opens the album chooser
     * in move mode. AlbumChooserCallback receives this task, including its movedPaths.
     */
    public final class MoveTask extends AsyncTask<Void, Void, Void> {
        public ArrayList<String> movedPaths;
        public final AlbumsFragment albumsFragment = AlbumsFragment.this;

        public MoveTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            final String progressMessage = getString(R.string.moving);
            UiUtils.showProgressDialogWithMessage(requireContext(), progressMessage);
            this.movedPaths = new ArrayList<>();
        }

        @Override
        public Void doInBackground(Void... voids) {
            for (int i = 0; i < folderPaths.size(); i++) {
                final ArrayList<String> items = new ArrayList<>();
                File source = new File(folderPaths.get(i));
                // Only regular files directly inside each folder are gathered. Subfolders are not
                // added to the list.
                if (source.length() > 0 && source.listFiles() != null) {
                    for (File child : source.listFiles()) {
                        if (child.isDirectory()) {
                            kotlin.io.FilesKt.walkTopDown(child);
                        } else {
                            items.add(child.getAbsolutePath());
                        }
                    }
                }
                if (items.size() > 0) {
                    movedPaths.addAll(items);
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            UiUtils.hideProgressDialog();
            // When no files were found, no chooser is shown and the progress dialog is simply
            // closed.
            if (movedPaths == null || movedPaths.isEmpty()) {
                return;
            }
            final AlbumsBottomDlgFrag dialog = new AlbumsBottomDlgFrag();
            dialog.selectListener = new AlbumChooserCallback(this);
            dialog.isCopy = false;
            dialog.show(AlbumsFragment.this.getParentFragmentManager(), dialog.getTag());
        }
    }

    /**
     * Sets loadPending and refreshes the sort settings. Before the grid has a layout manager it
     * checks storage permission and runs the full loadAlbums. Otherwise initLoader may hand back
     * the loader's last cursor, which LoadAlbumsTask has already closed, and loadPending then
     * makes onLoadFinished restart the loader for a fresh query.
     */
    public final void reloadAlbums() {
        loadPending = true;
        SortUtils.directorySortOrder = this.preferences.getSortOrder();
        SortUtils.sortOrder = this.preferences.getSortMode();
        if (this.mRvAlbums == null || this.mRvAlbums.getLayoutManager() == null) {
            Objects.toString(this.mRvAlbums);
            if (this.mRvAlbums != null) {
                Objects.toString(this.mRvAlbums.getLayoutManager());
            }
            // Without permission it only asks for read and write storage, so nothing loads until a
            // later call.
            if (MediaUtils.hasStoragePermission(requireContext())) {
                loadAlbums();
                return;
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                return;
            }
        }
        LoaderManager.getInstance(this).initLoader(1000, null, this);
    }

    /**
     * Builds a new GridLayoutManager on each call. Items of adapter view type 1 take one cell and
     * every other row spans the full width. With columns 3, an album tile takes a third of the row
     * and the separator takes all three spans.
     */
    public final void setGridSpan(final int columns) {
        gridLayoutManager = new GridLayoutManager(requireContext(), columns);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                AlbumAdapter adapter = AlbumsFragment.this.albumAdapter;
                if (adapter != null && adapter.getItemViewType(position) == 1) {
                    return 1;
                }
                return columns;
            }
        });
        mRvAlbums.setLayoutManager(gridLayoutManager);
        if (mRvAlbums.getAdapter() != null) {
            mRvAlbums.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * A second call only reattaches the existing adapter and layout manager. The first call relies
     * on setGridSpan having created gridLayoutManager, then builds the adapter, selection tracker
     * and fast scroller.
     */
    public final void setupAdapter() {
        if (this.albumAdapter != null) {
            this.mRvAlbums.setLayoutManager(this.gridLayoutManager);
            if (this.mRvAlbums.getAdapter() == null) {
                this.mRvAlbums.setAdapter(this.albumAdapter);
            }
            this.albumAdapter.notifyDataSetChanged();
            return;
        }
        this.albumAdapter = new AlbumAdapter(getActivity(), this.albums, new AlbumAdapter.AlbumClickListener() {
            @Override
            public void onAlbumClick(final int position, final Directory directory) {
                // The album opens at once when the plan mode is blank or "old", the album plan is
                // missing, or its adOn value is not "click". Otherwise an interstitial is
                // requested, and all three callbacks open the album, so it opens whether the ad
                // closes, returns a result or is skipped.
                if (UiUtils.isNullOrBlank(AppConfig.planMode) || AppConfig.planMode.equalsIgnoreCase("old") || AppConfig.albumPlan == null || UiUtils.isNullOrBlank(AppConfig.albumPlan.getAdOn()) || !AppConfig.albumPlan.getAdOn().equalsIgnoreCase("click")) {
                    AlbumsFragment.openAlbum(AlbumsFragment.this, position, directory);
                } else {
                    AdManager.requestAdIfAllowed(requireContext(), AdConfigManager.getPrefString(requireContext(), "Admob_Interstitial"), new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            AlbumsFragment.openAlbum(AlbumsFragment.this, position, directory);
                        }

                        @Override
                        public void onAdResult(boolean z) {
                            AlbumsFragment.openAlbum(AlbumsFragment.this, position, directory);
                        }

                        @Override
                        public void onAdSkipped() {
                            AlbumsFragment.openAlbum(AlbumsFragment.this, position, directory);
                        }
                    }, "album_click_ad", "AlbumClick", "Album");
                }
            }
        });
        this.mRvAlbums.setLayoutManager(this.gridLayoutManager);
        this.mRvAlbums.setAdapter(this.albumAdapter);
        // One SelectionTracker serves as both the selection helper and the FastScroller listener.
        // The fast scroller receives touch events from the RecyclerView and is also stored on the
        // adapter.
        SelectionTracker selectionTracker = new SelectionTracker(new AlbumsSelectionCallback(this));
        selectionTracker.mode = this.spanCount;
        selectionTracker.callbacks = new NoOpSelectionCallback();
        this.touchHelper = selectionTracker;
        FastScroller fastScroller = new FastScroller();
        SelectionTracker recyclerViewTouchHelperCallback = this.touchHelper;
        fastScroller.listener = recyclerViewTouchHelperCallback;
        recyclerViewTouchHelperCallback.mode = this.spanCount;

        this.albumAdapter.fastScroller = fastScroller;
        this.mRvAlbums.addOnItemTouchListener(fastScroller);
    }

    /**
     * Shows the overflow popup anchored under the given icon. The rename entry is hidden. Each
     * handler closes the popup first, then opens the sort dialog, create-album dialog, grid dialog
     * or settings.
     */
    public final void showMoreMenu(final ImageView imageView) {
        try {
            View view = ((LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_album_menu, null);
            this.albumMenuPopup = new PopupWindow(view, -2, -2, true);
            this.albumMenuPopup.showAsDropDown(imageView, 0, GalleryFragment.getMenuOffset(), 8388613);
            this.albumMenuPopup.setOutsideTouchable(true);
            this.albumMenuPopup.setFocusable(true);
            View sortByView = view.findViewById(R.id.mTvSortBy);
            View renameView = view.findViewById(R.id.mTvRename);
            View gridView = view.findViewById(R.id.mTvGridVal);
            View newAlbumView = view.findViewById(R.id.mTvNewAlbum);
            View settingView = view.findViewById(R.id.mTvSetting);
            renameView.setVisibility(View.GONE);
            sortByView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    AlbumsFragment.dismissPopup(AlbumsFragment.this);
                    try {
                        SortDialog sortDialog = new SortDialog();
                        // Any sort change reloads the albums; the boolean passed in is ignored.
                        sortDialog.listener = new SortDialog.SortChangeListener() {
                            @Override
                            public final void onSortChanged(boolean z) {
                                AlbumsFragment.this.reloadAlbums();
                            }
                        };
                        sortDialog.show(AlbumsFragment.this.getActivity().getSupportFragmentManager(), sortDialog.getTag());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });
            newAlbumView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    AlbumsFragment.dismissPopup(AlbumsFragment.this);
                    try {
                        CreateAlbumDialog createAlbumDialog = new CreateAlbumDialog();
                        // A successful create shows a toast and reloads the list on the UI thread.
                        // A failure only shows an error toast.
                        createAlbumDialog.callback = new CreateAlbumDialog.CreateAlbumCallback() {
                            @Override
                            public final void onResult(boolean z) {
                                if (z) {
                                    AlbumsFragment.this.getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            UiUtils.showPlainToast(AlbumsFragment.this.requireContext(), AlbumsFragment.this.getString(R.string.successfully_album_created));
                                            AlbumsFragment.this.reloadAlbums();
                                        }
                                    });
                                } else {
                                    UiUtils.showErrorToast(AlbumsFragment.this.requireContext(), AlbumsFragment.this.getString(R.string.failed_to_create_album));
                                }
                            }
                        };
                        createAlbumDialog.show(AlbumsFragment.this.getActivity().getSupportFragmentManager(), createAlbumDialog.getTag());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });
            gridView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    AlbumsFragment.dismissPopup(AlbumsFragment.this);
                    try {
                        // The grid dialog has no reference to this fragment and reaches it through
                        // the static instance.
                        GridSizeDialog gridSizeDialog = new GridSizeDialog();
                        gridSizeDialog.show(AlbumsFragment.this.getActivity().getSupportFragmentManager(), gridSizeDialog.getTag());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });
            settingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    AlbumsFragment.dismissPopup(AlbumsFragment.this);
                    MainActivity activity = MainActivity.instance;
                    if (activity != null) {
                        activity.showSettingsFragment();
                    }
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Plays a circular reveal centred near the search action. With width 1080, minimum action
     * width 96 and overflow width 72, x = 1080 - (96 - 48) - 72 = 960, and that x is also the
     * radius. true grows from 0 after making the toolbar visible; false shrinks to 0, and
     * ToolbarHideListener handles the end, each over 220 ms.
     */
    public final void revealToolbar(final MaterialToolbar toolbar, final boolean flag) {
        int i = (toolbar.getWidth() - ((getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * 1) - (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2))) - getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);
        int height = toolbar.getHeight() / 2;
        float radius = i;
        Animator animator;
        if (flag) {
            animator = ViewAnimationUtils.createCircularReveal(toolbar, i, height, 0f, radius);
        } else {
            animator = ViewAnimationUtils.createCircularReveal(toolbar, i, height, radius, 0f);
        }
        animator.setDuration(220L);
        animator.addListener(new ToolbarHideListener(flag, toolbar));
        if (flag) {
            toolbar.setVisibility(View.VISIBLE);
        }
        animator.start();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (!MainActivity.isCreated) {
            // The static instance survives while MainActivity is still created. Otherwise it is
            // cleared so GridSizeDialog stops reaching this fragment.
            instance = null;
        }
        LoaderManager.getInstance(this);
        // Destroys loader 1000 so no further cursors are delivered to a destroyed fragment.
        LoaderManager.getInstance(this).destroyLoader(1000);
    }

    /**
     * Empties the adapter's selection, turns off the static selection flag, restores the normal
     * toolbars, then takes MainFragment out of selection mode. Errors at each level are printed
     * and do not stop the rest.
     */
    public final void clearSelection() {
        try {
            AlbumAdapter adapter = this.albumAdapter;
            if (adapter != null) {
                try {
                    adapter.selectedPositions.clear();
                    AlbumAdapter.selectionMode = Boolean.FALSE;
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            setSelectionMode(false);
            MainFragment fragment = MainFragment.instance;
            if (fragment != null) {
                fragment.setSelectionMode(1, false);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Each valid cursor starts a new LoadAlbumsTask. A null or closed cursor causes at most one
     * restart, and only while loadPending is set.
     */
    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Cursor cursor = (Cursor) data;
        int loaderId = loader.getId();
        if (loaderId == 1000) {
            this.cursor = cursor;
            if (cursor != null && !cursor.isClosed()) {
                new LoadAlbumsTask().execute(new Void[0]);
            } else if (loadPending) {
                LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
                loadPending = false;
            }
        }
    }

    /**
     * Message 1000 only empties the queue. Message 2000 also closes the progress dialog, clears
     * the selection and reloads the albums.
     */
    public final class AlbumHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                removeCallbacksAndMessages(null);
            } else if (msg.what == 2000) {
                if (AlbumsFragment.this.progressDialog != null && AlbumsFragment.this.progressDialog.isShowing()) {
                    AlbumsFragment.this.progressDialog.dismiss();
                }
                removeCallbacksAndMessages(null);
                AlbumsFragment.this.clearSelection();
                AlbumsFragment.this.reloadAlbums();
            }
        }
    }

    /**
     * AlbumAdapter.selectionMode is static, so it is shared by every adapter instance. true shows
     * only the selection toolbar; false shows the main toolbar and hides both the search and
     * selection toolbars.
     */
    public final void setSelectionMode(boolean z) {
        try {
            RecyclerView.Adapter adapter = this.albumAdapter;
            if (adapter != null) {
                AlbumAdapter.selectionMode = z;
                adapter.notifyDataSetChanged();
            }
            if (z) {
                this.mToolbar.setVisibility(View.GONE);
                this.searchToolbar.setVisibility(View.GONE);
                this.mSelToolbar.setVisibility(View.VISIBLE);
                return;
            }
            this.mToolbar.setVisibility(View.VISIBLE);
            this.searchToolbar.setVisibility(View.GONE);
            this.mSelToolbar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the loader is started first, then setGridSpan creates the layout manager that
     * setupAdapter attaches.
     */
    public final void loadAlbums() {
        LoaderManager.getInstance(this).initLoader(1000, null, this);
        setGridSpan(this.preferences.getIntPrefOr("albumGridCnt", 2));
        setupAdapter();
    }

    /**
     * Select-all and unselect-all fall through to the count update below; every other case returns
     * before it. Select-all adds the index of each non-null, non-hidden visible entry.
     */
    @OnClick({R.id.mIvClose, R.id.mIvMore, R.id.mIvSearch, R.id.mIvSelectAll, R.id.mIvUnSelectAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvClose:
                clearSelection();
                return;
            case R.id.mIvMore:
                try {
                    // Rapid repeat taps are ignored so the popup is not opened twice.
                    if (!UiUtils.isRapidClick()) {
                        showMoreMenu(mIvMore);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.mIvSearch:
                OfflineSignalStore.logItemEvent(requireContext(), "AlbumSearchTap");
                // The search toolbar is revealed before its filter item is expanded.
                revealToolbar(searchToolbar, true);
                this.filterSearchItem.expandActionView();
                return;
            case R.id.mIvSelectAll: {
                AlbumAdapter adapter = this.albumAdapter;
                if (adapter != null) {
                    for (int i = 0; i < adapter.visibleAlbums.size(); i++) {
                        if (adapter.visibleAlbums.get(i) != null && !adapter.visibleAlbums.get(i).hidden) {
                            adapter.selectedPositions.add(Integer.valueOf(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
                }
                return;
            }
            case R.id.mIvUnSelectAll: {
                AlbumAdapter adapter = this.albumAdapter;
                if (adapter != null) {
                    adapter.selectedPositions.clear();
                    adapter.notifyDataSetChanged();
                    break;
                }
                return;
            }
            default:
                return;
        }
        updateSelectionCount(this.albumAdapter.getSelectedCount());
    }

    /**
     * True when the search toolbar is visible or selection mode is on. Without an adapter, only
     * the search toolbar is checked.
     */
    public final boolean isSelectionActive() {
        if (this.searchToolbar.getVisibility() == View.VISIBLE) {
            return true;
        }
        AlbumAdapter adapter = this.albumAdapter;
        return (adapter == null || !AlbumAdapter.selectionMode) ? false : true;
    }

    /**
     * Every loader id gets the same query: the files URI with this fragment's projection and
     * image-or-video selection, ordered by the clause SortUtils builds from the context.
     */
    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        System.currentTimeMillis();
        return new CursorLoader(requireContext(), this.contentUri, this.projection, this.selection, null, SortUtils.getSortOrderClause(requireContext()));
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Loads only when needsReload is set and search is not showing. The flag is cleared first, so
     * returning to the screen does not reload again until something sets it.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (this.searchToolbar.getVisibility() != View.VISIBLE && AlbumsFragment.needsReload) {
            AlbumsFragment.needsReload = false;
            if (MediaUtils.hasStoragePermission(requireContext())) {
                loadAlbums();
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            }
        }
    }

    /**
     * Updates the title, MainFragment's action buttons and the select-all icons. The total counts
     * only non-null, non-hidden visible entries. With visibleAlbums [all photos, favourites, null,
     * A, B, C], the total is 3, so selecting 3 swaps in the unselect-all icon. When nothing is
     * selectable and nothing is selected, the two counts are both 0 and also match.
     */
    public final void updateSelectionCount(int selectedCount) {
        this.mToolbarSelTitle.setText(String.format("%d ", selectedCount) + getString(R.string.items_selected));
        if (selectedCount <= 0) {
            MainFragment fragment = MainFragment.instance;
            if (fragment != null) {
                fragment.setActionButtonsEnabled(false);
            }
        } else {
            MainFragment fragment = MainFragment.instance;
            if (fragment != null) {
                if (selectedCount > 0) {
                    fragment.setActionButtonsEnabled(true);
                }
                boolean single = selectedCount == 1;
                try {
                    // Rename is only offered for a single selected album
                    if (MainFragment.currentScreenIndex == 1) {
                        if (single) {
                            fragment.setEnabledState(fragment.lnrRename, true);
                        } else {
                            fragment.setEnabledState(fragment.lnrRename, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        int sum = 0;
        if (this.albumAdapter.visibleAlbums != null && this.albumAdapter.visibleAlbums.size() > 0) {
            for (int i = 0; i < this.albumAdapter.visibleAlbums.size(); i++) {
                if (this.albumAdapter.visibleAlbums.get(i) != null && !this.albumAdapter.visibleAlbums.get(i).hidden) {
                    sum++;
                }
            }
        }
        boolean allSelected = selectedCount == sum;

        try {
            if (allSelected) {
                hideView(this.mIvSelectAll);
                this.mIvUnSelectAll.setVisibility(View.VISIBLE);
            } else {
                hideView(this.mIvUnSelectAll);
                this.mIvSelectAll.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a copy of the album into the intent with only the listed scalar fields set; the copy
     * does not set the items list. Taps on fixed albums are logged by name. Wallpaper mode uses
     * request code 3, pick or get modes use request code 2 with flags, and anything else starts
     * the activity without a result.
     */
    public static void openAlbum(AlbumsFragment fragment, int position, Directory directory) {
        Intent intent = new Intent(fragment.requireContext(), AlbumsMediaActivity.class);
        Directory directory2 = directory;
        Directory directory3 = new Directory();
        directory3.path = directory2.path;
        directory3.thumbnail = directory2.thumbnail;
        directory3.name = directory2.name;
        directory3.mediaCount = directory2.mediaCount;
        directory3.lastModified = directory2.lastModified;
        directory3.timestamp = directory2.timestamp;
        directory3.dateTaken = directory2.dateTaken;
        directory3.mediaType = directory2.mediaType;
        if (directory.hidden) {
            OfflineSignalStore.logItemEvent(fragment.requireContext(), directory.name + " AlbumTap");
        }
        intent.putExtra("directory", directory3);
        intent.putExtra("directoryPosition", position);
        if (MainActivity.isSetWallpaper) {
            intent.putExtra("set_wallpaper_intent", true);
            fragment.getActivity().startActivityForResult(intent, 3);
        } else if (MainActivity.isPickImage || MainActivity.isPickVideo || MainActivity.isGetImage || MainActivity.isGetVideo || MainActivity.isGetAny) {
            intent.putExtra("get_image_intent", MainActivity.isPickImage || MainActivity.isGetImage);
            intent.putExtra("get_video_intent", MainActivity.isPickVideo || MainActivity.isGetVideo);
            intent.putExtra("get_any_intent", MainActivity.isGetAny);
            fragment.getActivity().startActivityForResult(intent, 2);
        } else {
            fragment.startActivity(intent);
        }
    }

    public static void requestDelete(AlbumsFragment fragment, Context context, List list) {
        // createDeleteRequest builds the system confirmation for the given media URIs. A null
        // context falls back to the application context. Callers should set pendingDelete so
        // onActivityResult handles request 444.
        PendingIntent createDeleteRequest = MediaStore.createDeleteRequest((context != null ? context : App.getInstance().getApplicationContext()).getContentResolver(), list);
        try {
            fragment.startIntentSenderForResult(createDeleteRequest.getIntentSender(), 444, null, 0, 0, 0, null);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts HideMediaTypedTask with the handler, the vault helper and the dialog's progress
     * views, then shows a non-cancelable dialog with a transparent background around those views.
     * The dialog stays up until AlbumHandler receives message 2000.
     */
    public static void startFileTask(AlbumsFragment fragment, Context context, ArrayList list, FolderModel folderModel) {
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext());
            View inflate = fragment.getLayoutInflater().inflate(R.layout.dialog_vprogress, (ViewGroup) null);
            TextView textView = (TextView) inflate.findViewById(R.id.mTvProgress);
            CustomHorizontalProgresNoNum progress = (CustomHorizontalProgresNoNum) inflate.findViewById(R.id.progress);
            HideMediaTypedTask task = new HideMediaTypedTask(context, list, fragment.handler, folderModel, fragment.mediaHelper, progress, textView);
            task.listener = new MediaUriListener(fragment);
            task.execute(new String[0]);
            builder.setView(inflate);
            fragment.progressDialog = builder.create();
            fragment.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            fragment.progressDialog.setCancelable(false);
            fragment.progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries each folder in albumPaths by bucket id and builds MediaItems from the accepted rows.
     * A null or closed cursor stops the whole loop, so later folders are skipped and the items
     * gathered so far are returned.
     */
    public static ArrayList queryAlbumMedia(AlbumsFragment fragment) {
        ArrayList arrayList = new ArrayList();
        Uri filesUri = MediaUriHelper.getFilesUri();
        String[] columns = {"_id", "_data", "datetaken", "date_added", "_size", "duration", "media_type"};
        for (int i2 = 0; i2 < fragment.albumPaths.size(); i2++) {
            // Media store bucket ids are the hash of the lower-cased folder path
            String[] selectionArgs = {String.valueOf(fragment.albumPaths.get(i2).toLowerCase().hashCode())};
            selectionArgs.toString();
            Cursor query = fragment.requireContext().getContentResolver().query(filesUri, columns, "bucket_id = ?", selectionArgs, SortUtils.getSortOrderClause(fragment.requireContext()));
            if (query == null || query.isClosed()) {
                break;
            }
            int idIndex = query.getColumnIndex("_id");
            int dateTakenIndex = query.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
            int dateAddedIndex = query.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
            int dataIndex = query.getColumnIndex("_data");
            int sizeIndex = query.getColumnIndex("_size");
            long duration = -1L;
            int durationIndex = query.getColumnIndex(MediaStore.Video.Media.DURATION);
            int mediaTypeIndex = query.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE);
            if (query.moveToFirst()) {
                do {
                    int mediaType = query.getInt(mediaTypeIndex);
                    // Rows of type 3 also read the duration column when present; all other
                    // accepted rows keep -1.
                    if (mediaType == 1 || mediaType == 2 || mediaType == 4 || mediaType == 3) {
                        duration = -1L;
                        if (durationIndex > -1 && mediaType == 3) {
                            duration = query.getLong(durationIndex);
                        }
                        String string = query.getString(idIndex);
                        Uri.parse((mediaType != 1 && mediaType != 2 && mediaType != 4 && mediaType == 3 ? MediaUriHelper.getVideosUri() : MediaUriHelper.getImagesUri()) + "/" + query.getString(idIndex));
                        arrayList.add(new MediaItem(string, Long.valueOf(query.getLong(dateTakenIndex)), Long.valueOf(query.getLong(dateAddedIndex)), query.getString(dataIndex), Long.valueOf(query.getLong(sizeIndex)), Long.valueOf(duration), "" + mediaType, true));
                    }
                } while (query.moveToNext());
            }
            query.close();
        }
        return arrayList;
    }

    /**
     * Bottom sheet for choosing 2, 3 or 4 album columns. The choice is saved under albumGridCnt,
     * which loadAlbums reads, and applied at once through the static instance.
     */
    public static class GridSizeDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
        public static final int DEFAULT_MODE;
        public LinearLayout grid2Layout;
        public LinearLayout grid3Layout;
        public LinearLayout grid4Layout;
        public CheckBox grid2Check;
        public CheckBox grid3Check;
        public CheckBox grid4Check;
        public AppPreferences preferences;

        static {
            DEFAULT_MODE = 0;
        }

        @Override
        public final void show(FragmentManager manager, String tag) {
            Throwable error;
            try {
                androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, tag);
                transaction.commitAllowingStateLoss();
                return;
            } catch (IllegalStateException e) {
                error = e;
            } catch (Exception e) {
                error = e;
            }
            error.printStackTrace();
        }

        public final void applyGridSpan(int columns) {
            AlbumsFragment fragment = AlbumsFragment.instance;
            if (fragment != null) {
                fragment.setGridSpan(columns);
            }
        }

        /**
         * Clears all three boxes, saves the value, then checks one box and applies the span. Any
         * value other than 2 or 3 maps to 4: selectGrid(5) saves 5 but checks the 4 box and
         * applies a span of 4.
         */
        public final void selectGrid(int columns) {
            grid2Check.setChecked(false);
            grid3Check.setChecked(false);
            grid4Check.setChecked(false);
            preferences.putIntPref("albumGridCnt", columns);
            int span = 2;
            CompoundButton button;
            if (columns != 2) {
                span = 3;
                if (columns != 3) {
                    grid4Check.setChecked(true);
                    applyGridSpan(4);
                    return;
                }
                button = grid3Check;
            } else {
                button = grid2Check;
            }
            button.setChecked(true);
            applyGridSpan(span);
        }

        @Override
        public final void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogThemeWhite);
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
            // Opening the sheet calls selectGrid with the saved value, which saves it again and
            // rebuilds the fragment's layout manager even if the user picks nothing. With a saved
            // value of 3, setGridSpan(3) runs as the sheet opens.
            View view = inflater.inflate(R.layout.bs_dialog_grid, group, false);
            try {
                ((Activity) requireContext()).getLayoutInflater();
                preferences = new AppPreferences(requireContext());
                grid2Layout = (LinearLayout) view.findViewById(R.id.mLLGrid2);
                grid3Layout = (LinearLayout) view.findViewById(R.id.mLLGrid3);
                grid4Layout = (LinearLayout) view.findViewById(R.id.mLLGrid4);
                grid2Check = (CheckBox) view.findViewById(R.id.mChb2);
                grid3Check = (CheckBox) view.findViewById(R.id.mChb3);
                grid4Check = (CheckBox) view.findViewById(R.id.mChb4);
                int savedColumns = preferences.getIntPrefOr("albumGridCnt", 2);
                if (savedColumns != 2) {
                    if (savedColumns != 3) {
                        selectGrid(4);
                    } else {
                        selectGrid(3);
                    }
                } else {
                    selectGrid(2);
                }
                // Each row and each checkbox selects its column count and closes the sheet, so one
                // tap both saves and applies the choice.
                grid2Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        GridSizeDialog.this.selectGrid(2);
                        GridSizeDialog.this.dismiss();
                    }
                });
                grid3Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        GridSizeDialog.this.selectGrid(3);
                        GridSizeDialog.this.dismiss();
                    }
                });
                grid4Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        GridSizeDialog.this.selectGrid(4);
                        GridSizeDialog.this.dismiss();
                    }
                });
                grid2Check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        GridSizeDialog.this.selectGrid(2);
                        GridSizeDialog.this.dismiss();
                    }
                });
                grid3Check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        GridSizeDialog.this.selectGrid(3);
                        GridSizeDialog.this.dismiss();
                    }
                });
                grid4Check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        GridSizeDialog.this.selectGrid(4);
                        GridSizeDialog.this.dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        @Override
        public final void onPause() {
            super.onPause();
        }

        @Override
        public final void onStop() {
            super.onStop();
        }

        @Override
        public final void onDismiss(DialogInterface dialogInterface) {
            super.onDismiss(dialogInterface);
        }
    }
}
