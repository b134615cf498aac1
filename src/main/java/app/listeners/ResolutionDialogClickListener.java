/*
 * Confirms a resize request from the width and height fields. Both values must be positive. Then
 * unitValue and the width are saved on the activity, and a confirmation dialog opens with
 * PagerDeleteClickListener on Yes and DialogDismissListener on No. Otherwise an error toast
 * appears.
 */
package app.listeners;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.UiUtils;

import com.android.wegallery.MediaPagerActivity;
import com.google.android.material.textfield.TextInputEditText;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class ResolutionDialogClickListener implements View.OnClickListener {
    public final MediaPagerActivity activity;
    public final TextInputEditText widthInput;
    public final TextInputEditText heightInput;
    public final AlertDialog dialog;
    public final String unitValue;

    public ResolutionDialogClickListener(MediaPagerActivity activity, TextInputEditText widthInput, TextInputEditText heightInput, AlertDialog dialog, String unitValue) {
        this.activity   = activity;
        this.widthInput = widthInput;
        this.heightInput= heightInput;
        this.dialog     = dialog;
        this.unitValue  = unitValue;
    }

    @Override
    public final void onClick(View view) {
        final int width = MediaPagerActivity.parseIntOrZero(activity, widthInput.getText().toString().trim());
        final int height = MediaPagerActivity.parseIntOrZero(activity, heightInput.getText().toString().trim());
        // Zero or negative values from either field take the error path.
        if(width>0 && height>0){
            // These are written before the confirmation appears, so they stay set even if No is
            // chosen.
            activity.loadedImageUrl  = unitValue;
            activity.thumbSize       = width;
            final AlertDialog.Builder builder  = new AlertDialog.Builder(activity);
            // Inflated with no parent, because the dialog's builder supplies the window.
            View customView =   LayoutInflater.from(activity).inflate(R.layout.dialog_confirmation, null,false);
            builder.setView(customView);
            AlertDialog alertDialog     = builder.create();
            AppCompatTextView mTvYes    = customView.findViewById(R.id.mTvYes);
            AppCompatTextView mTvNo     = customView.findViewById(R.id.mTvNo);
            mTvYes.setOnClickListener(new PagerDeleteClickListener(activity,alertDialog));
            mTvNo.setOnClickListener(new DialogDismissListener(alertDialog));
            // Color 0 is fully transparent, so only the custom layout's own background shows.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Back presses and outside taps do not close it; only its buttons act.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }else{
            UiUtils.showErrorToast(activity,activity.getString(R.string.enter_valid_resolution));
        }
        // Runs on both paths, so the input dialog closes even after invalid input.
        dialog.dismiss();
    }
}
