/*
 * Shows the device's videos as a sectioned, selectable grid. A CursorLoader queries MediaStore,
 * and onLoadFinished keeps the cursor and starts LoadMediaTask. That task parses rows off the main
 * thread, sorts them, groups consecutive items with the same detail text into sections, and hands
 * those to the VideoGridAdapter on the main thread. The static flags sReloadPending and
 * sScrollPending are shared by every instance and decide whether loadMedia queries at all and
 * whether the grid scrolls once after a load. A successful delete and handler message 2000 both
 * force a reload.
 */
package app.videoplayer;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.draw.AppPreferences;
import app.draw.FavouritesDatabase;
import app.draw.FileSortComparator;
import app.draw.Formats;
import app.draw.InfoDialogs;
import app.draw.MediaUriHelper;
import app.draw.VaultDatabaseHelper;
import app.fastscroll.FastScroller;
import app.fastscroll.SelectionTracker;
import app.gallery.adapter.VideoGridAdapter;
import app.gallery.model.FolderModel;
import app.gallery.model.MediaItem;
import app.hide.HideMediaTypedTask;
import app.util.MediaUtils;
import app.util.SortUtils;
import app.util.UiUtils;
import basescreen.BaseFragment;
import com.android.fragment.GalleryFragment;
import com.android.fragment.MainFragment;
import com.android.utils.CustomHorizontalProgresNoNum;
import com.android.wegallery.App;
import com.android.wegallery.MainActivity;
import com.android.wegallery.MediaPagerActivity;
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller;
import gallery.album.photos.photogallery.photovault.galleryx.R;
import callbacks.MainListener;
import section.MediaSection;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MediaFragment extends BaseFragment implements LoaderManager.LoaderCallbacks {
    /**
     * The single loader id, used when starting, creating, receiving and destroying the media
     * query. onCreateLoader returns null for any other id.
     */
    private static final int LOADER_MEDIA_FETCHER = 1000;
    /**
     * Copied into the SelectionTracker's mode in initViews.
     */
    public int selectionMode = 2;

    public VideoGridAdapter adapter;
    public SelectionTracker mSelectionTracker;

    public AppPreferences mPrefs;
    public FavouritesDatabase mDbHelperSettings = null;
    public VaultDatabaseHelper mDbHelper;

    public String mCurrentPath;
    public File mCurrentFile;

    /**
     * Weak so the static handle never keeps a destroyed fragment alive. It is set in onCreate and
     * cleared in onDestroy unless MainActivity.languageChanged is true.
     */
    public static WeakReference<MediaFragment> sInstance;
    public MainListener mListener;
    /**
     * Request code of the system delete confirmation. onActivityResult acts on it only while
     * deletePending is true, and requestDelete does not set that flag, so callers must set it.
     */
    private static final int DELETE_CODE = 444;
    /**
     * Cursor handed from onLoadFinished to LoadMediaTask, which closes it after reading its rows.
     */
    public Cursor cursor = null;
    /**
     * Parse results, cleared in onCreateLoader, then filled and sorted in place in doInBackground.
     */
    public ArrayList<MediaItem> items = new ArrayList<>();
    /**
     * Flat copies of every parsed item, carrying their computed positions; rebuilt on each load.
     */
    public ArrayList<MediaItem> allItems = new ArrayList<>();
    /**
     * Section list passed to the adapter in initViews. Loads clear and refill this same object
     * instead of replacing it.
     */
    public ArrayList sections;
    public ArrayList<MediaItem> mediaList;
    public RecyclerView recyclerView;
    public ImageView noDataView;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public RecyclerViewFastScroller fastScroller;
    /**
     * Passed to the hide task; MessageHandler handles its codes 2000 and 1000.
     */
    public MessageHandler messageHandler;
    /**
     * Set by showProgressDialog and dismissed when message 2000 arrives.
     */
    public AlertDialog progressDialog = null;
    public boolean deletePending = false;
    /**
     * Set when a reload follows a delete or a loader reset. The next non-empty post-load step
     * clears it and resets the pager's adapter.
     */
    public boolean pendingReload = false;
    public Handler mHandler;

    /**
     * Static, so every instance shares it. loadMedia queries only while it is true, and
     * onLoadFinished clears it only when it gets a null or closed cursor.
     */
    public static boolean sReloadPending = true;
    /**
     * Static one-shot flag: the first non-empty load scrolls to GalleryFragment.resetCount and
     * clears it.
     */
    public static boolean sScrollPending = true;
    /**
     * Null if onCreate has not run, if onDestroy cleared the reference, or if the fragment was
     * collected.
     */
    public static MediaFragment getInstance() {
        return sInstance == null ? null : sInstance.get();
    }
    public GridLayoutManager gridLayoutManager;

    /**
     * Starts the hide task first, then shows a non-cancelable dialog whose progress bar and text
     * the task receives. The builder and inflater come from the fragment, while the task uses the
     * given context. ColorDrawable(0) makes the window background fully transparent. Any exception
     * is printed; if it comes after execute, the task keeps running without a dialog.
     */
    public static void showProgressDialog(MediaFragment fragment, Context context, ArrayList list, FolderModel album) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
            View view = fragment.getLayoutInflater().inflate(R.layout.dialog_vprogress, null);
            TextView progressText = view.findViewById(R.id.mTvProgress);
            CustomHorizontalProgresNoNum progress = view.findViewById(R.id.progress);
            HideMediaTypedTask task = new HideMediaTypedTask(context, list, fragment.messageHandler, album, fragment.mDbHelper, progress, progressText);
            task.listener = new HideTaskCallback(fragment);
            task.execute(new String[0]);
            builder.setView(view);
            fragment.progressDialog = builder.create();
            fragment.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            fragment.progressDialog.setCancelable(false);
            fragment.progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_recycler;
    }
    /**
     * Builds the grid in this order: views, preferences and databases, the date format, the layout
     * manager, the adapter, and then the selection and fast-scroll wiring. The span lookup reads
     * the adapter field, so the adapter must be assigned before the first layout pass.
     */
    @Override
    public final View initViews(View mRootView) {
        recyclerView = mRootView.findViewById(R.id.mRecycler);
        noDataView = mRootView.findViewById(R.id.mIvNoData);
        progressBar = mRootView.findViewById(R.id.mProgressBar);
        swipeRefresh = mRootView.findViewById(R.id.mSwipeLayout);
        fastScroller = mRootView.findViewById(R.id.rv_fastscroller);

        mPrefs = new AppPreferences(requireContext());
        mDbHelperSettings     = new FavouritesDatabase(requireContext());
        mDbHelper = new VaultDatabaseHelper(requireContext());
        messageHandler = new MessageHandler();

        // Falls back to "en" when no language is stored. The locale is used only for the shared
        // date format below.
        String languageToLoad  = mPrefs.getStringPrefOr ("languageToLoad", "en" );
        Locale locale = new Locale(languageToLoad );


        //Dates formats
        Formats.dateFormat = new SimpleDateFormat("dd MMMM yy", locale);
        allItems.clear();
        sections = new ArrayList();

        // The column count comes from the "gridCnt" preference, or 4 if it is unset. No adapter is
        // attached yet, so setupGridLayout skips its notify.
        setupGridLayout(mPrefs.getIntPrefOr("gridCnt", 4));
        Drawable d = getResources().getDrawable(R.drawable.ic_quick_scroll_png);
        fastScroller.setHandleDrawable(d);
        fastScroller.setHandleHeight(20);
        fastScroller.setHandleWidth(20);
        fastScroller.setHandleVisibilityDuration(2000);

        Context mContext = requireContext();
        // Needs onCreate to have run first. sInstance is null before that, so this line would throw.
        MediaFragment instance = sInstance.get();
        requireActivity().getSupportFragmentManager();
        adapter = new VideoGridAdapter(mContext, sections, instance, 1);
        recyclerView.setAdapter(adapter);
        // The handle starts at 20, grows to 100 while engaged and drops to 10 on release.
        fastScroller.setHandleStateListener(new RecyclerViewFastScroller.HandleStateListener() {
            @Override
            public void onEngaged() {
                fastScroller.setHandleWidth(100);
                fastScroller.setHandleHeight(100);
            }

            @Override
            public void onReleased() {
                fastScroller.setHandleWidth(10);
                fastScroller.setHandleHeight(10);
            }

            @Override
            public void onDragged(float touchY, int positionFromTop) {}
        });

        // The tracker is built with a MediaSelectionListener and uses GridSelectionCallback for
        // selection begin and end. The FastScroller below gets the grid's touches and adapter
        // events and has the tracker as its listener.
        mSelectionTracker = new SelectionTracker(new MediaSelectionListener(this));
        mSelectionTracker.mode = selectionMode;
        mSelectionTracker.callbacks = new GridSelectionCallback(this);

        // This local shadows the RecyclerViewFastScroller field of the same name; it is a separate
        // app.fastscroll.FastScroller.
        FastScroller fastScroller = new FastScroller();
        fastScroller.listener = mSelectionTracker;
        mSelectionTracker.mode = selectionMode;

        adapter.listener = fastScroller;
        recyclerView.addOnItemTouchListener(fastScroller);


        // Pull to refresh
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Forces the flag so loadMedia queries again even if an earlier load cleared it.
                sReloadPending = true;
                loadMedia();
            }
        });
        return mRootView;
    }

    /**
     * Code 2000 dismisses the progress dialog, drops queued messages, leaves toolbar selection
     * mode and reloads. Code 1000 only drops queued messages, and any other code is ignored.
     */
    public final class MessageHandler extends Handler {

        public MessageHandler() {

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 2000) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Dropping the queue first means nothing still queued is handled after the reload
                // starts.
                removeCallbacksAndMessages(null);

                sReloadPending = true;  // To get refresh
                resetGalleryToolbar();
                loadMedia();
            }
            else if(msg.what == 1000) {
                removeCallbacksAndMessages(null);
            }
        }
    }


    /**
     * Turns off gallery selection mode only when a GalleryFragment instance exists and is
     * currently in that mode.
     */
    public final void resetGalleryToolbar(){
        GalleryFragment galleryFragment = GalleryFragment.instance;
        if (galleryFragment != null) {
            if(galleryFragment.isSelectionMode()){
                GalleryFragment.instance.setSelectionMode(false);
            }
        }
    }


    /**
     * Handles only the delete confirmation. On success the toolbar leaves selection mode and the
     * reload is forced, and pendingReload makes the next finished load reset the pager's adapter.
     * Any other result code shows the failure toast.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == DELETE_CODE && deletePending){
            deletePending = false;
            if (resultCode == Activity.RESULT_OK) {
                resetGalleryToolbar();
                pendingReload = true;
                sReloadPending = true;
                loadMedia();
                InfoDialogs.showInfoDialog(requireContext(), getChildFragmentManager());
            }else{
                UiUtils.showPlainToast(requireContext(), getString(R.string.failed_to_delete));
            }
        }
    }

    /**
     * Asks the system to confirm deleting the given URIs, and the answer returns to
     * onActivityResult with DELETE_CODE. A null context falls back to the application context.
     * createDeleteRequest exists only on Android 11 and later. If the intent cannot be sent, the
     * exception is printed and no result arrives.
     */
    public static void requestDelete(final MediaFragment aAct, final Context context, final List<Uri> images) {

        Context c = context != null? context : App.getInstance().getApplicationContext();
        PendingIntent pi = MediaStore.createDeleteRequest(c.getContentResolver(), images);

        try {
            aAct.startIntentSenderForResult(pi.getIntentSender(), DELETE_CODE, null, 0, 0, 0, null);

        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the layout manager on each call. Rows of view type 2 take one column, and every
     * other type takes the full width: with 4 columns, four type-2 cells share a row while any
     * other row spans all four. An attached adapter is told to rebind so the new spans take
     * effect.
     */
    public final void setupGridLayout(int columns) {
        gridLayoutManager = new GridLayoutManager(requireContext(), columns);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                return adapter.getItemViewType(position) == 2
                        ? 1
                        : columns;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // mListener stays null when the host activity does not implement MainListener.
        if (context instanceof MainListener) {
            mListener = (MainListener) context;
        }
    }
    /**
     * Pull-to-refresh is off while selecting, and turning selection off also empties the selected
     * positions. selectMode is static, so it applies to every VideoGridAdapter. With a null
     * adapter only the refresh layout is toggled.
     */
    public final void setSelectionEnabled(boolean enable) {

        swipeRefresh.setEnabled(!enable);
        swipeRefresh.setClickable(!enable);
        if(adapter != null) {
            if (!enable) {
                try {
                    adapter.selectedPositions.clear();
                    VideoGridAdapter.selectMode = Boolean.FALSE;
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            VideoGridAdapter.selectMode = enable;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new instance replaces the shared reference, so getInstance returns the most
        // recently created fragment.
        sInstance = new WeakReference<>(this);
    }

    /**
     * Queries only when a reload is pending, the context is non-null and storage permission is granted.
     * Without permission it shows a toast and leaves the spinner unchanged.
     */
    public final void loadMedia()
    {
        if(sReloadPending && getContext() != null){
            if(MediaUtils.hasStoragePermission(requireContext())) {
                try {
                    swipeRefresh.setRefreshing(true);
                    // initLoader reuses an existing loader with this id. A repeated call can
                    // therefore deliver its current cursor to onLoadFinished again instead of
                    // querying anew.
                    LoaderManager.getInstance(this).initLoader(LOADER_MEDIA_FETCHER, null, this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else{
                UiUtils.showPlainToast(requireContext(), "Permission not granted!");
            }
        }
        else{
            // No reload is pending, so this only stops the spinner.
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Compares the selected count with the item count summed over all sections to set the title
     * and the select-all icon. Sections of 3 and 2 items with 5 selected turn the icon on. With no
     * items and nothing selected the counts are also equal. Action buttons are enabled only when
     * at least one position is selected.
     */
    public final void updateSelectionTitle() {
        int selectedCount = adapter.selectedPositions.size();

        if(GalleryFragment.instance != null) {
            String title = String.format("%d ", selectedCount) + getString(R.string.items_selected);
            GalleryFragment.instance.mToolbarSelTitle.setText(title);
            int totalCount = 0;
            List<MediaSection> sectionList = adapter.items;
            if (sectionList != null && !sectionList.isEmpty()) {
                for (int i = 0; i < adapter.items.size(); i++) {
                    List<MediaItem> sectionItems = adapter.items.get(i).items;
                    if (sectionItems != null) {
                        totalCount += sectionItems.size();
                    }
                }
            }
            GalleryFragment.instance.updateSelectAllIcon(totalCount == selectedCount);
        }
        if (selectedCount <= 0) {
            if(MainFragment.instance != null)
                MainFragment.instance.setActionButtonsEnabled(false);
        } else {
            if(MainFragment.instance != null)
                MainFragment.instance.setActionButtonsEnabled(true);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The shared reference survives destroy while MainActivity.languageChanged is set.
        if(!MainActivity.languageChanged)
            sInstance = null;

        LoaderManager.getInstance(this);
        // Tears down the media loader together with the fragment.
        LoaderManager.getInstance(this).destroyLoader(LOADER_MEDIA_FETCHER);
    }
    @Override
    public final void onStart() {
        super.onStart();
        // A new handler is created on each start. After 500 ms it clears its own queue and calls
        // loadMedia, which queries only if a reload is pending.
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if(mHandler != null){
                    mHandler.removeCallbacksAndMessages(null);
                }
                loadMedia();
            }}, 500);
    }

    /**
     * Clears the previous parse results, then builds the query: the same columns either way, size
     * above 0, sorted by the SortUtils clause. The "AllPhotos" filter takes every video. Any other
     * filter keeps only rows whose BUCKET_ID equals the hashCode of the lowercased DCIM/Camera
     * path.
     */
    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        if (id == LOADER_MEDIA_FETCHER) {
            items.clear();
            String[] projection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.SIZE,MediaStore.Video.Media.DURATION,MediaStore.Video.Media.RESOLUTION,};
            if (GalleryFragment.videoFilter.equalsIgnoreCase("AllPhotos")) {
                String[] whereArgs = new String[]{"0"};
                String selection = MediaStore.Video.Media.SIZE + " > ?";
                return new CursorLoader(requireActivity(),
                        MediaUriHelper.getVideosUri(), projection, selection, whereArgs, SortUtils.getSortOrderClause(requireContext()));
            }
            else {
                String folder = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera";
                String[] whereArgs = new String[]{String.valueOf(folder.toLowerCase().hashCode()), "0"};

                String selection = MediaStore.Video.Media.BUCKET_ID + " = ? AND " + MediaStore.Video.Media.SIZE + " > ?";
                return new CursorLoader(requireActivity(),
                        MediaUriHelper.getVideosUri(), projection, selection, whereArgs, SortUtils.getSortOrderClause(requireContext()));
            }
        }
        else
            return null;
    }

    /**
     * A valid cursor is kept and parsed off the UI thread. On a null or closed cursor, restartLoader is called
     * at most once per pending reload, because the flag is cleared first.
     */
    @Override
    public final void onLoadFinished(Loader loader, Object cursor) {
        Cursor data = (Cursor) cursor;
        int id = loader.getId();
        if (id == LOADER_MEDIA_FETCHER) {
            try {
                if (data != null && !data.isClosed()) {
                    this.cursor = data;
                    new LoadMediaTask().execute();
                }
                else{
                    if (sReloadPending) {
                        sReloadPending = false;
                        LoaderManager.getInstance(this).restartLoader(id, null, this);
                    }
                    swipeRefresh.setRefreshing(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView.addOnLayoutChangeListener(new LayoutChangeScrollListener(this));
    }

    /**
     * Runs when the loader's data is being reset. It forces a reload and marks pendingReload so
     * the pager's adapter is reset after that load.
     */
    @Override
    public final void onLoaderReset(Loader loader) {
        pendingReload = true;
        sReloadPending = true;
        loadMedia();
    }

    /**
     * Rebuilds the sections in three steps. The main-thread pre step empties allItems and the
     * adapter's section list. The background step parses the cursor and groups items into
     * builtSections. The post step copies those into sections. A new task is made per load, so
     * builtSections starts empty each time.
     */
    public final class LoadMediaTask extends AsyncTask<Void, Void, String> {
        private final ArrayList builtSections = new ArrayList();

        @Override
        public final void onPreExecute() {
            if (allItems == null) {
                allItems = new ArrayList<>();
            }
            allItems.clear();
            if (sections == null) {
                sections = new ArrayList<>();
            }
            sections.clear();
            // Redraws at once so the adapter shows no rows for the emptied list.
            if (adapter != null) adapter.notifyDataSetChanged();
            super.onPreExecute();
        }

        @Override
        public final String doInBackground(Void... voids) {
            if (cursor != null && !cursor.isClosed()) {

                int mDateTakenColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
                int mDateAddedColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
                int mIdColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                int mDataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                int mSizeColumn = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                int mDurationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                int mResolutionColumn = cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION);

                try{
                    if( cursor.moveToFirst() )
                    {
                        do {
                            mCurrentPath = cursor.getString(mDataColumn);
                            mCurrentFile = new File(mCurrentPath);

                            long size = cursor.getLong(mSizeColumn);

                            // Keeps rows whose file has a non-zero length on disk (a missing file
                            // reports 0), a positive MediaStore size, and a path that passes
                            // isVideo. The continue inside the do-while still runs moveToNext, so
                            // skipped rows do not stall the loop.
                            if (mCurrentFile != null && mCurrentFile.length() > 0 && size > 0) {
                                if (!app.util.FileTypes.isVideo(mCurrentPath)) {
                                    continue;
                                }

                                String mediaId = cursor.getString(mIdColumn);
                                Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/" + cursor.getString(mIdColumn));
                                items.add(new MediaItem(mediaId,
                                        cursor.getLong(mDateTakenColumn),
                                        cursor.getLong(mDateAddedColumn),
                                        mCurrentPath,
                                        size,
                                        cursor.getLong(mDurationColumn),
                                        "3",
                                        cursor.getString(mResolutionColumn)));
                            }
                        }while (cursor.moveToNext());
                    }
                    cursor.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Group the sorted items into sections by their detail text
                try{
                    allItems.clear();
                    requireActivity().runOnUiThread(new DispatchPendingAnimationsRunnable(MediaFragment.this));

                    SortUtils.directorySortOrder = mPrefs.getSortOrder();
                    SortUtils.sortOrder = mPrefs.getSortMode();
                    Collections.sort(items, new FileSortComparator());

                    ArrayList<MediaItem> listMediaItems = new ArrayList<>();
                    // index_global counts flat positions, with one extra slot per new section, and
                    // headerPos counts sections. For details X, X, Y: A gets 0, opens X and is
                    // given albumId 1 and folderId 0. B gets 2. C gets 3, opens Y and is given
                    // albumId 4 and folderId 1.
                    int index_global = -1;
                    int headerPos = -1;

                    String typeDetail = "";
                    String temp = "";
                    for (int i = 0; i < items.size(); i++) {
                        if (!items.isEmpty()) {
                            typeDetail = SortUtils.getItemDetail(requireContext(), items.get(i));

                            index_global = index_global + 1;

                            items.get(i).getUri();
                            MediaItem child = new MediaItem(
                                    index_global,
                                    headerPos,
                                    items.get(i).mediaId,
                                    items.get(i).dateAdded,
                                    items.get(i).dateModified,
                                    items.get(i).dataPath,
                                    items.get(i).size,
                                    items.get(i).duration,
                                    items.get(i).mediaType
                            );
                            child.resolution = items.get(i).getResolutionText();
                            allItems.add(child);

                            // A change of detail text opens a new section, so only consecutive
                            // items with the same detail share a section.
                            if (!temp.equalsIgnoreCase(typeDetail)) {
                                listMediaItems = new ArrayList<>();


                                index_global = index_global + 1;
                                headerPos = headerPos + 1;
                                child.albumId = index_global;
                                child.folderId = headerPos;

                                listMediaItems.add(child);

                                // The last argument is the index, in the sorted items, of the
                                // section's first item.
                                builtSections.add(new MediaSection(listMediaItems, typeDetail, i));

                                temp = typeDetail;
                            } else {
                                listMediaItems.add(child);
                                // Point the last section at the growing item list
                                if(builtSections.size()>0) {
                                    ((MediaSection) builtSections.get(builtSections.size() - 1)).items = listMediaItems;
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return "";
        }

        @Override
        public final void onPostExecute(String newScreenId) {


            try {
                // The list the adapter holds is refilled here, on the main thread.
                sections.clear();
                // builtSections belongs to this task and is read here only after the background
                // step has finished.
                sections.addAll(builtSections);
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                swipeRefresh.setRefreshing(false);
                // An empty result hides the whole refresh layout and shows the empty image.
                if (sections == null || sections.isEmpty()) {
                    if(noDataView != null) {
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    swipeRefresh.setVisibility(View.GONE);
                } else {
                    swipeRefresh.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    if (adapter != null) {
                        adapter.setSections(sections);
                    } else {
                        setupGridLayout(mPrefs.getIntPrefOr("gridCnt", 4));
                        Context mContext = requireContext();
                        MediaFragment instance = sInstance.get();
                        requireActivity().getSupportFragmentManager();
                        adapter = new VideoGridAdapter(mContext, sections, instance, 0);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                    // Only the first non-empty load scrolls; later loads keep the current
                    // position.
                    if (sScrollPending) {
                        sScrollPending = false;
                        recyclerView.scrollToPosition(GalleryFragment.resetCount);
                    }

                    swipeRefresh.setRefreshing(false);
                    // After a delete or a loader reset, the open MediaPagerActivity, if there is
                    // one, has its adapter reset.
                    if (pendingReload) {
                        pendingReload = false;
                        if (MediaPagerActivity.instance != null) {
                            MediaPagerActivity.instance.resetAdapter();
                        }
                    }
                }
            }
            catch (Exception e){
                // A failure anywhere above still stops the spinner.
                swipeRefresh.setRefreshing(false);
                e.printStackTrace();
            }
        }
    }

}
