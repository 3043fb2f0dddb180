/*
 * Carries UI requests from the diagnosis code through one interface: each default method passes
 * itself as the first argument to the matching static method in UiActions and returns that
 * method's result. Within this interface only getCarDbPath and getContext lack a default, so an
 * implementation must supply those two and overrides only the calls it really handles. Most
 * fallbacks do nothing or return 0, false or null; getSystemInfo reads AppConfig and getDictHolder
 * reads DictCache. Two defaults call back into the implementation: getDictHolder reads getContext,
 * and replaceXmlById reads getDictHolder and then getCarDbPath, so overriding one of those three
 * changes what the others produce. UiActions keeps no fields, so the fallbacks share no state
 * between calls and need no particular call order.
 */
package ui.bridge;

import android.content.Context;

import com.jaltanex.adiagjni.data.DtcInfo;

import app.dict.DictCache;

import app.diag.dispatch.VciConnection;

/**
 * UI operations called by the diagnosis side; {@link UiActions} holds the default implementations.
 */
public interface UiCallback extends VciConnection {
    /**
     * Each method that has a static counterpart in UiActions takes the same arguments in the same
     * order there, with the callback added first. An implementation can forward a call by passing
     * itself.
     */
    default void actAddButton(String text, int id) { UiActions.actAddButton(this, text, id); }

    /**
     * With the default, a label set here is dropped, so an implementation that overrides
     * actAddButton needs to override this too or later label changes for that id are lost.
     */
    default void actBtnSetText(int id, String text) { UiActions.actBtnSetText(this, id, text); }

    /**
     * The default is empty, so calling it before the other act* methods prepares nothing unless an
     * implementation overrides it.
     */
    default void actInit() { UiActions.actInit(this); }

    default void actSetData(int index, String name, String value) { UiActions.actSetData(this, index, name, value); }

    default void actSetInfo(String info) { UiActions.actSetInfo(this, info); }

    default void actSetName(String name) { UiActions.actSetName(this, name); }

    default void actSetValue(String value) { UiActions.actSetValue(this, value); }

    /**
     * The default gives index no range check, so a negative or repeated index is passed on without
     * complaint.
     */
    default void actStreamAddItem(int index, String name, String value) { UiActions.actStreamAddItem(this, index, name, value); }

    /**
     * The default returns 0 whatever title, name and unit hold, so a caller that treats the result
     * as a status or handle always sees 0.
     */
    default int actStreamInit(String title, String name, String unit) { return UiActions.actStreamInit(this, title, name, unit); }

    default void actStreamInsertBtn(int id, String text, String tips) { UiActions.actStreamInsertBtn(this, id, text, tips); }

    default void actStreamItemSetBtnState(int index, int state) { UiActions.actStreamItemSetBtnState(this, index, state); }

    /**
     * The default answers false even for a negative or out-of-range index, because the index is
     * never compared with anything.
     */
    default boolean actStreamItemVisible(int index) { return UiActions.actStreamItemVisible(this, index); }

    default void actStreamSetInfo(int index, String info) { UiActions.actStreamSetInfo(this, index, info); }

    /**
     * The five arguments keep this order all the way through: index, name, value, unit, range;
     * four of them are String, so swapping two of those compiles without warning.
     */
    default void actStreamSetItem(int index, String name, String value, String unit, String range) { UiActions.actStreamSetItem(this, index, name, value, unit, range); }

    default void addAutoScanReportHead(int index, String text) { UiActions.addAutoScanReportHead(this, index, text); }

    default void addGuiTableButton(int id, String text) { UiActions.addGuiTableButton(this, id, text); }

    default void addGuiTableItem(int row, int column, int type, String text) { UiActions.addGuiTableItem(this, row, column, type, text); }

    /**
     * The six arguments keep this order: byteIndex, bitIndex, bitCount, type, value, text; the
     * first five are all int, so swapping two compiles, and the default checks no index or count.
     */
    default void addLCodeBits(int byteIndex, int bitIndex, int bitCount, int type, int value, String text) { UiActions.addLCodeBits(this, byteIndex, bitIndex, bitCount, type, value, text); }

    /**
     * value is a signed Java byte, so a raw byte above 127 arrives negative; for example 0xF0
     * arrives as -16.
     */
    default void addLCodeBytes(int index, byte value) { UiActions.addLCodeBytes(this, index, value); }

