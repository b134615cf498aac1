package android.app.wallpaper;

/**
 * Test stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 (SDK 36) class in
 * its method signatures, and SDK 35's android-all lacks it, so WallpaperManager could not initialize
 * under sdk=35. Only its name is needed; the SDK 36 methods that use it never run on SDK 35.
 */
public final class WallpaperDescription {
}
