/*
 * Mobile select screen that passes the context, column count and title to GUIDiagSelect, then logs
 * and calls initActionBar with every option false.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.util.Log;

import com.jaltanex.diag.diagview.GUIDiagSelect;

/**
 * UIDiagSelect
 */

public class MobileGUIDiagSelect extends GUIDiagSelect {


    public MobileGUIDiagSelect(Context context, int cols, String title) {
        super(context,cols,title);
        Log.e(this.getClass().getSimpleName(),"GUIInit");
        initActionBar(false, false, false, false, false, false);
    }

}
