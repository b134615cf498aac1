/*
 * Self-reposting ticker that, once a second, copies the player position into VideoPlayFragment's
 * seek bar and time label.
 */
package app.videoplayer;

public final class VideoProgressRunnable implements Runnable {

    public final VideoPlayFragment fragment;

    public VideoProgressRunnable(VideoPlayFragment videoPlayFragment) {
        this.fragment = videoPlayFragment;
    }

    @Override
    public final void run() {
        com.google.android.exoplayer2.ExoPlayer exoPlayerImpl = fragment.player;
        // The update is skipped with no player, while the user drags the seek bar, or while
        // playback is paused.
        if (!(exoPlayerImpl == null || fragment.trackingTouch || !fragment.playing)) {
            // Whole seconds, rounded down: a position of 75400 ms gives 75.
            fragment.resumeSeconds = (int) (exoPlayerImpl.getCurrentPosition() / 1000);
            fragment.seekBar.setProgress(fragment.resumeSeconds);
            fragment.currentTimeView.setText(VideoPlayFragment.formatTime(fragment.resumeSeconds));
        }
       // The runnable is posted again whether or not it updated, so it keeps running until it is
       // removed from progressHandler.
       fragment.progressHandler.postDelayed(this, 1000);
    }
}
