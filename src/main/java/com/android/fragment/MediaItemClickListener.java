/*
 * Handles a tap on the adapter item at a fixed position. In selection mode it toggles that item.
 * Otherwise it opens the media viewer, first going through an interstitial ad request when the
 * plan config asks for ads on click.
 */
package com.android.fragment;

import android.view.View;

import app.ads.AdConfigManager;

import app.util.UiUtils;

import config.AppConfig;

import com.android.helpers.ad.AdManager;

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
                VFilesFragment.VFilesAdapter.toggleSelection(adapter, position);
            } else if (UiUtils.isNullOrBlank(AppConfig.planMode) || AppConfig.planMode.equalsIgnoreCase("old") || AppConfig.vAlbumMediaPlan == null || UiUtils.isNullOrBlank(AppConfig.vAlbumMediaPlan.getAdOn()) || !AppConfig.vAlbumMediaPlan.getAdOn().equalsIgnoreCase("click")) {
                VFilesFragment.VFilesAdapter.openMediaViewer(adapter, position);
            } else {
                // All three callbacks open the viewer, so the item opens whether the ad is
                // skipped, closed or reports a result of either value.
                AdManager.requestAdIfAllowed(adapter.getOuterFragment().getActivity(), AdConfigManager.getPrefString(adapter.getOuterFragment().getActivity(), "Admob_Interstitial"), new AdManager.AdCallback() {
                    @Override
                    public final void onAdSkipped() {
                        VFilesFragment.VFilesAdapter.openMediaViewer(adapter, position);
                    }

                    @Override
                    public final void onAdClosed() {
                        VFilesFragment.VFilesAdapter.openMediaViewer(adapter, position);
                    }

                    @Override
                    public final void onAdResult(boolean z) {
                        VFilesFragment.VFilesAdapter.openMediaViewer(adapter, position);
                    }
                }, "vault_alb_med_click_ad", "vAlbumMediaClick", "VAlbum");
            }
        }
    }
