/*
 * Identifies the VCI device on a connected transport on a worker thread and reports the outcome.
 * run resets errorCode, calls initializeVci, then hands errorCode and vciInfo to
 * VciApp.handleMainMsg, so the message carries whatever those two fields held when initializeVci
 * returned. initializeVci tries, in order, the standard-link path, a version read, work-mode
 * probing, PDU name parsing, a mode byte and pump polling, and stops at the first step that
 * settles the result. Most blocking steps are followed by shouldAbort, so a disconnect or
 * interrupt ends the probe early with a code.
 */
package com.welrorel.vcilink.vcimanager;

import android.text.TextUtils;

import com.welrorel.osal.process.CancelableThread;
import com.welrorel.vcilink.vcimanager.vciinfo.Fvag;
import com.welrorel.vcilink.vcimanager.vciinfo.PumpVci;
import util.ThreadSleeper;
import util.TimeUtil;

class VciInitializer extends CancelableThread {
    /**
     * Stays null when no device matched; run then reports null together with whatever errorCode
     * holds.
     */
    private VciInfo vciInfo;
    /**
     * Zero on success and also on several no-match returns; each failing check in initializeVci or
     * shouldAbort sets its own negative value before returning.
     */
    private int errorCode;

    private final Transport connection;  //连接

    VciInitializer(Transport connection)
    {
        this.connection = connection;
    }

   /**
    * Maps the two-character upper-case hex mode string taken from the version reply to a device
    * name; unknown modes give null, which makes the caller fall back to the name "VCI" and keep
    * matching.
    */
   private String mapModeToName(String mode)
    {
        switch (mode) {
            case "21": return "MultiMeter";
            case "22": return "Oscilloscope";
            case "08": return "SignalProducer";
            default: return null;
        }
    }

