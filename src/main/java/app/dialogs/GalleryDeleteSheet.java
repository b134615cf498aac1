/*
 * Confirms and carries out deletion of either one file, named by the static filePath, or a list of
 * media items given through setSelection. The delete button picks a path by the static
 * hasSelection, then by Android version, then by the static source string. On Android 11 and above
 * the work goes to a static activity instance together with a DeleteCallback that the activity
 * later calls. Below that the code deletes files itself and removes their MediaStore rows. The
 * callbacks and the direct-delete paths end in scheduleDismiss, and onDismiss clears filePath and
 * hasSelection for the next sheet.
 */
package app.dialogs;

import android.app.Activity;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.gallery.adapter.MediaPagerAdapter;
import callbacks.DeleteCallback;
import app.draw.MediaUriHelper;
import app.listeners.MediaScanListener;
import app.gallery.model.MediaItem;
import app.util.UiUtils;
import app.videoplayer.MediaFragment;
import app.videoplayer.PhotoGridFragment;

import com.android.fragment.GalleryFragment;
import com.android.fragment.MainFragment;
import com.android.wegallery.AlbumsMediaActivity;
import com.android.wegallery.MainActivity;
import com.android.wegallery.MediaPagerActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.io.File;
import java.util.ArrayList;

/**
 * filePath, source, mediaId and hasSelection are static, so every instance reads and writes the
 * same values; they must be set for the sheet about to be shown before its delete button is
 * pressed.
 */
public class GalleryDeleteSheet extends BottomSheetDialogFragment {

    /**
     * Target of the single-file path, used when hasSelection is false. onDismiss sets it to null,
     * so it must be assigned again before the next single-file delete; otherwise new File(null)
     * throws, and the click handler's catch swallows it with no toast or dismiss.
     */
    public static String filePath = "";
    /**
     * Only tested for null, in deleteMediaFile; a non-null value turns on the media rescan there.
     */
    public DeleteListener listener;

    /**
     * Screen key compared case-insensitively against "AlbumPhotos", "MediaPager", "Photos" and
     * "Videos". On Android 11 and above, any other value takes the MainActivity branch, and
     * refreshSource refreshes nothing for it. It is not cleared on dismiss.
     */
    public static String source = "";

    /**
     * Defaults to -1 and is appended to deletedIds by deleteMediaFile; nothing here resets it.
     */
    public static int mediaId = -1;

    /**
     * Static, set by setSelection and cleared on dismiss. It selects the list path over filePath.
     */
    public static boolean hasSelection;

    /**
     * Stored by reference from setSelection. refreshSource also reads it to remove items from the
     * pager list, so a single-file delete leaves it null unless setSelection was called on this
     * instance.
     */
    public ArrayList<MediaItem> selectedItems = null;

    /**
     * Created in onCreateView; deleteMediaFile appends one path and one id per call, so the two
     * lists stay the same length and must exist before any delete succeeds.
     */
    public ArrayList<String> deletedPaths;
    public ArrayList<Integer> deletedIds;

    public MaterialButton cancelButton;
    /**
     * Set only by show; SheetRetryRunnable reads it to choose between dismiss and
     * dismissAllowingStateLoss.
     */
    public FragmentManager fragmentManager;

    /**
     * Flags the list path by setting the static hasSelection and source; the flag stays true for
     * later sheets until onDismiss runs.
     */
    public final void setSelection(ArrayList<MediaItem> mList, String screen) {
        this.selectedItems = mList;
        source = screen;
        hasSelection = true;
    }


