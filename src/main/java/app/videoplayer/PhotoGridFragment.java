/*
 * Shows the device's images as a sectioned grid with fast scrolling and drag selection. onStart
 * calls loadPhotos, which, when the static permissionRequested flag is set and storage permission
 * is granted, starts a CursorLoader over MediaStore images. onLoadFinished hands the cursor to
 * LoadMediaTask. That task keeps rows whose files exist as non-empty images, sorts them, groups
 * them into MediaSection objects by their SortUtils detail label, and swaps the result into
 * flatPhotos and sections on the main thread. Move-to-album progress returns through
 * GridMessageHandler, and delete confirmations return through onActivityResult.
 */
package app.videoplayer;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Xml;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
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
import app.gallery.adapter.PhotoSectionAdapter;
import app.gallery.model.FolderModel;
import app.gallery.model.MediaItem;
import app.hide.HideMediaTypedTask;
import app.util.MediaUtils;
import app.util.SortUtils;
import app.util.UiUtils;

import com.android.fragment.GalleryFragment;
import com.android.fragment.MainFragment;
import com.android.utils.CustomHorizontalProgresNoNum;
import com.android.wegallery.App;
import com.android.wegallery.MainActivity;
import com.android.wegallery.MediaPagerActivity;
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import section.MediaSection;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import callbacks.Action;
import callbacks.MainListener;
import androidx.transition.Transition;
import androidx.transition.TransitionInflater;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

public class PhotoGridFragment extends Fragment implements LoaderManager.LoaderCallbacks
{
	/**
	 * Gate for loadPhotos: only a true value starts the loader, and loadPhotos resets it to false.
	 * Each reload path (swipe refresh, finished album move, confirmed delete) sets it true first.
	 * It is static, so every instance shares it.
	 */
	public static boolean permissionRequested = true;
	/**
	 * Static flag. The first populated load after it is true scrolls to GalleryFragment.resetCount
	 * and then clears it.
	 */
	public static boolean pendingScrollToTop = true;

	public FavouritesDatabase fileHelper = null;
	public ArrayList<MediaItem> fileInfo;
	/**
	 * currentFile and currentPath are scratch values, rewritten for each cursor row on the
	 * LoadMediaTask background thread.
	 */
	public File currentFile;
	public String currentPath;
	/**
	 * When true, the next populated load resets MediaPagerActivity's adapter once and clears the
	 * flag.
	 */
	public boolean pendingPagerSync = false;

	/**
	 * Set by onLoadFinished, then read and closed by LoadMediaTask.doInBackground.
	 */
	public Cursor cursor = null;
	/**
	 * A DELETE_ACTION result is handled only while this is true, and the first such result clears
	 * it.
	 */
	public boolean deletePending = false;
	public AlertDialog progressDialog = null;
	public VaultDatabaseHelper mediaHelper;
	public GridMessageHandler handler;
	/**
	 * A weak reference, so the static lookup does not keep the fragment alive; getInstance returns
	 * null once it is cleared or collected.
	 */
	public static WeakReference<PhotoGridFragment> currentInstance;

	/**
	 * Loader id. FINISH_MOVING_FILES reuses the value 1000, but that is a message code and is only
	 * compared with Message.what.
	 */
	private static final int URL_LOADER=1000;
	/**
	 * requestDelete passes the same value as a literal request code.
	 */
	private static final int DELETE_ACTION=444;
	private static final int HIDE_FILE=111;
	private static final int FINISH_MOVING_FILES=1000;
	private static final int FINISH_MOVING_ALBUM=2000;


	public MainListener activityCallback;

	public Action refreshCallback;

	/**
	 * Rows that passed the filter, filled on the background thread and cleared in onCreateLoader
	 * for each new query.
	 */
	public ArrayList<MediaItem> allPhotos = new ArrayList<>();
	public ArrayList<MediaItem> flatPhotos = new ArrayList<>();
	public ArrayList sections;
	public PhotoSectionAdapter adapter;
	public ProgressBar progressBar;

