/*
 * Runnable that adds one edit field to a fragment. It calls addEditItem directly once the edit
 * view exists; before that, it routes the work through EditCreateCallback via runOnUiAndWait.
 */
package com.jaltanex.diag.diagview;

class EditShowTask implements Runnable {
    BaseDiagFragment fragment;
    String text;
    int type;
    int index;

    EditShowTask(BaseDiagFragment fragment, String text, int type, int index) {
        this.fragment = fragment;
        this.text = text;
        this.type = type;
        this.index = index;
    }

    @Override
    public void run() {
        if (fragment.editView == null) {
            fragment.runOnUiAndWait(new EditCreateCallback(this));
        } else {
            fragment.editView.addEditItem(text, type, index);
        }
    }
}
