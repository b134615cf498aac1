package com.android.bsfragment;

import android.view.View;

/**
 * Forwards clicks on the create label to onCreateClicked on the fragment it was made for.
 */
public final class CreateClickListener extends d4.b_2 {
    public final AlbumsBottomDlgFrag fragment;

    public CreateClickListener(final AlbumsBottomDlgFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(final View view) {
        this.fragment.onCreateClicked();
    }

}
