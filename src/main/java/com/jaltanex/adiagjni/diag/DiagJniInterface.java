package com.jaltanex.adiagjni.diag;

import android.content.Context;

import com.jaltanex.adiagjni.data.DiagJniParam;
import com.jaltanex.adiagjni.data.DtcInfo;
import com.welrorel.dicthandler.DictHandler;

import fcar.Openssl;

import ui.bridge.UiActions;
import ui.bridge.UiCallback;

import java.io.File;

import app.dict.DictCache;
import app.dict.FileUtils;
import app.diag.dispatch.AppMessageHelper;

/**
 * This is the bridge between Java and the "mainframe" native library. The native methods are calls
 * into the library. The UiCallback overrides are what the library calls back; nearly all of them
 * forward to UiActions or AppMessageHelper, passing this as the first argument. The instance keeps
 * only the application context and the current DiagJniParam.
 */
public class DiagJniInterface implements UiCallback {
    
    private final Context mContext;
    private DiagJniParam diagJniParam;

    static {
        // The library loads once, when the class is initialised, before any native method can be
        // bound. If it cannot be found, class initialisation fails with UnsatisfiedLinkError and
        // no instance can be created.
        System.loadLibrary("mainframe");
    }
    
    public DiagJniInterface(Context context) {
        // Only the application context is kept, so this instance does not hold a reference to the
        // component that created it.
        mContext = context.getApplicationContext();

    }


    /**
     * diagJniParam is assigned before the native call, so getCarDbPath, getXMLString and
     * loadCurrentDict see this param even if the native side calls back during init. A null
     * jniParam throws NullPointerException at toArray, after the field has already been set to
     * null.
     */
    public void nativeInit(DiagJniParam jniParam) {
        diagJniParam = jniParam;
        nativeInit(jniParam.toArray());
    }

    /**Native Interface**/
    private native void nativeInit(String[] params);

    public native void nativePause();

    public native void nativeResume();

    public native void nativeQuit();

    public native void loadJni(String configPath);

    public native void unLoadJNI();


    /**
     * Together with RegMachine, GetRegTag, setLocked and the other declarations in this block,
     * this is implemented in the "mainframe" library. Their Java names and signatures must match
     * the native exports, or the call fails at run time with UnsatisfiedLinkError.
     */
    public native String GetFeature();

    public native void exitTask();

    public native void enterNextMenu(String enterMenu);

    public native int RegMachine(String name, String regCode);

    public native int GetRegTag(String machineName);

    public native void setLocked(int locked);

    public native void setDataLoop(int loop);

    public native void saveToLog(String logMessage);

    public native void appendLog(String logMessage);

    public native void GetXMLString(String dtdName, String path);

    public native void GotoXMLPoint(String dtdName, String pointName, String value);

    public native void tableActOnButton(int buttonIndex);

    public native void actOnButton(int buttonIndex);

    public native void dropDownActOnButton(int buttonIndex);

    public native void dropDownItemClick(int itemIndex);

    public native void editActOnButton(int buttonIndex);

    public native void infoOnButton(int buttonIndex);

    public native void lengthCodeButtonClick(int buttonIndex);

    public native void setConnectMode(int mode);

    public native void autoScanButtonClick(int itemIndex, int buttonIndex);

    public native void menuOnButton(int itemIndex, int buttonIndex);

    public native void startAutoReport();

    public native void selectButtonOnClick(int buttonIndex);

    public native void powerBalanceClick(int buttonIndex);

    public native void tableviewButtonClicked(int buttonIndex);

    public native void tableviewItemClciked(int row, int col);

    public native void underOnButton(int buttonIndex);

    public native void vinOnButtonClick(int buttonIndex);

    public native void uiDTCTreeButtonOnClick(int buttonIndex);

    public native void specFuncOnBtnClick(int buttonIndex, int component);

    public native void dtcInfoBtnClick(int buttonIndex);

    public native void dtcInfoNormalClick(int buttonIndex, int itemIndex);

    public native boolean dtcInfoItemClick(int itemIndex);

    public native void ecuInfoBtnClick(int buttonIndex);

    public native void actStreamOnBtnClick(int itemIndex);

    public native void uiStreamOnClick(int itemIndex);

    public native void uiSwmDtcBtnClick(int itemIndex);
    public native void uiListMenuButtonOnClick(int itemIndex);

    public native void messageBoxOnButton(int buttonIndex);

    public native String getCurrFile();

    /**
     * The native library implements this UiCallback method, not Java. Code that calls it through
     * the interface reaches native code.
     */
    @Override
    public native String handleAppMessage(int msgId, int param1, String param2, int param3);
    /**
     * This native overload is told apart from the Java handleAppMsg overloads below only by its
     * parameter list, (int, String, int). Changing the parameter types would silently route calls
     * to a different implementation.
     */
    @Override
    public native String handleAppMsg(int msgId, String param2,int param3);

    /**
     * This is the only synchronized native entry point. Concurrent menu clicks on the same
     * instance run one at a time, but they are not serialised against the other native calls.
     */
    public synchronized native void uiMenuOnClick(int itemIdx, int menuIdx,int dropDownIdx);

