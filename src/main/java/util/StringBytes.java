/*
 * Encodes a string with the platform default charset; null passes through as null.
 */
package util;

public class StringBytes {
    public static byte[] toBytes(String value){
        if (value == null) return null;
        return value.getBytes();
    }
}
