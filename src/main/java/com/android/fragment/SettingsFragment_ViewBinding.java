/*
 * Binds the settings screen's views into SettingsFragment's fields, wires its click listeners, and
 * undoes both on unbind. The constructor looks up each required view in source by id, casts it to
 * the field's type and stores it on target; for the eleven clickable views it also keeps the
 * untyped View in a field here and attaches a debounced listener that forwards to
 * target.onViewClicked. Construction must come first and unbind may run only once: unbind nulls
 * all 25 fragment fields, detaches the eleven listeners and clears the stored views, and a second
 * call throws IllegalStateException.
 */
package com.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its already-cleared marker.
   */
  public SettingsFragment target;

  /**
   * The clickable views are held here, apart from the fragment's typed fields, so unbind can still
   * reach them to detach listeners after it has nulled the fragment's copies.
   */
  public View ivBackView;

  public View darkModeView;

  public View reviewFeedbackView;

  public View shareAppView;

  public View policyView;

  public View checkUpdateView;

  public View rateUsView;

  public View helpInstructionView;

  public View removeAdsView;

  public View languagesView;

  public View openingScreenView;

  /**
   * If an id is missing from source or the view has the wrong type, Utils throws
   * IllegalStateException carrying the description string, and binding stops with earlier fields
   * already set on target.
   */
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    // Utils.findRequiredView looks up the required view by id, Utils.castView casts it to the field's type
    View view;
    // Clickable views follow one pattern that reuses the local view: look it up once, cast it into
    // the fragment field, remember it here, then attach its listener.
    view = Utils.findRequiredView(source, R.id.mIvBack, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.mIvBack, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The SettingsFragment constructor of BackClickListener leaves its vault field null, so its
    // doClick always takes the settings branch.
    view.setOnClickListener(new BackClickListener(target));
    target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'"), R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    target.collapsingToolbar = Utils.castView(Utils.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'"), R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.castView(Utils.findRequiredView(source, R.id.appbar, "field 'appbar'"), R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.mSwitchDarkMode = Utils.castView(Utils.findRequiredView(source, R.id.mSwitchDarkMode, "field 'mSwitchDarkMode'"), R.id.mSwitchDarkMode, "field 'mSwitchDarkMode'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.mLLDarkMode, "field 'mLLDarkMode' and method 'onViewClicked'");
    target.mLLDarkMode = Utils.castView(view, R.id.mLLDarkMode, "field 'mLLDarkMode'", LinearLayout.class);
    darkModeView = view;
    view.setOnClickListener(new DarkModeClickListener(target));
    // The notification, auto-play and move-to-trash rows and their switches are bound without
    // listeners, unlike the dark-mode row above.
    target.mSwitchNotification = Utils.castView(Utils.findRequiredView(source, R.id.mSwitchNotification, "field 'mSwitchNotification'"), R.id.mSwitchNotification, "field 'mSwitchNotification'", SwitchCompat.class);
    target.mLLNotification = Utils.castView(Utils.findRequiredView(source, R.id.mLLNotification, "field 'mLLNotification'"), R.id.mLLNotification, "field 'mLLNotification'", LinearLayout.class);
    target.mSwitchAutoPlayVideo = Utils.castView(Utils.findRequiredView(source, R.id.mSwitchAutoPlayVideo, "field 'mSwitchAutoPlayVideo'"), R.id.mSwitchAutoPlayVideo, "field 'mSwitchAutoPlayVideo'", SwitchCompat.class);
    target.mLLAutoPlayVideo = Utils.castView(Utils.findRequiredView(source, R.id.mLLAutoPlayVideo, "field 'mLLAutoPlayVideo'"), R.id.mLLAutoPlayVideo, "field 'mLLAutoPlayVideo'", LinearLayout.class);
    target.mSwitchMoveToTrash = Utils.castView(Utils.findRequiredView(source, R.id.mSwitchMoveToTrash, "field 'mSwitchMoveToTrash'"), R.id.mSwitchMoveToTrash, "field 'mSwitchMoveToTrash'", SwitchCompat.class);
    target.mLLMoveToTrash = Utils.castView(Utils.findRequiredView(source, R.id.mLLMoveToTrash, "field 'mLLMoveToTrash'"), R.id.mLLMoveToTrash, "field 'mLLMoveToTrash'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mLLReviewFeedback, "field 'mLLReviewFeedback' and method 'onViewClicked'");
    target.mLLReviewFeedback = Utils.castView(view, R.id.mLLReviewFeedback, "field 'mLLReviewFeedback'", LinearLayout.class);
    reviewFeedbackView = view;
    view.setOnClickListener(new ReviewFeedbackClickListener(target));
    view = Utils.findRequiredView(source, R.id.mLLShareApp, "field 'mLLShareApp' and method 'onViewClicked'");
    target.mLLShareApp = Utils.castView(view, R.id.mLLShareApp, "field 'mLLShareApp'", LinearLayout.class);
    shareAppView = view;
    view.setOnClickListener(new ShareAppClickListener(target));
    view = Utils.findRequiredView(source, R.id.mLLPolicy, "field 'mLLPolicy' and method 'onViewClicked'");
    target.mLLPolicy = Utils.castView(view, R.id.mLLPolicy, "field 'mLLPolicy'", LinearLayout.class);
    policyView = view;
    view.setOnClickListener(new PolicyClickListener(target));
    // A MaterialButton rather than a row, but it is bound and wired the same way as the clickable
    // rows.
    view = Utils.findRequiredView(source, R.id.mBtnCheckUpdate, "field 'mBtnCheckUpdate' and method 'onViewClicked'");
    target.mBtnCheckUpdate = Utils.castView(view, R.id.mBtnCheckUpdate, "field 'mBtnCheckUpdate'", MaterialButton.class);
    checkUpdateView = view;
    view.setOnClickListener(new CheckUpdateClickListener(target));
    target.mTvAppVersion = Utils.castView(Utils.findRequiredView(source, R.id.mTvAppVersion, "field 'mTvAppVersion'"), R.id.mTvAppVersion, "field 'mTvAppVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLLRateUs, "field 'mLLRateUs' and method 'onViewClicked'");
    target.mLLRateUs = Utils.castView(view, R.id.mLLRateUs, "field 'mLLRateUs'", LinearLayout.class);
    rateUsView = view;
    view.setOnClickListener(new RateUsClickListener(target));
    view = Utils.findRequiredView(source, R.id.mLLHelpInstruction, "field 'mLLHelpInstruction' and method 'onViewClicked'");
    target.mLLHelpInstruction = Utils.castView(view, R.id.mLLHelpInstruction, "field 'mLLHelpInstruction'", LinearLayout.class);
    helpInstructionView = view;
    view.setOnClickListener(new HelpInstructionClickListener(target));
    // Bound as a MaterialCardView; the whole card receives the click.
    view = Utils.findRequiredView(source, R.id.mCardRemoveAds, "field 'mCardRemoveAds' and method 'onViewClicked'");
    target.mCardRemoveAds = Utils.castView(view, R.id.mCardRemoveAds, "field 'mCardRemoveAds'", MaterialCardView.class);
    removeAdsView = view;
    view.setOnClickListener(new RemoveAdsClickListener(target));
    target.mTvLanguage = Utils.castView(Utils.findRequiredView(source, R.id.mTvLanguage, "field 'mTvLanguage'"), R.id.mTvLanguage, "field 'mTvLanguage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLLLanguages, "field 'mLLLanguages' and method 'onViewClicked'");
    target.mLLLanguages = Utils.castView(view, R.id.mLLLanguages, "field 'mLLLanguages'", LinearLayout.class);
    languagesView = view;
    view.setOnClickListener(new LanguagesClickListener(target));
    target.mTvDefOpenScr = Utils.castView(Utils.findRequiredView(source, R.id.mTvDefOpenScr, "field 'mTvDefOpenScr'"), R.id.mTvDefOpenScr, "field 'mTvDefOpenScr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLLOpeningScr, "field 'mLLOpeningScr' and method 'onViewClicked'");
    target.mLLOpeningScr = Utils.castView(view, R.id.mLLOpeningScr, "field 'mLLOpeningScr'", LinearLayout.class);
    openingScreenView = view;
    view.setOnClickListener(new OpeningScreenClickListener(target));
  }

  @Override
  public final void unbind() {
    // target is captured and this.target cleared before any field is touched, so a repeated call
    // hits the exception instead of nulling an already-cleared fragment.
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appbar = null;
    target.mSwitchDarkMode = null;
    target.mLLDarkMode = null;
    target.mSwitchNotification = null;
    target.mLLNotification = null;
    target.mSwitchAutoPlayVideo = null;
    target.mLLAutoPlayVideo = null;
    target.mSwitchMoveToTrash = null;
    target.mLLMoveToTrash = null;
    target.mLLReviewFeedback = null;
    target.mLLShareApp = null;
    target.mLLPolicy = null;
    target.mBtnCheckUpdate = null;
    target.mTvAppVersion = null;
    target.mLLRateUs = null;
    target.mLLHelpInstruction = null;
    target.mCardRemoveAds = null;
    target.mTvLanguage = null;
    target.mLLLanguages = null;
    target.mTvDefOpenScr = null;
    target.mLLOpeningScr = null;

    // The stored views are separate references, so they are still usable here after the fragment
    // fields were nulled; setOnClickListener(null) drops the listener, and with it its reference
    // to the fragment, before the view field is cleared.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    darkModeView.setOnClickListener(null);
    darkModeView = null;
    reviewFeedbackView.setOnClickListener(null);
    reviewFeedbackView = null;
    shareAppView.setOnClickListener(null);
    shareAppView = null;
    policyView.setOnClickListener(null);
    policyView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    rateUsView.setOnClickListener(null);
    rateUsView = null;
    helpInstructionView.setOnClickListener(null);
    helpInstructionView = null;
    removeAdsView.setOnClickListener(null);
    removeAdsView = null;
    languagesView.setOnClickListener(null);
    languagesView = null;
    openingScreenView.setOnClickListener(null);
    openingScreenView = null;
  }
}
