/*
 * Carries one IndicatorSeekBar change to a ProgressListener as a progress value, a percent and a
 * from-user flag.
 */
package e6;

/** One seek step of an IndicatorSeekBar. */
public class ProgressEvent {
    public int progress;
    public float percent;
    public boolean fromUser;

    public ProgressEvent(int progress, float percent, boolean fromUser) {
        this.progress = progress;
        this.percent = percent;
        this.fromUser = fromUser;
    }
}
