/*
 * Provider with an empty feature code, upgrade id 105 and a null package name; other hooks keep
 * the base defaults.
 */
package com.jaltanex.diaginfoloader.function.info;

import e3.FeatureInfo;

@FeatureInfo(code = "")
public class AdasFeatureUpgradeProvider extends FeatureUpgradeProvider {
    @Override
    public int getOssUpgradeId() {
        return 105;
    }

    @Override
    public String getPkgName() {
        return null;
    }
}
