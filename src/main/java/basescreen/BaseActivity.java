/*
 * Base screen for activities that need the saved language, a light or dark theme, ButterKnife
 * binding and a few view helpers. attachBaseContext wraps the context in the stored locale first.
 * The final onCreate then applies locale and theme, runs framework setup, inflates the layout from
 * getLayoutResId, binds views and calls initViews. Receivers placed in the shared list are
 * unregistered from LocalBroadcastManager in onDestroy. The slide helpers move a view by its own
 * height and toggle its enabled state, and onActivityResult runs a stored Action for request 111.
 */
package basescreen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.android.wegallery.SlideShowActivity;
import com.google.android.material.appbar.MaterialToolbar;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ads.BillingManager;
import app.ads.PrefsHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import callbacks.Action;
import app.compat.NightModeDelegate;
import app.core.CoreActivity;
import app.draw.AppPreferences;
import app.util.UiUtils;
import app.view.ViewStateHelper;

public abstract class BaseActivity extends CoreActivity {

    /**
     * Receivers that onDestroy unregisters from LocalBroadcastManager; it is created in onCreate
     * just before initViews, so subclasses can add to it from initViews onward.
     */
    public ArrayList<BroadcastReceiver> receivers;
    public AppPreferences preferences;
    public String themeMode = "";
    public BillingManager dialogHelper;
    public PrefsHelper tracker;
    public List pendingList;
    public boolean pendingFlag;
    public ArrayList pendingItems = new ArrayList();

    public abstract int getLayoutResId();

    public abstract void initViews();

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Replaces any instance attachBaseContext created, now bound to the activity; it must
        // exist before super.onCreate because the theme below is read from it.
        preferences = new AppPreferences(this);
        tracker = new PrefsHelper(this);

        try {
            // Any exception from reading or applying the stored language is printed, and startup
            // goes on without the locale change.
            Locale myLocale = new Locale(preferences.getStringPref("languageToLoad"));
            UiUtils.setAppLocale(myLocale, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reads the value under the key "Light", defaulting to "Light". Only a case-insensitive
        // "Dark" selects night mode 2 and AppNightTheme; any other value, empty included, selects
        // mode 1 and AppTheme.
        themeMode = preferences.getStringPrefOr("Light", "Light");

        if (themeMode.equalsIgnoreCase("Dark")) {
            NightModeDelegate.setNightMode(2);
            setTheme(R.style.AppNightTheme);
        } else {
            NightModeDelegate.setNightMode(1);
            setTheme(R.style.AppTheme);
        }

        // The theme is set before this call and before setContentView, so the layout is inflated
        // with the chosen theme.
        super.onCreate(savedInstanceState);

        receivers = new ArrayList<>();
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        initViews();

    }

    @Override
    public final void attachBaseContext(Context base) {
        Context wrapped = base;
        try {
            // attachBaseContext runs before onCreate, so preferences is normally still null here
            // and is built on the raw base context just to read the language.
            if (preferences == null) {
                preferences = new AppPreferences(base);
            }
            wrapped = UiUtils.wrapWithLocale(base, preferences.getStringPref("languageToLoad"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.attachBaseContext(wrapped);
    }

    @Override
    public void onDestroy() {

        // Each non-null receiver is removed from the list and then unregistered; null entries are
        // skipped and stay in the list.
        for (int k = 0; k < receivers.size(); k++) {
            BroadcastReceiver receiver = receivers.get(k);
            if (receiver != null) {
                receivers.remove(receiver);
                // Stepping k back keeps the loop on the entry that shifted into slot k: with [a,
                // b], removing a at k=0 moves b to slot 0, and k is back at 0 after the increment.
                k--;
                LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            }

        }

        super.onDestroy();
    }

    public void showView(View v) {
        v.setVisibility(View.VISIBLE);
    }

    public void hideView(View v) {
        v.setVisibility(View.GONE);
    }

    public void slideUpShow(View v) {
        v.setVisibility(View.VISIBLE);
        // Starts one view height below the laid-out position and slides to it, e.g. from +200 to 0
        // for a 200 px view; an unmeasured view has height 0 and does not move.
        TranslateAnimation anim = new TranslateAnimation(0, 0, v.getHeight(), 0);
        anim.setDuration(300);
        anim.setFillAfter(true);
        // The view is enabled only when the 300 ms slide ends, so it takes no clicks while moving
        // in.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setViewEnabledRecursive(v, true); // Enable after animation
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(anim);
    }

    public void slideUpHide(View v) {

        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -v.getHeight());
        anim.setDuration(300);
        anim.setFillAfter(true);
        // A view animation moves only the drawing, not the touch area, and the view stays VISIBLE,
        // so disabling it at the end keeps its original spot from taking clicks.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setViewEnabledRecursive(v, false); // Disable after animation
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(anim);
    }

    public void slideDownShow(View v) {
        v.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(0, 0, -v.getHeight(), 0);
        anim.setDuration(300);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setViewEnabledRecursive(v, true); // Enable after animation
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(anim);
    }

    public void slideDownHide(View v) {

        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, v.getHeight());
        anim.setDuration(300);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setViewEnabledRecursive(v, false); // Disable after animation
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(anim);
    }

    // Recursively enable/disable all views and children
    public final void setViewEnabledRecursive(View view, boolean enabled) {
        // Only a LinearLayout or MaterialToolbar passes the state on; other containers, such as a
        // FrameLayout, change only their own flags.
        view.setEnabled(enabled);
        view.setClickable(enabled);
        if (view instanceof LinearLayout || view instanceof MaterialToolbar) {
            ViewGroup layout = (ViewGroup) view;
            layout.setEnabled(enabled);
            layout.setClickable(enabled);
            // Direct children get both flags here, and any child that is itself a ViewGroup hands
            // its descendants to ViewStateHelper.setChildrenEnabled.
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                child.setClickable(enabled);
                child.setEnabled(enabled);
                if (child instanceof ViewGroup) {
                    ViewStateHelper.setChildrenEnabled((ViewGroup) child, enabled);
                }
            }
        }
    }

    public final void startActivityWithFade(Class activityClass) {

        startActivity(new Intent(this, activityClass));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    public final void openSlideShow() {

        Intent intent = new Intent(this, SlideShowActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);

    }

    public Action resultCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 111 with RESULT_OK runs the callback; other results are ignored, and the
        // callback stays set after running.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            if (resultCallback != null) {
                resultCallback.perform();
            }
        }
    }

}
