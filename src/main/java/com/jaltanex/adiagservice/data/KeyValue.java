package com.jaltanex.adiagservice.data;

import java.io.Serializable;

/**
 * One key/value pair of an HTTP request (HttpRequestParam's param, header and body lists).
 */
public class KeyValue implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public KeyValue setKey(String key) {
        this.key = key;
        return this;
    }

    public String getValue() {
        return value;
    }

    public KeyValue setValue(String value) {
        this.value = value;
        return this;
    }
}
