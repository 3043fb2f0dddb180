/*
 * Thread-safe key-value store over a ConcurrentHashMap, which rejects null keys and values;
 * VolatileDataHolder builds on it to attach data to objects.
 */
package com.welrorel.osal.process;

import java.util.concurrent.ConcurrentHashMap;

public class DataHolder {
    protected final static String TAG = "DataHolder";
    private final ConcurrentHashMap<Object, Object> dataMap = new ConcurrentHashMap<>();

    public DataHolder() {

    }

    /**
     * A null value removes the key instead of storing it; both branches return the value
     * previously mapped, or null.
     */
    public Object addData(Object key, Object value) {
        if (value == null) {
            return dataMap.remove(key);
        } else {
            return dataMap.put(key, value);
        }
    }

    public Object get(Object key) {
        return this.get(key, null);
    }

    public Object get(Object key, Object defValue) {
        Object value = dataMap.get(key);
        // With a non-null default, a missing key is filled atomically by putIfAbsent, so
        // concurrent callers all get whichever value was stored first.
        if (value == null && defValue != null) {
            Object prev = dataMap.putIfAbsent(key, defValue);
            value = (prev != null) ? prev : defValue;
        }
        return value;
    }

    public boolean hasKey(Object key) {
        return dataMap.containsKey(key);
    }

    public boolean hasValue(Object value) {
        return dataMap.containsValue(value);
    }

    public void reset() {
        dataMap.clear();
    }

    public Object rmData(Object key) {
        return dataMap.remove(key);
    }
}
