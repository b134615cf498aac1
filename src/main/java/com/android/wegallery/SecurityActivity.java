/*
 * Screen for setting a security question and answer. In forgot-PIN mode it instead checks them
 * against the stored preferences and reveals the saved PIN. The static isForgotPinMode flag picks
 * the mode in initViews and is reset in onDestroy. Clicks on back, confirm and the screenshot text
 * all arrive at onViewClicked, which branches on the view id. In setup mode, confirm opens a
 * dialog that repeats the chosen question and answer. The screenshot branch checks the storage
 * permissions and saves a JPEG of the screen, and saving starts again from
 * onRequestPermissionsResult once both permissions are granted.
 */
package com.android.wegallery;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import basescreen.BaseActivity;

import app.util.UiUtils;

import app.listeners.SecurityItemClickListener;
import app.listeners.SecurityConfirmClickListener;
import app.listeners.SecurityEditorActionListener;
import app.listeners.SecurityAnswerTextWatcher;
import app.listeners.SecurityConfirmClickListener2;
import app.listeners.DismissDialogClickListener;
import app.listeners.NoOpMediaScanListener;

import app.draw.VaultDatabaseHelper;
import app.draw.StoragePaths;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class SecurityActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance and outlives a single screen; initViews reads it
     * and onDestroy sets it back to false.
     */
    public static boolean isForgotPinMode = false;
    public static boolean isPinVerified = false;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.mATVQuestion)
    public AutoCompleteTextView mATVQuestion;
    @BindView(R.id.mTILQuestion)
    public TextInputLayout mTILQuestion;
    @BindView(R.id.mTETAnswer)
    public TextInputEditText mTETAnswer;
    @BindView(R.id.mTvCount)
    public TextView mTvCount;
    @BindView(R.id.mBtnConfirm)
    public MaterialButton mBtnConfirm;
    @BindView(R.id.mTvTitle)
    public TextView mTvTitle;
    @BindView(R.id.mTXTSs)
    public TextView mTXTSs;
    @BindView(R.id.lnr_snap)
    public LinearLayout lnrSnap;
    @BindView(R.id.mTXTPin)
    public TextView mTXTPin;
    @BindView(R.id.mCVPin)
    public MaterialCardView mCVPin;
    @BindView(R.id.mRlAns)
    public RelativeLayout mRlAns;

    /**
     * Not assigned anywhere in this class; validateInput treats -1 as meaning no question has been
     * chosen.
     */
    public int selectedQuestionIndex=-1;
    /**
     * In forgot mode this is compared with the stored SecurityQuestion, and in setup mode it is
     * shown in the confirm dialog.
     */
    public String selectedQuestion="";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_security;
    }

    @Override
    public void initViews() {
        mTILQuestion.setFocusable(false);
        mTILQuestion.setFocusableInTouchMode(true);
        // The questions come from the dropdown_content string array, and each one is shown with
        // the item_popup row layout.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.item_popup,getResources().getStringArray(R.array.dropdown_content));
        mATVQuestion.setDropDownBackgroundDrawable(getResources().getDrawable(R.drawable.rect_white));
        // Item picks and taps on the question field go to two separate listener objects, and each
        // of them receives this activity.
        mATVQuestion.setOnItemClickListener(new SecurityItemClickListener(this));
        mATVQuestion.setOnClickListener(new SecurityConfirmClickListener(this));
        mATVQuestion.setAdapter(arrayAdapter);
        // The answer field's editor actions and text changes are also passed to listeners that
        // receive this activity.
        mTETAnswer.setOnEditorActionListener(new SecurityEditorActionListener(this));
        mTETAnswer.addTextChangedListener(new SecurityAnswerTextWatcher(this));

        if (isForgotPinMode) {
            updateViewForMode(true);
        } else {
            updateViewForMode(false);
        }
    }

    /**
     * Does nothing unless validateInput passes, so a question and an answer must be present before
     * a capture. The time stamp pattern gives names made of eight date digits, an underscore, six
     * time digits and .jpg. FileOutputStream replaces any existing file of that name, so two saves
     * in the same second leave only the second image.
     */
    public void saveScreenshot(){
        if(validateInput()) {
            askPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                            ,Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    );
            View v1 = getWindow().getDecorView().findViewById(android.R.id.content);
            View v = v1.getRootView();
            // The drawing cache is turned on only for the capture and turned off again once the
            // bitmap has been made from it.
            v.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);

            long millis = System.currentTimeMillis();
            Date now = new Date(millis);
            @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String date = dateFormat.format(now);

            String imageName = date + ".jpg";
            String path = "";

            // On API 30 and above the folder is DCIM/Screenshots in public storage; on older
            // versions it is a Screenshots folder at the external storage root.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                //api >= 30
                path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM
                        + "/Screenshots").getAbsolutePath();
            } else {
                //android < 30
                path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";
            }
            File file = new File(path);
            // mkdirs also creates any missing parent folders. Its result is not checked, so a
            // failure shows up when the stream opens and is caught below.
            if (!file.exists()) {
                file.mkdirs();
            }
            File imageFile = new File(path, imageName);
            imageFile.toString();
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
                fos.close();
                // Scanning the saved file adds it to the media store so gallery apps can list it.
                MediaScannerConnection.scanFile(SecurityActivity.this, new String[]{imageFile.toString()}, null, new NoOpMediaScanListener());

                UiUtils.showSuccessToast(this,getString(R.string.saved_into_screenshots));
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showErrorToast(this,getString(R.string.failed_to_take_snap));
            }
        }
    }

    /**
     * One handler serves three views, and the bindings reach it through debounced listeners. The
     * confirm and screenshot branches also check UiUtils.isRapidClick before they act.
     */
    @OnClick({R.id.iv_back, R.id.mBtnConfirm,R.id.mTXTSs})
    public void onViewClicked(View view) {
        if(view.getId() == R.id.iv_back){
            onBackPressed();
        } else if (view.getId() == R.id.mBtnConfirm) {
            if (UiUtils.isRapidClick()) {
                return;
            }

            // Forgot mode: the chosen question must equal the stored SecurityQuestion, and the
            // answer must equal the stored SecurityAnswer exactly, including case. Any mismatch
            // shakes the field concerned and stops.
            if (isForgotPinMode) {
                if(selectedQuestion.equals(preferences.getString("SecurityQuestion"))) {
                    if (mTETAnswer.getText().toString().equalsIgnoreCase("") || mTETAnswer.getText() == null) {
                        shake(mRlAns);
                        return;
                    }
                    if (!preferences.getString("SecurityAnswer").equals(mTETAnswer.getText().toString())) {
                        shake(mRlAns);
                        return;
                    }

                }else {
                    mTILQuestion.setError("Please Select Valid Question!");
                    shake(mTILQuestion);
                    return;
                }

                // Reached only when both checks pass. The stored pin is shown in the card that
                // updateViewForMode hides.
                UiUtils.hideKeyboard(this);
                mCVPin.setVisibility(View.VISIBLE);
                mTXTPin.setText(preferences.getString("pin"));
            } else {
                // Setup mode: nothing is stored in this method. The dialog's got-it button gets a
                // listener that holds this activity and the dialog, and cancel gets a listener
                // that holds only the dialog.
                if (validateInput()) {
                    UiUtils.hideKeyboard(this);

                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    View alertLayout = LayoutInflater.from(this).inflate(R.layout.dialog_security_confirm, null, false);
                    TextView mTvQue = (TextView) alertLayout.findViewById(R.id.mTvQue);
                    TextView mTvAns = (TextView) alertLayout.findViewById(R.id.mTvAns);
                    Button mBtnGotIt = (Button) alertLayout.findViewById(R.id.mBtnGotIt);
                    TextView mTvCancel = (TextView) alertLayout.findViewById(R.id.mTvCancel);
                    dialog.setView(alertLayout);
                    final AlertDialog dialog2 = dialog.create();

                    mTvQue.setText(""+selectedQuestion);
                    mTvAns.setText(""+mTETAnswer.getText().toString());
                    mBtnGotIt.setOnClickListener(new SecurityConfirmClickListener2(this,dialog2));
                    mTvCancel.setOnClickListener(new DismissDialogClickListener(dialog2));
                    // Back and outside touches cannot close the dialog, so it closes only through
                    // its two buttons.
                    dialog2.setCancelable(false);
                    dialog2.setCanceledOnTouchOutside(false);
                    Objects.requireNonNull(dialog2.getWindow()).setBackgroundDrawableResource(R.color.transperent);

                    // Showing a dialog on a finishing activity can throw a window error, so in
                    // that case the dialog is skipped.
                    if (!isFinishing()) {
                        dialog2.show();
                    }
                }
            }
        } else if (view.getId()==R.id.mTXTSs){
            if (UiUtils.isRapidClick()){
                return;
            }
            // Both storage permissions are required. If either is missing, both are requested with
            // code 0 and no capture happens now; the grant result comes back through
            // onRequestPermissionsResult.
            boolean hasPermission =ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED &&  ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED;
            if (!hasPermission) {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ,Manifest.permission.READ_EXTERNAL_STORAGE},0);
            }
            if (hasPermission) {
                // Clearing focus first means the input fields are not in their focused state when
                // the screen is captured.
                mTILQuestion.clearFocus();
                mTETAnswer.clearFocus();
                saveScreenshot();
            }
        }
    }

    /**
     * Always hides the pin card first. Setup mode shows the screenshot row and the setup texts,
     * and forgot mode hides that row and shows the forgot-PIN texts.
     */
    public void updateViewForMode(boolean isForgot) {
        mCVPin.setVisibility(View.GONE);

        if (isForgot) {
            lnrSnap.setVisibility(View.GONE);
            mTvTitle.setText(getResources().getString(R.string.forgot_pin));
            mBtnConfirm.setText(getResources().getString(R.string.get_password));
        } else {
            lnrSnap.setVisibility(View.VISIBLE);
            mTvTitle.setText(getResources().getString(R.string.set_your_security_question));
            mBtnConfirm.setText(getResources().getString(R.string.confirm));
        }
    }

    /**
     * Creates the hidden vault folder named by the MyVault preference, which defaults to My Vault,
     * and records it in the vault database. A new folder gets a row only if mkdir succeeds; a
     * folder that already exists goes through insertFolderIfAbsent instead.
     */
    public void createVaultFolder(){
        String vaultName = preferences.getString("MyVault", "My Vault");
        VaultDatabaseHelper db = new VaultDatabaseHelper(this);
        File folder = StoragePaths.getHiddenFile(vaultName);
        if (!folder.exists()) {
            if (folder.mkdir()) {
                db.insertFolder(vaultName,folder.getAbsolutePath());
            }
        }else {
            db.insertFolderIfAbsent(vaultName, folder.getAbsolutePath());
        }
    }

    public void shake(View v) {
        new ObjectAnimator();
        // Moves the view sideways by offsets that shrink from 25 pixels to 6 and end at 0, over
        // one second, so the view finishes where it started.
        ObjectAnimator o = ObjectAnimator.ofFloat(v, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(1000);
        o.start();
    }

    /**
     * Reports only the first problem it finds. With no question chosen it sets the error and
     * shakes the question field; otherwise an empty answer shakes the answer row.
     */
    public boolean validateInput(){
        boolean isValid = true;
        if (selectedQuestionIndex == -1){
            mTILQuestion.setError(getString(R.string.please_select_que));
            shake(mTILQuestion);
            isValid = false;
        } else if (mTETAnswer.getText().toString().equalsIgnoreCase("") || mTETAnswer.getText()==null){
            shake(mRlAns);
            isValid = false;
        }
        return isValid;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the static flags means the next launch opens in setup mode unless
        // isForgotPinMode is set again first.
        isForgotPinMode = false;
        isPinVerified = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Saves only when the first two results are both granted; otherwise a toast asks for all
        // permissions. saveScreenshot runs validateInput again, so a grant with an empty form only
        // shakes the fields.
        if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED && grantResults[1]==PackageManager.PERMISSION_GRANTED){
            saveScreenshot();
        }else{
            UiUtils.showPlainToast(this,getString(R.string.accept_all_permission));
        }
    }

}
