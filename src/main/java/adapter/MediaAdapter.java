/*
 * Shows vault folders as a grid with two states. Outside selection mode, a tap builds a
 * VFilesFragment with the folder serialized under "model" and asks VaultActivity.instance to show
 * it. A long press turns selection mode on, tells VaultFragment.instance, and toggles the pressed
 * cell. Selection lives in selectedItems keyed by adapter position, so it holds only while items
 * keeps its order; getSelectedFolders maps those positions back to folders. Every toggle rebinds
 * the whole grid and reports the selected count to VaultFragment.
 */
package adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.fragment.VFilesFragment;
import com.android.fragment.VaultFragment;
import com.android.wegallery.VaultActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import app.gallery.model.FolderModel;
import gallery.album.photos.photogallery.photovault.galleryx.R;

/**
 * The vault home grid: one cell per vault folder (VaultDatabaseHelper.getFolders). A tap opens the
 * folder in VFilesFragment; a long press starts selecting, after which taps toggle selection.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.FolderHolder> {
    public final Context context;
    public final ArrayList<FolderModel> items;
    /**
     * Holds only selected positions as true entries; unselecting deletes the key, so size() is the
     * selected count.
     */
    public SparseBooleanArray selectedItems = new SparseBooleanArray();
    public boolean selectionMode;
    public boolean multiSelectMode;

    public MediaAdapter(Context context, ArrayList<FolderModel> items) {
        this.context = context;
        this.items = items;
    }

    /** The selected folders, in grid order. */
    public ArrayList<FolderModel> getSelectedFolders() {
        ArrayList<FolderModel> selected = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (selectedItems.get(i)) selected.add(items.get(i));
        }
        return selected;
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderHolder(LayoutInflater.from(context).inflate(R.layout.item_vault_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        FolderModel folder = items.get(position);
        holder.name.setText(folder.albumName);
        holder.count.setText(String.valueOf(folder.albumCount));
        // The checkbox shows on every cell while selection mode is on, which is why a toggle
        // rebinds all cells and not just the tapped one.
        holder.select.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        holder.select.setChecked(selectedItems.get(position));
        // A folder without a source path gets the placeholder; setting it also replaces the image
        // a recycled holder still shows.
        if (folder.sourcePath != null && !folder.sourcePath.isEmpty()) {
            Glide.with(context).load(new File(folder.sourcePath)).centerCrop().into(holder.thumb);
        } else {
            holder.thumb.setImageResource(R.drawable.ic_folder_thumb);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than taken from the bind, so a cell that
            // moved since binding still acts on its current folder.
            int pos = holder.getAdapterPosition();
            if (selectionMode) {
                toggle(pos);
            } else if (VaultActivity.instance != null) {
                VFilesFragment fragment = new VFilesFragment();
                Bundle args = new Bundle();
                args.putSerializable("model", items.get(pos));
                fragment.setArguments(args);
                VaultActivity.instance.showFragment(fragment, items.get(pos).folderId, items.get(pos));
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (!selectionMode) {
                selectionMode = true;
                multiSelectMode = true;
                if (VaultFragment.instance != null) VaultFragment.instance.setSelectionMode(true);
            }
            // The press that starts selection also selects its own cell, so the first long press
            // leaves one item selected.
            toggle(holder.getAdapterPosition());
            return true;
        });
    }

    private void toggle(int position) {
        if (selectedItems.get(position)) selectedItems.delete(position);
        else selectedItems.put(position, true);
        // Example: with positions 0 and 3 selected, toggling 0 deletes its key and the title is
        // told 1.
        notifyDataSetChanged();
        if (VaultFragment.instance != null) VaultFragment.instance.updateSelectionTitle(selectedItems.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class FolderHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name, count;
        final CheckBox select;

        FolderHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.mIvThumb);
            name = view.findViewById(R.id.mTvName);
            count = view.findViewById(R.id.tv_count);
            select = view.findViewById(R.id.mChbSelect);
        }
    }
}
