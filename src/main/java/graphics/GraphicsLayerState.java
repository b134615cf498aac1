/*
 * Mutable layer settings with identity defaults: unit scale and alpha, camera distance 8, a
 * centred origin and a rectangle shape.
 */
package graphics;

import scope.LayerScope;

public final class GraphicsLayerState implements LayerScope {
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public float alpha = 1.0F;
    public float cameraDistance = 8.0F;
    public long transformOrigin;
    public Shape shape;

    public GraphicsLayerState() {
        transformOrigin = TransformOrigin.centerOrigin;
        shape = RectangleShape.rectangleShape;
    }
}
