/*
 * Gson type token for ArrayList<String>; the subclass keeps the generic type after erasure.
 */
package app.draw;

import java.util.ArrayList;

public final class StringListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<String>> {
}