    default void addMenuButton(String text, int id, int type) { UiActions.addMenuButton(this, text, id, type); }

    default void addReportChild(int groupIndex, String text) { UiActions.addReportChild(this, groupIndex, text); }

    default void addReportGroup(String title) { UiActions.addReportGroup(this, title); }

    default void addString2DropDownItem(int id, String text) { UiActions.addString2DropDownItem(this, id, text); }

    default void autoReportInit() { UiActions.autoReportInit(this); }

    /**
     * With the default nothing starts, so a caller that waits on a result of beginRun gets nothing
     * back.
     */
    default void beginRun() { UiActions.beginRun(this); }

    /**
     * Unlike readService, this takes no offset or length. The default returns 0 and leaves buffer
     * as it was.
     */
    default int bleReadService(byte[] buffer) { return UiActions.bleReadService(this, buffer); }

    /**
     * The default clears nothing and returns 0, the same result as when no input is pending.
     */
    default int cleanInput() { return UiActions.cleanInput(this); }

    default void cleanMenuLayout() { UiActions.cleanMenuLayout(this); }

    /**
     * The default returns null, so callers must check the result before using it as a path.
     */
    default String createEcuFile(String fileName) { return UiActions.createEcuFile(this, fileName); }

    /**
     * columns is passed on as the same array reference, not a copy; the default never checks its
     * length.
     */
    default void createGuiTable(int[] columns) { UiActions.createGuiTable(this, columns); }

    default void dataFileErr() { UiActions.dataFileErr(this); }

    default void diagLengthCodeViewInit() { UiActions.diagLengthCodeViewInit(this); }

    default void dropDownActBtnSetText(int id, String text) { UiActions.dropDownActBtnSetText(this, id, text); }

    default void dropDownInsertActBtn(int id, String text) { UiActions.dropDownInsertActBtn(this, id, text); }

    /**
     * The default returns 0 without looking at count, so a negative count goes unnoticed.
     */
    default int dtcInfoInit(String title, int count, String columns) { return UiActions.dtcInfoInit(this, title, count, columns); }

    /**
     * states reaches UiActions as the same array reference, and the default never compares its
     * length with any number of buttons.
     */
    default void dtcInfoSetBtnEnable(int[] states) { UiActions.dtcInfoSetBtnEnable(this, states); }

    default void dtcInfoSetContent(int index, String code, String description, String status, String extra) { UiActions.dtcInfoSetContent(this, index, code, description, status, extra); }

    /**
     * With the default no file is removed, so a later createEcuFile with the same name cannot rely
     * on the old file being gone.
     */
    default void ecuDeletOldFile(String fileName) { UiActions.ecuDeletOldFile(this, fileName); }

    default void ecuFileDownLoad(String fileName) { UiActions.ecuFileDownLoad(this, fileName); }

    default void ecuFileNotExist() { UiActions.ecuFileNotExist(this); }

    /**
     * rows and columns are neither checked nor used by the default, which returns 0; rows 3 with
     * columns 4 therefore give the same result as rows 0.
     */
    default int ecuInfoInit(String title, int rows, int columns, String titles, String widths) { return UiActions.ecuInfoInit(this, title, rows, columns, titles, widths); }

    default void ecuInfoSetColName(String nameColumn, String valueColumn, String unitColumn) { UiActions.ecuInfoSetColName(this, nameColumn, valueColumn, unitColumn); }

    default void ecuInfoSetContent(int index, String name, String value, String unit) { UiActions.ecuInfoSetContent(this, index, name, value, unit); }

    default void editActBtnSetText(int id, String text) { UiActions.editActBtnSetText(this, id, text); }

    /**
     * The default returns null for any index, so callers must check the text before calling
     * methods on it.
     */
    default String editGetItemText(int index) { return UiActions.editGetItemText(this, index); }

    default void editInsertActBtn(int id, String text) { UiActions.editInsertActBtn(this, id, text); }

    /**
     * Arguments run text, id, maxLength, while editActBtnSetText takes id first; the default does
     * not enforce maxLength, so 0 or a negative length is accepted.
     */
    default void editInsertItem(String text, int id, int maxLength) { UiActions.editInsertItem(this, text, id, maxLength); }

