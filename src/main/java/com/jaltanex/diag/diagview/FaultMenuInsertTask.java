/*
 * Runnable that inserts one FaultCodeItem's menu entry into the fragment's menu view. When the
 * view is absent it defers to FaultMenuCreateCallback on the UI thread, which also applies the
 * rule that skips insertion while stream views are shown.
 */
package com.jaltanex.diag.diagview;

import com.jaltanex.adiagservice.data.FaultCodeItem;

class FaultMenuInsertTask implements Runnable {
    BaseDiagFragment fragment;
    FaultCodeItem item;

    FaultMenuInsertTask(BaseDiagFragment fragment, FaultCodeItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void run() {
        if (fragment.menuView == null) {
            fragment.runOnUiAndWait(new FaultMenuCreateCallback(this));
        } else {
            fragment.menuView.insertMenu(item.getDiagMenuItem(), item.getScroPos());
        }
    }
}
