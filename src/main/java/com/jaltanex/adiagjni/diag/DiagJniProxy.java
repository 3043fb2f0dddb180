/*
 * Forwards a large set of diagnosis callbacks to one replaceable UiCallback held in a single
 * field, so one proxy can drive whichever handler is installed. Most overridden methods are
 * one-line pass-throughs that hand their arguments to that handler in the order received and
 * return its result unchanged. The handleAppMsg and appMsgRspMaxLen overloads call the static
 * AppMessageHelper instead, passing this proxy as the first argument, while cleanOutput and
 * getAndroidDate compute their results locally. The native library is loaded when the class is
 * initialized, the constructors then install a handler, and release resets it to a new
 * DiagViewAdapter after the superclass has released.
 */
package com.jaltanex.adiagjni.diag;

import android.content.Context;

import com.jaltanex.adiagjni.data.DtcInfo;

import ui.bridge.UiCallback;
import app.dict.DictCache;
import app.diag.dispatch.AppMessageHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Holds no state of its own apart from the handler reference. Each forwarding method reads that
 * field once, so a swap through setDiagJniHandler redirects every call that starts after the swap,
 * while a call already running keeps the handler it read.
 */
public class DiagJniProxy extends DiagJniInterface {
    static {
        // Runs once, when the class is first initialized. On Android, System.loadLibrary maps the
        // name to libmainframe.so. If the library cannot be found it throws UnsatisfiedLinkError,
        // class initialization fails, and no proxy can be created.
        System.loadLibrary("mainframe");
    }

    /**
     * Never null after construction, because it starts as a default adapter and the setter
     * replaces any null. Java runs this initializer only after super(context) returns, so the
     * field is still null while the superclass constructor runs.
     */
    private UiCallback diagJniHandler = new DiagViewAdapter();

    // Falls back to the default handler when none is given
    public void setDiagJniHandler(UiCallback handler) {
        // This single null check is why none of the forwarding methods tests the field itself. A
        // caller who passes null gets a newly built adapter, not the handler that was installed
        // before.
        if (null == handler)
            handler = new DiagViewAdapter();
        // A plain field write with no synchronization. It affects only the calls that read the
        // field after it.
        diagJniHandler = handler;
    }

    /**
     * Passes a null handler on, so this proxy ends up with a DiagViewAdapter.
     */
    public DiagJniProxy(Context context) {
        this(context, null);
    }

    public DiagJniProxy(Context context, UiCallback handler) {
        // Java requires the superclass constructor to run first. The context goes only to the
        // superclass; this class keeps no reference to it.
        super(context);
        // Overwrites the adapter made by the field initializer. With a non-null handler that first
        // adapter is never used; with null it is replaced by another new DiagViewAdapter.
        setDiagJniHandler(handler);
    }

    @Override
    public int ecuInfoInit(String title, int rowCount, int columnCount, String info, String extra) {
        // The int comes straight from the handler, and the proxy neither checks nor maps it. The
        // same holds for every other value-returning pass-through below, so a null or error code
        // from the handler reaches the caller as it is.
        return diagJniHandler.ecuInfoInit(title, rowCount, columnCount, info, extra);
    }

    @Override
    public void insertSelectItem(String item) {
        diagJniHandler.insertSelectItem(item);
    }

    @Override
    public void insertSelectWin(int flag) {
        diagJniHandler.insertSelectWin(flag);
    }

    @Override
    public void messageBox(String title, String text) {
        diagJniHandler.messageBox(title, text);
    }

    @Override
    public void messageBoxAddBtn(String text, int msgId) {
        // The button text comes before msgId here, as in actAddButton, infoInsertButton and
        // setUnderButton. addGuiTableButton, the insertActBtn methods and powerBalanceAddBtn take
        // msgId first, so moving a call between these families means reordering its arguments.
        diagJniHandler.messageBoxAddBtn(text, msgId);
    }

    @Override
    public void messageBoxBtnSetText(int index, String text) {
        // The index is passed on without any range check. Whether it is valid is decided only by
        // the handler.
        diagJniHandler.messageBoxBtnSetText(index, text);
    }

    @Override
    public void messageBoxSetEdit(String text, int type) {
        diagJniHandler.messageBoxSetEdit(text, type);
    }

    @Override
    public void messageBoxSetText(String text) {
        diagJniHandler.messageBoxSetText(text);
    }

    @Override
    public void setShowODBTips() {
        diagJniHandler.setShowODBTips();
    }

    @Override
    public void actAddButton(String title, int msgId) {
        diagJniHandler.actAddButton(title, msgId);
    }

    @Override
    public void actBtnSetText(int index, String text) {
        diagJniHandler.actBtnSetText(index, text);
    }

    @Override
    public void actInit() {
        diagJniHandler.actInit();
    }

    @Override
    public void actSetData(int index, String name, String value) {
        diagJniHandler.actSetData(index, name, value);
    }

