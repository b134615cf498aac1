/*
 * Accepts a status code when Checks.codeFor maps it to any value other than zero, through one
 * shared instance.
 */
package app.core;

import common.Checks;

public final class NonZeroStatusCheck implements IntValidator {
    public static final NonZeroStatusCheck INSTANCE = new NonZeroStatusCheck();

    @Override
    public final boolean isValid(int statusCode) {
        return Checks.codeFor(statusCode) != 0;
    }

}
