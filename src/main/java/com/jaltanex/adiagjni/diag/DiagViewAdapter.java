/*
 * Adapts the UiCallback interface onto static helper methods. Every overridden method except
 * getCarDbPath and getContext calls a static method of the same name, passing this adapter first
 * and then its own arguments in their original order. When the interface method has a result, the
 * helper's result is returned unchanged. Seven message-handling methods (the appMsgRspMaxLen,
 * handleAppMessage and handleAppMsg overloads) go to AppMessageHelper, and all the others go to
 * UiActions. The class declares no fields, so it keeps no state between calls and imposes no call
 * order of its own.
 */
package com.jaltanex.adiagjni.diag;

import android.content.Context;

import com.jaltanex.adiagjni.data.DtcInfo;

import ui.bridge.UiActions;
import ui.bridge.UiCallback;
import app.dict.DictCache;
import app.diag.dispatch.AppMessageHelper;

/**
 * Forwards UiCallback calls to the default implementations in
 * {@link ui.bridge.UiActions} and {@link app.diag.dispatch.AppMessageHelper}.
 */
class DiagViewAdapter implements UiCallback {

    /**
     * Forwards the label and id unchanged. The adapter does no checking here, so a null label or a
     * repeated id is handed on exactly as received.
     */
    @Override
    public void actAddButton(String text, int id) {
        UiActions.actAddButton(this, text, id);
    }

    /**
     * The id and text swap positions compared with actAddButton, and that order is kept when
     * forwarding, so callers must pass the id first.
     */
    @Override
    public void actBtnSetText(int id, String text) {
        UiActions.actBtnSetText(this, id, text);
    }

    /**
     * Takes no arguments, so the only thing forwarded is this adapter, which gives UiActions the
     * callback instance to act on.
     */
    @Override
    public void actInit() {
        UiActions.actInit(this);
    }

