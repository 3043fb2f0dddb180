/*
 * Classifies integer error codes: five listed codes count as warnings, and every code except -7,
 * -6 and -2 counts as recoverable.
 */
package com.jaltanex.adiagservice.data;

/**
 * ADiag 错误码
 * */
public class ErrorCodes {
    public static boolean isWarningCode(int err) {
        return err == 1001
                || err == 1002
                || err == 2001
                || err == 2002
                || err == 3001;
    }

    public static boolean isRecoverable(int err) {
        return err != -7
                && err != -6
                && err != -2;
    }
}
