/*
 * Mobile list menu that keeps the behaviour of GUIDiagListMenu but, when asked for its adapter,
 * returns a GroupedMenuAdapter built from the inherited context, childMenus and menuKeys.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;

import com.jaltanex.diag.diagview.BaseDiagFragment;
import com.jaltanex.diag.diagview.GUIDiagListMenu;
import com.jaltanex.diag.diagview.MenuAdapter;

/**
 * UIDiagListMenu
 */
public class MobileGUIDiagListMenu extends GUIDiagListMenu {
    
    public MobileGUIDiagListMenu(Context context, BaseDiagFragment fragment) {
        super(context,fragment);
    }
    
    @Override
    protected MenuAdapter createAdapter(){
        return new GroupedMenuAdapter(context, childMenus, menuKeys);
    }
}
