/*
 * Shows a bottom sheet that confirms deletion and deletes either one file named by the static
 * filePath or every entry of items inside folder, then removes the matching MediaStore row for
 * each file it deletes. Deleting more than one selected item first goes through an ad request, and
 * every ad callback leads to deleteFiles. Results reach the caller through DeleteResultListener.
 * The static filePath and multiSelect are read when Delete is tapped and reset when the sheet is
 * dismissed, so the caller must set them again before each show.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.util.ArrayList;

import app.ads.AdConfigManager;
import app.gallery.model.FileModel;
import app.gallery.model.FolderModel;
import app.util.UiUtils;
import com.android.helpers.ad.AdManager;
import com.android.wegallery.App;

public class DeleteDialog2 extends BottomSheetDialogFragment {

    public ArrayList<FileModel> items = null;
    public FolderModel folder;

    /**
     * Recreated in every onCreateView and filled only by the single-file branch, so they hold at
     * most one entry.
     */
    public ArrayList<String> deletedPaths;
    public ArrayList<Integer> deletedPositions;
    /**
     * These statics are shared by every instance, so opening a second sheet overwrites the values
     * the first one will read.
     */
    public static String filePath = "";
    public static String sourceScreen = "";
    public static boolean multiSelect = false;

    public DeleteResultListener listener;
    public MaterialButton cancelButton;

    @Override
    public void show(FragmentManager fm, String tag) {
        try {
            // commitAllowingStateLoss lets the sheet be added even after the host has saved its
            // state; any other exception is printed and the sheet is not shown.
            fm.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, gallery.album.photos.photogallery.photovault.galleryx.R.style.AppBottomSheetDialogThemeWhite);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.bs_dialog_delete, container, false);
        //all clicks are done here

        try {


            ((Activity) getContext()).getLayoutInflater();

            deletedPaths = new ArrayList<>();
            deletedPositions = new ArrayList<>();

            cancelButton = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnCancel);
            MaterialButton btnDelete = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnDelete);
            btnDelete.setOnClickListener(v -> {

                // The ad path is taken only for a multi-selection of two or more; a single
                // selected item goes straight to deleteFiles.
                if (multiSelect && items != null && items.size() > 1) {

                    String interstitialAdId = AdConfigManager.getPrefString(getContext(), "Admob_Interstitial");
                    // All three outcomes run the same delete, so the files are removed whether the
                    // ad shows, is skipped or is closed.
                    AdManager.requestAdIfAllowed(getContext(), interstitialAdId, new AdManager.AdCallback() {
                        @Override
                        public void onAdResult(boolean success) {
                            deleteFiles(DeleteDialog2.this);
                        }

                        @Override
                        public void onAdSkipped() {
                            deleteFiles(DeleteDialog2.this);
                        }

                        @Override
                        public void onAdClosed() {
                            deleteFiles(DeleteDialog2.this);
                        }
                    }, "multi_delete_ad", "MultiDelete", "vaultDelete");
                    // deleteFiles dismisses the sheet itself, so this branch returns without
                    // calling dismiss.
                    return;
                } else if (multiSelect) {
                    deleteFiles(this);
                } else {
                    // Single-file mode deletes the exact path in filePath instead of building one
                    // from folder and items.
                    File file = new File(filePath);
                    TextUtils.isEmpty(">> " + file);
                    // A missing file is neither deleted nor reported.
                    if (file.exists()) {
                        boolean ret = file.delete();
                        TextUtils.isEmpty(">> " + ret);
                        if (ret) {
                            deletedPaths.add(filePath);
                            // multiSelect is false in this branch, so the recorded position is
                            // always -1.
                            deletedPositions.add(multiSelect ? 0 : -1);
                            Uri contentUri = MediaStore.Files.getContentUri("external");
                            TextUtils.isEmpty(">> " + ret);
                            // The "_data=?" selection removes the MediaStore row whose stored path
                            // equals the deleted file, so the gallery stops listing it.
                            getContext().getContentResolver().delete(contentUri, "_data=?", new String[]{file.getPath()});
                            // Only onFilesDeleted is ever sent here; a missing file or a failed
                            // delete sends no callback.
                            if (listener != null)
                                listener.onFilesDeleted();

                            UiUtils.showPlainToast(getContext(), getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.successfully_deleted));
                        }
                    }

                    dismiss();
                }


            });

            cancelButton.setOnClickListener(v -> dismiss());


        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Builds each path as folder.presentPath + "/" + fileName, so folder must be set and every
     * item must live directly in that folder. Null entries are skipped. isFilesDeleted turns true
     * once any single delete succeeds, so deleting 1 of 3 files still counts as success. The
     * result is reported once, on the last index.
     */
    public static void deleteFiles(DeleteDialog2 deleteDialog2) {
        // The ad flow may call back after the sheet is detached; the delete still runs.
        Context context = deleteDialog2.getContext() != null ? deleteDialog2.getContext() : App.getInstance();
        Uri contentUri = MediaStore.Files.getContentUri("external");
        boolean isFilesDeleted = false;
        for (int i = 0; i < deleteDialog2.items.size(); i++) {


            if (deleteDialog2.items.get(i) != null) {
                String path = deleteDialog2.folder.presentPath + "/" + deleteDialog2.items.get(i).fileName;
                File file = new File(path);
                TextUtils.isEmpty(">> " + file);
                if (file.exists()) {
                    boolean ret = file.delete();
                    TextUtils.isEmpty(">> " + ret);
                    if (ret) {
                        TextUtils.isEmpty(">> " + ret);
                        context.getContentResolver().delete(contentUri, "_data=?", new String[]{file.getPath()});
                        isFilesDeleted = true;
                    }
                }
                try {
                    // Reporting waits for the last index so the toast and callback run once, after
                    // every file was tried. If the last entry is null this block is skipped and
                    // neither callback fires.
                    if (i == deleteDialog2.items.size() - 1) {

                        try {
                            if (isFilesDeleted) {
                                UiUtils.showPlainToast(context, context.getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.successfully_deleted));
                                if (deleteDialog2.listener != null)
                                    deleteDialog2.listener.onFilesDeleted();
                                if (sourceScreen.equalsIgnoreCase("VaultPhotos")) {
                                    break;
                                }
                                sourceScreen.equalsIgnoreCase("VaultPager");
                                break;
                            }

                            // Reached only when no file was deleted, for example when all the
                            // files were already missing.
                            if (deleteDialog2.listener != null)
                                deleteDialog2.listener.onNothingDeleted();
                            break;


                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // Runs after the loop in every case, including when items is empty and nothing was
        // reported.
        deleteDialog2.dismiss();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the statics makes the next caller supply a fresh path and mode, and keeps a
        // stale value from leaking into the next sheet.
        filePath = null;
        multiSelect = false;
    }


    public interface DeleteResultListener {
        void onNothingDeleted();

        void onFilesDeleted();
    }
}
