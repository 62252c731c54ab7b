/*
 * Keeps the bits read by parse for isSupported and describe to test; names() supplies each bit's
 * label by index.
 */
package app.ftms;

/** A 32-bit little-endian feature field of the FTMS Fitness Machine Feature characteristic (0x2ACC). */
abstract class FeatureFlags {
    protected int flags;

    /** Reads the first four bytes (fewer when shorter); null leaves no bit set. */
    public void parse(byte[] value) {
        flags = 0;
        if (value == null) {
            return;
        }
        for (int i = 0; i < value.length && i < 4; i++) {
            // Byte i fills bits 8i to 8i+7, so bytes 03 40 give 0x4003, with bits 0, 1 and 14 set.
            flags |= (value[i] & 0xFF) << (8 * i);
        }
    }

    public boolean isSupported(int bit) {
        // A bit outside 0 to 31 is never supported.
        return bit >= 0 && bit < 32 && ((flags >> bit) & 1) == 1;
    }

    protected abstract String[] names();

    /** The names of the bits set, comma separated. */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        String[] names = names();
        // Only bits that have a name are checked, so a set bit beyond the names array is left out.
        for (int bit = 0; bit < names.length; bit++) {
            if (isSupported(bit)) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(names[bit]);
            }
        }
        return sb.toString();
    }
}
