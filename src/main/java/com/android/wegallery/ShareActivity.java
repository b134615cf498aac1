/*
 * Shows a thumbnail of one media item, passed as the starting intent's data URI, and offers
 * buttons that hand that URI to other apps. onCreate must run first: it inflates the layout, binds
 * the annotated view fields, and sets shareUri and savedPath, which the click branches later read.
 * onViewClicked dispatches on the view id; most branches check with isPackageInstalled that a
 * hard-coded package is present, build an ACTION_SEND intent carrying the URI and the text from
 * buildShareText, and start it. shareViaPackage holds that sequence for the buttons that need no
 * custom handling.
 */
package com.android.wegallery;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.MaterialToolbar;

import app.listeners.ShareThumbLoadListener;

import app.util.UiUtils;

import util.UriPathUtils;

import base.HostActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.Objects;

public class ShareActivity extends HostActivity {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    /**
     * Content URI of the media being shared; null until onCreate reads the intent data, and it
     * stays null if the activity started without an intent.
     */
    public Uri shareUri = null;
    /**
     * Path resolved from shareUri in onCreate; only the save branch reads it, formatting it into a
     * toast.
     */
    public String savedPath = null;

    /**
     * These annotated fields are assigned by ButterKnife.bind in onCreate through the binding
     * class, and set back to null when that binding is unbound.
     */
    @BindView(R.id.mIvBack)
    public ImageView mIvBack;
    @BindView(R.id.mToolbarTitle)
    public TextView mToolbarTitle;
    @BindView(R.id.mIvHome)
    public ImageView mIvHome;
    @BindView(R.id.mToolbar)
    public MaterialToolbar mToolbar;
    @BindView(R.id.mIvThumb)
    public ImageView mIvThumb;
    @BindView(R.id.mFrmContainer)
    public FrameLayout mFrmContainer;
    @BindView(R.id.mRlEditor)
    public RelativeLayout mRlEditor;
    @BindView(R.id.mConstraintLayout)
    public ConstraintLayout mConstraintLayout;
    @BindView(R.id.mIvShare)
    public ImageView mIvShare;
    @BindView(R.id.mIvSave)
    public ImageView mIvSave;
    @BindView(R.id.mIvFb)
    public ImageView mIvFb;
    @BindView(R.id.mIvInsta)
    public ImageView mIvInsta;
    @BindView(R.id.mIvWApp)
    public ImageView mIvWApp;
    @BindView(R.id.mIvMessanger)
    public ImageView mIvMessanger;
    @BindView(R.id.mIvTelegram)
    public ImageView mIvTelegram;
    @BindView(R.id.mIvTwitter)
    public ImageView mIvTwitter;
    @BindView(R.id.mainLL)
    public LinearLayout mainLL;

