/*
 * Folds each incoming notification into one shared ParsedFrame and returns that same object.
 * Callers therefore read the latest value of every field, not only the one this frame carried.
 */
package protocol;

/**
 * Reads the field frames of the fff0 machines (treadmill.StepperDevice uses the same framing):
 * 55 id value... AA, byte 1 names the field, two-byte values are big-endian unsigned
 * (45 rpm, 75 distance, 120 heart rate as one byte). 5A ... A5 frames carry the link signal in
 * byte 1. Values persist between frames, as each frame carries a single field.
 */
public class FrameParser {
    private final ParsedFrame frame = new ParsedFrame();

    public ParsedFrame parse(byte[] data) {
        // Arrays shorter than five bytes leave the values unchanged; only the head and tail bytes
        // decide the frame type.
        if (data == null || data.length < 5) {
            return frame;
        }
        int head = data[0] & 0xff;
        int tail = data[data.length - 1] & 0xff;
        if (head == 0x55 && tail == 0xAA) {
            // Example: 55 2D 00 3C AA names field 45 with value 0x003C, so rpm becomes 60; an
            // unknown id changes nothing.
            int value = ((data[2] & 0xff) << 8) + (data[3] & 0xff);
            switch (data[1] & 0xff) {
                case 45:
                    frame.rpm = value;
                    break;
                case 75:
                    frame.distance = value;
                    break;
                case 120:
                    frame.heartRate = data[2] & 0xff;
                    break;
                default:
                    break;
            }
        } else if (head == 0x5A && tail == 0xA5) {
            frame.signal = data[1] & 0xff;
        }
        return frame;
    }
}
