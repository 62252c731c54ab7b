/*
 * Treadmill profile built on SPAXDevice. It supplies fixed GATT service, write and read UUIDs and
 * a 500 ms run period, and maps the base class's numeric command types to byte packets. Some
 * packets are written straight away through writeDKN instead of being returned. Several of these
 * end in a rolling check byte taken from getCheckBit.
 */
package com.brinetor.treadmill;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.ParcelUuid;
import android.util.Log;

import com.brinetor.SPAXDevice;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.treadmill.ruizhi.RuiZhiCommand;
import com.brinetor.treadmill.ruizhi.RuiZhiDevice;
import com.brinetor.util.CommonUtils;

import java.util.UUID;

public class CTDevice extends SPAXDevice {
	// 锐智跑步机相关的UUID
	public static final UUID SERVICE_UUID1 = UUID
			.fromString("e54eaa50-371b-476c-99a3-74d267e3edae");
	public static final UUID SERVICE_UUID = UUID
			.fromString("0000180a-0000-1000-8000-00805f9b34fb");

	public static final UUID WRITE_UUID = UUID
			.fromString("00002a24-0000-1000-8000-00805f9b34fb");
	private static final UUID NOTIFY_UUID = UUID
			.fromString("e54eaa56-371b-476c-99a3-74d267e3edae");

	public static final int BRAND_VALUE_INT = (30);
	public static final String BRAND_MODEL_VALUE = "";

	private static ParcelUuid mServiceUUID = ParcelUuid.fromString(SERVICE_UUID
			.toString());
	private static ParcelUuid mReadTreadmillUUID = ParcelUuid
			.fromString(NOTIFY_UUID.toString());

	private static ParcelUuid mWriteTreadmillUUID = ParcelUuid
			.fromString(WRITE_UUID.toString());

	// 准备步态的广播包的名称前缀
	public static final String TYPE_GROUP_LOWNAME = "rz_tread";

	private static final String YW_STAT_CMD_TAG = "rzcommand_start";
	private static final String YW_STOP_CMD_TAG = "rz_command_stop";
	private static String CHANGE_CMD_TAG = "rz_command_change";

	private final static String TAG = RuiZhiDevice.class.getSimpleName();

	public CTDevice(BluetoothDevice device) {
		super(device, BRAND_VALUE_INT);
		// The inherited resend delay is shortened to 100 ms for this device.
		SENDRETRY_DELAY_MILLIS = 100;
	}

	/**
	 * Rolling check value starts at 10 and stays within 10 to 99.
	 */
	private int mCheckByte = 0x0a;
	private int mRetryCount;

	@Override
	protected boolean openCmdResultCalback() {
		return true;
	}

	@Override
	public ParcelUuid getWriteUUID() {
		return mWriteTreadmillUUID;
	}

	@Override
	public ParcelUuid getReadUUID() {
		return mReadTreadmillUUID;
	}

	@Override
	public ParcelUuid getServiceUUID() {
		return mServiceUUID;
	}

	private int mRunningState = 0;

	// 返回null，不发送命令
	@Override
	public byte[] buildCommand(int cmdType) {
		byte[] cmd = null;
		// Paired types share one packet: 0/2 stop, 1/3 start, 4/5 speed, 6/7 slope.
		switch (cmdType) {
		case 0:
		case 2:
			cmd = RuiZhiCommand.stopSport();
			break;
		case 1:
		case 3:
			// Types 1 and 3 write their packet immediately and leave cmd null.
			StringBuilder builder = new StringBuilder();
			builder.append("0303010000");
			// The mask leaves 10 to 99 unchanged, and %02X gives two hex digits. For example,
			// check 10 yields "0A", making "03030100000A".
			builder.append(String.format("%02X", getCheckBit() & 0xfff));
			Log.d("times", "--invokeGetInfoValue=" + builder.toString());
			writeDKN(CommonUtils.stringToBytes(builder.toString()));
			break;
		case 4:
		case 5:
			cmd = RuiZhiCommand.changeSpeedCMD(mCurrentSpeed);
			break;
		case 6:
		case 7:
			cmd = RuiZhiCommand.changeSlopeCMD((int) mCurrentSlope);
			break;
		default:
			// Unlisted types fall back to the base class's packets.
			cmd = super.buildCommand(cmdType);
			break;
		}
		return cmd;
	}

	private boolean hasSaveOut = false;

	@Override
	protected void deviceConnectFinish() {
		// 连接完成到可用
		Log.d("times", "--deviceConnectFinish=");
		// The order is: report the connection, start the cycle timer, then send the initial
		// packet.
		makeConnectSucNotify(true);
		startStopCycleRunTimer(true);
		writeDKN(CommonUtils.stringToBytes("010080"));
	}

	@Override
	protected int getRunWhilePeriodTime() {
		return 500;
	}

	@Override
	protected void invokeGetInfoValue() {
		// Polling is skipped unless GATT reports connected, so no write is attempted on a dropped
		// link.
		if (getConnectState() == BluetoothGatt.STATE_CONNECTED) {
			StringBuilder builder = new StringBuilder();
			builder.append("030105");
			// With a check value of 26 this produces "0301051A".
			builder.append(String.format("%02X", getCheckBit() & 0xfff));
			Log.d("times", "--invokeGetInfoValue=" + builder.toString());
			writeDKN(CommonUtils.stringToBytes(builder.toString()));
		}
	}

	private TreadmillCCountData mTreadmillCCountData = new TreadmillCCountData();

	// 校验字节在10到99之间循环
	private int getCheckBit() {
		// Post-increment returns the current value. After 99 is returned the counter reaches 100
		// and resets, so the next call yields 10.
		int i = mCheckByte++;
		if (mCheckByte > 99) {
			mCheckByte = 10;
		}
		return i;
	}
}
