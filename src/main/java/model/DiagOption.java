/*
 * Defines five shared option constants, each an integer code with two boolean flags; MODES holds
 * them in code order, so MODES[c] is the constant whose code is c for c from 0 to 4.
 */
package model;

public class DiagOption {
    public static final DiagOption MODE_ZERO = new DiagOption(0, true, false);
    @Deprecated
    public static final DiagOption MODE_ONE = new DiagOption(1, true, true);
    public static final DiagOption MODE_TWO = new DiagOption(2, false, false);
    public static final DiagOption MODE_THREE = new DiagOption(3, true, false);
    public static final DiagOption MODE_FOUR = new DiagOption(4, true, false);
    public static final DiagOption[] MODES = {MODE_ZERO, MODE_ONE, MODE_TWO, MODE_THREE, MODE_FOUR};

    public final int code;
    public final boolean flagOne;
    public final boolean flagTwo;

    /**
     * Protected, so only subclasses and classes in this package can create further options.
     */
    protected DiagOption(int code, boolean flagOne, boolean flagTwo) {
        this.code = code;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }
}
