/*
 * Collects and confirms a recovery e-mail for a vault PIN, then registers the e-mail, the PIN and
 * the device ANDROID_ID with a remote endpoint. initViews reads the PIN from the launching intent
 * and highlights it in a label. onViewClicked handles two ways to enter the e-mail: typing it,
 * where it must be entered twice identically, or using an account picker, whose result in
 * onActivityResult fills the field and skips that check. secureVault posts the three values. On an
 * accepted status it saves them in preferences, marks the app password as set, and either returns
 * a result after preparing the vault folder or opens VaultActivity. On a request error it shows a
 * toast and closes the screen.
 */
package com.android.wegallery;

import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.accounts.AccountPickerIntents;
import app.analytics.OfflineSignalStore;
import network.ApiResponseListener;
import app.draw.StoragePaths;
import app.draw.VaultDatabaseHelper;
import apierror.ApiError;
import app.listeners.NoOpClickableSpan;
import app.listeners.SecurityEditWatcher;
import api.ApiRequest;
import app.util.UiUtils;
import basescreen.BaseActivity;
import butterknife.BindView;
import butterknife.OnClick;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import gallery.album.photos.photogallery.photovault.galleryx.R;
import java.io.File;
import java.util.Objects;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

public class SecurityEActivity extends BaseActivity {