	public GridLayoutManager layoutManager;
	public SelectionTracker sectionScroller;
	public RecyclerView recyclerView;
	public RecyclerViewFastScroller fastScroller;
	public SwipeRefreshLayout refreshLayout;
	public ImageView noDataView;

	public AppPreferences prefs;
	/**
	 * This field, not the gridCnt preference, is what sectionScroller.mode receives.
	 */
	public int spanCount = 2;

	public static PhotoGridFragment getInstance()
	{
		return ((currentInstance != null) ? currentInstance.get() : null);
	}

	/**
	 * Runs a HideMediaTypedTask over the list with toAlbum, and shows a non-cancelable dialog
	 * holding the progress views the task writes to. The dialog is dismissed when
	 * GridMessageHandler receives FINISH_MOVING_ALBUM. Any exception, such as a detached fragment
	 * in requireContext, is only logged.
	 */
	public static void showProgressDialog(PhotoGridFragment photoGridFragment, Context context, ArrayList arrayList, FolderModel toAlbum) {
		try {
			AlertDialog.Builder unlockFilesDialog = new AlertDialog.Builder(photoGridFragment.requireContext());
			View inflate = photoGridFragment.getLayoutInflater().inflate(R.layout.dialog_vprogress, null);
			TextView textView = inflate.findViewById(R.id.mTvProgress);
			CustomHorizontalProgresNoNum findViewById = inflate.findViewById(R.id.progress);
			HideMediaTypedTask unlockTypedTask = new HideMediaTypedTask(context, arrayList, photoGridFragment.handler, toAlbum, photoGridFragment.mediaHelper, findViewById, textView);
			unlockTypedTask.listener = new MediaUriCallback(photoGridFragment);
			// The task starts before the dialog exists, but its views were inflated above, so
			// early progress still lands in them.
			unlockTypedTask.execute(new String[0]);
			unlockFilesDialog.setView(inflate);
			photoGridFragment.progressDialog = unlockFilesDialog.create();
			// ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
			photoGridFragment.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			photoGridFragment.progressDialog.setCancelable(false);
			photoGridFragment.progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the system confirmation for deleting the URIs; the outcome arrives in onActivityResult
	 * with code 444. A null context falls back to the application context. createDeleteRequest
	 * requires API 30.
	 */
	public static void requestDelete(PhotoGridFragment photoGridFragment, Context context, List<Uri> list) {
		if (context == null) {
			context = App.getInstance().getApplicationContext();
		}

		PendingIntent createDeleteRequest = MediaStore.createDeleteRequest(context.getContentResolver(), list);
		try {
			photoGridFragment.startIntentSenderForResult(createDeleteRequest.getIntentSender(), 444, null, 0, 0, 0, null);
		} catch (IntentSender.SendIntentException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_recycler, container, false);
		// Must run before the adapter is built, because the adapter receives getInstance().
		currentInstance=new WeakReference<>(this);

		mediaHelper = new VaultDatabaseHelper(requireContext());
		handler = new GridMessageHandler();

		recyclerView = (RecyclerView) view.findViewById(R.id.mRecycler);
		noDataView =(ImageView)view.findViewById(R.id.mIvNoData);
		progressBar=(ProgressBar)view.findViewById(R.id.mProgressBar);
		refreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.mSwipeLayout);

		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public final void onRefresh()
			{
				// Without setting the gate, loadPhotos would return without doing anything.
				permissionRequested = true;
				loadPhotos();
			}
		});


		fastScroller=(RecyclerViewFastScroller) view.findViewById(R.id.rv_fastscroller);
		prefs = new AppPreferences(requireContext());
		fileHelper = new FavouritesDatabase(requireContext());

		String languageToLoad = prefs.getStringPrefOr("languageToLoad", "en");
		Locale locale = new Locale(languageToLoad);
		Formats.dateFormat = new SimpleDateFormat("dd MMMM yy", locale);

		flatPhotos.clear();
		sections = new ArrayList();

		// This local shadows the spanCount field; the grid uses the preference, default 4, while
		// the field keeps 2.
		int spanCount=prefs.getIntPrefOr("gridCnt",4);


		setGridSpan(spanCount);

