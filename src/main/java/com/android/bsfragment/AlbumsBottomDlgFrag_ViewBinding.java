/*
 * Binds the album sheet's views by id into the fragment's fields and wires its two clickable views
 * to debounced listeners. The Done button calls onViewClicked and the create text calls
 * onCreateClicked. unbind reverses all of this.
 */
package com.android.bsfragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public class AlbumsBottomDlgFrag_ViewBinding implements Unbinder {
    public AlbumsBottomDlgFrag target;

    /**
     * Kept only so unbind can detach the click listeners from the Done and create views.
     */
    public View view2;
    public View view7;

    public AlbumsBottomDlgFrag_ViewBinding(final AlbumsBottomDlgFrag target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout, so a renamed id fails at
        // bind time rather than later.
        View view = Utils.findRequiredView(source, R.id.tv_noFiles, "field 'tvNoFiles'");
        target.tvNoFiles = Utils.castView(view, R.id.tv_noFiles, "field 'tvNoFiles'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mRecycler, "field 'mRecycler'");
        target.mRecycler = Utils.castView(view, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.mBtnDone, "field 'mBtnDone' and method 'onViewClicked'");
        target.mBtnDone = Utils.castView(view, R.id.mBtnDone, "field 'mBtnDone'", MaterialButton.class);
        view2 = view;
        view.setOnClickListener(new ViewClickListener(target));

        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.mTvCreate, "field 'mTvCreate' and method 'onCreateClicked'");
        target.mTvCreate = Utils.castView(view, R.id.mTvCreate, "field 'mTvCreate'", TextView.class);
        view7 = view;
        view.setOnClickListener(new CreateClickListener(target));
    }


    @Override
    public final void unbind() {
        AlbumsBottomDlgFrag target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the binding as used before the fields are nulled.
        this.target = null;

        target.tvNoFiles = null;
        target.mRecycler = null;
        target.mBtnDone = null;


        target.tvTitle = null;

        target.mTvCreate = null;


        // Detaching the listeners drops their references to the fragment.
        view2.setOnClickListener(null);
        view2 = null;


        view7.setOnClickListener(null);
        view7 = null;
    }

}
