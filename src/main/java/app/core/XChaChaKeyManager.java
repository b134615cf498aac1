/*
 * Creates keys, parses key formats and lists named formats for XChaCha20Poly1305. createKey
 * ignores the format's contents and builds a fresh key on each call.
 */
package app.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Key factory for XChaCha20Poly1305 keys made of 32 random bytes. */
public final class XChaChaKeyManager extends KeyFactoryBase {

  @Override
  public final ProtoMessage createKey(ProtoMessage message) {
    XChaChaKeyFormat format = (XChaChaKeyFormat) message;
    ProtoBuilder builder = XChaChaKey.newBuilder();
    builder.copyOnWrite();
    // The version is reset before the 32 random key bytes are set, and copyOnWrite runs before
    // each change.
    XChaChaKey.resetVersion((XChaChaKey) builder.instance);
    byte[] keyBytes = SecureBytes.random(32);
    ByteSequence keyValue = ByteSequence.copyOf(keyBytes, 0, keyBytes.length);
    builder.copyOnWrite();
    XChaChaKey.setKeyValue((XChaChaKey) builder.instance, keyValue);
    return (XChaChaKey) builder.build();
  }

  @Override
  public final ProtoMessage parseKey(ByteSequence byteString) {
    // Parses a key format, not a key, using the empty extension registry.
    return XChaChaKeyFormat.parseFrom(byteString, ExtensionRegistries.EMPTY);
  }

  @Override
  public final Map keyFormats() {
    HashMap<String, KeyFormatEntry> result = new HashMap<>();
    result.put(
        "XCHACHA20_POLY1305",
        new KeyFormatEntry(XChaChaKeyFormat.getDefaultInstance(), 1));
    result.put(
        "XCHACHA20_POLY1305_RAW",
        new KeyFormatEntry(XChaChaKeyFormat.getDefaultInstance(), 3));
    return Collections.unmodifiableMap(result);
  }

  /** Only checks that {@code message} is a key format of this type. */
  @Override
  public final void validateKeyFormat(ProtoMessage message) {
    XChaChaKeyFormat format = (XChaChaKeyFormat) message;
  }
}
