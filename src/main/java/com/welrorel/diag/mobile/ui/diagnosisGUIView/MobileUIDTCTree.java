/*
 * Creates the trouble-code tree view with all seven of its action-bar flags set to false, logging
 * when it is built.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.util.Log;

import com.jaltanex.diag.diagview.UIDTCTree;

public class MobileUIDTCTree extends UIDTCTree{

    public MobileUIDTCTree(Context context) {
        super(context);
        Log.e(getClass().getSimpleName(),"GUIInit");
        initActionBar(false,false,false,false,false,false,false);
    }
}
