/*
 * Click handler that flips the fragment's underline flag and tints the underline button to show
 * the new state. It sends style code 4 when underline turns on, or 5 when it turns off, to the
 * shared editor controller.
 */
package app.draw;

import android.view.View;

public final class ToggleSecondaryListener implements View.OnClickListener
{
    public final TextEditorController.TextStyleFragment option;

    public ToggleSecondaryListener(TextEditorController.TextStyleFragment option)
    {
        this.option = option;
    }

    @Override
    public final void onClick(View view)
    {
        // The flag is toggled before the check, so a click while underline is off sends 4.
        option.underlined = !option.underlined;

        TextEditorController controller;
        int constant;
        if (option.underlined)
        {
            option.underlineButton.setIconTintResource(gallery.album.photos.photogallery.photovault.galleryx.R.color.selectedE);
            controller = TextEditorController.getInstance();
            constant = 4;
        }
        else
        {
            option.underlineButton.setIconTintResource(gallery.album.photos.photogallery.photovault.galleryx.R.color.whiteE);
            controller = TextEditorController.getInstance();
            constant = 5;
        }
        TextEditorController.applyTextStyle(controller, constant);
    }
}
