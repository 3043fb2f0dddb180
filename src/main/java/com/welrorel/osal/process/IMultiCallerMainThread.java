/*
 * IMultiCaller variant with a static helper that dispatches listener calls on the main thread
 * through MainHandle.
 */
package com.welrorel.osal.process;

import java.lang.reflect.Method;
import java.util.List;

public interface IMultiCallerMainThread<T> extends IMultiCaller<T> {

    @Override
    void callListener(int whatId, Object... args);

    static void callListenerOnMain(IMultiCallerMainThread thread, int whatId, Object... args) {
        MainHandle.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                // The copy and the method lookup happen when the runnable runs, so listeners added
                // before then are included.
                List list = thread.copyListenerList();
                Method method = (Method) thread.getMethodMap().get(whatId);
                for (Object obj : list) {
                    thread.callListenerMethod(method, obj, args);
                }
            }
        });
    }
}
