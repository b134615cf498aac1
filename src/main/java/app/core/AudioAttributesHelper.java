/*
 * Sets the spatialization behavior value i on an AudioAttributes builder, passing it through
 * without checks.
 */
package app.core;

import android.media.AudioAttributes;

public final class AudioAttributesHelper {
    public static void setSpatialization(AudioAttributes.Builder builder, int i) {
        builder.setSpatializationBehavior(i);
    }
}
