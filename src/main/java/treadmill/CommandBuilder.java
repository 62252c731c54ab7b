/*
 * Builds fixed six-byte command frames as byte arrays. Each frame opens with 0xFB and closes with
 * 0xFC. Its fifth byte is the low eight bits of the third byte plus the fourth, so the start,
 * pause and finish frames carry 02, 04 and 06.
 */
package treadmill;

import java.nio.ByteBuffer;

public class CommandBuilder {

    public static byte[] buildFinishFrame(){
        //FB 1E 03 03 06 FC
        ByteBuffer buffer = ByteBuffer.allocate(6);
        buffer.put((byte) 0xFB);
        buffer.put((byte) 0x1E);
        buffer.put((byte) 3);
        buffer.put((byte) 03);
        buffer.put((byte) 06);
        buffer.put((byte) 0xFC);
        return buffer.array();
    }

    /**
     * The speed byte is repeated and its doubled value is masked to eight bits, so speed 12 gives
     * 0C 0C 18 and speed 200 gives C8 C8 90. Only the low eight bits of speed survive each cast.
     */
    public static byte[] buildSpeedFrame(int speed){
        //FB 2D 01 01 02 FC
        ByteBuffer buffer = ByteBuffer.allocate(6);
        buffer.put((byte) 0xFB);
        buffer.put((byte) 0x2D);
        buffer.put((byte) speed);
        buffer.put((byte) speed);
        buffer.put((byte) ((speed+speed)&0xFF));
        buffer.put((byte) 0xFC);
        return buffer.array();
    }

    public static byte[] buildStartFrame(){
        //FB 1E 01 01 02 FC
        ByteBuffer buffer = ByteBuffer.allocate(6);
        buffer.put((byte) 0xFB);
        buffer.put((byte) 0x1E);
        buffer.put((byte) 1);
        buffer.put((byte) 1);
        buffer.put((byte) 0x02);
        buffer.put((byte) 0xFC);
        return buffer.array();
    }

    public static byte[] buildPauseFrame(){
        //FB 1E 02 02 04 FC
        ByteBuffer buffer = ByteBuffer.allocate(6);
        buffer.put((byte) 0xFB);
        buffer.put((byte) 0x1E);
        buffer.put((byte) 2);
        buffer.put((byte) 2);
        buffer.put((byte) 04);
        buffer.put((byte) 0xFC);
        return buffer.array();
    }
}
