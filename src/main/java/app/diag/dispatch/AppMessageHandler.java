package app.diag.dispatch;

/**
 * The app-message exchange with the diagnosis engine: a message goes out by id (and sub-id) with a
 * text body and the engine's answer comes back as text of at most maxLen characters. The forms
 * without maxLen take it from appMsgRspMaxLen. The defaults are AppMessageHelper's, which a Java
 * implementation calls itself by passing this.
 */
public interface AppMessageHandler {

    default int appMsgRspMaxLen(int msgId) {
        return AppMessageHelper.appMsgRspMaxLen(this, msgId);
    }

    default int appMsgRspMaxLen(int msgId, int subId) {
        return AppMessageHelper.appMsgRspMaxLen(this, msgId, subId);
    }

    default String handleAppMessage(int msgId, int subId, String msg, int maxLen) {
        return AppMessageHelper.handleAppMessage(this, msgId, subId, msg, maxLen);
    }

    default String handleAppMsg(int msgId, String msg, int maxLen) {
        return AppMessageHelper.handleAppMsg(this, msgId, msg, maxLen);
    }

    default String handleAppMsg(int msgId, String msg) {
        return AppMessageHelper.handleAppMsg(this, msgId, msg);
    }

    default String handleAppMsg(int msgId, int subId, String msg) {
        return AppMessageHelper.handleAppMsg(this, msgId, subId, msg);
    }

    default String handleAppMsg(int msgId, int subId, String msg, int maxLen) {
        return AppMessageHelper.handleAppMsg(this, msgId, subId, msg, maxLen);
    }
}
