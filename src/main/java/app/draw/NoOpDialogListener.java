/*
 * Dialog click listener whose handler ignores both the dialog and the button index.
 */
package app.draw;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
