/*
 * Runnable that asks for the fragment's table to be shown. Unlike the other show tasks, it has no
 * direct path: every run goes through TableCreateCallback on the UI thread, which creates the
 * table only once.
 */
package com.jaltanex.diag.diagview;

class TableShowTask implements Runnable {
    BaseDiagFragment fragment;
    int rows;
    int columns;
    int flags;
    String text;

    TableShowTask(BaseDiagFragment fragment, int rows, int columns, int flags, String text) {
        this.fragment = fragment;
        this.rows = rows;
        this.columns = columns;
        this.flags = flags;
        this.text = text;
    }

    @Override
    public void run() {
        fragment.runOnUiAndWait(new TableCreateCallback(this));
    }
}
