/*
 * Runs a full-screen image slideshow over the media list that VFilesFragment holds, beginning at
 * VMediaPagerActivity.currentIndex. initViews takes a screen wake lock and adds one slider item
 * for each non-null, non-video file, with its url built as parentPath plus the file name. It then
 * applies the saved speed and posts a SlideShowHideTask after two seconds, and it finishes with a
 * toast when there is no list, no path or no image. Tapping the slider toggles the options bar
 * against the auto cycle. The duration label opens SpeedDialogFragment, which saves a new speed
 * and applies it through the static instance. onResume and onStop take and release both the wake
 * lock and the auto cycle.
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

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import app.analytics.OfflineSignalStore;
import app.draw.AppPreferences;
import app.gallery.model.FileModel;
import app.listeners.SlideShowHideTask;
import app.listeners.SlideShowListener;
import app.util.UiUtils;

import basescreen.FullScreenActivity;

import com.android.fragment.VFilesFragment;
import com.android.slider.SliderLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import slides.SliderImageItem;
import slides.SliderItem;

import viewpager.SliderViewPager;

import slider.SliderPagerAdapter;

import java.util.ArrayList;
import java.util.Objects;

public class VSlideShowActivity extends FullScreenActivity {

    @BindView(R.id.slider)
    public SliderLayout mDemoSlider;
    @BindView(R.id.sliderclick)
    public ImageView sliderclick;
    @BindView(R.id.mTvDuration)
    public TextView mTvDuration;
    @BindView(R.id.mIvCancel)
    public ImageView mIvCancel;
    @BindView(R.id.mLLOptions)
    public LinearLayout mLLOptions;
    public PowerManager.WakeLock wakeLock;
    /**
     * Index in mediaItems where slide building starts; it comes from the pager activity's current
     * index.
     */
    public int startIndex = 0;
    /**
     * Number of slides added. Zero means there is nothing to show and the activity finishes.
     */
    public int slideCount = 0;
    /**
     * Time each slide stays on screen. The 2000 ms default is replaced by the saved speed in
     * initViews.
     */
    public long durationMillis = 2000;
    public String parentPath = "";
    public Handler slideHandler;
    public Handler handler;
    /**
     * Whether the options bar is shown. It starts true, so the first tap on the slider hides the
     * bar and starts cycling.
     */
    public boolean optionsVisible = true;
    public ArrayList<FileModel> mediaItems;
    /**
     * Lets SpeedDialogFragment reach the running slideshow. initViews sets it and onDestroy clears
     * it, so it is null whenever no slideshow is alive.
     */
    public static VSlideShowActivity instance;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_slide_show;
    }

    @Override
    public final void initViews() {

        // This is set before any early finish, and onDestroy still clears it in those cases.
        instance = this;

        //turn screen on
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // No timeout is given: the lock is held while the activity is visible, released in onStop
        // and taken again in onResume.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "MyApp:Ss");
        wakeLock.acquire();

        startIndex = VMediaPagerActivity.currentIndex;
        mediaItems = VFilesFragment.mediaItems;

        // Without the shared list there is nothing to show, so the activity closes with a toast.
        if (mediaItems == null) {
            Objects.toString(mediaItems);
            UiUtils.showInfoToast(this, getString(R.string.media_not_found_for_ss));
            finish();
            return;
        }

        OfflineSignalStore.logItemEvent(this, "VaultSlideShowScreen");

        // The file names in mediaItems are joined to this folder path, so a missing or blank path
        // also ends the slideshow.
        if (getIntent() != null && getIntent().hasExtra("parentPath")) {
            parentPath = getIntent().getStringExtra("parentPath");
        }

        if (UiUtils.isNullOrBlank(parentPath)) {
            UiUtils.showInfoToast(this, getString(R.string.media_not_found_for_ss));
            finish();
            return;
        }

        //adding slide items
        for (int i = startIndex; i < mediaItems.size(); i++) {

            // Items are skipped when null or when the lowercased mime starts with "video". For
            // example, "Video/MP4" is skipped and "image/jpeg" is added.
            if (mediaItems.get(i) != null && !mediaItems.get(i).fileMime.toLowerCase().startsWith("video")) {

                SliderItem sliderItem = new SliderImageItem(this);
                // No separator is inserted, so parentPath "/a/b/" with fileName "x.jpg" gives
                // "/a/b/x.jpg". The path must therefore carry its own trailing separator.
                String url = parentPath + mediaItems.get(i).fileName;
                sliderItem.url = url;

                SliderPagerAdapter adapter = mDemoSlider.sliderAdapter;
                sliderItem.adapter = adapter;
                // Every slide is added to the slider's own adapter list, and the adapter is
                // notified after each one.
                adapter.slides.add(sliderItem);
                adapter.notifyDataSetChanged();

                mDemoSlider.getPagerIndicator().setVisibility(View.GONE);

                slideCount++;
            }

            // On the last index, a run with no image slides ends the activity here instead of
            // going on with an empty slider.
            if (i == mediaItems.size() - 1 && slideCount <= 0) {
                UiUtils.showInfoToast(this, getString(R.string.media_not_found_for_ss));
                finish();
                return;
            }

        }

        // This catches the case the loop never sees: if startIndex is at or past the end of the
        // list, the loop body does not run and slideCount stays 0.
        if (slideCount <= 0) {
            UiUtils.showInfoToast(this, getString(R.string.media_not_found_for_ss));
            finish();
            return;
        }

        try {
            //set page change listener.
            mDemoSlider.setCurrentPosition(startIndex);
            SlideShowListener listener = new SlideShowListener(this);
            SliderViewPager pager = mDemoSlider.viewPager;
            // The listener is registered only if the pager's list does not already hold an equal
            // one, which avoids duplicate page callbacks.
            if (!pager.pageChangeListeners.contains(listener)) {
                pager.pageChangeListeners.add(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Slide 0 is the item at startIndex, because the slide list was built starting there.
        mDemoSlider.setCurrentPosition(0);

        //get saved speed
        durationMillis = preferences.getSlideShowSpeed();
        // The value passed here is false, so the saved speed is applied without simulating a tap;
        // the options bar stays up until the user taps.
        setSlideDuration(durationMillis, false);

        slideHandler = new Handler();
        slideHandler.postDelayed(new SlideShowHideTask(this), 2000);

    }

    /**
     * Stores the duration, shows it in whole seconds and passes it to the slider. Integer division
     * means 2500 ms shows as "2" followed by the s string. With startSlide set, a simulated tap on
     * sliderclick runs onViewClicked(), which hides the options bar and starts cycling when the
     * bar was visible.
     */
    public final void setSlideDuration(long durationMillis, boolean startSlide) {
        this.durationMillis = durationMillis;
        mTvDuration.setText((durationMillis / 1000) + getResources().getString(R.string.s));
        mDemoSlider.setDuration(durationMillis);
        if (startSlide)
            sliderclick.performClick();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        instance = null;
        // The lock may already have been released in onStop, so it is released only if it is still
        // held.
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (wakeLock != null && !wakeLock.isHeld()) wakeLock.acquire();
        if (mDemoSlider != null)
            mDemoSlider.startAutoCycle();
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        if (mDemoSlider != null)
            mDemoSlider.stopAutoCycle();
    }

    /**
     * Toggles between two states: showing the options bar with cycling paused, and hiding the bar
     * with cycling running.
     */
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

                // The flag is forced to true and cycling is paused, so the simulated tap from
                // setSlideDuration after OK takes the hide-and-start branch. Cancelling the dialog
                // leaves the slideshow paused.
                optionsVisible = true;
                mDemoSlider.pauseAutoCycle();

                SpeedDialogFragment bottomSheetDialog = new SpeedDialogFragment();
                bottomSheetDialog.show(getSupportFragmentManager(), bottomSheetDialog.getTag());

                break;
            case R.id.mIvCancel:

                finish();

                break;
        }

    }

    /**
     * A bottom sheet for editing the slide speed in steps of one second. It saves the chosen value
     * to preferences and pushes it to the running slideshow, if there is one.
     */
    public static class SpeedDialogFragment extends BottomSheetDialogFragment {

        public TextView durationText;
        public ImageView minusButton, plusButton;
        public MaterialButton okButton, cancelButton;
        public AppPreferences speedPrefs;
        /**
         * Working value edited by the plus and minus buttons. It starts from the saved speed and
         * is saved only when OK is pressed.
         */
        public long speedMillis;

        /**
         * commitAllowingStateLoss lets the sheet be added even after the activity has saved its
         * state, and any exception from the transaction is printed rather than thrown.
         */
        @Override
        public final void show(FragmentManager manager, String tag) {
            try {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            } catch (IllegalStateException e) { //ignore
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NORMAL, gallery.album.photos.photogallery.photovault.galleryx.R.style.AppBottomSheetDialogThemeWhite);
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // the inherited field R hides the resource class here
            View view = inflater.inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.bs_speed, container, false);

            try {
                ((Activity) requireContext()).getLayoutInflater();
                speedPrefs = new AppPreferences(requireContext());
                durationText = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mTvTime);
                minusButton = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvMinus);
                plusButton = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvPlus);
                okButton = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnOk);
                cancelButton = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnCancel);

                // The dialog opens on the currently saved speed, not on the activity's
                // durationMillis field.
                speedMillis = speedPrefs.getSlideShowSpeed();
                updateSpeedText(speedMillis);


                plusButton.setOnClickListener(view1 -> {
                    // Increments are allowed only below 10000. For example, 9000 goes to 10000 and
                    // further taps do nothing.
                    if (speedMillis < 10000) {
                        speedMillis = speedMillis + 1000;
                        updateSpeedText(speedMillis);
                    }
                });

                minusButton.setOnClickListener(view1 -> {
                    // Decrements are allowed only above 1000. For example, 2000 goes to 1000 and
                    // further taps do nothing.
                    if (speedMillis > 1000) {
                        speedMillis = speedMillis - 1000;
                        updateSpeedText(speedMillis);
                    }
                });

                cancelButton.setOnClickListener(v -> {
                    dismiss();
                });

                okButton.setOnClickListener(v -> {
                    // The value is saved first, so it lasts even when no slideshow instance is
                    // alive to take it.
                    speedPrefs.putLongPref("slideShowSpeed", speedMillis);
                    // instance is null once the activity has been destroyed. In that case the
                    // speed is only saved and nothing is applied.
                    if (instance != null)
                        instance.setSlideDuration(speedMillis, true);
                    dismiss();
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }

        public final void updateSpeedText(long speedMillis) {
            // Shows whole seconds followed by the sec label; for example, 3000 ms displays as "3 "
            // plus that label.
            durationText.setText((speedMillis / 1000) + " " + getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.sec));
        }

        @Override
        public final void onPause() {
            super.onPause();
        }

        @Override
        public final void onResume() {
            super.onResume();
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
        }
    }

    /**
     * Slides the view down by its own height over 300 ms. fillAfter keeps it at the moved
     * position, and when the animation ends it is made GONE and stops taking clicks.
     */
    @Override
    public void slideDownHide(final View v) {
        Animation animation = new TranslateAnimation(0, 0, 0, v.getHeight());
        animation.setDuration(300);
        animation.setFillAfter(true);
        v.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
                v.setEnabled(false);
                v.setClickable(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Visibility and clickability are restored before the animation starts, so the view is drawn
     * while it slides up from its own height back to its place over 300 ms.
     */
    @Override
    public void slideUpShow(final View v) {
        v.setVisibility(View.VISIBLE);
        v.setEnabled(true);
        v.setClickable(true);
        Animation animation = new TranslateAnimation(0, 0, v.getHeight(), 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        v.startAnimation(animation);
    }

}
