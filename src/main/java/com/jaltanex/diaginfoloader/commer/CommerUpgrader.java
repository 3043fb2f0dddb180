/*
 * Runs upgrades for commercial diagnostic packages and for the "public" menu package.
 * collectDiagPkgUpgradeList separates the menu from the requested names and hands the rest to the
 * base class. Through setMenuUpgradeTarget it stores the server's menu data in menuData.
 * downloadPkg and installPkg then send the menu package to downloadMenu and installMenu, which
 * read that stored menuData; other packages come from a cv-file path built from classPath.
 * Everything goes through CommerManager, so that must be initialised first.
 */
package com.jaltanex.diaginfoloader.commer;

import android.content.Context;

import com.jaltanex.diaginfoloader.DiagLoadListener;
import com.jaltanex.diaginfoloader.commer.data.MenuOssVer;
import com.jaltanex.diaginfoloader.data.DiagPkgVer;
import com.jaltanex.diaginfoloader.data.PkgVersion;
import com.jaltanex.diaginfoloader.upgrade.DiskFullNotifier;
import com.jaltanex.diaginfoloader.upgrade.UpgradeTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.tools.FileTools;
import app.tools.NetworkUtil;
import app.tools.StringTools;

public class CommerUpgrader extends UpgradeTask<CommerPkgParser> {
    /**
     * Being volatile, together with the synchronized second check in ensureInstance, keeps other
     * threads from seeing a partly built instance.
     */
    private static volatile CommerUpgrader instance;

    /**
     * Set by setMenuUpgradeTarget, possibly to null, and read later when the menu package is
     * downloaded and installed.
     */
    private MenuOssVer.Data menuData;

    private String classPath = "a7";

    private CommerUpgrader() {
    }

    private boolean downloadMenu(MenuOssVer.Data menuData) {
        log("downloadMenu");

        String ossPath = menuData.getOssPath();

        this.pkg7z = null;

        String basePath = CommerManager.getInstance().getResumableTempPath();

        File pkgFile = new File(CommerManager.getInstance().getResumableTempPath(), "menu_" + menuData.getFilever() + ".7z");

        long fileSizeExpect = menuData.getFilesize();

        // A complete earlier download is reused; an oversized or unsized one is discarded
        if (pkgFile.exists()) {
            // A file shorter than expected is left in place, and its length is subtracted from the
            // space still needed below.
            if (fileSizeExpect <= 0 || pkgFile.length() > fileSizeExpect) {
                FileTools.deleteRecursively(pkgFile);
            } else if (fileSizeExpect == pkgFile.length()) {
                this.pkg7z = pkgFile;
                return true;
            }
        }

        boolean downloadOk;

        // Unknown sizes are taken as 500 MiB, and 1.5 times the size must be available. Example:
        // an expected 100 MiB with 40 MiB already present needs 150 − 40 = 110 MiB free.
        long size = fileSizeExpect <= 0 ? (500L << 20) : fileSizeExpect;

        long needSize = (long) (size * 1.5);

        long availSize = new File(basePath).getFreeSpace();

        if (needSize - pkgFile.length() > availSize) {
            updateTaskState(createUpgradeInfo(9).setErrorCode(-3));
            outOfDisk = true;
            return false;
        }

        downloadOk = downloadOssPkg(ossPath, null, pkgFile.getAbsolutePath());

        if (!downloadOk) {
            updateTaskState(createUpgradeInfo(9).setErrorCode(-2));
        }

        return downloadOk;
    }

    public static CommerUpgrader get(Object holder) {
        CommerUpgrader ins = ensureInstance();

        // Returns the shared instance only when hold accepts the holder; otherwise returns null.
        return ins.hold(holder) ? ins : null;
    }

    private static CommerUpgrader ensureInstance() {
        if (instance == null) {
            synchronized (CommerUpgrader.class) {
                if (instance == null) {
                    instance = new CommerUpgrader();
                }
            }
        }
        return instance;
    }

    private boolean installMenu(MenuOssVer.Data menuData, File pkg7zFile) {
        log("installMenu : " + pkg7zFile.getAbsolutePath());

        CommerPkgParser parser = CommerManager.getInstance().getParser();

        PkgVersion pkgVersion = new PkgVersion().setPkgName(parser.getPkgName());

        File pkgRootDir = parser.getPkgRootDir(pkgVersion.getPkgName());

        File verInfoFile = parser.getVersionFile(pkgVersion.getPkgName());

        List<String> flagPathList = new ArrayList<>(1);
        flagPathList.add(verInfoFile.getAbsolutePath());

        // The provider's authVer flag decides whether the package is unpacked to <filesDir>/commer
        // and copied into databases, and also the encrypt value written to the version file.
        boolean authDb = getPkgParser().getProvider().authVer();

        String tempInstallDirPath = null;

        // With authorised versions the package is unpacked to a temporary folder first
        if (authDb) {
            // The temporary folder is wiped first, so files left by an earlier install are not
            // copied again.
            File opDataDir = new File(getContext().getFilesDir(), "/commer");

            FileTools.deleteRecursively(opDataDir);

            tempInstallDirPath = opDataDir.getAbsolutePath();
        }

        boolean installOk = install(
                new PkgVersion().setPkgName(parser.getPkgName()),
                pkg7zFile, tempInstallDirPath, flagPathList, null, 20L << 20, 3
        );

        if (installOk) {
            if (authDb) {
                getPkgParser().copyDbFiles(tempInstallDirPath, menuData.getFilever(), menuData.getVersion());
            }

            // These files are written, and the package deleted, only after the install succeeds; a
            // failed install keeps the package, which downloadMenu reuses if its size matches.
            getPkgParser().writeVersionFile(pkgRootDir.getAbsolutePath(), menuData.getFilever(), menuData.getVersion(), authDb);
            getPkgParser().writeVersionInfoEx(pkgRootDir.getAbsolutePath(), menuData.getFilever(), menuData.getVersion(), authDb);

            FileTools.deleteRecursively(pkg7zFile);
        }

        return installOk;
    }

