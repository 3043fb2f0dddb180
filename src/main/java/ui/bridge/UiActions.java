/*
 * Supplies a fallback body for each UiCallback method as a static method whose first parameter is
 * the callback itself. Only three methods do real work: getDictHolder fetches a DictCache for the
 * callback's context, replaceXmlById passes a file name and its database-relative form to that
 * cache, and getSystemInfo returns AppConfig.getValue(). Every other method has an empty body or
 * returns a constant 0, false or null without touching its arguments. The class has no fields, so
 * calls share no state and can run in any order, and a value passed to a setter is never seen
 * again by the matching getter.
 */
package ui.bridge;

import com.jaltanex.adiagjni.data.DtcInfo;

import app.config.AppConfig;
import app.dict.DictCache;

/**
 * Default implementations of the {@link UiCallback} methods, one static method per callback method.
 * Most of them do nothing and return 0, false or null.
 */
public final class UiActions {

    /**
     * Returns 0 without reading or clearing anything. The callback is never dereferenced, so even
     * a null callback returns 0 here instead of throwing.
     */
    public static int cleanInput(UiCallback callback) {
        return 0;
    }

    /**
     * Ignores row, column, type and text and stores nothing. A later getDiagTableCellText for the
     * same cell still returns null.
     */
    public static void insertDiagTable(UiCallback callback, int row, int column, int type, String text) {}

    public static void setGuiTableViewType(UiCallback callback, int type, int rows, int columns) {}

    public static void swmDtcAddInfo(UiCallback callback, String name, String value) {}

    public static void cleanMenuLayout(UiCallback callback) {}

    public static void insertSelectItem(UiCallback callback, String text) {}

    public static void setLengthCodeViewTips(UiCallback callback, String tips) {}

    public static void swmDtcSetAddtionInfo(UiCallback callback, String info) {}

    /**
     * Returns null for any fileName, including null, and creates no file. A caller that uses the
     * result as a path has to check for null first.
     */
    public static String createEcuFile(UiCallback callback, String fileName) {
        return null;
    }

    public static void insertSelectWin(UiCallback callback, int type) {}

    public static void setMenuList(UiCallback callback, String title, String[] items) {}

    public static void swmDtcSetFrameItem(UiCallback callback, int index, String name, String value, String unit) {}

    public static void createGuiTable(UiCallback callback, int[] columns) {}

    public static void insertString2DropDownItem(UiCallback callback, int id, String text, int position) {}

    public static void setMenuMessage(UiCallback callback, String message) {}

    public static void swmDtcSetFrameTitle(UiCallback callback, String title) {}

    public static void dataFileErr(UiCallback callback) {}

    /**
     * Returns false for every fileName, so no ECU file is ever reported valid by this class.
     */
    public static boolean isEcuFileAvalid(UiCallback callback, String fileName) {
        return false;
    }

    public static void setMenuText(UiCallback callback, String text, int id) {}

    public static void tableActBtnSetText(UiCallback callback, int id, String text) {}

    public static void diagLengthCodeViewInit(UiCallback callback) {}

    public static void messageBox(UiCallback callback, String title, String text) {}

    /**
     * Returns 0 for any id and text; nothing about the button is recorded.
     */
    public static int setSelectBun(UiCallback callback, int id, String text) {
        return 0;
    }

    public static void tableInsertActBtn(UiCallback callback, int id, String text) {}

    public static void dropDownActBtnSetText(UiCallback callback, int id, String text) {}

    public static void messageBoxAddBtn(UiCallback callback, String text, int id) {}

    public static void setShowODBTips(UiCallback callback) {}

    public static void uiDTCTreeAddChildItem(UiCallback callback, int groupIndex, String code, String description, String status) {}

    public static void dropDownInsertActBtn(UiCallback callback, int id, String text) {}

    public static void messageBoxAddVinScan(UiCallback callback, String text) {}

    public static void setUnderButton(UiCallback callback, String text, int id) {}

    public static void uiDTCTreeAddGroup(UiCallback callback, int index, String name, String status) {}

    /**
     * The result does not depend on the arguments. For example, a count of 5 with any title or
     * column string still yields 0.
     */
    public static int dtcInfoInit(UiCallback callback, String title, int count, String columns) {
        return 0;
    }

