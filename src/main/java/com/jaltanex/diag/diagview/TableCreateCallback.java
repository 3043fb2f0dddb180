/*
 * UI-thread half of TableShowTask: on first use it creates the fragment's table, binds it, builds
 * it with the given rows, columns, flags and text, and then attaches it to the content layout.
 */
package com.jaltanex.diag.diagview;

class TableCreateCallback implements BaseDiagFragment.UiTask {
    TableCreateCallback(TableShowTask t) {
        task = t;
    }

    TableShowTask task;

    @Override
    public void execute() {
        // When a table already exists, nothing happens, so the rows, columns and text of later
        // requests are ignored.
        if (task.fragment.tableView == null) {
            task.fragment.tableView = task.fragment.createGUIDiagTable();
            task.fragment.bindView(task.fragment.tableView);
            // The table is built before it is added to the layout, so it is attached already
            // filled.
            task.fragment.tableView.buildTable(task.rows, task.columns, task.flags, task.text);
            task.fragment.contentLayout.addView(task.fragment.tableView, -1, -1);
        }
    }
}
