package app.gallery.adapter;

import android.view.View;

/** Click handler that does nothing. */
public final class NoOpClickListener implements View.OnClickListener {
    /**
     * Attaching this still makes the view clickable, so taps stop at it.
     */
    @Override
    public final void onClick(View view) {
        // Intentional no-op.
    }
}
