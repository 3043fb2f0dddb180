/*
 * Abstract IMultiCaller whose members all delegate to MultiCallerHelper, keeping the listener list
 * and method map in a VolatileDataHolder tied to this instance rather than in fields. Subclasses
 * supply only getListenerType, whose annotated methods become the dispatch table.
 */
package com.welrorel.osal.process;

import android.util.SparseArray;

import java.lang.reflect.Method;
import java.util.List;

public abstract class MultiCaller<T> implements IMultiCaller<T> {

    @Override
    public void callListener(int whatId, Object... args) {
        MultiCallerHelper.callListeners(this, whatId, args);
    }

    @Override
    public Object callListenerMethod(Method method, T listener, Object... args) {
        return MultiCallerHelper.invokeListenerMethod(this, method,listener,args);
    }

    @Override
    public void release() {
        // Clears the stored list and method map; later calls start from an empty holder.
        MultiCallerHelper.clearHolder(this);
    }


    @Override
    public List<T> getListenerList(boolean nonNull) {
        // With nonNull false this returns null when no list exists yet.
        return MultiCallerHelper.fetchListenerList(this,nonNull);
    }

    @Override
    public List<T> copyListenerList() {
        return MultiCallerHelper.copyListeners(this);
    }

    @Override
    public void addListener(T listener) {
        MultiCallerHelper.addListenerIfAbsent(this,listener);
    }

    @Override
    public void removeListener(T listener) {
        MultiCallerHelper.removeListenerObject(this,listener);
    }

    @Override
    public List<T> getListenerList() {
        return MultiCallerHelper.fetchListeners(this);
    }

    @Override
    public SparseArray<Method> getMethodMap() {
        return MultiCallerHelper.fetchMethodMap(this);
    }


}
