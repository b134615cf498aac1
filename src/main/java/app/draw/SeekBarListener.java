/*
 * A BiDirectionalSeekBar change listener that keeps the CropOptionListener it is built with in
 * cropOptionView.
 */
package app.draw;

import com.android.bidirectionalseekbar.BiDirectionalSeekBar;

public final class SeekBarListener implements BiDirectionalSeekBar.OnSeekBarChangeListener {

    public final CropOptionListener cropOptionView;

    public SeekBarListener(CropOptionListener cropOptionView) {
        this.cropOptionView = cropOptionView;
    }
}