    /**
     * Request code for the account picker; onActivityResult reacts only to a result carrying this
     * code together with RESULT_OK.
     */
    private static final int REQ_PICK_ACCOUNT = 121;

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.mTvMsg)
    public TextView mTvMsg;
    @BindView(R.id.mTvFetch)
    public TextView mTvFetch;
    @BindView(R.id.mTETMail)
    public TextInputEditText mTETMail;
    @BindView(R.id.mBtnDone)
    public MaterialButton mBtnDone;
    @BindView(R.id.mTvPin)
    public TextView mTvPin;

    /**
     * PIN taken from the "mPin" extra; it stays null without that extra, and then secureVault
     * sends nothing.
     */
    public String pin;
    /**
     * Read once in initViews and sent as uID; a blank value also keeps secureVault from sending.
     */
    public String androidId;
    public Pattern emailPattern;
    /**
     * First typed e-mail, kept so the next entry can be compared with it; it is replaced whenever
     * a new entry does not match.
     */
    public String lastEmail;
    /**
     * Set only by a successful account pick; while true, Done skips format validation, the
     * confirmation round and the network check.
     */
    public boolean emailFetched = false;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_securitye;
    }

    @Override
    public final void initViews() {
        emailPattern = Patterns.EMAIL_ADDRESS;
        // The PIN label is built only when the extra is present and non-blank; otherwise mTvPin
        // keeps its layout text.
        if (getIntent() != null && getIntent().hasExtra("mPin")) {
            pin = getIntent().getStringExtra("mPin");
            if (!UiUtils.isNullOrBlank(pin)) {
                String fullText = getResources().getString(R.string.your_pin_is) + " " + pin;
                SpannableString spannable = new SpannableString(fullText);
                // indexOf finds the first occurrence of the PIN in the label; for PIN 4821 the
                // span runs from startIndex to startIndex + 4, coloring just the digits.
                int startIndex = fullText.indexOf(pin);
                int endIndex = startIndex + pin.length();
                new NoOpClickableSpan();
                spannable.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.primary)),
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                mTvPin.setText(spannable);
                // The link movement method lets the text react to touches on spans, and the
                // transparent highlight hides the color a tap would otherwise flash.
                mTvPin.setMovementMethod(LinkMovementMethod.getInstance());
                mTvPin.setHighlightColor(Color.TRANSPARENT);
            }
        }

        // ANDROID_ID is a per-device identifier, read here so secureVault can send it as uID.
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        mTETMail.setFocusable(true);
        // Focus and a visible cursor are forced so the e-mail field is ready for typing as soon as
        // the screen opens.
        mTETMail.requestFocus();
        mTETMail.setCursorVisible(true);

        mTETMail.addTextChangedListener(new SecurityEditWatcher(this));
    }

    @Override
    public final void onBackPressed() {
        // Back closes the screen without saving anything or setting a result.
        finish();
    }

    @OnClick({R.id.iv_back, R.id.mBtnDone, R.id.mTvFetch})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            onBackPressed();

        } else if (viewId == R.id.mBtnDone) {
            String email = mTETMail.getText().toString();

            if (!emailFetched) {
                // Blank or malformed input stops here; the pattern is matched against the trimmed
                // text, but the untrimmed text is what gets stored and sent.
                if (UiUtils.isNullOrBlank(email) || !emailPattern.matcher(email.toString().trim()).matches()) {
                    UiUtils.showErrorToast(this, getString(R.string.enter_valid_email));
                    return;
                }
                // The first entry is stored and the user is asked to type it again to confirm
                if (UiUtils.isNullOrBlank(lastEmail)) {
                    lastEmail = email;
                    mTvMsg.setText(getResources().getString(R.string.enter_your_email_again));
                    mTETMail.setText("");
                    return;
                }
                if (!lastEmail.equals(email)) {
                    lastEmail = email;
                    mTETMail.setText("");
                    UiUtils.showErrorToast(this, getString(R.string.enter_your_email_again));
                    return;
                }
                // Without a connection the request is not started; a fetched account bypasses this
                // check along with the others.
                if (!UiUtils.isNetworkAvailable(this, true))
                    return;
            }
            secureVault(email);

        } else if (viewId == R.id.mTvFetch) {
            OfflineSignalStore.logItemEvent(this, "TapOnFetchMail");

            try {
                // The picker is limited to Google accounts and is started only if some activity
                // can handle the intent; otherwise the tap does nothing.
                Intent intent = AccountPickerIntents.create(new String[]{"com.google"});
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, REQ_PICK_ACCOUNT);
                }
            } catch (Exception e) {
                // Any failure while building or starting the picker is only printed, and the
                // screen stays as it was.
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing, with no spinner or message, unless the e-mail, the PIN and the device id are
     * all non-blank. The URL and the auth token are read from tracker under "vsecure_url" and
     * "vAuth".
     */
    public final void secureVault(String email) {
        if (!UiUtils.isNullOrBlank(email) && !UiUtils.isNullOrBlank(pin) && !UiUtils.isNullOrBlank(androidId)) {
            UiUtils.showSpinnerDialog(this);
            String url = tracker.getValue("vsecure_url");
            ApiRequest.Builder<JSONObject> builder = new ApiRequest.Builder<>(url);
            builder.params.put("email", email);
            builder.params.put("mpin", pin);
            builder.params.put("uID", androidId);
            builder.setAuthToken(tracker.getValue("vAuth"));
            builder.priority = 3;
            ApiRequest<JSONObject> apiRequest = new ApiRequest<>(builder);
            apiRequest.execute(new ApiResponseListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    OfflineSignalStore.logItemEvent(SecurityEActivity.this, "vault_secure_success");
                    UiUtils.hideSpinnerDialog();
                    response.toString();
                    // A response without a "status" key, or with a status other than 1 or 2, is
                    // ignored: the spinner is already hidden and the screen stays open.
                    if (response.has("status")) {
                        try {
                            int status = response.getInt("status");
                            if (!(status == 1 || status == 2)) {
                                return;
                            }
                            // Status 2 is accepted only when the e-mail is already registered
                            if (status != 1) {
                                if (!response.has("status")) {
                                    UiUtils.showInfoToast(SecurityEActivity.this, getString(R.string.email_already_used));
                                    return;
                                }
                                String message = response.getString("message");
                                if (UiUtils.isNullOrBlank(message) || !message.equalsIgnoreCase("User already registered.")) {
                                    UiUtils.showInfoToast(SecurityEActivity.this, getString(R.string.email_already_used));
                                    return;
                                }
                            }
                            // Both accepted statuses store the same three values. These are
                            // written before the data object is read, so a JSONException below
                            // leaves them saved without isAppPwdSet and without finishing.
                            preferences.putString("SecurityEmail", email);
                            preferences.putString("mpin", pin);
                            preferences.putString("uID", androidId);
                            // On status 1, data is read unconditionally, and getJSONObject throws
                            // if it is absent. On status 2, it is read only when present. In both
                            // cases the user id is stored as "ID" when data carries an "id".
                            if (status == 1) {
                                JSONObject data = response.getJSONObject("data");
                                if (!(data == null || !data.has("id") || data == null)) {
                                    int userId = data.getInt("id");
                                    preferences.putInt("ID", userId);
                                }
                            } else if (response.has("data")) {
                                JSONObject data = response.getJSONObject("data");
                                if (!(data == null || !data.has("id") || data == null)) {
                                    int userId = data.getInt("id");
                                    preferences.putInt("ID", userId);
                                }
                            }
                            preferences.putBoolean("isAppPwdSet", true);
                            // When PinActivity.launchForResult is set, the caller receives
                            // RESULT_OK with the original intent and the vault folder is prepared
                            // here; otherwise VaultActivity is opened directly.
                            if (PinActivity.launchForResult) {
                                Intent intent = getIntent();
                                setResult(RESULT_OK, intent);
                                ensureVaultDirectory(SecurityEActivity.this);
                            } else {
                                startActivityWithFade(VaultActivity.class);
                            }
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(ApiError apiError) {
                    // Each error logs the failure and the error text, shows a failure toast and
                    // closes the screen, so the user has to start over.
                    OfflineSignalStore.logItemEvent(SecurityEActivity.this, "vault_secure_fail");
                    UiUtils.hideSpinnerDialog();
                    Objects.toString(apiError);
                    if (apiError != null) {
                        OfflineSignalStore.logItemEvent(SecurityEActivity.this, apiError.toString());
                        if (apiError.response != null) {
                            OfflineSignalStore.logItemEvent(SecurityEActivity.this, "" + apiError.response.toString());
                        }
                        apiError.toString();
                    }
                    UiUtils.showInfoToast(SecurityEActivity.this, getString(R.string.failed_to_secure));
                    finish();
                }
            });
        }
    }

    /**
     * Creates the hidden directory with mkdirs when it is missing, and only then adds the vault
     * folder; if the directory cannot be created, no folder or database row is made.
     */
    public static void ensureVaultDirectory(SecurityEActivity activity) {
        if (StoragePaths.getHiddenDir().exists() || StoragePaths.getHiddenDir().mkdirs()) {
            activity.createVaultFolder();
        }
    }

    public final void createVaultFolder() {
        // The folder name comes from the "MyVault" preference and defaults to "My Vault".
        String vaultName = preferences.getStringOrDefault("MyVault", "My Vault");
        VaultDatabaseHelper vaultDatabaseHelper = new VaultDatabaseHelper(this);
        File vaultDir = StoragePaths.getHiddenFile(vaultName);

        // A new folder gets a database row only if mkdir succeeds, and mkdir creates just the last
        // path element. An existing folder goes through insertFolderIfAbsent, so repeated runs do
        // not add a second row.
        if (!vaultDir.exists()) {
            if (vaultDir.mkdir()) {
                vaultDatabaseHelper.insertFolder(vaultName, vaultDir.getAbsolutePath());
            }
        } else {
            vaultDatabaseHelper.insertFolderIfAbsent(vaultName, vaultDir.getAbsolutePath());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PICK_ACCOUNT && resultCode == RESULT_OK) {
            // The picker returns the chosen account name under the "authAccount" extra.
            String accountName = data.getStringExtra("authAccount");
            emailFetched = true;
            mTETMail.setText("" + accountName);
            // Places the cursor after the inserted name so further typing appends to it.
            mTETMail.setSelection(accountName.length());
        }
    }
}
