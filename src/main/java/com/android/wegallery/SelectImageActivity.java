/*
 * Lists media-store images, videos or both, grouped by parent folder, and moves the items the user
 * picks into a vault folder. The CursorLoader built in onCreateLoader queries the media store.
 * onLoadFinished keeps the cursor and starts LoadImagesTask, which walks it off the main thread,
 * builds FolderGroup albums plus a flat allPhotos list, and then installs PhotoGridAdapter or
 * AlbumAdapter. Selection lives in PhotoGridAdapter.selectedPositions, and updateHideCount keeps
 * the hide button in step with its size. Hiding runs HideItemsTask behind a progress dialog;
 * message 2000 on MessageHandler refreshes the vault screens and closes the activity, and on
 * Android 11 and later the moved items are offered for deletion from the media store.
 */
package com.android.wegallery;

import android.Manifest;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import basescreen.BaseActivity;
import app.callback.HideCompleteListener;
import com.android.bsfragment.VAlbumsBottomDlgFrag;
import com.android.fragment.VFilesFragment;
import com.android.fragment.VaultFragment;
import com.android.utils.CustomHorizontalProgresNoNum;
import com.android.views.SquareImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import gallery.album.photos.photogallery.photovault.galleryx.R;
import app.draw.InfoDialogs;
import app.draw.MediaUriHelper;
import app.draw.VaultDatabaseHelper;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.listeners.SelectImageDismissListener;
import app.listeners.StoragePermissionCallback;
import androidx.loader.app.LoaderManager;
import app.gallery.model.FileModel;
import app.gallery.model.FolderGroup;
import app.gallery.model.FolderModel;
import app.gallery.model.ImageModel;
import app.hide.HideItemsTask;
import app.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Screen that lists device images, videos or their folders from the media store and lets the user
 * select items and move them into a vault folder. Loader results arrive through
 * LoaderManager.LoaderCallbacks.
 */
