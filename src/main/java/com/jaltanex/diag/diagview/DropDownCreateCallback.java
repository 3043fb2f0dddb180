/*
 * UI-thread half of DropDownShowTask: it creates the fragment's drop-down view if none exists,
 * binds it, fills the content layout with it, then adds the pending item.
 */
package com.jaltanex.diag.diagview;

class DropDownCreateCallback implements BaseDiagFragment.UiTask {
    DropDownCreateCallback(DropDownShowTask r) {
        task = r;
    }

    DropDownShowTask task;

    @Override
    public void execute() {
        // The null check is repeated here because the view may have been created between the
        // worker's check and this UI run, and creating it twice would add a second copy to the
        // layout.
        if (task.fragment.dropDownView == null) {
            task.fragment.dropDownView = task.fragment.createGUIDiagDropDown();
            task.fragment.bindView(task.fragment.dropDownView);
            task.fragment.contentLayout.addView(task.fragment.dropDownView, -1, -1);
        }
        task.fragment.dropDownView.addDropDownItem(task.key, task.value, task.index);
    }
}
