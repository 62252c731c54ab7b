/*
 * Mutable holder of the latest machine values; the fields start at 0 and keep their value until a
 * frame overwrites them.
 */
package protocol;

/** The values FrameParser has read so far from the 0xfff1 notifications of a cross trainer. */
public class ParsedFrame {
    public int rpm;
    /**
     * Only one byte is read for it, so it stays within 0..255.
     */
    public int heartRate;
    /** Distance in the machine's units; multiplied by scale for metres. */
    public int distance;
    /** Metres per distance unit and per revolution (speed = rpm * 60 * scale / 100). */
    public float scale = 1.0F;
    /** Energy per 1000 distance units; no machine value is known, so no energy is estimated. */
    public float energyFactor;
    /** Link signal value reported by the machine (110..130 means the link is about to drop). */
    public int signal;
}
