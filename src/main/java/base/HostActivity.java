package base;

/**
 * Base of the share screen, which sets its own layout in onCreate.
 */
public abstract class HostActivity extends app.compat.HostActivity {
}
