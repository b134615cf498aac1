/*
 * Re-posts itself on the fragment's handler every 1000 ms, so a single run starts a loop. The loop
 * lasts until the handler is null or its callbacks are removed.
 */
package app.videoplayer;

// Refreshes the seek bar and the current time once a second while playing
public final class VideoProgressUpdater implements Runnable {
        public final VideoPlayFragment2 fragment;
        public VideoProgressUpdater(VideoPlayFragment2 _fregment){
            fragment = _fregment;
        }
        @Override public void run() {
            try{

                if (fragment.exoPlayer != null && !fragment.isSeeking && fragment.isPlaying) {
                    // ExoPlayer reports milliseconds, which are truncated to whole seconds. For
                    // example, 65400 ms gives 65, which drives both the seek bar and formatTime.
                    fragment.savedProgress = (int) (fragment.exoPlayer.getCurrentPosition() / 1000);
                    fragment.seekBar.setProgress(fragment.savedProgress);
                    fragment.currentTimeView.setText(VideoPlayFragment2.formatTime(fragment.savedProgress));
                }
                if (fragment.handler != null) fragment.handler.postDelayed(this, 1000L);

            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
