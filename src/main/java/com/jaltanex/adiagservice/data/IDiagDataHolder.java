package com.jaltanex.adiagservice.data;

/**
 * Keeps data that a diagnosis session hands back to its loader, such as the OBD pin protocol.
 */
public interface IDiagDataHolder {
    String getObdPinProtocol();

    void saveObdPinProtocol(String obdPinProtocol);
}
