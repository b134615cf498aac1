/*
 * Shows a bottom sheet where the user types a name and creates a new album folder under the hidden
 * storage directory, then records it as a row in the FolderMaster table. onCreateView inflates the
 * layout, wires the two buttons and focuses the name field. The Create click does all the work and
 * then dismisses the sheet. The owner must set dbHelper before the user taps Create, and may set
 * albumCreatedListener to be told when the click has been handled.
 */
package com.android.bsfragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.io.File;

import app.draw.StoragePaths;
import app.draw.VaultDatabaseHelper;
import app.util.UiUtils;

public class CreateAlbumDialog extends BottomSheetDialogFragment {

    /**
     * Supplies the writable database for the insert. It is read without a null check, so it must
     * be assigned before Create is tapped.
     */
    public VaultDatabaseHelper dbHelper;

    public MaterialButton cancelButton;

    public MaterialButton createButton;

    public TextInputEditText nameInput;

    /**
     * Optional; when it is null, nobody is told that the click has finished.
     */
    public AlbumCreatedListener albumCreatedListener;

    public interface AlbumCreatedListener {
        void onAlbumCreated();
    }

    /**
     * Adds the fragment with commitAllowingStateLoss, so showing it after the host has saved its
     * state does not throw. Any other failure is logged and the sheet simply does not appear.
     */
    @Override
    public final void show(FragmentManager fragmentManager, String str) {
        try {
            fragmentManager.beginTransaction().add(this, str).commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogThemeWhite);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The listener expands the sheet fully once it is shown, so the name field and the buttons
        // are not cut off at a collapsed height.
        getDialog().setOnShowListener(new ExpandOnShowListener());
        View rootView = layoutInflater.inflate(R.layout.bs_dialog_new_album, viewGroup, false);
        // 16 = SOFT_INPUT_ADJUST_RESIZE
        getDialog().getWindow().setSoftInputMode(16);
        // Any exception while binding views is logged and the inflated view is still returned, but
        // then the buttons may have no listeners.
        try {
            ((Activity) getContext()).getLayoutInflater();
            MaterialButton materialButton = (MaterialButton) rootView.findViewById(R.id.mBtnCancel);
            this.cancelButton = materialButton;
            MaterialButton materialButton2 = (MaterialButton) rootView.findViewById(R.id.mBtnCreate);
            this.createButton = materialButton2;
            TextInputLayout textInputLayout = (TextInputLayout) rootView.findViewById(R.id.mTILName);
            this.nameInput = (TextInputEditText) rootView.findViewById(R.id.mEdtName);
            ((TextView) rootView.findViewById(R.id.tv_title)).setText(getResources().getString(R.string.create_vault));
            this.nameInput.setHint(getResources().getString(R.string.enter_vault_name));
            this.nameInput.setFocusable(true);
            // Requesting focus here puts the cursor in the name field as soon as the sheet opens.
            this.nameInput.requestFocus();
            this.nameInput.setCursorVisible(true);
            this.createButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    String str = CreateAlbumDialog.this.nameInput.getText().toString();
                    // Blank or null input shows an error toast and skips all file and database
                    // work, but the sheet is still dismissed below.
                    if (!UiUtils.isNullOrBlank(str)) {
                        String absolutePath = StoragePaths.getHiddenDir().getAbsolutePath();
                        // The folder uses the trimmed name, so " Trips " becomes a folder named
                        // "Trips", while the database row below stores the text exactly as typed.
                        File file = new File(new StringBuilder(absolutePath).append("/").append(str.trim()).toString());
                        file.toString();
                        // An existing file or folder with that name only produces a toast; no row
                        // is inserted and the listener is not called.
                        if (file.exists()) {
                            UiUtils.showPlainToast(CreateAlbumDialog.this.getContext(), CreateAlbumDialog.this.getString(R.string.already_exists));
                        } else if (!file.isDirectory()) {
                            boolean created = file.mkdirs();
                            // mkdir is tried again only when mkdirs left nothing on disk, and its
                            // result replaces the first one.
                            if (!file.exists()) {
                                created = file.mkdir();
                            }
                            if (created) {
                                String absolutePath2 = file.getAbsolutePath();
                                // created and modified are both the current epoch milliseconds
                                // written as decimal strings, and thumb starts as an empty string.
                                String str2 = "" + System.currentTimeMillis();
                                String str3 = "" + System.currentTimeMillis();
                                SQLiteDatabase writableDatabase = CreateAlbumDialog.this.dbHelper.getWritableDatabase();
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("albumName", str);
                                contentValues.put("presentPath", absolutePath2);
                                contentValues.put("thumb", "");
                                contentValues.put("created", str2);
                                contentValues.put("modified", str3);
                                writableDatabase.insert("FolderMaster", null, contentValues);
                                AlbumCreatedListener albumCreatedListener = CreateAlbumDialog.this.albumCreatedListener;
                                if (albumCreatedListener != null) {
                                    albumCreatedListener.onAlbumCreated();
                                }
                            } else {
                                // The listener is notified even when the folder could not be created.
                                AlbumCreatedListener albumCreatedListener2 = CreateAlbumDialog.this.albumCreatedListener;
                                if (albumCreatedListener2 != null) {
                                    albumCreatedListener2.onAlbumCreated();
                                }
                            }
                        }
                    } else {
                        UiUtils.showErrorToast(CreateAlbumDialog.this.getContext(), CreateAlbumDialog.this.getResources().getString(R.string.invalid_album_name));
                    }
                    // Dismissal runs after every branch, so one tap on Create always closes the
                    // sheet, whatever the outcome.
                    CreateAlbumDialog.this.dismiss();
                }
            });
            this.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CreateAlbumDialog.this.dismiss();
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
