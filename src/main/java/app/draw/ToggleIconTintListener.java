/*
 * Click handler that flips the fragment's bold flag and tints the bold button to match. It then
 * passes a style code, chosen from the bold and italic flags, to the shared text editor
 * controller.
 */
package app.draw;

import android.view.View;

public final class ToggleIconTintListener implements View.OnClickListener
{
    public final TextEditorController.TextStyleFragment option;

    public ToggleIconTintListener(TextEditorController.TextStyleFragment option)
    {
        this.option = option;
    }

    @Override
    public final void onClick(View view)
    {
        // The flag is flipped first, so the branches below see the new state. For example, a click
        // with bold off and italic on turns bold on and sends code 6.
        option.bold = !option.bold;

        TextEditorController controller;
        int constant;
        // Codes passed on: 2 when bold turns on (6 with italic set), 3 when it turns off with italic
        // set, and 1 when neither is set.
        if (option.bold)
        {
            option.boldButton.setIconTintResource(gallery.album.photos.photogallery.photovault.galleryx.R.color.selectedE);
            controller = TextEditorController.getInstance();
            constant = option.italic ? 6 : 2;
        }
        else
        {
            option.boldButton.setIconTintResource(gallery.album.photos.photogallery.photovault.galleryx.R.color.whiteE);
            if (option.italic)
            {
                controller = TextEditorController.getInstance();
                constant = 3;
            }
            else
            {
                controller = TextEditorController.getInstance();
                constant = 1;
            }
        }
        TextEditorController.applyTextStyle(controller, constant);
    }
}
