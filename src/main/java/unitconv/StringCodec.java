/*
 * Wraps URLEncoder form encoding, which turns spaces into "+" rather than %20.
 */
package unitconv;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class StringCodec {

    private StringCodec() {
    }

    /** The text encoded for a URL query (UTF-8). */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this is not reached in practice.
            throw new IllegalStateException(e);
        }
    }
}
