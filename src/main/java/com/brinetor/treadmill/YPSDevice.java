/*
 * Drives a treadmill that answers in two frame formats on one service: frames starting 0xA9 and
 * shorter "YJ" frames. mISYJ records which format was last seen and picks the command encoding in
 * invokeGetInfoValue and buildCommand. On connect, a connect command is sent; its write result in
 * writecmdDataCaback sends a second connect command, then two range queries, resending failed
 * writes. Each incoming frame passes through checkParseValidData, which updates running state,
 * safety-lock flags and cached bytes, before parseDataChange turns accepted frames into
 * TreadmillDataInfo. Delayed work is posted on mWorker.
 */
package com.brinetor.treadmill;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import com.brinetor.SPAXDevice;
import com.brinetor.model.DeviceState;
import com.brinetor.model.SPAXError;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.treadmill.command.YSCommand;
import com.brinetor.util.CommonUtils;
import com.brinetor.util.DataParseUtil;
import com.brinetor.util.DebugLogger;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.UUID;

public class YPSDevice extends SPAXDevice {
	private static final String TAG = YPSDevice.class.getSimpleName();
	public static final UUID SERVICE_UUID = UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");
	public static final UUID WRITE_UUID = UUID.fromString("0000FFF2-0000-1000-8000-00805F9B34FB");
	public static final UUID NOTIFY_UUID = UUID.fromString("0000FFF1-0000-1000-8000-00805F9B34FB");

	public static final String MAKE_CONNECT_CMD_TAG = "yps_make_connect_tag";
	public static final String MAKE_CONNECT_SUC_TAG = "yps_connect_suc_tag";
	public static final String QUERY_RANGE__TAG = "yps_query_range_tag";
	public static final String QUERY_RANGE_YJ__TAG = "yj_query_range_tag";
	private static String CHANGE_CMD_TAG = "yps_command_change";
	public static final int BRAND_VALUE_INT = 5;

	public static final String BRAND_MODEL_VALUE = "";

	private static ParcelUuid mServiceUUID = ParcelUuid.fromString(SERVICE_UUID.toString());
	private static ParcelUuid mReadTreadmillUUID = ParcelUuid.fromString(NOTIFY_UUID.toString());
	private static ParcelUuid mWriteTreadmillUUID = ParcelUuid.fromString(WRITE_UUID.toString());

	private int mRunningState = 0;
	private TreadmillCCountData mTreadmillCCountData = new TreadmillCCountData();
	private boolean hasSaveOut = false;
	private int mRetryCount;
	private int mSetSpeed;
	/**
	 * Starts true, so YJ encoding is used until a frame beginning 0xA9 arrives; a 02 01 frame sets
	 * it back to true.
	 */
	private boolean mISYJ = true;
	private int mCyCleTime = 350;
	/**
	 * Status and speed bytes cached from the last A9 status frame and echoed back in the A9 poll;
	 * the speed byte starts at 8.
	 */
	private byte mCmdStateParse;
	private byte mSpeedParse = 8;
	/**
	 * startAction captures this counter and stopAction increments it, so a delayed start that is
	 * still pending sees a mismatch and does nothing.
	 */
	private volatile int mStartToken;

