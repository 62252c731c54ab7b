/*
 * Builds the 6-byte frames sent to the machine and holds the markers that identify received
 * frames. Every frame starts with HEADER and ends with ENDER; the four command frames put
 * MODEL_TYPE second, while setLevel puts SetLeveValue there. The RECEIVE_* strings are compared
 * against the string form of incoming buffers, the plain pair by MRKDevice and the _AUTO pair by
 * MRKAutoDevice.
 */
package com.brinetor.oval.mrk;

import java.nio.ByteBuffer;

public class MRKCommand {
	/********************** Client *****************************************************/
	/** Start HeadBytes **/
	public static final byte HEADER = -5;
	/** End EndBytes **/
	public static final byte ENDER = -4;
	
	public static final String RECEIVE_START_CMD = "55";
	public static final String RECEIVE_END_CMD = "AA";
	public static final String RECEIVE_START_CMD_AUTO = "FD";
	public static final String RECEIVE_END_CMD_AUTO = "FE";
	
	/**
	 * The fifth byte equals the third plus the fourth (0x01 + 0x01 = 0x02), a pattern stopSport,
	 * startOpen and startOFF follow too (2+2=4, 3+3=6, 4+4=8).
	 */
	public static byte[] startSport(){
		ByteBuffer buffer = ByteBuffer.allocate(6);
		buffer.put(HEADER);
		buffer.put(CONS.MODEL_TYPE );
		buffer.put(CONS.COMMAND_DEVICE_PARAEM);
		buffer.put(CONS.COMMAND_CONTENTLENE);
		buffer.put(CONS.COMMAND_START_Value);
		buffer.put(ENDER);
		return buffer.array();
	}
	
    public static byte[] stopSport() {
        ByteBuffer buffer = ByteBuffer.allocate(6);
        buffer.put(HEADER);
        buffer.put(CONS.MODEL_TYPE);
        buffer.put(CONS.COMMAND_STOP);
        buffer.put(CONS.COMMAND_STOP_OtherValue);
        buffer.put(CONS.COMMAND_STOP_SUMValue);
        buffer.put(ENDER);
        return buffer.array();
    }
    public static byte[] startOpen() {
        ByteBuffer buffer = ByteBuffer.allocate(6);
        buffer.put(HEADER);
        buffer.put(CONS.MODEL_TYPE);
        buffer.put(CONS.COMMAND_OPEN);
        buffer.put(CONS.COMMAND_OPEN_OtherValue);
        buffer.put(CONS.COMMAND_OPEN_SumValue);
        buffer.put(ENDER);
        return buffer.array();
    }
    public static byte[] startOFF(){ 
        // The (byte) cast widens back to int 6, so the size matches the other builders.
        ByteBuffer buffer = ByteBuffer.allocate((byte)0x06);
        buffer.put(HEADER);
        buffer.put(CONS.MODEL_TYPE);
        buffer.put(CONS.COMMAND_OFF);
        buffer.put(CONS.COMMAND_OFF_OtherValue);
        buffer.put(CONS.COMMAND_OFF_SumValue);
        buffer.put(ENDER);
        return buffer.array();
    }
    /**
     * Writes the level twice, then (level + level) & 0xFF. Example: level 12 gives 0x0C, 0x0C,
     * 0x18. The (byte) cast keeps the low 8 bits, so level 200 goes out as 0xC8 with sum 0x90.
     */
    public static byte[] setLevel(int level) {
        ByteBuffer byView = ByteBuffer.allocate(6);
        byView.put(HEADER);
        byView.put(CONS.SetLeveValue);
        byte temp = (byte) level;
        byView.put(temp);
        byView.put(temp);
        int sumInt = level + level;
        byte sum = (byte) (sumInt&0xFF);
        byView.put(sum);
        byView.put(ENDER);
        return byView.array();
    }

	/**
	 * Field bytes for the builders above; each stop, open and off group holds a command, a
	 * repeated value and their sum.
	 */
	private static class CONS {
		private static final byte MODEL_TYPE = 0x1E;

		private static final byte COMMAND_DEVICE_PARAEM = 0x01;
		private static final byte COMMAND_CONTENTLENE = 0x01;
		private static final byte COMMAND_START_Value = 0x02;


		private static final byte COMMAND_STOP = 0x02;
		private static final byte COMMAND_STOP_OtherValue = 0x02;
		private static final byte COMMAND_STOP_SUMValue = 0x04;
		
		private static final byte COMMAND_OPEN = 0x03;
		private static final byte COMMAND_OPEN_OtherValue = 0x03;
		private static final byte COMMAND_OPEN_SumValue = 0x06;
		
		private static final byte COMMAND_OFF = 0x04;
		private static final byte COMMAND_OFF_OtherValue = 0x04;
		private static final byte COMMAND_OFF_SumValue = 0x08;
		
		public static final byte SetLeveValue = 0x2D;
		
	}
}
