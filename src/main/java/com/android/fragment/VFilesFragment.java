/*
 * Shows one vault album's files in a grid loaded from the vault database. initViews reads the
 * FolderModel argument and loads rows into the shared mediaItems list; refreshList then builds a
 * new adapter, so each non-empty reload also drops the selection. The adapter tracks selection as
 * row positions, and setSelectionMode swaps the toolbars and bottom menu. Unhide and move start
 * background tasks that post result codes to MediaHandler, which on completion dismisses the
 * progress dialog, leaves selection mode and reloads the grid and the vault album list.
 * GridSizeDialog saves the column count and applies it through the static instance.
 */
package com.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.bsfragment.VAlbumsBottomDlgFrag;
import com.android.utils.CustomHorizontalProgresNoNum;
import com.android.views.SquareImageView;
import com.android.wegallery.VMediaPagerActivity;
import com.android.wegallery.VaultActivity;
import com.google.android.material.appbar.MaterialToolbar;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import app.gallery.model.FileModel;
import app.gallery.model.FolderModel;

import app.hide.MoveItemsTask;
import app.hide.UnhideTask;

import app.dialogs.DeleteDialog2;
import app.dialogs.RestoreDialog;

import basescreen.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.videoplayer.VFilesCreateClickListener;
import app.videoplayer.VFilesRenameClickListener;
import app.videoplayer.VFilesOpenClickListener;

import app.util.ContentFileProvider;
import app.util.UiUtils;

import app.draw.MediaUriHelper;
import app.draw.VaultDatabaseHelper;
import app.draw.AppPreferences;
import app.draw.InfoDialogs;

/**
 * Grid of one vault album's files, with a selection mode whose bottom menu shares, unhides, moves
 * or deletes the selected items. The fragment is reachable through the static instance field from
 * initViews until onDestroy.
 */
public class VFilesFragment extends BaseFragment {

    /**
     * Set in initViews and cleared in onDestroy; toggleSelection, onViewClicked, MediaHandler and
     * GridSizeDialog check it for null before use.
     */
    public static VFilesFragment instance;
    @BindView(R.id.mIvBack)
    public ImageView mIvBack;
    @BindView(R.id.mIvClose)
    public ImageView mIvClose;
    @BindView(R.id.mIvMore)
    public ImageView mIvMore;
    @BindView(R.id.mTvTitle)
    public TextView mTvTitle;
    @BindView(R.id.mRecycler)
    public RecyclerView mRecycler;
    @BindView(R.id.mRlToolbar)
    public RelativeLayout mRlToolbar;
    @BindView(R.id.mLLNoData)
    public LinearLayout mLLNoData;
    @BindView(R.id.mIvNoData)
    public ImageView mIvNoData;
    @BindView(R.id.mTvNoData)
    public TextView mTvNoData;
    @BindView(R.id.lnr_bottomMenu)
    public LinearLayout lnrBottomMenu;
    @BindView(R.id.lnr_share)
    public LinearLayout lnrShare;
    @BindView(R.id.lnr_unhide)
    public LinearLayout lnrUnhide;
    @BindView(R.id.lnr_addToAlbum)
    public LinearLayout lnrAddToAlbum;
    @BindView(R.id.lnr_delete)
    public LinearLayout lnrDelete;
    @BindView(R.id.mToolbar)
    public MaterialToolbar mToolbar;
    @BindView(R.id.mSelToolbar)
    public MaterialToolbar mSelToolbar;
    @BindView(R.id.mIvSelectAll)
    public ImageView mIvSelectAll;
    @BindView(R.id.mIvUnSelectAll)
    public ImageView mIvUnSelectAll;
    @BindView(R.id.mToolbarSelTitle)
    public TextView mToolbarSelTitle;