    @Override
    public void actSetInfo(String text) {
        diagJniHandler.actSetInfo(text);
    }

    @Override
    public void actSetName(String text) {
        diagJniHandler.actSetName(text);
    }

    @Override
    public void actSetValue(String text) {
        diagJniHandler.actSetValue(text);
    }

    @Override
    public void autoReportInit() {
        diagJniHandler.autoReportInit();
    }

    @Override
    public void setDiagTableCellText(int row, int column, String text) {
        // This setter pairs with getDiagTableCellText, and both address a cell by row and then
        // column. The GuiTable item methods use the same row-then-column order.
        diagJniHandler.setDiagTableCellText(row, column, text);
    }

    @Override
    public void addGuiTableButton(int msgId, String text) {
        diagJniHandler.addGuiTableButton(msgId, text);
    }

    @Override
    public void addGuiTableItem(int row, int column, int type, String text) {
        // Has the same argument shape as insertDiagTable (row, column, type, text), but the call
        // goes to a different handler method. The two are not interchangeable here.
        diagJniHandler.addGuiTableItem(row, column, type, text);
    }

    @Override
    public void cleanMenuLayout() {
        diagJniHandler.cleanMenuLayout();
    }

    @Override
    public void createGuiTable(int[] columnWidths) {
        // The array reference itself is handed over, not a copy. If the handler keeps it, later
        // writes by the caller to columnWidths are visible to the handler.
        diagJniHandler.createGuiTable(columnWidths);
    }

    @Override
    public void dropDownActBtnSetText(int index, String text) {
        diagJniHandler.dropDownActBtnSetText(index, text);
    }

    @Override
    public void dropDownInsertActBtn(int msgId, String text) {
        diagJniHandler.dropDownInsertActBtn(msgId, text);
    }

    @Override
    public void editActBtnSetText(int index, String text) {
        diagJniHandler.editActBtnSetText(index, text);
    }

    @Override
    public String editGetItemText(int index) {
        // Returns the handler's String as it is. The proxy supplies no default for null.
        return diagJniHandler.editGetItemText(index);
    }

    @Override
    public void editInsertActBtn(int msgId, String text) {
        diagJniHandler.editInsertActBtn(msgId, text);
    }

    @Override
    public void editInsertItem(String text, int index, int type) {
        diagJniHandler.editInsertItem(text, index, type);
    }

    @Override
    public void editSetItemText(int index, String text) {
        diagJniHandler.editSetItemText(index, text);
    }

    @Override
    public String getDiagTableCellText(int row, int column) {
        return diagJniHandler.getDiagTableCellText(row, column);
    }

    @Override
    public int getDropDownItemSelCount(int index) {
        // getDropDownItemSelCount and getDropDownItemSelectCell both take only an int index and
        // are routed to different handler methods, so a mixed-up call still compiles.
        return diagJniHandler.getDropDownItemSelCount(index);
    }

    @Override
    public int getDropDownItemSelectCell(int index) {
        return diagJniHandler.getDropDownItemSelectCell(index);
    }

    @Override
    public String getDropDownItemText(int index) {
        return diagJniHandler.getDropDownItemText(index);
    }

    @Override
    public String getGuiTableItemText(int row, int column) {
        return diagJniHandler.getGuiTableItemText(row, column);
    }

    @Override
    public int getGuiTableItemType(int row, int column) {
        return diagJniHandler.getGuiTableItemType(row, column);
    }

    @Override
    public int getSelectFirstCheck() {
        return diagJniHandler.getSelectFirstCheck();
    }

    @Override
    public int getSelectItemState(int index) {
        return diagJniHandler.getSelectItemState(index);
    }

    @Override
    public String handleAppMsg(int msgType, String msg) {
        // Does not read the handler field. The static helper receives this proxy, so installing a
        // different handler does not change what this method passes to the helper.
        return AppMessageHelper.handleAppMsg(this, msgType, msg);
    }

    @Override
    public String handleAppMsg(int msgType, int subType, String msg, int emptyFlag) {
        // The arguments reach the helper in the order received, with this proxy put in front.
        return AppMessageHelper.handleAppMsg(this, msgType, subType, msg, emptyFlag);
    }

    @Override
    public String handleAppMsg(int msgType, int subType, String msg) {
        return AppMessageHelper.handleAppMsg(this, msgType, subType, msg);
    }

    @Override
    public void initMenuList(String name, String message, int selectedIndex) {
        diagJniHandler.initMenuList(name, message, selectedIndex);
    }

    @Override
    public void insertDiagDropDownItem(String dropdownId, String value, int index) {
        // The dropdown is identified here by a String. insertString2DropDownItem,
        // removeString2DropDownItem and setDropDownItemSelectCell use an int dropdownId instead,
        // so the two families do not share ids by type.
        diagJniHandler.insertDiagDropDownItem(dropdownId, value, index);
    }

    @Override
    public void insertDiagTable(int row, int column, int type, String text) {
        diagJniHandler.insertDiagTable(row, column, type, text);
    }