public class SelectImageActivity extends BaseActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Set at the start of initViews and cleared in onDestroy; the select-all and unselect-all
     * handlers reach updateHideCount through it, so it must be non-null while this screen is
     * alive.
     */
    public static SelectImageActivity instance;

    @BindView(R.id.mProgressBar)
    public CircularProgressIndicator mProgressBar;
    @BindView(R.id.mRecycler)
    public RecyclerView mRecycler;
    @BindView(R.id.mSelToolbar)
    public MaterialToolbar mSelToolbar;
    @BindView(R.id.mIvClose)
    public ImageView mIvClose;
    @BindView(R.id.mIvArrow)
    public ImageView mIvArrow;
    @BindView(R.id.mLLalbum)
    public LinearLayout mLLalbum;
    @BindView(R.id.mLLHide)
    public LinearLayout mLLHide;
    @BindView(R.id.mToolbarTitle)
    public TextView mToolbarTitle;
    @BindView(R.id.mTvHideCount)
    public TextView mTvHideCount;

    @BindView(R.id.mIvSelectAll)
    public ImageView mIvSelectAll;
    @BindView(R.id.mIvUnSelectAll)
    public ImageView mIvUnSelectAll;
    /**
     * Holds whichever of the two select buttons was just made the visible one; it is only ever
     * assigned in onViewClicked.
     */
    public ImageView lastToggledView;
    @BindView(R.id.mIvLock)
    public ImageView mIvLock;

    /**
     * Current album dropdown, or null when none is open; dismissAlbumPopup resets it to null.
     */
    public PopupWindow albumPopup;
    /**
     * Read from the "isFor" extra and defaulting to 1: 1 shows images, 2 shows videos, and any
     * other value shows both. It picks the title, the loader selection, the MIME filter in
     * LoadImagesTask and, when it is 3, an album list instead of a photo grid.
     */
    public int filterType = 1;
    /**
     * Stays -1 unless a "fodId" extra is given; -1 makes the hide button open an album picker
     * instead of using the folder passed in the intent.
     */
    public int folderId = -1;
    /**
     * Target folder from the "folder" extra; it is used only when folderId is not -1.
     */
    public FolderModel folder = null;

    /**
     * Written by onLoadFinished and then read and closed by LoadImagesTask.doInBackground, so a
     * new load has to replace it before another task starts.
     */
    public Cursor cursor;
    public VaultDatabaseHelper mediaHelper;
    /**
     * Created in initViews on the main thread, so the messages it handles run there, alongside the
     * UI code that touches progressDialog.
     */
    public MessageHandler handler;
    /**
     * Progress dialog shown by moveSelectedToFolder and dismissed by MessageHandler on message
     * 2000.
     */
    public AlertDialog progressDialog = null;
    /**
     * Replaced, never mutated, by LoadImagesTask.onPostExecute; AlbumAdapter instances hold
     * whichever list was current when they were built or last updated.
     */
    public ArrayList<FolderGroup> albums;
    /**
     * Flat list of every accepted row, in cursor order (newest first); PhotoGridAdapter displays
     * this same list object.
     */
    public ArrayList<ImageModel> allPhotos = new ArrayList<>();
    public PhotoGridAdapter photoAdapter;
    public AlbumAdapter albumAdapter;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_select_image;
    }

    @Override
    public final void initViews() {
        // Assigned before anything else so code reached from here, such as the permission
        // callback, can already use the static reference.
        instance = this;
        mediaHelper = new VaultDatabaseHelper(this);
        this.handler = new SelectImageActivity.MessageHandler();
        // Each extra is read only when present, so a missing extra keeps the field default (1, -1,
        // null).
        if (getIntent() != null) {
            if (getIntent().hasExtra("isFor")) {
                filterType = getIntent().getIntExtra("isFor", 1);
            }
            if (getIntent().hasExtra("fodId")) {
                folderId = getIntent().getIntExtra("fodId", -1);
            }
            if (getIntent().hasExtra("folder")) {
                folder = (FolderModel) getIntent().getSerializableExtra("folder");
            }
        }
        // Values other than 1, 2 or 3 leave the layout's title text unchanged.
        switch (filterType) {
            case 1:
                mToolbarTitle.setText(getResources().getString(R.string.all_images));
                break;
            case 2:
                mToolbarTitle.setText(getResources().getString(R.string.all_videos));
                break;
            case 3:
                mToolbarTitle.setText(getResources().getString(R.string.album));
                break;
        }
        // Chooses the permission set by SDK level: media-specific read permissions on 13+, read
        // only on 11–12, and read plus write below 11.
        askPermissions(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? APP_PICKER_PERMISSIONS_T
                        : Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? APP_PICKER_PERMISSIONS_R
                        : APP_PICKER_PERMISSIONS_L
                , new StoragePermissionCallback(SelectImageActivity.this)
        );
        // A count of zero greys out and disables the hide button before anything can be selected.
        updateHideCount(0);
    }

    // Asks the user to confirm removing the given items from the media store.
    public static void deleteMedia(SelectImageActivity selectImageActivity, Context context, List<Uri> list) {
        // MediaStore.createDeleteRequest exists only on Android 11 (API 30) and later; the only
        // call here is guarded by that check. A null context falls back to the application context
        // from App.
        PendingIntent createDeleteRequest = MediaStore.createDeleteRequest((context == null ? App.getInstance().getApplicationContext() : context).getContentResolver(), list);
        try {
            // Starts the system confirmation screen; request code 444 marks its result, and the
            // zero flags and extras leave the intent unchanged.
            selectImageActivity.startIntentSenderForResult(createDeleteRequest.getIntentSender(), 444, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips dismiss while the activity is finishing, but clears the reference in every case so the
     * next dropdown is built fresh.
     */
    public final void dismissAlbumPopup() {
        if (albumPopup != null && albumPopup.isShowing()) {
            if (!isFinishing()) {
                albumPopup.dismiss();
            }
        }
        albumPopup = null;
    }

    /**
     * Does nothing when allPhotos is null or empty. It builds a new adapter, which also means an
     * empty selection, in a 4-column grid. Any filterType other than 1 gets the videos title, but
     * onPostExecute reaches this only when filterType is not 3.
     */
    public static void setupPhotoGrid(SelectImageActivity instance) {

        if (instance.allPhotos != null && instance.allPhotos.size() != 0) {
            instance.photoAdapter = instance.new PhotoGridAdapter(instance, instance.allPhotos);
            instance.mRecycler.setLayoutManager(new GridLayoutManager(instance, 4));
            instance.mRecycler.setAdapter(instance.photoAdapter);
            if (instance.filterType == 1) {
                instance.mToolbarTitle.setText(instance.getResources().getString(R.string.all_images));
            } else {
                instance.mToolbarTitle.setText(instance.getResources().getString(R.string.all_videos));
            }
        }
    }

    /**
     * Builds the progress view first so HideItemsTask can update its bar and text while moving
     * moveImages into folder. The listener receives the moved files, and the dialog stays up until
     * MessageHandler sees message 2000.
     */
    public final void moveSelectedToFolder(Context mActivity, ArrayList<ImageModel> moveImages, FolderModel folder) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View inflate = getLayoutInflater().inflate(R.layout.dialog_vprogress, null);
            TextView progressText = (TextView) inflate.findViewById(R.id.mTvProgress);
            CustomHorizontalProgresNoNum customHorizontalProgresNoNum = (CustomHorizontalProgresNoNum) inflate.findViewById(R.id.progress);

            // The task gets handler, so whatever it posts there is handled by MessageHandler on
            // the main thread.
            HideItemsTask unhideTask = new HideItemsTask(mActivity, moveImages, handler, folder, mediaHelper, customHorizontalProgresNoNum, progressText);
            // Turns each moved FileModel back into its media-store content URI so the originals
            // can be offered for deletion.
            unhideTask.listener = new HideCompleteListener() {
                @Override
                public final void onHideComplete(ArrayList<FileModel> unHideFiles) {
                    if (unHideFiles != null) {
                        ArrayList<Uri> arrayList = new ArrayList<>();
                        for (int i = 0; i < unHideFiles.size(); i++) {
                            FileModel unHideFile = unHideFiles.get(i);
                            // A MIME type starting with "video", for example "video/mp4", selects
                            // the external video collection; anything else selects images. mediaId
                            // is parsed as the row id appended to that collection.
                            arrayList.add(ContentUris.withAppendedId(
                                    unHideFile.fileMime.toLowerCase().startsWith("video") ? MediaStore.Video.Media.getContentUri("external") : MediaStore.Images.Media.getContentUri("external"),
                                    Long.parseLong(unHideFile.mediaId)));
                            // The deletion request is sent once, after the last URI has been
                            // added, and only on Android 11+; a null or empty list sends nothing.
                            if (i == unHideFiles.size() - 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                deleteMedia(SelectImageActivity.this, SelectImageActivity.this, arrayList);
                            }
                        }
                    }
                }
            };
            // The task starts before the dialog exists, but its messages are handled on the main
            // thread only after this method returns, so progressDialog is already assigned when
            // MessageHandler looks at it.
            unhideTask.execute(new String[0]);

            builder.setView(inflate);
            progressDialog = builder.create();
            // Color 0 is fully transparent, so only the inflated layout's own background shows.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Not cancelable, so the dialog closes only through MessageHandler.
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler for the toolbar and bottom buttons; every case except the popup ends in return,
     * so nothing falls through into the next case.
     */
    @OnClick({R.id.mIvClose, R.id.mIvSelectAll, R.id.mIvUnSelectAll, R.id.mLLHide, R.id.mLLalbum})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvClose:
                finish();
                return;
            case R.id.mLLalbum:
                MaterialToolbar mActionToolbar = this.mSelToolbar;
                try {
                    // -1 and -2 below are MATCH_PARENT width and WRAP_CONTENT height; the popup is
                    // focusable and anchored under the toolbar.
                    View pview = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.popup_albums, null);
                    albumPopup = new PopupWindow(pview, -1, -2, true);
                    albumPopup.showAsDropDown(mActionToolbar, 17, 1, 0);

                    RecyclerView recyclerView = pview.findViewById(R.id.mRecycler);
                    // Built once and reused by later popups. It keeps a reference to the albums
                    // list, which the load task replaces when a new result is shown.
                    if (albumAdapter == null) {
                        albumAdapter = new AlbumAdapter(SelectImageActivity.this, albums);
                    }
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    recyclerView.setAdapter(albumAdapter);
                    // SelectImageDismissListener receives this activity to react when the dropdown
                    // closes.
                    albumPopup.setOnDismissListener(new SelectImageDismissListener(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The select buttons are hidden while the dropdown is open, and the arrow flips to
                // point up.
                mIvSelectAll.setVisibility(View.INVISIBLE);
                mIvUnSelectAll.setVisibility(View.INVISIBLE);
                mIvArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_up));
                return;
            case R.id.mLLHide:
                // Collects the selected ImageModels by position. selectedPositions is a HashSet,
                // so the order of move does not follow grid order.
                PhotoGridAdapter adapter = photoAdapter;
                if (adapter != null) {
                    ArrayList<ImageModel> move = new ArrayList<ImageModel>();
                    for (Integer integer : adapter.selectedPositions) {
                        move.add(adapter.photos.get(integer));
                    }
                    // Without a target folder id, the user picks an album in a bottom sheet and
                    // the move starts from its callback.
                    if (folderId == -1) {
                        VAlbumsBottomDlgFrag bottomDialogFragment = new VAlbumsBottomDlgFrag();
                        // Passing -1 as the excluded id means no album is left out of the picker.
                        bottomDialogFragment.excludedAlbumId = -1;
                        bottomDialogFragment.listener = new VAlbumsBottomDlgFrag.AlbumSelectionListener() {

                            @Override
                            public final void onAlbumPicked(FolderModel pickedFolder) {
                                moveSelectedToFolder(SelectImageActivity.this, move, pickedFolder);
                            }

                            @Override
                            public final void onSetVaultRequested() {
                            }
                        };
                        bottomDialogFragment.show(getSupportFragmentManager(), bottomDialogFragment.getTag());
                    } else {
                        moveSelectedToFolder(SelectImageActivity.this, move, folder);
                    }
                }
                return;
            case R.id.mIvSelectAll:
                // Marks every non-null position. For example, 10 photos with a null at index 0
                // give 9 selected and a count of 9.
                lastToggledView = mIvUnSelectAll;
                adapter = photoAdapter;
                if (adapter != null) {
                    for (int i = 0; i < adapter.photos.size(); i++) {
                        ImageModel Image = adapter.photos.get(i);
                        if (Image != null) {
                            adapter.selectedPositions.add(i);
                        }
                    }
                    // Goes through the static instance, so the count is not updated if onDestroy
                    // has already cleared it.
                    SelectImageActivity active = SelectImageActivity.instance;
                    if (active != null) {
                        active.updateHideCount(adapter.selectedPositions.size());
                    }
                    adapter.notifyDataSetChanged();
                }
                // Swaps the two buttons so only unselect-all is visible.
                mIvUnSelectAll.setVisibility(View.VISIBLE);
                mIvSelectAll.setVisibility(View.GONE);
                return;
            case R.id.mIvUnSelectAll:
                // Clears the selection; updateHideCount(0) then also disables hide and resets the
                // select buttons.
                lastToggledView = mIvSelectAll;
                adapter = photoAdapter;
                if (adapter != null) {
                    adapter.selectedPositions.clear();
                    SelectImageActivity active = SelectImageActivity.instance;
                    if (active != null) {
                        active.updateHideCount(adapter.selectedPositions.size());
                    }
                    adapter.notifyDataSetChanged();
                }
                mIvSelectAll.setVisibility(View.VISIBLE);
                mIvUnSelectAll.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor o) {
        Cursor newCursor = (Cursor) o;
        // A null, closed or empty cursor ends loading with a toast and starts no task.
        if (newCursor == null || newCursor.isClosed() || newCursor.getCount() == 0) {
            mProgressBar.setVisibility(View.GONE);
            UiUtils.showInfoToast(this, getResources().getString(R.string.albums_not_found));
            return;
        }
        // Stored in the field because LoadImagesTask reads the activity's cursor rather than a
        // parameter.
        cursor = newCursor;
        new LoadImagesTask().execute(new Void[0]);
    }

    /**
     * Label plus count, for example "... (3)" for 3 selected. Any count above zero enables the
     * hide button in primary colours; zero disables it and shows select-all again.
     */
    public final void updateHideCount(int count) {

        mTvHideCount.setText(getResources().getString(R.string.hide_items_0) + " (" + count + ")");

        if (count > 0) {
            mLLHide.setBackgroundColor(getResources().getColor(R.color.primary));
            mTvHideCount.setTextColor(getResources().getColor(R.color.onPrimary));
            mIvLock.setColorFilter(ContextCompat.getColor(this, R.color.onPrimary), PorterDuff.Mode.SRC_IN);

            mLLHide.setEnabled(true);
            mLLHide.setClickable(true);
        } else {
            mLLHide.setBackgroundColor(getResources().getColor(R.color.text_unselectedE));
            mTvHideCount.setTextColor(getResources().getColor(R.color.onSurface));
            mIvLock.setColorFilter(ContextCompat.getColor(this, R.color.onSurface), PorterDuff.Mode.SRC_IN);

            mLLHide.setEnabled(false);
            mLLHide.setClickable(false);
            // Resets the select buttons so select-all is the one offered when nothing is selected.
            mIvSelectAll.setVisibility(View.VISIBLE);
            mIvUnSelectAll.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // DURATION is requested for videos; LoadImagesTask falls back to 0 when the column index
        // is missing.
        String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.TITLE,
                MediaStore.Video.Media.DURATION
        };

        String selection;
        // Builds the WHERE clause from media-type constants: images for 1, videos for 2, and
        // either of them for any other value.
        switch (filterType) {
            case 1:
                selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
                break;
            case 2:
                selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                break;
            default:
                selection =
                        MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE +
                        " OR " +
                        MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        }

        // Queries the files URI from MediaUriHelper, newest first by DATE_ADDED.
        return new CursorLoader(
                this,
                MediaUriHelper.getFilesUri(),
                projection,
                selection,
                null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
        );
    }

    @Override
    public final void onDestroy() {
        // Clears the static reference so later lookups through instance see null, and destroys
        // loader 101.
        super.onDestroy();
        instance = null;
        LoaderManager.getInstance(this);
        LoaderManager.getInstance(SelectImageActivity.this).destroyLoader(101);
    }

    /**
     * Permission set used below Android 11.
     */
    private static final String[] APP_PICKER_PERMISSIONS_L = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Permission set for Android 11 and 12.
     */
    private static final String[] APP_PICKER_PERMISSIONS_R = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Permission set for Android 13 and later, where media reads are split by type.
     */
    private static final String[] APP_PICKER_PERMISSIONS_T = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO
    };

    /**
     * Handles the messages HideItemsTask posts through handler; only code 2000 does any work.
     */
    public final class MessageHandler extends Handler {

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            int i = msg.what;
            if (i == 1000) {
                // progress messages need no handling here
            } else if (i == 2000) {
                // Dismisses only a showing dialog of a live activity, so a late message after
                // finish does not touch a dead window.
                if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                    progressDialog.dismiss();
                }
                // Refreshes whichever vault screens are alive, found through their static instance
                // fields.
                VFilesFragment vFilesFragment = VFilesFragment.instance;
                if (vFilesFragment != null) {
                    vFilesFragment.reloadMedia();
                }
                VaultFragment vaultFragment = VaultFragment.instance;
                if (vaultFragment != null) {
                    vaultFragment.refreshList();
                }
                // Shows the info dialog in the vault fragment's context and child fragment
                // manager, when that fragment exists.
                Fragment fragment = VaultFragment.instance;
                if (fragment != null) {
                    InfoDialogs.showInfoDialog(fragment.getContext(), fragment.getChildFragmentManager());
                }
                // Clicking close goes through onViewClicked, which finishes this activity.
                mIvClose.performClick();
            }
            // Drops every pending message and callback after each message is handled, so anything
            // still queued behind it is discarded.
            removeCallbacksAndMessages(null);
        }
    }

    public final class LoadImagesTask extends AsyncTask<Void, Void, String> {
        // Filled off the main thread and handed to the activity in onPostExecute, so the lists
        // the adapters display are never changed while they are shown.
        private ArrayList<FolderGroup> albums = new ArrayList<>();
        private ArrayList<ImageModel> allPhotos = new ArrayList<>();

        @Override
        public final String doInBackground(Void... params) {
            try {
                if (albums == null)
                    albums = new ArrayList<>();

                albums.clear();
                allPhotos.clear();

                // Skips all work on a null, closed or empty cursor, leaving both lists empty.
                if (cursor != null && !cursor.isClosed()) {
                    if (cursor.moveToFirst()) {
                        // Column indexes are looked up once before the loop; a missing duration
                        // column gives -1.
                        int dataColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                        int idColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                        int sizeColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
                        int durationColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DURATION);

                        do {
                            String filePath = cursor.getString(dataColumnIndex);
                            String fileId = cursor.getString(idColumnIndex);
                            long fileSize = cursor.getLong(sizeColumnIndex);
                            File file = new File(filePath);
                            // The MIME type comes from the path's extension, not from the
                            // MIME_TYPE column; for example "clip.mp4" gives "mp4" and then
                            // "video/mp4".
                            String fileMime = MimeTypeMap.getFileExtensionFromUrl(filePath);
                            if (fileMime != null) {
                                fileMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileMime);
                            }
                            // Rows whose extension maps to no known type are skipped.
                            if (!UiUtils.isNullOrBlank(fileMime)) {
                                boolean shouldAdd;
                                // Keeps images for 1, videos for 2, and either for any other
                                // value, matching the loader selection.
                                if (filterType == 1) {
                                    shouldAdd = fileMime.toLowerCase().contains("image");
                                } else {
                                    shouldAdd = filterType == 2
                                            ? fileMime.toLowerCase().contains("video")
                                            : fileMime.toLowerCase().contains("image") || fileMime.toLowerCase().contains("video");
                                }
                                if (shouldAdd) {
                                    // The parent directory is the album key, and rows whose
                                    // directory is missing on disk are dropped.
                                    File imageFile = imageFile = file.getParentFile();
                                    if (imageFile != null && imageFile.exists()) {
                                        int durationIndex;
                                        boolean isSetAdd;
                                        long duration;
                                        // Rows with size 0 or less are skipped entirely.
                                        if (fileSize > 0) {
                                            durationIndex = -1;
                                            isSetAdd = false;
                                            duration = 0;

                                            // Linear search for an album whose path matches the
                                            // parent directory, ignoring case; durationIndex
                                            // receives the album's position.
                                            for (int i = 0; i < albums.size(); i++) {
                                                try {
                                                    if (albums.get(i).name.equalsIgnoreCase(imageFile.getAbsolutePath())) {
                                                        isSetAdd = true;
                                                        durationIndex = i;
                                                        break;
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            if (durationColumnIndex > -1) {
                                                duration = cursor.getLong(durationColumnIndex);
                                            }

                                            // Matching album: copies its images, appends the new
                                            // item, puts the new list back, and records the album
                                            // position in folderPosition.
                                            if (isSetAdd) {
                                                try {
                                                    ArrayList<ImageModel> images = new ArrayList<>();
                                                    ImageModel dataItem = new ImageModel();
                                                    dataItem.filePath = filePath;
                                                    dataItem.mediaId = fileId;
                                                    dataItem.folderPosition = durationIndex;
                                                    dataItem.fileMime = fileMime;
                                                    dataItem.fileSize = fileSize;
                                                    dataItem.vidDuration = duration;
                                                    images.addAll(albums.get(durationIndex).images);
                                                    images.add(dataItem);
                                                    albums.get(durationIndex).images = images;
                                                    allPhotos.add(dataItem);
                                                    continue;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    continue;
                                                }
                                            }

                                            // No matching album yet: only a non-gif file opens
                                            // one, and a gif row in that case is dropped. A gif in
                                            // a folder that already has an album was added in the
                                            // branch above.
                                            try {
                                                ArrayList<ImageModel> images = new ArrayList<>();
                                                // Takes the text after the last dot, for example
                                                // "a.b.gif" gives "gif"; a path with no dot yields
                                                // the whole path.
                                                String fileExt = filePath.substring(filePath.lastIndexOf(".") + 1);
                                                if (!fileExt.equals("gif")) {
                                                    ImageModel dataItem = new ImageModel();
                                                    dataItem.mediaId = fileId;
                                                    dataItem.filePath = filePath;
                                                    dataItem.fileMime = fileMime;
                                                    dataItem.fileSize = fileSize;
                                                    dataItem.vidDuration = duration;
                                                    images.add(dataItem);

                                                    FolderGroup setItem = new FolderGroup(imageFile.getAbsolutePath(), images);
                                                    albums.add(setItem);
                                                    allPhotos.add(dataItem);
                                                }
                                                continue;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                continue;
                                            }
                                        }
                                    }
                                }
                            }
                        } while (cursor.moveToNext());
                        // Closed after one pass, so a task started again on the same cursor would
                        // find it closed and build nothing.
                        cursor.close();
                    }
                }
                return null;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                SelectImageActivity.this.albums = albums;
                SelectImageActivity.this.allPhotos = allPhotos;
                if (albumAdapter != null) {
                    albumAdapter.albums = albums;
                    albumAdapter.notifyDataSetChanged();
                }
                if (albums != null && albums.size() > 0) {
                    // With filterType 3 the main list shows albums with a fresh AlbumAdapter,
                    // which also becomes the one the dropdown reuses.
                    if (filterType == 3) {
                        albumAdapter = new AlbumAdapter(SelectImageActivity.this, albums);
                        mRecycler.setLayoutManager(new LinearLayoutManager(SelectImageActivity.this));
                        mRecycler.setAdapter(albumAdapter);
                    } else {
                        setupPhotoGrid(SelectImageActivity.this);
                    }
                    mRecycler.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    // No albums were built, so the spinner is hidden and a toast is shown instead
                    // of the list.
                    mProgressBar.setVisibility(View.GONE);
                    UiUtils.showInfoToast(SelectImageActivity.this, getResources().getString(R.string.albums_not_found));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows one row per FolderGroup with the folder name, item count and the first image as cover.
     */
    public final class AlbumAdapter extends RecyclerView.Adapter {
        public final SelectImageActivity activity = SelectImageActivity.this;
        public ArrayList<FolderGroup> albums;
        public Context context;
        public LayoutInflater inflater;

        public AlbumAdapter(Context context, ArrayList<FolderGroup> albums) {
            this.context = context;
            this.albums = albums;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AlbumViewHolder(this.inflater.inflate(R.layout.item_album_v, parent, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
            final FolderGroup instance = this.albums.get(position);

            if (position == 0 && instance == null) {
                Glide.with(context).load(R.drawable.ic_img_thumb).into(albumViewHolder.coverImage);
                albumViewHolder.titleText.setText(getString(R.string.all_photos));
                if (allPhotos != null && allPhotos.size() > 0) {
                    albumViewHolder.countText.setText(context.getResources().getString(R.string.items) + ": " + allPhotos.size());
                }
                albumViewHolder.container.setOnClickListener(new SelectImageClickListener(this));

            } else if (instance != null) {
                StringBuilder builder = new StringBuilder();
                builder.append("");
                // Shows only the last path segment, for example ".../DCIM/Camera" gives "Camera".
                builder.append(new File(instance.name).getName());
                albumViewHolder.titleText.setText(builder.toString());

                if (instance.images != null && instance.images.size() > 0) {
                    albumViewHolder.countText.setText(context.getResources().getString(R.string.items) + ": " + instance.images.size());
                    String imagePath = instance.images.get(0).filePath;
                    // The cover is the album's first item, loaded at 100x100 with center crop, a
                    // 10% thumbnail first and the placeholder meanwhile.
                    Glide.with(this.context).load(imagePath).placeholder(R.drawable.ic_img_thumb).dontAnimate().override(100, 100).centerCrop().thumbnail(0.1f).into(albumViewHolder.coverImage);
                } else {
                    albumViewHolder.countText.setText(context.getResources().getString(R.string.items) + ": 0");
                }
                // AlbumClickListener gets the adapter, position and holder to act on the tapped
                // album.
                albumViewHolder.container.setOnClickListener(new AlbumClickListener(this, position, albumViewHolder));
            }
        }

        @Override
        public final int getItemCount() {
            // A null list shows no rows instead of throwing.
            ArrayList<FolderGroup> arrayList = this.albums;
            if (arrayList == null) {
                return 0;
            }
            return arrayList.size();
        }

        public final class AlbumViewHolder extends RecyclerView.ViewHolder {
            public ImageView coverImage;
            public LinearLayout container;
            public TextView countText;
            public TextView titleText;

            public AlbumViewHolder(View view) {
                super(view);
                this.titleText = (TextView) view.findViewById(R.id.text1);
                this.countText = (TextView) view.findViewById(R.id.tv_count);
                this.coverImage = (ImageView) view.findViewById(R.id.iv_albumImage);
                this.container = (LinearLayout) view.findViewById(R.id.lnr_main);
            }
        }
    }

    /**
     * Grid of photos with checkboxes. selectedPositions stores indexes into photos, so they stay
     * valid only while photos is not replaced or reordered.
     */
    public final class PhotoGridAdapter extends RecyclerView.Adapter {
        public Context context;
        public ArrayList<ImageModel> photos;
        public LayoutInflater inflater;
        public RequestOptions requestOptions;
        public HashSet<Integer> selectedPositions;
        public RequestBuilder<Drawable> glideRequest;

        public PhotoGridAdapter(Context context, ArrayList<ImageModel> photos) {
            this.context = context;
            this.photos = photos;
            this.inflater = LayoutInflater.from(context);
            // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so images load at full size, cached on
            // disk in every form, without fade animation.
            this.requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .dontAnimate();
            // Built once and reused as the thumbnail request on every bind, so the placeholder
            // drawable shows while each image loads.
            this.glideRequest = Glide.with(this.context)
                    .load(R.drawable.ic_img_thumb).apply(this.requestOptions);
            this.selectedPositions = new HashSet<>();
        }

        @Override
        public final int getItemCount() {
            return this.photos.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final PhotoViewHolder holder2 = (PhotoViewHolder) holder;
            try {
                ImageModel photo = this.photos.get(position);
                // A null entry at position 0 gets a placeholder and an action listener; other
                // positions are assumed non-null.
                if (position == 0 && photo == null) {
                    Glide.with(context).load(R.drawable.ic_img_thumb).into(holder2.thumbnail);
                    holder2.thumbnail.setOnClickListener(new ActionClickListener());
                } else {

                    Glide.with(this.context).load(photo.filePath).thumbnail(this.glideRequest).into(holder2.thumbnail);

                    // Holders are recycled, so the checkbox is set from selectedPositions on every
                    // bind instead of keeping an older row's state.
                    if (selectedPositions.contains(position)) {
                        holder2.checkBox.setChecked(true);
                    } else {
                        holder2.checkBox.setChecked(false);
                    }

                    holder2.thumbnail.setOnClickListener(new ImageSelectListener(this, position));

                    // The prefix check is case-sensitive; MIME types from MimeTypeMap, such as
                    // "video/mp4", start in lower case.
                    if (photo.fileMime.startsWith("video")) {
                        holder2.playContainer.setVisibility(View.VISIBLE);
                        setDurationText(photo.vidDuration, photo.fileSize, holder2.durationText);
                    } else {
                        holder2.playContainer.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = this.inflater.inflate(R.layout.item_photos, parent, false);
            return new PhotoViewHolder(view);
        }

        /**
         * Size 0 or less shows "00:00"; duration 0 or less shows empty text with no shadow.
         * Otherwise milliseconds are split up, for example 3,725,000 gives "01:02:05" and 125,000
         * gives "02:05". Hours wrap at 24.
         */
        public final void setDurationText(long duration, long size, TextView durationText) {
            if (size <= 0) {
                durationText.setText("00:00");
                durationText.setShadowLayer(0.01f, -2, 2, context.getResources().getColor(R.color.black_trans22));
                return;
            }

            if (duration <= 0) {
                durationText.setText("");
            } else {
                int seconds = (int) (duration / 1000) % 60;
                int minutes = (int) ((duration / (1000 * 60)) % 60);
                int hours = (int) ((duration / (1000 * 60 * 60)) % 24);
                if (hours > 0) {
                    durationText.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
                } else {
                    durationText.setText(String.format("%02d:%02d", minutes, seconds));
                }
                durationText.setShadowLayer(0.01f, -2, 2, context.getResources().getColor(R.color.black_trans22));
            }
        }

        public final class PhotoViewHolder extends RecyclerView.ViewHolder {
            public SquareImageView thumbnail;
            public LinearLayout playContainer;
            public TextView durationText;
            public View itemView;
            public AppCompatCheckBox checkBox;

            public PhotoViewHolder(View view) {
                super(view);
                this.itemView = view;
                this.thumbnail = view.findViewById(R.id.iv_albumImage);
                // Play badge and duration label are shown only for video items.
                this.playContainer = this.itemView.findViewById(R.id.mLLPlay);
                this.durationText = this.itemView.findViewById(R.id.mTvDuration);
                this.checkBox = (AppCompatCheckBox) view.findViewById(R.id.mChbSelect);
            }
        }
    }
}
