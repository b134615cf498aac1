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

import g8.e_2;
import g8.n_2;
import g8.p3_2;
import g8.r1_2;
import g8.u2_2;
import g8.v0_2;
import g8.v_2;
import g8.w2_2;
import g8.x2_2;
import g8.x_2;
import g8.z1;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoPlayFragment extends BaseMediaFragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public v0_2 player;
    public StyledPlayerView playerView;
    public v9.w_2 trackSelectionParameters;
    public AppCompatSeekBar seekBar;
    public TextView currentTimeView, totalTimeView;
    public boolean playing;
    public View rootView;
    public RelativeLayout rootLayout;
    public ImageView playButton;
    public LinearLayout controlsLayout;
    public ImageView playPauseButton;
    public int resumeSeconds;
    public boolean systemUiVisible;
    public boolean ready;
    public int durationSeconds;
    public boolean trackingTouch;
    public Handler progressHandler;
    public ImageView thumbView;
    public GestureFrameLayout surfaceFrame;
    public String imageOldName = "";
    public File cacheFile;
    public ArrayList<r1_2> mediaItems;
    public String imagePath = "";
    public boolean retryingPlayback = false;
    public boolean ended = false;
    public boolean controlsVisible = false;
    public boolean controlsLocked = false;

    public VideoPlayFragment() {
        new Point(0, 0);
    }

    /**
     * Formats whole seconds as mm:ss, adding an hour field from one hour on: 125 gives "02:05",
     * 3725 gives "01:02:05". Zero or negative gives "00:00", and hours are not capped.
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
        stopPlayback();
    }

    @Override
    public final void onPageVisibilityChanged(boolean z) {
        if (this.systemUiVisible != z) {
            this.systemUiVisible = z;
        }
    }

    /**
     * A null player or a zero value from b0() never counts as complete; otherwise complete means
     * b0() has reached p0().
     */
    public final boolean isPlaybackComplete() {
        long playbackPosition = player != null ? player.b0() : 0;
        return playbackPosition != 0 && playbackPosition >= (player != null ? player.p0() : 0);
    }

    /**
     * The listener is cast from w() once and cached; a ClassCastException propagates if w() does
     * not implement ControlsListener.
     */
    public final void updateActivityUi(boolean visible) {
        if (this.controlsListener == null) {
            this.controlsListener = (ControlsListener) w();
        }
        if (this.controlsListener != null) {
            this.controlsListener.setControlsVisible(visible);
        }
    }

    /**
     * Either resets the big play button after the video ended, or, only while fullScreenLocked,
     * hides the big button and fades out the play/pause button; otherwise nothing changes.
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
                    Animation animation = AnimationUtils.loadAnimation(A(), R.anim.fade_out);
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
     * Builds the player only once and reuses it; every call then reloads mediaItems and calls f().
     * With an empty list and no player it returns with player still null.
     */
    public final void initializePlayer() {
        if (this.player == null) {
            if (this.mediaItems == null) {
                this.mediaItems = new ArrayList<>();
            }
            // A blank path adds nothing. Items are only appended while no player exists and are
            // never removed.
            if (!UiUtils.isNullOrBlank(this.imagePath)) this.mediaItems.add(r1_2.a(this.imagePath));
            if (this.mediaItems.isEmpty()) {
                return;
            }

            Context context = A();
            x_2 builder = new x_2(context);

            l8.e_2 extractorsFactory = new l8.e_2();

            Context context2 = A();
            x9.s_2.a_2 httpDataSourceFactory = new x9.s_2.a_2(context2);
            m8.h_2 drmSessionManager = new m8.h_2();
            j9.o_2 mediaSourceFactory = new j9.o_2(httpDataSourceFactory, drmSessionManager);
            mediaSourceFactory.f(extractorsFactory);

            // Each builder change is only allowed before the player has been built
            y9.a_2.e(!builder.t);
            builder.d = new v_2(mediaSourceFactory);
            y9.a_2.e(!builder.t);
            builder.q = 200L;
            y9.a_2.e(!builder.t);
            builder.t = true;

            (this.player = new v0_2(builder)).s(this.trackSelectionParameters);
            this.player.l.a(new PlayerListener());
            i8.d_2 audioAttributes = i8.d_2.z;
            this.player.z0();
            this.player.C0(false);
            this.playerView.setPlayer(this.player);
            this.playerView.setUseController(false);
        }
        this.player.g(0, 1000L, false);
        this.player.A0(this.mediaItems);
        this.player.f();
    }

    /**
     * Pause must come before release: pausePlayback only clears the lock and keep-screen-on flag
     * while player is non-null, and releasePlayer sets it to null.
     */
    public final void stopPlayback() {
        pausePlayback();
        releasePlayer();
    }

    /**
     * Always shows the play icon. Without fullScreenLocked it only unlocks swiping and leaves the
     * player untouched.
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
                this.player.C0(false);
                this.player.r();
            }
            VMediaPagerActivity.fullScreenLocked = false;
            if (VMediaPagerActivity.instance != null) {
                VMediaPagerActivity.instance.setSwipeLocked(VMediaPagerActivity.fullScreenLocked);
            }
            // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, set in togglePlayback while
            // playing.
            w().getWindow().clearFlags(128);
        }
    }

    /**
     * Swipe lock follows the current fullScreenLocked value, which is false when called through
     * stopPlayback. A new player needs initializePlayer.
     */
    public final void releasePlayer() {
        if (this.player != null) {
            this.player.C0(false);
            this.player.E0();
            this.player.w0();
        }
        if (VMediaPagerActivity.instance != null) {
            VMediaPagerActivity.instance.setSwipeLocked(VMediaPagerActivity.fullScreenLocked);
        }
        this.player = null;
    }

    /**
     * Needs the views inflated. Returns early when the controls are already gone, leaving icons
     * unchanged.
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

    public final void seekToSecond(int i) {
        // Multiplying by a long keeps large second counts from overflowing int, e.g. 75 becomes
        // 75000. Player must be non-null.
        this.player.e0(i * 1000L, 5);
        this.seekBar.setProgress(i);
        this.currentTimeView.setText(formatTime(i));
    }

    // Inflates the player layout and starts preparing playback
    @Override
    public final View b0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        try {
            this.rootView = layoutInflater.inflate(R.layout.fragment_video_play, viewGroup, false);
            Bundle arguments = this.z;
            this.imagePath = arguments.getString("imagePath");
            arguments.getString("imagePath");
            // The key keeps this exact spelling; the sender must use the same one.
            this.imageOldName = arguments.getString("imageOldNAme");
            int position = arguments.getInt("index", 0);
            this.cacheFile = new ContextWrapper(A()).getDir("Video", Context.MODE_PRIVATE);
            // The copy task reads imageOldName, imagePath and cacheFile, so all three must be set
            // before it starts.
            new CopyVideoTask().execute("");
            if (bundle != null) {
                this.resumeSeconds = bundle.getInt("progress");
            }
            // Bit 4 is View.SYSTEM_UI_FLAG_FULLSCREEN.
            this.systemUiVisible = (w().getWindow().getDecorView().getSystemUiVisibility() & 4) == 4;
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
            if (bundle != null) {
                this.trackSelectionParameters = v9.w_2.b(bundle.getBundle("track_selection_parameters"));
            } else {
                v9.w_2.a_2 parametersBuilder = new v9.w_2.a_2(A());
                this.trackSelectionParameters = new v9.w_2(parametersBuilder);
            }
            // initializePlayer uses playerView and trackSelectionParameters, so both must be
            // assigned above first.
            initializePlayer();
            this.playerView.requestFocus();
            this.seekBar.setOnSeekBarChangeListener(this);
            ((com.bumptech.glide.h_2) com.bumptech.glide.b_2.i(this).p(this.imagePath)
                    .k(R.drawable.ic_img_thumb)).C(this.thumbView);
            // The big play button is only wired and shown when a path is present.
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
        // On any failure above the exception is logged and rootView is returned, possibly null or
        // only partly wired.
        return this.rootView;
    }

    /**
     * Fades in the play/pause button, slides the controls up from their own height over 300 ms and
     * schedules a hide after 5 seconds. Each call schedules its own hide.
     */
    public final void showControls() {
        if (this.controlsVisible) return;
        try {
            Animation animation = AnimationUtils.loadAnimation(A(), R.anim.fade_in);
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
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, (float) view.getHeight(), 0.0f);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        view.startAnimation(translateAnimation);
        Handler handler = new Handler();
        handler.postDelayed(new DelayedHideRunnable(this, handler), 5000);
    }

    // Resets playback and the progress views unless the activity is only being recreated
    @Override
    public final void c0() {
        X = true;
        // Nothing is reset when w() is null or a configuration change is in progress.
        if (w() != null && !w().isChangingConfigurations()) {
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
        }
    }

    public final void hideView(View view) {
        // Cleared at once; fillAfter keeps the view shifted down by its height after the animation
        // while it stays VISIBLE.
        this.controlsVisible = false;
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) view.getHeight());
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        view.startAnimation(translateAnimation);
    }

    /**
     * Flips playing. Without a player only the buttons change and playing stays true. A finished
     * video restarts from 0, and starting locks pager swipe and keeps the screen on.
     */
    public final void togglePlayback() {
        this.playing = !this.playing;
        if (this.playing) {
            if (this.surfaceFrame != null && this.surfaceFrame.getController() != null)
                this.surfaceFrame.getController().g0 = true;
            this.playButton.setVisibility(View.GONE);
            this.playPauseButton.setImageResource(R.drawable.ic_pause_round);
            if (this.player != null) {
                if (isPlaybackComplete()) {
                    seekToSecond(0);
                }
                this.ready = true;
                this.playing = true;
                if (this.player != null) {
                    this.player.C0(true);
                }
                VMediaPagerActivity.fullScreenLocked = true;
                if (VMediaPagerActivity.instance != null) {
                    VMediaPagerActivity.instance.setSwipeLocked(VMediaPagerActivity.fullScreenLocked);
                }
                w().getWindow().addFlags(128);
            }
            showControls();
            return;
        }
        if (this.surfaceFrame != null && this.surfaceFrame.getController() != null)
            this.surfaceFrame.getController().g0 = false;
        pausePlayback();
    }

    /**
     * Stops and releases the player; the next initializePlayer builds a new one.
     */
    @Override
    public final void i0() {
        X = true;
        stopPlayback();
    }

    @Override
    public final void k0() {
        X = true;
        if (W() && !V()) {
            i0();
        }
    }

    @Override
    public final void l0(Bundle bundle) {
        // Keys must match the reads in b0: "progress" and "track_selection_parameters".
        bundle.putInt("progress", this.resumeSeconds);
        v9.w_2 trackSelectionParameters = this.trackSelectionParameters;
        if (trackSelectionParameters != null) {
            bundle.putBundle("track_selection_parameters", trackSelectionParameters.e());
        }
    }

    @Override
    public final void onClick(View view) {
        boolean newVisibility = false;
        // The ivVideoPlay case returns early; ivVideoPlayPause and the default case fall through
        // to updateActivityUi(true).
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
                // Flips systemUiVisible. While locked, only the controls are shown and
                // updateActivityUi is skipped.
                boolean wasVisible = this.systemUiVisible;
                if (!wasVisible) {
                    newVisibility = true;
                }
                this.systemUiVisible = newVisibility;
                if (VMediaPagerActivity.fullScreenLocked) {
                    showControls();
                    return;
                }
                // Reveals the play/pause button with the play icon only when both buttons are
                // hidden.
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
        e_2 basePlayer = this.player;
        // Only user drags seek. setProgress calls made in code report false and so cannot loop
        // back here.
        if (basePlayer != null && z) {
            basePlayer.e0(i * 1000, 5);
            this.seekBar.setProgress(i);
            this.currentTimeView.setText(formatTime(i));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (this.player != null) {
            pausePlayback();
        }
        this.trackingTouch = true;
    }

    /**
     * Playback always resumes after a drag: directly when playing is still set, otherwise through
     * togglePlayback.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (this.player != null) {
            if (this.playing) {
                this.player.C0(true);
            } else {
                togglePlayback();
            }
        }
        this.trackingTouch = false;
    }

    public final class CopyVideoTask extends AsyncTask<String, Void, Void> {
        @Override
        protected final Void doInBackground(String[] params) {
            // cacheFile holds the "Video" directory until this line and the copied file's path
            // afterwards.
            VideoPlayFragment.this.cacheFile = new File(VideoPlayFragment.this.cacheFile, VideoPlayFragment.this.imageOldName);
            FileChannel fromChannel = null;
            FileChannel toChannel = null;
            // A missing file also has length 0, so the copy runs when the target is absent or
            // empty and is skipped once it has content.
            if (VideoPlayFragment.this.cacheFile.length() <= 0) {
                File imageFile = new File(VideoPlayFragment.this.imagePath);
                try {
                    toChannel = new FileOutputStream(VideoPlayFragment.this.cacheFile).getChannel();
                    fromChannel = new FileInputStream(imageFile).getChannel();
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
     * Only b0 and z react; every other callback is intentionally empty.
     */
    public final class PlayerListener implements x2_2.c_2 {
        @Override
        public final void B(z8.a_2 data) {
        }

        @Override
        public final void C() {
        }

        @Override
        public final void M(int value) {
        }

        @Override
        public final void N(boolean flag, int value) {
        }

        @Override
        public final void O(x2_2.d_2 first, x2_2.d_2 second, int value) {
        }

        @Override
        public final void P(int value) {
        }

        @Override
        public final void Q(w2_2 data) {
        }

        @Override
        public final void T(x2_2.b_2 data) {
        }

        @Override
        public final void U(p3_2 data) {
        }

        @Override
        public final void W(int value) {
        }

        @Override
        public final void X(u2_2 error) {
        }

        @Override
        public final void Z(boolean flag) {
        }

        @Override
        public final void b(z9.u_2 data) {
        }

        // Playback state changes: 3 when ready, 4 when the video has ended
        @Override
        public final void b0(int state) {
            // The thumbnail is hidden on any state change and shown again by z on errors.
            thumbView.setVisibility(View.GONE);
            if (state == 3) {
                // ready is set only by togglePlayback, so this setup repeats on every ready state
                // until playback is first started.
                if (!ready) {
                    playButton.setVisibility(View.GONE);
                    playPauseButton.setVisibility(View.VISIBLE);
                    // Truncated to whole seconds, e.g. 125900 gives 125, seek bar max 125 and the
                    // label "02:05".
                    durationSeconds = (int) (player.p0() / 1000);
                    seekBar.setMax(durationSeconds);
                    currentTimeView.setText(formatTime(durationSeconds));
                    totalTimeView.setText(formatTime(durationSeconds));
                    progressHandler = new Handler();
                    if (VideoPlayFragment.this.w() != null) {
                        VideoPlayFragment.this.w().runOnUiThread(new VideoProgressRunnable(VideoPlayFragment.this));
                    }
                    // This also overwrites the current-time label, which was first set to the full
                    // length.
                    seekToSecond(resumeSeconds);
                }
            } else if (state == 4) {
                if (player != null) {
                    // After the end, state saved by l0 makes a restore seek to the last whole
                    // second.
                    resumeSeconds = (int) (player.p0() / 1000);
                    seekBar.setProgress(seekBar.getMax());
                    currentTimeView.setText(formatTime(durationSeconds));
                    // pausePlayback must run while fullScreenLocked is still true, or it returns
                    // early without clearing playing or the keep-screen-on flag; the lock is
                    // cleared just below.
                    pausePlayback();
                }
                if (surfaceFrame != null && surfaceFrame.getController() != null)
                    surfaceFrame.getController().g0 = false;

                hideControls();
                systemUiVisible = false;
                VMediaPagerActivity.isFullScreen = true;
                VMediaPagerActivity.fullScreenLocked = false;
                // ended is read and cleared by fadeOutPlayButton, which then shows the big play
                // button instead of fading.
                ended = true;
                if (VMediaPagerActivity.instance != null) {
                    VMediaPagerActivity.instance.setSwipeLocked(VMediaPagerActivity.fullScreenLocked);
                }
                playPauseButton.clearAnimation();
                playPauseButton.setVisibility(View.GONE);
                playPauseButton.setImageResource(R.drawable.ic_play_round);
                playButton.setVisibility(View.VISIBLE);
                updateActivityUi(false);
                if (controlsVisible) {
                    hideView(controlsLayout);
                }
            }
        }

        @Override
        public final void c0(boolean flag, int value) {
        }

        @Override
        public final void d0(n_2 data) {
        }

        @Override
        public final void g0(x2_2.a_2 data) {
        }

        @Override
        public final void h() {
        }

        @Override
        public final void i0(i8.d_2 data) {
        }

        @Override
        public final void j0(boolean flag) {
        }

        @Override
        public final void k0(int first, int second) {
        }

        @Override
        public final void l0(v9.w_2 data) {
        }

        @Override
        public final void m0(r1_2 mediaItem, int value) {
        }

        @Override
        public final void n0(z1 data) {
        }

        @Override
        public final void o0(boolean flag) {
        }

        @Override
        public final void q(l9.d_2 data) {
        }

        @Override
        public final void v() {
        }

        @Override
        public final void w(boolean flag) {
        }

        @Override
        public final void y(List list) {
        }

        // Playback errors: retries preparation of the player
        @Override
        public final void z(u2_2 error) {
            if (error.t == 1002) {
                player.f();
                thumbView.setVisibility(View.VISIBLE);
            } else {
                thumbView.setVisibility(View.VISIBLE);
                // The player is still set here, so initializePlayer skips building and adding
                // items and only reloads the existing list and calls f() again.
                boolean needsRecreation = error.t == 0;
                if (needsRecreation) {
                    initializePlayer();
                }
                // retryingPlayback only blocks a nested call made while initializePlayer is still
                // running; each later error retries again, and a code of 0 leads to two calls in a
                // row.
                if (!retryingPlayback) {
                    retryingPlayback = true;
                    initializePlayer();
                    retryingPlayback = false;
                }
            }
        }
    }
}
