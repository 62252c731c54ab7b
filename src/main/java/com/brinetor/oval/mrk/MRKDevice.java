/*
 * Reads a fitness machine without sending commands of its own: buildCommand, deviceConnectFinish
 * and invokeGetInfoValue just defer to SPAXDevice. Frames whose string form starts with
 * RECEIVE_START_CMD and ends with RECEIVE_END_CMD pass checkParseValidData, and parseDataChange
 * decodes them by fixed byte index into cadence, heart rate, a countdown and a stride value.
 * Cadence and the speed derived from it also go to the shared count data, and the countdown raises
 * a one-time warning through setCountDownListener.
 */
package com.brinetor.oval.mrk;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import com.brinetor.SPAXDevice;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.util.CommonUtils;
import com.brinetor.util.DebugLogger;

import java.nio.ByteBuffer;
import java.util.UUID;

public class MRKDevice extends SPAXDevice {
	public static final int BRAND_VALUE_INT = 20;
	public static final String TYPE_GROUP_LOWNAME = "merach";
	private static final String TAG = MRKDevice.class.getSimpleName();
	public static final UUID SERVICE_UUID = UUID
			.fromString("0000fff0-0000-1000-8000-00805f9b34fb");

	public static final UUID WRITE_UUID = UUID
			.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
	public static final UUID NOTIFY_UUID = UUID
			.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

	private static ParcelUuid mServiceUUID = ParcelUuid
			.fromString(SERVICE_UUID.toString());
	private static ParcelUuid mReadTreadmillUUID = ParcelUuid
			.fromString(NOTIFY_UUID.toString());
	private static ParcelUuid mWriteTreadmillUUID = ParcelUuid
			.fromString(WRITE_UUID.toString());
	/*********** state ***********/
	private int mRunningState = 0;
	private TreadmillCCountData mTreadmillCCountData = new TreadmillCCountData();
	private boolean mISCanShow = false;
	
	public MRKDevice(BluetoothDevice device) {
		super(device,BRAND_VALUE_INT);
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

	@Override
	public byte[] buildCommand(int type) {
		return super.buildCommand(type);
	}
	@Override
	protected void deviceConnectFinish() {
		super.deviceConnectFinish();
	}
	@Override
	protected boolean checkParseValidData(byte[] buffer) {
		if (buffer == null || buffer.length < 5) {
			return false;
		}
		String valueStr = CommonUtils.byteToString(buffer);
		if (valueStr.startsWith(MRKCommand.RECEIVE_START_CMD) && valueStr.endsWith(MRKCommand.RECEIVE_END_CMD)) {
			return true;
		}
		return false;
	}

	@Override
	protected TreadmillDataInfo parseDataChange(byte[] buffer) {
		TreadmillDataInfo mDataInfo = new TreadmillDataInfo();						
		int position = 0;
		// The limit stops one byte short of the end, so the last byte is never read; reads reach
		// index 14, so the buffer must hold at least 16 bytes.
		ByteBuffer byView = ByteBuffer.wrap(buffer, 0, buffer.length - 1);
		// Index 1 is read into temp and not used.
		byView.position(++position);
		byte temp =  byView.get();
		//转速
		byView.position(++position);
		int cadence = byView.get()&0xFF;				//index 2
		int rpm = byView.get()&0xFF;					//index 3
		// Cadence is the sum of bytes 2 and 3, e.g. 20 + 10 = 30.
		cadence = cadence + rpm;
		mDataInfo.setCadence(cadence);
		// Bytes 4 and 5 are skipped; bytes 6 to 9 are summed into sinalCount, which is only
		// logged.
		byView.position(position = 6);
		int sinalCount = (byView.get()&0xFF) + (byView.get()&0xFF)
				+ (byView.get()&0xFF)+ (byView.get()&0xFF); //6, 7, 8, 9
		temp = byView.get();
		int heard = byView.get()&0xFF; 					//11
		mDataInfo.setHeartRate(heard);
		int count_down = ((byView.get()&0xFF));										//12：倒计时
		// Bytes 10 and 13 are read into temp and ignored.
		temp = byView.get();
		byte each_length = byView.get();				// 14
		// Rounded up: cadence 30 gives 106.38, reported as 107.
		int speed = (int)Math.ceil(cadence*3.546);
		mDataInfo.setOvalSpeed(speed);
		DebugLogger.d("times", "---cadence="+cadence+",--heart="+heard+",--countDown="+count_down+",sinalCount="+sinalCount);
		mDataInfo.setEachlength(each_length);
		mDataInfo.setType(3);
		// A countdown of 121 to 129 fires the warning once; below 120 rearms it; exactly 120, or
		// 130 and above, leaves the flag unchanged.
		if (count_down>120 && count_down<130) {
			setCountDownListener(count_down, "蓝牙即将断开");
		}else if(count_down<120){
			mISCanShow = false;
		}
		changeCCountDataValue(speed, cadence);
		return mDataInfo;
	}
	@Override
	protected void setCountDownListener(int value, String message) {
		if(mISCanShow){
			return;
		}
		mISCanShow = true;
		super.setCountDownListener(value, message);
	}
	@Override
	protected void invokeGetInfoValue() {
		super.invokeGetInfoValue();
	}
	@Override
	public int getRuningState() {
		return mRunningState;
	}

	@Override
	public int getType() {
		return 3;
	}

	/**
	 * 改变当前的数据值
	 * 
	 * @param currentSpeed
	 * @param currentCadence
	 */
	private void changeCCountDataValue(int currentSpeed, int currentCadence) {
		mTreadmillCCountData.speed = currentSpeed;
		mTreadmillCCountData.cadence = currentCadence;
	}

	@Override
	public TreadmillCCountData getCurrentCountData() {
		// The flags are set on every call on the same instance that changeCCountDataValue updates.
		mTreadmillCCountData.supportCadence = true;
		mTreadmillCCountData.supportOvalSpeed = true;
		mTreadmillCCountData.supportCalories = false;
		return mTreadmillCCountData;
	}
	@Override
	protected boolean openConnectedNowCallback() {
		return true;
	}
	@Override
	protected boolean openHandleOnCharacteristicChanged() {
		return true;
	}
}
