/*
 * Shows the items of one vault folder as full-screen swipeable pages and lets the user share,
 * edit, delete, unhide or open more actions for the item on screen. Items come from the shared
 * list VFilesFragment.mediaItems, and the static currentIndex picks the item on screen.
 * MediaPagerAdapter2 builds one fragment per item, and video pages get extra playback handling.
 * Tapping a page calls setControlsVisible, which switches between full screen and showing the
 * toolbar and bottom bar. Delete and unhide results come back through dialog listeners or
 * PagerHandler messages; these refresh the vault list screens and then rebuild the pager through
 * notifyMediaChanged.
 */
package com.android.wegallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import app.gallery.adapter.MediaPagerAdapter2;
import app.ads.AdConfigManager;
import app.analytics.OfflineSignalStore;
import basescreen.BaseActivity;
import config.AppConfig;
import app.draw.FileSortComparator;
import app.draw.VaultDatabaseHelper;
import app.dialogs.DeleteDialog2;
import app.dialogs.RestoreDialog;
import gallery.album.photos.photogallery.photovault.galleryx.R;
import app.listeners.AlbumsDialogClickListener;
import app.listeners.BackClickListener;
import app.listeners.DeferredRefreshRunnable;
import app.listeners.InfoDialogClickListener;
import app.listeners.MoveDialogClickListener;
import app.listeners.PageChangeListener;
import app.listeners.VMediaPagerClickListener;
import app.listeners.VMediaPagerStopRunnable;
import app.videoplayer.BaseMediaFragment;
import app.videoplayer.VideoPlayFragment;
import app.gallery.model.FileModel;
import app.gallery.model.FolderModel;
import app.hide.UnhideTask;
import app.util.ContentFileProvider;
import app.util.UiUtils;
import com.android.fragment.GalleryFragment;
import com.android.fragment.VFilesFragment;
import com.android.fragment.VaultFragment;
import com.android.helpers.ad.AdManager;
import com.android.utils.CustomHorizontalProgresNoNum;
import com.android.views.CustomViewPager;
import com.google.android.material.appbar.MaterialToolbar;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * Acts as the controls listener for its media fragments, as a touch listener that lets the pager
 * keep every touch, and as a watcher of system-bar visibility so fullscreen state follows what the
 * system shows.
 */
public class VMediaPagerActivity extends BaseActivity implements BaseMediaFragment.ControlsListener, View.OnTouchListener, View.OnSystemUiVisibilityChangeListener {

    @BindView(R.id.mToolbar)
    public MaterialToolbar mToolbar;
    @BindView(R.id.mTbTitle)
    public TextView mTbTitle;
    @BindView(R.id.mTbSubTitle)
    public TextView mTbSubTitle;
    @BindView(R.id.mLLBottomBar)
    public LinearLayout mLLBottomBar;
    @BindView(R.id.mLLEdit)
    public LinearLayout mLLEdit;
    @BindView(R.id.mIvUnhide)
    public ImageView mIvUnhide;
    @BindView(R.id.mIvShare)
    public ImageView mIvShare;
    @BindView(R.id.mIvDelete)
    public ImageView mIvDelete;
    @BindView(R.id.mIvEdit)
    public ImageView mIvEdit;
    @BindView(R.id.mIvMore)
    public ImageView mIvMore;

    /**
     * Set in initViews and cleared in onDestroy, so other classes can reach this activity only
     * while it is alive.
     */
    public static VMediaPagerActivity instance;
    /**
     * Index into VFilesFragment.mediaItems for the page to show. It is read at startup to pick the
     * first page and reset to 0 in onDestroy.
     */
    public static int currentIndex;