    default void editSetItemText(int index, String text) { UiActions.editSetItemText(this, index, text); }

    /**
     * UiActions.replaceXmlById strips this value from names as a literal substring. It must be
     * non-null whenever getDictHolder returns a dictionary. UiActions has no default for this
     * method or for getContext.
     */
    String getCarDbPath();

    /**
     * UiActions.getDictHolder passes this context to DictCache.getInstance.
     */
    Context getContext();

    /**
     * With the defaults, setDiagTableCellText stores nothing, so writing a cell and then reading
     * it back still gives null here.
     */
    default String getDiagTableCellText(int row, int column) { return UiActions.getDiagTableCellText(this, row, column); }

    /**
     * May return null; UiActions.replaceXmlById then returns null without reading getCarDbPath.
     */
    default DictCache getDictHolder() { return UiActions.getDictHolder(this); }

    /**
     * The default returns 0 for any id, which matches a drop-down with nothing selected and one
     * with a single selection at position 0.
     */
    default int getDropDownItemSelCount(int id) { return UiActions.getDropDownItemSelCount(this, id); }

    /**
     * With the defaults, setDropDownItemSelectCell stores nothing, so a position set there is not
     * returned here; the answer stays 0.
     */
    default int getDropDownItemSelectCell(int id) { return UiActions.getDropDownItemSelectCell(this, id); }

    /**
     * The default returns null for any id, even after addString2DropDownItem, whose default keeps
     * no item.
     */
    default String getDropDownItemText(int id) { return UiActions.getDropDownItemText(this, id); }

    /**
     * The default returns null for any file name; createEcuFile also defaults to null, so no
     * default call ever yields a usable path.
     */
    default String getEcuFileAbsolutePath(String fileName) { return UiActions.getEcuFileAbsolutePath(this, fileName); }

    /**
     * The default returns null, not an empty array.
     */
    default String[] getEcuFileList(String dir) { return UiActions.getEcuFileList(this, dir); }

    /**
     * The default returns null, not a time string, so callers must check it before parsing or
     * comparing it.
     */
    default String getEcuFileModifyTime(String fileName) { return UiActions.getEcuFileModifyTime(this, fileName); }

    /**
     * With the defaults, setGuiTableItemText and addGuiTableItem store nothing, so a cell written
     * there still reads back as null.
     */
    default String getGuiTableItemText(int row, int column) { return UiActions.getGuiTableItemText(this, row, column); }

    /**
     * The default returns 0 for every row and column, the same as a cell whose type really is 0.
     */
    default int getGuiTableItemType(int row, int column) { return UiActions.getGuiTableItemType(this, row, column); }

    /**
     * The default returns null for every type and key.
     */
    default byte[] getInfo(int type, String key) { return UiActions.getInfo(this, type, key); }

    /**
     * Because the default writes nothing, a freshly allocated buffer stays all zero after the
     * call, as Java starts new byte arrays at zero.
     */
    default int getLengthCode(byte[] buffer) { return UiActions.getLengthCode(this, buffer); }

    /**
     * The default returns 0, so callers that branch on the machine type take whichever branch
     * handles 0.
     */
    default int getMachineType() { return UiActions.getMachineType(this); }

    /**
     * value and unit come in as separate strings; the default returns null instead of a
     * two-element array.
     */
    default String[] getMetricOrInch(String value, String unit) { return UiActions.getMetricOrInch(this, value, unit); }

    default int getSelectFirstCheck() { return UiActions.getSelectFirstCheck(this); }

    /**
     * The default returns 0 for any index, including one that was never added with
     * insertSelectItem.
     */
    default int getSelectItemState(int index) { return UiActions.getSelectItemState(this, index); }

    /**
     * The default returns AppConfig.getValue() and never reads this callback's state.
     */
    default String getSystemInfo() { return UiActions.getSystemInfo(this); }

    /**
     * The default returns 0, like getMachineType, so both answers look the same until an
     * implementation overrides them.
     */
    default int getVciStyle() { return UiActions.getVciStyle(this); }

    default void infoAddPic(String path, String text) { UiActions.infoAddPic(this, path, text); }

    default void infoAddText(String text) { UiActions.infoAddText(this, text); }

    default void infoInit(String title, String text) { UiActions.infoInit(this, title, text); }

    default void infoInsertButton(String text, int id) { UiActions.infoInsertButton(this, text, id); }

