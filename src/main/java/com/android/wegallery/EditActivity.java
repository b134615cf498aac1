/*
 * Runs the photo editor screen: it takes an image from the launching intent and shows it, lets the
 * user apply adjust, crop, draw, filter and text tools, and then saves or discards the result.
 * Each tool is a reused static panel that this activity fills with its views and a fresh callback,
 * then inflates into the child menu bar. The adjust, filter and draw callbacks store the finished
 * bitmap as the static currentBitmap, keep a copy through BitmapSaver and show it. currentBitmap,
 * originalBitmap, resultUri, isReEditing and hasSavedEdit are static, so they outlive one
 * instance: the draw tool relaunches this activity with isReEditing set, and onCreate then shows
 * currentBitmap instead of reading the file again. Saving registers a MediaStore row, writes the
 * bitmap through SaveBitmapTask and on success moves to ShareActivity via shareAndFinish.
 * Cancelling passes through an ad check and finishes the same way, but without a Uri.
 */
package com.android.wegallery;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.util.FileTypes;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.bidirectionalseekbar.BiDirectionalSeekBar;
import com.android.filter.FilterView;
import com.android.fun.PhotoEditorView;
import com.android.helpers.ad.AdManager;
import com.android.simplecropview.CropImageView;
import com.android.views.CustomViewPager;
import com.android.views.seekbar.IndicatorSeekBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.xiaopo.flying.sticker.StickerView;

