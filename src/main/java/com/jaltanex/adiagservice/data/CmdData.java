/*
 * Serializable holder of a byte array and a separately stored length, with chaining setters and an
 * indented multi-line toString.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;
import java.util.Arrays;

public class CmdData implements Serializable {
    /**
     * length is set on its own; nothing here keeps it equal to data.length.
     */
    private int length;
    private byte[] data;

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getData() {
        return data;
    }

    public int getLength() {
        return length;
    }

    public CmdData setData(byte[] data) {
        this.data = data;
        return this;
    }

    public CmdData setLength(int length) {
        this.length = length;
        return this;
    }

    @Override
    public String toString() {
        return "\n    CmdData{" + 
                "\n        length=" + length + 
                "\ndata=" + Arrays.toString(data) +
                "\n    }CmdData\n";
    }
}
