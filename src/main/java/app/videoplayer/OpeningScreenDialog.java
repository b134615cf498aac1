/*
 * Shows a dialog that lets the user choose which screen opens on launch, listing four localized
 * screen names in a RecyclerView. The current choice arrives as the "scr" argument and decides
 * which row the adapter highlights. Each row's click listener gets the adapter, the row position
 * and the label, and the Select button then reads the shared pendingScreen and screenIndex fields
 * to save the choice to SharedPreferences and log an event. Cancel only dismisses.
 */
package app.videoplayer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.OfflineSignalStore;
import gallery.album.photos.photogallery.photovault.galleryx.R;
import app.util.UiUtils;

import java.util.ArrayList;

public class OpeningScreenDialog extends DialogFragment {
    /**
     * Static label outside the dialog that Select updates with the new choice when it is not null.
     */
    public static TextView titleView;
    public ArrayList<String> screenNames;
    /**
     * selectedScreen holds the saved choice and pendingScreen the one picked in the list; Select
     * saves nothing until pendingScreen is non-blank and differs from selectedScreen, ignoring
     * case.
     */
    public String selectedScreen, pendingScreen;
    /**
     * Position of the picked row, in the order Recent, Albums, Tools, Last viewed, so 0 to 3.
     */
    public int screenIndex;
    public AlertDialog dialog = null;

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        LayoutInflater layoutInflater = requireActivity().getLayoutInflater();
        @SuppressLint("InflateParams")
        View inflate = layoutInflater.inflate(R.layout.dialog_opening_scr, null);
        AppCompatTextView appCompatTextView = (AppCompatTextView) inflate.findViewById(R.id.mTvSelect);
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) inflate.findViewById(R.id.mTvCancel);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.mRecycler);
        screenNames = new ArrayList<>();
        // The order of these adds fixes the row indices that Select saves and logs.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(requireContext().getResources().getString(R.string.recent));
        arrayList.add(requireContext().getResources().getString(R.string.albums));
        arrayList.add(requireContext().getResources().getString(R.string.tools));
        arrayList.add(requireContext().getResources().getString(R.string.last_viewed_screen));
        screenNames.addAll(arrayList);
        // The caller must pass a non-null "scr" argument, because the adapter constructor and the
        // Select handler call equalsIgnoreCase on it.
        selectedScreen = getArguments().getString("scr");
        OpeningScreenAdapter languageAdapter = new OpeningScreenAdapter(requireContext(), screenNames);
        // Orientation 1 is LinearLayoutManager.VERTICAL, so the rows stack top to bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
        recyclerView.setAdapter(languageAdapter);
        appCompatTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String str = selectedScreen;
                // Picking the row that is already saved, or no row at all, skips saving, and the
                // dialog just closes.
                if (!UiUtils.isNullOrBlank(pendingScreen) && !selectedScreen.equalsIgnoreCase(pendingScreen)) {
                    selectedScreen = pendingScreen;
                    if (titleView != null) {
                        titleView.setText(selectedScreen);
                    }
                    // Each commit writes synchronously before the next step, so the stored screen
                    // name and index are already in place when the event is logged.
                    SharedPreferences.Editor edit = OpeningScreenDialog.this.requireContext().getSharedPreferences("gallery.album.photos.photogallery.photovault.galleryx", Context.MODE_PRIVATE).edit();
                    edit.putString("openScreen", selectedScreen);
                    edit.commit();
                    SharedPreferences.Editor edit2 = OpeningScreenDialog.this.requireContext().getSharedPreferences("gallery.album.photos.photogallery.photovault.galleryx", Context.MODE_PRIVATE).edit();
                    edit2.putInt("openScreenIndex", screenIndex);
                    edit2.commit();
                    // The event name carries the index, so choosing Tools logs "OpeningScreen_2".
                    OfflineSignalStore.logItemEvent(requireContext(), "OpeningScreen_" + screenIndex);
                    // The "last viewed" option (index 3) does not overwrite the stored screen index
                    if (screenIndex != 3) {
                        SharedPreferences.Editor editor = OpeningScreenDialog.this.requireContext().getSharedPreferences("gallery.album.photos.photogallery.photovault.galleryx", Context.MODE_PRIVATE).edit();
                        editor.putInt("showScreenIndex", screenIndex);
                        editor.commit();
                    }
                }
                dismiss();
            }
        });
        appCompatTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
            }
        });
        FragmentActivity w = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(w);
        builder.setView(inflate);
        dialog = builder.create();
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // shows around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    // Lists the screens that can be opened on launch and highlights the saved one
    public final class OpeningScreenAdapter extends RecyclerView.Adapter {
        public int selectedPosition = 0;
        public Context context;
        public ArrayList<String> items;
        /**
         * The dialog whose pending choice a row click sets.
         */
        public final OpeningScreenDialog dialog = OpeningScreenDialog.this;

        /**
         * Finds the saved screen among the labels, ignoring case, to choose the highlighted row; a
         * saved value of "albums" matches "Albums" and highlights row 1, and a value that matches
         * nothing leaves row 0 highlighted.
         */
        public OpeningScreenAdapter(
                Context context,
                ArrayList<String> arrayList) {
            this.context = context;
            items = arrayList;

            for (int i = 0; i < items.size(); i++) {
                String compareScreen = items.get(i);
                if (selectedScreen.equalsIgnoreCase(compareScreen)) {
                    selectedPosition = i;
                    break;
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new OptionViewHolder(
                    LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_language, viewGroup, false));
        }

        @Override
        @SuppressLint("NewApi")
        public final void onBindViewHolder(RecyclerView.ViewHolder footerViewHolder, int i) {
            OptionViewHolder footerViewHolder2 = (OptionViewHolder) footerViewHolder;
            try {
                String str = items.get(i);
                if (str != null) {
                    footerViewHolder2.labelView.setText(str);
                    // The leading image is hidden on every row of this list.
                    footerViewHolder2.imageView.setVisibility(View.GONE);
                    if (selectedPosition == i) {
                        footerViewHolder2.rootLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_primary_trans_10));
                        footerViewHolder2.checkIcon.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the check mark's space, so labels stay aligned whether
                        // or not their row is selected.
                        footerViewHolder2.checkIcon.setVisibility(View.INVISIBLE);
                        footerViewHolder2.rootLayout.setBackground(null);
                    }
                    // The listener gets this adapter, the position and the label, which lets a
                    // click change the highlight and the dialog's pending choice.
                    footerViewHolder2.rootLayout.setOnClickListener(new ChoiceClickListener(this, i, str));
                }
            } catch (Exception e) {
                // Any error while binding a row is printed and the row is left as it is, so one
                // bad row does not stop the list.
                e.printStackTrace();
            }
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        /**
         * Redraws the rows so the highlight follows selectedPosition.
         */
        public final void refresh() {
            // Rebinds every row, since moving the highlight changes two rows, the old one and the
            // new one.
            notifyDataSetChanged();
        }

        /**
         * Holds the four views of one item_language row, looked up once when the holder is
         * created, so binds do not search the layout again.
         */
        public final class OptionViewHolder extends RecyclerView.ViewHolder {
            public AppCompatImageView imageView;
            public AppCompatImageView checkIcon;
            public LinearLayout rootLayout;
            public TextView labelView;

            public OptionViewHolder(View view) {
                super(view);
                imageView = (AppCompatImageView) view.findViewById(R.id.ivImage);
                checkIcon = (AppCompatImageView) view.findViewById(R.id.mIvSelected);
                rootLayout = (LinearLayout) view.findViewById(R.id.mLLmain);
                labelView = (TextView) view.findViewById(R.id.tvLanguage);
            }
        }
    }
}
