/*
 * A Runnable posted on a Handler to hide the player controls. It drops its own pending posts and
 * sets hideLocked. It then hides the play button, fades the player menu unless the user is
 * seeking, and fades play/pause.
 */
package app.videoplayer;

import android.os.Handler;
import android.view.View;

public final class VideoControlsHider implements Runnable {
        public final VideoPlayFragment2 fragment;
        public final Handler handler;
        public VideoControlsHider(VideoPlayFragment2 _fregment,Handler _handler){
            fragment = _fregment;
            handler = _handler;
        }
        @Override public void run() {
            try{
                handler.removeCallbacks(this);
                fragment.hideLocked = true;
                fragment.playButton.setVisibility(View.GONE);
                if (!fragment.isSeeking) fragment.hideViewAnimated(fragment.playerMenu);
                fragment.fadePlayPause();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
