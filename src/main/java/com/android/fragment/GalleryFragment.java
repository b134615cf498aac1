/*
 * Builds the gallery screen's two-page pager, with photos on page 0 and videos on page 1, and
 * sends toolbar, overflow-menu and selection actions to whichever tab fragment is current. Tab
 * state lives in static fields: the page listener writes currentTab, and refreshTabs, showMenu,
 * setSelectionMode and onViewClicked read it to choose between PhotoGridFragment and
 * MediaFragment. Each of those is reached through its static getInstance, which is checked for
 * null before use. photoFilter and videoFilter are loaded from preferences in initViews and
 * rewritten by the menu, which then reloads the current tab. initViews may also start a
 * consent-information request, and GridSizeDialog stores a column count and pushes it to both tab
 * fragments.
 */
package com.android.fragment;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.views.CustomViewPager;
import com.android.wegallery.MainActivity;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.analytics.OfflineSignalStore;
import app.dialogs.CreateAlbumDialog;
import app.dialogs.SortDialog;
import app.draw.AppPreferences;
import app.draw.StoragePermissions;
import app.gallery.adapter.PhotoSectionAdapter;
import app.gallery.adapter.VideoGridAdapter;
import app.gallery.model.MediaItem;
import app.util.SortUtils;
import app.util.UiUtils;
import app.videoplayer.AlbumCreatedListener;
import app.videoplayer.MediaFragment;
import app.videoplayer.PhotoGridFragment;
import basescreen.BaseFragment;
import gallery.album.photos.photogallery.photovault.galleryx.R;
import section.MediaSection;
import pager.PageAnimator;
import permission.PermissionCallback;
import tabs.TabSelectedListener;

/**
 * Hosts the photo and video tabs and the toolbars. The static instance is set in initViews and
 * cleared in onDestroy unless MainActivity.languageChanged is set.
 */
public class GalleryFragment extends BaseFragment {

    /**
     * Static handle to the latest fragment whose views went through initViews.
     */
    public static GalleryFragment instance;

