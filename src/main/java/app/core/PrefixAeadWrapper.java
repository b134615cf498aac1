/*
 * Decrypts with a keyset of AEAD primitives. Keys chosen by the ciphertext's first five bytes are
 * tried on the rest of it, then raw-prefix keys on the whole ciphertext, and the first success is
 * returned.
 */
package app.core;

import common.KeysetInspector;
import common.Prefixes;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

public final class PrefixAeadWrapper implements AeadCipher {
    public final KeyedPrimitives keyset;

    public PrefixAeadWrapper(KeyedPrimitives keyset) {
        this.keyset = keyset;
        // Usage monitoring is set up only when the keyset carries annotations; without a
        // registered monitor the fallback is used.
        if (!keyset.annotations.entries.isEmpty()) {
            UsageMonitor monitoringClient = (UsageMonitor) UsageMonitors.registry.current.get();
            if (monitoringClient == null) {
                monitoringClient = UsageMonitors.fallback;
            }
            KeysetInspector.inspect(keyset);
            monitoringClient.register();
            monitoringClient.register();
        }

    }

    @Override
    public final byte[] decrypt(byte[] ciphertext, byte[] additionalData) throws GeneralSecurityException {
        // Keys matching the five-byte prefix are tried first, then the keys without a prefix.
        if (ciphertext.length > 5) {
            // Prefixed keys see only the bytes after the prefix; a ciphertext of five bytes or
            // fewer skips this loop and goes straight to the raw keys.
            byte[] prefix = Arrays.copyOf(ciphertext, 5);
            byte[] payloadWithVariant = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);

            for(KeyedEntry entry : (List<KeyedEntry>) this.keyset.entriesFor(prefix)) {
                try {
                    byte[] decrypted = ((AeadCipher)entry.primitive).decrypt(payloadWithVariant, additionalData);
                    int integer = payloadWithVariant.length;
                    return decrypted;
                } catch (GeneralSecurityException logged) {
                    // A prefixed key that fails is logged at INFO, and the next key is tried.
                    AeadLogging.logger.logp(Level.INFO, "com.google.crypto.tink.aead.AeadWrapper$WrappedAead", "decrypt", "ciphertext prefix matches a key, but cannot decrypt: " + logged.toString());
                }
            }
        }

        for(KeyedEntry entry : (List<KeyedEntry>) this.keyset.entriesFor(Prefixes.raw)) {
            try {
                // Raw keys get the untouched ciphertext, and their failures are skipped silently;
                // when none succeeds, one generic exception is thrown.
                return ((AeadCipher)entry.primitive).decrypt(ciphertext, additionalData);
            } catch (GeneralSecurityException ignored) {
            }
        }

        throw new GeneralSecurityException("decryption failed");
    }

}
