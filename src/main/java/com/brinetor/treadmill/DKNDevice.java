/*
 * Controls a treadmill over Bluetooth LE. It turns abstract command codes, setSpeed calls and the
 * treadmill's own hot-key buttons into DKN command frames, and retries writes whose callbacks
 * report failure. Commands end in writeTaskSettingBytes or sendCommand. Follow-up frames, such as
 * turning the lights on or off, are scheduled on mQueueHandler. Incoming frames are checked in
 * checkParseValidData, which also handles the equipment-ID reply and the safety-key and button
 * half of a split status frame. They are decoded in parseDataChange, which updates mRunningState
 * and the shared counter data. Connection setup queries the equipment ID and sends an info frame,
 * twice each, spaced in time.
 */
package com.brinetor.treadmill;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.brinetor.SPAXBleManager;
import com.brinetor.SPAXDevice;
import com.brinetor.model.DeviceState;
import com.brinetor.model.SPAXError;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.treadmill.command.DKNGetEquipmentIDCommand;
import com.brinetor.treadmill.command.DKNSetHotKeyCommand;
import com.brinetor.treadmill.command.DKNSetInfoValueCommand;
import com.brinetor.treadmill.command.DKNSetWorkoutInfoValueCommand;
import com.brinetor.treadmill.command.DKNTreadmillGetInfoValueCommand;
import com.brinetor.util.DataParseUtil;
import com.brinetor.util.DebugLogger;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.UUID;

public class DKNDevice extends SPAXDevice {
	private static final String TAG = DKNDevice.class.getSimpleName();
	public static final UUID SERVICE_UUID = UUID
			.fromString("49535343-FE7D-4AE5-8FA9-9FAFD205E455");
	public static final UUID WRITE_UUID = UUID
			.fromString("49535343-8841-43F4-A8D4-ECBE34729BB3");;
	private static final UUID NOTIFY_UUID = UUID
			.fromString("49535343-1E4D-4BD9-BA61-23C647249616");
	public static ParcelUuid mServiceUUID = ParcelUuid.fromString(SERVICE_UUID
			.toString());
	public static ParcelUuid mConnectCharacteristicUUID = ParcelUuid
			.fromString(WRITE_UUID.toString());
	public static ParcelUuid mReadTreadmillUUID = ParcelUuid
			.fromString(NOTIFY_UUID.toString());
	public static ParcelUuid mWriteTreadmillUUID = ParcelUuid
			.fromString(WRITE_UUID.toString());

	public static final String DKN_STAT_CMD_TAG = "dkn_command_start";
	public static final String DKN_STAT_CMD_RETRY_TAG = "dkn_command_restart";
	public static final String DKN_CHANGE_CMD_TAG = "dkn_command_change";
	public static final String DKN_CHANGE_CMD_RETRY_TAG = "dkn_command_rechange";
	public static final String DKN_CHANGE_CMD_REENDTRY_TAG = "dkn_command_endchange";
	public static final String DKN_STOP_CMD_TAG = "dkn_command_stop";

	/**
	 * Uptime in milliseconds when the last start began; it is static, so it is shared by every
	 * instance. While it is zero, checkParseValidData puts no run time in map.
	 */
	private static long mStartTreadmillTime;

	public static final int KEEP_ALIVE_TIME = 500;

	public static volatile int hackNumber = 0;

	private Handler mSendHandler = new Handler();
	/**
	 * Running-state code read by parseDataChange: 2, 306, 1 and STATE_AWAIT zero the counted
	 * speed, and the first positive-speed frame in any other state moves it to 8.
	 */
	private int mRunningState = GfitErrorCode.STATE_AWAIT;
	public static final int STARTE_DELAY_MILLIS = 700;
	/**
	 * Safety-key byte from the previous split status frame; starting at 1 means the first 0 seen
	 * is reported as a fall.
	 */
	private int mLastSavetyKey = 1; // 1.正常插入
	private TreadmillCCountData mTreadmillCCountData = new TreadmillCCountData();
	/**
	 * Baseline passed to DataParseUtil.parseDKNData; it is replaced on stop, on restart and
	 * whenever a parsed frame shows zero distance.
	 */
	private TreadmillDataInfo mLastStopParseTreadmillInfo = new TreadmillDataInfo();
	public static final String BRAND_MODEL_VALUE = "";
	public static final int BRAND_VALUE_INT = 1;

