/*
 * Drives an i-console machine on top of SPAXDevice, through the service, notify and write UUIDs
 * declared here. After connecting it runs a handshake in which each reply schedules the next
 * request 80 ms later: A0, A1, A3, A4, then a stop frame, with each reply's action byte equal to
 * the command plus 0x10. After the 0xB4 reply, invokeGetInfoValue polls for A2 sport data, and
 * parseDataChange decodes the 0xB2 replies into TreadmillDataInfo and the shared count data.
 */
package com.brinetor.oval.iconsole;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import com.brinetor.SPAXDevice;
import com.brinetor.model.SPAXError;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.util.CommonUtils;
import com.brinetor.util.DebugLogger;

import java.util.UUID;

public class ICSDevice extends SPAXDevice {

	private static final String TAG = ICSDevice.class.getSimpleName();

	public static final int BRAND_VALUE_INT = 21;
	public static final String TYPE_GROUP_LOWNAME = "i-console";
	public static final UUID SERVICE_UUID = UUID
			.fromString("49535343-fe7d-4ae5-8fa9-9fafd205e455");
	public static final UUID NOTIFY_UUID = UUID
			.fromString("49535343-1e4d-4bd9-ba61-23c647249616"); // 读
	public static final UUID WRITE_UUID = UUID
			.fromString("49535343-8841-43f4-a8d4-ecbe34729bb3"); // 写

	private static ParcelUuid mServiceUUID = ParcelUuid.fromString(SERVICE_UUID
			.toString());
	private static ParcelUuid mReadTreadmillUUID = ParcelUuid
			.fromString(NOTIFY_UUID.toString());
	private static ParcelUuid mWriteTreadmillUUID = ParcelUuid
			.fromString(WRITE_UUID.toString());

	/**
	 * Starts at 2; becomes 8 on a start command or a status-1 frame, returns to 2 on a status-0
	 * frame, and becomes 3 on a 0xB7 frame.
	 */
	private int mRunningState = 2;
	private int mLastCalories;
	private int mSetSpeed;
	private boolean mPauseState;

	private static String CHANGE_CMD_TAG = "rz_command_change";
	private TreadmillCCountData mTreadmillCCountData = new TreadmillCCountData();
	/**
	 * Gates sport-data polling: it is cleared on each connect and set once the 0xB4 handshake
	 * reply arrives.
	 */
	private boolean mStartGet = false;
	/**
	 * Resends left for a failed speed change; setSpeed resets it to 3.
	 */
	private int mRetryCount;

