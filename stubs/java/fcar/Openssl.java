package fcar;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Stand-in for the engine's native OpenSSL binding (fcar.Openssl), which can't be had.
 * RSAPrikeyEncrypt encrypts with an RSA private key (PKCS#1 padding) through the JDK.
 */
public class Openssl {

    /**
     * prekey is a PKCS#8 private key, DER or PEM. The result goes into out, its length into
     * outLength (4 bytes, big-endian) and the status into re[0] (0 = ok, 1 = failed).
     *
     * @return the result's length, or -1 on failure
     */
    public int RSAPrikeyEncrypt(byte[] in, byte[] prekey, byte[] out, byte[] outLength, byte[] re) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(toDer(prekey)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] result = cipher.doFinal(in);
            System.arraycopy(result, 0, out, 0, result.length);
            for (int i = 0; i < 4 && outLength != null && i < outLength.length; i++) {
                outLength[i] = (byte) (result.length >>> (24 - 8 * i));
            }
            setStatus(re, 0);
            return result.length;
        } catch (Exception e) {
            setStatus(re, 1);
            return -1;
        }
    }

    private static void setStatus(byte[] re, int status) {
        if (re != null && re.length > 0) {
            re[0] = (byte) status;
        }
    }

    private static byte[] toDer(byte[] key) {
        String text = new String(key, StandardCharsets.US_ASCII).trim();
        if (!text.startsWith("-----BEGIN")) {
            return key;
        }
        String body = text.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return Base64.getDecoder().decode(body);
    }
}