    @Override
    public void insertString2DropDownItem(int dropdownId, String text, int index) {
        diagJniHandler.insertString2DropDownItem(dropdownId, text, index);
    }

    @Override
    public void messageBoxAddVinScan(String text) {
        diagJniHandler.messageBoxAddVinScan(text);
    }

    @Override
    public void messageBoxDismiss() {
        diagJniHandler.messageBoxDismiss();
    }

    @Override
    public String messageBoxGetEditText() {
        return diagJniHandler.messageBoxGetEditText();
    }

    @Override
    public void messageBoxSetTitle(String text) {
        diagJniHandler.messageBoxSetTitle(text);
    }

    @Override
    public void notifyGuiTableItemChanged() {
        diagJniHandler.notifyGuiTableItemChanged();
    }

    @Override
    public void reInitCarDiagView(String name) {
        diagJniHandler.reInitCarDiagView(name);
    }

    @Override
    public void removeDiagDropDownItem(String dropdownId) {
        diagJniHandler.removeDiagDropDownItem(dropdownId);
    }

    @Override
    public void removeString2DropDownItem(int dropdownId, int index) {
        diagJniHandler.removeString2DropDownItem(dropdownId, index);
    }

    @Override
    public void setDropDownItemSelectCell(int dropdownId, int index) {
        diagJniHandler.setDropDownItemSelectCell(dropdownId, index);
    }

    @Override
    public void setGuiTableItemText(int row, int column, String text) {
        diagJniHandler.setGuiTableItemText(row, column, text);
    }

    @Override
    public void setGuiTableViewSelection(int row) {
        diagJniHandler.setGuiTableViewSelection(row);
    }

    @Override
    public void setGuiTableViewType(int type, int rows, int columns) {
        diagJniHandler.setGuiTableViewType(type, rows, columns);
    }

    @Override
    public void specFuncShow() {
        diagJniHandler.specFuncShow();
    }

    @Override
    public void addString2DropDownItem(int dropdownId, String text) {
        diagJniHandler.addString2DropDownItem(dropdownId, text);
    }

    @Override
    public void setMenuText(String text, int textStyle) {
        diagJniHandler.setMenuText(text, textStyle);
    }

    @Override
    public void tableActBtnSetText(int index, String text) {
        diagJniHandler.tableActBtnSetText(index, text);
    }

    @Override
    public void tableInsertActBtn(int msgId, String text) {
        diagJniHandler.tableInsertActBtn(msgId, text);
    }

    @Override
    public int bleReadService(byte[] readBuf) {
        // Arrays are passed by reference, so any bytes the handler writes into readBuf are seen by
        // the caller. The returned int is passed through unchanged.
        return diagJniHandler.bleReadService(readBuf);
    }

    @Override
    public int cleanInput() {
        // Forwards to the handler, unlike cleanOutput further down, which answers 0 by itself.
        return diagJniHandler.cleanInput();
    }

    @Override
    public int getLengthCode(byte[] lengthCode) {
        // As with the read buffers, the caller's array is handed over directly, and whatever the
        // handler fills in stays in that array.
        return diagJniHandler.getLengthCode(lengthCode);
    }

    @Override
    public int getVciStyle() {
        return diagJniHandler.getVciStyle();
    }

    @Override
    public void actStreamAddItem(int index, String name, String unit) {
        diagJniHandler.actStreamAddItem(index, name, unit);
    }

    @Override
    public int actStreamInit(String title, String info, String extra) {
        // The init methods differ in return type. actStreamInit, dtcInfoInit and ecuInfoInit
        // return int, while uiDataStreamInit and uiMenuInit return boolean, and each result is
        // handed back untouched.
        return diagJniHandler.actStreamInit(title, info, extra);
    }

    @Override
    public void actStreamInsertBtn(int msgId, String text, String info) {
        diagJniHandler.actStreamInsertBtn(msgId, text, info);
    }

    @Override
    public void actStreamItemSetBtnState(int index, int state) {
        diagJniHandler.actStreamItemSetBtnState(index, state);
    }

    @Override
    public boolean actStreamItemVisible(int index) {
        return diagJniHandler.actStreamItemVisible(index);
    }

    @Override
    public void actStreamSetInfo(int index, String text) {
        diagJniHandler.actStreamSetInfo(index, text);
    }

    @Override
    public void actStreamSetItem(int index, String name, String value, String unit, String range) {
        // The five arguments keep their order: index, name, value, unit, range. Swapping the two
        // adjacent Strings value and unit would still compile.
        diagJniHandler.actStreamSetItem(index, name, value, unit, range);
    }

    @Override
    public void uiDTCTreeAddChildItem(int groupIndex, String code, String description, String status) {
        // The child is attached by groupIndex. The proxy does not check that uiDTCTreeAddGroup was
        // called for that index before.
        diagJniHandler.uiDTCTreeAddChildItem(groupIndex, code, description, status);
    }

