/*
 * Singleton scanner for passenger vehicle packages: it accepts every package path, reports two
 * upgrades, and creates version queries that post to the server.
 */
package com.jaltanex.diaginfoloader.passenger;

import com.jaltanex.diaginfoloader.IPkgInfoProvider;
import com.jaltanex.diaginfoloader.PkgInfoScanner;
import com.jaltanex.diaginfoloader.PkgQueryTask;
import com.jaltanex.diaginfoloader.local.LocalPkgManager;

public class PassengerPkgParser extends PkgInfoScanner {

    private static PassengerPkgParser instance;

    private PassengerPkgParser() {
    }

    public static PassengerPkgParser getInstance(IPkgInfoProvider provider) {
        if (instance == null) {
            instance = new PassengerPkgParser();
        }
        // init runs on every call, so the shared instance uses the provider passed most recently.
        instance.init(provider);
        return instance;
    }

    @Override
    public boolean isPathSupported(String pkgPath) {
        return true;
    }

    @Override
    public PkgQueryTask getQueryTask() {
        // The mobile flag comes from LocalPkgManager's provider, so that manager must be
        // initialized before a query task is created.
        return new PassengerPkgVerQuery(getProvider(), isInternal(), getDeviceId(), LocalPkgManager.getInstance().getProvider().isMobile());
    }

    @Override
    protected int getUpgradeCount() {
        return 2;
    }
}
