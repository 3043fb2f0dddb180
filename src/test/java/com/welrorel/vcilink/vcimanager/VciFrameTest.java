package com.welrorel.vcilink.vcimanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import diag.DiagCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * The frame rules of the link: A5 A5 LEN CMD DATA CHK with the inverted byte sum as checksum, the
 * receive side's resynchronisation on A5 A5 and its dropping of frames with a bad checksum, and
 * the CRC-16 of the PDU activation.
 */
@RunWith(RobolectricTestRunner.class)
public class VciFrameTest {
    private final VciManager link = VciManager.getInstance();

    @Before
    public void setUp() {
        // No Wi-Fi VCI is set, so init connects nothing.
        VciApp.getInstance().init(new DiagCallback(RuntimeEnvironment.getApplication()), null, 32);
        link.cleanInput();
    }

    @After
    public void tearDown() {
        WifiVciMonitor.stop();
    }

    private static byte[] bytes(String hex) {
        return HexUtil.hexToBytes(hex);
    }

    private void receive(byte[] data) {
        link.onData(data, data.length);
    }

    private byte[] nextFrame() {
        byte[] buf = new byte[64];
        int n = link.read(buf, buf.length, 50);
        byte[] frame = new byte[n];
        System.arraycopy(buf, 0, frame, 0, n);
        return frame;
    }

    @Test
    public void checksumIsTheInvertedSumAfterTheSyncBytes() {
        byte[] frame = bytes("A5 A5 00 02 FF 03 00");
        VciCommand.fillChecksum(frame, 2, frame.length);
        assertEquals((byte) 0xFB, frame[6]);
        assertTrue(VciCommand.verifyChecksum(frame, 2, 6));
        frame[5] = 0x04;
        assertFalse(VciCommand.verifyChecksum(frame, 2, 6));
    }

    @Test
    public void receiverResynchronisesAndDropsBrokenFrames() {
        byte[] good = bytes("A5 A5 00 02 FF 01 FD");
        byte[] serial = new byte[22];
        System.arraycopy(bytes("A5 A5 00 11 F2"), 0, serial, 0, 5);
        System.arraycopy("ANCEL98765432101".getBytes(StandardCharsets.US_ASCII), 0, serial, 5, 16);
        VciCommand.fillChecksum(serial, 2, serial.length);

        // noise, a frame with a bad checksum, a good frame, then one split over two receptions
        receive(bytes("00 A5 13"));
        receive(bytes("A5 A5 00 02 FF 01 FE"));
        receive(good);
        byte[] head = new byte[9];
        byte[] tail = new byte[serial.length - head.length];
        System.arraycopy(serial, 0, head, 0, head.length);
        System.arraycopy(serial, head.length, tail, 0, tail.length);
        receive(head);
        assertArrayEquals(good, nextFrame());
        assertEquals(0, nextFrame().length);
        receive(tail);

        assertArrayEquals(serial, nextFrame());
        assertEquals(0, nextFrame().length);
    }

    /**
     * CRC-16/USB: the check value of "123456789" is B4C8.
     */
    @Test
    public void crc16OfThePduActivation() {
        assertEquals(0xB4C8, VciCommand.crc16("123456789".getBytes(StandardCharsets.US_ASCII)));
    }
}
