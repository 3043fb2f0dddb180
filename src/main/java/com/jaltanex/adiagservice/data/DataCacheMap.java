/*
 * Insertion-ordered map of items keyed by their own getKey value, used as a buffer: producers add
 * through putData and a consumer takes everything at once with pickData.
 */
package com.jaltanex.adiagservice.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DataCacheMap<K, T extends DataCacheMap.Keyed<K>> extends LinkedHashMap<K, T> {
    /**
     * Guards putData and pickData only; inherited map methods called directly do not take this
     * lock.
     */
    private final Object mLock = new Object();

    public interface Keyed<K> {
        K getKey();
    }

    /**
     * Copies the values in insertion order and clears the map under the lock, so each item is
     * handed out once. Returns null, not an empty list, when nothing is buffered.
     */
    public List<T> pickData() {
        synchronized (mLock) {
            if (size() > 0) {
                List<T> list = new ArrayList<>(values());
                clear();
                return list;
            }
        }
        return null;
    }

    public void putData(T data) {
        synchronized (mLock) {
            super.put(data.getKey(), data);
        }
    }

    /**
     * Null elements are skipped. A key already present keeps its original position but takes the
     * newer item.
     */
    public void putData(List<T> list) {
        synchronized (mLock) {
            for (T data : list) {
                if (data != null) {
                    super.put(data.getKey(), data);
                }
            }
        }
    }
}
