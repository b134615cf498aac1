/*
 * Shows a bottom sheet for renaming one media file, reusing the new-album layout. The caller sets
 * media before showing. The field is pre-filled with the file name minus its extension, and the
 * click renames the file within its folder, keeping the old extension. Both paths are then
 * rescanned, and after a successful rename the viewer activity behind the callback is given the
 * new path.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.gallery.model.MediaItem;
import app.listeners.MediaPagerDialogListener;
import app.util.UiUtils;
import app.util.MediaUtils;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.io.File;
import java.util.Objects;

public class RenameMediaDialog extends BottomSheetDialogFragment {


    /**
     * Must be set before the view is created and before any rename click.
     */
    public MediaItem media = null;
    public String mediaName = "";
    public MaterialButton cancelButton;
    public MaterialButton renameButton;
    public TextInputEditText nameInput;
    public RenameMediaCallback callback;
    /**
     * Holds the full path built by the last rename click; this is the path handed to the viewer.
     */
    public String mediaPath;

    @Override
    public void show(FragmentManager supportFragmentManager, String s) {
        try {
            FragmentTransaction supportFragmentTransaction = supportFragmentManager.beginTransaction();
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
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogThemeWhite);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setOnShowListener(new RenameMediaSheetListener());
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
            titleLabel.setText(getResources().getString(R.string.rename));
            renameButton.setText(getResources().getString(R.string.rename));

            // dismiss does not end this method; setup continues and the field stays empty.
            if (media == null) {
                UiUtils.showPlainToast(requireContext(), getString(R.string.invalid_media));
                dismiss();
            }

            if (media != null && !UiUtils.isNullOrBlank(media.dataPath)) {
                mediaName = new File(media.dataPath).getName();
                // The extension starts at the last dot: IMG_1.jpg pre-fills IMG_1, a.b.jpg
                // pre-fills a.b, and a name with no dot is shown whole.
                int dotIndex = mediaName.lastIndexOf(".");
                if (dotIndex == -1) {
                    dotIndex = mediaName.length();
                }
                mediaName = mediaName.substring(0, dotIndex);
                nameInput.setText(mediaName);
                nameInput.setSelectAllOnFocus(true);
                nameInput.setSelection(mediaName.length());
            }

            nameInput.setFocusable(true);
            nameInput.requestFocus();
            nameInput.setCursorVisible(true);
            renameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String trimmedName = Objects.requireNonNull(nameInput.getText()).toString().trim();
                    if (!UiUtils.isNullOrBlank(trimmedName)) {
                        String oldPath = media.dataPath;
                        File oldFile = new File(oldPath);

                        File pathFile = new File(oldPath);
                        String name = pathFile.getName();
                        int dotIndex = name.lastIndexOf(".");
                        String ext = "";
                        if (dotIndex != -1) {
                            // The extension keeps its dot, so a dotless name gets no extension and
                            // the typed name becomes the whole file name.
                            ext = name.substring(dotIndex);
                        }
                        // directory part of the path
                        String newPath = pathFile.getParent();
                        // For /sdcard/DCIM/IMG_1.jpg and the input Trip, mediaPath becomes
                        // /sdcard/DCIM/Trip.jpg.
                        mediaPath = new File(newPath, trimmedName + ext).getPath();
                        File newFile = new File(mediaPath);
                        // Another file already at the target stops the click before any rename.
                        // File.equals compares paths, so keeping the same name passes through to
                        // renameTo.
                        if (newFile.exists() && !newFile.equals(oldFile)) {
                            UiUtils.showPlainToast(requireContext(), getString(R.string.invalid_media_name));
                            dismiss();
                            return;
                        }
                        // renameTo reports failure by returning false rather than throwing.
                        boolean rename = oldFile.renameTo(newFile);

                        // Both paths are passed to the scanner whatever renameTo returned.
                        MediaUtils.scanFile(requireContext(), oldFile);
                        MediaUtils.scanFile(requireContext(), newFile);
                        // Only a successful rename updates the viewer, and callback must be a
                        // MediaPagerDialogListener for the cast to hold.
                        if (rename && callback != null) {
                            ((MediaPagerDialogListener) callback).activity.updateMediaPath(new File(mediaPath));
                        }
                    } else {
                        UiUtils.showPlainToast(requireContext(), getString(R.string.invalid_media_name));
                    }
                    // Closes the sheet after a rename attempt or the blank-name toast; the early
                    // return above dismisses on its own.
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Declares no methods; callback is used only through the cast in the click handler.
     */
    public interface RenameMediaCallback {
    }

}
