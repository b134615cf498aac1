/*
 * Looks up twenty-eight views of the edit screen inside a given root view and stores each one into
 * a field of EditActivity. Twelve of them also get click listeners: five menu rows, cancel, save
 * and five buttons. Every one of those listeners forwards to the activity's single onViewClicked
 * method. The constructor does all of this binding in one pass. unbind later reverses it by
 * clearing the activity's fields and detaching the listeners, and it may run only once per
 * instance.
 */
package com.android.wegallery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.android.filter.FilterView;
import com.android.fun.PhotoEditorView;
import com.android.simplecropview.CropImageView;
import com.google.android.material.button.MaterialButton;
import com.xiaopo.flying.sticker.StickerView;

import butterknife.internal.Utils;
import gallery.album.photos.photogallery.photovault.galleryx.R;

public class EditActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  public EditActivity target;

  /**
   * Views that received a click listener are kept in this field and the eleven below it only so
   * that unbind can detach those listeners again.
   */
  public View filterMenuView;

  public View cropMenuView;

  public View adjustMenuView;

  public View textMenuView;

  public View drawMenuView;

  public View cancelView;

  public View saveView;

  public View filterButtonView;

  public View cropButtonView;

  public View adjustButtonView;

  public View textButtonView;

  public View drawButtonView;

  /**
   * source is the root view that is searched. A lookup throws if its ID is absent or the view has
   * an unexpected class, and the quoted text names the field in that error. Nothing is rolled back
   * when a later lookup fails, so fields assigned earlier in the constructor stay set.
   */
  public EditActivity_ViewBinding(final EditActivity target, View source) {
    this.target = target;

    View view;
    target.motionMain = Utils.castView(Utils.findRequiredView(source, R.id.motionMain, "field 'motionMain'"), R.id.motionMain, "field 'motionMain'", MotionLayout.class);
    target.mIvThumb = Utils.castView(Utils.findRequiredView(source, R.id.mIvThumb, "field 'mIvThumb'"), R.id.mIvThumb, "field 'mIvThumb'", ImageView.class);
    // For each clickable view, the found view is cast into the activity field, remembered in a
    // field here for unbind, and given a listener. The local variable view is reused for every
    // such block, so each block must assign it before it is used.
    view = Utils.findRequiredView(source, R.id.mLLFilter, "field 'mLLFilter' and method 'onViewClicked'");
    target.mLLFilter = Utils.castView(view, R.id.mLLFilter, "field 'mLLFilter'", LinearLayout.class);
    filterMenuView = view;
    // Every listener calls target.onViewClicked, so that method has to tell all twelve views
    // apart, for example by ID. The debouncing base class can drop a click that arrives too soon
    // after another.
    view.setOnClickListener(new FilterMenuListener(target));
    view = Utils.findRequiredView(source, R.id.mLLCrop, "field 'mLLCrop' and method 'onViewClicked'");
    target.mLLCrop = Utils.castView(view, R.id.mLLCrop, "field 'mLLCrop'", LinearLayout.class);
    cropMenuView = view;
    view.setOnClickListener(new CropMenuListener(target));
    view = Utils.findRequiredView(source, R.id.mLLAdjust, "field 'mLLAdjust' and method 'onViewClicked'");
    target.mLLAdjust = Utils.castView(view, R.id.mLLAdjust, "field 'mLLAdjust'", LinearLayout.class);
    adjustMenuView = view;
    view.setOnClickListener(new AdjustMenuListener(target));
    view = Utils.findRequiredView(source, R.id.mLLText, "field 'mLLText' and method 'onViewClicked'");
    target.mLLText = Utils.castView(view, R.id.mLLText, "field 'mLLText'", LinearLayout.class);
    textMenuView = view;
    view.setOnClickListener(new TextMenuListener(target));
    view = Utils.findRequiredView(source, R.id.mLLDraw, "field 'mLLDraw' and method 'onViewClicked'");
    target.mLLDraw = Utils.castView(view, R.id.mLLDraw, "field 'mLLDraw'", LinearLayout.class);
    drawMenuView = view;
    view.setOnClickListener(new DrawMenuListener(target));
    view = Utils.findRequiredView(source, R.id.mTvCancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.mTvCancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new CancelListener(target));
    view = Utils.findRequiredView(source, R.id.mTvSave, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.mTvSave, "field 'mTvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new SaveListener(target));
    // Views without click handling are looked up and cast in a single call. No reference to them
    // is kept here, because unbind only has to null the activity field.
    target.mLLMainBottomMenus = Utils.castView(Utils.findRequiredView(source, R.id.mLLMainBottomMenus, "field 'mLLMainBottomMenus'"), R.id.mLLMainBottomMenus, "field 'mLLMainBottomMenus'", LinearLayout.class);
    target.mLLChildMenus = Utils.castView(Utils.findRequiredView(source, R.id.mLLChildMenus, "field 'mLLChildMenus'"), R.id.mLLChildMenus, "field 'mLLChildMenus'", LinearLayout.class);
    target.mLLBottomMenu = Utils.castView(Utils.findRequiredView(source, R.id.mLLBottomMenu, "field 'mLLBottomMenu'"), R.id.mLLBottomMenu, "field 'mLLBottomMenu'", LinearLayout.class);
    target.mIvCropThumb = Utils.castView(Utils.findRequiredView(source, R.id.mIvCropThumb, "field 'mIvCropThumb'"), R.id.mIvCropThumb, "field 'mIvCropThumb'", CropImageView.class);
    target.mFrmContainer = Utils.castView(Utils.findRequiredView(source, R.id.mFrmContainer, "field 'mFrmContainer'"), R.id.mFrmContainer, "field 'mFrmContainer'", FrameLayout.class);
    target.mRlEditor = Utils.castView(Utils.findRequiredView(source, R.id.mRlEditor, "field 'mRlEditor'"), R.id.mRlEditor, "field 'mRlEditor'", RelativeLayout.class);
    target.mConstraintLayout = Utils.castView(Utils.findRequiredView(source, R.id.mConstraintLayout, "field 'mConstraintLayout'"), R.id.mConstraintLayout, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.mLLEditorView = Utils.castView(Utils.findRequiredView(source, R.id.mLLEditorView, "field 'mLLEditorView'"), R.id.mLLEditorView, "field 'mLLEditorView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mBtnFilter, "field 'mBtnFilter' and method 'onViewClicked'");
    target.mBtnFilter = Utils.castView(view, R.id.mBtnFilter, "field 'mBtnFilter'", MaterialButton.class);
    filterButtonView = view;
    view.setOnClickListener(new FilterButtonListener(target));
    view = Utils.findRequiredView(source, R.id.mBtnCrop, "field 'mBtnCrop' and method 'onViewClicked'");
    target.mBtnCrop = Utils.castView(view, R.id.mBtnCrop, "field 'mBtnCrop'", MaterialButton.class);
    cropButtonView = view;
    view.setOnClickListener(new CropButtonListener(target));
    view = Utils.findRequiredView(source, R.id.mBtnAdjust, "field 'mBtnAdjust' and method 'onViewClicked'");
    target.mBtnAdjust = Utils.castView(view, R.id.mBtnAdjust, "field 'mBtnAdjust'", MaterialButton.class);
    adjustButtonView = view;
    view.setOnClickListener(new AdjustButtonListener(target));
    view = Utils.findRequiredView(source, R.id.mBtnText, "field 'mBtnText' and method 'onViewClicked'");
    target.mBtnText = Utils.castView(view, R.id.mBtnText, "field 'mBtnText'", MaterialButton.class);
    textButtonView = view;
    view.setOnClickListener(new TextButtonListener(target));
    view = Utils.findRequiredView(source, R.id.mBtnDraw, "field 'mBtnDraw' and method 'onViewClicked'");
    target.mBtnDraw = Utils.castView(view, R.id.mBtnDraw, "field 'mBtnDraw'", MaterialButton.class);
    drawButtonView = view;
    view.setOnClickListener(new DrawButtonListener(target));
    target.mFilterView = Utils.castView(Utils.findRequiredView(source, R.id.mFilterView, "field 'mFilterView'"), R.id.mFilterView, "field 'mFilterView'", FilterView.class);
    target.mStickerView = Utils.castView(Utils.findRequiredView(source, R.id.mStickerView, "field 'mStickerView'"), R.id.mStickerView, "field 'mStickerView'", StickerView.class);
    target.mBtnAddText = Utils.castView(Utils.findRequiredView(source, R.id.mBtnAddText, "field 'mBtnAddText'"), R.id.mBtnAddText, "field 'mBtnAddText'", MaterialButton.class);
    target.mIvColorPicker = Utils.castView(Utils.findRequiredView(source, R.id.mIvColorPicker, "field 'mIvColorPicker'"), R.id.mIvColorPicker, "field 'mIvColorPicker'", ImageView.class);
    target.mDrawView = Utils.castView(Utils.findRequiredView(source, R.id.mDrawView, "field 'mDrawView'"), R.id.mDrawView, "field 'mDrawView'", PhotoEditorView.class);
    target.mLLAds = Utils.castView(Utils.findRequiredView(source, R.id.mLLAds, "field 'mLLAds'"), R.id.mLLAds, "field 'mLLAds'", LinearLayout.class);
  }

  /**
   * Call this only after the constructor has finished, and at most once. Afterwards every bound
   * field of the activity is null, so EditActivity code that reads those fields later gets null.
   */
  @Override
  public final void unbind() {
    EditActivity target = this.target;
    // target doubles as the bound flag. A second call finds it null and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that this binding no longer refers to the activity even
    // while the resets run.
    this.target = null;

    target.motionMain = null;
    target.mIvThumb = null;
    target.mLLFilter = null;
    target.mLLCrop = null;
    target.mLLAdjust = null;
    target.mLLText = null;
    target.mLLDraw = null;
    target.mTvCancel = null;
    target.mTvSave = null;
    target.mLLMainBottomMenus = null;
    target.mLLChildMenus = null;
    target.mLLBottomMenu = null;
    target.mIvCropThumb = null;
    target.mFrmContainer = null;
    target.mRlEditor = null;
    target.mConstraintLayout = null;
    target.mLLEditorView = null;
    target.mBtnFilter = null;
    target.mBtnCrop = null;
    target.mBtnAdjust = null;
    target.mBtnText = null;
    target.mBtnDraw = null;
    target.mFilterView = null;
    target.mStickerView = null;
    target.mBtnAddText = null;
    target.mIvColorPicker = null;
    target.mDrawView = null;
    target.mLLAds = null;

    // Each listener holds the activity, so a view that outlives the activity would keep it
    // reachable if its listener stayed attached. The stored view reference is dropped right after.
    filterMenuView.setOnClickListener(null);
    filterMenuView = null;
    cropMenuView.setOnClickListener(null);
    cropMenuView = null;
    adjustMenuView.setOnClickListener(null);
    adjustMenuView = null;
    textMenuView.setOnClickListener(null);
    textMenuView = null;
    drawMenuView.setOnClickListener(null);
    drawMenuView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
    cropButtonView.setOnClickListener(null);
    cropButtonView = null;
    adjustButtonView.setOnClickListener(null);
    adjustButtonView = null;
    textButtonView.setOnClickListener(null);
    textButtonView = null;
    drawButtonView.setOnClickListener(null);
    drawButtonView = null;
  }
}
