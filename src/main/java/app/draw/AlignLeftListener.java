/*
 * Click handler for the text style panel: highlights the center-alignment button as the selected
 * style button and applies Layout.Alignment.ALIGN_CENTER through the shared text editor
 * controller.
 */
package app.draw;

import android.text.Layout;
import android.view.View;

public final class AlignLeftListener implements View.OnClickListener
{
    public final TextEditorController.TextStyleFragment option;

    public AlignLeftListener(TextEditorController.TextStyleFragment option)
    {
        this.option = option;
    }

    @Override
    public final void onClick(View view)
    {
        option.selectStyleButton(option.centerAlignButton);
        TextEditorController.applyAlignment(TextEditorController.getInstance(), Layout.Alignment.ALIGN_CENTER);
    }
}