    @Override
    public void uiDTCTreeAddGroup(int index, String name, String info) {
        diagJniHandler.uiDTCTreeAddGroup(index, name, info);
    }

    @Override
    public void uiDTCTreeInit(String title, String info) {
        diagJniHandler.uiDTCTreeInit(title, info);
    }

    @Override
    public void uiDTCTreeShow() {
        diagJniHandler.uiDTCTreeShow();
    }

    @Override
    public boolean uiDataStreamInit(String title, String info) {
        return diagJniHandler.uiDataStreamInit(title, info);
    }

    @Override
    public boolean uiDataStreamIsVisible(int index) {
        return diagJniHandler.uiDataStreamIsVisible(index);
    }

    @Override
    public void uiDataStreamSetContent(int index, String name, String value, String unit) {
        diagJniHandler.uiDataStreamSetContent(index, name, value, unit);
    }

    @Override
    public void uiDataStreamSetValue(int index, String value) {
        diagJniHandler.uiDataStreamSetValue(index, value);
    }

    @Override
    public void uiDtcTreeSetReportHeadInfo(int index, String text) {
        diagJniHandler.uiDtcTreeSetReportHeadInfo(index, text);
    }

    @Override
    public void vinDiagInit() {
        diagJniHandler.vinDiagInit();
    }

    @Override
    public String vinGetText() {
        return diagJniHandler.vinGetText();
    }

    @Override
    public void vinSetInfo(String info) {
        diagJniHandler.vinSetInfo(info);
    }

    @Override
    public void vinSetText(String text) {
        diagJniHandler.vinSetText(text);
    }

    @Override
    public void writeMd5ToEcuFile(String fileName) {
        diagJniHandler.writeMd5ToEcuFile(fileName);
    }

    @Override
    public int writeService(byte[] writeBuf) {
        // The buffer is handed over as it is, and the int result comes from the handler alone.
        return diagJniHandler.writeService(writeBuf);
    }

    @Override
    public void swmDTCInit(String dtcTitle, String clearDtcTitle) {
        diagJniHandler.swmDTCInit(dtcTitle, clearDtcTitle);
    }

    @Override
    public void swmDtcAddButton(int type, String text) {
        diagJniHandler.swmDtcAddButton(type, text);
    }

    @Override
    public void swmDtcAddInfo(String text, String note) {
        diagJniHandler.swmDtcAddInfo(text, note);
    }

    @Override
    public void swmDtcSetAddtionInfo(String info) {
        diagJniHandler.swmDtcSetAddtionInfo(info);
    }

    @Override
    public void swmDtcSetFrameItem(int index, String name, String value, String unit) {
        diagJniHandler.swmDtcSetFrameItem(index, name, value, unit);
    }

    @Override
    public void swmDtcSetFrameTitle(String title) {
        diagJniHandler.swmDtcSetFrameTitle(title);
    }

    @Override
    public void addMenuButton(String text, int type, int style) {
        diagJniHandler.addMenuButton(text, type, style);
    }

    @Override
    public void infoAddText(String info) {
        diagJniHandler.infoAddText(info);
    }

    @Override
    public void infoInit(String title, String text) {
        diagJniHandler.infoInit(title, text);
    }

    @Override
    public void infoInsertButton(String text, int msgId) {
        diagJniHandler.infoInsertButton(text, msgId);
    }

    @Override
    public void infoSetTextAlign(int textAlign) {
        diagJniHandler.infoSetTextAlign(textAlign);
    }

    @Override
    public void specFuncInsertDropDown(int id, String label, String items, int index, String groupId) {
        diagJniHandler.specFuncInsertDropDown(id, label, items, index, groupId);
    }

    @Override
    public void specFuncInsertDropDownGroup(String dropdownGroupId, int dropdownId, String label) {
        diagJniHandler.specFuncInsertDropDownGroup(dropdownGroupId, dropdownId, label);
    }

    @Override
    public void addAutoScanReportHead(int index, String text) {
        diagJniHandler.addAutoScanReportHead(index, text);
    }

    @Override
    public void initAutoScan(int type) {
        diagJniHandler.initAutoScan(type);
    }

    @Override
    public void setAutoScanItem(int index, String name, String status) {
        diagJniHandler.setAutoScanItem(index, name, status);
    }

    @Override
    public void setAutoScanProgress(int progress) {
        diagJniHandler.setAutoScanProgress(progress);
    }

    @Override
    public void setAutoScanText(int index, String text) {
        diagJniHandler.setAutoScanText(index, text);
    }

    @Override
    public void setMenuList(String title, String[] items) {
        diagJniHandler.setMenuList(title, items);
    }

    @Override
    public void setMenuMessage(String text) {
        diagJniHandler.setMenuMessage(text);
    }

    @Override
    public void setAutoScanBtnEnable(int first, int second, int third, int fourth, int fifth) {
        // The five flags go through positionally. Nothing here checks their values, so any int
        // reaches the handler.
        diagJniHandler.setAutoScanBtnEnable(first, second, third, fourth, fifth);
    }

