/*
 * Redeclares the diagnosis view factory methods of IDiagViewCreator, one per kind of screen: data
 * streams, menus, input, tables, drop-downs, fault code views, ECU info, special functions, length
 * coding, VIN acquisition, power balance and message boxes. A few factories receive a title or an
 * int from the caller and pass it through to the view they create.
 */
package com.welrorel.diag.mobile.ui.fragment;

import com.jaltanex.diag.diagview.GUIAutoScan;
import com.jaltanex.diag.diagview.GUIDiagAcquireVin;
import com.jaltanex.diag.diagview.GUIDiagAct;
import com.jaltanex.diag.diagview.GUIDiagDropDown;
import com.jaltanex.diag.diagview.GUIDiagEdit;
import com.jaltanex.diag.diagview.GUIDiagInfo;
import com.jaltanex.diag.diagview.GUIDiagListMenu;
import com.jaltanex.diag.diagview.GUIDiagMenu;
import com.jaltanex.diag.diagview.GUIDiagSelect;
import com.jaltanex.diag.diagview.GUIDiagStream;
import com.jaltanex.diag.diagview.GUIDiagTable;
import com.jaltanex.diag.diagview.GUIDiagVWStream;
import com.jaltanex.diag.diagview.GUIMsgBox;
import com.jaltanex.diag.diagview.GUIPowerBalance;
import com.jaltanex.diag.diagview.IDiagViewCreator;
import com.jaltanex.diag.diagview.UIDTCInfo;
import com.jaltanex.diag.diagview.UIDTCTree;
import com.jaltanex.diag.diagview.UIECUInfo;
import com.jaltanex.diag.diagview.UIMenu;
import com.jaltanex.diag.diagview.UISpecFuncView;
import com.jaltanex.diag.diagview.datastream.UIActStream;
import com.jaltanex.diag.diagview.kmsflush.GUITableView;
import com.jaltanex.diag.diagview.lengthcoding.GUIDiagLengthCodingView;

import callback.DataStreamCallback;

public interface IPhoneDiagViewCreator extends IDiagViewCreator {
    @Override
    GUIDiagStream createGuiDiagStream(); //数据流
    /**
     * This one and createStreamInterface return a DataStreamCallback rather than a view type.
     */
    @Override
    DataStreamCallback createIMReadiness();
    @Override
    GUIDiagEdit createGUIDiagEdit();  // 输入
    @Override
    GUIDiagTable createGUIDiagTable();  // 显示表格数据
    /**
     * This factory takes an int from its caller, so an implementation must accept one on every
     * call.
     */
    @Override
    GUIDiagVWStream createGUIDiagVWStream(int inyType);
    @Override
    GUIDiagListMenu createGUIDiagListMenu();
    /**
     * The final on the title parameter has no effect on implementations, which may declare it
     * either way.
     */
    @Override
    UIMenu createUIMenu(final String title);
    @Override
    GUIDiagDropDown createGUIDiagDropDown();  // 下拉列表
    @Override
    DataStreamCallback createStreamInterface();
    @Override
    GUIDiagAct createGUIDiagAct();
    /**
     * Like createGUIAutoScan, this takes an int supplied by the caller.
     */
    @Override
    GUIDiagSelect createGUIDiagSelect(int iNum);
    @Override
    UIDTCInfo createUIDTCInfo(); // 故障详细信息
    @Override
    UIDTCTree createUIDTCTree(); // 故障列表树
    @Override
    UIECUInfo createUIECUInfo();
    @Override
    UISpecFuncView createUISpecFuncView();
    @Override
    UIActStream createUIActStream();
    @Override
    GUIDiagInfo createGUIDiagInfo(final String title);
    @Override
    GUIDiagMenu createGUIDiagMenu();
    @Override
    GUIAutoScan createGUIAutoScan(final int iNum);
    @Override
    GUIDiagLengthCodingView createGUIDiagLengthCodingView();
    @Override
    GUIDiagAcquireVin createGUIDiagAcquireVin();
    @Override
    GUITableView createGUITableView();
    @Override
    GUIPowerBalance createGUIPowerBalance(final String title);
    /**
     * Any GUIMsgBox subclass, such as SmallTitleMsgBox in this app, satisfies this return type.
     */
    @Override
    GUIMsgBox createGUIMsgBox();
}