    private void initializeVci(Transport connection)
    {
        if (shouldAbort(connection)) {
            return;
        }
        // 初始化延时2000ms
        TimeUtil.sleep(2000);
        if (shouldAbort(connection)) {
            return;
        }

        // Cleared so every later branch can use null to mean that nothing has matched yet.
        vciInfo = null;
        //判断fvag
        if(BleVciManager.getInstance().isStandardLink())
        {
            vciInfo = VciInfo.createVciInfo(Fvag.class);

            if(FobdInfo.readAndVerify())
            {
                vciInfo.setInWorkMode(true);
                vciInfo.setVciVersion(FobdInfo.getVersion());
                vciInfo.setVciSN(FobdInfo.getVin());
            }
            return;
        }

        //停止 PDU 诊断
        if( VciApp.getInstance().getConfig().isPduEnabled() ){
            PduOperation.stopDiagnostic(connection);
        }

        // 发送工作模式命令
        byte[] buf = HexUtil.hexToBytes("0xff, 0xff, 0xaa, 0x55, 0x01");
        connection.write2(buf);

        TimeUtil.sleep(1000);
        // Input is discarded after each of these writes so that bytes received in the meantime are
        // not read as part of the version reply below.
        connection.cleanInput();
        if (shouldAbort(connection)) {
            return;
        }

        byte[] header = HexUtil.hexToBytes("0xa5, 0xa5, 0x00, 0x01, 0xfa, 0x04");
        connection.write2(header);

        TimeUtil.sleep(1000);
        connection.cleanInput();
        if (shouldAbort(connection)) {
            return;
        }

        //读取版本
        VciResponse ver =VciCommand.readDeviceVersion(connection);
        if (shouldAbort(connection)) {
            return;
        }

        String name = ver.getName();
        VciLogger.logDebug("VciInitializer", "VciLog initializeVciNew:"+name);
        byte[] data = ver.getData();
        VciLogger.logDebug("VciInitializer", "VciLog initializeVciNew buf:"+HexUtil.toHexString(data));

        //未响应的处理
        if(data == null && !connection.canRead()){
            //判断工作模式
            byte[] workBuf = HexUtil.hexToBytes("0xff, 0xff, 0xaa, 0x55, 0x01");
            for (int i = 0; i < 2; i++) {
                if (shouldAbort(connection)) {
                    return;
                }

                byte[] buff = VciCommand.transmitChunkedAndRead(connection, workBuf, 1000);
                if (shouldAbort(connection)) {
                    return;
                }

                VciLogger.logDebug("VciInitializer", "VciLog initializeVciNew buf is null:"+HexUtil.toHexString(buff));
                if (buff !=  null && buff.length > 0) {
                    vciInfo = VciInfo.matchByJudgeMode(buff[0]);
                    //非工作模式
                    if( vciInfo != null){
                        vciInfo.setInWorkMode(false);
                        break;
                    }
                }
            }
            // A match here can only come from the probe above, which marks it out of work mode, so
            // it is reported with errorCode -102 without further setup.
            if(vciInfo != null && ! vciInfo.isInWorkMode() ){
                errorCode = -102;
                return;
            }

            //没有找到匹配的vci，再读一次版本
            if (vciInfo == null) {
                ThreadSleeper.sleep(1000);
                if (shouldAbort(connection)) {
                    return;
                }

                ver =VciCommand.readDeviceVersion(connection);
                if (shouldAbort(connection)) {
                    return;
                }
                name = ver.getName();
                data = ver.getData();
            }
        }
        //查找对应vci

        String vciSn = null;

        // Matching by version data runs only when the probe found nothing and data is present;
        // replies of at least 50 bytes are first parsed as PDU data.
        if( vciInfo == null && data != null){

            //查找pdu设备
            if(data.length>=50){
                String deviceName = PduOperation.PduParser.parseDeviceName(data);
                VciLogger.logDebug("VciInitializer", "PDUOperation.getName:"+ deviceName);
                if(!TextUtils.isEmpty(deviceName)){
                    vciInfo = VciInfo.matchByVerName(deviceName.toUpperCase());
                    // A parsed PDU name with no match ends initialization with vciInfo null and
                    // errorCode 0.
                    if (vciInfo == null) {
                        return;
                    }

                    String versionInfo = PduOperation.PduParser.parseVersionInfo(data);
                    vciInfo.setInWorkMode(true);
                    vciInfo.setVciVersion(versionInfo);
                    VciLogger.logDebug("VciInitializer", vciInfo + "----"+vciInfo.toString());
                    // For mini VCIs, style 5 first reads the serial in checked PDU mode; every
                    // mini VCI then activates PDU, enters simple mode, and reads the diagnostic
                    // serial only if no serial was read yet.
                    if(vciInfo.toMiniVci()){
                        if(VciInfo.checkStyle(vciInfo, new int []{5} )){
                            boolean inMode = PduOperation.PduParser.enterPduModeChecked(connection);
                            if (shouldAbort(connection)) {
                                return;
                            }
                            VciLogger.logDebug("VciInitializer", "initializeVci inPDUMode:"+inMode);

                            TimeUtil.sleep(500);
                            if (shouldAbort(connection)) {
                                return;
                            }
                            vciSn = PduOperation.readSerialNumber(connection);

                            VciLogger.logDebug("VciInitializer", "initializeVci vciSn 111:"+vciSn);

                            if (shouldAbort(connection)) {
                                return;
                            }
                        }

                        boolean activeMode = PduOperation.PduParser.activatePdu(connection);
                        VciLogger.logDebug("VciInitializer", "initializeVci activePDU:"+activeMode);
                        if (shouldAbort(connection)) {
                            return;
                        }

                        boolean miniVciMode = PduOperation.PduParser.enterPduModeSimple(connection);
                        VciLogger.logDebug("VciInitializer", "initializeVci inMiniVciMode:"+miniVciMode);
                        if (shouldAbort(connection)) {
                            return;
                        }

                        TimeUtil.sleep(500);
                        if (shouldAbort(connection)) {
                            return;
                        }

                        VciLogger.logDebug("VciInitializer", "initializeVci vciSn 222:"+vciSn);
                        if( vciSn == null || vciSn.isEmpty() ){
                            vciSn = PduOperation.readDiagSerial(connection);
                            VciLogger.logDebug("VciInitializer", "initializeVci vciSn 333:"+vciSn);

                            if (shouldAbort(connection)) {
                                return;
                            }
                        }

                        vciInfo.setVciSN(vciSn);
                    }
                }
            }

            // The mode is the second-to-last data byte as upper-case hex without spaces; for
            // example, a reply ending 0x21, 0x00 gives "21", which mapModeToName turns into
            // MultiMeter.
            String mode = HexUtil.toHexStringRange(data, data.length-2, 1).replaceAll(" ", "").toUpperCase();
            VciLogger.logDebug("VciInitializer", "read mode: " + mode);
            String devName = mapModeToName(mode);
            VciApp.getInstance().setDeviceName(devName != null ? devName : "VCI");

            if(vciInfo == null){
                vciInfo = VciInfo.matchByVerMode(mode);
            }

            // A known mode returns early with the device in work mode, skipping acceptVci, the
            // serial read and the accept callback.
            if(devName != null){
                if(vciInfo != null){
                    vciInfo.setInWorkMode(true);
                    vciInfo.setVciVersion(name);
                }
                return;
            }

            //查找泵设备
            if(vciInfo == null && VciApp.getInstance().getConfig().isPumpEnabled() ){
                //循环查找泵工作模式，0xc7

                for (int i = 0; i < 10; i++) {
                    if (shouldAbort(connection)) {
                        return;
                    }

                    byte[] pumbuff = VciCommand.transmitAndRead(connection, HexUtil.hexToBytes("0xa5,0xa5,0x00,0x01,0xc7,0x37"),100);
                    if (shouldAbort(connection)) {
                        return;
                    }
                    //无应答
                    if(pumbuff == null){
                        break;
                    }else if(pumbuff.length == 6 && pumbuff[4]== (byte)0xc7){
                        vciInfo = VciInfo.createVciInfo(PumpVci.class);
                        break;
                    }
                }
            }
        }

        // No path found a device; errorCode is still 0 here, because every branch that sets a code
        // also returns.
        if(vciInfo == null){
            return;
        }
        if(!VciInfo.acceptVci(vciInfo)){
            errorCode = -21;
            return;
        }

        // The device is kept out of work mode until the accept callback agrees. Its version
        // becomes the name from the version reply, replacing any version set from PDU data.
        vciInfo.setInWorkMode(false);
        vciInfo.setVciVersion(name);
        //支持读固件版本
        if(vciInfo.fwVersionReadable()){
            VciResponse edition = VciCommand.readDeviceName(connection);
            if (shouldAbort(connection)) {
                return;
            }

            vciInfo.setFwVersion( edition.getName());
        }

        //读取vci sn
        if(vciSn == null || vciSn.isEmpty()){
            vciSn = PduOperation.readDiagSerial(connection);
            if (shouldAbort(connection)) {
                return;
            }
        }
        vciInfo.setVciSN(vciSn);

        VciLogger.logDebug("VciInitializer", "initializeVci vciInfo:"+vciInfo+"-sn:"+vciInfo.getVciSN());
        // The application callback decides whether to use this device, given
        // connection.available(); a refusal leaves vciInfo set but reports -4.
        boolean rs = VciApp.getInstance().getCallback().accept(vciInfo, connection.available());
        //不接受
        if(!rs){
            errorCode = -4;
            return;
        }
        vciInfo.setInWorkMode(true);
        PduOperation.probeActiveDevice(vciInfo, connection);
    }

    /**
     * Disconnection is checked before interruption, so it decides the code when both hold.
     * Thread.interrupted() also clears the interrupt flag, so each caller returns at once on true.
     */
    private boolean shouldAbort(Transport connection)
    {
        if (connection == null || !connection.isConnected()){
            errorCode = -3;
            return true;
        }
        if (Thread.interrupted()){
            errorCode = -2;
            return true;
        }

        return false;
    }

    Transport getConnection() {
        return connection;
    }

    @Override
    public void run() {
        // Reset so that only a code set during this run is reported.
        errorCode = 0;
        initializeVci(connection);

        VciApp.getInstance().handleMainMsg(
                1003, errorCode, vciInfo);
    }
}
