package com.jaltanex.diaginfoloader.local;

import com.jaltanex.diaginfoloader.DiagCallback;
import com.jaltanex.diaginfoloader.IPkgInfoProvider;
import com.jaltanex.diaginfoloader.UpgradePkgInfoLoader;
import com.jaltanex.diaginfoloader.data.DiagPkgInfo;
import com.jaltanex.diaginfoloader.upgrade.PkgUpgradeListener;

/**
 * Load task that reads packages from local storage.
 *
 * @param <T> callback type
 */
public class LocalLoadTask<T extends DiagCallback> extends UpgradePkgInfoLoader<T, LocalPkgUpgrader> {

    private boolean autoUpdate;
    private PkgUpgradeListener updateListener;

    /**
     * @return version string of the held package info, or null
     */
    @Override
    protected String getLogCategory() {
        // Null until checkEnvReady has assigned pkgInfo.
        return pkgInfo != null ? pkgInfo.getVer() : null;
    }

    /**
     * @return "local"
     */
    @Override
    protected String getLogSubCategory() {
        return "local";
    }

    /**
     * Returns the package provider of the local package manager.
     *
     * @return IPkgInfoProvider provider
     */
    @Override
    protected IPkgInfoProvider getProvider() {
        return LocalPkgManager.getInstance().getProvider();
    }

    /**
     * Validates local package environment readiness.
     * <p>
     * May trigger auto update, then looks up the package info and checks
     * whether its data is valid.
     * </p>
     *
     * @return true if ready
     */
    @Override
    protected boolean checkEnvReady() {
        // Stop is checked again after the upgrade step, because execUpgrade can run long and a
        // stop may arrive while it runs.
        if(isStopped()){
            return false;
        }
        // The auto update flag and listener come from setUpdateOptions, so they must be set before
        // the load starts.
        if (autoUpdate) {
            execUpgrade(loadParam.getPkgName(), updateListener);
        }
        if(isStopped()){
            return false;
        }
        pkgInfo = LocalPkgManager.getInstance().getParser()
                .findFirstPkgInfo(loadParam.getPkgName(), loadParam.getLang());
        // A package whose data is not valid fails the check with error code -7, and the load does
        // not go on.
        if(!pkgInfo.getDataValid()){
            setErrorCode(-7);
            return false;
        }
        return true;
    }

    /**
     * Creates the upgrade task instance.
     *
     * @return LocalPkgUpgrader instance
     */
    @Override
    protected LocalPkgUpgrader createUpgradeTask() {
        // Returns null when the shared upgrader is already held by another holder.
        return LocalPkgUpgrader.get(this);
    }

    /**
     * Configures the package update behavior.
     *
     * @param autoUpdate whether to automatically update packages
     * @param updateListener upgrade listener for update progress callbacks
     */
    public void setUpdateOptions(boolean autoUpdate, PkgUpgradeListener updateListener) {
        this.autoUpdate = autoUpdate;
        this.updateListener = updateListener;
    }
}
