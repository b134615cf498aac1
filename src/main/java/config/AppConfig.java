package config;

import com.android.helpers.model.Plans;

/**
 * Ad plan read from remote config: the plan mode ("old" or a plan name such as "PlanA") and the
 * plan of each screen. AdConfigManager fills it; the screens read it.
 */
public final class AppConfig {
    public static String planMode;
    public static Plans recentPlan;
    public static Plans albumPlan;
    public static Plans albumMediaPlan;
    public static Plans vAlbumPlan;
    public static Plans vAlbumMediaPlan;
    public static Plans defaultPlans;
    public static Plans vaultDefaultPlans;
}
