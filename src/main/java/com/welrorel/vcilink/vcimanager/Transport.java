/*
 * A device link with connect and close, raw byte reads and writes, packet and frame reads, and
 * state queries. DeviceIoHelper and VciWorkerThread take a Transport as a parameter, and
 * VciDefaults.validateResponse also takes one.
 */
package com.welrorel.vcilink.vcimanager;

public interface Transport {

    void connect2();

    void close();

    int read(byte[] buf);

    int read(byte[] buf, int offset, int len);

    int write2(byte[] buf);

    boolean isConnected();

    void cleanInput() ;

    String getInd();

    boolean isReady();

    boolean canRead();

    int available();

    int readPacket(byte[] buf, int timeoutMs);

    int readFrame(byte[] buf, int i);

    void clear();

    int getPacketSize();

    void reset();

    String getDescription();
}
