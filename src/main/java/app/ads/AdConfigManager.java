/*
 * Fetches Firebase Remote Config unless an earlier fetch has completed. It copies the fetched ad,
 * update and rating values into a PrefsHelper store and into a few static fields of AdManager and
 * AppOpenHelper, then decides App.isPinLocked from the session count. When the lock ends up false,
 * loadPlanAds reads back the stored PlanADs name and its plan JSON, fills the per-screen plans on
 * AppConfig, and schedulePreload posts a delayed interstitial load. getInterstitialAdId and
 * getSecondAdId pick an interstitial unit id from the package-named SharedPreferences by a stored
 * type letter. All state is static, and the delayed load does nothing until initAds has set
 * appContext.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import config.AppConfig;
import c5.NetworkChangeReceiver;
import com.android.helpers.ad.AdManager;
import com.android.helpers.ad.AppOpenHelper;
import com.android.helpers.model.Plans;
import com.android.wegallery.App;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

import app.util.UiUtils;

/**
 * All members are static, so every caller shares one copy of the fetched state and flags.
 */
public final class AdConfigManager {
  public static FirebaseRemoteConfig remoteConfig;
  /**
   * Set true only by the fetch completion listener, whether the fetch succeeded or not. Offline
   * calls, and calls whose fetch setup throws, leave it false, so a later initAds call tries
   * again.
   */
  public static boolean initialized;
  /**
   * Assigned on every initAds call that passes the initialized check, online or offline. The
   * delayed load in schedulePreload and ShowAdRunnable read it and treat an Activity differently
   * from other contexts.
   */
  public static Context appContext;
  /**
   * Rebuilt on each online initAds call; it holds only the in-app defaults handed to
   * setDefaultsAsync.
   */
  public static HashMap<String, Object> remoteParams;
  /**
   * Built at most once per process: the listener parses into it only while it is null, so values
   * from later fetches never reach it.
   */
  public static ArrayList<Integer> rateOnExitIndexes;
  /**
   * Same once-only parsing rule as rateOnExitIndexes, filled from rateOnStartIndex.
   */
  public static ArrayList<Integer> rateOnStartIndexes;

  /**
   * Created in initAds and recreated in the listener if null; the listener writes every fetched
   * value through it and then passes it to loadPlanAds.
   */
  public static PrefsHelper adPrefs;

  static {
    // The instance is taken when the class loads, so getRemoteConfig returns it even before
    // initAds runs.
    remoteConfig = FirebaseRemoteConfig.getInstance();
    initialized = false;
  }

  public static FirebaseRemoteConfig getRemoteConfig() {
    return remoteConfig;
  }

