/*
 * Bottom sheet that lets the user pick one album from the vault database's FolderMaster table. In
 * onStart it binds its views through ButterKnife, checks the isAppPwdSet preference, and either
 * lists the folder rows in a RecyclerView or offers only a set-vault button. Rows and the fragment
 * share selectedPosition: a row tap moves it, and Done hands the album at that index to the
 * listener. Create opens CreateAlbumDialog and, once told of a new album, passes the newest
 * FolderMaster row to the listener instead.
 */
package com.android.bsfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.views.RoundRectCornerImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.draw.AppPreferences;
import app.draw.VaultDatabaseHelper;
import gallery.album.photos.photogallery.photovault.galleryx.R;
import app.gallery.model.FolderModel;
import app.util.UiUtils;

public class VAlbumsBottomDlgFrag extends BottomSheetDialogFragment {
    /**
     * The view fields are filled by the generated binding in onStart and set back to null by
     * unbind, so they are only usable between those two points.
     */
    @BindView(R.id.tv_noFiles)
    public TextView tvNoFiles;

    @BindView(R.id.mRecycler)
    public RecyclerView mRecycler;

    @BindView(R.id.mBtnDone)
    public MaterialButton mBtnDone;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.mTvCreate)
    public TextView mTvCreate;
    @BindView(R.id.mBtnSetVault)
    public MaterialButton mBtnSetVault;

    /**
     * Set by the caller; when it is null, Done and Set vault do nothing and leave the sheet open.
     */
    public AlbumSelectionListener listener;
    public Unbinder unbinder;

    public FolderAdapter adapter;
    public ArrayList<FolderModel> albums;

    /**
     * -1 excludes nothing unless a row has id -1. Set it before onStart runs, because onStart reads it only
     * once.
     */
    public int excludedAlbumId = -1;

    /**
     * Index of the marked row in albums, or -1 while none is marked; written by row clicks in
     * FolderAdapter and read by onViewClicked.
     */
    public int selectedPosition = -1;

    public VaultDatabaseHelper dbHelper;
    public AppPreferences prefs;

    /**
     * Commits the add allowing state loss, so showing after the host saved its state does not
     * throw; other failures are only printed.
     */
    @Override
    public final void show(FragmentManager fragmentManager, String str) {
        try {
            fragmentManager.beginTransaction().add(this, str).commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogThemeWhite);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.bs_dialog_add_to, viewGroup, false);
        try {
            ((Activity) getContext()).getLayoutInflater();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflate;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Views are bound and data loaded here rather than in onCreateView. getDialog() must already hold the
     * dialog and its window must exist.
     */
    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        View decorView = dialog.getWindow().getDecorView();
        // Binds against the dialog window's decor view, which contains the inflated layout, so the
        // @BindView lookups can find their ids; the result is kept for unbind in onDismiss.
        this.unbinder = ButterKnife.bind(this, decorView);
        Context context = getContext();
        dbHelper = new VaultDatabaseHelper(context);
        Context context1 = getContext();
        prefs = new AppPreferences(context1);
        albums = new ArrayList<>();
        tvTitle.setText(getResources().getString(R.string.hide_to));
        mBtnDone.setText(getResources().getString(R.string.hide));
        if (prefs.getBooleanPref("isAppPwdSet")) {
            albums.clear();
            ArrayList<FolderModel> list = albums;
            VaultDatabaseHelper vaultDbHelper = dbHelper;
            int excludedAlbumId = this.excludedAlbumId;
            SQLiteDatabase readableDatabase = vaultDbHelper.getReadableDatabase();
            StringBuilder sb = new StringBuilder();
            // Reads every folder row, highest id first; only id, albumName and presentPath are
            // filled in.
            sb.append("select id, albumName, presentPath from ");
            sb.append("FolderMaster");
            sb.append(" ORDER BY ");
            sb.append("id");
            sb.append(" DESC;");
            Cursor rawQuery = readableDatabase.rawQuery(sb.toString(), null);
            // On an empty table moveToFirst leaves the cursor after the last row, so the loop body
            // never runs.
            rawQuery.moveToFirst();
            ArrayList arrayList = new ArrayList();
            while (!rawQuery.isAfterLast()) {
                FolderModel folderModel = new FolderModel();
                int i = rawQuery.getInt(rawQuery.getColumnIndex("id"));
                if (i != excludedAlbumId) {
                    folderModel.folderId = i;
                    folderModel.albumName = rawQuery.getString(rawQuery.getColumnIndex("albumName"));
                    folderModel.presentPath = rawQuery.getString(rawQuery.getColumnIndex("presentPath"));
                    arrayList.add(folderModel);
                }
                rawQuery.moveToNext();
            }
            rawQuery.close();
            // Moves the last row read, the lowest remaining id, to the front. Example: ids 5, 4,
            // 3, 1 with excludedAlbumId 4 are read as 5, 3, 1 and shown as 1, 5, 3.
            if (!arrayList.isEmpty()) {
                FolderModel folderModel2 = (FolderModel) arrayList.get(arrayList.size() - 1);
                arrayList.remove(folderModel2);
                arrayList.add(0, folderModel2);
            }
            list.addAll(arrayList);
            albums.toString();
            albums.size();
            ArrayList<FolderModel> list2 = albums;
            // With at least one album the list is shown and the empty text hidden; otherwise the
            // albums_not_found text is shown in its place.
            if (list2 != null && list2.size() > 0) {
                Context context2 = getContext();
                ArrayList<FolderModel> list3 = albums;
                // The adapter gets the albums list itself, so the positions it reports are indexes
                // into albums.
                adapter = new FolderAdapter(context2, list3);
                getContext();
                mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                mRecycler.setAdapter(adapter);
                tvNoFiles.setVisibility(View.GONE);
                mRecycler.setVisibility(View.VISIBLE);
                tvNoFiles.setText(getResources().getString(R.string.albums_not_found));
                return;
            }
            tvNoFiles.setText(getResources().getString(R.string.albums_not_found));
            mRecycler.setVisibility(View.GONE);
            tvNoFiles.setVisibility(View.VISIBLE);
            return;
        }
        // Reached only when isAppPwdSet is false: the empty-list text carries the set-vault
        // message, Done and Create are hidden, and the Set vault button is shown instead.
        tvNoFiles.setText(R.string.set_ur_vault_first);
        mBtnDone.setVisibility(View.GONE);
        mTvCreate.setVisibility(View.GONE);
        mBtnSetVault.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // This is still null if the sheet is dismissed before onStart has bound the views.
        Unbinder unbinder2 = this.unbinder;
        if (unbinder2 != null) {
            unbinder2.unbind();
        }
    }

    /**
     * Done handler, called through the binding's click listener. With nothing marked it only shows
     * a toast; otherwise the listener gets the album at selectedPosition and the sheet closes, but
     * with no listener the sheet stays open.
     */
    @OnClick
    public void onViewClicked() {
        int i = selectedPosition;
        if (i == -1) {
            UiUtils.showSimpleToast(getContext(), getString(R.string.please_select_album));
            return;
        }
        AlbumSelectionListener albumSelectionListener = listener;
        if (albumSelectionListener != null) {
            albumSelectionListener.onAlbumPicked(albums.get(i));
            dismiss();
        }
    }

    /**
     * Opens CreateAlbumDialog with this sheet's database helper, which exists only after onStart.
     * The callback receives no album, so it reads FolderMaster highest id first and reports the
     * first row, filling all six fields including thumb, created and modified.
     */
    @OnClick
    public void onCreateClicked() {
        CreateAlbumDialog createAlbumDialog = new CreateAlbumDialog();
        CreateAlbumDialog.AlbumCreatedListener createdListener = new CreateAlbumDialog.AlbumCreatedListener() {
            @Override
            public final void onAlbumCreated() {
                if (listener != null) {
                    VaultDatabaseHelper vaultDbHelper = dbHelper;
                    SQLiteDatabase readableDatabase = vaultDbHelper.getReadableDatabase();
                    StringBuilder sb = new StringBuilder();
                    sb.append("select * from ");
                    sb.append("FolderMaster");
                    sb.append(" ORDER BY ");
                    sb.append("id");
                    sb.append(" DESC;");
                    Cursor rawQuery = readableDatabase.rawQuery(sb.toString(), null);
                    FolderModel folderModel = new FolderModel();
                    // On an empty table the model is passed on with its default values. The sheet
                    // is dismissed whether or not a listener is set.
                    if (rawQuery.moveToFirst()) {
                        folderModel.folderId = rawQuery.getInt(rawQuery.getColumnIndex("id"));
                        folderModel.albumName = rawQuery.getString(rawQuery.getColumnIndex("albumName"));
                        folderModel.presentPath = rawQuery.getString(rawQuery.getColumnIndex("presentPath"));
                        folderModel.sourcePath = rawQuery.getString(rawQuery.getColumnIndex("thumb"));
                        folderModel.createdDate = rawQuery.getString(rawQuery.getColumnIndex("created"));
                        folderModel.modifiedDate = rawQuery.getString(rawQuery.getColumnIndex("modified"));
                    }
                    rawQuery.close();
                    listener.onAlbumPicked(folderModel);
                }
                dismiss();
            }
        };
        VaultDatabaseHelper vaultDatabaseHelper = dbHelper;
        createAlbumDialog.albumCreatedListener = createdListener;
        createAlbumDialog.dbHelper = vaultDatabaseHelper;
        createAlbumDialog.show(getActivity().getSupportFragmentManager(), createAlbumDialog.getTag());
    }

    /**
     * Asks the listener to start vault setup and closes; with no listener the click does nothing.
     */
    @OnClick
    public void onSetVaultClicked() {
        AlbumSelectionListener albumSelectionListener = listener;
        if (albumSelectionListener != null) {
            albumSelectionListener.onSetVaultRequested();
            dismiss();
        }
    }

    public final class FolderAdapter extends RecyclerView.Adapter {
        public Context context;
        public ArrayList<FolderModel> folders;

        public final class FolderViewHolder extends RecyclerView.ViewHolder {
            public TextView countView;
            public TextView nameView;
            public RoundRectCornerImageView thumbView;
            public LinearLayout mainLayout;
            public ImageView selectedIcon;

            public FolderViewHolder(View view) {
                super(view);
                nameView = view.findViewById(R.id.mTvFolName);
                countView = view.findViewById(R.id.mTvCount);
                thumbView = view.findViewById(R.id.mIvThumb);
                mainLayout = view.findViewById(R.id.mLLMain);
                selectedIcon = view.findViewById(R.id.mIvSelected);
            }
        }

        public FolderAdapter(Context context2, ArrayList<FolderModel> arrayList) {
            context = context2;
            folders = arrayList;
        }

        @Override
        public final int getItemCount() {
            return folders.size();
        }

        /**
         * Every row shows the album name with the same folder drawable as thumbnail, loaded
         * center-cropped through Glide, and hides the count view. The check icon shows only on the
         * row at selectedPosition; INVISIBLE rather than GONE keeps the row layout the same either
         * way.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            FolderViewHolder folderViewHolder = (FolderViewHolder) viewHolder;
            try {
                FolderModel folderModel = folders.get(i);
                folderViewHolder.countView.setVisibility(View.GONE);
                if (folderModel != null) {
                    folderViewHolder.nameView.setText(folderModel.albumName);
                    ((RequestBuilder) Glide.with(context).load(R.drawable.ic_folder_thumb).centerCrop())
                            .into(folderViewHolder.thumbView);
                }

                if (selectedPosition == i) {
                    folderViewHolder.selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    folderViewHolder.selectedIcon.setVisibility(View.INVISIBLE);
                }
                // The handler uses the position i captured when the row was bound; on the first
                // tap the previous index it notifies is -1.
                folderViewHolder.mainLayout.setOnClickListener(view -> {
                    // Move the selection mark from the previously selected row to this one
                    int previous = selectedPosition;
                    selectedPosition = i;
                    notifyItemChanged(previous);
                    notifyItemChanged(selectedPosition);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bs_folder, viewGroup, false);
            return new FolderViewHolder(inflate);
        }
    }

    /**
     * Implemented by the caller: onAlbumPicked receives the chosen or newly created album, and
     * onSetVaultRequested is the request to set up the vault first.
     */
    public interface AlbumSelectionListener {
        void onAlbumPicked(FolderModel folderModel);
        void onSetVaultRequested();
    }
}
