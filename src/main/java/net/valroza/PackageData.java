/*
 * Holds one package as cut by a PackageReader. length is the byte count to discard from the buffer
 * and can differ from the size of the data array. The setters return this so a reader can chain
 * them.
 */
package net.valroza;

import java.util.Arrays;

/**
 *
 * 包数据
 */
public class PackageData {
    private int length; // 包长度
    private byte[] data; // 包数据

    public byte[] getData() {
        return data;
    }

    public int getLength() {
        return length;
    }

    public PackageData setData(byte[] data) {
        this.data = data;
        return this;
    }

    public PackageData setLength(int length) {
        this.length = length;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    PkgData{\n" +
                "        length=" + length +"\n" +
                "        data=" + Arrays.toString(data) +"\n" +
                "    }PkgData\n";
    }
}