    default void infoSetPicShowType(int type) { UiActions.infoSetPicShowType(this, type); }

    /**
     * progress is passed on without clamping; the default ignores it, so values below 0 or above
     * any total are not caught.
     */
    default void infoSetProgress(int progress) { UiActions.infoSetProgress(this, progress); }

    /**
     * total is a String here, unlike the int taken by infoSetProgress, so the two values cannot be
     * compared without parsing.
     */
    default void infoSetProgressTotle(String total) { UiActions.infoSetProgressTotle(this, total); }

    default void infoSetTextAlign(int align) { UiActions.infoSetTextAlign(this, align); }

    default void infoShow() { UiActions.infoShow(this); }

    /**
     * count is not checked against any later setAutoScanItem index by the default.
     */
    default void initAutoScan(int count) { UiActions.initAutoScan(this, count); }

    default void initMenuList(String title, String path, int type) { UiActions.initMenuList(this, title, path, type); }

    default void insertDiagDropDownItem(String name, String value, int index) { UiActions.insertDiagDropDownItem(this, name, value, index); }

    default void insertDiagTable(int row, int column, int type, String text) { UiActions.insertDiagTable(this, row, column, type, text); }

    default void insertSelectItem(String text) { UiActions.insertSelectItem(this, text); }

    default void insertSelectWin(int type) { UiActions.insertSelectWin(this, type); }

    /**
     * position is passed on without a bounds check; the default inserts nothing.
     */
    default void insertString2DropDownItem(int id, String text, int position) { UiActions.insertString2DropDownItem(this, id, text, position); }

    /**
     * The default reports every file as invalid.
     */
    default boolean isEcuFileAvalid(String fileName) { return UiActions.isEcuFileAvalid(this, fileName); }

    default void messageBox(String title, String text) { UiActions.messageBox(this, title, text); }

    default void messageBoxAddBtn(String text, int id) { UiActions.messageBoxAddBtn(this, text, id); }

    default void messageBoxAddVinScan(String text) { UiActions.messageBoxAddVinScan(this, text); }

    default void messageBoxBtnSetText(int id, String text) { UiActions.messageBoxBtnSetText(this, id, text); }

    default void messageBoxDismiss() { UiActions.messageBoxDismiss(this); }

    /**
     * With the defaults, messageBoxSetEdit stores nothing, so text put there is not returned; this
     * still gives null.
     */
    default String messageBoxGetEditText() { return UiActions.messageBoxGetEditText(this); }

    /**
     * maxLength is not applied by the default, so it sets no limit on what messageBoxGetEditText
     * later returns.
     */
    default void messageBoxSetEdit(String text, int maxLength) { UiActions.messageBoxSetEdit(this, text, maxLength); }

    default void messageBoxSetText(String text) { UiActions.messageBoxSetText(this, text); }

    default void messageBoxSetTitle(String title) { UiActions.messageBoxSetTitle(this, title); }

    default void notifyGuiTableItemChanged() { UiActions.notifyGuiTableItemChanged(this); }

    /**
     * success and message arrive together, so an implementation can show message whichever way
     * success is set.
     */
    default void obdReadObdComplete(boolean success, String message) { UiActions.obdReadObdComplete(this, success, message); }

    default void obdUpdateDataStream(String data) { UiActions.obdUpdateDataStream(this, data); }

    default void obdUpdateFaultCode(String code, String status, String description, String extra) { UiActions.obdUpdateFaultCode(this, code, status, description, extra); }

    default void obdUpdateFrozenFrame(String data) { UiActions.obdUpdateFrozenFrame(this, data); }

    default void obdUpdateObdData(String data) { UiActions.obdUpdateObdData(this, data); }

    /**
     * The default returns 0 for any data, including null.
     */
    default int postSwmData(String data) { return UiActions.postSwmData(this, data); }

    default void powerBalanceAddBtn(int id, String text) { UiActions.powerBalanceAddBtn(this, id, text); }

    /**
     * values is the same array the caller holds, so changes the caller makes after the call would
     * be visible to an implementation that keeps the reference.
     */
    default void powerBalanceAddVatData(float[] values) { UiActions.powerBalanceAddVatData(this, values); }

    default void powerBalanceClearHistory() { UiActions.powerBalanceClearHistory(this); }

