package com.jaltanex.diaginfoloader.passenger;

import android.content.Context;

import app.tools.NetworkUtil;
import app.tools.StringTools;
import com.jaltanex.diaginfoloader.data.PkgVersion;
import com.jaltanex.diaginfoloader.upgrade.DiskFullNotifier;
import com.jaltanex.diaginfoloader.upgrade.FileNameMapper;
import com.jaltanex.diaginfoloader.upgrade.UpgradeTask;

import java.io.File;

/**
 * Upgrade task for passenger vehicles' packages.
 * <p>
 * Accepts packages with {@code pkgType == 2}, downloads their data archive from OSS
 * and installs it with {@link VerPathDecompressRule} as file naming rule.
 * </p>
 */
public class PassengerPkgUpgrader extends UpgradeTask<PassengerPkgParser> {

    // region Singleton management
    /**
     * Creates the singleton holder without external instantiation.
     */
    private PassengerPkgUpgrader() {
    }

    /**
     * Shared by all holders; get hands it only to a holder that hold accepts.
     */
    private static volatile PassengerPkgUpgrader instance;

    /**
     * Returns (creating if needed) the double-checked singleton instance.
     *
     * @return PassengerPkgUpgrader instance
     */
    private static PassengerPkgUpgrader getSingleton() {
        // The second null check inside the lock stops two threads from both creating an instance.
        if (instance == null) {
            synchronized (PassengerPkgUpgrader.class) {
                if (instance == null) {
                    instance = new PassengerPkgUpgrader();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the singleton instance if the holder may use it.
     *
     * @param holder upgrader holder (object using the upgrader)
     * @return PassengerPkgUpgrader instance, or null if access is denied
     */
    public static PassengerPkgUpgrader get(Object holder) {
        PassengerPkgUpgrader ins = getSingleton();
        // A refused holder gets null, so callers must handle a null upgrader.
        if (!ins.hold(holder)) {
            ins = null;
        }
        return ins;
    }
    // endregion

    /**
     * File naming rule used when decompressing passenger vehicle packages.
     * <p>
     * Removes "cardb" from each path and, unless the version path is used,
     * the version path as well.
     * </p>
     */
    static private class VerPathDecompressRule implements FileNameMapper{
        /**
         * Maps archive entry paths to installed paths; a null path passes through unchanged.
         */
        private final String verPath;
        private final boolean useVerPath;
        @Override
        public String map(String path) {
            String str = path;
            if(str != null){
                // First remove "cardb".
                str = path.replace("cardb", "");
                // Every "cardb" is removed, not just a leading one, and it happens before the
                // version path is removed. With version path "P/1.0", "cardb/P/1.0/x.bin" becomes
                // "/P/1.0/x.bin" and then "//x.bin".
                if(!useVerPath){
                    // Then remove the version path.
                    str = str.replace(verPath, "");
                }
            }
            return str;
        }

        /**
         * Constructor
         * @param verPath the version path to remove
         * @param useVerPath whether the version path is kept
         */
        private VerPathDecompressRule(String verPath, boolean useVerPath){
            this.verPath = verPath;
            this.useVerPath = useVerPath;
        }
    }

    /**
     * Classification segment of the remote download path.
     */
    private String classPath = "a7";

    /**
     * Generate the file decompression rule.
     *
     * @param installDir installation path
     * @param verPath version path
     * @return the file decompression rule (naming rule for decompressing files)
     */
    @Override
    protected FileNameMapper createDecompressRule(String installDir, String verPath) {
        // Whether the version path stays in installed paths is decided by the parser's provider.
        return new VerPathDecompressRule(verPath,
                getPkgParser().getProvider().useVerPath());
    }

    /**
     * Check the accessibility of the upgrade package.
     *
     * @param pv package version to check
     * @return true if accessible
     */
    @Override
    protected boolean acceptPkg(PkgVersion pv){
        // Only type 2 is handled here; local packages use type 0.
        return (pv != null) && (pv.getPkgType() == 2);
    }

    /**
     * Download the upgrade package.
     * <p>
     * It first performs a network accessibility check, then builds the OSS path
     * from {@code classPath} and the package data path, and finally calls
     * {@code downloadOssPkg} for download.
     * </p>
     *
     * @param pv package version to be downloaded
     * @return true if download succeeded or else false
     */
    @Override
    protected boolean downloadPkg(PkgVersion pv){
        // Progress and outOfDisk are reset before the cancel check, so a cancelled task never
        // keeps values from an earlier run.
        progress = 0;
        setWorkStep(6);
        outOfDisk = false;

        if (isCancel()) {
            return false;
        }

        // Perform a network check before downloading.
        if(!NetworkUtil.isNetworkAvailable(PassengerPkgManager.getInstance().getContext())) {
            // Without a network the task reports state 4 with error code -2 and downloads nothing.
            updateTaskState(createUpgradeInfo(4).setErrorCode(-2));
            return false;
        }else{
            updateTaskState(createUpgradeInfo(2));
        }
        log("downloadOssPkgFile：" + pv.getPkgName() + ", " + pv.getVerName());

        String ossPath;
        // With package "P", version "1.0" and language "en" this is "cardb/P/1.0/data.en.7z".
        String dataPath = StringTools.format("cardb/%s/%s/data.%s.7z", pv.getPkgName(), pv.getVerName(), pv.getLang());
        // With the default class path this gives "car-file/a7/cf/cardb/P/1.0/data.en.7z".
        ossPath = StringTools.format("car-file/%s/cf/%s", getClassPath(), dataPath);

        String baseDir = PassengerPkgManager.getInstance().getResumableTempPath();
        log("downloadDir=" + baseDir);

        // The local archive path mirrors the package data path below the download directory.
        String dst = new File(baseDir, dataPath).getAbsolutePath();

        // The local file keeps the "cardb" prefix of the data path below the temp directory.
        pkg7z = new File(dst);
        File dir = new File(baseDir);
        // at least 200 MB must be free
        long needSpace = 209715200L;
        // The free space of the temp directory must reach 200 * 1024 * 1024 = 209715200 bytes,
        // whatever the archive size.
        long freeSpace = dir.getFreeSpace();
        if (freeSpace < needSpace) {
            outOfDisk = true;
            return false;
        }
        // The task state has already been reported as started when the disk check fails, since
        // that report comes first.
        return downloadOssPkg(null, ossPath, dst);
    }

    /**
     * Set the classification segment of the download path (default value: [a7]).
     * <p>
     * Note: Preceding and trailing slashes are removed.
     * </p>
     *
     * @param path classification segment, can be empty
     */
    public void setClassPath(String path) {
        // For example "/b1/" is stored as "b1", so the OSS path gets no doubled slashes.
        classPath = StringTools.trimSlashes(path);
    }

    /**
     * Returns the classification segment of the download path.
     *
     * @return class path string, default is [a7]
     */
    public String getClassPath() {
        return classPath;
    }

    /**
     * Storage choice follows the PassengerPkgManager setting.
     *
     * @return true if the package is installed to internal storage
     */
    @Override
    protected boolean isInternal() {
        return PassengerPkgManager.getInstance().isInternal();
    }

    /**
     * Download the completion progress.
     *
     * @return the download progress
     */
    @Override
    public int getProgress() {
        return progress;
    }

    /**
     * Returns the Context from the PassengerPkgManager singleton.
     *
     * @return application Context
     */
    @Override
    protected Context getContext() {
        return PassengerPkgManager.getInstance().getContext();
    }

    /**
     * Notify that the storage cannot fit the package.
     *
     * @param freeSpace available free space in bytes
     * @param requiredSpace required space in bytes
     */
    @Override
    public void onOutOfDisk(long freeSpace, long requiredSpace) {
        DiskFullNotifier.notifyOutOfDisk(this, freeSpace, requiredSpace);
    }

    /**
     * Returns the PassengerPkgParser singleton from the PassengerPkgManager.
     *
     * @return PassengerPkgParser instance
     */
    @Override
    protected PassengerPkgParser getPkgParser() {
        return PassengerPkgManager.getInstance().getParser();
    }

    /**
     * The installation path is the installation directory itself.
     *
     * @param installDir installation path
     * @param pkgUrl the download URL of the upgrade package
     * @return the installation directory
     */
    @Override
    protected String getInstallPath(String installDir, String pkgUrl){
        // The download URL does not affect where the package is installed.
        return installDir;
    }
}