    public PopupWindow popupWindow;
    /**
     * Bound to this fragment when the fragment is constructed; onDestroyView unregisters it from
     * LocalBroadcastManager.
     */
    public FileChangeReceiver receiver = new FileChangeReceiver(this);
    public FolderModel folderModel = null;
    /**
     * Static, so every instance shares it; initViews replaces it with a new list, and the adapter
     * built by refreshList holds this same list object rather than a copy.
     */
    public static ArrayList<FileModel> mediaItems;
    public VaultDatabaseHelper vaultDb;
    /**
     * Null until the first refreshList with items; each later non-empty refresh replaces it, while
     * an empty refresh leaves the previous adapter in place.
     */
    public VFilesFragment.VFilesAdapter adapter;
    public VFilesFragment.MediaHandler handler;
    /**
     * Created when an unhide or move task starts and dismissed by MediaHandler on result codes
     * 2000, 5000 and 4000.
     */
    public androidx.appcompat.app.AlertDialog progressDialog = null;

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_vfiles;
    }

    /**
     * Without a "model" argument folderModel stays null, so no title is set and nothing is loaded;
     * the method itself returns null.
     */
    @Override
    public final View initViews(View inflate) {
        // Set first so the static helpers and the result handler can reach this fragment. onDestroy
        // clears it again.
        instance = this;
        if (getArguments() != null) {
            folderModel = (FolderModel) getArguments().getSerializable("model");
        }
        Objects.toString(folderModel);

        // A fresh list each time the views are set up; an adapter left from an earlier call keeps
        // the old list.
        mediaItems = new ArrayList<>();
        vaultDb = new VaultDatabaseHelper(getContext());
        handler = new VFilesFragment.MediaHandler();
        if (folderModel != null) {
            mTvTitle.setText(folderModel.albumName);
            reloadMedia();
        }
        return null;
    }

    /**
     * Needs folderModel to be set. Loads the album's rows with getFiles and passes true so
     * refreshList also points the folder thumbnail at the first file.
     */
    public final void reloadMedia() {
        mediaItems.clear();
        mediaItems.addAll(vaultDb.getFiles(folderModel.folderId));
        refreshList(true);
    }

    /**
     * Reloads the same album with a raw query ordered by the saved sort preferences, then
     * refreshes without touching the folder thumbnail. It takes the fragment as a parameter, which
     * lets FileChangeReceiver call it with its owner.
     */
    public static void loadMediaFromDb(VFilesFragment instance) {
        instance.mediaItems.clear();
        // Sort column and direction come from the saved vault sort preferences
        int thumbWidth = instance.preferences.pref.getInt("vault_sort_order", 3);
        int sortOrder = instance.preferences.pref.getInt("vsort_order", 1024);
        // vault_sort_order maps 1 to fileOldName, 3 (the default) to created, 4 to fileSize and
        // any other value to id; vsort_order gives ASC only for 1023, so the default 1024 gives
        // DESC. With both unset the query ends ORDER BY created DESC.
        String sort = thumbWidth != 1 ? (thumbWidth == 3 ? "created" : (thumbWidth == 4) ? "fileSize" : "id") : "fileOldName";
        String order = sortOrder != 1023 ? "DESC" : "ASC";

        // The album id is concatenated as an int, e.g. folderId 5 with default preferences gives
        // "select * from FileMaster where albID=5  ORDER BY created DESC;".
        String sql = "select * from FileMaster where albID=" + instance.folderModel.folderId +
                "  ORDER BY " + sort + " " + order + ";";

        SQLiteDatabase db = instance.vaultDb.getReadableDatabase();
        Cursor c = db.rawQuery(sql, null);
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and refreshList shows the no-data view.
        c.moveToFirst();
        List<FileModel> stickers = new ArrayList<>();
        while (!c.isAfterLast()) {
            FileModel fileModel = new FileModel();
            fileModel.id = c.getInt(c.getColumnIndex("id"));
            fileModel.albumId = c.getInt(c.getColumnIndex("albID"));
            fileModel.mediaId = c.getString(c.getColumnIndex("mediaID"));
            fileModel.fileName = c.getString(c.getColumnIndex("fileName"));
            fileModel.fileOldName = c.getString(c.getColumnIndex("fileOldName"));
            fileModel.fileOldPath = c.getString(c.getColumnIndex("fileOldPath"));
            fileModel.fileMime = c.getString(c.getColumnIndex("fileMime"));
            fileModel.fileSize = c.getString(c.getColumnIndex("fileSize"));
            // modified holds the fileDuration column; onBindViewHolder parses it as a video
            // duration in milliseconds.
            fileModel.modified = c.getString(c.getColumnIndex("fileDuration"));
            fileModel.created = c.getString(c.getColumnIndex("created"));
            stickers.add(fileModel);
            c.moveToNext();
        }
        c.close();
        // Rows are collected in a local list first and added to mediaItems in one call after the
        // cursor is closed.
        instance.mediaItems.addAll(stickers);
        instance.refreshList(false);
    }

    /**
     * Reads the column count from vaultMediaGridCnt, default 4, and builds a new adapter over
     * mediaItems, so any selection is lost. With updateFolderThumb the folder thumbnail becomes
     * presentPath plus the first item's name, e.g. "/x/Album" and "a.jpg" give "/x/Album/a.jpg". A
     * null or empty list instead hides the More button, shows the no-data view and clears the
     * thumbnail to an empty string whatever the flag.
     */
    public final void refreshList(boolean updateFolderThumb) {
        if (mediaItems != null && mediaItems.size() > 0) {
            int gridSize = preferences.getIntPrefOr("vaultMediaGridCnt", 4);
            setGridColumns(gridSize);
            adapter = new VFilesAdapter(getContext(), mediaItems);
            mRecycler.setAdapter(adapter);
            mRecycler.setVisibility(View.VISIBLE);
            mLLNoData.setVisibility(View.GONE);
            if (updateFolderThumb) {
                vaultDb.updateFolderThumb(folderModel.folderId, folderModel.presentPath + "/" + mediaItems.get(0).fileName);
            }
            mIvMore.setVisibility(View.VISIBLE);
        } else {
            mIvMore.setVisibility(View.GONE);
            mRecycler.setVisibility(View.GONE);
            mLLNoData.setVisibility(View.VISIBLE);
            vaultDb.updateFolderThumb(folderModel.folderId, "");
        }
    }

    /**
     * Binds each FileModel to a square thumbnail with a checkbox and, for videos, a duration
     * label. Selection is kept as a set of row positions, so it matches the right files only while
     * items is unchanged.
     */
    public final class VFilesAdapter extends RecyclerView.Adapter {

        public ArrayList<FileModel> items;
        public Context context;
        public LayoutInflater inflater;
        public RequestOptions requestOptions;
        public RequestBuilder<Drawable> glideRequest;
        public HashSet<Integer> selectedPositions;
        public Boolean selectionMode = false;

        public VFilesAdapter(Context context, ArrayList<FileModel> items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(this.context);
            // Integer.MIN_VALUE in both dimensions is Glide's SIZE_ORIGINAL value, so the
            // placeholder is not resized to the view; these options apply only to the placeholder
            // request.
            requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .dontAnimate();

            // The placeholder drawable request, reused as the thumbnail of every row's image load.
            glideRequest = Glide.with(this.context)
                    .load(R.drawable.ic_img_thumb)
                    .apply(requestOptions);
            selectedPositions = new HashSet<>();
        }

        /**
         * Rebinds every row so each checkbox shows or hides; callers clear selectedPositions
         * themselves before leaving selection mode.
         */
        public final void setSelectionEnabled(boolean selectionMode, boolean clearSelection) {
            this.selectionMode = selectionMode;
            notifyDataSetChanged();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_photos, parent, false);
            return new PhotoViewHolder(view);
        }

        /**
         * Holds the views of one item_photos cell, looked up once when the holder is created.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder {
            public SquareImageView imageView;
            public TextView durationText;
            public LinearLayout playLayout;
            public AppCompatCheckBox checkBox;
            public View itemView;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                imageView = (SquareImageView) itemView.findViewById(R.id.iv_albumImage);
                playLayout = this.itemView.findViewById(R.id.mLLPlay);
                durationText = this.itemView.findViewById(R.id.mTvDuration);
                checkBox = itemView.findViewById(R.id.mChbSelect);
            }
        }

        /**
         * The whole bind runs inside a catch-all, so a row that throws only logs a stack trace and
         * keeps whatever its recycled views last showed.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder_, final int position) {
            VFilesFragment.VFilesAdapter.PhotoViewHolder holder = (VFilesFragment.VFilesAdapter.PhotoViewHolder) holder_;
            try {
                FileModel model = items.get(position);

                // The tick is set from selectedPositions on every bind, so a recycled holder never
                // carries another row's state.
                if (selectionMode) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    if (selectedPositions.contains(position)) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                }

                // Loads the file at presentPath plus "/" plus fileName, showing the placeholder
                // drawable until it arrives.
                Glide.with(context)
                        .load(folderModel.presentPath + "/" + model.fileName)
                        .thumbnail(glideRequest)
                        .into(holder.imageView);

                // The listeners capture the position at bind time; notifyItemChanged and
                // notifyDataSetChanged rebind them with current positions.
                holder.imageView.setOnClickListener(new MediaItemClickListener(this, position));
                holder.imageView.setOnLongClickListener(new MediaItemLongClickListener(this, position));

                try {
                    // A case-insensitive "video" mime prefix shows the play overlay; the stored
                    // duration and size strings must parse as longs, otherwise the
                    // NumberFormatException is logged and the duration text is left unchanged.
                    if (model.fileMime.toLowerCase().startsWith("video")) {
                        holder.playLayout.setVisibility(View.VISIBLE);
                        long duration = Long.parseLong(items.get(position).modified);
                        long size = Long.parseLong(items.get(position).fileSize);
                        String path = folderModel.presentPath;
                        showDuration(duration, size, holder.durationText);
                    } else {
                        holder.playLayout.setVisibility(View.GONE);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        /**
         * Size zero or below shows 00:00 whatever the duration; otherwise a non-positive duration
         * shows empty text. Hours wrap at 24 and appear only when nonzero, e.g. 3,725,000 ms gives
         * 1 h, 2 min, 5 s as 01:02:05, and 65,000 ms gives 01:05.
         */
        public final void showDuration(long duration, long size, TextView tvDuration) {
            if (size <= 0) {
                if (tvDuration != null) {
                    tvDuration.setText("00:00");
                    tvDuration.setShadowLayer(0.01f, -2, 2, context.getResources().getColor(R.color.black_trans22));
                }
                return;
            }
            String timeString = "";
            if (duration <= 0) {
                timeString = "";
                tvDuration.setText(timeString);
            } else {
                int hours = (int) (duration / 3600000 % 24);
                int minutes = (int) ((duration / (1000 * 60)) % 60);
                int seconds = (int) (duration / 1000) % 60;
                if (hours > 0)
                    timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                else
                    timeString = String.format("%02d:%02d", minutes, seconds);
                if (tvDuration != null) {
                    tvDuration.setText(timeString);
                    tvDuration.setShadowLayer(0.01f, -2, 2, context.getResources().getColor(R.color.black_trans22));
                }
            }
        }

        /**
         * Adds or removes one position, refreshes the selection title and rebinds only that row.
         */
        public static void toggleSelection(VFilesFragment.VFilesAdapter adapter, int position) {
            try {
                if (adapter.selectedPositions.contains(position)) {
                    // Set has no index-based remove, so the int is boxed and the position value
                    // itself is removed.
                    adapter.selectedPositions.remove(position);
                } else {
                    adapter.selectedPositions.add(position);
                }
                // The title is updated through the static instance, so after onDestroy the selection
                // still changes but the toolbar count does not.
                if (instance != null) {
                    updateSelectionTitle(instance, adapter.selectedPositions.size());
                }
                adapter.notifyItemChanged(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The start index goes through the static VMediaPagerActivity.currentIndex, set before the
         * activity starts, while the album travels as the folderModel extra.
         */
        public static void openMediaViewer(VFilesFragment.VFilesAdapter adapter, int position) {
            VMediaPagerActivity.currentIndex = position;
            Intent intent = new Intent(adapter.getOuterFragment().getContext(), VMediaPagerActivity.class)
                    .putExtra("folderModel", adapter.getOuterFragment().folderModel);
            adapter.getOuterFragment().startActivity(intent);
        }

        /**
         * The result follows the HashSet's iteration order, not grid order, and each stored
         * position must still be a valid index into items.
         */
        public final ArrayList<FileModel> getSelectedItems() {
            ArrayList<FileModel> selectedItems = new ArrayList<>();

            Iterator<Integer> iterator = selectedPositions.iterator();

            while (iterator.hasNext()) {
                int pos = iterator.next();
                selectedItems.add(items.get(pos));
            }

            return selectedItems;
        }

        /**
         * Lets the static helpers reach the enclosing fragment from an adapter reference.
         */
        public VFilesFragment getOuterFragment() {
            return VFilesFragment.this;
        }
    }

    /**
     * Does nothing when no popup has been created or it is already closed.
     */
    public static void dismissPopup(VFilesFragment fragment) {
        if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
            fragment.popupWindow.dismiss();
        }
    }

    /**
     * Same steps as the close button: clear the positions, hide the checkboxes, then restore the
     * normal toolbar.
     */
    public final void cancelSelection() {
        if (adapter != null) {
            try {
                adapter.selectedPositions.clear();
                adapter.setSelectionEnabled(false, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setSelectionMode(false);
    }

    /**
     * A new GridLayoutManager is set on each call; before the RecyclerView is bound nothing
     * happens, and an attached adapter is told to rebind all rows.
     */
    public final void setGridColumns(int columns) {
        GridLayoutManager manager = new GridLayoutManager(getContext(), columns);
        if (mRecycler != null) {
            mRecycler.setLayoutManager(manager);
            if (mRecycler.getAdapter() != null) {
                mRecycler.getAdapter().notifyDataSetChanged();
            }
        }
    }

    // Receives the results posted by the move and unhide tasks
    public final class MediaHandler extends Handler {

        /**
         * Created with no Looper argument in initViews, so messages run on the thread that ran
         * initViews. Codes 2000 and 5000 do the same reload and close, and 2000 then shows the
         * info dialog; 4000 closes selection before reloading; 1000 only drops pending messages.
         */
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1000:
                    // Passing null removes every queued message and runnable on this handler.
                    removeCallbacksAndMessages(null);
                    break;

                case 2000:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (instance != null) {
                        // The reload goes through the static instance, so after onDestroy it is
                        // skipped while the close click below still runs.
                        instance.reloadMedia();
                    }
                    if (VaultFragment.instance != null) {
                        VaultFragment.instance.refreshList();
                    }
                    // performClick runs the mIvClose branch of onViewClicked, clearing the
                    // selection and leaving selection mode.
                    mIvClose.performClick();
                    removeCallbacksAndMessages(null);
                    InfoDialogs.showInfoDialog(getContext(), getChildFragmentManager());
                    break;

                case 5000:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (instance != null) {
                        instance.reloadMedia();
                    }
                    if (VaultFragment.instance != null) {
                        VaultFragment.instance.refreshList();
                    }
                    mIvClose.performClick();
                    removeCallbacksAndMessages(null);
                    break;

                case 4000:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    mIvClose.performClick();
                    removeCallbacksAndMessages(null);
                    // Reloads only when a folder was passed in, since reloadMedia reads
                    // folderModel.folderId.
                    if (folderModel != null) {
                        reloadMedia();
                    }
                    if (VaultFragment.instance != null) {
                        VaultFragment.instance.refreshList();
                    }
                    break;
            }
        }
    }

    /**
     * Shows the count with the items_selected text; with 3 of 3 rows selected the unselect-all
     * icon shows, with 2 of 3 the select-all icon. Needs instance.adapter to be set.
     */
    public static void updateSelectionTitle(VFilesFragment instance, int size) {
        instance.mToolbarSelTitle.setText(size + " " + instance.getContext().getResources().getString(R.string.items_selected));
        if (size == instance.adapter.getItemCount()) {
            instance.mIvUnSelectAll.setVisibility(View.VISIBLE);
            instance.mIvSelectAll.setVisibility(View.GONE);
        } else {
            instance.mIvUnSelectAll.setVisibility(View.GONE);
            instance.mIvSelectAll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Selection mode shows the bottom menu and selection toolbar and hides the normal toolbar; the
     * same flag is passed to VaultActivity.setFabAddVisible when that activity exists.
     */
    public final void setSelectionMode(boolean selectionMode) {
        if (selectionMode) {
            lnrBottomMenu.setVisibility(View.VISIBLE);
            mSelToolbar.setVisibility(View.VISIBLE);
            mToolbar.setVisibility(View.GONE);
        } else {
            lnrBottomMenu.setVisibility(View.GONE);
            mSelToolbar.setVisibility(View.GONE);
            mToolbar.setVisibility(View.VISIBLE);
        }
        if (VaultActivity.instance != null) {
            VaultActivity.instance.setFabAddVisible(selectionMode);
        }
    }

    /**
     * Clears the static reference set in initViews, so later static callers see null.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * Runs before onDestroy in the fragment lifecycle, so the receiver stops getting broadcasts
     * while instance is still set.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.receiver);
    }

    /**
     * Dispatches every bound button by view id; the bottom-menu actions read the selection from
     * the adapter and do nothing while no adapter exists.
     */
    @OnClick({R.id.mIvBack, R.id.mIvClose, R.id.lnr_share, R.id.lnr_unhide, R.id.lnr_addToAlbum, R.id.lnr_delete, R.id.mIvSelectAll, R.id.mIvUnSelectAll, R.id.mIvMore})
    public void onViewClicked(View view) {
        int i = view.getId();
        switch (i) {
            case R.id.mIvBack: {
                // Back is handed to VaultActivity only when that activity exists.
                if (VaultActivity.instance != null) {
                    VaultActivity.instance.onBackPressed();
                }
            }
            break;
            case R.id.mIvClose: {
                if (adapter != null) {
                    try {
                        adapter.selectedPositions.clear();
                        adapter.setSelectionEnabled(false, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setSelectionMode(false);
            }
            break;
            // Only files with a nonzero length are shared, and File.length gives 0 for a missing
            // file. The intent or the nothing-to-share toast is sent on the last index, e.g. three
            // selected with only the second present shares one URI on the third pass.
            case R.id.lnr_share: {
                if (adapter != null) {
                    final ArrayList<FileModel> selected = adapter.getSelectedItems();
                    if (selected.size() > 0) {
                        boolean isExist = false;
                        ArrayList<Uri> uriList = new ArrayList<>();
                        for (int j = 0; j < selected.size(); j++) {
                            File file = new File(folderModel.presentPath + "/" + selected.get(j).fileName);
                            if (file.length() > 0) {
                                isExist = true;
                                uriList.add(ContentFileProvider.toContentUri(getContext(), file));
                            }
                                if (isExist && j == (selected.size() - 1)) {
                                    try {
                                        if (uriList.size() > 0) {
                                            final Intent sendIntent = new Intent("android.intent.action.SEND_MULTIPLE");
                                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.shared_from) + getResources().getString(R.string.app_name));
                                            sendIntent.setType("*/*");
                                            // Lets the receiving app read the content URIs built
                                            // by ContentFileProvider.
                                            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            sendIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", uriList);
                                            // When isAndroid11OrAbove is true the send intent
                                            // starts directly; otherwise it is wrapped in a
                                            // chooser titled share_using.
                                            Intent chooserIntent = !MediaUriHelper.isAndroid11OrAbove() ? Intent.createChooser(sendIntent, getResources().getString(R.string.share_using)) : sendIntent;
                                            startActivity(chooserIntent);

                                        } else {
                                            UiUtils.showPlainToast(getContext(), getResources().getString(R.string.nothing_to_share));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            try {
                                if (j == (selected.size() - 1) && !isExist) {
                                    try {
                                        UiUtils.showPlainToast(getContext(), getResources().getString(R.string.nothing_to_share));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        UiUtils.showErrorToast(getContext(), getString(R.string.selected_media_not_found));
                    }
                }
            }
            break;
            case R.id.lnr_unhide: {
                if (adapter != null) {
                    final ArrayList<FileModel> selected = adapter.getSelectedItems();
                    if (selected.size() > 0) {
                        try {
                            RestoreDialog restoreDialog = new RestoreDialog();
                            // The dialog reports whether to restore to the old path; the task gets
                            // the selected items, the handler for its result codes and the
                            // progress views inflated here.
                            restoreDialog.listener = new RestoreDialog.RestoreListener() {
                                @Override
                                public void onRestore(boolean useOldPath) {
                                    Context context = getContext();
                                    try {
                                        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
                                        final View progressView = getLayoutInflater().inflate(R.layout.dialog_vprogress, null);
                                        TextView tvProgress = progressView.findViewById(R.id.mTvProgress);
                                        CustomHorizontalProgresNoNum progress = progressView.findViewById(R.id.progress);
                                        (new UnhideTask(context, selected, handler, folderModel, vaultDb, progress, tvProgress, useOldPath)).execute(new String[0]);
                                        // The progress layout is put in a dialog only after the
                                        // task holds its views; the dialog cannot be cancelled, so
                                        // MediaHandler is what closes it.
                                        builder.setView(progressView);
                                        progressDialog = builder.create();
                                        // ColorDrawable(0) is fully transparent, so only the
                                        // inflated layout is visible.
                                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                        progressDialog.setCancelable(false);
                                        progressDialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            restoreDialog.show(getChildFragmentManager(), restoreDialog.getTag());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        UiUtils.showErrorToast(getContext(), getString(R.string.selected_media_not_found));
                    }
                }
            }
            break;
            // Builds a new focusable popup anchored under the toolbar, offset by
            // GalleryFragment.getMenuOffset, and keeps it in popupWindow for dismissPopup. Each
            // entry gets a listener constructed with this fragment.
            case R.id.mIvMore: {
                try {
                    LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupView = layoutInflater.inflate(R.layout.popup_album_media, null);
                    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.showAsDropDown(mToolbar, 0, GalleryFragment.getMenuOffset(), Gravity.END);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    TextView mTvSelect = popupView.findViewById(R.id.mTvSelect);
                    TextView mTvCreate = popupView.findViewById(R.id.mTvSortBy);
                    TextView mTvRename = popupView.findViewById(R.id.mTvRename);
                    TextView tvGridVal = popupView.findViewById(R.id.mTvGridVal);
                    TextView mTvOpen = popupView.findViewById(R.id.mTvSlideShow);
                    // Select is offered only when the album has media; rename is hidden when
                    // MediaUriHelper.isScopedStorage is true.
                    if (mediaItems != null && mediaItems.size() > 0) {
                        mTvSelect.setVisibility(View.VISIBLE);
                    } else {
                        mTvSelect.setVisibility(View.GONE);
                    }
                    if (MediaUriHelper.isScopedStorage()) {
                        mTvRename.setVisibility(View.GONE);
                    } else {
                        mTvRename.setVisibility(View.VISIBLE);
                    }
                    mTvSelect.setOnClickListener(new SelectModeClickListener(this));
                    mTvCreate.setOnClickListener(new VFilesCreateClickListener(this));
                    mTvRename.setOnClickListener(new VFilesRenameClickListener(this));
                    mTvOpen.setOnClickListener(new VFilesOpenClickListener(this));
                    tvGridVal.setOnClickListener(new CreateAlbumClickListener(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case R.id.lnr_delete: {
                if (adapter != null) {
                    final ArrayList<FileModel> selected = adapter.getSelectedItems();
                    selected.toString();
                    if (selected.size() > 0) {
                        try {
                            DeleteDialog2 deleteDialog2 = new DeleteDialog2();
                            deleteDialog2.items = selected;
                            deleteDialog2.folder = folderModel;
                            // sourceScreen and multiSelect are static on DeleteDialog2, so these
                            // values hold for every DeleteDialog2 until set again.
                            DeleteDialog2.sourceScreen = "VaultPhotos";
                            DeleteDialog2.multiSelect = true;
                            deleteDialog2.listener = new DeleteDialog2.DeleteResultListener() {
                                @Override
                                public void onNothingDeleted() {
                                    UiUtils.showErrorToast(getContext(), getResources().getString(R.string.failed_to_delete));
                                }

                                @Override
                                public void onFilesDeleted() {
                                    // Rows leave the database before reloadMedia reads it, so
                                    // deleted files drop out of the grid; the close click clears
                                    // the stale positions first.
                                    vaultDb.deleteFiles(selected, folderModel);
                                    mIvClose.performClick();
                                    if (instance != null) {
                                        instance.reloadMedia();
                                    }
                                    if (VaultFragment.instance != null) {
                                        VaultFragment.instance.refreshList();
                                    }
                                }
                            };
                            deleteDialog2.show(getChildFragmentManager(), deleteDialog2.getTag());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        UiUtils.showPlainToast(getContext(), getResources().getString(R.string.nothing_selected));
                    }
                }
            }
            break;
            case R.id.lnr_addToAlbum: {
                if (adapter != null) {
                    final ArrayList<FileModel> selected = adapter.getSelectedItems();
                    if (selected.size() > 0) {
                        VAlbumsBottomDlgFrag dlgFrag = new VAlbumsBottomDlgFrag();
                        // The current album is left out of the picker.
                        dlgFrag.excludedAlbumId = folderModel.folderId;
                        dlgFrag.listener = new VAlbumsBottomDlgFrag.AlbumSelectionListener() {
                            @Override
                            public void onAlbumPicked(FolderModel folderModel) {
                                Context context = getContext();
                                try {
                                    final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
                                    final View progressView = getLayoutInflater().inflate(R.layout.dialog_vprogress, null);
                                    TextView tvProgress = progressView.findViewById(R.id.mTvProgress);
                                    CustomHorizontalProgresNoNum progress = progressView.findViewById(R.id.progress);
                                    (new MoveItemsTask(context, selected, handler, VFilesFragment.this.folderModel, folderModel, vaultDb, progress, tvProgress)).execute(new String[0]);
                                    builder.setView(progressView);
                                    // Same non-cancellable progress dialog as for unhide;
                                    // MediaHandler dismisses it when the move posts its result.
                                    progressDialog = builder.create();
                                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onSetVaultRequested() {
                            }
                        };
                        dlgFrag.show(getChildFragmentManager(), dlgFrag.getTag());
                    } else {
                        UiUtils.showPlainToast(getContext(), getResources().getString(R.string.nothing_selected));
                    }
                }
            }
            break;
            case R.id.mIvSelectAll:
                if (adapter != null) {
                    // Every non-null row position is added, then all rows rebind to show ticks;
                    // the icons below swap even when no adapter exists.
                    for (int k = 0; k < adapter.items.size(); k++) {
                        if (adapter.items.get(k) != null) {
                            adapter.selectedPositions.add(k);
                        }
                    }
                    {
                        if (instance != null) {
                            updateSelectionTitle(instance, adapter.selectedPositions.size());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                mIvUnSelectAll.setVisibility(View.VISIBLE);
                mIvSelectAll.setVisibility(View.GONE);
                break;
            case R.id.mIvUnSelectAll:
                if (adapter != null) {
                    // Clearing the set and rebinding removes all ticks while staying in selection
                    // mode.
                    adapter.selectedPositions.clear();
                    if (instance != null) {
                        updateSelectionTitle(instance, adapter.selectedPositions.size());
                    }
                    adapter.notifyDataSetChanged();
                }
                mIvSelectAll.setVisibility(View.VISIBLE);
                mIvUnSelectAll.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Bottom sheet offering 2, 3 or 4 grid columns; the choice is saved to vaultMediaGridCnt and
     * applied at once to the live fragment.
     */
    public static class GridSizeDialog extends BottomSheetDialogFragment {

        public LinearLayout gridLayout2;
        public LinearLayout gridLayout3;
        public LinearLayout gridLayout4;
        public CheckBox checkBox2;
        public CheckBox checkBox3;
        public CheckBox checkBox4;
        public AppPreferences settingsPrefs;

        public static final int defaultIndex = 0;

        public final void applyGridCount(int count) {
            // Does nothing when no VFilesFragment is alive; the saved preference is still read by
            // the next refreshList.
            if (instance != null) {
                instance.setGridColumns(count);
            }
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The white bottom-sheet theme must be set here, before the dialog is created.
            setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogThemeWhite);
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.bs_dialog_grid, container, false);
            try {
                inflater = ((Activity) getContext()).getLayoutInflater();

                settingsPrefs = new AppPreferences(getContext());

                gridLayout2 = rootView.findViewById(R.id.mLLGrid2);
                gridLayout3 = rootView.findViewById(R.id.mLLGrid3);
                gridLayout4 = rootView.findViewById(R.id.mLLGrid4);

                checkBox2 = rootView.findViewById(R.id.mChb2);
                checkBox3 = rootView.findViewById(R.id.mChb3);
                checkBox4 = rootView.findViewById(R.id.mChb4);

                // Any stored value other than 2 or 3 ticks 4; because selectGridCount also saves
                // and applies, opening the sheet rewrites the preference and resets the grid to
                // the shown count.
                int selPosition = settingsPrefs.getIntPrefOr("vaultMediaGridCnt", 4);

                switch (selPosition) {
                    case 2: {
                        selectGridCount(2);
                    }
                    break;
                    case 3: {
                        selectGridCount(3);
                    }
                    break;
                    default: {
                        selectGridCount(4);
                    }
                }

                // Row clicks and checkbox clicks do the same thing: pick the count, then call
                // dismiss().
                gridLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectGridCount(2);
                        dismiss();
                    }
                });
                gridLayout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectGridCount(3);
                        dismiss();
                    }
                });
                gridLayout4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectGridCount(4);
                        dismiss();
                    }
                });

                checkBox2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectGridCount(2);
                        dismiss();
                    }
                });
                checkBox3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectGridCount(3);
                        dismiss();
                    }
                });
                checkBox4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectGridCount(4);
                        dismiss();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            return rootView;
        }

        /**
         * Unticks all three boxes, saves the count, then ticks one and applies it; callers pass
         * only 2, 3 or 4, and any other value would get the tick and grid of 4.
         */
        public final void selectGridCount(int count) {
            checkBox2.setChecked(false);
            checkBox3.setChecked(false);
            checkBox4.setChecked(false);
            settingsPrefs.putIntPref("vaultMediaGridCnt", count);
            if (count == 2) {
                checkBox2.setChecked(true);
                applyGridCount(2);
            } else if (count == 3) {
                checkBox3.setChecked(true);
                applyGridCount(3);
            } else {
                checkBox4.setChecked(true);
                applyGridCount(4);
            }
        }

        @Override
        public final void show(FragmentManager manager, String tag) {
            try {
                // commitAllowingStateLoss skips the saved-state check, so showing the sheet after
                // the host saved its state does not throw; other failures are only logged.
                manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * These lifecycle overrides only call through to the superclass.
         */
        @Override
        public final void onPause() {
            super.onPause();
        }

        @Override
        public final void onResume() {
            super.onResume();
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
        }
    }
}
