/*
 * Opens a resize dialog for the current pager item. It reads the image's pixel size without
 * decoding pixels, stores it on the activity as thumbWidth and thumbHeight, and seeds the width
 * and height fields from those values. It then gives each field a text watcher holding the other
 * field, the aspect checkbox and the width-to-height ratio, and wires the resize and cancel
 * buttons. The current item is found through the shared GalleryFragment.resetCount.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.fragment.GalleryFragment;
import com.android.wegallery.MediaPagerActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class ResizeDialogClickListener implements View.OnClickListener {

  public final MediaPagerActivity activity;

  public ResizeDialogClickListener(final MediaPagerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.dismissMoreMenu();
    AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
    final View mediaResolution = LayoutInflater.from(activity).inflate(R.layout.dialog_resize, null, false);
    mBuilder.setView(mediaResolution);
    final AlertDialog dialog = mBuilder.create();
    // Path of the page selected in the pager, as tracked through resetCount.
    final String path = activity.getMediaPathAt(GalleryFragment.resetCount);
    BitmapFactory.Options mOptions = new BitmapFactory.Options();
    // A bounds-only decode fills outWidth and outHeight without allocating a bitmap.
    mOptions.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, mOptions);

    float mOriginWidth = mOptions.outWidth;
    float mOriginHeight = mOptions.outHeight;
    // Width over height, e.g. 4000 x 3000 gives about 1.333; both watchers receive it.
    float mAspectRatio = mOriginWidth / mOriginHeight;

    // Rounded copies kept on the activity; the fields below are seeded from them.
    activity.thumbWidth = Math.round(mOriginWidth);
    activity.thumbHeight = Math.round(mOriginHeight);

    final TextInputLayout mTILWidth = (TextInputLayout) mediaResolution.findViewById(R.id.tiv_width);
    final TextInputEditText mTedtWidth = (TextInputEditText) mediaResolution.findViewById(R.id.edt_width);
    final TextInputEditText mTedtHeight = (TextInputEditText) mediaResolution.findViewById(R.id.edt_height);
    final AppCompatCheckBox mCbxAspect = (AppCompatCheckBox) mediaResolution.findViewById(R.id.mChbAspectRatio);
    final AppCompatTextView mTvResize = (AppCompatTextView) mediaResolution.findViewById(R.id.mTvResize);
    final AppCompatTextView mTvCancel = (AppCompatTextView) mediaResolution.findViewById(R.id.mTvCancel);
    //set thumb width & height
    mTedtWidth.setText("" + activity.thumbWidth);
    mTedtHeight.setText("" + activity.thumbHeight);
    mTILWidth.setFocusable(true);
    mTILWidth.setSelected(true);
    mTedtWidth.setCursorVisible(true);
    // Puts the cursor after the width digits, e.g. at index 4 for 4000.
    mTedtWidth.setSelection(Integer.toString(activity.thumbWidth).length());
    try {
      // Forces the soft keyboard up so the width can be edited at once; any exception here is only
      // printed.
      InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (inputMethodManager != null) {
        inputMethodManager.toggleSoftInput(
                InputMethodManager.SHOW_FORCED, 0);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    mTedtWidth.requestFocus();
    // The width field's ReverseScaleTextWatcher gets the height field, and the height field's
    // ScaleTextWatcher gets the width field.
    mTedtWidth.addTextChangedListener(new ReverseScaleTextWatcher(activity, mTedtWidth, mCbxAspect, mTedtHeight, mAspectRatio));
    mTedtHeight.addTextChangedListener(new ScaleTextWatcher(activity, mTedtHeight, mCbxAspect, mTedtWidth, mAspectRatio));
    // The resize button gets both fields, the dialog and the path; cancel gets just the dialog.
    mTvResize.setOnClickListener(new ResolutionDialogClickListener(activity, mTedtWidth, mTedtHeight, dialog, path));
    mTvCancel.setOnClickListener(new DialogDismissClickListener(dialog));
    // A transparent window background lets the layout's own shape show, and the dialog cannot be
    // cancelled by back or by an outside touch.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setCancelable(false);
    dialog.show();
  }
}
