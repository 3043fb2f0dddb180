package app.diag.dispatch;

/**
 * The connection that app messages such as SystemTopMessenger's are sent through.
 */
public interface VciConnection extends AppMessageHandler {
}
