/*
 * Shows the vault folders stored by VaultDatabaseHelper in a two-column grid and runs selection
 * actions on them: create, share, move into another album, unhide, delete and rename. initViews
 * asks for storage permission; when the database holds no folders it creates the hidden directory
 * and the default vault folder, then refreshList loads the folders into a new MediaAdapter.
 * Selecting items swaps the normal toolbar for the selection toolbar and bottom menu, and
 * updateSelectionTitle enables the actions that fit the count. Move and unhide run as tasks that
 * get the shared DialogHandler while a non-cancelable progress dialog is open, and the handler
 * dismisses it and reloads. Rename starts a FileOperation service and waits on a local broadcast,
 * matched to the folder stored in selectedItem, before updating the database.
 */
package com.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import app.gallery.model.FileModel;
import app.util.ContentFileProvider;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.draw.StoragePaths;
import app.draw.StoragePermissions;
import app.draw.VaultDatabaseHelper;
import app.draw.MediaUriHelper;
import app.dialogs.DeleteDialog3;
import app.dialogs.RenameDialog;
import app.dialogs.RestoreDialog;
import app.dialogs.VaultSettingsDialog;
import app.gallery.model.Directory;
import app.gallery.model.FolderModel;
import app.hide.MoveFolderItemsTask;
import app.hide.UnhideMediaTask;
import app.util.PathUtils;
import app.util.UiUtils;

import basescreen.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import permission.PermissionCallback;

