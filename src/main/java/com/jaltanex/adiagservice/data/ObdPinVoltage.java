/*
 * Pairs a pin number with a float voltage; the constructor sets both, setters chain, and
 * ObdVoltage formats these pairs into its summary. toString prints the fields as pinNumber and
 * voltage.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;

public class ObdPinVoltage implements Serializable {
    private int pin;
    private float vol;

    public ObdPinVoltage(int pin, float vol) {
        this.pin = pin;
        this.vol = vol;
    }

    public int getPin() {
        return pin;
    }

    public float getVol() {
        return vol;
    }

    public ObdPinVoltage setPin(int pin) {
        this.pin = pin;
        return this;
    }

    public ObdPinVoltage setVol(float vol) {
        this.vol = vol;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    ObdPinVoltage{\n" +
                "        pinNumber=" + pin + "\n" +
                "        voltage=" + vol + "\n" +
                "    }ObdPinVoltage\n";
    }
}
