package com.jaltanex.diaginfoloader.local;

import android.content.Context;

import app.tools.StringTools;
import com.jaltanex.diaginfoloader.data.PkgVersion;
import com.jaltanex.diaginfoloader.upgrade.DiskFullNotifier;
import com.jaltanex.diaginfoloader.upgrade.UpgradeTask;

import java.io.File;

/**
 * Upgrade task that installs bundled local packages.
 * <p>
 * Only packages with {@code pkgType == 0} are accepted; downloading is
 * implemented as copying the data archive via {@code copyAssetPkg}.
 * </p>
 */
public class LocalPkgUpgrader extends UpgradeTask<LocalPkgParser> {

    // region Singleton management
    /**
     * Creates the singleton holder without external instantiation.
     */
    private LocalPkgUpgrader() {
    }

    /**
     * Shared by all holders; get hands it only to a holder that hold accepts.
     */
    private static volatile LocalPkgUpgrader instance;

    /**
     * Returns (creating if needed) the double-checked singleton instance.
     *
     * @return LocalPkgUpgrader instance
     */
    private static LocalPkgUpgrader getSingleton() {
        // The second null check inside the lock stops two threads from both creating an instance.
        if (instance == null) {
            synchronized (LocalPkgUpgrader.class) {
                if (instance == null) {
                    instance = new LocalPkgUpgrader();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the singleton instance if the holder may use it.
     *
     * @param holder upgrader holder (object using the upgrader)
     * @return LocalPkgUpgrader instance, or null if access is denied
     */
    public static LocalPkgUpgrader get(Object holder) {
        LocalPkgUpgrader ins = getSingleton();
        // A refused holder gets null, so callers must handle a null upgrader.
        if (!ins.hold(holder)) {
            ins = null;
        }
        return ins;
    }
    // endregion

    /**
     * Accept the package version only when its type is 0.
     *
     * @param pv package version holding the target version data
     * @return true if the package type is accepted
     */
    @Override
    protected boolean acceptPkg(PkgVersion pv) {
        // Only type 0 is handled here; passenger packages use type 2.
        return (pv != null) && (pv.getPkgType() == 0);
    }

    /**
     * Copies the package data archive into the download directory
     * instead of fetching it from a remote server.
     *
     * @param pv package version to download
     * @return true if copying succeeded; false on cancellation or out-of-disk
     */
    @Override
    protected boolean downloadPkg(PkgVersion pv) {
        log("downloadOssPkgFile：" + pv.getPkgName() + ", " + pv.getVerName());
        // Progress, work step and task state are reset and reported before anything is copied, so
        // listeners see the download start.
        progress = 0;
        setWorkStep(6);
        updateTaskState(createUpgradeInfo(2));

        outOfDisk = false;
        // With package "P", version "1.0" and language "en" the target is "P/1.0/data.en.7z" below
        // the temp directory.
        String dataPath = StringTools.format("%s/%s/data.%s.7z", pv.getPkgName(), pv.getVerName(),
                pv.getLang());
        // The source is the package's data.7z whatever the version and language.
        String src = LocalPkgManager.getInstance().getParser().getDataArchivePath(pv.getPkgName());
        String baseDir = LocalPkgManager.getInstance().getResumableTempPath();
        log("downloadDir=" + baseDir);
        String dst = new File(baseDir, dataPath).getAbsolutePath();

        pkg7z = new File(dst);
        // Cancel is checked before the disk check, so a cancelled task never sets outOfDisk.
        if (isCancel()) {
            return false;
        }
        File dir = new File(baseDir);
        // at least 200 MB must be free
        long needSpace = 209715200L;
        // The limit is fixed at 200 * 1024 * 1024 = 209715200 bytes, not the archive size.
        long freeSpace = dir.getFreeSpace();
        if (freeSpace < needSpace) {
            outOfDisk = true;
            return false;
        }
        outOfDisk = false;
        // The result depends only on the copy; outOfDisk stays false here.
        return copyAssetPkg(src, pkg7z);
    }

    /**
     * Storage choice follows the LocalPkgManager setting.
     *
     * @return true if the package is installed to internal storage
     */
    @Override
    protected boolean isInternal() {
        return LocalPkgManager.getInstance().isInternal();
    }

    /**
     * Local packages are not retried.
     *
     * @return 0
     */
    @Override
    protected int getMaxRetry() {
        // A failed copy is not tried again.
        return 0;
    }

    /**
     * Returns the Context from the LocalPkgManager singleton.
     *
     * @return application Context
     */
    @Override
    protected Context getContext() {
        return LocalPkgManager.getInstance().getContext();
    }

    /**
     * Notifies that the storage cannot fit the package.
     *
     * @param free available free space in bytes
     * @param need required space in bytes
     */
    @Override
    public void onOutOfDisk(long free, long need) {
        DiskFullNotifier.notifyOutOfDisk(this, free, need);
    }

    /**
     * Returns the LocalPkgParser singleton from the LocalPkgManager.
     *
     * @return LocalPkgParser instance
     */
    @Override
    protected LocalPkgParser getPkgParser() {
        return LocalPkgManager.getInstance().getParser();
    }
}
