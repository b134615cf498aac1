package com.android.wegallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.binding.DebouncedClickListener;
import app.binding.ViewFinder;
import gallery.album.photos.photogallery.photovault.galleryx.R;

public class SecurityEActivity_ViewBinding implements Unbinder {

    public SecurityEActivity target;
    public View  ivBackView;
    public View  mTvFetchView;
    public View  mBtnDoneView;

    public SecurityEActivity_ViewBinding(SecurityEActivity target, View view) {
        this.target = target;
        
        View ivBackButton = ViewFinder.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = ViewFinder.castView(ivBackButton, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = ivBackButton;
        ivBackButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        target.mTvMsg = ViewFinder.castView(ViewFinder.findRequiredView(view, R.id.mTvMsg, "field 'mTvMsg'"), R.id.mTvMsg, "field 'mTvMsg'", TextView.class);
        
        View fetchView = ViewFinder.findRequiredView(view, R.id.mTvFetch, "field 'mTvFetch' and method 'onViewClicked'");
        target.mTvFetch = ViewFinder.castView(fetchView, R.id.mTvFetch, "field 'mTvFetch'", TextView.class);
        mTvFetchView = fetchView;
        fetchView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        target.mTETMail = ViewFinder.castView(ViewFinder.findRequiredView(view, R.id.mTETMail, "field 'mTETMail'"), R.id.mTETMail, "field 'mTETMail'", TextInputEditText.class);
        
        View doneView = ViewFinder.findRequiredView(view, R.id.mBtnDone, "field 'mBtnDone' and method 'onViewClicked'");
        target.mBtnDone = ViewFinder.castView(doneView, R.id.mBtnDone, "field 'mBtnDone'", MaterialButton.class);
        mBtnDoneView = doneView;
        doneView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        target.mTvPin = ViewFinder.castView(ViewFinder.findRequiredView(view, R.id.mTvPin, "field 'mTvPin'"), R.id.mTvPin, "field 'mTvPin'", TextView.class);
    }

    @Override
    public final void unbind() {
        SecurityEActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.mTvMsg = null;
        target.mTvFetch = null;
        target.mTETMail = null;
        target.mBtnDone = null;
        target.mTvPin = null;

        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;
        mTvFetchView.setOnClickListener(null);
        mTvFetchView = null;
        mBtnDoneView.setOnClickListener(null);
        mBtnDoneView = null;
    }
}
