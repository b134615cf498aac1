/*
 * Handles the left-align button. It marks the button as the selected style button on the text
 * style panel and applies normal alignment to the shared text editor instance.
 */
package app.draw;

import android.text.Layout;
import android.view.View;

public final class AlignmentClickListener implements View.OnClickListener {
    public final TextEditorController.TextStyleFragment $panel;

    public AlignmentClickListener(TextEditorController.TextStyleFragment $panel) {
        this.$panel = $panel;
    }

    @Override
    public final void onClick(View v) {
        this.$panel.selectStyleButton(this.$panel.leftAlignButton);
        TextEditorController.applyAlignment(TextEditorController.getInstance(), Layout.Alignment.ALIGN_NORMAL);
    }
}
