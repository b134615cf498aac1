package config;

/**
 * Process-wide state of the ads setup.
 */
public final class AdsSettings {
    public static final AdsSettings INSTANCE = new AdsSettings();
    public static boolean adsEnabled;
    public static boolean initStarted;
    public static boolean initDone;
    public static boolean initialized;
}
