/*
 * UI-thread half of FaultMenuInsertTask: it inserts a fault code's menu item and scroll position
 * into the fragment's menu view, creating that view first if needed.
 */
package com.jaltanex.diag.diagview;

class FaultMenuCreateCallback implements BaseDiagFragment.UiTask {
    FaultMenuCreateCallback(FaultMenuInsertTask h) {
        task = h;
    }

    FaultMenuInsertTask task;

    @Override
    public void execute() {
        // Menu items are only shown while no stream, act or VW stream view is present; otherwise
        // the item is dropped without any signal.
        if (task.fragment.streamView == null && task.fragment.actView == null
                && task.fragment.vwStreamView == null) {
            if (task.fragment.menuView == null) {
                task.fragment.menuView = task.fragment.createGUIDiagMenu();
                // The stored supply voltage is shown on the new menu once and then cleared to 0,
                // so it applies only to the menu's first creation.
                task.fragment.menuView.setOBDVolText(task.fragment.vccVoltage);
                task.fragment.bindView(task.fragment.menuView);
                task.fragment.contentLayout.addView(task.fragment.menuView, -1, -1);
                if (task.fragment.vccVoltage != 0) {
                    task.fragment.vccVoltage = 0;
                }
            }
            if (task.fragment.menuView != null) {
                task.fragment.menuView.insertMenu(task.item.getDiagMenuItem(),
                        task.item.getScroPos());
            }
        }
    }
}
