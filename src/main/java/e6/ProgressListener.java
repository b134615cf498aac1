package e6;

/** Listens to an IndicatorSeekBar. */
public interface ProgressListener {
    void onProgressChanged(ProgressEvent event);

    void onStart();

    void onStop();
}
