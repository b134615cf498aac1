/*
 * Runs the gallery's main screen and the flows around it: launch-mode detection, first-run
 * dialogs, storage permission gating, rate and feedback sheets, the exit sheet, update prompts and
 * MediaStore delete or write requests. initViews records how the activity was started in static
 * flags, then shows the language or start dialog or calls setupStartup, which places MainFragment
 * only once permissions are held. Static fields such as instance, the rate flags and the
 * rate-dialog times are shared with the nested sheets and with listener classes. System requests
 * and started activities report back through onActivityResult, where each request code selects a
 * callback or a result for the caller.
 */
package com.android.wegallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.util.ContentFileProvider;
import app.util.FileTypes;

import butterknife.BindView;

import config.AdsSettings;

import com.android.facebook.ads;
import com.android.fragment.AlbumsFragment;
import com.android.fragment.GalleryFragment;
import com.android.fragment.MainFragment;
import com.android.fragment.SettingsFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.play.core.install.InstallState;

import app.gallery.adapter.AlbumAdapter;
import app.ads.AdHelper;
import app.ads.PrefsHelper;
import app.ads.AdConfigManager;
import app.analytics.OfflineSignalStore;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import callbacks.BackgroundTask;
import callbacks.DeleteCallback;
import app.draw.AdsInitializer;
import app.draw.AppPreferences;
import app.draw.StoragePermissions;
import app.listeners.BottomSheetDismissClickListener;
import app.listeners.ExitClickListener;
import app.listeners.FeedbackSubmitClickListener;
import app.listeners.InAppUpdateClickListener;
import app.listeners.LanguageDialogCallback;
import app.listeners.MainDelayedLoadTask;
import app.listeners.MainEventCodeHandler;
import app.listeners.MainEventListener;
import app.listeners.MainEventTypeThreeHandler;
import app.listeners.MainPermissionCallback;
import app.listeners.NotificationPermissionCallback;
import app.listeners.RatingChangeListener;
import app.listeners.RatingClickListener;
import app.gallery.model.MediaItem;
import androidx.transition.Slide;
import androidx.transition.Transition;
import storage.FileScanner;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import app.util.LanguageDialog;
import app.util.MediaUtils;
import app.util.StartDialog;
import app.util.UiUtils;
import app.videoplayer.MediaFragment;
import app.videoplayer.PhotoGridFragment;

import basescreen.BaseActivity;

