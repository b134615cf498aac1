/*
 * Shows a bottom sheet that renames one media item. When the view is built, the item's stored name
 * is split at its last dot, and only the base part is prefilled for editing. On confirm the
 * trimmed input is rejoined with the held-back extension and written, with the current time, to
 * the FileMaster row that has the item's id. The pager's static current item and the shared media
 * list then get the new name, and the pager is refreshed. Callers set mediaItem and dbHelper
 * before the view is created, and a non-null listener must be a MediaPagerListener because it is
 * cast to one.
 */
package app.dialogs;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.draw.VaultDatabaseHelper;
import app.listeners.MediaPagerListener;
import app.gallery.model.FileModel;
import app.util.UiUtils;

import com.android.fragment.VFilesFragment;
import com.android.wegallery.VMediaPagerActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.Objects;

public class RenameFileDialog extends BottomSheetDialogFragment {

    /**
     * Only checked for null and then cast to MediaPagerListener to reach the pager activity;
     * RenameListener itself declares no methods.
     */
    public RenameListener listener;

    /**
     * Must be set before Rename is tapped, because its writable database takes the FileMaster
     * update.
     */
    public VaultDatabaseHelper dbHelper;
    public MaterialButton createButton, cancelButton;
    public TextInputEditText nameInput;
    /**
     * Supplies fileOldName for the prefill and id to pick the row on confirm.
     */
    public FileModel mediaItem = null;
    /**
     * Hold the name split into base and extension. Only the base is shown for editing, and
     * fileExtension is reattached on confirm, so the extension cannot be changed from this sheet.
     */
    public String fileName = "", fileExtension = "";

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // Added through a transaction committed with state loss allowed, so showing it after
            // the host saved its state does not throw; any other exception is printed and
            // swallowed.
            fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the white bottom sheet theme before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogThemeWhite);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The show listener expands the sheet to full height as soon as it appears.
        getDialog().setOnShowListener(new RenameSheetShowListener());
        View view = inflater.inflate(R.layout.bs_dialog_new_album, container, false);
        // ADJUST_RESIZE lets the window shrink when the keyboard opens, keeping the name field and
        // buttons in view.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        try {
            LayoutInflater mInflater = ((Activity) getContext()).getLayoutInflater();

            LinearLayout bottom_sheet = view.findViewById(R.id.bottom_sheet);
            TextView title = view.findViewById(R.id.tv_title);
            cancelButton = view.findViewById(R.id.mBtnCancel);
            createButton = view.findViewById(R.id.mBtnCreate);
            TextInputLayout albumNameLayout = view.findViewById(R.id.mTILName);
            nameInput = view.findViewById(R.id.mEdtName);

            title.setText(getResources().getString(R.string.rename));
            createButton.setText(getResources().getString(R.string.rename));

            // A null mediaItem shows a toast and calls dismiss(), but the rest of the setup below still
            // runs.
            if (mediaItem == null) {
                UiUtils.showPlainToast(getContext(), getString(R.string.invalid_media));
                dismiss();
            }
            Objects.toString(mediaItem);
            if (mediaItem != null) {
                // split the stored name into base name and extension
                int pos = (fileName = mediaItem.fileOldName).lastIndexOf(".");
                // With the last dot found, "archive.tar.gz" gives pos 11, extension "gz" and base
                // "archive.tar". A name with no dot gives pos -1, so the extension is empty and
                // the base is the whole name.
                fileExtension = pos == -1 ? "" : fileName.substring(pos + 1, fileName.length());
                fileName = fileName.substring(0, pos == -1 ? fileName.length() : pos);

                nameInput.setText(fileName);
                // Selecting all on focus lets typing replace the whole base name, while the cursor
                // is first placed at its end.
                nameInput.setSelectAllOnFocus(true);
                nameInput.setSelection(fileName.length());
            }
            nameInput.setFocusable(true);
            nameInput.requestFocus();
            nameInput.setCursorVisible(true);

            // listeners
            createButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This local shadows the fileName field, so the field keeps the prefilled base
                    // and only the trimmed input is used here.
                    String fileName = nameInput.getText().toString().trim();
                    if (UiUtils.isNullOrBlank(fileName)) {
                        UiUtils.showPlainToast(getContext(), getString(R.string.invalid_media_name));
                    } else {
                        // store the new name, then update the open media pager
                        String newFileName = fileExtension.isEmpty() ? fileName
                                : new StringBuilder(fileName).append(".").append(fileExtension).toString();
                        // For base "archive.tar" and extension "gz", newFileName is
                        // "archive.tar.gz". With an empty extension no dot is added, so "notes"
                        // stays "notes".
                        SQLiteOpenHelper helper = dbHelper;
                        int id = mediaItem.id;
                        // The created column is overwritten with this time, so a rename also
                        // updates the row's timestamp.
                        long currentTimeMillis = System.currentTimeMillis();
                        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("fileOldName", newFileName);
                        values.put("created", currentTimeMillis);
                        // The update is keyed on the id column, with the id passed as a string
                        // argument.
                        if (writableDatabase.update("FileMaster", values, "id = ? ",
                                new String[]{Integer.toString(id)}) != -1) {
                            if (listener != null) {
                                String renamedName = newFileName;
                                // The pager activity is reached through the listener, which is
                                // cast to MediaPagerListener.
                                VMediaPagerActivity activity = ((MediaPagerListener) listener).activity;
                                FileModel currentFile = VMediaPagerActivity.currentMedia;
                                if (currentFile != null) {
                                    // The static currentMedia is updated in place, then stored back
                                    // at currentIndex. This keeps the shared media list and the
                                    // pager showing the same new name.
                                    currentFile.fileOldName = renamedName;
                                    VFilesFragment.mediaItems.set(VMediaPagerActivity.currentIndex,
                                            VMediaPagerActivity.currentMedia);
                                    ViewPager viewPager = activity.viewPager;
                                    // The pager is refreshed only when it and its adapter exist.
                                    // updateTitle() runs either way.
                                    if (viewPager != null && viewPager.getAdapter() != null) {
                                        activity.viewPager.getAdapter().notifyDataSetChanged();
                                    }
                                    activity.updateTitle();
                                }
                            }
                        }
                    }
                    // dismiss() runs after every click, including the blank-name case that only shows a
                    // toast.
                    dismiss();
                }
            });

            // Cancel closes the sheet without touching the database.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        } catch (Exception e) {
            // Any exception during setup is printed, and the view is returned as far as it was set
            // up.
            e.printStackTrace();
        }

        return view;
    }


    /**
     * Declares no methods; it only types the listener field.
     */
    public interface RenameListener {
    }

    /**
     * The lifecycle overrides below only call through to the superclass.
     */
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
    }

}
