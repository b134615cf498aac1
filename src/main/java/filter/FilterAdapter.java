/*
 * Fills a strip of filter rows from entries that already carry a bitmap, so binding and applying
 * only display that bitmap and render nothing. Each row shows the bitmap, the filter's name and a
 * highlight when it is the selected row. Tapping a new row moves the highlight and, when a
 * listener is set, shows the entry's bitmap in the panel's filter view at the seekbar's opacity.
 * Tapping the selected row again steps the panel's flipper forward or back.
 */
package filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.draw.FilterPanel;
import app.util.UiUtils;

import com.android.wegallery.EditActivity;
import com.google.android.material.button.MaterialButton;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import nortarex.FilterFactory;

import java.util.ArrayList;

import filterpreview.FamousFilter;

public final class FilterAdapter extends ListBaseAdapter<FamousFilter> {
    public Context context;
    public OnItemSelectedListener listener;
    public ArrayList<FamousFilter> items;

    /**
     * Index of the highlighted row, or -1 until the first tap.
     */
    public int selectedPosition = -1;

    public FilterAdapter(Context context, ArrayList<FamousFilter> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final FamousFilter filter = (FamousFilter) items.get(position);

        // The selected row gets the visible adjust button and the primary background. The others
        // hide the button but keep its space.
        if (position == selectedPosition) {
            viewHolder.adjustButton.setVisibility(View.VISIBLE);
            viewHolder.selectedLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_primary_trans_6));
        } else {
            viewHolder.adjustButton.setVisibility(View.INVISIBLE);
            viewHolder.selectedLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_black_trans_6));
        }

        // The entry's bitmap is shown as it is, with no scaling or rendering.
        viewHolder.thumbnail.setImageBitmap(filter.bitmap);
        viewHolder.nameText.setText(FilterFactory.getFilterNameRes(filter.filterType));

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A repeat tap on the selected row leaves the selection unchanged.
                if (position == selectedPosition) {
                    if (listener != null) {
                        FilterPanel instance = FilterPanel.instance;
                        // Outside a 1000 ms repeat on flipper child 1, the seekbar resets to 80
                        // and the flipper advances; otherwise it steps back.
                        if (!UiUtils.isRapidClickWithin(1000L) || instance.flipper.getDisplayedChild() != 1) {
                            instance.seekbar.setProgress(80);
                            instance.flipper.showNext();
                        } else {
                            instance.flipper.showPrevious();
                        }
                    }
                    return;
                }
                // Both the old row and the new row are rebound so their highlights swap.
                int oldSelection = selectedPosition;
                selectedPosition = position;
                notifyItemChanged(oldSelection);
                notifyItemChanged(position);
                // Only the listener's presence matters here; without one, the tap just moves the
                // highlight.
                if (FilterAdapter.this.listener != null) {
                    FilterPanel instance2 = FilterPanel.instance;

                    if (!UiUtils.isRapidClick() || instance2.flipper.getDisplayedChild() != 1) {
                        EditActivity.hasSavedEdit = true;
                        // Opacity is the seekbar's progress over 100, so a progress of 80 gives
                        // 0.8. The same bitmap as the thumbnail is then shown in the panel.
                        instance2.filterView.setAlpha(instance2.seekbar.getProgress() / 100.0f);
                        instance2.filterView.setImageBitmap(filter.bitmap);
                    } else {
                        instance2.flipper.showPrevious();
                    }
                }
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filter, viewGroup, false));
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public MaterialButton adjustButton;
        public TextView nameText;
        public RelativeLayout selectedLayout;
        public ImageView thumbnail;
        public LinearLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.mIvFilterImg);
            adjustButton = itemView.findViewById(R.id.mBtnAdjust);
            nameText = itemView.findViewById(R.id.mTvName);
            selectedLayout = itemView.findViewById(R.id.mLLSelected);
            itemLayout = itemView.findViewById(R.id.item);
        }
    }

    public interface OnItemSelectedListener {
    }
}
