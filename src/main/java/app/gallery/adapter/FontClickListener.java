package app.gallery.adapter;

import android.graphics.Typeface;
import android.view.View;

import java.util.Objects;

import app.draw.EmptyCallback;
import app.draw.Formats;
import app.draw.TextEditorController;

/**
 * Applies typefaces[position] to the shared text paint in Formats.currentTextSticker, then pushes
 * that sticker back to the view.
 */
public final class FontClickListener implements View.OnClickListener {
    public final FontAdapter adapter;
    public final int position;

    public FontClickListener(FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        FontAdapter adapter = this.adapter;
        int position = this.position;
        adapter.selectedIndex = position;
        FontAdapter.FontSelectListener listener = adapter.listener;
        Typeface typeFace = adapter.typefaces[position];
        // The listener is only required to be a non-null EmptyCallback. It is not called.
        Objects.requireNonNull((EmptyCallback) listener);
        TextEditorController controller = TextEditorController.getInstance();
        Objects.requireNonNull(controller);
        Formats.currentTextSticker.textPaint.setTypeface(typeFace);
        controller.stickerView.replace(Formats.currentTextSticker);
        // Rebinds all rows so only the tapped font gets the selected background.
        this.adapter.notifyDataSetChanged();
    }
}