  /**
   * True only when Integer.parseInt accepts the text: "12" and "-3" pass, while " 12" with a
   * space, "1.5", null and "2147483648" (beyond int range) all fail.
   */
  private static boolean isInt(String s) {
    try {
      Integer.parseInt(s);
      return true;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  /**
   * Reads the PlanADs value as the name of a second stored key that holds plan JSON; for example,
   * PlanADs "PlanA" leads to readString("PlanA"). Only a name equal to PlanA after trimming and
   * ignoring case is parsed, and every other outcome sets AppConfig.planMode to "old". Malformed
   * JSON makes Gson throw out of this method, so callers need their own catch, as the initAds
   * listener has.
   */
  public static void loadPlanAds(
      Context context, PrefsHelper prefs) {
    if (prefs == null) {
      prefs = new PrefsHelper(context);
    }

    String planName = prefs.preferences.getString("PlanADs", "");
    // planMode takes the raw name here, before its JSON is checked, and is reset to "old" below if
    // that check fails.
    if (!UiUtils.isNullOrBlank(planName)) {
      AppConfig.planMode = planName;
    } else {
      AppConfig.planMode = "old";
      return;
    }

    // A blank result means no plan JSON was stored under the named key.
    String str = prefs.readString(planName);
    if (UiUtils.isNullOrBlank(str)) {
      AppConfig.planMode = "old";
      return;
    }

    Gson gson = new Gson();
    // The test trims and ignores case, so " plana " matches, though readString above used the name
    // untrimmed.
    if (AppConfig.planMode.trim().equalsIgnoreCase("PlanA")) {
      ArrayList<Plans> list =
          gson.fromJson(str, new PlansListType().getType());
      // A null or empty list returns with planMode still set to the plan name and nothing
      // scheduled.
      if (list == null || list.isEmpty()) {
        return;
      }
      // Screen names match ignoring case; null entries and unknown names are skipped, and a later
      // entry for the same screen overwrites an earlier one. The AppConfig plan fields are not
      // cleared first, so a screen missing from this list keeps any plan set by an earlier call.
      for (int i = 0; i < list.size(); i++) {
        Plans p = list.get(i);
        if (p != null) {
          String screenName = p.getScreen();
          if (UiUtils.isNullOrBlank(screenName)) {
            continue;
          }

          if (screenName.equalsIgnoreCase("Recent")) {
            AppConfig.recentPlan = p;
          } else if (screenName.equalsIgnoreCase("Album")) {
            AppConfig.albumPlan = p;
          } else if (screenName.equalsIgnoreCase("AlbumMedia")) {
            AppConfig.albumMediaPlan = p;
          } else if (screenName.equalsIgnoreCase("VAlbum")) {
            AppConfig.vAlbumPlan = p;
          } else if (screenName.equalsIgnoreCase("VAlbumMedia")) {
            AppConfig.vAlbumMediaPlan = p;
          }
        }
      }
      // One plan drives the preload: the first non-null in the order Recent, Album, AlbumMedia,
      // VAlbum, VAlbumMedia. On a first call, a list with only Album and VAlbum entries schedules
      // from the Album plan.
      Plans plan = null;
      if (AppConfig.recentPlan != null) {
        plan = AppConfig.recentPlan;
      } else if (AppConfig.albumPlan != null) {
        plan = AppConfig.albumPlan;
      } else if (AppConfig.albumMediaPlan != null) {
        plan = AppConfig.albumMediaPlan;
      } else if (AppConfig.vAlbumPlan != null) {
        plan = AppConfig.vAlbumPlan;
      } else if (AppConfig.vAlbumMediaPlan != null) {
        plan = AppConfig.vAlbumMediaPlan;
      }

      if (plan != null) {
        // schedulePreload returns at once unless this plan's isPreloadAd() is true.
        schedulePreload(plan);
      }
      return;
    }
    // any plan other than "PlanA" falls back to the old behaviour
    AppConfig.planMode = "old";
  }

  /**
   * Reads from the SharedPreferences file named after the package and falls back to the empty
   * default when the key is absent.
   */
  public static String getPrefString(Context context, String key) {
    SharedPreferences prefs =
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    prefs.edit();
    return prefs.getString(key, "");
  }

  /**
   * Returns at once after a completed fetch. Online, it configures and starts an asynchronous
   * fetch, and the fetch's listener stores the values, sets initialized and calls callback.
   * Exceptions anywhere in the method are printed and swallowed rather than passed to the caller.
   */
  public static void initAds(final Context context, AdConfigCallback callback) {
    try {
      // initialized becomes true only inside the completion listener, so calls made while a fetch
      // is still running pass this check and start another fetch.
      if (initialized) return;
      appContext = context;
      adPrefs = new PrefsHelper(context);
      boolean isConnected = false;
      if (context != null) {
        try {
          ConnectivityManager connectivityManager =
              (ConnectivityManager)
                  context.getSystemService(Context.CONNECTIVITY_SERVICE);
          // A null context skips the lookup; a failing lookup is printed. In both cases
          // isConnected stays false and the offline branch runs.
          isConnected =
              connectivityManager.getActiveNetworkInfo() != null
                  && connectivityManager.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      if (isConnected) {
        try {
          remoteParams = new HashMap<>();
          if (remoteConfig == null) {
            remoteConfig =
                FirebaseRemoteConfig.getInstance();
          }

          if (remoteConfig != null) {
            // Admob_AppId is the only key given an in-app default; other keys absent on the server
            // read as the library's static defaults, such as false from getBoolean.
            remoteParams.put("Admob_AppId", "");
            remoteConfig.setDefaultsAsync(remoteParams);
            // apply the remote config settings
            FirebaseRemoteConfigSettings.Builder settings =
                new FirebaseRemoteConfigSettings.Builder();
            // A 1 s minimum interval means nearly every call goes to the server rather than the
            // cache, and a fetch that runs past 5 s fails but still reaches the listener. Both
            // settings calls are asynchronous and are not awaited before fetchAndActivate.
            settings.setMinimumFetchIntervalInSeconds(1L);
            settings.setFetchTimeoutInSeconds(5L);
            FirebaseRemoteConfigSettings configSettings =
                settings.build();
            remoteConfig.setConfigSettingsAsync(configSettings);

            // Task listeners added without an executor run on the main thread, so the Handler that
            // loadPlanAds may create through schedulePreload gets the main Looper.
            remoteConfig
                .fetchAndActivate()
                .addOnCompleteListener(
                    new com.google.android.gms.tasks.OnCompleteListener<Boolean>() {
                      @Override
                      public final void onComplete(com.google.android.gms.tasks.Task<Boolean> iTask) {
                        // Values are copied only when iTask.isSuccessful() is true. Otherwise the stored
                        // values stay as they were, yet initialized is still set and the callback
                        // still fires.
                        if (iTask.isSuccessful()) {
                          iTask.getResult().booleanValue();
                          // Non-numeric values for the numeric keys below are treated like blanks.
                          // A non-numeric ad_free_ssn_for_newusr still throws into the catch at
                          // the end, skipping the isPinLocked update and loadPlanAds.
                          try {
                            // Covers adPrefs having been set to null since initAds created it.
                            if (adPrefs == null) {
                              adPrefs = new PrefsHelper(context);
                            }

                            // Boolean flags are copied as they are; a key absent on the server
                            // reads as false.
                            boolean show_ads =
                                getRemoteConfig()
                                    .getBoolean("show_ads");
                            boolean useInAppUpdate =
                                getRemoteConfig()
                                    .getBoolean("useInAppUpdate");
                            boolean show_splash =
                                getRemoteConfig()
                                    .getBoolean("show_splash");
                            boolean show_resume =
                                getRemoteConfig()
                                    .getBoolean("show_resume");
                            boolean show_native =
                                getRemoteConfig()
                                    .getBoolean("show_native");
                            boolean show_banner =
                                getRemoteConfig()
                                    .getBoolean("show_banner");
                            boolean show_editor_banner =
                                getRemoteConfig()
                                    .getBoolean("show_editor_banner");

                            adPrefs.writeBoolean("show_ads", show_ads);
                            adPrefs.writeBoolean("show_splash", show_splash);
                            adPrefs.writeBoolean("show_resume", show_resume);
                            adPrefs.writeBoolean("show_native", show_native);
                            adPrefs.writeBoolean("show_banner", show_banner);
                            adPrefs.writeBoolean(
                                "show_editor_banner", show_editor_banner);
                            adPrefs.writeBoolean("useInAppUpdate", useInAppUpdate);

                            String useInAppUpdateType =
                                getRemoteConfig()
                                    .getString("useInAppUpdateType");
                            // Numeric keys are written only when numeric, so a blank or
                            // non-numeric remote value keeps the previously stored number.
                            if (isInt(useInAppUpdateType)) {
                              int updateType =
                                  Integer.parseInt(useInAppUpdateType);
                              adPrefs.writeInt("useInAppUpdateType", updateType);
                            }

                            // Some local names differ from their keys: adLoadBefore holds
                            // AdCounterRefreshInterval and splashInterstitialSeconds holds
                            // ad_load_before_sec. Each value is still written back under the key
                            // it was read from.
                            String splashInterval =
                                getRemoteConfig()
                                    .getString("splash_interval");
                            String resumeMaxAd =
                                getRemoteConfig()
                                    .getString("resume_max_ad");
                            String adLoadBefore =
                                getRemoteConfig()
                                    .getString("AdCounterRefreshInterval");
                            String splashInterstitialSeconds =
                                getRemoteConfig()
                                    .getString("ad_load_before_sec");
                            String admobId =
                                getRemoteConfig()
                                    .getString("Admob_AppId");
                            String admobSplash =
                                getRemoteConfig()
                                    .getString("Admob_Splash");
                            String admobResume =
                                getRemoteConfig()
                                    .getString("Admob_Resume");
                            String admobBanner =
                                getRemoteConfig()
                                    .getString("Admob_Banner");
                            String admobNative =
                                getRemoteConfig()
                                    .getString("Admob_Native");
                            String admobInterstitial =
                                getRemoteConfig()
                                    .getString("Admob_Interstitial");
                            String admobInterstitialI =
                                getRemoteConfig()
                                    .getString("Admob_Interstitial_I");
                            String admobRewarded =
                                getRemoteConfig()
                                    .getString("Admob_Reward");
                            String admobRewardedInterstitial =
                                getRemoteConfig()
                                    .getString("Admob_Intr_Reward");
                            String inAppUpdateNotifyDays =
                                getRemoteConfig()
                                    .getString("inAppUpdateNotifyDays");
                            String whatsNewMSg =
                                getRemoteConfig()
                                    .getString("whats_new_msg");
                            String rewardAdFreeData =
                                getRemoteConfig()
                                    .getString("reward_ad_free_data");
                            boolean showAdRewardFree =
                                getRemoteConfig()
                                    .getBoolean("show_ads_free_reward");
                            String ad_type_first =
                                getRemoteConfig()
                                    .getString("ad_type_first");
                            String ad_type_second =
                                getRemoteConfig()
                                    .getString("ad_type_second");
                            String ad_type_fix =
                                getRemoteConfig()
                                    .getString("ad_type_fix");
                            String sw_loaded_scr =
                                getRemoteConfig()
                                    .getString("sw_loaded_scr");
                            boolean ad_load_bg_all =
                                getRemoteConfig()
                                    .getBoolean("ad_load_bg_all");
                            if (isInt(splashInterval)) {
                              int interval = Integer.parseInt(splashInterval);
                              adPrefs.writeInt("splash_interval", interval);
                            }
                            // A numeric value updates AppOpenHelper.maxShowCount in memory as well
                            // as in storage; for example, "3" sets both to 3. Otherwise both keep
                            // their old values.
                            if (isInt(resumeMaxAd)) {
                              AppOpenHelper.maxShowCount =
                                  Integer.parseInt(resumeMaxAd);
                              adPrefs.writeInt(
                                  "resume_max_ad", AppOpenHelper.maxShowCount);
                            }

                            // Stored as raw text; the session check below is the only place that
                            // parses it.
                            adPrefs.writeString(
                                "ad_free_ssn_for_newusr",
                                getRemoteConfig()
                                    .getString("ad_free_ssn_for_newusr"));
                            adPrefs.writeBoolean(
                                "show_banner_newusr",
                                getRemoteConfig()
                                    .getBoolean("show_banner_newusr"));
                            adPrefs.writeBoolean(
                                "logAdLSEvent",
                                getRemoteConfig()
                                    .getBoolean("logAdLSEvent"));
                            adPrefs.writeBoolean(
                                "show_editor_banner_newusr",
                                getRemoteConfig()
                                    .getBoolean(
                                        "show_editor_banner_newusr"));
                            adPrefs.writeBoolean(
                                "show_editor_save_full",
                                getRemoteConfig()
                                    .getBoolean("show_editor_save_full"));

                            adPrefs.writeBoolean(
                                "show_vault_pin_full",
                                getRemoteConfig()
                                    .getBoolean("show_vault_pin_full"));

                            adPrefs.writeBoolean(
                                "show_locale_change_full",
                                getRemoteConfig()
                                    .getBoolean("show_locale_change_full"));


                            adPrefs.writeBoolean(
                                "show_ads_newusr",
                                getRemoteConfig()
                                    .getBoolean("show_ads_newusr"));

                            adPrefs.writeBoolean(
                                "show_native_newusr",
                                getRemoteConfig()
                                    .getBoolean("show_native_newusr"));

                            // These are stored as raw strings even when non-numeric; only the
                            // static AdManager fields set below need a number.
                            adPrefs.writeString(
                                "ad_load_before_sec", splashInterstitialSeconds);
                            adPrefs.writeString(
                                "AdCounterRefreshInterval", adLoadBefore);
                            adPrefs.writeString("Admob_AppId", admobId);
                            adPrefs.writeString(
                                "Admob_Splash", admobSplash);
                            adPrefs.writeString(
                                "Admob_Resume", admobResume);
                            adPrefs.writeString(
                                "Admob_Banner", admobBanner);
                            adPrefs.writeString(
                                "Admob_Native", admobNative);
                            adPrefs.writeString(
                                "Admob_Interstitial", admobInterstitial);
                            adPrefs.writeString(
                                "Admob_Interstitial_I",
                                admobInterstitialI);
                            adPrefs.writeString(
                                "Admob_Reward", admobRewarded);
                            adPrefs.writeString(
                                "Admob_Intr_Reward",
                                admobRewardedInterstitial);
                            adPrefs.writeString(
                                "inAppUpdateNotifyDays",
                                inAppUpdateNotifyDays);
                            adPrefs.writeString(
                                "whats_new_msg", whatsNewMSg);
                            adPrefs.writeString(
                                "reward_ad_free_data",
                                rewardAdFreeData);
                            adPrefs.writeBoolean(
                                "show_ads_free_reward", showAdRewardFree);
                            adPrefs.writeString(
                                "ad_type_first", ad_type_first);
                            adPrefs.writeString(
                                "ad_type_second", ad_type_second);
                            adPrefs.writeString(
                                "ad_type_fix", ad_type_fix);
                            adPrefs.writeString(
                                "sw_loaded_scr", sw_loaded_scr);
                            adPrefs.writeBoolean("ad_load_bg_all", ad_load_bg_all);

                            // AdManager.preloadAdTime takes ad_load_before_sec and
                            // AdManager.refreshMinutes takes AdCounterRefreshInterval. A
                            // non-numeric value leaves the field as it was, though its raw text is
                            // already stored above.
                            if (isInt(splashInterstitialSeconds)) {
                              int seconds = Integer.parseInt(splashInterstitialSeconds);
                              AdManager.preloadAdTime = seconds;
                            }
                            if (isInt(adLoadBefore)) {
                              int minutes = Integer.parseInt(adLoadBefore);
                              AdManager.refreshMinutes = minutes;
                            }

                            // Copied verbatim with no validation.
                            adPrefs.writeString("vforgot_url", getRemoteConfig().getString("vforgot_url"));
                            adPrefs.writeString("vsecure_url", getRemoteConfig().getString("vsecure_url"));
                            adPrefs.writeString("vAuth", getRemoteConfig().getString("vAuth"));

                            boolean show_ad_to_new_user =
                                getRemoteConfig()
                                    .getBoolean("show_ad_to_new_user");
                            String ads_timer_sec_string =
                                getRemoteConfig()
                                    .getString("ads_timer_sec");
                            String first_ad_timer_string =
                                getRemoteConfig()
                                    .getString("first_ad_timer");
                            String session_max_ad_string =
                                getRemoteConfig()
                                    .getString("session_max_ad");
                            String vault_max_ad_string =
                                getRemoteConfig()
                                    .getString("vault_max_ad");
                            String new_user_ad_timer_string =
                                getRemoteConfig()
                                    .getString("new_user_ad_timer");
                            String new_user_ad =
                                getRemoteConfig()
                                    .getString("new_user_ad");
                            String multi_delete_ad =
                                getRemoteConfig()
                                    .getString("multi_delete_ad");
                            String media_click_ad =
                                getRemoteConfig()
                                    .getString("media_click_ad");
                            String album_back_ad =
                                getRemoteConfig()
                                    .getString("album_back_ad");
                            String swipe_back_ad =
                                getRemoteConfig()
                                    .getString("swipe_back_ad");
                            String editor_save_ad =
                                getRemoteConfig()
                                    .getString("editor_save_ad");
                            String vault_enter_ad =
                                getRemoteConfig()
                                    .getString("vault_enter_ad");

                            String currentAppVer =
                                getRemoteConfig()
                                    .getString("current_live_app_version");
                            String updateFeatures =
                                getRemoteConfig()
                                    .getString("update_features");
                            boolean rateOnStart =
                                getRemoteConfig()
                                    .getBoolean("rateOnStart");

                            String rateTimeSpentSec =
                                getRemoteConfig()
                                    .getString("rateTimeSpentSec");

                            String rateOnStartIndex =
                                getRemoteConfig()
                                    .getString("rateOnStartIndex");

                            String rateOnExitIndex =
                                getRemoteConfig()
                                    .getString("rateOnExitIndex");
                            adPrefs.writeBoolean(
                                "show_ad_to_new_user", show_ad_to_new_user);
                            // blank or non-numeric timer and limit values fall back to defaults
                            adPrefs.writeInt(
                                "first_ad_timer",
                                isInt(first_ad_timer_string)
                                    ? Integer.parseInt(first_ad_timer_string)
                                    : 60);
                            adPrefs.writeInt(
                                "ads_timer_sec",
                                isInt(ads_timer_sec_string)
                                    ? Integer.parseInt(ads_timer_sec_string)
                                    : 60);
                            // For example, session_max_ad "abc" stores 2, while "0" stores 0
                            // because zero is numeric.
                            adPrefs.writeInt(
                                "session_max_ad",
                                isInt(session_max_ad_string)
                                    ? Integer.parseInt(session_max_ad_string)
                                    : 2);
                            adPrefs.writeInt(
                                "vault_max_ad",
                                isInt(vault_max_ad_string)
                                    ? Integer.parseInt(vault_max_ad_string)
                                    : 2);
                            adPrefs.writeInt(
                                "new_user_ad_timer",
                                isInt(new_user_ad_timer_string)
                                    ? Integer.parseInt(new_user_ad_timer_string)
                                    : 60);
                            adPrefs.writeString("new_user_ad", new_user_ad);
                            adPrefs.writeString("multi_delete_ad", multi_delete_ad);
                            adPrefs.writeString("media_click_ad", media_click_ad);
                            adPrefs.writeString("album_back_ad", album_back_ad);
                            adPrefs.writeString("swipe_back_ad", swipe_back_ad);
                            adPrefs.writeString("editor_save_ad", editor_save_ad);
                            adPrefs.writeString("vault_enter_ad", vault_enter_ad);

                            // PlanADs names the key that loadPlanAds reads, and PlanA holds that
                            // key's JSON. Both are written here, before loadPlanAds runs at the
                            // end of this listener.
                            String planADs = remoteConfig.getString("PlanADs");
                            String planA = remoteConfig.getString("PlanA");
                            adPrefs.writeString("PlanADs", planADs);
                            adPrefs.writeString("PlanA", planA);

                            if (isInt(currentAppVer)) {
                              int curVer = Integer.parseInt(currentAppVer);
                              adPrefs.writeInt("current_live_app_version", curVer);
                            }

                            if (isInt(rateTimeSpentSec)) {
                              int value = Integer.parseInt(rateTimeSpentSec);
                              adPrefs.writeInt("rateTimeSpentSec", value);
                            }

                            // The rating flag and both raw index strings are stored, while the
                            // parsed lists below live only in memory.
                            adPrefs.writeBoolean("rateOnStart", rateOnStart);
                            adPrefs.writeString("rateOnStartIndex", rateOnStartIndex);
                            adPrefs.writeString("rateOnExitIndex", rateOnExitIndex);

                            // Parses a value such as "[2, 5]": the brackets are stripped to "2,
                            // 5", the text is split on commas and each piece trimmed, giving [2,
                            // 5]. Blank pieces, as in "1,,3", are skipped. The catch sits outside
                            // the loop, so "[1,x,3]" keeps 1 and drops everything from x on.
                            if (rateOnExitIndexes == null) {
                              rateOnExitIndexes = new ArrayList<>();
                              if (!UiUtils.isNullOrBlank(rateOnExitIndex)) {
                                String ll = rateOnExitIndex.replace("[", "");
                                String lOne = ll.replace("]", "");

                                if (!UiUtils.isNullOrBlank(lOne)) {
                                  String[] tmp = lOne.split(",");
                                  ArrayList<String> list = new ArrayList<>(Arrays.asList(tmp));
                                  try {
                                    for (String v : list) {
                                      if (!UiUtils.isNullOrBlank(v)) {
                                        int idx = Integer.parseInt(v.trim());
                                        rateOnExitIndexes.add(idx);
                                      }
                                    }
                                  } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                  }
                                }
                              }
                            }

                            // Same parsing as the exit list, applied to rateOnStartIndex, and only
                            // while the list is null.
                            if (rateOnStartIndexes == null) {
                              rateOnStartIndexes = new ArrayList<>();
                              if (!UiUtils.isNullOrBlank(rateOnStartIndex)) {
                                String ll = rateOnStartIndex.replace("[", "");
                                String lOne = ll.replace("]", "");

                                if (!UiUtils.isNullOrBlank(lOne)) {
                                  String[] tmp = lOne.split(",");
                                  ArrayList<String> list = new ArrayList<>(Arrays.asList(tmp));
                                  try {
                                    for (String v : list) {
                                      if (!UiUtils.isNullOrBlank(v)) {
                                        int idx = Integer.parseInt(v.trim());
                                        rateOnStartIndexes.add(idx);
                                      }
                                    }
                                  } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                  }
                                }
                              }
                            }

                            adPrefs.writeString("update_features", updateFeatures);
                            // Runs after every write above and before the session check reads
                            // values back.
                            adPrefs.applyEdits();


                            // On the first session, the lock follows show_ad_to_new_user read from
                            // the package-named preferences and defaults to locked when that key
                            // is absent. Later sessions stay locked while sessionCount is at most
                            // ad_free_ssn_for_newusr; for example, "3" locks sessions 2 and 3 and
                            // unlocks from session 4, and a blank value unlocks.
                            if (App.sessionCount == 1) {
                              SharedPreferences prefs =
                                  context.getSharedPreferences(
                                      context.getPackageName(), Context.MODE_PRIVATE);
                              prefs.edit();
                              boolean showAdToNewUser =
                                  prefs.getBoolean("show_ad_to_new_user", false);
                              if (showAdToNewUser) {
                                App.isPinLocked = false;
                              } else {
                                App.isPinLocked = true;
                              }
                            } else {
                              String adFreeSession =
                                  adPrefs.readString(
                                      "ad_free_ssn_for_newusr");
                              if (!UiUtils.isNullOrBlank(adFreeSession)) {
                                if (App.sessionCount <= Integer.parseInt(adFreeSession)) {
                                  App.isPinLocked = true;
                                } else {
                                  App.isPinLocked = false;
                                }
                              } else {
                                App.isPinLocked = false;
                              }
                            }

                            // Plan ads, and with them the delayed preload, are set up only when
                            // the lock ended false.
                            if (!App.isPinLocked) {
                              loadPlanAds(context, adPrefs);
                            }
                          } catch (Exception e) {
                            e.printStackTrace();
                          }
                        }

                        initialized = true;
                        if (callback != null)
                          callback.onConfigLoaded();
                      }
                    });
          }
        } catch (Exception e) {
          // A failure while building the settings or starting the fetch lands here. No listener is
          // attached, so initialized stays false and callback is never called.
          e.printStackTrace();
        }
      } else {
        // Offline, nothing is fetched and the callback is not called. The connectivity receiver is
        // registered only when a callback was given, the App instance exists and the API level is
        // 23 or higher, and not while one is already registered. A failed registration is
        // printed and ignored.
        if (callback != null && App.getInstance() != null) {
          App app = App.getInstance();
          // listen for connectivity changes while offline
          try {
            if (Build.VERSION.SDK_INT >= 23 && !app.isReceiverRegistered) {
              app.networkReceiver = new NetworkChangeReceiver();
              app.registerReceiver(
                  app.networkReceiver,
                  new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
              app.isReceiverRegistered = true;
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    } catch (Exception e) {
      // Any exception not caught above is printed, and initAds returns without calling callback.
      e.printStackTrace();
    }
  }

  public static String getInterstitialAdId(Context context) {
    SharedPreferences prefs =
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    prefs.edit();
    String ad_type = prefs.getString("ad_type_fix", "");
    String key = "Admob_Interstitial";

    switch (ad_type) {
      case "V":
      case "v":
        key = "Admob_Interstitial";
        break;

      case "I":
      case "i":
        key = "Admob_Interstitial_I";
        break;

      case "R":
      case "r":
        // nextInt(2) yields 0 or 1, choosing "I" or "V" with equal chance, so about half of the
        // calls use each id.
        Random random = new Random();
        String[] s = {"I", "V"};
        String rndVal = s[random.nextInt(2)];
        if (!rndVal.equalsIgnoreCase("V")) {
          key = "Admob_Interstitial_I";
        } else {
          key = "Admob_Interstitial";
        }
        break;

      default:
        key = "Admob_Interstitial";
        break;
    }

    return prefs.getString(key, "");
  }

  /**
   * Uses ad_type_first while PrefsHelper.sessionAdCount is zero or below, and ad_type_second from 1 up.
   * The V/I/R mapping matches getInterstitialAdId, but an unknown or blank type returns "" instead
   * of a default id.
   */
  public static String getSecondAdId(Context context) {
    SharedPreferences prefs =
        context.getSharedPreferences(
            context.getPackageName(), Context.MODE_PRIVATE);
    prefs.edit();
    String type =
        prefs.getString("ad_type_second", "");
    // For example, a count of 0 with ad_type_first "V" returns the stored Admob_Interstitial id,
    // while a count of 1 switches to ad_type_second.
    if (PrefsHelper.sessionAdCount <= 0) {
      type = prefs.getString("ad_type_first", "");
    } else if (PrefsHelper.sessionAdCount >= 1) {
      type = prefs.getString("ad_type_second", "");
    }
    String id = "";
    switch (type) {
      case "R":
      case "r":
        Random random = new Random();
        String[] s = {"I", "V"};
        String rndVal = s[random.nextInt(2)];
        if (!rndVal.equalsIgnoreCase("V")) {
          id = prefs.getString("Admob_Interstitial_I", "");
        } else {
          id = prefs.getString("Admob_Interstitial", "");
        }
        break;
      case "V":
      case "v":
        id = prefs.getString("Admob_Interstitial", "");
        break;
      case "I":
      case "i":
        id = prefs.getString("Admob_Interstitial_I", "");
        break;
    }
    return id;
  }

  /**
   * The delay is getFirstAdTime minus getPreloadAdTime, in seconds, with a floor of 1. First 30
   * and preload 10 wait 20 s (20000 ms); first 5 and preload 10 give -5, raised to 1 s. new
   * Handler() binds to the calling thread's Looper, so this must be called on a Looper thread, as
   * the initAds listener is.
   */
  public static void schedulePreload(Plans plan) {
    if (plan.isPreloadAd()) {
      int preloadTime = plan.getPreloadAdTime();
      int firstAdTime = plan.getFirstAdTime();
      int allowedTime = (firstAdTime - preloadTime);

      if (allowedTime <= 0) {
        allowedTime = 1;
      }

      new Handler()
          .postDelayed(
              new Runnable() {
                @Override
                public void run() {
                  // When the delay ends, nothing happens unless appContext is set and the process
                  // is at least STARTED; a skipped load is not retried.
                  if (appContext != null
                      && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(
                      Lifecycle.State.STARTED)) {
                    // A non-Activity context loads straight away on the Handler's thread. An
                    // Activity hands off to ShowAdRunnable on its UI thread, which rereads
                    // appContext and applies the same checks.
                    if (!(appContext instanceof Activity)) {
                      AdManager.adContext = appContext;
                      // Loads only while AdHelper.adInitialized is false and the network is
                      // available.
                      if (appContext != null
                          && !AdHelper.adInitialized
                          && UiUtils.isNetworkAvailable(appContext, false)) {
                        AdManager.loadInterstitial();
                      }
                      return;
                    }

                    ((Activity) appContext).runOnUiThread(new ShowAdRunnable());
                  }
                }
              },
              allowedTime * 1000);
    }
  }

  /**
   * Notified from the fetch completion listener after the stored values and App.isPinLocked have
   * been updated.
   */
  public interface AdConfigCallback {
    void onConfigLoaded();
  }
}