import com.android.helpers.ad.AdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    /**
     * Launch-mode flags, filled once per process by initViews from the starting intent while
     * isInitialized is false. Case 2 of onActivityResult reads the pick and get flags to decide
     * what URI and grants to return to the caller.
     */
    public static boolean isPickImage;
    public static boolean isPickVideo;
    public static boolean isGetImage;
    public static boolean isGetVideo;
    public static boolean isGetAny;
    public static boolean isSetWallpaper;
    public static boolean isAnyPick;
    /**
     * Lets initViews run its setup body only once, although instance is still refreshed on each
     * call. onDestroy and changeLanguage reset it, so a new or recreated activity runs the setup
     * again.
     */
    public static boolean isCreated;
    /**
     * The delayed rate check in setupStartup sets shouldShowRate, and while it is false RateSheet
     * shows its remind-later control. RateShowListener sets rateDialogVisible and
     * RateSheet.onDismiss clears it; onBackPressed does not open ExitSheet while it is true.
     */
    public static boolean shouldShowRate, rateShown, languageChanged, rateDialogVisible;
    /**
     * checkRateOnExit sets this when the session count is listed in rateOnExitIndexes. While it is
     * true, onBackPressed shows RateSheet instead of ExitSheet.
     */
    public static boolean shouldShowRateOnExit;
    /**
     * Nothing in this class sets it to true. While it is false, initViews parses the launch intent
     * and posts MainDelayedLoadTask, and onDestroy unregisters the App ad receiver before
     * resetting it.
     */
    public static boolean isInitialized;
    /**
     * RateShowListener sets this once a rate sheet has been shown in this process. After that,
     * onBackPressed stops offering the rate sheet again.
     */
    public static boolean rateDialogSeen;
    /**
     * Millisecond stamps for the rate sheet. RateShowListener writes the start on show, and
     * RateSheet.onDismiss fills in the end if it is still zero or less, then stores the whole
     * seconds between the two.
     */
    public static long rateDialogStartTime, rateDialogEndTime;
    /**
     * The latest MainActivity, set at the top of each initViews call. RateSheet's remind-later
     * button and ExitSheet use it to finish or exit.
     */
    public static MainActivity instance;
    /**
     * Posts onStart's delayed ad and session setup. The posted task clears this handler's queue
     * when it runs.
     */
    public Handler startHandler;
    /**
     * Posts MainDelayedLoadTask 2 ms after the first initViews of a process.
     */
    public Handler delayHandler;
    /**
     * Runs the 3-second delayed rate check that setupStartup schedules.
     */
    public Handler rateHandler;
    public Handler handler;
    /**
     * The installed version code. loadVersionCode fills it, and it is compared with the stored
     * current_live_app_version. It stays 0 if loading never succeeds.
     */
    public int versionCode;
    @BindView(gallery.album.photos.photogallery.photovault.galleryx.R.id.root)
    public FrameLayout root;
    /**
     * Mirrors the stored isOldUSer preference. When false, initViews goes through the language and
     * start dialogs instead of setupStartup.
     */
    public boolean isOldUser = false;
    /**
     * The language read at initViews. changeLanguage compares it, ignoring case, with the stored
     * choice and does nothing further when they match.
     */
    public String loadedLanguage = "";
    /**
     * The threshold in seconds for the start-up rate check. setupStartup replaces the default 8
     * with the remote rateTimeSpentSec value and compares it with the seconds RateSheet.onDismiss
     * stored.
     */
    public int rateTimeSpentSec = 8;
    /**
     * Callback for a single-file delete from requestDeleteFile. The result of delete request code
     * 444 calls onSuccess or onFailure on it.
     */
    public DeleteCallback pendingCallback = null;
    /**
     * Items whose MediaStore ids ItemUriTask and GalleryUriTask turn into content URIs. It must be
     * set before either task runs.
     */
    public ArrayList<MediaItem> galleryItems;
    /**
     * Shared output of the three URI tasks. Each task clears it in onPreExecute, fills it in
     * doInBackground and passes it to a MediaStore request in onPostExecute.
     */
    public ArrayList pendingUris = new ArrayList<>();
    /**
     * Paths that ScanFilesTask expands into files before it requests their deletion.
     */
    public ArrayList<String> selectedPaths;
    /**
     * Notified with the result of the write-access request started under code 333.
     */
    public BackgroundTask deleteCallback = null;
    /**
     * Given to RateSheet through its static rateListenerRef before each show. Every score is
     * logged first. A score of 4 or 5 is saved as giveRate, which checkRateOnExit and
     * onBackPressed compare with 4; a score of 1 to 3 opens FeedbackSheet instead.
     */
    public RatingListener rateListener = new RatingListener() {
        @Override
        public final void onRated(int rate) {
            OfflineSignalStore.logItemEvent(MainActivity.this, "EXIT_GIVEN_RATING_" + rate);
            if (rate >= 4) {
                preferences.putIntPref("giveRate", rate);
            } else {
                FeedbackSheet feedback = new FeedbackSheet();
                feedback.show(getSupportFragmentManager(), feedback.getTag());
            }
        }
    };
    /**
     * setupStartup sets this to rw at its start, so the permission request in its else branch
     * passes the non-blank check.
     */
    public String permissionMode = "";
    /**
     * The update-info task and manager, both created by checkInAppUpdate. onResume queries the
     * manager again while it is non-null, and onDestroy unregisters installListener from it.
     */
    public Task appUpdateTask;
    public AppUpdateManager appUpdateManager;
    /**
     * Runs when the ad configuration loads. From the second session on, it compares the stored
     * live version with the installed code. It opens showUpdatePrompt only if the stored version
     * is higher and the activity is not finishing.
     */
    public AdConfigManager.AdConfigCallback sessionListener = new AdConfigManager.AdConfigCallback() {
        @Override
        public final void onConfigLoaded() {
            SharedPreferences appPreferences = getSharedPreferences("gallery.album.photos.photogallery.photovault.galleryx", Context.MODE_PRIVATE);
            appPreferences.edit();
            if (App.sessionCount > 1) {
                try {
                    loadVersionCode();
                    // A missing key reads as -1, which is never greater than an installed code, so
                    // no prompt appears. Example: stored 60 with installed 54 prompts, while
                    // stored 54 does not.
                    int storedVersion = appPreferences.getInt("current_live_app_version", -1);
                    if (storedVersion > versionCode && !isFinishing()) {
                        showUpdatePrompt(MainActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Limits the downloading toast to one per activity instance.
     */
    public boolean updateToastShown = false;
    /**
     * Set when the download finishes, just before the install snackbar is shown.
     */
    public boolean updateDownloaded = false;
    /**
     * When true, the next onResume relaunches the app task and ends the process.
     */
    public boolean restartPending = false;
    /**
     * Passed to StartDialog.showStartDialog in initViews, for a first-run user who has already
     * seen the language dialog.
     */
    public StartDialog.StartCallback updateCallback = new StartDialog.StartCallback() {
        @Override
        public final void onStart() {
            // The start button ends the first run: later launches go straight to setupStartup.
            preferences.putBooleanPref("isOldUSer", true);
            isOldUser = true;
            setupStartup();
        }
    };
    /**
     * checkInAppUpdate registers this only when updateType is 0, and onDestroy unregisters it.
     * Status 2 is InstallStatus.DOWNLOADING and shows a one-time custom toast. Status 11 is
     * DOWNLOADED and shows the install snackbar.
     */
    public InstallStateUpdatedListener installListener = new InstallStateUpdatedListener() {
        @Override
        public final void onStateUpdate(InstallState object) {
            InstallState installState = (InstallState) object;
            if (installState.installStatus() == 2) {
                installState.bytesDownloaded();
                installState.totalBytesToDownload();
                if (!updateToastShown) {
                    updateToastShown = true;
                    String message = getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.downloading_update);

                    // The custom toast reuses layout_toast with its icon hidden and 14 sp text.
                    View customToastLayout = getLayoutInflater().inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.layout_toast, null);
                    ImageView toastIcon = customToastLayout.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvIcon);
                    toastIcon.setVisibility(View.GONE);

                    TextView toastMessage = customToastLayout.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mTvText);
                    toastMessage.setText(message);
                    toastMessage.setTextSize(14f);

                    Toast customToast = new Toast(MainActivity.this);
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int screenHeight = displayMetrics.heightPixels;
                    // Lifts the toast above the bottom edge by 7% of the screen height. A screen
                    // 2400 px tall gives a 168 px offset.
                    int toastYOffset = (int) (screenHeight * 0.07f);
                    customToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, toastYOffset);
                    customToast.setDuration(Toast.LENGTH_SHORT);
                    customToast.setView(customToastLayout);
                    customToast.show();
                }
                StateHolder currentState = stateHolder;
            }
            if (installState.installStatus() == 11) {
                updateDownloaded = true;
                showInstallSnackbar(MainActivity.this);
            }
        }
    };
    /**
     * checkInAppUpdate reads this from the remote useInAppUpdateType value. With 0,
     * installListener is registered and onResume uses MainEventCodeHandler. Any other value makes
     * onResume use MainEventTypeThreeHandler.
     */
    public int updateType = 0;
    public StateHolder stateHolder = new StateHolder();

    /**
     * Opens a plain-text send intent aimed at a single mail app package. The body holds the user's
     * text followed by device, OS, app, locale and time-zone details. The intent is started for
     * result 555, so onActivityResult shows ThanksSheet afterwards. The context must be an
     * Activity because of the cast at the end.
     */
    public static void sendFeedbackEmail(Context context, String userMessage) {
        String deviceModel = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        // The manufacturer is added in front only when the model does not already start with it.
        // Manufacturer acme with model X1 gives Acme X1, and a model acme X1 is only capitalized
        // to Acme X1.
        String deviceName = model.startsWith(deviceModel) ? capitalize(model) : capitalize(deviceModel) + " " + model;
        StringBuilder extraInfo = new StringBuilder();
        extraInfo.append("\n\n---------------------------\nPlease do not remove below Details, We are using it for debug purpose:\n\n");
        extraInfo.append("Device Name: ").append(deviceName).append("\n");
        extraInfo.append("OS Version: ").append(Build.VERSION.SDK).append("(").append(Build.VERSION.RELEASE).append(")\n");
        // The version text is fixed and only the session count is appended, so session 7 gives
        // 1.5.4(54 - s7).
        extraInfo.append("App Version: 1.5.4(54 - s").append(App.sessionCount).append(")\n");
        String language;
        Locale locale;
        // From API 24 the first entry of the default LocaleList is used. Older releases use
        // Locale.getDefault.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            language = LocaleList.getDefault().get(0).getLanguage();
            locale = LocaleList.getDefault().get(0);
        } else {
            language = Locale.getDefault().getLanguage();
            locale = Locale.getDefault();
        }
        extraInfo.append(language).append("_").append(locale.getCountry()).append(", ");
        TimeZone tz = TimeZone.getDefault();
        // The time zone is written as its short standard-time name, an underscore and its ID.
        extraInfo.append(tz.getDisplayName(false, TimeZone.SHORT)).append("_").append(tz.getID()).append(" ");
        String appName = context.getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.app_name);
        extraInfo.append("Sincerely, ").append(appName).append(" Team\n");
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        emailIntent.setPackage("com.google.android.gm");
        String subject = context.getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.app_name);
        // Despite its name, subject becomes the heading of the body: the app name, Feedback and
        // three line breaks, then the user's text, two line breaks and the details. The actual
        // subject line is Contact Us via plus the app name.
        subject += " Feedback" + "\n\n\n";
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact Us via " + context.getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.app_name));
        emailIntent.putExtra(Intent.EXTRA_TEXT, subject + userMessage + "\n\n" + extraInfo.toString());
        ((Activity) context).startActivityForResult(emailIntent, 555);
    }

    /**
     * Chooses between the in-app update check and the custom update dialog, based on the remote
     * useInAppUpdate flag. Both paths wait until checkUpdateTime, a millisecond timestamp, is
     * reached. A blank value means prompt now, and any time still in the future falls back to the
     * what's-new message. On the custom-dialog path, dont_remind_update skips straight to what's
     * new. A non-numeric stored time makes parseLong throw, which is caught, and nothing is shown.
     */
    public static void showUpdatePrompt(MainActivity activity) {
        if (activity.tracker.readBoolean("useInAppUpdate")) {
            try {
                String checkUpdateTime = activity.preferences.getStringPref("checkUpdateTime");
                boolean showInAppUpdate = false;
                if (checkUpdateTime != null && !checkUpdateTime.trim().isEmpty()) {
                    // The same Calendar first gives the current time (date1) and is then moved to
                    // the stored time (date2). Example: closing the dialog on day 10 stores day 12
                    // at midnight, so a check on day 11 shows what's new and a check on day 12
                    // prompts.
                    final Calendar currentTime = Calendar.getInstance();
                    Date date1 = currentTime.getTime();
                    currentTime.setTimeInMillis(Long.parseLong(checkUpdateTime));
                    Date date2 = currentTime.getTime();
                    if (!date1.before(date2)) {
                        showInAppUpdate = true;
                    }
                } else {
                    showInAppUpdate = true;
                }
                if (showInAppUpdate) {
                    activity.checkInAppUpdate();
                } else {
                    activity.showWhatsNewMessage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!activity.preferences.getBooleanPref("dont_remind_update")) {
                try {
                    String checkUpdateTime = activity.preferences.getStringPref("checkUpdateTime");
                    boolean showUpdateDialog = false;
                    if (checkUpdateTime != null && !checkUpdateTime.trim().isEmpty()) {
                        final Calendar currentTime = Calendar.getInstance();
                        Date date1 = currentTime.getTime();
                        currentTime.setTimeInMillis(Long.parseLong(checkUpdateTime));
                        Date date2 = currentTime.getTime();
                        if (!date1.before(date2)) {
                            showUpdateDialog = true;
                        }
                    } else {
                        showUpdateDialog = true;
                    }
                    if (showUpdateDialog) {
                        activity.checkWhatsNewAndRate();
                    } else {
                        activity.showWhatsNewMessage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                activity.showWhatsNewMessage();
            }
        }
    }

    /**
     * Shows a 15-second snackbar holding layout_toast_install, whose install button gets an
     * InAppUpdateClickListener. The parent search walks up from the activity root. A
     * CoordinatorLayout or the android.R.id.content frame ends it, and the last other FrameLayout
     * passed on the way is kept as a fallback. With no match at all it throws
     * IllegalArgumentException.
     */
    public static void showInstallSnackbar(MainActivity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View anchorView = activity.root;
        // Find the nearest coordinator layout or content frame to hold the snackbar
        ViewGroup parentGroup = null;
        while (true) {
            if (anchorView instanceof CoordinatorLayout) {
                parentGroup = (ViewGroup) anchorView;
                break;
            }
            if (anchorView instanceof FrameLayout) {
                if (anchorView.getId() == android.R.id.content) {
                    parentGroup = (ViewGroup) anchorView;
                    break;
                }
                parentGroup = (ViewGroup) anchorView;
            }
            // Moves to the parent view. A parent that is not a View, such as the view root, ends
            // the walk.
            if (anchorView != null) {
                ViewParent parent = anchorView.getParent();
                if (parent instanceof View) {
                    anchorView = (View) parent;
                } else {
                    anchorView = null;
                }
            }
            if (anchorView == null) {
                break;
            }
        }
        if (parentGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Context context = parentGroup.getContext();
        LayoutInflater snackbarInflater = LayoutInflater.from(context);
        // The 0 duration passed here is replaced by setDuration(15000) below.
        final Snackbar snackbar = Snackbar.make(parentGroup, "", 0);
        Snackbar.SnackbarLayout snackbarView = (Snackbar.SnackbarLayout) snackbar.getView();
        ((TextView) snackbarView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.snackbar_text))
                .setVisibility(View.INVISIBLE);
        // The custom view is inflated with the activity's inflater and inserted at index 0, ahead
        // of the default snackbar content whose text was hidden above.
        View customView = inflater.inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.layout_toast_install, null);
        MaterialButton installButton = customView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnInstall);
        if (installButton != null) {
            installButton.setOnClickListener(new InAppUpdateClickListener(activity));
        }
        snackbarView.setPadding(0, 0, 0, 0);
        snackbarView.addView(customView, 0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
        // Margins are in pixels: 10 more on each side and 64 more at the bottom.
        layoutParams.setMargins(layoutParams.leftMargin + 10, layoutParams.topMargin,
                layoutParams.rightMargin + 10,
                layoutParams.bottomMargin + 64);
        snackbarView.setLayoutParams(layoutParams);
        // Raises the bar by 56 dp, converted with densityDpi / 160. At 480 dpi that is 3 x 56 =
        // 168 px.
        snackbarView.setTranslationY(-(activity.getResources().getDisplayMetrics().densityDpi / 160.0F * 56.0F));
        snackbar.setDuration(15000);
        // Hand the snackbar to its manager for display
        snackbar.show();
    }

    /**
     * On API 30 and above, asks the user to grant write access to the URIs through a MediaStore
     * write request started under code 333. Its result goes to deleteCallback in onActivityResult.
     * Below API 30 nothing is started and no result arrives.
     */
    public static void requestWriteAccess(MainActivity activity, Context context, List<Uri> uris) {
        if (Build.VERSION.SDK_INT >= 30) {
            PendingIntent pendingIntent = MediaStore.createWriteRequest(
                    context.getContentResolver(), uris);
            try {
                activity.startIntentSenderForResult(pendingIntent.getIntentSender(),
                        333, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //********************************** utils **********************************
    public static String capitalize(String str) {
        // Upper-cases only the first character. acme becomes Acme, Acme is returned unchanged, and
        // null or empty gives an empty string.
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

    public static boolean isGetContentAllIntent(Intent intent) {
        return isGetContentIntent(intent) && intent.getType().equals("*/*");
    }

    /**
     * True only for ACTION_GET_CONTENT with a non-null MIME type. The other get-content tests
     * build on this one.
     */
    public static boolean isGetContentIntent(Intent intent) {
        return intent != null && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_GET_CONTENT) && intent.getType() != null;
    }

    public static boolean isImagePickIntent(Intent intent) {
        return isGetContentIntent(intent) && (intent.getType().startsWith("image/") || intent.getType().equals("vnd.android.cursor.dir/image"));
    }

    public static boolean isVideoPickIntent(Intent intent) {
        return isGetContentIntent(intent) && (intent.getType().startsWith("video/") || intent.getType().equals("vnd.android.cursor.dir/video"));
    }

    /**
     * For ACTION_PICK, it is true when the data URI equals the external images collection or the
     * type is an image type. This static method shares its name with the isPickImage field.
     */
    public static boolean isPickImage(Intent intent) {
        if (isPickAction(intent)) {
            Uri data = intent.getData();
            if (data != null && data.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                return true;
            }
            String type = intent.getType();
            if (type != null && (type.startsWith("image/") || type.equals("vnd.android.cursor.dir/image"))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPickAction(Intent intent) {
        return intent != null && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_PICK);
    }

    /**
     * Video counterpart of isPickImage. It checks for the external video collection or a video
     * type.
     */
    public static boolean isPickVideo(Intent intent) {
        if (isPickAction(intent)) {
            Uri data = intent.getData();
            if (data != null && data.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                return true;
            }
            String type = intent.getType();
            if (type != null && (type.startsWith("video/") || type.equals("vnd.android.cursor.dir/video"))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSetWallpaperAction(Intent intent) {
        return intent != null && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SET_WALLPAPER);
    }

    @Override
    public final int getLayoutResId() {
        return gallery.album.photos.photogallery.photovault.galleryx.R.layout.activity_main;
    }

    /**
     * instance is set before the isCreated guard, so a repeated call only refreshes it. The first
     * call stores the screen height in UiUtils, derives the launch flags and posts the delayed
     * load task. It then routes the user: a first-run user sees the language dialog, or the start
     * dialog once that has been seen, and a returning user goes straight to setupStartup.
     */
    @Override
    public final void initViews() {
        instance = this;
        if (isCreated) {
            return;
        }
        isCreated = true;

        loadedLanguage = preferences.getStringPref("languageToLoad");
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        UiUtils.screenHeight = outMetrics.heightPixels;
        final float density = this.getResources().getDisplayMetrics().density;

        if (!isInitialized) {
            Intent intent = this.getIntent();
            // Each flag is derived on its own, so several can be true at once, and isAnyPick is
            // true if any of them is.
            isPickImage = isPickImage(intent);
            isPickVideo = isPickVideo(intent);
            isGetImage = isImagePickIntent(intent);
            isGetVideo = isVideoPickIntent(intent);
            isGetAny = isGetContentAllIntent(intent);
            isSetWallpaper = isSetWallpaperAction(intent);
            isAnyPick = isPickImage || isPickVideo || isGetImage || isGetVideo || isGetAny || isSetWallpaper;
            delayHandler = new Handler();
            // The 2 ms delay lets initViews return before MainDelayedLoadTask runs on the main
            // looper.
            delayHandler.postDelayed(new MainDelayedLoadTask(this), 2);
        }

        isOldUser = preferences.getBooleanPref("isOldUSer");
        if (!isOldUser) {
            if (!preferences.getBooleanPref("isLangDlgSeen")) {
                // A failure while showing the language dialog is only printed, which leaves the
                // first-run user with no dialog from this call.
                try {
                    LanguageDialog.show(this, preferences.getStringPref("languageToLoad"), true, new LanguageDialogCallback(this));
                } catch (Exception e) {
                    TextUtils.isEmpty("==00==" + e.toString());
                    e.printStackTrace();
                }
            } else {
                StartDialog.showStartDialog(this, updateCallback);
            }
        } else {
            setupStartup();
        }
    }

    /**
     * finish is followed by System.exit(0), which ends the process, so no statement after a call
     * to this method runs.
     */
    public final void exitApp() {
        finish();
        System.exit(0);
    }

    /**
     * Uses the same version comparison as sessionListener but opens the custom showUpdateDialog.
     * It does nothing in the first session, and any exception is printed.
     */
    public final void checkWhatsNewAndRate() {
        try {
            if (App.sessionCount > 1) {
                loadVersionCode();
                SharedPreferences appPreferences = getSharedPreferences("gallery.album.photos.photogallery.photovault.galleryx", Context.MODE_PRIVATE);
                appPreferences.edit();
                int storedVersion = appPreferences.getInt("current_live_app_version", -1);
                if (storedVersion > versionCode && !isFinishing()) {
                    showUpdateDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The gate for normal start-up. With the storage permissions from StoragePermissions granted,
     * it places MainFragment, records Wi-Fi use, schedules the rate check and loads the exit-rate
     * session list. Without them, it requests them through MainPermissionCallback.
     */
    public final void setupStartup() {
        permissionMode = "rw";
        if (hasPermissions(this, StoragePermissions.getRequiredPermissions())) {
            setupFragments();
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // Counts as Wi-Fi only for a connected active network of type TYPE_WIFI. With no
            // network the result is false.
            boolean isWifi = activeNetwork != null && activeNetwork.isConnected() && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
            OfflineSignalStore.logItemEvent(this, "isWifiUsr_" + isWifi);
            // When the remote ad_load_bg_all flag is on, isAdLoaded is false whatever the network.
            // Otherwise it follows isWifi.
            App.isAdLoaded = tracker.readBoolean("ad_load_bg_all") ? false : isWifi;
            if (tracker.readBoolean("rateOnStart")) {
                rateTimeSpentSec = tracker.readInt("rateTimeSpentSec");
                // && binds tighter than ||, so this reads: stored seconds <= threshold, or (no
                // rating given and giveRate below 4). Example: 20 stored seconds against a
                // threshold of 8 still pass when isRateGiven is false and giveRate is 2.
                if (preferences.getIntPref("rateTimeSpentSec") <= rateTimeSpentSec || !preferences.getBooleanPref("isRateGiven") && preferences.getIntPref("giveRate") < 4) {
                    // Parsed once per process into a static list. Brackets are stripped, the text
                    // is split on commas and blank entries are skipped, so [2, 5,9] gives 2, 5 and
                    // 9. A non-numeric entry makes parseInt throw out of setupStartup.
                    if (AdConfigManager.rateOnStartIndexes == null) {
                        AdConfigManager.rateOnStartIndexes = new ArrayList<>();
                        String rateIndex = tracker.readString("rateOnStartIndex");
                        if (!UiUtils.isNullOrBlank(rateIndex)) {
                            rateIndex = rateIndex.replace("[", "").replace("]", "");
                            if (!UiUtils.isNullOrBlank(rateIndex)) {
                                List<String> indexList = new ArrayList<>(Arrays.asList(rateIndex.split(",")));
                                for (String index : indexList) {
                                    if (!UiUtils.isNullOrBlank(index)) {
                                        AdConfigManager.rateOnStartIndexes.add(Integer.parseInt(index.trim()));
                                    }
                                }
                            }
                        }
                    }
                    rateHandler = new Handler();
                    // After 3 seconds the rate sheet opens if the session count is in
                    // rateOnStartIndexes, or if shouldShowRate is already true from earlier.
                    // Example: indexes 2 and 5 with session 5 show the sheet, and session 4 does
                    // not.
                    rateHandler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            if (rateHandler != null) {
                                // Clears every pending post on this handler, so another check
                                // queued on it by a repeated setupStartup call is dropped.
                                rateHandler.removeCallbacksAndMessages(null);
                            }
                            ArrayList<Integer> startIndexes = AdConfigManager.rateOnStartIndexes;
                            if (startIndexes != null && !startIndexes.isEmpty() && AdConfigManager.rateOnStartIndexes.contains(App.sessionCount)) {
                                shouldShowRate = true;
                            }
                            // By the time this runs, the exit list below has been loaded, so
                            // shouldShowRateOnExit can be refreshed here.
                            checkRateOnExit();
                            if (shouldShowRate) {
                                rateShown = true;
                                RateSheet rateSheet = new RateSheet();
                                RateSheet.rateListenerRef = rateListener;
                                rateSheet.show(getSupportFragmentManager(), rateSheet.getTag());
                            }
                        }
                    }, 3000);
                }
            }
            // Loaded whether or not rateOnStart is on, with the same parsing as the start list.
            // checkRateOnExit and onBackPressed depend on it.
            if (AdConfigManager.rateOnExitIndexes == null) {
                AdConfigManager.rateOnExitIndexes = new ArrayList<>();
                String rateIndex = tracker.readString("rateOnExitIndex");
                if (!UiUtils.isNullOrBlank(rateIndex)) {
                    rateIndex = rateIndex.replace("[", "").replace("]", "");
                    if (!UiUtils.isNullOrBlank(rateIndex)) {
                        List<String> indexList = new ArrayList<>(Arrays.asList(rateIndex.split(",")));
                        for (String index : indexList) {
                            if (!UiUtils.isNullOrBlank(index)) {
                                AdConfigManager.rateOnExitIndexes.add(Integer.parseInt(index.trim()));
                            }
                        }
                    }
                }
            }
        } else {
            // permissionMode was set to rw at the top of this method, so this check passes.
            if (!UiUtils.isNullOrBlank(permissionMode)) {
                requestPermissions(StoragePermissions.getRequiredPermissions(), new MainPermissionCallback(this));
            }
        }
    }

    /**
     * A stored rating of 4 or more with isRateGiven turns rate-on-exit off. Otherwise it is turned
     * on when the session count is in rateOnExitIndexes and left unchanged when not, so a true
     * value carries over to later calls. Example: list 3 and 6, session 6 and giveRate 2 give
     * true.
     */
    public final void checkRateOnExit() {
        if (preferences.getBooleanPref("isRateGiven") && preferences.getIntPref("giveRate") >= 4) {
            shouldShowRateOnExit = false;
        } else {
            ArrayList<Integer> exitIndexes = AdConfigManager.rateOnExitIndexes;
            if (exitIndexes != null && !exitIndexes.isEmpty() && AdConfigManager.rateOnExitIndexes.contains(App.sessionCount)) {
                shouldShowRateOnExit = true;
            }
        }
    }

    /**
     * Builds the MediaStore content URI for one file and asks for its deletion. The id comes from
     * MainFragment.queryMediaId using the absolute path. A MIME type containing video selects the
     * video collection, and anything else selects images. Only API 30 and above starts the request
     * (code 444); below that the callback is stored but nothing is requested.
     */
    public final void requestDeleteFile(File file, DeleteCallback callback) {
        pendingCallback = callback;
        try {
            long mediaId = MainFragment.queryMediaId(file.getAbsolutePath(), this);
            String type = MediaUtils.getMimeType(file.getAbsolutePath());
            Uri contentUri;
            if (type != null && type.toLowerCase().contains("video")) {
                contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), mediaId);
            } else {
                contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), mediaId);
                String str = contentUri.toString();
            }
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(contentUri);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requestDeleteMedia(this, uris);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads this package's versionCode. If the package is not found, packageInfo stays null and
     * the dereference throws. The outer catch prints it, and versionCode keeps its old value.
     */
    public final void loadVersionCode() {
        try {
            PackageManager appPackageManager = getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = appPackageManager.getPackageInfo("gallery.album.photos.photogallery.photovault.galleryx", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * replace swaps whatever is in root for a new MainFragment, without adding a back-stack entry.
     * On API 33 and above notification permission is requested next, and a launch intent carrying
     * the fromNoti extra is logged.
     */
    public final void setupFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction activeFragment = fragmentManager.beginTransaction();
        activeFragment.replace(gallery.album.photos.photogallery.photovault.galleryx.R.id.root, new MainFragment());
        activeFragment.commit();
        if (Build.VERSION.SDK_INT >= 33) {
            requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, new NotificationPermissionCallback(this));
        }
        if (getIntent() != null && getIntent().hasExtra("fromNoti")) {
            OfflineSignalStore.logItemEvent(this, "app_open_via_notification");
        }
    }

    /**
     * add, rather than replace, layers SettingsFragment over MainFragment inside root, and its
     * back-stack entry lets handleBackFragments pop it. The slide enter transition applies only to
     * the view with id mainLL.
     */
    public final void showSettingsFragment() {
        androidx.fragment.app.Fragment activeFragment = new SettingsFragment();
        Slide settingsHandler = new Slide();
        Transition actionHandler = settingsHandler;
        actionHandler.addTarget(gallery.album.photos.photogallery.photovault.galleryx.R.id.mainLL);
        activeFragment.setEnterTransition(actionHandler);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(gallery.album.photos.photogallery.photovault.galleryx.R.id.root, activeFragment);
        fragmentTransaction.addToBackStack("SettingsFragment");
        fragmentTransaction.commit();
    }

    /**
     * Shows the remote what's-new text, never in the first session, and only until its button
     * records 54 as the seen version. The whats_new_msg JSON needs show set to true and
     * app_version set to 54. The text comes from the key equal to the saved language, or else from
     * msg. Example: with language fr, a JSON holding fr and msg uses fr, and with de it uses msg.
     * A missing key throws JSONException, which is caught, so nothing is shown.
     */
    public final void showWhatsNewMessage() {
        boolean shouldShowWhatsNew = false;
        if (App.sessionCount > 1 && 54 != tracker.readInt("whats_new_msg_seen_version")) {
            String whatsNewMsg = tracker.readString("whats_new_msg");
            if (!UiUtils.isNullOrBlank(whatsNewMsg)) {
                try {
                    JSONObject jsonObject = new JSONObject(whatsNewMsg);
                    if (jsonObject.getBoolean("show") && 54 == jsonObject.getInt("app_version")) {
                        shouldShowWhatsNew = true;
                    }
                    if (shouldShowWhatsNew) {
                        String language = preferences.loadLanguage(this);
                        if (UiUtils.isNullOrBlank(language) || !jsonObject.has(language)) {
                            language = "msg";
                        }
                        String message = jsonObject.getString(language);
                        if (!UiUtils.isNullOrBlank(message) && !isFinishing()) {
                            showWhatsNewDialog(message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * With a back stack it pops it and returns true. Otherwise it recurses into the child manager of
     * each listed fragment that is visible, stopping at the first true. A null manager returns false.
     */
    public final boolean handleBackFragments(FragmentManager fragManager) {
        if (fragManager != null) {
            if (fragManager.getBackStackEntryCount() > 0) {
                fragManager.popBackStack();
                androidx.fragment.app.Fragment activeFragment = getSupportFragmentManager().findFragmentById(gallery.album.photos.photogallery.photovault.galleryx.R.id.root);
                String str = activeFragment != null ? activeFragment.toString() : "null";
                if (activeFragment != null) {
                    boolean isSettings = activeFragment instanceof SettingsFragment;
                }
                return true;
            } else {
                List<androidx.fragment.app.Fragment> fragmentList = fragManager.getFragments();
                if (fragmentList != null && fragmentList.size() > 0) {
                    for (androidx.fragment.app.Fragment activeFragment : fragmentList) {
                        if (activeFragment != null && activeFragment.isVisible()) {
                            boolean handled = handleBackFragments(activeFragment.getChildFragmentManager());
                            if (handled) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the URI to the calling app with a read grant and RESULT_OK, then closes the
     * activity.
     */
    public final void finishWithUri(Uri uri) {
        String str = " mUri> " + uri;
        TextUtils.isEmpty(str);
        Intent resultIntent = new Intent();
        resultIntent.setData(uri);
        resultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Dispatches on the request code. 555 follows the feedback email, 333 the write-access request
     * and 444 the delete request. Codes 6, 3 and 2 set a result for the calling app and finish,
     * and 781 reports a failed update.
     */
    @Override
    public final void onActivityResult(int requestCode, int result, Intent intent) {
        super.onActivityResult(requestCode, result, intent);
        String imagePath;
        switch (requestCode) {
            // ThanksSheet opens whatever the email app returned.
            case 555:
                ThanksSheet thanksSheet = new ThanksSheet();
                thanksSheet.show(getSupportFragmentManager(), thanksSheet.getTag());
                break;
            case 333:
                BackgroundTask deleteAlbumsMediaCallBack = deleteCallback;
                // A null deleteCallback means nothing is waiting, so the result is dropped.
                if (result == RESULT_OK) {
                    if (deleteAlbumsMediaCallBack != null) {
                        deleteAlbumsMediaCallBack.onSuccess();
                    }
                } else if (deleteAlbumsMediaCallBack != null) {
                    deleteAlbumsMediaCallBack.onFailure();
                }
                break;
            case 444:
                DeleteCallback mediaDeleteCallback = pendingCallback;
                if (result == RESULT_OK) {
                    if (mediaDeleteCallback != null) {
                        mediaDeleteCallback.onSuccess();
                    }
                } else {
                    // The failure toast is shown only when a callback is waiting.
                    if (mediaDeleteCallback != null) {
                        UiUtils.showPlainToast(this, getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.failed_to_delete));
                        pendingCallback.onFailure();
                    }
                }
                break;
            case 6:
                if (intent != null && intent.getData() != null) {
                    imagePath = intent.getData().getPath();
                    Uri.fromFile(new File(imagePath));
                }
                // On success the incoming intent is handed back to the caller unchanged.
                if (result == RESULT_OK) {
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
                break;
            case 3:
                // Passes only the result code on, with no data.
                if (result == RESULT_OK) {
                    setResult(RESULT_OK);
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
                break;
            case 2:
                // GET_CONTENT callers get a typed content URI with read and write grants. ACTION_PICK
                // callers get the URI with a read grant only. Set-wallpaper mode returns an intent
                // with no data.
                if (result == RESULT_OK) {
                    Intent imageSelectionIntent = new Intent();
                    imagePath = intent.getData().getPath();
                    Uri uri = ContentFileProvider.toContentUri(this, new File(imagePath));
                    if (isGetImage || isGetVideo || isGetAny) {
                        imageSelectionIntent.setDataAndTypeAndNormalize(uri, MediaUtils.getMimeType(imagePath));
                        imageSelectionIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else if (isPickImage || isPickVideo) {
                        imageSelectionIntent.setData(uri);
                        imageSelectionIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    setResult(RESULT_OK, imageSelectionIntent);
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
                break;
            case 781:
                // RESULT_CANCELED picks the download-failed message, and any other non-OK code
                // picks the general update-failed one.
                if (result != RESULT_OK) {
                    String message = getString(result == RESULT_CANCELED
                            ? gallery.album.photos.photogallery.photovault.galleryx.R.string.donwloding_update_failed
                            : gallery.album.photos.photogallery.photovault.galleryx.R.string.app_update_failed);
                    UiUtils.showErrorToast(this, message);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, result, intent);
    }

    /**
     * Back is consumed by the first of these that applies: a nested back stack, an open
     * SettingsFragment, the albums search or selection, gallery selection mode, and finally the
     * exit flow. The exit flow may show a rate sheet or the exit sheet, or end the process.
     */
    @Override
    public final void onBackPressed() {
        String currentFragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (!handleBackFragments(fragmentManager)) {
            androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentById(gallery.album.photos.photogallery.photovault.galleryx.R.id.root);
            currentFragment = fragment != null ? fragment.toString() : "null";
            if (fragment != null && fragment instanceof SettingsFragment) {
                fragmentManager.popBackStack();
            } else {
                // With currentScreenIndex 1 and an active albums selection, an open search toolbar
                // is reset first: the query is cleared, focus is dropped and the menu item
                // collapses. Only when search is hidden is the selection cleared, and only while
                // AlbumAdapter's selection mode is on.
                if (MainFragment.currentScreenIndex == 1
                        && AlbumsFragment.instance != null
                        && AlbumsFragment.instance.isSelectionActive()) {
                    AlbumsFragment.instance.isSelectionActive();
                    AlbumsFragment activeFragment = AlbumsFragment.instance;
                    if (activeFragment.searchToolbar.getVisibility() == View.VISIBLE) {
                        if (activeFragment.searchView != null) {
                            activeFragment.searchView.setQuery("", true);
                            activeFragment.searchView.clearFocus();
                            activeFragment.filterSearchItem.collapseActionView();
                        }
                    } else if (activeFragment.albumAdapter != null && AlbumAdapter.selectionMode.booleanValue()) {
                        activeFragment.clearSelection();
                    }
                } else if (MainFragment.currentScreenIndex == 0
                        && GalleryFragment.instance != null
                        && GalleryFragment.instance.isSelectionMode()) {
                    // With currentScreenIndex 0, back just leaves gallery selection mode.
                    GalleryFragment.instance.setSelectionMode(false);
                } else {
                    try {
                        SharedPreferences appPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                        appPreferences.edit();
                        SharedPreferences preferenceManager = getSharedPreferences("gallery.album.photos.photogallery.photovault.galleryx", Context.MODE_PRIVATE);
                        preferenceManager.edit();

                        preferenceManager.getBoolean("removeAds", false);
                        AdHelper.adInitialized = true;
                        boolean shouldShowAd = appPreferences.getBoolean("show_native", false);
                        String newUserThreshold = appPreferences.getString("ad_free_ssn_for_newusr", "");
                        // ad_free_ssn_for_newusr holds a session count. With 3 stored, sessions 1
                        // to 3 use show_native_newusr instead of show_native. A non-numeric value
                        // throws and is caught below, and back then does nothing.
                        if (!UiUtils.isNullOrBlank(newUserThreshold) && App.sessionCount <= Integer.parseInt(newUserThreshold)) {
                            shouldShowAd = appPreferences.getBoolean("show_native_newusr", false);
                        }
                        if (!AdHelper.adInitialized && App.sessionCount > 1) {
                            if ((shouldShowAd && UiUtils.isNetworkAvailable(this, false) && !App.isPinLocked && !AdHelper.adInitialized) || !preferenceManager.getBoolean("removeAds", false)) {
                                if (!shouldShowRateOnExit) {
                                    checkRateOnExit();
                                }
                                // A rate sheet already shown in this process, or a saved rating of
                                // 4 or more, cancels rate-on-exit.
                                if (rateDialogSeen || (preferenceManager.getBoolean("isRateGiven", false) && preferenceManager.getInt("giveRate", -1) >= 4)) {
                                    shouldShowRateOnExit = false;
                                }
                                if (shouldShowRateOnExit) {
                                    RateSheet rateSheet = new RateSheet();
                                    RateSheet.rateListenerRef = rateListener;
                                    rateSheet.show(getSupportFragmentManager(), rateSheet.getTag());
                                } else if (App.sessionCount > 1) {
                                    if (!rateDialogVisible) {
                                        ExitSheet exitSheet = new ExitSheet();
                                        exitSheet.show(getSupportFragmentManager(), exitSheet.getTag());
                                    }
                                } else {
                                    exitApp();
                                }
                            } else {
                                if (App.sessionCount > 1 && !rateDialogSeen) {
                                    RateSheet rateSheet = new RateSheet();
                                    RateSheet.rateListenerRef = rateListener;
                                    rateSheet.show(getSupportFragmentManager(), rateSheet.getTag());
                                } else {
                                    exitApp();
                                }
                            }
                        } else {
                            // exitApp ends the process through System.exit.
                            exitApp();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Unregisters installListener and dismisses StartDialog. While isInitialized is false, it also
     * unregisters App's ad receiver if that receiver is marked as registered, catching
     * IllegalArgumentException from unregisterReceiver. Resetting isInitialized and isCreated lets
     * the next activity run initViews fully.
     */
    @Override
    public final void onDestroy() {
        // Unregister InstallStateUpdatedListener on activity destroy
        try {
            if (appUpdateManager != null && installListener != null) {
                appUpdateManager.unregisterListener(installListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();

        StartDialog.dismiss();
        if (!isInitialized && App.getInstance() != null) {
            App app = App.getInstance();
            try {
                BroadcastReceiver receiver = app.adReceiver;
                if (receiver != null && app.adReceiverRegistered) {
                    app.unregisterReceiver(receiver);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        isInitialized = false;
        isCreated = false;
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    /**
     * With restartPending set, the app is relaunched as a new task through its launcher intent and
     * the process exits; a missing launch intent throws inside the try and is printed. Otherwise,
     * once checkInAppUpdate has created the manager, update info is queried on every resume and
     * handled by the listener that matches updateType.
     */
    @Override
    public final void onResume() {
        ads.get(this);
        super.onResume();
        if (restartPending) {
            restartPending = false;
            try {
                Intent i = getPackageManager()
                        .getLaunchIntentForPackage("gallery.album.photos.photogallery.photovault.galleryx");
                ComponentName cn = i.getComponent();
                Intent mainIntent = Intent.makeRestartActivityTask(cn);
                startActivity(mainIntent);
                Runtime.getRuntime().exit(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (appUpdateManager != null) {
                if (updateType == 0) {
                    appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new MainEventCodeHandler(MainActivity.this));
                } else {
                    appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new MainEventTypeThreeHandler(MainActivity.this));
                }
            }
        }
    }

    /**
     * 700 ms after each start, a runnable does setup that runs once per process, guarded by
     * AdsSettings.initStarted. It makes sure App.database and App.settings exist, may start ad
     * initialization on the UI thread, stores the session start time in seconds and increments the
     * stored session count.
     */
    @Override
    public final void onStart() {
        super.onStart();
        startHandler = new Handler();
        startHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (startHandler != null) {
                    startHandler.removeCallbacksAndMessages(null);
                }
                MainActivity activity = MainActivity.this;
                if (!AdsSettings.initStarted) {
                    AdsSettings.initStarted = true;
                    if (App.database == null) {
                        App.database = new AppPreferences(activity);
                    }
                    if (App.settings == null) {
                        App.settings = new PrefsHelper(activity);
                    }
                    App.database.removeAdsFlag();
                    AdHelper.adInitialized = true;
                    if (!AdsSettings.initDone) {
                        if (!App.database.getBooleanPref("removeAds")) {
                            try {
                                // Ads are initialized only when removeAds is off and the remote
                                // show_ads flag is on. The work is posted to the UI thread through
                                // AdsInitializer.
                                if (App.settings.readBoolean("show_ads") && activity != null) {
                                    activity.runOnUiThread(new AdsInitializer(activity));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    App.lastPauseTime = System.currentTimeMillis() / 1000;
                    App.database.editor.putLong("app_session_start", App.lastPauseTime);
                    App.database.editor.apply();
                    // The stored count is read, incremented and written back, so a stored 4
                    // becomes session 5. A fresh install reads 0 and becomes session 1.
                    App.sessionCount = App.database.getIntPrefOr("app_visit_session_count", 0);
                    App.sessionCount++;
                    App.database.putIntPrefApply("app_visit_session_count", App.sessionCount);
                    // In the first session, isPinLocked is the inverse of show_ad_to_new_user and
                    // the install time in milliseconds is saved. Later sessions set isPinLocked to
                    // false.
                    if (App.sessionCount == 1) {
                        SharedPreferences appPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                        appPreferences.edit();
                        if (appPreferences.getBoolean("show_ad_to_new_user", false)) {
                            App.isPinLocked = false;
                        } else {
                            App.isPinLocked = true;
                        }
                        App.database.editor.putLong("app_installed_on", System.currentTimeMillis());
                        App.database.editor.apply();
                    } else {
                        App.isPinLocked = false;
                    }
                }
            }
        }, 700);
    }

    /**
     * Starts a MediaStore delete request from this activity under code 444, and its result reaches
     * pendingCallback in onActivityResult. The context only supplies the content resolver, and a
     * null context falls back to the application's. Below API 30 nothing is started.
     */
    public final void requestDeleteMedia(Context mContext, List<Uri> uriList) {
        if (mContext == null) {
            mContext = App.getInstance().getApplicationContext();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                PendingIntent deleteIntent = MediaStore.createDeleteRequest(mContext.getContentResolver(), uriList);
                startIntentSenderForResult(deleteIntent.getIntentSender(), 444, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the update manager, starts an update-info query and reads updateType before any
     * listener runs. Two success listeners are attached to the same task. The inline one logs
     * ShowAppUpdateDialog when an update is available and otherwise shows the what's-new message.
     * MainEventListener is added after installListener has been registered for type 0.
     */
    public final void checkInAppUpdate() {
        // The application context is preferred, and the activity is used only if that is null.
        Context applicationContext = getApplicationContext();
        Context context = applicationContext == null ? MainActivity.this : applicationContext;
        appUpdateManager = AppUpdateManagerFactory.create(context);
        appUpdateTask = appUpdateManager.getAppUpdateInfo();
        if (tracker == null) {
            tracker = new PrefsHelper(this);
        }
        updateType = tracker.readInt("useInAppUpdateType");
        appUpdateTask.addOnSuccessListener(new OnSuccessListener() {
            @Override
            public final void onSuccess(Object o) {
                AppUpdateInfo appUpdateObj = (AppUpdateInfo) o;

                // 2 is UpdateAvailability.UPDATE_AVAILABLE.
                if (appUpdateObj.updateAvailability() == 2) {
                    Integer updatePriority = appUpdateObj.updatePriority();
                    if (updatePriority != null) {
                        updatePriority.intValue();
                    }
                    OfflineSignalStore.logItemEvent(MainActivity.this, "ShowAppUpdateDialog");
                } else {
                    showWhatsNewMessage();
                }
            }
        });
        if (updateType == 0) {
            if (appUpdateManager != null && installListener != null) {
                appUpdateManager.registerListener(installListener);
            }
        }
        appUpdateTask.addOnSuccessListener(new MainEventListener(this));
    }

    /**
     * The custom update dialog. Features from update_features are split on :: into dash lines, so
     * A::B shows - A and - B, and a blank value hides the section. The never-remind box writes
     * dont_remind_update on each toggle, and showUpdatePrompt reads it. The dialog is not
     * cancelable, so only the update button or the close icon dismisses it.
     */
    public final void showUpdateDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.dialog_update, null, false);
            LinearLayout mLLFeatures = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLFeatures);
            TextView tv_features = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.tv_features);
            MaterialButton mBtnUpdate = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnUpdate);
            ImageView mIvClose = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvClose);
            AppCompatCheckBox mChbNeverRemind = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mChbNeverRemind);
            String updateFeaturesString = preferences.getStringPref("update_features");
            if (UiUtils.isNullOrBlank(updateFeaturesString)) {
                mLLFeatures.setVisibility(View.GONE);
            } else {
                mLLFeatures.setVisibility(View.VISIBLE);
                StringBuilder updateFeaturesBuilder = new StringBuilder();
                final String items[] = updateFeaturesString.split("::");
                for (String item : items) {
                    updateFeaturesBuilder.append("- ").append(item).append("\n");
                }
                tv_features.setText(updateFeaturesBuilder.toString());
            }
            mChbNeverRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    preferences.putBooleanPref("dont_remind_update", isChecked);
                }
            });
            builder.setView(view);
            final AlertDialog dialog = builder.create();
            mBtnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Clearing checkUpdateTime makes the next showUpdatePrompt call prompt again
                    // at once.
                    preferences.putStringPrefSync("checkUpdateTime", "");
                    dialog.dismiss();
                    try {
                        try {
                            String appPackageName = "gallery.album.photos.photogallery.photovault.galleryx";
                            Uri marketUri = Uri.parse("market://details?id=" + appPackageName);
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                            // The web fallback runs when no activity resolves or when
                            // startActivity throws ActivityNotFoundException.
                            if (marketIntent.resolveActivity(getPackageManager()) != null) {
                                startActivity(marketIntent);
                            } else {
                                throw new ActivityNotFoundException();
                            }
                        } catch (ActivityNotFoundException exception) {
                            try {
                                Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=gallery.album.photos.photogallery.photovault.galleryx");
                                Intent webIntent = new Intent(Intent.ACTION_VIEW, webUri);
                                if (webIntent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(webIntent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mIvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Puts off the next prompt until midnight two days ahead, in local time.
                    // Closing at 15:40 on day 10 stores day 12 at 00:00 as a millisecond string.
                    final Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_YEAR, 2);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    Date curDate = calendar.getTime();
                    calendar.setTime(curDate);
                    String currentDateString = "" + calendar.getTimeInMillis();
                    preferences.putStringPrefSync("checkUpdateTime", currentDateString);
                    dialog.dismiss();
                }
            });
            // A transparent window background lets the layout's own shape show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            OfflineSignalStore.logItemEvent(this, "ShowAppUpdateDialog");
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows what's-new text with the same :: splitting as the update dialog and a got-it button.
     * Tapping the button saves 54 as whats_new_msg_seen_version, which stops showWhatsNewMessage
     * from showing the text again. The dialog is not cancelable.
     */
    public final void showWhatsNewDialog(String whatsNewMsg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.dialog_info, null, false);
            TextView tv_title = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.tv_title);
            TextView tv_features = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.tv_features);
            MaterialButton mBtnUpdate = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnUpdate);
            mBtnUpdate.setText(getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.got_it));
            StringBuilder updateFeaturesBuilder = new StringBuilder();
            final String items[] = whatsNewMsg.split("::");
            for (String item : items) {
                updateFeaturesBuilder.append("- ").append(item).append("\n");
            }
            tv_features.setText(updateFeaturesBuilder.toString());
            builder.setView(view);
            final AlertDialog dialog = builder.create();
            mBtnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    tracker.writeInt("whats_new_msg_seen_version", 54);
                    dialog.dismiss();
                }
            });
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            OfflineSignalStore.logItemEvent(this, "ShowWhatsNewDialog");
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a new language choice. languageChanged is set even when the language is unchanged
     * and the method returns early. Otherwise the static reload and scroll flags of the fragments
     * and AlbumsMediaActivity are raised, isCreated is reset so initViews runs again, and the
     * screen and tab indexes go back to 0. A returning user restarts from SplashActivity in a
     * cleared task, and a first-run user gets recreate.
     */
    public final void changeLanguage() {
        try {
            languageChanged = true;
            String userSelectedLanguage = preferences.getStringPref("languageToLoad");
            if (loadedLanguage.equalsIgnoreCase(userSelectedLanguage)) {
                return;
            }
            AlbumsFragment.needsReload = true;
            PhotoGridFragment.permissionRequested = true;
            PhotoGridFragment.pendingScrollToTop = true;
            MediaFragment.sReloadPending = true;
            MediaFragment.sScrollPending = true;
            AlbumsMediaActivity.pendingReload = true;
            SplashActivity.splashShown = false;
            isCreated = false;
            MainFragment.currentScreenIndex = 0;
            GalleryFragment.currentTab = 0;
            if (!UiUtils.isNullOrBlank(userSelectedLanguage)) {
                OfflineSignalStore.logItemEvent(this, "AppLocale_" + loadedLanguage + "_" + userSelectedLanguage);
            }
            TextUtils.isEmpty("==KEY_IS_OLD_USER =isOldUSer=" + isOldUser);
            TextUtils.isEmpty("==KEY_IS_OLD_USER ==" + preferences.getBooleanPref("isOldUSer"));

            if (isOldUser) {
                if (preferences.getBooleanPref("isOldUSer")) {
                    // onBackPressed runs only when the stored flag agrees with the field, and it
                    // runs before the splash restart.
                    onBackPressed();
                }
                Intent intent = new Intent(this, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                overridePendingTransition(0, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            } else {
                isOldUser = App.database.getBooleanPref("isOldUSer");
                recreate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns galleryItems into MediaStore content URIs off the main thread, then requests their
     * deletion on API 30 and above.
     */
    public final class ItemUriTask extends AsyncTask<Void, Void, Void> {
        /**
         * Holds the id of the item being processed, and keeps the last one after the loop.
         */
        public long itemId;

        public ItemUriTask() {
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            pendingUris.clear();
        }

        @Override
        public final Void doInBackground(Void... voids) {
            // Each item has its own try, so a null entry, a null id or a non-numeric id skips only
            // that item.
            for (int i = 0; i < galleryItems.size(); i++) {
                try {
                    MediaItem mediaItem = galleryItems.get(i);
                    if (mediaItem != null) {
                        String mediaId = mediaItem.mediaId;
                        if (mediaId != null) {
                            itemId = Long.parseLong(mediaId);
                            String str = ">> " + itemId;
                            TextUtils.isEmpty(str);
                            Uri mediaUri;
                            // On gallery screen 0, tab 1, every item goes to the video collection.
                            // Elsewhere, a mediaType starting with 3 goes to video and the rest go
                            // to images.
                            if (MainFragment.currentScreenIndex == 0 && GalleryFragment.currentTab == 1) {
                                mediaUri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), itemId);
                            } else {
                                if (mediaItem.mediaType.toLowerCase().startsWith("3")) {
                                    mediaUri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), itemId);
                                } else {
                                    mediaUri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), itemId);
                                }
                            }
                            pendingUris.add(mediaUri);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requestDeleteMedia(MainActivity.this, pendingUris);
            }
        }
    }

    /**
     * Works like ItemUriTask, but asks for write access through requestWriteAccess (code 333)
     * instead of deletion.
     */
    public final class GalleryUriTask extends AsyncTask<Void, Void, Void> {
        public long itemId;

        public GalleryUriTask() {
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            pendingUris.clear();
        }

        @Override
        public final Void doInBackground(Void... voids) {
            // Nothing here catches a null item or a non-numeric mediaId, so every entry must hold
            // a numeric id. The collection depends only on the screen and tab: video on screen 0,
            // tab 1, and images elsewhere.
            for (int index = 0; index < galleryItems.size(); index++) {
                itemId = Long.parseLong(galleryItems.get(index).mediaId);
                String str = ">> " + itemId;
                TextUtils.isEmpty(str);
                Uri mediaUri;
                if (MainFragment.currentScreenIndex == 0 && GalleryFragment.currentTab == 1) {
                    mediaUri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), itemId);
                } else {
                    mediaUri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), itemId);
                }
                pendingUris.add(mediaUri);
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            requestWriteAccess(MainActivity.this, MainActivity.this, pendingUris);
        }
    }

    /**
     * Expands each selected path with FileScanner.collectFiles, looks up the MediaStore id of each
     * non-empty file and asks to delete the resulting URIs. A null or empty selectedPaths still
     * passes an empty list to requestDeleteMedia.
     */
    public final class ScanFilesTask extends AsyncTask<Void, Void, Void> {
        public long fileId;
        public String currentPath;
        public String fIdStr = "";
        public Uri mediaUri = null;

        public ScanFilesTask() {
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            pendingUris.clear();
        }

        @Override
        public final Void doInBackground(Void... voids) {
            if (selectedPaths != null && selectedPaths.size() > 0) {
                for (int index = 0; index < selectedPaths.size(); index++) {
                    currentPath = selectedPaths.get(index);
                    ArrayList<File> files = FileScanner.collectFiles(new File(currentPath));
                    if (files.size() > 0) {
                        for (int fileIndex = 0; fileIndex < files.size(); fileIndex++) {
                            // Zero-length files are skipped.
                            if (files.get(fileIndex) != null && files.get(fileIndex).length() > 0L) {
                                fileId = MainFragment.queryMediaId(files.get(fileIndex).getAbsolutePath(), MainActivity.this);
                                fIdStr = fileId + "";
                                if (!UiUtils.isNullOrBlank(fIdStr)) {
                                    // FileTypes.isVideo on the path selects the video collection,
                                    // and other files go to images.
                                    if (FileTypes.isVideo(files.get(fileIndex).getAbsolutePath())) {
                                        mediaUri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), fileId);
                                    } else {
                                        mediaUri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), fileId);
                                    }
                                    // Only ids written entirely in digits are kept, so a negative
                                    // id such as -1 is dropped even though a URI was built for it.
                                    if (fIdStr.matches("[0-9]+")) {
                                        pendingUris.add(mediaUri);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            requestDeleteMedia(MainActivity.this, pendingUris);
        }
    }

    /**
     * The feedback bottom sheet. It opens the keyboard along with the sheet, gates the send
     * control through FeedbackTextWatcher and passes the text field to
     * FeedbackSubmitClickListener.
     */
    public static class FeedbackSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
        /**
         * Static so that FeedbackTextWatcher can dim or restore it. It points at the label of the
         * most recently created sheet.
         */
        public static AppCompatTextView feedbackText;

        @Override
        public final void show(FragmentManager manager, String tag) {
            try {
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.add(this, tag);
                fragmentTransaction.commit();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NORMAL, gallery.album.photos.photogallery.photovault.galleryx.R.style.AppBottomSheetDialogTheme2);
            SharedPreferences prefs = getContext().getSharedPreferences("gallery.album.photos.photogallery.photovault.galleryx", Context.MODE_PRIVATE);
            prefs.edit();
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final View bottomSheetView = inflater.inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.bs_dialog_feedback, container, false);
            // Adjust-resize with an always-visible keyboard lets the sheet move up with the
            // keyboard when it opens.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            try {
                Activity activity = (Activity) getContext();
                LayoutInflater activityInflater = activity.getLayoutInflater();

                feedbackText = bottomSheetView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mTvFeedback);
                LinearLayout submitLayout = bottomSheetView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLsendFeedback);
                View exitRateLater = bottomSheetView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mTvRemindLater);
                TextInputEditText feedbackEditText = bottomSheetView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mEdtFeedback);

                feedbackEditText.setFocusable(true);
                feedbackEditText.requestFocus();
                feedbackEditText.setCursorVisible(true);

                // feedbackText is assigned above, before the watcher is attached, because the
                // watcher writes to it. The watcher acts only on text changes, so the send
                // control's first state comes from the layout.
                TextWatcher textWatcher = new FeedbackTextWatcher(submitLayout);
                feedbackEditText.addTextChangedListener(textWatcher);

                submitLayout.setOnClickListener(new FeedbackSubmitClickListener(this, feedbackEditText));

                OfflineSignalStore.logItemEvent(getContext(), "Feedback_BS_SEEN");

                exitRateLater.setOnClickListener(new BottomSheetDismissClickListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Set outside the try, so the sheet still expands even if the view wiring failed.
            getDialog().setOnShowListener(new FeedbackShowListener());
            return bottomSheetView;
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
        }

        @Override
        public final void onPause() {
            super.onPause();
        }

        @Override
        public final void onResume() {
            super.onResume();
        }

    }

    /**
     * The rate bottom sheet, and callers set rateListenerRef before show. Opening it bumps a shown
     * counter and stores the show time in preferences. The rate button starts disabled at half
     * alpha until RatingChangeListener changes it. On dismiss it stores the seconds it was open,
     * for the threshold check in setupStartup.
     */
    public static class RateSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
        public static RatingListener rateListenerRef = null;
        public static RatingBar ratingBar;
        /**
         * Created in onCreate only when a context exists. onCreateView and onDismiss use it.
         */
        public AppPreferences rateSettings;
        public long rateStartTime;

        @Override
        public final void show(FragmentManager manager, String tag) {
            try {
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.add(this, tag);
                fragmentTransaction.commit();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Applies the enabled, clickable and alpha states together. Either view may be null and is
         * then skipped.
         */
        public final void setRateButtonState(TextView rateButton, LinearLayout rateLayout, boolean isEnabled, float alpha) {
            if (rateLayout != null) {
                rateLayout.setEnabled(isEnabled);
                rateLayout.setClickable(isEnabled);
            }
            if (rateButton != null) {
                rateButton.setAlpha(alpha);
            }
        }

        /**
         * Tries the store app's market URI first. When nothing resolves it, an
         * ActivityNotFoundException is thrown so that the catch below tries the web listing.
         * Without a context nothing happens.
         */
        public final void openStoreListing() {
            if (getContext() != null) {
                try {
                    try {
                        String appPackageName = "gallery.album.photos.photogallery.photovault.galleryx";
                        Uri marketUri = Uri.parse("market://details?id=" + appPackageName);
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                        if (marketIntent.resolveActivity(getContext().getPackageManager()) != null) {
                            getContext().startActivity(marketIntent);
                        } else {
                            throw new ActivityNotFoundException();
                        }
                    } catch (ActivityNotFoundException exception) {
                        try {
                            Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=gallery.album.photos.photogallery.photovault.galleryx");
                            Intent webIntent = new Intent(Intent.ACTION_VIEW, webUri);
                            if (webIntent.resolveActivity(getContext().getPackageManager()) != null) {
                                getContext().startActivity(webIntent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NORMAL, gallery.album.photos.photogallery.photovault.galleryx.R.style.AppBottomSheetDialogThemeWhite);
            if (getContext() != null) {
                rateSettings = new AppPreferences(getContext());
            }
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            getDialog().setOnShowListener(new RateShowListener());
            final View bottomSheetView = inflater.inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.bs_dialog_exit_rate, container, false);
            try {
                Activity activity = (Activity) getContext();
                LayoutInflater activityInflater = activity.getLayoutInflater();

                ratingBar = bottomSheetView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.rtb);
                TextView rateResultTip = bottomSheetView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.rate_result_tip);
                TextView rateResultTitle = bottomSheetView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.rate_result_title);
                TextView rateLaterButton = bottomSheetView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mTvRemindLater);
                TextView rateButton = bottomSheetView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.lib_rate_button);
                LinearLayout rateLayout = bottomSheetView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mLLRate);

                // The remind-later control is visible only while shouldShowRate is false. Tapping
                // it dismisses the sheet and ends the process through exitApp.
                if (!shouldShowRate) {
                    rateLaterButton.setVisibility(View.VISIBLE);
                }
                // Counts every creation of the sheet's view, not only exit cases, and stores the
                // show time in milliseconds.
                int showCountOnExit = rateSettings.getIntPrefOr("rateShowCountOnExit", 0);
                showCountOnExit++;
                rateSettings.putIntPref("rateShowCountOnExit", showCountOnExit);
                rateSettings.putLongPref("ratDlgShowTime", System.currentTimeMillis());

                setRateButtonState(rateButton, rateLayout, false, 0.5f);
                RatingChangeListener ratingChangeListener = new RatingChangeListener(RateSheet.this, rateButton, rateResultTitle, rateResultTip, rateLayout);
                ratingBar.setOnRatingBarChangeListener(ratingChangeListener);

                OfflineSignalStore.logItemEvent(getContext(), "Rate_BS_SEEN");

                rateButton.setOnClickListener(new RatingClickListener(this));

                rateLaterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        dismiss();
                        MainActivity activity = instance;
                        if (activity != null) {
                            activity.exitApp();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bottomSheetView;
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            // Example: a start of 10,000 ms and an end of 25,500 ms store 15 seconds, because
            // integer division drops the half second.
            if (rateDialogEndTime <= 0) rateDialogEndTime = System.currentTimeMillis();
            int rateStayFor = (int) ((rateDialogEndTime - rateDialogStartTime) / 1000);
            rateSettings.putIntPref("rateTimeSpentSec", rateStayFor);
            // Clearing rateDialogVisible lets onBackPressed open ExitSheet again.
            rateDialogVisible = false;
            super.onDismiss(dialog);
        }

        @Override
        public final void onPause() {
            super.onPause();
        }

        @Override
        public final void onResume() {
            super.onResume();
        }
    }

    /**
     * Receives the chosen score. MainActivity.rateListener is the implementation handed to
     * RateSheet.
     */
    public interface RatingListener {
        void onRated(int score);
    }

    /**
     * The exit bottom sheet, with a native ad slot filled by AdHelper.showNativeAd. Its exit
     * button logs whether an ad was ready, finishes the instance activity and ends the process, so
     * initViews must already have set instance.
     */
    public static class ExitSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
        public MaterialButton exitButton;

        @Override
        public final void show(FragmentManager manager, String tag) {
            try {
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.add(this, tag);
                fragmentTransaction.commit();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NORMAL, gallery.album.photos.photogallery.photovault.galleryx.R.style.AppBottomSheetDialogThemeExit);
            SharedPreferences prefs = getContext().getSharedPreferences("gallery.album.photos.photogallery.photovault.galleryx", Context.MODE_PRIVATE);
            prefs.edit();
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final View bottomSheetView = inflater.inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.bs_dialog_exit, container, false);
            try {
                Activity activity = (Activity) getContext();
                LayoutInflater activityInflater = activity.getLayoutInflater();
                exitButton = bottomSheetView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnExit);
                FrameLayout exitAdFrame = bottomSheetView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mFrameLayout);
                CardView exitAdCard = bottomSheetView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mCardAd);
                AdHelper.showNativeAd(getContext(), exitAdFrame, exitAdCard);
                exitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        dismiss();
                        String eventAction;
                        if (AdManager.isAdReady()) {
                            eventAction = "LoadedAd_found_TapOnExit";
                        } else {
                            eventAction = "TapOnExit";
                        }
                        OfflineSignalStore.logItemEvent(getContext(), eventAction);
                        instance.finish();
                        System.exit(0);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bottomSheetView;
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
        }

        @Override
        public final void onPause() {
            super.onPause();
        }

        @Override
        public final void onResume() {
            super.onResume();
        }
    }

    /**
     * The thanks bottom sheet, shown after the feedback email returns. Its button gets an
     * ExitClickListener.
     */
    public static class ThanksSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
        public static final int DEFAULT_VALUE = 0;

        @Override
        public final void show(FragmentManager manager, String tag) {
            try {
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.add(this, tag);
                fragmentTransaction.commit();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NORMAL, gallery.album.photos.photogallery.photovault.galleryx.R.style.AppBottomSheetDialogThemeWhite);
            SharedPreferences prefs = getContext().getSharedPreferences("gallery.album.photos.photogallery.photovault.galleryx", Context.MODE_PRIVATE);
            prefs.edit();
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // ThanksShowListener expands the sheet when its dialog appears.
            getDialog().setOnShowListener(new ThanksShowListener());
            final View bottomSheetView = inflater.inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.bs_dialog_exit_thx, container, false);

            try {
                Activity activity = (Activity) getContext();
                LayoutInflater activityInflater = activity.getLayoutInflater();

                TextView thanksButton = bottomSheetView.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.lib_thx_button);
                thanksButton.setOnClickListener(new ExitClickListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bottomSheetView;
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
        }

        @Override
        public final void onPause() {
            super.onPause();
        }

        @Override
        public final void onResume() {
            super.onResume();
        }
    }
}
