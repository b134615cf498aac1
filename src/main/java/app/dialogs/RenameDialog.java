/*
 * Bottom sheet that asks for a new name for album and reports the choice to listener; it reuses
 * the new-album layout with rename texts. The caller sets album and listener before showing it.
 * onCreateView prefills the field with the current name and stores the original path, and the
 * rename button builds a target path beside the original folder. The dialog performs no file
 * operation itself: it passes the old and new File objects to onRenamed and dismisses itself in
 * every case.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;

import app.gallery.model.FolderModel;
import app.util.UiUtils;
import gallery.album.photos.photogallery.photovault.galleryx.R;

public class RenameDialog extends BottomSheetDialogFragment {
    public FolderModel album = null;

    public MaterialButton cancelButton;
    public MaterialButton createButton;
    public TextInputEditText nameInput;
    /**
     * Both stay empty when album is null or its name is blank, which makes the rename button
     * report an invalid name.
     */
    public String originalName = "";
    public String originalPath = "";
    public RenameCallback listener;

    @Override
    public final void show(FragmentManager fragmentManager, String tag) {
        try {
            fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface RenameCallback {
        /**
         * Receives the album, the source file, the trimmed name and the target file. When the
         * target already exists, both File arguments are that target.
         */
        public void onRenamed(FolderModel albumModel, File file, String str, File file2);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogThemeWhite);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        getDialog().setOnShowListener(new RenameShowListener());
        View rootView = layoutInflater.inflate(R.layout.bs_dialog_new_album, viewGroup, false);
        // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window resizes around the keyboard and the name
        // field stays visible.
        getDialog().getWindow().setSoftInputMode(16);
        try {
            ((Activity) getContext()).getLayoutInflater();
            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.bottom_sheet);
            TextView textView = (TextView) rootView.findViewById(R.id.tv_title);
            cancelButton = (MaterialButton) rootView.findViewById(R.id.mBtnCancel);
            createButton = (MaterialButton) rootView.findViewById(R.id.mBtnCreate);
            TextInputLayout textInputLayout = (TextInputLayout) rootView.findViewById(R.id.mTILName);
            nameInput = (TextInputEditText) rootView.findViewById(R.id.mEdtName);
            textView.setText(getResources().getString(R.string.rename_vault));
            createButton.setText(getResources().getString(R.string.rename));
            // dismiss() does not end this method, so setup continues with empty originals.
            if (this.album == null) {
                UiUtils.showPlainToast(getContext(), getString(R.string.invalid_album));
                dismiss();
            }
            FolderModel albumModel = this.album;
            if (!(albumModel == null || UiUtils.isNullOrBlank(albumModel.albumName))) {
                originalPath = this.album.presentPath;
                String name = this.album.albumName;
                this.originalName = name;
                this.nameInput.setText(name);
                // Places the cursor after the prefilled name.
                this.nameInput.setSelection(this.originalName.length());
            }
            nameInput.setFocusable(true);
            nameInput.requestFocus();
            nameInput.setCursorVisible(true);

            createButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String trim = nameInput.getText().toString().trim();
                    // Example: originalPath "/a/b/Trips" and input " Holiday " give a slash at
                    // index 4, parent "/a/b" and target "/a/b/Holiday". An originalPath without
                    // "/" or a blank name takes the error branch.
                    int slash = originalPath.lastIndexOf("/");
                    if (slash >= 0 && !UiUtils.isNullOrBlank(trim)) {
                        String path = originalPath.substring(0, slash);
                        File file = new File(new StringBuilder(path + "/").append(trim.trim()).toString());
                        file.toString();
                        // Keeping the same name makes the target equal to the original path, which
                        // exists, so it also takes this branch. The listener is still called, with
                        // the target passed twice.
                        if (file.exists()) {
                            UiUtils.showInfoToast(getContext(), getString(R.string.already_exists));
                            if (listener != null) {
                                listener.onRenamed(album, file, trim, file);
                            }
                        } else {
                            File oldFile = new File(originalPath);
                            oldFile.toString();
                            file.toString();
                            if (listener != null) {
                                listener.onRenamed(album, oldFile, trim, file);
                            }
                            UiUtils.hideKeyboard(getContext());
                        }
                    } else {
                        UiUtils.showErrorToast(getContext(), getString(R.string.invalid_vault_name));
                    }

                    // Runs on every path, so an invalid name closes the sheet instead of letting
                    // the user retry.
                    dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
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
