/*
 * Sends tagged messages to Android's log at debug, error or info level. When saving is on, it also
 * appends them to a daily text file on external storage. Each switch is on if its static flag is
 * set or if its marker file exists in the data directory. This is checked again on every call, so
 * creating or removing a marker takes effect at the next message. getStackTraceString formats a
 * throwable separately from logging.
 */
package app.tools;

import android.os.Environment;
import android.text.format.Time;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class SLog {
    private static final File printLogFile = new File(Environment.getDataDirectory(), "printLog.debug");

    private static final File saveLogFile = new File(Environment.getDataDirectory(), "saveLog.debug");

    /**
     * 是否开启打印
     */
    private static boolean printEnabled = true;

    /**
     * 是否开启存储
     */
    private static boolean saveEnabled = false;

    /**
     * Debug-level log under the fixed tag SLog.
     */
    public static void logDefault(String info) {
        log("SLog", info);
    }

    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss:SSS", Locale.getDefault());

    public static void log(String tag, String info) {
        if (isPrintEnabled()) {
            Log.d(tag, info);
        }
        if (isSaveEnabled()) {
            writeToFile(tag, info);
        }
    }

    /**
     * 写入到文件
     */
    private static void writeToFile(String tag, String info) {
        // The folder is made when it is absent, or when a plain file sits at that path.
        File logFolder = new File(Environment.getExternalStorageDirectory() + "/AppLog");
        if (!logFolder.exists() || logFolder.isFile()) {
            logFolder.mkdirs();
        }
        try {
            Time time = new Time();
            time.setToNow();
            // One file per day, named by the current date in %F form followed by _SLog.txt.
            File log = new File(logFolder, time.format("%F") + "_SLog.txt");
            if (!log.exists()) {
                log.createNewFile();
            }
            // Opened in append mode, so each call adds to the day's file; it is closed in the
            // finally block even if the write fails.
            FileOutputStream out = new FileOutputStream(log, true);
            try {
                // Each entry is a CRLF, the date and time, the tag in brackets, a tab, the message
                // and a closing CRLF.
                out.write(("\r\n" + time.format("%F-%T") + "[" + tag + "]" + "\t"
                        + info + "\r\n").getBytes());
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // Any exception while writing is printed and swallowed, so writeToFile does not throw
            // to its caller.
            e.printStackTrace();
        }
    }

    public static void logError(String tag, String info) {
        if (isPrintEnabled()) {
            Log.e(tag, info);
        }
        if (isSaveEnabled()) {
            writeToFile(tag, info);
        }
    }

    public static void logInfo(String tag, String info) {
        if (isPrintEnabled()) {
            Log.i(tag, info);
        }
        if (isSaveEnabled()) {
            writeToFile(tag, info);
        }
    }

    private static boolean isPrintEnabled() {
        // File.exists is checked on each call unless the flag is already true and short-circuits
        // it.
        return printEnabled || printLogFile.exists();
    }

    private static boolean isSaveEnabled() {
        return saveEnabled || saveLogFile.exists();
    }

    /**
     * Returns " null " for null. Otherwise it starts from toString and appends one tab-indented
     * "at class.method(file:line)" line per stack frame.
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return " null ";
        }
        String r = tr.toString();
        StackTraceElement[] stackTraceElements = tr.getStackTrace();
        if (stackTraceElements != null) {
            for (StackTraceElement element : stackTraceElements) {
                r += "\n\tat " + element.getClassName() + "." + element.getMethodName() + "("
                        + element.getFileName() + ":" + element.getLineNumber() + ")";
            }
        }
        return r;
    }


}