    /**
     * Cached item for the current page. It can be null when the list is missing or the index is
     * out of range, so readers check it or resolve it again.
     */
    public static FileModel currentMedia;
    /**
     * True while the bars are hidden. enterFullScreen sets it, setControlsVisible toggles it, and
     * it is cleared when the system reports the bars visible again.
     */
    public static boolean isFullScreen;
    public Handler handler;
    /**
     * Holds the last result of checkIsVideo. It decides how back presses and refreshPages treat
     * the current page.
     */
    public boolean isVideo = false;
    /** The pager's last drag state (1 while the user drags), kept by PageChangeListener. */
    public int scrollState;
    /**
     * Database helper for the vault. It removes deleted records, is passed to UnhideTask, and is
     * closed in onDestroy.
     */
    public VaultDatabaseHelper mediaManager;
    /**
     * The "more" menu. Any open instance is dismissed before the next tap toggles controls or
     * opens a new menu.
     */
    public PopupWindow moreMenuPopup;
    public boolean controlsVisible = true;
    @BindView(R.id.mainContent)
    public RelativeLayout mainContent;
    /**
     * Mirrors viewPager.swipeLocked. setSwipeLocked keeps both values equal.
     */
    public boolean swipeLocked = false;
    @BindView(R.id.viewPager)
    public CustomViewPager viewPager;
    /**
     * Recreated by reloadAdapter whenever the list changes and nulled in onDestroy, so readers
     * check it for null.
     */
    public MediaPagerAdapter2 pagerAdapter = null;
    /**
     * Folder taken from the launching intent. It stays null if the "folderModel" extra is absent.
     */
    public FolderModel folder;
    /**
     * Receives progress and result messages from UnhideTask.
     */
    public PagerHandler messageHandler;
    /**
     * Non-cancelable dialog shown while an unhide runs. PagerHandler dismisses it.
     */
    public AlertDialog progressDialog = null;
    /**
     * Read from the "VidAutoPlay" preference. When it is true, video pages show the bars at once
     * instead of animating them in.
     */
    public static boolean autoPlayVideo;
    public int pendingState;
    /**
     * When true, setControlsVisible keeps the screen full instead of toggling it.
     */
    public static boolean fullScreenLocked;
    /**
     * Locale built from the "languageToLoad" preference. Used for the title date and time.
     */
    public Locale locale;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_vmedia_pager;
    }

    /**
     * Sets up the screen in order: builds helpers and statics, reads preferences and the folder,
     * builds the adapter, opens the page at currentIndex, then resolves that page's item before
     * anything that depends on it.
     */
    @Override
    public final void initViews() {
        mediaManager = new VaultDatabaseHelper(this);
        messageHandler = new PagerHandler();
        instance = this;

        autoPlayVideo = preferences.getBoolean("VidAutoPlay");
        locale = new Locale(preferences.getString("languageToLoad"));

        if (getIntent() != null && getIntent().hasExtra("folderModel"))
            folder = (FolderModel) getIntent().getSerializableExtra("folderModel");

        // The adapter must be set before setCurrentItem, otherwise the pager has no pages to move
        // to.
        pagerAdapter = new MediaPagerAdapter2(getSupportFragmentManager(), folder);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);

        OfflineSignalStore.logItemEvent(this, "VaultSwipeMediaScreen");

        // Resolved here because updateEditVisibility and checkIsVideo below both read currentMedia
        // rather than looking it up themselves.
        currentMedia = getCurrentMedia();
        String path2 = "vCurrentFile > " + currentMedia;
        TextUtils.isEmpty(path2);

        updateEditVisibility();

        // For a video, the bars are shown and refreshPages work is posted until after the pager's
        // next layout pass, so the page fragments can exist first. For a photo, a runnable is
        // scheduled 200 ms later instead.
        if (checkIsVideo()) {
            showControls();
            viewPager.post(new DeferredRefreshRunnable(this));
        } else {
            handler = new Handler();

            handler.postDelayed(new VMediaPagerStopRunnable(this), 200);
        }
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        viewPager.setOnTouchListener(this);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);

        mToolbar.setNavigationOnClickListener(new BackClickListener(this));
        viewPager.setOffscreenPageLimit(0);
        updateTitle();

        // The "startShow" extra must be present and true. The slideshow is then opened through the
        // ad gate rather than directly.
        if (getIntent() != null && getIntent().hasExtra("startShow") && getIntent().getBooleanExtra("startShow", false)) {
            showSlideShowAd();
        }
    }

    /**
     * Decides whether leaving goes through an interstitial. Ads are skipped only when planMode is
     * set, is not "old", the media plan exists, and its adOn is blank or not "back". For example,
     * planMode "new" with adOn "back" shows the ad. planMode "new" with a blank adOn finishes at
     * once. planMode "old", a blank planMode, or a null plan always shows the ad.
     */
    public final void handleExit() {
        boolean isPerformIntersitial = (!UiUtils.isNullOrBlank(AppConfig.planMode) && !AppConfig.planMode.equalsIgnoreCase("old"));
        if (isPerformIntersitial) {
            if (AppConfig.vAlbumMediaPlan != null && (UiUtils.isNullOrBlank(AppConfig.vAlbumMediaPlan.getAdOn()) || !AppConfig.vAlbumMediaPlan.getAdOn().equalsIgnoreCase("back"))) {
                finish();
            } else {
                showExitAd();
            }
        } else {
            showExitAd();
        }
    }

    /**
     * For video pages only, stops playback on the neighbor pages and prepares the current one. It
     * initializes the player if the fragment has none, or pauses it otherwise. instantiateItem
     * returns the adapter's fragment for a position. Neighbors are touched only inside the list
     * bounds, so at item 0 of 3 only the next page is stopped. Any exception is printed and the
     * refresh is abandoned.
     */
    public static void refreshPages(VMediaPagerActivity activity) {
        try {
            activity.updateEditVisibility();
            if (activity.isVideo) {
                if (activity.viewPager.getCurrentItem() < VFilesFragment.mediaItems.size() - 1) {
                    if (activity.pagerAdapter.instantiateItem(activity.viewPager, currentIndex + 1) instanceof VideoPlayFragment) {
                        ((VideoPlayFragment) activity.pagerAdapter.instantiateItem(activity.viewPager, currentIndex + 1)).stopPlayback();
                    }
                }
                if (activity.viewPager.getCurrentItem() > 0) {
                    if (activity.pagerAdapter.instantiateItem(activity.viewPager, currentIndex - 1) instanceof VideoPlayFragment) {
                        ((VideoPlayFragment) activity.pagerAdapter.instantiateItem(activity.viewPager, currentIndex - 1)).stopPlayback();
                    }
                }
                if (activity.pagerAdapter.instantiateItem(activity.viewPager, currentIndex) instanceof VideoPlayFragment) {
                    VideoPlayFragment videoFragment = (VideoPlayFragment) activity.pagerAdapter.instantiateItem(activity.viewPager, currentIndex);
                    if (videoFragment.playerView != null) {
                        videoFragment.hideControls();
                        if (videoFragment.player == null) {
                            videoFragment.initializePlayer();
                        } else {
                            videoFragment.player.setPlayWhenReady(false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call at any time. It does nothing when no menu exists or the menu is already closed.
     */
    public final void dismissMoreMenu() {
        if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
            moreMenuPopup.dismiss();
        }
    }

    /**
     * Returns null rather than throwing when the list is missing or currentIndex is at or past its
     * end.
     */
    public final FileModel getCurrentMedia() {
        if (VFilesFragment.mediaItems == null) {
            return null;
        }
        if (VFilesFragment.mediaItems != null && currentIndex < VFilesFragment.mediaItems.size()) {
            return VFilesFragment.mediaItems.get(currentIndex);
        }
        return null;
    }

    /**
     * Always returns a one-entry list holding the current item. Callers receive that list even
     * when no item resolves, in which case the entry is null.
     */
    public final ArrayList<FileModel> getSelectedList() {
        ArrayList<FileModel> selectedItems = new ArrayList();
        if (currentMedia == null) {
            currentMedia = getCurrentMedia();
        }
        selectedItems.add(currentMedia);
        return selectedItems;
    }

    /**
     * Hides the system bars through the decor view and window flags, marks the state, turns the
     * background black, and slides the toolbar up and the bottom bar down, but only if each is
     * visible now.
     */
    public final void enterFullScreen() {
        getWindow().getDecorView().setSystemUiVisibility(3847);
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | 8);
        getWindow().addFlags(1024);
        getWindow().clearFlags(2048);
        isFullScreen = true;
        if (mToolbar.getVisibility() == 0) {
            View view = mToolbar;
            slideUpHide(view);
        }
        mainContent.setBackgroundColor(getResources().getColor(R.color.black));
        if (mLLBottomBar.getVisibility() == View.VISIBLE) {
                slideDownHide(mLLBottomBar);
        }
    }

    /**
     * Video means the MIME type starts with "video", ignoring case. For example "video/mp4" gives
     * true, while "image/jpeg" or a null MIME gives false. The result is also stored in isVideo.
     */
    public final boolean checkIsVideo() {
        boolean z = currentMedia != null && currentMedia.fileMime != null && currentMedia.fileMime.toLowerCase().startsWith("video");
        isVideo = z;
        return z;
    }

    /**
     * Video items hide the edit button because editing works only on images. With no current item,
     * an error toast is shown instead.
     */
    public final void updateEditVisibility() {
        try {
            if (currentMedia != null) {
                if (checkIsVideo()) {
                    mLLEdit.setVisibility(View.GONE);
                } else {
                    mLLEdit.setVisibility(View.VISIBLE);
                }
            } else {
                UiUtils.showErrorToast(this, getString(R.string.media_not_found));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes nothing when the value is already set or the pager is missing, so the flag and the
     * pager's own flag never disagree.
     */
    public final void setSwipeLocked(boolean z) {
        if (this.swipeLocked != z) {
            if (this.viewPager != null) {
                this.viewPager.swipeLocked = z;
                this.swipeLocked = z;
            }
        }
    }

    /**
     * Rebuilds the pager after the list changes. With an empty list it returns result -1
     * (RESULT_OK) to the caller and closes. If currentIndex is out of range, the old adapter is
     * kept. For example, deleting the last of 5 items at index 4 leaves size 4, and no rebuild
     * happens.
     */
    public final void reloadAdapter() {
        if (VFilesFragment.mediaItems.size() == 0)
            {
                setResult(-1);

                finish();
                return;
            }
        if (currentIndex >= 0) {
            if (currentIndex < VFilesFragment.mediaItems.size()) {

                pagerAdapter = new MediaPagerAdapter2(getSupportFragmentManager(), folder);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(currentIndex);
                currentMedia = getCurrentMedia();
            }
        }
    }

    /**
     * Title shows the creation date as day, full month name and two-digit year in the chosen
     * locale, and the subtitle shows 24-hour time. The created value passes through
     * FileSortComparator.toMillis before formatting. Without a current item, both texts keep their
     * old values.
     */
    public final void updateTitle() {
        String date = "";
        String time = "";
        FileModel file = getCurrentMedia();
        if (file == null)
            return;
        Long creationDate = Long.valueOf(file.created);
        String value = creationDate + "";
        if (!UiUtils.isNullOrBlank(value)) {
            Date a = new Date(FileSortComparator.toMillis(creationDate));
            SimpleDateFormat sdf_date = new SimpleDateFormat("dd MMMM yy", locale);
            date = sdf_date.format(a);
            SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm", locale);
            time = sdf_time.format(a);
        }
        mTbTitle.setText(date);
        mTbSubTitle.setText(time);
    }

    /**
     * Each ad outcome closes the screen. Only onAdResult also records that the media-click ad was
     * not seen and stamps the time of this back ad.
     */
    public final void showExitAd() {
        AdManager.requestAdIfAllowed(this, AdConfigManager.getPrefString(this, "Admob_Interstitial"), new AdManager.AdCallback() {
            @Override
            public void onAdResult(boolean z) {
                tracker.putBoolean("wasMediaClickAdSeenInLastSession", false);
                tracker.putLong("SwipeBackAdSeenTime", System.currentTimeMillis());
                finish();
            }

            @Override
            public void onAdSkipped() {
                finish();
            }

            @Override
            public void onAdClosed() {
                finish();
            }
        }, "vault_alb_med_back_ad", "vAlbumMediaBack", "VAlbumMedia");
    }


    /**
     * Returns the window from full screen and applies the theme's status-bar style. With video and
     * autoplay on, the bars appear at once. Otherwise the toolbar starts one height above and the
     * bottom bar one height below, and both slide back to 0 while fading in.
     */
    public final void showControls() {
        getWindow().addFlags(2048);

        getWindow().clearFlags(1024);

        applyUiFlags();

        mainContent.setBackgroundColor(getResources().getColor(R.color.bgColor));

        slideDownShow(mToolbar);

        applyUiFlags();
        getWindow().addFlags(2048);
        getWindow().clearFlags(1024);
        if (isVideo && autoPlayVideo) {
            mToolbar.setAlpha(1.0f);
            mLLBottomBar.setAlpha(1.0f);
            mToolbar.setVisibility(View.VISIBLE);
            mLLBottomBar.setVisibility(View.VISIBLE);
        } else {
            mToolbar.setTranslationY((float) (-mToolbar.getHeight()));
            mToolbar.animate().translationY(0.0f).alpha(1.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mToolbar.setVisibility(View.VISIBLE);
                }
            });
            mLLBottomBar.setTranslationY((float) mLLBottomBar.getHeight());
            mLLBottomBar.animate().translationY(0.0f).alpha(1.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mLLBottomBar.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Every ad outcome leads to the slideshow, so the ad only delays it and never blocks it.
     */
    public final void showSlideShowAd() {
        AdManager.checkSessionCounter(this, AdConfigManager.getPrefString(this, "Admob_Interstitial"), new AdManager.AdCallback() {
            @Override
            public void onAdResult(boolean z) {
                launchSlideShow(VMediaPagerActivity.this);
            }

            @Override
            public void onAdSkipped() {
                launchSlideShow(VMediaPagerActivity.this);
            }

            @Override
            public void onAdClosed() {
                launchSlideShow(VMediaPagerActivity.this);
            }
        }, "Slideshow", "Slideshow", "VAlbumMedia");
    }

    /**
     * Passes the folder path with a trailing slash. It needs folder to be non-null.
     */
    public static void launchSlideShow(VMediaPagerActivity activity) {
        Intent intent2 = new Intent(activity, VSlideShowActivity.class);
        intent2.putExtra("parentPath", activity.folder.presentPath + "/");
        intent2.addFlags(65536);
        activity.startActivity(intent2);
    }

    /**
     * The dark theme on API 23 and up clears only the light-status-bar bit, keeping other
     * visibility bits, and sets a background-colored status bar. Any other theme replaces the
     * whole visibility value with just the light-status-bar flag. The dark theme below API 23
     * changes nothing.
     */
    public final void applyUiFlags() {
        String theme = themeMode;
        if (theme.equalsIgnoreCase("Dark")) {
            if (Build.VERSION.SDK_INT >= 23) {
                int flags = getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                getWindow().getDecorView().setSystemUiVisibility(flags);
                getWindow().setStatusBarColor(getResources().getColor(R.color.background));
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Photos exit through handleExit. For a video, the slot GalleryFragment.resetCount is checked.
     * If it holds a VideoPlayFragment whose player exists and whose play button is hidden, the
     * press only pauses it. Otherwise it exits. An exception swallows the press without exiting.
     */
    @Override
    public final void onBackPressed() {
        if (!isVideo) {
            handleExit();
        } else {
            try {
                if (this.pagerAdapter == null || !(this.pagerAdapter.instantiateItem(viewPager, GalleryFragment.resetCount) instanceof VideoPlayFragment)) {
                    handleExit();
                    return;
                }
                VideoPlayFragment videoFragment = (VideoPlayFragment) this.pagerAdapter.instantiateItem(viewPager, GalleryFragment.resetCount);
                if (!(videoFragment.player == null || videoFragment.playButton.getVisibility() == 0)) {
                    videoFragment.onPause();
                    return;
                }

                handleExit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets the statics so a later launch starts at index 0 with autoplay off until initViews
     * reads the preference again.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        instance = null;
        if (mediaManager != null) {
            mediaManager.close();
        }
        currentIndex = 0;
        autoPlayVideo = false;
        pagerAdapter = null;
    }

    /**
     * Bit 4 clear in the reported flags means the bars came back, so the state is marked not
     * fullscreen. This never sets fullscreen. The current state is then pushed to the fragments at
     * resetCount - 1, resetCount and resetCount + 1, and any missing ones are skipped.
     */
    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & 4) == 0) {
            isFullScreen = false;
        }
        MediaPagerAdapter2 adapter = (MediaPagerAdapter2) viewPager.getAdapter();
        boolean fullScreen = VMediaPagerActivity.isFullScreen;
        int i = GalleryFragment.resetCount;
        for (int currentItem = -1; currentItem <= 1; currentItem++) {
            BaseMediaFragment fragment = (BaseMediaFragment) adapter.fragments.get(i + currentItem);
            if (fragment != null) {
                fragment.onPageVisibilityChanged(fullScreen);
            }
        }
    }

    /**
     * Returning false leaves every touch to the pager, so swiping and page taps still work.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Each action works on the single item from getSelectedList or getCurrentMedia. The file path
     * is built as folder.presentPath plus "/" plus the file name.
     */
    @OnClick({R.id.mIvShare, R.id.mIvEdit, R.id.mIvDelete, R.id.mIvUnhide, R.id.mIvMore})
    public void onViewClicked(View view) {
        String str = "VAULT_TapOnUnHide";
        String str2 = "VAULT_TapOnDelete";
        switch (view.getId()) {
            // Opens the delete dialog for the current item. Only on success are the records
            // removed from the vault database, both list screens reloaded, and the pager rebuilt.
            case R.id.mIvDelete:
                if (pagerAdapter != null) {
                    final ArrayList<FileModel> selected = getSelectedList();
                    if (selected.size() > 0) {
                        if (!selected.isEmpty()) {
                            try {
                                OfflineSignalStore.logItemEvent(this, str2);

                                DeleteDialog2 deleteDialog2 = new DeleteDialog2();
                                FolderModel folderModel = folder;
                                deleteDialog2.items = selected;
                                deleteDialog2.folder = folderModel;
                                // These two are static fields, so they apply to every
                                // DeleteDialog2 until changed again.
                                DeleteDialog2.sourceScreen = "VaultPager";
                                DeleteDialog2.multiSelect = true;
                                deleteDialog2.listener = new DeleteDialog2.DeleteResultListener() {
                                    @Override
                                    public void onNothingDeleted() {
                                        UiUtils.showErrorToast(VMediaPagerActivity.this, getResources().getString(R.string.failed_to_delete));
                                    }

                                    @Override
                                    public void onFilesDeleted() {
                                        mediaManager.deleteFiles(selected, folder);
                                        if (VFilesFragment.instance != null)
                                            VFilesFragment.instance.reloadMedia();
                                        if (VaultFragment.instance != null)
                                            VaultFragment.instance.refreshList();

                                        notifyMediaChanged(VMediaPagerActivity.this);
                                    }
                                };
                                deleteDialog2.show(getSupportFragmentManager(), deleteDialog2.getTag());
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        // Reached only if the list is empty after passing the size check, which
                        // the one-entry list from getSelectedList never is.
                        UiUtils.showPlainToast(this, getResources().getString(R.string.nothing_selected));
                        return;
                    }
                    UiUtils.showErrorToast(this, getString(R.string.selected_media_not_found));
                    return;
                }
                return;
            case R.id.mIvEdit:
                if (currentMedia == null) {
                    getCurrentMedia();
                }
                if (currentMedia == null) {
                    return;
                }
                final String fileFullPath = folder.presentPath + "/" + currentMedia.fileName;
                if (fileFullPath != null) {
                    Intent intent = new Intent(this, EditActivity.class);
                    intent.setAction("android.intent.action.EDIT");
                    intent.setDataAndType(ContentFileProvider.toContentUri(this, new File(fileFullPath)), "image/*");
                    intent.putExtra("IMG_PATH", fileFullPath);
                    OfflineSignalStore.logItemEvent(this, "VAULT_TapOnEdit");
                    androidx.core.app.ActivityCompat.startActivityForResult(this, intent, 3, null);
                    overridePendingTransition(R.anim.fade_in_edit, R.anim.fade_out_edit);
                    return;
                }
                UiUtils.showErrorToast(this, getString(R.string.selected_media_not_found));
                return;
            // A second tap closes an open menu. Otherwise the menu is built with six entries
            // hidden, and slideshow is shown only for items whose MIME is known and not video.
            case R.id.mIvMore:
                if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
                    dismissMoreMenu();
                    return;
                }
                FileModel media = getCurrentMedia();
                if (media != null) {
                    View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_media_more_menu, null);
                    TextView mTvHidePhoto = contentView.findViewById(R.id.mTvHidePhoto);
                    TextView mTvAddToAlbum = contentView.findViewById(R.id.mTvAddToAlbum);
                    TextView mTvCopyToAlbum = contentView.findViewById(R.id.mTvCopyToAlbum);
                    TextView mTvSetWallPaper = contentView.findViewById(R.id.mTvSetWallPaper);
                    TextView mTvSlideShow = contentView.findViewById(R.id.mTvSlideShow);
                    TextView mTvRename = contentView.findViewById(R.id.mTvRename);
                    TextView mTvDetails = contentView.findViewById(R.id.mTvDetails);
                    TextView mTvPrint = contentView.findViewById(R.id.mTvPrint);
                    TextView mTvResize = contentView.findViewById(R.id.mTvResize);
                    TextView mTvOpenWith = contentView.findViewById(R.id.mTvOpenWith);
                    mTvHidePhoto.setVisibility(View.GONE);
                    mTvCopyToAlbum.setVisibility(View.GONE);
                    mTvSetWallPaper.setVisibility(View.GONE);
                    mTvPrint.setVisibility(View.GONE);
                    mTvResize.setVisibility(View.GONE);
                    mTvOpenWith.setVisibility(View.GONE);
                    if (getCurrentMedia().fileMime != null && !getCurrentMedia().fileMime.toLowerCase().startsWith("video")) {
                        mTvSlideShow.setVisibility(View.VISIBLE);
                    } else {
                        mTvSlideShow.setVisibility(View.GONE);
                    }
                    moreMenuPopup = new PopupWindow(contentView, -1, -2);
                    moreMenuPopup.setAnimationStyle(R.style.popup_window_animation);
                    int[] xy = new int[2];
                    mLLBottomBar.getLocationOnScreen(xy);
                    int x = xy[0];
                    int y = xy[1];
                    // The content is measured with size 0 and mode 0, which means unspecified, so
                    // it can report its natural height. The popup is then placed with its bottom
                    // on the top of the bottom bar. For example, a bar at y 1800 and a menu 600
                    // tall put the menu at y 1200.
                    contentView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
                    moreMenuPopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, x, y - contentView.getMeasuredHeight());
                    moreMenuPopup.setOutsideTouchable(true);
                    moreMenuPopup.setFocusable(true);
                    mTvSlideShow.setText(getResources().getString(R.string.slideshow));
                    mTvAddToAlbum.setOnClickListener(new AlbumsDialogClickListener(this));
                    mTvSlideShow.setOnClickListener(new VMediaPagerClickListener(this));
                    mTvRename.setOnClickListener(new MoveDialogClickListener(this));
                    mTvDetails.setOnClickListener(new InfoDialogClickListener(this));
                    return;
                }
                return;
            // Shares one file through the system chooser, using the item's own MIME type and a
            // content URI as the stream. Failures are printed and otherwise ignored.
            case R.id.mIvShare:
                try {
                    if (currentMedia == null) {
                        getCurrentMedia();
                    }
                    if (currentMedia == null) {
                        return;
                    }
                    Intent intent2 = new Intent("android.intent.action.SEND");
                    String fullPath2 = folder.presentPath + "/" + currentMedia.fileName;
                    intent2.setType(currentMedia.fileMime);
                    Uri uriForFile = ContentFileProvider.toContentUri(this, new File(fullPath2));
                    Objects.toString(uriForFile);
                    intent2.putExtra("android.intent.extra.STREAM", uriForFile);
                    intent2.setFlags(1);
                    OfflineSignalStore.logItemEvent(this, "VAULT_TapOnShare");

                    startActivity(Intent.createChooser(intent2, getString(R.string.send_to)));
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            // Asks via RestoreDialog whether to include subfolders, then runs UnhideTask on the
            // current item. A non-cancelable progress dialog is shown while it runs. The task
            // reports back through messageHandler, where PagerHandler closes the dialog and
            // refreshes the screens.
            case R.id.mIvUnhide:
                if (pagerAdapter != null) {
                    final ArrayList<FileModel> selected = getSelectedList();
                    selected.toString();
                    if (selected.size() > 0) {
                        try {
                            OfflineSignalStore.logItemEvent(this, str);

                            RestoreDialog restoreDialog = new RestoreDialog();
                            restoreDialog.listener = new RestoreDialog.RestoreListener() {
                                @Override
                                public void onRestore(boolean includeSubFolder) {
                                    VMediaPagerActivity activity = VMediaPagerActivity.this;
                                    if (activity.folder != null) {
                                        ArrayList<FileModel> list = selected;

                                        try {
                                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                                            View dialogLayout = activity.getLayoutInflater().inflate(R.layout.dialog_vprogress, null);

                                            TextView progressText = dialogLayout.findViewById(R.id.mTvProgress);
                                            CustomHorizontalProgresNoNum progressProgressBar = dialogLayout.findViewById(R.id.progress);
                                            UnhideTask unhideTask = new UnhideTask(activity, list, activity.messageHandler, activity.folder, activity.mediaManager, progressProgressBar, progressText, includeSubFolder);
                                            // The task is started before the dialog is built, so
                                            // progressDialog may still be null when the first
                                            // message arrives. The handler checks for null before
                                            // dismissing.
                                            unhideTask.execute(new String[0]);
                                            dialogBuilder.setView(dialogLayout);
                                            activity.progressDialog = dialogBuilder.create();
                                            activity.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                            activity.progressDialog.setCancelable(false);
                                            activity.progressDialog.show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        UiUtils.showErrorToast(activity, activity.getString(R.string.selected_vault_not_found));
                                    }
                                }
                            };
                            restoreDialog.show(getSupportFragmentManager(), restoreDialog.getTag());
                            return;
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            return;
                        }
                    }
                    UiUtils.showErrorToast(this, getString(R.string.selected_media_not_found));
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * A tap first closes an open "more" menu and does nothing else. When locked, the screen stays
     * full and the bars are hidden again only when visible is true. Otherwise each tap flips
     * between full screen and showing the toolbar and bottom bar, with the normal background and
     * all visibility flags cleared.
     */
    @Override
    public final void setControlsVisible(boolean visible) {
        if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
            dismissMoreMenu();
        } else if (fullScreenLocked) {
            isFullScreen = true;
            if (visible) {
                enterFullScreen();
            }
        } else {
            isFullScreen = !isFullScreen;
            if (isFullScreen) {
                enterFullScreen();
            } else {
                mainContent.setBackgroundColor(getResources().getColor(R.color.bgColor));
                View view = mToolbar;
                slideDownShow(view);
                LinearLayout linearLayout = mLLBottomBar;
                slideUpShow(linearLayout);
                applyUiFlags();
                getWindow().clearFlags(1024);
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }

    /**
     * Handles results from UnhideTask on the main thread. Message 5000 closes the progress dialog,
     * refreshes both list screens and the pager. Message 4000 does the same but also drops queued
     * messages and rebuilds the pager only when folder is set. Message 1000 only drops queued
     * messages. Other codes are ignored.
     */
    public final class PagerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 5000) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (VFilesFragment.instance != null)
                    VFilesFragment.instance.reloadMedia();
                if (VaultFragment.instance != null)
                    VaultFragment.instance.refreshList();

                notifyMediaChanged(VMediaPagerActivity.this);
            } else if (msg.what == 4000) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null token removes every queued message and callback on this handler, so late
                // progress messages are not handled after the result.
                removeCallbacksAndMessages(null);
                if (VFilesFragment.instance != null)
                    VFilesFragment.instance.reloadMedia();

                if (VaultFragment.instance != null)
                    VaultFragment.instance.refreshList();

                if (folder != null) {
                    notifyMediaChanged(VMediaPagerActivity.this);
                }
                return;
            } else if (msg.what != 1000) {
                return;
            }

            removeCallbacksAndMessages(null);
        }
    }

    /**
     * Notifies the current adapter and then rebuilds it through reloadAdapter, which closes the
     * screen if the list became empty. Any exception is printed and swallowed.
     */
    public static void notifyMediaChanged(VMediaPagerActivity activity) {
        try {
            if (activity.viewPager != null && activity.viewPager.getAdapter() != null) {
                activity.viewPager.getAdapter().notifyDataSetChanged();
            }
            activity.reloadAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
