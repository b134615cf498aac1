/*
 * Bottom sheet that, once confirmed, deletes the files of each album in albums from disk, from the
 * database and from the MediaStore index, and removes album folders that hold no files. The caller
 * assigns albums, database and callback before the user taps delete. onCreateView wires the two
 * buttons. The delete handler walks the albums in order and reuses the currentAlbum and mediaFiles
 * fields as per-album scratch state. After the last album it reports success or failure through
 * the callback's vault fragment, then dismisses the sheet.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.android.fragment.VaultFragment;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.util.ArrayList;

import app.draw.VaultDatabaseHelper;
import app.gallery.model.FileModel;
import app.gallery.model.FolderModel;
import app.util.UiUtils;
import gallery.album.photos.photogallery.photovault.galleryx.R;

public class DeleteDialog3 extends BottomSheetDialogFragment {
    /**
     * Must be non-null when delete is pressed, because the handler reads its size without a check.
     * An empty list runs no iteration, so no toast is shown and the sheet just closes.
     */
    public ArrayList<FolderModel> albums = null;
    /**
     * At runtime this must be a VaultFragment.DeleteListener, because the handler casts it to
     * reach the fragment; any other type makes the cast throw, and the inner catch prints the
     * error. When it is null, no toast or refresh happens.
     */
    public DeleteCallback callback;
    /**
     * Scratch state that the delete handler overwrites for each album; mediaFiles is created in
     * onCreateView, so that method must have run first.
     */
    public FolderModel currentAlbum;
    public VaultDatabaseHelper database;
    public MaterialButton cancelButton;
    public ArrayList<FileModel> mediaFiles = null;

    @Override
    public final void show(FragmentManager fragmentManager, String tag) {
        try {
            // commitAllowingStateLoss lets the sheet be added even after the host has saved its
            // state, instead of throwing; any other failure is printed and the sheet is not shown.
            fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface DeleteCallback {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogThemeWhite);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.bs_dialog_delete, viewGroup, false);
        try {
            ((Activity) getContext()).getLayoutInflater();
            this.mediaFiles = new ArrayList<>();
            cancelButton = (MaterialButton) rootView.findViewById(R.id.mBtnCancel);
            ((MaterialButton) rootView.findViewById(R.id.mBtnDelete)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean deleted = false;
                    // Example: albums A (folderId 1, no files) and B (files x and y, with x
                    // already missing). A is left alone. In B, x is skipped and y is deleted, so
                    // deleted and albumDeleted become true and the thumbnail refresh runs at file
                    // index 1. B is the last album, so the success path runs.
                    for (int albumIndex = 0; albumIndex < DeleteDialog3.this.albums.size(); albumIndex++) {
                        DeleteDialog3.this.currentAlbum = DeleteDialog3.this.albums.get(albumIndex);
                        DeleteDialog3.this.mediaFiles.clear();
                        // The list is cleared and refilled from the database for each album, so
                        // only the current album's rows are processed.
                        DeleteDialog3.this.mediaFiles.addAll(DeleteDialog3.this.database.getFiles(DeleteDialog3.this.currentAlbum.folderId));
                        ArrayList<FileModel> files = DeleteDialog3.this.mediaFiles;
                        if (files != null && files.isEmpty()) {
                            // Empty album: remove the folder itself, except folder id 1
                            FolderModel album = DeleteDialog3.this.currentAlbum;
                            if (album.folderId != 1) {
                                File folder = new File(album.presentPath);
                                TextUtils.isEmpty(">> " + folder);
                                // The folder is removed only when length() is above zero and
                                // delete() succeeds, and java.io.File.delete removes a directory
                                // only if it is empty on disk. Only then is the thumbnail updated
                                // and the run counted as a success.
                                if (folder.length() > 0L && folder.delete()) {
                                    DeleteDialog3.this.database.updateThumbAfterFolderClear(DeleteDialog3.this.currentAlbum, DeleteDialog3.this.database.getWritableDatabase());
                                    deleted = true;
                                }
                            }
                        } else {
                            // Counts deletions in this album only, while deleted spans the whole
                            // run.
                            boolean albumDeleted = false;
                            for (int fileIndex = 0; fileIndex < DeleteDialog3.this.mediaFiles.size(); fileIndex++) {
                                File file = new File(DeleteDialog3.this.currentAlbum.presentPath + "/" + DeleteDialog3.this.mediaFiles.get(fileIndex).fileName);
                                TextUtils.isEmpty(">> " + file);
                                // Missing files are skipped and their database rows are kept.
                                if (file.exists()) {
                                    boolean fileDeleted = file.delete();
                                    TextUtils.isEmpty(">> " + fileDeleted);
                                    if (fileDeleted) {
                                        // The database row is removed only after the disk delete
                                        // succeeds, so a failed delete leaves the row in place.
                                        DeleteDialog3.this.database.deleteFile("" + DeleteDialog3.this.mediaFiles.get(fileIndex).id);
                                        Uri contentUri = MediaStore.Files.getContentUri("external");
                                        TextUtils.isEmpty(">> " + fileDeleted);
                                        // Removes the matching MediaStore row by its _data path,
                                        // so media listings stop showing the file.
                                        DeleteDialog3.this.getContext().getContentResolver().delete(contentUri, "_data=?", new String[]{file.getPath()});
                                        deleted = true;
                                        albumDeleted = true;
                                    }
                                }
                                // Runs once per album at its last file, only if one of this
                                // album's own files went.
                                if (fileIndex == DeleteDialog3.this.mediaFiles.size() - 1 && albumDeleted) {
                                    DeleteDialog3.this.database.updateThumbAfterFolderClear(DeleteDialog3.this.currentAlbum, DeleteDialog3.this.database.getWritableDatabase());
                                }
                            }
                        }
                        try {
                            // Reporting happens only after the last album; the breaks end the loop
                            // there.
                            if (albumIndex == DeleteDialog3.this.albums.size() - 1) {
                                DeleteCallback deleteCallback = DeleteDialog3.this.callback;
                                if (deleteCallback != null) {
                                    // Success means at least one file or folder was deleted in the
                                    // whole run. Both outcomes close the fragment through mIvClose
                                    // and refresh its list.
                                    if (deleted) {
                                        UiUtils.showPlainToast(DeleteDialog3.this.getContext(), DeleteDialog3.this.getString(R.string.successfully_deleted));
                                        VaultFragment.DeleteListener successListener = (VaultFragment.DeleteListener) DeleteDialog3.this.callback;
                                        successListener.vaultFragment.mIvClose.performClick();
                                        successListener.vaultFragment.refreshList();
                                        break;
                                    }
                                    VaultFragment.DeleteListener failureListener = (VaultFragment.DeleteListener) deleteCallback;
                                    UiUtils.showErrorToast(failureListener.vaultFragment.getContext(), failureListener.vaultFragment.getResources().getString(R.string.failed_to_delete));
                                    failureListener.vaultFragment.mIvClose.performClick();
                                    failureListener.vaultFragment.refreshList();
                                }
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    DeleteDialog3.this.dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeleteDialog3.this.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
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
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }
}
