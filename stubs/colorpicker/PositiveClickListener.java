// STAND-IN: stands in for the colour-picker library's OK-button handler (ColorPickerView, not served).
// Passes the wheel's selected colour to the listener.
package colorpicker;

import android.content.DialogInterface;

import colors.ColorListener;

public class PositiveClickListener implements DialogInterface.OnClickListener {
    public final ColorPickerBuilder builder;
    public final ColorListener listener;

    public PositiveClickListener(ColorPickerBuilder builder, ColorListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onColorChanged(builder.pickerView.getSelectedColor());
    }
}
