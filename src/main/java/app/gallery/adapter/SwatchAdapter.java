/*
 * Adapter for a row of brush color swatches. Position 0 is a palette icon, and each later position
 * i shows preset color i - 1 from ColorPalette.presetColors as an oval. The cell at selectedIndex
 * gets a marker, and each cell gets a SwatchClickListener with its position and color. That
 * listener updates selectedIndex and redraws the list.
 */
package app.gallery.adapter;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ColorPalette;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.ArrayList;

public final class SwatchAdapter extends RecyclerView.Adapter {
    /**
     * 1 is the first preset color, so it is marked before any tap.
     */
    public int selectedIndex = 1;
    /**
     * Color ints in preset order; entry i is shown at position i + 1.
     */
    public ArrayList colors = new ArrayList<>();
    /**
     * Click listeners cast this to TextStyleCallback.
     */
    public SwatchSelectListener listener;

    public interface SwatchSelectListener {
    }

    public SwatchAdapter(SwatchSelectListener listener) {
        ColorPalette.getPalette();
        // Color.parseColor throws IllegalArgumentException for a string it can't parse, which
        // escapes the constructor.
        for (String hex : ColorPalette.presetColors) {
            colors.add(Integer.valueOf(Color.parseColor(hex)));
        }

        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // One extra leading cell for the palette icon, so 10 presets give 11 items.
        return this.colors.size() + 1;
    }

    @Override
    @SuppressLint({"NewApi"})
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SwatchViewHolder core = (SwatchViewHolder) holder;
        try {
            // Stays -1 for the palette cell, which has no preset color.
            int bgColor = -1;

            if (i == 0) {
                core.colorView.setBackgroundResource(R.drawable.ic_color_plt);
                // Hidden here because recycled holders may still show it from another position.
                core.bgColorView.setVisibility(View.GONE);
            } else {
                // Shifted by the icon cell: position 3 reads colors[2].
                bgColor = (Integer) colors.get(i - 1);

                GradientDrawable sha = new GradientDrawable();
                sha.setColor(bgColor);
                sha.setShape(GradientDrawable.OVAL);

                core.colorView.setBackground(sha);
                // Only the first preset cell shows the background view; every other color cell
                // hides it.
                if (i == 1) {
                    core.bgColorView.setVisibility(View.VISIBLE);
                } else {
                    core.bgColorView.setVisibility(View.GONE);
                }
            }
            if (selectedIndex == i) {
                core.selectedView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the marker's space, so unmarked cells keep the same size.
                core.selectedView.setVisibility(View.INVISIBLE);
            }
            core.itemLayout.setOnClickListener(new SwatchClickListener(this, i, bgColor));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Uses the same item_color row layout as the text color list.
        return new SwatchViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_color, viewGroup, false));
    }

    public final class SwatchViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public ImageView colorView;
        public ImageView bgColorView;
        public ImageView selectedView;

        public SwatchViewHolder(View view) {
            super(view);
            itemLayout = (LinearLayout) view.findViewById(R.id.mLLItem);
            colorView = (ImageView) view.findViewById(R.id.mIvColor);
            bgColorView = (ImageView) view.findViewById(R.id.mIvBgColor);
            selectedView = (ImageView) view.findViewById(R.id.mIvSelected);
        }
    }
}
