package com.jaltanex.diaginfoloader.local;

import android.content.Context;

import com.jaltanex.diaginfoloader.PkgInfoHolder;

/**
 * Singleton manager for local diagnostic packages.
 */
public class LocalPkgManager extends PkgInfoHolder<LocalPkgProvider, LocalPkgParser> {
    /**
     * Created once by init; getInstance returns null until then.
     */
    private static LocalPkgManager instance;

    /**
     * Constructs the singleton instance with the application context.
     *
     * @param appCtx application context
     */
    private LocalPkgManager(Context appCtx) {
        super(appCtx);
    }

    /**
     * Returns the singleton instance.
     *
     * @return LocalPkgManager instance, or null if not initialized
     */
    public static LocalPkgManager getInstance() {
        return instance;
    }

    /**
     * Initializes the singleton with the application context.
     *
     * @param appCtx application context
     * @return LocalPkgManager instance
     */
    public static LocalPkgManager init(Context appCtx) {
        // Later calls return the first instance and ignore the context passed in.
        if (instance == null) {
            instance = new LocalPkgManager(appCtx);
        }
        return instance;
    }

    /**
     * Creates the parser for local packages.
     *
     * @param provider local package provider
     * @return LocalPkgParser instance
     */
    @Override
    protected LocalPkgParser createParser(LocalPkgProvider provider) {
        // Shares the parser singleton, which is rebound to this provider on every call.
        return LocalPkgParser.getInstance(provider);
    }
}
