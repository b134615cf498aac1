/*
 * Handles taps on the crop screen's option buttons: each tap marks the edit as changed, logs a
 * named event, highlights the tapped option via selectOption and then acts on the crop view.
 * Aspect-ratio and custom options break out of the switch into a single setCropMode call at the
 * end, while rotate and flip return early and work on the image instead. The rotation counter and
 * flag are static fields, so their values are shared by every instance. Flip chains two scaleX
 * animations and swaps in a mirrored bitmap between them, publishing the result to EditActivity's
 * static bitmap and result URI.
 */
package app.draw;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.simplecropview.CropImageView;
import com.android.wegallery.EditActivity;

import app.ui.OptionSelector;
import app.analytics.OfflineSignalStore;
import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.Objects;

public final class CropOptionListener implements View.OnClickListener {
    public static CropOptionListener instance;

    /**
     * Counter in degrees that the rotate case steps down by 90 before mapping it to a code for the
     * crop view.
     */
    public static int rotation = 0;
    /**
     * Set to true after any rotate tap; nothing in this class clears it.
     */
    public static boolean rotated = false;
    /**
     * selectedOption holds the currently highlighted option; the others are the buttons passed to
     * selectOption from onClick.
     */
    public LinearLayout resetOption, customOption, square1x1Option, ratio4x3Option, ratio3x4Option, ratio16x9Option, ratio9x16Option, ratio3x2Option, ratio2x3Option, rotateOption, flipOption, selectedOption;
    public CropListener listener;
    public LayoutInflater inflater;
    public Context context;
    public CropImageView cropView;
    public ImageView previewImage;

    /**
     * Un-highlights the previously selected option, highlights currentLL and remembers it, so the
     * next call knows which option to clear.
     */
    public void selectOption(LinearLayout currentLL) {
        OptionSelector.setHighlighted(context, selectedOption, false);
        OptionSelector.highlight(context, currentLL);
        selectedOption = currentLL;
    }

