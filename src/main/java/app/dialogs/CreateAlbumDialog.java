/*
 * Shows a bottom sheet with one text field that creates a new album folder from the typed name.
 * The create click builds the folder under the primary storage path, writes a placeholder JPEG
 * from a drawable into it, asks the media scanner to index it, and then reports through
 * CreateAlbumCallback. A folder that already exists is only rescanned and reported as success.
 * Every outcome of the click ends by dismissing the sheet.
 */
package app.dialogs;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.util.MediaUtils;
import app.util.UiUtils;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class CreateAlbumDialog extends BottomSheetDialogFragment {

    public TextInputEditText nameInput;
    public MaterialButton cancelButton;
    public MaterialButton createButton;
    /**
     * Set by the caller before the click; when null, results are dropped but the toasts and
     * dismissal still happen.
     */
    public CreateAlbumCallback callback;

    /**
     * Adds the sheet through a transaction committed with commitAllowingStateLoss, so showing it
     * after the host has saved its state does not throw; any other failure is printed and the
     * sheet simply does not appear.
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
        // The theme is set in onCreate, before the dialog is built, so the created dialog uses the
        // white bottom sheet style.
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogThemeWhite);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View createPlaylistView = inflater.inflate(R.layout.bs_dialog_new_album, container, false);
        // Keeps the keyboard shown and resizes the window around it. requireNonNull throws if the
        // dialog has no window, and that call sits outside the try below.
        Objects.requireNonNull(getDialog()
                .getWindow())
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // An exception while finding views or wiring listeners is only printed, and the view is
        // still returned with whatever listeners were set before it.
        try {
            ((Activity) requireContext()).getLayoutInflater();
            cancelButton = createPlaylistView.findViewById(R.id.mBtnCancel);
            createButton = createPlaylistView.findViewById(R.id.mBtnCreate);
            final TextInputLayout nameLayout = createPlaylistView.findViewById(R.id.mTILName);
            nameInput = createPlaylistView.findViewById(R.id.mEdtName);
            nameInput.setFocusable(true);
            // Focus goes to the name field so the always-visible input mode opens the keyboard on
            // it.
            nameInput.requestFocus();
            nameInput.setCursorVisible(true);
            createButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A null getText result throws into the outer catch, which shows the
                        // failure toast.
                        String name = Objects.requireNonNull(nameInput.getText()).toString();
                        if (!UiUtils.isNullOrBlank(name)) {
                            String path = MediaUtils.getPrimaryStoragePath();
                            // The folder is the primary storage path plus the trimmed name, so the
                            // input "  Trip " becomes <path>/Trip.
                            final File file = new File(path + "/" + name.trim());
                            file.toString();
                            if (!file.exists()) {
                                if (!file.isDirectory()) {
                                    // mkdirs is tried a second time only when the folder is still
                                    // missing, and b ends up true only if one of the calls created
                                    // it. If the first call fails but the folder exists anyway, b
                                    // stays false and the else branch reports true.
                                    boolean b = file.mkdirs();
                                    if (!file.exists())
                                        b = file.mkdirs();
                                    if (b) {
                                        // The placeholder is named NewAlbum.jpg inside the new
                                        // folder; when such a file already exists this branch
                                        // writes nothing.
                                        File imageFile = new File(file.getAbsolutePath(), "NewAlbum.jpg");
                                        if (!imageFile.exists()) {
                                            Drawable drawable = requireContext().getResources().getDrawable(R.drawable.ic_img_thumb);
                                            // The cast assumes a bitmap drawable. Any other kind
                                            // throws ClassCastException, which the outer catch
                                            // turns into the failure toast.
                                            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                            FileOutputStream fileOutputStream;
                                            try {
                                                // From API 30 on, the placeholder is inserted
                                                // through MediaStore under Pictures plus the trimmed
                                                // name, e.g. "Pictures/Trip", instead of being
                                                // opened as a plain file.
                                                if (Build.VERSION.SDK_INT > 29) {
                                                    ContentValues values = new ContentValues();
                                                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, "NewAlbum.jpg");
                                                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                                                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + name.trim());
                                                    values.toString();
                                                    // On these versions the bytes go to the MediaStore
                                                    // row created by the insert, and imageFile is used
                                                    // only for the scan call below.
                                                    Uri imageUri = requireContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                                    fileOutputStream = (FileOutputStream) requireContext().getContentResolver().openOutputStream(imageUri);
                                                } else {
                                                    fileOutputStream = new FileOutputStream(imageFile);
                                                }
                                                try {
                                                    // Quality 100 is the highest JPEG quality. The
                                                    // finally block closes the stream even if compress
                                                    // or flush throws, and such an IOException then
                                                    // reaches the catch below.
                                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                                    fileOutputStream.flush();
                                                } finally {
                                                    fileOutputStream.close();
                                                }
                                                // The image file is scanned first, then the folder.
                                                // Only the folder scan's boolean reaches the
                                                // callback, so a false scan result is reported as
                                                // failure even though the folder exists.
                                                MediaUtils.scanFile(requireContext(), imageFile);
                                                MediaUtils.scanFileAndNotify(requireContext(), file, new MediaUtils.ScanCallback() {
                                                    @Override
                                                    public void onScanComplete(boolean result) {
                                                        if (callback != null) {
                                                            callback.onResult(result);
                                                        }
                                                    }
                                                });
                                            } catch (IOException e) {
                                                // A write failure reports false, but the folder made
                                                // above stays on disk.
                                                e.printStackTrace();
                                                if (callback != null) {
                                                    callback.onResult(false);
                                                }
                                            }
                                        }
                                    } else {
                                        // mkdirs reported no creation, so the result is whether
                                        // the folder exists now.
                                        if (callback != null) {
                                            callback.onResult(file.exists());
                                        }
                                    }
                                }
                            } else {
                                // An existing folder is treated as success: the user is told it
                                // exists, it is rescanned, and the callback later receives true.
                                UiUtils.showPlainToast(requireContext(), getString(R.string.already_exists));
                                final Activity activity = (Activity) requireContext();
                                // The completion listener is not bound to the main thread, so the
                                // toast and the callback are posted back to the UI thread below.
                                MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null,
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            @Override
                                            public void onScanCompleted(final String path, final Uri uri) {
                                                Objects.toString(uri);
                                                try {
                                                    // Held from the click, so it stays usable after the
                                                    // sheet is dismissed; checked before the post.
                                                    if (activity != null) {
                                                        activity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                UiUtils.showPlainToast(activity, activity.getString(R.string.successfully_album_created));
                                                                if (callback != null) {
                                                                    callback.onResult(true);
                                                                }
                                                            }
                                                        });
                                                    }
                                                } catch (Exception exception) {
                                                    exception.printStackTrace();
                                                }
                                            }
                                        });
                            }
                        } else {
                            // Blank or whitespace-only names end here with an error toast, and no
                            // folder is made.
                            UiUtils.showErrorToast(requireContext(), getString(R.string.invalid_album_name));
                        }
                    } catch (Exception e) {
                        UiUtils.showErrorToast(requireContext(), getString(R.string.failed_to_create_album));
                        e.printStackTrace();
                    }
                    // This runs after every branch, including caught exceptions. The sheet
                    // therefore closes while a scan may still be pending, and the scan listeners
                    // keep using callback and the captured activity afterwards.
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
        // This is set outside the try, so CreateAlbumSheetListener still adjusts the sheet even if
        // the view wiring failed.
        getDialog().setOnShowListener(new CreateAlbumSheetListener());
        return createPlaylistView;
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

    /**
     * The result is the folder scan result, or whether the folder exists after a failed mkdirs, or
     * true for a folder that already existed, or false when the placeholder cannot be written.
     */
    public interface CreateAlbumCallback {
        void onResult(boolean result);
    }

}
