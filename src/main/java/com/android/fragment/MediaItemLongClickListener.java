/*
 * Starts selection mode from a long press on an item: it enables selection in the adapter, toggles
 * the pressed item, and tells the static files fragment instance, if any, to show selection mode.
 */
package com.android.fragment;

import android.view.View;

public final class MediaItemLongClickListener implements View.OnLongClickListener {
        public final VFilesFragment.VFilesAdapter adapter;
        public final int position;

        public MediaItemLongClickListener(VFilesFragment.VFilesAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public final boolean onLongClick(View view) {
            if (!adapter.selectionMode) {
                adapter.setSelectionEnabled(true, true);
                VFilesFragment.VFilesAdapter.toggleSelection(adapter, position);
                VFilesFragment vFilesFragment = VFilesFragment.instance;
                if (vFilesFragment != null) {
                    vFilesFragment.setSelectionMode(true);
                }
                return true;
            }
            // When selection mode is already on, it returns false so the long press is not
            // consumed here.
            return false;
        }
    }
