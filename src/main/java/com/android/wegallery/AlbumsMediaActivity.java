/*
 * Shows one album, the Directory passed in the launch intent, as a grid of media split into headed
 * sections, and runs selection, share, delete, hide, copy/move and grid-size actions on it. The
 * Favorites entry at position 1 is read from the local Favourites table. Other albums go through a
 * CursorLoader over the media store, and LoadMediaTask turns the cursor rows into MediaItems in
 * loadedMedia off the main thread. buildSectionedList then sorts them, groups neighbours that
 * share a detail string into MediaSection objects, fills allMediaItems, updates the header and
 * refreshes the adapter. Several static fields (instance, currentDirectory, allMediaItems, the
 * pick flags, pendingDeleteFiles, pendingReload) are read by other classes, and onDestroy resets
 * some of them. On API 30+ deletes and writes go through system consent screens started with
 * request codes 444 and 333, and after a change reloadMediaLoader restarts loader 1000 so the same
 * load path runs again.
 */
package com.android.wegallery;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.palette.graphics.Palette;
import app.util.FileTypes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.gallery.adapter.MediaSectionAdapter;
import app.ads.AdConfigManager;
import app.ads.AdHelper;
import app.analytics.OfflineSignalStore;
import basescreen.BaseActivity;
import callbacks.BackgroundTask;
import callbacks.DeleteCallback;
import config.AppConfig;
import app.dialogs.GalleryDeleteSheet;
import app.fastscroll.FastScroller;
import app.fastscroll.SelectionTracker;
import app.listeners.AlbumSelectionCallbacks;
import app.listeners.AlbumsAdFinishListener;
import app.listeners.AlbumsBottomDialogClickListener;
import app.listeners.AlbumsFavoriteClickListener;
import app.listeners.AlbumsImmersiveHideTask;
import app.listeners.AlbumsOptionClickListener;
import app.listeners.AlbumsPermissionCallback;
import app.listeners.AlbumsRenameClickListener;
import app.listeners.AlbumsSelectClickListener;
import app.listeners.AlbumsSelectionListener;
import app.listeners.AlbumsShowDialogListener;
import app.listeners.AlbumsSlideShowClickListener;
import app.listeners.MediaScanCompletedListener;
import app.listeners.StoragePermissionListener;
import app.gallery.model.Directory;
import app.gallery.model.MediaItem;
import section.MediaSection;
import app.util.ContentFileProvider;
import app.util.MediaUtils;
import app.util.SortUtils;
import app.util.UiUtils;
import app.draw.AppPreferences;
import app.draw.BitmapUtils;
import app.draw.FavouritesDatabase;
import app.draw.FileSortComparator;
import app.draw.Formats;
import app.draw.InfoDialogs;
import app.draw.MediaUriHelper;
import app.draw.StoragePermissions;
import app.draw.VaultDatabaseHelper;

