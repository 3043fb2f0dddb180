/*
 * Static implementation of IMultiCaller's listener handling. Listeners sit in a list and annotated
 * methods in a SparseArray, both stored in the caller's VolatileDataHolder; callListeners
 * snapshots the list, looks up the Method for whatId and invokes it reflectively on each listener.
 */
package com.welrorel.osal.process;

import android.util.SparseArray;

import com.welrorel.osal.annotation.ListenerMethod;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MultiCallerHelper {

    public static void addListenerIfAbsent(IMultiCaller self, Object object) {
        if (object == null) return;
        List list = self.getListenerList();
        // Duplicates are judged by equals, while removal below matches by identity.
        if (!list.contains(object)) {
            list.add(object);
        }
    }

    public static void callListeners(IMultiCaller self, int whatId, Object... args) {
        // Iterating a copy lets listeners add or remove listeners during a call; an unknown whatId
        // gives a null method, so nothing is invoked.
        List list = self.copyListenerList();
        SparseArray<Method> methodSparseArray = self.getMethodMap();
        Method method = methodSparseArray.get(whatId);
        for (Object listener : list) {
            self.callListenerMethod(method, listener, args);
        }
    }

    public static Object invokeListenerMethod(IMultiCaller self, Method method, Object listener, Object... args) {
        Object result = null;
        if (method == null) return null;
        try {
            // Any exception from invoke, such as a wrong argument count or one thrown by the
            // listener, is swallowed and yields null.
            result = method.invoke(listener, args);
        } catch (Exception ignore) {
        }
        return result;
    }

    public static List fetchListeners(IMultiCaller self) {
        return self.getListenerList(true);
    }

    public static List fetchListenerList(IMultiCaller self, boolean creatIfNull) {
        VolatileDataHolder holder = VolatileDataHolder.getHolder(self);
        // With the flag set, a new empty list is stored on first use and the same list is returned
        // afterwards.
        return (List) holder.get("key_listener_list", creatIfNull ? new ArrayList() : null);
    }

    public static List copyListeners(IMultiCaller self) {
        return new ArrayList(self.getListenerList());
    }

    public static void clearHolder(IMultiCaller self) {
        VolatileDataHolder holder = VolatileDataHolder.getHolder(self, false);
        if (holder != null) {
            holder.reset();
        }
    }

    public static void removeListenerObject(IMultiCaller self, Object object) {
        if (object == null) return;
        List list = self.getListenerList(false);
        if (list == null) return;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            // Only the first entry that is the same instance is removed.
            if (next == object) {
                iterator.remove();
                break;
            }
        }
    }

    public static SparseArray fetchMethodMap(IMultiCaller self) {
        VolatileDataHolder holder = VolatileDataHolder.getHolder(self);
        SparseArray defArray = new SparseArray();
        defArray = (SparseArray) holder.get("key_listener_method_map", defArray);
        // An empty array triggers a scan of the listener type's declared methods for
        // ListenerMethod; two methods with the same id keep whichever was seen last, and
        // getDeclaredMethods has no fixed order.
        if (defArray.size() <= 0) {
            defArray = new SparseArray();
            Method[] methods = self.getListenerType().getDeclaredMethods();
            for (Method method : methods) {
                ListenerMethod listenerMethod = method.getAnnotation(ListenerMethod.class);
                if (listenerMethod != null) {
                    defArray.put(listenerMethod.id(), method);
                }
            }
        }
        return defArray;
    }
}
