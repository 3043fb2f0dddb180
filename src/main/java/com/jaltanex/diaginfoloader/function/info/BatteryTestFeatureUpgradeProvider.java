/*
 * Provider for the battery_test feature code that keeps its package in a batry_test folder under
 * the data path, with a version.xml file there and a non-integer version code.
 */
package com.jaltanex.diaginfoloader.function.info;

import com.jaltanex.diaginfoloader.data.DiagPkgVer;

import e3.FeatureInfo;
import e3.VerInfoUtil;

import java.io.File;
import java.util.Collections;
import java.util.List;

@FeatureInfo(code = "battery_test")
public class BatteryTestFeatureUpgradeProvider extends FeatureUpgradeProvider {
    @Override
    public boolean containsPkgLevel() {
        return true;
    }

    @Override
    public int getOssUpgradeId() {
        return 225;
    }

    @Override
    public String getPkgName() {
        return "batry_test";
    }

    @Override
    public File getVerFile() {
        return new File(getPkgPath(), "version.xml");
    }

    /**
     * Immutable single-item list holding the version file's absolute path.
     */
    @Override
    public List<String> lastCopy() {
        return Collections.singletonList(getVerFile().getAbsolutePath());
    }

    /**
     * Reads with the data path and package name as two arguments, while writeVerInfo passes their
     * joined absolute path as one.
     */
    @Override
    public DiagPkgVer readCurrentVer() {
        return VerInfoUtil.readVer(getDataPath(), getPkgName());
    }

    @Override
    public boolean useIntVerCode() {
        return false;
    }

    @Override
    public void writeVerInfo(int verCode, String verName) {
        VerInfoUtil.writeVer(new File(getDataPath(), getPkgName()).getAbsolutePath(), verCode, verName);
    }
}