    default void powerBalanceInit(String title) { UiActions.powerBalanceInit(this, title); }

    default void powerBalanceSetRpm(int rpm) { UiActions.powerBalanceSetRpm(this, rpm); }

    default void powerBalanceSetVatIndexs(int[] indexes) { UiActions.powerBalanceSetVatIndexs(this, indexes); }

    /**
     * The default does not check that min is below max; for example 10 and 0 are passed on as
     * given.
     */
    default void powerBalanceSetYText(float min, float max) { UiActions.powerBalanceSetYText(this, min, max); }

    /**
     * what, arg and text are passed on in this order, and the default posts nothing.
     */
    default void pushMsg(int what, int arg, String text) { UiActions.pushMsg(this, what, arg, text); }

    default void reInitCarDiagView(String path) { UiActions.reInitCarDiagView(this, path); }

    /**
     * The default reports 0 bytes and never writes into buffer.
     */
    default int readService(byte[] buffer, int offset, int length) { return UiActions.readService(this, buffer, offset, length); }

    /**
     * The default returns null, so a caller comparing the sign with an expected value must check
     * for null first.
     */
    default String readServiceAppSign() { return UiActions.readServiceAppSign(this); }

    default String readVciSn() { return UiActions.readVciSn(this); }

    default void removeDiagDropDownItem(String name) { UiActions.removeDiagDropDownItem(this, name); }

    /**
     * With the default, id and position are not checked, and nothing is removed.
     */
    default void removeString2DropDownItem(int id, int position) { UiActions.removeString2DropDownItem(this, id, position); }

    /**
     * The default resolves through getDictHolder() and getCarDbPath(), so overriding either of
     * them changes this result even for implementations that forward to UiActions.
     */
    default String replaceXmlById(String name) { return UiActions.replaceXmlById(this, name); }

    default void saveReport() { UiActions.saveReport(this); }

    default void sendLogByEmail(String path) { UiActions.sendLogByEmail(this, path); }

    /**
     * The five int flags are passed on in order, one per parameter, and the default applies none
     * of them.
     */
    default void setAutoScanBtnEnable(int button1, int button2, int button3, int button4, int button5) { UiActions.setAutoScanBtnEnable(this, button1, button2, button3, button4, button5); }

    default void setAutoScanCarInfo(String name, String value) { UiActions.setAutoScanCarInfo(this, name, value); }

    default void setAutoScanItem(int index, String name, String status) { UiActions.setAutoScanItem(this, index, name, status); }

    /**
     * dtcs reaches UiActions as the same array reference, and its DtcInfo elements are passed on
     * unread.
     */
    default void setAutoScanItemEx(int index, String name, DtcInfo[] dtcs) { UiActions.setAutoScanItemEx(this, index, name, dtcs); }

    default void setAutoScanItemSelected(int index) { UiActions.setAutoScanItemSelected(this, index); }

    default void setAutoScanProgress(int progress) { UiActions.setAutoScanProgress(this, progress); }

    default void setAutoScanText(int id, String text) { UiActions.setAutoScanText(this, id, text); }

    default void setAutoScanTips(String tips) { UiActions.setAutoScanTips(this, tips); }

    /**
     * The default stores nothing, which is why getDiagTableCellText returns null for the same cell
     * afterwards.
     */
    default void setDiagTableCellText(int row, int column, String text) { UiActions.setDiagTableCellText(this, row, column, text); }

    default void setDropDownItemSelectCell(int id, int position) { UiActions.setDropDownItemSelectCell(this, id, position); }

    default void setEcuAbsPath(String path) { UiActions.setEcuAbsPath(this, path); }

    default void setGuiTableItemText(int row, int column, String text) { UiActions.setGuiTableItemText(this, row, column, text); }

    /**
     * titles is passed on unread, so its length need not match the array given to createGuiTable.
     */
    default void setGuiTableTitle(String[] titles) { UiActions.setGuiTableTitle(this, titles); }

    default void setGuiTableViewSelection(int position) { UiActions.setGuiTableViewSelection(this, position); }

    default void setGuiTableViewType(int type, int rows, int columns) { UiActions.setGuiTableViewType(this, type, rows, columns); }

    default void setLengthCodeViewTips(String tips) { UiActions.setLengthCodeViewTips(this, tips); }