import app.gallery.adapter.SwatchAdapter;
import adapters.TabPagerAdapter;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import app.ads.AdConfigManager;
import app.ads.AdHelper;
import app.ads.PrefsHelper;
import app.analytics.OfflineSignalStore;
import assets.AssetCopier;
import base.BaseActivity;
import callbacks.ErrorCallback;
import callbacks.SaveCallback;
import androidx.core.content.ContextCompat;
import app.dialogs.DiscardDialog;
import app.draw.AdjustPanelClickListener;
import app.draw.AdjustmentProgressListener;
import app.draw.AlphaProgressListener;
import app.draw.AppPreferences;
import app.draw.BitmapSaver;
import app.draw.BitmapUtils;
import app.draw.ClearDrawListener;
import app.draw.CropCancelClickListener;
import app.draw.CropOptionListener;
import app.draw.CropSaveClickListener;
import app.draw.DismissClickListener;
import app.draw.DrawToolbar;
import app.draw.EditorSnapshotClickListener;
import app.draw.ExportCaptureListener;
import app.draw.FilterPanel;
import app.draw.PreviewSnapshotClickListener;
import app.draw.ResetFilterClickListener;
import app.draw.ResetFilterPanelClickListener;
import app.draw.SeekBarListener;
import app.draw.SizeSliderListener;
import app.draw.StickerListener;
import app.draw.StyleSliderListener;
import app.draw.TabSelectListener;
import app.draw.TextCancelListener;
import app.draw.TextEditorController;
import app.draw.TextSaveListener;
import app.draw.TextStyleCallback;
import app.draw.ThumbnailLoadRunnable;
import app.draw.ToolStateListener;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import com.bumptech.glide.signature.ObjectKey;
import app.listeners.ClearGlideCacheRunnable;
import listeners.ColorPickerTouchListener;
import app.listeners.EditorHost;
import app.listeners.EditorLayoutListener;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import drawing.DrawingView;
import drawing.DrawingEditor;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import app.text.FileNameUtils;
import shapes.ShapeSettings;
import tasks.SaveBitmapTask;
import app.util.ColorPalette;
import app.util.ContentFileProvider;
import util.UriPathUtils;
import app.util.UiUtils;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class EditActivity extends BaseActivity {

    /**
     * Centred overlay that onCreate adds to mStickerView and keeps hidden; leaving text mode in
     * onBackPressed hides it again. It is static, so it refers to the view of the most recently
     * created instance.
     */
    public static ImageView wheelImage;
    /**
     * Set as soon as Save is tapped. From then on a back press asks through DiscardDialog instead
     * of leaving straight away. It is static, so a new instance does not reset it.
     */
    public static boolean hasSavedEdit;
    /**
     * True while the text tool's colour picker is on; ColorPickerTouchListener picks colours only then.
     */
    public static boolean colorPickMode;
    @BindView(R.id.mConstraintLayout)
    public ConstraintLayout mConstraintLayout;
    @BindView(R.id.mIvCropThumb)
    public CropImageView mIvCropThumb;
    @BindView(R.id.mRlEditor)
    public RelativeLayout mRlEditor;
    @BindView(R.id.mTvSave)
    public TextView mTvSave;
    @BindView(R.id.mTvCancel)
    public TextView mTvCancel;
    @BindView(R.id.mIvColorPicker)
    public ImageView mIvColorPicker;
    @BindView(R.id.mIvThumb)
    public ImageView mIvThumb;
    @BindView(R.id.motionMain)
    public MotionLayout motionMain;
    @BindView(R.id.mStickerView)
    public StickerView mStickerView;
    @BindView(R.id.mDrawView)
    public PhotoEditorView mDrawView;
    @BindView(R.id.mFilterView)
    public FilterView mFilterView;
    /**
     * Each handler is created when it is used. The shareHandler and drawHandler runnables first
     * remove every pending callback and message on their own handler before doing their work.
     */
    public Handler cleanupHandler, shareHandler, drawHandler;
    @BindView(R.id.mLLCrop)
    public LinearLayout mLLCrop;
    @BindView(R.id.mLLDraw)
    public LinearLayout mLLDraw;
    @BindView(R.id.mLLFilter)
    public LinearLayout mLLFilter;
    @BindView(R.id.mLLAdjust)
    public LinearLayout mLLAdjust;
    @BindView(R.id.mLLText)
    public LinearLayout mLLText;
    @BindView(R.id.mLLAds)
    public LinearLayout mLLAds;
    @BindView(R.id.mLLMainBottomMenus)
    public LinearLayout mLLMainBottomMenus;
    @BindView(R.id.mLLChildMenus)
    public LinearLayout mLLChildMenus;
    @BindView(R.id.mLLBottomMenu)
    public LinearLayout mLLBottomMenu;
    @BindView(R.id.mLLEditorView)
    public LinearLayout mLLEditorView;
    @BindView(R.id.mFrmContainer)
    public FrameLayout mFrmContainer;
    @BindView(R.id.mBtnAddText)
    public MaterialButton mBtnAddText;
    @BindView(R.id.mBtnAdjust)
    public MaterialButton mBtnAdjust;
    @BindView(R.id.mBtnFilter)
    public MaterialButton mBtnFilter;
    @BindView(R.id.mBtnText)
    public MaterialButton mBtnText;
    @BindView(R.id.mBtnCrop)
    public MaterialButton mBtnCrop;
    @BindView(R.id.mBtnDraw)
    public MaterialButton mBtnDraw;
    /**
     * Image to edit: the intent's data, or else the IMG_PATH extra parsed as a Uri. onCreate
     * finishes the activity when neither gives one.
     */
    public Uri sourceUri;
    /**
     * isReEditing is true after the draw tool saves and relaunches this screen; it tells onCreate
     * to show currentBitmap rather than reload imagePath. exitWithoutSharing and shareAndFinish
     * set it back to false.
     */
    public static boolean editorFlag, isReEditing;
    /**
     * Static, so the bitmaps survive the relaunch after drawing. originalBitmap is the first
     * decode from imagePath. currentBitmap is what the editor now shows and what Save writes;
     * applyBitmap and the draw callback replace it.
     */
    public static Bitmap originalBitmap, currentBitmap;
    /**
     * Uri of the latest kept copy. It is the content Uri of imagePath after the first load, then
     * whatever BitmapSaver.save returns after each applied tool.
     */
    public static Uri resultUri;

    public int pendingCount;
    public AppPreferences helper;
    /**
     * Read in onCreate for the show_editor_banner switch that decides whether a banner goes into
     * mLLAds.
     */
    public PrefsHelper adConfig;
    /**
     * File path of the edited image, taken from IMG_PATH or resolved from sourceUri. Its parent
     * folder is where Save places the new file.
     */
    public String imagePath = "";
    /**
     * Sets both the saved file's extension and MIME type in insertImageToMediaStore and the format
     * handed to the crop view before writing. JPEG gives jpeg; any other value gives png.
     */
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    /**
     * Catch-all error listener that only prints the stack trace; nothing is shown to the user.
     */
    public final ErrorCallback silentErrorListener = new ErrorCallback() {

        @Override
        public final void onError(Throwable e) {
            e.printStackTrace();
        }
    };

    /**
     * Set in onCreate only after the file is accepted as an image. Every tool panel inflates its
     * menu with it, so it stays null if onCreate returned early.
     */
    public LayoutInflater layoutInflater;

    /**
     * Shows the bitmap as the current image: it resizes the editor area to the bitmap's aspect
     * ratio, then stores the bitmap in currentBitmap and mIvThumb. A null or recycled bitmap is
     * ignored and the previous image stays. The method is static and takes the activity as a
     * parameter, so tool callbacks and listeners can call it.
     */
    public static void applyBitmap(EditActivity activity, Bitmap bitmap) {
        Objects.requireNonNull(activity);
        if (bitmap != null && !bitmap.isRecycled()) {
            // Give the editor area the bitmap's aspect ratio
            String dimRatio = bitmap.getWidth() + ":" + bitmap.getHeight();
            // The ratio is set on a cloned ConstraintSet and applied back to the layout. For
            // example, a 4000x3000 bitmap gives "4000:3000", which makes the editor box 4:3 in
            // width to height.
            ConstraintSet set = new ConstraintSet();
            set.clone(activity.mConstraintLayout);
            set.getConstraint(activity.mRlEditor.getId()).layout.dimensionRatio = dimRatio;
            set.applyTo(activity.mConstraintLayout);
            // EditorLayoutListener is registered for the layout pass that the new ratio triggers.
            // A new listener is added on every call.
            activity.mRlEditor.getViewTreeObserver().addOnGlobalLayoutListener(new EditorLayoutListener(activity));
            currentBitmap = bitmap;
            activity.mIvThumb.setImageBitmap(bitmap);
        }
    }

    /**
     * Takes the crop screen's result as the current image (ignored when null), keeps a copy as
     * resultUri and lets the callback put the editor back to its main menu.
     */
    public final void applyCrop(Bitmap bitmap, EditCropCallback callback) {
        if (bitmap != null) {
            resultUri = BitmapSaver.save(this, bitmap);
            applyBitmap(this, bitmap);
        }
        callback.onCropApplied();
    }

    /**
     * Leaves the editor without a result. Passing null to shareAndFinish finishes without starting
     * ShareActivity. isReEditing is cleared, so the next launch reads the file again.
     */
    public static void exitWithoutSharing(EditActivity activity) {
        Objects.requireNonNull(activity);
        isReEditing = false;
        activity.shareAndFinish(null);
    }

    /**
     * Lists the unpacked font files into ColorPalette.customColors on a background thread, shows a
     * progress dialog meanwhile, and opens the text editor when done. The list is replaced only
     * when the fonts folder holds at least one file. A missing folder makes listFiles return null,
     * and an empty folder leaves the list as it was. Any exception is printed, and the editor
     * still opens.
     */
    public final class FontLoadTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] params) {
            Void[] voidParams = (Void[]) params;
            try {
                Context context = EditActivity.this;
                // getDir already creates the folder when it is absent, so mkdirs is only a second
                // guard.
                File dir = context.getDir("RawData", Context.MODE_PRIVATE);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File dirFiles = new File(dir.getAbsolutePath(), "fonts");
                File[] files = dirFiles.listFiles();
                if (files != null && files.length > 0) {
                    ColorPalette.customColors.clear();
                    for (int index = 0; index < files.length; index++) {
                        ColorPalette.customColors.add(files[index].getAbsolutePath());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object param) {
            super.onPostExecute((Void) param);
            UiUtils.hideProgressDialog();
            EditActivity.this.showTextEditor();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            UiUtils.showProgressDialog(EditActivity.this);
        }
    }

    /**
     * Leaves through the session ad check. Whether the ad is skipped, closed or reports a result,
     * the editor exits via exitWithoutSharing once AdManager calls back. The three strings are the
     * labels passed for this placement.
     */
    public final void cancelWithAd() {
        AdManager.checkSessionCounter(this, AdConfigManager.getSecondAdId(this), new AdManager.AdCallback() {
            @Override
            public void onAdSkipped() {
                EditActivity.exitWithoutSharing(EditActivity.this);
            }

            @Override
            public void onAdClosed() {
                EditActivity.exitWithoutSharing(EditActivity.this);
            }

            @Override
            public void onAdResult(boolean result) {
                EditActivity.exitWithoutSharing(EditActivity.this);
            }
        }, "EditCancel", "EditCancel", "EditCancel");
    }

    /**
     * Registers a new image row in MediaStore for the file that Save is about to write, and
     * returns its Uri. The name is IMG_ plus the current time as yyyyMMdd_HHmmss, with an
     * extension from compressFormat, placed in the source file's folder. Only the row is created
     * here; SaveBitmapTask later writes the pixels to the returned Uri. If the insert throws, a
     * file Uri to the planned path is returned instead.
     */
    public final Uri insertImageToMediaStore() {
        String folderUri = "";
        Uri uri = null;
        Bitmap.CompressFormat imageFormat = compressFormat;
        File imgFile = new File(imagePath);
        String folderPath = imgFile.getParent();
        // One timestamp feeds the name, the title and both date columns, so they all agree.
        long timestampMs = System.currentTimeMillis();
        Date date = new Date(timestampMs);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String formattedDate = dateFormat.format(date);

        // No source folder: fall back to a writable public folder
        if (UiUtils.isNullOrBlank(folderPath)) {
            // At API level R and above the public Pictures folder is used; below that, the root of
            // external storage.
            boolean isValid = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
            File publicDir = (isValid ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) : Environment.getExternalStorageDirectory());
            File safeDir = null;

            // That folder becomes folderPath only if it is writable both before and after mkdirs;
            // otherwise folderPath is set to folderUri.
            if (publicDir.canWrite()) {
                safeDir = new File(publicDir.getPath());
            }

            if (safeDir != null) {
                if (!safeDir.exists()) {
                    safeDir.mkdirs();
                }

                if (safeDir.canWrite()) {
                    folderPath = safeDir.getPath();
                } else {
                    folderPath = folderUri;
                }
            } else {
                folderPath = folderUri;
            }
        }

        final String fileFormat;
        // The extension and the MIME subtype come from the same value, so a PNG save is named .png
        // and typed image/png.
        switch (imageFormat) {
            case JPEG:
                fileFormat = "jpeg";
                break;
            default:
                fileFormat = "png";
                break;
        }

        String newFileName = "IMG_" + formattedDate + "." + fileFormat;
        // FileNameUtils.concat joins the folder and the name. For example, a folder /a/b gives
        // /a/b/IMG_<stamp>.jpeg.
        String outputPath = FileNameUtils.concat(folderPath + "/", newFileName);
        File outputFile = new File(outputPath);
        try {
            ContentValues imgDetails = new ContentValues();
            imgDetails.put(MediaStore.Images.ImageColumns.TITLE, formattedDate);
            imgDetails.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, newFileName);
            imgDetails.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/" + fileFormat);
            imgDetails.put(MediaStore.Images.ImageColumns.DATA, outputPath);

            // MediaStore date columns are in seconds, so the millisecond clock is divided by 1000.
            // For example, 12,345,678 ms becomes 12,345 s, and the remainder is dropped.
            long currentTimeSeconds = timestampMs / 1000;

            imgDetails.put(MediaStore.Images.ImageColumns.DATE_ADDED, currentTimeSeconds);
            imgDetails.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, currentTimeSeconds);
            // SIZE is filled only when a file already sits at that path. A new name normally has
            // none yet, because the bitmap is written afterwards.
            if (outputFile.exists()) {
                imgDetails.put(MediaStore.Images.ImageColumns.SIZE, outputFile.length());
            }
            ContentResolver contentResolver = getContentResolver();
            Uri externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // The row goes into the external images collection. The returned Uri is what
            // SaveBitmapTask writes to and what ShareActivity later receives.
            uri = contentResolver.insert(externalUri, imgDetails);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Fallback when the insert throws: a file Uri for the same planned path.
            uri = Uri.fromFile(outputFile);
            outputFile.getAbsolutePath();
            Objects.toString(uri);
        }

        return uri;
    }

    /**
     * Closes the editor after a short pause. It resets the motion layout, then 500 ms later
     * deletes Edited/temp.jpg and clears Glide for the thumbnail. It then opens ShareActivity with
     * uri when one is given, and finishes without a transition animation. A null uri just
     * finishes, which is how cancelling leaves.
     */
    public final void shareAndFinish(Uri uri) {
        if (motionMain != null) {
            // Progress 0 returns the motion layout to its start state while the delay runs.
            motionMain.setProgress(0.0f);
        }
        shareHandler = new Handler();
        shareHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shareHandler != null) {
                    shareHandler.removeCallbacksAndMessages((Object) null);
                }

                EditActivity activity = EditActivity.this;
                Objects.requireNonNull(activity);

                File outputDirectory = new ContextWrapper(activity).getDir("Edited", Context.MODE_PRIVATE);
                File tempFile = new File(outputDirectory, "temp.jpg");
                tempFile.delete();

                try {
                    // Cache clearing runs only while the activity is neither destroyed nor
                    // finishing. The memory cache is cleared here, and ClearGlideCacheRunnable
                    // runs on a thread of its own.
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        com.bumptech.glide.Glide.with(App.getInstance().getApplicationContext()).clear(activity.mIvThumb);
                        com.bumptech.glide.Glide.get(App.getInstance().getApplicationContext()).clearMemory();
                        new Thread(new ClearGlideCacheRunnable()).start();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                isReEditing = false;

                if (uri != null) {
                    EditActivity.this.startActivity(new Intent(EditActivity.this, ShareActivity.class).setData(uri));
                }

                // finish runs whether or not ShareActivity was started. The zero transition
                // removes the exit animation.
                EditActivity.this.finish();
                EditActivity.this.overridePendingTransition(0, 0);
            }
        }, 500);
    }

    /**
     * Switches the bottom bar between the main tool buttons and the open tool's child menu.
     * Showing the main menu also empties the child menu, hides it as GONE and runs the motion
     * layout to its end state. Hiding the main menu sets it INVISIBLE, so its row keeps its space
     * while the child menu is shown.
     */
    public final void setMainMenuVisible(boolean visible) {
        if (visible) {
            mLLChildMenus.removeAllViews();
            animateVisibility(mLLChildMenus, View.GONE);
            animateVisibility(mLLMainBottomMenus, View.VISIBLE);
            motionMain.transitionToEnd();
        } else {
            animateVisibility(mLLChildMenus, View.VISIBLE);
            animateVisibility(mLLMainBottomMenus, View.INVISIBLE);
        }
    }

    /**
     * First load of the image from imagePath through Glide. The signature built from the current
     * time gives every call a new cache key, so a cached result from an earlier load of the same
     * path is not reused. When the bitmap arrives it becomes originalBitmap, and resultUri becomes
     * a content Uri for the file. applyBitmap then shows it, and an EditCleanupTask runs 500 ms
     * later.
     */
    public final void loadImageFromPath() {
        ((com.bumptech.glide.RequestBuilder<Bitmap>) com.bumptech.glide.Glide.with(this)
                .asBitmap().load(imagePath)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .signature(new ObjectKey(String.valueOf(System.currentTimeMillis()))))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException error, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false leaves the failure to Glide's normal handling for
                        // mIvThumb; nothing in this class reacts to a failed load.
                        return false;
                    }

                    @Override
                    public final boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        Bitmap bitmap = (Bitmap) resource;
                        originalBitmap = bitmap;
                        Uri uri = ContentFileProvider.toContentUri(EditActivity.this, new File(EditActivity.this.imagePath));
                        resultUri = uri;
                        applyBitmap(EditActivity.this, bitmap);
                        EditActivity.this.cleanupHandler = new Handler();
                        EditActivity.this.cleanupHandler.postDelayed(new EditCleanupTask(EditActivity.this), 500);
                        // Returning false lets Glide also place the bitmap into mIvThumb, which
                        // applyBitmap has already done.
                        return false;
                    }
                })
                .into(mIvThumb);
    }

    /**
     * Shows the static currentBitmap again after a relaunch, routed through Glide with a
     * time-based signature. onResourceReady returns true, so Glide does not set the image itself.
     * applyBitmap does that instead, and the motion layout is then run to its end state.
     * Exceptions raised while building the request are printed.
     */
    public final void reloadEditedImage() {
        try {
            com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(this)
                    .asBitmap().load(currentBitmap);
            DiskCacheStrategy strategy = DiskCacheStrategy.AUTOMATIC;
            RequestOptions requestOptionsBuilder = RequestOptions.diskCacheStrategyOf(strategy);
            request = ((com.bumptech.glide.RequestBuilder<Bitmap>) request.apply(requestOptionsBuilder)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(strategy))
                    .signature(new ObjectKey(String.valueOf(System.currentTimeMillis()))));

            request.listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException error, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public final boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    Bitmap bitmap = (Bitmap) resource;
                    applyBitmap(EditActivity.this, bitmap);
                    EditActivity.this.motionMain.transitionToEnd();
                    return true;
                }
            }).into(mIvThumb);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Consumes a back press inside fragments. It pops this manager's back stack when that stack
     * has entries; otherwise it asks each visible fragment's child manager in turn, depth first.
     * It returns true as soon as one level pops, and false for a null manager or when no level has
     * an entry. Example: an empty activity stack with one visible fragment whose child stack holds
     * 1 entry pops that child entry and returns true.
     */
    public final boolean popFragmentStack(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        // Let child fragments handle the back press first
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment currentFragment : fragments) {
                if (currentFragment != null && currentFragment.isVisible() && popFragmentStack(currentFragment.getChildFragmentManager())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the text tool. It wires the shared TextEditorController to this activity's views and
     * builds the layout_text panel with its save and cancel buttons. It then fills a tab pager
     * with three TextStyleFragment pages titled colors, fonts and style. textModeEnabled is set so
     * that onBackPressed leaves text mode instead of the screen. onViewClicked calls this directly
     * only when ColorPalette.customColors is already non-empty; otherwise it goes through
     * FontLoadTask first.
     */
    public final void showTextEditor() {
        TextEditorController instance = TextEditorController.getInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        LayoutInflater inflater = layoutInflater;
        LinearLayout menus = mLLChildMenus;
        ImageView thumbnail = mIvThumb;
        StickerView stickerView = mStickerView;
        MaterialButton addTextBtn = mBtnAddText;
        ImageView colorPicker = mIvColorPicker;
        Bitmap source = currentBitmap;
        TextEditorController.EditorCallback callback = new TextEditorCallback() {
        };

        instance.context = this;
        instance.fragmentManager = fragmentManager;
        instance.inflater = inflater;
        instance.container = menus;
        instance.previewView = thumbnail;
        instance.stickerView = stickerView;
        // colorButton is the add-text button and stickerPreview is the colour picker icon. The
        // add-text button is made visible here and later gets DismissClickListener.
        instance.colorButton = addTextBtn;
        instance.stickerPreview = colorPicker;

        TextEditorController.textModeEnabled = true;
        BitmapUtils.copyBitmap(source);
        instance.editorCallback = callback;
        addTextBtn.setVisibility(View.VISIBLE);

        UiUtils.vibrate(instance.context);
        instance.container.removeAllViews();

        LayoutInflater inflater2 = instance.inflater;
        LinearLayout layout = (LinearLayout) inflater2.inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.layout_text, null);

        ImageView saveButton = layout.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvSave);
        ImageView cancelButton = layout.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvClose);
        TextView title = layout.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mTvTitle);
        TabLayout tabLayout = layout.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mTabLayout);
        instance.tabLayout = tabLayout;

        CustomViewPager viewPager = layout.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mViewPager);
        instance.viewPager = viewPager;
        viewPager.pagingEnabled = true;

        saveButton.setOnClickListener(new TextSaveListener(instance));
        cancelButton.setOnClickListener(new TextCancelListener(instance));
        instance.colorButton.setOnClickListener(new DismissClickListener(instance));
        instance.container.addView(layout);
        instance.previewView.setAlpha(1.0f);

        // fontNames holds the tab titles in page order; the loop index i is also the page index
        // passed to each fragment.
        instance.fontNames = new ArrayList<>();
        instance.fontNames.add(instance.context.getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.tab_txt_colors));
        instance.fontNames.add(instance.context.getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.tab_txt_fonts));
        instance.fontNames.add(instance.context.getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.tab_txt_style));

        TabPagerAdapter adapter = new TabPagerAdapter(instance.fragmentManager);
        for (int i = 0; i < instance.fontNames.size(); ++i) {
            String pageTitle = instance.fontNames.get(i);
            Fragment fragment = new TextEditorController.TextStyleFragment();
            Bundle bundle = new Bundle();
            // Each page learns which tab it is from these arguments: someInt 0, 1 or 2, and the
            // matching title.
            bundle.putInt("someInt", i);
            bundle.putString("someTitle", pageTitle);
            fragment.setArguments(bundle);
            adapter.addFragment(fragment, instance.fontNames.get(i));
        }

        instance.viewPager.setAdapter(adapter);
        instance.tabLayout.setupWithViewPager(instance.viewPager);
        instance.viewPager.setCurrentItem(0);
        instance.tabLayout.addOnTabSelectedListener(new TabSelectListener(instance));

        // Sticker borders are shown while text is edited, and StickerListener follows sticker
        // operations.
        instance.stickerView.showBorder = true;
        instance.stickerView.postInvalidate();
        instance.stickerView.onStickerOperationListener = new StickerListener(instance);

        // The child menu is shown last, after the panel has been added to it.
        setMainMenuVisible(false);
    }

    /**
     * Animates a view, then sets the given visibility. The animation is chosen from the current
     * state, not the target: a view that is not VISIBLE slides with bottom_up, and a VISIBLE one
     * with bottom_down. So setting an already visible view to VISIBLE still plays bottom_down.
     * Errors are printed, and the visibility can then stay unchanged.
     */
    public final void animateVisibility(View view, int visibility) {
        try {
            boolean isShowing = view.getVisibility() == View.VISIBLE;
            if (!isShowing) {
                Animation upAnim = AnimationUtils.loadAnimation(this, gallery.album.photos.photogallery.photovault.galleryx.R.anim.bottom_up);
                view.startAnimation(upAnim);
            } else {
                Animation downAnim = AnimationUtils.loadAnimation(this, gallery.album.photos.photogallery.photovault.galleryx.R.anim.bottom_down);
                view.startAnimation(downAnim);
            }
            view.setVisibility(visibility);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles back in a fixed order. A rapid repeat tap is dropped, then any fragment back stack
     * is popped. Otherwise text mode is closed and the main menu restored. If a save was tapped,
     * DiscardDialog offers discard or save. In all other cases the screen is left through
     * cancelWithAd.
     */
    @Override
    public final void onBackPressed() {
        if (UiUtils.isRapidClick()) {
            return;
        }
        if (popFragmentStack(getSupportFragmentManager())) {
            return;
        }
        try {
            if (TextEditorController.textModeEnabled) {
                wheelImage.setVisibility(View.INVISIBLE);
                mIvColorPicker.setVisibility(View.GONE);
                // Stickers still on the view are removed when text mode is left this way.
                mStickerView.removeAllStickers();
                mBtnAddText.setVisibility(View.GONE);
                mIvThumb.setAlpha(1f);
                setMainMenuVisible(true);
                UiUtils.hideKeyboard(this);
                TextEditorController.textModeEnabled = false;
            } else if (hasSavedEdit) {
                DiscardDialog dialog = new DiscardDialog();
                dialog.callback = new DiscardDialog.DiscardCallback() {
                    @Override
                    public void onDiscard() {
                        dialog.dismiss();
                        // Discard leaves through the ad check, just like a plain cancel.
                        cancelWithAd();
                    }

                    @Override
                    public void onSave() {
                        dialog.dismiss();
                        // Save takes the same path as tapping mTvSave, including its rapid-tap
                        // guard.
                        onViewClicked(mTvSave);
                    }
                };
                dialog.show(getSupportFragmentManager(), dialog.getTag());
            } else {
                cancelWithAd();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Validates the launch and loads the image. The source is the intent's data Uri or, failing
     * that, the IMG_PATH extra; imagePath is resolved from the Uri when no extra supplied it. The
     * file is accepted when FileTypes judges the path an image, its MIME type is in IMAGE_MIMES or
     * RAW_MIMES, or the path ends with .hdn. A blank or any other MIME type shows a toast and
     * finishes. Accepted files are loaded from imagePath on a first open, or taken from
     * currentBitmap when isReEditing is set.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new AppPreferences(this);
        adConfig = new PrefsHelper(this);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, android.view.WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(gallery.album.photos.photogallery.photovault.galleryx.R.layout.activity_edit);
        // ButterKnife fills the @BindView fields and hooks up @OnClick, so no bound view may be
        // used before this line.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        sourceUri = intent.getData();
        if (getIntent().hasExtra("IMG_PATH")) {
            imagePath = getIntent().getStringExtra("IMG_PATH");
        }
        if (sourceUri == null) {
            if (!UiUtils.isNullOrBlank(imagePath)) {
                sourceUri = Uri.parse(imagePath);
            }
            if (sourceUri == null) {
                UiUtils.showErrorToast(this, getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.media_not_found));
                finish();
                return;
            }
        }

        intent.getType();
        String mimeType = FileTypes.getMimeType(this, sourceUri);
        // The path is resolved from the Uri only when IMG_PATH gave none. If it is still blank,
        // the unable_to_edit_this_file toast ends the screen.
        if (UiUtils.isNullOrBlank(imagePath)) {
            imagePath = UriPathUtils.getPathFromUri(this, sourceUri);
        }

        FileTypes.isImage(imagePath);
        if (!UiUtils.isNullOrBlank(imagePath)) {
            // The banner is shown only when the stored show_editor_banner flag is on.
            if (adConfig.readBoolean("show_editor_banner")) {
                AdHelper.showBannerAd(this, mLLAds, AdConfigManager.getPrefString(this, "Admob_Banner"), "EditorBnr");
            }

            try {
                if (UiUtils.isNullOrBlank(mimeType)) {
                    Toast.makeText(this, gallery.album.photos.photogallery.photovault.galleryx.R.string.editing_file_format_not_supported, Toast.LENGTH_SHORT).show();
                    finish();
                } else if (FileTypes.isImage(imagePath) || FileTypes.matches(mimeType, FileTypes.IMAGE_MIMES) || FileTypes.matches(mimeType, FileTypes.RAW_MIMES) || imagePath.endsWith(".hdn")) {
                    layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    // On a first open the screen is logged and the file decoded. A relaunch after
                    // drawing keeps the bitmap already in memory instead.
                    if (!isReEditing) {
                        OfflineSignalStore.logItemEvent(this, "EditorScreen");
                        if (UiUtils.isNullOrBlank(imagePath)) {
                            UiUtils.showErrorToast(this, getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.media_not_found));
                            finish();
                            return;
                        }
                        loadImageFromPath();
                    } else {
                        Bitmap bitmap = currentBitmap;
                        // If the static bitmap is null or recycled, the screen closes with
                        // media_not_found.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            reloadEditedImage();
                        } else {
                            UiUtils.showErrorToast(this, getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.media_not_found));
                            finish();
                            return;
                        }
                    }

                    // The wheel image is created hidden and centred in the sticker view; the
                    // static field lets other classes reach it.
                    ImageView wheel = new ImageView(this);
                    wheelImage = wheel;
                    wheel.setImageDrawable(ContextCompat.getDrawable(this, gallery.album.photos.photogallery.photovault.galleryx.R.drawable.wheel));

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                    params.gravity = 17;
                    mStickerView.addView(wheelImage, params);
                    wheelImage.setAlpha(1f);
                    wheelImage.setVisibility(View.INVISIBLE);

                    mIvColorPicker.setOnTouchListener(new ColorPickerTouchListener(this));

                    MotionLayout layout = this.motionMain;
                    EditorHost host = new EditorHost(this);
                    layout.addTransitionListener(host);

                } else {
                    Toast.makeText(this, gallery.album.photos.photogallery.photovault.galleryx.R.string.editing_file_format_not_supported, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Toast.makeText(this, gallery.album.photos.photogallery.photovault.galleryx.R.string.unable_to_edit_this_file, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Single handler for every tool button, its row, Cancel and Save. Adjust, crop and filter
     * build their panel and fall through to hide the main menu at the end. Draw hides it itself,
     * so needSetMainMenuGone is cleared. Text, Cancel and Save return early. Each tool panel is a
     * static singleton, made on first use and rewired with this activity's views and a fresh
     * callback every time it opens.
     */
    @OnClick({R.id.mBtnAdjust, R.id.mLLAdjust, R.id.mBtnCrop, R.id.mLLCrop, R.id.mBtnDraw, R.id.mLLDraw, R.id.mBtnFilter, R.id.mLLFilter, R.id.mBtnText, R.id.mLLText, R.id.mTvCancel, R.id.mTvSave})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        boolean needSetMainMenuGone = true;

        switch (viewId) {
            case gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnAdjust:
            case gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLAdjust:
                OfflineSignalStore.logItemEvent(this, "EDITOR_TapOnAdjust");
                // The filter view gets currentBitmap, but the adjust preview appears in mIvThumb.
                // The crop and filter views are made transparent so that only the thumbnail shows.
                mFilterView.setImageBitmap(currentBitmap);
                mIvCropThumb.setAlpha(0);
                mFilterView.setAlpha(0);
                mIvThumb.setAlpha(1f);

                AdjustPanelClickListener adjustListener = AdjustPanelClickListener.instance;
                if (adjustListener == null) {
                    adjustListener = new AdjustPanelClickListener();
                    AdjustPanelClickListener.instance = adjustListener;
                }

                {
                    LayoutInflater inflater = layoutInflater;
                    RelativeLayout editorLayout = mRlEditor;
                    LinearLayout childMenus = mLLChildMenus;
                    ImageView thumbnail = mIvThumb;
                    // On save, a non-null render is kept through BitmapSaver and shown through
                    // applyBitmap, and the main menu returns. A null render keeps the panel open
                    // and shows a try-again toast.
                    AdjustPanelClickListener.AdjustListener listener = new SnapshotCallback() {
                        @Override
                        public void onSnapshot(Bitmap resultBitmap) {
                            if (resultBitmap != null) {
                                OfflineSignalStore.logItemEvent(EditActivity.this, "Adjust_Save");
                                Uri savedUri = BitmapSaver.save(EditActivity.this, resultBitmap);
                                resultUri = savedUri;
                                mFilterView.setAlpha(0);
                                mIvThumb.setAlpha(1f);
                                applyBitmap(EditActivity.this, resultBitmap);
                                setMainMenuVisible(true);
                            } else {
                                OfflineSignalStore.logItemEvent(EditActivity.this, "Adjust_SaveFailed");
                                UiUtils.showInfoToast((Context) EditActivity.this,
                                        EditActivity.this.getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.try_again));
                            }
                        }
                    };

                    AdjustPanelClickListener panel = adjustListener;
                    panel.context = this;
                    panel.inflater = inflater;
                    panel.relativeContainer = editorLayout;
                    panel.container = childMenus;
                    panel.imageView = thumbnail;
                    // Two separate copies are made: originalBitmap is the base that GPUImage
                    // renders from, and previewBitmap is a second copy. Neither is currentBitmap
                    // itself.
                    Bitmap copy1 = BitmapUtils.copyBitmap(currentBitmap);
                    AdjustPanelClickListener.originalBitmap = copy1;
                    AdjustPanelClickListener.previewBitmap = BitmapUtils.copyBitmap(copy1);
                    panel.listener = listener;
                    // A fresh filter group is created each time, so adjustments from an earlier
                    // session do not carry over.
                    panel.adjustmentHolder = new GPUImageFilterGroup();
                    GPUImage renderer = new GPUImage(this);
                    panel.filterEngine = renderer;
                    renderer.setImage(AdjustPanelClickListener.originalBitmap);
                    try {
                        UiUtils.vibrate(panel.context);
                        panel.container.removeAllViews();

                        View layoutView = (LinearLayout) panel.inflater.inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.layout_adjust, null);
                        View ivSave = layoutView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvSave);
                        View ivClose = layoutView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvClose);
                        View tvTitle = layoutView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mTvTitle);

                        panel.sliderPanel = layoutView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLAdjMenus);
                        panel.brightnessPanel = layoutView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLBrightness);
                        panel.contrastPanel = layoutView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLContrast);
                        panel.saturationPanel = layoutView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLSaturation);
                        panel.sharpenPanel = layoutView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLSharpen);
                        panel.vintagePanel = layoutView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLVintage);
                        panel.exposurePanel = layoutView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLExposure);
                        panel.seekBar = layoutView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mSeekbar);

                        // The panel itself handles taps on every adjustment row. The seek bar,
                        // save and close each get their own listener bound to the panel.
                        panel.exposurePanel.setOnClickListener(panel);
                        panel.brightnessPanel.setOnClickListener(panel);
                        panel.contrastPanel.setOnClickListener(panel);
                        panel.saturationPanel.setOnClickListener(panel);
                        panel.sharpenPanel.setOnClickListener(panel);
                        panel.vintagePanel.setOnClickListener(panel);
                        panel.seekBar.setOnSeekChangeListener(new AdjustmentProgressListener(panel));
                        ivSave.setOnClickListener(new EditorSnapshotClickListener(panel));
                        ivClose.setOnClickListener(new ResetFilterClickListener(panel));

                        panel.container.addView(layoutView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnCrop:
            case gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLCrop:
                OfflineSignalStore.logItemEvent(this, "EDITOR_TapOnCrop");
                mIvCropThumb.setImageBitmap(currentBitmap);
                CropOptionListener cropListener = CropOptionListener.instance;
                if (cropListener == null) {
                    cropListener = new CropOptionListener();
                    CropOptionListener.instance = cropListener;
                }

                {
                    LayoutInflater inflater2 = layoutInflater;
                    LinearLayout childMenus2 = mLLChildMenus;
                    ImageView thumb2 = mIvThumb;
                    CropImageView cropImageView = mIvCropThumb;
                    // This listener only supplies the activity reference through its base class.
                    CropOptionListener.CropListener cropResultListener = new CropResultListener() {
                    };

                    cropListener.context = this;
                    cropListener.inflater = inflater2;
                    cropListener.cropView = cropImageView;
                    LinearLayout cropMenuContainer = childMenus2;
                    cropListener.previewImage = thumb2;
                    cropListener.listener = cropResultListener;
                    // Rotation restarts at 0 for each crop session.
                    CropOptionListener.rotation = 0;
                    UiUtils.vibrate(this);
                    LinearLayout menuContainer = cropMenuContainer;
                    menuContainer.removeAllViews();
                    View layoutCrop = (LinearLayout) cropListener.inflater.inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.layout_crop, null);

                    ImageView btnSave = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvSave);
                    ImageView btnClose = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvClose);
                    TextView btnTitle = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mTvTitle);

                    LinearLayout cropMenus = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLCropMenus);

                    TextView tvFlip = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mTvFlip);
                    TextView tvRotate = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mTvRotate);
                    TextView tvCustom = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mTvCustom);
                    TextView tv1_1 = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mTv1_1);
                    TextView tv4_3 = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mTv4_3);
                    TextView tv3_4 = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mTv3_4);
                    TextView tv16_9 = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mTv16_9);
                    TextView tv9_16 = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mTv9_16);
                    TextView tv3_2 = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mTv3_2);
                    TextView tv2_3 = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mTv2_3);

                    cropListener.flipOption = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLFlip);
                    cropListener.rotateOption = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLRotate);
                    cropListener.customOption = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLCustom);
                    cropListener.square1x1Option = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLL1_1);
                    cropListener.ratio4x3Option = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLL4_3);
                    cropListener.ratio3x4Option = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLL3_4);
                    cropListener.ratio16x9Option = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLL16_9);
                    cropListener.ratio9x16Option = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLL9_16);
                    cropListener.ratio3x2Option = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLL3_2);
                    cropListener.ratio2x3Option = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLL2_3);

                    MaterialButton flip_btn = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnFlip);
                    MaterialButton rotate_btn = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnRotate);
                    MaterialButton custom_btn = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnCustom);
                    MaterialButton mBtn1_1 = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtn1_1);
                    MaterialButton mBtn4_3 = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtn4_3);
                    MaterialButton mBtn3_4 = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtn3_4);
                    MaterialButton mBtn16_9 = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtn16_9);
                    MaterialButton mBtn9_16 = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtn9_16);
                    MaterialButton mBtn3_2 = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtn3_2);
                    MaterialButton mBtn2_3 = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtn2_3);
                    BiDirectionalSeekBar seekBar = layoutCrop.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.seekBar);

                    // Each session starts in free crop mode, with the custom option marked as
                    // chosen.
                    cropListener.cropView.setCropMode(CropImageView.CropMode.FREE);
                    cropListener.selectOption(cropListener.customOption);

                    cropListener.flipOption.setOnClickListener(cropListener);
                    cropListener.rotateOption.setOnClickListener(cropListener);
                    cropListener.customOption.setOnClickListener(cropListener);
                    cropListener.square1x1Option.setOnClickListener(cropListener);
                    cropListener.ratio4x3Option.setOnClickListener(cropListener);
                    cropListener.ratio3x4Option.setOnClickListener(cropListener);
                    cropListener.ratio16x9Option.setOnClickListener(cropListener);
                    cropListener.ratio9x16Option.setOnClickListener(cropListener);
                    cropListener.ratio3x2Option.setOnClickListener(cropListener);
                    cropListener.ratio2x3Option.setOnClickListener(cropListener);
                    seekBar.setOnSeekBarChangeListener(new SeekBarListener(cropListener));
                    btnSave.setOnClickListener(new CropSaveClickListener(cropListener));
                    btnClose.setOnClickListener(new CropCancelClickListener(cropListener));

                    cropMenuContainer.addView(layoutCrop);
                    // The crop view is shown and the thumbnail hidden, so the crop view takes the
                    // thumbnail's place while the tool is open.
                    cropListener.cropView.setAlpha(1.0f);
                    cropListener.previewImage.setAlpha(0f);
                }
                break;
            case gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnDraw:
            case gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLDraw:
                OfflineSignalStore.logItemEvent(this, "EDITOR_TapOnDraw");
                // The drawing view is shown over the image for the draw session.
                mDrawView.setVisibility(View.VISIBLE);
                DrawToolbar drawToolbar = DrawToolbar.instance;
                if (drawToolbar == null) {
                    drawToolbar = new DrawToolbar();
                    DrawToolbar.instance = drawToolbar;
                }

                {
                    LayoutInflater inflater3 = layoutInflater;
                    RelativeLayout editorLayout2 = mRlEditor;
                    LinearLayout childMenus3 = mLLChildMenus;
                    PhotoEditorView drawView = mDrawView;
                    DrawToolbar.ToolListener toolListener = new DrawCallback() {
                        @Override
                        public void onBitmapReady(Bitmap resultBitmap) {
                            if (resultBitmap != null) {
                                OfflineSignalStore.logItemEvent(EditActivity.this, "Draw_Save");
                                currentBitmap = resultBitmap;
                                Uri savedUri = BitmapSaver.save(EditActivity.this, resultBitmap);
                                resultUri = savedUri;
                                isReEditing = true;
                                drawHandler = new Handler();
                                // Restart the editor with the drawn bitmap
                                drawHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (drawHandler != null) {
                                            drawHandler.removeCallbacksAndMessages((Object) null);
                                        }
                                        Intent intent1 = new Intent(EditActivity.this, EditActivity.class);
                                        intent1.setDataAndType(getIntent().getData(), getIntent().getType());
                                        intent1.putExtra("IMG_PATH", imagePath);
                                        overridePendingTransition(0, 0);
                                        intent1.addFlags(65536);
                                        // finish comes before startActivity; the static fields
                                        // carry the edit into the new instance.
                                        finish();
                                        overridePendingTransition(0, 0);
                                        startActivity(intent1);
                                    }
                                }, 100);
                            } else {
                                OfflineSignalStore.logItemEvent(EditActivity.this, "Draw_SaveFailed");
                                UiUtils.showInfoToast((Context) EditActivity.this,
                                        EditActivity.this.getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.try_again));
                            }
                        }
                    };

                    DrawToolbar toolbar = drawToolbar;

                    toolbar.context = this;
                    toolbar.layoutInflater = inflater3;
                    toolbar.canvasContainer = editorLayout2;
                    toolbar.bottomBar = childMenus3;
                    toolbar.listener = toolListener;
                    toolbar.photoEditor = drawView;
                    BitmapUtils.copyBitmap(currentBitmap);
                    UiUtils.vibrate(toolbar.context);
                    LinearLayout menuContainer2 = toolbar.bottomBar;
                    menuContainer2.removeAllViews();
                    View od = (LinearLayout) toolbar.layoutInflater.inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.layout_draw, null);

                    ImageView ivSave2 = od.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvSave);
                    ImageView ivClose2 = od.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvClose);

                    toolbar.optionsAnchor = od.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLOptions);
                    toolbar.selectedOptionText = od.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mTvOptions);
                    toolbar.optionFlipper = od.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mFlipper);
                    toolbar.toolRecycler = od.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.recycler);
                    toolbar.strokeSeekBar = od.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mSeekbarSize);
                    toolbar.alphaSeekBar = od.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mSeekbarOpacity);
                    toolbar.freeLayout = od.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLFree);
                    toolbar.lineLayout = od.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLLine);
                    toolbar.arrowLayout = od.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLArrow);
                    toolbar.circleLayout = od.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLCircle);
                    toolbar.squareLayout = od.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLSquare);
                    toolbar.undoButton = od.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvUndo);
                    toolbar.redoButton = od.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvRedo);

                    // Undo and redo start dimmed at half opacity.
                    toolbar.undoButton.setAlpha(0.5f);
                    toolbar.redoButton.setAlpha(0.5f);

                    ivSave2.setOnClickListener(new ExportCaptureListener(toolbar));
                    ivClose2.setOnClickListener(new ClearDrawListener(toolbar));
                    toolbar.bottomBar.addView(od);

                    // A new DrawingEditor wraps the photo editor view for each session. Its
                    // drawing view is switched to drawing mode with the eraser off.
                    DrawingEditor photoEditor = new DrawingEditor(toolbar.photoEditor, null);
                    toolbar.editorController = photoEditor;

                    DrawingView imageSource = photoEditor.drawingView;
                    if (imageSource != null) {
                        imageSource.drawingEnabled = true;
                        imageSource.eraserEnabled = false;
                        imageSource.setVisibility(View.VISIBLE);
                    }

                    ShapeSettings brushTool = new ShapeSettings();
                    toolbar.brushState = brushTool;
                    toolbar.editorController.setShape(brushTool);

                    DrawingEditor brushEditor = toolbar.editorController;
                    ToolStateListener brushStateListener = new ToolStateListener(toolbar);
                    Objects.requireNonNull(brushEditor);
                    // The same listener follows both the drawing state and the layer manager.
                    brushEditor.drawingState.editorListener = brushStateListener;
                    brushEditor.layerManager.editorListener = brushStateListener;

                    toolbar.optionsAnchor.setOnClickListener(toolbar);
                    toolbar.freeLayout.setOnClickListener(toolbar);
                    toolbar.lineLayout.setOnClickListener(toolbar);
                    toolbar.arrowLayout.setOnClickListener(toolbar);
                    toolbar.circleLayout.setOnClickListener(toolbar);
                    toolbar.squareLayout.setOnClickListener(toolbar);
                    toolbar.undoButton.setOnClickListener(toolbar);
                    toolbar.redoButton.setOnClickListener(toolbar);

                    // Freehand is the tool selected when the panel opens.
                    toolbar.selectTool(toolbar.freeLayout);

                    toolbar.strokeSeekBar.setOnSeekChangeListener(new SizeSliderListener(toolbar));
                    toolbar.alphaSeekBar.setOnSeekChangeListener(new StyleSliderListener(toolbar));

                    // Colour swatches sit in a horizontal list, and picks go to a
                    // TextStyleCallback bound to the toolbar.
                    SwatchAdapter adapter2 = new SwatchAdapter(new TextStyleCallback(toolbar));

                    toolbar.toolRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    toolbar.toolRecycler.setAdapter(adapter2);
                    setMainMenuVisible(false);
                }

                // Draw already called setMainMenuVisible(false) above. Clearing the flag skips a
                // second call, which would replay animations on the now visible child menu and the
                // hidden main menu.
                needSetMainMenuGone = false;
                break;
            case gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnFilter:
            case gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLFilter:
                OfflineSignalStore.logItemEvent(this, "EDITOR_TapOnFilter");
                mFilterView.setImageBitmap(currentBitmap);

                FilterPanel filterListener = FilterPanel.instance;
                if (filterListener == null) {
                    filterListener = new FilterPanel();
                    FilterPanel.instance = filterListener;
                }

                FragmentManager fragmentManager2 = getSupportFragmentManager();
                LayoutInflater inflater4 = layoutInflater;
                RelativeLayout editorLayout3 = mRlEditor;
                LinearLayout childMenus4 = mLLChildMenus;
                FilterView filterView = mFilterView;
                // Same save rule as adjust: a non-null render is kept and shown and the main menu
                // returns; null shows a try-again toast.
                FilterPanel.FilterCallback filterCallback = new PreviewCallback() {
                    public final void onSnapshot(Bitmap resultBitmap) {
                        Objects.toString(resultBitmap);
                        if (resultBitmap != null) {
                            OfflineSignalStore.logItemEvent(EditActivity.this, "Filter_Save");
                            Uri savedUri = BitmapSaver.save(EditActivity.this, resultBitmap);
                            resultUri = savedUri;
                            mFilterView.setAlpha(0);
                            mIvThumb.setAlpha(1f);
                            applyBitmap(EditActivity.this, resultBitmap);
                            setMainMenuVisible(true);
                        } else {
                            OfflineSignalStore.logItemEvent(EditActivity.this, "Filter_SaveFailed");
                            UiUtils.showInfoToast((Context) EditActivity.this,
                                    EditActivity.this.getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.try_again));
                        }
                    }
                };

                FilterPanel filterToolbar = filterListener;

                filterToolbar.context = this;
                filterToolbar.fm = fragmentManager2;
                filterToolbar.ip = inflater4;
                filterToolbar.toolbar = editorLayout3;
                filterToolbar.topBar = childMenus4;
                filterToolbar.filterView = filterView;

                // Filters render from a copy held in FilterPanel.sourceBitmap, not from
                // currentBitmap.
                Bitmap copyBmp = BitmapUtils.copyBitmap(currentBitmap);
                FilterPanel.sourceBitmap = copyBmp;
                filterToolbar.listener = filterCallback;
                filterToolbar.editorHelper = new AppPreferences(this);

                try {
                    UiUtils.vibrate(filterToolbar.context);
                    filterToolbar.topBar.removeAllViews();

                    View layoutView2 = (LinearLayout) filterToolbar.ip.inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.layout_filters, null);

                    View ivSave3 = layoutView2.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvSave);
                    View ivClose3 = layoutView2.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvClose);
                    View tvTitle2 = layoutView2.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mTvTitle);

                    filterToolbar.loadingLayout = layoutView2.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLProcessing);
                    filterToolbar.flipper = layoutView2.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mFlipper);
                    filterToolbar.tabLayout = layoutView2.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mTabLayout);
                    filterToolbar.viewPager = layoutView2.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mViewPager);

                    filterToolbar.seekbar = layoutView2.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mSeekbar);
                    IndicatorSeekBar seekBar = filterToolbar.seekbar;
                    // The seek bar runs from 0 to 100, and AlphaProgressListener applies its
                    // position.
                    seekBar.setMax(100f);
                    filterToolbar.seekbar.setOnSeekChangeListener(new AlphaProgressListener(filterToolbar));

                    filterToolbar.flipper.setInAnimation(AnimationUtils.loadAnimation(filterToolbar.context, gallery.album.photos.photogallery.photovault.galleryx.R.anim.push_up_in));
                    filterToolbar.flipper.setOutAnimation(AnimationUtils.loadAnimation(filterToolbar.context, gallery.album.photos.photogallery.photovault.galleryx.R.anim.push_up_out));

                    ivSave3.setOnClickListener(new PreviewSnapshotClickListener(filterToolbar));
                    ivClose3.setOnClickListener(new ResetFilterPanelClickListener(filterToolbar));
                    filterToolbar.topBar.addView(layoutView2);
                    filterToolbar.filterView.setAlpha(1.0f);

                    filterToolbar.handler = new Handler();
                    // Filter thumbnails load on a 250 ms delay, after the panel has been added.
                    filterToolbar.handler.postDelayed(new ThumbnailLoadRunnable(filterToolbar), 250L);
                } catch (android.content.res.Resources.NotFoundException e3) {
                    e3.printStackTrace();
                }
                break;
            case gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnText:
            case gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLText:
                OfflineSignalStore.logItemEvent(this, "EDITOR_TapOnText");
                // Fonts are kept in the app's private RawData folder, under fonts.
                File txtDir = getDir("RawData", Context.MODE_PRIVATE);
                if (!txtDir.exists()) txtDir.mkdirs();
                File fontsDir = new File(txtDir.getAbsolutePath(), "fonts");
                if (!fontsDir.exists()) {
                    // Unpack the bundled fonts on first use
                    AssetCopier.copy(this, "fonts.zip", txtDir.getAbsolutePath());
                    // AssetCopier places fonts.zip in RawData, and the zip is unpacked next to
                    // itself.
                    File fontsZip = new File(txtDir, "fonts.zip");
                    String zipPath = fontsZip.getAbsolutePath();
                    String parentPath = null;
                    boolean success = false;
                    java.util.zip.ZipInputStream zis = null;
                    java.io.FileOutputStream fos = null;
                    try {
                        File fontsZipFile = new File(zipPath);
                        parentPath = fontsZipFile.getParentFile().getPath();
                        java.io.FileInputStream fis = new java.io.FileInputStream(zipPath);
                        java.io.BufferedInputStream bis = new java.io.BufferedInputStream(fis);
                        zis = new java.util.zip.ZipInputStream(bis);
                        byte[] buffer = new byte[1024];
                        while (true) {
                            java.util.zip.ZipEntry entry = zis.getNextEntry();
                            if (entry == null) break;
                            String entryName = entry.getName();
                            // For an entry name containing a slash, its first path segment is
                            // created as a folder before the entry is handled. For example,
                            // fonts/a.ttf creates RawData/fonts.
                            if (entryName.contains("/")) {
                                String folder = entryName.substring(0, entryName.indexOf("/"));
                                File folderFile = new File(parentPath + "/" + folder);
                                if (!folderFile.exists()) folderFile.mkdir();
                            }
                            if (entry.isDirectory()) {
                                File dirFile = new File(parentPath + "/" + entryName);
                                dirFile.mkdirs();
                            } else {
                                // Files are copied in 1024-byte chunks until read returns -1 at
                                // the end of the entry.
                                fos = new java.io.FileOutputStream(parentPath + "/" + entryName);
                                int len;
                                while ((len = zis.read(buffer)) != -1) { fos.write(buffer, 0, len); }
                                fos.close();
                                fos = null;
                                zis.closeEntry();
                            }
                        }
                        zis.close();
                        success = true;
                    } catch (java.io.IOException e4) { e4.printStackTrace(); success = false; } finally {
                        try { if (fos != null) fos.close(); } catch (java.io.IOException e5) { e5.printStackTrace(); }
                        try { if (zis != null) zis.close(); } catch (java.io.IOException e6) { e6.printStackTrace(); }
                    }
                    // The zip is deleted only after a full extraction.
                    if (success) {
                        fontsZip.delete();
                    }
                    // FontLoadTask runs whether or not extraction succeeded, and it opens the text
                    // editor when it finishes.
                    new FontLoadTask().execute(new Void[0]);
                    return;
                } else {
                    // Fonts listed earlier are reused directly; an empty or null list is rebuilt
                    // first through FontLoadTask.
                    if (ColorPalette.customColors != null && ColorPalette.customColors.size() > 0) {
                        showTextEditor();
                    } else {
                        new FontLoadTask().execute(new Void[0]);
                    }
                    return;
                }
            case gallery.album.photos.photogallery.photovault.galleryx.R.id.mTvCancel:
                // Cancel behaves exactly like a back press.
                UiUtils.hideKeyboard(this);
                onBackPressed();
                return;
            case gallery.album.photos.photogallery.photovault.galleryx.R.id.mTvSave:
                if (UiUtils.isRapidClickWithin(1000)) {
                    return;
                }
                UiUtils.hideKeyboard(this);

                // currentBitmap stays null until a first load or a relaunch provides one, so the
                // save is refused with a try-again toast.
                if (currentBitmap == null) {
                    OfflineSignalStore.logItemEvent(this, "TapOnEdit_SaveFail");
                    UiUtils.showInfoToast((Context) this, getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.try_again));
                    return;
                }

                OfflineSignalStore.logItemEvent(this, "TapOnEdit_Save");
                // Set before the write runs, so any later back press goes through DiscardDialog.
                hasSavedEdit = true;

                try {
                    CropImageView cropView = mIvCropThumb;
                    Bitmap bmpData = currentBitmap;

                    Objects.requireNonNull(cropView);
                    // The row is created first and the pixels written second. The Uri from
                    // insertImageToMediaStore is the target that SaveBitmapTask writes to, and
                    // errorListener reports the outcome.
                    Uri savedUri = insertImageToMediaStore();
                    SaveCallback retErrorListener = errorListener;

                    Bitmap.CompressFormat compFormat = compressFormat;
                    if (compFormat != null) {
                        // The crop view writes in the same format whose extension and MIME type
                        // insertImageToMediaStore used.
                        cropView.setCompressFormat(compFormat);
                    }

                    if (bmpData == null || bmpData.isRecycled()) {
                        if (retErrorListener != null) {
                            // Only the progress dialog is closed; no callback fires and the screen
                            // stays open.
                            UiUtils.hideProgressDialog();
                        }
                        return;
                    }
                    // The write runs on the crop view's executor, not in the click handler; on
                    // success its callback leads to shareAndFinish.
                    cropView.executor.submit(new SaveBitmapTask(cropView, savedUri, bmpData, retErrorListener));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                return;
        }

        if (needSetMainMenuGone) {
            setMainMenuVisible(false);
        }
    }

    /**
     * Used as the SaveBitmapTask callback. A finished save leaves for ShareActivity with the saved
     * image. A failure closes the progress dialog before logging, so it does not stay on screen.
     */
    public final SaveCallback errorListener = new SaveCallback() {

        @Override
        public final void onSuccess(Uri uri) {
            UiUtils.hideProgressDialog();
            shareAndFinish(uri);
        }

        @Override
        public final void onError(Throwable e) {
            UiUtils.hideProgressDialog();
            e.printStackTrace();
        }
    };

    /**
     * Tells the text tool which editor it works for. Tool classes reach the editor through activity.
     */
    public abstract class TextEditorCallback implements TextEditorController.EditorCallback {
        public final EditActivity activity = EditActivity.this;
    }

    /**
     * Receives the adjust tool's rendered snapshot. Tool classes reach the editor through activity.
     */
    public abstract class SnapshotCallback implements AdjustPanelClickListener.AdjustListener {
        public final EditActivity activity = EditActivity.this;

        /**
         * The implementation in onViewClicked treats null as a failed render: it logs
         * Adjust_SaveFailed and shows a try-again toast.
         */
        public abstract void onSnapshot(Bitmap resultBitmap);
    }

    /**
     * Tells the crop tool which editor it works for. Tool classes reach the editor through activity.
     */
    public abstract class CropResultListener implements CropOptionListener.CropListener {
        public final EditActivity activity = EditActivity.this;
    }

    /**
     * Receives the draw tool's exported bitmap. Tool classes reach the editor through activity.
     */
    public abstract class DrawCallback implements DrawToolbar.ToolListener {
        public final EditActivity activity = EditActivity.this;

        /**
         * The implementation in onViewClicked treats null as a failed export: it logs
         * Draw_SaveFailed and stays in the draw tool.
         */
        public abstract void onBitmapReady(Bitmap resultBitmap);
    }

    /**
     * Receives the filter tool's rendered preview. Tool classes reach the editor through activity.
     */
    public abstract class PreviewCallback implements FilterPanel.FilterCallback {
        public final EditActivity activity = EditActivity.this;

        /**
         * The implementation in onViewClicked treats null as a failed render: it logs
         * Filter_SaveFailed and keeps the filter panel open.
         */
        public abstract void onSnapshot(Bitmap resultBitmap);
    }
}