    @Override
    protected boolean acceptPkg(PkgVersion pkgVersion) {
        // Only package type 1 is accepted, which is the type setMenuUpgradeTarget gives the menu
        // version.
        return pkgVersion != null && pkgVersion.getPkgType() == 1;
    }

    @Override
    public List<PkgVersion> collectDiagPkgUpgradeList(List<String> pkgNames, DiagLoadListener callbacks) {
        List<PkgVersion> verList = new ArrayList<>();

        // A null name list yields an empty list without any query.
        if (pkgNames != null) {
            String commerPluginName = getPkgParser().getPkgName();

            // The names pass through a set, so duplicates are dropped and the base class does not
            // get them in their original order.
            HashSet<String> pkgNameSet = new HashSet<>(pkgNames);

            boolean hasCommerPlugin = pkgNameSet.remove(commerPluginName);

            verList = super.collectDiagPkgUpgradeList(new ArrayList<>(pkgNameSet), callbacks);

            if (hasCommerPlugin) {
                PkgVersion commerMenuVer =
                        setMenuUpgradeTarget(
                                commerPluginName,
                                CommerManager.getInstance().getParser().getMenuVerData()
                        );

                // The menu update goes first in the list; a null list from the base class is
                // replaced so the menu entry is not lost.
                if (null != commerMenuVer) {
                    if (verList == null) {
                        verList = new ArrayList<>();
                    }

                    verList.add(0, commerMenuVer);
                }
            }
        }

        return verList;
    }

    @Override
    protected boolean downloadPkg(PkgVersion verInfo) {
        // progress and outOfDisk are reset before anything else, so a cancelled or offline attempt
        // does not report values from the previous one.
        progress = 0;

        setWorkStep(6);

        outOfDisk = false;

        if (isCancel()) {
            return false;
        }

        if (!NetworkUtil.isNetworkConnected(CommerManager.getInstance().getContext())) {
            updateTaskState(createUpgradeInfo(4).setErrorCode(-2));

            return false;
        }

        boolean downloadOk;

        updateTaskState(createUpgradeInfo(2));

        if (verInfo.getPkgName().equals(getPkgParser().getPkgName())) {
            downloadOk = downloadMenu(menuData);
        } else {
            log("downloadOssPkgFile：" + verInfo.getPkgName() + ", " + verInfo.getVerName());

            // Example: package "X", version "V1" and lang "en" with the default classPath give
            // fileName "X/V1/data.en.7z" and ossPath "cv-file/a7/X/V1/data.en.7z", saved under the
            // resumable temp path.
            String fileName =
                    StringTools.format("%s/%s/data.%s.7z", verInfo.getPkgName(), verInfo.getVerName(), verInfo.getLang());

            String ossPath = StringTools.format("cv-file/%s/%s", getClassPath(), fileName);

            String basePath = CommerManager.getInstance().getResumableTempPath();

            log("downloadDir=" + basePath);

            String downloadPath = new File(basePath, fileName).getAbsolutePath();

            this.pkg7z = new File(downloadPath);

            long basePathAvailSize = new File(basePath).getFreeSpace();

            // Non-menu packages need at least 200 MiB free in the temp folder; with less, the
            // method returns false with outOfDisk set and no task state update.
            if (basePathAvailSize < (200L << 20)) {
                outOfDisk = true;
                return false;
            }

            downloadOk = downloadOssPkg(null, ossPath, downloadPath);
        }

        return downloadOk;
    }

    public String getClassPath() {
        return classPath;
    }

    @Override
    protected Context getContext() {
        return CommerManager.getInstance().getContext();
    }

    @Override
    protected List<String> getMenuPkgList() {
        return Collections.singletonList(getPkgParser().getPkgName());
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    protected boolean installPkg(PkgVersion verInfo, File zipPkgFile) {
        boolean installOk;

        if (verInfo.getPkgName().equals(getPkgParser().getPkgName())) {
            installOk = installMenu(menuData, zipPkgFile);
        } else {
            installOk = super.installPkg(verInfo, zipPkgFile);
        }

        return installOk;
    }

    @Override
    protected boolean isInternal() {
        return CommerManager.getInstance().isInternal();
    }

    @Override
    public void onOutOfDisk(long needKb, long availKb) {
        DiskFullNotifier.notifyOutOfDisk(this, needKb, availKb);
    }

    public void setClassPath(String classPath) {
        // The value goes through StringTools.trimSlashes before it is used as one segment of the
        // cv-file path.
        this.classPath = StringTools.trimSlashes(classPath);
    }

    public PkgVersion setMenuUpgradeTarget(String commerName, MenuOssVer.Data menuData) {
        PkgVersion pkgVersion = null;

        this.menuData = menuData;

        DiagPkgVer currVersion = getPkgParser().getDiagPkgVer();

        if (menuData != null) {
            // A target is created when nothing is installed or the server version is higher.
            // Example: installed code 5 with menu version 6 gives a target, while version 5 gives
            // null.
            if (currVersion == null || menuData.getVersion() > currVersion.getVerCode()) {
                pkgVersion =
                        new PkgVersion()
                                .setPkgType(1)
                                .setPkgName(commerName)
                                .setVerName(menuData.getFilever())
                                .setVerCode(menuData.getVersion());
            }
        }

        return pkgVersion;
    }

    @Override
    protected CommerPkgParser getPkgParser() {
        // CommerManager.initInstance must have run first, because getInstance returns null before
        // that.
        return CommerManager.getInstance().getParser();
    }
}
