/*
 * Typed access to one private SharedPreferences file, each getter returning a fixed default when
 * the key is absent. All setters share the single editor made in the constructor. Most of them
 * commit synchronously, putIntPrefApply applies in the background, and putStringPref only stages a
 * value that the next commit or apply from any setter writes out. The methods at the end forward
 * to these. loadLanguage also picks and saves a language code and sets App.isFirstLaunch.
 */
package app.draw;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.LocaleList;

import com.android.wegallery.App;

import java.util.Locale;

import app.ads.AdHelper;
import app.util.UiUtils;

public final class AppPreferences {
    public SharedPreferences pref;
    public Context context;
    public SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        this.context = context;
        if (pref == null) {
            pref = context.getSharedPreferences("gallery.album.photos.photogallery.photovault.galleryx", Context.MODE_PRIVATE);
        }
        editor = pref.edit();
    }

    public final boolean getBooleanPref(String str){
    return pref.getBoolean(str, false);
    }

    public final String getLanguageCode() {
        // API 24 and up use the first LocaleList entry, older versions the default Locale; only
        // the language part is returned.
        return ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0) : Locale.getDefault()).getLanguage());
    }


    public final String getStringPrefOr(String str, String str2){
        return pref.getString(str, str2);
    }

    public final int getIntPref(String str){
        // Returns -1 when the key is absent.
        return pref.getInt(str, -1);
    }

    public final int getIntPrefOr(String str, int i){
        return pref.getInt(str, i);
    }

    public final int getSortOrder() {
        return pref.getInt("directory_sort_order", 3);
    }

    /**
     * With no stored value, or a blank one, the device language is used if
     * UiUtils.getLanguageCodes() contains it, otherwise "en", and the choice is saved.
     * App.isFirstLaunch is set true when a listed code is used and false on the "en" fallback. A
     * stored code that is not in the list is returned as is and leaves the flag unchanged.
     * Example: nothing stored and device "fr" listed gives "fr" with the flag true.
     */
    public final String loadLanguage(Context context) {
        String stringPref = pref.getString("languageToLoad", "");
        if (UiUtils.isNullOrBlank(stringPref)) {
            stringPref = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0) : Locale.getDefault()).getLanguage();
            if (UiUtils.isNullOrBlank(stringPref) || !UiUtils.getLanguageCodes().contains(stringPref)) {
                App.isFirstLaunch = false;
                stringPref = "en";
            } else {
                App.isFirstLaunch = true;
            }
            editor.putString("languageToLoad", stringPref);
            editor.apply();
        } else if (UiUtils.getLanguageCodes().contains(stringPref)) {
            App.isFirstLaunch = true;
        }
        return stringPref;
    }


    public final long getSlideShowSpeed() {
        return pref.getLong("slideShowSpeed", 2000);
    }

    public final int getSortMode() {
        return pref.getInt("sort_order", 1024);
    }

    public final String getStringPref(String str){
        return pref.getString(str, "");
    }

    public final boolean removeAdsFlag() {
        pref.getBoolean("removeAds", false);
        AdHelper.adInitialized = true;
        return true;
    }

    public final void putStringPref(String key, String value){
        editor.putString(key, value);
    }

    public final void putIntPrefApply(String key, int value){
        // As value is an int, only Integer.MAX_VALUE matches; for the session-count key, in any
        // letter case, that value is stored as 10.
        if (key.equalsIgnoreCase("app_visit_session_count") && value >= Integer.MAX_VALUE) {
            value = 10;
        }
        editor.putInt(key, value);
        editor.apply();
    }

    public final void putBooleanPref(String key, boolean value){
        editor.putBoolean(key, value);
        // commit blocks until the write finishes; its boolean result is dropped.
        editor.commit();
    }

    public final void putIntPref(String key, int value){
        if (key.equalsIgnoreCase("app_visit_session_count") && value >= Integer.MAX_VALUE) {
            value = 10;
        }
        editor.putInt(key, value);
        editor.commit();
    }

    public final void putLongPref(String key, long s){
        editor.putLong(key, s);
        editor.commit();
    }

    public final  void putStringPrefSync(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * The aliases from here on forward to the methods above and share their defaults; putString
     * commits at once, unlike putStringPref.
     */
    public final String getString(String key) {
        return getStringPref(key);
    }

    public final String getString(String key, String defValue) {
        return getStringPrefOr(key, defValue);
    }

    public final String getStringOrDefault(String key, String defValue) {
        return getStringPrefOr(key, defValue);
    }

    public final boolean getBoolean(String key) {
        return getBooleanPref(key);
    }

    public final boolean readBoolean(String key) {
        return getBooleanPref(key);
    }

    public final boolean isPurchased(String key) {
        return getBooleanPref(key);
    }

    public final void putString(String key, String value) {
        putStringPrefSync(key, value);
    }

    public final void putBoolean(String key, boolean value) {
        putBooleanPref(key, value);
    }

    public final void writeBooleanCommit(String key, boolean value) {
        putBooleanPref(key, value);
    }

    public final void putInt(String key, int value) {
        putIntPref(key, value);
    }

    public final void setIntPref(String key, int value) {
        putIntPref(key, value);
    }
}
