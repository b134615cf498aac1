/*
 * Timeline with exactly one window and one period. Every index argument is ignored, and the window
 * always wraps the given MediaEntry.
 */
package app.core;

public final class SinglePeriodTimeline extends MediaTimeline {
    public final MediaEntry window;

    public SinglePeriodTimeline(MediaEntry window) {
        this.window = window;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // The comparison is by reference, so only the PeriodUids.SINGLE object itself yields index
        // 0; any other uid, even an equal one, gives -1.
        return uid == PeriodUids.SINGLE ? 0 : -1;
    }

    @Override
    public final int getWindowCount() {
        return 1;
    }

    @Override
    public final int getPeriodCount() {
        return 1;
    }

    @Override
    public final PeriodInfo getPeriod(int i, PeriodInfo period, boolean setIds) {
        AdState adState = AdState.NONE;
        period.set(setIds ? 0 : null, setIds ? PeriodUids.SINGLE : null, 0, -9223372036854775807L, true);
        return period;
    }

    @Override
    public final WindowInfo getWindow(int i, WindowInfo windowInfo, long positionProjection) {
        Object windowUid = WindowInfo.SINGLE_WINDOW_UID;
        windowInfo.set(this.window, false, true, null, -9223372036854775807L);
        // Set after windowInfo.set, so the window is always reported as a placeholder.
        windowInfo.isPlaceholder = true;
        return windowInfo;
    }

    @Override
    public final Object getUidOfPeriod(int i) {
        return PeriodUids.SINGLE;
    }
}
