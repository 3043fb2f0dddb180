/*
 * Holds the application context, a provider, and the scanner built from that provider. Subclasses
 * supply createParser, and setProvider keeps the two objects in step.
 */
package com.jaltanex.diaginfoloader;

import android.content.Context;

public abstract class PkgInfoHolder<PkgProvider extends IPkgInfoProvider, PkgParser extends PkgInfoScanner> {


    private final Context appContext;

    private PkgProvider provider;
    private PkgParser parser;

    protected PkgInfoHolder(Context context) {
        // Only the application context is stored, so the holder does not keep a passed Activity
        // alive.
        appContext = context.getApplicationContext();
    }

    public Context getContext() {
        return appContext;
    }

    protected abstract PkgParser createParser(PkgProvider provider);

    public PkgProvider getProvider() {
        return provider;
    }

    public PkgParser getParser() {
        return parser;
    }

    public String getResumableTempPath() {
        return getProvider().getResumableTempPath();
    }

    public boolean isInternal() {
        return getProvider().isInternal();
    }

    /**
     * Each call builds a new parser for the new provider. Before the first call, both getProvider
     * and getParser return null, and the path helpers throw.
     */
    public void setProvider(PkgProvider provider) {
        this.provider = provider;
        this.parser = createParser(provider);
    }
}
