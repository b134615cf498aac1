/*
 * Bottom sheet that asks for an album name and makes a folder of that name under the primary
 * storage path. onCreateView inflates the layout, focuses the name field and wires both buttons.
 * The Create handler turns the trimmed name into a path and reports an existing path as it is.
 * Otherwise it makes the folder and passes its path, or an empty string on failure, to the
 * listener field the caller sets beforehand. Both buttons dismiss the sheet afterwards.
 */
package com.android.bsfragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;

import gallery.album.photos.photogallery.photovault.galleryx.R;
import app.util.MediaUtils;
import app.util.UiUtils;

public class NewAlbumDlgFrag extends BottomSheetDialogFragment {
    public TextInputEditText nameInput;

    public AlbumCreatedListener listener;

    public MaterialButton createButton;
    public MaterialButton cancelButton;

    /**
     * Adds the sheet with commitAllowingStateLoss, so a call after the host has saved its state
     * does not throw; any exception is only printed, so the sheet may then silently not appear.
     */
    @Override
    public final void show(FragmentManager fragmentManager, String str) {
        int i = 0;
        try {
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, str);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogThemeWhite);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Runs before the dialog is shown, so getDialog() must already hold it.
        getDialog().setOnShowListener(new ExpandOnShowListener());
        View inflate = layoutInflater.inflate(R.layout.bs_dialog_new_album, viewGroup, false);
        getDialog().getWindow().setSoftInputMode(16);
        try {
            ((Activity) requireContext()).getLayoutInflater();
            createButton = inflate.findViewById(R.id.mBtnCreate);
            cancelButton = inflate.findViewById(R.id.mBtnCancel);
            TextInputLayout nameInputLayout = inflate.findViewById(R.id.mTILName);
            nameInput = inflate.findViewById(R.id.mEdtName);
            nameInput.setFocusable(true);
            nameInput.requestFocus();
            nameInput.setCursorVisible(true);
            createButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // A name that UiUtils.isNullOrBlank rejects gets an error toast instead;
                    // either way the sheet is dismissed at the end of this handler.
                    String text = nameInput.getText().toString();
                    if (!UiUtils.isNullOrBlank(text)) {
                        String primaryStoragePath = MediaUtils.getPrimaryStoragePath();
                        // The target is storage path + "/" + trimmed name; for example a typed "
                        // Trips " becomes <primary path>/Trips. A name containing slashes names a
                        // nested folder, which mkdirs below can create together with its parents.
                        StringBuilder sb = new StringBuilder();
                        sb.append(primaryStoragePath);
                        sb.append("/");
                        String trim = text.trim();
                        sb.append(trim);
                        File file = new File(sb.toString());
                        file.toString();
                        // An existing entry, whether folder or file, is reported as created
                        // without touching the disk.
                        if (file.exists()) {
                            if (listener != null) {
                                listener.onAlbumCreated(file.getAbsolutePath());
                            }
                        } else if (!file.isDirectory()) {
                            boolean mkdirs = file.mkdirs();
                            // If mkdirs left nothing behind, a single-level mkdir is tried and its
                            // result replaces the mkdirs result.
                            if (!file.exists()) {
                                mkdirs = file.mkdir();
                            }
                            if (mkdirs) {
                                if (listener != null) {
                                    listener.onAlbumCreated(file.getAbsolutePath());
                                }
                            } else if (listener != null) {
                                listener.onAlbumCreated("");
                            }
                        }
                    } else {
                        UiUtils.showErrorToast(requireContext(), getResources().getString(R.string.invalid_album_name));
                    }
                    dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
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
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    /**
     * When the dialog appears, looks up the sheet container by the Material design_bottom_sheet id
     * and sets its behavior state to 3. The dialog must be a BottomSheetDialog, or the cast fails.
     */
    public static final class ExpandOnShowListener implements DialogInterface.OnShowListener {
        @Override
        public final void onShow(DialogInterface dialogInterface) {
            BottomSheetBehavior.from(((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet)).setState(3);
        }
    }

    /**
     * Told the path of the created (or already existing) folder, or "" when it could not be made.
     */
    public interface AlbumCreatedListener {
        void onAlbumCreated(String path);
    }
}