    @Override
    public void setAutoScanCarInfo(String name, String info) {
        diagJniHandler.setAutoScanCarInfo(name, info);
    }

    @Override
    public void setAutoScanItemSelected(int index) {
        diagJniHandler.setAutoScanItemSelected(index);
    }

    @Override
    public void setAutoScanTips(String text) {
        diagJniHandler.setAutoScanTips(text);
    }

    @Override
    public void setUnderButton(String text, int msgId) {
        diagJniHandler.setUnderButton(text, msgId);
    }

    @Override
    public void setXmlName(String text) {
        diagJniHandler.setXmlName(text);
    }

    @Override
    public void setXmlNode(String text) {
        diagJniHandler.setXmlNode(text);
    }

    @Override
    public String specFuncGetCurSelItemTextOfDrop(int funcId) {
        return diagJniHandler.specFuncGetCurSelItemTextOfDrop(funcId);
    }

    @Override
    public void specFuncInit(String title, String warningText) {
        diagJniHandler.specFuncInit(title, warningText);
    }

    @Override
    public void specFuncInsertBtn(int id, String text, String groupId) {
        diagJniHandler.specFuncInsertBtn(id, text, groupId);
    }

    @Override
    public void specFuncInsertBtnGroup(int id, String label) {
        diagJniHandler.specFuncInsertBtnGroup(id, label);
    }

    @Override
    public void specFuncInsertCheckBox(int id, String text, String groupId, String info) {
        diagJniHandler.specFuncInsertCheckBox(id, text, groupId, info);
    }

    @Override
    public void specFuncInsertCheckBoxGroup(String checkBoxId, int checkBoxGroupId, String label) {
        diagJniHandler.specFuncInsertCheckBoxGroup(checkBoxId, checkBoxGroupId, label);
    }

    @Override
    public void specFuncInsertEdit(int id, String label, String text, int type, int maxLength, int width, String groupId) {
        // This is the widest specFunc call, with seven arguments in the order id, label, text,
        // type, maxLength, width, groupId. The proxy enforces no limit of its own on maxLength or
        // width.
        diagJniHandler.specFuncInsertEdit(id, label, text, type, maxLength, width, groupId);
    }

    @Override
    public void specFuncInsertEditGroup(String editId, int editGroupId, String label) {
        diagJniHandler.specFuncInsertEditGroup(editId, editGroupId, label);
    }

    @Override
    public void specFuncInsertEditGroupWithWidth(String editId, int editGroupId, String label, int width) {
        diagJniHandler.specFuncInsertEditGroupWithWidth(editId, editGroupId, label, width);
    }

    @Override
    public String specFuncInsertGetEditValue(int id) {
        return diagJniHandler.specFuncInsertGetEditValue(id);
    }

    @Override
    public void specFuncInsertRadioGroup(String radioId, int radioGroupId, String label) {
        diagJniHandler.specFuncInsertRadioGroup(radioId, radioGroupId, label);
    }

    @Override
    public void specFuncInsertSetEditEnable(int id, int enable) {
        diagJniHandler.specFuncInsertSetEditEnable(id, enable);
    }

    @Override
    public void specFuncInsertSetEditInfo(int id, String text, int type, int maxLength) {
        diagJniHandler.specFuncInsertSetEditInfo(id, text, type, maxLength);
    }

    @Override
    public void specFuncInsertText(String text, int id, String groupId) {
        diagJniHandler.specFuncInsertText(text, id, groupId);
    }

    @Override
    public void specFuncSetButtonEnable(int id, boolean enable) {
        // The enable flag is a boolean here. specFuncSetCheckBoxEnable and
        // specFuncInsertSetEditEnable take an int for the same kind of flag, so the values are not
        // interchangeable.
        diagJniHandler.specFuncSetButtonEnable(id, enable);
    }

    @Override
    public void specFuncSetCheckBoxEnable(int id, int enable) {
        diagJniHandler.specFuncSetCheckBoxEnable(id, enable);
    }

    @Override
    public void specFuncSetCheckBoxSelected(int id, boolean selected) {
        diagJniHandler.specFuncSetCheckBoxSelected(id, selected);
    }

    @Override
    public void specFuncSetCheckBoxText(int id, String text) {
        diagJniHandler.specFuncSetCheckBoxText(id, text);
    }

    @Override
    public void specFuncSetSelOfDrop(int id, int index) {
        diagJniHandler.specFuncSetSelOfDrop(id, index);
    }

    @Override
    public void specFuncSetText(int id, String text) {
        diagJniHandler.specFuncSetText(id, text);
    }

    @Override
    public void specFuncSetUnderButton(int id, String text) {
        diagJniHandler.specFuncSetUnderButton(id, text);
    }

    @Override
    public void infoAddPic(String text, String picPath) {
        diagJniHandler.infoAddPic(text, picPath);
    }

