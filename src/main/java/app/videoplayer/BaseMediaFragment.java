/*
 * Base class for pager pages that receive show, hide and active-state callbacks and may ask a host
 * to show or hide controls.
 */
package app.videoplayer;

import androidx.fragment.app.Fragment;

public abstract class BaseMediaFragment extends Fragment {
    public ControlsListener controlsListener;

    public interface ControlsListener {
        void setControlsVisible(boolean visible);
    }

    public abstract void onPageHidden();

    public abstract void onPageShown();

    public abstract void onPageVisibilityChanged(boolean isActive);
}
