/*
 * Handles a tap on a ColorPaletteAdapter cell. The cell becomes the selected one. Position 1 then
 * opens a color wheel dialog that uses the listener's fragment as its context; every other
 * position applies its bound color to text through TextEditorController. The whole list is then
 * redrawn so the selection marker moves. The adapter's listener must be a non-null
 * SelectionCallback.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import colorpicker.ColorPickerBuilder;
import colorpicker.PositiveClickListener;
import renderer.WheelRenderer;
import wheel.RendererFactory;

import java.util.Objects;

import app.draw.NoOpCallback;
import app.draw.NoOpDialogListener;
import app.draw.SelectionCallback;
import app.draw.TextEditorController;
import app.draw.ValueChangeListener;

public final class ColorPickerClickListener implements View.OnClickListener {
    public final ColorPaletteAdapter var_adapter;
    public final int var_action;
    public final int var_color;

    public ColorPickerClickListener(ColorPaletteAdapter adapter, int action, int color) {
        this.var_adapter = adapter;
        this.var_action = action;
        this.var_color = color;
    }

    @Override
    public final void onClick(View itemView) {
        // Set before any branch so the redraw at the end marks the tapped cell even when a dialog
        // opens.
        var_adapter.selectedIndex = var_action;
        int clickAction = var_action;
        ColorPaletteAdapter.ColorSelectListener listener = var_adapter.listener;
        int clickColor = var_color;

        // The cast throws ClassCastException for a listener of another type, and requireNonNull
        // rejects a null one.
        SelectionCallback callback = (SelectionCallback) listener;
        Objects.requireNonNull(callback);
        // Only position 1 opens the color wheel dialog. Every other position goes to applyTextColor,
        // including position 0, which is bound with color -1.
        if (clickAction == 1) {
            androidx.fragment.app.Fragment fragment = callback.option;
            // requireContext throws IllegalStateException if the fragment is no longer attached.
            Context context = fragment.requireContext();
            ColorPickerBuilder selectionDlg = new ColorPickerBuilder(context);
            selectionDlg.dialogBuilder.setTitle("Choose color");
            // -1 is the ARGB int 0xFFFFFFFF, opaque white, stored as the first initial color.
            selectionDlg.initialColors[0] = -1;
            WheelRenderer renderer = RendererFactory.create(1);
            selectionDlg.pickerView.setRenderer(renderer);
            selectionDlg.pickerView.setDensity(12);
            NoOpCallback noOpCallback = new NoOpCallback();
            selectionDlg.pickerView.selectedListeners.add(noOpCallback);
            // clickAction is always 1 inside this branch, so the value listener gets 1.
            ValueChangeListener editingValueChangeListener = new ValueChangeListener(clickAction);
            AlertDialog.Builder alertBuilder = selectionDlg.dialogBuilder;
            PositiveClickListener invokeColor = new PositiveClickListener(selectionDlg, editingValueChangeListener);
            alertBuilder.setPositiveButton("ok", invokeColor);
            NoOpDialogListener noOpDialogListener = new NoOpDialogListener();
            alertBuilder.setNegativeButton("cancel", noOpDialogListener);
            // The OK button routes through PositiveClickListener; cancel uses a listener that does
            // nothing.
            selectionDlg.build().show();
        }
        else {
            // Position 0 passes color -1; position 2 and later pass the preset color bound to that
            // cell.
            TextEditorController.applyTextColor(TextEditorController.getInstance(), clickAction, clickColor);
        }

        // Redraws every cell, so the old marker is hidden and the new one shown.
        var_adapter.notifyDataSetChanged();
    }
}
