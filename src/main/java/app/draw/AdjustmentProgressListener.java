/*
 * Turns the user's slider changes into image adjustments. The selected adjustment's stored value
 * is updated from the slider position. A new GPUImage filter group is then built from all six
 * stored values and rendered over the shared preview bitmap into the editor's image view. A value
 * at its neutral point adds no filter, so when every value is neutral the unfiltered preview is
 * shown.
 */
package app.draw;

import android.graphics.PointF;

import e6.ProgressEvent;
import e6.ProgressListener;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

import java.util.List;

public final class AdjustmentProgressListener implements ProgressListener {
    public final AdjustPanelClickListener $editor;

    public AdjustmentProgressListener(AdjustPanelClickListener $editor) {
        this.$editor = $editor;
    }

    @Override
    public final void onProgressChanged(ProgressEvent event) {
        // Events not marked as coming from the user change nothing, neither the stored values nor
        // the displayed image.
        if (event.fromUser) {
            AdjustPanelClickListener imageEditor = this.$editor;
            int progress = event.progress;
            // Each value is stored shifted so that slider 0 lands on the neutral point tested
            // below: brightness 50, saturation 100 or vintage 0, none of which adds a filter. A
            // selection outside 1 to 6 updates no value but still rebuilds the image.
            switch (imageEditor.selectedAdjustment) {
                case 1:
                    imageEditor.brightness = progress + 50;
                    break;
                case 2:
                    imageEditor.contrast = progress + 50;
                    break;
                case 3:
                    imageEditor.saturation = progress + 100;
                    break;
                case 4:
                    imageEditor.sharpen = progress + 50;
                    break;
                case 5:
                    imageEditor.vintage = progress;
                    break;
                case 6:
                    imageEditor.exposure = progress + 50;
                    break;
            }
            // The group is rebuilt from every stored value, not only the one that changed, so
            // earlier adjustments stay applied and no filter is added twice.
            imageEditor.adjustmentHolder = new GPUImageFilterGroup();
            if (imageEditor.brightness != 50) {
                // Maps 50 to 0, so brightness 80 gives 0.8 - 0.5 = 0.3 and brightness 20 gives
                // -0.3.
                imageEditor.adjustmentHolder.addFilter(new GPUImageBrightnessFilter(
                        imageEditor.brightness / 100.0f - 0.5f));
            }
            if (imageEditor.contrast != 50) {
                // Maps 50 to 1.0, so contrast 80 gives 1.3.
                imageEditor.adjustmentHolder.addFilter(new GPUImageContrastFilter(
                        imageEditor.contrast / 100.0f + 0.5f));
            }
            if (imageEditor.exposure != 50) {
                imageEditor.adjustmentHolder.addFilter(new GPUImageExposureFilter(
                        imageEditor.exposure / 100.0f - 0.5f));
            }
            if (imageEditor.saturation != 100) {
                // Saturation 150 gives 1.5, and the neutral 100 would give 1.0.
                imageEditor.adjustmentHolder.addFilter(new GPUImageSaturationFilter(
                        imageEditor.saturation / 100.0f));
            }
            if (imageEditor.sharpen != 50) {
                // Maps 50 to 0 by dividing by 50, so sharpen 100 gives 1.0 and sharpen 0 gives
                // -1.0.
                imageEditor.adjustmentHolder.addFilter(new GPUImageSharpenFilter(
                        imageEditor.sharpen / 50.0f - 1.0f));
            }
            if (imageEditor.vintage != 0) {
                // Black vignette centred on the image. Its start moves inward as vintage grows, at
                // 0.75 - vintage / 200, so vintage 50 gives a start of 0.5 against the fixed end
                // of 0.75.
                imageEditor.adjustmentHolder.addFilter(new GPUImageVignetteFilter(
                        new PointF(0.5f, 0.5f),
                        new float[]{0.0f, 0.0f, 0.0f},
                        0.75f - imageEditor.vintage * 50.0f / 10000.0f,
                        0.75f
                ));
            }
            List<GPUImageFilter> filters = imageEditor.adjustmentHolder.getFilters();
            // A null filter list counts as empty and falls through to showing the plain preview.
            int filterCount = filters != null ? filters.size() : 0;
            if (filterCount > 0) {
                // The engine's source is reset to the unfiltered shared preview, so the filters
                // apply to the original and never stack on an earlier filtered result.
                imageEditor.filterEngine.deleteImage();
                imageEditor.filterEngine.setImage(AdjustPanelClickListener.previewBitmap);
                imageEditor.filterEngine.setFilter(imageEditor.adjustmentHolder);
                imageEditor.imageView
                        .setImageBitmap(
                                imageEditor.filterEngine.getBitmapWithFilterApplied()
                        );
            } else {
                imageEditor.imageView.setImageBitmap(AdjustPanelClickListener.previewBitmap);
            }
        }
    }

    /**
     * Touch start and stop need no handling because all the work happens on each change.
     */
    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