    public native String getLastDoingNode();

    public native String getCurConcatTitle();

    public native void setInputResult(String result);

    public native void ecuFileDownLoadCallback(int finish);
    /**Native Interface**/




    @Override
    public void actAddButton(String buttonName, int buttonId) {
        // Like every forwarding callback below, this passes this instance so UiActions can reach
        // getContext, getCarDbPath and the other accessors on the same bridge.
        UiActions.actAddButton(this, buttonName, buttonId);
    }

    @Override
    public int actStreamInit(String param1, String param2, String param3) {
        return UiActions.actStreamInit(this, param1, param2, param3);
    }

    @Override
    public void actStreamInsertBtn(int itemId, String btnTitle, String btnName) {
        UiActions.actStreamInsertBtn(this, itemId, btnTitle, btnName);
    }

    @Override
    public void actStreamItemSetBtnState(int itemId, int param2) {
        UiActions.actStreamItemSetBtnState(this, itemId, param2);
    }

    @Override
    public void actBtnSetText(int itemId, String text) {
        UiActions.actBtnSetText(this, itemId, text);
    }

    @Override
    public void actSetData(int itemId, String param2, String param3) {
        UiActions.actSetData(this, itemId, param2, param3);
    }

    @Override
    public void actInit() {
        UiActions.actInit(this);
    }

    @Override
    public void actSetInfo(String info) {
        UiActions.actSetInfo(this, info);
    }

    @Override
    public void actSetName(String name) {
        UiActions.actSetName(this, name);
    }

    @Override
    public void actSetValue(String value) {
        UiActions.actSetValue(this, value);
    }

    @Override
    public void actStreamAddItem(int itemId, String title, String desc) {
        UiActions.actStreamAddItem(this, itemId, title, desc);
    }

    @Override
    public boolean actStreamItemVisible(int itemId) {
        return UiActions.actStreamItemVisible(this, itemId);
    }

    @Override
    public void actStreamSetInfo(int itemId, String value) {
        UiActions.actStreamSetInfo(this, itemId, value);
    }

    @Override
    public void actStreamSetItem(int itemId, String unit, String title, String value, String suffix) {
        UiActions.actStreamSetItem(this, itemId, unit, title, value, suffix);
    }

    @Override
    public void addAutoScanReportHead(int itemId, String value) {
        UiActions.addAutoScanReportHead(this, itemId, value);
    }

    @Override
    public void addGuiTableButton(int itemId, String value) {
        UiActions.addGuiTableButton(this, itemId, value);
    }

    @Override
    public void addGuiTableItem(int row, int col, int type, String value) {
        UiActions.addGuiTableItem(this, row, col, type, value);
    }

    @Override
    public void addLCodeBits(int itemId, int param2, int param3, int param4, int param5, String value) {
        UiActions.addLCodeBits(this, itemId, param2, param3, param4, param5, value);
    }

    @Override
    public void addLCodeBytes(int itemId, byte value) {
        UiActions.addLCodeBytes(this, itemId, value);
    }

    @Override
    public void addMenuButton(String menuName, int menuId, int menuType) {
        UiActions.addMenuButton(this, menuName, menuId, menuType);
    }

    @Override
    public void addReportChild(int type, String value) {
        UiActions.addReportChild(this, type, value);
    }

    @Override
    public void addReportGroup(String groupName) {
        UiActions.addReportGroup(this, groupName);
    }

    @Override
    public void addString2DropDownItem(int whichGroup, String value) {
        UiActions.addString2DropDownItem(this, whichGroup, value);
    }

    /**
     * Answered by AppMessageHelper, like the handleAppMsg callbacks, rather than by UiActions.
     */
    @Override
    public int appMsgRspMaxLen(int param1, int param2) {
        return AppMessageHelper.appMsgRspMaxLen(this, param1, param2);
    }

    @Override
    public void autoReportInit() {
        UiActions.autoReportInit(this);
    }

    @Override
    public void beginRun() {
        UiActions.beginRun(this);
    }

    @Override
    public int bleReadService(byte[] buffer) {
        return UiActions.bleReadService(this, buffer);
    }

    @Override
    public int cleanInput() {
        return UiActions.cleanInput(this);
    }

    @Override
    public void cleanMenuLayout() {
        UiActions.cleanMenuLayout(this);
    }

    @Override
    public String createEcuFile(String fileName) {
        return UiActions.createEcuFile(this, fileName);
    }

    @Override
    public void createGuiTable(int[] cols) {
        UiActions.createGuiTable(this, cols);
    }

    @Override
    public void dataFileErr() {
        UiActions.dataFileErr(this);
    }

    @Override
    public void diagLengthCodeViewInit() {
        UiActions.diagLengthCodeViewInit(this);
    }

    @Override
    public void dropDownActBtnSetText(int param1, String param2) {
        UiActions.dropDownActBtnSetText(this, param1, param2);
    }

    @Override
    public void dropDownInsertActBtn(int param1, String param2) {
        UiActions.dropDownInsertActBtn(this, param1, param2);
    }

