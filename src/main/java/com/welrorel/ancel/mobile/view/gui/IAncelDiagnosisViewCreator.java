/*
 * Narrows the phone view-creator contract by redeclaring its four factory methods, for menus, data
 * streams, a stream callback and readiness, with the same return types.
 */
package com.welrorel.ancel.mobile.view.gui;

import com.jaltanex.diag.diagview.GUIDiagMenu;
import com.jaltanex.diag.diagview.GUIDiagStream;
import com.welrorel.diag.mobile.ui.fragment.IPhoneDiagViewCreator;

import callback.DataStreamCallback;

public interface IAncelDiagnosisViewCreator extends IPhoneDiagViewCreator {
    @Override
    GUIDiagMenu createGUIDiagMenu();
    @Override
    GUIDiagStream createGuiDiagStream();
    @Override
    DataStreamCallback createStreamInterface();
    @Override
    DataStreamCallback createIMReadiness();

}
