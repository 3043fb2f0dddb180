/*
 * Parses a byte sequence of records, each a length byte, a type byte and length minus one value
 * bytes, into a map keyed by type. A later record with the same type replaces the earlier value.
 * The contains methods then match a byte pattern inside a stored value.
 */
package com.welrorel.vcilink.vcimanager.blescan;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class BleScanResult implements Serializable {
    private final LinkedHashMap<Byte, byte[]> scanData = new LinkedHashMap<>();

    public BleScanResult(byte[] data) {
        int pos = 0;
        int len = data == null ? 0 : data.length;
        while (pos < len) {
            int length = data[pos++] & 0xFF;
            // A zero length, or a length byte that is the last byte of the input, ends parsing.
            if (length <= 0 || pos >= len) {
                break;
            }
            byte type = data[pos++];
            length -= 1;
            // The array is sized from the declared length before clamping, so a truncated record
            // keeps its declared size. For input {3, 0x09, 0x41}, the value is {0x41, 0}.
            byte[] valueBytes = new byte[length];
            length = Math.min(length, len - pos);
            if (length > 0) {
                System.arraycopy(data, pos, valueBytes, 0, length);
                pos += length;
            }
            scanData.put(type, valueBytes);
        }
    }

    public boolean contains(byte type, byte[] value) {
        return contains(type, value, 0);
    }

    /**
     * A null value checks only that the type is present. A negative startIndex is treated as 0.
     */
    public boolean contains(byte type, byte[] value, int startIndex) {
        if (!this.scanData.containsKey(type)) {
            return false;
        }
        if (value == null) {
            return true;
        }
        if (startIndex < 0) {
            startIndex = 0;
        }
        byte[] realValue = this.scanData.get(type);
        if (realValue == null || realValue.length < value.length + startIndex) {
            return false;
        }
        for (byte b : value) {
            if (realValue[startIndex] != b) {
                return false;
            }
            startIndex++;
        }
        return true;
    }
}
