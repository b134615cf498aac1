/*
 * Full-screen pager that shows one media item at a time from a list copied out of the screen that
 * opened it: the recent grid, the photo grid, an album, or a single view-only item. The shared
 * static GalleryFragment.resetCount acts as the current position; selectMediaAt writes it, and the
 * button handlers read it to pick the item to rotate, edit, share, favourite, delete or hide.
 * After removals or path changes the source list is updated first, then mediaList is copied again
 * and a fresh MediaPagerAdapter is set. System write and delete requests, the back-press ad flow
 * and the sliding toolbar and bottom bar are handled here as well.
 */
package com.android.wegallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import billing.BillingHelper;

import com.android.billingclient.api.Purchase;
import com.android.fragment.AlbumsFragment;
import com.android.fragment.GalleryFragment;
import com.android.fragment.MainFragment;
import com.android.fragment.ToolsFragment;
import com.android.helpers.ad.AdManager;
import com.android.utils.CustomHorizontalProgresNoNum;
import com.android.views.CustomViewPager;
import com.google.android.material.appbar.MaterialToolbar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import app.analytics.OfflineSignalStore;
import app.ads.AdConfigManager;
import app.ads.BillingManager;
import app.ads.PrefsHelper;
import callbacks.DeleteCallback;
import app.dialogs.GalleryDeleteSheet;
import app.dialogs.NoAdsDialog;
import app.draw.AppPreferences;
import app.draw.FavouritesDatabase;
import app.draw.FileSortComparator;
import app.draw.InfoDialogs;
import app.draw.StringListTypeToken;
import app.draw.VaultDatabaseHelper;
import app.gallery.adapter.MediaPagerAdapter;
import app.gallery.model.FolderModel;
import app.gallery.model.MediaItem;
import app.hide.HideMediaTypedTask;
import app.listeners.BillingEventListener;
import app.listeners.CopyClickListener;
import app.listeners.DialogOpenClickListener;
import app.listeners.ImageLoadClickListener;
import app.listeners.LightStatusBarOffRunnable;
import app.listeners.LightStatusBarOnRunnable;
import app.listeners.MediaHideClickListener;
import app.listeners.MediaPageChangeListener;
import app.listeners.MediaPagerActionClickListener;
import app.listeners.MediaPagerBackClickListener;
import app.listeners.MediaPagerCallback2;
import app.listeners.MediaPagerDialogClickListener;
import app.listeners.MediaPagerSelectionListener;
import app.listeners.MediaPagerStopRunnable;
import app.listeners.MoveClickListener;
import app.listeners.RenameClickListener;
import app.listeners.ResizeDialogClickListener;
import app.listeners.ShareClickListener;
import app.util.BitmapStreams;
import app.util.ContentFileProvider;
import app.util.MediaUtils;
import app.util.UiUtils;
import app.videoplayer.BaseMediaFragment;
import app.videoplayer.ImagePageFragment;
import app.videoplayer.MediaFragment;
import app.videoplayer.PhotoGridFragment;
import app.videoplayer.VideoPlayFragment2;

import basescreen.BaseActivity;

