/*
 * Drives text stickers on a StickerView for the edit screen. addTextSticker creates a white,
 * centered sticker, records it in Formats.currentTextSticker and adds it to the view. The static
 * helpers then change that shared sticker's text, color, style or alignment and call
 * stickerView.replace so the view redraws it. TextStyleFragment builds one tab of the text
 * toolbar, chosen by its title argument: a color palette, a font list, or style and alignment
 * buttons wired to listener objects that hold the fragment. A singleton created lazily by
 * getInstance holds the context, views and fragment manager that these helpers read.
 */
package app.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.adapter.ColorPaletteAdapter;
import app.gallery.adapter.FontAdapter;
import app.util.ColorPalette;
import app.util.UiUtils;
import app.videoplayer.TextEditorDialogFragment;

import com.android.views.CustomViewPager;
import com.android.wegallery.EditActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Holds the views and context used for text stickers. The static helpers take the controller
 * explicitly and act on the sticker stored in Formats.currentTextSticker, so that field must be set
 * before they run.
 */
public final class TextEditorController {
    public static TextEditorController instance;
    public StickerView stickerView;
    public ImageView stickerPreview;
    public static boolean textModeEnabled;
    public static boolean stickerEditingEnabled = false;
    public static boolean fontChanged = false;
    public EditorCallback editorCallback;
    public MaterialButton colorButton;
    public androidx.fragment.app.FragmentManager fragmentManager;
    public ImageView previewView;
    public Context context;
    public LinearLayout container;
    public ArrayList<String> fontNames;
    public LayoutInflater inflater;
    public CustomViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * One tab page whose content depends on the title passed in its arguments. The arguments must
     * be set, with "someTitle", before the fragment is created, or onCreate or onCreateView
     * throws.
     */
    public static class TextStyleFragment extends androidx.fragment.app.Fragment {
        public String tabTitle;
        /**
         * Always 0, assigned in the static block below.
         */
        public static final int DEFAULT_STYLE;
        /**
         * The button currently tinted as selected. It is null until selectStyleButton receives a
         * non-null button.
         */
        public MaterialButton selectedButton = null;
        public MaterialButton leftAlignButton, centerAlignButton, rightAlignButton;
        public MaterialButton italicButton, boldButton, underlineButton;
        public boolean bold = false, italic = false, underlined = false;

