package com.jaltanex.diaginfoloader.passenger;

import android.content.Context;

import com.jaltanex.diaginfoloader.IPkgInfoProvider;
import com.jaltanex.diaginfoloader.PkgInfoHolder;

/**
 * Package manager for passenger vehicles.
 */
public class PassengerPkgManager extends PkgInfoHolder<IPkgInfoProvider, PassengerPkgParser> {

    /**
     * Created once by init; getInstance returns null until then.
     */
    private static PassengerPkgManager instance;

    /**
     * Constructs the singleton instance with the application context.
     *
     * @param appCtx application context
     */
    private PassengerPkgManager(Context appCtx) {
        super(appCtx);
    }

    /**
     * Returns the singleton instance.
     *
     * @return PassengerPkgManager instance
     */
    public static PassengerPkgManager getInstance() {
        return instance;
    }

    /**
     * Initializes the singleton.
     *
     * @param appCtx application context
     * @return PassengerPkgManager instance
     */
    public static PassengerPkgManager init(Context appCtx) {
        // Later calls return the first instance and ignore the context passed in.
        if (instance == null) {
            instance = new PassengerPkgManager(appCtx);
        }
        return instance;
    }

    /**
     * Creates the corresponding package parser.
     *
     * @param provider package provider
     * @return PassengerPkgParser instance
     */
    @Override
    protected PassengerPkgParser createParser(IPkgInfoProvider provider) {
        // Shares the parser singleton, which is rebound to this provider on every call.
        return PassengerPkgParser.getInstance(provider);
    }
}
