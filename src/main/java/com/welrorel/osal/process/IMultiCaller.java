/*
 * Contract for fanning one call out to many listeners of type T: whatId selects a Method from
 * getMethodMap, which callListener invokes on each listener in a copied list.
 */
package com.welrorel.osal.process;

import android.util.SparseArray;

import java.lang.reflect.Method;
import java.util.List;

public interface IMultiCaller<T> {

    String KEY_LISTENER_LIST = "key_listener_list";
    String KEY_LISTENER_METHOD_MAP = "key_listener_method_map";

    void callListener(int whatId, Object... args);

    void release();

    void addListener(T listener);

    void removeListener(T listener);

    List<T> getListenerList();

    List<T> getListenerList(boolean nonNull);

    List<T> copyListenerList();

    Class<T> getListenerType();

    Object callListenerMethod(Method method, T listener, Object... args);

    SparseArray<Method> getMethodMap();
}
