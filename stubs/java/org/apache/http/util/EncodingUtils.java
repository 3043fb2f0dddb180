/*
 * TEMPORARY stand-in for org.apache.http.util.EncodingUtils of the served
 * org.apache.httpcomponents:httpcore 4.4 (Android's legacy Apache HTTP), which
 * com.jaltanex.diag.diagview.GUIDiagStream calls. Delete this file once httpcore is in pom.xml.
 */
package org.apache.http.util;

import java.io.UnsupportedEncodingException;

public final class EncodingUtils {

    private EncodingUtils() {
    }

    /** The bytes decoded with the named charset, or with the platform default if it is unknown. */
    public static String getString(byte[] data, String charset) {
        try {
            return new String(data, charset);
        } catch (UnsupportedEncodingException e) {
            return new String(data);
        }
    }
}