    @Override
    public int dtcInfoInit(String param1, int param2, String param3) {
        return UiActions.dtcInfoInit(this, param1, param2, param3);
    }

    @Override
    public void dtcInfoSetBtnEnable(int[] enable) {
        UiActions.dtcInfoSetBtnEnable(this, enable);
    }

    @Override
    public void dtcInfoSetContent(int param1, String param2, String param3, String param4, String param5) {
        UiActions.dtcInfoSetContent(this, param1, param2, param3, param4, param5);
    }

    @Override
    public void ecuDeletOldFile(String param) {
        UiActions.ecuDeletOldFile(this, param);
    }

    @Override
    public void ecuFileDownLoad(String param) {
        UiActions.ecuFileDownLoad(this, param);
    }

    @Override
    public void ecuFileNotExist() {
        UiActions.ecuFileNotExist(this);
    }

    @Override
    public int ecuInfoInit(String param1, int param2, int param3, String param4, String param5) {
        return UiActions.ecuInfoInit(this, param1, param2, param3, param4, param5);
    }

    @Override
    public void ecuInfoSetColName(String param1, String param2, String param3) {
        UiActions.ecuInfoSetColName(this, param1, param2, param3);
    }

    @Override
    public void ecuInfoSetContent(int pos, String param2, String param3, String param4) {
        UiActions.ecuInfoSetContent(this, pos, param2, param3, param4);
    }

    @Override
    public void editActBtnSetText(int param1, String param2) {
        UiActions.editActBtnSetText(this, param1, param2);
    }

    @Override
    public String editGetItemText(int index) {
        return UiActions.editGetItemText(this, index);
    }

    @Override
    public void editInsertActBtn(int param1, String param2) {
        UiActions.editInsertActBtn(this, param1, param2);
    }

    @Override
    public void editInsertItem(String param1, int param2, int param3) {
        UiActions.editInsertItem(this, param1, param2, param3);
    }

    @Override
    public void editSetItemText(int index, String text) {
        UiActions.editSetItemText(this, index, text);
    }

    @Override
    public byte[] getInfo(int pos, String param2) {
        return UiActions.getInfo(this, pos, param2);
    }

    @Override
    public int getLengthCode(byte[] values) {
        return UiActions.getLengthCode(this, values);
    }

    @Override
    public String getDiagTableCellText(int param1, int param2) {
        return UiActions.getDiagTableCellText(this, param1, param2);
    }

    @Override
    public int getDropDownItemSelCount(int param) {
        return UiActions.getDropDownItemSelCount(this, param);
    }

    @Override
    public int getDropDownItemSelectCell(int param) {
        return UiActions.getDropDownItemSelectCell(this, param);
    }

    @Override
    public String getDropDownItemText(int param) {
        return UiActions.getDropDownItemText(this, param);
    }

    @Override
    public String getEcuFileAbsolutePath(String param) {
        return UiActions.getEcuFileAbsolutePath(this, param);
    }

    @Override
    public String[] getEcuFileList(String param) {
        return UiActions.getEcuFileList(this, param);
    }

    @Override
    public String getEcuFileModifyTime(String param) {
        return UiActions.getEcuFileModifyTime(this, param);
    }

    @Override
    public String getGuiTableItemText(int param1, int param2) {
        return UiActions.getGuiTableItemText(this, param1, param2);
    }

    @Override
    public int getGuiTableItemType(int param1, int param2) {
        return UiActions.getGuiTableItemType(this, param1, param2);
    }

    @Override
    public int getMachineType() {
        return UiActions.getMachineType(this);
    }

    @Override
    public String[] getMetricOrInch(String param1, String param2) {
        return UiActions.getMetricOrInch(this, param1, param2);
    }

    @Override
    public int getSelectFirstCheck() {
        return UiActions.getSelectFirstCheck(this);
    }

    @Override
    public int getSelectItemState(int param) {
        return UiActions.getSelectItemState(this, param);
    }

    @Override
    public int getVciStyle() {
        return UiActions.getVciStyle(this);
    }

    @Override
    public void messageBox(String param1, String param2) {
        UiActions.messageBox(this, param1, param2);
    }

    @Override
    public void messageBoxAddBtn(String param1, int param2) {
        UiActions.messageBoxAddBtn(this, param1, param2);
    }

    @Override
    public void messageBoxAddVinScan(String param) {
        UiActions.messageBoxAddVinScan(this, param);
    }

    @Override
    public void messageBoxBtnSetText(int param1, String param2) {
        UiActions.messageBoxBtnSetText(this, param1, param2);
    }

    @Override
    public void messageBoxDismiss() {
        UiActions.messageBoxDismiss(this);
    }

    @Override
    public String messageBoxGetEditText() {
        return UiActions.messageBoxGetEditText(this);
    }

    @Override
    public void messageBoxSetEdit(String param1, int param2) {
        UiActions.messageBoxSetEdit(this, param1, param2);
    }

    @Override
    public void messageBoxSetText(String param) {
        UiActions.messageBoxSetText(this, param);
    }

    @Override
    public void messageBoxSetTitle(String param) {
        UiActions.messageBoxSetTitle(this, param);
    }

