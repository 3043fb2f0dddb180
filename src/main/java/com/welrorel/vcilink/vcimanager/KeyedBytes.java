/*
 * Pairs a name with a byte array; both are set in the constructor and exposed only through
 * getters.
 */
package com.welrorel.vcilink.vcimanager;

/**
 * 带名称的字节数据。
 */
public class KeyedBytes {
    private String name;
    private byte[] data;

    public KeyedBytes(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public byte[] getData() {
        return data;
    }
}
