package com.android.fragment;

import android.view.View;

import app.ads.AdConfigManager;

import app.util.UiUtils;

import config.AppConfig;

import com.android.helpers.ad.AdManager;

/**
 * A tap toggles selection in selection mode; otherwise it opens the viewer, possibly after an
 * interstitial.
 */
public final class MediaItemClickListener implements View.OnClickListener {
        public final VFilesFragment.VFilesAdapter adapter;
        public final int position;

        public MediaItemClickListener(VFilesFragment.VFilesAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public final void onClick(View view) {
            if (adapter.selectionMode) {
                adapter.toggleSelection(position);
            } else if (UiUtils.isNullOrBlank(AppConfig.adMode) || AppConfig.adMode.equalsIgnoreCase("old") || AppConfig.currentPlans == null || UiUtils.isNullOrBlank(AppConfig.currentPlans.getAdOn()) || !AppConfig.currentPlans.getAdOn().equalsIgnoreCase("click")) {
                adapter.openMediaViewer(position);
            } else {
                AdManager.requestAdIfAllowed(adapter.vFilesFragment.getActivity(), AdConfigManager.getPrefString(adapter.vFilesFragment.getActivity(), "Admob_Interstitial"), new AdManager.AdCallback() {
                    // All three callbacks open the viewer, so every ad outcome still ends on the
                    // tapped item.
                    @Override
                    public final void onAdSkipped() {
                        adapter.openMediaViewer(position);
                    }

                    @Override
                    public final void onAdClosed() {
                        adapter.openMediaViewer(position);
                    }

                    @Override
                    public final void onAdResult(boolean z) {
                        adapter.openMediaViewer(position);
                    }
                }, "vault_alb_med_click_ad", "vAlbumMediaClick", "VAlbum");
            }
        }
    }