import config.AppConfig;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class MediaPagerActivity extends BaseActivity implements BaseMediaFragment.ControlsListener, View.OnTouchListener, View.OnSystemUiVisibilityChangeListener {
    @BindView(R.id.mIvFav)
    public ImageView mIvFav;
    @BindView(R.id.mcurrentTitle)
    public TextView mTbTitle;
    /**
     * Set by updateEditVisibility from the current item's media type; it drives the offscreen page
     * limit, back-press pausing and how the bars are shown.
     */
    public boolean isVideo = false;
    @BindView(R.id.seekVl)
    public AppCompatSeekBar seekVl;
    @BindView(R.id.flSeekVl)
    public FrameLayout mFlSeekVl;
    @BindView(R.id.flSeekBt)
    public FrameLayout mFlSeekBt;
    @BindView(R.id.seekBt)
    public AppCompatSeekBar seekBt;
    @BindView(R.id.mcurrentTime)
    public TextView mTbSubTitle;
    @BindView(R.id.mIvRotate)
    public ImageView mIvRotate;
    @BindView(R.id.viewPager)
    public CustomViewPager viewPager;
    @BindView(R.id.bottombar)
    public LinearLayout mLLBottomBar;
    @BindView(R.id.toolbar)
    public MaterialToolbar mToolbar;
    @BindView(R.id.mLLEdit)
    public LinearLayout mLLEdit;
    @BindView(R.id.mIvMore)
    public ImageView mIvMore;
    @BindView(R.id.mIvDelete)
    public ImageView mIvDelete;
    @BindView(R.id.mIvEdit)
    public ImageView mIvEdit;
    @BindView(R.id.mIvShare)
    public ImageView mIvShare;
    @BindView(R.id.mainContent)
    public RelativeLayout mainContent;
    /**
     * Square thumbnail written by MediaPagerActivity$SquareCropListener; thumbWidth and
     * thumbHeight are the size asked of Glide in loadCurrentImage.
     */
    public Bitmap thumbBitmap;
    public int thumbWidth;
    public int thumbHeight;
    public int thumbSize;
    /**
     * Popup for the more menu; while it is showing, a tap on the media only dismisses it instead
     * of toggling the bars.
     */
    public PopupWindow moreMenuPopup;
    public Locale locale;
    public MediaItem currentAlbumItem;
    public FavouritesDatabase favoritesDb = null;
    public boolean autoHideEnabled = true;
    public MediaPagerAdapter pagerAdapter = null;
    public Handler uiHandler;
    /**
     * Static, so these values outlive a single activity instance; onDestroy resets viewOnly and
     * autoPlay so the next launch starts again from its intent.
     */
    public static ArrayList<MediaItem> viewOnlyList = new ArrayList<>();
    public static boolean viewOnly = false;
    /**
     * When true, taps keep the bars hidden (see setControlsVisible).
     */
    public static boolean uiToggleLocked = false;
    /**
     * Whether the bars are hidden; flipped by setControlsVisible and reset in
     * onSystemUiVisibilityChange when the system shows them.
     */
    public static boolean systemUiHidden;
    /**
     * Read from the VidAutoPlay preference; together with a video page it makes showSystemUi show
     * the bars without animation.
     */
    public static boolean autoPlay = false;
    /**
     * Set in initViews and cleared in onDestroy; applyStatusBarTheme reaches the window through
     * it.
     */
    public static MediaPagerActivity instance;
    /**
     * Becomes "Recent" or "AlbumMedia" when loadMediaList reads a source list, and stays empty in
     * view-only mode; showBackAd picks the ad placement from it.
     */
    public String mediaSource = "";
    public String loadedImageUrl = "";
    public static int requestCode = 0;
    public ActionHandler messageHandler;
    public boolean rotateTipSeen;
    /**
     * Copy of the source list that the pager shows; loadMediaList keeps returning it while it has
     * items, so callers set it to null to force a fresh copy.
     */
    public ArrayList<MediaItem> mediaList;
    public boolean pagingLocked = false;
    public Handler autoHideHandler;
    public Handler statusBarHandler;
    public VaultDatabaseHelper mediaDb;
    public androidx.appcompat.app.AlertDialog progressDialog = null;
    public long lastActionTime = -1L;
    public int selectedPosition;
    public int unusedIndex = -1;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_media_pager;
    }


    @Override
    public final void initViews() {
        // Databases and the message handler are created before the list and adapter, since the
        // favourite icon and the hide and delete flows depend on them.
        favoritesDb = new FavouritesDatabase(this);
        instance = this;
        mediaDb = new VaultDatabaseHelper(this);
        messageHandler = new ActionHandler();
        rotateTipSeen = preferences.getBooleanPref("isRotateTipSeen");
        // The saved language code, defaulting to en, gives the locale used for the title's date
        // and time.
        locale = new Locale(preferences.getStringPrefOr("languageToLoad", "en"));
        // A VIEW_ONLY extra switches the pager to a one-item list holding the ALBUM_ITEM extra;
        // viewOnlyList is cleared first so an item from an earlier launch does not linger in the
        // static list.
        if (getIntent() != null && getIntent().hasExtra("VIEW_ONLY")) {
            viewOnly = getIntent().getBooleanExtra("VIEW_ONLY", false);
            viewOnlyList.clear();
            if (viewOnly) {
                if (getIntent().hasExtra("VIEW_ONLY")) {
                    currentAlbumItem = (MediaItem) getIntent().getSerializableExtra("ALBUM_ITEM");
                    viewOnlyList.add(currentAlbumItem);
                }
            }
        }
        autoPlay = preferences.getBooleanPref("VidAutoPlay");
        // The list must be loaded before the adapter is built; the pager then opens at the shared
        // resetCount.
        loadMediaList();
        pagerAdapter = new MediaPagerAdapter(getSupportFragmentManager(), mediaList);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(GalleryFragment.resetCount);

        // scheduleControlsHide runs updateEditVisibility, which sets isVideo, so the offscreen
        // limit chosen below depends on this call coming first: three neighbour pages for images,
        // 0 for videos.
        scheduleControlsHide();
        OfflineSignalStore.logItemEvent(this, "SwipeMediaScreen");
        if (!isVideo) {
            viewPager.setOffscreenPageLimit(3);
        } else {
            viewPager.setOffscreenPageLimit(0);
        }
        updateFavoriteIcon();
        viewPager.addOnPageChangeListener(new MediaPageChangeListener(this));
        viewPager.setOnTouchListener(this);
        // Listening on the decor view lets the activity notice when the system bars come back by
        // themselves.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
        mToolbar.setNavigationOnClickListener(new MediaPagerBackClickListener(this));
        updateTitle();
        // A true startShow extra goes through showSlideshowAd, which opens the slideshow whatever
        // the ad outcome.
        if (getIntent() != null && getIntent().hasExtra("startShow")) {
            boolean startShow = getIntent().getBooleanExtra("startShow", false);
            if (startShow) showSlideshowAd();
        }
        // If billing is not ready yet, only pendingFlag is set; otherwise consumePurchase runs for
        // both the inapp and subs product types.
        BillingEventListener onBuy = new BillingEventListener(this);
        BillingHelper dialogClickListener = new BillingHelper();
        BillingManager billingManager = new BillingManager(this, onBuy, dialogClickListener);
        dialogHelper = billingManager;
        if (!billingManager.isReady) {
            pendingFlag = true;
        } else {
            billingManager.consumePurchase("inapp");
            dialogHelper.consumePurchase("subs");
        }
    }

    /**
     * Shows the filled or outline heart depending on whether the current item's path is in the
     * favourites database; any failure, such as a missing item, is only logged.
     */
    public final void updateFavoriteIcon() {
        try {
            String currentPath = getMediaPathAt(GalleryFragment.resetCount);
            if (favoritesDb.isFavourite(currentPath))
                mIvFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_filled));
            else
                mIvFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * For videos the bars are shown and, once the pager has run its queued work, neighbouring
     * players are released through refreshMediaPages if autoHideEnabled is set; for images a
     * MediaPagerStopRunnable is posted after 200 ms on a new Handler.
     */
    public final void scheduleControlsHide() {
        updateEditVisibility();
        if (isVideo) {
            showSystemUi();
            viewPager.post(() -> {
                if (autoHideEnabled) {
                    refreshMediaPages(MediaPagerActivity.this);
                }
            });
        } else {
            autoHideHandler = new Handler();
            autoHideHandler.postDelayed(new MediaPagerStopRunnable(this), 200L);
        }
    }

    /**
     * Only the gallery_remove_ads product has an effect: it sets removeAds, stores that purchase's
     * time, calls removeAdsFlag and hides ads in ToolsFragment when it exists. A null list and any
     * other product id are ignored; with several matching purchases the last one's time stays
     * stored.
     */
    public static void handlePurchases(MediaPagerActivity activity, List<Purchase> purchases) {
        if (purchases != null) {
            for (int i = 0; i < purchases.size(); i++) {
                List<String> skus = purchases.get(i).getProducts();
                skus.toString();
                for (int j = 0; j < skus.size(); j++) {
                    String sku = skus.get(j);
                    switch (skus.get(j)) {
                        case "gallery_remove_ads":
                            // Created on demand so the writes below do not hit a null preferences
                            // object.
                            if (activity.preferences == null) {
                                activity.preferences = new AppPreferences(activity);
                            }
                            activity.preferences.putBooleanPref("removeAds", true);
                            activity.preferences.putLongPref("mSubscribedTime", purchases.get(i).getPurchaseTime());
                            activity.preferences.removeAdsFlag();
                            if (ToolsFragment.instance != null) {
                                ToolsFragment.instance.hideAds();
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Reverses handlePurchases: clears removeAds, sets the subscribed time to 0 and asks
     * ToolsFragment, when present, to load ads again.
     */
    public static void clearRemoveAds(MediaPagerActivity activity) {
        if (activity.preferences == null) {
            activity.preferences = new AppPreferences(activity);
        }
        activity.preferences.putBooleanPref("removeAds", false);
        activity.preferences.putLongPref("mSubscribedTime", 0L);
        activity.preferences.removeAdsFlag();
        ToolsFragment tools = ToolsFragment.instance;
        if (tools != null) {
            tools.loadAds();
        }
    }

    /**
     * Main-thread handler that startFileTask passes to HideMediaTypedTask. Code 1000 only drops
     * pending messages; code 2000 closes the progress dialog and takes the current item out of the
     * source list of the screen in use.
     */
    public final class ActionHandler extends Handler {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1000) {
                removeCallbacksAndMessages(null);
            } else if (message.what == 2000) {
                if (progressDialog != null) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                removeCallbacksAndMessages(null);
                // Both lists hold only the current index, so the loop runs once; it is skipped
                // with continue when the active screen's source list is missing or empty.
                List<String> paths = new ArrayList<>();
                paths.add(getMediaPathAt(GalleryFragment.resetCount));
                List<Integer> positions = new ArrayList<>();
                positions.add(GalleryFragment.resetCount);
                // In view-only mode there is no list to update, so the pager closes instead.
                if (viewOnly) {
                    finish();
                } else {
                    for (int i = 0; i < positions.size(); i++) {
                        ArrayList<MediaItem> items;
                        if (MainFragment.currentScreenIndex == 0) {
                            if (GalleryFragment.currentTab == 1) {
                                if (MediaFragment.getInstance() == null || MediaFragment.getInstance().allItems == null
                                        || MediaFragment.getInstance().allItems.isEmpty()) {
                                    continue;
                                }
                                items = MediaFragment.getInstance().allItems;
                            } else {
                                if (PhotoGridFragment.getInstance() == null || PhotoGridFragment.getInstance().flatPhotos == null
                                        || PhotoGridFragment.getInstance().flatPhotos.isEmpty()) {
                                    continue;
                                }
                                items = PhotoGridFragment.getInstance().flatPhotos;
                            }
                        } else {
                            if (AlbumsMediaActivity.allMediaItems == null || AlbumsMediaActivity.allMediaItems.isEmpty()) {
                                continue;
                            }
                            items = AlbumsMediaActivity.allMediaItems;
                        }
                        // The + "" and parseInt only turn the Integer back into an int;
                        // removeMediaAt ignores an index past the end.
                        removeMediaAt(items, Integer.parseInt(positions.get(i) + ""));
                    }
                    if (viewPager != null && viewPager.getAdapter() != null) {
                        viewPager.getAdapter().notifyDataSetChanged();
                    }
                    // Dropping mediaList makes loadMediaList copy the shortened source list
                    // instead of returning the cached one, so refreshAdapter shows the list
                    // without the removed item.
                    mediaList = null;
                    loadMediaList();
                    refreshAdapter();
                }
            }
        }
    }

    /**
     * Asks the system, through MediaStore.createDeleteRequest, to confirm deleting the given URIs;
     * the answer comes back to onActivityResult as request code 444. A null context falls back to
     * the application context.
     */
    public final void requestDelete(Context context, List<Uri> uriList) {
        Context context2 = context == null ? App.getInstance().getApplicationContext() : context;
        ContentResolver contentResolver = context2.getContentResolver();
        PendingIntent createDeleteRequest = MediaStore.createDeleteRequest(contentResolver, uriList);
        try {
            startIntentSenderForResult(createDeleteRequest.getIntentSender(), 444, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    public static boolean copyMode = false;


    /**
     * Asks for write access to the URIs through MediaStore.createWriteRequest; the answer arrives
     * as request code 333, where copyMode decides whether copyOrMoveMedia or loadCurrentImage
     * follows. copyMode is static, so it keeps its value until that result arrives.
     */
    public final void requestWrite(Context context, List<Uri> uriList, boolean isMove) {
        copyMode = isMove;
        PendingIntent createWriteRequest = MediaStore.createWriteRequest(context.getContentResolver(), uriList);
        try {
            startIntentSenderForResult(createWriteRequest.getIntentSender(), 333, null, 0, 0, 0, null);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Points the current item at its new file and writes it back into the source list at
     * resetCount, so the next copy made by loadMediaList sees the new path. In the albums branch
     * the write happens only while AlbumsMediaActivity is open; a null current item does nothing.
     */
    public final void updateMediaPath(File file) {
        MediaItem currentItem = getCurrentMedia();
        if (currentItem != null) {
            currentItem.dataPath = file.getAbsolutePath();

            if (viewOnly) {
                viewOnlyList.set(0, currentItem);
            } else if (MainFragment.currentScreenIndex == 0) {
                if (GalleryFragment.currentTab == 1) {
                    if (MediaFragment.getInstance() != null) {
                        MediaFragment.getInstance().allItems.set(GalleryFragment.resetCount, currentItem);
                    }
                } else {
                    if (PhotoGridFragment.getInstance() != null) {
                        PhotoGridFragment.getInstance().flatPhotos.set(GalleryFragment.resetCount, currentItem);
                    }
                }
            } else {
                if (AlbumsMediaActivity.instance != null) {
                    AlbumsMediaActivity.allMediaItems.set(GalleryFragment.resetCount, currentItem);
                }
            }
            // The adapter is notified and then replaced, so pages are rebuilt from the updated
            // data.
            viewPager.getAdapter().notifyDataSetChanged();
            refreshAdapter();
        }
    }

    /**
     * Copies or moves one item's file into destinationFile through MainFragment.moveOrCopyFile.
     * The source path must be non-blank, not the text "null", and point to a non-empty file;
     * otherwise nothing happens and no toast is shown.
     */
    public final void copyOrMoveMedia(MediaItem item, boolean isCopy, File destinationFile) {
        boolean isSuccess = false;
        File filePath = null;
        String sourcePath = item.dataPath;
        if (sourcePath != null && !sourcePath.trim().isEmpty() && !sourcePath.equalsIgnoreCase("null")) {
            File sourceFile = new File(sourcePath);
            if (sourceFile.length() > 0) {
                isSuccess = MainFragment.moveOrCopyFile(this, item, sourceFile, destinationFile, isCopy);
            }
            filePath = sourceFile;
        }
        if (isSuccess) {
            String message = isCopy ? getString(R.string.successfully_copied) : getString(R.string.successfully_moved);
            // After a move the item's path is rebuilt from the destination folder and the old file
            // name, so img.jpg moved into a folder Camera becomes Camera/img.jpg; a copy keeps the
            // original path.
            if (!isCopy) {
                updateMediaPath(new File(destinationFile, filePath.getName()));
            }
            // The toast is posted with runOnUiThread so it is shown from the UI thread whichever
            // thread runs this method.
            runOnUiThread(() -> UiUtils.showPlainToast(this, message));
        }
    }

    /**
     * Starts HideMediaTypedTask on the given items and shows a non-cancelable progress dialog from
     * dialog_vprogress, whose bar and text view are handed to the task.
     * MediaPagerSelectionListener is attached before execute, and the dialog is kept in
     * progressDialog so ActionHandler can close it on code 2000.
     */
    public static void startFileTask(MediaPagerActivity activity, Context context, ArrayList<MediaItem> mediaItems, FolderModel folderModel) {
        try {
            View dialogView;
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            dialogView = inflater.inflate(R.layout.dialog_vprogress, null);
            TextView progressTextView = dialogView.findViewById(R.id.mTvProgress);
            CustomHorizontalProgresNoNum progressBar = dialogView.findViewById(R.id.progress);
            HideMediaTypedTask hideTask = new HideMediaTypedTask(context, mediaItems, activity.messageHandler, folderModel, activity.mediaDb, progressBar, progressTextView);
            hideTask.listener = new MediaPagerSelectionListener(activity);
            hideTask.execute(new String[0]);
            builder.setView(dialogView);
            activity.progressDialog = builder.create();
            // A transparent window background leaves only the inflated layout's own shape visible.
            activity.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Rebuilds the adapter from loadMediaList, which returns the cached mediaList when it has
     * items, and reopens the pager at resetCount.
     */
    public final void resetAdapter() {
        pagerAdapter = new MediaPagerAdapter(getSupportFragmentManager(), loadMediaList());
        viewPager.setAdapter(pagerAdapter);
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(GalleryFragment.resetCount);
    }

    /**
     * Rebuilds the pager after the data changed, or closes the screen with RESULT_OK when the list
     * it depends on is empty. In view-only mode an empty viewOnlyList closes it; otherwise page 0
     * is shown.
     */
    public final void refreshAdapter() {
        MediaPagerAdapter adapter;
        if (viewOnly) {
            if (viewOnlyList.size() == 0) {
                setResult(RESULT_OK);
                finish();
            } else {
                if (viewOnlyList.size() > 0) {
                    pagerAdapter = new MediaPagerAdapter(getSupportFragmentManager(), loadMediaList());
                    viewPager.setAdapter(pagerAdapter);
                    viewPager.getAdapter().notifyDataSetChanged();
                    viewPager.setCurrentItem(0);
                }
            }
        } else {
            // For the gallery tabs it returns without changes when the tab's fragment is gone or
            // resetCount lies outside the source list; an empty list closes the screen only while
            // no system delete is pending, so a later code 444 result can still reach this method.
            if (MainFragment.currentScreenIndex == 0) {
                if (GalleryFragment.currentTab == 1) {
                    if (MediaFragment.getInstance() == null) {
                        return;
                    }
                    if (MediaFragment.getInstance().allItems.size() == 0 && !deletePending) {
                        setResult(RESULT_OK);
                        finish();
                        return;
                    }
                    if (GalleryFragment.resetCount < 0 || GalleryFragment.resetCount >= MediaFragment.getInstance().allItems.size())
                        return;
                    adapter = new MediaPagerAdapter(getSupportFragmentManager(), loadMediaList());
                } else {
                    if (PhotoGridFragment.getInstance() == null) {
                        return;
                    }
                    if (PhotoGridFragment.getInstance().flatPhotos.size() == 0 && !deletePending) {
                        setResult(RESULT_OK);
                        finish();
                        return;
                    }
                    if (GalleryFragment.resetCount < 0 || GalleryFragment.resetCount >= PhotoGridFragment.getInstance().flatPhotos.size())
                        return;
                    adapter = new MediaPagerAdapter(getSupportFragmentManager(), loadMediaList());
                }
            } else {
                if (AlbumsMediaActivity.instance == null) {
                    return;
                }
                // The album screens are flagged to reload when shown again, since their lists may
                // have changed here.
                AlbumsMediaActivity.pendingReload = true;
                AlbumsFragment.loadPending = true;
                if (AlbumsMediaActivity.allMediaItems != null && AlbumsMediaActivity.allMediaItems.size() == 0) {
                    if (!deletePending) {
                        setResult(RESULT_OK);
                        finish();
                        return;
                    }
                }
                if (GalleryFragment.resetCount < 0 || GalleryFragment.resetCount >= AlbumsMediaActivity.allMediaItems.size())
                    return;
                adapter = new MediaPagerAdapter(getSupportFragmentManager(), loadMediaList());
            }
            pagerAdapter = adapter;
            viewPager.setAdapter(pagerAdapter);
            viewPager.getAdapter().notifyDataSetChanged();
            viewPager.setCurrentItem(GalleryFragment.resetCount);
        }
    }

    /**
     * Removes the item at removeIndex from a source list; a null list, or an index at or past the
     * end, leaves it unchanged.
     */
    public final void removeMediaAt(ArrayList<MediaItem> mediaItems, int removeIndex) {
        if (mediaItems != null) {
            if (mediaItems.size() > removeIndex) {
                mediaItems.remove(removeIndex);
            }
        }
    }

    /**
     * Returns the item at position, clamped to the last index, and records the chosen index in
     * GalleryFragment.resetCount. With 5 items, position 7 returns item 4 and sets resetCount to
     * 4; a null or empty list, or a negative position, returns null and leaves resetCount alone.
     */
    public final MediaItem selectMediaAt(ArrayList<MediaItem> mediaItems, int position) {
        if (mediaItems == null || mediaItems.isEmpty()) return null;
        if (position >= mediaItems.size()) position = mediaItems.size() - 1;
        if (position < 0) return null;
        GalleryFragment.resetCount = position;
        return mediaItems.get(position);
    }

    public final MediaItem getCurrentMedia() {
        return getMediaAt(GalleryFragment.resetCount);
    }

    /**
     * Counts the source list of the current screen rather than mediaList; a missing gallery
     * fragment counts as 0.
     */
    public final int getMediaCount() {
        ArrayList<MediaItem> mediaList;
        if (viewOnly) {
            mediaList = viewOnlyList;
        } else {
            if (MainFragment.currentScreenIndex == 0) {
                if (GalleryFragment.currentTab == 1) {
                    if (MediaFragment.getInstance() != null) {
                        return MediaFragment.getInstance().allItems.size();
                    }
                    return 0;
                } else {
                    if (PhotoGridFragment.getInstance() != null) {
                        return PhotoGridFragment.getInstance().flatPhotos.size();
                    }
                    return 0;
                }
            }
            mediaList = AlbumsMediaActivity.allMediaItems;
        }
        return mediaList.size();
    }

    /**
     * View-only mode ignores index and returns the single album item. Otherwise it reads mediaList
     * through selectMediaAt, which also moves resetCount, for screen indexes 0 and 1; any other
     * screen index, a null mediaList on screen 0, or an exception gives null.
     */
    public final MediaItem getMediaAt(int index) {
        try {
            if (viewOnly) {
                return currentAlbumItem;
            }
            if (MainFragment.currentScreenIndex == 0) {
                if (GalleryFragment.currentTab == 1) {
                    if (mediaList != null) {
                        return selectMediaAt(mediaList, index);
                    }
                } else if (mediaList != null) {
                    return selectMediaAt(mediaList, index);
                }
            } else if (MainFragment.currentScreenIndex == 1) {
                return selectMediaAt(mediaList, index);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Returns "" when there is no current item; otherwise the path of the item at index, where a
     * null dataPath becomes the text "null" through the string concatenation.
     */
    public final String getMediaPathAt(int index) {
        if (getCurrentMedia() == null) {
            return "";
        }
        return getMediaAt(index).dataPath + "";
    }

    /**
     * Returns the cached mediaList if it has items; otherwise it replaces it with a shallow copy
     * of the source list: viewOnlyList, the active tab's fragment list on screen 0, or
     * AlbumsMediaActivity.allMediaItems. The MediaItem objects are shared, so a field change on an
     * item is seen through both lists. It also sets mediaSource; if the tab's fragment is missing,
     * the empty list created here is kept.
     */
    public final ArrayList<MediaItem> loadMediaList() {
        try {
            if (mediaList != null && !mediaList.isEmpty() && mediaList.size() > 0) {
                return mediaList;
            }
            if (mediaList == null) mediaList = new ArrayList<>();
            if (viewOnly) {
                mediaList = (ArrayList<MediaItem>) viewOnlyList.clone();
            } else {
                if (MainFragment.currentScreenIndex == 0) {
                    mediaSource = "Recent";
                    if (GalleryFragment.currentTab == 1) {
                        if (MediaFragment.getInstance() != null) {
                            mediaList = (ArrayList<MediaItem>) MediaFragment.getInstance().allItems.clone();
                        }
                    } else {
                        if (PhotoGridFragment.getInstance() != null) {
                            mediaList = (ArrayList<MediaItem>) PhotoGridFragment.getInstance().flatPhotos.clone();
                        }
                    }
                } else {
                    mediaSource = "AlbumMedia";
                    mediaList = (ArrayList<MediaItem>) AlbumsMediaActivity.allMediaItems.clone();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return mediaList;
    }

    /**
     * Brightness value written to system settings for request code 236; it starts at -1.
     */
    public int brightness = -1;

    /**
     * Handles the results of system requests by request code. A code 101 result with data, and an
     * approved 333 result with copyMode set, fall through to loadCurrentImage at the end; every
     * other path returns first.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 101) {
            if (intent == null) {
                return;
            }
            // Code 101 returns a folder URI; persistable permission is taken for the read and
            // write flags that were granted, so access outlasts this process.
            pendingUri = intent.getData();
            try {
                int takeFlags = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getContentResolver().takePersistableUriPermission(pendingUri, takeFlags);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppPreferences appPreferences = preferences;
            String uriString = pendingUri.toString();
            Objects.requireNonNull(appPreferences);
            String str2 = "docTree";
            // All granted URIs are kept as one JSON list of strings under docTree. Gson gives null
            // for an empty stored string, which starts a new list, and a URI already present is
            // not added again: [a] plus b gives [a, b], while [a] plus a stays [a].
            String jsonUris = appPreferences.pref.getString(str2, "");
            Gson gson = new Gson();
            ArrayList<String> uriList = (ArrayList<String>) gson.fromJson(jsonUris, new StringListTypeToken().getType());
            Objects.toString(uriList);
            Objects.toString(uriList);
            if (uriList == null) uriList = new ArrayList<>();
            if (!uriList.contains(uriString)) uriList.add(uriString);
            gson = new Gson();
            Class type = uriList.getClass();
            StringWriter writer = new StringWriter();
            try {
                gson.toJson(uriList, type, gson.newJsonWriter(writer));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            String jsonUris2 = writer.toString();
            // commit writes synchronously, so the list is stored before loadCurrentImage runs.
            appPreferences.editor.putString(str2, jsonUris2);
            appPreferences.editor.commit();
        } else if (i == 333) {
            // Code 333 is the answer to requestWrite; a refusal shows the resize failure toast.
            if (i2 != RESULT_OK) {
                UiUtils.showErrorToast(this, this.getString(R.string.failed_to_resize));
                return;
            }
            // When copyMode is false, the approved write continues with copyOrMoveMedia using the
            // item, flag and destination saved in copyTargetItem, copyFlag and tempFile.
            if (!copyMode) {
                copyOrMoveMedia(copyTargetItem, copyFlag, tempFile);
                return;
            }
        } else if (i == 236) {
            // Code 236: the saved brightness is written only once the app may change system
            // settings.
            if (Build.VERSION.SDK_INT >= 23 && i == 236 && Settings.System.canWrite(this)) {
                getResources().getString(R.string.brightness);
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
            }
            return;
        } else if (i == 444) {
            // Code 444 is the answer to requestDelete. With deletePending set, the pager refreshes
            // and shows the info dialog on success, or a toast on refusal; otherwise the outcome
            // goes to actionCallback, if one is set.
            if (deletePending) {
                deletePending = false;
                if (i2 == RESULT_OK) {
                    refreshAdapter();
                    InfoDialogs.showInfoDialog(this, getSupportFragmentManager());
                } else {
                    UiUtils.showPlainToast(this, getString(R.string.failed_to_delete));
                }
                return;
            }
            DeleteCallback callback = actionCallback;
            if (i2 == RESULT_OK) {
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                if (callback != null) {
                    callback.onFailure();
                }
            }
            return;
        } else {
            return;
        }
        loadCurrentImage();
    }

    /**
     * Sets the toolbar title to the item's date (day, full month name, two-digit year) and the
     * subtitle to its 24-hour time, both after FileSortComparator.toMillis and in the saved
     * language's locale. A zero or negative timestamp leaves both blank.
     */
    public final void updateTitle() {
        if (getCurrentMedia() == null) {
            return;
        }
        String dateStr = "";
        String timeStr = "";
        Long timestamp = 0L;
        if (getCurrentMedia() == null) {
            timestamp = 0L;
        } else {
            timestamp = getMediaAt(GalleryFragment.resetCount).getTimestamp().longValue();
        }
        if (!UiUtils.isNullOrBlank("" + timestamp)) {
            if (timestamp > 0) {
                Long ms = FileSortComparator.toMillis(timestamp);
                Date date = new Date(ms.longValue());
                dateStr = new SimpleDateFormat("dd MMMM yy", locale).format(date);
                timeStr = new SimpleDateFormat("HH:mm", locale).format(date);
            }
        }
        mTbTitle.setText("" + dateStr);
        mTbSubTitle.setText("" + timeStr);
    }

    /**
     * Media type "3" is treated as video: edit and rotate are hidden and isVideo is set, while any
     * other type shows them. With no current item only an error toast appears and isVideo keeps
     * its previous value.
     */
    public final void updateEditVisibility() {
        try {
            MediaItem currentItem = getCurrentMedia();
            if (currentItem != null) {
                if (currentItem.mediaType.equalsIgnoreCase("3")) {
                    mLLEdit.setVisibility(View.GONE);
                    mIvRotate.setVisibility(View.GONE);
                    isVideo = true;
                } else {
                    mLLEdit.setVisibility(View.VISIBLE);
                    mIvRotate.setVisibility(View.VISIBLE);
                    isVideo = false;
                }
            } else {
                UiUtils.showErrorToast(this, getString(R.string.media_not_found));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes both databases and resets the static state, so a later launch does not inherit this
     * instance, view-only mode or autoplay.
     */
    @Override
    public final void onDestroy() {
        try {
            if (favoritesDb != null) {
                favoritesDb.close();
            }
            if (mediaDb != null) {
                mediaDb.close();
            }
            super.onDestroy();
            instance = null;
            currentAlbumItem = null;
            autoPlay = false;
            viewOnly = false;
            pagerAdapter = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Locks or unlocks swiping; repeated calls with the same value do nothing. Without a pager the
     * field is left unchanged, so it keeps matching the pager's state.
     */
    public final void setPagingLocked(boolean locked) {
        if (pagingLocked == locked) return;
        if (viewPager != null) {
            viewPager.swipeLocked = locked;
            pagingLocked = locked;
        }
    }

    /**
     * On a video page it releases the players of the pages before and after the current one,
     * marking them swipedAway, and hides the play button on the current page, so that only the
     * shown page keeps a player. Each neighbour is checked against the list bounds and its
     * fragment type first; image pages are left alone.
     */
    public static void refreshMediaPages(MediaPagerActivity activity) {
        try {
            activity.updateEditVisibility();
            if (activity.isVideo) {
                if (activity.viewPager.getCurrentItem() < (activity.getMediaCount() - 1)) {
                    try {
                        if (activity.pagerAdapter.instantiateItem(activity.viewPager, GalleryFragment.resetCount + 1) instanceof VideoPlayFragment2) {
                            VideoPlayFragment2 videoFragment = (VideoPlayFragment2) activity.pagerAdapter.instantiateItem(activity.viewPager, GalleryFragment.resetCount + 1);
                            videoFragment.swipedAway = true;
                            videoFragment.releasePlayer();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (activity.viewPager.getCurrentItem() > 0) {
                    int currentIdx = GalleryFragment.resetCount;
                    if (currentIdx > 0) {
                        try {
                            if (activity.pagerAdapter.instantiateItem(activity.viewPager, currentIdx - 1) instanceof VideoPlayFragment2) {
                                VideoPlayFragment2 videoFragment = (VideoPlayFragment2) activity.pagerAdapter.instantiateItem(activity.viewPager, GalleryFragment.resetCount - 1);
                                videoFragment.swipedAway = true;
                                videoFragment.releasePlayer();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (activity.pagerAdapter.instantiateItem(activity.viewPager, GalleryFragment.resetCount) instanceof VideoPlayFragment2) {
                    try {
                        VideoPlayFragment2 videoFragment = (VideoPlayFragment2) activity.pagerAdapter.instantiateItem(activity.viewPager, GalleryFragment.resetCount);
                        videoFragment.hidePlayButton();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * State for a pending write request: when code 333 returns, copyOrMoveMedia receives
     * copyTargetItem, copyFlag as its copy-or-move flag, and tempFile as the destination.
     */
    public File tempFile;
    public Uri pendingFileUri = null;
    public Uri pendingUri;
    public boolean copyFlag;
    public Uri tempUri;
    public MediaItem copyTargetItem;

    /**
     * Set while a system delete started from this screen is pending; refreshAdapter then keeps the
     * screen open on an empty list, and onActivityResult clears it on code 444.
     */
    public boolean deletePending = false;
    /**
     * Receives onSuccess or onFailure for a code 444 result when deletePending is not set.
     */
    public DeleteCallback actionCallback = null;

    /**
     * An empty string gives 0; anything else goes through Integer.parseInt, so "12" gives 12 and
     * non-numeric text throws NumberFormatException. activity must not be null.
     */
    public static int parseIntOrZero(MediaPagerActivity activity, String index) {
        Objects.requireNonNull(activity);
        int intValue;
        if (index.isEmpty()) {
            intValue = 0;
        } else {
            intValue = Integer.parseInt(index);
        }
        return intValue;
    }

    /**
     * Clears the media-click-ad flag through PrefsHelper, created here if missing, and closes the
     * screen.
     */
    public static void closeAfterAd(MediaPagerActivity activity) {
        if (activity.tracker == null) {
            activity.tracker = new PrefsHelper(activity);
        }
        activity.tracker.writeBooleanCommit("wasMediaClickAdSeenInLastSession", false);
        activity.finish();
    }

    /**
     * Like closeAfterAd, but it also stores the current time as SwipeBackAdSeenTime; when z is
     * true, NoAdsDialog is shown instead of finishing.
     */
    public static void closeAfterSwipeBackAd(MediaPagerActivity activity, boolean z) {
        if (activity.tracker == null) {
            activity.tracker = new PrefsHelper(activity);
        }
        activity.tracker.writeBooleanCommit("wasMediaClickAdSeenInLastSession", false);
        activity.tracker.writeLongCommit("SwipeBackAdSeenTime", System.currentTimeMillis());
        if (z) {
            NoAdsDialog noAdsDialog = new NoAdsDialog(new MediaPagerCallback2(activity));
            noAdsDialog.show(activity.getSupportFragmentManager(), noAdsDialog.getTag());
            return;
        }
        activity.finish();
    }


    public final void dismissMoreMenu() {
        if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
            moreMenuPopup.dismiss();
        }
    }

    /**
     * Chooses how back leaves the screen. View-only mode just finishes. Under PlanA an ad is
     * requested only if the plan for the current mediaSource has adOn set to back, and otherwise
     * showSwipeBackAd is used; any other non-blank plan also uses showSwipeBackAd, and a blank
     * plan requests the swipe_back_ad placement.
     */
    public final void showBackAd() {
        if (viewOnly) {
            finish();
        } else {
            if (!UiUtils.isNullOrBlank(AppConfig.planMode)) {
                if (AppConfig.planMode.trim().equalsIgnoreCase("PlanA")) {
                    String adUnitId = "";
                    String screenName = "";
                    String reason = "";
                    if (!UiUtils.isNullOrBlank(mediaSource)) {
                        if (mediaSource.equalsIgnoreCase("Recent")) {
                            if (AppConfig.recentPlan != null && !UiUtils.isNullOrBlank(AppConfig.recentPlan.getAdOn())) {
                                if (AppConfig.recentPlan.getAdOn().equalsIgnoreCase("back")) {
                                    adUnitId = "recent_back_ad";
                                }
                            }
                            reason = "RecentBack";
                            screenName = "Recent";
                        } else if (mediaSource.equalsIgnoreCase("AlbumMedia")) {
                            if (AppConfig.albumMediaPlan != null) {
                                if (!UiUtils.isNullOrBlank(AppConfig.albumMediaPlan.getAdOn())) {
                                    if (AppConfig.albumMediaPlan.getAdOn().equalsIgnoreCase("back")) {
                                        adUnitId = "album_media_back_ad";
                                    }
                                }
                            }
                            reason = "albumMediaBack";
                            screenName = "AlbumMedia";
                        }
                    }

                    // onAdResult leads to closeAfterSwipeBackAd, which may show NoAdsDialog
                    // instead of closing; a closed or skipped ad finishes through closeAfterAd.
                    if (!UiUtils.isNullOrBlank(adUnitId)) {
                        AdManager.requestAdIfAllowed(this, AdConfigManager.getPrefString(this, "Admob_Interstitial"), new AdManager.AdCallback() {
                            @Override
                            public void onAdResult(boolean isSkipped) {
                                closeAfterSwipeBackAd(MediaPagerActivity.this, isSkipped);
                            }

                            @Override
                            public void onAdClosed() {
                                closeAfterAd(MediaPagerActivity.this);
                            }

                            @Override
                            public void onAdSkipped() {
                                closeAfterAd(MediaPagerActivity.this);
                            }
                        }, adUnitId, reason, screenName);
                    } else {
                        showSwipeBackAd();
                    }
                } else {
                    showSwipeBackAd();
                }
            } else {
                AdManager.requestAdIfAllowed(this, AdConfigManager.getPrefString(this, "Admob_Interstitial"), new AdManager.AdCallback() {
                    @Override
                    public void onAdResult(boolean isSkipped) {
                        closeAfterSwipeBackAd(MediaPagerActivity.this, isSkipped);
                    }

                    @Override
                    public void onAdClosed() {
                        closeAfterAd(MediaPagerActivity.this);
                    }

                    @Override
                    public void onAdSkipped() {
                        closeAfterAd(MediaPagerActivity.this);
                    }
                }, "swipe_back_ad", "SwipeBack", "album_media_back_ad");
            }
        }
    }

    /**
     * Each of the three callbacks finishes through closeAfterAd, so whatever the ad does, the
     * screen then closes.
     */
    public final void showSwipeBackAd() {
        AdManager.checkSessionCounter(this, AdConfigManager.getSecondAdId(this), new AdManager.AdCallback() {
            @Override
            public void onAdResult(boolean isSkipped) {
                closeAfterAd(MediaPagerActivity.this);
            }

            @Override
            public void onAdClosed() {
                closeAfterAd(MediaPagerActivity.this);
            }

            @Override
            public void onAdSkipped() {
                closeAfterAd(MediaPagerActivity.this);
            }
        }, "SwipeBack", "SwipeBack", "SwipeBack");
    }

    /**
     * On a video page, a position outside the source list goes straight to showBackAd. An
     * exception anywhere in back handling falls back to a plain finish.
     */
    @Override
    public final void onBackPressed() {
        try {
            if (isVideo) {
                int position = GalleryFragment.resetCount;
                if (position < 0 || position >= getMediaCount()) {
                    showBackAd();
                    return;
                }
                if (pagerAdapter.instantiateItem(viewPager, GalleryFragment.resetCount) instanceof VideoPlayFragment2) {
                    try {
                        VideoPlayFragment2 videoPlayFragment = (VideoPlayFragment2) pagerAdapter.instantiateItem(viewPager, GalleryFragment.resetCount);
                        boolean canLeave;
                        // a playing video is paused first instead of leaving
                        if (videoPlayFragment.exoPlayer != null && videoPlayFragment.playButton.getVisibility() != View.VISIBLE) {
                            canLeave = false;
                            videoPlayFragment.pausePlayer();
                        } else {
                            canLeave = true;
                        }
                        if (canLeave) showBackAd();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            showBackAd();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Each callback opens the slideshow, so the ad can only delay it.
     */
    public final void showSlideshowAd() {
        AdManager.checkSessionCounter(this, AdConfigManager.getPrefString(this, "Admob_Interstitial"), new AdManager.AdCallback() {
            @Override
            public void onAdResult(boolean isSkipped) {
                openSlideShow();
            }

            @Override
            public void onAdClosed() {
                openSlideShow();
            }

            @Override
            public void onAdSkipped() {
                openSlideShow();
            }
        }, "Slideshow", "Slideshow", "Slideshow");
    }

    /**
     * After a configuration change, the current page and its two neighbours that the adapter has
     * registered are told to re-show themselves through onPageShown; neighbours that are not
     * registered come back null and are skipped.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (viewPager != null) {
            if (viewPager.getAdapter() != null) {
                MediaPagerAdapter adapter = (MediaPagerAdapter) viewPager.getAdapter();
                int currentPosition = GalleryFragment.resetCount;
                Objects.requireNonNull(adapter);
                for (int i = currentPosition - 1; i <= currentPosition + 1; i++) {
                    BaseMediaFragment fragmentAt = (BaseMediaFragment) adapter.registeredFragments.get(i);
                    if (fragmentAt != null) {
                        fragmentAt.onPageShown();
                    }
                }
            }
        }
    }

    @Override
    public final void onPointerCaptureChanged(boolean z) {
    }

    /**
     * Returning false leaves every touch to the pager, so swiping still works.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        return false;
    }

    /**
     * For request 236, a granted first permission writes the saved brightness, the same as the
     * settings result in onActivityResult.
     */
    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (Build.VERSION.SDK_INT >= 23 && i == 236 && iArr.length > 0 && iArr[0] == 0) {
            getResources().getString(R.string.brightness);
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        }
    }

    /**
     * On return from the slideshow, the pager jumps to startIndex plus resetCount when that index
     * is inside mediaList: resetCount 4 and startIndex 3 open item 7 if mediaList has more than 7
     * items. Both slideshow flags are cleared so this happens once, and video pages then run
     * scheduleControlsHide again.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        if (SlideShowActivity.isActive) {
            SlideShowActivity.isActive = false;
            if (SlideShowActivity.fromMediaPager) {
                SlideShowActivity.fromMediaPager = false;
                int index = SlideShowActivity.startIndex + GalleryFragment.resetCount;
                if (mediaList.size() > index) {
                    viewPager.setCurrentItem(index);
                }
            }
        }
        if (isVideo) scheduleControlsHide();
    }

    /**
     * Leaves fullscreen and brings back the toolbar and bottom bar on the normal background. With
     * a video and autoplay they appear at once; otherwise each bar starts shifted out by its own
     * height and slides back over 200 ms, becoming VISIBLE when its animation ends.
     */
    public final void showSystemUi() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        applyStatusBarTheme();
        try {
            mainContent.setBackgroundColor(getResources().getColor(R.color.bgColor));
            slideDownShow(mToolbar);
            applyStatusBarTheme();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isVideo && autoPlay) {
            mToolbar.setAlpha(1f);
            mLLBottomBar.setAlpha(1f);
            mToolbar.setVisibility(View.VISIBLE);
            mLLBottomBar.setVisibility(View.VISIBLE);
        } else {
            mToolbar.setTranslationY(-mToolbar.getHeight());
            mToolbar.animate().translationY(0).setDuration(200).alpha(1.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mToolbar.setVisibility(View.VISIBLE);
                }
            });
            mLLBottomBar.setTranslationY(mLLBottomBar.getHeight());
            mLLBottomBar.animate().translationY(0).setDuration(200).alpha(1.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mLLBottomBar.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Enters fullscreen, marks systemUiHidden, switches the background to black and slides out
     * only the bars that are currently visible, so repeated calls do not animate bars that are
     * already hidden.
     */
    public final void hideSystemUi() {
        try {
            getWindow().getDecorView().setSystemUiVisibility(3847);
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | 8);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            systemUiHidden = true;
            if (mToolbar.getVisibility() == View.VISIBLE) slideUpHide(mToolbar);
            mainContent.setBackgroundColor(getResources().getColor(R.color.black));
            if (mLLBottomBar.getVisibility() == View.VISIBLE) slideDownHide(mLLBottomBar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tap handler called by the pages. An open more menu absorbs the tap. While uiToggleLocked is
     * set the bars stay marked hidden and are hidden again only when visible is true; otherwise
     * each call flips systemUiHidden, so hidden bars are shown and shown bars are hidden.
     */
    @Override
    public final void setControlsVisible(boolean visible) {
        if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
            dismissMoreMenu();
            return;
        }
        if (uiToggleLocked) {
            systemUiHidden = true;
            if (visible) {
                hideSystemUi();
            }
            return;
        }
        systemUiHidden = !systemUiHidden;
        if (systemUiHidden) {
            hideSystemUi();
        } else {
            try {
                mainContent.setBackgroundColor(getResources().getColor(R.color.bgColor));
                slideDownShow(mToolbar);
                slideUpShow(mLLBottomBar);
                applyStatusBarTheme();
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Resetting the decor flags undoes the fullscreen flags set in hideSystemUi.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The dark theme clears the light-status-bar flag and sets the status bar colour on API 23 and
     * above; other themes set that flag so the icons are drawn dark. In both cases a runnable is
     * posted 50 ms later on a new Handler.
     */
    public final void applyStatusBarTheme() {
        try {
            if (themeMode.equalsIgnoreCase("Dark")) {
                if (Build.VERSION.SDK_INT >= 23) {
                    int flags = instance.getWindow().getDecorView().getSystemUiVisibility();
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    instance.getWindow().getDecorView().setSystemUiVisibility(flags);
                    instance.getWindow().setStatusBarColor(getResources().getColor(R.color.background));
                }
                try {
                    uiHandler = new Handler();
                    uiHandler.postDelayed(new LightStatusBarOffRunnable(this), 50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // This call replaces all decor flags with the single light-status-bar flag.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                try {
                    statusBarHandler = new Handler();
                    statusBarHandler.postDelayed(new LightStatusBarOnRunnable(this), 50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads loadedImageUrl as a bitmap of thumbWidth by thumbHeight with submit, so no view is
     * involved; MediaPagerActivity$SquareCropListener then crops it and posts MediaSaveTask.
     */
    public final void loadCurrentImage() {
        RequestBuilder<Bitmap> request = Glide.with(this).asBitmap().load(loadedImageUrl)
                .listener(new MediaPagerActivity$SquareCropListener(this));
        int width = thumbWidth;
        int height = thumbHeight;
        request.submit(width, height);
    }

    /**
     * Background task that decodes an image file at a reduced size and sets it as the wallpaper,
     * where wallpaperTarget picks home, lock or both on API 24 and above. A progress dialog shows
     * while it runs, and a toast reports failure.
     */
    public final class WallpaperSetTask extends AsyncTask {
        public int wallpaperTarget;
        public String filePath;
        public ByteArrayInputStream stream1;
        public ByteArrayInputStream stream2;
        public WallpaperManager wallpaperManager;
        public Rect cropRect;
        public Context context;

        public WallpaperSetTask(Context context, int target) {
            this.context = context;
            this.wallpaperTarget = target;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            if (context != null) {
                UiUtils.showProgressDialogWithMessage(context, context.getResources().getString(R.string.set_as_wallpaper));
            }
        }

        /**
         * The progress dialog is closed first; any result other than TRUE shows the failure toast.
         */
        @Override
        public final void onPostExecute(Object result) {
            UiUtils.hideProgressDialog();
            if (!Boolean.TRUE.equals(result) && context != null) {
                UiUtils.showErrorToast(context, context.getResources().getString(R.string.set_as_wallpaper_failed));
            }
        }

        @Override
        public final Object doInBackground(Object[] objects) {
            // The arguments must be a String array with the file path first.
            String[] args = (String[]) objects;
            filePath = args[0];
            if (!UiUtils.isNullOrBlank(filePath)) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                // The allowed size is the screen height by twice the screen width.
                int width = displayMetrics.widthPixels << 1;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                int target = wallpaperTarget;
                options.inJustDecodeBounds = true;
                int inSampleSize;
                if (width != 0 && height != 0) {
                    int outWidth = options.outWidth;
                    int outHeight = options.outHeight;
                    // The sample size is the smaller of the rounded height and width ratios. On a
                    // 1080x2400 screen the limit is 2160x2400; a 4000x3000 image gives
                    // round(3000/2400) = 1 and round(4000/2160) = 2, so 1 is used. An image within
                    // both limits uses 1, and a zero display size falls back to 32.
                    if (outHeight <= height && outWidth <= width) {
                        inSampleSize = 1;
                    } else {
                        inSampleSize = Math.round((float) outHeight / height);
                        int widthRatio = Math.round((float) outWidth / width);
                        if (inSampleSize >= widthRatio) {
                            inSampleSize = widthRatio;
                        }
                    }
                    if (target != 2) {
                        // the power of two is computed but not applied to the sample size
                        int size = 1;
                        do {
                            size *= 2;
                        } while (size < inSampleSize);
                    }
                } else {
                    inSampleSize = 32;
                }
                options.inSampleSize = inSampleSize;
                options.inJustDecodeBounds = false;
                // The second decode, with inJustDecodeBounds off, gives the real bitmap at that
                // sample size.
                Bitmap decodedBitmap = BitmapFactory.decodeFile(filePath, options);
                // Two separate streams are made because each setStream call reads its stream to
                // the end, and target 3 sets the wallpaper twice.
                stream1 = (ByteArrayInputStream) BitmapStreams.bitmapToStream(decodedBitmap);
                stream2 = (ByteArrayInputStream) BitmapStreams.bitmapToStream(decodedBitmap);
                wallpaperManager = WallpaperManager.getInstance(context);
                // The crop rectangle covers the whole decoded bitmap.
                cropRect = new Rect(0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight());
                try {
                    // Nothing is set while the activity is finishing, and the task then returns
                    // false.
                    if (!isFinishing() && wallpaperManager != null) {
                        try {
                            if (Build.VERSION.SDK_INT >= 24) {
                                // The last setStream argument is the WallpaperManager flag: 1
                                // home, 2 lock, 3 both; case 3 then sets the lock screen again
                                // from the second stream. Before API 24 the one-argument form sets
                                // the home wallpaper only.
                                switch (wallpaperTarget) {
                                    case 1:
                                        wallpaperManager.setStream(stream1, cropRect, true, 1);
                                        break;
                                    case 2:
                                        wallpaperManager.setStream(stream1, cropRect, true, 2);
                                        break;
                                    case 3:
                                        wallpaperManager.setStream(stream1, cropRect, true, 3);
                                        wallpaperManager.setStream(stream2, cropRect, true, 2);
                                        break;
                                }
                            } else {
                                wallpaperManager.setStream(stream1);
                            }
                            return Boolean.TRUE;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    return Boolean.FALSE;
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                    return Boolean.FALSE;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return Boolean.FALSE;
                }
            }
            return Boolean.FALSE;
        }
    }

    /**
     * Handles the bottom-bar and toolbar buttons. Each first ignores a tap that comes too soon
     * after the previous one, using UiUtils.isRapidClickWithin with 1000 ms, or 1800 ms for
     * rotate.
     */
    @OnClick(value = {R.id.mIvRotate, R.id.mIvEdit, R.id.mIvDelete, R.id.mIvShare, R.id.mIvFav, R.id.mIvMore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvRotate:
                if (UiUtils.isRapidClickWithin(1800L)) {
                    return;
                }
                try {
                    if (getCurrentMedia().getUri() == null) {
                        return;
                    }
                    if (pagerAdapter != null) {
                        // updateEditVisibility hides rotate for video items, and this cast relies
                        // on the current page being an ImagePageFragment.
                        ImagePageFragment fragment = (ImagePageFragment) pagerAdapter.instantiateItem(viewPager, GalleryFragment.resetCount);
                        fragment.loadImage();
                    }
                    // The rotate tip appears once: the flag is saved in preferences and mirrored
                    // in rotateTipSeen, so later taps skip it.
                    if (!rotateTipSeen) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MediaPagerActivity.this);
                        View dialogView = LayoutInflater.from(MediaPagerActivity.this).inflate(R.layout.dialog_rotate_tip, null, false);
                        builder.setView(dialogView);
                        final AlertDialog alertDialog = builder.create();
                        ((TextView) dialogView.findViewById(R.id.mTvOkay)).setOnClickListener(new MediaPagerActivity$DialogDismissListener(alertDialog));
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                        if (preferences == null) {
                            preferences = new AppPreferences(this);
                        }
                        preferences.putBooleanPref("isRotateTipSeen", true);
                        rotateTipSeen = true;
                    }
                    OfflineSignalStore.logItemEvent(this, "rotate_icon_tap");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                return;
            case R.id.mIvMore:
                if (UiUtils.isRapidClickWithin(1000L)) {
                    return;
                }
                // A second tap on more closes the open popup instead of opening another.
                boolean isMoreMenuVisible = moreMenuPopup != null && moreMenuPopup.isShowing();
                if (isMoreMenuVisible) {
                    dismissMoreMenu();
                } else {
                    LayoutInflater inflater;
                    inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View popupView = inflater.inflate(R.layout.popup_media_more_menu, null);
                    View mTvHidePhoto = (TextView) popupView.findViewById(R.id.mTvHidePhoto);
                    View mTvMoveToAlbum = (TextView) popupView.findViewById(R.id.mTvAddToAlbum);
                    View mTvCopyToAlbum = (TextView) popupView.findViewById(R.id.mTvCopyToAlbum);
                    View mTvSetWallPaper = (TextView) popupView.findViewById(R.id.mTvSetWallPaper);
                    TextView mTvSlideShow = (TextView) popupView.findViewById(R.id.mTvSlideShow);
                    View mTvRename = (TextView) popupView.findViewById(R.id.mTvRename);
                    View mTvInfo = (TextView) popupView.findViewById(R.id.mTvDetails);
                    View mTvOpenWith = (TextView) popupView.findViewById(R.id.mTvOpenWith);
                    View mTvResize = (TextView) popupView.findViewById(R.id.mTvResize);
                    View mTvPrint = (TextView) popupView.findViewById(R.id.mTvPrint);
                    // Without a current item the menu has nothing to act on, so the screen closes.
                    if (getCurrentMedia() == null) {
                        finish();
                        return;
                    }
                    // Resize is hidden for every item, and wallpaper, slideshow and print are
                    // hidden too for videos (type "3").
                    mTvResize.setVisibility(View.GONE);
                    if (getCurrentMedia() != null && getCurrentMedia().mediaType.equalsIgnoreCase("3")) {
                        mTvSetWallPaper.setVisibility(View.GONE);
                        mTvSlideShow.setVisibility(View.GONE);
                        mTvPrint.setVisibility(View.GONE);
                    } else {
                        mTvSetWallPaper.setVisibility(View.VISIBLE);
                        mTvSlideShow.setVisibility(View.VISIBLE);
                        mTvPrint.setVisibility(View.VISIBLE);
                    }
                    moreMenuPopup = new PopupWindow(popupView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    moreMenuPopup.setAnimationStyle(R.style.popup_window_animation);
                    // The popup is measured unconstrained to get its height and placed so its
                    // bottom meets the bottom bar's top edge: a bar at y 2000 and a 600 px menu
                    // put the popup at y 1400.
                    int[] locationOnScreen = new int[2];
                    mLLBottomBar.getLocationOnScreen(locationOnScreen);
                    int posX = locationOnScreen[0];
                    int posY = locationOnScreen[1];
                    popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int popupHeight = popupView.getMeasuredHeight();
                    moreMenuPopup.showAtLocation(getWindow().getDecorView(),
                            Gravity.NO_GRAVITY, posX, posY - popupHeight);
                    moreMenuPopup.setOutsideTouchable(true);
                    moreMenuPopup.setFocusable(true);
                    mTvSlideShow.setText(getResources().getString(R.string.slideshow));
                    // Each entry gets its own listener, which receives this activity.
                    mTvHidePhoto.setOnClickListener(new MediaHideClickListener(this));
                    mTvMoveToAlbum.setOnClickListener(new MoveClickListener(this));
                    mTvCopyToAlbum.setOnClickListener(new CopyClickListener(this));
                    mTvSetWallPaper.setOnClickListener(new DialogOpenClickListener(this));
                    mTvSlideShow.setOnClickListener(new MediaPagerActionClickListener(this));
                    mTvRename.setOnClickListener(new RenameClickListener(this));
                    mTvOpenWith.setOnClickListener(new ShareClickListener(this));
                    mTvResize.setOnClickListener(new ResizeDialogClickListener(this));
                    mTvPrint.setOnClickListener(new ImageLoadClickListener(this));
                    mTvInfo.setOnClickListener(new MediaPagerDialogClickListener(this));
                }
                return;
            case R.id.mIvDelete:
                if (UiUtils.isRapidClickWithin(1000L)) {
                    return;
                }
                try {
                    OfflineSignalStore.logItemEvent(this, "GALLARY_TapOnDelete");
                    // The sheet reads its target from static fields, so the path, the current
                    // index as mediaId, source and hasSelection are all set before show.
                    GalleryDeleteSheet dialog = new GalleryDeleteSheet();
                    String filePath = getMediaPathAt(GalleryFragment.resetCount);
                    int mediaId = GalleryFragment.resetCount;
                    GalleryDeleteSheet.filePath = filePath;
                    GalleryDeleteSheet.mediaId = mediaId;
                    GalleryDeleteSheet.source = "MediaPager";
                    GalleryDeleteSheet.hasSelection = false;
                    dialog.listener = new GalleryDeleteSheet.DeleteListener() {
                    };
                    dialog.show(getSupportFragmentManager(), dialog.getTag());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case R.id.mIvEdit:
                if (UiUtils.isRapidClickWithin(1000L)) {
                    return;
                }
                try {
                    if (getCurrentMedia() != null) {
                        Uri contentUri = getCurrentMedia().getUri();
                        String mimeType = getCurrentMedia().mediaType;
                        // Opens EditActivity with request code 3, passing the URI and media type
                        // as data, the file path as IMG_PATH, and read and write grants on the
                        // URI.
                        Intent intent = new Intent(MediaPagerActivity.this, EditActivity.class);
                        intent.setAction(Intent.ACTION_EDIT);
                        intent.setDataAndType(contentUri, mimeType);
                        String mediaPath = getMediaPathAt(GalleryFragment.resetCount);
                        intent.putExtra("IMG_PATH", mediaPath);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        OfflineSignalStore.logItemEvent(this, "GALLARY_TapOnEdit");
                        ActivityCompat.startActivityForResult(MediaPagerActivity.this, intent, 3, null);
                        overridePendingTransition(R.anim.fade_in_edit, R.anim.fade_out_edit);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case R.id.mIvShare:
                if (UiUtils.isRapidClickWithin(1000L)) {
                    return;
                }
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    // The file is shared as a content URI from ContentFileProvider with a read
                    // grant, typed by the MIME type derived from its path.
                    String path = getMediaPathAt(GalleryFragment.resetCount);
                    String mimeType = MediaUtils.getMimeType(path);
                    share.setType(mimeType);
                    File attachFile = new File(path);
                    Uri attachUri = ContentFileProvider.toContentUri(this, attachFile);
                    share.putExtra(Intent.EXTRA_STREAM, attachUri);
                    share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    OfflineSignalStore.logItemEvent(this, "GALLARY_TapOnShare");
                    startActivity(Intent.createChooser(share, getString(R.string.send_to)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case R.id.mIvFav:
                if (UiUtils.isRapidClickWithin(1000L)) {
                    return;
                }
                try {
                    // Favourites are keyed by file path: an existing entry is deleted, otherwise
                    // the whole item is inserted, and the icon follows the new state.
                    // AlbumsFragment then reloads so its albums reflect the change.
                    if (favoritesDb == null) {
                        favoritesDb = new FavouritesDatabase(this);
                    }
                    if (favoritesDb.isFavourite(getMediaPathAt(GalleryFragment.resetCount))) {
                        favoritesDb.deleteByUrl(getMediaPathAt(GalleryFragment.resetCount));
                        mIvFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav));
                    } else {
                        favoritesDb.insertMedia(getMediaAt(GalleryFragment.resetCount));
                        mIvFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_filled));
                    }
                    AlbumsFragment albumsFragment = AlbumsFragment.instance;
                    if (albumsFragment != null) {
                        albumsFragment.reloadAlbums();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    /**
     * When the system shows the bars by itself, the fullscreen bit is clear and systemUiHidden is
     * reset, so the next tap hides them instead of toggling the wrong way. The current page and
     * its registered neighbours are then told the hidden state.
     */
    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            systemUiHidden = false;
        }
        MediaPagerAdapter adapter = (MediaPagerAdapter) viewPager.getAdapter();
        boolean hidden = systemUiHidden;
        int currentPosition = GalleryFragment.resetCount;
        Objects.requireNonNull(adapter);
        for (int i = currentPosition - 1; i <= currentPosition + 1; i++) {
            BaseMediaFragment fragment = (BaseMediaFragment) adapter.registeredFragments.get(i);
            if (fragment != null) {
                fragment.onPageVisibilityChanged(hidden);
            }
        }
    }
}
