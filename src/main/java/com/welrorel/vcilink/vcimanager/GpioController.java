/*
 * Pulses three sysfs GPIO value files by writing ASCII '0' (0x30) to each, waiting 100 ms, then
 * writing ASCII '1' (0x31). Each write opens and closes its file separately.
 */
package com.welrorel.vcilink.vcimanager;

import java.io.FileOutputStream;
import java.io.IOException;

public class GpioController {

    /**
     * 拉低三路 GPIO，100ms 后再拉高
     */
    public static void pulseGpioReset() {
        String path200 = "/sys/class/gpio/gpio200/value";
        String path112 = "/sys/class/gpio/gpio112/value";
        String path159 = "/sys/class/gpio/gpio159/value";

        writeGpio((byte) 0x30, path200);
        writeGpio((byte) 0x30, path112);
        writeGpio((byte) 0x30, path159);

        // An interrupt only prints a stack trace and shortens the wait; the pins are still raised.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        writeGpio((byte) 0x31, path200);
        writeGpio((byte) 0x31, path112);
        writeGpio((byte) 0x31, path159);
    }

    /**
     * Failures are only printed, so a missing or unwritable pin file does not stop the writes to
     * the other pins.
     */
    private static void writeGpio(byte b, String path) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(path);
            fileOutputStream.write(b);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
