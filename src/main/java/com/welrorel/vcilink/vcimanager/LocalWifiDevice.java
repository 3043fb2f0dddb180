/*
 * A serializable value holder for a VCI reached over local Wi-Fi. It keeps the network's SSID and
 * BSSID plus the IP and port used to reach the device. WifiVciMonitor fills it from the current
 * Wi-Fi connection and the host config's stored values.
 */
package com.welrorel.vcilink.vcimanager;

import java.io.Serializable;

public class LocalWifiDevice implements Serializable {
    private String ssid;
    private String bssid;
    private String mac;
    private String ip;
    /**
     * Stays 0 until setPort is called.
     */
    private int port;

    public LocalWifiDevice() {
    }

    public String getBssid() {
        return this.bssid;
    }

    public String getIp() {
        return this.ip;
    }

    public String getMac() {
        return this.mac;
    }

    public int getPort() {
        return this.port;
    }

    public String getSsid() {
        return this.ssid;
    }

    /**
     * Each setter returns this, so a device can be built in one chained expression.
     */
    public LocalWifiDevice setBssid(String bssid) {
        this.bssid = bssid;
        return this;
    }

    public LocalWifiDevice setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public LocalWifiDevice setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public LocalWifiDevice setPort(int port) {
        this.port = port;
        return this;
    }

    public LocalWifiDevice setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints each field on its own indented line. Unset strings appear as "null" inside the
        // quotes.
        sb.append("\n    LocalWifiDevice{\n        ssid=\"").append(this.ssid).append("\"\n        bssid=\"").append(this.bssid).append("\"\n        mac=\"").append(this.mac).append("\"\n        ip=\"").append(this.ip).append("\"\n        port=").append(this.port).append("\n    }LocalWifiDevice\n");
        return sb.toString();
    }
}