    @Override
    public void notifyGuiTableItemChanged() {
        UiActions.notifyGuiTableItemChanged(this);
    }

    @Override
    public void obdReadObdComplete(boolean param1, String param2) {
        UiActions.obdReadObdComplete(this, param1, param2);
    }

    @Override
    public void obdUpdateDataStream(String param) {
        UiActions.obdUpdateDataStream(this, param);
    }

    @Override
    public void obdUpdateFaultCode(String param1, String param2, String param3, String param4) {
        UiActions.obdUpdateFaultCode(this, param1, param2, param3, param4);
    }

    @Override
    public void obdUpdateFrozenFrame(String param) {
        UiActions.obdUpdateFrozenFrame(this, param);
    }

    @Override
    public void obdUpdateObdData(String param) {
        UiActions.obdUpdateObdData(this, param);
    }

    @Override
    public int postSwmData(String param) {
        return UiActions.postSwmData(this, param);
    }

    @Override
    public void powerBalanceAddBtn(int param1, String param2) {
        UiActions.powerBalanceAddBtn(this, param1, param2);
    }

    @Override
    public void powerBalanceAddVatData(float[] param) {
        UiActions.powerBalanceAddVatData(this, param);
    }

    @Override
    public void powerBalanceClearHistory() {
        UiActions.powerBalanceClearHistory(this);
    }

    @Override
    public void powerBalanceInit(String param) {
        UiActions.powerBalanceInit(this, param);
    }

    @Override
    public void powerBalanceSetRpm(int param) {
        UiActions.powerBalanceSetRpm(this, param);
    }

    @Override
    public void powerBalanceSetVatIndexs(int[] indexs) {
        UiActions.powerBalanceSetVatIndexs(this, indexs);
    }

    @Override
    public void powerBalanceSetYText(float param1, float param2) {
        UiActions.powerBalanceSetYText(this, param1, param2);
    }

    @Override
    public void pushMsg(int param1, int param2, String param3) {
        UiActions.pushMsg(this, param1, param2, param3);
    }

    @Override
    public void reInitCarDiagView(String param) {
        UiActions.reInitCarDiagView(this, param);
    }

    /**
     * Both this read and the BLE read fill the caller's byte array and return an int count or
     * status from UiActions. The array must be allocated by the native caller.
     */
    @Override
    public int readService(byte[] value, int param2, int param3) {
        return UiActions.readService(this, value, param2, param3);
    }

    @Override
    public String readServiceAppSign() {
        return UiActions.readServiceAppSign(this);
    }


    @Override
    public String readVciSn() {
        return UiActions.readVciSn(this);
    }

    @Override
    public void removeDiagDropDownItem(String param) {
        UiActions.removeDiagDropDownItem(this, param);
    }

    @Override
    public void removeString2DropDownItem(int whichGroup, int index) {
        UiActions.removeString2DropDownItem(this, whichGroup, index);
    }

    @Override
    public void saveReport() {
        UiActions.saveReport(this);
    }

    @Override
    public void sendLogByEmail(String param) {
        UiActions.sendLogByEmail(this, param);
    }

    @Override
    public void setAutoScanBtnEnable(int indext, int param2, int param3, int param4, int param5) {
        UiActions.setAutoScanBtnEnable(this, indext, param2, param3, param4, param5);
    }

    @Override
    public void setAutoScanCarInfo(String param1, String param2) {
        UiActions.setAutoScanCarInfo(this, param1, param2);
    }

    @Override
    public void setAutoScanItem(int param1, String param2, String param3) {
        UiActions.setAutoScanItem(this, param1, param2, param3);
    }

    @Override
    public void setAutoScanItemEx(int param1, String param2, DtcInfo[] infos) {
        UiActions.setAutoScanItemEx(this, param1, param2, infos);
    }


    @Override
    public void setAutoScanItemSelected(int param) {
        UiActions.setAutoScanItemSelected(this, param);
    }

    @Override
    public void setAutoScanProgress(int param) {
        UiActions.setAutoScanProgress(this, param);
    }

    @Override
    public void setAutoScanText(int param1, String param2) {
        UiActions.setAutoScanText(this, param1, param2);
    }

    @Override
    public void setAutoScanTips(String param) {
        UiActions.setAutoScanTips(this, param);
    }

    @Override
    public void setDiagTableCellText(int param1, int param2, String param3) {
        UiActions.setDiagTableCellText(this, param1, param2, param3);
    }

    @Override
    public void setDropDownItemSelectCell(int param1, int param2) {
        UiActions.setDropDownItemSelectCell(this, param1, param2);
    }

    @Override
    public void setEcuAbsPath(String param) {
        UiActions.setEcuAbsPath(this, param);
    }

    @Override
    public void setGuiTableItemText(int param1, int param2, String param3) {
        UiActions.setGuiTableItemText(this, param1, param2, param3);
    }

    @Override
    public void setGuiTableTitle(String[] titles) {
        UiActions.setGuiTableTitle(this, titles);
    }

