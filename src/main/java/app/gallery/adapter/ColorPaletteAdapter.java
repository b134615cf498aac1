/*
 * RecyclerView adapter for a row of color cells. Position 0 shows a touch-picker icon, position 1
 * a palette icon, and each later position shows one color parsed from ColorPalette.presetColors,
 * drawn as an oval. Binding marks the cell at selectedIndex and attaches a
 * ColorPickerClickListener that carries the cell's position and color. That listener sets
 * selectedIndex and redraws the list.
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

public final class ColorPaletteAdapter extends RecyclerView.Adapter {
    /**
     * -1 matches no position, so no cell is marked until the first click.
     */
    public int selectedIndex = -1;
    /**
     * Color ints in preset order; entry i is shown at adapter position i + 2.
     */
    public ArrayList colors = new ArrayList<>();
    /**
     * Click listeners cast this to SelectionCallback, so another implementation fails on click.
     */
    public ColorSelectListener listener;

    public interface ColorSelectListener {
    }

    public ColorPaletteAdapter(ColorPaletteAdapter.ColorSelectListener listener) {
        // The palette is requested before presetColors is read; Color.parseColor throws
        // IllegalArgumentException on a string it can't parse, and that escapes the constructor.
        ColorPalette.getPalette();
        for (String rawColorHex : ColorPalette.presetColors) {
            this.colors.add(Integer.valueOf(Color.parseColor(rawColorHex)));
        }

        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // The two icon cells come first, so 10 presets give 12 items.
        return this.colors.size() + 2;
    }

    @Override
    @SuppressLint("NewApi")
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorPaletteAdapter.ColorViewHolder core = (ColorPaletteAdapter.ColorViewHolder)holder;

        try {
            // Stays -1 for positions 0 and 1, which have no preset; their listener receives -1.
            int despColor = -1;
            GradientDrawable sha;
            // Cleared on every bind because holders are recycled; only position 2 shows it again.
            core.bgColorView.setVisibility(View.GONE);
            if (position == 0) {
                core.colorView.setBackgroundResource(R.drawable.ic_touch_picker);
            } else if (position != 1) {
                // Offset by the two icon cells: position 5 reads colors[3], the fourth preset.
                despColor = (Integer)this.colors.get(position - 2);
                sha = new GradientDrawable();
                sha.setColor(despColor);
                sha.setShape(GradientDrawable.OVAL);
                core.colorView.setBackground(sha);
                if (position == 2) {
                    core.bgColorView.setVisibility(View.VISIBLE);
                } else {
                    core.bgColorView.setVisibility(View.GONE);
                }
            } else {
                core.colorView.setBackgroundResource(R.drawable.ic_color_plt);
            }

            // INVISIBLE rather than GONE keeps the marker's space in the cell layout.
            if (this.selectedIndex == position) {
                core.selectedView.setVisibility(View.VISIBLE);
            } else {
                core.selectedView.setVisibility(View.INVISIBLE);
            }

            // A new listener on each bind captures the position and color bound here.
            core.itemLayout.setOnClickListener(new ColorPickerClickListener(this,position, despColor));
        } catch (Resources.NotFoundException e_1) {
            e_1.printStackTrace();
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemViw = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false);
        return new ColorPaletteAdapter.ColorViewHolder(itemViw);
    }

    /**
     * Caches the four views of one item_color row, looked up once when the row is inflated.
     */
    public final class ColorViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public ImageView colorView;
        public ImageView bgColorView;
        public ImageView selectedView;

        public ColorViewHolder(View view) {
            super(view);
            this.itemLayout = (LinearLayout)view.findViewById(R.id.mLLItem);
            this.colorView = (ImageView)view.findViewById(R.id.mIvColor);
            this.bgColorView = (ImageView)view.findViewById(R.id.mIvBgColor);
            this.selectedView = (ImageView)view.findViewById(R.id.mIvSelected);
        }
    }

}
