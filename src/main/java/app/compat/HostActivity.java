package app.compat;

import app.core.CoreActivity;

/**
 * Base of the screens that set their own layout and theme (the splash screen).
 */
public abstract class HostActivity extends CoreActivity {
}