    @Override
    public void setGuiTableViewSelection(int param) {
        UiActions.setGuiTableViewSelection(this, param);
    }

    @Override
    public void setGuiTableViewType(int param1, int param2, int param3) {
        UiActions.setGuiTableViewType(this, param1, param2, param3);
    }

    @Override
    public void setLengthCodeViewTips(String param) {
        UiActions.setLengthCodeViewTips(this, param);
    }

    @Override
    public void setMenuList(String title, String[] names) {
        UiActions.setMenuList(this, title, names);
    }

    @Override
    public void setMenuMessage(String param) {
        UiActions.setMenuMessage(this, param);
    }

    @Override
    public void setMenuText(String param1, int param2) {
        UiActions.setMenuText(this, param1, param2);
    }

    @Override
    public int setSelectBun(int index, String param2) {
        return UiActions.setSelectBun(this, index, param2);
    }

    @Override
    public void setShowODBTips() {
        UiActions.setShowODBTips(this);
    }

    @Override
    public void setUnderButton(String param1, int param2) {
        UiActions.setUnderButton(this, param1, param2);
    }

    @Override
    public void setXmlName(String param) {
        UiActions.setXmlName(this, param);
    }

    @Override
    public void setXmlNode(String param) {
        UiActions.setXmlNode(this, param);
    }

    @Override
    public void setXmlNodeEx(String param) {
        UiActions.setXmlNodeEx(this, param);
    }

    @Override
    public void specFuncAddString2Drop(int param1, String param2) {
        UiActions.specFuncAddString2Drop(this, param1, param2);
    }

    @Override
    public void specFuncDeleteItemOfDrop(int param1, int param2) {
        UiActions.specFuncDeleteItemOfDrop(this, param1, param2);
    }

    @Override
    public String specFuncGetCurSelItemTextOfDrop(int param) {
        return UiActions.specFuncGetCurSelItemTextOfDrop(this, param);
    }

    @Override
    public int specFuncGetCurSelOfDrop(int param) {
        return UiActions.specFuncGetCurSelOfDrop(this, param);
    }

    @Override
    public int specFuncGetDropItemNum(int param) {
        return UiActions.specFuncGetDropItemNum(this, param);
    }

    @Override
    public void specFuncInit(String param1, String param2) {
        UiActions.specFuncInit(this, param1, param2);
    }

    @Override
    public void specFuncInsertBtn(int param1, String param2, String param3) {
        UiActions.specFuncInsertBtn(this, param1, param2, param3);
    }

    @Override
    public void specFuncInsertBtnGroup(int param1, String param2) {
        UiActions.specFuncInsertBtnGroup(this, param1, param2);
    }

    @Override
    public void specFuncInsertCheckBox(int param1, String param2, String param3, String param4) {
        UiActions.specFuncInsertCheckBox(this, param1, param2, param3, param4);
    }

    @Override
    public void specFuncInsertCheckBoxGroup(String param1, int param2, String param3) {
        UiActions.specFuncInsertCheckBoxGroup(this, param1, param2, param3);
    }

    @Override
    public void specFuncInsertDropDown(int param1, String param2, String param3, int param4, String param5) {
        UiActions.specFuncInsertDropDown(this, param1, param2, param3, param4, param5);
    }

    @Override
    public void specFuncInsertDropDownGroup(String param1, int param2, String param3) {
        UiActions.specFuncInsertDropDownGroup(this, param1, param2, param3);
    }

    @Override
    public void specFuncInsertEdit(int param1, String param2, String param3, int param4, int param5, int param6, String param7) {
        UiActions.specFuncInsertEdit(this, param1, param2, param3, param4, param5, param6, param7);
    }

    @Override
    public void specFuncInsertEditGroup(String groupName, int param2, String value) {
        UiActions.specFuncInsertEditGroup(this, groupName, param2, value);
    }

    @Override
    public void specFuncInsertEditGroupWithWidth(String param1, int param2, String param3, int param4) {
        UiActions.specFuncInsertEditGroupWithWidth(this, param1, param2, param3, param4);
    }

    @Override
    public String specFuncInsertGetEditValue(int param) {
        return UiActions.specFuncInsertGetEditValue(this, param);
    }

    @Override
    public void specFuncInsertRadioGroup(String param1, int param2, String param3) {
        UiActions.specFuncInsertRadioGroup(this, param1, param2, param3);
    }

    @Override
    public void specFuncInsertSetEditEnable(int param1, int param2) {
        UiActions.specFuncInsertSetEditEnable(this, param1, param2);
    }

    @Override
    public void specFuncInsertSetEditInfo(int param1, String param2, int param3, int param4) {
        UiActions.specFuncInsertSetEditInfo(this, param1, param2, param3, param4);
    }

    @Override
    public void specFuncInsertString2Drop(int param1, String param2, int param3) {
        UiActions.specFuncInsertString2Drop(this, param1, param2, param3);
    }

    @Override
    public void specFuncInsertText(String param1, int param2, String param3) {
        UiActions.specFuncInsertText(this, param1, param2, param3);
    }

    @Override
    public boolean specFuncIsCheckBoxSelected(int param) {
        return UiActions.specFuncIsCheckBoxSelected(this, param);
    }