    @BindView(R.id.collapsing_toolbar)
    public CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.iv_more)
    public ImageView ivMore;

    /**
     * Selection toolbar. After a setSelectionMode call completes, exactly one of mSelToolbar and
     * mLLToolbar is visible.
     */
    @BindView(R.id.mSelToolbar)
    public MaterialToolbar mSelToolbar;

    /**
     * updateSelectAllIcon hides one of these two icons through hideView and makes the other
     * visible.
     */
    @BindView(R.id.mIvUnSelectAll)
    public ImageView mIvUnSelectAll;
    @BindView(R.id.mIvSelectAll)
    public ImageView mIvSelectAll;
    /**
     * Tapping this icon ends selection in the current tab through onViewClicked.
     */
    @BindView(R.id.mIvClose)
    public ImageView mIvClose;
    @BindView(R.id.mLLMain)
    public LinearLayout mLLMain;

    @BindView(R.id.mLLToolbar)
    public LinearLayout mLLToolbar;

    @BindView(R.id.mToolbarSelTitle)
    public TextView mToolbarSelTitle;

    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    /**
     * Custom pager whose public selectionMode field setSelectionMode keeps equal to this
     * fragment's own flag.
     */
    @BindView(R.id.view_pager)
    public CustomViewPager viewPager;

    /**
     * Holds the two tab fragments in page order. It is built in initViews, so it is null before
     * that method runs.
     */
    public TabPagerAdapter pagerAdapter;
    /**
     * Overflow menu popup. showMenu replaces it with a new PopupWindow each time, and dismissMenu
     * closes it.
     */
    public PopupWindow menuPopup;
    /**
     * Holds the value last passed to setSelectionMode, which isSelectionMode returns.
     */
    public boolean selectionMode = false;

    /**
     * Current photo filter. The menu writes only "AllPhotos" or "CamPhotos", saves it under
     * showThisPhotos, and initViews reloads it from there.
     */
    public static String photoFilter = "AllPhotos";
    /**
     * Video filter with the same two string values as photoFilter, including "AllPhotos" for all
     * videos. It is saved under showThisVid.
     */
    public static String videoFilter = "AllPhotos";

    /**
     * refreshTabs sets this back to zero each time it requests a tab reload.
     */
    public static int resetCount;
    /**
     * Consent information obtained in requestConsent. It stays null until that method runs.
     */
    public ConsentInformation consentManager;
    /**
     * Index of the selected page, 0 for photos and 1 for videos. Because it is static, a recreated
     * fragment reopens on the last page shown in the same process.
     */
    public static int currentTab = 0;

    public GalleryFragment() {
        new AnimatorSet();
    }

    /**
     * Converts -45 dp to pixels with the system display metrics and truncates toward zero. At
     * density 2.0 this gives -90, which showMenu uses as the popup's vertical offset.
     */
    public static final int getMenuOffset() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -45, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Reloads only the tab named by currentTab and does nothing for any other index. The instance
     * must be non-null or requireNonNull throws, although the body otherwise works through static
     * members.
     */
    public static void refreshTabs(GalleryFragment instance) {
        Objects.requireNonNull(instance);
        resetCount = 0;
        if (currentTab == 0) {
            // These static flags are set whether or not a live PhotoGridFragment exists to reload
            // now.
            PhotoGridFragment.permissionRequested = true;
            PhotoGridFragment.pendingScrollToTop = true;
            if (PhotoGridFragment.getInstance() != null)
                PhotoGridFragment.getInstance().loadPhotos();
        } else if (currentTab == 1) {
            // Same pattern for the video tab: the flags are set first, then a reload runs only if
            // a MediaFragment instance is present.
            MediaFragment.sReloadPending = true;
            MediaFragment.sScrollPending = true;
            if (MediaFragment.getInstance() != null)
                MediaFragment.getInstance().loadMedia();
        }
    }

    /**
     * Does nothing when showMenu has not created a popup yet or the popup is already closed.
     */
    public static void dismissMenu(GalleryFragment instance) {
        if (instance.menuPopup != null && instance.menuPopup.isShowing()) instance.menuPopup.dismiss();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_gallery;
    }

    /**
     * Sets up the pager, tabs and page listener, restores the last tab, and may request consent
     * info. It returns the same view it was given.
     */
    @Override
    public final View initViews(View view) {
        instance = this;

        // All the steps below share one try block. A failure at any step skips everything after
        // it, yet the view is still returned.
        try {
            // Both filters default to "AllPhotos" when nothing is stored.
            photoFilter = preferences.getStringPrefOr("showThisPhotos", "AllPhotos");
            videoFilter = preferences.getStringPrefOr("showThisVid", "AllPhotos");
            boolean isToolTipSeen = preferences.getBooleanPref("isToolTipSeen");

            String photos = getResources().getString(R.string.photos);
            String videos = getResources().getString(R.string.videos);
            String[] imagesTypes = new String[]{photos, videos};

            requireContext();

            // The child fragment manager ties the tab fragments to this fragment's lifecycle.
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager());

            PhotoGridFragment photoFragment = new PhotoGridFragment();
            Bundle photoFragmentData = new Bundle();
            // The PAGE argument gives each tab fragment its page index, which matches its position
            // in the adapter's lists.
            photoFragmentData.putInt("PAGE", 0);
            photoFragment.setArguments(photoFragmentData);
            // fragments and titles are appended together, so index i in both lists describes the
            // same page.
            pagerAdapter.fragments.add(photoFragment);
            pagerAdapter.titles.add(imagesTypes[0]);

            MediaFragment mediaFragment = new MediaFragment();
            Bundle videoFragmentData = new Bundle();
            videoFragmentData.putInt("PAGE", 1);
            mediaFragment.setArguments(videoFragmentData);
            pagerAdapter.fragments.add(mediaFragment);
            pagerAdapter.titles.add(imagesTypes[1]);

            viewPager.setAdapter(pagerAdapter);
            // The limit equals the page count (2 here), so the pager keeps both tab fragments
            // alive instead of destroying the off-screen one.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

            android.view.animation.Animation setting = android.view.animation.AnimationUtils.loadAnimation(requireContext(), R.anim.tab_transition_animation);

            tabLayout.addOnTabSelectedListener(new TabSelectedListener());

            // setupWithViewPager creates one tab per adapter page and takes the labels from
            // getPageTitle.
            tabLayout.setupWithViewPager(viewPager);

            // Reopens the page that was last selected, or page 0 on a first run.
            viewPager.setCurrentItem(currentTab);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public final void onPageSelected(int position) {
                    // Keeps the static currentTab in step with the visible page, because the menu
                    // and selection code read it rather than asking the pager. Each selection also
                    // logs a screen event.
                    currentTab = position;
                    if (position == 0)
                        OfflineSignalStore.logItemEvent(requireContext(), "PhotosScreen");
                    else
                        OfflineSignalStore.logItemEvent(requireContext(), "VideosScreen");
                }

                @Override
                public final void onPageScrollStateChanged(int position) {
                }

                @Override
                public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
            });

            // PageAnimator transforms pages during scrolling. false keeps the normal child drawing
            // order.
            viewPager.setPageTransformer(false, new PageAnimator());

            // A consent request is made only when MainActivity.shouldShowRate is false.
            if (!MainActivity.shouldShowRate) {
                int failedCount = preferences.pref.getInt("aFailedCnt", 0);
                // Resets first only when stored ConsentStatus is 3 and aFailedCnt has reached 6.
                // For example, status 3 with 5 failures requests without a reset, while status 3
                // with 6 failures resets and then requests.
                requestConsent(preferences.getIntPref("ConsentStatus") == 3 && failedCount >= 6);
            }
        } catch (Resources.NotFoundException unused) {
        } catch (Exception exc) {
            // A missing resource is ignored silently in the catch just above. Any other failure is
            // only printed, so the view can be returned partly set up.
            exc.printStackTrace();
        }
        return view;
    }

    /**
     * Shows the unselect-all icon when everything is selected and the select-all icon otherwise.
     * Exceptions, such as views not yet bound, are only printed.
     */
    public final void updateSelectAllIcon(boolean isAllSelect) {
        try {
            if (isAllSelect) {
                hideView(mIvSelectAll);
                mIvUnSelectAll.setVisibility(View.VISIBLE);
            } else {
                hideView(mIvUnSelectAll);
                mIvSelectAll.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the flag last set by setSelectionMode. The TextUtils call does not affect the
     * result.
     */
    public final boolean isSelectionMode() {
        TextUtils.isEmpty("isSelectionOn >> " + selectionMode);
        return selectionMode;
    }

    /**
     * Asks the User Messaging Platform to update consent information for the host activity. When
     * reset is true, stored consent and the local counters are cleared first.
     */
    public final void requestConsent(boolean reset) {
        ConsentRequestParameters.Builder requestBuilder = new ConsentRequestParameters.Builder();
        // Marks the request as not being for a user under the age of consent.
        requestBuilder.setTagForUnderAgeOfConsent(false);
        ConsentRequestParameters request = requestBuilder.build();
        try {
            // The local variable and the field point to the same ConsentInformation object.
            ConsentInformation consentManager = this.consentManager = UserMessagingPlatform.getConsentInformation(requireActivity());
            if (reset) {
                // Clears consent stored on the device. The lines after it zero the failure
                // counters and set ConsentStatus to -1, so the reset condition in initViews no
                // longer holds on the next run; apply saves these writes asynchronously.
                consentManager.reset();
                preferences.editor.putBoolean("wasLastFailed", false);
                preferences.editor.putInt("aFailedCnt", 0);
                preferences.editor.putInt("ConsentStatus", -1);
                preferences.editor.apply();
            }

            FragmentActivity activity = requireActivity();
            // Both outcomes of the update are ignored here, because this failure listener and
            // ConsentUpdateCallback have empty bodies.
            ConsentInformation.OnConsentInfoUpdateFailureListener errorListener = new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                @Override
                public void onConsentInfoUpdateFailure(FormError formError) {
                }
            };
            ConsentUpdateCallback updateCallback = new ConsentUpdateCallback();
            this.consentManager.requestConsentInfoUpdate(activity, request, updateCallback, errorListener);
        } catch (Exception e) {
            // Errors such as a detached fragment failing in requireActivity are only printed.
            e.printStackTrace();
        }
    }

    /**
     * Inflates and shows the overflow popup under ivMore, then wires each row. Every row closes
     * the popup through dismissMenu before or after its action.
     */
    public final void showMenu(ImageView ivMore) {
        try {
            LayoutInflater inflater = (LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.popup_gallery_menu, null);
            // The last argument makes the popup focusable. It is shown at once on the next line,
            // and the two setters after that run on a popup that is already showing.
            menuPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Anchored below ivMore and aligned to its end edge. getMenuOffset's negative value
            // shifts it upward.
            menuPopup.showAsDropDown(ivMore, 0, getMenuOffset(), Gravity.END);
            menuPopup.setOutsideTouchable(true);
            menuPopup.setFocusable(true);

            TextView tvAllPhotos = (TextView) popupView.findViewById(R.id.mTvAll_photos);
            TextView tvCamPhotos = (TextView) popupView.findViewById(R.id.mTvCam_photos);
            TextView tvAllVideos = (TextView) popupView.findViewById(R.id.mTvAll_videos);
            TextView tvCamVideos = (TextView) popupView.findViewById(R.id.mTvCam_videos);
            TextView tvSort = (TextView) popupView.findViewById(R.id.mTvSortBy);
            TextView tvNewFolder = (TextView) popupView.findViewById(R.id.mTvNewAlbum);
            TextView tvGrid = (TextView) popupView.findViewById(R.id.mTvGridVal);
            TextView tvSetting = (TextView) popupView.findViewById(R.id.mTvSetting);

            tvNewFolder.setVisibility(View.GONE);

            // All four filter rows start hidden, and then exactly one is shown: the option that
            // switches the current tab away from its active filter.
            tvAllPhotos.setVisibility(View.GONE);
            tvCamPhotos.setVisibility(View.GONE);
            tvAllVideos.setVisibility(View.GONE);
            tvCamVideos.setVisibility(View.GONE);

            // For example, on the photo tab with photoFilter "AllPhotos", only the camera-photos
            // row shows. After it is chosen, photoFilter is "CamPhotos" and the next menu offers
            // all photos instead. The check ignores case.
            if (currentTab == 0) {
                if (photoFilter.equalsIgnoreCase("AllPhotos"))
                    tvCamPhotos.setVisibility(View.VISIBLE);
                else tvAllPhotos.setVisibility(View.VISIBLE);
            } else {
                if (videoFilter.equalsIgnoreCase("AllPhotos"))
                    tvCamVideos.setVisibility(View.VISIBLE);
                else tvAllVideos.setVisibility(View.VISIBLE);
            }

            // Each filter row updates the static field, saves it synchronously, logs the tap,
            // reloads the current tab and then closes the popup.
            tvAllPhotos.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    photoFilter = "AllPhotos";
                    preferences.putStringPrefSync("showThisPhotos", "AllPhotos");
                    OfflineSignalStore.logItemEvent(requireContext(), "ShowAllPhotosTap");
                    // refreshTabs reloads the tab named by currentTab, which is the tab this row
                    // was offered for.
                    refreshTabs(GalleryFragment.this);
                    dismissMenu(GalleryFragment.this);
                }
            });

            tvCamPhotos.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    photoFilter = "CamPhotos";
                    preferences.putStringPrefSync("showThisPhotos", "CamPhotos");
                    OfflineSignalStore.logItemEvent(requireContext(), "ShowCameraPhotosTap");
                    refreshTabs(GalleryFragment.this);
                    dismissMenu(GalleryFragment.this);
                }
            });

            tvAllVideos.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    videoFilter = "AllPhotos";
                    preferences.putStringPrefSync("showThisVid", "AllPhotos");
                    OfflineSignalStore.logItemEvent(requireContext(), "ShowAllVideosTap");
                    refreshTabs(GalleryFragment.this);
                    dismissMenu(GalleryFragment.this);
                }
            });

            tvCamVideos.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    videoFilter = "CamPhotos";
                    preferences.putStringPrefSync("showThisVid", "CamPhotos");
                    OfflineSignalStore.logItemEvent(requireContext(), "ShowCameraVideosTap");
                    refreshTabs(GalleryFragment.this);
                    dismissMenu(GalleryFragment.this);
                }
            });

            // The popup closes before SortDialog opens. Failures while showing the dialog are only
            // printed.
            tvSort.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dismissMenu(GalleryFragment.this);
                    try {
                        SortDialog sortDialog = new SortDialog();
                        sortDialog.listener = new SortDialog.SortChangeListener() {
                            @Override
                            public void onSortChanged(boolean resetRequired) {
                                if (resetRequired) {
                                    SortUtils.directorySortOrder = preferences.getSortOrder();
                                    SortUtils.sortOrder = preferences.getSortMode();
                                    if (PhotoGridFragment.getInstance() != null) {
                                        PhotoGridFragment photoGrid = PhotoGridFragment.getInstance();
                                        // Unlike refreshTabs, this path does not set the
                                        // scroll-to-top flags, so only the reload is requested.
                                        PhotoGridFragment.permissionRequested = true;
                                        photoGrid.loadPhotos();
                                    }
                                    if (MediaFragment.getInstance() != null) {
                                        MediaFragment mediaFragment = MediaFragment.getInstance();
                                        MediaFragment.sReloadPending = true;
                                        mediaFragment.loadMedia();
                                    }
                                }
                            }
                        };
                        sortDialog.show(requireActivity().getSupportFragmentManager(), sortDialog.getTag());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tvNewFolder.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dismissMenu(GalleryFragment.this);
                    // The album dialog opens only after checkPermissions reports the storage
                    // permissions granted. A denial shows a toast, with a different message for a
                    // permanent denial.
                    checkPermissions(StoragePermissions.getStoragePermissions(), new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            try {
                                CreateAlbumDialog createAlbumDialog = new CreateAlbumDialog();
                                // AlbumCreatedListener receives this fragment, so the dialog's
                                // callback can reach it.
                                createAlbumDialog.callback = new AlbumCreatedListener(GalleryFragment.this);
                                createAlbumDialog.show(GalleryFragment.this.requireActivity().getSupportFragmentManager(), createAlbumDialog.getTag());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDenied() {
                            UiUtils.showPlainToast(requireContext(), getString(R.string.permission_denied));
                        }

                        @Override
                        public void onPermanentlyDenied() {
                            UiUtils.showPlainToast(requireContext(), getString(R.string.assign_permission_manually));
                        }
                    });
                }
            });

            // The popup closes, then the grid-size bottom sheet opens in the activity's fragment
            // manager.
            tvGrid.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dismissMenu(GalleryFragment.this);
                    try {
                        GridSizeDialog gridSizeDialog = new GridSizeDialog();
                        gridSizeDialog.show(requireActivity().getSupportFragmentManager(), gridSizeDialog.getTag());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Settings open only when MainActivity.instance is set. Otherwise the tap just closes
            // the menu.
            tvSetting.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dismissMenu(GalleryFragment.this);
                    if (MainActivity.instance != null) {
                        MainActivity.instance.showSettingsFragment();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns selection on or off for the fragment, the pager and the current tab, swaps the
     * toolbars, and passes the state to MainFragment.
     */
    public final void setSelectionMode(boolean enabled) {
        try {
            selectionMode = enabled;

            // The custom pager receives the same flag as this fragment.
            viewPager.selectionMode = enabled;

            // Only the current tab's fragment is switched, and the other tab keeps whatever mode
            // it had.
            if (currentTab == 0) {
                if (PhotoGridFragment.getInstance() != null)
                    PhotoGridFragment.getInstance().setSelectionMode(enabled);
            } else {
                if (MediaFragment.getInstance() != null)
                    MediaFragment.getInstance().setSelectionEnabled(enabled);
            }

            if (enabled) {
                mLLToolbar.setVisibility(View.GONE);
                mSelToolbar.setVisibility(View.VISIBLE);
            } else {
                mLLToolbar.setVisibility(View.VISIBLE);
                mSelToolbar.setVisibility(View.GONE);
            }

            // MainFragment is told with index 0 and the same flag, but only when its static
            // instance exists.
            if (MainFragment.instance != null)
                MainFragment.instance.setSelectionMode(0, enabled);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (!MainActivity.languageChanged)
            instance = null;
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                try {
                    if (!UiUtils.isRapidClick()) {
                        showMenu(this.ivMore);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.mIvClose:
                // Close delegates to the tab fragment: exitSelectionMode for photos,
                // resetGalleryToolbar for videos.
                if (currentTab == 0) {
                    if (PhotoGridFragment.getInstance() != null)
                        PhotoGridFragment.getInstance().exitSelectionMode();
                } else {
                    if (MediaFragment.getInstance() != null)
                        MediaFragment.getInstance().resetGalleryToolbar();
                }
                break;
            case R.id.mIvSelectAll: {
                // adapter positions: one header row per section, followed by its items
                int position = -1;
                if (currentTab == 0) {
                    if (PhotoGridFragment.getInstance() != null) {
                        PhotoGridFragment photoGrid = PhotoGridFragment.getInstance();
                        PhotoSectionAdapter adapter = photoGrid.adapter;
                        List<MediaSection> sections = adapter.sections;
                        // A null or empty section list selects nothing, but the adapter is still
                        // refreshed and the selection title updated.
                        if (sections != null && !sections.isEmpty()) {
                            for (int i = 0; i < adapter.sections.size(); i++) {
                                position++;
                                List<MediaItem> items = adapter.sections.get(i).items;
                                if (items != null) {
                                    for (int j = 0; j < items.size(); j++) {
                                        position++;
                                        // Positions are added to whatever selectedIds already
                                        // holds, so select-all adds to the current selection
                                        // rather than replacing it.
                                        adapter.selectedIds.add(position);
                                    }
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        photoGrid.updateSelectionTitle();
                    }
                } else {
                    if (MediaFragment.getInstance() != null) {
                        MediaFragment mediaFragment = MediaFragment.getInstance();
                        VideoGridAdapter adapter = mediaFragment.adapter;
                        // The video adapter keeps its sections in items and its selection in
                        // selectedPositions, using the same header-plus-items numbering as the
                        // photo branch.
                        List<MediaSection> sections = adapter.items;
                        if (sections != null && !sections.isEmpty()) {
                            for (int i = 0; i < adapter.items.size(); i++) {
                                position++;
                                List<MediaItem> items = adapter.items.get(i).items;
                                if (items != null) {
                                    for (int j = 0; j < items.size(); j++) {
                                        position++;
                                        adapter.selectedPositions.add(position);
                                    }
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        mediaFragment.updateSelectionTitle();
                    }
                }
                break;
            }
            case R.id.mIvUnSelectAll:
                // Unselect-all clears the current tab's selection and refreshes its title.
                if (currentTab == 0) {
                    if (PhotoGridFragment.getInstance() != null) {
                        PhotoGridFragment photoGrid = PhotoGridFragment.getInstance();
                        PhotoSectionAdapter adapter = photoGrid.adapter;
                        // When the adapter is null the clear and refresh are skipped, but the
                        // title is still updated.
                        if (adapter != null) {
                            adapter.selectedIds.clear();
                            adapter.notifyDataSetChanged();
                        }
                        photoGrid.updateSelectionTitle();
                    }
                } else {
                    if (MediaFragment.getInstance() != null) {
                        MediaFragment mediaFragment = MediaFragment.getInstance();
                        VideoGridAdapter adapter = mediaFragment.adapter;
                        if (adapter != null) {
                            adapter.selectedPositions.clear();
                            adapter.notifyDataSetChanged();
                        }
                        mediaFragment.updateSelectionTitle();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Bottom sheet with rows and checkboxes for 2, 3 or 4 columns. A choice is saved under gridCnt
     * and applied to both tab fragments, and the sheet then closes.
     */
    public static class GridSizeDialog extends BottomSheetDialogFragment {
        public static final int PLACEHOLDER = 0;

        public LinearLayout gridLayout2;
        public LinearLayout gridLayout3;
        public LinearLayout gridLayout4;
        public CheckBox checkBox2;
        public CheckBox checkBox3;
        public CheckBox checkBox4;
        public AppPreferences prefs;

        @Override
        public final void show(FragmentManager fragmentManager, String str) {
            try {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(this, str);
                transaction.commit();
            } catch (IllegalStateException exc) {
                exc.printStackTrace();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }

        /**
         * Applies the count to whichever tab fragments currently exist, not just the visible one.
         */
        public final void applyGridSize(int count) {
            if (PhotoGridFragment.getInstance() != null)
                PhotoGridFragment.getInstance().setGridSpan(count);
            if (MediaFragment.getInstance() != null)
                MediaFragment.getInstance().setupGridLayout(count);
        }

        /**
         * Unchecks all three boxes, saves the count exactly as given, then checks and applies one
         * box. 2 maps to 2, 3 to 3, and any other value to 4; for example, 5 is saved as 5 but
         * applied as 4.
         */
        public final void selectGridCount(int count) {
            checkBox2.setChecked(false);
            checkBox3.setChecked(false);
            checkBox4.setChecked(false);
            prefs.putIntPref("gridCnt", count);
            if (count == 2) {
                checkBox2.setChecked(true);
                applyGridSize(2);
            } else if (count != 3) {
                checkBox4.setChecked(true);
                applyGridSize(4);
            } else {
                checkBox3.setChecked(true);
                applyGridSize(3);
            }
        }

        @Override
        public final void onCreate(Bundle savedInstance) {
            super.onCreate(savedInstance);
            setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogThemeWhite);
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstance) {
            View view = inflater.inflate(R.layout.bs_dialog_grid, viewGroup, false);
            try {
                LayoutInflater layoutInflater = ((Activity) requireContext()).getLayoutInflater();
                prefs = new AppPreferences(requireContext());
                gridLayout2 = (LinearLayout) view.findViewById(R.id.mLLGrid2);
                gridLayout3 = (LinearLayout) view.findViewById(R.id.mLLGrid3);
                gridLayout4 = (LinearLayout) view.findViewById(R.id.mLLGrid4);
                checkBox2 = (CheckBox) view.findViewById(R.id.mChb2);
                checkBox3 = (CheckBox) view.findViewById(R.id.mChb3);
                checkBox4 = (CheckBox) view.findViewById(R.id.mChb4);
                // With nothing saved, this defaults to 4. The mapping below matches
                // selectGridCount, which also writes the value back to gridCnt.
                int gridCount = prefs.getIntPrefOr("gridCnt", 4);
                if (gridCount == 2) {
                    selectGridCount(2);
                } else if (gridCount != 3) {
                    selectGridCount(4);
                } else {
                    selectGridCount(3);
                }
                gridLayout2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        selectGridCount(2);
                        dismiss();
                    }
                });
                gridLayout3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        selectGridCount(3);
                        dismiss();
                    }
                });
                gridLayout4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        selectGridCount(4);
                        dismiss();
                    }
                });
                // The checkboxes get the same handlers as their rows, so a tap on either applies
                // the count and closes the sheet.
                checkBox2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        selectGridCount(2);
                        dismiss();
                    }
                });
                checkBox3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        selectGridCount(3);
                        dismiss();
                    }
                });
                checkBox4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        selectGridCount(4);
                        dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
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
        public final void onDismiss(DialogInterface dialogInterface) {
            super.onDismiss(dialogInterface);
        }
    }

    /**
     * Page adapter backed by two parallel lists that initViews fills. The page count is the size
     * of fragments, so titles must hold at least as many entries.
     */
    public final class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Raw lists: getItem and getPageTitle cast on each read. An element of the wrong type
         * fails only at that cast.
         */
        public final ArrayList fragments = new ArrayList();
        public final ArrayList titles = new ArrayList();

        @Override
        public final int getCount() {
            return this.fragments.size();
        }

        @Override
        public final Fragment getItem(int i) {
            // An index outside the list throws IndexOutOfBoundsException from the ArrayList.
            return (Fragment) this.fragments.get(i);
        }

        @Override
        public final CharSequence getPageTitle(int i) {
            return (CharSequence) this.titles.get(i);
        }

        public TabPagerAdapter(FragmentManager fragmentManager) {
            // Behavior value 0 is FragmentPagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT mode.
            super(fragmentManager, 0);
        }
    }
}
