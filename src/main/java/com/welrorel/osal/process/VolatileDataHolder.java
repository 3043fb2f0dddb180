/*
 * Attaches a DataHolder to any object without changing its class: a static map keys each holder by
 * a WeakReference to its owner. Lookups scan the entries and compare referents by identity, and
 * each getHolder call first drops entries whose owner has been collected.
 */
package com.welrorel.osal.process;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class VolatileDataHolder extends DataHolder {

    /**
     * WeakReference does not override equals, so map lookup by key cannot find an owner; entries
     * are only reached by scanning.
     */
    private static ConcurrentHashMap<WeakReference<Object>, VolatileDataHolder> holderHashMap = new ConcurrentHashMap<>();


    private VolatileDataHolder() {
        super();
    }

    public static void clearWildHolder() {
        removeHolder();
    }

    public static VolatileDataHolder getHolder(Object type) {
        return getHolder(type, true);
    }

    /**
     * Identity match against the list; a null or empty list matches nothing.
     */
    public static boolean objectAccept(Object object, Object... objects) {
        if (objects != null && objects.length > 0) {
            for (Object obj : objects) {
                if (obj == object) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void removeHolder(Object... objects) {
        Set<Map.Entry<WeakReference<Object>, VolatileDataHolder>> set = holderHashMap.entrySet();
        Iterator<Map.Entry<WeakReference<Object>, VolatileDataHolder>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<WeakReference<Object>, VolatileDataHolder> next = iterator.next();
            Object obj = next.getKey().get();
            // With no arguments only entries whose owner was collected go; otherwise the given
            // owners' holders go too.
            if (obj == null || (objectAccept(obj, objects))) {
                iterator.remove();
            }
        }
    }

    public static synchronized VolatileDataHolder getHolder(Object type, boolean creatFlag) {
        if (type == null) {
            return null;
        }

        clearWildHolder();

        Set<Map.Entry<WeakReference<Object>, VolatileDataHolder>> set = holderHashMap.entrySet();
        for (Map.Entry<WeakReference<Object>, VolatileDataHolder> entry : set) {
            WeakReference<Object> key = entry.getKey();
            if (key.get() == type) {
                return entry.getValue();
            }
        }

        VolatileDataHolder holder = null;
        // With creatFlag false a missing holder yields null and only the map size is logged.
        if (creatFlag) {
            holder = new VolatileDataHolder();
            holderHashMap.put(new WeakReference<>(type), holder);
        } else {
            Log.d(TAG, "holderHashMap size = " + holderHashMap.size());
        }
        return holder;
    }

}
