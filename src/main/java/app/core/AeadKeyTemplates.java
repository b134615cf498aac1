/*
 * Holds four registry entries tied to the AesGcmKey type URL and converts an int code into a
 * KeyPrefix. The static block fills all four fields when the class loads: two serializers keyed by
 * class and two parsers keyed by the encoded type URL. toOutputPrefixType maps codes 2 to 5 and
 * rethrows any failure unchecked.
 */
package app.core;

import java.security.GeneralSecurityException;

public final class AeadKeyTemplates {
  public static final KeySerializerEntry aesGcmRawTemplate;
  public static final KeyParserEntry aesGcmTemplate;
  public static final ParametersSerializerEntry chachaTemplate;


  public static final ParametersParserEntry chachaRawTemplate;

  static {
    TypeUrlBytes typeUrl = TypeUrls.encode("type.googleapis.com/google.crypto.tink.AesGcmKey");
    aesGcmRawTemplate =
        new KeySerializerEntry(
            GcmKey.class,
            modules.KeySerializerFn.INSTANCE);
    aesGcmTemplate = new KeyParserEntry(typeUrl, parsers.KeyParserFn.INSTANCE);
    chachaTemplate = new ParametersSerializerEntry(EmptyServiceBinding.class);
    chachaRawTemplate = new ParametersParserEntry(typeUrl, androidx.lifecycle.f0.w);
  }

  /**
   * i is reduced by one before matching: 2 gives WITH_ID, 3 and 5 give LEGACY, and 4 gives NONE.
   * Any other nonzero code raises a GeneralSecurityException with the code's description, which
   * sneakyThrow passes up without a throws clause.
   */
  public static KeyPrefix toOutputPrefixType(int i) {
    try {
      if (i == 0) {
        throw null;
      }
      int i2 = i - 1;
      if (i2 != 1) {
        if (i2 != 2) {
          if (i2 == 3) {
            return KeyPrefix.NONE;
          }
          if (i2 != 4) {
            throw new GeneralSecurityException(
                androidx.appcompat.widget.x_2.a(
                    "Unable to parse OutputPrefixType: ",
                    enums.OutputPrefixTypes.describe(
                        i)));
          }
        }
        return KeyPrefix.LEGACY;
      }
      return KeyPrefix.WITH_ID;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
