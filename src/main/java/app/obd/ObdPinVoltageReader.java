package app.obd;

import android.os.SystemClock;

import com.jaltanex.adiagservice.data.CmdData;
import com.jaltanex.adiagservice.data.ObdPinVoltage;
import com.jaltanex.adiagservice.data.ObdVoltage;

import java.util.ArrayList;

import app.diag.dispatch.ObdCommandChannel;

/**
 * Reads the supply voltage at the OBD socket through the VCI before a package loads: command
 * A5 A5 00 02 FC 10 F1, answered with [4] = FC and the voltage in tenths of a volt, big endian, at
 * [6..7]. The VCI reports no per-pin voltages, so the pin list stays empty.
 */
public class ObdPinVoltageReader {
    private static final byte[] VOLTAGE_CMD = {(byte) 0xA5, (byte) 0xA5, 0x00, 0x02, (byte) 0xFC, 0x10, (byte) 0xF1};

    /** Told the voltage once detectPins has read it. */
    public interface Listener {
        void onVoltage(ObdVoltage voltage);
    }

    private final ObdCommandChannel channel;
    private final Listener listener;
    private final int waitTick;
    private ObdVoltage voltage;

    /**
     * @param waitTick how long, in ms, to keep asking for an answer
     */
    public ObdPinVoltageReader(ObdCommandChannel channel, Listener listener, int waitTick) {
        this.channel = channel;
        this.listener = listener;
        this.waitTick = waitTick;
    }

    /**
     * Asks the VCI until it answers or waitTick has passed (at least once). Without an answer the
     * voltage stays null.
     */
    public void detectPins() {
        voltage = null;
        long end = SystemClock.elapsedRealtime() + waitTick;
        do {
            CmdData answer = channel.sendCommand(VOLTAGE_CMD, VOLTAGE_CMD.length, 64);
            byte[] data = answer == null ? null : answer.getData();
            if (data != null && answer.getLength() > 8 && data[4] == (byte) 0xFC) {
                int tenths = ((data[6] & 0xFF) << 8) | (data[7] & 0xFF);
                voltage = new ObdVoltage().setVcc(tenths / 10f).setPinVol(new ArrayList<ObdPinVoltage>());
                break;
            }
        } while (SystemClock.elapsedRealtime() < end);
        if (listener != null && voltage != null) {
            listener.onVoltage(voltage);
        }
    }

    public ObdVoltage getVoltage() {
        return voltage;
    }
}