    public static void messageBoxBtnSetText(UiCallback callback, int id, String text) {}

    public static void setXmlName(UiCallback callback, String name) {}

    public static void uiDTCTreeInit(UiCallback callback, String title, String text) {}

    public static void dtcInfoSetBtnEnable(UiCallback callback, int[] states) {}

    public static void messageBoxDismiss(UiCallback callback) {}

    public static void setXmlNode(UiCallback callback, String node) {}

    public static void uiDTCTreeShow(UiCallback callback) {}

    public static void dtcInfoSetContent(UiCallback callback, int index, String code, String description, String status, String extra) {}

    /**
     * Returns null even after messageBoxSetEdit has been called with some text, because
     * messageBoxSetEdit keeps nothing.
     */
    public static String messageBoxGetEditText(UiCallback callback) {
        return null;
    }

    public static void setXmlNodeEx(UiCallback callback, String node) {}

    /**
     * Returns false for any title and text. Its companion query uiDataStreamIsVisible likewise
     * returns false for every index.
     */
    public static boolean uiDataStreamInit(UiCallback callback, String title, String text) {
        return false;
    }

    public static void ecuDeletOldFile(UiCallback callback, String fileName) {}

    public static void messageBoxSetEdit(UiCallback callback, String text, int maxLength) {}

    public static void specFuncAddString2Drop(UiCallback callback, int id, String text) {}

    /**
     * Returns false for every index, negative ones included, since the index is never checked
     * against any list.
     */
    public static boolean uiDataStreamIsVisible(UiCallback callback, int index) {
        return false;
    }

    public static void ecuFileDownLoad(UiCallback callback, String fileName) {}

    public static void messageBoxSetText(UiCallback callback, String text) {}

    public static void specFuncDeleteItemOfDrop(UiCallback callback, int id, int position) {}

    public static void uiDataStreamSetContent(UiCallback callback, int index, String name, String value, String unit) {}

    public static void ecuFileNotExist(UiCallback callback) {}

    public static void messageBoxSetTitle(UiCallback callback, String title) {}

    /**
     * Returns null whatever id is given. Strings passed earlier through specFuncInsertString2Drop
     * or specFuncAddString2Drop are not stored, so there is no selection to report.
     */
    public static String specFuncGetCurSelItemTextOfDrop(UiCallback callback, int id) {
        return null;
    }

    public static void uiDataStreamSetValue(UiCallback callback, int index, String value) {}

    /**
     * Returns 0 regardless of the row and column counts. For example, rows 4 and columns 3 give 0,
     * not a cell count of 12.
     */
    public static int ecuInfoInit(UiCallback callback, String title, int rows, int columns, String titles, String widths) {
        return 0;
    }

    public static void notifyGuiTableItemChanged(UiCallback callback) {}

    /**
     * Reports selection 0 for any id, even when specFuncSetSelOfDrop was called with another
     * position.
     */
    public static int specFuncGetCurSelOfDrop(UiCallback callback, int id) {
        return 0;
    }

    public static void uiDtcTreeSetReportHeadInfo(UiCallback callback, int index, String info) {}

    public static void ecuInfoSetColName(UiCallback callback, String nameColumn, String valueColumn, String unitColumn) {}

    public static void obdReadObdComplete(UiCallback callback, boolean success, String message) {}

    /**
     * Reports 0 items for any drop-down, matching the fact that the insert methods add nothing.
     */
    public static int specFuncGetDropItemNum(UiCallback callback, int id) {
        return 0;
    }

    /**
     * Returns false for any title and text. uiMenuInsertItem and uiMenuShow, which follow it here,
     * also do nothing.
     */
    public static boolean uiMenuInit(UiCallback callback, String title, String text) {
        return false;
    }

    public static void ecuInfoSetContent(UiCallback callback, int index, String name, String value, String unit) {}

    public static void obdUpdateDataStream(UiCallback callback, String data) {}

    public static void specFuncInit(UiCallback callback, String title, String text) {}

    public static void uiMenuInsertItem(UiCallback callback, int id, String text, String tips) {}

