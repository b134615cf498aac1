/*
 * Shows a bottom sheet that lists the device's media folders so the user can pick a target album
 * for a copy or a move, or create a new one. On resume it binds the views, sets the copy or move
 * labels and, if media read permission is granted, starts loader 101. That loader queries
 * MediaStore for image and video rows. onLoadFinished keeps the cursor and runs LoadAlbumsTask,
 * which groups the rows by parent folder off the main thread and hands the sorted list to
 * AlbumAdapter. Done reports the album at selectedPosition to selectListener. Dismissing destroys
 * the loader and unbinds the views.
 */
package com.android.bsfragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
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

import app.draw.MediaUriHelper;
import app.gallery.model.Directory;
import app.util.SortUtils;
import app.util.UiUtils;

import com.android.views.RoundRectCornerImageView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

/**
 * The fragment is its own loader callback, so LoaderManager delivers the media cursor straight
 * into onLoadFinished.
 */
public class AlbumsBottomDlgFrag extends BottomSheetDialogFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {

    public Unbinder unbinder;

    /**
     * The loader owns this cursor; destroying loader 101 on dismiss releases it, so the task
     * checks isClosed before reading.
     */
    public Cursor cursor = null;
    /**
     * Set only by LoadAlbumsTask.onPostExecute; selectedPosition indexes into this list.
     */
    public ArrayList<Directory> albums;

    public AlbumAdapter albumAdapter;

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

    /**
     * Must be set before the sheet resumes; onResume reads it to choose copy labels over move
     * labels.
     */
    public boolean isCopy;
    public OnAlbumSelectedListener selectListener;

    /**
     * -1 means no album chosen, which makes Done show a toast instead of reporting.
     */
    public int selectedPosition = -1;