	public ICSDevice(BluetoothDevice device) {
		super(device, BRAND_VALUE_INT);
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
	protected int getRunWhilePeriodTime() {
		return 1100;
	}

	@Override
	public int getType() {
		return 1;
	}

	@Override
	public int getSpeedGap() {
		return 10;
	}

	@Override
	public ParcelUuid getServiceUUID() {
		return mServiceUUID;
	}

	@Override
	public byte[] buildCommand(int cmd) {
		byte[] btyes = null;
		switch (cmd) {
		// The start state 1 goes out as 0x02 after add1; code 2 is reported only when not already
		// in state 8, and these bytes are returned rather than written here.
		case 1: // start
			mPauseState = false;
			btyes = ICSCommand.startorStopSport(1);
			if (mRunningState != 8) {
				mRunningState = 8;
				notifySpaxErrorListener(new SPAXError(
						2, "跑步机倒计时"));
			}
			break;
		// Stop and pause write their frames directly and return null, so the caller gets no bytes
		// to send.
		case 0: // stop
			mPauseState = false;
			writeTaskSettingBytes(ICSCommand.startorStopSport(3));
			Log.d("times", "---CMD_STOP");
			return null;
		case 2: // pause
			mPauseState = true;
			writeTaskSettingBytes(ICSCommand.startorStopSport(2));
			return null;
		case 4:
		case 5:
			// Like setSpeed, this sends the current speed divided by 10.
			btyes = ICSCommand.setLoad(mCurrentSpeed / 10);
			break;

		case 6:
		case 7:

			break;
		// Level steps go through setLevel, which clamps to 0..MAX_LEVELE and writes the frame
		// itself.
		case 9: // one level up
			setLevel(mCurrentLevle + 1);
			return null;
		case 10: // one level down
			setLevel(mCurrentLevle - 1);
			return null;
		default:
			break;
		}
		return btyes;
	}

	@Override
	public void setSpeed(int setSpeed) {
		mSetSpeed = setSpeed;
		// Clamped into DEFAULT_MIN_SPEED..DEFAULT_MAX_SPEED; the load byte is speed / 10
		// truncated, e.g. 85 sends load 8, which goes out as 0x09 after add1.
		if (mSetSpeed > DEFAULT_MAX_SPEED) {
			mSetSpeed = DEFAULT_MAX_SPEED;
		}

		if (mSetSpeed < DEFAULT_MIN_SPEED) {
			mSetSpeed = DEFAULT_MIN_SPEED;
		}
		mCurrentSpeed = mSetSpeed;
		mRetryCount = 3;
		writeTaskSettingBytes(ICSCommand.setLoad(mCurrentSpeed / 10),
				CHANGE_CMD_TAG);
	}

	@Override
	public void setLevel(int level) {
		if (level > MAX_LEVELE) {
			level = MAX_LEVELE;
		}
		if (level < 0) {
			level = 0;
		}
		mCurrentLevle = level;
		// Unlike setSpeed, the level is sent as the load value without scaling and without a tag,
		// so a failed write is not retried.
		writeDKN(ICSCommand.setLoad(mCurrentLevle));
	}

	@Override
	protected void deviceConnectFinish() {
		mWorker.postDelayed(new Runnable() {
			@Override
			public void run() {
				writeDKN(ICSCommand.checkConnect());
			}
		}, 80);
		// Clearing the flag stops invokeGetInfoValue polling until the handshake reaches 0xB4
		// again.
		mStartGet = false;
	}

	@Override
	protected boolean openCmdResultCalback() {
		return true;
	}

	@Override
	protected boolean openConnectedNowCallback() {
		return true;
	}

	@Override
	protected boolean checkParseValidData(byte[] in) {
		// Frames under three bytes, or whose text form does not start with "F0", are rejected
		// before the action byte is read.
		if (in == null || in.length < 3) {
			return false;
		}
		String strValue = CommonUtils.byteToString(in);
		if (!strValue.startsWith(ICSCommand.RECEIVE_HEADER)) {
			return false;
		}

		int action = CommonUtils.byteToInt(in[1]);
		switch (action) {
		case 176: // connection checked
			mWorker.postDelayed(new Runnable() {
				@Override
				public void run() {
					writeDKN(ICSCommand.getMaxLoad());
				}
			}, 80);
			break;
		case 177: // max load received
			if (in.length < 5) {
				break;
			}
			// Masking with 0xFE clears the low bit and drops the sign extension, e.g. 0x11 gives
			// 16, which is passed on as 160.
			int maxLoad = in[4]&0xfe;

			changeMaxSpeedLope(maxLoad * 10, 10, 0, 0);
			Log.d("times", "--mxload ="+maxLoad);
			
			mWorker.postDelayed(new Runnable() {
				@Override
				public void run() {
					writeDKN(ICSCommand.setModel(ICSCommand.MeterID));
				}
			}, 80);
			break;
		case 179: // model set
			mWorker.postDelayed(new Runnable() {
				@Override
				public void run() {
					writeDKN(ICSCommand.setUnitData());
				}
			}, 80);
			break;
		case 180: // unit data set
			mWorker.postDelayed(new Runnable() {
				@Override
				public void run() {
					writeDKN(ICSCommand.startorStopSport(3));
				}
			}, 80);
			mStartGet = true;
			break;
		case 178: // sport data
			Log.d("times", "--0xB2 =");
			// Only sport-data frames of at least 20 bytes, the length parseDataChange reads,
			// return true; handshake replies return false.
			return in.length >= 20;
		case 183:
			if (mRunningState != 3) {
				mRunningState = 3;
				notifySpaxErrorListener(new SPAXError(
						1, "连接错误，请重试"));
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected TreadmillDataInfo parseDataChange(byte[] datas) {
		TreadmillDataInfo dataInfo = new TreadmillDataInfo();
		if (datas == null || datas.length < 20) {
			return dataInfo;
		}
		int maxLoad = CommonUtils.byteToInt(datas[1]);
		if (maxLoad == 178) {

			// Every field byte goes through byteToHexString and getDataFromString, which undoes
			// add1: byte 0x0B reads as 10.
			int hour = ICSCommand.getDataFromString(
					ICSCommand.byteToHexString(datas[4])).intValue();
			int minute = ICSCommand.getDataFromString(
					ICSCommand.byteToHexString(datas[5])).intValue();
			int duration = hour * 60 + minute;
			dataInfo.setDuration(duration);

			int load = (int) (ICSCommand.toDouble(
					ICSCommand.getDataFromString(ICSCommand
							.byteToHexString(datas[6])),
					ICSCommand.getDataFromString(ICSCommand
							.byteToHexString(datas[7]))) * 10);
			dataInfo.setOvalSpeed(load);

			int rPM = (int) (ICSCommand.toDouble(
					ICSCommand.getDataFromString(ICSCommand
							.byteToHexString(datas[8])),
					ICSCommand.getDataFromString(ICSCommand
							.byteToHexString(datas[9]))));
			dataInfo.setRpm(rPM);

			dataInfo.setDistance((int) (ICSCommand.toDouble(
					ICSCommand.getDataFromString(ICSCommand
							.byteToHexString(datas[10])),
					ICSCommand.getDataFromString(ICSCommand
							.byteToHexString(datas[11])))));

			int calories = (int) (ICSCommand.toDouble(
					ICSCommand.getDataFromString(ICSCommand
							.byteToHexString(datas[12])),
					ICSCommand.getDataFromString(ICSCommand
							.byteToHexString(datas[13]))));
			dataInfo.setEnergy(calories);

			// Heart rate is hundreds from byte 14 plus byte 15, e.g. 0x02 and 0x49 give 1 * 100 +
			// 72 = 172.
			int plus = ICSCommand.getDataFromString(
					ICSCommand.byteToHexString(datas[14])).intValue()
					* 100
					+ ICSCommand.getDataFromString(
							ICSCommand.byteToHexString(datas[15])).intValue();
			dataInfo.setHeartRate(plus);

			int wt = (int) ICSCommand.toDouble(
					ICSCommand.getDataFromString(ICSCommand
							.byteToHexString(datas[16])),
					ICSCommand.getDataFromString(ICSCommand
							.byteToHexString(datas[17])));
			dataInfo.setWt(wt);

			int units = ICSCommand.getDataFromString(
					ICSCommand.byteToHexString(datas[18])).intValue();
			int runStatus = ICSCommand.getDataFromString(
					ICSCommand.byteToHexString(datas[19])).intValue();
			int level = 0;

			// Status 0 reports code 8 once, on entering state 2; while paused it zeroes speed and
			// wt and repeats the remembered calories.
			if (runStatus == 0x00) {
				if (mRunningState != 2) {
					notifySpaxErrorListener(new SPAXError(
							8, "跑步机停止"));
					mRunningState = 2;
					Log.d(TAG, "---stop device");
				}
				if (mPauseState) {
					load = 0;
					wt = 0;
					calories = mLastCalories;
					dataInfo.setSpeed(load);
					dataInfo.setWt(wt);
					dataInfo.setEnergy(calories);
				}
			} else {
				if (runStatus == 0x01) {
					if (mRunningState != 8) {
						mRunningState = 8;
					}
					mLastCalories = calories;
				}
				level = units;
			}

			// This overrides any earlier setSpeed: speed is the level times ten, which stays 0
			// unless the status is nonzero, while the load value goes to setOvalSpeed and the
			// count data.
			dataInfo.setSpeed(level * 10);
			dataInfo.setStatus(runStatus);

			changeCCountDataValue(load, wt, calories);
			DebugLogger.d("times", "---load=" + level + "--," + "speed=" + load
					+ "--," + "plus=" + plus + "--," + "wt=" + wt);
			return dataInfo;
		}
		return dataInfo;
	}

	@Override
	protected void invokeGetInfoValue() {
		if (getConnectState() == 2 && mStartGet) {
			writeDKN(ICSCommand.getSportData());
		}
	}

	@Override
	protected void writecmdDataCaback(boolean success, String tag, boolean value) {
		// only failed speed changes are retried
		if (success || TextUtils.isEmpty(tag) || !value) {
			return;
		}

		// Retries resend the load frame first sent, 40 ms after the failure.
		if (tag.equals(CHANGE_CMD_TAG)) {
			// Starting from 3, a failing first write is resent at most twice: 3 to 2 resends, 2 to
			// 1 resends, 1 to 0 stops.
			mRetryCount--;
			if (mRetryCount > 0) {
				mWorker.postDelayed(new Runnable() {
					@Override
					public void run() {
						final byte[] bytes = ICSCommand.setLoad(mSetSpeed / 10);
						writeTaskSettingBytes(bytes, CHANGE_CMD_TAG);
					}
				}, 40);
			}
		}
	}

	@Override
	public int getRuningState() {
		return mRunningState;
	}

	private void changeCCountDataValue(int speed, int wt, int energy) {
		mTreadmillCCountData.speed = speed;
		mTreadmillCCountData.wt = wt;
		mTreadmillCCountData.calories = energy;
	}

	@Override
	public TreadmillCCountData getCurrentCountData() {
		// The flags are set on every call, and the returned object is the one parseDataChange
		// keeps overwriting.
		mTreadmillCCountData.supportOvalSpeed = true;
		mTreadmillCCountData.supportWT = true;
		mTreadmillCCountData.supportCalories = true;
		return mTreadmillCCountData;
	}

	@Override
	protected boolean openHandleOnCharacteristicChanged() {
		return true;
	}
}
