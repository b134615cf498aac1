/*
 * Runs a full-screen slideshow over the media list of whichever gallery screen is open, finding
 * that list through static fields of other screens. initViews turns the list into SliderImageItem
 * slides on the SliderLayout, attaches a SlideShowTimerCallback, applies the saved speed and
 * schedules a task two seconds later. Taps on the slide area toggle the options bar and the auto
 * cycle. The duration label opens SpeedDialogFragment, which saves a new speed and pushes it back
 * through the static current reference. A screen wake lock and the auto cycle follow the
 * lifecycle: they are taken in onResume and dropped in onStop.
 */
package com.android.wegallery;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import app.analytics.OfflineSignalStore;
import basescreen.FullScreenActivity;
import app.draw.AppPreferences;
import app.listeners.SlideShowHideOptionsTask;
import app.listeners.SlideShowTimerCallback;
import app.gallery.model.MediaItem;
import slider.SliderPagerAdapter;
import slides.SliderImageItem;
import slides.SliderItem;
import app.util.UiUtils;
import app.videoplayer.MediaFragment;
import app.videoplayer.PhotoGridFragment;
import viewpager.SliderViewPager;

import com.android.fragment.GalleryFragment;
import com.android.fragment.MainFragment;
import com.android.slider.SliderLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.ArrayList;
import java.util.Objects;

public class SlideShowActivity extends FullScreenActivity {
    /**
     * Index in mediaList of the first item to become a slide. It comes from
     * GalleryFragment.resetCount when that is non-zero, and is forced to 0 in view-only mode.
     */
    public static int startIndex;
    public static boolean fromMediaPager;
    /**
     * Tracks whether mLLOptions is shown. onViewClicked() picks hide or show from it and flips it,
     * and the duration tap forces it to true.
     */
    public boolean optionsVisible = true;
    /**
     * Counts the slides actually added. Null items and items whose mediaType is "3" are not
     * counted, so it can be smaller than mediaList.size() - startIndex.
     */
    public int slideCount = 0;
    /**
     * Slide interval in milliseconds. initViews replaces the 2000 default with the saved speed.
     */
    public long durationMs = 2000;

