/*
 * Package-private annotation type used as a holder of constants: table names, column names, SQL
 * operators and fragments, plus two int database version values. The entity classes use them in
 * @Table and @Column, and CarMenuDb builds its marker query from ID, EQUAL and CAR_MENU_SET.
 */
package com.jaltanex.vehiclemenu;

@interface CarMenuDbKey {

    /**
     * Keywords such as AND, FROM, IN, ON, OR, WHERE and the join names carry their own surrounding
     * spaces so they can be concatenated straight into SQL; ASC and DESC have spaced twins, ASC_
     * and DESC_.
     */
    String AND = " and ";
    String APP_VER_CODE = "app_ver_code";
    String ASC = "asc";
    String ASC_ = " asc ";
    String AUTH = "auth";
    String AUTO_COMPLAIN = "auto_complain";
    String BIN_TYPE = "bin_type";
    String CACHE_TICK = "cache_tick";
    String CAR = "car";
    String CAR_CLASSIC = "car_classic";
    String CAR_FUNCTION = "car_function";
    String CAR_GROUP = "car_group";
    String CAR_ID = "car_id";
    String CAR_INDEX = "car_index";
    String CAR_KIND = "car_kind";
    /**
     * The value is camel case carKindID, matching CarFunction's column, unlike the snake case of
     * most names here.
     */
    String CAR_KIND_ID = "carKindID";
    /**
     * Serves twice: as the table name of CarMenuSet and as the id of the marker row that CarMenuDb
     * writes and isMenuSet looks for.
     */
    String CAR_MENU_SET = "car_menu_set";
    String CAR_MENU_SETTING = "car_menu_setting";
    String CAR_NAME = "car_name";
    String CAR_PATH = "car_path";
    String CAR_VER = "car_ver";
    String CAR_VER_AUTH = "car_ver_auth";
    String CAR_VER_LIC = "car_ver_lic";
    String CHANNEL_ID = "channelId";
    String CHILD_ID = "childId";
    String CHILD_NAME = "childName";
    String CID = "c_id";
    String CLASSIC = "classic";
    String CLASSIC_ID = "classic_id";
    String CLASSIC_NAME = "classic_name";
    String CODE = "code";
    String COMMA = ",";
    String COMMER_LOG = "commer_log";
    String COMPLAIN_JSON = "complain_json";
    String CREATE_TIME = "createtime";
    String CUSTOM_ENGINE_TYPE = "customizationenginetype";
    String DATE = "date";
    /**
     * DEFAULT_DB_VER and INVALID_DB_VER are the only int members; every other member is a String.
     */
    int DEFAULT_DB_VER = 1;
    String DESC = "desc";
    String DESCRIPTION = "description";
    String DESC_ = " desc ";
    String DIAG_LOG = "diag_log";
    String DIAG_PDF = "diag_pdf";
    String DOT = ".";
    String ECU_TYPE = "ecu_type";
    String ECU_TYPE_ = "ecu_type_";
    String EMPTY = "";
    String ENGINE_MODEL = "engine_model";
    /**
     * Used as the comparison operator in the where clause of CarMenuDb.isMenuSet.
     */
    String EQUAL = "=";
    String EXPEND = "expend";
    String FILE_DATA = "file_data";
    String FILE_ID = "file_id";
    String FILE_TYPE = "file_type";
    String FILE_TYPE_LOG_ID = "fileTypeLogId";
    String FILE_TYPE_NAME = "fileTypeName";
    String FILE_VER = "file_ver";
    String FROM = " from ";
    String FUNC = "func";
    String FUNCID = "funcid";
    String FUNCTION = "function";
    /**
     * The value, functype, has no underscore and names CarFunction's type column.
     */
    String FUNC_TYPE = "functype";
    String GREATER = ">";
    String GREATER_EQUAL = ">=";
    String GROUP = "group";
    String GROUP_ID = "group_id";
    String GROUP_NAME = "group_name";
    String ICON = "icon";
    String ICON_TYPE = "icon_type";
    String ICON_URL = "icon_url";
    /**
     * Primary key column name shared by CacheTick, CarFunction, CarMenuSet and Function.
     */
    String ID = "id";
    String IN = " in ";
    String INCOMPLETE_CAR = "incomplete_car";
    String INNER_JOIN = " inner join ";
    int INVALID_DB_VER = -1;
    /**
     * Joining a and b with this value and wrapping the result in SINGLE_QUOTE gives 'a','b', the
     * form used inside an IN list.
     */
    String IN_FORMAT_SPACE = "','";
    String JUMPER_INFO = "JumperInfo";
    String JUMPER_PATH = "jumper_path";
    String LANG = "lang";
    String LANG_NAME = "lang_name";
    String LEFT_BRACE = "{";
    String LEFT_BRACKET = "(";
    String LEFT_JOIN = " left join ";
    String LESS = "<";
    String LESS_EQUAL = "<=";
    String LIC = "lic";
    String LICENSE_PLATE = "license_plate";
    String LOCAL_ID = "local_id";
    String LOG = "log";
    String MAKER = "maker";
    String MILEAGE = "mileage";
    String MODEL = "model";
    String MODEL_YEAR = "modelyear";
    String MOTOR_CODE = "motor_code";
    String MOTOR_LINK = "motor_link";
    String NAME = "name";
    String OBD_IMG_POS = "obdimgpos";
    String OBD_POS = "obdpos";
    String OBD_POSITION = "obd_position";
    String OBD_POS_GB = "obdposgb";
    String OBD_POS_SP = "obdpossp";
    String ON = " on ";
    String OR = " or ";
    String ORDER_BY = " order by ";
    String PATH = "path";
    String PDF = "pdf";
    String PID = "p_id";
    String PINYIN = "pinyin";
    String PINYIN_HEAD = "pinyin_head";
    String PKG_PATH = "pkg_path";
    String PRODUCT_INFO = "product_info";
    String READ_PKG_EXTRA = "read_pkg_extra";
    String READ_TYPE = "read_type";
    String REMAIN_TIMES = "remain_times";
    String REMARK = "remark";
    String REPORT = "report";
    String RESTRICT_AUTH = "restrict_auth";
    String RIGHT_BRACE = "}";
    String RIGHT_BRACKET = ")";
    String RIGHT_JOIN = " right join ";
    String ROOT = "root";
    String ROW = "row";
    String SELECT = "select ";
    /**
     * Already ends with a space, so a table name can follow directly.
     */
    String SELECT_ALL_FROM = "select * from ";
    String SENT = "sent";
    String SHOW = "show";
    String SINGLE_QUOTE = "'";
    String SN = "sn";
    String SO_PATH = "so_path";
    String STARTUP_TIME = "startup_time";
    String SYSTEM = "system";
    String TAG = "tag";
    String TAG_CACHE_TICK = "tag_cache_tick";
    String TEST_SN = "test_sn";
    String TICK = "tick";
    String TIME = "time";
    String TRYOUT_COUNT = "tryout_count";
    String TYPE = "type";
    String UI_TYPE = "ui_type";
    String UNEQUAL = "!=";
    String UNIQUE = "UNIQUE";
    String UPDATE_TIME = "updatetime";
    String URL = "url";
    String VALUE = "value";
    String VER = "ver";
    String VERSION = "version";
    String VIN = "vin";
    String WHERE = " where ";
    String YEAR_FROM = "yearfrom";
    String YEAR_TO = "yearto";
}
