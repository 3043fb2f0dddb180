/*
 * Writes log messages to logcat, to an appended text file, or to both, under two static switches
 * that start off. Each level method checks logToConsole and logToFile independently. The file path
 * uses logFileName, which configure can replace, so messages written before and after a change go
 * to different files. Each write reopens the file in append mode and closes it in a finally block,
 * and I/O errors are printed rather than thrown.
 */
package com.welrorel.vcilink.vcimanager;

import android.os.Environment;
import android.text.format.Time;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import util.TimeUtil;

import org.eclipse.paho.android.service.MqttService;

public class VciLogger implements MqttService.b_2 {
    public static boolean logToConsole = false;
    public static boolean logToFile = false;
    /**
     * The name is computed from TimeUtil.defaultFileName() at class load, and configure keeps it
     * when given a null or empty name.
     */
    private static String logFileName = TimeUtil.defaultFileName() + ".txt";
    /**
     * SimpleDateFormat is not thread-safe, so logPdu formats under a lock on this instance.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss:SSS", Locale.getDefault());

    // 便捷的总开关
    public static void setLogEnabled(boolean enabled, boolean toFile) {
        configure(enabled, toFile, null);
    }

    // 完整配置方法
    public static void configure(boolean enableConsole, boolean enableFile, final String fileName) {
        logToConsole = enableConsole;
        logToFile = enableFile;
        if (fileName != null && !fileName.isEmpty()) {
            logFileName = fileName;
        }
    }

    // 以 VciLog 标签输出
    public static void logVci(String message) {
            logDebug("VciLog", message);
    }

    public static void logDebug(String tag, String message) {
        if (logToConsole) {
            Log.d(tag, message);
        }
        if (logToFile) {
            writeToFile(tag, message);
        }
    }


    /**
     * Creates the log folder under external storage if it is missing, then appends one record: a
     * blank line, the date and time from "%F-%T", the tag in brackets, a tab and the message.
     */
    private static void writeToFile(String tag, String message) {
        File sdCardDir = Environment.getExternalStorageDirectory();
        final String logRoot = sdCardDir + "/FcarLog";
        File sdCardLogPath = new File(logRoot);
        if (!sdCardLogPath.exists() || sdCardLogPath.isFile()) {
            sdCardLogPath.mkdirs();
        }

        try {
            final Time time = new Time();
            time.setToNow();

            final String logFile = logRoot + "/" + logFileName;
            if (!new File(logFile).exists()) {
                new File(logFile).createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(logFile, true);
            try {
                byte[] data = ("\r\n" + time.format("%F-%T") + '[' + tag + "]\t" + message + "\r\n").getBytes();
                fos.write(data);
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void logError(String tag, String message) {
        if (logToConsole) {
            Log.e(tag, message);
        }
        if (logToFile) {
            writeToFile(tag, message);
        }
    }

    public static void logInfo(String tag, String message) {
        if (logToConsole) {
            Log.i(tag, message);
        }
        if (logToFile) {
            writeToFile(tag, message);
        }
    }

    //报错log处理 方法
    public static String stackTraceToString(Throwable e) {

        // A null input returns the fixed text " null " instead of throwing.
        if (e == null) {
            return " null ";
        }
        // The output starts with the class name directly followed by the throwable's own string,
        // then one tab-indented "at Class.method(File:line)" line per stack frame.
        StringBuilder builder = new StringBuilder(e.getClass().getName());
        builder.append(e);
        StackTraceElement[] arrayOfStackTraceElement = e.getStackTrace();
        int j;
        if (arrayOfStackTraceElement != null) {
            j = arrayOfStackTraceElement.length;
            for (int i = 0; i < j; ++i) {
                StackTraceElement stackTraceElement = arrayOfStackTraceElement[i];
                builder.append("\n\tat ");
                builder.append(stackTraceElement.getClassName());
                builder.append(".");
                builder.append(stackTraceElement.getMethodName());
                builder.append("(");
                builder.append(stackTraceElement.getFileName());
                builder.append(":");
                builder.append(stackTraceElement.getLineNumber());
                builder.append(")");
            }
        }
        return builder.toString();
    }

    /**
     * Prefixes the message with the current time in the HH:mm:ss:SSS pattern and logs it at debug
     * level under the tag PDU.
     */
    public static void logPdu(String message) {
        final String timestamp;
        synchronized (timeFormat) {
            timestamp = timeFormat.format(new Date());
        }
        logDebug("PDU", "[" + timestamp + "] " + message);
    }

    /**
     * Forwards every message to logError, so it reaches logcat at error level and the file under
     * the same switches.
     */
    @Override
    public void a(String tag, String message) {
        logError(tag, message);
    }
}
