/*
 * Shows one video from a path passed in its arguments, playing it with an ExoPlayer bound to a
 * StyledPlayerView whose built-in controller is turned off, and drives its own play buttons, seek
 * bar and time labels. onCreateView reads the arguments and saved state, finds the views and
 * builds the player through preparePlayer; PlayerListener then reacts to the ready, ended and
 * error events. Clicks go through onClick and togglePlayPause, which start or pause playback,
 * while pausePlayer, releasePlayer and the lifecycle callbacks stop it. Playing state is shared
 * with the hosting pager through the static MediaPagerActivity.uiToggleLocked flag and
 * setPagingLocked, so paging is locked while a video plays and unlocked when it pauses or ends.
 * Seek bar progress and savedProgress are whole seconds, converted to milliseconds only when
 * calling the player.
 */
package app.videoplayer;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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

import com.android.fragment.GalleryFragment;
import com.android.fragment.MainFragment;
import com.android.views.CustomViewPager;
import com.android.views.gestures.GestureFrameLayout;
import com.android.wegallery.MediaPagerActivity;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.video.VideoSize;

import gallery.album.photos.photogallery.photovault.galleryx.R;
import com.android.views.gestures.GestureController;
import app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoPlayFragment2 extends BaseMediaFragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * Raw list of MediaItem objects handed to the player; preparePlayer creates it lazily and adds
     * imagePath to it.
     */
    public ArrayList mediaItems;
    public boolean isPlaying;
    public ExoPlayer exoPlayer;
    public StyledPlayerView playerView;
    public String imagePath = "";
    public View rootView;
    public RelativeLayout rootLayout;
    public ImageView playButton, rotateButton, playPauseButton;
    public AppCompatSeekBar seekBar;
    public TextView currentTimeView, totalTimeView;
    public LinearLayout playerMenu;

    /**
     * Media length in whole seconds, truncated from milliseconds; it is also the seek bar maximum.
     */
    public int durationSeconds;
    /**
     * Position in seconds written to the saved state and sought to on the first ready event. In
     * this class it is set only on restore and at the end of playback.
     */
    public int savedProgress;
    public boolean isSeeking;
    public ImageView thumbView;
    public boolean isFullscreen;
    public Handler handler;
    /**
     * Last state passed to onPlaybackStateChanged, so repeated reports of the same state are
     * ignored.
     */
    public int playbackState;
    /**
     * Set by togglePlayPause once playback has been started; after that the ready-state setup in
     * PlayerListener is skipped.
     */
    public boolean playbackStarted;

    public GestureFrameLayout gestureLayout;
    public TrackSelectionParameters trackParameters;

    public boolean wasPausedInternally = false;
    public boolean retryingPlayback = false;
    /**
     * Makes the restore seek to savedProgress happen at most once per fragment instance.
     */
    public boolean initialSeekDone = false;
    public boolean playbackEnded = false;
    public boolean forcePauseFlag;
    public boolean controlsShown = false;
    public boolean menuPinned = false;
    /**
     * One-shot guard set by onPause: the next hideMenu call clears it and returns without hiding
     * anything.
     */
    public boolean skipHideControls;
    public boolean hideLocked;
    public boolean swipedAway;

    public VideoPlayFragment2() {
        new Point(0, 0);
    }

    /**
     * Receives player events; only the state change and error callbacks do work, every other
     * override is empty.
     */
    public final class PlayerListener implements Player.Listener {

        @Override
        public final void onPlaybackStateChanged(int i2) {
            // Acts only on a real change of state, then records the new state at the end either
            // way.
            if (playbackState != i2) {
                thumbView.setVisibility(View.GONE);
                // Player state 3 is READY in ExoPlayer; reaching it ends any error retry cycle.
                if (i2 == 3) {
                    retryingPlayback = false;
                    if (!playbackStarted) {
                        playButton.setVisibility(View.GONE);
                        playPauseButton.setVisibility(View.VISIBLE);
                        // Example: a duration of 95,800 ms gives 95 seconds, so the seek bar runs
                        // from 0 to 95 and both labels show "01:35".
                        durationSeconds = (int) (exoPlayer.getDuration() / 1000L);
                        seekBar.setMax(durationSeconds);
                        currentTimeView.setText(formatTime(durationSeconds));
                        totalTimeView.setText(formatTime(durationSeconds));

                        // Posts the progress updater on the UI thread and applies the restored
                        // position, once only.
                        if (!initialSeekDone) {
                            if (handler == null) {
                                handler = new Handler();
                            }
                            if (VideoPlayFragment2.this.getActivity() != null) {
                                VideoPlayFragment2.this.getActivity().runOnUiThread(new VideoProgressUpdater(VideoPlayFragment2.this));
                            }
                            seekTo(savedProgress);
                            initialSeekDone = true;
                        }
                    }
                } else if (i2 == 4) {
                    // State 4 is ENDED: progress is pinned to the end and savedProgress becomes
                    // the duration so a saved state records the finished position.
                    if (exoPlayer != null) {
                        savedProgress = (int) (exoPlayer.getDuration() / 1000L);
                        seekBar.setProgress(seekBar.getMax());
                        currentTimeView.setText(formatTime(durationSeconds));
                        pausePlayer();
                    }
                    if (gestureLayout != null && gestureLayout.getController() != null) {
                        gestureLayout.getController().videoPlaying = false;
                    }
                    hideMenu();
                    isFullscreen = false;
                    // Resets the shared static flags so the pager's UI and paging are unlocked
                    // after the video ends.
                    MediaPagerActivity.systemUiHidden = true;
                    MediaPagerActivity.uiToggleLocked = false;
                    playbackEnded = true;
                    if (MediaPagerActivity.instance != null) {
                        MediaPagerActivity.instance.setPagingLocked(MediaPagerActivity.uiToggleLocked);
                    }
                    playPauseButton.clearAnimation();
                    playPauseButton.setVisibility(View.GONE);
                    playPauseButton.setImageResource(R.drawable.ic_play_round);
                    playButton.clearAnimation();
                    playButton.setVisibility(View.VISIBLE);
                    // Swaps the small play-pause button for the large play button and tells the
                    // host that nothing is playing.
                    notifyHostPlaying(false);
                    if (controlsShown) {
                        hideViewAnimated(playerMenu);
                    }
                }
            }
            playbackState = i2;
        }

        @Override
        public final void onRenderedFirstFrame() {
        }

        @Override
        public final void onPlaybackSuppressionReasonChanged(int i2) {
        }

        @Override
        public final void onPlayWhenReadyChanged(boolean z, int i2) {
        }

        @Override
        public final void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i2) {
        }

        @Override
        public final void onRepeatModeChanged(int i2) {
        }

        @Override
        public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        }

        @Override
        public final void onVideoSizeChanged(VideoSize videoSize) {
        }

        @Override
        public final void onAudioSessionIdChanged(int i2) {
        }

        @Override
        public final void onPlayerErrorChanged(PlaybackException playbackException) {
        }

        @Override
        public final void onIsLoadingChanged(boolean z) {
        }

        @Override
        public final void onMetadata(Metadata metadata) {
        }

        @Override
        public final void onPlayerStateChanged(boolean z, int i2) {
        }

        @Override
        public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public final void onAvailableCommandsChanged(Player.Commands commands) {
        }

        @Override
        public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        }

        @Override
        public final void onIsPlayingChanged(boolean z) {
        }

        @Override
        public final void onSurfaceSizeChanged(int i2, int i3) {
        }

        @Override
        public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        }

        @Override
        public final void onMediaItemTransition(MediaItem mediaItem, int i2) {
        }

        @Override
        public final void onTracksChanged(Tracks tracks) {
        }

        @Override
        public final void onShuffleModeEnabledChanged(boolean z) {
        }

        @Override
        public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        }

        @Override
        public final void onSkipSilenceEnabledChanged(boolean z) {
        }

        @Override
        public final void onCues(List list) {
        }

        @Override
        public final void onCues(CueGroup cueGroup) {
        }

        @Override
        public final void onPlayerError(PlaybackException playbackException) {
            playbackException.printStackTrace();
            // Code 1002 only re-prepares the current player; any other code rebuilds through
            // preparePlayer, which with a player already present just resets it to item 0 at 1000
            // ms, sets the items again and prepares.
            int i2 = playbackException.errorCode;
            if (i2 == 1002) {
                exoPlayer.prepare();
                thumbView.setVisibility(View.VISIBLE);
            } else {
                // The thumbnail is shown again for every error so the view is not left blank while
                // the player recovers.
                thumbView.setVisibility(View.VISIBLE);
                // retryingPlayback allows one retry per failure. It is cleared only once the
                // player reaches the ready state, so a later error can retry again.
                if (!retryingPlayback) {
                    retryingPlayback = true;
                    preparePlayer();
                }
            }
        }
    }

    /**
     * Creates the fragment with the video path and page index in its arguments; onCreateView reads
     * "imagePath" back.
     */
    public static VideoPlayFragment2 newInstance(String str, int i2) {
        VideoPlayFragment2 videoPlayFragment = new VideoPlayFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", str);
        bundle.putInt("index", i2);
        videoPlayFragment.setArguments(bundle);
        return videoPlayFragment;
    }

    @Override
    public final void onPageShown() {
    }

    @Override
    public final void onPageHidden() {
        // Leaving the page tears the player down through releasePlayer, which releases it only
        // while a video is marked as playing or a forced pause is set.
        releasePlayer();
    }

    @Override
    public final void onPageVisibilityChanged(boolean z) {
        // Keeps isFullscreen equal to the visibility value the host reports.
        if (isFullscreen != z) {
            isFullscreen = z;
        }
    }

    /**
     * Returns false at position 0 or with no player, otherwise whether the position has reached
     * the reported duration.
     */
    public final boolean isPlaybackAtEnd() {
        long position = exoPlayer != null ? exoPlayer.getCurrentPosition() : 0L;
        if (position == 0) {
            return false;
        }
        ExoPlayer exoPlayer = this.exoPlayer;
        long duration = exoPlayer != null ? exoPlayer.getDuration() : 0L;
        return position >= duration;
    }

    /**
     * Does nothing without a player view; otherwise builds the player if none exists, or pauses it
     * and reconciles which play button is showing.
     */
    public final void hidePlayButton() {
        if (playerView == null) {
            return;
        }

        forcePauseFlag = false;
        hideMenu();

        // Without a player only a new one is built; the button state is left as is.
        if (exoPlayer == null) {
            preparePlayer();
        } else {
            // Pauses directly on the player, so the paging lock and the keep-screen-on flag are
            // left unchanged here.
            exoPlayer.setPlayWhenReady(false);

            if (playPauseButton != null && playPauseButton.getVisibility() == View.VISIBLE) {
                if (playButton != null) {
                    playButton.setVisibility(View.GONE);
                }
            } else if (playButton != null && playButton.getVisibility() == View.VISIBLE && playPauseButton != null) {
                playPauseButton.clearAnimation();

                playPauseButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Releases the player when the fragment is destroyed; a full teardown also resets the seek bar
     * and time label to zero.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(null);
        }
        // During a configuration change only the player and pending callbacks are released; the
        // UI is left untouched.
        if (getActivity() != null && !getActivity().isChangingConfigurations()) {
            // Pauses first so the buttons, paging lock and screen flag are reset before the player
            // is stopped and released.
            pausePlayer();
            if (currentTimeView != null) {
                currentTimeView.setText(VideoPlayFragment2.formatTime(0));
            }
            try {
                if (exoPlayer != null) {
                    exoPlayer.setPlayWhenReady(false);
                    exoPlayer.stop();
                    exoPlayer.release();
                }
                exoPlayer = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (seekBar != null) {
                seekBar.setProgress(0);
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } else {
            if (exoPlayer != null) {
                exoPlayer.release();
                exoPlayer = null;
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Fades the play-pause button in and slides the control menu up from below its own height,
     * then schedules a VideoControlsHider after five seconds; it returns at once if the controls
     * are already shown.
     */
    public final void showControls() {
        if (controlsShown) {
            return;
        }
        // The visibility change happens in onAnimationStart, so the button appears only when the
        // fade begins.
        Animation fadeInAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in);
        playPauseButton.startAnimation(fadeInAnim);

        fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                playPauseButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        if (controlsShown) {
            // Already visible — hide with animation
            if (!menuPinned) {
                hideViewAnimated(playerMenu);
                fadePlayPause();
            }
        } else {
            // Show controls with slide-up animation
            View menu = playerMenu;
            // Marked shown before animating, so a second call during the animation returns early.
            controlsShown = true;
            menu.setVisibility(View.VISIBLE);
            // Starts the menu offset down by its full height and moves it to its place in 300 ms;
            // fillAfter keeps the end position.
            TranslateAnimation animate = new TranslateAnimation(0, 0, menu.getHeight(), 0);
            animate.setDuration(300);
            animate.setFillAfter(true);
            menu.startAnimation(animate);
            Handler handler = new Handler();
            // A fresh Handler is used here, not the handler field, so onDestroy's cleanup of that
            // field does not cancel this hide.
            handler.postDelayed(new VideoControlsHider(this, handler), 5000);
        }
    }

    /**
     * Slides the given view down by its height in 300 ms and keeps it there; visibility is not
     * changed, only controlsShown is cleared.
     */
    public final void hideViewAnimated(View view) {
        controlsShown = false;
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate.setDuration(300);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * After playback ended it switches straight back to the large play button and clears
     * playbackEnded; while a video is marked as playing it hides the large button and fades the
     * play-pause button out.
     */
    public final void fadePlayPause() {
        if (playbackEnded) {
            playPauseButton.clearAnimation();

            playPauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            playbackEnded = false;
        } else if (MediaPagerActivity.uiToggleLocked) {
            if (playButton != null) {
                if (playButton.getVisibility() == View.VISIBLE) {
                    playButton.setVisibility(View.GONE);
                }
            }
            try {
                // Visibility is set to GONE only in onAnimationEnd, after the fade has run; any
                // exception while loading or starting it is printed and ignored.
                Animation fadeOutAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out);

                playPauseButton.startAnimation(fadeOutAnim);
                fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        playPauseButton.clearAnimation();
                        playPauseButton.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Flips isPlaying and either starts playback or pauses through pausePlayer.
     */
    public final void togglePlayPause() {
        // The new value decides the branch: true starts, false pauses.
        isPlaying = !isPlaying;
        if (isPlaying) {
            if (gestureLayout != null && gestureLayout.getController() != null) {
                gestureLayout.getController().videoPlaying = true;
            }
            playButton.setVisibility(View.GONE);
            playPauseButton.setImageResource(R.drawable.ic_pause_round);

            if (exoPlayer != null) {

                // A finished video is rewound to 0 before resuming, so pressing play after the end
                // replays from the start.
                if (isPlaybackAtEnd()) {
                    seekTo(0);
                }
                playbackStarted = true;
                isPlaying = true;
                if (exoPlayer != null) {
                    exoPlayer.setPlayWhenReady(true);
                }
                // Marks a video as playing in the shared static flag and locks paging so a swipe
                // does not leave the page during playback.
                MediaPagerActivity.uiToggleLocked = true;
                if (MediaPagerActivity.instance != null) {
                    MediaPagerActivity.instance.setPagingLocked(MediaPagerActivity.uiToggleLocked);
                }
                // Adds the same window flag that pausePlayer and releasePlayer clear, keeping the
                // screen on while playing.
                getActivity().getWindow().addFlags(128);
            }
            // Controls are shown even when there is no player yet.
            showControls();
        } else {
            if (gestureLayout != null && gestureLayout.getController() != null) {
                gestureLayout.getController().videoPlaying = false;
            }
            // The gesture controller is told playback stopped before the player is paused.
            pausePlayer();
        }
    }

    /**
     * Builds the player once and then, on every call, restarts preparation from item 0 at 1000 ms
     * with the current items. If the list is empty after adding imagePath, it returns without a
     * player.
     */
    public final void preparePlayer() {
        if (exoPlayer == null) {
            if (mediaItems == null) {
                mediaItems = new ArrayList();
            }
            // The path is added only while building and only once, so neither a retry nor a
            // rebuild after a release queues the item twice.
            if (!UiUtils.isNullOrBlank(imagePath) && !mediaItems.contains(MediaItem.fromUri(imagePath))) {
                mediaItems.add(MediaItem.fromUri(imagePath));
            }
            if (mediaItems.isEmpty()) {
                return;
            }
            ExoPlayer.Builder exoPlayerBuilder = new ExoPlayer.Builder(requireContext());
            DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(new DefaultDataSource.Factory(requireContext()), new DefaultExtractorsFactory());
            mediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider);
            exoPlayerBuilder.setMediaSourceFactory(mediaSourceFactory);
            exoPlayerBuilder.setReleaseTimeoutMs(200);
            exoPlayer = exoPlayerBuilder.build();
            // Uses trackParameters, so onCreateView must set them before calling this method.
            exoPlayer.setTrackSelectionParameters(trackParameters);
            exoPlayer.addListener(new PlayerListener());
            AudioAttributes audioAttributes = AudioAttributes.DEFAULT;
            // The true argument lets the player handle audio focus itself.
            exoPlayer.setAudioAttributes(audioAttributes, true);
            exoPlayer.setPlayWhenReady(false);
            // The player view only renders; all controls come from this fragment's own views.
            playerView.setPlayer(exoPlayer);
            playerView.setUseController(false);
        }
        // seekTo(index, ms) here targets the first item at one second.
        exoPlayer.seekTo(0, 1000);
        exoPlayer.setMediaItems(mediaItems);
        exoPlayer.prepare();
    }

    /**
     * Resets the play-pause icon, then either tears the player down or only unlocks paging; every
     * exception is printed and swallowed.
     */
    public final void releasePlayer() {
        try {
            if (playPauseButton != null) {
                playPauseButton.setImageResource(R.drawable.ic_play_round);
                playPauseButton.setVisibility(View.VISIBLE);
            }

            // Full teardown only while a video is marked as playing or a forced pause is set;
            // otherwise the player is kept.
            if (MediaPagerActivity.uiToggleLocked || forcePauseFlag) {
                if (exoPlayer != null) {
                    isPlaying = false;

                    // At the end of the media the pause call is skipped; in either case the shared
                    // lock is cleared afterwards.
                    if (!isPlaybackAtEnd()) {
                        wasPausedInternally = true;
                        exoPlayer.setPlayWhenReady(false);
                        exoPlayer.pause();
                    }

                    MediaPagerActivity.uiToggleLocked = false;
                }
                if (exoPlayer != null) {
                    // Skips a second setPlayWhenReady(false) when the pause above already ran.
                    if (!wasPausedInternally) {
                        exoPlayer.setPlayWhenReady(false);
                    }
                    exoPlayer.stop();
                    exoPlayer.release();
                }
                // Pushes the now-cleared lock to the pager, which unlocks paging.
                if (MediaPagerActivity.instance != null) {
                    MediaPagerActivity.instance.setPagingLocked(MediaPagerActivity.uiToggleLocked);
                }
                exoPlayer = null;

                getActivity().getWindow().clearFlags(128); // Remove FLAG_KEEP_SCREEN_ON
            } else {
                // Simply unlock paging and return
                if (MediaPagerActivity.instance != null) {
                    // No player teardown in this branch, only paging is unlocked.
                    MediaPagerActivity.instance.setPagingLocked(false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the play-pause button with its play icon, pauses the player unless it is at the end,
     * clears the shared lock, unlocks paging and clears the keep-screen-on flag; exceptions are
     * printed and swallowed.
     */
    public final void pausePlayer() {
        try {
            if (playPauseButton != null) {
                playPauseButton.setImageResource(R.drawable.ic_play_round);
                playPauseButton.setVisibility(View.VISIBLE);
            }

            // If playPauseButton is visible, hide playButton
            if (playPauseButton != null && playPauseButton.getVisibility() == View.VISIBLE) {
                // With the play-pause button just made visible, the large play button is hidden.
                if (playButton != null) {
                    playButton.setVisibility(View.GONE);
                }
            } else {
                // If playButton is visible and not null
                if (playButton != null && playButton.getVisibility() == View.VISIBLE && playPauseButton != null) {
                    playPauseButton.clearAnimation();
                    playPauseButton.setVisibility(View.GONE);
                }
            }


            // Without a player only the buttons change; flags, paging and the screen flag are left
            // as they are.
            if (exoPlayer != null) {
                isPlaying = false;

                if (!isPlaybackAtEnd()) {
                    exoPlayer.setPlayWhenReady(false);  // Pause the player
                    exoPlayer.pause();
                }

                // The shared flag and the pager lock are cleared together so the next page swipe
                // is allowed.
                MediaPagerActivity.uiToggleLocked = false;
                if (MediaPagerActivity.instance != null) {
                    MediaPagerActivity.instance.setPagingLocked(false);
                }

                getActivity().getWindow().clearFlags(128); // Remove FLAG_KEEP_SCREEN_ON

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the control menu and switches to the large play button with a play icon.
     */
    public final void hideMenu() {
        // An already hidden menu is left as is, without using up the skipHideControls guard.
        if (playerMenu.getVisibility() == View.GONE) return;

        // The first hide after onPause is swallowed, so the controls it just set stay on screen.
        if (skipHideControls) {
            skipHideControls = false;
            return;
        }
        playerMenu.setVisibility(View.GONE);
        playPauseButton.setImageResource(R.drawable.ic_play_round);
        playButton.setImageResource(R.drawable.ic_play_round);
        if (playPauseButton != null) {
            playPauseButton.clearAnimation();
            playPauseButton.setVisibility(View.GONE);
        }
        // Since the play-pause button was just set to GONE, the large play button is shown
        // whenever both views exist.
        if (playButton != null && playPauseButton != null && playPauseButton.getVisibility() != View.VISIBLE) {
            playButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the layout, restores savedProgress and track parameters, finds the views, builds
     * the player and wires the listeners.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_video_play, viewGroup, false);

        Bundle args = getArguments();
        // The arguments come from newInstance; getArguments() returning null would throw here.
        this.imagePath = args.getString("imagePath");
        args.getInt("index", 0);

        TextUtils.isEmpty("== " + imagePath);

        if (bundle != null) {
            // Restores the position written by onSaveInstanceState; it is applied on the first
            // ready event.
            savedProgress = bundle.getInt("progress");
        }

        // Starts in fullscreen mode when the window already has the fullscreen system UI flag set.
        isFullscreen = (getActivity().getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN;
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.mRlMain);
        playButton = (ImageView) rootView.findViewById(R.id.ivVideoPlay);
        rotateButton = (ImageView) rootView.findViewById(R.id.ivVideoRotate);
        thumbView = (ImageView) rootView.findViewById(R.id.mIvVidThumb);
        playPauseButton = (ImageView) rootView.findViewById(R.id.ivVideoPlayPause);

        seekBar = (AppCompatSeekBar) rootView.findViewById(R.id.mSeekbar);

        currentTimeView = (TextView) rootView.findViewById(R.id.mTvCurrentTime);
        totalTimeView = (TextView) rootView.findViewById(R.id.mTvTotalTime);

        playerMenu = (LinearLayout) rootView.findViewById(R.id.mLLPlayerMenu);

        playerView = (StyledPlayerView) rootView.findViewById(R.id.player_view);

        gestureLayout = (GestureFrameLayout) rootView.findViewById(R.id.video_surface_frame);

        // Links the gesture controller to the pager and installs the controller's pager touch
        // listener only for this combination of screen index and tab.
        if (MainFragment.currentScreenIndex == 0 && GalleryFragment.currentTab == 1) {
            if (MediaPagerActivity.instance != null && MediaPagerActivity.instance.viewPager != null) {
                GestureController controller = gestureLayout.getController();
                CustomViewPager viewPager = MediaPagerActivity.instance.viewPager;
                controller.viewPager = viewPager;
                viewPager.setOnTouchListener(GestureController.pagerTouchListener);
                viewPager.setMotionEventSplittingEnabled(false);
            }
        }

        thumbView.setVisibility(View.VISIBLE);
        if (bundle != null) {
            // Track selection parameters survive recreation via the bundle written by
            // onSaveInstanceState; a fresh instance uses defaults.
            trackParameters = TrackSelectionParameters.fromBundle(bundle.getBundle("track_selection_parameters"));
        } else {
            trackParameters = new TrackSelectionParameters.Builder(requireContext()).build();
        }

        // Runs after trackParameters is set, because preparePlayer applies them to the new player.
        preparePlayer();
        playerView.requestFocus();
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setOnClickListener(new EmptyClickListener());

        // Glide draws a frame from the same path as a thumbnail, with a placeholder while loading;
        // it is hidden once the player changes state.
        Glide.with(this).load(imagePath).placeholder(R.drawable.ic_img_thumb).into(thumbView);

        // The large play button is clickable and shown only when there is a path to play.
        if (!UiUtils.isNullOrBlank(imagePath)) {
            rootLayout.setVisibility(View.VISIBLE);

            playButton.setOnClickListener(this);
            playButton.setVisibility(View.VISIBLE);
        }
        // Every other clickable view shares onClick; its default branch handles all taps outside
        // the two play buttons.
        playPauseButton.setOnClickListener(this);
        rootView.setOnClickListener(this);

        rootLayout.setOnClickListener(this);
        gestureLayout.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        return rootView;
    }

    /**
     * Only user drags seek: progress is in seconds, so position 42 seeks to 42,000 ms and shows
     * "00:42".
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar2, int i2, boolean z) {
        if (exoPlayer != null && z) {
            exoPlayer.seekTo(i2 * 1000);
            seekBar.setProgress(i2);

            currentTimeView.setText(formatTime(i2));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar2) {
        // Dragging pauses the player, which also sets isPlaying to false.
        if (exoPlayer != null) {
            pausePlayer();
        }
        isSeeking = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar2) {
        // Because onStartTrackingTouch paused the player and cleared isPlaying, a drag normally
        // ends in togglePlayPause, which restarts playback from the new position.
        if (exoPlayer != null) {
            if (isPlaying) {
                exoPlayer.setPlayWhenReady(true);
            } else {
                togglePlayPause();
            }
        }
        isSeeking = false;
    }

    /**
     * Shows the play-pause button with a play icon and, if a video was playing, pauses it and
     * clears the shared lock; paging is unlocked in every case.
     */
    @Override
    public final void onPause() {
        super.onPause();
        try {
            // Set so the next hideMenu call leaves the controls just shown in place.
            skipHideControls = true;
            if (playPauseButton != null) {
                playPauseButton.setImageResource(R.drawable.ic_play_round);
                playPauseButton.setVisibility(View.VISIBLE);
                if (playButton != null) {
                    playButton.setVisibility(View.GONE);
                }
            }

            if (MediaPagerActivity.uiToggleLocked) {
                if (exoPlayer != null) {
                    isPlaying = false;

                    // Uses only setPlayWhenReady(false) and records wasPausedInternally, which
                    // later lets releasePlayer skip its own pause call.
                    if (!isPlaybackAtEnd()) {
                        wasPausedInternally = true;
                        exoPlayer.setPlayWhenReady(false);
                    }

                    MediaPagerActivity.uiToggleLocked = false;
                }

                if (MediaPagerActivity.instance != null) {
                    MediaPagerActivity.instance.setPagingLocked(MediaPagerActivity.uiToggleLocked);
                }
            } else {
                if (MediaPagerActivity.instance != null) {
                    MediaPagerActivity.instance.setPagingLocked(false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On resume of a visible, unhidden fragment it reruns the onPause logic, so playback comes
     * back paused with the play icon showing.
     */
    @Override
    public final void onResume() {
        super.onResume();
        boolean isFragmentVisibleToUser = isVisible() && !isHidden();
        if (isFragmentVisibleToUser) {
            onPause();
        }
    }

    /**
     * Seeks in whole seconds and updates the seek bar and time label; a value of 0 or less goes to
     * the start. With no player, the first call throws, is caught, and nothing is updated.
     */
    public final void seekTo(int seconds) {
        try {
            if (seconds > 0)
                exoPlayer.seekTo(seconds * 1000L);
            else
                exoPlayer.seekTo(0);
            seekBar.setProgress(seconds);

            if (seconds > 0)
                currentTimeView.setText(formatTime(seconds));
            else
                currentTimeView.setText("00:00");
        } catch (Exception e) {
        }
    }

    /**
     * Saves the position in seconds and the track parameters under the keys that onCreateView
     * reads back.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putInt("progress", savedProgress);
        if (trackParameters != null) {
            bundle.putBundle("track_selection_parameters", trackParameters.toBundle());
        }
    }

    @Override
    public final void onClick(View view) {
        // Each play button is handled by its own case; every other view falls to the default
        // branch.
        switch (view.getId()) {
            case R.id.ivVideoPlay:
                // The host is told playback is active before the buttons are hidden and playback
                // is toggled.
                notifyHostPlaying(true);
                if (playButton != null && playButton.getVisibility() == View.VISIBLE) {
                    playButton.setVisibility(View.GONE);
                }
                if (playPauseButton != null && playPauseButton.getVisibility() == View.VISIBLE) {
                    playPauseButton.clearAnimation();
                    playPauseButton.setVisibility(View.GONE);
                }
                // Clearing playbackEnded stops fadePlayPause from switching back to the large play
                // button.
                playbackEnded = false;
                togglePlayPause();
                // Returns so the shared host notification at the end of the method is not sent a
                // second time.
                return;
            case R.id.ivVideoPlayPause:
                if (playButton != null && playButton.getVisibility() == View.VISIBLE) {
                    playButton.setVisibility(View.GONE);
                }
                // Falls through to the host notification after the switch.
                togglePlayPause();
                break;
            default:
                // Taps on the root, layout, gesture frame or rotate button toggle isFullscreen.
                isFullscreen = !isFullscreen;
                // While a video plays, a tap shows the controls and returns without notifying the
                // host.
                if (MediaPagerActivity.uiToggleLocked) {
                    showControls();
                    return;
                } else {
                    // When paused with both play buttons hidden, the play-pause button is shown
                    // with a play icon so playback can resume.
                    if (playButton != null && playButton.getVisibility() != View.VISIBLE) {
                        if (playPauseButton != null && playPauseButton.getVisibility() != View.VISIBLE) {
                            playPauseButton.setVisibility(View.VISIBLE);
                            playPauseButton.setImageResource(R.drawable.ic_play_round);
                        }
                    }
                }
        }
        // Tells the host to show its controls after the play-pause and background tap branches.
        notifyHostPlaying(true);
    }

    /**
     * Casts the activity to ControlsListener once and caches it in controlsListener; an activity
     * that does not implement it throws a ClassCastException, which is printed and ignored.
     */
    public final void notifyHostPlaying(boolean z) {
        try {
            if (controlsListener == null) {
                controlsListener = (ControlsListener) getActivity();
            }
            if (controlsListener != null) {
                controlsListener.setControlsVisible(z);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Formats seconds as MM:SS, or HH:MM:SS from one hour up; 0 or less gives "00:00", and digits
     * follow the default locale.
     */
    public static final String formatTime(int totalSeconds) {
        try {
            if (totalSeconds <= 0) {
                return "00:00";
            }
            StringBuilder timeBuilder = new StringBuilder(8);
            // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, printed as "01:02:05";
            // 125 gives "02:05".
            int hours = totalSeconds / 3600;
            int minutes = (totalSeconds % 3600) / 60;
            int seconds = totalSeconds % 60;
            if (totalSeconds >= 3600) {
                timeBuilder.append(String.format(Locale.getDefault(), "%02d", hours));
                timeBuilder.append(":");
            }
            timeBuilder.append(String.format(Locale.getDefault(), "%02d", minutes));
            timeBuilder.append(":");
            timeBuilder.append(String.format(Locale.getDefault(), "%02d", seconds));
            return timeBuilder.toString();
        } catch (Exception ex) {
        }

        // Reached only if formatting throws.
        return "";
    }
}
