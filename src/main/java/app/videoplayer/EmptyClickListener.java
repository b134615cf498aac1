/*
 * A View click listener whose onClick deliberately does nothing.
 */
package app.videoplayer;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Intentionally empty
    }
}
