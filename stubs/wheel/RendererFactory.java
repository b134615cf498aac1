// STAND-IN: stands in for the colour-picker library's renderer builder (ColorPickerView, not served).
package wheel;

import renderer.WheelRenderer;

public class RendererFactory {
    public static WheelRenderer create(int type) {
        return new WheelRenderer(type);
    }
}
