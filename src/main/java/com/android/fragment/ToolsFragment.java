/*
 * Shows the tools screen: a native ad slot, a button that opens PinActivity, and a settings icon
 * that asks MainActivity to show settings. initViews publishes the fragment through the static
 * instance, sets the title, requests the ad into mFrameLayout and mCardAd, and attaches the
 * listeners; onDestroy clears instance again. initViews dereferences the bound fields, so the view
 * binding must already have filled them. hideAds lets other code collapse both ad views later, for
 * example through instance.
 */
package com.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.ads.AdHelper;
import app.analytics.OfflineSignalStore;

import basescreen.BaseFragment;

import butterknife.BindView;

import com.android.wegallery.PinActivity;
import com.google.android.material.button.MaterialButton;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public class ToolsFragment extends BaseFragment {
    @BindView(R.id.mFrameLayout)
    public FrameLayout mFrameLayout;
    @BindView(R.id.mLLMainTools)
    public LinearLayout mLLMain;
    @BindView(R.id.mCardAd)
    public CardView mCardAd;
    @BindView(R.id.iv_settings)
    public ImageView ivSettings;
    @BindView(R.id.mToolbarTitle)
    public TextView mToolbarTitle;
    @BindView(R.id.mBtnOpen)
    public MaterialButton mBtnOpen;
    /**
     * A static handle to the live fragment, set in initViews and cleared in onDestroy. Callers must
     * null-check it.
     */
    public static ToolsFragment instance;

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_tools;
    }

    @Override
    public final View initViews(View view) {
        // Published before the ad request and listeners; onDestroy is the only place it is reset.
        instance = this;
        mToolbarTitle.setText(getResources().getString(R.string.tools));
        loadAds();
        // Setting any listener makes the layout clickable, so taps on it are consumed here and do
        // nothing.
        mLLMain.setOnClickListener(new ToolsNoOpClickListener());
        mBtnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The tap is logged before PinActivity is started.
                OfflineSignalStore.logItemEvent(getContext(), "VaultOpenBtnTap");
                startActivity(new Intent(getContext(), PinActivity.class));
            }
        });
        ivSettings.setOnClickListener(new ToolsSettingsClickListener());
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so callers holding the static handle see null once the
        // fragment is gone.
        instance = null;
    }

    /**
     * Visibility changes are posted to the UI thread, so any thread may call this. It does nothing
     * when getContext() is null, and exceptions are printed rather than thrown.
     */
    public final void hideAds() {
        try {
            if (getContext() != null) {
                // The fields are re-read and null-checked inside the Runnable because it runs
                // later, by which time unbind may have nulled them.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        View view = mCardAd;
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                        FrameLayout frameLayout = mFrameLayout;
                        if (frameLayout != null) {
                            frameLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from initViews once the bound views exist; the frame and card are passed to AdHelper
     * together.
     */
    public final void loadAds() {
        AdHelper.showNativeAd(getContext(), mFrameLayout, mCardAd);
    }
}
