/*
 * Byte and hex-text helpers used to build command frames and log replies: frame checksum, bounded
 * array copy, parsing hex text into bytes and formatting bytes as spaced uppercase hex.
 */
package com.welrorel.vcilink.vcimanager;

import java.util.Locale;
import java.util.Random;

public class HexUtil {

    /**
     * 获取计算和
     */
    public static byte checksum(byte[] data, int length) {

        // Adds bytes from index 2 up to length-2, skipping the first two bytes and the last slot,
        // then inverts the low 8 bits; for {0x55,0xAA,0x01,0x02,x} with length 5 the sum is 0x03
        // and the result is 0xFC.
        byte chk = 0;
        for (int i = 2; i < length - 1; i++) {
            chk += data[i] & 0xff;
            chk = (byte)(chk & 0xff);
        }

        chk = (byte)~chk;

        return chk;

    }


    /**
     * Clamps len to the room in dst and the bytes left in src and returns the count copied; dst
     * length 10, pos 8 and len 5 copies 2.
     */
    public static int copyBytes(byte[] dst, int pos, byte[] src, int srcPos, int len) {

        if (dst.length < pos + len) {
            len = dst.length - pos;
        }

        if (src.length < srcPos + len) {
            len = src.length - srcPos;
        }

        System.arraycopy(src, srcPos, dst, pos, len);
        return len;
    }

    /**
     * 判断字符是否是合法的十六进制字符<br/>
     * 即是否是0-9或A-F或a-f其中的一个
     *
     * @param ch 要检查的字符
     * @return 字符是合法的十六进制字符返回true，否则返回false
     */
    public static boolean isHexChar(char ch) {
        return (ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'f')
                || (ch >= 'A' && ch <= 'F');
    }

    /**
     * Takes each adjacent pair of hex digits as one byte and skips other characters, so "55,AA"
     * gives {0x55, 0xAA}; "??" gives a random byte, and a lone digit such as the last one in "555"
     * is dropped.
     */
    public static byte[] hexToBytes(final String hex) {
        // length/2 is an upper bound on the pairs, and the array is trimmed to index at the end.
        byte[] ret = new byte[hex.length() / 2];
        int index = 0;

        for (int i = 0; i < hex.length() - 1; i++) {

            if (isHexChar(hex.charAt(i))
                    && isHexChar(hex.charAt(i + 1))) {

                // parseHexByte reads only the first two characters of the substring.
                byte byt = parseHexByte(hex.substring(i));
                ret[index++] = byt;
                i++;
            }
            else if (hex.charAt(i) == '?'
                    && hex.charAt(i + 1) == '?') {

                Random random = new Random();
                byte byt = (byte) random.nextInt();
                ret[index++] = byt;
                i++;
            }

        }
        byte[] newRet = new byte[index];
        System.arraycopy(ret, 0, newRet, 0, index);
        return newRet;
    }

    /**
     * 解析十六进制字符串中连续的两个字符
     *
     * @param two_chars 要解析的字符串
     * @return 用连续两个字符表示的一个字节
     */
    public static byte parseHexByte(final String two_chars) {
        if (two_chars == null || two_chars.isEmpty()) {
            return 0;
        }

        if (two_chars.length() == 1) {
            return hexCharToNibble(two_chars.charAt(0));
        }

        // A character that is not hex counts as 0 through hexCharToNibble.
        return (byte) (hexCharToNibble(two_chars.charAt(0)) * 16 + hexCharToNibble(two_chars.charAt(1)));
    }

    /**
     * 将16进制字节转换成10进制字节
     *
     * @param ch 需要转换的字节
     * @return ch对应的10进制字节
     */
    public static byte hexCharToNibble(final char ch) {
        int result = 0;
        if (ch >= '0' && ch <= '9') {
            result = ch - '0';
        } else if (ch >= 'a' && ch <= 'f') {
            result = ch - 'a' + 0xA;
        } else if (ch >= 'A' && ch <= 'F') {
            result = ch - 'A' + 0xA;
        }

        return (byte) result;
    }

    public static String toHexString(byte[] pBytes) {
        // Null or empty input gives null here, while toHexStringRange gives "" for the same input.
        if (pBytes == null || pBytes.length == 0) {
            return null;
        }

        return toHexStringRange(pBytes, 0, pBytes.length);
    }

    public static String toHexString(byte[] pBytes, int size) {
        return toHexStringRange(pBytes, 0, size);
    }

    public static String toHexStringRange(byte[] pBytes, int start, int size) {
        if (pBytes == null || pBytes.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        for (int i = start; i < start + size; i++) {
            // For a negative byte, %02x prints its unsigned value, so 0xAA prints as "aa" rather
            // than a sign-extended int; the result is then trimmed and uppercased, e.g. "55 AA".
            sb.append(String.format(Locale.getDefault(), "%02x ", pBytes[i]));
        }

        return sb.toString().trim().toUpperCase();
    }
}
