/*
 * Scanner for the package named "public", which the upgrader treats as the menu package. It is a
 * shared singleton whose provider is replaced on each obtain call. It reads the installed version
 * and queries the server for the latest menu through PkgQueryClient. It can also copy the
 * per-language databases of an unpacked package into its data directory under new keys and write
 * the .data.version marker.
 */
package com.jaltanex.diaginfoloader.commer;

import com.jaltanex.diaginfoloader.IPkgInfoProvider;
import com.jaltanex.diaginfoloader.PkgInfoScanner;
import com.jaltanex.diaginfoloader.PkgQueryTask;
import com.jaltanex.diaginfoloader.commer.data.MenuOssVer;
import com.jaltanex.diaginfoloader.commer.db.DbConfig;
import com.jaltanex.diaginfoloader.commer.db.SimpleCommerDb;
import com.jaltanex.diaginfoloader.data.DiagPkgVer;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.tools.FileTools;
import org.xutils.db.BaseXDb;

public class CommerPkgParser extends PkgInfoScanner {
    private static CommerPkgParser instance;

    private CommerPkgParser() {
    }

    public static CommerPkgParser obtain(IPkgInfoProvider commerUser) {
        if (instance == null) {
            instance = new CommerPkgParser();
        }

        // init runs on every call, so later queries use the provider of the most recent caller.
        instance.init(commerUser);

        return instance;
    }

    private File[] listDbFiles(File pluginDir, Set<String> dbNameSet) {
        // Only regular files directly inside the folder whose names are keys of the set match;
        // listFiles returns null if the folder cannot be listed.
        return pluginDir.listFiles(new DbFileFilter(dbNameSet));
    }

    private File[] listLangDirs(String pluginDirPath, String lang) {
        File pluginDir = new File(pluginDirPath);

        // A null lang matches every supported language folder.
        return pluginDir.listFiles(new LangDirFilter(lang, getProvider()));
    }

    public void writeVersionFile(String destDirPath, String verName, int verCode, boolean hasDb) {
        // Example: name "1.2", code 12 and hasDb true give
        // {"code":12,"encrypt":true,"name":"1.2"}; Locale.ROOT keeps the digits ASCII whatever the
        // device locale.
        String verJson = String.format(
                Locale.ROOT,
                "{\"code\":%d,\"encrypt\":%s,\"name\":\"%s\"}", verCode, hasDb, verName
        );

        FileTools.writeText(verJson, new File(destDirPath, ".data.version"));
    }

    public String getPkgName() {
        return "public";
    }

    public File getDataDir() {
        return getPkgRootDir(getPkgName());
    }

    public DiagPkgVer getDiagPkgVer() {
        return getDiagPkgVer(getPkgName());
    }

    public MenuOssVer.Data getMenuVerData() {
        // The device id is passed where PkgQueryClient expects a serial number, and the provider's
        // menu sub-upgrade channel decides whether a child id must be fetched first.
        PkgQueryClient pqc =
                new PkgQueryClient(getProvider(), isInternal(), getDeviceId());

        return pqc.getCommerMenuVerInfo(getProvider().getCommerMenuSubUpgradeChannel());
    }

    // Copies every entity table of each plain database into an encrypted copy under the data directory
    boolean copyDbFiles(String pluginDirPath, String verName, int verCode) {
        // The whole data directory is cleared first, so an exception midway leaves only the
        // databases copied up to that point.
        FileTools.deleteRecursively(getDataDir());

        try {
            DbConfig dbConfig = new DbConfig();

            Map<String, String> unencryptedDbMap = dbConfig.plainKeys();

            Map<String, String> encryptedDbMap = dbConfig.encryptedKeys();

            Class[] classes = dbConfig.entityClasses();

            // Sources are read from <pluginDirPath>/public/<lang>/ and written to
            // <dataDir>/<lang>/ under the same file name; a missing source folder makes listFiles
            // return null, and the loop's exception becomes a false result.
            File[] langDirs = listLangDirs(new File(pluginDirPath, getPkgName()).getAbsolutePath(), null);

            for (File langDir : langDirs) {
                File[] dbFiles = listDbFiles(langDir, unencryptedDbMap.keySet());

                for (File dbFile : dbFiles) {
                    File opDbFile = new File(new File(getDataDir(), langDir.getName()), dbFile.getName());

                    File destParent = opDbFile.getParentFile();

                    if (!destParent.exists() || !destParent.isDirectory()) {
                        destParent.mkdirs();
                    }

                    // The source is opened with its key from plainKeys and the copy with its key
                    // from encryptedKeys, both looked up by file name.
                    BaseXDb opDb =
                            new SimpleCommerDb(
                                    dbFile.getAbsolutePath(),
                                    unencryptedDbMap.get(dbFile.getName())
                            );
                    opDb.openDb();

                    try {
                        BaseXDb dest =
                                new SimpleCommerDb(
                                        opDbFile.getAbsolutePath(),
                                        encryptedDbMap.get(dbFile.getName())
                                );
                        dest.openDb();

                        // The nested finally blocks close the destination before the source, even
                        // when a save throws.
                        try {
                            int pageSize = 500;

                            for (Class clazz : classes) {
                                int offset = 0;

                                // Rows are copied page by page until a short or empty page is read
                                while (true) {
                                    List results =
                                            opDb.getSelector(clazz)
                                                    .limit(pageSize)
                                                    .offset(offset)
                                                    .findAll();

                                    if (results == null || results.isEmpty()) {
                                        break;
                                    }

                                    dest.save(results);
                                    offset += results.size();

                                    // Example with 1200 rows: pages of 500, 500 and 200 are saved
                                    // and the short page ends the loop; with exactly 1000 rows a
                                    // third, empty page ends it.
                                    if (results.size() < pageSize) {
                                        break;
                                    }
                                }
                            }
                        } finally {
                            dest.closeDb();
                        }
                    } finally {
                        opDb.closeDb();
                    }
                }

            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean isPathSupported(String path) {
        // Any non-null path is accepted except the menu package's own name "public".
        return path != null && !path.equals("public");
    }

    @Override
    public PkgQueryTask getQueryTask() {
        return new PkgQueryClient(getProvider(), isInternal(), getDeviceId());
    }

    @Override
    protected int getUpgradeCount() {
        return 1;
    }
}
