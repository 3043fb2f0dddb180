/*
 * Base for license databases that keep one auth code per language in the car_ver_lic table.
 * Subclasses pick the file and set the four fields, because this class has no constructor. The
 * file's absolute path serves as the database name, and the password is a hash of secret, serial
 * number and device id.
 */
package com.jaltanex.diaginfoloader.auth;

import java.io.File;

import org.xutils.db.BaseXDb;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import util.Md5Hasher;

abstract class LicenseDb extends BaseXDb {
    String serialNo;
    String deviceId;
    String dataDir;
    String secret;

    private VerLicLang findLangEntry(String lang) {
        try {
            return getSelector(VerLicLang.class).where("lang", "=", lang).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void saveLangAuth(String lang, String auth) {
        VerLicLang vl = new VerLicLang().setLang(lang).setAuth(auth);

        replaceLang(vl);
    }

    String lookupAuth(String lang) {
        VerLicLang verLicLang = findLangEntry(lang);

        return verLicLang == null ? null : verLicLang.getAuth();
    }

    /**
     * Every row for the language is deleted before the save, so this path keeps at most one entry
     * per language and lookupAuth's findFirst has a single row to pick.
     */
    void replaceLang(VerLicLang vl) {
        delete(VerLicLang.class, WhereBuilder.b("lang", "=", vl.getLang()));
        save(vl);
    }

    void updateAuth(String lang) {
        saveLangAuth(lang, LicenseVerifier.computeAuthCode(serialNo, deviceId, dataDir, lang, secret));
    }

    boolean dbExist() {
        return getDbFile().exists();
    }

    @Override
    protected String getDbName() {
        return getDbFile().getAbsolutePath();
    }

    @Override
    protected String getDbPassword() {
        String pwd = secret + "-" + serialNo + "-" + deviceId;

        return Md5Hasher.stringMd5(pwd);
    }

    public abstract File getDbFile();
}
