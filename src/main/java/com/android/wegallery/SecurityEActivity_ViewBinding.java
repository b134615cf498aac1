/*
 * Connects SecurityEActivity's view fields to the inflated layout by id, and routes taps on the
 * back icon, the fetch text and the done button to its onViewClicked. The constructor must run
 * after the layout exists, because each lookup requires its id to be present. unbind reverses the
 * binding once: it clears the fields and the click listeners, and a second call throws.
 */
package com.android.wegallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import gallery.album.photos.photogallery.photovault.galleryx.R;

public class SecurityEActivity_ViewBinding implements Unbinder {

    public SecurityEActivity target;
    /**
     * The clickable views are kept here so unbind can detach their listeners after the activity
     * fields are cleared.
     */
    public View  ivBackView;
    public View  mTvFetchView;
    public View  mBtnDoneView;

    public SecurityEActivity_ViewBinding(SecurityEActivity target, View view) {
        this.target = target;
        
        View ivBackButton = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(ivBackButton, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = ivBackButton;
        // A debouncing listener drops rapid repeat taps, so onViewClicked is not run twice for one
        // quick double tap.
        ivBackButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        target.mTvMsg = Utils.castView(Utils.findRequiredView(view, R.id.mTvMsg, "field 'mTvMsg'"), R.id.mTvMsg, "field 'mTvMsg'", TextView.class);
        
        View fetchView = Utils.findRequiredView(view, R.id.mTvFetch, "field 'mTvFetch' and method 'onViewClicked'");
        target.mTvFetch = Utils.castView(fetchView, R.id.mTvFetch, "field 'mTvFetch'", TextView.class);
        mTvFetchView = fetchView;
        fetchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        target.mTETMail = Utils.castView(Utils.findRequiredView(view, R.id.mTETMail, "field 'mTETMail'"), R.id.mTETMail, "field 'mTETMail'", TextInputEditText.class);
        
        View doneView = Utils.findRequiredView(view, R.id.mBtnDone, "field 'mBtnDone' and method 'onViewClicked'");
        target.mBtnDone = Utils.castView(doneView, R.id.mBtnDone, "field 'mBtnDone'", MaterialButton.class);
        mBtnDoneView = doneView;
        doneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        target.mTvPin = Utils.castView(Utils.findRequiredView(view, R.id.mTvPin, "field 'mTvPin'"), R.id.mTvPin, "field 'mTvPin'", TextView.class);
    }

    @Override
    public final void unbind() {
        SecurityEActivity target = this.target;
        // A null target means unbind has already run, so a repeated call becomes an error instead
        // of a silent no-op.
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

        // Removing the listeners stops the views from calling back into the released activity.
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;
        mTvFetchView.setOnClickListener(null);
        mTvFetchView = null;
        mBtnDoneView.setOnClickListener(null);
        mBtnDoneView = null;
    }
}