        @Override
        public final void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            // The integer argument is read but its value is discarded; only the title is kept.
            getArguments().getInt("someInt", 0);
            String mString = getArguments().getString("someTitle");
            tabTitle = mString;
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.row_text, container, false);
            LinearLayout mLLMain = root.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLMain);
            Context context = requireContext();
            LayoutInflater inflater2 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowRoot;

            // Titles are compared case-insensitively with the localized tab strings, so the match
            // follows the device language. A title that matches neither string gets the style row.
            if (tabTitle.equalsIgnoreCase(requireContext().getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.tab_txt_colors))) {
                rowRoot = inflater2.inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.layout_recycler_e, null, false);
                RecyclerView mRecycler = rowRoot.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.recycler);
                SelectionCallback colorClickListener = new SelectionCallback(this);
                ColorPaletteAdapter paletteAdapter = new ColorPaletteAdapter(colorClickListener);
                mRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
                mRecycler.setAdapter(paletteAdapter);

            } else if (tabTitle.equalsIgnoreCase(requireContext().getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.tab_txt_fonts))) {
                rowRoot = inflater2.inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.layout_recycler_e, null, false);
                RecyclerView mRecycler = rowRoot.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.recycler);
                // The font adapter is fed ColorPalette.customColors. When that list is null or
                // empty, the recycler gets no layout manager or adapter and the tab shows nothing.
                ArrayList<String> fonts = ColorPalette.customColors;
                if (fonts != null && fonts.size() > 0) {
                    FontAdapter fontAdapter = new FontAdapter(requireContext(), ColorPalette.customColors, new EmptyCallback());
                    mRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
                    mRecycler.setAdapter(fontAdapter);
                }

            } else {
                rowRoot = inflater2.inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.row_text_style, null, false);
                boldButton = rowRoot.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnBold);
                underlineButton = rowRoot.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnUl);
                italicButton = rowRoot.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnItalic);
                leftAlignButton = rowRoot.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnLeft);
                centerAlignButton = rowRoot.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnCenter);
                rightAlignButton = rowRoot.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnRight);

                // Called with null on a fresh view: the previously selected button, if any,
                // returns to the white tint and no button becomes selected.
                selectStyleButton(null);
                // Each button gets its own listener object, which holds this fragment and calls
                // back into it.
                boldButton.setOnClickListener(new ToggleIconTintListener(this));
                underlineButton.setOnClickListener(new ToggleSecondaryListener(this));
                italicButton.setOnClickListener(new ToggleIconClickListener(this));
                leftAlignButton.setOnClickListener(new AlignmentClickListener(this));
                centerAlignButton.setOnClickListener(new AlignLeftListener(this));
                rightAlignButton.setOnClickListener(new AlignRightListener(this));

            }
            // Whichever row was built is appended to mLLMain inside the row_text root, and that
            // root is what the fragment returns.
            mLLMain.addView(rowRoot);
            return root;
        }

        /**
         * Moves the selected tint: the old button returns to whiteE and the new one gets
         * selectedE. With null, the old button loses its tint but stays recorded in
         * selectedButton, so a later call tints it white again.
         */
        public final void selectStyleButton(MaterialButton  btnEffect) {
            Objects.toString(btnEffect);
            MaterialButton materialButton = this.selectedButton;
            if (materialButton != null) {
                materialButton.setIconTintResource(gallery.album.photos.photogallery.photovault.galleryx.R.color.whiteE);
            }
            if (btnEffect != null) {
                this.selectedButton = btnEffect;
                btnEffect.setIconTintResource(gallery.album.photos.photogallery.photovault.galleryx.R.color.selectedE);
            }
        }

        static {
            int mBtnLeft = 0;
            DEFAULT_STYLE = mBtnLeft;
        }
    }

    public interface EditorCallback {
    }

    /**
     * Does nothing unless sticker is a TextSticker, and Formats.currentTextSticker must then be
     * non-null. Null or empty text is replaced with a single space before it is passed to the
     * dialog under "editor_text_arg". The dialog's listener is a static field set just before
     * show, so each call overwrites the callback from any earlier call.
     */
    public static void showTextEditDialog(TextEditorController controller, Sticker sticker) {
        Objects.requireNonNull(controller);
        if (sticker != null && sticker instanceof TextSticker) {
            // Edits the currently selected text sticker, not the one passed in
            TextSticker textSticker = Formats.currentTextSticker;
            String text = textSticker.text;
            if (text == null || text.length() <= 0) {
                textSticker.text = " ";
            }
            String text2 = textSticker.text;
            app.draw.EditorCallback editorCallback = new app.draw.EditorCallback(controller);
            TextEditorDialogFragment editorFragment = new TextEditorDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putString("editor_text_arg", text2);
            editorFragment.setArguments(arguments);
            TextEditorDialogFragment.listener = editorCallback;
            editorFragment.show(controller.fragmentManager, TextEditorDialogFragment.class.getName());
        }
    }

    /**
     * The new sticker is stored in Formats.currentTextSticker before it is added, so the color,
     * style and alignment helpers then act on it.
     */
    public final void addTextSticker() {
        TextSticker textSticker = new TextSticker(this.context);
        textSticker.text = "Click Me";
        Context context = this.context;
        Typeface font = ResourcesCompat.getFont(context, gallery.album.photos.photogallery.photovault.galleryx.R.font.muktavaani);
        textSticker.textPaint.setTypeface(font);
        int color = Color.parseColor("#ffffff");
        textSticker.textPaint.setColor(color);
        textSticker.alignment = Layout.Alignment.ALIGN_CENTER;
        // Runs after the text, typeface and alignment are set, so the measured size reflects all
        // three.
        textSticker.resizeText();

        // Set before the sticker is added, so helpers called before a deferred add runs already
        // target this sticker.
        Formats.currentTextSticker = textSticker;
        StickerView stickerView = this.stickerView;
        Objects.requireNonNull(stickerView);
        // Add right away once laid out, otherwise defer until the view is ready
        if (!ViewCompat.isLaidOut(stickerView)) {
            stickerView.post(() -> stickerView.addSticker(textSticker, 1));
        } else {
            stickerView.addSticker(textSticker, 1);
        }
    }

    /**
     * Changes the color in two steps. Mode 0 starts picking: it snapshots the sticker view's
     * drawing cache into stickerPreview, sets EditActivity.colorPickMode and shows the wheel
     * image; color is ignored. Any other mode ends picking, hides the preview and the wheel,
     * applies color to the current sticker and redraws it.
     */
    public static void applyTextColor(TextEditorController controller, int mode, int color) {
        Objects.requireNonNull(controller);

        if (mode == 0) {
            try {
                controller.stickerView.setDrawingCacheEnabled(true);
                controller.stickerView.buildDrawingCache();
                Bitmap drawing = controller.stickerView.getDrawingCache();
                Objects.toString(drawing);
                controller.stickerPreview.setImageBitmap(drawing);
                controller.stickerPreview.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // A failed snapshot is only printed; pick mode is still turned on below.
                e.printStackTrace();
            }

            EditActivity.colorPickMode = true;
            EditActivity.wheelImage.setVisibility(View.VISIBLE);
            UiUtils.showSimpleToast(controller.context, "Touch on Image to change color");
        } else {
            EditActivity.colorPickMode = false;
            EditActivity.wheelImage.setVisibility(View.INVISIBLE);
            controller.stickerPreview.setVisibility(View.GONE);
            int textColor = color;
            Formats.currentTextSticker.textPaint.setColor(textColor);
            controller.stickerView.replace(Formats.currentTextSticker);
        }
    }

    /**
     * styleType counts from 1: 1 normal without underline, 2 bold, 3 italic, 4 underline on, 5
     * underline off, 6 bold italic. A value of 0 throws a NullPointerException through throw null.
     * Values above 6 change nothing but still redraw the sticker.
     */
    public static void applyTextStyle(TextEditorController controller, int styleType) {
        Objects.requireNonNull(controller);
        TextSticker textSticker = Formats.currentTextSticker;
        Objects.requireNonNull(textSticker);
        int style = Typeface.NORMAL;
        if (styleType == 0) {
            throw null;
        }
        switch (styleType - 1) {
            case 0:
                // Typeface.create builds the new style from the current typeface's family, so the
                // chosen font is kept while the weight or slant changes. The normal case also
                // clears the underline.
                textSticker.textPaint.setTypeface(Typeface.create(textSticker.textPaint.getTypeface(), style));
                textSticker.textPaint.setUnderlineText(false);
                break;
            case 1:
                style = Typeface.BOLD;
                textSticker.textPaint.setTypeface(Typeface.create(textSticker.textPaint.getTypeface(), style));
                break;
            case 2:
                style = Typeface.ITALIC;
                textSticker.textPaint.setTypeface(Typeface.create(textSticker.textPaint.getTypeface(), style));
                break;
            case 3:
                textSticker.textPaint.setUnderlineText(true);
                break;
            case 4:
                textSticker.textPaint.setUnderlineText(false);
                break;
            case 5:
                style = Typeface.BOLD_ITALIC;
                textSticker.textPaint.setTypeface(Typeface.create(textSticker.textPaint.getTypeface(), style));
                break;
        }
        controller.stickerView.replace(Formats.currentTextSticker);
    }

    /**
     * Formats.currentTextSticker must already hold a sticker; the alignment is written to it
     * directly.
     */
    public static void applyAlignment(TextEditorController controller, Layout.Alignment mode) {
        Objects.requireNonNull(controller);
        TextSticker textSticker = Formats.currentTextSticker;
        // Throws a NullPointerException when no sticker has been recorded, because there is no
        // null check here.
        textSticker.alignment = mode;
        controller.stickerView.replace(textSticker);
    }

    /**
     * Creates the controller on the first call and returns the same object afterwards. Its
     * context, views and fragment manager must be filled in before the helpers use them.
     */
    public static TextEditorController getInstance() {
        if (instance == null) {
            instance = new TextEditorController();
        }
        return instance;
    }

}
