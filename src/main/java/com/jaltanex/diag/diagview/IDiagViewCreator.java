/*
 * Factory contract through which diagnostic code gets the host activity, context and fragment, and
 * creates each kind of diagnostic view, including the power-balance screen built from a title. Two
 * of the factories return a DataStreamCallback, not a view. The last two methods report the screen
 * title and whether auto-scan reports are supported.
 */
package com.jaltanex.diag.diagview;

import android.app.Activity;
import android.content.Context;

import com.jaltanex.diag.diagview.datastream.UIActStream;
import com.jaltanex.diag.diagview.kmsflush.GUITableView;
import com.jaltanex.diag.diagview.lengthcoding.GUIDiagLengthCodingView;

public interface IDiagViewCreator
{
    Activity getDiagActivity();
    Context getContext();
    BaseDiagFragment getDiagFragment();

    GUIDiagMenu createGUIDiagMenu();
    GUIDiagListMenu createGUIDiagListMenu();
    GUIDiagAcquireVin createGUIDiagAcquireVin();
    GUIDiagEdit createGUIDiagEdit();
    GUIMsgBox createGUIMsgBox();
    GUIDiagLengthCodingView createGUIDiagLengthCodingView();
    GUIDiagInfo createGUIDiagInfo(String err);
    GUIAutoScan createGUIAutoScan(int type);
    GUIDiagDropDown createGUIDiagDropDown();
    GUIDiagAct createGUIDiagAct();
    GUIDiagStream createGuiDiagStream();
    UIActStream createUIActStream();
    GUIDiagSelect createGUIDiagSelect(int num);
    callback.DataStreamCallback createStreamInterface();
    GUIDiagVWStream createGUIDiagVWStream(int num);
    UISpecFuncView createUISpecFuncView();
    UIDTCInfo createUIDTCInfo();
    UIDTCSwm createUIDTCSwm();
    GUIDiagTable createGUIDiagTable();
    UIMenu createUIMenu(String title);
    callback.DataStreamCallback createIMReadiness();
    UIDTCTree createUIDTCTree();
    UIECUInfo createUIECUInfo();

    GUITableView createGUITableView();

    /**
     * The title is the only input the power-balance factory takes.
     */
    GUIPowerBalance createGUIPowerBalance(String title);

    String getDiagTitle();

    boolean supportAutoScanReport();
}
