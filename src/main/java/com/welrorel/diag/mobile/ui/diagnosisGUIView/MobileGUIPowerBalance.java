/*
 * Mobile version of the power balance view, which sets up its action bar with every option off and
 * takes the title background from the shared colour resource.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.util.Log;

import com.jaltanex.diag.diagview.GUIPowerBalance;

import res.ColorRes;

public class MobileGUIPowerBalance extends GUIPowerBalance {

    public MobileGUIPowerBalance(Context context, String initMode) {
        super(context, initMode);
        Log.e(this.getClass().getSimpleName(), "GUIInit");
        initActionBar(false, false, false, false, false, false);
    }

    @Override
    protected int getTitleBgColor() {
        return getResources().getColor(ColorRes.titleBackground);
    }


}