    public static void editActBtnSetText(UiCallback callback, int id, String text) {}

    public static void obdUpdateFaultCode(UiCallback callback, String code, String status, String description, String extra) {}

    public static void specFuncInsertBtn(UiCallback callback, int id, String text, String tips) {}

    public static void uiMenuShow(UiCallback callback, int selection) {}

    /**
     * Returns null for every index, including one just written through editSetItemText.
     */
    public static String editGetItemText(UiCallback callback, int index) {
        return null;
    }

    public static void obdUpdateFrozenFrame(UiCallback callback, String data) {}

    public static void specFuncInsertBtnGroup(UiCallback callback, int id, String title) {}

    public static void vinAddItem(UiCallback callback, String vin) {}

    public static void editInsertActBtn(UiCallback callback, int id, String text) {}

    public static void obdUpdateObdData(UiCallback callback, String data) {}

    public static void specFuncInsertCheckBox(UiCallback callback, int id, String text, String tips, String value) {}

    public static void vinDiagInit(UiCallback callback) {}

    public static void editInsertItem(UiCallback callback, String text, int id, int maxLength) {}

    /**
     * Returns 0 for any data string, null included; the string is never read.
     */
    public static int postSwmData(UiCallback callback, String data) {
        return 0;
    }

    public static void specFuncInsertCheckBoxGroup(UiCallback callback, String title, int id, String tips) {}

    /**
     * Returns null rather than an empty string, even after vinSetText has been called.
     */
    public static String vinGetText(UiCallback callback) {
        return null;
    }

    public static void editSetItemText(UiCallback callback, int index, String text) {}

    public static void powerBalanceAddBtn(UiCallback callback, int id, String text) {}

    public static void specFuncInsertDropDown(UiCallback callback, int id, String title, String items, int selection, String tips) {}

    public static void vinSetInfo(UiCallback callback, String info) {}

    /**
     * Returns null for any row and column. setDiagTableCellText and insertDiagTable store nothing,
     * so there is never a cell text to read back.
     */
    public static String getDiagTableCellText(UiCallback callback, int row, int column) {
        return null;
    }

    /**
     * The float array is never read, so a null or empty array is accepted the same way as a full
     * one.
     */
    public static void powerBalanceAddVatData(UiCallback callback, float[] values) {}

    public static void specFuncInsertDropDownGroup(UiCallback callback, String title, int id, String tips) {}

    public static void vinSetText(UiCallback callback, String text) {}

    /**
     * Passes callback.getContext() to DictCache.getInstance and returns its result unchanged. The
     * callback must be non-null, unlike in the constant methods, because getContext() is called on
     * it.
     */
    public static DictCache getDictHolder(UiCallback callback) {
        return DictCache.getInstance(callback.getContext());
    }

    public static void powerBalanceClearHistory(UiCallback callback) {}

    public static void specFuncInsertEdit(UiCallback callback, int id, String title, String text, int maxLength, int inputType, int width, String tips) {}

    /**
     * Returns group 0 even after vwStreamSetGroup has been called with, say, 3, since no group
     * number is stored.
     */
    public static int vwStreamGetGroup(UiCallback callback) {
        return 0;
    }

    /**
     * Returns a count of 0 for any id, so the drop-down never reports a selection.
     */
    public static int getDropDownItemSelCount(UiCallback callback, int id) {
        return 0;
    }

    public static void powerBalanceInit(UiCallback callback, String title) {}

    public static void specFuncInsertEditGroup(UiCallback callback, String title, int id, String tips) {}

    public static void vwStreamInit(UiCallback callback, int group) {}

    /**
     * Returns cell 0 for any id, whatever position setDropDownItemSelectCell was last given.
     */
    public static int getDropDownItemSelectCell(UiCallback callback, int id) {
        return 0;
    }

    public static void powerBalanceSetRpm(UiCallback callback, int rpm) {}

    public static void specFuncInsertEditGroupWithWidth(UiCallback callback, String title, int id, String tips, int width) {}

    public static void vwStreamSetData(UiCallback callback, int index, String value, String unit) {}

    public static void actAddButton(UiCallback callback, String text, int id) {}