    /**
     * items is not copied or read by the default, so a caller may reuse the array right after the
     * call.
     */
    default void setMenuList(String title, String[] items) { UiActions.setMenuList(this, title, items); }

    default void setMenuMessage(String message) { UiActions.setMenuMessage(this, message); }

    default void setMenuText(String text, int id) { UiActions.setMenuText(this, text, id); }

    /**
     * The default returns 0 for any id and text.
     */
    default int setSelectBun(int id, String text) { return UiActions.setSelectBun(this, id, text); }

    default void setShowODBTips() { UiActions.setShowODBTips(this); }

    default void setUnderButton(String text, int id) { UiActions.setUnderButton(this, text, id); }

    default void setXmlName(String name) { UiActions.setXmlName(this, name); }

    default void setXmlNode(String node) { UiActions.setXmlNode(this, node); }

    default void setXmlNodeEx(String node) { UiActions.setXmlNodeEx(this, node); }

    default void specFuncAddString2Drop(int id, String text) { UiActions.specFuncAddString2Drop(this, id, text); }

    default void specFuncDeleteItemOfDrop(int id, int position) { UiActions.specFuncDeleteItemOfDrop(this, id, position); }

    /**
     * The default returns null for any id, even after specFuncSetSelOfDrop, whose default stores
     * no selection.
     */
    default String specFuncGetCurSelItemTextOfDrop(int id) { return UiActions.specFuncGetCurSelItemTextOfDrop(this, id); }

    /**
     * The default returns 0, which is also a valid first position, so callers cannot tell from it
     * whether the drop-down has any item.
     */
    default int specFuncGetCurSelOfDrop(int id) { return UiActions.specFuncGetCurSelOfDrop(this, id); }

    /**
     * With the defaults, specFuncAddString2Drop and specFuncInsertString2Drop keep no item, so the
     * count stays 0 however many are added.
     */
    default int specFuncGetDropItemNum(int id) { return UiActions.specFuncGetDropItemNum(this, id); }

    default void specFuncInit(String title, String text) { UiActions.specFuncInit(this, title, text); }

    default void specFuncInsertBtn(int id, String text, String tips) { UiActions.specFuncInsertBtn(this, id, text, tips); }

    default void specFuncInsertBtnGroup(int id, String title) { UiActions.specFuncInsertBtnGroup(this, id, title); }

    default void specFuncInsertCheckBox(int id, String text, String tips, String value) { UiActions.specFuncInsertCheckBox(this, id, text, tips, value); }

    default void specFuncInsertCheckBoxGroup(String title, int id, String tips) { UiActions.specFuncInsertCheckBoxGroup(this, title, id, tips); }

    /**
     * items is one String here, not an array; selection is passed on without being checked against
     * it.
     */
    default void specFuncInsertDropDown(int id, String title, String items, int selection, String tips) { UiActions.specFuncInsertDropDown(this, id, title, items, selection, tips); }

    default void specFuncInsertDropDownGroup(String title, int id, String tips) { UiActions.specFuncInsertDropDownGroup(this, title, id, tips); }

    /**
     * maxLength, inputType and width are all int and sit next to each other, so swapping two of
     * them compiles without warning.
     */
    default void specFuncInsertEdit(int id, String title, String text, int maxLength, int inputType, int width, String tips) { UiActions.specFuncInsertEdit(this, id, title, text, maxLength, inputType, width, tips); }

    default void specFuncInsertEditGroup(String title, int id, String tips) { UiActions.specFuncInsertEditGroup(this, title, id, tips); }

    default void specFuncInsertEditGroupWithWidth(String title, int id, String tips, int width) { UiActions.specFuncInsertEditGroupWithWidth(this, title, id, tips, width); }

    /**
     * With the defaults, specFuncInsertSetEditInfo and specFuncInsertEdit store no text, so this
     * returns null for any id.
     */
    default String specFuncInsertGetEditValue(int id) { return UiActions.specFuncInsertGetEditValue(this, id); }

    default void specFuncInsertRadioGroup(String title, int id, String tips) { UiActions.specFuncInsertRadioGroup(this, title, id, tips); }

    /**
     * enable is an int here, while specFuncSetButtonEnable takes a boolean for the same kind of
     * switch.
     */
    default void specFuncInsertSetEditEnable(int id, int enable) { UiActions.specFuncInsertSetEditEnable(this, id, enable); }

