/*
 * Wraps the SharedPreferences file named after the package with typed reads and writes. Missing
 * keys read as fixed defaults: false, -1 and the empty string. Each instance holds one editor. The
 * plain write methods only stage changes until applyEdits runs. The Commit methods and their put
 * and setInt aliases write synchronously with commit, which also saves anything staged earlier.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {
    public static boolean flagDirty;
    public static boolean flagCached;
    public static int sessionAdCount;
    public static int totalAdsSeen;
    public static int vaultAdCount;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PrefsHelper(Context context) {
        // The field is still null during construction, so the package-named file is opened on
        // every instance.
        if (this.preferences == null) {
            this.preferences = context.getSharedPreferences(context.getPackageName(), 0);
        }

        this.editor = this.preferences.edit();
    }

    public final boolean readBoolean(String key) {
        boolean value = this.preferences.getBoolean(key, false);
        return value;
    }

    public final int readInt(String key) {
        // A stored -1 cannot be told apart from a missing key.
        int value = this.preferences.getInt(key, -1);
        return value;
    }

    public final String readString(String key) {
        String value = this.preferences.getString(key, "");
        return value;
    }

    public final void applyEdits() {
        // apply saves the staged changes asynchronously and does not report whether the write
        // succeeded.
        this.editor.apply();
    }

    public final void writeBooleanCommit(String key, boolean value) {
        this.editor.putBoolean(key, value);
        // commit blocks until the write finishes and also saves any changes staged by
        // writeBoolean, writeInt or writeString.
        this.editor.commit();
    }

    public final void writeBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value);
    }

    public final void writeIntCommit(String key, int value) {
        this.editor.putInt(key, value);
        this.editor.commit();
    }

    public final void writeInt(String key, int value) {
        this.editor.putInt(key, value);
    }

    public final void writeLongCommit(String key, long value) {
        this.editor.putLong(key, value);
        this.editor.commit();
    }

    public final void writeString(String key, String value) {
        this.editor.putString(key, value);
    }

    public final boolean getBoolean(String key) {
        return readBoolean(key);
    }

    public final String getString(String key) {
        return readString(key);
    }

    /**
     * Returns the same result as getString, with an empty string for a missing key.
     */
    public final String getValue(String key) {
        return readString(key);
    }

    public final void putBoolean(String key, boolean value) {
        writeBooleanCommit(key, value);
    }

    public final void putLong(String key, long value) {
        writeLongCommit(key, value);
    }

    public final void setInt(String key, int value) {
        writeIntCommit(key, value);
    }
}
