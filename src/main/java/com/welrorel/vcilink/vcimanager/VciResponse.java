package com.welrorel.vcilink.vcimanager;

/**
 * A device reply: the name read from it and the raw frame (null when no reply matched).
 */
public class VciResponse {
    private final String name;
    private final byte[] data;

    public VciResponse(String name, byte[] data) {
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
