package app.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Enables or disables every view inside a group, nested groups included.
 */
public final class ViewStateHelper {

    public static void setChildrenEnabled(ViewGroup group, boolean enabled) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setEnabled(enabled);
            child.setClickable(enabled);
            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child, enabled);
            }
        }
    }
}
