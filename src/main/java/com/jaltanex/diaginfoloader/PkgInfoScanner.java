/*
 * Finds installed diagnostic packages under the provider's data path and describes each as a
 * DiagPkgInfo. A package root holds either the data directly or one folder per version. Validity
 * depends on the language-specific data files and an optional dict folder. The serial number is
 * read from the license file header. Results are sorted newest first, and clearOldVersion uses the
 * same ordering to keep recent version folders. Version metadata lives as JSON in version.xml,
 * which is read here and created when absent. init must be called first, since every path and
 * setting comes from the provider it stores.
 */
package com.jaltanex.diaginfoloader;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import json.JsonHelper;
import app.tools.FileTools;
import app.tools.SLog;

import com.jaltanex.diaginfoloader.data.DiagPkgInfo;
import com.jaltanex.diaginfoloader.data.DiagPkgVer;
import com.jaltanex.diaginfoloader.data.PkgVer;
import com.jaltanex.diaginfoloader.data.PkgVersion;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public abstract class PkgInfoScanner implements StreamSelectDialog.PkgVersionProvider {

    private IPkgInfoProvider provider;
    /**
     * Null when the provider names nothing to ignore; otherwise it holds the provider's names.
     */
    private HashSet<String> ignoredPkgs;

    protected abstract int getUpgradeCount();

    @Override
    public int getPkgType() {
        return getUpgradeCount();
    }

    protected String getDataPath() {
        return getProvider().getDataPath();
    }

    public IPkgInfoProvider getProvider() {
        return provider;
    }

    public String getDeviceId() {
        return getProvider().getDeviceId();
    }

    public File getPkgDir(String pkgName) {
        return new File(getDataPath(), pkgName);
    }

    public File getPkgRootDir(String pkgName) {
        return new File(getDataPath(), pkgName);
    }

    public File getVersionFile(String pkgName) {
        return new File(getPkgDir(pkgName), "version.xml");
    }

    @Override
    public boolean isExpired(long serverTime, long packageExpiredTime) {
        if (packageExpiredTime < 0) {
            return false;
        }
        // A negative expiry means the package never expires. Otherwise a grace of 86,400,000 (one
        // day in milliseconds) is added. With an expiry of 1,000, a server time of 86,401,000 is
        // not yet expired, but 86,401,001 is.
        return serverTime > packageExpiredTime + 1000 * 60 * 60 * 24;
    }

    /**
     * The argument is used as a file path. A missing file, a parse failure or an empty version
     * name all yield a fresh empty DiagPkgVer instead of null. updateFVer is applied only to an
     * accepted parse.
     */
    public static DiagPkgVer getPkgVerInfo(String pkgName) {
        long beginTime = SystemClock.elapsedRealtime();
        DiagPkgVer pkgVer = new DiagPkgVer();
        File pkgVerFile = new File(pkgName);
        if (pkgVerFile.exists() && pkgVerFile.isFile()) {
            String fullPath = pkgVerFile.getAbsolutePath();
            DiagPkgVer pkgVerTemp = JsonHelper.parseFile(fullPath, DiagPkgVer.class, true);
            if (pkgVerTemp != null && !TextUtils.isEmpty(pkgVerTemp.getVerName())) {
                pkgVerTemp.updateFVer();
                pkgVer = pkgVerTemp;
            }
        }
        logInfo("getPkgVerInfo spent: " + (SystemClock.elapsedRealtime() - beginTime));
        return pkgVer;
    }


    public boolean isInternal() {
        return getProvider().isInternal();
    }

    @Override
    public boolean hasLangPkg(String pkgName, String lang) {
        return isDataValid(getPkgRootDir(pkgName), lang);
    }

    protected static boolean isDataValid(File pkgRootDir, String lang) {
        return checkDataValid(hasDictDir(pkgRootDir), pkgRootDir, lang);
    }

    /**
     * With a dict folder, the package needs dict/dict.<lang> plus data.dat or data.test. Without
     * one, it needs data.<lang> or data.test. For example, lang en with no dict folder passes if
     * data.en exists.
     */
    private static boolean checkDataValid(boolean hasDict, File versionFolder, String lang) {
        File dataTestFile = new File(versionFolder, "data.test");
        if (hasDict) {
            File datFile = new File(versionFolder, "data.dat");
            return new File(new File(versionFolder, "dict"), "dict." + lang).exists() && (datFile.exists() || dataTestFile.exists());
        }
        return new File(versionFolder, "data." + lang).exists() || dataTestFile.exists();
    }

    /**
     * Reads the first 48 bytes, splits them on spaces, and takes the first 16 characters of the
     * sixth token. A missing file, too few tokens or a short token is logged and returns null.
     */
    private static String readLicenseSn(File versionFolder, String lang, boolean hasDict) {
        String lic = hasDict ? "license.dat" : "license." + lang;
        File licFile = new File(versionFolder, lic);
        FileInputStream fis = null;
        String value = null;
        try {
            fis = new FileInputStream(licFile);
            byte[] buf = FileTools.readBytes(fis, 0L, 48);
            value = new String(buf).split(" ")[5].substring(0, 16);
            logInfo("readSnFromLicence sn--" + value);
        } catch (Exception e) {
            logInfo("readSnFromLicence error: " + SLog.getStackTraceString(e));
            e.printStackTrace();
        } finally {
            FileTools.closeQuietly(fis);
        }
        return value;
    }

    private static boolean hasDictDir(File pkgDir) {
        File dictDir = new File(pkgDir, "dict");
        return dictDir.exists() && dictDir.isDirectory();
    }

    private void sortPkgs(List<DiagPkgInfo> pkgInfos) {
        if (pkgInfos != null && !pkgInfos.isEmpty()) {
            // A null or empty list is left as is.
            Collections.sort(pkgInfos, (o1, o2) -> compareVersion(o1, o2));
        }
    }

    // Sorts newest version first
    private static int compareVersion(DiagPkgInfo a, DiagPkgInfo b) {
        String name1 = a.getVer();
        String name2 = b.getVer();
        // The arguments are swapped, with b's value compared against a's, so a higher
        // getVersionFloat value sorts earlier.
        PkgVersion pkgVersion = new PkgVersion();
        float v1 = pkgVersion.getVersionFloat(name2);
        float v2 = pkgVersion.getVersionFloat(name1);
        return Float.compare(v1, v2);
    }

    @Override
    public DiagPkgVer getDiagPkgVer(String pkgName) {
        // The returned object is tagged with the package name even when the version file was
        // missing.
        File pkgVersionInfoFile = getVersionFile(pkgName);
        DiagPkgVer pkgVersion = getPkgVerInfo(pkgVersionInfoFile.getAbsolutePath());
        return pkgVersion.setPkgName(pkgName);
    }


    @Override
    public boolean isPathSupported(String path) {
        return true;
    }

    /**
     * Must run before any other method, since they all reach the provider. It also reloads the
     * ignore set from that provider.
     */
    public PkgInfoScanner init(IPkgInfoProvider provider) {
        this.provider = provider;
        loadIgnoredPkgs();
        return this;
    }

    /**
     * 加载忽略掉需要更新或者下载的名称
     * 默认不忽略
     */
    private void loadIgnoredPkgs() {
        // Cleared first so that re-initialising with a provider that ignores nothing drops an
        // earlier set.
        ignoredPkgs = null;
        String[] ignores = getProvider().ignoredUpgradePkg();
        if (ignores == null || ignores.length <= 0) {
            return;
        }
        ignoredPkgs = new HashSet<>();
        Collections.addAll(ignoredPkgs, ignores);
    }

    @Override
    public long getExpired() {
        return getProvider().getExpired();
    }

    @Override
    public String getLang() {
        return getProvider().getLang();
    }

    public void writeVersionFileIfAbsent(File versionFile, String verName, int verCode, boolean encrypt) {
        // An existing regular file is never overwritten; only a missing path, or one that is not a
        // regular file, gets the JSON written.
        if (versionFile != null && (!versionFile.exists() || !versionFile.isFile())) {
            FileTools.writeText(JSON.toJSONString(new DiagPkgVer()
                    .setVerName(verName)
                    .setVerCode(verCode)
                    .setEncrypt(encrypt)), versionFile);
        }
    }

    public void writeVersionInfo(String packageRoot, String verName, int verCode) {
        writeVersionInfoEx(packageRoot, verName, verCode, false);
    }

    public void writeVersionInfoEx(String packageRoot, String verName, int verCode, boolean encrypt) {
        File versionFile = new File(packageRoot, "version.xml");
        writeVersionFileIfAbsent(versionFile, verName, verCode, encrypt);
    }

    /**
     * Deletes the version folders (named like "V1.00") under rootPath other than keepVer, keeping
     * the keepCount newest of them; other files are left alone.
     */
    public void clearOldVersion(String rootPath, String keepVer, int keepCount) {
        // Returns quietly if rootPath is missing or not a folder.
        File[] children = new File(rootPath).listFiles();
        if (children == null) {
            return;
        }
        List<DiagPkgInfo> versions = new ArrayList<>();
        for (File child : children) {
            // Only folders are considered, and names are lowercased before matching; keepVer is
            // excluded from deletion by an exact, case-sensitive name check.
            if (child.isDirectory() && PkgVer.matchVer(child.getName().toLowerCase()) && !child.getName().equals(keepVer)) {
                versions.add(new DiagPkgInfo().setVer(child.getName()).setPkgPath(child.getAbsolutePath()));
            }
        }
        sortPkgs(versions);
        // A negative keepCount is treated as 0. Example: with folders V1.00, V1.10 and V1.20,
        // keepVer V1.20 and keepCount 1, the sorted list is V1.10 then V1.00 (if V1.10 ranks
        // higher), so only V1.00 is deleted.
        for (int i = Math.max(keepCount, 0); i < versions.size(); i++) {
            FileTools.deleteRecursively(new File(versions.get(i).getPkgPath()));
        }
    }

    public StreamSelectDialog newPkgChecker(List<String> packageV2Names, DiagLoadListener diagLoadListener) {
        return new StreamSelectDialog(packageV2Names, this, diagLoadListener);
    }

    public List<DiagPkgInfo> scanPkgInfos(String pkgName, String lang) {
        // Without version folders, the package root itself becomes the single entry, added even
        // when its data is invalid. With version folders, every child entry of the root is built,
        // and only those with valid data are kept.
        boolean hasVerPath = getProvider().useVerPath();
        List<DiagPkgInfo> pkgInfos = new ArrayList<>();
        if (!hasVerPath) {
            DiagPkgInfo diagPkgInfo = buildPkgInfo(pkgName, lang, null);
            pkgInfos.add(diagPkgInfo);
        } else {
            // 主版本数据
            File pkgRootDir = new File(getDataPath(), pkgName);
            File[] pkgChildFiles = pkgRootDir.listFiles();
            if (pkgChildFiles != null && pkgChildFiles.length > 0) {
                for (File pkgChildFile : pkgChildFiles) {
                    DiagPkgInfo diagPkgInfo = buildPkgInfo(pkgName, lang, pkgChildFile);
                    if (diagPkgInfo.getDataValid()) {
                        pkgInfos.add(diagPkgInfo);
                    }
                }
            }
        }

        sortPkgs(pkgInfos);
        return pkgInfos;
    }

    public DiagPkgInfo findFirstPkgInfo(String pkgName, String lang) {
        List<DiagPkgInfo> pkgInfos = scanPkgInfos(pkgName, lang);
        // The first entry is the newest after sorting. When nothing is found, a placeholder marked
        // invalid is returned, so callers never get null.
        DiagPkgInfo result = pkgInfos == null || pkgInfos.isEmpty() ? null : pkgInfos.get(0);
        if (result == null) {
            result = new DiagPkgInfo().setPkgName(pkgName).setLang(lang);
            result.setDataValid(false);
        }
        return result;
    }

    private DiagPkgInfo buildPkgInfo(String pkgName, String lang, File pkgPath) {
        DiagPkgInfo diagPkgInfo = new DiagPkgInfo().setPkgName(pkgName).setLang(lang);
        // A null path means the package root, versioned by the version file's entry for this
        // language. Otherwise the folder name is taken as the version.
        if (pkgPath == null) {
            pkgPath = new File(getDataPath(), pkgName);
            diagPkgInfo.setVer(getDiagPkgVer(pkgName).getLangVer(lang));
        } else {
            diagPkgInfo.setVer(pkgPath.getName());
        }
        diagPkgInfo.setPkgPath(pkgPath.getAbsolutePath());
        final boolean hasDict = hasDictDir(pkgPath);
        diagPkgInfo.setHasDict(hasDict);
        diagPkgInfo.setDataValid(isDataValid(pkgPath, lang));
        // The serial number stays null when the license file cannot be read or parsed.
        diagPkgInfo.setLicSn(readLicenseSn(pkgPath, lang, hasDict));
        return diagPkgInfo;
    }

    private static void logInfo(String info) {
        Log.d("COMMER", info);
    }
}
