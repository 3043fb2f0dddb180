/*
 * Process-wide holder for the commercial packages. initInstance creates it once and getInstance
 * reads it; getInstance returns null until the first initInstance call, and later calls keep the
 * first context.
 */
package com.jaltanex.diaginfoloader.commer;

import android.content.Context;

import com.jaltanex.diaginfoloader.IPkgInfoProvider;
import com.jaltanex.diaginfoloader.PkgInfoHolder;

public class CommerManager extends PkgInfoHolder<IPkgInfoProvider, CommerPkgParser> {
    private static CommerManager instance;

    private CommerManager(Context context) {
        super(context);
    }

    public static CommerManager getInstance() {
        return instance;
    }

    public static CommerManager initInstance(Context ctx) {
        if (instance == null) {
            instance = new CommerManager(ctx);
        }

        return instance;
    }

    /**
     * Each parser request returns the shared CommerPkgParser, re-initialised with the given
     * provider.
     */
    @Override
    protected CommerPkgParser createParser(IPkgInfoProvider carProvider) {
        return CommerPkgParser.obtain(carProvider);
    }
}
