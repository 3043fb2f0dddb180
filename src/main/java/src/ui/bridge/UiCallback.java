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
    void actAddButton(String text, int id);

    void actBtnSetText(int id, String text);

    void actInit();

    void actSetData(int index, String name, String value);

    void actSetInfo(String info);

    void actSetName(String name);

    void actSetValue(String value);

    void actStreamAddItem(int index, String name, String value);

    int actStreamInit(String title, String name, String unit);

    void actStreamInsertBtn(int id, String text, String tips);

    void actStreamItemSetBtnState(int index, int state);

    boolean actStreamItemVisible(int index);

    void actStreamSetInfo(int index, String info);

    void actStreamSetItem(int index, String name, String value, String unit, String range);

    void addAutoScanReportHead(int index, String text);

    void addGuiTableButton(int id, String text);

    void addGuiTableItem(int row, int column, int type, String text);

    void addLCodeBits(int byteIndex, int bitIndex, int bitCount, int type, int value, String text);

    void addLCodeBytes(int index, byte value);

    void addMenuButton(String text, int id, int type);

    void addReportChild(int groupIndex, String text);

    void addReportGroup(String title);

    void addString2DropDownItem(int id, String text);

    void autoReportInit();

    void beginRun();

    /**
     * Unlike readService, this takes no offset or length. The default returns 0 and leaves buffer
     * as it was.
     */
    int bleReadService(byte[] buffer);

    int cleanInput();

    void cleanMenuLayout();

    /**
     * The default returns null, so callers must check the result before using it as a path.
     */
    String createEcuFile(String fileName);

    void createGuiTable(int[] columns);

    void dataFileErr();

    void diagLengthCodeViewInit();

    void dropDownActBtnSetText(int id, String text);

    void dropDownInsertActBtn(int id, String text);

    int dtcInfoInit(String title, int count, String columns);

    void dtcInfoSetBtnEnable(int[] states);

    void dtcInfoSetContent(int index, String code, String description, String status, String extra);

    void ecuDeletOldFile(String fileName);

    void ecuFileDownLoad(String fileName);

    void ecuFileNotExist();

    int ecuInfoInit(String title, int rows, int columns, String titles, String widths);

    void ecuInfoSetColName(String nameColumn, String valueColumn, String unitColumn);

    void ecuInfoSetContent(int index, String name, String value, String unit);

    void editActBtnSetText(int id, String text);

    String editGetItemText(int index);

    void editInsertActBtn(int id, String text);

    void editInsertItem(String text, int id, int maxLength);

    void editSetItemText(int index, String text);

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

    String getDiagTableCellText(int row, int column);

    /**
     * May return null; UiActions.replaceXmlById then returns null without reading getCarDbPath.
     */
    DictCache getDictHolder();

    int getDropDownItemSelCount(int id);

    int getDropDownItemSelectCell(int id);

    String getDropDownItemText(int id);

    String getEcuFileAbsolutePath(String fileName);

    /**
     * The default returns null, not an empty array.
     */
    String[] getEcuFileList(String dir);

    String getEcuFileModifyTime(String fileName);

    String getGuiTableItemText(int row, int column);

    int getGuiTableItemType(int row, int column);

    /**
     * The default returns null for every type and key.
     */
    byte[] getInfo(int type, String key);

    int getLengthCode(byte[] buffer);

    int getMachineType();

    String[] getMetricOrInch(String value, String unit);

    int getSelectFirstCheck();

    int getSelectItemState(int index);

    /**
     * The default returns AppConfig.getValue() and never reads this callback's state.
     */
    String getSystemInfo();

    int getVciStyle();

    void infoAddPic(String path, String text);

    void infoAddText(String text);

    void infoInit(String title, String text);

    void infoInsertButton(String text, int id);

    void infoSetPicShowType(int type);

    void infoSetProgress(int progress);

    void infoSetProgressTotle(String total);

    void infoSetTextAlign(int align);

    void infoShow();

    void initAutoScan(int count);

    void initMenuList(String title, String path, int type);

    void insertDiagDropDownItem(String name, String value, int index);

    void insertDiagTable(int row, int column, int type, String text);

    void insertSelectItem(String text);

    void insertSelectWin(int type);

    void insertString2DropDownItem(int id, String text, int position);

    /**
     * The default reports every file as invalid.
     */
    boolean isEcuFileAvalid(String fileName);

    void messageBox(String title, String text);

    void messageBoxAddBtn(String text, int id);

    void messageBoxAddVinScan(String text);

    void messageBoxBtnSetText(int id, String text);

    void messageBoxDismiss();

    String messageBoxGetEditText();

    void messageBoxSetEdit(String text, int maxLength);

    void messageBoxSetText(String text);

    void messageBoxSetTitle(String title);

    void notifyGuiTableItemChanged();

    void obdReadObdComplete(boolean success, String message);

    void obdUpdateDataStream(String data);

    void obdUpdateFaultCode(String code, String status, String description, String extra);

    void obdUpdateFrozenFrame(String data);

    void obdUpdateObdData(String data);

    int postSwmData(String data);

    void powerBalanceAddBtn(int id, String text);

    void powerBalanceAddVatData(float[] values);

    void powerBalanceClearHistory();

    void powerBalanceInit(String title);

    void powerBalanceSetRpm(int rpm);

    void powerBalanceSetVatIndexs(int[] indexes);

    void powerBalanceSetYText(float min, float max);

    void pushMsg(int what, int arg, String text);

    void reInitCarDiagView(String path);

    /**
     * The default reports 0 bytes and never writes into buffer.
     */
    int readService(byte[] buffer, int offset, int length);

    String readServiceAppSign();

    String readVciSn();

    void removeDiagDropDownItem(String name);

    void removeString2DropDownItem(int id, int position);

    /**
     * The default resolves through getDictHolder() and getCarDbPath(), so overriding either of
     * them changes this result even for implementations that forward to UiActions.
     */
    String replaceXmlById(String name);

    void saveReport();

    void sendLogByEmail(String path);

    void setAutoScanBtnEnable(int button1, int button2, int button3, int button4, int button5);

    void setAutoScanCarInfo(String name, String value);

    void setAutoScanItem(int index, String name, String status);

    void setAutoScanItemEx(int index, String name, DtcInfo[] dtcs);

    void setAutoScanItemSelected(int index);

    void setAutoScanProgress(int progress);

    void setAutoScanText(int id, String text);

    void setAutoScanTips(String tips);

    void setDiagTableCellText(int row, int column, String text);

    void setDropDownItemSelectCell(int id, int position);

    void setEcuAbsPath(String path);

    void setGuiTableItemText(int row, int column, String text);

    void setGuiTableTitle(String[] titles);

    void setGuiTableViewSelection(int position);

    void setGuiTableViewType(int type, int rows, int columns);

    void setLengthCodeViewTips(String tips);

    void setMenuList(String title, String[] items);

    void setMenuMessage(String message);

    void setMenuText(String text, int id);

    int setSelectBun(int id, String text);

    void setShowODBTips();

    void setUnderButton(String text, int id);

    void setXmlName(String name);

    void setXmlNode(String node);

    void setXmlNodeEx(String node);

    void specFuncAddString2Drop(int id, String text);

    void specFuncDeleteItemOfDrop(int id, int position);

    String specFuncGetCurSelItemTextOfDrop(int id);

    int specFuncGetCurSelOfDrop(int id);

    int specFuncGetDropItemNum(int id);

    void specFuncInit(String title, String text);

    void specFuncInsertBtn(int id, String text, String tips);

    void specFuncInsertBtnGroup(int id, String title);

    void specFuncInsertCheckBox(int id, String text, String tips, String value);

    void specFuncInsertCheckBoxGroup(String title, int id, String tips);

    void specFuncInsertDropDown(int id, String title, String items, int selection, String tips);

    void specFuncInsertDropDownGroup(String title, int id, String tips);

    void specFuncInsertEdit(int id, String title, String text, int maxLength, int inputType, int width, String tips);

    void specFuncInsertEditGroup(String title, int id, String tips);

    void specFuncInsertEditGroupWithWidth(String title, int id, String tips, int width);

    String specFuncInsertGetEditValue(int id);

    void specFuncInsertRadioGroup(String title, int id, String tips);

    void specFuncInsertSetEditEnable(int id, int enable);

    void specFuncInsertSetEditInfo(int id, String text, int maxLength, int inputType);

    void specFuncInsertString2Drop(int id, String text, int position);

    void specFuncInsertText(String text, int id, String tips);

    boolean specFuncIsCheckBoxSelected(int id);

    boolean specFuncIsRadioSelected(int id);

    void specFuncSetButtonEnable(int id, boolean enable);

    void specFuncSetCheckBoxEnable(int id, int enable);

    void specFuncSetCheckBoxSelected(int id, boolean selected);

    void specFuncSetCheckBoxText(int id, String text);

    void specFuncSetDropDownDefaultText(int id, String text, boolean editable);

    void specFuncSetDropDownInfo(int id, String info);

    void specFuncSetRadioSelected(int id);

    void specFuncSetRadioText(int id, String text);

    void specFuncSetSelOfDrop(int id, int position);

    void specFuncSetText(int id, String text);

    void specFuncSetUnderButton(int id, String text);

    void specFuncShow();

    boolean streamIsCurrentWin(int index);

    void streamSetData(int index, String value, String unit);

    void streamTableInit();

    void switchLinkMode(int mode);

    void swmDTCInit(String title, String text);

    void swmDtcAddButton(int id, String text);

    void swmDtcAddInfo(String name, String value);

    void swmDtcSetAddtionInfo(String info);

    void swmDtcSetFrameItem(int index, String name, String value, String unit);

    void swmDtcSetFrameTitle(String title);

    void tableActBtnSetText(int id, String text);

    void tableInsertActBtn(int id, String text);

    void uiDTCTreeAddChildItem(int groupIndex, String code, String description, String status);

    void uiDTCTreeAddGroup(int index, String name, String status);

    void uiDTCTreeInit(String title, String text);

    void uiDTCTreeShow();

    /**
     * The default returns false; uiMenuInit behaves the same.
     */
    boolean uiDataStreamInit(String title, String text);

    boolean uiDataStreamIsVisible(int index);

    void uiDataStreamSetContent(int index, String name, String value, String unit);

    void uiDataStreamSetValue(int index, String value);

    void uiDtcTreeSetReportHeadInfo(int index, String info);

    boolean uiMenuInit(String title, String text);

    void uiMenuInsertItem(int id, String text, String tips);

    void uiMenuShow(int selection);

    void vinAddItem(String vin);

    void vinDiagInit();

    String vinGetText();

    void vinSetInfo(String info);

    void vinSetText(String text);

    int vwStreamGetGroup();

    void vwStreamInit(int group);

    void vwStreamSetData(int index, String value, String unit);

    void vwStreamSetGroup(int group);

    void vwStreamSetInfo(String info);

    void vwStreamSetName(String name);

    void writeMd5ToEcuFile(String fileName);

    /**
     * The default reports 0 bytes written and never reads buffer.
     */
    int writeService(byte[] buffer);
}
