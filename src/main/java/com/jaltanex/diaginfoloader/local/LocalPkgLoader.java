package com.jaltanex.diaginfoloader.local;

import android.content.Context;

import com.jaltanex.adiagjni.data.DiagJniParam;
import com.jaltanex.adiagservice.data.DiagParam;
import com.jaltanex.diaginfoloader.DiagCallback;
import com.jaltanex.diaginfoloader.UpgradeController;
import com.jaltanex.diaginfoloader.data.DiagLoadParam;
import com.jaltanex.diaginfoloader.data.DiagPkgInfo;
import com.jaltanex.diaginfoloader.data.UpgradePkgInfo;
import com.jaltanex.diaginfoloader.upgrade.PkgUpgradeListener;

/**
 * Diag package loader that reads from the local package directory.
 * <p>
 * Extends {@link LocalLoadTask} with {@link DiagCallback} and update-related options.
 * </p>
 */
public abstract class LocalPkgLoader extends LocalLoadTask<DiagCallback> implements DiagCallback,
        PkgUpgradeListener, UpgradeController {

    /**
     * Constructs a loader with app context and load parameters.
     * <p>
     * Auto update follows isAutoUpgrade(); the loader itself listens to upgrade task changes.
     * </p>
     *
     * @param appCtx app context
     * @param pkgLoadInfo package load info
     */
    public LocalPkgLoader(Context appCtx, DiagLoadParam pkgLoadInfo) {
        // Binds this loader as its own callback, so load events come back to the DiagCallback
        // methods below.
        init(appCtx, pkgLoadInfo, this);
        // The loader is also the upgrade listener, so upgrade state changes reach
        // onPkgUpgradeTaskStateChanged.
        setUpdateOptions(isAutoUpgrade(), this);
    }

    /**
     * Whether the package is installed or upgraded from the local archive before it loads; on by
     * default.
     */
    protected boolean isAutoUpgrade() {
        return true;
    }

    /**
     * Stops any running load first, so a new load never overlaps an earlier one on the same
     * loader.
     */
    @Override
    public void startLoad() {
        stop();
        super.startLoad();
    }

    @Override
    public void onLoadParam(DiagLoadParam info) {
        // Only a list with two or more targets resets and prepares again; a null, empty or
        // single-entry list changes nothing.
        if (null != info.getTargetList() && info.getTargetList().size() > 1) {
            reset();
            prepare(getContext(), info);
        }
    }

    @Override
    public void onJniParam(DiagPkgInfo info, DiagJniParam jnip) {

    }

    /**
     * Drops the previous state before executing with the received diag parameters.
     */
    @Override
    public void onDiagParam(DiagPkgInfo info, DiagParam diagp) {
        reset();
        execute(getContext(), diagp);
    }

    /**
     * Keeps the latest upgrade state on the loader for later status queries.
     */
    @Override
    public void onPkgUpgradeTaskStateChanged(UpgradePkgInfo task) {
        setUpgradePkgInfo(task);
    }
}
