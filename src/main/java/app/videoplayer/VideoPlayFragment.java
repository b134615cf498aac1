/*
 * Plays one local video inside a pager page with ExoPlayer, drawing its own play button,
 * play/pause button, seek bar and elapsed/total time labels over a thumbnail. onCreateView reads
 * the path from the arguments and starts a background copy of the file into a private "Video"
 * directory. It then builds the player in initializePlayer, and PlayerListener fills in the
 * duration on the ready state, resets the views on the ended state and re-prepares on errors.
 * togglePlayback and pausePlayback keep the static VMediaPagerActivity.fullScreenLocked flag and
 * the pager's swipe lock in step with playback. onPause and onPageHidden release the player, and
 * onResume builds a new one while the fragment is visible.
 */
package app.videoplayer;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.util.UiUtils;

import com.android.views.gestures.GestureFrameLayout;
import com.android.wegallery.VMediaPagerActivity;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own seek bar listener and as the click listener for both buttons, the root layout,
 * the root view and the gesture frame.
 */
public class VideoPlayFragment extends BaseMediaFragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public ExoPlayer player;
    public StyledPlayerView playerView;
    public TrackSelectionParameters trackSelectionParameters;
    public AppCompatSeekBar seekBar;
    public TextView currentTimeView, totalTimeView;
    /**
     * Flipped by togglePlayback and cleared by pausePlayback only when fullScreenLocked was set;
     * onStopTrackingTouch reads it to decide how to resume.
     */
    public boolean playing;
    public View rootView;
    public RelativeLayout rootLayout;
    public ImageView playButton;
    public LinearLayout controlsLayout;
    public ImageView playPauseButton;
    /**
     * Second to seek to once the player first reports ready; read from the "progress" key on
     * restore and set to the whole-second duration when playback ends.
     */
    public int resumeSeconds;
    /**
     * Flipped on each tap of the surface or layout in onClick, forced to false at the end of
     * playback, and initially read from the decor view in onCreateView.
     */
    public boolean systemUiVisible;
    /**
     * While false, every ready state from the player reruns the first-ready setup in
     * PlayerListener; togglePlayback sets it once playback starts.
     */
    public boolean ready;
    /**
     * Whole seconds of the duration, truncated; also the seek bar's maximum, so seek bar progress
     * is in seconds.
     */
    public int durationSeconds;
    public boolean trackingTouch;
    /**
     * Created on the first ready state; onDestroy removes all its pending callbacks and messages.
     */
    public Handler progressHandler;
    public ImageView thumbView;
    public GestureFrameLayout surfaceFrame;
    public String imageOldName = "";
    /**
     * Starts as the private "Video" directory and is replaced by CopyVideoTask with the file of
     * that name inside it.
     */
    public File cacheFile;
    /**
     * Reused across player rebuilds, so a path added once stays listed.
     */
    public ArrayList<MediaItem> mediaItems;
    public String imagePath = "";
    /**
     * Set by the first error retry and cleared on the next ready state, which limits retries to
     * one per ready cycle.
     */
    public boolean retryingPlayback = false;
    /**
     * Set when playback ends so the next fadeOutPlayButton shows the large play button instead of
     * fading.
     */
    public boolean ended = false;
    /**
     * Set by showControls and cleared by hideView; it keeps repeated calls from restarting the
     * slide-in animation.
     */
    public boolean controlsVisible = false;
    public boolean controlsLocked = false;

    public VideoPlayFragment() {
        new Point(0, 0);
    }

    /**
     * Builds mm:ss, adding an hh: prefix only from one hour up, e.g. 3725 gives secs 5, mins
     * 125/60 = 2, hrs 1, so "01:02:05", while 59 gives "00:59"; zero or negative gives "00:00" and
     * any exception gives an empty string. Digits follow the default locale.
     */
    public static final String formatTime(int seconds) {
        try {
            if (seconds <= 0) return "00:00";

            StringBuilder sb = new StringBuilder(8);

            int secs = seconds % 60;
            int mins = seconds % (60 * 60) / 60;
            int hrs = seconds / (60 * 60);

            if (seconds >= 3600) {
                sb.append(String.format(Locale.getDefault(), "%02d", hrs));
                sb.append(":");
            }

            sb.append(String.format(Locale.getDefault(), "%02d", mins));
            sb.append(":").append(String.format(Locale.getDefault(), "%02d", secs));

            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public final void onPageShown() {
    }

    @Override
    public final void onPageHidden() {
        // Pauses, then releases; onPageShown does nothing, so only onResume builds a new player.
        stopPlayback();
    }

    @Override
    public final void onPageVisibilityChanged(boolean z) {
        if (this.systemUiVisible != z) {
            this.systemUiVisible = z;
        }
    }

    /**
     * A null player or a zero value from getCurrentPosition() never counts as complete; otherwise complete means
     * getCurrentPosition() has reached getDuration().
     */
    public final boolean isPlaybackComplete() {
        // A null player counts as position 0, so it is never complete; e.g. position 9999 ms
        // against duration 10000 ms is not complete, 10000 against 10000 is.
        long playbackPosition = player != null ? player.getCurrentPosition() : 0;
        return playbackPosition != 0 && playbackPosition >= (player != null ? player.getDuration() : 0);
    }

    /**
     * The listener is cast from getActivity() once and cached; a ClassCastException propagates if getActivity() does
     * not implement ControlsListener.
     */
    public final void updateActivityUi(boolean visible) {
        if (this.controlsListener == null) {
            this.controlsListener = (ControlsListener) getActivity();
        }
        if (this.controlsListener != null) {
            this.controlsListener.setControlsVisible(visible);
        }
    }

    /**
     * Handles two cases: after the video has ended it hides the play/pause button at once, shows
     * the large play button and clears ended so this happens only once. While fullScreenLocked is
     * set it hides the large button and fades the play/pause button out. In any other state it
     * does nothing. All exceptions are printed and swallowed.
     */
    public final void fadeOutPlayButton() {
        try {
            if (this.ended) {
                if (this.playPauseButton != null) {
                    this.playPauseButton.clearAnimation();
                    this.playPauseButton.setVisibility(View.GONE);
                }
                if (this.playButton != null)
                    playButton.setVisibility(View.VISIBLE);

                this.ended = false;
            } else if (VMediaPagerActivity.fullScreenLocked) {
                try {
                    if (this.playButton != null && this.playButton.getVisibility() == View.VISIBLE) {
                        this.playButton.setVisibility(View.GONE);
                    }
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
                    if (this.playPauseButton != null) {
                        this.playPauseButton.startAnimation(animation);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public final void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public final void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public final void onAnimationEnd(Animation animation) {
                                // Clearing the animation first drops the fade's final state so
                                // GONE takes effect on the button.
                                playPauseButton.clearAnimation();
                                playPauseButton.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a player only when none exists. Every call, new player or not, then seeks, sets the
     * media item list and prepares again, which is what the error retry in PlayerListener relies
     * on.
     */
    public final void initializePlayer() {
        if (this.player == null) {
            if (this.mediaItems == null) {
                this.mediaItems = new ArrayList<>();
            }
            // A blank path or one already listed adds nothing. Items are only appended while no
            // player exists and are never removed.
            if (!UiUtils.isNullOrBlank(this.imagePath) && !this.mediaItems.contains(MediaItem.fromUri(this.imagePath))) this.mediaItems.add(MediaItem.fromUri(this.imagePath));
            // No path means no items; the method returns with player still null, leaving a later
            // onResume to try again.
            if (this.mediaItems.isEmpty()) {
                return;
            }

            Context context = getContext();
            ExoPlayer.Builder builder = new ExoPlayer.Builder(context);

            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

            Context context2 = getContext();
            DefaultDataSource.Factory httpDataSourceFactory = new DefaultDataSource.Factory(context2);
            DefaultDrmSessionManagerProvider drmSessionManager = new DefaultDrmSessionManagerProvider();
            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(httpDataSourceFactory, extractorsFactory);
            mediaSourceFactory.setDrmSessionManagerProvider(drmSessionManager);

            // Each builder change is only allowed before the player has been built
            builder.setMediaSourceFactory(mediaSourceFactory);
            builder.setReleaseTimeoutMs(200L);

            (this.player = builder.build()).setTrackSelectionParameters(this.trackSelectionParameters);
            this.player.addListener(new PlayerListener());
            AudioAttributes audioAttributes = AudioAttributes.DEFAULT;
            this.player.setAudioAttributes(audioAttributes, true);
            // Preparing does not start playback; only togglePlayback and onStopTrackingTouch set
            // playWhenReady to true.
            this.player.setPlayWhenReady(false);
            this.playerView.setPlayer(this.player);
            // The built-in controller is turned off because this fragment's own buttons and seek
            // bar drive playback.
            this.playerView.setUseController(false);
        }
        // Seeks window index 0 to 1000 ms, before the items are set and the player is prepared.
        this.player.seekTo(0, 1000L);
        this.player.setMediaItems(this.mediaItems);
        // Preparation is asynchronous; the result arrives as STATE_READY or an error in
        // PlayerListener.
        this.player.prepare();
    }

    public final void stopPlayback() {
        // Pausing first resets the icons, the static lock and the window flag while the player
        // still exists; releasing then sets player to null.
        pausePlayback();
        releasePlayer();
    }

    /**
     * Always shows the play icon. When fullScreenLocked is clear it only unlocks pager swiping and
     * leaves the player alone. Otherwise it pauses unless playback is already complete, clears the
     * static lock and the window flag that togglePlayback added.
     */
    public final void pausePlayback() {
        if (this.playPauseButton != null) {
            this.playPauseButton.setImageResource(R.drawable.ic_play_round);
            this.playPauseButton.setVisibility(View.VISIBLE);
        }
        if (!VMediaPagerActivity.fullScreenLocked) {
            if (VMediaPagerActivity.instance != null) {
                VMediaPagerActivity.instance.setSwipeLocked(false);
            }
            return;
        }
        if (this.player != null) {
            this.playing = false;
            if (!isPlaybackComplete()) {
                this.player.setPlayWhenReady(false);
                this.player.pause();
            }
            VMediaPagerActivity.fullScreenLocked = false;
            if (VMediaPagerActivity.instance != null) {
                VMediaPagerActivity.instance.setSwipeLocked(VMediaPagerActivity.fullScreenLocked);
            }
            // Clears the same window flag value 128 that togglePlayback adds when playback starts.
            getActivity().getWindow().clearFlags(128);
        }
    }

    public final void releasePlayer() {
        if (this.player != null) {
            this.player.setPlayWhenReady(false);
            this.player.stop();
            this.player.release();
        }
        if (VMediaPagerActivity.instance != null) {
            // After stopPlayback the static flag is already false here, so the pager is unlocked.
            VMediaPagerActivity.instance.setSwipeLocked(VMediaPagerActivity.fullScreenLocked);
        }
        // A null player is the signal for onResume and initializePlayer to build a new one.
        this.player = null;
    }

    /**
     * Returns early when the controls are already gone. Otherwise it leaves only the large play
     * button visible, with both buttons reset to the play icon. It needs the views found in
     * onCreateView.
     */
    public final void hideControls() {
        if (this.controlsLayout.getVisibility() == View.GONE) {
            return;
        }
        this.controlsLayout.setVisibility(View.GONE);
        this.playPauseButton.setImageResource(R.drawable.ic_play_round);
        this.playButton.setImageResource(R.drawable.ic_play_round);
        this.playPauseButton.setVisibility(View.GONE);
        this.playButton.setVisibility(View.VISIBLE);
    }

    /**
     * Seconds to milliseconds, e.g. 75 seeks to 75000 ms, sets the seek bar to 75 and shows
     * "01:15"; player must not be null.
     */
    public final void seekToSecond(int i) {
        this.player.seekTo(i * 1000L);
        this.seekBar.setProgress(i);
        this.currentTimeView.setText(formatTime(i));
    }

    // Inflates the player layout and starts preparing playback
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        try {
            this.rootView = layoutInflater.inflate(R.layout.fragment_video_play, viewGroup, false);
            Bundle arguments = getArguments();
            this.imagePath = arguments.getString("imagePath");
            arguments.getString("imagePath");
            // The key is read as "imageOldNAme", exactly as spelled here, so the caller must use
            // the same spelling.
            this.imageOldName = arguments.getString("imageOldNAme");
            int position = arguments.getInt("index", 0);
            // getDir returns the private "Video" directory, creating it if needed; CopyVideoTask
            // appends imageOldName to it.
            this.cacheFile = new ContextWrapper(getContext()).getDir("Video", Context.MODE_PRIVATE);
            // The copy runs in the background alongside player setup; the player itself plays
            // imagePath, not the copy.
            new CopyVideoTask().execute("");
            if (bundle != null) {
                this.resumeSeconds = bundle.getInt("progress");
            }
            // Takes a single bit of the decor view's system UI visibility as the starting value of
            // systemUiVisible.
            this.systemUiVisible = (getActivity().getWindow().getDecorView().getSystemUiVisibility() & 4) == 4;
            this.rootLayout = this.rootView.findViewById(R.id.mRlMain);
            this.playButton = this.rootView.findViewById(R.id.ivVideoPlay);
            this.thumbView = this.rootView.findViewById(R.id.mIvVidThumb);
            this.playPauseButton = this.rootView.findViewById(R.id.ivVideoPlayPause);
            this.seekBar = this.rootView.findViewById(R.id.mSeekbar);
            this.currentTimeView = this.rootView.findViewById(R.id.mTvCurrentTime);
            this.totalTimeView = this.rootView.findViewById(R.id.mTvTotalTime);
            this.controlsLayout = this.rootView.findViewById(R.id.mLLPlayerMenu);
            this.playerView = this.rootView.findViewById(R.id.player_view);
            this.surfaceFrame = this.rootView.findViewById(R.id.video_surface_frame);
            this.thumbView.setVisibility(View.VISIBLE);
            // Restored or default track parameters must exist before initializePlayer, which
            // applies them to the player.
            if (bundle != null) {
                this.trackSelectionParameters = TrackSelectionParameters.fromBundle(bundle.getBundle("track_selection_parameters"));
            } else {
                TrackSelectionParameters.Builder parametersBuilder = new TrackSelectionParameters.Builder(getContext());
                this.trackSelectionParameters = parametersBuilder.build();
            }
            initializePlayer();
            this.playerView.requestFocus();
            this.seekBar.setOnSeekBarChangeListener(this);
            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this).load(this.imagePath)
                    .placeholder(R.drawable.ic_img_thumb)).into(this.thumbView);
            // Without a path the root layout and the large play button are left as inflated, and
            // the button gets no click listener.
            if (!UiUtils.isNullOrBlank(this.imagePath)) {
                this.rootLayout.setVisibility(View.VISIBLE);
                this.playButton.setOnClickListener(this);
                this.playButton.setVisibility(View.VISIBLE);
            }
            this.playPauseButton.setOnClickListener(this);
            this.rootLayout.setOnClickListener(this);
            this.rootView.setOnClickListener(this);
            this.surfaceFrame.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.rootView;
    }

    /**
     * Does nothing while the controls are shown. Otherwise it fades the play/pause button in,
     * slides the control bar up by its own height over 300 ms, and posts a DelayedHideRunnable
     * 5000 ms later on a new Handler.
     */
    public final void showControls() {
        if (this.controlsVisible) return;
        try {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
            this.playPauseButton.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public final void onAnimationRepeat(Animation animation) {
                }

                @Override
                public final void onAnimationEnd(Animation animation) {
                }

                @Override
                public final void onAnimationStart(Animation animation) {
                    playPauseButton.setVisibility(View.VISIBLE);
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        if (this.controlsVisible) {
            if (!this.controlsLocked) {
                hideView(this.controlsLayout);
                fadeOutPlayButton();
                return;
            }
            return;
        }
        View view = this.controlsLayout;
        this.controlsVisible = true;
        view.setVisibility(View.VISIBLE);
        // The slide starts one view-height below the bar's place; setFillAfter keeps the bar at
        // its end position.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, (float) view.getHeight(), 0.0f);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        view.startAnimation(translateAnimation);
        Handler handler = new Handler();
        handler.postDelayed(new DelayedHideRunnable(this, handler), 5000);
    }

    // Resets playback and the progress views unless the activity is only being recreated
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Nothing but the pending progress updates is reset when getActivity() is null or a
        // configuration change is in progress.
        if (getActivity() != null && !getActivity().isChangingConfigurations()) {
            // Order matters: pause while the player exists, zero the time label, release, then
            // reset the seek bar and drop pending progress updates.
            pausePlayback();
            if (this.currentTimeView != null) {
                this.currentTimeView.setText(formatTime(0));
            }
            releasePlayer();
            if (this.seekBar != null) {
                this.seekBar.setProgress(0);
            }
            if (this.progressHandler != null) {
                this.progressHandler.removeCallbacksAndMessages(null);
            }
        } else if (this.progressHandler != null) {
            this.progressHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Slides the view down by its height over 300 ms and keeps it there with setFillAfter; the
     * visibility is not changed. Clearing controlsVisible lets the next showControls slide it
     * back.
     */
    public final void hideView(View view) {
        this.controlsVisible = false;
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) view.getHeight());
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        view.startAnimation(translateAnimation);
    }

    /**
     * Flips playing. Starting hides the large button, shows the pause icon, restarts from second 0
     * if the previous run was complete, sets playWhenReady, locks pager swiping and adds window
     * flag 128, then shows the controls. Stopping goes through pausePlayback.
     */
    public final void togglePlayback() {
        this.playing = !this.playing;
        if (this.playing) {
            if (this.surfaceFrame != null && this.surfaceFrame.getController() != null)
                this.surfaceFrame.getController().videoPlaying = true;
            this.playButton.setVisibility(View.GONE);
            this.playPauseButton.setImageResource(R.drawable.ic_pause_round);
            // With no player, only the icons change and the controls show, while playing stays
            // true.
            if (this.player != null) {
                if (isPlaybackComplete()) {
                    // Replaying after the end: e.g. position 10000 ms of 10000 ms counts as
                    // complete, so playback restarts at 0.
                    seekToSecond(0);
                }
                this.ready = true;
                this.playing = true;
                if (this.player != null) {
                    this.player.setPlayWhenReady(true);
                }
                VMediaPagerActivity.fullScreenLocked = true;
                if (VMediaPagerActivity.instance != null) {
                    VMediaPagerActivity.instance.setSwipeLocked(VMediaPagerActivity.fullScreenLocked);
                }
                getActivity().getWindow().addFlags(128);
            }
            showControls();
            return;
        }
        if (this.surfaceFrame != null && this.surfaceFrame.getController() != null)
            this.surfaceFrame.getController().videoPlaying = false;
        pausePlayback();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The player is released on every pause; onResume builds a new one if the fragment is
        // visible and not hidden.
        stopPlayback();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Both visibility checks are needed so a hidden page in the pager does not build a player.
        if (isVisible() && !isHidden() && this.player == null) {
            initializePlayer();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Keys must match the reads in onCreateView: "progress" and "track_selection_parameters".
        bundle.putInt("progress", this.resumeSeconds);
        TrackSelectionParameters trackSelectionParameters = this.trackSelectionParameters;
        if (trackSelectionParameters != null) {
            bundle.putBundle("track_selection_parameters", trackSelectionParameters.toBundle());
        }
    }

    @Override
    public final void onClick(View view) {
        boolean newVisibility = false;
        switch (view.getId()) {
            case R.id.ivVideoPlay:
                updateActivityUi(true);
                if (this.playButton != null && this.playButton.getVisibility() == View.VISIBLE) {
                    this.playButton.setVisibility(View.GONE);
                }
                if (this.playPauseButton != null && this.playPauseButton.getVisibility() == View.VISIBLE) {
                    this.playPauseButton.setVisibility(View.GONE);
                }
                this.ended = false;
                togglePlayback();
                return;
            case R.id.ivVideoPlayPause:
                if (this.playButton != null && this.playButton.getVisibility() == View.VISIBLE) {
                    this.playButton.setVisibility(View.GONE);
                }
                togglePlayback();
                break;
            default:
                // Equivalent to systemUiVisible = !systemUiVisible.
                boolean wasVisible = this.systemUiVisible;
                if (!wasVisible) {
                    newVisibility = true;
                }
                this.systemUiVisible = newVisibility;
                if (VMediaPagerActivity.fullScreenLocked) {
                    showControls();
                    return;
                }
                if (this.playButton != null && this.playButton.getVisibility() != View.VISIBLE) {
                    if (this.playPauseButton != null && this.playPauseButton.getVisibility() != View.VISIBLE) {
                        this.playPauseButton.setVisibility(View.VISIBLE);
                        this.playPauseButton.setImageResource(R.drawable.ic_play_round);
                        break;
                    }
                }
                break;
        }
        updateActivityUi(true);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        ExoPlayer basePlayer = this.player;
        // Only user drags seek; progress set by code, as in seekToSecond, has fromUser false and
        // so does not seek again. E.g. i = 30 seeks to 30000 ms.
        if (basePlayer != null && z) {
            basePlayer.seekTo(i * 1000);
            this.seekBar.setProgress(i);
            this.currentTimeView.setText(formatTime(i));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (this.player != null) {
            // Pausing during a drag also clears fullScreenLocked and unlocks pager swiping.
            pausePlayback();
        }
        this.trackingTouch = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Either branch ends with playback running: if playing survived the pause, playWhenReady
        // is set again; otherwise togglePlayback flips playing to true and restarts. Nothing
        // happens without a player.
        if (this.player != null) {
            if (this.playing) {
                this.player.setPlayWhenReady(true);
            } else {
                togglePlayback();
            }
        }
        this.trackingTouch = false;
    }

    /**
     * Copies the video at imagePath into the private directory under imageOldName, unless a
     * non-empty file of that name is already there.
     */
    public final class CopyVideoTask extends AsyncTask<String, Void, Void> {
        @Override
        protected final Void doInBackground(String[] params) {
            VideoPlayFragment.this.cacheFile = new File(VideoPlayFragment.this.cacheFile, VideoPlayFragment.this.imageOldName);
            FileChannel fromChannel = null;
            FileChannel toChannel = null;
            // length() is 0 for a missing file, so the copy runs when the target is absent or
            // empty.
            if (VideoPlayFragment.this.cacheFile.length() <= 0) {
                File imageFile = new File(VideoPlayFragment.this.imagePath);
                try {
                    toChannel = new FileOutputStream(VideoPlayFragment.this.cacheFile).getChannel();
                    fromChannel = new FileInputStream(imageFile).getChannel();
                    // Transfers from position 0 for the source's full size into the target
                    // channel.
                    fromChannel.transferTo(0, fromChannel.size(), toChannel);
                    fromChannel.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fromChannel != null) {
                        try {
                            fromChannel.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (toChannel != null) {
                        try {
                            toChannel.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected final void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Only onPlaybackStateChanged and onPlayerError react; every other callback is intentionally empty.
     */
    public final class PlayerListener implements Player.Listener {
        @Override
        public final void onCues(CueGroup data) {
        }

        @Override
        public final void onRenderedFirstFrame() {
        }

        @Override
        public final void onPlaybackSuppressionReasonChanged(int value) {
        }

        @Override
        public final void onPlayWhenReadyChanged(boolean flag, int value) {
        }

        @Override
        public final void onPositionDiscontinuity(Player.PositionInfo first, Player.PositionInfo second, int value) {
        }

        @Override
        public final void onRepeatModeChanged(int value) {
        }

        @Override
        public final void onMediaMetadataChanged(MediaMetadata data) {
        }

        public final void T(Player.Events data) {
        }

        @Override
        public final void onVideoSizeChanged(VideoSize data) {
        }

        @Override
        public final void onAudioSessionIdChanged(int value) {
        }

        @Override
        public final void onPlayerErrorChanged(PlaybackException error) {
        }

        @Override
        public final void onIsLoadingChanged(boolean flag) {
        }

        @Override
        public final void onMetadata(Metadata data) {
        }

        // Playback state changes: 3 when ready, 4 when the video has ended
        @Override
        public final void onPlaybackStateChanged(int state) {
            // The thumbnail is hidden on any state change, not only ready or ended.
            thumbView.setVisibility(View.GONE);
            if (state == Player.STATE_READY) {
                retryingPlayback = false;
                // Runs on every ready state until togglePlayback sets ready, so a rebuffer before
                // playback starts repeats this setup and the seek to resumeSeconds.
                if (!ready) {
                    playButton.setVisibility(View.GONE);
                    playPauseButton.setVisibility(View.VISIBLE);
                    // Milliseconds to whole seconds, truncated: 65900 ms gives 65, shown as
                    // "01:05" and used as the seek bar maximum.
                    durationSeconds = (int) (player.getDuration() / 1000);
                    seekBar.setMax(durationSeconds);
                    currentTimeView.setText(formatTime(durationSeconds));
                    totalTimeView.setText(formatTime(durationSeconds));
                    progressHandler = new Handler();
                    if (VideoPlayFragment.this.getActivity() != null) {
                        // Starts the periodic progress updates on the UI thread, only while the
                        // fragment has an activity.
                        VideoPlayFragment.this.getActivity().runOnUiThread(new VideoProgressRunnable(VideoPlayFragment.this));
                    }
                    seekToSecond(resumeSeconds);
                }
            } else if (state == Player.STATE_ENDED) {
                if (player != null) {
                    // After the end, state saved by onSaveInstanceState makes a restore seek to the last whole
                    // second.
                    resumeSeconds = (int) (player.getDuration() / 1000);
                    seekBar.setProgress(seekBar.getMax());
                    currentTimeView.setText(formatTime(durationSeconds));
                    // Runs while fullScreenLocked is still set, so the player is paused before the
                    // static flags below are reset.
                    pausePlayback();
                }
                if (surfaceFrame != null && surfaceFrame.getController() != null)
                    surfaceFrame.getController().videoPlaying = false;

                hideControls();
                systemUiVisible = false;
                // Resets the static pager flags: full screen set, lock cleared, then the pager's
                // swipe lock updated from the cleared lock.
                VMediaPagerActivity.isFullScreen = true;
                VMediaPagerActivity.fullScreenLocked = false;
                // Makes the next fadeOutPlayButton show the large play button instead of fading.
                ended = true;
                if (VMediaPagerActivity.instance != null) {
                    VMediaPagerActivity.instance.setSwipeLocked(VMediaPagerActivity.fullScreenLocked);
                }
                playPauseButton.clearAnimation();
                playPauseButton.setVisibility(View.GONE);
                playPauseButton.setImageResource(R.drawable.ic_play_round);
                playButton.setVisibility(View.VISIBLE);
                // Tells the activity to hide its UI, then slides the control bar away if it is
                // showing.
                updateActivityUi(false);
                if (controlsVisible) {
                    hideView(controlsLayout);
                }
            }
        }

        @Override
        public final void onPlayerStateChanged(boolean flag, int value) {
        }

        @Override
        public final void onPlaybackParametersChanged(PlaybackParameters data) {
        }

        @Override
        public final void onAvailableCommandsChanged(Player.Commands data) {
        }

        public final void h() {
        }

        @Override
        public final void onAudioAttributesChanged(AudioAttributes data) {
        }

        @Override
        public final void onIsPlayingChanged(boolean flag) {
        }

        @Override
        public final void onSurfaceSizeChanged(int first, int second) {
        }

        @Override
        public final void onTrackSelectionParametersChanged(TrackSelectionParameters data) {
        }

        @Override
        public final void onMediaItemTransition(MediaItem mediaItem, int value) {
        }

        @Override
        public final void onTracksChanged(Tracks data) {
        }

        @Override
        public final void onShuffleModeEnabledChanged(boolean flag) {
        }

        @Override
        public final void onDeviceInfoChanged(DeviceInfo data) {
        }

        public final void v() {
        }

        @Override
        public final void onSkipSilenceEnabledChanged(boolean flag) {
        }

        @Override
        public final void onCues(List list) {
        }

        // Playback errors: retries preparation of the player
        @Override
        public final void onPlayerError(PlaybackException error) {
            // This code re-prepares the existing player in place and shows the thumbnail until the
            // next state change hides it.
            if (error.errorCode == 1002) {
                player.prepare();
                thumbView.setVisibility(View.VISIBLE);
            } else {
                thumbView.setVisibility(View.VISIBLE);
                boolean needsRecreation = error.errorCode == 0 && !retryingPlayback;
                if (needsRecreation) {
                    initializePlayer();
                }
                // retryingPlayback allows one retry until the player next becomes ready; a code of
                // 0 leads to two calls in a row.
                if (!retryingPlayback) {
                    retryingPlayback = true;
                    initializePlayer();
                }
            }
        }
    }
}
