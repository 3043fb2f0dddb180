/*
 * Receives a package's upgrade info each time an upgrade task's state changes.
 */
package com.jaltanex.diaginfoloader.upgrade;

import com.jaltanex.diaginfoloader.data.UpgradePkgInfo;

public interface PkgUpgradeListener {
    void onPkgUpgradeTaskStateChanged(UpgradePkgInfo carPkgInfo);
}
