/*
 * Maps the slider's percent to the filter view's opacity, so 40 percent gives alpha 0.4 and 100
 * gives fully opaque; start and stop events are ignored.
 */
package app.draw;

import e6.ProgressEvent;
import e6.ProgressListener;

public final class AlphaProgressListener implements ProgressListener {
    public final FilterPanel $host;

    public AlphaProgressListener(FilterPanel $host) {
        this.$host = $host;
    }

    @Override
    public final void onProgressChanged(ProgressEvent event) {
        float percentage = event.percent / 100.0F;
        this.$host.filterView.setAlpha(percentage);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
