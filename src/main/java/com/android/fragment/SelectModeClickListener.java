/*
 * Closes the files fragment's popup, then, only when its adapter exists, turns on selection in the
 * adapter and switches the fragment into selection mode.
 */
package com.android.fragment;

import android.view.View;

public final class SelectModeClickListener implements View.OnClickListener {
        public final VFilesFragment fragment;

        public SelectModeClickListener(VFilesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            VFilesFragment.dismissPopup(fragment);
            if (fragment.adapter != null) {
                fragment.adapter.setSelectionEnabled(true, true);
                fragment.setSelectionMode(true);
            }
        }
    }