    /**
     * Returns true for this app's own package without asking the package manager; otherwise true
     * only if getPackageInfo finds the trimmed name, with NameNotFoundException mapped to false. A
     * null context gives false, but a null packageName fails at trim(). Example: "  a.b.c " is
     * trimmed before both the own-package comparison and the lookup.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null) return false;
        if (packageName.trim().equalsIgnoreCase(context.getPackageName())) {
            return true;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName.trim(), PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, because binding looks up each
        // annotated id in the inflated content and throws if one is missing.
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        Intent startingIntent = getIntent();
        // With no intent the method returns early: the activity stays open, shareUri stays null
        // and no thumbnail is loaded.
        if (startingIntent == null) {
            return;
        }
        shareUri = startingIntent.getData();
        // A missing data URI is reported with an error toast and the activity finishes instead of
        // showing an empty screen.
        if (shareUri == null) {
            UiUtils.showErrorToast(this, getResources().getString(R.string.media_not_found));
            finish();
            return;
        }
        savedPath = UriPathUtils.getPathFromUri(this, shareUri);
        Objects.toString(shareUri);
        // Load the thumbnail of the shared media
        com.bumptech.glide.Glide.with(this)
                .asBitmap()
                .load(shareUri)
                .listener(new ShareThumbLoadListener(this))
                .into(mIvThumb);
    }

    /**
     * Every clickable button funnels here and the switch on getId() picks the action; back and
     * home share one branch. Branches written inline catch exceptions, such as no activity
     * accepting the intent, and show showShareError, while branches delegated to shareViaPackage
     * only print them.
     */
    @OnClick({R.id.mIvBack, R.id.mIvHome, R.id.mIvFb, R.id.mIvInsta, R.id.mIvMessanger, R.id.mIvSave, R.id.mIvShare, R.id.mIvTelegram, R.id.mIvTwitter, R.id.mIvWApp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvBack:
            case R.id.mIvHome:
                onBackPressed();
                break;
            case R.id.mIvFb:
                try {
                    if (!isPackageInstalled(this, "com.facebook.katana")) {
                        UiUtils.showInfoToast(this, getString(R.string.fb_not_installed));
                        return;
                    }
                    Intent facebookIntent = new Intent();
                    facebookIntent.setPackage("com.facebook.katana");
                    facebookIntent.setAction("android.intent.action.SEND");
                    facebookIntent.setType("text/plain");
                    facebookIntent.putExtra("android.intent.extra.TEXT", buildShareText());
                    facebookIntent.putExtra("android.intent.extra.STREAM", shareUri);
                    facebookIntent.setType("image/*");
                    // Grants the receiving app read access to the content URI in EXTRA_STREAM;
                    // without it the target may be unable to open the media.
                    facebookIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(facebookIntent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    showShareError();
                    return;
                }
            case R.id.mIvInsta:
                try {
                    if (!isPackageInstalled(this, "com.instagram.android")) {
                        UiUtils.showInfoToast(this, getString(R.string.insta_not_installed));
                        return;
                    }
                    // Sends only the stream, without the text extra, and presents it through a
                    // chooser titled with share_to while the package is fixed.
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.putExtra("android.intent.extra.STREAM", shareUri);
                    shareIntent.setType("image/*");
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    showShareError();
                    return;
                }
            case R.id.mIvMessanger:
                // Delegates to shareViaPackage, which shows the given message when the package is
                // missing and only prints launch failures.
                shareViaPackage("com.facebook.orca", getString(R.string.msngr_not_installed));
                return;
            case R.id.mIvSave:
                // Only reports the path already resolved in onCreate; nothing is written to
                // storage in this branch.
                UiUtils.showInfoToast(this, String.format(getResources().getString(R.string.saved_path_s), savedPath));
                return;
            case R.id.mIvShare:
                try {
                    // Same payload as the single-app branches but with no package set, so the
                    // chooser lets the user pick any app that accepts the intent.
                    Intent shareIntent2 = new Intent("android.intent.action.SEND");
                    shareIntent2.setType("text/plain");
                    shareIntent2.putExtra("android.intent.extra.TEXT", buildShareText());
                    shareIntent2.putExtra("android.intent.extra.STREAM", shareUri);
                    shareIntent2.setType("image/*");
                    shareIntent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent2, getString(R.string.share_image)));
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    showShareError();
                    return;
                }
            case R.id.mIvTelegram:
                shareViaPackage("org.telegram.messenger", getString(R.string.telegram_not_installed));
                return;
            case R.id.mIvTwitter:
                shareViaPackage("com.twitter.android", getString(R.string.twitter_not_installed));
                return;
            case R.id.mIvWApp:
                try {
                    if (!isPackageInstalled(this, "com.whatsapp")) {
                        UiUtils.showInfoToast(this, getString(R.string.whatsapp_not_installed));
                        return;
                    }
                    Intent whatsappIntent = new Intent("android.intent.action.SEND");
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.putExtra("android.intent.extra.TEXT", buildShareText());
                    whatsappIntent.putExtra("android.intent.extra.STREAM", shareUri);
                    whatsappIntent.setType("image/*");
                    whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(whatsappIntent);
                    return;
                } catch (Exception e4) {
                    e4.printStackTrace();
                    showShareError();
                    return;
                }

        }
    }

    /**
     * Concatenates the share_url string with this app's package name, then a blank line and
     * share_desc. Uri.parse leaves the text unchanged, because its string form is the string it
     * was given; e.g. prefix P and package a.b give "Pa.b", two newlines, then the description.
     */
    public final String buildShareText() {
        return Uri.parse(getString(R.string.share_url) + getPackageName()) + "\n\n" + getString(R.string.share_desc);
    }

    /**
     * Shared sequence for the delegating buttons: shows errorMessage as an info toast when
     * packageName is not installed, otherwise sends shareUri plus buildShareText() directly to
     * that package with a read grant. Exceptions are printed only, so no error toast appears,
     * unlike the inline branches that call showShareError.
     */
    public final void shareViaPackage(String packageName, String errorMessage) {
        try {
            if (!isPackageInstalled(this, packageName)) {
                UiUtils.showInfoToast(this, errorMessage);
                return;
            }
            Intent shareIntent = new Intent();
            shareIntent.setPackage(packageName);
            shareIntent.setAction("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.TEXT", buildShareText());
            shareIntent.putExtra("android.intent.extra.STREAM", shareUri);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Common error toast used by the inline share branches when building or starting the intent
     * throws.
     */
    public final void showShareError() {
        UiUtils.showErrorToast(this, getResources().getString(R.string.failed_to_share));
    }
}