import com.android.data.fileOperations.FileOperation;
import com.android.fragment.AlbumsFragment;
import com.android.fragment.GalleryFragment;
import com.android.fragment.MainFragment;
import com.android.helpers.ad.AdManager;
import com.android.helpers.model.Plans;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import me.zhanghai.android.fastscroll.FastScrollerBuilder;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class AlbumsMediaActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Static, so they can be read without an instance; initViews sets them from the
     * get_image_intent, get_video_intent and get_any_intent extras (false when absent), and
     * onDestroy sets all three back to false.
     */
    public static boolean pickImageIntent;
    public static boolean pickVideoIntent;
    public static boolean pickAnyIntent;
    /**
     * Flat list of the numbered MediaItem copies made by buildSectionedList, cleared and refilled
     * on every build; updateHeader uses its size for the subtitle and its first item for the
     * header image.
     */
    public static ArrayList<MediaItem> allMediaItems = new ArrayList<>();
    /**
     * Album on screen, taken from the "directory" extra; FileChangeReceiver overwrites its name
     * and path after a file operation, and onCreateLoader builds no loader while it is null.
     */
    public static Directory currentDirectory;
    /**
     * Set in initViews and cleared in onDestroy; GridSizeDialog goes through it to change the span
     * count, so a dialog outliving the activity only saves the preference.
     */
    public static AlbumsMediaActivity instance;
    /**
     * Items whose paths DeleteRequestTask turns into delete URIs; it has to be assigned before
     * that task runs.
     */
    public ArrayList<MediaItem> selectedMediaItems;
    /**
     * List of MediaSection objects, holding the same list instance the adapter was built with;
     * buildSectionedList clears and refills it in place.
     */
    public ArrayList sections = new ArrayList<>();
    /**
     * Raw items from the media-store cursor or the Favourites table, before sorting;
     * buildSectionedList closes the screen when it is empty.
     */
    public ArrayList<MediaItem> loadedMedia = new ArrayList<>();
    public FileChangeReceiver fileChangeReceiver = new FileChangeReceiver(this);
    /**
     * Position of the album in the list that opened it: 1 together with the name Favorites selects
     * the Favourites table, 1 or 2 together with Videos selects a media-type query, 0 together
     * with All Photos selects the image query, and values above 4 show Rename.
     */
    public int directoryPosition = 0;
    public int spanCountDefault = 0;
    public int textColorLight = 255;
    public int iconColorLight = 0;
    /**
     * Copied into SelectionTracker.mode when drag selection is wired up in initViews.
     */
    public int gridSpanMode = 2;
    public MediaSectionAdapter adapter;
    /**
     * Dismissed by MessageHandler when it receives message 0x7d0.
     */
    public androidx.appcompat.app.AlertDialog loadingDialog = null;
    public GridLayoutManager gridLayoutManager;
    public SelectionTracker selectionProcessor;


    /**
     * true copies, false moves; CopyMoveTask reads it to choose the progress text and the success
     * and failure messages.
     */
    public boolean copyMode;

    /**
     * Target folder passed to MainFragment.moveOrCopyFile for each file in CopyMoveTask.
     */
    public File destinationDir; // Destination directory for copying or moving files
    public PopupWindow bottomMenuPopup;
    public PopupWindow morePopup;
    public Handler handler;
    /**
     * File paths queued for removal; onPause deletes the files that still exist, asks the media
     * scanner to rescan every queued path, then empties the list.
     */
    public static ArrayList pendingDeleteFiles = new ArrayList<>();
    public MessageHandler messageHandler;
    /**
     * When set and the loader delivers a null or closed cursor, onLoadFinished restarts loader
     * 0x3e8 once and clears this flag.
     */
    public static boolean pendingReload = false;
    public FavouritesDatabase dbHelper;
    @BindView(R.id.mCollapsingToolbar)
    public CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.mToolbar)
    public Toolbar mToolbar;
    @BindView(R.id.mIvImageHeader)
    public ImageView mIvImageHeader;
    @BindView(R.id.appBarLayout)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.mProgressBar)
    public CircularProgressIndicator mProgressBar;
    @BindView(R.id.lnr_addToAlbum)
    public LinearLayout lnrAddToAlbum;
    @BindView(R.id.lnr_share)
    public LinearLayout lnrShare;
    @BindView(R.id.lnr_hide)
    public LinearLayout lnrHide;
    @BindView(R.id.lnr_delete)
    public LinearLayout lnrDelete;
    @BindView(R.id.lnr_more)
    public LinearLayout lnrMore;
    @BindView(R.id.mLLAds)
    public LinearLayout mLLAds;
    @BindView(R.id.mSelToolbar)
    public MaterialToolbar mSelToolbar;
    @BindView(R.id.mToolbarSelTitle)
    public TextView mToolbarSelTitle;
    @BindView(R.id.mIvClose)
    public ImageView mIvClose;
    @BindView(R.id.mIvSelectAll)
    public ImageView mIvSelectAll;
    @BindView(R.id.mIvUnSelectAll)
    public ImageView mIvUnSelectAll;
    @BindView(R.id.lnr_bottom_menu)
    public LinearLayout lnrBottomMenu;
    /**
     * Becomes true as soon as one file operation in CopyMoveTask returns true and stays true for
     * the rest of the batch.
     */
    public boolean copySucceeded;
    public VaultDatabaseHelper fileOperationsHelper;
    /**
     * Receives onSuccess or onFailure for a request-code 444 result when awaitingDeleteResult is
     * false, i.e. for a single-file delete started by deleteFileWithCallback.
     */
    public DeleteCallback copyCallback = null;
    /**
     * Media ids as strings; SaveUriTask parses each with Long.parseLong, so each entry must be a
     * decimal number.
     */
    public ArrayList<String> selectedIds;
    public ArrayList<MediaItem> mediaToCopyOrMove;
    public ArrayList<MediaItem> selectedMediaForUris;
    /**
     * Shared output of DeleteRequestTask, SaveUriTask and WriteRequestTask; each clears it in
     * onPreExecute and fills it in doInBackground before passing it to a consent request.
     */
    public ArrayList pendingUris = new ArrayList<>();
    /**
     * When true, a request-code 444 result is treated as a bulk delete: the flag is reset first,
     * then success leaves selection mode, reloads and shows the info dialog, and failure shows a
     * toast.
     */
    public boolean awaitingDeleteResult = false;
    public String statusMessage = "";


    /**
     * Receives onSuccess or onFailure for a request-code 333 write-consent result; nothing happens
     * when it is null.
     */
    public BackgroundTask writeRequestCallback = null;

    /**
     * Stops the row loop in LoadMediaTask when set; onRestart and a pendingReload restart set it,
     * and LoadMediaTask.onPreExecute clears it.
     */
    public boolean loaderCancelled = false;
    /**
     * Cursor handed over by onLoadFinished and read by LoadMediaTask; this class only drops its
     * reference and never closes it.
     */
    public Cursor mediaCursor = null;
    public ArrayList<MediaItem> pendingItems2;

    /**
     * Builds a MediaStore write request for the given content URIs and starts the system consent
     * screen with request code 333, whose result onActivityResult passes to writeRequestCallback.
     * createWriteRequest exists only on API 30+, so the callers check the SDK level first; a
     * failure to launch is only printed.
     */
    public static void requestWritePermission(AlbumsMediaActivity albumsMediaActivity, Context context, List uris) {
        PendingIntent editPendingIntent = MediaStore.createWriteRequest(context.getContentResolver(), uris);
        try {
            albumsMediaActivity.startIntentSenderForResult(editPendingIntent.getIntentSender(), 333, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_album_media;
    }

    @Override
    public final void initViews() {
        // Published first so GridSizeDialog and other classes can reach this screen as soon as
        // views are set up.
        instance = this;
        dbHelper = new FavouritesDatabase(this);
        fileOperationsHelper = new VaultDatabaseHelper(this);
        messageHandler = new MessageHandler();
        AdHelper.showBannerAd(this, mLLAds, AdConfigManager.getPrefString(this, "Admob_Banner"), "");
        OfflineSignalStore.logItemEvent(this, "AlbumMediaScreen");
        textColorLight = getResources().getColor(R.color.white);
        iconColorLight = getResources().getColor(R.color.white);
        // Formats.dateFormat is static, so this pattern (two-digit day, full month name, two-digit
        // year) in the saved language, "en" when none is saved, applies to every date formatted
        // through it afterwards.
        String language = preferences.getStringPrefOr("languageToLoad", "en");
        Locale locale = new Locale(language);
        Formats.dateFormat = new SimpleDateFormat("dd MMMM yy", locale);
        setSupportActionBar(mToolbar);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pickImageIntent = getIntent().getBooleanExtra("get_image_intent", false);
        pickVideoIntent = getIntent().getBooleanExtra("get_video_intent", false);
        pickAnyIntent = getIntent().getBooleanExtra("get_any_intent", false);
        currentDirectory = (Directory) getIntent().getSerializableExtra("directory");
        directoryPosition = getIntent().getIntExtra("directoryPosition", 0);
        mIvClose.setColorFilter(getResources().getColor(R.color.background));
        mIvSelectAll.setColorFilter(getResources().getColor(R.color.background));
        mIvUnSelectAll.setColorFilter(getResources().getColor(R.color.background));
        mToolbarSelTitle.setTextColor(getResources().getColor(R.color.background));
        // The Favorites album at position 1 is built from the local table right here, without the
        // loader; every other album first asks for storage permissions, and
        // StoragePermissionListener receives the outcome.
        if (directoryPosition == 1 && currentDirectory.name.equalsIgnoreCase("Favorites")) {
            // Each Favourites row becomes a MediaItem; the finally block closes the cursor even
            // when a column read throws, and rows read before such an exception are kept.
            Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from Favourites", null);
            cursor.moveToFirst();
            ArrayList favourites = new ArrayList<>();
            try {
                while (!cursor.isAfterLast()) {
                    String id = cursor.getString(cursor.getColumnIndex("_id"));
                    Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"
                            + cursor.getString(cursor.getColumnIndex("_id")));
                    Long dateTaken = cursor.getLong(cursor.getColumnIndex("datetaken"));
                    Long dateModified = cursor.getLong(cursor.getColumnIndex("date_modified"));
                    String url = cursor.getString(cursor.getColumnIndex("url"));
                    Long fileSize = cursor.getLong(cursor.getColumnIndex("fileSize"));
                    Long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                    // The empty-string prefix turns a null column into the text "null" rather than
                    // a null reference.
                    String mediaType = "" + cursor.getString(cursor.getColumnIndex("mediaType"));
                    favourites.add(new MediaItem(id, dateTaken, dateModified, url, fileSize, duration, mediaType, false));
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            try {
                // Sorting depends on the static SortUtils fields, so they must be set from preferences
                // before Collections.sort runs.
                SortUtils.directorySortOrder = preferences.getSortOrder();
                SortUtils.sortOrder = preferences.getSortMode();
                Collections.sort(favourites);
                // buildSectionedList sorts again with FileSortComparator and, if the table was
                // empty, finishes the activity instead of showing a grid.
                loadedMedia.addAll(favourites);
                buildSectionedList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            checkPermissions(StoragePermissions.getPermissions(), new StoragePermissionListener(this));
        }
        Directory directory = currentDirectory;
        if (directory != null) {
            String title = directory.name;
            // The stored English names of the built-in albums are swapped for translated strings;
            // any other album name is shown as stored. onCreateLoader maps them back the other
            // way.
            if (title.equalsIgnoreCase("All Photos")) {
                title = getResources().getString(R.string.all_photos);
            } else if (title.equalsIgnoreCase("Videos")) {
                title = getResources().getString(R.string.videos);
            } else if (title.equalsIgnoreCase("Camera")) {
                title = getResources().getString(R.string.camera);
            } else if (title.equalsIgnoreCase("Screenshots")) {
                title = getResources().getString(R.string.screenshots);
            } else if (title.equalsIgnoreCase("Favorites")) {
                title = getResources().getString(R.string.favorites);
            }
            mCollapsingToolbar.setTitle("" + title);
            getSupportActionBar().setTitle("" + title);
            // -1 is the ARGB int with every bit set, opaque white, for both title states.
            mCollapsingToolbar.setCollapsedTitleTextColor(-1);
            mCollapsingToolbar.setExpandedTitleColor(-1);
        }
        // Span count comes from the saved albumMediaGridCnt preference, 4 when unset; this runs
        // before the adapter exists, which the span lookup tolerates.
        setGridSpanCount(preferences.getIntPrefOr("albumMediaGridCnt", 4));
        // The adapter keeps the same sections list, so later in-place changes to sections reach it
        // once it is notified.
        adapter = new MediaSectionAdapter(this, sections);
        recyclerView.setAdapter(adapter);

        // Fast scroller setup
        new FastScrollerBuilder(recyclerView).useMd2Style().build();

        // Drag-to-select setup
        SelectionTracker processor = new SelectionTracker(new AlbumsSelectionListener(this));
        processor.mode = gridSpanMode;
        processor.callbacks = new AlbumSelectionCallbacks(this);
        selectionProcessor = processor;
        FastScroller touchListener = new FastScroller();
        touchListener.listener = selectionProcessor;
        selectionProcessor.mode = gridSpanMode;
        adapter.callback = touchListener;
        recyclerView.addOnItemTouchListener(touchListener);
    }

    public final void setGridSpanCount(int spanCount) {
        // A new GridLayoutManager is made on every call, so a span change from GridSizeDialog
        // replaces the layout manager instead of editing it.
        gridLayoutManager = new GridLayoutManager(this, spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                // The adapter is read at layout time, not when the lookup is created, so the
                // lookup works both before and after initViews assigns it; with no adapter every
                // position spans the full row.
                MediaSectionAdapter sectionedAdapter = AlbumsMediaActivity.this.adapter;
                // Media items take one cell, section headers take the whole row
                if (sectionedAdapter != null && sectionedAdapter.getItemViewType(position) == 2) {
                    return 1;
                }
                // Example with spanCount 4: a header row takes 4 cells and each media cell 1, so
                // one row holds 4 thumbnails.
                return spanCount;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        if (recyclerView.getAdapter() != null) {
            // Forces the grid to lay out again with the new span count.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }



    /**
     * Loads cursor rows into loadedMedia: the spinner shows while rows are read on a background
     * thread, and buildSectionedList runs on the main thread once reading ends or is cancelled.
     */
    public final class LoadMediaTask extends AsyncTask<Void, Void, String> {
        @Override
        public final void onPreExecute() {
            // Clears a cancel left by an earlier run so this run reads the rows.
            AlbumsMediaActivity.this.loaderCancelled = false;
            AlbumsMediaActivity.this.mProgressBar.setVisibility(View.VISIBLE);
            AlbumsMediaActivity.this.recyclerView.setVisibility(View.GONE);
        }

        @Override
        public final String doInBackground(Void[] voidArr) {
            AlbumsMediaActivity mediaVideoActivity = AlbumsMediaActivity.this;
            Objects.toString(mediaVideoActivity.mediaCursor);
            // Rows are read only from an open cursor while no cancel is pending; otherwise the
            // reference to an open cursor is dropped and loadedMedia stays as it is.
            if (mediaVideoActivity.mediaCursor != null && !mediaVideoActivity.mediaCursor.isClosed() && !mediaVideoActivity.loaderCancelled) {
                try {
                    // Column indexes are looked up once per cursor; a column missing from the
                    // projection gives -1.
                    int colRd = mediaVideoActivity.mediaCursor.getColumnIndex("_id");
                    int colDt = mediaVideoActivity.mediaCursor.getColumnIndex("datetaken");
                    int colDtM = mediaVideoActivity.mediaCursor.getColumnIndex("date_added");
                    int colD = mediaVideoActivity.mediaCursor.getColumnIndex("_data");
                    int colS = mediaVideoActivity.mediaCursor.getColumnIndex("_size");
                    long duration = -1L;
                    int colDur = mediaVideoActivity.mediaCursor.getColumnIndex("duration");
                    int colMedia = mediaVideoActivity.mediaCursor.getColumnIndex("media_type");
                    int i = mediaVideoActivity.mediaCursor.getColumnIndex("width");
                    int j = mediaVideoActivity.mediaCursor.getColumnIndex("height");

                    // An empty cursor skips the loop and still returns "", so onPostExecute builds
                    // from an empty list and the screen finishes.
                    if (mediaVideoActivity.mediaCursor.moveToFirst()) {
                        do {
                            if (!mediaVideoActivity.loaderCancelled) {
                                int mediaType = mediaVideoActivity.mediaCursor.getInt(colMedia);
                                String dataPath = mediaVideoActivity.mediaCursor.getString(colD);
                                File f = new File(dataPath);
                                long size = mediaVideoActivity.mediaCursor.getLong(colS);
                                // A row is kept only when the file on disk has bytes, the store
                                // reports a positive size, and the media_type value agrees with
                                // the FileTypes check on the path for that type (1 image, 2 gif, 4
                                // raw, 3 video).
                                if (f.length() > 0L
                                        && size > 0L
                                        && (mediaType == 1 && FileTypes.isImage(dataPath)
                                        || mediaType == 2 && FileTypes.isGif(dataPath)
                                        || mediaType == 4 && FileTypes.isRaw(dataPath)
                                        || mediaType == 3 && FileTypes.isVideo(dataPath))) {
                                    // Reset for every row, so only type-3 rows with a duration
                                    // column carry a duration; every other item gets -1.
                                    duration = -1L;
                                    if (colDur > -1 && mediaType == 3) {
                                        duration = mediaVideoActivity.mediaCursor.getLong(colDur);
                                    }
                                    // With width and height columns present the item gets a size
                                    // string such as "1920x1080"; otherwise the constructor taking
                                    // a boolean is used with true.
                                    if (i > 0 && j > 0) {
                                        String id = mediaVideoActivity.mediaCursor.getString(colRd);
                                        Uri.parse(mediaVideoActivity.getMediaUriForType(mediaType) + "/"
                                                + mediaVideoActivity.mediaCursor.getString(colRd));
                                        mediaVideoActivity.loadedMedia
                                                .add(new MediaItem(
                                                        id,
                                                        mediaVideoActivity.mediaCursor.getLong(colDt),
                                                        mediaVideoActivity.mediaCursor.getLong(colDtM),
                                                        mediaVideoActivity.mediaCursor.getString(colD),
                                                        size,
                                                        duration,
                                                        "" + mediaType,
                                                        mediaVideoActivity.mediaCursor.getString(i) + "x"
                                                                + mediaVideoActivity.mediaCursor.getString(j)));
                                    } else {
                                        String id = mediaVideoActivity.mediaCursor.getString(colRd);
                                        Uri.parse(mediaVideoActivity.getMediaUriForType(mediaType) + "/"
                                                + mediaVideoActivity.mediaCursor.getString(colRd));
                                        mediaVideoActivity.loadedMedia
                                                .add(new MediaItem(
                                                        id,
                                                        mediaVideoActivity.mediaCursor.getLong(colDt),
                                                        mediaVideoActivity.mediaCursor.getLong(colDtM),
                                                        mediaVideoActivity.mediaCursor.getString(colD),
                                                        size,
                                                        duration,
                                                        "" + mediaType, true));
                                    }
                                }
                            }
                        } while (mediaVideoActivity.mediaCursor
                                .moveToNext() && !mediaVideoActivity.loaderCancelled);
                        return "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Cursor cursor2 = mediaVideoActivity.mediaCursor;
                if (cursor2 != null && !cursor2.isClosed()) {
                    mediaVideoActivity.mediaCursor = null;
                }
            }
            return "";
        }

        @Override
        public final void onPostExecute(String s) {
            boolean isViewEmpty = pickImageIntent;
            // Runs on the main thread after the background read, so sorting, grouping and the
            // adapter refresh happen here.
            buildSectionedList();

            Cursor cursor = mediaCursor;
            if (cursor != null && !cursor.isClosed()) {
                // Only the reference is dropped, and only when no cancel is pending; the cursor
                // itself stays with the loader.
                if (!loaderCancelled)
                    mediaCursor = null;
            }
        }
    }

    /**
     * Sets the subtitle to the item count and loads the first item's image into the collapsing
     * header, from which a Palette is made for AlbumsMediaCallback; nothing changes when
     * allMediaItems is empty.
     */
    public final void updateHeader() {
        if (allMediaItems != null && allMediaItems.size() > 0) {

            mToolbar
                    .setSubtitle(
                            allMediaItems.size() + " " + ((currentDirectory != null && currentDirectory.name
                                    .equalsIgnoreCase("Videos"))
                                    ? getResources().getString(R.string.videos)
                                    : getResources().getString(R.string.items)));
            // Center crop with every disk cache layer kept, so reopening the album reuses the
            // stored header bitmap.
            RequestOptions requestOptions = ((RequestOptions) new RequestOptions().centerCrop()).diskCacheStrategy(DiskCacheStrategy.ALL);

            com.bumptech.glide.RequestBuilder<Bitmap> thumbnail = (com.bumptech.glide.RequestBuilder<Bitmap>) ((com.bumptech.glide.RequestBuilder<Bitmap>) Glide
                    .with(this).asBitmap()
                    .load(allMediaItems.get(0).dataPath)
                    .apply(requestOptions).dontAnimate())
                    .placeholder(R.drawable.ic_img_thumb);
            thumbnail.into(new CustomTarget<Bitmap>() {
                @Override
                public final void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public final void onLoadFailed(Drawable drawable) {
                    // Fallback when the first item cannot be decoded: the first entry of the
                    // directory's own item list if it has one, else its stored thumbnail path.
                    String thumbPath = currentDirectory.thumbnail;

                    if (!currentDirectory.getItems().isEmpty()) {
                        thumbPath = ((MediaItem) currentDirectory.getItems().get(0)).dataPath;
                    }

                    Glide.with(AlbumsMediaActivity.this).load(thumbPath).centerCrop().dontAnimate()
                            .placeholder(R.drawable.ic_img_thumb)
                            .into(mIvImageHeader);
                }

                @Override
                public final void onResourceReady(Bitmap obj, Transition<? super Bitmap> transition) {
                    Bitmap bitmap = (Bitmap) obj;
                    try {
                        // The header shows a scaled-down copy, while the Palette reads the full
                        // bitmap; Palette.generate works asynchronously and delivers its colours
                        // to AlbumsMediaCallback.
                        mIvImageHeader.setImageBitmap(BitmapUtils.scaleDownBitmap(bitmap));
                        Palette.Builder bwVar = new Palette.Builder(bitmap);
                        AlbumsMediaCallback paletteCallback = new AlbumsMediaCallback(AlbumsMediaActivity.this);
                        bwVar.generate(paletteCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Bottom sheet offering 2, 3 or 4 grid columns; a choice is saved under albumMediaGridCnt,
     * mirrored in the three check boxes and applied through the static instance.
     */
    public static class GridSizeDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
        public static final int defaultGridValue = 0;
        public AppPreferences prefs;
        public LinearLayout gridOption2Layout;
        public LinearLayout gridOption3Layout;
        public LinearLayout gridOption4Layout;
        public CheckBox checkBox2, checkBox3, checkBox4;

        @Override
        public final void show(FragmentManager transaction, String tag) {
            try {
                androidx.fragment.app.FragmentTransaction dVar = transaction.beginTransaction();
                dVar.add(this, tag);
                dVar.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public final void applyGridSpan(int spanCount) {
            AlbumsMediaActivity mediaActivity = instance;
            if (mediaActivity != null) {
                mediaActivity.setGridSpanCount(spanCount);
            }
        }


        /**
         * Clears all three boxes, stores the option as given, then checks one box and applies a
         * span; any value other than 2 or 3 checks box 4 and applies 4. Example: option 3 saves 3,
         * checks box 3 and sets the grid to 3 columns.
         */
        public final void selectGridOption(int option) {
            checkBox2.setChecked(false);
            checkBox3.setChecked(false);
            checkBox4.setChecked(false);
            prefs.putIntPref("albumMediaGridCnt", option);
            switch (option) {
                case 2:
                    checkBox2.setChecked(true);
                    applyGridSpan(2);
                    break;
                case 3:
                    checkBox3.setChecked(true);
                    applyGridSpan(3);
                    break;
                default:
                    checkBox4.setChecked(true);
                    applyGridSpan(4);
            }
        }

        @Override
        public final void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogThemeWhite);
        }

        @Override
        public final View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup, Bundle savedInstanceState) {
            View view = layoutInflater.inflate(R.layout.bs_dialog_grid, viewGroup, false);
            try {
                ((Activity) requireContext()).getLayoutInflater();
                AppPreferences sp2 = new AppPreferences(this.requireContext());
                prefs = sp2;
                gridOption2Layout = view.findViewById(R.id.mLLGrid2);
                gridOption3Layout = view.findViewById(R.id.mLLGrid3);
                gridOption4Layout = view.findViewById(R.id.mLLGrid4);
                checkBox2 = view.findViewById(R.id.mChb2);
                checkBox3 = view.findViewById(R.id.mChb3);
                checkBox4 = view.findViewById(R.id.mChb4);

                // The current preference is replayed through selectGridOption, which also rewrites
                // the preference and re-applies the span even when nothing changed.
                int displayColumns = prefs.getIntPrefOr("albumMediaGridCnt", 4);
                switch (displayColumns) {
                    case 2:
                        selectGridOption(2);
                        break;
                    case 3:
                        selectGridOption(3);
                        break;
                    default:
                        selectGridOption(4);
                }

                // A tap on a row or its check box applies that column count and closes the sheet.
                gridOption2Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        selectGridOption(2);
                        dismiss();
                    }
                });
                gridOption3Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        selectGridOption(3);
                        dismiss();
                    }
                });
                gridOption4Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        selectGridOption(4);
                        dismiss();
                    }
                });

                checkBox2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        selectGridOption(2);
                        dismiss();
                    }
                });
                checkBox3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        selectGridOption(3);
                        dismiss();
                    }
                });
                checkBox4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        selectGridOption(4);
                        dismiss();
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

    /**
     * Copies or moves mediaToCopyOrMove into destinationDir: a progress dialog is shown first,
     * each file goes through MainFragment.moveOrCopyFile in the background, and the result message
     * is shown afterwards, with a reload on success.
     */
    public final class CopyMoveTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            copySucceeded = false;

            String operationType = getString(copyMode
                            ? R.string.copying :
                            R.string.moving);
            UiUtils.showProgressDialogWithMessage(AlbumsMediaActivity.this, operationType);
        }

        @Override
        public final Void doInBackground(Void[] voidArr) {
            if (mediaToCopyOrMove != null) {
                for (int i = 0; i < mediaToCopyOrMove.size(); i++) {
                    String dataPath = mediaToCopyOrMove.get(i).dataPath;
                    // Items with a blank path or an empty or missing file (length 0) are skipped
                    // and do not affect copySucceeded.
                    if (!UiUtils.isNullOrBlank(dataPath)) {
                        File file = new File(dataPath);
                        if (file.length() > 0) {

                            boolean isResultMoveOrCopy = MainFragment.moveOrCopyFile(AlbumsMediaActivity.this,
                                    mediaToCopyOrMove.get(i), file, destinationDir,
                                    copyMode);
                            // One success marks the batch successful; results false, true, false
                            // give the success toast and a reload.
                            if (!copySucceeded)
                                copySucceeded = isResultMoveOrCopy;
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void v) {
            UiUtils.hideProgressDialog();
            if (AlbumsMediaActivity.this.copySucceeded) {
                String statusText = getString(copyMode
                                ? R.string.successfully_copied
                                : R.string.successfully_moved);

                statusMessage = statusText;
                UiUtils.showSuccessToast(AlbumsMediaActivity.this, statusMessage);
                reloadMediaLoader();
            } else {
                String errorMessage;
                if (copyMode) {
                    // The failure text depends on the platform: Android 11 and above get the
                    // not-supported message, older versions the copy or move trouble message.
                    if (!MediaUriHelper.isAndroid11OrAbove()) {
                        errorMessage = getString(R.string.trouble_coping);
                    } else {
                        errorMessage = getResources()
                                .getString(R.string.sys_not_supporting);
                    }
                } else {
                    if (!MediaUriHelper.isAndroid11OrAbove()) {
                        errorMessage = getString(R.string.trouble_moving);
                    } else {
                        errorMessage = getResources()
                                .getString(R.string.sys_not_supporting);
                    }
                }
                statusMessage = errorMessage;

                UiUtils.showInfoToast(AlbumsMediaActivity.this, statusMessage);
            }
        }
    }

    /**
     * Finds the media-store rows for the paths of selectedMediaItems, turns each into an image or
     * video content URI in pendingUris, and on API 30+ asks the system to delete them with request
     * code 444.
     */
    public final class DeleteRequestTask extends AsyncTask<Void, Void, Void> {
        public ArrayList<String> pathList;
        public Uri uri = null;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            pendingUris.clear();
            pathList = new ArrayList<>();
        }

        @Override
        public final Void doInBackground(Void[] voidArr) {
            for (int i = 0; i < selectedMediaItems.size(); i++) {
                pathList.add(selectedMediaItems.get(i).dataPath);
            }
            ArrayList arrayList = pathList;
            String[] pathArray = (String[]) arrayList.toArray(new String[arrayList.size()]);
            ContentResolver contentResolver = AlbumsMediaActivity.this.getContentResolver();
            Cursor cursor = null;
            ArrayList idList = new ArrayList<>();
            ArrayList typeList = new ArrayList<>();
            try {
                Uri uri2 = MediaStore.Files.getContentUri("external");
                String[] projection2 = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MEDIA_TYPE};
                String selectionClause = MediaStore.Files.FileColumns.DATA + " = ?";
                // One "_data = ?" term per path joined by OR, so three selected paths give three
                // placeholders matching the three values in pathArray.
                for (int i2 = 0; i2 < pathArray.length - 1; i2++) {
                    selectionClause = selectionClause + " OR " + MediaStore.Files.FileColumns.DATA + " = ?";
                }
                Cursor cursor2 = contentResolver
                        .query(uri2, projection2, selectionClause, pathArray, null);
                // Rows whose path is not in the store produce no URI, so pendingUris can be
                // shorter than the selection.
                if (cursor2 != null) {
                    cursor = cursor2;
                }
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        idList.add(cursor.getString(cursor
                                .getColumnIndex(MediaStore.Files.FileColumns._ID)));
                        typeList.add(cursor.getString(cursor
                                .getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)));
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            idList.toString();
            for (int i2 = 0; i2 < idList.size(); i2++) {
                // The media_type string decides the collection: "3" gives a video URI, anything
                // else an image URI, with the row id appended.
                Uri withAppendedId = ContentUris
                        .withAppendedId("3".equals(typeList.get(i2))
                                ? MediaStore.Video.Media.getContentUri("external")
                                : MediaStore.Images.Media.getContentUri("external"),
                                Long.parseLong((String) idList.get(i2)));
                this.uri = withAppendedId;
                Objects.toString(this.uri);
                pendingUris.add(this.uri);

            }
            return null;
        }

        @Override
        public final void onPostExecute(Void v) {
            // Below API 30 no request is made and pendingUris is left filled;
            // requestDeletePermission itself skips an empty list.
            if (Build.VERSION.SDK_INT >= 30) {
                requestDeletePermission(AlbumsMediaActivity.this, pendingUris);
            }
        }
    }

    /**
     * Turns the five bottom-bar actions on or off together; disabled ones are shown at half
     * opacity.
     */
    public final void setActionButtonsEnabled(boolean enabled) {
        try {
            lnrAddToAlbum.setEnabled(enabled);
            lnrAddToAlbum.setClickable(enabled);
            lnrShare.setEnabled(enabled);
            lnrShare.setClickable(enabled);
            lnrHide.setEnabled(enabled);
            lnrHide.setClickable(enabled);
            lnrDelete.setEnabled(enabled);
            lnrDelete.setClickable(enabled);
            lnrMore.setEnabled(enabled);
            lnrMore.setClickable(enabled);

            if (enabled) {
                lnrAddToAlbum.setAlpha(1f);
                lnrShare.setAlpha(1f);
                lnrHide.setAlpha(1f);
                lnrDelete.setAlpha(1f);
                lnrMore.setAlpha(1f);
            } else {
                lnrAddToAlbum.setAlpha(0.5f);
                lnrShare.setAlpha(0.5f);
                lnrHide.setAlpha(0.5f);
                lnrDelete.setAlpha(0.5f);
                lnrMore.setAlpha(0.5f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the batch in fields that CopyMoveTask reads when it runs, then starts it; the task
     * does not take its own copy of these values.
     */
    public final void startCopyOrMove(ArrayList<MediaItem> items, boolean isCopy, File destination, boolean refreshList) {
        this.mediaToCopyOrMove = items;
        this.copyMode = isCopy;
        this.destinationDir = destination;
        this.copySucceeded = false;
        new CopyMoveTask().execute();
    }

    /**
     * Copies or moves plain file paths on the calling thread; null, blank and "null" entries and
     * empty files are skipped, and the outcome toast and reload come while handling the last
     * index, so an empty list shows nothing.
     */
    public final void copyOrMoveFiles(boolean isCopy, ArrayList files, File destination) {
        boolean result = false;
        for (int i = 0; i < files.size(); i++) {
            String filePath = (String) files.get(i);
            if (filePath != null && !filePath.trim().isEmpty() && !filePath.equalsIgnoreCase("null")) {

                File file = new File(filePath);
                if (file.length() > 0) {
                    boolean isResultMoveOrCopy = MainFragment.moveOrCopyFile(AlbumsMediaActivity.this,
                            (MediaItem) null, file, destination,
                            isCopy);
                    // As in CopyMoveTask, one successful file makes the whole batch count as
                    // successful.
                    if (!result)
                        result = isResultMoveOrCopy;
                }
            }

            if (i == files.size() - 1) {
                if (result) {

                    UiUtils.showSuccessToast(AlbumsMediaActivity.this,
                            isCopy ? getString(R.string.successfully_copied)
                                    : getString(R.string.successfully_moved));

                    reloadMediaLoader();
                } else {
                    String message;
                    if (isCopy) {
                        if (MediaUriHelper.isAndroid11OrAbove()) {
                            message = getResources()
                                    .getString(R.string.sys_not_supporting);
                        } else {
                            message = getString(R.string.trouble_coping);
                        }
                    } else {
                        if (MediaUriHelper.isAndroid11OrAbove()) {
                            message = getResources()
                                    .getString(R.string.sys_not_supporting);
                        } else {
                            message = getString(R.string.trouble_moving);
                        }
                    }
                    UiUtils.showInfoToast(AlbumsMediaActivity.this, message);
                }
            }
        }
    }

    /**
     * Asks the system to delete one file: the callback is stored for onActivityResult, the id
     * comes from MainFragment.queryMediaId, and a MIME type containing "video" selects the video
     * collection, otherwise images. Below API 30 nothing is requested and the callback is never
     * called.
     */
    public final void deleteFileWithCallback(File file, DeleteCallback callback) {
        this.copyCallback = callback;
        long mediaId = MainFragment.queryMediaId(file.getAbsolutePath(), AlbumsMediaActivity.this);
        Uri mediaContentUri;
        String mimeType = MediaUtils.getMimeType(file.getAbsolutePath());

        if (mimeType != null && mimeType.toLowerCase().contains("video")) {
            mediaContentUri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"),
                    mediaId);
        } else {
            mediaContentUri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), mediaId);
            Objects.toString(mediaContentUri);
        }

        ArrayList<Uri> uriList = new ArrayList<>();
        uriList.add(mediaContentUri);
        if (Build.VERSION.SDK_INT >= 30) {
            requestDeletePermission(AlbumsMediaActivity.this, uriList);
        }
    }



    /**
     * Types 1, 2 and 4 map to the images collection, 3 to videos, and any other value falls back
     * to images.
     */
    public final Uri getMediaUriForType(int mediaType) {
        if (mediaType == 1 || mediaType == 2 || mediaType == 4) {
            return MediaUriHelper.getImagesUri();
        }
        return mediaType == 3 ? MediaUriHelper.getVideosUri() : MediaUriHelper.getImagesUri();
    }



    public final void dismissBottomMenuPopup() {
        PopupWindow safePopup = bottomMenuPopup;
        if (safePopup != null && safePopup.isShowing()) {

            bottomMenuPopup.dismiss();
        }
    }

    /**
     * Contains the FileOperation actions plus DATA_CHANGED, the same actions FileChangeReceiver
     * handles.
     */
    public final IntentFilter createFileFilter() {
        IntentFilter filter = new IntentFilter();
        FileOperation.Actions.addActions(filter);
        filter.addAction("DATA_CHANGED");
        return filter;
    }

    /**
     * Shows the list and hides the spinner; an existing adapter is given the rebuilt sections,
     * otherwise a new adapter and layout manager are built from the saved grid count.
     */
    public final void refreshAdapter() {
        try {
            recyclerView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            MediaSectionAdapter sectionedAdapter = adapter;
            if (sectionedAdapter != null) {
                sectionedAdapter.setSections(sections);
            } else {
                setGridSpanCount(preferences.getIntPrefOr("albumMediaGridCnt", 4));

                adapter = new MediaSectionAdapter(this, sections);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns loadedMedia into sections; an empty album closes the screen instead.
     */
    public final void buildSectionedList() {
        ArrayList<MediaItem> arrayList;
        boolean isEmptyAppropriately = false;
        ArrayList<MediaItem> arrayList2 = loadedMedia;
        if (arrayList2 != null && arrayList2.size() <= 0) {
            File d2 = new File(currentDirectory.path);
            // The folder itself is deleted only when it is a directory with no files left;
            // AlbumsFragment.loadPending is set and the activity finishes either way.
            if (d2.isDirectory() && d2.listFiles().length == 0) {

                d2.delete();
            }
            AlbumsFragment.loadPending = true;
            finish();
            isEmptyAppropriately = true;
        }
        if (isEmptyAppropriately) {
            return;
        }
        allMediaItems.clear();
        sections.clear();


        try {

            // The comparator reads these static sort settings, so they are refreshed from
            // preferences right before sorting.
            SortUtils.directorySortOrder = preferences.getSortOrder();
            SortUtils.sortOrder = preferences.getSortMode();
            Collections.sort(loadedMedia, new FileSortComparator());

            String secName = "";
            arrayList = new ArrayList<>();
            // albumId counts positions in the flat adapter list, headers included, and folderId
            // counts sections. Example with A and B in section X and C in section Y: A gets 1
            // (header at 0), B 2, C 4 (header at 3), folderIds 0, 0, 1.
            int albumId = -1, folderId = -1;
            for (int i = 0; i < loadedMedia.size(); i++) {
                // This detail string is both the section title and the grouping key.
                String itemDetail = SortUtils.getItemDetail(this, loadedMedia.get(i));

                albumId++;
                // The copy is created with the pre-header position; for the first item of a
                // section the fields are raised just below to leave room for the header.
                MediaItem item = new MediaItem(albumId, folderId, loadedMedia.get(i));
                allMediaItems.add(item);

                // A new section starts whenever the detail differs from the previous one, ignoring
                // case; after sorting equal details sit next to each other, so each detail
                // normally forms one section.
                if (!secName.equalsIgnoreCase(itemDetail)) {
                    arrayList = new ArrayList<>();

                    albumId++;
                    folderId++;
                    item.albumId = albumId;
                    item.folderId = folderId;

                    arrayList.add(item);
                    // The section records i, the index of its first item in the sorted
                    // loadedMedia.
                    sections.add(new MediaSection(arrayList, itemDetail, i));
                    secName = itemDetail;


                } else {
                    arrayList.add(item);

                    ArrayList sectionList = sections;
                    if (sectionList != null && sectionList.size() > 0) {
                        ((MediaSection) sectionList.get(sectionList.size() - 1)).items = arrayList;
                    }
                }
            }

            // Runs after every item is in allMediaItems, since the header uses the final count and
            // the first sorted item.
            updateHeader();

            refreshAdapter();



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts loader 0x3e8, which is 1000 in decimal, the same id used by onRestart and
     * onDestroy; onCreateLoader clears loadedMedia and the new cursor arrives in onLoadFinished.
     * AlbumsFragment.loadPending is set as well.
     */
    public final void reloadMediaLoader() {
        AlbumsFragment.loadPending = true;
        LoaderManager.getInstance(AlbumsMediaActivity.this)
                .restartLoader(0x3e8, null, this);
    }

    /**
     * Turns selectedIds into content URIs and on API 30+ asks for write consent with request code
     * 333.
     */
    public final class SaveUriTask extends AsyncTask<Void, Void, Void> {
        public long mediaId;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            pendingUris.clear();
        }

        @Override
        public final Void doInBackground(Void[] voidArr) {
            for (int i = 0; i < selectedIds.size(); i++) {
                mediaId = Long.parseLong(selectedIds.get(i));
                // The collection is chosen from other screens' static state: videos when
                // MainFragment.currentScreenIndex is 0 and GalleryFragment.currentTab is 1, images
                // otherwise.
                Uri uri = ContentUris.withAppendedId(MainFragment.currentScreenIndex == 0
                                && GalleryFragment.currentTab == 1
                                ? MediaStore.Video.Media.getContentUri("external")
                                : MediaStore.Images.Media.getContentUri("external"),
                        mediaId);
                pendingUris.add(uri);
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void v) {
            if (Build.VERSION.SDK_INT >= 30) {
                requestWritePermission(AlbumsMediaActivity.this, AlbumsMediaActivity.this, pendingUris);
            }
        }
    }

    /**
     * Turns selectedMediaForUris into content URIs and on API 30+ asks for write consent with
     * request code 333.
     */
    public final class WriteRequestTask extends AsyncTask<Void, Void, Void> {
        public long mediaId;
        public Uri uri = null;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            pendingUris.clear();
        }

        @Override
        public final Void doInBackground(Void[] voidArr) {
            for (int i = 0; i < selectedMediaForUris.size(); i++) {
                mediaId = Long.parseLong(selectedMediaForUris.get(i).mediaId);
                TextUtils.isEmpty(new StringBuilder(">> ").append(mediaId).toString());
                // On screen 0 the collection follows the gallery tab: tab 1 videos, tab 0 images,
                // and any other tab keeps the URI from the previous item (null for the first).
                if (MainFragment.currentScreenIndex == 0) {
                    int tab = GalleryFragment.currentTab;
                    if (tab != 1) {
                        if (tab == 0) {
                            Uri uri2 = MediaStore.Images.Media.getContentUri("external");
                            this.uri = ContentUris.withAppendedId(uri2, mediaId);
                        }
                    } else {
                        Uri videoUri = MediaStore.Video.Media.getContentUri("external");
                        this.uri = ContentUris.withAppendedId(videoUri, mediaId);
                    }
                } else {
                    // On any other screen each item's own mediaType decides: "3" is video,
                    // anything else image.
                    Uri mediaUri = selectedMediaForUris.get(i).mediaType.equalsIgnoreCase("3") ? MediaStore.Video.Media.getContentUri("external") : MediaStore.Images.Media.getContentUri("external");
                    Uri uri3 = ContentUris.withAppendedId(mediaUri, mediaId);
                    this.uri = uri3;
                }
                Uri uri4 = this.uri;
                pendingUris.add(uri4);
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void v) {
            if (Build.VERSION.SDK_INT >= 30) {
                requestWritePermission(AlbumsMediaActivity.this, AlbumsMediaActivity.this, pendingUris);
            }
        }
    }


    /**
     * true swaps the normal toolbar for the selection toolbar and bottom menu and turns on the
     * static adapter flag; false restores the normal bar and clears the adapter's selection. The
     * app bar is collapsed in both cases.
     */
    public final void setSelectionMode(boolean active) {
        try {
            mAppBarLayout.setExpanded(false, true);
            lnrAddToAlbum.setVisibility(View.VISIBLE);
            lnrShare.setVisibility(View.VISIBLE);

            if (active) {
                mToolbar.setVisibility(View.GONE);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                mCollapsingToolbar.setTitleEnabled(false);
                mSelToolbar.setVisibility(View.VISIBLE);
                lnrBottomMenu.setVisibility(View.VISIBLE);

                RecyclerView.Adapter adapterRef = adapter;
                if (adapterRef != null) {
                    // selectionMode is static on MediaSectionAdapter, so it stays on until cleared
                    // by this method, onBackPressed or onDestroy.
                    MediaSectionAdapter.selectionMode = Boolean.TRUE;
                    adapterRef.notifyDataSetChanged();
                }
            } else {
                mToolbar.setVisibility(View.VISIBLE);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                mCollapsingToolbar.setTitleEnabled(true);
                mSelToolbar.setVisibility(View.GONE);
                lnrBottomMenu.setVisibility(View.GONE);

                MediaSectionAdapter albumMediaAdapter = adapter;
                if (albumMediaAdapter != null)
                    try {
                        albumMediaAdapter.selectedIds.clear();
                        MediaSectionAdapter.selectionMode = Boolean.FALSE;
                        albumMediaAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the "N items selected" title, compares the selection with the number of items in all
     * sections, headers not counted, and toggles select-all or unselect-all. Example: sections of
     * 3 and 2 items with 5 selected show unselect-all. Actions are enabled only while something is
     * selected.
     */
    public final void updateSelectAllIcons() {
        int selectedCount = adapter.selectedIds.size();
        mToolbarSelTitle.setText(String.format("%d ", selectedCount) + getString(R.string.items_selected));

        int totalCount = 0;
        MediaSectionAdapter adapter = this.adapter;
        if (adapter.sections != null && !adapter.sections.isEmpty()) {
            for (int i = 0; i < adapter.sections.size(); i++) {
                List<MediaItem> items = adapter.sections.get(i).items;
                if (items != null) {
                    totalCount += items.size();
                }
            }
        }

        // The counts must match exactly; selected ids are assumed to be item positions only, as
        // select-all produces.
        boolean allSelected = (totalCount == selectedCount);
        try {
            if (allSelected) {
                hideView(mIvSelectAll);
                showView(mIvUnSelectAll);
            } else {
                hideView(mIvUnSelectAll);
                showView(mIvSelectAll);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (selectedCount <= 0) {
            setActionButtonsEnabled(false);
        } else {
            setActionButtonsEnabled(true);
        }
    }


    // 444: delete request result, 333: write request result
    @Override
    public final void onActivityResult(int requestCode, int result, Intent data) {
        // -1 is Activity.RESULT_OK; any other result counts as a refusal or failure.
        super.onActivityResult(requestCode, result, data);
        if (requestCode == 444) {
            // A bulk delete from DeleteRequestTask sets awaitingDeleteResult; without it the
            // result belongs to the single-file delete of deleteFileWithCallback.
            if (awaitingDeleteResult) {
                awaitingDeleteResult = false;
                if (result == -1) {
                    setSelectionMode(false);
                    reloadMediaLoader();
                    InfoDialogs.showInfoDialog(this, getSupportFragmentManager());
                } else {
                    UiUtils.showPlainToast(this, getString(R.string.failed_to_delete));
                }
            } else {
                DeleteCallback callback = copyCallback;
                if (result == -1) {
                    if (callback != null)
                        callback.onSuccess();
                } else if (callback != null)
                    callback.onFailure();
            }
        } else if (requestCode == 333) {
            BackgroundTask backgroundTask = writeRequestCallback;
            if (result == -1) {
                if (backgroundTask != null)
                    backgroundTask.onSuccess();
            } else if (backgroundTask != null)
                backgroundTask.onFailure();
        }
    }


    @Override
    public final void onBackPressed() {
        // With a selection active, Back only clears it and leaves selection mode; the screen stays
        // open.
        if (adapter != null && MediaSectionAdapter.selectionMode) {
            MediaSectionAdapter albumMediaAdapter = adapter;

            try {
                albumMediaAdapter.selectedIds.clear();
                MediaSectionAdapter.selectionMode = Boolean.FALSE;
                albumMediaAdapter.notifyDataSetChanged();
                setSelectionMode(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Otherwise every branch ends in finish(), possibly after an ad: a plan whose adOn is
            // "back" asks for an interstitial, another plan goes through the session counter with
            // the second ad id, and no plan or a blank or "old" plan mode always asks for an
            // interstitial.
            if (!UiUtils.isNullOrBlank(AppConfig.planMode) && !AppConfig.planMode.equalsIgnoreCase("old")) {
                Plans plans = AppConfig.albumMediaPlan;
                if (plans != null) {
                    if (!UiUtils.isNullOrBlank(plans.getAdOn()) && AppConfig.albumMediaPlan.getAdOn().equalsIgnoreCase("back")) {
                        AdManager.requestAdIfAllowed(AlbumsMediaActivity.this, AdConfigManager.getPrefString(this, "Admob_Interstitial"),
                                new AdManager.AdCallback() {
                                    @Override
                                    public final void onAdResult(boolean shown) {
                                        // The time an ad result came back is saved under
                                        // AlbumBackAdSeenTime before closing.
                                        AlbumsMediaActivity.this.tracker.putLong("AlbumBackAdSeenTime", System.currentTimeMillis());
                                        AlbumsMediaActivity.this.finish();
                                    }

                                    @Override
                                    public final void onAdClosed() {
                                        AlbumsMediaActivity.this.finish();
                                    }

                                    @Override
                                    public final void onAdSkipped() {
                                        AlbumsMediaActivity.this.finish();
                                    }
                                }, "album_media_back_ad", "album_back_ad", "AlbumMedia");
                    } else {
                        AdManager.checkSessionCounter(AlbumsMediaActivity.this, AdConfigManager.getSecondAdId(this),
                                new AlbumsAdFinishListener(this), "AlbumBack", "AlbumBack", "AlbumMedia");
                    }
                } else
                    AdManager.requestAdIfAllowed(AlbumsMediaActivity.this, AdConfigManager.getPrefString(this, "Admob_Interstitial"),
                            new AdManager.AdCallback() {
                                @Override
                                public final void onAdResult(boolean shown) {
                                    AlbumsMediaActivity.this.tracker.putLong("AlbumBackAdSeenTime", System.currentTimeMillis());
                                    AlbumsMediaActivity.this.finish();
                                }

                                @Override
                                public final void onAdClosed() {
                                    AlbumsMediaActivity.this.finish();
                                }

                                @Override
                                public final void onAdSkipped() {
                                    AlbumsMediaActivity.this.finish();
                                }
                            }, "album_media_back_ad", "AlbumBack", "AlbumMedia");
            } else
                AdManager.requestAdIfAllowed(AlbumsMediaActivity.this, AdConfigManager.getPrefString(this, "Admob_Interstitial"),
                        new AdManager.AdCallback() {
                            @Override
                            public final void onAdResult(boolean shown) {
                                AlbumsMediaActivity.this.tracker.putLong("AlbumBackAdSeenTime", System.currentTimeMillis());
                                AlbumsMediaActivity.this.finish();
                            }

                            @Override
                            public final void onAdClosed() {
                                AlbumsMediaActivity.this.finish();
                            }

                            @Override
                            public final void onAdSkipped() {
                                AlbumsMediaActivity.this.finish();
                            }
                        }, "album_media_back_ad", "AlbumBack", "AlbumMedia");
        }
    }

    /**
     * Message 0x3e8 only drops pending messages and callbacks; 0x7d0 also dismisses the loading
     * dialog, leaves selection mode and reloads the album.
     */
    public final class MessageHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == 0x3e8) {
                removeCallbacksAndMessages(null);
                return;
            }
            if (what == 0x7d0) {
                Dialog dialog = loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                removeCallbacksAndMessages(null);
                setSelectionMode(false);
                reloadMediaLoader();
            }
        }
    }

    /**
     * A new Handler is bound to the calling thread's looper and replaces the field;
     * AlbumsImmersiveHideTask runs on it after 50 ms. Errors are only printed.
     */
    public static void scheduleImmersiveHide(AlbumsMediaActivity mediaActivity) {
        try {
            mediaActivity.handler = new Handler();
            mediaActivity.handler.postDelayed(new AlbumsImmersiveHideTask(mediaActivity),
                    50L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissPopupWindow(AlbumsMediaActivity mediaActivity) {
        PopupWindow safePopup = mediaActivity.morePopup;
        if (safePopup != null && safePopup.isShowing()) {
            mediaActivity.morePopup.dismiss();
        }
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_album_media, menu);
        return true;
    }

    /**
     * Clears the static screen state (instance, selection flag, pick flags, item lists) so a later
     * screen starts clean, sets the status bar to the background colour with dark status icons,
     * and destroys loader 1000.
     */
    @Override
    public final void onDestroy() {
        instance = null;


        MediaSectionAdapter.selectionMode = Boolean.FALSE;
        pickImageIntent = false;
        pickVideoIntent = false;
        pickAnyIntent = false;
        allMediaItems.clear();
        loadedMedia.clear();
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    Window window = getWindow();
                    window.setStatusBarColor(ContextCompat.getColor(this,
                            R.color.background));
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onDestroy();
        LoaderManager.getInstance(this);
        LoaderManager.getInstance(this).destroyLoader(1000);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The overflow popup drops below the toolbar, offset by GalleryFragment.getMenuOffset and
        // aligned with gravity 8388613, the value of Gravity.END.
        if (id == R.id.action_more) {
            View view;
            Toolbar toolbar = mToolbar;

            try {

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.popup_album_media, null, false);

                morePopup = new PopupWindow(
                        view,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true);


                morePopup.showAsDropDown(toolbar, 0, GalleryFragment.getMenuOffset(), 8388613);


                morePopup.setOutsideTouchable(true);
                morePopup.setFocusable(true);

                TextView tvSelect = view.findViewById(R.id.mTvSelect);
                TextView tvSort = view.findViewById(R.id.mTvSortBy);
                TextView tvRename = view.findViewById(R.id.mTvRename);
                TextView tvGrid = view.findViewById(R.id.mTvGridVal);
                TextView tvSlideshow = view.findViewById(R.id.mTvSlideShow);
                // Slideshow is hidden for the Videos album, and Rename is shown only for albums
                // past position 4.
                if (currentDirectory.name.equalsIgnoreCase("Videos")) {
                    tvSlideshow.setVisibility(View.GONE);
                } else {
                    tvSlideshow.setVisibility(View.VISIBLE);
                }
                tvSelect.setVisibility(View.VISIBLE);
                if (directoryPosition > 4) {
                    tvRename.setVisibility(View.VISIBLE);
                }

                tvSelect.setOnClickListener(new AlbumsSelectClickListener(this));
                tvSort.setOnClickListener(new AlbumsShowDialogListener(this));
                tvRename.setOnClickListener(new AlbumsRenameClickListener(this));
                tvSlideshow.setOnClickListener(new AlbumsSlideShowClickListener(this));
                tvGrid.setOnClickListener(new AlbumsMediaClickListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.getItemId() == android.R.id.home) {
            // The toolbar Up arrow follows the same path as the Back key, including its ad logic.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);

    }






    /**
     * A null context falls back to the application context from App; an empty or null list starts
     * nothing. Otherwise a MediaStore delete request (API 30+ only) is launched with request code
     * 444, and launch failures are only printed.
     */
    public final void requestDeletePermission(Context context, List<Uri> list) {
        Context c;
        if (context == null) {
            App context3 = App.getInstance();
            c = context3.getApplicationContext();
        } else {
            c = context;
        }
        if (list != null && !list.isEmpty()) {
            PendingIntent editPendingIntent = MediaStore.createDeleteRequest(c.getContentResolver(), list);
            try {
                AlbumsMediaActivity.this.startIntentSenderForResult(editPendingIntent.getIntentSender(), 444, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }




    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor obj) {
        Cursor cursor = (Cursor) obj;
        Objects.toString(cursor);
        // A null or closed cursor is used only to retry: with pendingReload set, any running load
        // is cancelled and the loader restarted once.
        if (cursor == null || cursor.isClosed()) {
            if (pendingReload) {
                loaderCancelled = true;

                LoaderManager.getInstance(this)
                        .restartLoader(0x3e8, null, this);
                pendingReload = false;
            }
        } else {
            mediaCursor = cursor;
            // A redelivered cursor holds the whole album again.
            loadedMedia.clear();
            // The cursor is read on a background thread by LoadMediaTask, which then rebuilds the
            // sections.
            new LoadMediaTask().execute();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();


            // Each queued path that still exists is deleted, then every queued path is rescanned
            // so the media store drops the rows; the queue is emptied afterwards.
            if (pendingDeleteFiles != null && !pendingDeleteFiles.isEmpty()) {
                Iterator it = pendingDeleteFiles.iterator();
                while (it.hasNext()) {
                    File file = new File((String) it.next());
                    if (file.exists()) {
                        file.delete();
                    }
                }
                MediaScannerConnection.scanFile(this, (String[]) pendingDeleteFiles
                                .toArray(new String[pendingDeleteFiles.size()]),
                        null, new MediaScanCompletedListener(AlbumsMediaActivity.this));
                pendingDeleteFiles.clear();
            }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Stops any LoadMediaTask still running; initLoader keeps an existing loader with id 1000
        // and hands back its latest cursor, or creates one. The Favorites album never uses the
        // loader.
        loaderCancelled = true;
        if (!(directoryPosition == 1 && currentDirectory != null
                && currentDirectory.name.equalsIgnoreCase("Favorites"))) {
            LoaderManager.getInstance(this).initLoader(1000, null, this);
        }
    }

    @OnClick({R.id.lnr_addToAlbum, R.id.lnr_share, R.id.lnr_hide, R.id.lnr_delete,
            R.id.lnr_more, R.id.mIvClose, R.id.mIvSelectAll, R.id.mIvUnSelectAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lnr_addToAlbum:
                dismissBottomMenuPopup();
                // Adding to an album first checks storage permissions; AlbumsPermissionCallback
                // receives the result.
                checkPermissions(StoragePermissions.getPermissions(), new AlbumsPermissionCallback(this));
                break;
            // Only files with bytes are shared, as content URIs from ContentFileProvider. The send
            // is fired while handling the last non-empty item.
            case R.id.lnr_share: {
                dismissBottomMenuPopup();
                if (adapter != null) {
                    ArrayList<MediaItem> mediaItemList = adapter.getSelectedItems();
                    if (mediaItemList.isEmpty()) {
                        UiUtils.showPlainToast(this, getResources()
                                .getString(R.string.nothing_selected));
                        return;
                    }

                    boolean isSuccess = false;
                    ArrayList<Uri> uriList = new ArrayList<>();
                    int lastShared = MediaUtils.lastNonEmptyIndex(mediaItemList);
                    for (int i = 0; i < mediaItemList.size(); i++) {
                        String mediaPath = mediaItemList.get(i).dataPath;
                        File mediaFile = new File(mediaPath);
                        if (mediaFile.length() > 0) {

                            try {
                                Uri newUri = ContentFileProvider.toContentUri(AlbumsMediaActivity.this,
                                        mediaFile);
                                uriList.add(newUri);

                                // On Android 11 and above the send intent is started directly; on
                                // older versions it is wrapped in a chooser titled with the
                                // share_using text.
                                if (i == lastShared) {


                                    try {
                                        if (uriList.size() > 0) {
                                            Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.shared_from)
                                                    + (getResources().getString(R.string.app_name)));
                                            shareIntent.setType("*/*");
                                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
                                            if (!MediaUriHelper.isAndroid11OrAbove()) {
                                                shareIntent = Intent.createChooser(shareIntent,
                                                        getResources().getString(R.string.share_using));
                                            }
                                            startActivity(shareIntent);
                                        } else {
                                            UiUtils.showPlainToast(AlbumsMediaActivity.this,
                                                    getResources().getString(R.string.nothing_to_share));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Set for every non-empty file even when its URI conversion threw, so
                            // the nothing-to-share toast appears only when no selected file has
                            // bytes.
                            isSuccess = true;
                        }


                        if (i == mediaItemList.size() - 1) {
                            if (!isSuccess) {
                                try {
                                    UiUtils.showPlainToast(this, getResources()
                                            .getString(R.string.nothing_to_share));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                break;
            }
            case R.id.lnr_hide: {
                dismissBottomMenuPopup();
                new AlbumsBottomDialogClickListener(this).onClick(view);
                break;
            }
            case R.id.lnr_delete: {
                dismissBottomMenuPopup();
                if (adapter != null) {
                    ArrayList<MediaItem> mediaItemList = adapter.getSelectedItems();
                    adapter.getSelectedIds();
                    if (mediaItemList.isEmpty()) {
                        UiUtils.showPlainToast(this, getResources()
                                .getString(R.string.nothing_selected));
                        return;
                    }
                    try {

                        GalleryDeleteSheet bottomSheetDialogFragment = new GalleryDeleteSheet();
                        // The sheet receives the selected items and the tag "AlbumPhotos".
                        bottomSheetDialogFragment.setSelection(mediaItemList, "AlbumPhotos");
                        bottomSheetDialogFragment.show(getSupportFragmentManager(),
                                bottomSheetDialogFragment.getTag());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case R.id.lnr_more:
                PopupWindow popupWindow = bottomMenuPopup;
                // A second tap on More while its popup is open just closes the popup.
                if (popupWindow != null && popupWindow.isShowing()) {
                    bottomMenuPopup.dismiss();
                    return;
                }
                LayoutInflater inflater = (LayoutInflater) AlbumsMediaActivity.this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View layout = inflater.inflate(R.layout.popup_hide_copy, null);


                TextView tvHide = layout.findViewById(R.id.mTvHide);
                TextView tvCopyTo = layout.findViewById(R.id.mTvCopyTo);
                TextView tvFav = layout.findViewById(R.id.mTvFavorite);

                bottomMenuPopup = new PopupWindow(layout,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                bottomMenuPopup.setAnimationStyle(R.style.popup_window_animation);


                int[] location = new int[2];
                lnrBottomMenu.getLocationOnScreen(location);
                int startMarginInPx = location[0];
                int topMarginInPx = location[1];

                // Measuring with UNSPECIFIED gives the popup's natural height before it is shown.
                // Example: a bottom menu whose top is at y=1800 and a popup 300 px tall places the
                // popup at y=1500.
                layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int popupHeight = layout.getMeasuredHeight();

                // Show the popup right above the bottom menu
                bottomMenuPopup
                        .showAtLocation(
                                getWindow().getDecorView(),
                                Gravity.NO_GRAVITY,
                                startMarginInPx,
                                topMarginInPx - popupHeight
                        );

                bottomMenuPopup.setOutsideTouchable(true);
                bottomMenuPopup.setFocusable(true);


                tvHide.setOnClickListener(new AlbumsBottomDialogClickListener(this));
                tvCopyTo.setOnClickListener(new AlbumsOptionClickListener(this));
                tvFav.setOnClickListener(new AlbumsFavoriteClickListener(this));
                break;

            case R.id.mIvSelectAll: {

                MediaSectionAdapter adapter = this.adapter;

                if (adapter.sections != null && !adapter.sections.isEmpty()) {
                    // Positions follow the flat adapter layout, where each section header takes
                    // one position before its items; sections of 2 and 1 items select positions 1,
                    // 2 and 4, skipping headers at 0 and 3, which matches the albumId numbering in
                    // buildSectionedList.
                    int position = -1;
                    for (int sectionIndex = 0; sectionIndex < adapter.sections.size(); sectionIndex++) {
                        position++;

                        List<MediaItem> items = adapter.sections.get(sectionIndex).items;
                        if (items != null) {
                            for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
                                position++;
                                adapter.selectedIds.add(position);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // Refreshes the title count and swaps the select-all icon for unselect-all.
                updateSelectAllIcons();
                break;
            }
            case R.id.mIvUnSelectAll: {

                MediaSectionAdapter adapter = this.adapter;
                if (adapter != null) {

                    adapter.selectedIds.clear();
                    adapter.notifyDataSetChanged();
                }
                updateSelectAllIcons();
                break;
            }
            case R.id.mIvClose:
                // Leaving selection mode also clears the adapter's selection.
                setSelectionMode(false);
        }
    }





    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Builds the media-store query for loader 0x3e8 (1000); no loader is built for other ids or
     * when no album is set.
     */
    @Override
    public final Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        if (currentDirectory == null) {
            return null;
        }
        if (loaderId == 0x3e8) {
            // Emptied here so the rows from the new cursor replace, rather than extend, the
            // previous list.
            loadedMedia.clear();
            String[] projection = new String[]{"_id", "_data", "datetaken", "date_added", "_size", "duration",
                    "media_type", "width", "height"};
            Uri baseUri;
            String selection;
            String[] selectionArgs;

            String path = currentDirectory.name;

            // Translated album names are mapped back to the English keys that decide the query,
            // reversing the mapping in initViews.
            if (path.equalsIgnoreCase(getResources().getString(R.string.all_photos))) {
                path = "All Photos";
            } else if (path.equalsIgnoreCase(getResources().getString(R.string.videos))) {
                path = "Videos";
            } else if (path.equalsIgnoreCase(getResources().getString(R.string.camera))) {
                path = "Camera";
            } else if (path.equalsIgnoreCase(getResources().getString(R.string.screenshots))) {
                path = "Screenshots";
            } else if (path.equalsIgnoreCase(getResources().getString(R.string.favorites))) {
                path = "Favorites";
            }


            // Three cases: All Photos at position 0 asks for non-empty rows with media_type 1;
            // Videos at position 1 or 2 asks for non-empty rows with media_type 3; anything else
            // matches rows whose bucket_id equals String.hashCode of the lowercased folder path.
            if (directoryPosition != 0 || !path.equalsIgnoreCase("All Photos")) {
                if (path.equalsIgnoreCase("Videos")) {

                    boolean isMediaContentFilter = directoryPosition == 1 || directoryPosition == 2;
                    if (isMediaContentFilter) {
                        baseUri = MediaUriHelper.getFilesUri();
                        selectionArgs = new String[]{"0", String.valueOf(3)};
                        selection = "_size > ? AND media_type IN (?)";
                    } else {
                        baseUri = MediaUriHelper.getFilesUri();
                        selectionArgs = new String[]{String.valueOf(currentDirectory.path.toLowerCase().hashCode())};
                        selection = "bucket_id = ?";
                    }
                } else {
                    baseUri = MediaUriHelper.getFilesUri();
                    selectionArgs = new String[]{String.valueOf(currentDirectory.path.toLowerCase().hashCode())};
                    selection = "bucket_id = ?";
                }
            } else {
                baseUri = MediaUriHelper.getFilesUri();
                selectionArgs = new String[]{"0", String.valueOf(1)};
                selection = "_size > ? AND media_type IN (?)";
            }

            // Sort order comes from SortUtils.getSortOrderClause; buildSectionedList sorts again
            // in memory with FileSortComparator.
            return new CursorLoader(this, baseUri, projection, selection, selectionArgs,
                    SortUtils.getSortOrderClause(this));
        }
        return null;
    }
}
