package app.draw;

import android.graphics.PointF;

import e6.ProgressEvent;
import e6.ProgressListener;
import o4.FilterChain;
import o4.VignetteFilter;
import p4.BrightnessFilter;
import p4.ExposureFilter;
import p4.SaturationFilter;
import p4.SharpnessFilter;
import p4.TemperatureFilter;
import q4.Filter;
import q4.RenderQueue;
import q4.RenderTask;

import java.util.List;

/**
 * Each user seek rebuilds the whole chain from all six stored values, not just the one that
 * changed.
 */
public final class AdjustmentProgressListener implements ProgressListener {
    public final ImageEditor $editor;

    public AdjustmentProgressListener(ImageEditor $editor) {
        this.$editor = $editor;
    }

    @Override
    public final void onProgressChanged(ProgressEvent event) {
        // Progress set from code is ignored, so moving the bar programmatically does not
        // re-render.
        if (event.fromUser) {
            ImageEditor imageEditor = this.$editor;
            int progress = event.progress;
            // Offsets give each value its neutral point: 50 for most, 100 for saturation, 0 for
            // vintage. Progress 0 on brightness stores 50, which adds no filter.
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
            // A fresh chain every time, so filters from earlier moves never stack.
            imageEditor.adjustmentHolder = new FilterChain();
            // Brightness 75 gives 0.25, and 25 gives -0.25.
            if (imageEditor.brightness != 50) {
                imageEditor.adjustmentHolder.add(new BrightnessFilter(
                        imageEditor.brightness / 100.0f - 0.5f));
            }
            if (imageEditor.contrast != 50) {
                imageEditor.adjustmentHolder.add(new ExposureFilter(
                        imageEditor.contrast / 100.0f + 0.5f));
            }
            if (imageEditor.exposure != 50) {
                imageEditor.adjustmentHolder.add(new SaturationFilter(
                        imageEditor.exposure / 100.0f - 0.5f));
            }
            if (imageEditor.saturation != 100) {
                imageEditor.adjustmentHolder.add(new SharpnessFilter(
                        imageEditor.saturation / 100.0f));
            }
            if (imageEditor.sharpen != 50) {
                // Sharpen 100 gives 1.0, and 0 gives -1.0.
                imageEditor.adjustmentHolder.add(new TemperatureFilter(
                        imageEditor.sharpen / 50.0f - 1.0f));
            }
            if (imageEditor.vintage != 0) {
                // Vintage 20 gives 0.75 - 20 * 50 / 10000 = 0.65.
                imageEditor.adjustmentHolder.add(new VignetteFilter(
                        new PointF(0.5f, 0.5f),
                        new float[]{0.0f, 0.0f, 0.0f},
                        0.75f - imageEditor.vintage * 50.0f / 10000.0f
                ));
            }
            List<Filter> filters = imageEditor.adjustmentHolder.filters;
            int filterCount = filters != null ? filters.size() : 0;
            // With every value neutral the engine is skipped and the plain preview is shown.
            if (filterCount > 0) {
                // The previous render is cleared before the new source and chain are set.
                imageEditor.filterEngine.renderQueue.clearImage();
                imageEditor.filterEngine.currentBitmap = null;
                imageEditor.filterEngine.setSource(ImageEditor.previewBitmap);
                imageEditor.filterEngine.filter = imageEditor.adjustmentHolder;
                RenderQueue renderQueue = imageEditor.filterEngine.renderQueue;
                renderQueue.enqueue(new RenderTask(renderQueue));
                imageEditor.imageView
                        .setImageBitmap(
                                imageEditor.filterEngine.getResult()
                        );
            } else {
                imageEditor.imageView.setImageBitmap(ImageEditor.previewBitmap);
            }
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
