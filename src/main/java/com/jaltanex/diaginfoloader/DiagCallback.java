/*
 * Listener for diagnostic loading events: each method except onLoadParam receives the DiagPkgInfo
 * the event belongs to, and onProgress also gets an index along with the JNI parameter.
 */
package com.jaltanex.diaginfoloader;

import com.jaltanex.adiagjni.data.DiagJniParam;
import com.jaltanex.adiagservice.data.DiagParam;
import com.jaltanex.diaginfoloader.data.DiagLoadParam;
import com.jaltanex.diaginfoloader.data.DiagPkgInfo;

public interface DiagCallback {
    void onJniParam(DiagPkgInfo pkgInfo, DiagJniParam param);
    void onDiagParam(DiagPkgInfo pkgInfo, DiagParam param);
    void onLoadParam(DiagLoadParam param);
    void onProgress(int index, DiagPkgInfo pkgInfo, DiagJniParam param);
}
