/*
 * Simulates a treadmill without sending any protocol bytes. buildCommand and setSpeed only change
 * local state (running state and mCurrentSpeed), and buildCommand returns null for every action it
 * handles. A timer started by startSimulation reports a TreadmillDataInfo every 600 ms with the
 * current speed and fixed 10–250 limits, and mirrors that speed into the shared count data.
 * Incoming frames are all accepted and parsed with DataParseUtil.parseYWData; frames carrying a
 * max speed update the limits instead of being reported.
 */
package com.brinetor.treadmill;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.util.Log;

import com.brinetor.SPAXDevice;
import com.brinetor.model.SPAXError;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.util.DataParseUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class TestDevice extends SPAXDevice {
	private static final String TAG = YWDevice.class.getSimpleName();

	public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
	public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
	public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

	public static final int BRAND_VALUE_INT = 0;
	public static final String BRAND_MODEL_VALUE = "";

	private static final String YW_STAT_CMD_TAG = "yw_command_start";
	private static final String YW_STOP_CMD_TAG = "yw_command_stop";

	private static ParcelUuid mServiceUUID = ParcelUuid.fromString(SERVICE_UUID.toString());
	private static ParcelUuid mReadTreadmillUUID = ParcelUuid.fromString(NOTIFY_UUID.toString());
	private static ParcelUuid mWriteTreadmillUUID = ParcelUuid.fromString(WRITE_UUID.toString());

	private int mRunningState = 0;
	private TreadmillCCountData mTreadmillCCountData = new TreadmillCCountData();
	private static String YW_CHANGE_CMD_TAG = "yw_command_change";
	private int KEEP_ALIVE_DELAY_TIME = 220;
	private boolean hasSaveOut = false;

	private int mRetryCount;
	/**
	 * One timer is shared by every startSimulation call; once stopSimulation zeroes mCurrentSpeed,
	 * the ticks go on reporting speed 0.
	 */
	private final Timer mTimers = new Timer();
	int stateSpeedZeroCount = 0;
	int stateSpeedNotZeroCount = 0;

	public TestDevice() {
		super(null, 0);
	}

	public TestDevice(BluetoothDevice device) {
		super(device, 0);
		SENDRETRY_DELAY_MILLIS = 100;

	}

	@Override
	public void startSimulation() {
		super.startSimulation();
		// First tick after 200 ms, then every 600 ms; each call schedules another task on the same
		// timer, so calling it twice doubles the reports.
		mTimers.schedule(new ADTimerTasks(), 200L, 600L);
	}

	private class ADTimerTasks extends TimerTask {

		@Override
		public void run() {
			TreadmillDataInfo data = new TreadmillDataInfo();
			data.setSpeed(mCurrentSpeed);
			data.setMaxSpeed(250);
			data.setMinSpeed(10);
			notifyDataUpdata(data);
			// Keeps the count data equal to the speed just reported, with the step value fixed at
			// 0.
			changeCCountDataValue(mCurrentSpeed, 0);
		}
	}

	@Override
	public void stopSimulation() {
		super.stopSimulation();
		mCurrentSpeed = 0;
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
	public int getBrandValue() {
		return BRAND_VALUE_INT;
	}

	@Override
	public byte[] buildCommand(int action) {
		byte[] cmd = null;
		// Actions 0/2 stop, 1/3 start, 4–7 re-apply the current speed and 8 does nothing, all
		// returning null; only other values fall through to the base class.
		switch (action) {
		case 0:
		case 2: {
			// The listener is told only on the change into state 2, so repeated stop actions don't
			// repeat the notification.
			if (mRunningState != 2) {
				notifySpaxErrorListener(new SPAXError(8, "跑步机停止"));
				mRunningState = 2; // 结束
				Log.d(TAG, "---stop device");
			}
			mCurrentSpeed = 0;
			changeCCountDataValue(mCurrentSpeed, 0);
		}
			break;
		case 1:
		case 3: {
			if (mRunningState != 8) {
				mRunningState = 8; // 开始计时
				notifySpaxErrorListener(new SPAXError(2, "跑步机倒计时"));
				Log.d(TAG, "---start device");
			}
			mRunningState = 8; // 开始计时
			// Starting sets speed 10, the same minimum the timer reports.
			mCurrentSpeed = 10;
		}
			break;
		case 4: {
			// Re-clamps the current speed into the base range; no bytes are written.
			setSpeed(mCurrentSpeed);
		}
			break;
		case 5: {
			setSpeed(mCurrentSpeed);
		}
			break;
		case 6:
		case 7: {
			setSpeed(mCurrentSpeed);
		}
			break;
		case 8:
			break;
		default:
			Log.e(TAG, "====>command error:" + action);
			cmd = super.buildCommand(action);
			break;
		}
		return cmd;
	}

	private int mSetSpped;

	@Override
	public void setSpeed(int speed) {
		mSetSpped = speed;
		// Clamps to the base range: above DEFAULT_MAX_SPEED becomes the max, below
		// DEFAULT_MIN_SPEED becomes the min; the min check runs last, so it wins if min exceeds
		// max.
		if (mSetSpped > DEFAULT_MAX_SPEED) {
			mSetSpped = DEFAULT_MAX_SPEED;
		}
		if (mSetSpped < DEFAULT_MIN_SPEED) {
			mSetSpped = DEFAULT_MIN_SPEED;
		}

		mCurrentSpeed = mSetSpped;
	}

	private boolean checkValidRuningState() {
		return (mRunningState != 7 && mRunningState != 3 && mRunningState != 306);
	}

	@Override
	protected boolean checkParseValidData(byte[] data) {
		// Every frame reaches parseDataChange unchecked.
		return true;
	}

	@Override
	protected TreadmillDataInfo parseDataChange(byte[] data) {
		TreadmillDataInfo parseYWData = DataParseUtil.parseYWData(data);
		if (null == parseYWData) {
			return null;
		}

		// A positive maxSpeed marks a range report, applied to the limits and swallowed by
		// returning null.
		if (parseYWData != null && parseYWData.maxSpeed > 0) {
			changeMaxSpeedLope(parseYWData.maxSpeed, parseYWData.minSpeed, parseYWData.maxSlope, parseYWData.minSlope);
			return null;
		}

		return parseYWData;
	}

	private void changeCCountDataValue(int speed, int stepjiff) {
		mTreadmillCCountData.speed = speed;
		mTreadmillCCountData.stepjiff = stepjiff;
		return;
	}

	@Override
	public int getRuningState() {
		return mRunningState;
	}

	@Override
	public TreadmillCCountData getCurrentCountData() {
		// Returns the live field that changeCCountDataValue mutates, so callers see later updates.
		return mTreadmillCCountData;
	}

}
