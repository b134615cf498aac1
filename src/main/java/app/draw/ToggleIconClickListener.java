/*
 * Flips the text panel's italic flag and tints the italic button to show the new state. It then
 * applies a style code, chosen from the italic and bold flags, to the shared text editor.
 */
package app.draw;

import android.view.View;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class ToggleIconClickListener implements View.OnClickListener {
    public final TextEditorController.TextStyleFragment $panel;

    public ToggleIconClickListener(TextEditorController.TextStyleFragment $panel) {
        this.$panel = $panel;
    }

    @Override
    public final void onClick(View v) {
        this.$panel.italic = !this.$panel.italic;
        // Style code depends on which of the two toggles are active
        int style;
        // Codes by state: italic with bold gives 6, italic alone 3, bold alone 2, and neither 1.
        if (this.$panel.italic) {
            this.$panel.italicButton.setIconTintResource(R.color.selectedE);
            style = this.$panel.bold
                    ? 6
                    : 3;
        } else {
            this.$panel.italicButton.setIconTintResource(R.color.whiteE);
            style = this.$panel.bold
                    ? 2
                    : 1;
        }
        TextEditorController.applyTextStyle(TextEditorController.getInstance(), style);
    }
}