    /**
     * Returns null for any id instead of the text of a selected entry.
     */
    public static String getDropDownItemText(UiCallback callback, int id) {
        return null;
    }

    public static void powerBalanceSetVatIndexs(UiCallback callback, int[] indexes) {}

    /**
     * Returns null for any id, whatever specFuncInsertEdit or specFuncInsertSetEditInfo were
     * given.
     */
    public static String specFuncInsertGetEditValue(UiCallback callback, int id) {
        return null;
    }

    public static void vwStreamSetGroup(UiCallback callback, int group) {}

    public static void actBtnSetText(UiCallback callback, int id, String text) {}

    /**
     * Returns null for any fileName, so no absolute path is ever built here.
     */
    public static String getEcuFileAbsolutePath(UiCallback callback, String fileName) {
        return null;
    }

    public static void powerBalanceSetYText(UiCallback callback, float min, float max) {}

    public static void specFuncInsertRadioGroup(UiCallback callback, String title, int id, String tips) {}

    public static void vwStreamSetInfo(UiCallback callback, String info) {}

    public static void actInit(UiCallback callback) {}

    /**
     * Returns null, not an empty array, for any dir. A caller must check for null before reading
     * its length.
     */
    public static String[] getEcuFileList(UiCallback callback, String dir) {
        return null;
    }

    public static void pushMsg(UiCallback callback, int what, int arg, String text) {}

    public static void specFuncInsertSetEditEnable(UiCallback callback, int id, int enable) {}

    public static void vwStreamSetName(UiCallback callback, String name) {}

    public static void actSetData(UiCallback callback, int index, String name, String value) {}

    /**
     * Returns null for any fileName instead of a modification time.
     */
    public static String getEcuFileModifyTime(UiCallback callback, String fileName) {
        return null;
    }

    public static void reInitCarDiagView(UiCallback callback, String path) {}

    public static void specFuncInsertSetEditInfo(UiCallback callback, int id, String text, int maxLength, int inputType) {}

    public static void writeMd5ToEcuFile(UiCallback callback, String fileName) {}

    public static void actSetInfo(UiCallback callback, String info) {}

    /**
     * Returns null for any row and column. setGuiTableItemText and addGuiTableItem keep nothing to
     * read back.
     */
    public static String getGuiTableItemText(UiCallback callback, int row, int column) {
        return null;
    }

    /**
     * Returns 0 and never writes into buffer. Offset and length are not checked against the
     * buffer, so offset 10 with a 4-byte buffer still returns 0 without an exception.
     */
    public static int readService(UiCallback callback, byte[] buffer, int offset, int length) {
        return 0;
    }

    public static void specFuncInsertString2Drop(UiCallback callback, int id, String text, int position) {}

    /**
     * Returns 0 and never reads buffer, so a null buffer is accepted too.
     */
    public static int writeService(UiCallback callback, byte[] buffer) {
        return 0;
    }

    public static void actSetName(UiCallback callback, String name) {}

    /**
     * Returns type 0 for every cell, whatever type addGuiTableItem was passed.
     */
    public static int getGuiTableItemType(UiCallback callback, int row, int column) {
        return 0;
    }

    /**
     * Returns null for any callback; no signature is read.
     */
    public static String readServiceAppSign(UiCallback callback) {
        return null;
    }

    public static void specFuncInsertText(UiCallback callback, String text, int id, String tips) {}

    public static void actSetValue(UiCallback callback, String value) {}

    /**
     * Returns null for any type and key combination, a null key included.
     */
    public static byte[] getInfo(UiCallback callback, int type, String key) {
        return null;
    }

    /**
     * Returns null, so no serial number is available from this class.
     */
    public static String readVciSn(UiCallback callback) {
        return null;
    }

    /**
     * Returns false for any id, even after specFuncSetCheckBoxSelected was called with true.
     */
    public static boolean specFuncIsCheckBoxSelected(UiCallback callback, int id) {
        return false;
    }

    public static void actStreamAddItem(UiCallback callback, int index, String name, String value) {}

    /**
     * Returns 0 and leaves buffer untouched, whatever its length.
     */
    public static int getLengthCode(UiCallback callback, byte[] buffer) {
        return 0;
    }