    @Override
    public void infoSetPicShowType(int type) {
        diagJniHandler.infoSetPicShowType(type);
    }

    @Override
    public void infoSetProgress(int value) {
        diagJniHandler.infoSetProgress(value);
    }

    @Override
    public void infoSetProgressTotle(String total) {
        diagJniHandler.infoSetProgressTotle(total);
    }

    @Override
    public void infoShow() {
        diagJniHandler.infoShow();
    }

    @Override
    public void setXmlNodeEx(String text) {
        diagJniHandler.setXmlNodeEx(text);
    }

    @Override
    public int setSelectBun(int index, String text) {
        // The handler's int result is returned as it is.
        return diagJniHandler.setSelectBun(index, text);
    }

    @Override
    public void specFuncAddString2Drop(int id, String text) {
        diagJniHandler.specFuncAddString2Drop(id, text);
    }

    @Override
    public void specFuncDeleteItemOfDrop(int id, int index) {
        diagJniHandler.specFuncDeleteItemOfDrop(id, index);
    }

    @Override
    public int specFuncGetCurSelOfDrop(int funcId) {
        return diagJniHandler.specFuncGetCurSelOfDrop(funcId);
    }

    @Override
    public int specFuncGetDropItemNum(int funcId) {
        return diagJniHandler.specFuncGetDropItemNum(funcId);
    }

    @Override
    public void specFuncInsertString2Drop(int id, String text, int index) {
        diagJniHandler.specFuncInsertString2Drop(id, text, index);
    }

    @Override
    public boolean specFuncIsCheckBoxSelected(int funcId) {
        return diagJniHandler.specFuncIsCheckBoxSelected(funcId);
    }

    @Override
    public boolean specFuncIsRadioSelected(int funcId) {
        return diagJniHandler.specFuncIsRadioSelected(funcId);
    }

    @Override
    public void specFuncSetDropDownDefaultText(int id, String text, boolean enable) {
        diagJniHandler.specFuncSetDropDownDefaultText(id, text, enable);
    }

    @Override
    public void specFuncSetDropDownInfo(int id, String info) {
        diagJniHandler.specFuncSetDropDownInfo(id, info);
    }

    @Override
    public void specFuncSetRadioSelected(int funcId) {
        diagJniHandler.specFuncSetRadioSelected(funcId);
    }

    @Override
    public void specFuncSetRadioText(int id, String text) {
        diagJniHandler.specFuncSetRadioText(id, text);
    }

    @Override
    public void streamSetData(int index, String name, String value) {
        diagJniHandler.streamSetData(index, name, value);
    }

    @Override
    public void streamTableInit() {
        diagJniHandler.streamTableInit();
    }

    @Override
    public void switchLinkMode(int mode) {
        diagJniHandler.switchLinkMode(mode);
    }

    @Override
    public int dtcInfoInit(String title, int count, String info) {
        return diagJniHandler.dtcInfoInit(title, count, info);
    }

    @Override
    public void dtcInfoSetBtnEnable(int[] states) {
        // The handler receives the caller's states array itself, so later changes to it by either
        // side are shared.
        diagJniHandler.dtcInfoSetBtnEnable(states);
    }

    @Override
    public void dtcInfoSetContent(int index, String number, String type, String file, String status) {
        diagJniHandler.dtcInfoSetContent(index, number, type, file, status);
    }

    @Override
    public void ecuDeletOldFile(String fileName) {
        diagJniHandler.ecuDeletOldFile(fileName);
    }

    @Override
    public void ecuFileDownLoad(String fileName) {
        diagJniHandler.ecuFileDownLoad(fileName);
    }

    @Override
    public void powerBalanceAddBtn(int msgId, String text) {
        diagJniHandler.powerBalanceAddBtn(msgId, text);
    }

    @Override
    public void powerBalanceAddVatData(float[] values) {
        // The float array is passed by reference, like the other array arguments in this class.
        diagJniHandler.powerBalanceAddVatData(values);
    }

    @Override
    public void powerBalanceClearHistory() {
        diagJniHandler.powerBalanceClearHistory();
    }

    @Override
    public void powerBalanceInit(String title) {
        diagJniHandler.powerBalanceInit(title);
    }

    @Override
    public void powerBalanceSetRpm(int rpm) {
        diagJniHandler.powerBalanceSetRpm(rpm);
    }

    @Override
    public void powerBalanceSetVatIndexs(int[] indexes) {
        diagJniHandler.powerBalanceSetVatIndexs(indexes);
    }

    @Override
    public void powerBalanceSetYText(float min, float max) {
        // Order is min first, then max. The proxy does not check that min is at most max.
        diagJniHandler.powerBalanceSetYText(min, max);
    }

    @Override
    public void beginRun() {
        diagJniHandler.beginRun();
    }

    @Override
    public String createEcuFile(String fileName) {
        return diagJniHandler.createEcuFile(fileName);
    }

    @Override
    public void dataFileErr() {
        diagJniHandler.dataFileErr();
    }

