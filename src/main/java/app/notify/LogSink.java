/*
 * Logging contract with info, debug and error levels; error also carries an exception.
 */
package app.notify;

public interface LogSink {

    void info(String tag, String message);

    void debug(String tag, String message);

    void error(String tag, String message, Exception exception);

}
