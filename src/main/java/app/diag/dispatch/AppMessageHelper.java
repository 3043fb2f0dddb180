/*
 * Default bodies for AppMessageHandler, each taking the handler as first argument. The forms
 * without maxLen ask the handler for appMsgRspMaxLen and call back into its own methods, so
 * overrides take effect; the forms with a sub-id end in handleAppMessage, those without one in the
 * three-argument handleAppMsg, and both defaults return null. The typed forms run the same call
 * and convert the text with fastjson.
 */
package app.diag.dispatch;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Usual implementations of the AppMessageHandler methods, called with the handler first. The forms
 * without maxLen take it from appMsgRspMaxLen; the typed forms parse the answer's JSON into the given
 * class (handleAppMsgEx into a list of it).
 */
public final class AppMessageHelper {
    /** Longest answer taken for any message. */
    public static final int DEFAULT_RSP_MAX_LEN = 1024;

    private AppMessageHelper() {
    }

    /**
     * Every message gets the same limit whatever its id or sub-id; a handler overrides
     * appMsgRspMaxLen to vary it.
     */
    public static int appMsgRspMaxLen(AppMessageHandler handler, int msgId) {
        return DEFAULT_RSP_MAX_LEN;
    }

    public static int appMsgRspMaxLen(AppMessageHandler handler, int msgId, int subId) {
        return DEFAULT_RSP_MAX_LEN;
    }

    /**
     * A handler with no engine behind it has no answer.
     */
    public static String handleAppMessage(AppMessageHandler handler, int msgId, int subId, String msg, int maxLen) {
        return null;
    }

    /**
     * Forms without a sub-id end here, not in handleAppMessage, so a handler has to override
     * handleAppMsg(int, String, int) to answer them.
     */
    public static String handleAppMsg(AppMessageHandler handler, int msgId, String msg, int maxLen) {
        return null;
    }

    public static String handleAppMsg(AppMessageHandler handler, int msgId, String msg) {
        // Goes through the handler rather than this class, so its overrides are used; for id 7
        // this calls handler.handleAppMsg(7, msg, 1024) unless the limit is overridden.
        return handler.handleAppMsg(msgId, msg, handler.appMsgRspMaxLen(msgId));
    }

    public static String handleAppMsg(AppMessageHandler handler, int msgId, int subId, String msg) {
        return handler.handleAppMsg(msgId, subId, msg, handler.appMsgRspMaxLen(msgId, subId));
    }

    public static String handleAppMsg(AppMessageHandler handler, int msgId, int subId, String msg, int maxLen) {
        // A handler that overrides only handleAppMessage answers every form that carries a sub-id,
        // since they all arrive here.
        return handler.handleAppMessage(msgId, subId, msg, maxLen);
    }

    /**
     * The typed forms parse whatever text the handler returns; text that is not JSON for the class
     * makes fastjson throw, and the exception reaches the caller.
     */
    public static Object handleAppMsg(AppMessageHandler handler, int msgId, int subId, String msg, int maxLen, Class clazz) {
        return parse(handler.handleAppMsg(msgId, subId, msg, maxLen), clazz);
    }

    public static List handleAppMsgEx(AppMessageHandler handler, int msgId, int subId, String msg, int maxLen, Class clazz) {
        return parseList(handler.handleAppMsg(msgId, subId, msg, maxLen), clazz);
    }

    public static Object handleAppMsg(AppMessageHandler handler, int msgId, int subId, String msg, Class clazz) {
        return parse(handler.handleAppMsg(msgId, subId, msg), clazz);
    }

    public static List handleAppMsgEx(AppMessageHandler handler, int msgId, int subId, String msg, Class clazz) {
        return parseList(handler.handleAppMsg(msgId, subId, msg), clazz);
    }

    public static Object handleAppMsg(AppMessageHandler handler, int msgId, String msg, int maxLen, Class clazz) {
        return parse(handler.handleAppMsg(msgId, msg, maxLen), clazz);
    }

    public static List handleAppMsgEx(AppMessageHandler handler, int msgId, String msg, int maxLen, Class clazz) {
        return parseList(handler.handleAppMsg(msgId, msg, maxLen), clazz);
    }

    public static Object handleAppMsg(AppMessageHandler handler, int msgId, String msg, Class clazz) {
        return parse(handler.handleAppMsg(msgId, msg), clazz);
    }

    public static List handleAppMsgEx(AppMessageHandler handler, int msgId, String msg, Class clazz) {
        return parseList(handler.handleAppMsg(msgId, msg), clazz);
    }

    private static Object parse(String answer, Class clazz) {
        // Null or empty text gives null without parsing, so a handler with no answer yields null
        // rather than an exception.
        return answer == null || answer.isEmpty() ? null : JSON.parseObject(answer, clazz);
    }

    private static List parseList(String answer, Class clazz) {
        // The same rule for lists: parseArray builds a list of clazz from a JSON array, while null
        // or empty text gives null, never an empty list.
        return answer == null || answer.isEmpty() ? null : JSON.parseArray(answer, clazz);
    }
}
