package com.jaltanex.diaginfoloader.local;

import app.tools.FileTools;
import com.jaltanex.diaginfoloader.PkgInfoScanner;
import com.jaltanex.diaginfoloader.PkgQueryTask;

/**
 * Parses the bundled diagnostic packages below the local package directory.
 */
public class LocalPkgParser extends PkgInfoScanner {
    /**
     * Shared by every caller; the provider it uses is the one passed in last.
     */
    private static LocalPkgParser instance;

    // region Construction
    /**
     * Constructs the parser bound to the given package info provider.
     *
     * @param provider package info provider
     */
    private LocalPkgParser(LocalPkgProvider provider) {
        init(provider);
    }

    /**
     * Returns (creating if needed) the singleton instance.
     *
     * @param provider package info provider
     * @return LocalPkgParser instance
     */
    public static LocalPkgParser getInstance(LocalPkgProvider provider) {
        if (instance == null) {
            instance = new LocalPkgParser(provider);
        }
        // Runs on every call, so a later provider replaces the earlier one even when the instance
        // already exists.
        instance.init(provider);
        return instance;
    }
    // endregion

    /**
     * Returns the path of the local package version metadata file (version.json).
     *
     * @param path relative path inside local package directory
     * @return path of the version json file
     */
    private String getVersionJsonPath(String path) {
        // With base dir "pkgs" and path "P" this gives "pkgs/P/version.json".
        return ((LocalPkgProvider) getProvider()).getBaseDir() + "/" + path + "/" + "version.json";
    }

    /**
     * Reads a bundled asset file as a string.
     *
     * @param path asset path
     * @return file content string
     */
    private String resolvePath(String path) {
        // The path is read as an app asset, not as a file on disk, so the base dir has to be an
        // asset path.
        return FileTools.readAsset(LocalPkgManager.getInstance().getContext(), path);
    }

    /**
     * Returns the path of the local data archive (data.7z).
     *
     * @param path relative path inside local package directory
     * @return path of the data.7z archive
     */
    public String getDataArchivePath(String path) {
        return ((LocalPkgProvider) getProvider()).getBaseDir() + "/" + path + "/" + "data.7z";
    }

    /**
     * Reads the local version metadata file (version.json) of a package.
     *
     * @param path relative path inside local package directory
     * @return content of the version json file
     */
    public String getVersionFilePath(String path) {
        // Returns the file content, not a path, despite the method name.
        return resolvePath(getVersionJsonPath(path));
    }

    /**
     * Creates the local package version query task.
     *
     * @return LocalPkgVerQuery instance
     */
    @Override
    public PkgQueryTask getQueryTask() {
        return new LocalPkgVerQuery(this);
    }

    /**
     * Fixed to 0 for local packages.
     *
     * @return 0
     */
    @Override
    protected int getUpgradeCount() {
        // Local packages use 0 here; the passenger parser uses 2.
        return 0;
    }
}