    @Override
    public void onClick(View v) {
        // Left as FREE by the custom option and restored after a rotate; each ratio case
        // overwrites it before the final setCropMode.
        CropImageView.CropMode cropMode = CropImageView.CropMode.FREE;

        switch (v.getId()) {

            case R.id.mLLRotate:
                EditActivity.hasSavedEdit = true;
                OfflineSignalStore.logItemEvent(context, "Crop_Rotate");
                selectOption(rotateOption);
                // Switches to FIT_IMAGE before rotating; the mode is set back to cropMode, still
                // FREE at this point, once the rotation is applied.
                cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                rotation = rotation - 90;
                // From the initial value 0 the counter becomes -90; -90 >= -360 holds, so it is
                // reset to 0 and the switch below takes its default branch.
                if (rotation >= -360 || rotation >= 360) {
                    rotation = 0;
                }
                // map the rotation counter to the crop view's rotation code
                int rotateStep;
                // Each listed counter value selects a fixed code; any other value, including 0,
                // yields 1.
                switch (rotation) {
                    case -270:
                        rotateStep = 6;
                        break;
                    case -180:
                        rotateStep = 5;
                        break;
                    case -90:
                        rotateStep = 4;
                        break;
                    case -1:
                        rotateStep = 7;
                        break;
                    case 90:
                        rotateStep = 1;
                        break;
                    case 180:
                        rotateStep = 2;
                        break;
                    case 270:
                        rotateStep = 3;
                        break;
                    default:
                        rotateStep = 1;
                        break;
                }
                cropView.B(rotateStep);
                cropView.setCropMode(cropMode);
                rotated = true;
                return;

            // Clicks from any view id not listed here leave the crop mode unchanged.
            default:
                return;

            // Custom keeps cropMode at FREE, which the setCropMode call after the switch then
            // applies.
            case R.id.mLLCustom:
                EditActivity.hasSavedEdit = true;
                OfflineSignalStore.logItemEvent(context, "Crop_Custom");
                selectOption(customOption);
                break;

            case R.id.mLL1_1:
                EditActivity.hasSavedEdit = true;
                OfflineSignalStore.logItemEvent(context, "Crop_1_1");
                selectOption(square1x1Option);
                cropMode = CropImageView.CropMode.SQUARE;
                break;

            case R.id.mLL3_4:
                EditActivity.hasSavedEdit = true;
                OfflineSignalStore.logItemEvent(context, "Crop_3_4");
                selectOption(ratio3x4Option);
                cropMode = CropImageView.CropMode.RATIO_3_4;
                break;

            case R.id.mLL4_3:
                EditActivity.hasSavedEdit = true;
                OfflineSignalStore.logItemEvent(context, "Crop_4_3");
                selectOption(ratio4x3Option);
                cropMode = CropImageView.CropMode.RATIO_4_3;
                break;

            case R.id.mLL9_16:
                EditActivity.hasSavedEdit = true;
                OfflineSignalStore.logItemEvent(context, "Crop_9_16");
                selectOption(ratio9x16Option);
                cropMode = CropImageView.CropMode.RATIO_9_16;
                break;

            case R.id.mLL16_9:
                EditActivity.hasSavedEdit = true;
                OfflineSignalStore.logItemEvent(context, "Crop_16_9");
                selectOption(ratio16x9Option);
                cropMode = CropImageView.CropMode.RATIO_16_9;
                break;

            case R.id.mLL3_2:
                EditActivity.hasSavedEdit = true;
                OfflineSignalStore.logItemEvent(context, "Crop_3_2");
                selectOption(ratio3x2Option);
                cropMode = CropImageView.CropMode.RATIO_3_2;
                break;

            case R.id.mLL2_3:
                EditActivity.hasSavedEdit = true;
                OfflineSignalStore.logItemEvent(context, "Crop_2_3");
                selectOption(ratio2x3Option);
                cropMode = CropImageView.CropMode.RATIO_2_3;
                break;

            case R.id.mLLFlip:
                OfflineSignalStore.logItemEvent(context, "Crop_Flip");
                EditActivity.hasSavedEdit = true;
                selectOption(flipOption);
                // The view is squeezed to zero width, the mirrored bitmap is swapped in while it
                // is invisible, then it is stretched back, which reads as a flip.
                ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(cropView, "scaleX", 1f, 0f);
                // Created before the hide listener is attached so that listener can start it when
                // the first half ends.
                ObjectAnimator showAnimator = ObjectAnimator.ofFloat(cropView, "scaleX", 0f, 1f);
                hideAnimator.setInterpolator(new DecelerateInterpolator());
                showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                showAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Calls getCroppedBitmapForFlip again once the view is back at full width,
                        // then displays that bitmap, stores it as EditActivity.currentBitmap and
                        // saves it so resultUri refers to it.
                        Bitmap changedBitmap = cropView.getCroppedBitmapForFlip();
                        cropView.setImageBitmap(changedBitmap);
                        EditActivity.currentBitmap = changedBitmap;
                        Objects.toString(changedBitmap);
                        EditActivity.resultUri = BitmapSaver.save(context, changedBitmap);
                    }
                });
                hideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        Bitmap croppedBitmap = cropView.getCroppedBitmapForFlip();
                        // mirror horizontally
                        Matrix matrix = new Matrix();
                        // A negative x scale mirrors left to right; createBitmap with filtering on
                        // applies it across the full bitmap.
                        matrix.preScale(-1f, 1f);
                        Bitmap b = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(),
                                croppedBitmap.getHeight(), matrix, true);
                        // Only a live bitmap replaces EditActivity.currentBitmap, while the view
                        // is given b either way.
                        if (b != null && !b.isRecycled()) {
                            EditActivity.currentBitmap = b;
                        }
                        cropView.setImageBitmap(b);
                        showAnimator.start();
                    }
                });
                hideAnimator.start();

                // Returns before the final setCropMode, so a flip leaves the current crop mode in
                // place.
                return;
        }

        // Reached only by the custom and ratio cases, which break out of the switch.
        cropView.setCropMode(cropMode);
    }


    /**
     * Declares no methods; it only gives the listener field its type.
     */
    public interface CropListener {
    }
}
