/*
 * Receives JNI request, response and error notifications, each carrying the diagnostic package
 * info and the JNI parameters involved.
 */
package com.jaltanex.diaginfoloader;

import com.jaltanex.adiagjni.data.DiagJniParam;
import com.jaltanex.diaginfoloader.data.DiagPkgInfo;

public interface DiagJniCallback {
    void onJniRequest(DiagPkgInfo diagPkgInfo, DiagJniParam diagJniParam);

    void onJniResponse(DiagPkgInfo diagPkgInfo, DiagJniParam diagJniParam);

    void onJniError(DiagPkgInfo diagPkgInfo, DiagJniParam diagJniParam);
}
