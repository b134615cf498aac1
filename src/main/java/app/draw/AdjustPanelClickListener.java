/*
 * Responds to taps on six image-adjustment options. Each tap logs a named event, sets
 * EditActivity.hasSavedEdit, stores an integer code in selectedAdjustment, loads the seek bar with
 * a range and the remembered value for that option, and moves the highlight from sliderPanel to
 * that option's panel. The stored values and the seek bar are offset from each other: the bar
 * shows the stored value minus that option's neutral point.
 */
package app.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.analytics.OfflineSignalStore;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import app.ui.OptionSelector;

import com.android.views.seekbar.IndicatorSeekBar;
import com.android.wegallery.EditActivity;

public final class AdjustPanelClickListener implements View.OnClickListener {
    public static AdjustPanelClickListener instance;
    
    // UI controls
    public Context context;
    public GPUImageFilterGroup adjustmentHolder;
    public ImageView imageView;
    public LinearLayout sliderPanel;
    public IndicatorSeekBar seekBar;
    
    // Current adjustment values
    public int brightness = 50;
    /**
     * The neutral point for brightness, contrast, exposure and sharpen is 50, shown as seek-bar
     * progress 0 in -50..50. Saturation's neutral point is 100, in -100..100. Vintage starts at 0
     * and is shown unshifted in 0..100.
     */
    public int contrast = 50;
    public int exposure = 50;
    public int sharpen = 50;
    public int saturation = 100;
    public int vintage = 0;
    
    // Bitmap variables
    public static Bitmap originalBitmap;
    public static Bitmap previewBitmap;
    
    // UI slideup panels
    public LinearLayout brightnessPanel;
    public LinearLayout contrastPanel;
    public LinearLayout exposurePanel;
    public LinearLayout sharpenPanel;
    public LinearLayout saturationPanel;
    public LinearLayout vintagePanel;
    public LayoutInflater inflater;
    public LinearLayout container;
    public AdjustListener listener;
    /**
     * Code of the option last tapped: 1 brightness, 2 contrast, 3 saturation, 4 sharpen, 5
     * vintage, 6 exposure. It stays -1 until an option is tapped.
     */
    public int selectedAdjustment = -1;
    public GPUImage filterEngine;
    public RelativeLayout relativeContainer;
    /**
     * Removes the highlight from sliderPanel first, then highlights the given panel.
     */
    public final void showPanel(LinearLayout panel) {
        OptionSelector.setHighlighted(this.context, this.sliderPanel, false);
        OptionSelector.highlight(this.context, panel);
    }

    /**
     * Sets the bounds before the progress, so the progress is applied against the new range, then
     * makes the bar visible. The caller passes the stored value already shifted by its neutral
     * point.
     */
    public final void setupSeekBar(int min, int max, int progress) {
        seekBar.setMin(min);
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        seekBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();

        // A view id other than the six options matches no case and leaves all state unchanged.
        switch (viewId) {
            case gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLBrightness:
                OfflineSignalStore.logItemEvent(context, "Adjust_BRIGHTNESS");
                EditActivity.hasSavedEdit = true;
                selectedAdjustment = 1;
                // Example: a stored brightness of 70 becomes progress 20 on the -50..50 bar, and
                // the default 50 becomes 0.
                setupSeekBar(-50, 50, brightness - 50);
                showPanel(brightnessPanel);
                break;

            case gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLContrast:
                OfflineSignalStore.logItemEvent(context, "Adjust_CONTRAST");
                EditActivity.hasSavedEdit = true;
                selectedAdjustment = 2;
                setupSeekBar(-50, 50, contrast - 50);
                showPanel(contrastPanel);
                break;

            case gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLExposure:
                OfflineSignalStore.logItemEvent(context, "Adjust_EXPOSURE");
                EditActivity.hasSavedEdit = true;
                selectedAdjustment = 6;
                setupSeekBar(-50, 50, exposure - 50);
                showPanel(exposurePanel);
                break;

            case gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLSharpen:
                OfflineSignalStore.logItemEvent(context, "Adjust_SHARPEN");
                EditActivity.hasSavedEdit = true;
                selectedAdjustment = 4;
                setupSeekBar(-50, 50, sharpen - 50);
                showPanel(sharpenPanel);
                break;

            case gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLSaturation:
                OfflineSignalStore.logItemEvent(context, "Adjust_SATURATION");
                EditActivity.hasSavedEdit = true;
                selectedAdjustment = 3;
                // Saturation uses a wider offset: a stored 130 gives progress 30 on the -100..100
                // bar.
                setupSeekBar(-100, 100, saturation - 100);
                showPanel(saturationPanel);
                break;

            case gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLVintage:
                OfflineSignalStore.logItemEvent(context, "Adjust_VINTAGE");
                EditActivity.hasSavedEdit = true;
                selectedAdjustment = 5;
                // Vintage has no offset, so the stored value is used directly as the progress.
                setupSeekBar(0, 100, vintage);
                showPanel(vintagePanel);
                break;
        }
    }
    public interface AdjustListener {
    }
}
