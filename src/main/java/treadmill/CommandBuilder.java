package treadmill;

import java.nio.ByteBuffer;

/**
 * Every frame is FB, a command byte, the payload byte twice, their sum, then FC.
 */
public class CommandBuilder {

    /**
     * As in every frame, the fifth byte is the sum of the two payload bytes, 03 + 03 = 06.
     */
    public static byte[] buildFinishFrame(){
        //FB 1E 03 03 06 FC
        ByteBuffer allocate = ByteBuffer.allocate(6);
        allocate.put((byte) 0xFB);
        allocate.put((byte) 0x1E);
        allocate.put((byte) 3);
        allocate.put((byte) 03);
        allocate.put((byte) 06);
        allocate.put((byte) 0xFC);
        return allocate.array();
    }

    public static byte[] buildSpeedFrame(int speed){
        //FB 2D 01 01 02 FC
        ByteBuffer allocate = ByteBuffer.allocate(6);
        allocate.put((byte) 0xFB);
        allocate.put((byte) 0x2D);
        // Only the low 8 bits of speed are kept. The check byte is the doubled value mod 256, e.g.
        // 12 → 0C 0C 18 and 200 → C8 C8 90.
        allocate.put((byte) speed);
        allocate.put((byte) speed);
        allocate.put((byte) ((speed+speed)&0xFF));
        allocate.put((byte) 0xFC);
        return allocate.array();
    }

    public static byte[] buildStartFrame(){
        //FB 1E 01 01 02 FC
        ByteBuffer allocate = ByteBuffer.allocate(6);
        allocate.put((byte) 0xFB);
        allocate.put((byte) 0x1E);
        allocate.put((byte) 1);
        allocate.put((byte) 1);
        allocate.put((byte) 0x02);
        allocate.put((byte) 0xFC);
        return allocate.array();
    }

    public static byte[] buildPauseFrame(){
        //FB 1E 02 02 04 FC
        ByteBuffer allocate = ByteBuffer.allocate(6);
        allocate.put((byte) 0xFB);
        allocate.put((byte) 0x1E);
        allocate.put((byte) 2);
        allocate.put((byte) 2);
        allocate.put((byte) 04);
        allocate.put((byte) 0xFC);
        return allocate.array();
    }
}
