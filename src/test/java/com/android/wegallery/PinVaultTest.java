package com.android.wegallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.android.fragment.PinChangeFragment;
import com.android.pinserver.PinServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import gallery.album.photos.photogallery.photovault.galleryx.R;

/** PIN jobs: PIN setup, PIN check, forgot-PIN mail, PIN change, security answer. */
@RunWith(RobolectricTestRunner.class)
public class PinVaultTest {
    /**
     * Each test gets a new server, so received starts empty and users holds only what the test
     * puts in.
     */
    private PinServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = new PinServer();
        // A fresh process has no VaultActivity yet; one left by an earlier test would take PinChangeFragment's back.
        VaultActivity.instance = null;
        app.util.UiUtils.lastClickTime = 0; // nor a tap in the last half second, which SecurityActivity refuses
        Context context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // This ANDROID_ID equals the device value that the forgot-PIN test seeds in server.users.
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "device-1");
        // Remote Config's values, as AdConfigManager stores them, point at the stand-in server.
        prefs.edit().putString("vsecure_url", server.url(PinServer.SECURE_PATH))
                .putString("vforgot_url", server.url(PinServer.FORGOT_PATH)).putString("vAuth", "auth-1").commit();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * One second of main-looper time runs posted UI work and any delays up to that length.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Polls up to 250 times, 20 ms apart, about five seconds in all, running the looper each round
     * so results posted from other threads land. When time runs out it returns without failing,
     * and the assertions that follow report the problem.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /**
     * Searches depth first for a Button whose text equals text and returns that button's
     * performClick result. Siblings are still tried when a subtree yields false, and the method
     * returns false when nothing matched.
     */
    private static boolean press(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (press(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Each digit is clicked on the keypad button labelled with it. The looper is idled once, after
     * the whole PIN.
     */
    private static void typePin(View root, String pin) {
        View keypad = root.findViewById(R.id.mPinlockView);
        for (char digit : pin.toCharArray()) press(keypad, String.valueOf(digit));
        idle();
    }

    /**
     * Stores the prefs a finished PIN setup leaves, the same ones the first test asserts, so a
     * test can start at the PIN check.
     */
    private void registered(String pin) {
        prefs.edit().putString("SecurityEmail", "me@vault.io").putString("pin", pin).putBoolean("isAppPwdSet", true).commit();
    }

    @Test
    public void firstPinSetupTellsTheServerStoresThePrefsAndOpensTheVault() throws Exception {
        PinActivity pin = Robolectric.buildActivity(PinActivity.class).setup().get();
        // A first entry followed by a different confirmation starts nothing. The matching pair
        // 1357 and 1357 then leads to SecurityEActivity.
        typePin(pin.getWindow().getDecorView(), "1357");
        typePin(pin.getWindow().getDecorView(), "2468");
        assertNull(shadowOf(pin).getNextStartedActivity());
        typePin(pin.getWindow().getDecorView(), "1357");
        typePin(pin.getWindow().getDecorView(), "1357");
        Intent next = shadowOf(pin).getNextStartedActivity();
        assertEquals(SecurityEActivity.class.getName(), next.getComponent().getClassName());

        SecurityEActivity mail = Robolectric.buildActivity(SecurityEActivity.class, next).setup().get();
        // The same address is entered and Done pressed twice. The activity is expected to finish
        // only after the server call, which waitUntil waits for.
        mail.mTETMail.setText("me@vault.io");
        mail.mBtnDone.performClick();
        idle();
        mail.mTETMail.setText("me@vault.io");
        mail.mBtnDone.performClick();
        waitUntil(mail::isFinishing);

        // The first recorded request must carry the chosen PIN and the email, and the prefs must
        // hold the values registered() would write.
        assertEquals("1357", server.received.get(0).params.get("mpin"));
        assertEquals("me@vault.io", server.received.get(0).params.get("email"));
        assertEquals("me@vault.io", prefs.getString("SecurityEmail", ""));
        assertEquals("1357", prefs.getString("pin", ""));
        assertTrue(prefs.getBoolean("isAppPwdSet", false));
        assertEquals(VaultActivity.class.getName(), shadowOf(mail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRightPinOpensTheVaultAndAWrongOneDoesNot() {
        registered("1357");
        PinActivity pin = Robolectric.buildActivity(PinActivity.class).setup().get();
        typePin(pin.getWindow().getDecorView(), "0000");
        assertNull(shadowOf(pin).getNextStartedActivity());
        // A wrong PIN shows the error message and starts nothing.
        assertEquals(View.VISIBLE, pin.mTvErrorMsg.getVisibility());
        typePin(pin.getWindow().getDecorView(), "1357");
        assertEquals(VaultActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void threeWrongPinsOfferTheForgotSheetWhichPostsTheEmail() throws Exception {
        registered("1357");
        // Seeds the server's record for this user with the device id set in setUp and the
        // registered PIN.
        server.users.put("me@vault.io", new String[]{"device-1", "1357", "1"});
        PinActivity pin = Robolectric.buildActivity(PinActivity.class).setup().get();
        // Three wrong entries are expected to add the forgot-PIN sheet, which is then found among
        // the fragments.
        for (int i = 0; i < 3; i++) typePin(pin.getWindow().getDecorView(), "0000");
        PinActivity.ForgotPinSendSheet sheet = null;
        for (Fragment f : pin.getSupportFragmentManager().getFragments()) {
            if (f instanceof PinActivity.ForgotPinSendSheet) sheet = (PinActivity.ForgotPinSendSheet) f;
        }
        // the recovery PIN opens nothing until the PIN mail has gone out
        typePin(pin.getWindow().getDecorView(), "4224");
        assertNull(shadowOf(pin).getNextStartedActivity());
        sheet.btnSend.performClick();
        // The send completes asynchronously, so the test polls until isPinForgotten is stored.
        waitUntil(() -> prefs.getBoolean("isPinForgotten", false));

        assertEquals("/vault/forgot", server.received.get(0).path);
        assertEquals("me@vault.io", server.received.get(0).params.get("email"));
        typePin(pin.getWindow().getDecorView(), "4224");
        assertEquals(VaultActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changingThePinStoresTheNewPin() throws Exception {
        registered("1357");
        // A plain AppCompatActivity hosts the fragment. setTheme comes before setup so the
        // fragment's views inflate under the app theme.
        org.robolectric.android.controller.ActivityController<androidx.appcompat.app.AppCompatActivity> controller =
                Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity host = controller.setup().get();
        PinChangeFragment change = new PinChangeFragment();
        // commitNow attaches the fragment synchronously, so its view exists for typePin.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, change).commitNow();
        // Current PIN, then the new PIN, then below its confirmation.
        typePin(change.getView(), "1357");
        typePin(change.getView(), "2468");
        // a confirmation made offline sends nothing and can be made again once online
        android.net.ConnectivityManager network = host.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the device look offline. The saved value is restored right
        // after the confirmation.
        shadowOf(network).setActiveNetworkInfo(null);
        typePin(change.getView(), "2468");
        assertTrue(server.received.isEmpty());
        shadowOf(network).setActiveNetworkInfo(online);
        // Deleting the last digit and typing 8 re-enters the confirmation as 2468, now online.
        press(change.getView().findViewById(R.id.mPinlockView), host.getString(R.string.pin_delete));
        typePin(change.getView(), "8");
        waitUntil(() -> "2468".equals(prefs.getString("pin", "")));

        assertEquals("2468", prefs.getString("pin", ""));
        assertEquals("2468", server.received.get(0).params.get("mpin"));
    }

    @Test
    public void theSecurityAnswerShowsThePinOnlyWhenRight() throws Exception {
        // The first question of the dropdown array is stored, so it matches adapter position 0
        // chosen below.
        String question = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.dropdown_content)[0];
        prefs.edit().putString("SecurityQuestion", question).putString("SecurityAnswer", "blue").putString("pin", "1357").commit();
        SecurityActivity.isForgotPinMode = true;
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        // onItemClick needs an AdapterView, so a ListView over the same adapter stands in.
        // Position 0 picks the stored question.
        ListView list = new ListView(security);
        list.setAdapter(security.mATVQuestion.getAdapter());
        security.mATVQuestion.getOnItemClickListener().onItemClick(list, null, 0, 0);

        security.mTETAnswer.setText("red");
        security.mBtnConfirm.performClick();
        assertEquals(View.GONE, security.mCVPin.getVisibility());
        // Sleeping 600 ms of real time passes the half-second tap guard, so the second Confirm is
        // not refused.
        Thread.sleep(600);
        idle();
        security.mTETAnswer.setText("blue");
        security.mBtnConfirm.performClick();
        assertEquals(View.VISIBLE, security.mCVPin.getVisibility());
        assertEquals("1357", security.mTXTPin.getText().toString());
        idle(); // lets ButterKnife's debouncer re-enable bound clicks for later tests in this JVM
    }
}
