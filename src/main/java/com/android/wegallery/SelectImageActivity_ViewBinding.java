/*
 * Binds SelectImageActivity's toolbar, album row, selection controls, recycler, hide row, lock
 * icon, count text and progress indicator from the inflated layout. Taps on the close icon, album
 * row, select-all, unselect-all and hide row are sent to the activity's onViewClicked. Each field
 * is looked up as a required view and cast to its expected widget type, so a missing id or a wrong
 * widget type in the layout fails at bind time. unbind may run only once: it nulls every bound
 * field, detaches the five click listeners and drops its references to those views.
 */
package com.android.wegallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import gallery.album.photos.photogallery.photovault.galleryx.R;

public class SelectImageActivity_ViewBinding implements Unbinder {

    public SelectImageActivity target;
    /**
     * Only the five tappable views are kept here; the display-only views carry no listener to
     * remove, so they need no reference.
     */
    public View  mIvCloseView;
    public View  mLLalbumView;
    public View  mIvSelectAllView;
    public View  mIvUnSelectAllView;
    public View  mLLHideView;

    public SelectImageActivity_ViewBinding(SelectImageActivity target, View view) {
        this.target = target;
        
        View closeView = Utils.findRequiredView(view, R.id.mIvClose, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = Utils.castView(closeView, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
        mIvCloseView = closeView;
        // Each listener passes the tapped view itself, so onViewClicked tells the controls apart
        // by their ids.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        // The display-only views are bound by a lookup and cast alone and get no listener.
        target.mToolbarTitle = Utils.castView(Utils.findRequiredView(view, R.id.mToolbarTitle, "field 'mToolbarTitle'"), R.id.mToolbarTitle, "field 'mToolbarTitle'", TextView.class);
        target.mIvArrow = Utils.castView(Utils.findRequiredView(view, R.id.mIvArrow, "field 'mIvArrow'"), R.id.mIvArrow, "field 'mIvArrow'", ImageView.class);
        
        View albumView = Utils.findRequiredView(view, R.id.mLLalbum, "field 'mLLalbum' and method 'onViewClicked'");
        target.mLLalbum = Utils.castView(albumView, R.id.mLLalbum, "field 'mLLalbum'", LinearLayout.class);
        mLLalbumView = albumView;
        albumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        // Select-all and unselect-all are separate views with their own listeners, and both send
        // to the same handler.
        View selectAllView = Utils.findRequiredView(view, R.id.mIvSelectAll, "field 'mIvSelectAll' and method 'onViewClicked'");
        target.mIvSelectAll = Utils.castView(selectAllView, R.id.mIvSelectAll, "field 'mIvSelectAll'", ImageView.class);
        mIvSelectAllView = selectAllView;
        selectAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        View unSelectAllView = Utils.findRequiredView(view, R.id.mIvUnSelectAll, "field 'mIvUnSelectAll' and method 'onViewClicked'");
        target.mIvUnSelectAll = Utils.castView(unSelectAllView, R.id.mIvUnSelectAll, "field 'mIvUnSelectAll'", ImageView.class);
        mIvUnSelectAllView = unSelectAllView;
        unSelectAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        target.mSelToolbar = Utils.castView(Utils.findRequiredView(view, R.id.mSelToolbar, "field 'mSelToolbar'"), R.id.mSelToolbar, "field 'mSelToolbar'", MaterialToolbar.class);
        target.mRecycler = Utils.castView(Utils.findRequiredView(view, R.id.mRecycler, "field 'mRecycler'"), R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
        
        View hideView = Utils.findRequiredView(view, R.id.mLLHide, "field 'mLLHide' and method 'onViewClicked'");
        target.mLLHide = Utils.castView(hideView, R.id.mLLHide, "field 'mLLHide'", LinearLayout.class);
        mLLHideView = hideView;
        hideView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        target.mIvLock = Utils.castView(Utils.findRequiredView(view, R.id.mIvLock, "field 'mIvLock'"), R.id.mIvLock, "field 'mIvLock'", ImageView.class);
        target.mTvHideCount = Utils.castView(Utils.findRequiredView(view, R.id.mTvHideCount, "field 'mTvHideCount'"), R.id.mTvHideCount, "field 'mTvHideCount'", TextView.class);
        // The cast requires the layout to use a CircularProgressIndicator for this id.
        target.mProgressBar = Utils.castView(Utils.findRequiredView(view, R.id.mProgressBar, "field 'mProgressBar'"), R.id.mProgressBar, "field 'mProgressBar'", CircularProgressIndicator.class);
    }

    @Override
    public final void unbind() {
        SelectImageActivity target = this.target;
        // Calling unbind a second time throws, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvClose = null;
        target.mToolbarTitle = null;
        target.mIvArrow = null;
        target.mLLalbum = null;
        target.mIvSelectAll = null;
        target.mIvUnSelectAll = null;
        target.mSelToolbar = null;
        target.mRecycler = null;
        target.mLLHide = null;
        target.mIvLock = null;
        target.mTvHideCount = null;
        target.mProgressBar = null;

        // The listeners hold the target captured when the constructor ran, so removing them is
        // what stops further taps from reaching the activity after its fields are cleared.
        this.mIvCloseView.setOnClickListener(null);
        this.mIvCloseView = null;
        mLLalbumView.setOnClickListener(null);
        mLLalbumView = null;
        mIvSelectAllView.setOnClickListener(null);
        mIvSelectAllView = null;
        mIvUnSelectAllView.setOnClickListener(null);
        mIvUnSelectAllView = null;
        mLLHideView.setOnClickListener(null);
        mLLHideView = null;
    }
}
