/*
 * Callbacks for received and written data, errors, log text and integer status codes.
 */
package app.vci.device;

public interface VciListener {
    void onDataReceived(byte[] data);

    void onDataWritten(byte[] data);

    void onError(String message);

    void onLog(String message);

    void onStatus(int status);
}
