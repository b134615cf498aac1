package app.security;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a purchase's JSON was signed by Google Play: an SHA1withRSA signature over the JSON,
 * verified with the app's Base64-encoded RSA public licence key.
 */
public final class PurchaseVerifier {
    /**
     * The app's licence key from the Play Console. The code holds none, so it is empty until set,
     * and every purchase then fails verification.
     */
    public static String publicKey = "";

    /**
     * False for a missing JSON, signature or key, or a signature that does not match. A key that
     * can't be decoded throws IOException.
     */
    public static boolean verifyPurchase(String signedData, String signature) throws IOException {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(publicKey)) {
            return false;
        }
        PublicKey key;
        try {
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        } catch (Exception e) {
            throw new IOException("Invalid key specification: " + e);
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
