package org.eclipse.paho.android.service;

/**
 * Stand-in for the app's modified Paho Android MQTT service, which no registry serves: only its
 * trace hook, which the VCI link layer calls. n sets the handler that receives the service's
 * (tag, message) error traces; b_2 is that handler's type. Nothing here
 * traces, as the service itself is not part of the build.
 */
public class MqttService {
    private static b_2 traceHandler;

    public interface b_2 {
        void a(String tag, String message);
    }

    public static void n(b_2 handler) {
        traceHandler = handler;
    }
}