    @Override
    public boolean specFuncIsRadioSelected(int param) {
        return UiActions.specFuncIsRadioSelected(this, param);
    }

    @Override
    public void specFuncSetButtonEnable(int param1, boolean param2) {
        UiActions.specFuncSetButtonEnable(this, param1, param2);
    }

    @Override
    public void specFuncSetCheckBoxEnable(int param1, int param2) {
        UiActions.specFuncSetCheckBoxEnable(this, param1, param2);
    }

    @Override
    public void specFuncSetCheckBoxSelected(int param1, boolean param2) {
        UiActions.specFuncSetCheckBoxSelected(this, param1, param2);
    }

    @Override
    public void specFuncSetCheckBoxText(int param1, String param2) {
        UiActions.specFuncSetCheckBoxText(this, param1, param2);
    }

    @Override
    public void specFuncSetDropDownDefaultText(int param1, String param2, boolean param3) {
        UiActions.specFuncSetDropDownDefaultText(this, param1, param2, param3);
    }

    @Override
    public void specFuncSetDropDownInfo(int param1, String param2) {
        UiActions.specFuncSetDropDownInfo(this, param1, param2);
    }

    @Override
    public void specFuncSetRadioSelected(int param) {
        UiActions.specFuncSetRadioSelected(this, param);
    }

    @Override
    public void specFuncSetRadioText(int param1, String param2) {
        UiActions.specFuncSetRadioText(this, param1, param2);
    }

    @Override
    public void specFuncSetSelOfDrop(int param1, int param2) {
        UiActions.specFuncSetSelOfDrop(this, param1, param2);
    }

    @Override
    public void specFuncSetText(int param1, String param2) {
        UiActions.specFuncSetText(this, param1, param2);
    }

    @Override
    public void specFuncSetUnderButton(int param1, String param2) {
        UiActions.specFuncSetUnderButton(this, param1, param2);
    }

    @Override
    public void specFuncShow() {
        UiActions.specFuncShow(this);
    }

    @Override
    public boolean streamIsCurrentWin(int param1) {
        return UiActions.streamIsCurrentWin(this, param1);
    }

    @Override
    public void streamSetData(int param1, String param2, String param3) {
        UiActions.streamSetData(this, param1, param2, param3);
    }

    @Override
    public void streamTableInit() {
        UiActions.streamTableInit(this);
    }

    @Override
    public void switchLinkMode(int param) {
        UiActions.switchLinkMode(this, param);
    }

    @Override
    public void swmDTCInit(String param1, String param2) {
        UiActions.swmDTCInit(this, param1, param2);
    }

    @Override
    public void swmDtcAddButton(int param1,String param2) {
        UiActions.swmDtcAddButton(this, param1, param2);
    }

    @Override
    public void swmDtcAddInfo(String param1, String param2) {
        UiActions.swmDtcAddInfo(this, param1, param2);
    }

    @Override
    public void swmDtcSetAddtionInfo(String info) {
        UiActions.swmDtcSetAddtionInfo(this, info);
    }

    @Override
    public void swmDtcSetFrameItem(int param1, String param2, String param3, String param4) {
        UiActions.swmDtcSetFrameItem(this, param1, param2, param3, param4);
    }

    @Override
    public void swmDtcSetFrameTitle(String title) {
        UiActions.swmDtcSetFrameTitle(this, title);
    }

    @Override
    public void tableActBtnSetText(int param1, String param2) {
        UiActions.tableActBtnSetText(this, param1, param2);
    }

    @Override
    public void tableInsertActBtn(int param1, String param2) {
        UiActions.tableInsertActBtn(this, param1, param2);
    }

    @Override
    public void uiDTCTreeAddChildItem(int param1, String param2, String param3, String param4) {
        UiActions.uiDTCTreeAddChildItem(this, param1, param2, param3, param4);
    }

    @Override
    public void uiDTCTreeAddGroup(int param1, String param2, String param3) {
        UiActions.uiDTCTreeAddGroup(this, param1, param2, param3);
    }

    @Override
    public void uiDTCTreeInit(String param1, String param2) {
        UiActions.uiDTCTreeInit(this, param1, param2);
    }

    @Override
    public void uiDTCTreeShow() {
        UiActions.uiDTCTreeShow(this);
    }

    @Override
    public void uiDtcTreeSetReportHeadInfo(int param1, String param2) {
        UiActions.uiDtcTreeSetReportHeadInfo(this, param1, param2);
    }


    @Override
    public boolean uiDataStreamInit(String param1, String param2) {
        return UiActions.uiDataStreamInit(this, param1, param2);
    }

    @Override
    public boolean uiDataStreamIsVisible(int param) {
        return UiActions.uiDataStreamIsVisible(this, param);
    }

    @Override
    public void uiDataStreamSetContent(int param1, String param2, String param3, String param4) {
        UiActions.uiDataStreamSetContent(this, param1, param2, param3, param4);
    }

    @Override
    public void uiDataStreamSetValue(int param1, String param2) {
        UiActions.uiDataStreamSetValue(this, param1, param2);
    }

