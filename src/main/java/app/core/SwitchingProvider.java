/*
 * Creates a new object on every get() call, chosen by the id given at construction: id 0 yields
 * ab.a0_2 and any other id yields qz0(17, 18, 1006).
 */
package app.core;

public final class SwitchingProvider implements uq2 {
    public final int providerId;

    public SwitchingProvider(int i) {
        this.providerId = i;
    }

    @Override
    public final Object get() {
        switch (providerId) {
            case 0:
                return new ab.a0_2();

            default:
                return new qz0(17, 18, 1006);
        }
    }
}
