/*
 * Closes the files fragment's popup, then shows a new grid size dialog on the parent fragment
 * manager, printing any exception raised while showing it.
 */
package com.android.fragment;

import android.view.View;

public final class CreateAlbumClickListener implements View.OnClickListener {
        public final VFilesFragment fragment;

        public CreateAlbumClickListener(VFilesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            // The popup is dismissed even when showing the dialog then fails.
            VFilesFragment.dismissPopup(fragment);
            try {
                VFilesFragment.GridSizeDialog dialog = new VFilesFragment.GridSizeDialog();
                dialog.show(fragment.getParentFragmentManager(), dialog.getTag());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
