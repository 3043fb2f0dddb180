/*
 * UI-thread half of MenuInsertTask: it creates and attaches the menu view if none exists, then
 * inserts the named entry at the given index and position.
 */
package com.jaltanex.diag.diagview;

class MenuCreateCallback implements BaseDiagFragment.UiTask {
    MenuCreateCallback(MenuInsertTask w) {
        task = w;
    }

    MenuInsertTask task;


    @Override
    public void execute() {
        // The insertion is skipped entirely while a stream, act or VW stream view occupies the
        // fragment, so menu entries arriving during those screens are lost.
        if (task.fragment.streamView == null && task.fragment.actView == null
                && task.fragment.vwStreamView == null) {
            if (task.fragment.menuView == null) {
                task.fragment.menuView = task.fragment.createGUIDiagMenu();
                // The voltage is passed to the new menu and then reset to 0, so only the first
                // menu created after a voltage reading shows it.
                task.fragment.menuView.setOBDVolText(task.fragment.vccVoltage);
                task.fragment.bindView(task.fragment.menuView);
                task.fragment.contentLayout.addView(task.fragment.menuView, -1, -1);
                if (task.fragment.vccVoltage != 0) {
                    task.fragment.vccVoltage = 0;
                }
            }

            if (task.fragment.menuView != null) {
                task.fragment.menuView.insertMenu(task.name, task.index, task.position);
            }
        }
    }
}
