package app.ui;

import android.content.Context;
import android.widget.LinearLayout;

import gallery.album.photos.photogallery.photovault.galleryx.R;

/** Marks which option of a tool row is chosen. */
public final class OptionSelector {

    /** Gives the option the chosen background, or the plain one when highlighted is false. */
    public static void setHighlighted(Context context, LinearLayout option, boolean highlighted) {
        if (option != null) {
            option.setBackground(context.getResources().getDrawable(highlighted ? R.drawable.bg_selected_6 : R.drawable.bg_gray_6));
        }
    }

    public static void highlight(Context context, LinearLayout option) {
        setHighlighted(context, option, true);
    }
}
