/*
 * Fills a strip of filter rows, each with a preview, the filter's name and a highlight when it is
 * the selected row. Binding scales the panel's source image down and renders it offscreen through
 * one shared renderer. Tapping a new row moves the highlight and renders the full result into the
 * panel's filter view through that view's own renderer. Tapping the already selected row instead
 * steps the panel's flipper forward or back. After each render the renderer's filter state and
 * texture id are reset.
 */
package filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.draw.BitmapUtils;
import app.draw.FilterPanel;
import app.util.UiUtils;

import com.android.wegallery.EditActivity;
import com.google.android.material.button.MaterialButton;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import nortarex.FilterFactory;
import nortarex.FilterFactory.FilterType;

import java.util.ArrayList;

import filtermodel.FilterEntry;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;
import render.FilterState;
import render.FilterRenderer;

/**
 * Like FilterAdapter, but each thumbnail and each applied result is rendered on the spot from
 * FilterPanel.sourceBitmap with the row's filter type.
 */
public final class EffectAdapter extends ListBaseAdapter<FilterEntry> {
    public Context context;
    public OnEffectSelectedListener listener;
    public ArrayList<FilterEntry> items;

    /**
     * Rendering mode: a value of 2 applies results at full opacity, and any other value takes the
     * opacity from the panel seekbar's progress.
     */
    public int filterMode;
    /**
     * Adapter index of the highlighted row, or -1 before any row has been tapped; only the click
     * handler changes it.
     */
    public int selectedPosition = -1;
    /**
     * One renderer reused by every thumbnail bind, so each row overwrites its filter type and
     * bitmap and then resets its state.
     */
    public FilterRenderer glRenderer;

