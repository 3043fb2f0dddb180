/*
 * Holds named settings as key/value pairs and turns them into a list of "key:value" strings.
 * Chainable setters each write under one of the key constants into a single insertion-ordered map,
 * and typed getters read back from it. The getters cast the stored object directly, so a value
 * must be read with the getter matching the type it was stored as. toArray flattens the map in
 * insertion order, and toString prints that array.
 */
package com.jaltanex.adiagjni.data;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class DiagJniParam implements Serializable {

    /**
     * Each setter stores its value under one of these keys; the key also appears before the colon
     * in toArray output, so LANG set to "en" gives "lang:en".
     */
    public static final String LANG = "lang";
    public static final String D_BASE = "dbase";
    public static final String VCI_INFO = "vci_info";
    public static final String AUTO_LOAD_DB = "auto_load_db";
    public static final String VCI_NAME = "vciName";
    public static final String VCI_VERSION = "vciVersion";
    public static final String HW_SN = "hw_sn";
    public static final String VIN = "vin";
    public static final String SN = "sn";
    public static final String APK_VER = "apkver";
    public static final String DICT_ENCRYPT = "dict_encrypt";
    public static final String CAR_ID = "carid";
    public static final String DB_VER = "dbver";
    public static final String SO_DATA_NAME = "sodataname";
    public static final String MENU_NODE = "menunode";
    public static final String APP_DATA_PATH = "appdatapath";
    public static final String SD_PATH = "sdpath";
    public static final String LOG_PATH = "logpath";//目录
    public static final String LOG_NAME = "logname";
    public static final String LOG_DES = "log_des";
    public static final String NEW_STYLE = "newstyle";
    public static final String NO_UI = "noui";

    public static final String HTML_INSTRUCTION = "html_instruction";   //操作说明
    public static final String OBD_VOLTAGE = "obd_voltage";   //电压
    public static final String PROTOCOL_SIGN = "protocolSign";  //协议标志
    public static final String TEST_TIME = "test_time";     ////测试时间
    public static final String UNIT_TYPE = "unittype";
    public static final String CONCATENATE_TITLE = "concatenate_title";
    public static final String ECU_BRUSH_ONLINE = "ecu_brush_online";
    public static final String DEBUG = "debug";
    public static final String HAS_MENU_DICT = "has_menu_dict";
    public static final String PKG_NAME = "pkgName";
    public static final String CAR_DB_PATH = "cardbpath";

    /**
     * Insertion order decides toArray order; putting a key that is already present replaces its
     * value but keeps its first position. This map is the only instance state, so serialization
     * carries every parameter.
     */
    private final LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();

    /**
     * Overwrites any earlier value for the key. A null value stays in the map as a mapping rather
     * than removing the key, and toArray skips it.
     */
    private DiagJniParam setParam(String key, Object value) {
        paramMap.put(key, value);
        return this;
    }

    /**
     * Copies each entry of other into this map, replacing values for shared keys and keeping keys
     * only this one has; a null argument changes nothing. Keys new to this map land after the
     * existing ones in toArray order.
     */
    public void copyFrom(DiagJniParam other) {
        if (other == null) return;
        if (other.paramMap == null) return;
        for (Map.Entry<String, Object> entry : other.paramMap.entrySet()) {
            setParam(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Non-string values become text through String.valueOf, so a stored Boolean true reads as
     * "true" and an Integer 12 as "12". A missing key or null value gives null.
     */
    public String getString(String key) {
        Object o = getParam(key);
        if (o == null) return null;
        return o instanceof String ? (String) o : String.valueOf(o);
    }

    public Object getParam(String key) {
        return paramMap.get(key);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * defVal is used only when the key is absent or mapped to null. Otherwise the cast unboxes, so
     * a stored value that is not an Integer throws ClassCastException.
     */
    public int getInt(String key, int defVal) {
        Object object = getParam(key);
        if (object == null) return defVal;
        return (int) object;
    }

    public float getFloat(String key) {
        return getFloat(key, 0);
    }

    /**
     * The cast accepts only a stored Float; an Integer or Double under this key throws
     * ClassCastException instead of converting.
     */
    public float getFloat(String key, float defVal) {
        Object object = getParam(key);
        if (object == null) return defVal;
        return (float) object;
    }

    public double getDouble(String key) {
        return getDouble(key, 0);
    }

    /**
     * Only a stored Double unboxes here; a Float or Integer throws ClassCastException.
     */
    public double getDouble(String key, double defVal) {
        Object object = getParam(key);
        if (object == null) return defVal;
        return (double) object;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * Only a stored Boolean works; a String such as "true" throws ClassCastException, although
     * getString would read it.
     */
    public boolean getBoolean(String key, boolean defVal) {
        Object object = getParam(key);
        if (object == null) return defVal;
        return (boolean) object;
    }

    public String getLang() {
        return getString(LANG);
    }

    public DiagJniParam setLang(String lang) {
        return setParam(LANG, lang);
    }

    public String getdBase() {
        return getString(D_BASE);
    }

    /**
     * Stores the name lower-cased, so "Abc" becomes "abc"; null is stored as null.
     */
    public DiagJniParam setDBase(String dataBase) {
        return setParam(D_BASE, dataBase != null ? dataBase.toLowerCase() : null);
    }

    public String getVciInfo() {
        return getString(VCI_INFO);
    }

    /**
     * Null or empty input is stored as "none", so after this call getVciInfo never returns null or
     * empty; before any call it returns null.
     */
    public DiagJniParam setVciInfo(String vciInfo) {
        return setParam(VCI_INFO, vciInfo == null || vciInfo.isEmpty() ? "none" : vciInfo);
    }

    public boolean getAutoLoadDb() {
        return getBoolean(AUTO_LOAD_DB);
    }

    public DiagJniParam setAutoLoadDb(boolean autoLoadDb) {
        return setParam(AUTO_LOAD_DB, autoLoadDb);
    }

    public String getVciName() {
        return getString(VCI_NAME);
    }

    public DiagJniParam setVciName(String vciName) {
        return setParam(VCI_NAME, vciName);
    }

    public DiagJniParam setVciVersion(String version) {
        return setParam(VCI_VERSION, version);
    }

    public String getVciVersion() {
        return getString(VCI_VERSION);
    }

    public String getHwSn() {
        return getString(HW_SN);
    }

    public DiagJniParam setHwSn(String hwSn) {
        return setParam(HW_SN, hwSn);
    }

    public String getVin() {
        return getString(VIN);
    }

    public DiagJniParam setVin(String vin) {
        return setParam(VIN, vin);
    }

    public String getSn() {
        return getString(SN);
    }

    public DiagJniParam setSn(String sn) {
        return setParam(SN, sn);
    }

    public String getApkVer() {
        return getString(APK_VER);
    }

    public DiagJniParam setApkVer(String apkVer) {
        return setParam(APK_VER, apkVer);
    }

    /**
     * Defaults to true when never set, unlike the other boolean getters here, which default to
     * false.
     */
    public boolean getDictEncrypt() {
        return getBoolean(DICT_ENCRYPT, true);
    }

    public DiagJniParam setDictEncrypt(boolean enable) {
        return setParam(DICT_ENCRYPT, enable);
    }

    public String getCarId() {
        return getString(CAR_ID);
    }

    public DiagJniParam setCarId(String carId) {
        return setParam(CAR_ID, carId);
    }

    public String getDbVer() {
        return getString(DB_VER);
    }

    public DiagJniParam setDbVer(String dbVer) {
        return setParam(DB_VER, dbVer);
    }

    public String getSoDataName() {
        return getString(SO_DATA_NAME);
    }

    public DiagJniParam setSoDataName(String soDataName) {
        return setParam(SO_DATA_NAME, soDataName);
    }

    public String getMenuNode() {
        return getString(MENU_NODE);
    }

    public DiagJniParam setMenuNode(String menuNode) {
        return setParam(MENU_NODE, menuNode);
    }

    public String getAppDataPath() {
        return getString(APP_DATA_PATH);
    }

    public DiagJniParam setAppDataPath(String path) {
        return setParam(APP_DATA_PATH, path);
    }

    public String getSdPath() {
        return getString(SD_PATH);
    }

    public DiagJniParam setSdPath(String path) {
        return setParam(SD_PATH, path);
    }

    public String getLogPath() {
        return getString(LOG_PATH);
    }

    public DiagJniParam setLogPath(String path) {
        return setParam(LOG_PATH, path);
    }

    public String getLogName() {
        return getString(LOG_NAME);
    }

    public DiagJniParam setLogName(String logName) {
        return setParam(LOG_NAME, logName);
    }

    public boolean getLogDes() {
        return getBoolean(LOG_DES);
    }

    public DiagJniParam setLogDes(boolean enable) {
        return setParam(LOG_DES, enable);
    }

    public boolean getNewStyle() {
        return getBoolean(NEW_STYLE);
    }

    public DiagJniParam setNewStyle(boolean newStyle) {
        return setParam(NEW_STYLE, newStyle);
    }

    public boolean getNoUi() {
        return getBoolean(NO_UI);
    }

    public DiagJniParam setNoUi(boolean noUi) {
        return setParam(NO_UI, noUi);
    }

    public String getHtmlInstruction() {
        return getString(HTML_INSTRUCTION);
    }

    public DiagJniParam setHtmlInstruction(String htmlInstruction) {
        return setParam(HTML_INSTRUCTION, htmlInstruction);
    }

    /**
     * The voltage is kept as text and is never parsed here.
     */
    public String getObdVoltageStr() {
        return getString(OBD_VOLTAGE);
    }

    public DiagJniParam setObdVoltageStr(String obdVoltage) {
        return setParam(OBD_VOLTAGE, obdVoltage);
    }

    public String getProtocolSign() {
        return getString(PROTOCOL_SIGN);
    }

    public DiagJniParam setProtocolSign(String protocolSign) {
        return setParam(PROTOCOL_SIGN, protocolSign);
    }

    public String getTestTime() {
        return getString(TEST_TIME);
    }

    public DiagJniParam setTestTime(String testTime) {
        return setParam(TEST_TIME, testTime);
    }

    public String getUnitType() {
        return getString(UNIT_TYPE);
    }

    public DiagJniParam setUnitType(String unitType) {
        return setParam(UNIT_TYPE, unitType);
    }

    public boolean getConcatenateTitle() {
        return getBoolean(CONCATENATE_TITLE);
    }

    public DiagJniParam setConcatenateTitle(boolean concatenateTitle) {
        return setParam(CONCATENATE_TITLE, concatenateTitle);
    }

    public boolean getEcuBrushOnline() {
        return getBoolean(ECU_BRUSH_ONLINE);
    }

    public DiagJniParam setEcuBrushOnline(boolean ecuBrush) {
        return setParam(ECU_BRUSH_ONLINE, ecuBrush);
    }

    public boolean getDebug() {
        return getBoolean(DEBUG);
    }

    public DiagJniParam setDebug(boolean debug) {
        return setParam(DEBUG, debug);
    }

    public String getPkgName() {
        return getString(PKG_NAME);
    }

    public DiagJniParam setPkgName(String pkgName) {
        return setParam(PKG_NAME, pkgName);
    }

    public DiagJniParam setHasMenuDict(boolean need) {
        return setParam(HAS_MENU_DICT, need);
    }

    public boolean getHasMenuDict() {
        return getBoolean(HAS_MENU_DICT);
    }

    public String getCarDbPath() {
        return getString(CAR_DB_PATH);
    }

    public DiagJniParam setCarDbPath(String carDbPath) {
        return setParam(CAR_DB_PATH, carDbPath);
    }


    /**
     * Builds one "key:value" string per entry whose value is not null, in map order, with
     * getString supplying the text. For example, lang "en" then auto_load_db true gives "lang:en"
     * and "auto_load_db:true". The array is sized to the whole map, and arrayIndex advances only
     * for entries that are written.
     */
    public String[] toArray() {
        String[] argsArray = new String[paramMap.size()];
        int arrayIndex = 0;
        for (final String key : paramMap.keySet()) {
            final String argValue = getString(key);
            if (argValue != null) {
                final String argument = key + ":" + argValue;
                argsArray[arrayIndex++] = argument;
            }
        }
        return argsArray;
    }

    @Override
    public String toString() {

        // The count shown is the array length from toArray, and each entry is printed on its own
        // tab-indented line.
        final String[] args = toArray();
        final StringBuilder sb = new StringBuilder("DiagJniParam args count=" + args.length);
        for (String string : args) {
            sb.append("\n\t\t").append(string);
        }
        return sb.toString();
    }
}
