/*
 * Shared license database read from version.lic in the data directory; LicenseVerifier uses it
 * when no per-language verlic file exists.
 */
package com.jaltanex.diaginfoloader.auth;

import java.io.File;

class VersionLicDb extends LicenseDb {
    VersionLicDb(String serialNo, String deviceId, String dataDir, String secret) {
        this.serialNo = serialNo;
        this.deviceId = deviceId;
        this.dataDir = dataDir;
        this.secret = secret;
    }

    @Override
    public File getDbFile() {
        return new File(dataDir, "version.lic");
    }
}