    /**
     * The index and both strings keep their positions after this is prepended.
     */
    @Override
    public void actSetData(int index, String name, String value) {
        UiActions.actSetData(this, index, name, value);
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

    /**
     * Forwards the id, name and unit in declared order; no unit conversion happens in the adapter.
     */
    @Override
    public void actStreamAddItem(int id, String name, String unit) {
        UiActions.actStreamAddItem(this, id, name, unit);
    }

    /**
     * Returns whatever int UiActions.actStreamInit produces, without inspecting or translating it,
     * so any meaning of that value is defined there.
     */
    @Override
    public int actStreamInit(String title, String head, String info) {
        return UiActions.actStreamInit(this, title, head, info);
    }

    @Override
    public void actStreamInsertBtn(int id, String text, String info) {
        UiActions.actStreamInsertBtn(this, id, text, info);
    }

    @Override
    public void actStreamItemSetBtnState(int id, int state) {
        UiActions.actStreamItemSetBtnState(this, id, state);
    }

    /**
     * The boolean visibility answer comes straight from UiActions for the given index; no range
     * check on the index happens here.
     */
    @Override
    public boolean actStreamItemVisible(int index) {
        return UiActions.actStreamItemVisible(this, index);
    }

    @Override
    public void actStreamSetInfo(int index, String info) {
        UiActions.actStreamSetInfo(this, index, info);
    }

    /**
     * All five values are forwarded in declared order, with this prepended, so the helper call
     * carries six arguments.
     */
    @Override
    public void actStreamSetItem(int index, String name, String value,
                                 String unit, String info) {
        UiActions.actStreamSetItem(this, index, name, value, unit, info);
    }

    /**
     * The position int and report text are forwarded as given, with no bounds check on position.
     */
    @Override
    public void addAutoScanReportHead(int position, String reportText) {
        UiActions.addAutoScanReportHead(this, position, reportText);
    }

    @Override
    public void addGuiTableButton(int id, String path) {
        UiActions.addGuiTableButton(this, id, path);
    }

    /**
     * The four arguments keep their positions when forwarded; with this prepended, the helper call
     * has five arguments.
     */
    @Override
    public void addGuiTableItem(int by, int getTotal, int send, String p) {
        UiActions.addGuiTableItem(this, by, getTotal, send, p);
    }

    /**
     * All six arguments are forwarded positionally, ending with infoBuf. None is adjusted, so
     * lengths and bit positions must already be in the form UiActions expects.
     */
    @Override
    public void addLCodeBits(int cbData, int type, int compLen, int ab,
                             int fromLowBit, String infoBuf) {
        UiActions.addLCodeBits(this, cbData, type, compLen, ab, fromLowBit, infoBuf);
    }

    /**
     * Takes a single byte rather than an array and forwards that one value together with the id.
     */
    @Override
    public void addLCodeBytes(int id, byte retBuff) {
        UiActions.addLCodeBytes(this, id, retBuff);
    }

    /**
     * The string comes before the two ints here, and that order is preserved in the forwarded
     * call.
     */
    @Override
    public void addMenuButton(String resultBuff, int id, int type) {
        UiActions.addMenuButton(this, resultBuff, id, type);
    }

    @Override
    public void addReportChild(int row, String info) {
        UiActions.addReportChild(this, row, info);
    }

    @Override
    public void addReportGroup(String group) {
        UiActions.addReportGroup(this, group);
    }

    @Override
    public void addString2DropDownItem(int id, String newLineOnUnit) {
        UiActions.addString2DropDownItem(this, id, newLineOnUnit);
    }

    /**
     * First of two appMsgRspMaxLen overloads. It takes only a message id, goes to AppMessageHelper
     * rather than UiActions, and returns that int unchanged.
     */
    @Override
    public int appMsgRspMaxLen(int msgId) {
        return AppMessageHelper.appMsgRspMaxLen(this, msgId);
    }

    @Override
    public void autoReportInit() {
        UiActions.autoReportInit(this);
    }

    /**
     * Void and argument-free, like the other no-argument methods; only this adapter is handed to
     * UiActions.
     */
    @Override
    public void beginRun() {
        UiActions.beginRun(this);
    }

    /**
     * The caller supplies retBuff and the same array reference is passed on, so anything UiActions
     * writes into it is visible to the caller; the int result comes back unchanged.
     */
    @Override
    public int bleReadService(byte[] retBuff) {
        return UiActions.bleReadService(this, retBuff);
    }

    /**
     * Returns the int result of UiActions.cleanInput directly, with no interpretation.
     */
    @Override
    public int cleanInput() {
        return UiActions.cleanInput(this);
    }

    @Override
    public void cleanMenuLayout() {
        UiActions.cleanMenuLayout(this);
    }

    /**
     * The returned String is UiActions' result with no null check, so a caller sees null if the
     * helper returns null.
     */
    @Override
    public String createEcuFile(String newLineOnUnit) {
        return UiActions.createEcuFile(this, newLineOnUnit);
    }

    /**
     * The int array reference is handed on as is; this method neither copies it nor checks its
     * length.
     */
    @Override
    public void createGuiTable(int[] len) {
        UiActions.createGuiTable(this, len);
    }

    /**
     * Argument-free notification; the adapter adds no logging or state change of its own.
     */
    @Override
    public void dataFileErr() {
        UiActions.dataFileErr(this);
    }

    @Override
    public void diagLengthCodeViewInit() {
        UiActions.diagLengthCodeViewInit(this);
    }

    @Override
    public void dropDownActBtnSetText(int id, String newLineOnUnit) {
        UiActions.dropDownActBtnSetText(this, id, newLineOnUnit);
    }

    @Override
    public void dropDownInsertActBtn(int id, String newLineOnUnit) {
        UiActions.dropDownInsertActBtn(this, id, newLineOnUnit);
    }

    /**
     * Returns the int from UiActions.dtcInfoInit as is, with title, column and headStr forwarded
     * in that order.
     */
    @Override
    public int dtcInfoInit(String title, int column, String headStr) {
        return UiActions.dtcInfoInit(this, title, column, headStr);
    }

    /**
     * Passes the enable array reference through without copying it.
     */
    @Override
    public void dtcInfoSetBtnEnable(int[] enable) {
        UiActions.dtcInfoSetBtnEnable(this, enable);
    }

    /**
     * Forwards the id and four strings in order: info, state, state1, color. Swapping the two
     * state strings would not be caught, because all four are Strings.
     */
    @Override
    public void dtcInfoSetContent(int id, String info, String state,
                                  String state1, String color) {
        UiActions.dtcInfoSetContent(this, id, info, state, state1, color);
    }

    /**
     * The single String argument is forwarded unchanged.
     */
    @Override
    public void ecuDeletOldFile(String len) {
        UiActions.ecuDeletOldFile(this, len);
    }

    @Override
    public void ecuFileDownLoad(String downLoadPath) {
        UiActions.ecuFileDownLoad(this, downLoadPath);
    }

    @Override
    public void ecuFileNotExist() {
        UiActions.ecuFileNotExist(this);
    }

    /**
     * Returns the int produced by UiActions.ecuInfoInit. The order title, column, state, other,
     * headStr is preserved exactly, so a caller that swaps the two int parameters would not be
     * caught here.
     */
    @Override
    public int ecuInfoInit(String title, int column, int state, String other,
                           String headStr) {
        return UiActions.ecuInfoInit(this, title, column, state, other, headStr);
    }

    @Override
    public void ecuInfoSetColName(String column, String color, String value) {
        UiActions.ecuInfoSetColName(this, column, color, value);
    }

    @Override
    public void ecuInfoSetContent(int id, String info, String state, String color) {
        UiActions.ecuInfoSetContent(this, id, info, state, color);
    }

    @Override
    public void editActBtnSetText(int id, String text) {
        UiActions.editActBtnSetText(this, id, text);
    }

    /**
     * Returns the text produced by UiActions for the given int argument, without a null check.
     */
    @Override
    public String editGetItemText(int setLen) {
        return UiActions.editGetItemText(this, setLen);
    }

    @Override
    public void editInsertActBtn(int infoLen, String newLineOnUnit) {
        UiActions.editInsertActBtn(this, infoLen, newLineOnUnit);
    }

    /**
     * Forwards the string and both int flags in declared order.
     */
    @Override
    public void editInsertItem(String retBuff, int isFont, int necessary) {
        UiActions.editInsertItem(this, retBuff, isFont, necessary);
    }

    @Override
    public void editSetItemText(int infoBuf, String newLineOnUnit) {
        UiActions.editSetItemText(this, infoBuf, newLineOnUnit);
    }

    /**
     * One of two methods that do not delegate. It returns an empty string constant on every call,
     * without consulting UiActions or any state.
     */
    @Override
    public String getCarDbPath() {
        return "";
    }

    /**
     * The other non-delegating method. It always returns null, because the adapter has no fields
     * and holds no Android Context.
     */
    @Override
    public Context getContext() {
        return null;
    }

    /**
     * Forwards both ints in declared order and returns UiActions' cell text unchanged.
     */
    @Override
    public String getDiagTableCellText(int dirName, int ID_Val) {
        return UiActions.getDiagTableCellText(this, dirName, ID_Val);
    }

    /**
     * Returns the DictCache that UiActions.getDictHolder yields. The adapter keeps no cached copy,
     * so each call asks the helper again.
     */
    @Override
    public DictCache getDictHolder() {
        return UiActions.getDictHolder(this);
    }

    /**
     * Returns the selection count from UiActions for the given id, unmodified.
     */
    @Override
    public int getDropDownItemSelCount(int id) {
        return UiActions.getDropDownItemSelCount(this, id);
    }

    @Override
    public int getDropDownItemSelectCell(int id) {
        return UiActions.getDropDownItemSelectCell(this, id);
    }

    @Override
    public String getDropDownItemText(int id) {
        return UiActions.getDropDownItemText(this, id);
    }

    @Override
    public String getEcuFileAbsolutePath(String newLineOnUnit) {
        return UiActions.getEcuFileAbsolutePath(this, newLineOnUnit);
    }

    /**
     * The String array is returned as UiActions gives it; no copy is made here.
     */
    @Override
    public String[] getEcuFileList(String path) {
        return UiActions.getEcuFileList(this, path);
    }

    /**
     * Returns the modification-time string from UiActions without parsing or formatting it.
     */
    @Override
    public String getEcuFileModifyTime(String path) {
        return UiActions.getEcuFileModifyTime(this, path);
    }

    @Override
    public String getGuiTableItemText(int row, int col) {
        return UiActions.getGuiTableItemText(this, row, col);
    }

    /**
     * The row and col order is kept, and the int type code is returned untranslated.
     */
    @Override
    public int getGuiTableItemType(int row, int col) {
        return UiActions.getGuiTableItemType(this, row, col);
    }

    /**
     * Returns UiActions' byte array for the given nType and dataName, without copying it.
     */
    @Override
    public byte[] getInfo(int nType, String dataName) {
        return UiActions.getInfo(this, nType, dataName);
    }

    /**
     * retBuff is caller-owned and passed through by reference; the int result is returned
     * unchanged.
     */
    @Override
    public int getLengthCode(byte[] retBuff) {
        return UiActions.getLengthCode(this, retBuff);
    }

    /**
     * Returns the machine-type int from UiActions; this class derives nothing itself.
     */
    @Override
    public int getMachineType() {
        return UiActions.getMachineType(this);
    }

    /**
     * Both strings go in, and the String array result comes back untouched.
     */
    @Override
    public String[] getMetricOrInch(String retBuff, String extStr) {
        return UiActions.getMetricOrInch(this, retBuff, extStr);
    }

    @Override
    public int getSelectFirstCheck() {
        return UiActions.getSelectFirstCheck(this);
    }

    @Override
    public int getSelectItemState(int nItem) {
        return UiActions.getSelectItemState(this, nItem);
    }

    @Override
    public String getSystemInfo() {
        return UiActions.getSystemInfo(this);
    }

    /**
     * Returns the int from UiActions.getVciStyle with no mapping.
     */
    @Override
    public int getVciStyle() {
        return UiActions.getVciStyle(this);
    }

    /**
     * Four-argument message call routed to AppMessageHelper.handleAppMessage. Its name differs
     * from the handleAppMsg overloads, so a call reaches the helper method with the matching name
     * and parameter list.
     */
    @Override
    public String handleAppMessage(int type, int msgId, String msg, int maxLen) {
        return AppMessageHelper.handleAppMessage(this, type, msgId, msg, maxLen);
    }

    /**
     * Three-argument handleAppMsg overload taking type, msgId and msg. Three more overloads near
     * the end of the class differ from it only in their parameter lists.
     */
    @Override
    public String handleAppMsg(int type, int msgId, String msg) {
        return AppMessageHelper.handleAppMsg(this, type, msgId, msg);
    }

    @Override
    public void infoAddPic(String title, String inputStr) {
        UiActions.infoAddPic(this, title, inputStr);
    }

    @Override
    public void infoAddText(String retBuff) {
        UiActions.infoAddText(this, retBuff);
    }

    /**
     * Forwards retBuff then bCap, keeping the declared order of the two strings.
     */
    @Override
    public void infoInit(String retBuff, String bCap) {
        UiActions.infoInit(this, retBuff, bCap);
    }

    @Override
    public void infoInsertButton(String btnName, int btnTextList) {
        UiActions.infoInsertButton(this, btnName, btnTextList);
    }

    @Override
    public void infoSetPicShowType(int nGroup) {
        UiActions.infoSetPicShowType(this, nGroup);
    }

    /**
     * The percent value is forwarded without clamping, so values outside 0 to 100 reach UiActions
     * as given.
     */
    @Override
    public void infoSetProgress(int percent) {
        UiActions.infoSetProgress(this, percent);
    }

    @Override
    public void infoSetProgressTotle(String values) {
        UiActions.infoSetProgressTotle(this, values);
    }

    @Override
    public void infoSetTextAlign(int mAlign) {
        UiActions.infoSetTextAlign(this, mAlign);
    }

    @Override
    public void infoShow() {
        UiActions.infoShow(this);
    }

    /**
     * A single int is forwarded; the adapter does not map it to any text.
     */
    @Override
    public void initAutoScan(int title) {
        UiActions.initAutoScan(this, title);
    }

    @Override
    public void initMenuList(String caption, String value, int type) {
        UiActions.initMenuList(this, caption, value, type);
    }

    @Override
    public void insertDiagDropDownItem(String packet, String path, int dir) {
        UiActions.insertDiagDropDownItem(this, packet, path, dir);
    }

    /**
     * Forwards the id, the two ints and the input string in declared order.
     */
    @Override
    public void insertDiagTable(int id, int stringType, int len, String inputStr) {
        UiActions.insertDiagTable(this, id, stringType, len, inputStr);
    }

    @Override
    public void insertSelectItem(String content) {
        UiActions.insertSelectItem(this, content);
    }

    @Override
    public void insertSelectWin(int newLineOnUnit) {
        UiActions.insertSelectWin(this, newLineOnUnit);
    }

    /**
     * Forwards nSel, strFont and fontStyle positionally, with no font handling in the adapter.
     */
    @Override
    public void insertString2DropDownItem(int nSel, String strFont,
                                          int fontStyle) {
        UiActions.insertString2DropDownItem(this, nSel, strFont, fontStyle);
    }

    /**
     * The boolean validity result comes from UiActions; the adapter does no file access itself.
     */
    @Override
    public boolean isEcuFileAvalid(String newLineOnUnit) {
        return UiActions.isEcuFileAvalid(this, newLineOnUnit);
    }

    /**
     * Forwards title then msg. Because both are Strings, reversing them at a call site would
     * compile and pass through unnoticed.
     */
    @Override
    public void messageBox(String title, String msg) {
        UiActions.messageBox(this, title, msg);
    }

    @Override
    public void messageBoxAddBtn(String fString, int dwBtnId) {
        UiActions.messageBoxAddBtn(this, fString, dwBtnId);
    }

    @Override
    public void messageBoxAddVinScan(String nINFO_Value) {
        UiActions.messageBoxAddVinScan(this, nINFO_Value);
    }

    @Override
    public void messageBoxBtnSetText(int newLineOnUnit, String retBuff) {
        UiActions.messageBoxBtnSetText(this, newLineOnUnit, retBuff);
    }

    /**
     * Argument-free; only this adapter goes to UiActions.
     */
    @Override
    public void messageBoxDismiss() {
        UiActions.messageBoxDismiss(this);
    }

    /**
     * Returns the edit text from UiActions unchanged, with no trimming.
     */
    @Override
    public String messageBoxGetEditText() {
        return UiActions.messageBoxGetEditText(this);
    }

    @Override
    public void messageBoxSetEdit(String resultBuff, int id) {
        UiActions.messageBoxSetEdit(this, resultBuff, id);
    }

    @Override
    public void messageBoxSetText(String gif) {
        UiActions.messageBoxSetText(this, gif);
    }

    @Override
    public void messageBoxSetTitle(String error) {
        UiActions.messageBoxSetTitle(this, error);
    }

    @Override
    public void notifyGuiTableItemChanged() {
        UiActions.notifyGuiTableItemChanged(this);
    }

    /**
     * The boolean flag and the output string are forwarded in their declared order.
     */
    @Override
    public void obdReadObdComplete(boolean activeTest, String outbuf) {
        UiActions.obdReadObdComplete(this, activeTest, outbuf);
    }

    @Override
    public void obdUpdateDataStream(String retBuff) {
        UiActions.obdUpdateDataStream(this, retBuff);
    }

    /**
     * The four strings keep their order: text, ptr, ecuName, color.
     */
    @Override
    public void obdUpdateFaultCode(String text, String ptr, String ecuName, String color) {
        UiActions.obdUpdateFaultCode(this, text, ptr, ecuName, color);
    }

    @Override
    public void obdUpdateFrozenFrame(String retBuff) {
        UiActions.obdUpdateFrozenFrame(this, retBuff);
    }

    @Override
    public void obdUpdateObdData(String retBuff) {
        UiActions.obdUpdateObdData(this, retBuff);
    }

    /**
     * Returns UiActions' int for the posted data string.
     */
    @Override
    public int postSwmData(String data) {
        return UiActions.postSwmData(this, data);
    }

    @Override
    public void powerBalanceAddBtn(int len, String newLineOnUnit) {
        UiActions.powerBalanceAddBtn(this, len, newLineOnUnit);
    }

    /**
     * The float array reference is passed on, not copied.
     */
    @Override
    public void powerBalanceAddVatData(float[] vatData) {
        UiActions.powerBalanceAddVatData(this, vatData);
    }

    @Override
    public void powerBalanceClearHistory() {
        UiActions.powerBalanceClearHistory(this);
    }

    @Override
    public void powerBalanceInit(String nCurrentType) {
        UiActions.powerBalanceInit(this, nCurrentType);
    }

    @Override
    public void powerBalanceSetRpm(int rpm) {
        UiActions.powerBalanceSetRpm(this, rpm);
    }

    @Override
    public void powerBalanceSetVatIndexs(int[] vatIndexs) {
        UiActions.powerBalanceSetVatIndexs(this, vatIndexs);
    }

    /**
     * Forwards min and max in that order, with no check here that min does not exceed max.
     */
    @Override
    public void powerBalanceSetYText(float min, float max) {
        UiActions.powerBalanceSetYText(this, min, max);
    }

    /**
     * The two ints and the message keep their order when forwarded.
     */
    @Override
    public void pushMsg(int softHardFlag, int appId, String msg) {
        UiActions.pushMsg(this, softHardFlag, appId, msg);
    }

    @Override
    public void reInitCarDiagView(String absPath) {
        UiActions.reInitCarDiagView(this, absPath);
    }

    /**
     * Forwards args, timeout and extra in order and returns the int. The args array is shared by
     * reference, so the caller's array is the one UiActions reads or fills.
     */
    @Override
    public int readService(byte[] args, int timeout, int extra) {
        return UiActions.readService(this, args, timeout, extra);
    }

    /**
     * Returns the String from UiActions without inspecting it.
     */
    @Override
    public String readServiceAppSign() {
        return UiActions.readServiceAppSign(this);
    }

    /**
     * Returns the String from UiActions without inspecting it.
     */
    @Override
    public String readVciSn() {
        return UiActions.readVciSn(this);
    }

    @Override
    public void removeDiagDropDownItem(String item) {
        UiActions.removeDiagDropDownItem(this, item);
    }

    @Override
    public void removeString2DropDownItem(int id, int newLineOnUnit) {
        UiActions.removeString2DropDownItem(this, id, newLineOnUnit);
    }

    /**
     * Returns the String from UiActions.replaceXmlById for the given id.
     */
    @Override
    public String replaceXmlById(String id) {
        return UiActions.replaceXmlById(this, id);
    }

    @Override
    public void saveReport() {
        UiActions.saveReport(this);
    }

    @Override
    public void sendLogByEmail(String path) {
        UiActions.sendLogByEmail(this, path);
    }

    /**
     * Five ints are forwarded in the same order; the adapter does not interpret any of them.
     */
    @Override
    public void setAutoScanBtnEnable(int id, int enable, int count, int cancel, int ext) {
        UiActions.setAutoScanBtnEnable(this, id, enable, count, cancel, ext);
    }

    @Override
    public void setAutoScanCarInfo(String title, String info) {
        UiActions.setAutoScanCarInfo(this, title, info);
    }

    @Override
    public void setAutoScanItem(int position, String reportText, String itemCount) {
        UiActions.setAutoScanItem(this, position, reportText, itemCount);
    }

    /**
     * The DtcInfo array reference is passed through unchanged, along with the index and title.
     */
    @Override
    public void setAutoScanItemEx(int index, String title, DtcInfo[] info) {
        UiActions.setAutoScanItemEx(this, index, title, info);
    }

    @Override
    public void setAutoScanItemSelected(int position) {
        UiActions.setAutoScanItemSelected(this, position);
    }

    @Override
    public void setAutoScanProgress(int sSource) {
        UiActions.setAutoScanProgress(this, sSource);
    }

    @Override
    public void setAutoScanText(int percent, String path) {
        UiActions.setAutoScanText(this, percent, path);
    }

    @Override
    public void setAutoScanTips(String tips) {
        UiActions.setAutoScanTips(this, tips);
    }

    /**
     * Row, col and text keep their order; no bounds check on row or col happens here.
     */
    @Override
    public void setDiagTableCellText(int row, int col, String text) {
        UiActions.setDiagTableCellText(this, row, col, text);
    }

    @Override
    public void setDropDownItemSelectCell(int dir, int nPosition) {
        UiActions.setDropDownItemSelectCell(this, dir, nPosition);
    }

    @Override
    public void setEcuAbsPath(String absPath) {
        UiActions.setEcuAbsPath(this, absPath);
    }

    @Override
    public void setGuiTableItemText(int row, int col, String title) {
        UiActions.setGuiTableItemText(this, row, col, title);
    }

    /**
     * The String array is forwarded by reference.
     */
    @Override
    public void setGuiTableTitle(String[] len) {
        UiActions.setGuiTableTitle(this, len);
    }

    @Override
    public void setGuiTableViewSelection(int spinnerType) {
        UiActions.setGuiTableViewSelection(this, spinnerType);
    }

    /**
     * The three ints are positional, so their order must match UiActions.setGuiTableViewType.
     */
    @Override
    public void setGuiTableViewType(int id, int spinnerType, int button) {
        UiActions.setGuiTableViewType(this, id, spinnerType, button);
    }

    @Override
    public void setLengthCodeViewTips(String msg) {
        UiActions.setLengthCodeViewTips(this, msg);
    }

    /**
     * Both retBuff and the nMenuType array pass through unchanged.
     */
    @Override
    public void setMenuList(String retBuff, String[] nMenuType) {
        UiActions.setMenuList(this, retBuff, nMenuType);
    }

    @Override
    public void setMenuMessage(String str) {
        UiActions.setMenuMessage(this, str);
    }

    @Override
    public void setMenuText(String menu, int subMenuClass) {
        UiActions.setMenuText(this, menu, subMenuClass);
    }

    /**
     * Returns the int from UiActions.setSelectBun as given.
     */
    @Override
    public int setSelectBun(int id, String state) {
        return UiActions.setSelectBun(this, id, state);
    }

    @Override
    public void setShowODBTips() {
        UiActions.setShowODBTips(this);
    }

    @Override
    public void setUnderButton(String oos, int isShow) {
        UiActions.setUnderButton(this, oos, isShow);
    }

    @Override
    public void setXmlName(String xmlName) {
        UiActions.setXmlName(this, xmlName);
    }

    @Override
    public void setXmlNode(String xmlNode) {
        UiActions.setXmlNode(this, xmlNode);
    }

    /**
     * Forwards the single string unchanged, as do setXmlName and setXmlNode above.
     */
    @Override
    public void setXmlNodeEx(String exXmlNode) {
        UiActions.setXmlNodeEx(this, exXmlNode);
    }

    @Override
    public void specFuncAddString2Drop(int dropDownId, String item) {
        UiActions.specFuncAddString2Drop(this, dropDownId, item);
    }

    @Override
    public void specFuncDeleteItemOfDrop(int id, int formatStyle) {
        UiActions.specFuncDeleteItemOfDrop(this, id, formatStyle);
    }

    /**
     * Returns the text UiActions reports for the given drop-down id.
     */
    @Override
    public String specFuncGetCurSelItemTextOfDrop(int id) {
        return UiActions.specFuncGetCurSelItemTextOfDrop(this, id);
    }

    /**
     * Returns the selection int from UiActions for dropDownId, unchanged.
     */
    @Override
    public int specFuncGetCurSelOfDrop(int dropDownId) {
        return UiActions.specFuncGetCurSelOfDrop(this, dropDownId);
    }

    /**
     * Returns UiActions' item count for the id as given.
     */
    @Override
    public int specFuncGetDropItemNum(int id) {
        return UiActions.specFuncGetDropItemNum(this, id);
    }

    @Override
    public void specFuncInit(String title, String mainTitle) {
        UiActions.specFuncInit(this, title, mainTitle);
    }

    @Override
    public void specFuncInsertBtn(int styleId, String text, String info) {
        UiActions.specFuncInsertBtn(this, styleId, text, info);
    }

    @Override
    public void specFuncInsertBtnGroup(int id, String title) {
        UiActions.specFuncInsertBtnGroup(this, id, title);
    }

    @Override
    public void specFuncInsertCheckBox(int id, String text, String state,
                                       String info) {
        UiActions.specFuncInsertCheckBox(this, id, text, state, info);
    }

    @Override
    public void specFuncInsertCheckBoxGroup(String content, int textColor,
                                            String title) {
        UiActions.specFuncInsertCheckBoxGroup(this, content, textColor, title);
    }

    /**
     * Five arguments, split across two source lines in the call, are forwarded in declared order.
     */
    @Override
    public void specFuncInsertDropDown(int id, String items, String title,
                                       int visibleCount, String info) {
        UiActions.specFuncInsertDropDown(this, id, items, title,
                visibleCount, info);
    }

    @Override
    public void specFuncInsertDropDownGroup(String content, int id, String info) {
        UiActions.specFuncInsertDropDownGroup(this, content, id, info);
    }

    /**
     * Seven arguments are forwarded in declared order. The three consecutive int parameters
     * colName, colValue and newLineOnUnit are positional, so their order here must match
     * UiActions.specFuncInsertEdit.
     */
    @Override
    public void specFuncInsertEdit(int editType, String text, String title,
                                   int colName, int colValue,
                                   int newLineOnUnit, String info) {
        UiActions.specFuncInsertEdit(this, editType, text, title,
                colName, colValue, newLineOnUnit, info);
    }

    @Override
    public void specFuncInsertEditGroup(String title, int type, String info) {
        UiActions.specFuncInsertEditGroup(this, title, type, info);
    }

    /**
     * Forwards title, type, info and editType in declared order across two source lines.
     */
    @Override
    public void specFuncInsertEditGroupWithWidth(String title, int type,
                                                 String info, int editType) {
        UiActions.specFuncInsertEditGroupWithWidth(this, title, type,
                info, editType);
    }

    /**
     * Returns the edit value string from UiActions for editId, unmodified.
     */
    @Override
    public String specFuncInsertGetEditValue(int editId) {
        return UiActions.specFuncInsertGetEditValue(this, editId);
    }

    @Override
    public void specFuncInsertRadioGroup(String title, int textColor,
                                         String content) {
        UiActions.specFuncInsertRadioGroup(this, title, textColor, content);
    }

    @Override
    public void specFuncInsertSetEditEnable(int editId, int enable) {
        UiActions.specFuncInsertSetEditEnable(this, editId, enable);
    }

    /**
     * limitMin and limitMax are forwarded as they are, with no ordering check in the adapter.
     */
    @Override
    public void specFuncInsertSetEditInfo(int editId, String unit,
                                          int limitMin, int limitMax) {
        UiActions.specFuncInsertSetEditInfo(this, editId, unit,
                limitMin, limitMax);
    }

    @Override
    public void specFuncInsertString2Drop(int dropDownId, String text,
                                          int textColor) {
        UiActions.specFuncInsertString2Drop(this, dropDownId, text, textColor);
    }

    @Override
    public void specFuncInsertText(String title, int line, String text) {
        UiActions.specFuncInsertText(this, title, line, text);
    }

    /**
     * Returns UiActions' boolean selection state for the id.
     */
    @Override
    public boolean specFuncIsCheckBoxSelected(int id) {
        return UiActions.specFuncIsCheckBoxSelected(this, id);
    }

    /**
     * Returns UiActions' boolean selection state for the radio id.
     */
    @Override
    public boolean specFuncIsRadioSelected(int id) {
        return UiActions.specFuncIsRadioSelected(this, id);
    }

    /**
     * Unlike the int enable flags taken by specFuncSetCheckBoxEnable and
     * specFuncInsertSetEditEnable, this one takes a boolean and passes it on as such.
     */
    @Override
    public void specFuncSetButtonEnable(int id, boolean enable) {
        UiActions.specFuncSetButtonEnable(this, id, enable);
    }

    @Override
    public void specFuncSetCheckBoxEnable(int id, int enable) {
        UiActions.specFuncSetCheckBoxEnable(this, id, enable);
    }

    @Override
    public void specFuncSetCheckBoxSelected(int id, boolean newLineOnUnit) {
        UiActions.specFuncSetCheckBoxSelected(this, id, newLineOnUnit);
    }

    @Override
    public void specFuncSetCheckBoxText(int id, String text) {
        UiActions.specFuncSetCheckBoxText(this, id, text);
    }

    /**
     * Forwards the id, text and boolean needCtrl in declared order.
     */
    @Override
    public void specFuncSetDropDownDefaultText(int id, String text, boolean needCtrl) {
        UiActions.specFuncSetDropDownDefaultText(this, id, text, needCtrl);
    }

    @Override
    public void specFuncSetDropDownInfo(int whichDropDown, String retBuff) {
        UiActions.specFuncSetDropDownInfo(this, whichDropDown, retBuff);
    }

    @Override
    public void specFuncSetRadioSelected(int id) {
        UiActions.specFuncSetRadioSelected(this, id);
    }

    @Override
    public void specFuncSetRadioText(int id, String text) {
        UiActions.specFuncSetRadioText(this, id, text);
    }

    @Override
    public void specFuncSetSelOfDrop(int id, int newLineOnUnit) {
        UiActions.specFuncSetSelOfDrop(this, id, newLineOnUnit);
    }

    @Override
    public void specFuncSetText(int which, String retBuff) {
        UiActions.specFuncSetText(this, which, retBuff);
    }

    @Override
    public void specFuncSetUnderButton(int id, String title) {
        UiActions.specFuncSetUnderButton(this, id, title);
    }

    @Override
    public void specFuncShow() {
        UiActions.specFuncShow(this);
    }

    /**
     * Returns UiActions' boolean for the given nType.
     */
    @Override
    public boolean streamIsCurrentWin(int nType) {
        return UiActions.streamIsCurrentWin(this, nType);
    }

    @Override
    public void streamSetData(int style, String title, String ptn) {
        UiActions.streamSetData(this, style, title, ptn);
    }

    @Override
    public void streamTableInit() {
        UiActions.streamTableInit(this);
    }

    /**
     * A single int is forwarded unchanged.
     */
    @Override
    public void switchLinkMode(int retBuff) {
        UiActions.switchLinkMode(this, retBuff);
    }

    @Override
    public void swmDTCInit(String title, String txt) {
        UiActions.swmDTCInit(this, title, txt);
    }

    @Override
    public void swmDtcAddButton(int len, String newLineOnUnit) {
        UiActions.swmDtcAddButton(this, len, newLineOnUnit);
    }

    @Override
    public void swmDtcAddInfo(String txt, String ECUID) {
        UiActions.swmDtcAddInfo(this, txt, ECUID);
    }

    @Override
    public void swmDtcSetAddtionInfo(String error) {
        UiActions.swmDtcSetAddtionInfo(this, error);
    }

    /**
     * Forwards len, retBuff, flag and info in order.
     */
    @Override
    public void swmDtcSetFrameItem(int len, String retBuff, String flag,
                                   String info) {
        UiActions.swmDtcSetFrameItem(this, len, retBuff, flag, info);
    }

    @Override
    public void swmDtcSetFrameTitle(String newLineOnUnit) {
        UiActions.swmDtcSetFrameTitle(this, newLineOnUnit);
    }

    @Override
    public void tableActBtnSetText(int newLineOnUnit, String retBuff) {
        UiActions.tableActBtnSetText(this, newLineOnUnit, retBuff);
    }

    @Override
    public void tableInsertActBtn(int id, String newLineOnUnit) {
        UiActions.tableInsertActBtn(this, id, newLineOnUnit);
    }

    /**
     * Forwards the position and three strings in declared order.
     */
    @Override
    public void uiDTCTreeAddChildItem(int nPosition, String ptr, String name,
                                      String partCmpltLen) {
        UiActions.uiDTCTreeAddChildItem(this, nPosition, ptr, name, partCmpltLen);
    }

    @Override
    public void uiDTCTreeAddGroup(int id, String retBuff, String partCmpltLen) {
        UiActions.uiDTCTreeAddGroup(this, id, retBuff, partCmpltLen);
    }

    @Override
    public void uiDTCTreeInit(String title, String msg) {
        UiActions.uiDTCTreeInit(this, title, msg);
    }

    @Override
    public void uiDTCTreeShow() {
        UiActions.uiDTCTreeShow(this);
    }

    /**
     * Returns the boolean from UiActions.uiDataStreamInit, whatever it signals.
     */
    @Override
    public boolean uiDataStreamInit(String curPath, String curDll) {
        return UiActions.uiDataStreamInit(this, curPath, curDll);
    }

    @Override
    public boolean uiDataStreamIsVisible(int index) {
        return UiActions.uiDataStreamIsVisible(this, index);
    }

    @Override
    public void uiDataStreamSetContent(int index, String tp, String value,
                                       String unit) {
        UiActions.uiDataStreamSetContent(this, index, tp, value, unit);
    }

    @Override
    public void uiDataStreamSetValue(int type, String value) {
        UiActions.uiDataStreamSetValue(this, type, value);
    }

    @Override
    public void uiDtcTreeSetReportHeadInfo(int cbCh, String cbTest) {
        UiActions.uiDtcTreeSetReportHeadInfo(this, cbCh, cbTest);
    }

    /**
     * Returns the boolean from UiActions.uiMenuInit unchanged.
     */
    @Override
    public boolean uiMenuInit(String title, String info) {
        return UiActions.uiMenuInit(this, title, info);
    }

    @Override
    public void uiMenuInsertItem(int id, String icon, String txt) {
        UiActions.uiMenuInsertItem(this, id, icon, txt);
    }

    @Override
    public void uiMenuShow(int id) {
        UiActions.uiMenuShow(this, id);
    }

    @Override
    public void vinAddItem(String infoValue) {
        UiActions.vinAddItem(this, infoValue);
    }

    @Override
    public void vinDiagInit() {
        UiActions.vinDiagInit(this);
    }

    /**
     * Returns UiActions' text unchanged.
     */
    @Override
    public String vinGetText() {
        return UiActions.vinGetText(this);
    }

    @Override
    public void vinSetInfo(String info) {
        UiActions.vinSetInfo(this, info);
    }

    @Override
    public void vinSetText(String replace) {
        UiActions.vinSetText(this, replace);
    }

    /**
     * Returns the group int from UiActions.
     */
    @Override
    public int vwStreamGetGroup() {
        return UiActions.vwStreamGetGroup(this);
    }

    @Override
    public void vwStreamInit(int nGroupIndex) {
        UiActions.vwStreamInit(this, nGroupIndex);
    }

    /**
     * Forwards the int and both strings in declared order.
     */
    @Override
    public void vwStreamSetData(int ptFailedEiDataType, String Wave,
                                String txt) {
        UiActions.vwStreamSetData(this, ptFailedEiDataType, Wave, txt);
    }

    @Override
    public void vwStreamSetGroup(int tableId) {
        UiActions.vwStreamSetGroup(this, tableId);
    }

    @Override
    public void vwStreamSetInfo(String retBuff) {
        UiActions.vwStreamSetInfo(this, retBuff);
    }

    @Override
    public void vwStreamSetName(String retBuff) {
        UiActions.vwStreamSetName(this, retBuff);
    }

    @Override
    public void writeMd5ToEcuFile(String len) {
        UiActions.writeMd5ToEcuFile(this, len);
    }

    /**
     * The data array is passed by reference, and the int result is returned unchanged.
     */
    @Override
    public int writeService(byte[] data) {
        return UiActions.writeService(this, data);
    }

    /**
     * Second appMsgRspMaxLen overload, taking type before msgId. Java picks between the two
     * overloads by argument count, and each forwards to the AppMessageHelper overload with the
     * same shape.
     */
    @Override
    public int appMsgRspMaxLen(int type, int msgId) {
        return AppMessageHelper.appMsgRspMaxLen(this, type, msgId);
    }

    /**
     * Four-argument handleAppMsg taking type, msgId, msg and maxLen. It has the same parameter
     * types as handleAppMessage but a different name, so the two reach different AppMessageHelper
     * methods.
     */
    @Override
    public String handleAppMsg(int type, int msgId, String msg, int maxLen) {
        return AppMessageHelper.handleAppMsg(this, type, msgId, msg, maxLen);
    }

    /**
     * Two-argument overload without a type, forwarded to the matching two-argument helper.
     */
    @Override
    public String handleAppMsg(int msgId, String msg) {
        return AppMessageHelper.handleAppMsg(this, msgId, msg);
    }

    /**
     * Three-argument overload taking msgId, msg and maxLen. It has the same arity as the type,
     * msgId, msg overload, and Java tells them apart by parameter type order: int, String, int
     * versus int, int, String.
     */
    @Override
    public String handleAppMsg(int msgId, String msg, int maxLen) {
        return AppMessageHelper.handleAppMsg(this, msgId, msg, maxLen);
    }
}
