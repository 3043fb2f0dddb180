/*
 * UI-thread half of EditShowTask: it creates, binds and attaches the edit view on first use, then
 * adds the pending edit item with its text, type and index.
 */
package com.jaltanex.diag.diagview;

class EditCreateCallback implements BaseDiagFragment.UiTask {
    EditCreateCallback(EditShowTask l) {
        task = l;
    }

    EditShowTask task;

    @Override
    public void execute() {
        // This is re-checked on the UI thread so that a view created after the worker's check is
        // reused rather than added again.
        if (task.fragment.editView == null) {
            task.fragment.editView = task.fragment.createGUIDiagEdit();
            task.fragment.bindView(task.fragment.editView);
            task.fragment.contentLayout.addView(task.fragment.editView, -1, -1);
        }
        task.fragment.editView.addEditItem(task.text, task.type, task.index);
    }
}