import com.android.bsfragment.CreateAlbumDialog;
import com.android.bsfragment.VAlbumsBottomDlgFrag;
import com.android.data.fileOperations.FileOperation;
import com.android.utils.CustomHorizontalProgresNoNum;
import com.android.wegallery.VaultActivity;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import adapter.MediaAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class VaultFragment extends BaseFragment {

    /**
     * Set in initViews and cleared in onDestroy. Code reaching the fragment through it must expect null
     * before the views are built and after onDestroy.
     */
    public static VaultFragment instance;
    /**
     * Created in initViews and shared with CreateAlbumDialog, DeleteDialog3, MoveFolderItemsTask
     * and UnhideMediaTask, so all of them work on the same helper instance.
     */
    public VaultDatabaseHelper dbHelper;
    /**
     * One list object for the fragment's whole life; refreshList clears and refills it in place,
     * and each new MediaAdapter is given this same list.
     */
    public ArrayList<FolderModel> mediaList;
    /**
     * Null until refreshList first finds folders, then replaced on every non-empty refresh; the
     * click handlers check it for null before touching the selection.
     */
    public MediaAdapter adapter;
    /**
     * Set by the rename click to the single selected folder and read by fileOpReceiver; the
     * receiver ignores broadcasts while it is null and clears it after a rename is applied.
     */
    public FolderModel selectedItem = null;
    /**
     * Passed to MoveFolderItemsTask and UnhideMediaTask when they are created, so their messages
     * arrive in DialogHandler.handleMessage.
     */
    public DialogHandler handler;
    /**
     * Read in initViews from the "MyVault" preference, defaulting to "My Vault", and used by
     * ensureVaultFolder as the folder name; fileOpReceiver writes a renamed name back to that
     * preference.
     */
    public String vaultName = "";
    /**
     * Holds only the latest progress dialog; starting a second move or unhide replaces the
     * reference, and DialogHandler dismisses whichever one it points to.
     */
    public AlertDialog progressDialog = null;
    /**
     * Bottom-menu actions; setActionButtonsEnabled turns all five on or off together, and
     * updateSelectionTitle then narrows rename to a single selection.
     */
    @BindView(gallery.album.photos.photogallery.photovault.galleryx.R.id.lnr_unhide)
    public LinearLayout lnrUnhide;
    @BindView(gallery.album.photos.photogallery.photovault.galleryx.R.id.lnr_delete)
    public LinearLayout lnrDelete;
    @BindView(gallery.album.photos.photogallery.photovault.galleryx.R.id.lnr_addToAlbum)
    public LinearLayout lnrAddToAlbum;
    @BindView(gallery.album.photos.photogallery.photovault.galleryx.R.id.lnr_share)
    public LinearLayout lnrShare;
    @BindView(gallery.album.photos.photogallery.photovault.galleryx.R.id.lnr_rename)
    public LinearLayout lnrRename;
    @BindView(gallery.album.photos.photogallery.photovault.galleryx.R.id.rv)
    public RecyclerView mRecycler;
    /**
     * Visible only while selection mode is on, as set by setSelectionMode.
     */
    @BindView(gallery.album.photos.photogallery.photovault.galleryx.R.id.lnr_bottomMenu)
    public LinearLayout lnrBottomMenu;

    /**
     * Views of the normal toolbar, which setSelectionMode hides while mSelToolbar is shown.
     */
    @BindView(gallery.album.photos.photogallery.photovault.galleryx.R.id.mRlToolbar)
    public RelativeLayout mRlToolbar;
    @BindView(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvBack)
    public ImageView mIvBack;
    @BindView(gallery.album.photos.photogallery.photovault.galleryx.R.id.mToolbarTitle)
    public TextView mToolbarTitle;
    @BindView(gallery.album.photos.photogallery.photovault.galleryx.R.id.mToolbar)
    public MaterialToolbar mToolbar;
    @BindView(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvSetting)
    public ImageView mIvSetting;
    @BindView(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvCreate)
    public ImageView mIvCreate;
    @BindView(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvClose)
    public ImageView mIvClose;
    /**
     * Shows the selected count written by updateSelectionTitle.
     */
    @BindView(gallery.album.photos.photogallery.photovault.galleryx.R.id.mToolbarSelTitle)
    public TextView mToolbarSelTitle;
    /**
     * Exactly one of select-all and unselect-all is made visible at a time, by
     * updateSelectionTitle and by the two click cases.
     */
    @BindView(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvSelectAll)
    public ImageView mIvSelectAll;
    @BindView(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvUnSelectAll)
    public ImageView mIvUnSelectAll;
    @BindView(gallery.album.photos.photogallery.photovault.galleryx.R.id.mSelToolbar)
    public MaterialToolbar mSelToolbar;

    @Override
    public final int getLayoutResId() {
        return gallery.album.photos.photogallery.photovault.galleryx.R.layout.fragment_vdashboard;
    }

    @Override
    public final View initViews(View view) {
        instance = this;
        // Must be read before the permission callback runs ensureVaultFolder, which names the
        // default folder after it.
        vaultName = preferences.getString("MyVault", "My Vault");
        handler = new DialogHandler();
        mToolbarTitle.setText(getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.vault));

        // dbHelper and mediaList have to exist before refreshList, which the permission callback
        // calls.
        dbHelper = new VaultDatabaseHelper(getContext());
        mediaList = new ArrayList<>();
        // When MediaUriHelper.isScopedStorage() is true the rename button is gone, so the rename
        // path in onViewClicked can only be reached otherwise.
        if (MediaUriHelper.isScopedStorage()) {
            lnrRename.setVisibility(View.GONE);
        } else {
            lnrRename.setVisibility(View.VISIBLE);
        }
        checkPermissions(StoragePermissions.getPermissions(), new PermissionCallback() {
            @Override
            public void onGranted() {
                VaultFragment.this.dbHelper.getFolders();
                // Seeding runs only when the database has no folders. If the hidden directory is
                // missing and mkdirs fails, ensureVaultFolder is skipped and the list stays empty.
                if ((VaultFragment.this.dbHelper.getFolders()).isEmpty()) {
                    if (!StoragePaths.getHiddenDir().exists()) {
                        boolean created = StoragePaths.getHiddenDir().mkdirs();
                        if (created) {
                            ensureVaultFolder();
                        }
                    } else {
                        ensureVaultFolder();
                    }
                }
                // Runs whether or not seeding happened, so folders already in the database are
                // shown on each grant.
                refreshList();
            }

            @Override
            public void onDenied() {
                // On denial only a toast is shown; refreshList never runs, so no adapter is
                // attached.
                UiUtils.showPlainToast(getContext(), getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.permission_denied));
            }

            @Override
            public void onPermanentlyDenied() {
                UiUtils.showPlainToast(getContext(), getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.assign_permission_manually));
            }
        });

        return view;
    }


    /**
     * Clears both enabled and clickable, so a disabled button no longer reaches onViewClicked. Any
     * exception, such as a call before the views are bound, is only logged.
     */
    public final void setActionButtonsEnabled(boolean enabled) {
        try {
            lnrAddToAlbum.setEnabled(enabled);
            lnrAddToAlbum.setClickable(enabled);

            lnrShare.setEnabled(enabled);
            lnrShare.setClickable(enabled);

            lnrRename.setEnabled(enabled);
            lnrRename.setClickable(enabled);

            lnrUnhide.setEnabled(enabled);
            lnrUnhide.setClickable(enabled);

            lnrDelete.setEnabled(enabled);
            lnrDelete.setClickable(enabled);

            // Alpha only changes the look: 1.0 when enabled and 0.5 when disabled.
            if (enabled) {
                lnrAddToAlbum.setAlpha(1.0f);
                lnrShare.setAlpha(1.0f);
                lnrRename.setAlpha(1.0f);
                lnrUnhide.setAlpha(1.0f);
                lnrDelete.setAlpha(1.0f);
            } else {
                lnrAddToAlbum.setAlpha(0.5f);
                lnrShare.setAlpha(0.5f);
                lnrRename.setAlpha(0.5f);
                lnrUnhide.setAlpha(0.5f);
                lnrDelete.setAlpha(0.5f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the adapter a new empty SparseBooleanArray rather than clearing the old one, turns off
     * both selection flags and redraws; the toolbars are switched back even when no adapter
     * exists.
     */
    public final void clearSelection() {
        if (adapter != null) {
            try {
                adapter.selectedItems = new SparseBooleanArray();
                adapter.selectionMode = false;
                adapter.multiSelectMode = false;
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setSelectionMode(false); // Update visibility
    }

    /**
     * Reloads from the database into the shared list. With folders it builds a new two-column
     * GridLayoutManager and a new MediaAdapter, so selection held by the old adapter is dropped;
     * three folders give two rows. With none but an existing adapter it only redraws the now-empty
     * list, and with no adapter it hides the grid.
     */
    public final void refreshList() {
        mediaList.clear();
        mediaList.addAll(dbHelper.getFolders()); // Get vault folders from database
        if (mediaList != null && mediaList.size() > 0) {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            mRecycler.setVisibility(View.VISIBLE);
            mRecycler.setLayoutManager(layoutManager);
            adapter = new MediaAdapter(getContext(), mediaList);
            mRecycler.setAdapter(adapter);
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            mRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the default vault folder inside the hidden directory and records it. mkdir does not
     * create parents, which is why initViews creates the hidden directory first. A new folder is
     * inserted only when mkdir succeeds; an existing one goes to insertFolderIfAbsent instead.
     */
    public final void ensureVaultFolder() {
        File vaultFolder = StoragePaths.getHiddenFile(vaultName);
        vaultFolder.toString();
        if (!vaultFolder.exists()) {
            boolean created = vaultFolder.mkdir();
            if (created) {
                dbHelper.insertFolder(vaultName, vaultFolder.getAbsolutePath());
            }
        } else {
            dbHelper.insertFolderIfAbsent(vaultName, vaultFolder.getAbsolutePath());
        }

    }

    /**
     * Swaps the normal and selection toolbars and shows or hides the bottom menu, then passes the
     * same flag to VaultActivity.setFabAddVisible when the activity instance exists.
     */
    public final void setSelectionMode(boolean active) {
        if (active) {
            lnrBottomMenu.setVisibility(android.view.View.VISIBLE);
            mSelToolbar.setVisibility(android.view.View.VISIBLE);
            mToolbar.setVisibility(android.view.View.GONE);
        } else {
            lnrBottomMenu.setVisibility(View.GONE);
            mSelToolbar.setVisibility(android.view.View.GONE);
            mToolbar.setVisibility(android.view.View.VISIBLE);
        }
        if (VaultActivity.instance != null) {
            VaultActivity.instance.setFabAddVisible(active);
        }
    }

    /**
     * Writes the count and picks the buttons: zero or less disables every action; a positive count
     * enables all of them, then re-sets rename so it stays enabled only for exactly one item. With
     * 3 selected, all actions work except rename.
     */
    public final void updateSelectionTitle(int count) {
        mToolbarSelTitle.setText(count + " " + getContext().getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.items_selected));
        if (count <= 0) {
            setActionButtonsEnabled(false);
        } else {
            if (count > 0) {
                setActionButtonsEnabled(true);
            }
            // Renaming is only offered for a single selected item
            boolean singleSelection = count == 1;
            try {
                if (singleSelection) {
                    setEnabledState(lnrRename, true);
                } else {
                    setEnabledState(lnrRename, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Compares with the adapter's item count to choose the toggle: 4 of 4 selected shows
        // unselect-all, 2 of 4 shows select-all. With no items and a count of 0 the two match as
        // well, so unselect-all shows.
        if (count == adapter.getItemCount()) {
            mIvUnSelectAll.setVisibility(android.view.View.VISIBLE);
            mIvSelectAll.setVisibility(android.view.View.GONE);
        } else {
            mIvUnSelectAll.setVisibility(android.view.View.GONE);
            mIvSelectAll.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // getContext() is null once detached, so unregistering is skipped then.
        // LocalBroadcastManager does nothing for a receiver it does not hold, which covers the
        // case where no rename was started.
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(fileOpReceiver);
        }
        instance = null;
    }

    // Handles the result of a vault folder rename
    public BroadcastReceiver fileOpReceiver = new BroadcastReceiver() {
        // Registered only from the rename listener, for the FileOperation actions plus
        // "DATA_CHANGED". It acts on just two of those actions, and only when the intent carries
        // "NEW_FILE_PATH" and a rename is pending in selectedItem; an intent with no action makes
        // requireNonNull throw.
        @Override
        public void onReceive(Context context, Intent intent) {
            Objects.toString(intent);
            String action = intent.getAction();
            Objects.requireNonNull(action);
            if (action.equals("DATA_CHANGED") || action.equals("com.android.data.FileOperations.FileOperation.RESULT_DONE")) {
                String newPresentPath = intent.getStringExtra("NEW_FILE_PATH");
                if (newPresentPath == null || selectedItem == null) return;
                // The new name is the text after the last '/', so a path ending in "/Trips" gives
                // "Trips"; a path with no '/' gives index -1 and the whole string as the name.
                int lastSlashIndex = newPresentPath.lastIndexOf("/");
                newPresentPath.substring(0, lastSlashIndex);
                String newName = newPresentPath.substring(lastSlashIndex + 1, newPresentPath.length());
                UiUtils.showSuccessToast(getContext(),
                        getContext().getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.vault_renamed_successfully));

                // Only the folder with id 1 has its new name stored back into the "MyVault"
                // preference that initViews reads into vaultName.
                if (selectedItem.folderId == 1) {
                    preferences.putString("MyVault", newName);
                }
                //update in database
                String newSourcePath = "";
                // The source path stays empty unless the old one is non-blank, in which case
                // PathUtils.rebase moves it from the old present path to the new one.
                if (!UiUtils.isNullOrBlank(selectedItem.sourcePath)) {
                    newSourcePath = PathUtils.rebase(selectedItem.sourcePath, selectedItem.presentPath, newPresentPath);
                }
                // The in-memory model is updated along with the database row, then selectedItem is
                // cleared so later broadcasts are ignored until the next rename.
                selectedItem.albumName = newName;
                selectedItem.presentPath = newPresentPath;
                selectedItem.sourcePath = newSourcePath;
                dbHelper.updateFolder(selectedItem.folderId, newName, newPresentPath, newSourcePath, System.currentTimeMillis());
                selectedItem = null;

                // The click goes through onViewClicked to clearSelection, and refreshList then
                // rebuilds the grid from the updated database.
                mIvClose.performClick();
                refreshList();
            }
        }
    };

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * ButterKnife sends clicks on all listed views here, and the switch picks the action by view
     * id.
     */
    @OnClick({gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvBack, gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvSetting,
            gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvCreate,
            gallery.album.photos.photogallery.photovault.galleryx.R.id.lnr_addToAlbum,
            gallery.album.photos.photogallery.photovault.galleryx.R.id.lnr_share,
            gallery.album.photos.photogallery.photovault.galleryx.R.id.lnr_rename,
            gallery.album.photos.photogallery.photovault.galleryx.R.id.lnr_unhide,
            gallery.album.photos.photogallery.photovault.galleryx.R.id.lnr_delete,
            gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvClose,
            gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvSelectAll,
            gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvUnSelectAll
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvCreate: {
                // The dialog works on this fragment's dbHelper and calls refreshList through its
                // listener once an album is created. It is shown on the activity's fragment
                // manager, while the other dialogs use the child manager.
                CreateAlbumDialog dialog = new CreateAlbumDialog();
                dialog.albumCreatedListener = () -> {
                    refreshList();
                };
                dialog.dbHelper = dbHelper;
                dialog.show(getActivity().getSupportFragmentManager(), dialog.getTag());
            }
            break;
            case gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvSetting: {
                VaultSettingsDialog settingsDialog = new VaultSettingsDialog();
                settingsDialog.show(getChildFragmentManager(), settingsDialog.getTag());
            }
            break;


            case gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvBack: {
                // Back is handed to VaultActivity and does nothing when that instance is null.
                if (VaultActivity.instance != null) {
                    VaultActivity.instance.onBackPressed();
                }
            }
            break;
            case gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvClose:
                clearSelection();
                break;
            case gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvSelectAll:
                // Marks positions 0 to size-1 in a fresh array, so with 5 items keys 0 to 4 are
                // set and the count passed on is 5, which enables the actions.
                if (adapter != null) {
                    try {
                        adapter.selectedItems = new SparseBooleanArray();
                        for (int i = 0; i < adapter.items.size(); i++) {
                            adapter.selectedItems.put(i, true);
                        }
                        if (instance != null) {
                            instance.updateSelectionTitle(adapter.selectedItems.size());
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The toggle is set again after the try, so it changes even when there is no
                // adapter.
                mIvUnSelectAll.setVisibility(android.view.View.VISIBLE);
                mIvSelectAll.setVisibility(android.view.View.GONE);
                break;
            case gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvUnSelectAll:
                if (adapter != null) {
                    try {
                        // An empty array gives a count of 0, which disables every action; unlike
                        // mIvClose, the selection toolbar stays visible.
                        adapter.selectedItems = new SparseBooleanArray();
                        if (instance != null) {
                            instance.updateSelectionTitle(adapter.selectedItems.size());
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mIvSelectAll.setVisibility(android.view.View.VISIBLE);
                mIvUnSelectAll.setVisibility(android.view.View.GONE);
                break;
            case gallery.album.photos.photogallery.photovault.galleryx.R.id.lnr_addToAlbum:
                if (adapter != null) {
                    // The selection is captured when the button is pressed, so the task later
                    // moves these folders even if the grid changes while the sheet is open.
                    ArrayList<FolderModel> selected = adapter.getSelectedFolders();
                    selected.toString();
                    if (!selected.isEmpty()) {
                        VAlbumsBottomDlgFrag sheet = new VAlbumsBottomDlgFrag();
                        // -1 is passed as the excluded album id, and the sheet's set-vault request
                        // is left without action here.
                        sheet.excludedAlbumId = -1;
                        sheet.listener = new VAlbumsBottomDlgFrag.AlbumSelectionListener() {
                            @Override
                            public void onSetVaultRequested() {
                            }

                            @Override
                            public void onAlbumPicked(FolderModel album) {
                                // The task is started before the dialog is shown and gets the
                                // dialog's progress bar and text view to update. The dialog cannot
                                // be cancelled by the user; DialogHandler dismisses it on messages
                                // 4000 and 5000.
                                Context context = getContext();
                                try {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    final View customLayout = getLayoutInflater().inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.dialog_vprogress, null);
                                    TextView mTvProgress = customLayout.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mTvProgress);
                                    CustomHorizontalProgresNoNum progress = customLayout.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.progress);
                                    MoveFolderItemsTask task = new MoveFolderItemsTask(context, selected, handler, album, dbHelper, progress, mTvProgress);
                                    task.execute();
                                    builder.setView(customLayout);
                                    progressDialog = builder.create();
                                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        sheet.show(getChildFragmentManager(), sheet.getTag());
                    } else
                        UiUtils.showPlainToast(getContext(), getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.nothing_selected));
                }
                break;
            case gallery.album.photos.photogallery.photovault.galleryx.R.id.lnr_share:
                // Shares every file of the selected folders, as VFilesFragment shares a selection.
                if (adapter != null) {
                    // Files come from the database for each selected folder and are located as
                    // presentPath + "/" + fileName. File.length() returns 0 for a missing file, so
                    // missing and empty files are both skipped.
                    ArrayList<Uri> uriList = new ArrayList<>();
                    for (FolderModel folder : adapter.getSelectedFolders()) {
                        for (FileModel fileModel : dbHelper.getFiles(folder.folderId)) {
                            File file = new File(folder.presentPath + "/" + fileModel.fileName);
                            if (file.length() > 0) {
                                uriList.add(ContentFileProvider.toContentUri(getContext(), file));
                            }
                        }
                    }
                    if (uriList.size() > 0) {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.shared_from) + getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.app_name));
                        sendIntent.setType("*/*");
                        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
                        // A chooser is wrapped around the intent only when MediaUriHelper reports
                        // a version below Android 11; otherwise the intent is started directly.
                        startActivity(!MediaUriHelper.isAndroid11OrAbove() ? Intent.createChooser(sendIntent, getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.share_using)) : sendIntent);
                    } else {
                        UiUtils.showPlainToast(getContext(), getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.nothing_to_share));
                    }
                }
                break;
            case gallery.album.photos.photogallery.photovault.galleryx.R.id.lnr_unhide:
                if (adapter != null) {
                    // The selection is captured before RestoreDialog opens, and the keepOuter
                    // choice from the dialog is passed straight to UnhideMediaTask.
                    ArrayList<FolderModel> selected2 = adapter.getSelectedFolders();
                    if (selected2.size() > 0) {
                        try {
                            RestoreDialog dialog = new RestoreDialog();
                            dialog.listener = keepOuter -> {
                                Context context = getContext();
                                try {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    final View customLayout = getLayoutInflater().inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.dialog_vprogress, null);
                                    TextView mTvProgress = customLayout.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mTvProgress);
                                    CustomHorizontalProgresNoNum progress = customLayout.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.progress);
                                    UnhideMediaTask task = new UnhideMediaTask(context, selected2, handler, dbHelper, progress, mTvProgress, keepOuter);
                                    task.execute();
                                    builder.setView(customLayout);
                                    progressDialog = builder.create();
                                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            };
                            dialog.show(getChildFragmentManager(), dialog.getTag());
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    } else {
                        UiUtils.showErrorToast(getContext(),
                                getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.selected_media_not_found));
                    }
                    // Returning here has the same effect as break, since nothing follows the
                    // switch.
                    return;
                }
                break;
            case gallery.album.photos.photogallery.photovault.galleryx.R.id.lnr_delete:
                if (adapter != null) {
                    // DeleteDialog3 gets the selected folders, the shared dbHelper and a
                    // DeleteListener holding this fragment.
                    ArrayList<FolderModel> selectedList3 = adapter.getSelectedFolders();
                    selectedList3.toString();
                    if (!selectedList3.isEmpty()) {
                        try {
                            DeleteDialog3 dialog2 = new DeleteDialog3();
                            dialog2.albums = selectedList3;
                            dialog2.database = this.dbHelper;
                            dialog2.callback = new DeleteListener(this);
                            dialog2.show(getChildFragmentManager(), dialog2.getTag());
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        UiUtils.showPlainToast(getContext(), getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.nothing_selected));
                    }
                }
                break;
            case gallery.album.photos.photogallery.photovault.galleryx.R.id.lnr_rename:
                if (adapter != null) {
                    ArrayList<FolderModel> selectedList = adapter.getSelectedFolders();
                    // Cleared first so a folder stored by an earlier, cancelled rename cannot be
                    // matched against a new broadcast.
                    selectedItem = null;

                    // Rename needs exactly one folder; any other count shows an error toast
                    // instead.
                    if (selectedList.size() == 1) {
                        RenameDialog dialog1 = new RenameDialog();
                        selectedItem = selectedList.get(0);
                        dialog1.album = selectedItem;
                        dialog1.listener = (album, oldSourceFile, newAlbumName, newSourceFile) -> {
                            try {
                                Objects.toString(album);
                                Objects.toString(oldSourceFile);
                                Objects.toString(newSourceFile);
                                // The receiver is unregistered before it is registered again, so
                                // repeated renames do not leave it registered twice.
                                if (fileOpReceiver != null) {
                                    android.content.IntentFilter filter = new android.content.IntentFilter();
                                    FileOperation.Actions.addActions(filter);
                                    filter.addAction("DATA_CHANGED");
                                    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(fileOpReceiver);
                                    LocalBroadcastManager.getInstance(getContext()).registerReceiver(fileOpReceiver, filter);
                                }
                                if (album != null) {
                                    // Builds the Directory the service expects from the folder's
                                    // fields. createdDate must parse as a long; a
                                    // NumberFormatException is caught below and no service is
                                    // started.
                                    Directory modelA = new Directory();
                                    modelA.name = album.albumName;
                                    modelA.path = album.presentPath;
                                    modelA.thumbnail = album.sourcePath;
                                    modelA.dateTaken = Long.parseLong(album.createdDate);
                                    modelA.lastModified = 1L;

                                    // The new name goes in the "NEW_FILE_NAME" extra, and the
                                    // outcome comes back through fileOpReceiver as
                                    // "NEW_FILE_PATH".
                                    Intent intent = FileOperation.createIntent(getContext(), modelA)
                                            .putExtra("NEW_FILE_NAME", newAlbumName);
                                    getContext().startService(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        };
                        dialog1.show(getChildFragmentManager(), dialog1.getTag());
                    } else {
                        UiUtils.showErrorToast(getContext(), getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.selected_media_not_found));
                    }
                }
                break;
        }
    }


    /**
     * Handed to DeleteDialog3, which reaches this fragment through it after deleting folders.
     */
    public static final class DeleteListener implements DeleteDialog3.DeleteCallback {
        /**
         * Final and set once in the constructor; onViewClicked passes the fragment itself.
         */
        public final VaultFragment vaultFragment;

        public DeleteListener(VaultFragment vaultFragment) {
            this.vaultFragment = vaultFragment;
        }
    }

    /**
     * An inner class, so it reads progressDialog and calls refreshList on the enclosing fragment.
     * The no-argument Handler constructor binds it to the looper of the thread that runs
     * initViews. Messages with other codes are ignored.
     */
    public final class DialogHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    // Drops every pending callback and message queued on this handler.
                    removeCallbacksAndMessages(null);
                    break;
                case 5000:
                    // 5000 and 4000 do the same steps in a different order: 5000 refreshes and
                    // closes the selection before clearing the queue, while 4000 closes the
                    // selection and clears the queue before refreshing.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    refreshList();
                    // The click runs clearSelection through onViewClicked, which takes the screen
                    // out of selection mode.
                    mIvClose.performClick();
                    removeCallbacksAndMessages(null);
                    break;
                case 4000:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    mIvClose.performClick();

                    removeCallbacksAndMessages(null);
                    refreshList();
                    break;
            }
        }
    }
}
