/*
 * Per-language license database kept as "verlic.<lang>" in the data directory, so lang "en" gives
 * verlic.en; the constructor fills the fields LicenseDb reads.
 */
package com.jaltanex.diaginfoloader.auth;

import java.io.File;

class LangLicenseDb extends LicenseDb {
    private String lang;

    LangLicenseDb(String serialNo, String deviceId, String dataDir, String lang, String secret) {
        this.serialNo = serialNo;
        this.deviceId = deviceId;
        this.dataDir = dataDir;
        this.lang = lang;
        this.secret = secret;
    }

    @Override
    public File getDbFile() {
        return new File(dataDir, "verlic." + lang);
    }
}
