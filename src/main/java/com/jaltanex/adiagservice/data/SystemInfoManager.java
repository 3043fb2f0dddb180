/*
 * Process-wide store of SystemInfo entries keyed by their index, built on SelectionSet. It keeps a
 * running total of fault counts and tells SystemInfoListener objects about each update or reset.
 * Listener registration, lookup and invocation are all delegated to MultiCallerHelper, with this
 * instance as the holder.
 */
package com.jaltanex.adiagservice.data;

import android.util.SparseArray;

import app.collections.SelectionSet;

import com.welrorel.osal.process.IMultiCaller;
import com.welrorel.osal.process.MultiCallerHelper;

import java.lang.reflect.Method;
import java.util.List;

public class SystemInfoManager extends SelectionSet<SystemInfo> implements IMultiCaller {
    private static final SystemInfoManager INSTANCE = new SystemInfoManager();
    /**
     * Sum of getDtcCnt over the stored entries, as kept up to date by updateSystemInfo and clear.
     */
    private int dtcCount = 0;       // 故障总数

    public static SystemInfoManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void addListener(Object listener) {
        MultiCallerHelper.addListenerIfAbsent(this, listener);
    }

    @Override
    public void clear() {
        // Entries and total are reset before onReset is sent, so listeners that read getDtcCount
        // at that point see 0.
        super.clear();
        this.dtcCount = 0;

        List<SystemInfoListener> listenerList = copyListenerList();
        for (SystemInfoListener listener : listenerList) {
            listener.onReset();
        }
    }

    @Override
    public void callListener(int startId, Object... param) {
        MultiCallerHelper.callListeners(this, startId, param);
    }

    @Override
    public Object callListenerMethod(Method method, Object listener, Object... param) {
        return MultiCallerHelper.invokeListenerMethod(this, method, listener, param);
    }

    @Override
    public List copyListenerList() {
        return MultiCallerHelper.copyListeners(this);
    }

    @Override
    public List getListenerList() {
        return MultiCallerHelper.fetchListeners(this);
    }

    @Override
    public Class<SystemInfoListener> getListenerType() {
        return SystemInfoListener.class;
    }

    @Override
    public SparseArray getMethodMap() {
        return MultiCallerHelper.fetchMethodMap(this);
    }

    public int getDtcCount() {
        return dtcCount;
    }

    public boolean hasDtc() {
        return getDtcCount() > 0;
    }

    @Override
    public void release() {
        MultiCallerHelper.clearHolder(this);
    }

    @Override
    public void removeListener(Object listener) {
        MultiCallerHelper.removeListenerObject(this, listener);
    }

    public void updateSystemInfo(SystemInfo systemInfo) {
        // systemInfo must be non-null. The old entry at the same index is replaced and its count
        // is swapped out of the total. With a total of 10, an old entry of 3 and a new one of 5,
        // the total becomes 12.
        SystemInfo oldSystemInfo = get(systemInfo.getInd());
        put(systemInfo.getInd(), systemInfo);

        if (oldSystemInfo != null)
            dtcCount -= oldSystemInfo.getDtcCnt();
        dtcCount += systemInfo.getDtcCnt();

        // Listeners are told after the total changes, so getDtcCount inside the callback already
        // includes the new entry.
        List<SystemInfoListener> listenerList = copyListenerList();
        for (SystemInfoListener listener : listenerList) {
            listener.onSystemInfoChanged(systemInfo);
        }
    }

    @Override
    public List getListenerList(boolean clearInvalid) {
        return MultiCallerHelper.fetchListenerList(this, clearInvalid);
    }

    public interface SystemInfoListener {
        void onReset();
        void onSystemInfoChanged(SystemInfo systemInfo);
    }
}
