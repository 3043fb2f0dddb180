/*
 * Process-wide singleton holding the application context and the VciDevice that VciCallback reads
 * on every call. init2 sets these up; initAll does the same and then registers each given package
 * provider with its manager.
 */
package com.jaltanex.diaginfoloader;

import android.app.Application;
import android.content.Context;

import com.jaltanex.diaginfoloader.commer.CommerManager;
import com.jaltanex.diaginfoloader.local.LocalPkgManager;
import com.jaltanex.diaginfoloader.local.LocalPkgProvider;
import com.jaltanex.diaginfoloader.passenger.PassengerPkgManager;

public class DiagLoaderConfig {
    private static DiagLoaderConfig instance;
    private Context context;
    private VciDevice vciDevice;

    private DiagLoaderConfig() {
    }

    public static synchronized DiagLoaderConfig getInstance() {
        if (instance == null) {
            instance = new DiagLoaderConfig();
        }
        return instance;
    }

    public VciDevice getVciDevice() {
        return vciDevice;
    }

    /**
     * Must run before VCI calls can reach the device; until then getVciDevice returns null and
     * VciCallback answers with 0 or false.
     */
    public DiagLoaderConfig init2(Application app, VciDevice vciDevice) {
        // 初始化XUtils3
        org.xutils.x.Ext.init(app);
        this.vciDevice = vciDevice;
        this.context = app.getApplicationContext();

        return this;
    }

    public DiagLoaderConfig initAll(
            Application app,
            VciDevice vciDevice,
            IPkgInfoProvider commer,
            LocalPkgProvider local,
            IPkgInfoProvider passenger) {
        init2(app, vciDevice);
        // A null provider is skipped, so this call leaves that manager uninitialized.
        if (commer != null) {
            CommerManager.initInstance(app).setProvider(commer);
        }
        if (local != null) {
            LocalPkgManager.init(app).setProvider(local);
        }
        if (passenger != null) {
            PassengerPkgManager.init(app).setProvider(passenger);
        }
        return this;
    }
}
