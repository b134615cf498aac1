/*
 * Shows a bottom sheet, reusing the new-album layout with rename labels, that asks for a new album
 * name and hands the old and new folders to RenameAlbumCallback. The caller sets album before
 * showing, and onCreateView copies its path and name into albumPath and albumName and pre-fills
 * the field. The sheet never renames anything itself: the click only computes the sibling folder
 * path and leaves the rename to the callback.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.gallery.model.Directory;
import app.util.UiUtils;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.io.File;
import java.util.Objects;

public class RenameAlbumDialog extends BottomSheetDialogFragment {

    /**
     * Must be set before the view is created. When it is null or its name is blank, albumPath
     * stays empty and every rename click shows the invalid-album toast.
     */
    public Directory album = null;
    public String albumName = "";
    public String albumPath = "";
    public MaterialButton cancelButton;
    public MaterialButton renameButton;
    public TextInputEditText nameInput;
    public RenameAlbumCallback callback;

    /**
     * Uses the same state-loss tolerant add as the create sheet: exceptions are printed and the
     * sheet is simply not shown.
     */
    @Override
    public void show(FragmentManager supportFragmentManager, String s) {
        try {
            androidx.fragment.app.FragmentTransaction supportFragmentTransaction = supportFragmentManager.beginTransaction();
            supportFragmentTransaction.add(this, s);
            supportFragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogThemeWhite);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers the listener that moves the sheet to state 3 once it is shown.
        getDialog().setOnShowListener(new RenameAlbumSheetListener());
        View renameView = inflater.inflate(R.layout.bs_dialog_new_album, container, false);
        Objects.requireNonNull(getDialog().getWindow())
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        try {
            ((Activity) requireContext()).getLayoutInflater();
            final LinearLayout bottomSheet = renameView.findViewById(R.id.bottom_sheet);
            final TextView titleLabel = renameView.findViewById(R.id.tv_title);
            cancelButton = renameView.findViewById(R.id.mBtnCancel);
            renameButton = renameView.findViewById(R.id.mBtnCreate);
            final TextInputLayout nameLayout = renameView.findViewById(R.id.mTILName);
            nameInput = renameView.findViewById(R.id.mEdtName);
            titleLabel.setText(getResources().getString(R.string.rename_album));
            renameButton.setText(getResources().getString(R.string.rename));

            // dismiss does not end this method; the rest of the setup still runs with albumPath
            // left empty.
            if (album == null) {
                UiUtils.showPlainToast(requireContext(), getString(R.string.invalid_album));
                dismiss();
            }

            if (album != null && !UiUtils.isNullOrBlank(album.name)) {
                albumPath = album.path;
                albumName = album.name;
                nameInput.setText(albumName);
                // Places the cursor after the last character of the pre-filled name.
                nameInput.setSelection(albumName.length());
            }

            nameInput.setFocusable(true);
            nameInput.requestFocus();
            nameInput.setCursorVisible(true);
            renameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String trimmedName = Objects.requireNonNull(nameInput.getText()).toString().trim();
                    // A path without a slash, including the empty default, has no parent to rename
                    // within, so it is rejected.
                    if (albumPath.lastIndexOf("/") < 0) {
                        UiUtils.showPlainToast(requireContext(), getString(R.string.invalid_album));
                    } else if (!UiUtils.isNullOrBlank(trimmedName)) {
                        // The new folder keeps the old parent. For albumPath
                        // /storage/emulated/0/Trip and the input " Beach ", newFile is
                        // /storage/emulated/0/Beach.
                        String newPath = albumPath.substring(0, albumPath.lastIndexOf("/"));
                        final File newFile = new File(new StringBuilder(newPath).append("/")
                                .append(trimmedName.trim()).toString());
                        newFile.toString();

                        // An existing target still reaches the callback, with newFile passed as
                        // both the old and the new file. This includes an unchanged name, since
                        // newFile is then the album itself.
                        if (newFile.exists()) {
                            UiUtils.showInfoToast(requireContext(), getString(R.string.already_exists));
                            if (callback != null) {
                                callback.onRenamed(album, newFile, trimmedName, newFile);
                            }
                        } else {
                            File oldFile = new File(albumPath);
                            oldFile.toString();
                            newFile.toString();
                            if (callback != null) {
                                // The callback receives the original folder and the target;
                                // performing the rename and any refresh is left to it.
                                callback.onRenamed(album, oldFile, trimmedName, newFile);
                            }
                            UiUtils.hideKeyboard(requireContext());
                        }
                    } else {
                        UiUtils.showErrorToast(requireContext(), getString(R.string.invalid_album_name));
                    }
                    // The sheet closes after every outcome of the click.
                    dismiss();
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return renameView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public interface RenameAlbumCallback {
        void onRenamed(Directory album, File oldFile, String title, File newFile);
    }

}
