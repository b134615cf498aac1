/*
 * Passes i92.class to the he2 constructor and converts a jm2 key into an lj2 built from
 * keySpec.B().g(). A key that is not an si2 makes the cast throw ClassCastException.
 */
package app.core;

import java.security.GeneralSecurityException;

public final class SymmetricKeyFactory extends he2 {
    public SymmetricKeyFactory() {
        super(i92.class);
    }

    @Override
    public final Object toPrimitive(jm2 keyProto) throws GeneralSecurityException {
        si2 keySpec = (si2) keyProto;
        return new lj2(keySpec.B().g());
    }
}