    @Override
    public void diagLengthCodeViewInit() {
        diagJniHandler.diagLengthCodeViewInit();
    }

    @Override
    public void ecuFileNotExist() {
        diagJniHandler.ecuFileNotExist();
    }

    @Override
    public void ecuInfoSetColName(String name, String value, String info) {
        diagJniHandler.ecuInfoSetColName(name, value, info);
    }

    @Override
    public void ecuInfoSetContent(int index, String name, String value, String info) {
        diagJniHandler.ecuInfoSetContent(index, name, value, info);
    }

    @Override
    public DictCache getDictHolder() {
        // Each call asks the current handler. After a handler swap, the next call returns the new
        // handler's cache, not the one returned before.
        return diagJniHandler.getDictHolder();
    }

    @Override
    public String[] getEcuFileList(String dir) {
        return diagJniHandler.getEcuFileList(dir);
    }

    @Override
    public byte[] getInfo(int type, String key) {
        return diagJniHandler.getInfo(type, key);
    }

    @Override
    public int getMachineType() {
        return diagJniHandler.getMachineType();
    }

    @Override
    public String[] getMetricOrInch(String value, String unit) {
        // Returns the handler's array reference directly.
        return diagJniHandler.getMetricOrInch(value, unit);
    }

    @Override
    public String getSystemInfo() {
        return diagJniHandler.getSystemInfo();
    }

    @Override
    public boolean isEcuFileAvalid(String fileName) {
        return diagJniHandler.isEcuFileAvalid(fileName);
    }

    @Override
    public void pushMsg(int type, int subType, String text) {
        diagJniHandler.pushMsg(type, subType, text);
    }

    @Override
    public void saveReport() {
        diagJniHandler.saveReport();
    }

    @Override
    public void sendLogByEmail(String email) {
        diagJniHandler.sendLogByEmail(email);
    }

    @Override
    public void setEcuAbsPath(String path) {
        diagJniHandler.setEcuAbsPath(path);
    }

    @Override
    public boolean streamIsCurrentWin(int index) {
        return diagJniHandler.streamIsCurrentWin(index);
    }

    @Override
    public void uiMenuInsertItem(int index, String title, String hint) {
        diagJniHandler.uiMenuInsertItem(index, title, hint);
    }

    @Override
    public int vwStreamGetGroup() {
        return diagJniHandler.vwStreamGetGroup();
    }

    @Override
    public void vwStreamInit(int group) {
        diagJniHandler.vwStreamInit(group);
    }

    @Override
    public void vwStreamSetName(String text) {
        diagJniHandler.vwStreamSetName(text);
    }

    @Override
    public void addLCodeBits(int index, int start, int length, int value, int flag, String text) {
        diagJniHandler.addLCodeBits(index, start, length, value, flag, text);
    }

    @Override
    public void addLCodeBytes(int index, byte value) {
        // A Java byte is signed (-128 to 127), so a value of 0xFF arrives here as -1. The handler
        // sees it with that sign.
        diagJniHandler.addLCodeBytes(index, value);
    }

    @Override
    public void addReportChild(int groupIndex, String text) {
        diagJniHandler.addReportChild(groupIndex, text);
    }

    @Override
    public void addReportGroup(String name) {
        diagJniHandler.addReportGroup(name);
    }

    @Override
    public int appMsgRspMaxLen(int msgType) {
        // Like handleAppMsg, this is answered by AppMessageHelper with this proxy and never reads
        // the handler field.
        return AppMessageHelper.appMsgRspMaxLen(this, msgType);
    }

    public int cleanOutput() {
        return 0;
    }

    // Current date as yyyy:MM:dd:HH:mm:ss, followed by the day of the week and the epoch milliseconds
    public String getAndroidDate() {
        // One Date supplies every field, so the formatted part, the weekday and the millisecond
        // count all describe the same instant.
        Date date = new Date();
        // Built on each call, so no SimpleDateFormat instance is shared between calls. The pattern
        // fields use the default time zone, and HH is the 24-hour clock.
        DateFormat format = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
        // getDay is the deprecated local-time weekday, 0 for Sunday through 6 for Saturday, and
        // getTime is the same for every time zone. Splitting the result on ':' gives eight parts:
        // year, month, day, hour, minute, second, weekday, then epoch milliseconds. On a Saturday
        // the seventh part is 6.
        return new StringBuilder(format.format(date)).append(":").append(date.getDay()).append(":")
                .append(date.getTime()).toString();
    }

    @Override
    public String getEcuFileAbsolutePath(String fileName) {
        // The path string comes only from the handler. This class builds no paths itself.
        return diagJniHandler.getEcuFileAbsolutePath(fileName);
    }

    @Override
    public String getEcuFileModifyTime(String fileName) {
        return diagJniHandler.getEcuFileModifyTime(fileName);
    }

    public Object handleAppMsg(int msgType, int subType, String msg, int arg, Class clazz) {
        return AppMessageHelper.handleAppMsg(this, msgType, subType, msg, arg, clazz);
    }

