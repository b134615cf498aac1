/*
 * Fills ShareActivity's annotated view fields and attaches click listeners. The constructor looks
 * up each id under the given root, casts it to the field's type and assigns it to the activity;
 * for each clickable id it also keeps the view in its own field and sets a listener built around
 * the activity. unbind reverses this: it nulls the activity's fields, detaches every stored
 * listener and drops the references, and it may be called only once.
 */
package com.android.wegallery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.material.appbar.MaterialToolbar;

import butterknife.internal.Utils;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public class ShareActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are bound; set to null by unbind, which is how a second unbind is
     * detected.
     */
    public ShareActivity target;
    /**
     * The view fields keep each clickable view so unbind can remove its listener even after the
     * activity's own fields are nulled.
     */
    public View viewBack;
    public View viewHome;
    public View viewShare;
    public View viewSave;
    public View viewFb;
    public View viewInsta;
    public View viewWApp;
    public View viewMessanger;
    public View viewTelegram;
    public View viewTwitter;

    /**
     * The given view must be a root containing every id; Utils.findRequiredView throws an
     * IllegalStateException naming the field when an id is absent, and findRequiredViewAsType
     * throws when the view is of another class, so a layout that drops or retypes a view fails
     * here rather than later with a null.
     */
    public ShareActivity_ViewBinding(ShareActivity shareActivity, View view) {
        this.target = shareActivity;
        // Clickable views follow one pattern: find, cast into the activity field, remember in a
        // view field, then attach a listener holding the activity.
        View findRequiredView = Utils.findRequiredView(view, R.id.mIvBack, "field 'mIvBack' and method 'onViewClicked'");
        shareActivity.mIvBack = Utils.findRequiredViewAsType(findRequiredView, R.id.mIvBack, "field 'mIvBack'", ImageView.class);
        this.viewBack = findRequiredView;
        findRequiredView.setOnClickListener(new BackClickListener(shareActivity));
        // Views that are only read, not clicked, are found and cast in one expression and are not
        // kept by the binder.
        shareActivity.mToolbarTitle = Utils.findRequiredViewAsType(Utils.findRequiredView(view, R.id.mToolbarTitle, "field 'mToolbarTitle'"), R.id.mToolbarTitle, "field 'mToolbarTitle'", TextView.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.mIvHome, "field 'mIvHome' and method 'onViewClicked'");
        shareActivity.mIvHome = Utils.findRequiredViewAsType(findRequiredView2, R.id.mIvHome, "field 'mIvHome'", ImageView.class);
        this.viewHome = findRequiredView2;
        // onViewClicked handles this id in the same onBackPressed branch as the back button.
        findRequiredView2.setOnClickListener(new HomeClickListener(shareActivity));
        shareActivity.mToolbar = Utils.findRequiredViewAsType(Utils.findRequiredView(view, R.id.mToolbar, "field 'mToolbar'"), R.id.mToolbar, "field 'mToolbar'", MaterialToolbar.class);
        shareActivity.mIvThumb = Utils.findRequiredViewAsType(Utils.findRequiredView(view, R.id.mIvThumb, "field 'mIvThumb'"), R.id.mIvThumb, "field 'mIvThumb'", ImageView.class);
        shareActivity.mFrmContainer = Utils.findRequiredViewAsType(Utils.findRequiredView(view, R.id.mFrmContainer, "field 'mFrmContainer'"), R.id.mFrmContainer, "field 'mFrmContainer'", FrameLayout.class);
        shareActivity.mRlEditor = Utils.findRequiredViewAsType(Utils.findRequiredView(view, R.id.mRlEditor, "field 'mRlEditor'"), R.id.mRlEditor, "field 'mRlEditor'", RelativeLayout.class);
        shareActivity.mConstraintLayout = Utils.findRequiredViewAsType(Utils.findRequiredView(view, R.id.mConstraintLayout, "field 'mConstraintLayout'"), R.id.mConstraintLayout, "field 'mConstraintLayout'", ConstraintLayout.class);
        View findRequiredView3 = Utils.findRequiredView(view, R.id.mIvShare, "field 'mIvShare' and method 'onViewClicked'");
        shareActivity.mIvShare = Utils.findRequiredViewAsType(findRequiredView3, R.id.mIvShare, "field 'mIvShare'", ImageView.class);
        this.viewShare = findRequiredView3;
        // Uses the ShareClickListener constructor that takes a ShareActivity, which leaves its
        // other target null.
        findRequiredView3.setOnClickListener(new ShareClickListener(shareActivity));
        View findRequiredView4 = Utils.findRequiredView(view, R.id.mIvSave, "field 'mIvSave' and method 'onViewClicked'");
        shareActivity.mIvSave = Utils.findRequiredViewAsType(findRequiredView4, R.id.mIvSave, "field 'mIvSave'", ImageView.class);
        this.viewSave = findRequiredView4;
        findRequiredView4.setOnClickListener(new SaveClickListener(shareActivity));
        View findRequiredView5 = Utils.findRequiredView(view, R.id.mIvFb, "field 'mIvFb' and method 'onViewClicked'");
        shareActivity.mIvFb = Utils.findRequiredViewAsType(findRequiredView5, R.id.mIvFb, "field 'mIvFb'", ImageView.class);
        this.viewFb = findRequiredView5;
        // The listeners attached from here on forward the clicked view to onViewClicked, which
        // uses the view id, not the listener type, to choose the action.
        findRequiredView5.setOnClickListener(new FacebookClickListener(shareActivity));
        View findRequiredView6 = Utils.findRequiredView(view, R.id.mIvInsta, "field 'mIvInsta' and method 'onViewClicked'");
        shareActivity.mIvInsta = Utils.findRequiredViewAsType(findRequiredView6, R.id.mIvInsta, "field 'mIvInsta'", ImageView.class);
        this.viewInsta = findRequiredView6;
        findRequiredView6.setOnClickListener(new InstagramClickListener(shareActivity));
        View findRequiredView7 = Utils.findRequiredView(view, R.id.mIvWApp, "field 'mIvWApp' and method 'onViewClicked'");
        shareActivity.mIvWApp = Utils.findRequiredViewAsType(findRequiredView7, R.id.mIvWApp, "field 'mIvWApp'", ImageView.class);
        this.viewWApp = findRequiredView7;
        findRequiredView7.setOnClickListener(new WhatsAppClickListener(shareActivity));
        View findRequiredView8 = Utils.findRequiredView(view, R.id.mIvMessanger, "field 'mIvMessanger' and method 'onViewClicked'");
        shareActivity.mIvMessanger = Utils.findRequiredViewAsType(findRequiredView8, R.id.mIvMessanger, "field 'mIvMessanger'", ImageView.class);
        this.viewMessanger = findRequiredView8;
        findRequiredView8.setOnClickListener(new MessengerClickListener(shareActivity));
        View findRequiredView9 = Utils.findRequiredView(view, R.id.mIvTelegram, "field 'mIvTelegram' and method 'onViewClicked'");
        shareActivity.mIvTelegram = Utils.findRequiredViewAsType(findRequiredView9, R.id.mIvTelegram, "field 'mIvTelegram'", ImageView.class);
        this.viewTelegram = findRequiredView9;
        findRequiredView9.setOnClickListener(new TelegramClickListener(shareActivity));
        View findRequiredView10 = Utils.findRequiredView(view, R.id.mIvTwitter, "field 'mIvTwitter' and method 'onViewClicked'");
        shareActivity.mIvTwitter = Utils.findRequiredViewAsType(findRequiredView10, R.id.mIvTwitter, "field 'mIvTwitter'", ImageView.class);
        this.viewTwitter = findRequiredView10;
        findRequiredView10.setOnClickListener(new TwitterClickListener(shareActivity));
        shareActivity.mainLL = Utils.findRequiredViewAsType(Utils.findRequiredView(view, R.id.mainLL, "field 'mainLL'"), R.id.mainLL, "field 'mainLL'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        // Reads target once; null means the bindings were already cleared and leads to the
        // exception below.
        ShareActivity shareActivity = this.target;
        if (shareActivity != null) {
            // Clearing target first makes any later unbind call throw instead of nulling the same
            // fields again.
            this.target = null;
            // Nulls the activity's view fields so they no longer point into the layout.
            shareActivity.mIvBack = null;
            shareActivity.mToolbarTitle = null;
            shareActivity.mIvHome = null;
            shareActivity.mToolbar = null;
            shareActivity.mIvThumb = null;
            shareActivity.mFrmContainer = null;
            shareActivity.mRlEditor = null;
            shareActivity.mConstraintLayout = null;
            shareActivity.mIvShare = null;
            shareActivity.mIvSave = null;
            shareActivity.mIvFb = null;
            shareActivity.mIvInsta = null;
            shareActivity.mIvWApp = null;
            shareActivity.mIvMessanger = null;
            shareActivity.mIvTelegram = null;
            shareActivity.mIvTwitter = null;
            shareActivity.mainLL = null;
            // Listeners are detached through the stored views, not the activity fields, which were
            // nulled just above.
            this.viewBack.setOnClickListener(null);
            this.viewBack = null;
            this.viewHome.setOnClickListener(null);
            this.viewHome = null;
            this.viewShare.setOnClickListener(null);
            this.viewShare = null;
            this.viewSave.setOnClickListener(null);
            this.viewSave = null;
            this.viewFb.setOnClickListener(null);
            this.viewFb = null;
            this.viewInsta.setOnClickListener(null);
            this.viewInsta = null;
            this.viewWApp.setOnClickListener(null);
            this.viewWApp = null;
            this.viewMessanger.setOnClickListener(null);
            this.viewMessanger = null;
            this.viewTelegram.setOnClickListener(null);
            this.viewTelegram = null;
            this.viewTwitter.setOnClickListener(null);
            this.viewTwitter = null;
            return;
        }
        // Reached on a second unbind, or whenever target has been set to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
