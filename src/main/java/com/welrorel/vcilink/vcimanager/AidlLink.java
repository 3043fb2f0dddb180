/*
 * Defines a Binder IPC contract for driving a diagnostic link from another process, together with
 * the service-side Stub that decodes incoming transactions. Each interface method has a fixed
 * transaction code. onTransact checks the interface token, reads the arguments in a fixed order,
 * calls the matching method on the concrete subclass, and writes a no-exception header followed by
 * the result. Byte-array arguments are written back after the result, so the caller sees any data
 * the service placed into them. Codes the switch does not handle go to Binder's default handling.
 */
package com.welrorel.vcilink.vcimanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AidlLink extends IInterface {
    void addFilter(String channel);

    void cleanInput();

    /**
     * Across Binder the flag travels as an int and is read back as true for any non-zero value,
     * and the result returns as 1 or 0.
     */
    boolean configure(String param, String channel, boolean flag);

    /**
     * The callback arrives as a strong binder and is wrapped with VciLinkCallback.Stub.asInterface
     * before this is called.
     */
    void registerCallback(String channel,VciLinkCallback callback);


    boolean isBusy();

    boolean checkPermission(String channel);

    boolean isChannelOpen(int index);

    void selectDevice(String channel);

    boolean isConnected();

    boolean hasFeature(String key);

    String getDeviceId();

    String getSerialNumber();

    String getFirmwareVersion();

    String getDeviceName();

    String getProtocolName();

    int getState();

    int getBaudRate();

    /**
     * The buffer is copied in from the caller. After the call it is written back in full, behind
     * the returned count, so an implementation delivers data by filling it in place.
     */
    int read(byte[] buf);

    void write(byte[] buf);

    int getPacketSize();

    void reset();

    float getVoltage();

    void close();

    boolean isReady();

    float readSensor(String channel);

    int requestData(String channel, byte[] data);

    /**
     * The response array is copied back to the caller after the call, following the returned int.
     */
    int requestDataWithTimeout(String channel, byte[] response, int timeout, int chunkTimeout);

    boolean openDevice(String param);

    /**
     * The Stub passes the second and third ints of the parcel straight through as timeout and
     * chunkTimeout. buf is returned to the caller as in read.
     */
    int readWithTimeout(byte[] buf,int timeout,int chunkTimeout);

    void sendData(String channel,byte[] data);

    void removeFilter(String channel);
    /**
     * Server-side base class. A service implements the AidlLink methods in a subclass and hands
     * out that binder; the Stub only translates parcels into calls and results into replies.
     */
    abstract class Stub extends Binder implements AidlLink {
        /**
         * Interface token. Every transaction except INTERFACE_TRANSACTION must carry this exact
         * string, or enforceInterface throws a SecurityException.
         */
        private static final String DESCRIPTOR = "com.welrorel.vcilink.vcimanager.AidlLink";

        /**
         * Wire codes, one per method. The calling side must send the same numbers, so changing or
         * reusing a code breaks clients built against the old table. Numbering starts at 1, which
         * is IBinder.FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_read = 1;
        static final int TRANSACTION_readWithTimeout = 2;
        static final int TRANSACTION_write = 3;
        static final int TRANSACTION_isConnected = 4;
        static final int TRANSACTION_cleanInput = 5;
        static final int TRANSACTION_reset = 6;
        static final int TRANSACTION_close = 7;
        static final int TRANSACTION_getState = 8;
        static final int TRANSACTION_getPacketSize = 9;
        static final int TRANSACTION_getProtocolName = 10;
        static final int TRANSACTION_getSerialNumber = 11;
        static final int TRANSACTION_getDeviceId = 12;
        static final int TRANSACTION_getBaudRate = 13;
        static final int TRANSACTION_hasFeature = 14;
        static final int TRANSACTION_getDeviceName = 15;
        static final int TRANSACTION_isReady = 16;
        static final int TRANSACTION_isBusy = 17;
        static final int TRANSACTION_isChannelOpen = 18;
        static final int TRANSACTION_getFirmwareVersion = 19;
        static final int TRANSACTION_getVoltage = 20;
        static final int TRANSACTION_registerCallback = 21;
        static final int TRANSACTION_selectDevice = 22;
        static final int TRANSACTION_checkPermission = 23;
        static final int TRANSACTION_openDevice = 24;
        static final int TRANSACTION_requestData = 25;
        static final int TRANSACTION_requestDataWithTimeout = 26;
        static final int TRANSACTION_sendData = 27;
        static final int TRANSACTION_addFilter = 28;
        static final int TRANSACTION_removeFilter = 29;
        static final int TRANSACTION_readSensor = 30;
        static final int TRANSACTION_configure = 31;

        /**
         * Registers this object as the local implementation for DESCRIPTOR, so queryLocalInterface
         * on this binder in the same process returns it directly.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so it returns itself.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Every case follows the same order: check the token, read the arguments in the order
            // the sender wrote them, call the method, write the no-exception header, then write
            // the results. Returning true marks the code as handled.
            switch (code) {
                // Answers interface queries with the descriptor without enforcing a token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_read: {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray builds a fresh array from the parcel. After read, both the
                    // count and this same array go back, so bytes read into it are how data
                    // reaches the caller.
                    byte[] buf = data.createByteArray();
                    int _result = this.read(buf);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(buf);
                    return true;
                }
                case TRANSACTION_readWithTimeout:{
                    data.enforceInterface(DESCRIPTOR);
                    byte[] buf = data.createByteArray();
                    // The two ints are stored as _length and _timeout but are passed as the
                    // timeout and chunkTimeout parameters of readWithTimeout.
                    int _length = data.readInt();
                    int _timeout = data.readInt();
                    int _result = this.readWithTimeout(buf, _length, _timeout);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(buf);
                    return true;
                }

                case TRANSACTION_write:{
                    data.enforceInterface(DESCRIPTOR);
                    byte[] buf = data.createByteArray();
                    this.write(buf);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_isConnected:{
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isConnected();
                    reply.writeNoException();
                    // Booleans travel as ints: 1 for true, 0 for false.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }

                case TRANSACTION_cleanInput:{
                    data.enforceInterface(DESCRIPTOR);
                    this.cleanInput();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_reset:{
                    data.enforceInterface(DESCRIPTOR);
                    this.reset();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_close:{
                    data.enforceInterface(DESCRIPTOR);
                    this.close();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_getState:{
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getPacketSize:{
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getPacketSize();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_getProtocolName:{
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getProtocolName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getSerialNumber:{
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getSerialNumber();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getDeviceId: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getDeviceId();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getDeviceName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getDeviceName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getFirmwareVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getFirmwareVersion();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_hasFeature:{
                    data.enforceInterface(DESCRIPTOR);
                    String key = data.readString();
                    boolean _result = this.hasFeature(key);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getBaudRate:{
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getBaudRate();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isReady:{
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isReady();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }

                case TRANSACTION_isBusy:{
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isBusy();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }

                case TRANSACTION_isChannelOpen:{
                    data.enforceInterface(DESCRIPTOR);
                    int index = data.readInt();
                    boolean _result = this.isChannelOpen(index);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getVoltage:{
                    data.enforceInterface(DESCRIPTOR);
                    float _result = this.getVoltage();
                    reply.writeNoException();
                    reply.writeFloat(_result);
                    return true;
                }
                case TRANSACTION_registerCallback:{
                    data.enforceInterface(DESCRIPTOR);
                    String channel = data.readString();
                    // The binder is turned back into a VciLinkCallback before registration, so
                    // calls on it go back to the caller's process.
                    VciLinkCallback callback = VciLinkCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(channel,callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_selectDevice:{
                    data.enforceInterface(DESCRIPTOR);
                    String param = data.readString();
                    this.selectDevice(param);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_checkPermission:{
                    data.enforceInterface(DESCRIPTOR);
                    String channel = data.readString();
                    boolean _result = this.checkPermission(channel);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }

                case TRANSACTION_openDevice:{
                    data.enforceInterface(DESCRIPTOR);
                    String channel = data.readString();
                    boolean _result = this.openDevice(channel);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_requestData:{
                    data.enforceInterface(DESCRIPTOR);
                    String channel = data.readString();
                    byte[] buf = data.createByteArray();
                    int _result = this.requestData(channel,buf);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(buf);
                    return true;
                }

                case TRANSACTION_requestDataWithTimeout:{
                    data.enforceInterface(DESCRIPTOR);
                    String channel = data.readString();
                    // buf is read before the two ints, matching the order the sender writes them.
                    // The filled buffer returns after the int result.
                    byte[] buf = data.createByteArray();
                    int timeout = data.readInt();
                    int chunkTimeout = data.readInt();
                    int _result = this.requestDataWithTimeout(channel,buf,timeout,chunkTimeout);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(buf);
                    return true;
                }
                case TRANSACTION_sendData:{
                    data.enforceInterface(DESCRIPTOR);
                    String channel = data.readString();
                    byte[] buf = data.createByteArray();
                  this.sendData(channel,buf);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addFilter:{
                    data.enforceInterface(DESCRIPTOR);
                    String filter = data.readString();
                    this.addFilter(filter);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeFilter:{
                    data.enforceInterface(DESCRIPTOR);
                    String filter = data.readString();
                    this.removeFilter(filter);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_readSensor:{
                    data.enforceInterface(DESCRIPTOR);
                    String Channel = data.readString();
                    // The float result is returned with writeFloat.
                    float _result = readSensor(Channel);
                    reply.writeNoException();
                    reply.writeFloat(_result);
                    return true;

                }
                case TRANSACTION_configure:{
                    data.enforceInterface(DESCRIPTOR);
                    String param = data.readString();
                    String channel = data.readString();
                    // Any non-zero int becomes true.
                    boolean enabled = data.readInt() != 0;
                    boolean _result = this.configure(param, channel, enabled);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            // Codes not listed fall back to Binder.onTransact, which handles the system codes and
            // returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
