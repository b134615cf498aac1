package com.android.wegallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.binding.DebouncedClickListener;
import app.binding.ViewFinder;
import gallery.album.photos.photogallery.photovault.galleryx.R;

public class SelectImageActivity_ViewBinding implements Unbinder {

    public SelectImageActivity target;
    public View  mIvCloseView;
    public View  mLLalbumView;
    public View  mIvSelectAllView;
    public View  mIvUnSelectAllView;
    public View  mLLHideView;

    public SelectImageActivity_ViewBinding(SelectImageActivity target, View view) {
        this.target = target;
        
        View closeView = ViewFinder.findRequiredView(view, R.id.mIvClose, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = ViewFinder.castView(closeView, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
        mIvCloseView = closeView;
        closeView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        target.mToolbarTitle = ViewFinder.castView(ViewFinder.findRequiredView(view, R.id.mToolbarTitle, "field 'mToolbarTitle'"), R.id.mToolbarTitle, "field 'mToolbarTitle'", TextView.class);
        target.mIvArrow = ViewFinder.castView(ViewFinder.findRequiredView(view, R.id.mIvArrow, "field 'mIvArrow'"), R.id.mIvArrow, "field 'mIvArrow'", ImageView.class);
        
        View albumView = ViewFinder.findRequiredView(view, R.id.mLLalbum, "field 'mLLalbum' and method 'onViewClicked'");
        target.mLLalbum = ViewFinder.castView(albumView, R.id.mLLalbum, "field 'mLLalbum'", LinearLayout.class);
        mLLalbumView = albumView;
        albumView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        View selectAllView = ViewFinder.findRequiredView(view, R.id.mIvSelectAll, "field 'mIvSelectAll' and method 'onViewClicked'");
        target.mIvSelectAll = ViewFinder.castView(selectAllView, R.id.mIvSelectAll, "field 'mIvSelectAll'", ImageView.class);
        mIvSelectAllView = selectAllView;
        selectAllView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        View unSelectAllView = ViewFinder.findRequiredView(view, R.id.mIvUnSelectAll, "field 'mIvUnSelectAll' and method 'onViewClicked'");
        target.mIvUnSelectAll = ViewFinder.castView(unSelectAllView, R.id.mIvUnSelectAll, "field 'mIvUnSelectAll'", ImageView.class);
        mIvUnSelectAllView = unSelectAllView;
        unSelectAllView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        target.mSelToolbar = ViewFinder.castView(ViewFinder.findRequiredView(view, R.id.mSelToolbar, "field 'mSelToolbar'"), R.id.mSelToolbar, "field 'mSelToolbar'", MaterialToolbar.class);
        target.mRecycler = ViewFinder.castView(ViewFinder.findRequiredView(view, R.id.mRecycler, "field 'mRecycler'"), R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
        
        View hideView = ViewFinder.findRequiredView(view, R.id.mLLHide, "field 'mLLHide' and method 'onViewClicked'");
        target.mLLHide = ViewFinder.castView(hideView, R.id.mLLHide, "field 'mLLHide'", LinearLayout.class);
        mLLHideView = hideView;
        hideView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        target.mIvLock = ViewFinder.castView(ViewFinder.findRequiredView(view, R.id.mIvLock, "field 'mIvLock'"), R.id.mIvLock, "field 'mIvLock'", ImageView.class);
        target.mTvHideCount = ViewFinder.castView(ViewFinder.findRequiredView(view, R.id.mTvHideCount, "field 'mTvHideCount'"), R.id.mTvHideCount, "field 'mTvHideCount'", TextView.class);
        target.mProgressBar = ViewFinder.castView(ViewFinder.findRequiredView(view, R.id.mProgressBar, "field 'mProgressBar'"), R.id.mProgressBar, "field 'mProgressBar'", CircularProgressIndicator.class);
    }

    @Override
    public final void unbind() {
        SelectImageActivity target = this.target;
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