		fastScroller.setHandleDrawable(getResources().getDrawable(R.drawable.ic_quick_scroll_png));
		fastScroller.setHandleHeight(20);
		fastScroller.setHandleWidth(20);
		fastScroller.setHandleVisibilityDuration(2000);

		requireActivity().getSupportFragmentManager();
		adapter = new PhotoSectionAdapter(requireContext(), sections,PhotoGridFragment.getInstance());
		recyclerView.setAdapter(adapter);

		// The handle grows from 20x20 to 100x100 while it is held, and shrinks back on release.
		fastScroller.setHandleStateListener(new RecyclerViewFastScroller.HandleStateListener() {
			@Override
			public final void onEngaged() {
				fastScroller.setHandleWidth(100);
				fastScroller.setHandleHeight(100);
			}

			@Override
			public final void onDragged(float v, int i) {

			}

			@Override
			public final void onReleased() {
				fastScroller.setHandleWidth(20);
				fastScroller.setHandleHeight(20);
			}
		});

		try
        {

			GridSelectionListener listener=new GridSelectionListener(this);

            // GridSelectionListener is the tracker's listener and FastScrollListener its
            // callbacks. The FastScroller touch listener forwards recycler touches to the tracker
            // and is also given to the adapter.
            sectionScroller=new SelectionTracker(listener);

            sectionScroller.mode = this.spanCount;
            sectionScroller.callbacks = new FastScrollListener(this);

            FastScroller mediaListener= new FastScroller();
            mediaListener.listener = sectionScroller;

			sectionScroller.mode = this.spanCount;
            adapter.mediaListener = mediaListener;

            recyclerView.addOnItemTouchListener(mediaListener);

        }catch (Exception e){e.printStackTrace();}

		Context context = requireContext();
		TransitionInflater transitionInflater = TransitionInflater.from(context);
		// Parse errors surface as InflateException.
		Transition exitTransition = transitionInflater.inflateTransition(R.transition.grid_exit_transition);
		setExitTransition(exitTransition);

		setExitSharedElementCallback(new SharedElementMapper(this));
		// Only the empty-result branch of onPostExecute here calls startPostponedEnterTransition.
		postponeEnterTransition();


