/*
 * Handles a tap on a SwatchAdapter cell for a drawing toolbar. The tapped cell becomes selected
 * and the static EditActivity.hasSavedEdit flag is set. Position 0 opens a color wheel dialog
 * whose OK button goes through AlphaChangeListener for the toolbar. Any other position writes its
 * color into the toolbar's brush state and passes that state to the drawing editor's setShape. The
 * list is redrawn at the end so the marker moves.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import colorpicker.ColorPickerBuilder;
import colorpicker.PositiveClickListener;
import renderer.WheelRenderer;
import wheel.RendererFactory;

import com.android.wegallery.EditActivity;

import java.util.Objects;

import app.draw.AlphaChangeListener;
import app.draw.CancelDialogListener;
import app.draw.DrawToolbar;
import app.draw.NoOpCallback2;
import app.draw.TextStyleCallback;
import drawing.DrawingEditor;
import shapes.ShapeSettings;

public final class SwatchClickListener implements View.OnClickListener {
    public final SwatchAdapter adapter;
    public final int position;
    public final int color;

    public SwatchClickListener(SwatchAdapter adapter, int position, int color) {
        this.adapter = adapter;
        this.position = position;
        this.color = color;
    }

    @Override
    public final void onClick(View view) {
        SwatchAdapter adapter = this.adapter;
        int position = this.position;
        // Set first so the final redraw marks the tapped cell even when only the dialog opens.
        adapter.selectedIndex = position;
        SwatchAdapter.SwatchSelectListener listener = adapter.listener;
        int color = this.color;
        // A listener of another type throws ClassCastException here, and a null one fails
        // requireNonNull.
        TextStyleCallback callback = (TextStyleCallback)listener;
        Objects.requireNonNull(callback);
        // Set on every tap, including one that only opens the dialog and is then cancelled.
        EditActivity.hasSavedEdit = true;
        DrawToolbar owner = callback.owner;
        if (position == 0) {
            Context context = owner.context;
            ColorPickerBuilder pickDlg = new ColorPickerBuilder(context);
            pickDlg.dialogBuilder.setTitle("Choose color");
            // -1 is 0xFFFFFFFF, opaque white, as the first initial color.
            pickDlg.initialColors[0] = -1;
            WheelRenderer selectRenderer = RendererFactory.create(1);
            pickDlg.pickerView.setRenderer(selectRenderer);
            pickDlg.pickerView.setDensity(12);
            NoOpCallback2 noOpCallback2 = new NoOpCallback2();
            pickDlg.pickerView.selectedListeners.add(noOpCallback2);
            // The toolbar is passed in so the chosen color can be applied to it after OK.
            AlphaChangeListener alphaChangeListener = new AlphaChangeListener(owner);
            AlertDialog.Builder pickDlgBuilder = pickDlg.dialogBuilder;
            PositiveClickListener invokeColor = new PositiveClickListener(pickDlg, alphaChangeListener);
            pickDlgBuilder.setPositiveButton("ok", invokeColor);
            CancelDialogListener cancelDialogListener = new CancelDialogListener();
            pickDlgBuilder.setNegativeButton("cancel", cancelDialogListener);
            // Cancel goes to CancelDialogListener; only OK reaches the alpha listener.
            pickDlg.build().show();
        }
        else {
            DrawingEditor editorController = owner.editorController;
            ShapeSettings brushState = owner.brushState;
            // The shared brush state is changed in place. A null state is passed to setShape
            // unchanged, with no color applied.
            if (brushState == null) {
                brushState = null;
            } else {
                // A later swatch at position 4 writes colors[3] into the shared state.
                brushState.color = color;
            }
            editorController.setShape(brushState);
        }
        // Redraws every cell so the marker follows selectedIndex.
        adapter.notifyDataSetChanged();
    }
}