    @Override
    public boolean uiMenuInit(String param1, String param2) {
        return UiActions.uiMenuInit(this, param1, param2);
    }

    @Override
    public void uiMenuInsertItem(int param1, String param2, String param3) {
        UiActions.uiMenuInsertItem(this, param1, param2, param3);
    }

    @Override
    public void uiMenuShow(int param) {
        UiActions.uiMenuShow(this, param);
    }

    @Override
    public void vinAddItem(String param) {
        UiActions.vinAddItem(this, param);
    }

    @Override
    public void vinDiagInit() {
        UiActions.vinDiagInit(this);
    }

    @Override
    public String vinGetText() {
        return UiActions.vinGetText(this);
    }

    @Override
    public void vinSetInfo(String param) {
        UiActions.vinSetInfo(this, param);
    }

    @Override
    public void vinSetText(String param) {
        UiActions.vinSetText(this, param);
    }

    @Override
    public int vwStreamGetGroup() {
        return UiActions.vwStreamGetGroup(this);
    }

    @Override
    public void vwStreamInit(int param) {
        UiActions.vwStreamInit(this, param);
    }

    @Override
    public void vwStreamSetData(int param1, String param2, String param3) {
        UiActions.vwStreamSetData(this, param1, param2, param3);
    }

    @Override
    public void vwStreamSetGroup(int param) {
        UiActions.vwStreamSetGroup(this, param);
    }

    @Override
    public void vwStreamSetInfo(String param) {
        UiActions.vwStreamSetInfo(this, param);
    }

    @Override
    public void vwStreamSetName(String param) {
        UiActions.vwStreamSetName(this, param);
    }

    @Override
    public void writeMd5ToEcuFile(String param) {
        UiActions.writeMd5ToEcuFile(this, param);
    }

    /**
     * The return value comes straight from UiActions.writeService and reaches the native caller
     * unchanged.
     */
    @Override
    public int writeService(byte[] tmp) {
        return UiActions.writeService(this, tmp);
    }



    /**
     * The Java handleAppMsg overloads go to AppMessageHelper, not UiActions. This one takes two
     * ints then a String; the native one takes an int, a String, then an int.
     */
    @Override
    public String handleAppMsg(int param1, int param2, String param3) {
        return AppMessageHelper.handleAppMsg(this, param1, param2, param3);
    }

    @Override
    public String handleAppMsg(int param1, int param2, String param3, int param4) {
        return AppMessageHelper.handleAppMsg(this, param1, param2, param3, param4);
    }

    @Override
    public void infoAddPic(String param1, String param2) {
        UiActions.infoAddPic(this, param1, param2);
    }

    @Override
    public void infoAddText(String param) {
        UiActions.infoAddText(this, param);
    }

    @Override
    public void infoInit(String param1, String param2) {
        UiActions.infoInit(this, param1, param2);
    }

    @Override
    public void infoInsertButton(String param1, int param2) {
        UiActions.infoInsertButton(this, param1, param2);
    }

    @Override
    public void infoSetPicShowType(int param) {
        UiActions.infoSetPicShowType(this, param);
    }

    @Override
    public void infoSetProgress(int param) {
        UiActions.infoSetProgress(this, param);
    }

    @Override
    public void infoSetProgressTotle(String param) {
        UiActions.infoSetProgressTotle(this, param);
    }

    @Override
    public void infoSetTextAlign(int param) {
        UiActions.infoSetTextAlign(this, param);
    }

    @Override
    public void infoShow() {
        UiActions.infoShow(this);
    }

    @Override
    public void initAutoScan(int param) {
        UiActions.initAutoScan(this, param);
    }

    @Override
    public void initMenuList(String param1, String param2, int param3) {
        UiActions.initMenuList(this, param1, param2, param3);
    }

    @Override
    public void insertDiagDropDownItem(String param1, String param2, int param3) {
        UiActions.insertDiagDropDownItem(this, param1, param2, param3);
    }

    @Override
    public void insertDiagTable(int param1, int param2, int param3, String param4) {
        UiActions.insertDiagTable(this, param1, param2, param3, param4);
    }

    @Override
    public void insertSelectItem(String param) {
        UiActions.insertSelectItem(this, param);
    }

    @Override
    public void insertSelectWin(int param) {
        UiActions.insertSelectWin(this, param);
    }

    @Override
    public void insertString2DropDownItem(int whichGroup, String value, int index) {
        UiActions.insertString2DropDownItem(this, whichGroup, value, index);
    }

    /**
     * Validity is decided entirely by UiActions. This class does not check the file itself.
     */
    @Override
    public boolean isEcuFileAvalid(String param) {
        return UiActions.isEcuFileAvalid(this, param);
    }

    @Override
    public String getCarDbPath() {
        // Returns "" rather than null before nativeInit or after release, so callers always get a
        // String.
        if (diagJniParam == null) return "";
        return diagJniParam.getCarDbPath();
    }

    /**
     * Despite its name, this returns the application data path supplied by UiActions.
     */
    @Override
    public String getSystemInfo() {
        return UiActions.getSystemInfo(this);
    }