    public static void removeDiagDropDownItem(UiCallback callback, String name) {}

    /**
     * Returns false for any id, even after specFuncSetRadioSelected marked it.
     */
    public static boolean specFuncIsRadioSelected(UiCallback callback, int id) {
        return false;
    }

    /**
     * Returns 0 for any title, name and unit.
     */
    public static int actStreamInit(UiCallback callback, String title, String name, String unit) {
        return 0;
    }

    /**
     * Returns 0, so every caller sees the same machine type.
     */
    public static int getMachineType(UiCallback callback) {
        return 0;
    }

    public static void removeString2DropDownItem(UiCallback callback, int id, int position) {}

    public static void specFuncSetButtonEnable(UiCallback callback, int id, boolean enable) {}

    public static void actStreamInsertBtn(UiCallback callback, int id, String text, String tips) {}

    /**
     * Returns null instead of a converted value and unit pair, for any value and unit.
     */
    public static String[] getMetricOrInch(UiCallback callback, String value, String unit) {
        return null;
    }

    public static String replaceXmlById(UiCallback callback, String name) {
        // Takes the cache through the callback's own getDictHolder() rather than through the
        // static getDictHolder in this class.
        DictCache dictHolder = callback.getDictHolder();
        // With no cache available there is nothing to look up, so null is returned before name is
        // touched.
        if (dictHolder == null) {
            return null;
        }
        // String.replace removes every literal occurrence of the car database path, not a regular
        // expression match, and the full name and the stripped name are both passed to replaceXml.
        // For example, name "/db/car/menu.xml" with path "/db/car" passes "/db/car/menu.xml" and
        // "/menu.xml". A null name or a null path throws NullPointerException here.
        return dictHolder.replaceXml(name, name.replace(callback.getCarDbPath(), ""));
    }

    public static void specFuncSetCheckBoxEnable(UiCallback callback, int id, int enable) {}

    public static void actStreamItemSetBtnState(UiCallback callback, int index, int state) {}

    /**
     * Returns 0 whatever items have been inserted.
     */
    public static int getSelectFirstCheck(UiCallback callback) {
        return 0;
    }

    public static void saveReport(UiCallback callback) {}

    public static void specFuncSetCheckBoxSelected(UiCallback callback, int id, boolean selected) {}

    /**
     * Returns false for every index, so no stream item counts as visible.
     */
    public static boolean actStreamItemVisible(UiCallback callback, int index) {
        return false;
    }

    /**
     * Returns state 0 for any index.
     */
    public static int getSelectItemState(UiCallback callback, int index) {
        return 0;
    }

    public static void sendLogByEmail(UiCallback callback, String path) {}

    public static void specFuncSetCheckBoxText(UiCallback callback, int id, String text) {}

    public static void actStreamSetInfo(UiCallback callback, int index, String info) {}

    /**
     * Returns AppConfig.getValue() directly; the callback is not used, so the result does not
     * depend on which callback is passed.
     */
    public static String getSystemInfo(UiCallback callback) {
        return AppConfig.getValue();
    }

    public static void setAutoScanBtnEnable(UiCallback callback, int button1, int button2, int button3, int button4, int button5) {}

    public static void specFuncSetDropDownDefaultText(UiCallback callback, int id, String text, boolean editable) {}

    public static void actStreamSetItem(UiCallback callback, int index, String name, String value, String unit, String range) {}

    /**
     * Returns 0 for any callback.
     */
    public static int getVciStyle(UiCallback callback) {
        return 0;
    }

    public static void setAutoScanCarInfo(UiCallback callback, String name, String value) {}

    public static void specFuncSetDropDownInfo(UiCallback callback, int id, String info) {}

    public static void addAutoScanReportHead(UiCallback callback, int index, String text) {}

    public static void infoAddPic(UiCallback callback, String path, String text) {}

    public static void setAutoScanItem(UiCallback callback, int index, String name, String status) {}

    public static void specFuncSetRadioSelected(UiCallback callback, int id) {}

    public static void addGuiTableButton(UiCallback callback, int id, String text) {}

    public static void infoAddText(UiCallback callback, String text) {}

