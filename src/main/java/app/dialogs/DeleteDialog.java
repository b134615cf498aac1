/*
 * Shows a white bottom sheet that deletes every path in mediaPaths once the delete button is
 * tapped, then shows a toast, refreshes the albums screen and closes. On Android 11 and above the
 * tap stores a DeleteCallback and the path list on MainActivity and starts its ScanFilesTask; the
 * callback's onSuccess then removes MediaStore rows. Below Android 11 the tap starts DeleteTask,
 * which deletes files and directories on a worker thread and then reports on the main thread. The
 * static sourceScreen is shared by every instance and decides whether notifyAlbumsChanged does
 * anything.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import callbacks.DeleteCallback;
import app.draw.MediaUriHelper;
import app.util.ContentFileProvider;
import app.util.UiUtils;

import com.android.fragment.AlbumsFragment;
import com.android.wegallery.App;
import com.android.wegallery.MainActivity;
import com.google.android.material.button.MaterialButton;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class DeleteDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    /**
     * Paths to delete. It starts as null and must be set before the delete button is tapped,
     * because both deletion paths call size() on it.
     */
    public ArrayList<String> mediaPaths = null;
    /**
     * Static, so one value is shared by all instances. Only "Albums", in any case, makes
     * notifyAlbumsChanged reload the albums list.
     */
    public static String sourceScreen = "";
    /**
     * Set in onCreateView. DeleteTask falls back to the application context if it is still null.
     */
    public Context context;
    public MaterialButton cancelButton;

    /**
     * Does nothing unless sourceScreen is Albums and AlbumsFragment.instance exists. It then sets
     * loadPending, reloads the albums and clears the fragment's selection. It is called only after
     * success, on both Android paths.
     */
    public static void notifyAlbumsChanged(DeleteDialog deleteDialog) {
        if (sourceScreen.equalsIgnoreCase("Albums")) {
            AlbumsFragment fragment = AlbumsFragment.instance;
            if (fragment != null) {
                AlbumsFragment.loadPending = true;
                fragment.reloadAlbums();
                AlbumsFragment.instance.clearSelection();
            }
        }
    }

    /**
     * Deletion for versions below Android 11, run off the main thread. onPostExecute reports the
     * outcome and then calls dismiss().
     */
    public final class DeleteTask extends AsyncTask<Void, Void, Void> {
        public File currentFile;
        /**
         * Set once any single path is deleted and never reset. With three paths where only one
         * deletes, the success toast still shows.
         */
        public boolean deleted = false;
        public String currentPath;
        public Uri currentUri;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Works through mediaPaths in list order on the worker thread. MediaStore rows are removed
         * only for a path whose final File.delete succeeds. The result is always null, and the
         * outcome is carried by deleted.
         */
        @Override
        public final Void doInBackground(Void... voidArr) {
            int i = 0;
            while (i < DeleteDialog.this.mediaPaths.size()) {
                this.currentPath = DeleteDialog.this.mediaPaths.get(i);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(">> ");
                stringBuilder.append(this.currentPath);
                TextUtils.isEmpty(stringBuilder.toString());
                this.currentFile = new File(this.currentPath);
                stringBuilder = new StringBuilder();
                stringBuilder.append(">> ");
                stringBuilder.append(this.currentFile);
                TextUtils.isEmpty(stringBuilder.toString());
                if (this.currentFile != null) {
                    // Computed before the file is deleted, so the second MediaStore delete below
                    // can use it.
                    this.currentUri = ContentFileProvider.toContentUri(DeleteDialog.this.context, this.currentFile);
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(" ");
                    stringBuilder.append(this.currentUri);
                    TextUtils.isEmpty(stringBuilder.toString());
                    DeleteDialog deleteDialog = DeleteDialog.this;
                    File file = this.currentFile;
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("dir ");
                    stringBuilder.append(file);
                    TextUtils.isEmpty(stringBuilder.toString());
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("dir isDirectory ");
                    stringBuilder.append(file.isDirectory());
                    TextUtils.isEmpty(stringBuilder.toString());
                    // context is null if onCreateView has not set it. Falling back to the application
                    // context keeps the MediaStore cleanup below reachable.
                    if (deleteDialog.context == null) {
                        deleteDialog.context = App.getInstance().getApplicationContext();
                    }
                    // A directory is emptied first. Each direct entry goes through
                    // deleteRecursively, which removes that entry's own children and then the
                    // entry itself.
                    if (file.isDirectory()) {
                        String[] list = file.list();
                        stringBuilder = new StringBuilder();
                        stringBuilder.append("children ");
                        stringBuilder.append(Arrays.toString(list));
                        TextUtils.isEmpty(stringBuilder.toString());
                        if (list != null && list.length > 0) {
                            int length = list.length;
                            int i2 = 0;
                            while (i2 < length) {
                                deleteDialog.deleteRecursively(new File(file, list[i2]));
                                i2++;
                            }
                        }
                    } else {
                        // File.list returns null for a regular file, so deleteRecursively is
                        // skipped here and the file.delete below removes the file.
                        String[] list2 = file.list();
                        stringBuilder = new StringBuilder();
                        stringBuilder.append("children ");
                        stringBuilder.append(Arrays.toString(list2));
                        TextUtils.isEmpty(stringBuilder.toString());
                        if (list2 != null) {
                            deleteDialog.deleteRecursively(file);
                        }
                    }
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("Main Dir ");
                    stringBuilder.append(file);
                    TextUtils.isEmpty(stringBuilder.toString());
                    // For a directory this succeeds only if the steps above emptied it. The result
                    // decides whether the MediaStore cleanup runs for this path.
                    boolean delete = file.delete();
                    StringBuilder stringBuilder3 = new StringBuilder();
                    stringBuilder3.append(" ");
                    stringBuilder3.append(delete);
                    TextUtils.isEmpty(stringBuilder3.toString());
                    if (delete) {
                        this.deleted = true;
                        if (DeleteDialog.this.context != null) {
                            // Removes the Files-table row whose _data column equals the path, then
                            // the row behind currentUri.
                            Uri contentUri = MediaStore.Files.getContentUri("external");
                            DeleteDialog.this.context.getContentResolver().delete(contentUri, "_data=?", new String[]{this.currentFile.getPath()});
                            DeleteDialog.this.context.getContentResolver().delete(this.currentUri, null, null);
                        }
                    }
                }
                i++;
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void voidR) {
            Context context;
            try {
                if (this.deleted) {
                    context = DeleteDialog.this.context;
                    if (context != null) {
                        String string = context.getResources().getString(R.string.successfully_deleted);
                        UiUtils.showPlainToast(context, string);
                    }
                    DeleteDialog.notifyAlbumsChanged(DeleteDialog.this);
                } else {
                    context = DeleteDialog.this.context;
                    if (context != null) {
                        String string2 = context.getResources().getString(R.string.failed_to_delete);
                        UiUtils.showErrorToast(context, string2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sits outside the try, so the sheet closes even if a toast or the refresh throws.
            DeleteDialog.this.dismiss();
        }
    }

    /**
     * Uses commitAllowingStateLoss, so showing after the host has saved its state does not throw.
     * Any exception is printed and swallowed, and the sheet then simply does not appear.
     */
    @Override
    public final void show(FragmentManager fragmentManager, String tag) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Goes one level deep. Each entry of dirs gets File.delete, which cannot remove a non-empty
     * directory, plus a MediaStore delete by path, and then dirs itself is handled the same way. A
     * failure on one entry is printed and the loop moves on to the next.
     */
    public final void deleteRecursively(File dirs) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("dir ");
        stringBuilder.append(dirs);
        TextUtils.isEmpty(stringBuilder.toString());
        stringBuilder = new StringBuilder();
        stringBuilder.append("dir isDirectory ");
        stringBuilder.append(dirs.isDirectory());
        TextUtils.isEmpty(stringBuilder.toString());
        // The Files table on external storage; every delete in this method matches rows by their
        // _data path.
        Uri contentUri = MediaStore.Files.getContentUri("external");
        if (dirs.isDirectory()) {
            String[] list = dirs.list();
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("children ");
            stringBuilder2.append(Arrays.toString(list));
            TextUtils.isEmpty(stringBuilder2.toString());
            if (list != null) {
                for (String str : list) {
                    try {
                        File file = new File(dirs, str);
                        file.delete();
                        if (this.context != null) {
                            this.context.getContentResolver().delete(contentUri, "_data=?", new String[]{file.getPath()});
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Also reached for a plain file, where the directory branch is skipped and only this
        // delete and its MediaStore row apply.
        dirs.delete();
        if (this.context != null) {
            this.context.getContentResolver().delete(contentUri, "_data=?", new String[]{dirs.getPath()});
        }
    }

    @Override
    public final void onCreate(Bundle mediaGridBundle) {
        super.onCreate(mediaGridBundle);
        // Applied in onCreate so the theme is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogThemeWhite);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.bs_dialog_delete, container, false);
        // Binding errors are printed, and the view is returned with only the listeners attached
        // before the failure.
        try {
            ((Activity) requireContext()).getLayoutInflater();
            this.context = requireContext();
            new ArrayList<String>();
            new ArrayList<String>();

            cancelButton = (MaterialButton) inflate.findViewById(R.id.mBtnCancel);

            ((MaterialButton) inflate.findViewById(R.id.mBtnDelete)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // On Android 11 and above no file is deleted in this handler. pendingCallback
                    // and selectedPaths are set on MainActivity before its ScanFilesTask is
                    // started, so both are in place when it runs.
                    if (MediaUriHelper.isAndroid11OrAbove()) {
                        MainActivity instance = MainActivity.instance;
                        if (instance != null) {
                            // Same list object as mediaPaths, so MainActivity.selectedPaths sees
                            // exactly the paths this sheet was given.
                            final ArrayList<String> list2 = mediaPaths;
                            instance.pendingCallback = new DeleteCallback() {
                                @Override
                                public final void onSuccess() {
                                    Uri contentUri;
                                    try {
                                        if (context != null) {
                                            if (context.getContentResolver() != null) {
                                                // Only files with non-zero length are cleaned up.
                                                // File.length returns 0 for a path that no longer
                                                // exists, so such an entry is skipped.
                                                for (int i = 0; i < mediaPaths.size(); i++) {
                                                    File file = new File(mediaPaths.get(i));
                                                    StringBuilder stringBuilder = new StringBuilder();
                                                    stringBuilder.append(" length ");
                                                    stringBuilder.append(file.length());
                                                    TextUtils.isEmpty(stringBuilder.toString());
                                                    if (file.length() > 0) {
                                                        // Removes the row matched by path through this
                                                        // context, then the row at the provider Uri through
                                                        // the activity's resolver.
                                                        Uri contentUri1 = ContentFileProvider.toContentUri(context, file);
                                                        contentUri = MediaStore.Files.getContentUri("external");
                                                        context.getContentResolver().delete(contentUri, "_data=?", new String[]{file.getPath()});
                                                        getActivity().getContentResolver().delete(contentUri1, null, null);
                                                    }
                                                }
                                            }
                                            UiUtils.showPlainToast(context, getString(R.string.successfully_deleted));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Runs after the try, so the albums refresh and dismiss() happen
                                    // even when a delete throws.
                                    notifyAlbumsChanged(DeleteDialog.this);
                                    dismiss();
                                }

                                @Override
                                public final void onFailure() {
                                    // Only closes the sheet: no toast and no albums refresh.
                                    dismiss();
                                }
                            };
                            instance.selectedPaths = list2;
                            instance.new ScanFilesTask().execute(new Void[0]);
                            return;
                        }
                        // With no MainActivity instance the tap does nothing and the sheet stays
                        // open.
                        return;
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("ELSE  mMediaList.size() >> ");
                    stringBuilder.append(mediaPaths.size());
                    TextUtils.isEmpty(stringBuilder.toString());
                    // Below Android 11 deletion runs in DeleteTask, which closes the sheet when it
                    // finishes.
                    new DeleteTask().execute(new Void[0]);
                }
            });
            this.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes without deleting anything.
                    dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflate;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
