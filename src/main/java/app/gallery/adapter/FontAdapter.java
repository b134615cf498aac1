/*
 * Lists the font files from a path list whose base names match the names written into
 * ColorPalette.fontNames, each shown in its own typeface. The constructor matches names to paths
 * without regard to case, keeps the first path found for each name in name order, and loads one
 * Typeface per kept path. fontPaths and typefaces share indices, so binding picks a path and
 * typeface by position and highlights selectedIndex. Each row gets a FontClickListener with its
 * position.
 */
package app.gallery.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ColorPalette;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.ArrayList;

public final class FontAdapter extends RecyclerView.Adapter {
    /**
     * 0 marks the first listed font as selected before any tap.
     */
    public int selectedIndex;
    public Context context;
    public ArrayList<String> fontPaths;
    public String currentPath;
    public FontAdapter.FontSelectListener listener;
    public Typeface[] typefaces;

    public FontAdapter(Context context, ArrayList<String> pathList, FontSelectListener listener) {
        this.selectedIndex = 0;
        this.context = context;
        // This writes into the shared static array, so all readers of ColorPalette.fontNames see
        // these names. The array needs at least 14 slots or the writes throw
        // ArrayIndexOutOfBoundsException.
        String[] fontNames = ColorPalette.fontNames;
        fontNames[0] = "MuktaVaani";
        fontNames[1] = "Roboto";
        fontNames[2] = "Lato";
        fontNames[3] = "PlayfairDisplay";
        fontNames[4] = "Lobster";
        fontNames[5] = "Montserrat";
        fontNames[6] = "Playball";
        fontNames[7] = "BebasNeue";
        fontNames[8] = "CourierPrime";
        fontNames[9] = "Poppins";
        fontNames[10] = "Pacifico";
        fontNames[11] = "Sail";
        fontNames[12] = "Sofia";
        fontNames[13] = "Battambang";
        this.fontPaths = new ArrayList<>();

        // The outer loop runs over names, so fontPaths follows fontNames order, not pathList
        // order, and a name with no matching file adds nothing.
        for (int index = 0; index < ColorPalette.fontNames.length; index++) {

            for (int pathIndex = 0; pathIndex < pathList.size(); pathIndex++) {
                String path = pathList.get(pathIndex);
                currentPath = path;
                // For example, /sdcard/fonts/lato.ttf gives lato, which matches Lato because
                // equalsIgnoreCase is used.
                String fileName = stripExtension(path.substring(path.lastIndexOf("/") + 1));

                if (ColorPalette.fontNames[index].equalsIgnoreCase(fileName)) {
                    String fontName = ColorPalette.fontNames[index];
                    this.fontPaths.add(currentPath);
                    // The break keeps one path per name; a second file with the same base name
                    // later in pathList is skipped.
                    break;
                }
            }
        }
        this.listener = listener;
        int size = this.fontPaths.size();
        // Sized to the matched paths, so typefaces[i] always belongs to fontPaths.get(i).
        this.typefaces = new Typeface[size];

        for (int index = 0; index < size; ++index) {
            this.typefaces[index] = Typeface.createFromFile(fontPaths.get(index));
        }

    }

    /**
     * Cuts from the last '.' (char 46): a.b.ttf gives a.b, and a name with no dot is returned
     * whole. A null argument throws NullPointerException, which the catch turns into an empty
     * string.
     */
    public static String stripExtension(String str) {
        try {
            int pos = str.lastIndexOf(46);
            return pos==-1 ? str : str.substring(0, pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public final int getItemCount() {
        return this.fontPaths.size();
    }


    @SuppressLint(value = {"NewApi"})
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontAdapter.FontViewHolder core = (FontAdapter.FontViewHolder) holder;
        try {
            // Relies on typefaces and fontPaths sharing indices.
            core.nameText.setTypeface(this.typefaces[position]);
            String path = fontPaths.get(position);
            String fileName = path.substring(path.lastIndexOf("/") + 1);
            // The label is the file name without folder or extension, so it shows the file's own
            // casing, not the fontNames entry.
            core.nameText.setText(stripExtension(fileName));

            if (selectedIndex == position) {
                // Only the row at selectedIndex gets the selected background; every other row gets
                // the plain one, which also resets recycled rows.
                core.itemLayout.setBackground(this.context.getResources().getDrawable(R.drawable.bg_selected_wt_brd_6));
            } else {
                core.itemLayout.setBackground(this.context.getResources().getDrawable(R.drawable.bg_black_wt_brd_6));
            }
            core.itemLayout.setOnClickListener(new FontClickListener(this, position));
        } catch (Resources.NotFoundException e_1) {
            e_1.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false);
        return new FontAdapter.FontViewHolder(view);
    }

    public final class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public LinearLayout itemLayout;

        public FontViewHolder(View view) {
            super(view);
            this.nameText = (TextView) view.findViewById(R.id.mTvName);
            this.itemLayout = (LinearLayout) view.findViewById(R.id.mLLItem);
        }
    }

    public interface FontSelectListener {
    }
}