    default void specFuncInsertSetEditInfo(int id, String text, int maxLength, int inputType) { UiActions.specFuncInsertSetEditInfo(this, id, text, maxLength, inputType); }

    default void specFuncInsertString2Drop(int id, String text, int position) { UiActions.specFuncInsertString2Drop(this, id, text, position); }

    default void specFuncInsertText(String text, int id, String tips) { UiActions.specFuncInsertText(this, text, id, tips); }

    /**
     * With the defaults, specFuncSetCheckBoxSelected stores nothing, so this stays false even
     * right after it is called with true.
     */
    default boolean specFuncIsCheckBoxSelected(int id) { return UiActions.specFuncIsCheckBoxSelected(this, id); }

    /**
     * With the defaults, specFuncSetRadioSelected stores nothing, so every id reads as not
     * selected.
     */
    default boolean specFuncIsRadioSelected(int id) { return UiActions.specFuncIsRadioSelected(this, id); }

    default void specFuncSetButtonEnable(int id, boolean enable) { UiActions.specFuncSetButtonEnable(this, id, enable); }

    /**
     * enable is an int, as in specFuncInsertSetEditEnable, and the default reads no value from it.
     */
    default void specFuncSetCheckBoxEnable(int id, int enable) { UiActions.specFuncSetCheckBoxEnable(this, id, enable); }

    default void specFuncSetCheckBoxSelected(int id, boolean selected) { UiActions.specFuncSetCheckBoxSelected(this, id, selected); }

    default void specFuncSetCheckBoxText(int id, String text) { UiActions.specFuncSetCheckBoxText(this, id, text); }

    default void specFuncSetDropDownDefaultText(int id, String text, boolean editable) { UiActions.specFuncSetDropDownDefaultText(this, id, text, editable); }

    default void specFuncSetDropDownInfo(int id, String info) { UiActions.specFuncSetDropDownInfo(this, id, info); }

    default void specFuncSetRadioSelected(int id) { UiActions.specFuncSetRadioSelected(this, id); }

    default void specFuncSetRadioText(int id, String text) { UiActions.specFuncSetRadioText(this, id, text); }

    default void specFuncSetSelOfDrop(int id, int position) { UiActions.specFuncSetSelOfDrop(this, id, position); }

    default void specFuncSetText(int id, String text) { UiActions.specFuncSetText(this, id, text); }

    default void specFuncSetUnderButton(int id, String text) { UiActions.specFuncSetUnderButton(this, id, text); }

    default void specFuncShow() { UiActions.specFuncShow(this); }

    /**
     * The default returns false for every index, so no data-stream window ever counts as current.
     */
    default boolean streamIsCurrentWin(int index) { return UiActions.streamIsCurrentWin(this, index); }

    default void streamSetData(int index, String value, String unit) { UiActions.streamSetData(this, index, value, unit); }

    default void streamTableInit() { UiActions.streamTableInit(this); }

    /**
     * The default switches nothing; with the defaults, isSupportedMode is false for every mode, so
     * checking it first rejects each request.
     */
    default void switchLinkMode(int mode) { UiActions.switchLinkMode(this, mode); }

    /**
     * Whether switchLinkMode can switch to mode; the default says no.
     */
    default boolean isSupportedMode(int mode) { return UiActions.isSupportedMode(this, mode); }

    /**
     * The default reports 0 bytes available, which matches readService reporting 0 bytes read.
     */
    default int availableBytes() { return UiActions.availableBytes(this); }

    /**
     * The default returns false, so a caller that checks the connection before readService or
     * writeService stops here.
     */
    default boolean isDeviceConnected() { return UiActions.isDeviceConnected(this); }

    /**
     * title and text are passed on in this order, as in uiDTCTreeInit and specFuncInit.
     */
    default void swmDTCInit(String title, String text) { UiActions.swmDTCInit(this, title, text); }

    default void swmDtcAddButton(int id, String text) { UiActions.swmDtcAddButton(this, id, text); }

    default void swmDtcAddInfo(String name, String value) { UiActions.swmDtcAddInfo(this, name, value); }

    default void swmDtcSetAddtionInfo(String info) { UiActions.swmDtcSetAddtionInfo(this, info); }

