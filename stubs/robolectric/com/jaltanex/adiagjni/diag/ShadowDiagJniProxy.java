package com.jaltanex.adiagjni.diag;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native engine behind DiagJniProxy: it only skips the proxy's own loading of the
 * "mainframe" library; the session is ShadowDiagJniInterface's.
 */
@Implements(DiagJniProxy.class)
public class ShadowDiagJniProxy extends ShadowDiagJniInterface {

    @Implementation
    protected static void __staticInitializer__() {
        // no native library to load
    }
}
