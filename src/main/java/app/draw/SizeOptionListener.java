/*
 * Handler for the size entry in the brush options popup. It logs an item event, copies the entry's
 * text into the toolbar's label, shows flipper page 1 and closes the popup.
 */
package app.draw;

import android.view.View;
import android.widget.TextView;

import app.analytics.OfflineSignalStore;

public final class SizeOptionListener implements View.OnClickListener
{
    public final DrawToolbar owner;
    public final TextView option;

    public SizeOptionListener(DrawToolbar owner, TextView option)
    {
        this.owner = owner;
        this.option = option;
    }

    @Override
    public final void onClick(View view)
    {
        OfflineSignalStore.logItemEvent(owner.context, "Draw_BRUSH Size");
        owner.selectedOptionText.setText(option.getText().toString());
        owner.optionFlipper.setDisplayedChild(1);
        owner.dismissPopup();
    }
}