    /**
     * The DtcInfo array is never iterated, so a null or empty array is accepted the same way as a
     * full one.
     */
    public static void setAutoScanItemEx(UiCallback callback, int index, String name, DtcInfo[] dtcs) {}

    public static void specFuncSetRadioText(UiCallback callback, int id, String text) {}

    public static void addGuiTableItem(UiCallback callback, int row, int column, int type, String text) {}

    public static void infoInit(UiCallback callback, String title, String text) {}

    public static void setAutoScanItemSelected(UiCallback callback, int index) {}

    public static void specFuncSetSelOfDrop(UiCallback callback, int id, int position) {}

    /**
     * All six values and the text are dropped. No bits are recorded for getLengthCode to return
     * later.
     */
    public static void addLCodeBits(UiCallback callback, int byteIndex, int bitIndex, int bitCount, int type, int value, String text) {}

    public static void infoInsertButton(UiCallback callback, String text, int id) {}

    public static void setAutoScanProgress(UiCallback callback, int progress) {}

    public static void specFuncSetText(UiCallback callback, int id, String text) {}

    /**
     * The single byte is discarded, so repeated calls build up no length-code buffer.
     */
    public static void addLCodeBytes(UiCallback callback, int index, byte value) {}

    public static void infoSetPicShowType(UiCallback callback, int type) {}

    public static void setAutoScanText(UiCallback callback, int id, String text) {}

    public static void specFuncSetUnderButton(UiCallback callback, int id, String text) {}

    public static void addMenuButton(UiCallback callback, String text, int id, int type) {}

    public static void infoSetProgress(UiCallback callback, int progress) {}

    public static void setAutoScanTips(UiCallback callback, String tips) {}

    public static void specFuncShow(UiCallback callback) {}

    public static void addReportChild(UiCallback callback, int groupIndex, String text) {}

    public static void infoSetProgressTotle(UiCallback callback, String total) {}

    public static void setDiagTableCellText(UiCallback callback, int row, int column, String text) {}

    /**
     * Returns false for any index, so no stream window is reported as current.
     */
    public static boolean streamIsCurrentWin(UiCallback callback, int index) {
        return false;
    }

    public static void addReportGroup(UiCallback callback, String title) {}

    public static void infoSetTextAlign(UiCallback callback, int align) {}

    public static void setDropDownItemSelectCell(UiCallback callback, int id, int position) {}

    public static void streamSetData(UiCallback callback, int index, String value, String unit) {}

    public static void addString2DropDownItem(UiCallback callback, int id, String text) {}

    public static void infoShow(UiCallback callback) {}

    public static void setEcuAbsPath(UiCallback callback, String path) {}

    public static void streamTableInit(UiCallback callback) {}

    public static void autoReportInit(UiCallback callback) {}

    public static void initAutoScan(UiCallback callback, int count) {}

    public static void setGuiTableItemText(UiCallback callback, int row, int column, String text) {}

    public static void switchLinkMode(UiCallback callback, int mode) {}

    /**
     * Returns false for every mode, including the one last passed to switchLinkMode.
     */
    public static boolean isSupportedMode(UiCallback callback, int mode) {
        return false;
    }

    /**
     * Returns 0, so no bytes are ever reported waiting to be read.
     */
    public static int availableBytes(UiCallback callback) {
        return 0;
    }

    /**
     * Returns false, so no device is ever reported connected.
     */
    public static boolean isDeviceConnected(UiCallback callback) {
        return false;
    }

    public static void beginRun(UiCallback callback) {}

    public static void initMenuList(UiCallback callback, String title, String path, int type) {}

    public static void setGuiTableTitle(UiCallback callback, String[] titles) {}

    public static void swmDTCInit(UiCallback callback, String title, String text) {}

    /**
     * Returns 0 and leaves buffer untouched, as readService does.
     */
    public static int bleReadService(UiCallback callback, byte[] buffer) {
        return 0;
    }

    public static void insertDiagDropDownItem(UiCallback callback, String name, String value, int index) {}

    public static void setGuiTableViewSelection(UiCallback callback, int position) {}

    /**
     * Like the other void methods, it drops id and text without recording anything.
     */
    public static void swmDtcAddButton(UiCallback callback, int id, String text) {}
}
