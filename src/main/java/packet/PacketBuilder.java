/*
 * Assembles a frame of a two-byte marker, a two-byte big-endian length field, a code byte, the
 * payload (optionally cut to a limit) and a trailing checksum byte. The static helpers write into
 * a buffer and return the count of bytes written, which build adds to its write position.
 */
package packet;

/**
 * Builds a raw packet: header, length, code, payload and checksum.
 */
public class PacketBuilder {

    private byte code;
    private byte[] payload;
    private int limit; //limit of payload length, negative for no limit

    public PacketBuilder(byte code, byte[] payload) {
        this(code, payload, -1);
    }

    public PacketBuilder(byte code, byte[] payload, int limit) {
        this.code = code;
        this.payload = payload;
        this.limit = limit;
    }

    public static byte checksum(byte[] array, int length) {
        byte checksum = (byte)0x00;

        // Sums the bytes from index 2 through length-2, skipping the marker and the final slot
        // that receives the checksum. For example, with bytes 0x00, 0x01, 0x10 there, the sum is
        // 0x11 and the result is 0xEE.
        for(int i=2; i<(length-1); i++) {
            int u = array[i] & 0xff; //byte read as unsigned
            checksum = (byte)(checksum + u);
            checksum &= 0xff;
        }
        return (byte)(~checksum);
    }

    public static boolean hasSignature(byte[] bytes, int length, byte high, byte low) {
        // Requiring length above 5 keeps indices 4 and 5 in range; in a packet from build they
        // hold the code and the first byte after it.
        return bytes != null && length > 5 && bytes[4] == high && bytes[5] == low;
    }

    public static int writeByte(byte value, byte[] buffer, int pos) {
        buffer[pos] = value;
        return 1;
    }

    public static int copyBytes(byte[] source, int srcPos, byte[] dest, int destPos, int length) {
        if (source != null && dest != null) {
            // Copies no more than either array has room for or length asks, and returns 0 when
            // either array is null or nothing fits.
            int remainingDest = Math.min(source.length - srcPos, dest.length - destPos);
            int bytesCopy = Math.min(remainingDest, length);
            if (bytesCopy > 0) {
                System.arraycopy(source, srcPos, dest, destPos, bytesCopy);
                return bytesCopy;
            }
        }

        return 0;
    }

    public static int writeInt(int value, byte[] buffer, int pos) {
        // Writes big-endian, most significant byte at pos.
        buffer[pos + 3] = (byte)(value & 255);
        buffer[pos + 2] = (byte)((value >> 8) & 255);
        buffer[pos + 1] = (byte)((value >> 16) & 255);
        buffer[pos] = (byte)((value >> 24) & 255);
        return 4;
    }

    public static int writeShort(int value, byte[] buffer, int pos) {
        buffer[pos + 1] = (byte)(value & 255);
        buffer[pos] = (byte)((value >> 8) & 255);
        return 2;
    }

    public byte[] build() {
        int len = payload != null ? payload.length : 0;
        // A negative limit keeps the full payload; zero drops it.
        if (limit >= 0) len = Math.min(limit, len);
        // The extra 6 bytes are marker 2, length 2, code 1, checksum 1.
        final byte[] packet = new byte[6 + len];

        int pos = 0;
        pos += writeShort((short) 0xa5a5, packet, pos);
        // For a 3-byte payload the packet is 9 bytes and this field is 4.
        pos += writeShort(packet.length - 5, packet, pos);
        pos += writeByte(code, packet, pos);

        if (packet.length > 6) {
            pos += copyBytes(payload, 0, packet, pos, len);
        }

        // Runs last because the checksum reads every byte written before it; pos is
        // packet.length-1 here.
        writeByte(checksum(packet, packet.length), packet, pos);

        return packet;
    }
}