    public AlbumsBottomDlgFrag() {
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        try {
            androidx.fragment.app.FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL with the white bottom sheet theme; setStyle must run before the dialog is
        // created for it to apply.
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogThemeWhite);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists when onCreateView runs, so the listener can be attached here;
        // it expands the sheet fully each time it appears.
        this.getDialog().setOnShowListener(new BottomSheetShowListener());
        View view = inflater.inflate(R.layout.bs_dialog_add_to, container, false);
        try {
            ((Activity) requireContext()).getLayoutInflater();
            requireContext().getSharedPreferences("gallery.album.photos.photogallery.photovault.galleryx", Context.MODE_PRIVATE)
                    .edit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * A null cursor shows the not-found text and starts no task. A non-null cursor is kept so
     * LoadAlbumsTask can read it.
     */
    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor obj) {
        Cursor cursor = (Cursor) obj;
        if (cursor == null) {
            this.tvNoFiles.setText(getString(R.string.albums_not_found));
            return;
        }
        this.cursor = cursor;
        new LoadAlbumsTask().execute(new Void[0]);
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The views live in the dialog's window, so binding targets the decor view; the Unbinder
        // is kept for onDismiss.
        unbinder = ButterKnife.bind(this, this.getDialog().getWindow().getDecorView());
        if (isCopy) {
            tvTitle.setText(getResources().getString(R.string.copy_to_));
            mBtnDone.setText(getResources().getString(R.string.copy_to_album));

        } else {
            tvTitle.setText(R.string.add_to_album);
            mBtnDone.setText(getResources().getString(R.string.move_to_album));
        }

        // Stays as "loading" until LoadAlbumsTask finishes, and never changes if the permission
        // check below fails.
        tvNoFiles.setText(R.string.loading);
        tvNoFiles.setVisibility(View.VISIBLE);

        int i = Build.VERSION.SDK_INT;

        // API 33 and up needs both READ_MEDIA_IMAGES and READ_MEDIA_VIDEO. API 30 to 32 needs
        // READ_EXTERNAL_STORAGE. API 23 to 29 needs WRITE_EXTERNAL_STORAGE, and below 23 nothing
        // is checked.
        if (i >= 33 ? ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_MEDIA_IMAGES") == 0
                && ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_MEDIA_VIDEO") == 0
                : i >= 30 ? i < 23 || ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE") == 0
                : i < 23 || ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            // Id 101 must match destroyLoader in onDismiss; initLoader reuses an existing loader
            // with this id rather than querying again.
            LoaderManager.getInstance(this).initLoader(101, null, this);
        }
    }

    @OnClick(R.id.mTvCreate)
    public void onCreateClicked() {
        // A separate sheet asks for the name; its callback reports back to this fragment's
        // listener.
        NewAlbumDlgFrag bottomSheetDialogFrag = new NewAlbumDlgFrag();
        bottomSheetDialogFrag.listener = new NewAlbumDlgFrag.AlbumCreatedListener() {
            @Override
            public final void onAlbumCreated(String name) {
                // A new album is reported as a Directory whose path holds only the typed name; no
                // other fields are set here.
                if (!UiUtils.isNullOrBlank(name)) {
                    if (selectListener != null) {
                        Directory directory = new Directory();
                        directory.path = name;

                        selectListener.onAlbumSelected(directory);
                    }
                } else {
                    UiUtils.showErrorToast(requireContext(), getResources().getString(R.string.failed_to_create_album));
                }
                // Dismisses after both success and failure.
                dismiss();
            }
        };
        // Uses the activity's fragment manager so the new sheet does not depend on this fragment,
        // which it dismisses.
        bottomSheetDialogFrag.show(getActivity().getSupportFragmentManager(), bottomSheetDialogFrag.getTag());
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LoaderManager.getInstance(this);
        // Stops loader 101 so no further cursor reaches onLoadFinished after the sheet is gone.
        LoaderManager.getInstance(this).destroyLoader(101);
        Unbinder unbinder = this.unbinder;

        // Null if onResume never ran, for example when the sheet is dismissed before it resumes.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.mBtnDone)
    public void onViewClicked() {
        // When a position is set but selectListener is null, nothing happens and the sheet stays
        // open.
        if (this.selectedPosition == -1) {
            UiUtils.showSimpleToast(requireContext(), getString(R.string.please_select_album));
        } else if (this.selectListener != null) {
            ArrayList<Directory> arrayList = this.albums;
            // Passes null when albums is missing or too short for selectedPosition, e.g. position
            // 3 with 2 albums.
            this.selectListener.onAlbumSelected(arrayList != null && arrayList.size() > this.selectedPosition ? this.albums.get(this.selectedPosition) : null);
            dismiss();
        }
    }


    public final class LoadAlbumsTask extends AsyncTask {
        @Override
        public final Object doInBackground(Object[] params) {
            Void[] param = (Void[]) params;

            try {
                // A fresh list on every run. onPostExecute publishes it as albums.
                ArrayList<Directory> loaded = new ArrayList();

                // Keyed by parent folder path; insertion order follows the cursor's title order
                // until the sort below.
                LinkedHashMap directories = new LinkedHashMap();
                if (cursor != null) {
                    if (!cursor.isClosed()) {
                        if (cursor.moveToFirst()) {
                            // Reads the file path column; every other projected column is ignored
                            // here.
                            int dataIndex = cursor.getColumnIndex("_data");

                            do {

                                String path = cursor.getString(dataIndex);

                                // Rows in the same folder share a key, so "/sdcard/DCIM/a.jpg" and
                                // "/sdcard/DCIM/b.mp4" both map to "/sdcard/DCIM".
                                String dir = new File(path).getParent();
                                // Repeat rows increase the folder's count and add each file's byte
                                // length to lastModified; the first row builds the Directory from
                                // its own path.
                                if (directories.containsKey(dir)) {
                                    Directory direct = (Directory) directories.get(dir);
                                    direct.mediaCount += 1;
                                    direct.lastModified += new File(path).length();
                                } else {
                                    // Takes the text after the last slash, "/sdcard/DCIM" gives
                                    // "DCIM"; with no slash, -1 + 1 = 0 keeps the whole string.
                                    String dirFileName = dir.substring(dir.lastIndexOf("/") + 1);
                                    directories.put(dir, new Directory(dir, path, dirFileName));
                                }
                            } while (cursor.moveToNext());
                        }
                    }
                }
                ArrayList temp = new ArrayList(directories.values());
                // These are static fields, set just before Collections.sort uses Directory's
                // natural ordering; any code that reads them later sees 1 and 1023.
                SortUtils.directorySortOrder = 1;

                SortUtils.sortOrder = 1023;


                Collections.sort(temp);


                loaded.addAll(temp);
                return loaded;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception, such as a null path or a folder-less path, yields null, which
            // onPostExecute shows as "albums not found".
            return null;
        }

        @Override
        public final void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Runs on the main thread, so publishing the list and touching views here is allowed.
            albums = (ArrayList<Directory>) result;
            try {
                // Null and empty results are treated alike: the list is hidden and the not-found
                // text shown.
                if (albums == null || albums.size() <= 0) {
                    tvNoFiles.setText(getResources().getString(R.string.albums_not_found));
                    mRecycler.setVisibility(View.GONE);
                    tvNoFiles.setVisibility(View.VISIBLE);
                } else {
                    albumAdapter = new AlbumAdapter(requireContext(), albums);
                    // Orientation 1 is vertical, not reversed.
                    mRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
                    mRecycler.setAdapter(albumAdapter);
                    tvNoFiles.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                    tvNoFiles.setText(getResources().getString(R.string.albums_not_found));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects MediaStore Files rows with media_type 1 (image) or 3 (video), giving
        // "media_type=1 OR media_type=3", ordered by title ascending.
        return new CursorLoader(getActivity(), MediaUriHelper.getFilesUri(),
                new String[]{
                        "_id", "_data", "media_type", "mime_type", "title"
                }, "media_type=" + 1 + " OR " + "media_type" + "=" + 3,
                null, "title ASC");
    }

    public interface OnAlbumSelectedListener {
        void onAlbumSelected(Directory model);
    }

    /**
     * Its albums field is the same list the fragment published; the outer fields are reached
     * through AlbumsBottomDlgFrag.this.
     */
    public final class AlbumAdapter extends RecyclerView.Adapter {
        public Context context;
        public final AlbumsBottomDlgFrag fragment = AlbumsBottomDlgFrag.this;

        public ArrayList<Directory> albums;

        @Override
        public final int getItemCount() {
            // Safe because the adapter is only created for a non-null, non-empty list.
            return albums.size();
        }


        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bs_folder, parent, false);
            return new AlbumViewHolder(inflate);
        }

        public AlbumAdapter(final Context context, final ArrayList<Directory> albums) {
            this.context = context;
            this.albums = albums;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            AlbumViewHolder albumHolder = (AlbumViewHolder) holder;
            try {
                Directory folder = (Directory) albums.get(position);

                if (folder != null) {
                    albumHolder.titleView.setText(folder.name);
                    // Shows e.g. "12 files"; the thumbnail is loaded only when the folder has a
                    // non-blank one.
                    albumHolder.countView.setText(folder.mediaCount + " " + getString(R.string.files));
                    if (!UiUtils.isNullOrBlank(folder.thumbnail)) {

                        com.bumptech.glide.Glide.with(this.context).load(folder.thumbnail).placeholder(R.drawable.ic_img_thumb)
                                .dontAnimate().centerCrop().into(albumHolder.thumbView);
                    }
                }
                // INVISIBLE keeps the check mark's space, so rows keep their layout whether or not
                // they are selected.
                if (AlbumsBottomDlgFrag.this.selectedPosition == position) {
                    albumHolder.checkView.setVisibility(View.VISIBLE);
                } else {
                    albumHolder.checkView.setVisibility(View.INVISIBLE);
                }
                // A new listener is set on each bind, so it always carries the row's current
                // position.
                albumHolder.rootLayout.setOnClickListener(new AlbumClickListener(this, position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public final class AlbumViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView countView;
            public RoundRectCornerImageView thumbView;
            public LinearLayout rootLayout;
            public ImageView checkView;

            public AlbumViewHolder(View itemView) {
                super(itemView);
                this.titleView = (TextView) itemView.findViewById(R.id.mTvFolName);
                this.countView = (TextView) itemView.findViewById(R.id.mTvCount);
                this.thumbView = (RoundRectCornerImageView) itemView.findViewById(R.id.mIvThumb);
                this.rootLayout = (LinearLayout) itemView.findViewById(R.id.mLLMain);
                this.checkView = (ImageView) itemView.findViewById(R.id.mIvSelected);
            }
        }
    }
}