    public EffectAdapter(Context context, ArrayList<FilterEntry> items, int filterMode) {
        this.context = context;
        this.items = items;
        this.filterMode = filterMode;
        this.glRenderer = new FilterRenderer(context);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        EffectViewHolder viewHolder = (EffectViewHolder) holder;
        final FilterEntry filter = (FilterEntry) items.get(position);

        // The selected row shows the adjust button and the primary background. Other rows keep the
        // button's space (INVISIBLE, not GONE) and get the dark background.
        if (position == selectedPosition) {
            viewHolder.adjustButton.setVisibility(View.VISIBLE);
            viewHolder.selectedLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_primary_trans_6));
        } else {
            viewHolder.adjustButton.setVisibility(View.INVISIBLE);
            viewHolder.selectedLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_black_trans_6));
        }

        // Stays null when the panel has no source image. If rendering throws after scaling, the
        // scaled copy is shown without the filter.
        Bitmap scaledBitmap = null;

        ImageView imageView = viewHolder.thumbnail;
        FilterType filterType = filter.filterType;

        try {
            Bitmap cachedBitmap = FilterPanel.sourceBitmap;

            if (cachedBitmap != null) {
                scaledBitmap = BitmapUtils.scaleDownBitmap(cachedBitmap);

                // Render the thumbnail offscreen with this entry's filter
                PixelBuffer renderPipeline = new PixelBuffer(scaledBitmap.getWidth(), scaledBitmap.getHeight());
                renderPipeline.setRenderer(glRenderer);

                glRenderer.filterType = filterType;

                glRenderer.setBitmap(scaledBitmap);

                // getBitmap draws with the filter type and bitmap set above and reads the pixels
                // back, so both must be set before this call. The buffer is destroyed right after.
                scaledBitmap = renderPipeline.getBitmap();
                renderPipeline.destroy();

                // Drops the renderer's per-render state and marks its texture as unset (-1),
                // because the same renderer serves the next row's bind.
                FilterState filterState = glRenderer.filterState;
                if (filterState != null) {
                    if (filterState.data != null) {
                        filterState.data = null;
                    }

                    glRenderer.filterState = null;
                }

                glRenderer.textureId = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        imageView.setImageBitmap(scaledBitmap);
        viewHolder.nameText.setText(FilterFactory.getFilterNameRes(filter.filterType));

        // The click logic uses the position captured when this row was bound.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Tapping the row that is already selected never changes the selection; with a
                // listener set, it moves the panel's flipper instead.
                if (position == selectedPosition) {
                    if (listener != null) {
                        FilterPanel instance = FilterPanel.instance;

                        // Unless this is a repeat within 1000 ms while the flipper shows child 1,
                        // the seekbar is reset to 80 and the flipper moves forward. A rapid repeat
                        // on child 1 moves it back.
                        if (!UiUtils.isRapidClickWithin(1000L) || instance.flipper.getDisplayedChild() != 1) {
                            instance.seekbar.setProgress(80);
                            instance.flipper.showNext();
                        } else {
                            instance.flipper.showPrevious();
                        }
                    }

                    return;
                }

                // Both the old row and the new row are rebound so that their highlight and adjust
                // button update.
                int oldSelection = selectedPosition;
                selectedPosition = position;
                notifyItemChanged(oldSelection);
                notifyItemChanged(position);

                // listener is only tested against null, and its interface declares no methods.
                // Without a listener, a tap only moves the highlight.
                if (listener != null) {
                    FilterPanel instance2 = FilterPanel.instance;
                    FilterType filterType = filter.filterType;
                    Bitmap filterBitmap = null;

                    // A rapid tap while the flipper shows child 1 only steps the flipper back and
                    // applies nothing.
                    if (!UiUtils.isRapidClick() || instance2.flipper.getDisplayedChild() != 1) {
                        EditActivity.hasSavedEdit = true;

                        // Mode 2 forces full opacity. Otherwise opacity follows the seekbar, so a
                        // progress of 80 gives 0.8.
                        if (filterMode == 2) {
                            instance2.filterView.setAlpha(1.0f);

                        } else {
                            instance2.filterView.setAlpha(instance2.seekbar.getProgress() / 100.0f);
                        }

                        // Same render as the thumbnail, but through the renderer of the panel
                        // filterView. With no cached bitmap or on failure, the filter view
                        // gets null or the unfiltered copy.
                        try {
                            Bitmap cachedBitmap2 = FilterPanel.sourceBitmap;

                            if (cachedBitmap2 != null) {
                                filterBitmap = BitmapUtils.scaleDownBitmap(cachedBitmap2);

                                // Apply filter
                                PixelBuffer renderPipeline = new PixelBuffer(filterBitmap.getWidth(), filterBitmap.getHeight());
                                renderPipeline.setRenderer(instance2.filterView.imageRenderer);

                                instance2.filterView.imageRenderer.filterType = filterType;

                                instance2.filterView.imageRenderer.setBitmap(filterBitmap);

                                filterBitmap = renderPipeline.getBitmap();
                                renderPipeline.destroy();

                                FilterState filterState = instance2.filterView.imageRenderer.filterState;
                                if (filterState != null) {
                                    if (filterState.data != null) {
                                        filterState.data = null;
                                    }

                                    instance2.filterView.imageRenderer.filterState = null;
                                }

                                instance2.filterView.imageRenderer.textureId = -1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        instance2.filterView.setImageBitmap(filterBitmap);
                    } else {
                        instance2.flipper.showPrevious();
                    }
                }
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Rows inflate item_filter without attaching to the parent, since RecyclerView attaches
        // each row itself.
        return new EffectViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filter, viewGroup, false));
    }

    /**
     * Holds the row's views, looked up once for each inflated layout.
     */
    public static final class EffectViewHolder extends RecyclerView.ViewHolder {
        public MaterialButton adjustButton;
        public TextView nameText;
        public RelativeLayout selectedLayout;
        public ImageView thumbnail;
        public LinearLayout itemLayout;

        public EffectViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.mIvFilterImg);
            adjustButton = itemView.findViewById(R.id.mBtnAdjust);
            nameText = itemView.findViewById(R.id.mTvName);
            selectedLayout = itemView.findViewById(R.id.mLLSelected);
            itemLayout = itemView.findViewById(R.id.item);
        }
    }

    public interface OnEffectSelectedListener {
    }
}
