/*
 * Static notify helpers for DiagCallback; both method bodies are empty, so they never call the
 * callback and null arguments have no effect.
 */
package com.jaltanex.diaginfoloader;

import com.jaltanex.adiagjni.data.DiagJniParam;
import com.jaltanex.diaginfoloader.data.DiagLoadParam;
import com.jaltanex.diaginfoloader.data.DiagPkgInfo;

/**
 * 诊断软件回调的默认空实现
 */
public final class DiagCallbacks {
    public static void notifyLoadParam(DiagCallback callback, DiagLoadParam param) {
    }

    public static void notifyJniParam(DiagCallback callback, DiagPkgInfo pkgInfo, DiagJniParam param) {
    }
}
