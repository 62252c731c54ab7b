package com.brinetor.oval.iconsole;

import com.brinetor.util.CommonUtils;
import com.brinetor.util.DebugLogger;

import java.math.BigInteger;
import java.nio.ByteBuffer;

public class ICSCommand {

	public static final String RECEIVE_HEADER = "F0";
	public static final byte MeterID = 0x00;
	public static final byte CLIENTID = 0x43;

	public static byte[] setLoad(int param) {
		ByteBuffer buffer = ByteBuffer.allocate(6);
		buffer.put((byte) 0xf0);
		buffer.put((byte) 0xA6);
		buffer.put(add1(CLIENTID));
		buffer.put(add1(MeterID));
		// The payload is raised by one like the ids, e.g. param 8 is sent as 0x09.
		buffer.put(add1((byte) param));
		// array() returns the backing array, whose last slot is still zero, so the checksum covers
		// only the bytes already put; putting the checksum then fills that slot, and the same
		// array is returned.
		byte[] setbuffer = buffer.array();
		buffer.put(checkOutSum(setbuffer));
		setbuffer = buffer.array();
		return setbuffer;
	}

	public static byte[] setModel(int param) {
		ByteBuffer buffer = ByteBuffer.allocate(6);
		buffer.put((byte) 0xf0);
		buffer.put((byte) 0xA3);
		buffer.put(add1(CLIENTID));
		buffer.put(add1(MeterID));
		buffer.put(add1((byte) param));
		byte[] setbuffer = buffer.array();
		buffer.put(checkOutSum(setbuffer));
		setbuffer = buffer.array();
		return setbuffer;
	}

	public static byte[] setUnitData() {
		ByteBuffer buffer = ByteBuffer.allocate(15);
		buffer.put((byte) 0xf0);
		buffer.put((byte) 0xA4);
		buffer.put(add1(CLIENTID));
		buffer.put(add1(MeterID));
		// These ten payload bytes are written as 0x01 directly, not through add1.
		buffer.put((byte) 0x01);
		buffer.put((byte) 0x01);
		buffer.put((byte) 0x01);
		buffer.put((byte) 0x01);
		buffer.put((byte) 0x01);
		buffer.put((byte) 0x01);
		buffer.put((byte) 0x01);
		buffer.put((byte) 0x01);
		buffer.put((byte) 0x01);
		buffer.put((byte) 0x01);
		byte[] setbuffer = buffer.array();
		buffer.put(checkOutSum(setbuffer));
		setbuffer = buffer.array();
		return setbuffer;
	}

	public static byte[] startorStopSport(int state) {
		ByteBuffer buffer = ByteBuffer.allocate(6);
		buffer.put((byte) 0xf0);
		buffer.put((byte) 0xA5);
		buffer.put(add1(CLIENTID));
		buffer.put(add1(MeterID));
		// The state also passes through add1, so state 1 goes out as 0x02.
		buffer.put(add1((byte) state));
		byte[] setbuffer = buffer.array();
		buffer.put(checkOutSum(setbuffer));
		setbuffer = buffer.array();
		return setbuffer;
	}

	public static byte[] getSportData() {
		ByteBuffer buffer = ByteBuffer.allocate(5);
		buffer.put((byte) 0xf0);
		buffer.put((byte) 0xA2);
		buffer.put(add1(CLIENTID));
		buffer.put(add1(MeterID));
		byte[] setbuffer = buffer.array();
		buffer.put(checkOutSum(setbuffer));
		setbuffer = buffer.array();
		return setbuffer;
	}

	public static byte[] checkConnect() {
		ByteBuffer buffer = ByteBuffer.allocate(5);
		buffer.put((byte) 0xf0);
		buffer.put((byte) 0xA0);
		buffer.put(add1(CLIENTID));
		buffer.put(add1(MeterID));
		byte[] setbuffer = buffer.array();
		buffer.put(checkOutSum(setbuffer));
		setbuffer = buffer.array();
		DebugLogger.i("AAA",
				"checkConnect btyes: " + CommonUtils.byteToString(setbuffer));
		return setbuffer;
	}

	public static byte[] getMaxLoad() {
		ByteBuffer buffer = ByteBuffer.allocate(5);
		buffer.put((byte) 0xf0);
		buffer.put((byte) 0xA1);
		buffer.put(add1(CLIENTID));
		buffer.put(add1(MeterID));
		byte[] setbuffer = buffer.array();
		buffer.put(checkOutSum(setbuffer));
		setbuffer = buffer.array();
		return setbuffer;
	}

