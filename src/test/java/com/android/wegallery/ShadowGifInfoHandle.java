package com.android.wegallery;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow: android-gif-drawable loads its native decoder when GifInfoHandle is first used,
 * which a JVM cannot do. Skipping that load lets layouts with a GifTextureView inflate under
 * Robolectric (needs instrumentedPackages "pl.droidsonroids.gif").
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
