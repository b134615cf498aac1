/*
 * Holds one shared Shape instance whose only behaviour is reporting its name as a string.
 */
package graphics;

public final class RectangleShape {
    public static final Shape rectangleShape = new Shape() {
        @Override
        public final String toString() {
            return "RectangleShape";
        }
    };
}