    /**
     * Takes the same arguments as the overload above but returns a raw List. A caller reading
     * elements must cast each one.
     */
    public List handleAppMsgEx(int msgType, int subType, String msg, int arg, Class clazz) {
        return AppMessageHelper.handleAppMsgEx(this, msgType, subType, msg, arg, clazz);
    }

    @Override
    public void obdReadObdComplete(boolean success, String message) {
        diagJniHandler.obdReadObdComplete(success, message);
    }

    @Override
    public void obdUpdateDataStream(String data) {
        diagJniHandler.obdUpdateDataStream(data);
    }

    @Override
    public void obdUpdateFaultCode(String code, String description, String status, String info) {
        diagJniHandler.obdUpdateFaultCode(code, description, status, info);
    }

    @Override
    public void obdUpdateFrozenFrame(String data) {
        diagJniHandler.obdUpdateFrozenFrame(data);
    }

    @Override
    public void obdUpdateObdData(String data) {
        diagJniHandler.obdUpdateObdData(data);
    }

    @Override
    public int postSwmData(String data) {
        return diagJniHandler.postSwmData(data);
    }

    @Override
    public int readService(byte[] readBuf, int offset, int length) {
        // offset and length go through with no bounds check against readBuf in this method. Bytes
        // the handler writes land in the caller's array.
        return diagJniHandler.readService(readBuf, offset, length);
    }

    @Override
    public String readServiceAppSign() {
        return diagJniHandler.readServiceAppSign();
    }

    @Override
    public String readVciSn() {
        return diagJniHandler.readVciSn();
    }

    @Override
    public void release() {
        // The superclass releases first, so the old handler is still installed while
        // super.release() runs.
        super.release();
        // Drops the reference to the caller's handler by installing a new DiagViewAdapter. Calls
        // made after release still work, now through that adapter.
        setDiagJniHandler(null);
    }

    @Override
    public String replaceXmlById(String id) {
        return diagJniHandler.replaceXmlById(id);
    }

    @Override
    public void setAutoScanItemEx(int index, String name, DtcInfo[] infos) {
        // The DtcInfo array reference is passed on without a copy or a null check.
        diagJniHandler.setAutoScanItemEx(index, name, infos);
    }

    @Override
    public void setGuiTableTitle(String[] titles) {
        diagJniHandler.setGuiTableTitle(titles);
    }

    @Override
    public void setLengthCodeViewTips(String tips) {
        diagJniHandler.setLengthCodeViewTips(tips);
    }

    @Override
    public boolean uiMenuInit(String title, String info) {
        return diagJniHandler.uiMenuInit(title, info);
    }

    @Override
    public void uiMenuShow(int index) {
        diagJniHandler.uiMenuShow(index);
    }

    @Override
    public void vinAddItem(String item) {
        diagJniHandler.vinAddItem(item);
    }

    @Override
    public void vwStreamSetData(int index, String value, String unit) {
        diagJniHandler.vwStreamSetData(index, value, unit);
    }

    @Override
    public void vwStreamSetGroup(int group) {
        diagJniHandler.vwStreamSetGroup(group);
    }

    @Override
    public void vwStreamSetInfo(String info) {
        diagJniHandler.vwStreamSetInfo(info);
    }

    @Override
    public int appMsgRspMaxLen(int msgType, int subType) {
        // The overload with subType also bypasses the handler, like the one-argument version.
        return AppMessageHelper.appMsgRspMaxLen(this, msgType, subType);
    }

    public Object handleAppMsg(int msgType, int subType, String msg, Class clazz) {
        // Passes the Class on so the helper can shape its result. The return stays Object, so the
        // caller casts it.
        return AppMessageHelper.handleAppMsg(this, msgType, subType, msg, clazz);
    }

    public List handleAppMsgEx(int msgType, int subType, String msg, Class clazz) {
        return AppMessageHelper.handleAppMsgEx(this, msgType, subType, msg, clazz);
    }

    public Object handleAppMsg(int msgType, String msg, int arg, Class clazz) {
        // This variant has no subType and keeps arg before clazz. The arguments go to the helper
        // in that order.
        return AppMessageHelper.handleAppMsg(this, msgType, msg, arg, clazz);
    }

    public List handleAppMsgEx(int msgType, String msg, int arg, Class clazz) {
        return AppMessageHelper.handleAppMsgEx(this, msgType, msg, arg, clazz);
    }

    public Object handleAppMsg(int msgType, String msg, Class clazz) {
        return AppMessageHelper.handleAppMsg(this, msgType, msg, clazz);
    }

    public List handleAppMsgEx(int msgType, String msg, Class clazz) {
        // The shortest Ex form, with just msgType, msg and clazz. Like the rest of the family, it
        // returns a raw List from the helper unchanged.
        return AppMessageHelper.handleAppMsgEx(this, msgType, msg, clazz);
    }
}