    @Override
    public final void show(FragmentManager manager, String tag) {
        // Recorded before the transaction, so it is set even if the commit below throws.
        this.fragmentManager = manager;
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            // commitAllowingStateLoss lets the sheet be added after the host saved its state,
            // where commit would throw IllegalStateException.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, which is why it sits in onCreate rather
        // than onCreateView.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogThemeWhite);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.bs_dialog_delete, container, false);
        // A failure while wiring the buttons is printed and the inflated view is still returned,
        // which can leave buttons without listeners.
        try {
            ((Activity) getContext()).getLayoutInflater();
            // Fresh lists for each created view; deleteMediaFile relies on them being non-null.
            deletedPaths = new ArrayList<>();
            deletedIds = new ArrayList<>();

            cancelButton = (MaterialButton) rootView.findViewById(R.id.mBtnCancel);

            final MaterialButton deleteButton = (MaterialButton) rootView.findViewById(R.id.mBtnDelete);

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (hasSelection) {
                            // On Android 11 and above the callback is stored on the activity
                            // before its task starts, so the activity finds it when the task
                            // reports back.
                            if (MediaUriHelper.isAndroid11OrAbove()) {
                                if (source.equalsIgnoreCase("AlbumPhotos")) {
                                    // onSuccess toasts, posts the dismiss and refreshes the source
                                    // screen; onFailure only toasts and dismisses. Each
                                    // getContext() is checked because the sheet may already be
                                    // detached when the callback fires.
                                    AlbumsMediaActivity.instance.copyCallback = new DeleteCallback() {
                                        @Override
                                        public void onSuccess() {
                                            try {
                                                if (getContext() != null) {
                                                    UiUtils.showPlainToast(getContext(), getContext().getResources().getString(R.string.successfully_deleted));
                                                }
                                                scheduleDismiss(GalleryDeleteSheet.this);
                                                refreshSource(GalleryDeleteSheet.this);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            if (getContext() != null) {
                                                UiUtils.showPlainToast(getContext(), getContext().getResources().getString(R.string.failed_to_delete));
                                            }
                                            scheduleDismiss(GalleryDeleteSheet.this);
                                        }
                                    };
                                    // With a null or empty list no task starts, yet the callback
                                    // stays stored and the sheet stays open.
                                    if (selectedItems != null && selectedItems.size() > 0) {
                                        AlbumsMediaActivity.instance.selectedMediaItems = selectedItems;
                                        AlbumsMediaActivity.instance.new DeleteRequestTask().execute();
                                    }
                                } else {
                                    // Every source other than "AlbumPhotos", including "Photos",
                                    // "Videos" and "MediaPager", is routed through
                                    // MainActivity.instance on this path.
                                    MainActivity.instance.pendingCallback = new DeleteCallback() {
                                        @Override
                                        public void onSuccess() {
                                            try {
                                                if (getContext() != null) {
                                                    UiUtils.showPlainToast(getContext(), getContext().getResources().getString(R.string.successfully_deleted));
                                                }
                                                scheduleDismiss(GalleryDeleteSheet.this);
                                                refreshSource(GalleryDeleteSheet.this);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            if (getContext() != null) {
                                                UiUtils.showPlainToast(getContext(), getContext().getResources().getString(R.string.failed_to_delete));
                                            }
                                            scheduleDismiss(GalleryDeleteSheet.this);
                                        }
                                    };
                                    if (selectedItems != null && selectedItems.size() > 0) {
                                        MainActivity.instance.galleryItems = selectedItems;
                                        MainActivity.instance.new ItemUriTask().execute();
                                    }
                                }

                            } else {
                                // Below Android 11 the selection is deleted on a background thread
                                // by DeleteFilesTask.
                                new DeleteFilesTask().execute();
                            }
                        } else {
                            // Single-file path; the file object is captured by the callbacks below
                            // and handed to deleteMediaFile.
                            final File file = new File(filePath);
                            TextUtils.isEmpty("file >> " + file);
                            TextUtils.isEmpty("file.length()  >> " + file.length());
                            if (MediaUriHelper.isAndroid11OrAbove()) {
                                TextUtils.isEmpty("isFrom >> " + source);
                                // The pager asks the system through requestDelete and is given
                                // actionCallback to report the outcome. The success branch removes
                                // the MediaStore row and dismisses, but does not call
                                // refreshSource.
                                if (source.equalsIgnoreCase("MediaPager")) {
                                    MediaPagerActivity activity = MediaPagerActivity.instance;
                                    activity.actionCallback = new DeleteCallback() {
                                        @Override
                                        public void onSuccess() {
                                            try {
                                                TextUtils.isEmpty("onDeleteSuccess >> mListner " + listener);
                                                deleteMediaFile(GalleryDeleteSheet.this, file, true);
                                                scheduleDismiss(GalleryDeleteSheet.this);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            if (getContext() != null) {
                                                UiUtils.showPlainToast(getContext(), getContext().getResources().getString(R.string.failed_to_delete));
                                            }
                                            scheduleDismiss(GalleryDeleteSheet.this);
                                        }
                                    };
                                    long id = MainFragment.queryMediaId(file.getAbsolutePath(), activity);
                                    Uri photoFileUri = ContentUris.withAppendedId(activity.isVideo
                                            ? MediaStore.Video.Media.getContentUri("external")
                                            : MediaStore.Images.Media.getContentUri("external"), id);

                                    ArrayList<Uri> uriList = new ArrayList<>();
                                    uriList.add(photoFileUri);

                                    // requestDelete is reached only when SDK_INT is at least R;
                                    // otherwise nothing is requested and the sheet stays open.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        activity.requestDelete(activity, uriList);
                                    }
                                } else if (source.equalsIgnoreCase("AlbumPhotos")) {
                                    // Album screen: the callback is passed straight to the
                                    // activity's delete call instead of being stored on a field.
                                    AlbumsMediaActivity.instance.deleteFileWithCallback(file, new DeleteCallback() {
                                        @Override
                                        public void onSuccess() {
                                            try {
                                                deleteMediaFile(GalleryDeleteSheet.this, file, true);
                                                scheduleDismiss(GalleryDeleteSheet.this);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            if (getContext() != null) {
                                                UiUtils.showPlainToast(getContext(), getContext().getResources().getString(R.string.failed_to_delete));
                                            }
                                            scheduleDismiss(GalleryDeleteSheet.this);
                                        }
                                    });
                                } else {
                                    // Any other source goes through MainActivity with the same
                                    // success and failure handling as the album case.
                                    MainActivity.instance.requestDeleteFile(file, new DeleteCallback() {
                                        @Override
                                        public void onSuccess() {
                                            try {
                                                deleteMediaFile(GalleryDeleteSheet.this, file, true);
                                                scheduleDismiss(GalleryDeleteSheet.this);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            if (getContext() != null) {
                                                UiUtils.showPlainToast(getContext(), getContext().getResources().getString(R.string.failed_to_delete));
                                            }
                                            scheduleDismiss(GalleryDeleteSheet.this);
                                        }
                                    });
                                }
                            } else {
                                // Direct delete: MediaStore cleanup and the success toast happen
                                // only when File.delete returns true. The sheet is dismissed
                                // either way, and a false result shows no failure toast.
                                boolean deleted = file.delete();
                                TextUtils.isEmpty(">> " + deleted);
                                if (deleted)
                                    deleteMediaFile(GalleryDeleteSheet.this, file, deleted);
                                scheduleDismiss(GalleryDeleteSheet.this);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Cancel posts the same deferred dismiss as the other paths, so it is skipped if the
            // view is already gone.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    scheduleDismiss(GalleryDeleteSheet.this);
                }
            });

        } catch (Exception e) { e.printStackTrace(); }
        return rootView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Resetting these statics returns the next sheet to single-file mode; source and mediaId
        // keep their last values.
        filePath = null;
        hasSelection = false;
    }

    // DISMISS FROM THE VIEW'S MESSAGE QUEUE
    public static void scheduleDismiss(GalleryDeleteSheet sheet) {
        // Posting defers dismissal until the current callback returns. If the view was never
        // created or is already destroyed, nothing is posted and the sheet is not dismissed.
        View v = sheet.getView();
        if (v != null) v.post(new SheetRetryRunnable(sheet));
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Records the static filePath and mediaId, not the path of the file argument, then removes
     * MediaStore Files rows whose DATA column equals file.getPath(). Any exception is printed,
     * which also skips the rescan and the toast that follow it.
     */
    public static void deleteMediaFile(GalleryDeleteSheet sheet, File file, boolean deleted) {
        try {
            sheet.deletedPaths.add(filePath);
            sheet.deletedIds.add(mediaId);

            Uri filesUri = MediaStore.Files.getContentUri("external");

            TextUtils.isEmpty(">> " + deleted);
            sheet.getContext().getContentResolver().delete(
                    filesUri,
                    MediaStore.Files.FileColumns.DATA + "=?",
                    new String[]{file.getPath()}
            );

            if (sheet.listener != null) {
                // RESCAN THE PAGER'S CURRENT FILE AND REPORT THE DELETED PATHS AND IDS
                MediaPagerActivity activity = MediaPagerActivity.instance;
                // Rescans the pager item at GalleryFragment.resetCount and passes the accumulated
                // deleted paths and ids to MediaScanListener.
                MediaScannerConnection.scanFile(activity, new String[]{activity.getMediaPathAt(GalleryFragment.resetCount)}, null,
                        new MediaScanListener(activity, sheet.deletedPaths, sheet.deletedIds));
            }
            if (sheet.getContext() != null) {
                UiUtils.showPlainToast(sheet.getContext(), sheet.getContext().getResources().getString(R.string.successfully_deleted));
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * onPreExecute runs on the UI thread and shows progress, doInBackground deletes, and
     * onPostExecute hides progress and reports. The deletedAny field carries the result across
     * those threads.
     */
    public final class DeleteFilesTask extends AsyncTask<Void, Void, Void> {

        public Uri mediaUri;
        public File currentFile;
        public String currentPath;
        public boolean deletedAny = false;

        @Override
        public final void onPreExecute() {
            mediaUri = MediaStore.Files.getContentUri("external");

            super.onPreExecute();
            // Reset for each execution, so only files deleted in this run count toward the success
            // toast.
            deletedAny = false;
            UiUtils.showProgressDialogWithMessage(getContext(), getContext().getResources().getString(R.string.deleting));
        }

        @Override
        public final Void doInBackground(Void... args) {
            try {
                // An exception stops the loop and leaves the remaining items untouched, but
                // onPostExecute still runs. A file whose delete returns false keeps its MediaStore
                // row.
                for (int i = 0; i < selectedItems.size(); i++) {
                    currentPath = selectedItems.get(i).dataPath;
                    currentFile = new File(currentPath);
                    boolean deleted = currentFile.delete();
                    if (deleted) {
                        deletedAny = true;
                        // The row is removed only after the file itself is gone, so a failed file
                        // delete leaves its MediaStore entry in place.
                        getContext().getContentResolver().delete(
                                mediaUri,
                                MediaStore.Files.FileColumns.DATA + "=?",
                                new String[]{currentFile.getPath()});
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            UiUtils.hideProgressDialog();
            // Success needs just one deleted file: with three items where one deletion works,
            // deletedAny is true, so the toast shows and the source screen reloads. The sheet is
            // dismissed in every case.
            if (deletedAny) {
                if (getContext() != null) {
                    UiUtils.showPlainToast(getContext(), getContext().getResources().getString(R.string.successfully_deleted));
                }
                refreshSource(GalleryDeleteSheet.this);
            }
            scheduleDismiss(GalleryDeleteSheet.this);
        }
    }

    /**
     * Has no methods; deleteMediaFile rescans through the pager when one is set.
     */
    public interface DeleteListener {
    }

    /**
     * Reloads the screen named by the static source. "MediaPager" reloads the album, photo and
     * video screens and then rebuilds the pager; an unknown source does nothing.
     */
    public static void refreshSource(GalleryDeleteSheet sheet) {
        if (source.equalsIgnoreCase("Photos")) {
            // The static flag is set whether or not a fragment instance currently exists; the
            // instance calls run only when one does.
            PhotoGridFragment.permissionRequested = true;
            if (PhotoGridFragment.getInstance() != null) {
                PhotoGridFragment.getInstance().exitSelectionMode();
                PhotoGridFragment.getInstance().loadPhotos();
            }
        } else if (source.equalsIgnoreCase("Videos")) {
            // Same pattern for videos: the pending-reload flag first, then the toolbar reset and
            // reload on a live instance.
            MediaFragment.sReloadPending = true;
            if (MediaFragment.getInstance() != null) {
                MediaFragment.getInstance().resetGalleryToolbar();
                MediaFragment.getInstance().loadMedia();
            }
        } else if (source.equalsIgnoreCase("AlbumPhotos")) {
            if (AlbumsMediaActivity.instance != null) {
                AlbumsMediaActivity.instance.setSelectionMode(false);
                AlbumsMediaActivity.instance.reloadMediaLoader();
            }
        } else if (source.equalsIgnoreCase("MediaPager")) {
            if (AlbumsMediaActivity.instance != null) {
                AlbumsMediaActivity.instance.setSelectionMode(false);
                AlbumsMediaActivity.instance.reloadMediaLoader();
            }
            PhotoGridFragment.permissionRequested = true;
            if (PhotoGridFragment.getInstance() != null) {
                PhotoGridFragment.getInstance().exitSelectionMode();
                PhotoGridFragment.getInstance().loadPhotos();
            }
            MediaFragment.sReloadPending = true;
            if (MediaFragment.getInstance() != null) {
                MediaFragment.getInstance().resetGalleryToolbar();
                MediaFragment.getInstance().loadMedia();
            }
            if (MediaPagerActivity.instance != null) {
                // REMOVE THE DELETED ITEM(S) FROM THE LIST AND PAGER
                MediaPagerActivity p = MediaPagerActivity.instance;

                // Uses this sheet's selectedItems, so only items from a selection are removed from
                // the pager list. removeAll matches them with MediaItem.equals.
                ArrayList<MediaItem> removed = sheet.selectedItems;

                try {
                    if (removed != null && !removed.isEmpty()) {
                        p.mediaList.removeAll(removed);
                    }
                    if (p.mediaList != null && !p.mediaList.isEmpty()) {
                        // A new adapter is built over the shortened list instead of updating the
                        // old one.
                        p.pagerAdapter = new MediaPagerAdapter(p.getSupportFragmentManager(), p.mediaList);
                        p.viewPager.setAdapter(p.pagerAdapter);
                        p.pagerAdapter.notifyDataSetChanged();
                        // Keeps the position at resetCount when it is still in range, otherwise
                        // moves to the last item. For example, a list that shrank to four items
                        // with resetCount 4 goes to index 3.
                        if (GalleryFragment.resetCount <= p.mediaList.size() - 1) {
                            p.viewPager.setCurrentItem(GalleryFragment.resetCount);
                        } else {
                            p.viewPager.setCurrentItem(p.mediaList.size() - 1);
                        }
                    } else {
                        // An empty list leaves nothing to page through, so the pager activity is
                        // finished.
                        p.finish();
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
        }
    }
}
