/*
 * Restores device firmware through the bootloader and reports the outcome as an int code.
 * restoreVci resets the MCU and then waits for the link: it polls the shared LinkWaitState when
 * the current mode is 2, and sleeps 500 ms otherwise. It then switches to the bootloader and uses
 * an ImageSender to send the header and, after a flash erase, the image body. A final check or
 * reset sets the expected reconnect count first.
 */
package transport;

import bootloader.ImageSender;
import com.welrorel.vcilink.vcimanager.VciApp;
import com.welrorel.vcilink.vcimanager.ProgressListener;
import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VciLogger;
import com.welrorel.vcilink.vcimanager.PduOperation;

import java.io.InputStream;

class BootloaderRestorer extends VciTransport {
    /**
     * Shared state: restoreVci marks it pending and sets its reconnect count, and waitForReady
     * polls it.
     */
    private final LinkWaitState waitState;
    private final ProgressListener listener;

    BootloaderRestorer(VciInfo info, String binFile, boolean isAssets, LinkWaitState waitState, ProgressListener listener) {
        super(info, binFile, isAssets);
        this.waitState = waitState;
        this.listener = listener;
    }

    /**
     * Polls every 100 ms until the pending flag clears. On the 600th check it gives up, after 599
     * sleeps or roughly 60 s, and returns false.
     */
    private boolean waitForReady() {
        int count = 0;
        while (waitState.isPending()) {
            count++;
            if (count >= 600) {
                return false;
            }
            sleep(100);
        }
        return true;
    }

    int restoreVci() {
        int linkType = VciApp.getInstance().getCurrentMode();
        // Codes by stage: -7 for a failed reset or wait, -8 for no bootloader, -9 for the header,
        // -10 for the erase, -14 for the image or an exception, -7 again for a failed final reset,
        // and 0 for success.
        int ret = -7;
        if (PduOperation.PduParser.resetMcu(true)) {
            boolean ready = true;
            if (linkType == 2) {
                // Only mode 2 waits on the shared flag, and waitForReady returns true only once
                // isPending reports false again.
                waitState.setPending(linkType);
                ready = waitForReady();
            } else {
                sleep(500);
            }

            if (ready) {
                ret = -8;
                int bootLoaderCanId = PduOperation.PduParser.gotoBootLoader();
                log("开始进入BootLoader:" + bootLoaderCanId);
                // A value of -1 means the switch failed. Any other value goes to
                // ImageSender.create and also chooses the final step below.
                if (bootLoaderCanId == -1) {
                    // Fails to switch into bootloader mode.
                    log("enter bootloader failed!");
                } else {
                    InputStream is = null;
                    sleep(1000);
                    try {
                        is = openInputStream();
                        ImageSender imageSender = ImageSender.create(bootLoaderCanId, this);
                        log("开始发送文件头:");
                        ret = -9;
                        // sendHeader and sendImageBytes share one stream, so the body is read from
                        // wherever the header read stopped.
                        if (imageSender.sendHeader(is)) {
                            // Header accepted; proceed to flashing.
                            log("发送文件头成功:");
                            ret = -10;
                            if (PduOperation.PduParser.eraseFlash()) {
                                sleep(1000);
                                ret = -14;
                                // Send the firmware image body.
                                if (imageSender.sendImageBytes(is, info.getFlashIndex(), listener)) {
                                    // Image flashed; prepare a clean reboot.
                                    sleep(1000);
                                    boolean isReset;
                                    // Styles 9 and 15, or a positive bootloader id, use checkMcu
                                    // and expect one reconnect. Otherwise the MCU is reset again
                                    // and two reconnects are expected.
                                    if (VciInfo.checkStyle(info, new int[]{9, 15}) || bootLoaderCanId > 0) {
                                        // Check the MCU and wait for one reconnect.
                                        log("start checkMCU wait Connect 1");
                                        waitState.setWaitCount(1);
                                        isReset = PduOperation.PduParser.checkMcu(true);
                                    } else {
                                        log("start resetMCU wait Connect 2");
                                        waitState.setWaitCount(2);
                                        isReset = PduOperation.PduParser.resetMcu(true);
                                    }
                                    if (isReset) {
                                        VciLogger.logPdu("reset vci OK 2");
                                        // Give the device time to boot back into the application.
                                        sleep(15000);
                                        ret = 0;
                                    } else {
                                        ret = -7;
                                    }
                                } else {
                                    log("sendImgFileBytes error");
                                }
                            }
                        } else {
                            log("发送文件头失败:");
                        }
                    } catch (Exception e) {
                        log("error: " + VciLogger.stackTraceToString(e));
                        // Any exception, including one from opening the stream, gives the same
                        // code as a failed image send.
                        ret = -14;
                    } finally {
                        closeStream(is);
                    }
                }
            }
        }

        log("restore error code = " + ret);
        return ret;
    }
}