		return view;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		recyclerView.addOnLayoutChangeListener(new ScrollAfterLayoutListener(this));
	}


	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// If the host does not implement MainListener, activityCallback stays null.
		if (context instanceof MainListener) {
			activityCallback = (MainListener) context;
		}
	}

	@Override
	public final void onLoaderReset(Loader loader)
	{
		refreshLayout.setRefreshing(true);
	}

	public final void setGridSpan(int span)
	{
		// A new manager is built on each call. The lookup captures span and reads adapter when
		// asked, so while adapter is null every position spans the full row.
		layoutManager=new GridLayoutManager(requireContext(), span);
		// items of view type 2 take a single column, all others fill the row
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public final int getSpanSize(int pos) {
				if(adapter!=null){
					if(adapter.getItemViewType(pos)==2){
						return 1;
					}
				}
				return span;
			}
		});

		recyclerView.setLayoutManager(layoutManager);
		// Rebinds existing items so they are laid out with the new spans.
		if(recyclerView.getAdapter()!=null)
            recyclerView.getAdapter().notifyDataSetChanged();
	}

	@Override
	public final void onStart()
	{
		super.onStart();
		loadPhotos();
	}

	/**
	 * Created in onCreateView on the main thread, so it runs on the main looper.
	 * removeCallbacksAndMessages(null) drops every message still queued after a finish.
	 */
	public final class GridMessageHandler extends Handler{
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case FINISH_MOVING_FILES:
					removeCallbacksAndMessages(null);
					break;
				// Dismisses the progress dialog, leaves selection mode, and forces a reload
				// through the gate flag.
				case FINISH_MOVING_ALBUM:
					if(progressDialog!=null && progressDialog.isShowing()){
						progressDialog.dismiss();
					}
					removeCallbacksAndMessages(null);
					permissionRequested=true;
					exitSelectionMode();
					loadPhotos();
					break;
			}
		}
	}

	public final void exitSelectionMode()
	{
		if(GalleryFragment.instance!=null)
		{
			GalleryFragment.instance.setSelectionMode(false);
		}
	}

	public final void loadPhotos()
	{
		if (permissionRequested) {
			permissionRequested = false;

			if(MediaUtils.hasStoragePermission(requireContext())) {
				try {
					// initLoader reuses an existing loader with this id and may redeliver its last
					// cursor instead of querying again.
					LoaderManager.getInstance(this).initLoader(URL_LOADER, null, this);
				}
				catch (Exception e){
					e.printStackTrace();
				}
			}
			else
			{
				UiUtils.showPlainToast(requireContext(), "Permission not granted!");
			}
		}
	}

	@Override
	public final Loader onCreateLoader(int id, Bundle args)
	{
		if (id == URL_LOADER)
		{
			allPhotos.clear();
			String[] projection = {"_id", "_data", "datetaken", "date_added", "_size"};
			// "AllPhotos", compared ignoring case, queries every image; any other filter limits
			// the query to the camera bucket.
			if (GalleryFragment.photoFilter.equalsIgnoreCase("AllPhotos"))
			{
				// "_size > ?" with "0" drops zero-byte rows at query time.
				String[] selectionArgs = {"0"};
				return new CursorLoader(requireActivity(), MediaUriHelper.getImagesUri(), projection, "_size > ?", selectionArgs, SortUtils.getSortOrderClause(requireContext()));
			}
			// bucket id of the camera folder is the hash of its lower-cased path
			String[] selectionArgs = {String.valueOf((Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera")
					.toLowerCase().hashCode()), "0"};
			// For example, a storage root of /storage/emulated/0 yields the hash of
			// "/storage/emulated/0/dcim/camera".
			return new CursorLoader(requireActivity(), MediaUriHelper.getImagesUri(), projection, "bucket_id = ? AND _size > ?", selectionArgs, SortUtils.getSortOrderClause(requireContext()));
		}
		// Any other id gets no loader.
		return null;
	}

	@Override
	public final void onLoadFinished(Loader loader, Object data)
	{
		Cursor c = (Cursor) data;

        if (loader.getId() == URL_LOADER)
        {
			// A closed cursor, such as one LoadMediaTask already closed that initLoader delivers
			// again, takes the restartLoader branch for a fresh query.
			if (c != null && !c.isClosed())
			{
				cursor = c;
				new LoadMediaTask().execute();
			}
			else
			{
				LoaderManager loaderMgr = LoaderManager.getInstance(this);
				loaderMgr.restartLoader(loader.getId(), null, this);
				refreshLayout.setRefreshing(false);
			}
        }
	}

	/**
	 * The shared flatPhotos and sections are changed only in onPreExecute and onPostExecute, both
	 * on the main thread; doInBackground builds into this task's own lists.
	 */
	public final class LoadMediaTask extends AsyncTask<Void, Void, String>
	{
		private final ArrayList<MediaItem> builtPhotos = new ArrayList<>();
		private final ArrayList builtSections = new ArrayList();

		@Override
		public final void onPreExecute()
		{
			// The lists are emptied on the main thread before the background pass builds new ones.
			if(flatPhotos==null)
			{
				flatPhotos=new ArrayList<>();
			}
			flatPhotos.clear();

			if(sections==null)
			{
				sections=new ArrayList<>();
			}
			sections.clear();
			// Notifying after the clear shows an empty grid while the background pass runs.
			if (adapter != null)
			{
				adapter.notifyDataSetChanged();
			}

			super.onPreExecute();
		}

		@Override
		public final String doInBackground(Void... params)
		{
			if (cursor != null && !cursor.isClosed())
			{
				// All five columns are in the projection built by onCreateLoader, so none of these
				// indices is -1.
				int dateTakenColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_TAKEN);
				int dateAddedColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED);
				int idColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
				int dataColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
				int size = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);

				try
				{
					if (cursor.moveToFirst())
					{
						do
						{
							currentPath = cursor.getString(dataColumn);
							currentFile = new File(currentPath);

							//get vital params
							Long fileSize=cursor.getLong(size);

							// A row whose file is missing or empty on disk has length 0 and is
							// skipped, even when MediaStore reports a size.
							if (currentFile!=null && currentFile.length() > 0 && fileSize>0 && app.util.FileTypes.isImage(currentPath))
							{
								String mediaId = cursor.getString(idColumn);
								Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + cursor.getString(idColumn));
								allPhotos.add(new MediaItem
										(
												mediaId,
												cursor.getLong(dateTakenColumn),
												cursor.getLong(dateAddedColumn),
												currentPath,
												cursor.getLong(size),
												(long) -1,
												"1",
												true
										));
							}
						}
						while (cursor.moveToNext());
					}

					// After this close, a redelivery of the same cursor reaches onLoadFinished
					// already closed.
					cursor.close();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				try
				{
					requireActivity().runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							if (adapter != null)
							{
								adapter.notifyDataSetChanged();
							}
						}
					});

					String prevSection = "";
					SortUtils.directorySortOrder = prefs.getSortOrder();
					SortUtils.sortOrder = prefs.getSortMode();

					Collections.sort(allPhotos, new FileSortComparator());

					ArrayList<MediaItem> subPhotos = new ArrayList<>();
					if (allPhotos.isEmpty())
					{

					} else
					{
						// flatNdx advances once per photo and once more per new section, while ndx
						// advances once per section. For sections [a,b] and [c]: a is built with
						// (0,-1) and then gets albumId 1 and folderId 0; b is built with (2,0); c
						// is built with (3,0) and then gets albumId 4 and folderId 1.
						int flatNdx = -1, ndx = -1;

						for (int i = 0; i < allPhotos.size(); i++)
						{
							String section = SortUtils.getItemDetail(requireContext(), allPhotos.get(i));
							flatNdx++;
							allPhotos.get(i).getUri();
							MediaItem mediaItem = new MediaItem(flatNdx, ndx, allPhotos.get(i).mediaId,
									allPhotos.get(i).dateAdded,
									allPhotos.get(i).dateModified,
									allPhotos.get(i).dataPath,
									allPhotos.get(i).size,
									allPhotos.get(i).duration,
									allPhotos.get(i).mediaType);

							builtPhotos.add(mediaItem);

							if (!prevSection.equalsIgnoreCase(section))
							{
								prevSection = section;

								subPhotos = new ArrayList<>();

								flatNdx++;
								ndx++;

								mediaItem.albumId=flatNdx;
								mediaItem.folderId=ndx;

								subPhotos.add(mediaItem);
								// i is the position of the section's first photo in the sorted
								// allPhotos.
								MediaSection header=new MediaSection(subPhotos, section, i);
								builtSections.add(header);
							}
							else
							{
								subPhotos.add(mediaItem);
								// Guards a photo that reaches this branch before any section has
								// been created.
								if(builtSections.size()>0)
								{
									MediaSection header=(MediaSection) builtSections.get(builtSections.size() - 1);
									header.items=subPhotos;
								}
							}
						}
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			return "";
		}

		@Override
		public final void onPostExecute(String result)
		{
			try
			{
				// The lists the adapter and the viewer hold are refilled here, on the main thread.
				flatPhotos.clear();
				flatPhotos.addAll(builtPhotos);
				sections.clear();
				sections.addAll(builtSections);
				recyclerView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);

				// An empty result means no row passed the filter or the build threw; either way
				// the empty view is shown.
				if (sections == null || sections.isEmpty())
				{
					if (noDataView != null)
					{
						noDataView.setVisibility(View.VISIBLE);
					}
					refreshLayout.setVisibility(View.GONE);
					// No cell will start the postponed enter transition, which keeps the page hidden.
					startPostponedEnterTransition();
				}
				else
				{
					refreshLayout.setVisibility(View.VISIBLE);
					noDataView.setVisibility(View.GONE);

					if (adapter != null)
					{
						adapter.setSections(sections);
					} else
					{
						// Builds the adapter here only when none exists yet.
						int spanCount=prefs.getIntPrefOr("gridCnt",4);
						setGridSpan(spanCount);
						requireActivity().getSupportFragmentManager();
						adapter = new PhotoSectionAdapter(requireContext(), sections,currentInstance.get());
						recyclerView.setAdapter(adapter);
					}

					if(pendingScrollToTop)
					{
						pendingScrollToTop=false;
						// This scrolls to GalleryFragment.resetCount, not necessarily to position
						// 0.
						recyclerView.scrollToPosition(GalleryFragment.resetCount);
					}

					refreshLayout.setRefreshing(false);

					if (pendingPagerSync)
					{
						pendingPagerSync = false;
						if (MediaPagerActivity.instance != null)
						{
							MediaPagerActivity.instance.resetAdapter();
						}
					}
				}
			}
			catch (Exception e)
			{
				// Whatever fails above, the refresh spinner is still stopped.
				refreshLayout.setRefreshing(false);
				e.printStackTrace();
			}
		}
	}

	@Override
    public final void onDestroy()
	{
		super.onDestroy();
		// While MainActivity.languageChanged is set, the static reference survives this destroy.
		if(!MainActivity.languageChanged)
		{
			currentInstance=null;
		}

		LoaderManager.getInstance(this);
		LoaderManager loaderMgr= LoaderManager.getInstance(this);
        // Destroying the loader means the next initLoader creates a new one and runs a fresh
        // query.
        loaderMgr.destroyLoader(URL_LOADER);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// refreshCallback runs only for RESULT_OK on HIDE_FILE.
		if (requestCode == HIDE_FILE) {
			if (resultCode == Activity.RESULT_OK) {
				if(refreshCallback!=null)
				{
					refreshCallback.perform();
				}
			}
		}
		else if (requestCode == DELETE_ACTION && deletePending) {
			// Cleared before the result is checked, so each request is handled once whether it
			// succeeded or not.
			deletePending = false;
			if (resultCode == Activity.RESULT_OK) {
				exitSelectionMode();
				permissionRequested = true;
				loadPhotos();
				InfoDialogs.showInfoDialog(requireContext(),getChildFragmentManager());
			} else {
				UiUtils.showPlainToast(requireContext(), getString(R.string.failed_to_delete));
			}
		}
	}

	public final void setSelectionMode(boolean selectionMode)
	{
		// Swipe refresh is disabled for as long as selection mode is on.
		refreshLayout.setEnabled(!selectionMode);
		refreshLayout.setClickable(!selectionMode);

		if(adapter!=null)
		{
			if(!selectionMode)
			{
				try
				{
					// Leaving selection mode discards every selected id before the mode flag is
					// applied below.
					adapter.selectedIds.clear();
					PhotoSectionAdapter.selectionMode = Boolean.FALSE;
					adapter.notifyDataSetChanged();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			PhotoSectionAdapter.selectionMode = selectionMode;
			adapter.notifyDataSetChanged();
		}
	}

	public final void updateSelectionTitle()
	{
		int selectedCnt=adapter.selectedIds.size();

		if(GalleryFragment.instance != null)
		{
			GalleryFragment.instance.mToolbarSelTitle.setText(String.format("%d ",selectedCnt)+ getString(R.string.items_selected));

			// Counts every item across all sections. With sections of 3 and 2 items and 5
			// selected, select-all shows as active; an empty grid with nothing selected also
			// compares 0 to 0 as equal.
			int totalCnt = 0;
			List<MediaSection> sectionList = adapter.sections;
			if (sectionList != null && !sectionList.isEmpty())
			{
				for (int i = 0; i < adapter.sections.size(); i++)
				{
					List<MediaItem> items = adapter.sections.get(i).items;
					if (items != null)
					{
						totalCnt += items.size();
					}
				}
			}
			GalleryFragment.instance.updateSelectAllIcon(totalCnt==selectedCnt);
		}

		// Action buttons are enabled exactly when at least one item is selected.
		if(selectedCnt>0)
		{
			if(MainFragment.instance!=null)
			{
				MainFragment.instance.setActionButtonsEnabled(true);
			}
		}
		else
		{
			if(MainFragment.instance!=null)
			{
				MainFragment.instance.setActionButtonsEnabled(false);
			}
		}
	}
}
