/*
 * Each notify method calls one callback, in order, on every VciListener returned by
 * copyListenerList. If a listener throws, the listeners after it are not called, because no call
 * is guarded. getListenerClass ignores its argument and always returns VciListener.class.
 */
package app.vci.device;

public final class VciListenerNotifier {

    public static void notifyLog(VciMultiListener multiListener, String message) {
        for (VciListener listener : multiListener.copyListenerList()) {
            listener.onLog(message);
        }
    }

    public static void notifyError(VciMultiListener multiListener, String message) {
        for (VciListener listener : multiListener.copyListenerList()) {
            listener.onError(message);
        }
    }

    public static void notifyStatus(VciMultiListener multiListener, int status) {
        for (VciListener listener : multiListener.copyListenerList()) {
            listener.onStatus(status);
        }
    }

    public static void notifyDataWritten(VciMultiListener multiListener, byte[] data) {
        for (VciListener listener : multiListener.copyListenerList()) {
            listener.onDataWritten(data);
        }
    }

    public static void notifyDataReceived(VciMultiListener multiListener, byte[] data) {
        for (VciListener listener : multiListener.copyListenerList()) {
            listener.onDataReceived(data);
        }
    }

    public static Class getListenerClass(VciMultiListener multiListener) {
        return VciListener.class;
    }
}
