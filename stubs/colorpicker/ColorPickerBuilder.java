// STAND-IN: stands in for the colour-picker library's dialog builder (ColorPickerView, not served).
// Only what the code uses: the AlertDialog builder, the initial colours, the wheel view and build().
package colorpicker;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class ColorPickerBuilder {
    public final AlertDialog.Builder dialogBuilder;
    public final ColorPickerView pickerView;
    public final int[] initialColors = new int[5];

    public ColorPickerBuilder(Context context) {
        dialogBuilder = new AlertDialog.Builder(context);
        pickerView = new ColorPickerView(context);
    }

    public AlertDialog build() {
        if (initialColors[0] != 0) {
            pickerView.selectedColor = initialColors[0];
        }
        dialogBuilder.setView(pickerView);
        return dialogBuilder.create();
    }
}