    /**
     * Writes the XML named by xml to path through the native side. It needs nativeInit to have run
     * and release not to have been called since, because diagJniParam is read without a null
     * check. When the menu dictionary flag is set, native output goes to a sibling temp file, for
     * example "/x/menu.xml" becomes "/x/menu.xml.tmp", and only DictHandler writes the final path.
     */
    public void getXMLString(String xml, String path) {
        String useTemp = path;
        if(diagJniParam.getHasMenuDict()) {
            // 不能直接写入XML文件，需要先写入临时文件，然后再替换
            useTemp = path + ".tmp";
        }

        // Deleting and then recreating the target leaves an empty file at useTemp before the
        // native write, so no content from an earlier run can remain in it.
        FileUtils.deleteByPath(useTemp);
        FileUtils.createFileAt(useTemp);


        // This is the native writer. In the plain branch useTemp equals path, so the native side
        // writes the final file directly and nothing is deleted afterwards.
        GetXMLString(xml,useTemp);

        if(diagJniParam.getHasMenuDict()) {
            // 不能直接写入XML文件，需要先写入临时文件，然后再替换
            DictHandler.getInstance().replaceDict(useTemp,path);
            // The temp file is removed only after replaceDict has produced path from it. Deleting
            // it earlier would leave replaceDict with no input.
            FileUtils.deleteByPath(useTemp);
        }
    }

    @Override
    public String replaceXmlById(String id) {
        // Ids are resolved against the car database by UiActions. No XML is read or replaced in
        // this class.
        return UiActions.replaceXmlById(this, id);
    }

    @Override
    public Context getContext() {
        return mContext;
    }



    /**
     * The one-argument appMsgRspMaxLen uses a separate AppMessageHelper overload from the
     * two-argument form above.
     */
    @Override
    public int appMsgRspMaxLen(int param1) {
        return AppMessageHelper.appMsgRspMaxLen(this, param1);
    }

    /**
     * This forwards to AppMessageHelper.handleAppMsg, which sends with the length from
     * appMsgRspMaxLen(param1).
     */
    @Override
    public String handleAppMsg(int param1, String param2) {
        return AppMessageHelper.handleAppMsg(this, param1, param2);
    }


    /**
     * Only drops the Java-side param; no native method is called here. Afterwards getCarDbPath
     * returns "", loadCurrentDict returns false, and getXMLString throws NullPointerException
     * until nativeInit is called again.
     */
    public void release() {
        diagJniParam = null;
    }

    public void clearCurrentDict() {
        // This resets the DictCache obtained for the application context. Anything else that reads
        // the same cache sees it emptied too.
        DictCache.getInstance(getContext()).reset();
    }

    /**
     * Clears the dictionary cache first, so every false return leaves the cache empty rather than
     * holding the previous language. The file looked up is carDbPath/dict/dict.<lang>. For
     * example, carDbPath "/data/car" with lang "en" gives "/data/car/dict/dict.en". A directory
     * with that name does not count as found.
     */
    public boolean loadCurrentDict() {
        clearCurrentDict();
        // Returns false when nativeInit has not run or release has been called.
        if(diagJniParam == null) return false;

        // carDbPath comes from the param as given. If it is "", the dict directory resolves
        // relative to the process working directory.
        File dictpath = new File(diagJniParam.getCarDbPath(), "dict");
        File dictFile = new File(dictpath, "dict." + diagJniParam.getLang());

        if(dictFile.exists() && dictFile.isFile()) {
            // The absolute path is passed so that loading does not depend on the working
            // directory.
            DictCache.getInstance(getContext()).loadDictionary(dictFile.getAbsolutePath());
            return true;
        } else {
            return  false;
        }
    }

    /**
     * time is in milliseconds. An interrupt ends the sleep early and is only printed, so the
     * thread's interrupt status is left cleared. A negative time throws IllegalArgumentException,
     * which is not caught here.
     */
    public void systemThreadSleep(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }



    /**
     * The holder is built by UiActions on every call. This class does not keep it.
     */
    @Override
    public DictCache getDictHolder() {
        return UiActions.getDictHolder(this);
    }

    /**
     * A null regex or a null input gives false and never throws. String.matches needs the whole
     * input to match. For example, "\\d+" matches "123" but not "a123". A malformed regex still
     * throws PatternSyntaxException to the caller.
     */
    public boolean regexMatches(String regex, String input) {
        if (input == null || regex == null) return false;

            return input.matches(regex);

    }




    /**
     * Results come back through outBuffer, outLength and re, which the caller allocates. Any
     * exception thrown while creating Openssl or during the call is printed and turned into -1.
     * Otherwise the Openssl return value is passed through unchanged. Note that prekey is the
     * second argument to RSAPrikeyEncrypt, not the first.
     */
    public int rsaEncrypt(byte[] prekey, byte[] inBuffer, byte[] outBuffer, byte[] outLength, byte[] re) {
        try {
            Openssl ssl = new Openssl();
            return ssl.RSAPrikeyEncrypt(inBuffer, prekey, outBuffer, outLength, re);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }
}
