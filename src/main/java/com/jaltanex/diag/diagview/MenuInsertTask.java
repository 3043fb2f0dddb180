/*
 * Runnable that inserts one named menu entry into the fragment's menu view. It inserts directly
 * when the view exists; otherwise it routes through MenuCreateCallback via runOnUiAndWait, which
 * creates the view and applies the stream-view rule.
 */
package com.jaltanex.diag.diagview;

class MenuInsertTask implements Runnable {
    BaseDiagFragment fragment;
    String name;
    int index;
    int position;

    MenuInsertTask(BaseDiagFragment fragment, String name, int index, int position) {
        this.fragment = fragment;
        this.name = name;
        this.index = index;
        this.position = position;
    }

    @Override
    public void run() {
        if (fragment.menuView == null) {
            fragment.runOnUiAndWait(new MenuCreateCallback(this));
        } else {
            fragment.menuView.insertMenu(name, index, position);
        }
    }
}