	/**
	 * Adds signed bytes and keeps the low eight bits, which equals the unsigned sum mod 256: F0 A0
	 * 44 01 sums to 0x1D5, giving 0xD5.
	 */
	public static byte checkOutSum(byte[] bytes) {
		int sum = 0;
		for (int i = 0; i < bytes.length; i++) {
			sum += bytes[i];
		}
		return (byte) (sum & 0xff);
	}

	// Digits of the first value become hundreds and tens, those of the
	// second value become ones and tenths.
	public static double toDouble(int adjs, int ten) {
		if (adjs > 9 && ten > 9) {
			return (new Double((int) ((adjs / Math.pow(10, 1)) % 10)) * 100)
					+ ((new Double((int) ((adjs / Math.pow(10, 0)) % 10))) * 10)
					+ (new Double((int) ((ten / Math.pow(10, 1)) % 10)))
					+ ((ten / Math.pow(10, 0)) % 10 / 10);
		} else if (adjs > 9 && ten < 10) {
			return (new Double((int) ((adjs / Math.pow(10, 1)) % 10)) * 100)
					+ ((new Double((int) ((adjs / Math.pow(10, 0)) % 10))) * 10)
					+ (ten / Math.pow(10, 0)) % 10 / 10;
		} else if (adjs > 0 && adjs < 10 && ten > 9) {
			return ((new Double((int) ((adjs / Math.pow(10, 0)) % 10))) * 10)
					+ (new Double((int) ((ten / Math.pow(10, 1)) % 10)))
					+ ((ten / Math.pow(10, 0)) % 10 / 10);
		} else if (adjs > 0 && adjs < 10 && ten < 10) {
			return ((new Double((int) ((adjs / Math.pow(10, 0)) % 10))) * 10)
					+ ((ten / Math.pow(10, 0)) % 10 / 10);
		} else if (adjs == 0 && ten > 9) {
			return (new Double((int) ((ten / Math.pow(10, 1)) % 10)))
					+ ((ten / Math.pow(10, 0)) % 10 / 10);
		} else if (adjs == 0 && ten < 10) {
			return (ten / Math.pow(10, 0)) % 10 / 10;
		}
		return 0;
	}

	private byte getData(String data) {
		data = String.valueOf(Integer.parseInt(data) - 1);
		BigInteger tt = new BigInteger(data, 16);
		byte[] bytes = tt.toByteArray();
		if (bytes.length > 1) {
			return bytes[1];
		} else {
			return bytes[0];
		}
	}

	public static byte setData(String data) {
		// The decimal text is raised by one and reduced to a byte: "200" becomes 201, whose
		// toByteArray is 00 C9 with a sign byte, so 0xC9 is returned; "5" yields 0x06.
		data = Integer.toHexString(Integer.parseInt(data) + 1);
		BigInteger tt = new BigInteger(data, 16);
		byte[] bytes = tt.toByteArray();
		if (bytes.length > 1) {
			return bytes[1];
		} else {
			return bytes[0];
		}
	}

	public static String bytesToHexString(byte[] src) {
		String stringBuilder = "";
		// Each byte becomes two uppercase hex digits with no separator, e.g. 0x0A 0xF0 gives
		// "0AF0".
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() == 1) {
				hv = '0' + hv;
			}
			stringBuilder = stringBuilder + hv.toUpperCase();
		}
		return stringBuilder;
	}

	public static String byteToHexString(byte src) {
		String stringBuilder = "";
		int v = src & 0xFF;
		String hv = Integer.toHexString(v);
		if (hv.length() == 1) {
			hv = '0' + hv;
		}
		stringBuilder = stringBuilder + hv.toUpperCase();
		return stringBuilder;
	}

	public static Integer getDataFromString(String data) {
		// Reverses add1 on a hex byte string: "0D" gives 13 - 1 = 12.
		return Integer.parseInt(data, 16) - 1;
	}

	// Protocol values are sent offset by one.
	public static byte add1(byte b) {
		// Wraps at one byte: 0x43 becomes 0x44 and 0xFF becomes 0x00.
		return (byte) ((b + 1) & 0xFF);
	}

}
