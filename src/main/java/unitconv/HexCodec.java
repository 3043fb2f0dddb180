package unitconv;

/**
 * Hex text for bytes: each byte as two upper-case digits followed by a space ("0A FF ").
 */
public final class HexCodec {

    private HexCodec() {
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (byte b : bytes) {
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
            sb.append(' ');
        }
        return sb.toString();
    }

    /** Reads pairs of hex digits; spaces between them are skipped. */
    public static byte[] hexToBytes(String hex) {
        String s = hex.replaceAll("\\s", "");
        if (s.length() % 2 != 0) {
            throw new NumberFormatException("odd number of hex digits: " + hex);
        }
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = hexToByte(s.substring(i * 2, i * 2 + 2));
        }
        return out;
    }

    /** Two hex digits as one byte; anything else throws NumberFormatException. */
    public static byte hexToByte(String hex) {
        if (hex.length() != 2) {
            throw new NumberFormatException("not one hex byte: " + hex);
        }
        return (byte) Integer.parseInt(hex, 16);
    }

    public static byte parseByte(String hex) {
        return hexToByte(hex);
    }
}