    /**
     * Set in initViews and cleared in onDestroy. SpeedDialogFragment reaches the running slideshow
     * through it and skips the update when it is null.
     */
    public static SlideShowActivity current;
    public PowerManager.WakeLock wakeLock;
    @BindView(R.id.slider)
    public SliderLayout mDemoSlider;
    @BindView(R.id.sliderclick)
    public ImageView sliderclick;
    @BindView(R.id.mIvCancel)
    public ImageView mIvCancel;
    @BindView(R.id.mTvDuration)
    public TextView mTvDuration;
    @BindView(R.id.mLLOptions)
    public LinearLayout mLLOptions;
    public Handler handler;
    public Handler uiHandler;
    /**
     * Static flag, set to true in initViews and again by SpeedDialogFragment's onPause and
     * onResume.
     */
    public static boolean isActive;
    /**
     * Assigned directly from the source screen, so it refers to that screen's list object.
     */
    public ArrayList<MediaItem> mediaList;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_slide_show;
    }

    @Override
    public void initViews() {
        current = this;
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Held while the activity is visible: released in onStop and taken again in onResume, so
        // the screen stays bright during the slideshow.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "MyApp:Ss");
        wakeLock.acquire();
        startIndex = 0;
        fromMediaPager = false;
        isActive = true;
        // A non-zero resetCount starts the slideshow at that position in the source list; zero
        // keeps the start at the first item.
        if (GalleryFragment.resetCount != 0) {
            startIndex = GalleryFragment.resetCount;
        }

        // Chooses the source list. View-only mode uses MediaPagerActivity.viewOnlyList from index
        // 0. Otherwise the first main screen uses the photo grid or the media fragment depending
        // on the gallery tab, and any other screen uses the album's items.
        if (!MediaPagerActivity.viewOnly) {
            if (MainFragment.currentScreenIndex == 0) {
                if (GalleryFragment.currentTab == 0) {
                    if (PhotoGridFragment.getInstance() != null) {
                        if (PhotoGridFragment.getInstance().flatPhotos.size() != 0) {
                            mediaList = PhotoGridFragment.getInstance().flatPhotos;
                        } else {
                            // finish() does not return, so mediaList stays null and the null check
                            // below also runs and shows its toast. The same holds for the other
                            // empty-list branches.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                    }
                } else {
                    if (MediaFragment.getInstance() != null) {
                        if (MediaFragment.getInstance().allItems.size() != 0) {
                            mediaList = MediaFragment.getInstance().allItems;
                        } else {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }
                }
            } else {
                if (AlbumsMediaActivity.instance != null) {
                    if (AlbumsMediaActivity.allMediaItems.size() != 0) {
                        mediaList = AlbumsMediaActivity.allMediaItems;
                    } else {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
            }
        } else {
            startIndex = 0;
            mediaList = MediaPagerActivity.viewOnlyList;
        }


        // Also catches an absent source instance, which leaves mediaList unset.
        if (mediaList == null) {
            Objects.toString(mediaList);
            UiUtils.showInfoToast(this, getString(R.string.media_not_found_for_ss));
            finish();
            return;
        }
        OfflineSignalStore.logItemEvent(this, "SlideShowScreen");

        // Example: with startIndex 1 and items [A, B with mediaType "3", C], B is skipped and only
        // C becomes a slide, so slideCount ends at 1.
        for (int i = startIndex; i < mediaList.size(); i++) {
            if (mediaList.get(i) != null && !mediaList.get(i).mediaType.equalsIgnoreCase("3")) {
                SliderItem textSliderView = new SliderImageItem(this);

                textSliderView.path = mediaList.get(i).dataPath;

                slideCount++;

                // Each slide is appended to the slider's adapter, and the adapter is notified once
                // per added item. The page indicator is hidden again on every addition.
                SliderPagerAdapter sliderAdapter = mDemoSlider.sliderAdapter;
                textSliderView.adapter = sliderAdapter;
                sliderAdapter.slides.add(textSliderView);
                sliderAdapter.notifyDataSetChanged();
                mDemoSlider.getPagerIndicator().setVisibility(View.GONE);

            }


            // On the last index, if every item was skipped, the activity closes instead of showing
            // an empty slider.
            if (i == mediaList.size() - 1 && slideCount <= 0) {
                UiUtils.showInfoToast(this, getString(R.string.media_not_found_for_ss));
                finish();
                return;
            }
        }
        // With startIndex at or past the list size the loop body never runs.
        if (slideCount <= 0) {
            UiUtils.showInfoToast(this, getString(R.string.media_not_found_for_ss));
            finish();
            return;
        }


        // A failure while moving to startIndex or registering the page listener is printed and
        // ignored, so setup still continues.
        try {

            mDemoSlider.setCurrentPosition(startIndex);
            SlideShowTimerCallback pageListener = new SlideShowTimerCallback(this);
            SliderViewPager viewPager = mDemoSlider.viewPager;
            // The contains check keeps out a second registration when an equal listener is already
            // in the list.
            if (!viewPager.pageChangeListeners.contains(pageListener)) {
                viewPager.pageChangeListeners.add(pageListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Position 0 is the slide built from mediaList[startIndex], because earlier items were
        // never added.
        mDemoSlider.setCurrentPosition(0);
        durationMs = preferences.getSlideShowSpeed();
        // Passing false applies the saved speed without a simulated tap, so the options bar state
        // is left alone.
        setSlideDuration(durationMs, false);

        handler = new Handler();
        // SlideShowHideOptionsTask for this activity runs two seconds after setup.
        handler.postDelayed(new SlideShowHideOptionsTask(this), 2000);
    }

    @Override
    public void slideDownHide(final View view) {
        // Moves the view down by its own height over 300 ms. fillAfter holds it at the end
        // position until HideViewListener marks it GONE and unclickable.
        Animation slideDown = new TranslateAnimation(0, 0, 0, view.getHeight());
        slideDown.setDuration(300);
        slideDown.setFillAfter(true);
        view.startAnimation(slideDown);

        // Attached after startAnimation; the end callback only arrives once the animation finishes
        // on a later frame.
        slideDown.setAnimationListener(new HideViewListener(view));
    }

    @Override
    public void slideUpShow(View target) {
        // Reverses slideDownHide: the view is first made visible, enabled and clickable, then
        // slides up from one height below into place over 300 ms.
        final View view = target;
        view.setVisibility(View.VISIBLE);
        view.setEnabled(true);
        view.setClickable(true);
        Animation slideUp = new TranslateAnimation(0, 0, view.getHeight(), 0);
        slideUp.setDuration(300);
        slideUp.setFillAfter(true);
        view.startAnimation(slideUp);
    }

    public final void setSlideDuration(long durationMillis, boolean performClick) {
        durationMs = durationMillis;
        // The label shows whole seconds by integer division, while the slider gets the exact
        // value. For example, 2500 ms shows as 2 followed by the R.string.s suffix, and the slider
        // gets 2500.
        mTvDuration.setText((durationMillis / 1000) + getResources().getString(R.string.s));
        mDemoSlider.setDuration(durationMillis);
        // The simulated tap runs onViewClicked(). Because the duration tap set optionsVisible to
        // true, that tap hides the options bar and resumes the auto cycle.
        if (performClick) sliderclick.performClick();
    }

    @Override
    public void onDestroy() {
        // Clearing current stops a still-open speed dialog from updating this destroyed activity.
        // The wake lock is released if it is still held.
        super.onDestroy();
        current = null;
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-takes the wake lock dropped in onStop. It also restarts the auto cycle, even if the
        // options bar is showing.
        if (wakeLock != null && !wakeLock.isHeld()) wakeLock.acquire();
        if (mDemoSlider != null)
            mDemoSlider.startAutoCycle();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dropping the lock and the cycle whenever the activity leaves the screen means a hidden
        // slideshow neither keeps the screen bright nor advances.
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        if (mDemoSlider != null) {
            mDemoSlider.stopAutoCycle();
        }

    }

    @OnClick(R.id.sliderclick)
    public void onViewClicked() {
        if (optionsVisible) {
            slideDownHide(mLLOptions);
            optionsVisible = false;
            mDemoSlider.startAutoCycle();
        } else {
            mDemoSlider.pauseAutoCycle();
            slideUpShow(mLLOptions);
            optionsVisible = true;
        }
    }

    @OnClick({R.id.mTvDuration, R.id.mIvCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.mTvDuration:
                // Marks the bar as visible so that the simulated tap after a confirmed speed
                // change hides it again. Cycling stays paused while the dialog is open.
                optionsVisible = true;
                mDemoSlider.pauseAutoCycle();
                SpeedDialogFragment dialogFragment = new SpeedDialogFragment();
                dialogFragment.show(getSupportFragmentManager(), dialogFragment.getTag());
                break;
            case R.id.mIvCancel:
                finish();
                break;
        }

    }


    /**
     * Bottom sheet that edits a pending slide speed in one-second steps. Nothing is saved until OK
     * is pressed.
     */
    public static class SpeedDialogFragment extends BottomSheetDialogFragment {
        public ImageView plusButton, minusButton;
        public TextView timeText;
        /**
         * Pending speed in milliseconds. It is loaded from preferences and changed only by the
         * plus and minus buttons until OK saves it.
         */
        public long speedMs;

        public MaterialButton cancelButton;

        public MaterialButton okButton;

        public AppPreferences prefs;


        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NORMAL, gallery.album.photos.photogallery.photovault.galleryx.R.style.AppBottomSheetDialogThemeWhite);
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

            View view = inflater.inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.bs_speed, container, false);
            // Any failure while wiring the views is printed, and the inflated view is still
            // returned.
            try {
                ((Activity) requireContext()).getLayoutInflater();

                prefs = new AppPreferences(requireContext());

                timeText = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mTvTime);
                minusButton = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvMinus);
                plusButton = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvPlus);
                okButton = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnOk);
                cancelButton = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnCancel);

                speedMs = prefs.getSlideShowSpeed();
                updateTimeText(speedMs);
                plusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Plus adds 1000 ms only while the value is below 10000. From 9000, one
                        // tap reaches 10000 and further taps do nothing.
                        if (speedMs < 10000) {
                            speedMs = speedMs + 1000;
                            updateTimeText(speedMs);
                        }
                    }
                });

                minusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Minus subtracts 1000 ms only while the value is above 1000. From 2000,
                        // one tap reaches 1000 and later taps are ignored.
                        if (speedMs > 1 * 1000) {
                            speedMs = speedMs - 1000;
                            updateTimeText(speedMs);
                        }
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves the value under the slideShowSpeed key, then applies it to the
                        // live slideshow with a simulated tap. If current is null, only the
                        // preference changes.
                        prefs.putLongPref("slideShowSpeed", speedMs);
                        SlideShowActivity xsActivity = current;
                        if (xsActivity != null) {
                            xsActivity.setSlideDuration(speedMs, true);
                        }
                        dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }

        public void updateTimeText(long speadMs) {
            // Whole seconds only: 2500 ms displays as 2.
            timeText.setText((speadMs / 1000) + " " + getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.sec));
        }

        @Override
        public void onPause() {
            super.onPause();
            // Sets the enclosing activity's static isActive flag, on pause as well as on resume.
            isActive = true;

        }

        @Override
        public void onResume() {
            super.onResume();
            isActive = true;

        }

        @Override
        public void show(FragmentManager manager, String tag) {
            // commitAllowingStateLoss lets the sheet be added even after the host has saved its
            // state. Any exception is printed instead of thrown.
            try {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);

        }

    }
}
