package com.jaltanex.diaginfoloader.local;

import com.jaltanex.diaginfoloader.IPkgInfoProvider;

/**
 * Implementations supply both the provider data and the root directory that local package paths
 * are resolved against.
 */
public interface LocalPkgProvider extends IPkgInfoProvider {

    /**
     * Base directory of the local diag packages.
     * @return path to the package directory root
     */
    String getBaseDir();
}