	/**
	 * 改变跑步机速度后，延迟发送速度指令
	 */
	private Runnable mRunableDleay = new Runnable() {
		@Override
		public void run() {
			// Reads mSetSpped when it runs, so only the last speed set within setSpeed's 200 ms
			// window is sent; the change tag lets writecmdDataCaback resend it.
			int real = mSetSpped;
			byte[] bytes = new DKNSetWorkoutInfoValueCommand(real,
					mCurrentSlope).getRequestData();
			writeTaskSettingBytes(bytes, DKN_CHANGE_CMD_TAG);
		}
	};
	/**
	 * Scratch map shared by both DataParseUtil calls; checkParseValidData stores the elapsed run
	 * time in it under mcbUsageHour.
	 */
	private HashMap<String, Object> map = new HashMap<String, Object>();
	/**
	 * Set when a valid status frame is shorter than expected, so that the next frame of exactly 20
	 * bytes less is read as its second half.
	 */
	private boolean mHasBackBytes = false;
	/**
	 * True from a safety-key fall until the re-insert is reported, so each fall yields one
	 * re-insert event.
	 */
	private boolean hasSaveOut = false;

	public DKNDevice(BluetoothDevice bluetoothDevice) {
		super(bluetoothDevice, BRAND_VALUE_INT);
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
	public ParcelUuid getConnectUUID() {
		return mConnectCharacteristicUUID;
	}

	@Override
	public ParcelUuid getServiceUUID() {
		return mServiceUUID;
	}

	@Override
	protected byte[] makeConnectCmd() {
		// The connect frame is the same hot-key frame with 1 that start and button handling send
		// to turn the lights on.
		return new DKNSetHotKeyCommand(1).getRequestData();
	}

	@Override
	public byte[] buildCommand(int cmd) {
		byte[] bytes = null;
		// Codes 1 and 3 start, 0 stops, 2 pauses, and 4 to 7 resend speed and slope; 8 yields
		// null, and other codes go to the superclass. A null result means nothing is left for the
		// caller to send.
		switch (cmd) {
		case 1:
		case 3:
			// 开始
			if (!checkValidRuningState())
				return null;
			// If the lights are already on, start at once; otherwise send the light-on frame
			// directly and start after STARTE_DELAY_MILLIS (700 ms).
			if (mIsLedOpen) {
				startAction();
				return null;
			}
			byte[] bs = new DKNSetHotKeyCommand(1).getRequestData();
			sendCommand(bs);
			mIsLedOpen = true;
			mQueueHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					startAction();
				}

			}, STARTE_DELAY_MILLIS);
			return null;
		case 0:
			// 停止
			if (!checkValidRuningState())
				return null;
			// Stop returns a speed-0 frame at the current slope for the caller and sends the
			// light-off frame 500 ms later.
			mRunningState = 2;
			mIsStart = false;
			bytes = new DKNSetWorkoutInfoValueCommand(0, mCurrentSlope)
					.getRequestData();
			mQueueHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					byte[] stopLedBytes = new DKNSetHotKeyCommand(0)
							.getRequestData();
					writeTaskSettingBytes(stopLedBytes);
				}

			}, 500);
			notifySpaxErrorListener(new SPAXError(GfitErrorCode.STATE_STOP,
					"跑步机停止"));
			mLastStopParseTreadmillInfo = mCurrentParseTreadmillInfo;
			break;
		case 2:
			// 暂停
			if (!checkValidRuningState())
				return null;
			mIsStart = false;
			bytes = new DKNSetWorkoutInfoValueCommand(0, mCurrentSlope)
					.getRequestData();

			mQueueHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					byte[] stopLedBytes = new DKNSetHotKeyCommand(0)
							.getRequestData();
					writeTaskSettingBytes(stopLedBytes);
				}

			}, 500);

			notifySpaxErrorListener(new SPAXError(GfitErrorCode.STATE_PAUSE,
					"跑步机暂停"));
			// Pause ends in state 1 and stop in state 2; parseDataChange counts speed 0 for both.
			mRunningState = 1;
			Log.d("times", "--CMD_PAUSE bytes=");
			break;
		case 4:
		case 5:
		case 6:
		case 7:
			// 调整速度或坡度
			if (!checkValidRuningState())
				return null;
			// All four codes build the same frame from mCurrentSpeed and mCurrentSlope.
			bytes = new DKNSetWorkoutInfoValueCommand(mCurrentSpeed,
					mCurrentSlope).getRequestData();

			break;
		case 8:
			break;

		default:
			Log.e(TAG, "====>command error:" + cmd);
			return super.buildCommand(cmd);
		}
		return bytes;
	}

	/**
	 * Sends the start speed with slope 0 under the start tag, records the start time, and polls
	 * after 300 ms, then every 200 ms. Once a parsed frame shows positive speed, it sets state 7
	 * and reports the countdown. The poll has no limit and keeps going while the speed stays 0.
	 */
	private void startAction() {
		// 开始的时候 ,第一条指令不带坡度
		byte[] bytes = new DKNSetWorkoutInfoValueCommand(
				DEFAULT_SPEED_START_DKN, 0.0f).getRequestData();
		writeTaskSettingBytes(bytes, DKN_STAT_CMD_TAG);
		// Checked by writecmdDataCaback: a failed start write decrements it and resends only while
		// it stays positive. The resend carries DKN_STAT_CMD_RETRY_TAG, which that method does not
		// match.
		mStartRetyCount = 6;
		mStartTreadmillTime = SystemClock.uptimeMillis();
		mQueueHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mCurrentParseTreadmillInfo != null
						&& mCurrentParseTreadmillInfo.getSpeed() > 0) {
					mRunningState = 7;
					notifySpaxErrorListener(new SPAXError(
							GfitErrorCode.STATE_READY_RUN_COUNT_DOWN,
							"跑步机倒计时"));
				} else {
					mQueueHandler.postDelayed(this, 200);
				}

			}

		}, 300);
		mIsStart = true;

	}

	@Override
	public void setSpeed(int setSpeed) {
		Log.d("times", "---d--after--setSpeed=" + setSpeed);
		mSetSpped = setSpeed;
		// Clamps to DEFAULT_MIN_SPEED through DEFAULT_MAX_SPEED, resets the change retry counter
		// to 7, and restarts the 200 ms timer, so rapid calls send one frame with the last speed.
		if (setSpeed > DEFAULT_MAX_SPEED) {
			mSetSpped = DEFAULT_MAX_SPEED;
		}
		if (setSpeed < DEFAULT_MIN_SPEED) {
			mSetSpped = DEFAULT_MIN_SPEED;
		}
		Log.d("times", "-----end--setSpeed=" + mCurrentSpeed);

		mRetryCount = 7;
		mQueueHandler.removeCallbacks(mRunableDleay);
		mQueueHandler.postDelayed(mRunableDleay, 200);
	}

	/**
	 * 修改计数data里的值
	 */
	private void changeCCountDataValue(int speed, int stepjiff) {
		// Mutates the single instance that getCurrentCountData returns, so holders of it see the
		// change.
		TreadmillCCountData tmp = mTreadmillCCountData;
		tmp.speed = speed;
		tmp.stepjiff = stepjiff;
	}

	private TreadmillDataInfo mCurrentParseTreadmillInfo;

	@Override
	protected TreadmillDataInfo parseDataChange(byte[] bytes) {
		mCurrentParseTreadmillInfo = DataParseUtil.parseReadlDKNData(bytes,
				map);
		// A zero-distance frame becomes the baseline that parseDKNData uses below.
		if (mCurrentParseTreadmillInfo.getDistance() == 0) {
			mLastStopParseTreadmillInfo = mCurrentParseTreadmillInfo;
		}
		Log.d("times", "--currentspeed-" + mCurrentParseTreadmillInfo.getSpeed());
		// 停止、安全锁脱落、暂停或待命时，速度计为0
		if (mRunningState == 2
				|| mRunningState == 306
				|| mRunningState == 1
				|| mRunningState == GfitErrorCode.STATE_AWAIT) {
			changeCCountDataValue(0, 0);
		} else {
			// In any other state the parsed speed is counted, and the first positive speed sets
			// state 8.
			if (mRunningState != 8
					&& mCurrentParseTreadmillInfo.getSpeed() > 0) {
				mRunningState = 8;
			}
			changeCCountDataValue(mCurrentParseTreadmillInfo.getSpeed(), 0);

		}
		// The returned info is a second parse of the same bytes against the stop baseline;
		// mCurrentParseTreadmillInfo keeps the first parse for speed checks.
		return DataParseUtil.parseDKNData(bytes, map, mLastStopParseTreadmillInfo);
	}

	@Override
	protected boolean checkParseValidData(byte[] cmdResponseData) {
		boolean valid = false;
		// Frames under 3 bytes are rejected.
		if (cmdResponseData.length < 3) {
			return valid;
		}

		byte firstByte = cmdResponseData[0];
		// An 8-byte frame with the equipment-ID reply's first byte is never reported valid; it
		// only decides support.
		if (firstByte == new DKNGetEquipmentIDCommand()
				.getExpectedResponseFirstValue()
				&& cmdResponseData.length == 8) {
			DKNGetEquipmentIDCommand eCommand = new DKNGetEquipmentIDCommand();
			String responseId = null;
			if (eCommand.isExpectedResponse(cmdResponseData)) {
				responseId = eCommand.getEquipmentResponse(cmdResponseData)
						.trim();
				Log.d("times", "qeumentID=" + responseId);
				// When the ID fails this test, the device is flagged unsupported, the connect
				// state is set to 0, and listeners get NO_SURPOT_DEVICE and error 106; the device
				// is disconnected 300 ms later.
				if (responseId.equals("0005400002")
						|| !responseId.equals("0009000001")) {
					mISNoSupport = true;
					Log.d("times", "mISNoSupport=" + mISNoSupport);
					mCurrentConnectState.set(0);
					notifySpaxErrorListener(new SPAXError(GfitErrorCode.NO_SURPOT_DEVICE,
							"暂不支持当前机型"));
					connectError("暂不支持当前机型", 106);
					mWorker.postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								mRunningState = GfitErrorCode.STATE_AWAIT;
								SPAXBleManager.getInstance().dissconnectDevice(
										SPAXBleManager.getInstance().getSPAXDevice());
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					}, 300);
				}
			}
			return valid;
		}
		DKNTreadmillGetInfoValueCommand command = new DKNTreadmillGetInfoValueCommand();
		if (cmdResponseData.length >= 3) {
			byte correctValue = command.getExpectedResponseFirstValue();
			if (cmdResponseData[0] == correctValue) {
				valid = command.isExpectedResponse(cmdResponseData);
				DebugLogger.d("times",
						"-----value == correctValue  DKNDEvice isExpectedResponse="
								+ valid);
				// 有效时记录自开始以来的运行时长
				if (valid) {
					// Stores the milliseconds since the last start, cast to int, under
					// mcbUsageHour.
					if (mStartTreadmillTime != 0) {
						int mcbUsageHour = (int) (SystemClock.uptimeMillis() - mStartTreadmillTime);
						map.put("mcbUsageHour", mcbUsageHour);
					}
					if (cmdResponseData.length < command
							.getExpectedResponseLength()) {
						// A short valid frame means its second half arrives as a separate frame.
						mHasBackBytes = true;
					}

				}
			} else if (mHasBackBytes
					&& cmdResponseData.length == (command
					.getExpectedResponseLength() - 20)) {
				mHasBackBytes = false;
				try {
					// After the first byte come the safety key, the pressed button, one skipped
					// byte and the hot-key status, each read unsigned.
					ByteBuffer buf = ByteBuffer.wrap(cmdResponseData, 1,
							cmdResponseData.length - 1);
					int safetyKey = buf.get() & 0xff;
					int pressedButton = buf.get() & 0xff;
					buf.get();
					int hotKeyStatus = buf.get() & 0xff;
					// A change from 1 to 0 reports a fall, sets state 306 and zeroes the count.
					// Re-insert is judged on the previous key: keys 1,0,1,1 report the fall on the
					// second frame and 307 on the fourth, setting state 2.
					if (mLastSavetyKey == 1 && safetyKey == 0) {
						notifySpaxErrorListener(new SPAXError(
								GfitErrorCode.STATE_SAFE_SWITCHER_FALL,
								"安全锁脱落"));
						mRunningState = 306;
						notifyDeviceStateChange(new DeviceState(306, 1));
						hasSaveOut = true;
						changeCCountDataValue(0, 0);
					} else {
						if (hasSaveOut && mLastSavetyKey == 1) {
							notifyDeviceStateChange(new DeviceState(307, 11));
							notifySpaxErrorListener(new SPAXError(
									307,
									"安全锁插入"));
							mRunningState = 2;
							hasSaveOut = false;
						}
					}
					mLastSavetyKey = safetyKey;
					setPressButtonAction(pressedButton, hotKeyStatus);
					Log.d("times", "----mCurrentCommand 后半段hotKeyStatus="
							+ hotKeyStatus + ",--pressedButton="
							+ pressedButton);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return valid;
	}

	@Override
	public int getRuningState() {
		return mRunningState;
	}

	private long mQuickLastTime;

	/**
	 * 设置hotkey 上按钮所触发的行为
	 */
	private void setPressButtonAction(int pressedButton, int hotKeyStatus) {
		// Button 6 toggles. With positive speed and a state other than 2, it sends speed 0, then
		// 500 ms later the light-off frame, a pause report and state 2. Otherwise it starts the
		// same way buildCommand does, turning the lights on first if needed.
		if (pressedButton == 6) {
			// 开始或暂停
			long currentTime = SystemClock.uptimeMillis();
			// Presses at 1000 and 1400 ms uptime act only on the first; one at 1700 ms acts, since
			// 700 is at least 600.
			if (currentTime - mQuickLastTime < 600) {
				return;
			}
			mQuickLastTime = currentTime;
			if (mCurrentParseTreadmillInfo != null && mCurrentParseTreadmillInfo.getSpeed() > 0 && mRunningState != 2) {
				writeTaskSettingBytes(new DKNSetWorkoutInfoValueCommand(0, 0.0f).getRequestData());
				mQueueHandler.postDelayed(new Runnable() {
					@Override
					public void run() {

						byte[] stopLedBytes = new DKNSetHotKeyCommand(0)
								.getRequestData();
						writeTaskSettingBytes(stopLedBytes);
						SPAXError aError = new SPAXError(
								GfitErrorCode.STATE_PAUSE,
								"跑步机暂停");
						notifySpaxErrorListener(aError);
						mRunningState = 2;
					}

				}, 500);

				changeCCountDataValue(0, 0);
				mIsStart = false;

			} else {
				if (mIsLedOpen) {
					mStartTreadmillTime = SystemClock.uptimeMillis();
					startAction();
				} else {
					byte[] bs = new DKNSetHotKeyCommand(1)
							.getRequestData();
					writeTaskSettingBytes(bs);
					mIsLedOpen = true;
					mQueueHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mStartTreadmillTime = SystemClock.uptimeMillis();
							startAction();
						}

					}, STARTE_DELAY_MILLIS);
				}
				mIsStart = true;
			}
		} else if (pressedButton == 7) {
			// 停止
			writeTaskSettingBytes(new DKNSetWorkoutInfoValueCommand(0, 0.0f)
					.getRequestData());
			// Button 7 follows the same speed-0 then light-off sequence but reports STATE_STOP.
			mQueueHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					byte[] stopLedBytes = new DKNSetHotKeyCommand(0)
							.getRequestData();
					writeTaskSettingBytes(stopLedBytes);
					SPAXError aError = new SPAXError(GfitErrorCode.STATE_STOP,
							"跑步机停止");
					notifySpaxErrorListener(aError);
					mRunningState = 2;
				}

			}, 500);
			// Stop, unlike pause, saves the current frame as the parse baseline.
			mLastStopParseTreadmillInfo = mCurrentParseTreadmillInfo;
			changeCCountDataValue(0, 0);
			mIsStart = false;
		}

		if (hotKeyStatus == 0 && mIsLedOpen) {
			// 为了灯的稳定性，保证灯在开始的状态下
			writeTaskSettingBytes(new DKNSetHotKeyCommand(1).getRequestData());
		}
	}

	
	public void queryEqupmentID() {
		writeTaskSettingBytes(new DKNGetEquipmentIDCommand()
				.getRequestData());
	}

	@Override
	public void restart() {
		super.restart();
		mQueueHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				int real = DEFAULT_SPEED_START_DKN;
				byte[] bytes = new DKNSetWorkoutInfoValueCommand(real, 0.0f)
						.getRequestData();
				sendCommand(bytes);					mLastStopParseTreadmillInfo = mCurrentParseTreadmillInfo;
			}
		}, 1600);
	}

	@Override
	protected void deviceConnectFinish() {
		// Sends the ID query at once, the info frame at 600 ms, the ID query again at 1000 ms and
		// the info frame again at 1600 ms; checkParseValidData handles the ID reply.
		queryEqupmentID();
		mQueueHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				byte[] stopLedBytes = new DKNSetInfoValueCommand()
						.getRequestData();
				writeTaskSettingBytes(stopLedBytes);
			}
		}, 600);
		mQueueHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				queryEqupmentID();
			}
		}, 1000);
		mQueueHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				byte[] stopLedBytes = new DKNSetInfoValueCommand()
						.getRequestData();
				writeTaskSettingBytes(stopLedBytes);
			}
		}, 1600);
	}

	@Override
	protected void writecmdDataCaback(boolean success, String uuid,
			boolean isWriteSuccess) {
		// A resend happens only when success is false, the tag is non-empty and isWriteSuccess is
		// true. Start writes resend after 90 ms and change writes after 100 ms, each only while
		// its decremented counter is still positive.
		if (success) {
			return;
		}
		if (TextUtils.isEmpty(uuid) || !isWriteSuccess) {
			return;
		}
		if (uuid.equals(DKN_STAT_CMD_TAG)) {
			mStartRetyCount--;
			mQueueHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					int real = DEFAULT_SPEED_START_DKN;

					byte[] bytes = new DKNSetWorkoutInfoValueCommand(real,
							mCurrentSlope).getRequestData();
					if (mStartRetyCount > 0) {
						writeTaskSettingBytes(bytes, DKN_STAT_CMD_RETRY_TAG);
					}

				}
			}, 90);
		} else if (uuid.equals(DKN_CHANGE_CMD_TAG)) {
			mRetryCount--;
			mQueueHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					int real = mSetSpped;
					byte[] bytes = new DKNSetWorkoutInfoValueCommand(real,
							mCurrentSlope).getRequestData();

					if (mRetryCount > 0) {
						writeTaskSettingBytes(bytes,
								DKN_CHANGE_CMD_RETRY_TAG);
					}
				}

			}, 100);
		}

	}

	@Override
	protected boolean openCmdResultCalback() {
		return true;
	}

	public void keepAliveCommand(byte[] dataRead) {
		writeTaskSettingBytes(dataRead);
	}

	@Override
	protected void invokeGetInfoValue() {
		// Polls status with the get-info frame only while the connect state is 2.
		if (getConnectState() == 2) {
			keepAliveCommand(new DKNTreadmillGetInfoValueCommand()
					.getRequestData());

		}
	}

	/**
	 * 不支持当前的跑步机
	 */
	private boolean mISNoSupport;

	@Override
	public boolean getNoSupport() {
		return mISNoSupport;
	}

	@Override
	public void connnetDevice() {
		// An unsupported flag set by an earlier ID reply makes every later connect fail at once
		// with the same error.
		if (mISNoSupport) {
			mCurrentConnectState.set(0);
			notifySpaxErrorListener(new SPAXError(GfitErrorCode.NO_SURPOT_DEVICE,
					"暂不支持当前机型"));
			connectError("暂不支持当前机型",
					106);
		} else {
			super.connnetDevice();
		}

	}

	@Override
	public float getSlopeOnce() {
		return 0.5f;
	}

	@Override
	public TreadmillCCountData getCurrentCountData() {
		return mTreadmillCCountData;
	}

	@Override
	public int getBrandValue() {
		return BRAND_VALUE_INT;
	}

	/**
	 * Requested speed after clamping, read by the delayed change runnable and by change retries.
	 */
	private int mSetSpped;

	private int mRetryCount;

	private boolean mIsStart;

	private boolean mIsLedOpen; // 灯是否开启

	private int mStartRetyCount;


	private boolean checkValidRuningState() {
		return true;
	}

	/**
	 * Speed sent by startAction, restart and start retries.
	 */
	private static int DEFAULT_SPEED_START_DKN = 30;

}
