/*
 * Computes MD5 digests of files or strings and returns them as 32-character lowercase hex text.
 * The public methods catch any exception, print it and return an empty string instead.
 */
package util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {
    private static char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static void appendHexByte(byte b, StringBuffer buffer) {
        // Masking before the shift keeps a negative byte's sign bits out: byte 0xA7 (-89) widens
        // to 0xFFFFFFA7, & 0xf0 gives 0xA0, >> 4 gives 10, which maps to 'a'; the low nibble gives
        // '7'.
        char h = HEX_DIGITS[(b & 0xf0) >> 4];
        char l = HEX_DIGITS[b & 0x0f];
        buffer.append(h);
        buffer.append(l);
    }

    private static String toHexString(byte[] array) {
        return toHexRange(array, 0, array.length);
    }

    private static String toHexRange(byte[] array, int start, int length) {
        StringBuffer buffer = new StringBuffer(length * 2);
        for (int i = start, end = start + length; i < end; i++) {
            appendHexByte(array[i], buffer);
        }
        return buffer.toString();
    }

    public static String fileMd5(File file) {
        String md5 = "";
        try {
            md5 = computeFileMd5(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

    private static String computeFileMd5(File file) throws IOException {
        InputStream stream = new FileInputStream(file);
        try {
            byte[] buffer = new byte[1024];
            MessageDigest digester = createMd5Digest();
            int readCount;
            // Only the bytes actually read are fed to the digest, so a short final block is hashed
            // without stale bytes from the previous read.
            while ((readCount = stream.read(buffer)) > 0) {
                digester.update(buffer, 0, readCount);
            }
            return toHexString(digester.digest());
        } finally {
            stream.close();
        }
    }

    public static String stringMd5(String text) {
        String md5 = "";
        try {
            // getBytes uses the platform default charset, so non-ASCII text can hash differently
            // where that default differs; null text throws inside the try and yields an empty
            // string.
            md5 = computeMd5(text.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

    private static String computeMd5(byte[] bytes) {
        MessageDigest digester = createMd5Digest();
        digester.update(bytes);
        return toHexString(digester.digest());
    }

    private static MessageDigest createMd5Digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // A null digester makes the caller throw NullPointerException, which the public
            // methods catch and turn into an empty result.
            return null;
        }
    }
}