	public YPSDevice(BluetoothDevice device) {
		super(device, BRAND_VALUE_INT);
		mCurrentSpeed = 0;
		// Minimum speed 8; start() and the delayed YJ start both use 8 as well.
		DEFAULT_MIN_SPEED = 8;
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
	protected void handleConnectProtected() {
		super.handleConnectProtected();

		// The connect command goes out 500 ms after base handling; its write result arrives in
		// writecmdDataCaback under MAKE_CONNECT_CMD_TAG, which continues the handshake.
		mWorker.postDelayed(new Runnable() {
			@Override
			public void run() {
				writeTaskSettingBytes(YSCommand.makeConnectCMD(), MAKE_CONNECT_CMD_TAG);
			}
		}, 500);
	}

	@Override
	protected void invokeGetInfoValue() {
		Log.d("times", "----invokeGetInfoValue");
		// Nothing is sent unless getConnectState() returns 2.
		if (getConnectState() == 2) {
			if (mISYJ) {
				// YJ poll of four bytes, 01 01 speed 00; the cast keeps only the low 8 bits of
				// mCurrentSpeed.
				ByteBuffer byteBuffer =  ByteBuffer.allocate(4);
				byteBuffer.put((byte) 0x01);
				byteBuffer.put((byte) 0x1);
				byteBuffer.put((byte) mCurrentSpeed);
				byteBuffer.put((byte) 0x00);
				writeTaskSettingBytes(byteBuffer.array());
			} else {
				ByteBuffer byteBuffer =  ByteBuffer.allocate(7);
				byteBuffer.put((byte) 0xa9);
				byteBuffer.put((byte) 0xa0);
				byteBuffer.put((byte) 0x03);
				byteBuffer.put((byte) mCmdStateParse);
				byteBuffer.put((byte) mSpeedParse);
				byteBuffer.put((byte) 0x00);
				// getXor is given the whole array while its seventh byte is still 0, and the
				// result fills that byte.
				byteBuffer.put(CommonUtils.getXor(byteBuffer.array()));
				writeTaskSettingBytes(byteBuffer.array());
			}

		}
	}

	private void toYJData(byte[] data) {
		CommonUtils.byteToInt(data[2]);
	}

	private void handleYJData(byte[] data) {
		// The first byte selects the message: 0x03 error, 0x09 range report, 0xe0 speed echo, 0xe1
		// slope echo, 0x05 key press; any other value is ignored.
		int byteToInt = CommonUtils.byteToInt(data[0]);
		switch (byteToInt) {
		case 0x03:
			mCurrentSpeed = 0;
			// For every error code the belt is stopped, error 104 is reported, the connect state
			// is set to 0 and the device disconnects 500 ms later; code 7 additionally marks the
			// safety lock as out.
			writeDKN(YSCommand.stopOrStartSport(false));
			int errorCode = CommonUtils.byteToInt(data[2]);
			if (errorCode == 7) {
				// In state 306 the stop notice is skipped and the state is kept.
				if (mRunningState != 306) {
					notifySpaxErrorListener(new SPAXError(8, "跑步机停止"));
					mRunningState = 2; // 结束
				}
				hasSaveOut = true;
				changeCCountDataValue(0, 0);
			}
			DebugLogger.d("times", "---error--=" + errorCode);
			connectError("disconnected", 104);
			mCurrentConnectState.set(0);
			mWorker.postDelayed(new Runnable() {
				@Override
				public void run() {
					disconnectDevice();
				}
			}, 500);
			break;
		case 0x09:
			if (CommonUtils.byteToInt(data[1]) == 0x01) {
				int byteToInt2 = data[2];

			} else if (CommonUtils.byteToInt(data[1]) == 0x02) {
				int byteToInt2 = data[2] & 0xff;
				int byteToInt3 = data[3] & 0xff;
				// data[2] is the minimum and data[3] the maximum, e.g. 09 02 08 3C gives min 8 and
				// max 60; the belt is then stopped.
				changeMaxSpeedLope(byteToInt3, byteToInt2, 0, 0);
				DebugLogger.d("times", "----minSpeed=" + byteToInt2 + "--,maxSpeed=" + byteToInt3);
				mCurrentSpeed = 0;
				writeDKN(YSCommand.stopOrStartSport(false));
			}
			break;
		case 0xe0:
			// Masking makes a byte 0x96 read as 150, not -106.
			int speed = data[2] & 0xff;
			DebugLogger.d("times", "---setSpeed=" + speed);
			mCurrentSpeed = speed;
			break;

		case 0xe1:
			int slope = data[2] & 0xff;
			DebugLogger.d("times", "---setSlope=" + slope);
			mCurrentSlope = slope;
			break;
		case 0x05:
			int keyCode = CommonUtils.byteToInt(data[2]);
			// Console keys trigger the same start, stop and speed actions the app uses; the slope
			// keys are only logged.
			switch (keyCode) {
			case 0x01:// keyresume
				DebugLogger.d("times", "---keystart");
				startAction();
				break;
			case 0x02:// keypaused
				DebugLogger.d("times", "---keystop");
				stopAction();
				break;
			case 0x03:// keyspeedup
				DebugLogger.d("times", "---speed++");
				accelerate();
				break;
			case 0x04:// keyspeeddown
				DebugLogger.d("times", "---speed--");
				decelerate();
				break;
			case 0x05:// slopeup
				DebugLogger.d("times", "---slope++");
				break;
			case 0x06:// slopedown
				DebugLogger.d("times", "---slope--");
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void disconnectDevice() {
		super.disconnectDevice();
	}

	private void stopAction() {
		// Incremented before any check, so a pending delayed start is cancelled even if the state
		// is already 2.
		mStartToken++;
		if (mRunningState != 2) {
			notifySpaxErrorListener(new SPAXError(8, "跑步机停止"));
			mRunningState = 2; // 结束
			DebugLogger.d(TAG, "---stop device");
		}
		mCurrentSpeed = 0;
		changeCCountDataValue(0, 0);
		writeDKN(YSCommand.stopOrStartYJSport(false));
	}

	private void startAction() {
		if (mRunningState != 8) {
			mRunningState = 8; // 开始计时
			notifySpaxErrorListener(new SPAXError(2, "跑步机倒计时"));
		}
		// Example: the token goes from 4 to 5 here; a stop within 3 s makes it 6, so the callback
		// compares 5 with 6 and returns.
		final int token = ++mStartToken;
		mWorker.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Speed is set only after a 3 s delay that matches the countdown; stopping within
				// that window cancels the start command.
				if (token != mStartToken) {
					return;
				}
				mCurrentSpeed = 8;
				writeDKN(YSCommand.stopOrStartYJSport(true));
			}
		}, 3000);
	}

	@Override
	protected boolean checkParseValidData(byte[] data) {
		// Frames shorter than two bytes are rejected.
		if (null == data || data.length < 2)
			return false;

		// The view's limit excludes the last byte; later reads use positions counted from
		// data.length.
		ByteBuffer allocate = ByteBuffer.wrap(data,0, data.length-1);
		byte byte0 = allocate.get();
		// Every non-A9 frame is first handled by handleYJData; only 02 01 frames are passed on for
		// parsing, and the rest return false after their side effects.
		if (byte0!= -87) {
			 handleYJData(data);
			if (byte0 == 0x02 && data[1] == 0x01) {
				DebugLogger.i("times", "checkParseValidData xintiao btyes: ");
				mISYJ = true;
				toYJData(data);
				return true;
			}
			return false;
		}
		mISYJ = false;
		byte byte1 = allocate.get();
		// A9 02 0D is a status frame; the third byte is read only when byte1 is 0x02.
		if (byte1 == 0x02 && allocate.get()  == 0x0d) {
			// hasSaveOut is set by error-7 frames; the first status frame afterwards reports 307
			// once and clears it.
			if (hasSaveOut) {
				notifyDeviceStateChange(new DeviceState(307, 0x0b));
				notifySpaxErrorListener(new SPAXError(307, "安全锁插入"));
				hasSaveOut = false;
				Log.d(TAG, "---save in 插入");
			}
			((Buffer) allocate).position(data.length - 3);
			mSpeedParse = allocate.get();
			((Buffer) allocate).position(data.length - 2);
			mCmdStateParse = allocate.get();
			int runningStatus = CommonUtils.byteToInt(mCmdStateParse);
			// Status 0x00/0x04 gives state 2 with a stop notice and zeroed count, 0x06 gives 2
			// silently, 0x20 gives 7 with a countdown notice, 0x40 gives 8; other values leave the
			// state alone.
			switch (runningStatus) {
				case 0x04:
				case 0x00:
					if (mRunningState != 2) {
						notifySpaxErrorListener(new SPAXError(8, "跑步机停止"));
						mRunningState = 2; // 结束
						Log.d(TAG, "---stop device");
					}
					changeCCountDataValue(0, 0);
					break;
				case 0x06:
					mRunningState = 2; // 结束
					break;
				case 0x20:
					if (mRunningState != 7) {
						mRunningState = 7; // 开始计时
						notifySpaxErrorListener(new SPAXError(2, "跑步机倒计时"));
						Log.d(TAG, "---start device");
					}
					break;
				case 0x40:
					mRunningState = 8; // 开始计时
					break;
			}
			Log.d("times", "------mRunningState=" + mRunningState);
			return true;
		} else {
			if (byte1== 0x03) {
				Log.d("times", "------error");
				// Error code is at data[4]; code 7 enters state 306 and notifies only on the first
				// such frame.
				if (CommonUtils.byteToInt(data[4])  == 0x07) {
					if (mRunningState != 306) {
						notifySpaxErrorListener(new SPAXError(1, "安全锁脱落"));
						mRunningState = 306; // 急停
						notifyDeviceStateChange(new DeviceState(306, 0x01));
					}
					hasSaveOut = true;
					changeCCountDataValue(0, 0);
				}
				// Error frames are rejected, while other A9 frames fall through to the final true.
				return false;
			}
		}
		return true;
	}

	@Override
	protected TreadmillDataInfo parseDataChange(byte[] data) {
		// YJ data has no parser: only 02 01 frames fill in heart rate from data[2] plus the
		// locally tracked speed; other frames return an empty info object.
		if (mISYJ) {
			TreadmillDataInfo treadmillDataInfo = new TreadmillDataInfo();
			if (data[0] == 0x02 && data[1] == 0x01) {
				treadmillDataInfo.setHeartRate(CommonUtils.byteToInt(data[2]));
				treadmillDataInfo.setSpeed(mCurrentSpeed);
				if (mRunningState == 2) {
					changeCCountDataValue(0, 0);
				} else {
					// A positive speed while not in state 2 promotes the state to 8; state 2
					// persists until a start.
					if (mRunningState != 8 && treadmillDataInfo.getSpeed() > 0) {
						mRunningState = 8;
					}
					changeCCountDataValue(treadmillDataInfo.getSpeed(), 0);
				}
			}
			return treadmillDataInfo;
		}
		TreadmillDataInfo treadmillDataInfo = DataParseUtil.parseYPSData(data);

		if (treadmillDataInfo == null) {
			return null;
		}
		// Range reports update the limits and are not returned as data.
		if (treadmillDataInfo != null && treadmillDataInfo.maxSpeed > 0) {
			changeMaxSpeedLope(treadmillDataInfo.maxSpeed, treadmillDataInfo.minSpeed, treadmillDataInfo.maxSlope,
					treadmillDataInfo.minSlope);
			Log.d("times", "---maxSpeed="+treadmillDataInfo.maxSpeed);
			return null;
		}

		if (mRunningState == 2) {
			changeCCountDataValue(0, 0);
		} else {
			if (mRunningState != 8 && treadmillDataInfo.getSpeed() > 0) {
				mRunningState = 8;
			}
			changeCCountDataValue(treadmillDataInfo.getSpeed(), 0);
		}
		return treadmillDataInfo;
	}

	@Override
	protected boolean openCmdResultCalback() {
		return true;
	}

	@Override
	protected int getRunWhilePeriodTime() {
		return mCyCleTime;
	}

	@Override
	protected void writecmdDataCaback(boolean result, String tag, boolean isToastMessage) {
		// Handshake: after a good connect write, the second command follows 500 ms later; after a
		// failed one, the connect command is resent with the same tag, so it repeats until a write
		// succeeds.
		if (MAKE_CONNECT_CMD_TAG.equals(tag)) {
			if (result) {
				mWorker.postDelayed(new Runnable() {
					@Override
					public void run() {
						writeTaskSettingBytes(YSCommand.makeConnectCMD2(), MAKE_CONNECT_SUC_TAG);
					}
				}, 500);
			} else {
				writeTaskSettingBytes(YSCommand.makeConnectCMD(), MAKE_CONNECT_CMD_TAG);
			}
		} else if (MAKE_CONNECT_SUC_TAG.equals(tag)) {
			// Success is notified whether or not the second command was written, and the range
			// queries follow at 450 ms (YJ) and 1000 ms (A9).
			if (!result)
				writeTaskSettingBytes(YSCommand.makeConnectCMD2());
			makeConnectSucNotify(true);

			mWorker.postDelayed(new Runnable() {
				@Override
				public void run() {
					writeTaskSettingBytes(YSCommand.queryRange(), QUERY_RANGE__TAG);
				}
			}, 1000);
			mWorker.postDelayed(new Runnable() {
				@Override
				public void run() {
					writeTaskSettingBytes(YSCommand.queryYJSpeedRange(), QUERY_RANGE_YJ__TAG);
				}
			}, 450);
		} else if (QUERY_RANGE__TAG.equals(tag)) {
			if (!result) {
				writeTaskSettingBytes(YSCommand.queryRange());
			}
		} else if (QUERY_RANGE_YJ__TAG.equals(tag)) {
			if (!result) {
				writeTaskSettingBytes(YSCommand.queryYJSpeedRange());
			}
		}
		// Speed retries: setSpeed sets mRetryCount to 4 and each failed result lowers it,
		// resending after 40 ms while it stays above 0 (4→3, 3→2, 2→1 resend, 1→0 stop), so at
		// most three resends.
		if (!result && !TextUtils.isEmpty(tag) && isToastMessage) {
			if (tag.equals(CHANGE_CMD_TAG)) {
				mRetryCount = mRetryCount - 1;
				if (mRetryCount > 0) {
					mWorker.postDelayed(new Runnable() {
						@Override
						public void run() {
							byte[] cmd = null;
							cmd = YSCommand.changeSpeedCMD(mSetSpeed);
							// Resends the clamped target mSetSpeed, not mCurrentSpeed, which speed
							// echoes may have changed.
							writeTaskSettingBytes(cmd, CHANGE_CMD_TAG);
						}
					}, 40);
				}
			}
		}
	}

	@Override
	public void start() {
		// With a positive minimum, every start begins at DEFAULT_MIN_SPEED; 8 applies only when
		// the minimum is not positive and the speed is 0.
		if (mCurrentSpeed != DEFAULT_MIN_SPEED && DEFAULT_MIN_SPEED > 0) {
			mCurrentSpeed = DEFAULT_MIN_SPEED;
		}
		if (mCurrentSpeed == 0) {
			mCurrentSpeed = 8;
		}
		DebugLogger.d(TAG, "start() !!!  mCurrentSpeed=" + mCurrentSpeed);
		sendCommand(buildCommand(1));
	}

	@Override
	public byte[] buildCommand(int action) {
		byte[] cmd = null;
		switch (action) {
		case 0:
		case 2:

			// States 7, 3 and 306 block start and stop: buildCommand returns null and nothing is
			// sent.
			if (!checkValidRuningState()) {
				return null;
			}
			// In YJ mode stopAction writes its own command, so null is returned to keep the caller
			// from sending anything more.
			if (mISYJ) {
				stopAction();
				return null;
			}
			cmd = YSCommand.stopOrStartSport(false);
			mCurrentSpeed = 0;

			break;
		case 1: {

			if (!checkValidRuningState()) {
				return null;
			}
			if (mISYJ) {

				startAction();
				return null;
			}
			cmd = YSCommand.stopOrStartSport(true);

		}
			break;
		case 4:
		case 5:
			// Actions 4 and 5 send the current speed; 6–8 return null.
			cmd = YSCommand.changeSpeedCMD(mCurrentSpeed);
			break;
		case 6:
		case 7:
		case 8:
			break;
		default:
			return null;
		}
		return cmd;
	}

	@Override
	public void setSpeed(int speed) {
		mSetSpeed = speed;
		if (mSetSpeed > DEFAULT_MAX_SPEED) {
			mSetSpeed = DEFAULT_MAX_SPEED;
		}
		if (mSetSpeed < DEFAULT_MIN_SPEED) {
			mSetSpeed = DEFAULT_MIN_SPEED;
		}

		mCurrentSpeed = mSetSpeed;
		// Resets the retry budget that writecmdDataCaback uses for failed CHANGE_CMD_TAG writes.
		mRetryCount = 4;
		writeTaskSettingBytes(YSCommand.changeSpeedCMD(mCurrentSpeed), CHANGE_CMD_TAG);
	}

	private boolean checkValidRuningState() {
		return (mRunningState != 7 && mRunningState != 3 && mRunningState != 306);
	}

	@Override
	public int getRuningState() {
		return mRunningState;
	}

	private void changeCCountDataValue(int speed, int stepjiff) {
		mTreadmillCCountData.speed = speed;
		mTreadmillCCountData.stepjiff = stepjiff;
		return;
	}

	@Override
	public TreadmillCCountData getCurrentCountData() {
		return mTreadmillCCountData;
	}
}
