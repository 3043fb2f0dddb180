/*
 * Checks and maintains per-language license auth codes. A code is a hash of the license file's
 * digest plus secret, serial number, device id and language. verifyLicense reads a stored code
 * from verlic.<lang>, or from version.lic when that file is absent. rewriteLicense rebuilds
 * verlic.<lang> from the current license file.
 */
package com.jaltanex.diaginfoloader.auth;

import android.text.TextUtils;

import com.jaltanex.diaginfoloader.DictFileUtil;

import java.io.File;

import app.tools.FileTools;
import util.Md5Hasher;

public class LicenseVerifier {
    public static boolean verifyLicense(String serialNo, String deviceId, String dataDir, String lang, String secret) {
        File f = licenseFile(dataDir, lang);

        // The license file must exist as a regular file; otherwise false is returned and no
        // database is opened.
        if (f.exists() && f.isFile()) {
            LangLicenseDb langLicDb = new LangLicenseDb(serialNo, deviceId, dataDir, lang, secret);

            String authCode = null;
            boolean needVersion = true;

            if (langLicDb.dbExist()) {
                langLicDb.openDb();
                authCode = langLicDb.lookupAuth(lang);
                langLicDb.closeDb();

                needVersion = false;
            }

            // Without a per-language database the shared version.lic database is consulted
            if (needVersion) {
                VersionLicDb versionLicDb = new VersionLicDb(serialNo, deviceId, dataDir, secret);
                versionLicDb.openDb();
                authCode = versionLicDb.lookupAuth(lang);
                versionLicDb.closeDb();
            }

            if (TextUtils.isEmpty(authCode)) {
                return false;
            }

            // Any non-empty stored code passes; a code that differs from the recomputed one makes
            // rewriteLicense rebuild verlic.<lang> with the current value, and true is still
            // returned.
            if (!TextUtils.equals(authCode, computeAuthCode(serialNo, deviceId, dataDir, lang, secret))) {
                rewriteLicense(serialNo, deviceId, dataDir, lang, secret);
            }

            return true;
        }

        return false;
    }

    public static String computeAuthCode(String serialNo, String deviceId, String dataDir, String lang, String secret) {
        File f = licenseFile(dataDir, lang);

        String fileMd5 = Md5Hasher.fileMd5(f);
        // Example: digest "F", secret "s", serial "N", device "D" and lang "en" give the text
        // "F-s-N-D-en", which is hashed again.
        String digestPlain = fileMd5 + "-" + secret + "-" + serialNo + "-" + deviceId + "-" + lang;
        return Md5Hasher.stringMd5(digestPlain);
    }

    public static File licenseFile(String dataDir, String lang) {
        // When the data directory has a dictionary folder, every language shares license.dat;
        // otherwise lang "en" gives license.en.
        String ext = DictFileUtil.hasDictDir(dataDir) ? "dat" : lang;

        return new File(dataDir, "license." + ext);
    }

    public static void rewriteLicense(String serialNo, String deviceId, String dataDir, String lang, String secret) {
        File f = licenseFile(dataDir, lang);

        if (f.exists() && f.isFile()) {
            LangLicenseDb langLicDb = new LangLicenseDb(serialNo, deviceId, dataDir, lang, secret);

            // The old database file is deleted first, so updateAuth writes into a newly opened
            // file and not into rows left from an earlier one.
            FileTools.deleteRecursively(langLicDb.getDbFile());

            langLicDb.openDb();
            langLicDb.updateAuth(lang);
            langLicDb.closeDb();
        }
    }
}
