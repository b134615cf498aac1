/*
 * Click handler that highlights the right-alignment button, then applies
 * Layout.Alignment.ALIGN_OPPOSITE, the end-side alignment, to the text through the shared editor
 * controller instance.
 */
package app.draw;

import android.text.Layout;
import android.view.View;

public final class AlignRightListener implements View.OnClickListener
{
    public final TextEditorController.TextStyleFragment option;

    public AlignRightListener(TextEditorController.TextStyleFragment option)
    {
        this.option = option;
    }

    @Override
    public final void onClick(View view)
    {
        option.selectStyleButton(option.rightAlignButton);
        TextEditorController.applyAlignment(TextEditorController.getInstance(), Layout.Alignment.ALIGN_OPPOSITE);
    }
}
