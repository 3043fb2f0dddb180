/*
 * Wraps a ConcurrentHashMap with Object keys and values, created empty when the store is
 * constructed.
 */
package com.jaltanex.adiagservice.data;

import java.util.concurrent.ConcurrentHashMap;

public class ObjectStore {

    private final ConcurrentHashMap<Object, Object> store;

    public ObjectStore() {
        this.store = new ConcurrentHashMap<>();
    }
}
