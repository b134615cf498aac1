/*
 * Static helpers for an Android screen: they switch the app locale, show and hide one shared
 * full-screen progress dialog and one spinner dialog, build the language picker list, hide the
 * keyboard, check strings for blankness, debounce clicks, check the network, show custom toasts
 * and vibrate briefly. State lives in static fields that every caller shares. progressDialog and
 * spinnerDialog hold the current dialogs between a show call and the matching hide call,
 * lastClickTime carries click debouncing across screens, and screenHeight caches the display
 * height for plain toasts. Most methods cast the Context to Activity, so they expect an Activity.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.wegallery.App;

import app.draw.AppPreferences;
import app.gallery.model.LanguageInfo;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.ArrayList;
import java.util.Locale;

public final class UiUtils {

    /**
     * The single shared progress dialog. The show methods return early while it is showing, and
     * hideProgressDialog resets it to null so the next show builds a new one.
     */
    public static AlertDialog progressDialog;
    /**
     * Replaced by each showSpinnerDialog call, so hideSpinnerDialog reaches only the most recently
     * created spinner.
     */
    public static androidx.appcompat.app.AlertDialog spinnerDialog;
    /**
     * Pixel height of the display, 0 until showPlainToast first measures it; once positive it is
     * reused for every later plain toast.
     */
    public static float screenHeight;
    /**
     * Epoch milliseconds of the last click accepted by isRapidClickWithin; starts at 0, so the
     * first click is never rapid.
     */
    public static long lastClickTime;

    /**
     * Wall-clock milliseconds recorded only when the progress dialog is actually shown or actually
     * dismissed.
     */
    public static long progressShownAt, progressHiddenAt;

    /**
     * Returns a wrapper whose configuration uses languageCode when the code is non-empty and
     * differs from the current primary language; otherwise it wraps the given context unchanged.
     * Example: current "en" with code "hi" gives a Hindi configuration context, while code "en" or
     * "" gives the original.
     */
    public static ContextWrapper wrapWithLocale(Context context, String languageCode) {
        Configuration config = context.getResources().getConfiguration();
        // On API 24 and above the first entry of the locale list is the primary locale; older
        // releases expose the single locale field.
        Locale currentLocale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                config.getLocales().get(0) : config.locale;

        if (!languageCode.equals("") && !currentLocale.getLanguage().equals(languageCode)) {
            Locale locale = new Locale(languageCode);
            // Also changes the process-wide default, which affects later Locale.getDefault
            // callers.
            Locale.setDefault(locale);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.setLocale(locale);
            }else{
                config.locale = locale;
            }

            // createConfigurationContext returns a new context; only that new context carries the
            // changed locale.
            context = context.createConfigurationContext(config);
        }
        return new ContextWrapper(context);
    }

    /**
     * Dismisses only when showing, but clears the field in every case so a stale, non-showing
     * dialog is not reused. If dismiss throws, the exception skips the reset and is only printed.
     */
    public static void hideProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressHiddenAt = System.currentTimeMillis();
            }
            progressDialog = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as hideProgressDialog, without a timestamp.
     */
    public static void hideSpinnerDialog() {
        try {
            if (spinnerDialog != null && spinnerDialog.isShowing()) {
                spinnerDialog.dismiss();
            }
            spinnerDialog = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns at once while a dialog is showing, so repeated calls do not stack dialogs. The
     * builder is made on every call, but it is used only when no dialog exists yet; an existing
     * hidden dialog is reshown with its original view.
     */
    public static void showProgressDialog(final Context context) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(((Activity) context).getLayoutInflater().inflate(R.layout.progressbar, null));
            if (progressDialog == null) {
                progressDialog = builder.create();
            }

            // A color of 0 is fully transparent, so only the inflated progress layout is drawn
            // over a window dimmed to half.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            progressDialog.setCancelable(false);
            WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
            // Assigning the flags replaces all earlier window flags, leaving only dim-behind.
            wmlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            wmlp.dimAmount = 0.5f;
            progressDialog.getWindow().setAttributes(wmlp);

            // A finishing activity gets no dialog, but the created dialog stays in the field until
            // hideProgressDialog clears it.
            if (!progressDialog.isShowing() && !((Activity) context).isFinishing()) {
                progressDialog.show();
                progressShownAt = System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as showProgressDialog, plus a message label in the inflated layout.
     */
    public static void showProgressDialogWithMessage(final Context context, String message) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View layout = ((Activity) context).getLayoutInflater().inflate(R.layout.progressbar, null);
            builder.setView(layout);
            if (progressDialog == null) {
                progressDialog = builder.create();
            }
            TextView msgTv = layout.findViewById(R.id.mTvMsg);
            if (msgTv != null) {
                // Blank here also covers the literal text "null", which hides the label instead of
                // showing it.
                if (!UiUtils.isNullOrBlank(message)) {
                    msgTv.setText(message);
                } else {
                    msgTv.setVisibility(View.GONE);
                }
            }

            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            progressDialog.setCancelable(false);
            WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
            wmlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            wmlp.dimAmount = 0.5f;
            progressDialog.getWindow().setAttributes(wmlp);

            if (!progressDialog.isShowing() && !((Activity) context).isFinishing()) {
                progressDialog.show();
                progressShownAt = System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new non-cancelable spinner on every call and stores it in spinnerDialog without
     * checking for an existing one or whether the activity is finishing.
     */
    public static void showSpinnerDialog(final Context context) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setView(((Activity) context).getLayoutInflater().inflate(R.layout.spinner_progressbar, null));
        builder.setCancelable(false);
        spinnerDialog = builder.create();
        spinnerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        spinnerDialog.show();
    }

    /**
     * Returns the language codes the app supports.
     */
    public static ArrayList getLanguageCodes() {
        // Raw list of 15 code strings. It includes "es_419", which has no entry in
        // getLanguageItems, and its order differs from that list.
        ArrayList languageCodes = new ArrayList();

        languageCodes.add("en");

        languageCodes.add("hi");

        languageCodes.add("gu");
        languageCodes.add("id");
        languageCodes.add("es_419");
        languageCodes.add("ms");
        languageCodes.add("pt");
        languageCodes.add("ja");

        languageCodes.add("fr");
        languageCodes.add("ru");

        languageCodes.add("es");
        languageCodes.add("it");
        languageCodes.add("ar");
        languageCodes.add("th");
        languageCodes.add("uz");

        return languageCodes;
    }

    /**
     * Builds 14 LanguageInfo entries (display title, code, flag drawable) in fixed order. On first
     * launch only, it moves the entry matching the launch language to the front.
     */
    public static ArrayList<LanguageInfo> getLanguageItems(Context context) {
        ArrayList<LanguageInfo> languageItems = new ArrayList();
        String title = context.getResources().getString(R.string.lang_english);
        String desc = context.getResources().getString(R.string.lang_english_dis);
        languageItems.add(new LanguageInfo(title, "en", R.drawable.ic_flag_us));

        title = context.getResources().getString(R.string.lang_hindi);
        desc = context.getResources().getString(R.string.lang_hindi_dis);
        languageItems.add(new LanguageInfo(title, "hi", R.drawable.ic_flag_in));

        title = context.getResources().getString(R.string.lang_indonesian);
        desc = context.getResources().getString(R.string.lang_indonesian_dis);
        languageItems.add(new LanguageInfo(title, "id", R.drawable.ic_flag_indonesian));

        title = context.getResources().getString(R.string.lang_portuguese);
        desc = context.getResources().getString(R.string.lang_portuguese_dis);
        languageItems.add(new LanguageInfo(title, "pt", R.drawable.ic_flag_portugues));

        title = context.getResources().getString(R.string.lang_spanish);
        desc = context.getResources().getString(R.string.lang_spanish_dis);
        languageItems.add(new LanguageInfo(title, "es", R.drawable.ic_flag_spanish));

        title = context.getResources().getString(R.string.lang_arabic);
        desc = context.getResources().getString(R.string.lang_arabic_dis);
        languageItems.add(new LanguageInfo(title, "ar", R.drawable.ic_flag_ar));

        title = context.getResources().getString(R.string.lang_malay);
        desc = context.getResources().getString(R.string.lang_malay_dis);
        languageItems.add(new LanguageInfo(title, "ms", R.drawable.ic_flag_malay));

        title = context.getResources().getString(R.string.lang_french);
        desc = context.getResources().getString(R.string.lang_french_dis);
        languageItems.add(new LanguageInfo(title, "fr", R.drawable.ic_flag_french));

        title = context.getResources().getString(R.string.lang_thai);
        desc = context.getResources().getString(R.string.lang_thai_dis);
        languageItems.add(new LanguageInfo(title, "th", R.drawable.ic_flag_th));

        title = context.getResources().getString(R.string.lang_russian);
        desc = context.getResources().getString(R.string.lang_russian_dis);
        languageItems.add(new LanguageInfo(title, "ru", R.drawable.ic_flag_russian));

        title = context.getResources().getString(R.string.lang_uzbek);
        desc = context.getResources().getString(R.string.lang_uzbek_dis);
        languageItems.add(new LanguageInfo(title, "uz", R.drawable.ic_flag_uz));

        title = context.getResources().getString(R.string.lang_italian);
        desc = context.getResources().getString(R.string.lang_italian_dis);
        languageItems.add(new LanguageInfo(title, "it", R.drawable.ic_flag_italian));

        title = context.getResources().getString(R.string.lang_japanese);
        desc = context.getResources().getString(R.string.lang_japanese_dis);
        languageItems.add(new LanguageInfo(title, "ja", R.drawable.ic_flag_japan));

        title = context.getResources().getString(R.string.lang_gujrati);
        desc = context.getResources().getString(R.string.lang_gujarati_dis);
        languageItems.add(new LanguageInfo(title, "gu", R.drawable.ic_flag_gu));

        if (App.isFirstLaunch) {
            // Move the current language to the top of the list
            ArrayList<LanguageInfo> reorderedList = new ArrayList();
            // A blank launch source is filled from the stored language preference. The assignment
            // stays in the static field, so later calls skip this lookup.
            if (isNullOrBlank(App.launchSource)) {
                App.launchSource = new AppPreferences(context).getLanguageCode();
            }
            // Case-insensitive linear search that keeps the first match; indexOf stays -1 when
            // nothing matches.
            int indexOf = -1;
            for (int i = 0; i < languageItems.size(); i++) {
                if (languageItems.get(i).code.equalsIgnoreCase(App.launchSource)) {
                    indexOf = i;
                    break;
                }
            }
            // With no match, for example a stored "es_419", the original order is returned.
            // Example: "fr" is found at index 7, and the result is fr, en, hi, id, pt, es, ar, ms,
            // th, ru, uz, it, ja, gu.
            if (indexOf >= 0 && indexOf < languageItems.size()) {
                LanguageInfo launchedLangInfo = languageItems.get(indexOf);
                if (launchedLangInfo != null) {
                    context.getResources().getString(R.string.phones_lang);
                }
                // Copies every other entry in its relative order, then inserts the matched one at
                // index 0.
                for (int i = 0; i < languageItems.size(); i++) {
                    if (!languageItems.get(i).code.equalsIgnoreCase(launchedLangInfo.code)) {
                        reorderedList.add(languageItems.get(i));
                    }
                }
                reorderedList.add(0, launchedLangInfo);
                return reorderedList;
            }
        }
        return languageItems;
    }

    /**
     * Needs an Activity to find the focused view. Any failure, such as a non-Activity context, is
     * printed and ignored.
     */
    public static void hideKeyboard(Context context) {
        try {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusedView = ((Activity) context).getCurrentFocus();
            // With nothing focused, a new unattached View stands in so the token lookup does not
            // dereference null.
            if (focusedView == null) {
                focusedView = new View(context);
            }
            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True for null, empty or whitespace-only text, and the word "null" in any case. Example:
     * "NULL" gives true, but " null " gives false because that check is not trimmed.
     */
    public static boolean isNullOrBlank(String s) {
        if (s == null)
            return true;
        if (s.trim().isEmpty())
            return true;
        if (s.equalsIgnoreCase("null"))
            return true;
        return false;
    }

    /**
     * Adds only the exact string "0"; "00" and " 0" give false.
     */
    public static boolean isNullOrBlankOrZero(String s) {
        if (s == null)
            return true;
        if (s.trim().isEmpty())
            return true;
        if (s.equalsIgnoreCase("null"))
            return true;
        if (s.equalsIgnoreCase("0"))
            return true;
        return false;
    }

    public static boolean isRapidClick() {
        // Uses a fixed 500 ms window.
        return isRapidClickWithin(500);
    }

    /**
     * Rejected clicks do not move lastClickTime, so the window is measured from the last accepted
     * click. Example: accepted at 1000, a tap at 1400 gives true, and a tap at 1600 gives false
     * and becomes the new base.
     */
    public static boolean isRapidClickWithin(long deltaMillis) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < deltaMillis) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public static boolean isActivityUnusable(Context context) {
        // True when the context is null, finishing or destroyed. The null test runs first and
        // short-circuits before the casts; a non-Activity context throws ClassCastException.
        return !(context == null) && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed() ? false : true;
    }

    /**
     * A null context returns false without a toast. Any exception while querying connectivity
     * leaves the result false, and the optional toast needs an Activity.
     */
    public static boolean isNetworkAvailable(Context context, boolean showErrorToast) {
        if (context == null) {
            return false;
        }
        boolean isNetworkAvailable = false;
        try {
            ConnectivityManager connectivityMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityMgr.getActiveNetworkInfo() != null) {
                isNetworkAvailable = connectivityMgr.getActiveNetworkInfo().isConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (showErrorToast && !isNetworkAvailable) {
            showPlainToast(context, context.getResources().getString(R.string.check_net_connection));
        }
        return isNetworkAvailable;
    }

    /**
     * Writes App.isDarkTheme under "wasLastFailed" with a synchronous commit. It then raises
     * "aFailedCnt" by one when the flag is true or resets it to 0 otherwise, saved asynchronously.
     * Example: a stored 2 with the flag true becomes 3. A null context writes nothing.
     */
    public static void saveLastFailureState(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("gallery.album.photos.photogallery.photovault.galleryx", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            editor.putBoolean("wasLastFailed", App.isDarkTheme);
            editor.commit();

            if (App.isDarkTheme) {
                int failCount = prefs.getInt("aFailedCnt", 0);
                editor.putInt("aFailedCnt", ++failCount);
                editor.apply();
            } else {
                editor.putInt("aFailedCnt", 0);
                editor.apply();
            }
        }
    }

    /**
     * Sets the default locale and updates the configuration object obtained from the context's
     * resources; exceptions are printed and ignored.
     */
    public static void setAppLocale(Locale locale, Context context) {
        try {
            Locale.setDefault(locale);
            Configuration config = context.getResources().getConfiguration();
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
            context.createConfigurationContext(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Error variant: fail icon tinted with the error color.
     */
    public static void showErrorToast(Context context, String message) {
        int icon = R.drawable.ic_toast_fail;
        showIconToast(context, message, icon, context.getResources().getColor(R.color.color_error));
    }

    /**
     * Info variant: info icon tinted with the info color.
     */
    public static void showInfoToast(Context context, String message) {
        int icon = R.drawable.ic_toast_info;
        showIconToast(context, message, icon, context.getResources().getColor(R.color.color_info));
    }

    /**
     * Requires an Activity for inflation. The toast sits at bottom center, lifted by 7% of screen
     * height: 2000 px gives 140 px.
     */
    public static void showPlainToast(Context context, String message) {
        Activity activity = (Activity) context;
        View layout = activity.getLayoutInflater().inflate(R.layout.layout_toast, null);

        TextView tvToast = layout.findViewById(R.id.mTvText);
        tvToast.setText(message);

        Toast t = new Toast(context);
        // Measured once and cached, so later toasts skip the display query.
        if (screenHeight <= 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenHeight = metrics.heightPixels;
        }
        t.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) (screenHeight * 0.07f));
        t.setDuration(Toast.LENGTH_SHORT);
        t.setView(layout);
        t.show();
    }

    /**
     * Shows the icon layout with its root background tinted by color. Unlike showPlainToast, it
     * measures the display on every call.
     */
    public static void showIconToast(Context context, String message, int icon, int color) {
        Activity activity = (Activity) context;
        View layout = activity.getLayoutInflater().inflate(R.layout.layout_toast, null);

        LinearLayout llMain = (LinearLayout) layout.findViewById(R.id.mLLMain);

        ImageView ivIcon = layout.findViewById(R.id.mIvIcon);
        ivIcon.setImageResource(icon);

        TextView tvToast = layout.findViewById(R.id.mTvText);
        tvToast.setText(message);

        // SRC_ATOP paints the color only over the background's opaque pixels, so the drawable
        // keeps its shape.
        llMain.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        Toast t = new Toast(context);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        t.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) (metrics.heightPixels * 0.07f));
        t.setDuration(Toast.LENGTH_SHORT);
        t.setView(layout);
        t.show();
    }

    public static void showSuccessToast(Context context, String message) {
        int icon = R.drawable.ic_toast_success;
        // Success variant uses the app's primary color.
        showIconToast(context, message, icon, context.getResources().getColor(R.color.primary));
    }

    /**
     * System default toast; it has no Activity cast, so any Context works.
     */
    public static void showSimpleToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Buzzes for 10 ms. API 26 and above uses a one-shot effect at default amplitude; older
     * releases use the plain duration call.
     */
    public static void vibrate(Context context) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 10 milliseconds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(10);
        }
    }


}
