/*
 * Hosts the vault screens in one frame. VaultFragment is placed at start, and showFragment adds
 * further screens on top with back stack entries. A floating add button opens or closes three
 * buttons for photos, videos and folders. Each of these opens SelectImageActivity with a mode
 * number and the current folder. folderId and selectedFolder carry the folder given to
 * showFragment until back navigation clears them. Back presses go through handleBack, which may
 * run an interstitial before popping. Leaving the root screen runs an exit ad that finishes the
 * activity.
 */
package com.android.wegallery;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ads.AdConfigManager;
import app.ads.AdHelper;
import app.analytics.OfflineSignalStore;
import app.draw.AppPreferences;
import app.gallery.model.FolderModel;
import app.listeners.VaultAnimationListener;
import app.listeners.VaultFabAnimationListener;
import app.util.UiUtils;

import basescreen.BaseActivity;

import config.AppConfig;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.fragment.PinChangeFragment;
import com.android.fragment.VFilesFragment;
import com.android.fragment.VaultFragment;
import com.android.fragment.WebFragment;
import com.android.helpers.ad.AdManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.List;

public class VaultActivity extends BaseActivity {
    /**
     * Static handle to the live activity. It is set in initViews and cleared in onDestroy.
     */
    public static VaultActivity instance;
    /**
     * True while the three small buttons are shown. Only toggleFabMenu changes it.
     */
    public Boolean menuOpen = false;
    @BindView(R.id.root_vault)
    public FrameLayout rootVault;
    @BindView(R.id.fabPhoto)
    public FloatingActionButton fabPhoto;
    @BindView(R.id.fabVideo)
    public FloatingActionButton fabVideo;
    @BindView(R.id.fabFolder)
    public FloatingActionButton fabFolder;
    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;
    @BindView(R.id.mLLAds)
    public LinearLayout mLLAds;
    /**
     * Loaded once in initViews, and each animation object is shared by all three small buttons.
     */
    public Animation fabOpenAnim, fabCloseAnim;
    public Animation rotateForwardAnim, rotateBackwardAnim;
    /**
     * -1 means no folder is chosen, and then selectedFolder is not passed on to
     * SelectImageActivity.
     */
    public int folderId = -1;
    public FolderModel selectedFolder;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_vault;
    }

    @Override
    public final void initViews() {
        instance = this;
        preferences = new AppPreferences(VaultActivity.this);
        OfflineSignalStore.logItemEvent(VaultActivity.this, "VaultHomeScreen");
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The root screen uses replace without a back stack entry. So the back stack is empty
        // while it shows, and onBackPressed reaches the exit ad branch.
        fragmentTransaction.replace(R.id.root_vault, new VaultFragment());
        fragmentTransaction.commit();
        // The banner goes into mLLAds, the same row that back navigation from a folder screen
        // empties.
        AdHelper.showBannerAd(this, mLLAds, AdConfigManager.getPrefString(this, "Admob_Banner"), "");
        fabOpenAnim = AnimationUtils.loadAnimation(this, R.anim.fab_open);
        fabCloseAnim = AnimationUtils.loadAnimation(this, R.anim.fab_close);
        rotateForwardAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_forward);
        rotateBackwardAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_backward);
        fabOpenAnim.setAnimationListener(new VaultAnimationListener(this));
        fabCloseAnim.setAnimationListener(new VaultFabAnimationListener(this));
    }

    /**
     * Closing rotates the add button back, plays the close animation on the three buttons and
     * makes them unclickable, and opening does the reverse. Callers that only want the menu closed
     * check menuOpen first.
     */
    public final void toggleFabMenu() {
        if (menuOpen) {
            fabAdd.startAnimation(rotateBackwardAnim);
            fabPhoto.startAnimation(fabCloseAnim);
            fabVideo.startAnimation(fabCloseAnim);
            fabFolder.startAnimation(fabCloseAnim);
            fabPhoto.setClickable(false);
            fabVideo.setClickable(false);
            fabFolder.setClickable(false);
            menuOpen = false;
        } else {
            fabAdd.startAnimation(rotateForwardAnim);
            fabPhoto.startAnimation(fabOpenAnim);
            fabVideo.startAnimation(fabOpenAnim);
            fabFolder.startAnimation(fabOpenAnim);
            fabPhoto.setClickable(true);
            fabVideo.setClickable(true);
            fabFolder.setClickable(true);
            menuOpen = true;
        }
    }

    /**
     * Every ad outcome (closed, result or skipped) finishes the activity, so leaving never depends
     * on the ad being shown.
     */
    public final void showExitAd() {
        AdManager.checkSessionCounter(this, AdConfigManager.getSecondAdId(this), new AdManager.AdCallback() {
            @Override
            public void onAdClosed() {
                finish();
            }

            @Override
            public void onAdResult(boolean adShown) {
                finish();
            }

            @Override
            public void onAdSkipped() {
                finish();
            }
        }, "VaultBack", "VaultBack", "VAlbum");
    }

    /**
     * Passing true sets the add button to GONE, and false makes it VISIBLE. In both cases an open
     * menu is closed as well.
     */
    public final void setFabAddVisible(boolean visible) {
        if (visible) {
            fabAdd.setVisibility(View.GONE);
            if (menuOpen) {
                toggleFabMenu();
            }
        } else {
            fabAdd.setVisibility(View.VISIBLE);
            if (menuOpen) {
                toggleFabMenu();
            }
        }
    }

    /**
     * The folder is stored before switching screens, so adds started from the new screen carry it.
     * The screen's simple class name names the back stack entry.
     */
    public final void showFragment(Fragment fragment, int folderId, FolderModel folderModel) {
        this.folderId = folderId;
        this.selectedFolder = folderModel;
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Using add rather than replace keeps the screen underneath alive, and findFragmentById
        // then returns this newest screen.
        fragmentTransaction.add(R.id.root_vault, fragment);
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * Returns true when the back press was consumed. With back stack entries it closes the menu, clears a
     * selection or goes back. Otherwise it tries each visible child's own manager in turn.
     */
    public final boolean handleBack(FragmentManager fragmentManager) {
        // Both static flags are reset on every call, including each recursive call into a child
        // manager.
        SplashActivity.splashShown = false;
        MainActivity.isCreated = false;
        if (fragmentManager == null) return false;


        fragmentManager.getBackStackEntryCount();
        if (fragmentManager.getBackStackEntryCount() > 0) {

            // An open menu is closed and nothing is popped, so the first back press only hides the
            // buttons.
            if (menuOpen) {
                toggleFabMenu();
                return true;
            }

            // The top screen in root_vault decides which extra steps run before the pop at the
            // end.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.root_vault);
            if (fragment != null) {
                if (fragment instanceof WebFragment || fragment instanceof PinChangeFragment) {
                    // Passing false makes the add button visible again, and the pop below then
                    // removes the screen.
                    setFabAddVisible(false);
                } else if (fragment instanceof VFilesFragment) {
                    if (VFilesFragment.instance != null) {
                        // An active selection is cancelled and the screen stays.
                        if (VFilesFragment.instance.adapter != null && VFilesFragment.instance.adapter.selectionMode) {
                            VFilesFragment.instance.cancelSelection();
                            return true;
                        }
                    }

                    if (menuOpen) {
                        // The folder is cleared while the menu closes, so a later add from the
                        // screen underneath carries no folder.
                        folderId = -1;
                        selectedFolder = null;

                        toggleFabMenu();
                        return true;
                    }

                    folderId = -1;
                    selectedFolder = null;

                    // The interstitial is offered only when userType is set and not "old" and the
                    // plan's adOn is "back". popBackStack() then runs from the callback, so the screen stays
                    // until the ad resolves.
                    if (!UiUtils.isNullOrBlank(AppConfig.planMode)
                            && !AppConfig.planMode.equalsIgnoreCase("old")
                            && AppConfig.vAlbumPlan != null &&
                            !UiUtils.isNullOrBlank(AppConfig.vAlbumPlan.getAdOn())
                            && AppConfig.vAlbumPlan.getAdOn().equalsIgnoreCase("back")) {
                        // All three outcomes clear the banner row and call popBackStack(), so back always
                        // completes whatever the ad does.
                        AdManager.requestAdIfAllowed(this,
                                AdConfigManager.getPrefString(this, "Admob_Interstitial"),
                                new AdManager.AdCallback() {
                                    @Override
                                    public void onAdClosed() {
                                        mLLAds.removeAllViews();
                                        fragmentManager.popBackStack();
                                    }

                                    @Override
                                    public void onAdResult(boolean adShown) {
                                        mLLAds.removeAllViews();
                                        fragmentManager.popBackStack();
                                    }

                                    @Override
                                    public void onAdSkipped() {
                                        mLLAds.removeAllViews();
                                        fragmentManager.popBackStack();
                                    }
                                }, "vault_album_back_ad", "vAlbumBack", "VAlbum");
                        // The press is reported as consumed before any ad callback runs.
                        return true;
                    }
                    // Without the ad, the banner row is still emptied before the pop.
                    mLLAds.removeAllViews();
                }
            }
            // Any other screen, or an empty container, gets a plain pop.
            fragmentManager.popBackStack();
            return true;
        } else {
            // Reached when the back stack is empty. Stops at the first visible child whose manager consumes the
            // press, and returns false if none does.
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (Fragment child : fragments) {
                    if (child != null && child.isVisible()) {
                        // Example: a visible child whose manager holds one back stack entry pops
                        // that entry, and the search stops here.
                        if (handleBack(child.getChildFragmentManager())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @OnClick({R.id.fabAdd, R.id.fabPhoto, R.id.fabVideo, R.id.fabFolder})
    public void onViewClicked(View view) {
        // Each small button also goes through toggleFabMenu before logging and opening the picker,
        // so an open menu is shut when the picker starts.
        switch (view.getId()) {
            case R.id.fabAdd:
                toggleFabMenu();
                break;
            case R.id.fabPhoto:
                toggleFabMenu();
                OfflineSignalStore.logItemEvent(VaultActivity.this, "VaultAddPhotosBtnTap");
                // The mode numbers passed as isFor are 1 for photos, 2 for videos and 3 for
                // folders.
                openSelectImage(1);
                break;
            case R.id.fabVideo:
                toggleFabMenu();
                OfflineSignalStore.logItemEvent(VaultActivity.this, "VaultAddVideosBtnTap");
                openSelectImage(2);
                break;
            case R.id.fabFolder:
                toggleFabMenu();
                OfflineSignalStore.logItemEvent(VaultActivity.this, "VaultAddAlbumBtnTap");
                openSelectImage(3);
                break;
        }
    }

    /**
     * The folder id is always sent under "fodId". The folder model is added only when folderId is
     * not -1, so it is absent when no folder is chosen.
     */
    public final void openSelectImage(int isFor) {
        Intent selectImage = new Intent(this, SelectImageActivity.class);
        selectImage.putExtra("isFor", isFor);
        selectImage.putExtra("fodId", folderId);

        if (folderId != -1) {
            selectImage.putExtra("folder", selectedFolder);
        }
        startActivity(selectImage);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // While the back stack has entries, handleBack consumes every press. So the steps below
        // run only when the stack is empty and no visible child's manager consumed the press.
        if (handleBack(fragmentManager)) {
            return;
        }


        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.root_vault);
        // On the root screen the folder is cleared, then a selection is cleared or the menu
        // closed. Only when neither applies does the exit ad run and finish the activity. If
        // VaultFragment.instance is null, the exit ad runs directly.
        if (fragment instanceof VaultFragment) {
            if (VaultFragment.instance != null) {
                folderId = -1;
                selectedFolder = null;
                if (VaultFragment.instance.adapter != null && VaultFragment.instance.adapter.selectionMode) {
                    VaultFragment.instance.clearSelection();
                    return;
                }

                if (menuOpen) {
                    toggleFabMenu();
                    return;
                }
            }

            showExitAd();
        } else if (fragment instanceof WebFragment || fragment instanceof PinChangeFragment) {
            setFabAddVisible(false);
            fragmentManager.popBackStack();
        } else if (fragment instanceof VFilesFragment) {
            if (VFilesFragment.instance.adapter != null && VFilesFragment.instance.adapter.selectionMode) {
                VFilesFragment.instance.cancelSelection();

            } else if (menuOpen) {
                folderId = -1;
                selectedFolder = null;
                toggleFabMenu();
                return;
            }
            folderId = -1;
            selectedFolder = null;
            mLLAds.removeAllViews();
            fragmentManager.popBackStack();
        } else {
            fragmentManager.popBackStack();
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared so the static field no longer points at a destroyed activity.
        instance = null;
    }
}
