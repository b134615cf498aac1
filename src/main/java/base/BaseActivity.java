package base;

import app.core.CoreActivity;

/**
 * Base of the photo editor, which sets its own window flags and layout in onCreate.
 */
public abstract class BaseActivity extends CoreActivity {
}
