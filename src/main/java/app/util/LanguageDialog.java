/*
 * Shows one full-screen dialog for picking the app language, with its state kept in static fields
 * shared by the dialog, its adapter, the two row listeners and DelayedRestart. show builds the
 * list, and the adapter checks the row matching the active code. A tap stores the picked code in
 * languageSelected. Select saves a changed code, sets the locale and dismisses, and in optional
 * mode it also posts DelayedRestart. On each dismissal the caller's listener, when set, receives
 * isLanguageChanged and the flag is reset.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.model.LanguageInfo;

import com.android.wegallery.MainActivity;
import com.google.android.material.button.MaterialButton;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.ArrayList;
import java.util.Locale;

public final class LanguageDialog {

    /**
     * At most one dialog is kept: show returns early while this one is showing, and dismissDialog
     * sets it back to null.
     */
    public static Dialog mDialog;
    public static Context mContext;
    public static ArrayList<LanguageInfo> languagesList;
    /**
     * languageSelected is the code last tapped in the list and is null until a tap.
     * mLanguageToLoad is the active code; it is replaced by the pick once Select applies it.
     */
    public static String languageSelected, mLanguageToLoad;
    public static LanguageSelectListener languageSelectListener;
    /**
     * Set true by a saved change and false by the close button; the dismiss listener reports it
     * and then resets it.
     */
    public static boolean isLanguageChanged = false;
    /**
     * Created anew on each optional-mode change; DelayedRestart clears its queue before applying
     * the language.
     */
    public static Handler handler;

    /**
     * Called from the dismiss listener with isLanguageChanged, which is true after Select saved a
     * new code.
     */
    public interface LanguageSelectListener {
        void onLanguageChanged(boolean changed);
    }

    /**
     * Errors from dismiss are logged and ignored, and the field is cleared either way, so the next
     * show builds a fresh dialog.
     */
    public static void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
        mDialog = null;
    }

    /**
     * Context and listener are stored before the showing check, so a call made while the dialog is
     * open still replaces them even though the open dialog is kept.
     */
    public static void show(Context context, String languageToLoad, final boolean isMandatory, LanguageSelectListener languageSelectListener2) {
        mContext = context;
        languageSelectListener = languageSelectListener2;
        StringBuilder sb = new StringBuilder();
        sb.append("====");
        sb.append(context);
        TextUtils.isEmpty(sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append("==mDialog==");
        sb2.append(mDialog);
        TextUtils.isEmpty(sb2.toString());
        if (mDialog != null && mDialog.isShowing()) {
            StringBuilder b = new StringBuilder("==mDialog isShowing ==");
            b.append(mDialog.isShowing());
            TextUtils.isEmpty(b.toString());
            return;
        }
        try {
            mDialog = new Dialog(context, R.style.dialog_theme);
            // Feature 1 is Window.FEATURE_NO_TITLE. Window features must be requested before
            // setContentView, so this order is required.
            mDialog.requestWindowFeature(1);
            mDialog.setContentView(R.layout.dialog_languages_full);
            // A transparent background plus MATCH_PARENT (-1) width and height make the dialog
            // cover the screen.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            mDialog.getWindow().setLayout(-1, -1);
            // Mandatory mode starts non-cancelable, so back and outside taps do nothing and only
            // Select or the close icon leave.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            ImageView mIvClose = (ImageView) mDialog.findViewById(R.id.mIvClose);
            final MaterialButton mBtnSelect = (MaterialButton) mDialog.findViewById(R.id.mBtnSelect);
            final RecyclerView mRecycler = (RecyclerView) mDialog.findViewById(R.id.mRecycler);
            // Optional mode swaps in a back icon and lets back or outside taps cancel, which
            // dismisses with isLanguageChanged left as it is.
            if (!isMandatory) {
                mIvClose.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_back));
                mDialog.setCancelable(true);
                mDialog.setCanceledOnTouchOutside(true);
            }
            languagesList = new ArrayList<>();
            languagesList.addAll(UiUtils.getLanguageItems(context));
            // Must be set before the adapter is built, because its constructor compares each row
            // against mLanguageToLoad to choose the checked row. It must not be null.
            mLanguageToLoad = languageToLoad;
            // Cleared so that pressing Select before any tap only dismisses, even if a pick was
            // left over from an earlier show.
            languageSelected = null;
            LanguageAdapter languageAdapter = new LanguageAdapter(languagesList);
            mRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            mRecycler.setAdapter(languageAdapter);
            mBtnSelect.setOnClickListener(new View.OnClickListener() {
                // Applies the pick only when one was made and it differs from the active code
                // ignoring case. For example, active 'en' with pick 'EN' counts as no change and
                // only dismisses.
                @Override
                public void onClick(View view) {
                    if (!UiUtils.isNullOrBlank(languageSelected) && !mLanguageToLoad.equalsIgnoreCase(languageSelected)) {
                        Context ctx = context;
                        boolean z = isMandatory;
                        MainActivity.languageChanged = true;
                        mLanguageToLoad = languageSelected;
                        // commit writes the new code to the app's private preferences
                        // synchronously, so it is stored before the locale changes and the dialog
                        // closes.
                        SharedPreferences.Editor edit = ctx.getSharedPreferences("gallery.album.photos.photogallery.photovault.galleryx", Context.MODE_PRIVATE).edit();
                        edit.putString("languageToLoad", mLanguageToLoad);
                        edit.commit();
                        UiUtils.setAppLocale(new Locale(mLanguageToLoad), ctx);
                        // Set before dismissDialog so the dismiss listener reports true for this
                        // change.
                        LanguageDialog.isLanguageChanged = true;
                        dismissDialog();
                        // Only optional mode posts DelayedRestart, 100 ms later, on a Handler
                        // bound to this thread's looper. In mandatory mode the caller learns of
                        // the change through the listener.
                        if (!z) {
                            handler = new Handler();
                            handler.postDelayed(new DelayedRestart(), 100);
                            return;
                        }
                        return;
                    }
                    dismissDialog();
                }
            });
            mIvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing clears the flag, so the listener is told nothing changed.
                    LanguageDialog.isLanguageChanged = false;
                    dismissDialog();
                }
            });
            StringBuilder sb3 = new StringBuilder();
            sb3.append("==mDialog 22==");
            sb3.append(mDialog);
            TextUtils.isEmpty(sb3.toString());
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // The flag is reset only when a listener received it.
                    if (LanguageDialog.languageSelectListener != null) {
                        LanguageDialog.languageSelectListener.onLanguageChanged(LanguageDialog.isLanguageChanged);
                        LanguageDialog.isLanguageChanged = false;
                    }
                }
            });
            // mContext is cast to Activity here, so show needs an Activity context. With any other
            // Context the cast throws, the catch below logs it, and nothing is shown. A finishing
            // activity also gets no dialog.
            if (!mDialog.isShowing() && !((Activity) mContext).isFinishing()) {
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * selectedPosition marks the one checked row; the row and checkbox listeners set it and call
     * notifyDataSetChanged.
     */
    public static final class LanguageAdapter extends RecyclerView.Adapter {
        public int selectedPosition = 0;
        public ArrayList<LanguageInfo> languages;

        public final class LanguageViewHolder extends RecyclerView.ViewHolder {
            public AppCompatCheckBox checkBox;
            public AppCompatImageView imageView;
            public LinearLayout container;
            public TextView titleText;
            public View divider;

            public LanguageViewHolder(View view) {
                super(view);
                this.checkBox = (AppCompatCheckBox) view.findViewById(R.id.mChbSelect);
                this.imageView = (AppCompatImageView) view.findViewById(R.id.ivImage);
                this.container = (LinearLayout) view.findViewById(R.id.mLLmain);
                this.titleText = (TextView) view.findViewById(R.id.tvLanguage);
                TextView textView = (TextView) view.findViewById(R.id.tvLanguageDes);
                this.divider = view.findViewById(R.id.mView);
            }
        }

        /**
         * Checks the first row whose code equals mLanguageToLoad ignoring case. With no match,
         * selectedPosition stays 0 and the first row is checked.
         */
        public LanguageAdapter(ArrayList<LanguageInfo> arrayList) {
            this.languages = arrayList;
            for (int i = 0; i < this.languages.size(); i++) {
                if (mLanguageToLoad.equalsIgnoreCase(this.languages.get(i).code)) {
                    this.selectedPosition = i;
                    return;
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new LanguageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_language_full, viewGroup, false));
        }

        /**
         * Each bind sets the check from selectedPosition, since recycled views keep their old
         * state. It also attaches fresh listeners, holding this row's position and item, to both
         * the checkbox and the whole row.
         */
        @Override
        @SuppressLint("NewApi")
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
            try {
                LanguageInfo languageInfo = (LanguageInfo) this.languages.get(i);
                if (languageInfo != null) {
                    languageViewHolder.titleText.setText(languageInfo.name);
                    languageViewHolder.imageView.setImageResource(languageInfo.flagRes);
                    if (this.selectedPosition == i) {
                        languageViewHolder.checkBox.setChecked(true);
                    } else {
                        languageViewHolder.checkBox.setChecked(false);
                    }
                    languageViewHolder.checkBox.setOnClickListener(new ItemSelectListener(this, i, languageInfo));
                    languageViewHolder.container.setOnClickListener(new ItemRowClickListener(this, i, languageInfo));
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        @Override
        public final int getItemCount() {
            return this.languages.size();
        }
    }
}
