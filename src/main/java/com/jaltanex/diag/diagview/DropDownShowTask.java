/*
 * Runnable that adds one key/value drop-down item to a fragment. When the drop-down view already
 * exists it adds the item directly; otherwise it hands creation and the add to
 * DropDownCreateCallback through runOnUiAndWait.
 */
package com.jaltanex.diag.diagview;

class DropDownShowTask implements Runnable {
    BaseDiagFragment fragment;
    String key;
    String value;
    int index;

    DropDownShowTask(BaseDiagFragment fragment, String key, String value, int index) {
        this.fragment = fragment;
        this.key = key;
        this.value = value;
        this.index = index;
    }

    @Override
    public void run() {
        if (fragment.dropDownView == null) {
            fragment.runOnUiAndWait(new DropDownCreateCallback(this));
        } else {
            fragment.dropDownView.addDropDownItem(key, value, index);
        }
    }
}
