/*
 * Collects the table names, column names and attachment type codes shared by FeedAttachBean and
 * FeedbackBean. Its fields are implicitly public static final compile-time constants, so they can
 * be used inside the @Table and @Column annotations.
 */
package com.jaltanex.diag_log.data;

public @interface FeedbackDbKey {

    String TABLE_FEED_BACK = "feedback";

    String TABLE_ATTACH = "feedbackAttach";

    String ID = "id";

    String NAME = "name";

    String CAR_ID = "car_id";

    String CAR_NAME = "car_name";

    String CAR_PATH = "car_path";

    String CAR_VER = "car_ver";

    String BRAND = "brand";

    String MODEL = "model";

    String YEAR = "year";

    String CAPACITY = "Capacity";

    String DB_TYPE = "db_type";

    String TIME = "time";

    String MODIFY_TIME = "modifyTime";

    String CONTACT = "contact";

    String DESCRIPTION = "description";

    String REMARKS = "remarks";

    String LOG_PATH = "logPath";

    String FEEDBACK_ID = "feedbackId";

    String URI_PATH = "uriPath";

    String FILE_PATH = "filePath";

    String FILE_TYPE = "fileType";

    String SENT = "sent";

    /**
     * Codes for FeedAttachBean's fileType, numbered 0 to 4.
     */
    int FILE_TYPE_LOG = 0;

    int FILE_TYPE_PIC = 1;

    int FILE_TYPE_AUDIO = 2;

    int FILE_TYPE_VIDEO = 3;

    int FILE_TYPE_OTHER = 4;

    String INTERNAL = "internal";

    String SN = "sn";

    String COMMER = "commer";

    String PASSENGER = "passenger";
}