    /**
     * index is not checked by the default, and name, value and unit are passed on in that order.
     */
    default void swmDtcSetFrameItem(int index, String name, String value, String unit) { UiActions.swmDtcSetFrameItem(this, index, name, value, unit); }

    default void swmDtcSetFrameTitle(String title) { UiActions.swmDtcSetFrameTitle(this, title); }

    default void tableActBtnSetText(int id, String text) { UiActions.tableActBtnSetText(this, id, text); }

    default void tableInsertActBtn(int id, String text) { UiActions.tableInsertActBtn(this, id, text); }

    /**
     * groupIndex is not checked against the groups added by uiDTCTreeAddGroup, whose default keeps
     * no group.
     */
    default void uiDTCTreeAddChildItem(int groupIndex, String code, String description, String status) { UiActions.uiDTCTreeAddChildItem(this, groupIndex, code, description, status); }

    default void uiDTCTreeAddGroup(int index, String name, String status) { UiActions.uiDTCTreeAddGroup(this, index, name, status); }

    default void uiDTCTreeInit(String title, String text) { UiActions.uiDTCTreeInit(this, title, text); }

    default void uiDTCTreeShow() { UiActions.uiDTCTreeShow(this); }

    /**
     * The default returns false; uiMenuInit behaves the same.
     */
    default boolean uiDataStreamInit(String title, String text) { return UiActions.uiDataStreamInit(this, title, text); }

    /**
     * The default returns false for every index, as uiDataStreamInit also reports no view set up.
     */
    default boolean uiDataStreamIsVisible(int index) { return UiActions.uiDataStreamIsVisible(this, index); }

    default void uiDataStreamSetContent(int index, String name, String value, String unit) { UiActions.uiDataStreamSetContent(this, index, name, value, unit); }

    /**
     * index and value are passed on without a check that uiDataStreamSetContent added that index
     * first.
     */
    default void uiDataStreamSetValue(int index, String value) { UiActions.uiDataStreamSetValue(this, index, value); }

    default void uiDtcTreeSetReportHeadInfo(int index, String info) { UiActions.uiDtcTreeSetReportHeadInfo(this, index, info); }

    /**
     * The default returns false whatever title and text hold.
     */
    default boolean uiMenuInit(String title, String text) { return UiActions.uiMenuInit(this, title, text); }

    default void uiMenuInsertItem(int id, String text, String tips) { UiActions.uiMenuInsertItem(this, id, text, tips); }

    /**
     * selection is passed on without being checked against the items given to uiMenuInsertItem.
     */
    default void uiMenuShow(int selection) { UiActions.uiMenuShow(this, selection); }

    default void vinAddItem(String vin) { UiActions.vinAddItem(this, vin); }

    default void vinDiagInit() { UiActions.vinDiagInit(this); }

    /**
     * With the defaults, vinSetText and vinAddItem store nothing, so this returns null even right
     * after them.
     */
    default String vinGetText() { return UiActions.vinGetText(this); }

    default void vinSetInfo(String info) { UiActions.vinSetInfo(this, info); }

    default void vinSetText(String text) { UiActions.vinSetText(this, text); }

    /**
     * With the defaults, vwStreamSetGroup stores nothing; for example vwStreamSetGroup(5) followed
     * by this call still gives 0.
     */
    default int vwStreamGetGroup() { return UiActions.vwStreamGetGroup(this); }

    default void vwStreamInit(int group) { UiActions.vwStreamInit(this, group); }

    default void vwStreamSetData(int index, String value, String unit) { UiActions.vwStreamSetData(this, index, value, unit); }

    /**
     * group is passed on without a range check, and the default records nothing.
     */
    default void vwStreamSetGroup(int group) { UiActions.vwStreamSetGroup(this, group); }

    default void vwStreamSetInfo(String info) { UiActions.vwStreamSetInfo(this, info); }

    default void vwStreamSetName(String name) { UiActions.vwStreamSetName(this, name); }

    /**
     * The default writes nothing, so the file gains no checksum from this call.
     */
    default void writeMd5ToEcuFile(String fileName) { UiActions.writeMd5ToEcuFile(this, fileName); }

    /**
     * The default reports 0 bytes written and never reads buffer.
     */
    default int writeService(byte[] buffer) { return UiActions.writeService(this, buffer); }
}
