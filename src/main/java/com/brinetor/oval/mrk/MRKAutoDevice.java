/*
 * Drives a fitness machine over Bluetooth: commands are built by MRKCommand and written with
 * writeDKN, while notification frames marked by RECEIVE_START_CMD_AUTO and RECEIVE_END_CMD_AUTO
 * are decoded into fields that parseDataChange later reports. buildCommand moves the session
 * between running state 8 (started) and 2 (stopped), and that state, together with mIsPause,
 * decides whether parseDataChange reports live speed and weight or zeros. Speed is held in
 * mCurrentSpeed and sent as a level of one tenth of it, by setSpeed and by the resend in
 * invokeGetInfoValue while mSendLevelSwitch is on. Failed tagged level writes are retried through
 * writecmdDataCaback within the budget setSpeed sets.
 */
package com.brinetor.oval.mrk;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.brinetor.SPAXDevice;
import com.brinetor.model.SPAXError;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.util.CommonUtils;
import com.brinetor.util.DebugLogger;

import java.util.UUID;

public class MRKAutoDevice extends SPAXDevice {
	public static final int BRAND_VALUE_INT = 22;
	public static final String TYPE_GROUP_LOWNAME = "ESLinker";
	private static final String TAG = MRKAutoDevice.class.getSimpleName();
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
	private int mCurrentRpm;
	private int mCurrentDistance;
	private int mCurrentHeart;
	private int mCurrentWt;
	/**
	 * Decoded speed frame value divided by 10; parseDataChange zeroes it while paused or outside
	 * state 8.
	 */
	private int mOvalSpeed;
	/**
	 * Clamped target from setSpeed, kept so the delayed retries in writecmdDataCaback resend the
	 * same level.
	 */
	private int mSetSpeed;
	/**
	 * Set to 3 by setSpeed and decremented on each failed tagged write before the check, so one
	 * setSpeed gets at most two retries.
	 */
	private int mRetryCount;  //添加重试的功能
	/**
	 * When true, invokeGetInfoValue resends the level; the start branch and level frames turn it
	 * on, and the stop branch turns it off.
	 */
	private boolean mSendLevelSwitch; 
	/**
	 * Single instance returned by getCurrentCountData and overwritten in place by
	 * changeCCountDataValue.
	 */
	private TreadmillCCountData mTreadmillCCountData = new TreadmillCCountData();
	
	/*********** 控制**********/
	private boolean mISAutoPact = false;
	private boolean mIsPause = false;
	/**
	 * Lets setCountDownListener forward only its first call; only the stop branch of buildCommand
	 * clears it.
	 */
	private boolean mISCanShow = false;
	/**
	 * Both the match in writecmdDataCaback and the retry writes use this tag, so a failed retry is
	 * itself retried while the budget lasts.
	 */
	private static String CHANGE_CMD_TAG = "mrk_command_change";
	public MRKAutoDevice(BluetoothDevice device) {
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
		switch (type) {
		// 停止
		case 0:
		case 2:
			mCurrentSpeed = 0;	
			mIsPause = true;
			mSendLevelSwitch = false;
			mISCanShow = false;
			// The stop error is sent only on the move into state 2, so repeated stops notify once.
			if(mRunningState != 2){
				notifySpaxErrorListener(new SPAXError(8, "跑步机停止"));
				mRunningState = 2;
			}
			changeCCountDataValue(0, 0, 0);
			writeDKN(MRKCommand.stopSport());
			DebugLogger.d("times", "---CMD_STOP");
			// startOpen is written 300 ms after the stop frame, posted on mWorker rather than sent
			// at once.
			mWorker.postDelayed(new Runnable() {
				@Override
				public void run() {
					byte[] opens = MRKCommand.startOpen();
					writeDKN(opens);
				}
			}, 300);
			break;
		// 开始
		case 1:
			// 120 matches the level 12 sent by deviceConnectFinish, since a level is speed / 10.
			mCurrentSpeed = 120;	
			mIsPause = false;
			mSendLevelSwitch = true;
			// 开始运动时发送的指令 0xFB,0x1E,01,01,02,0xFC
			writeDKN(MRKCommand.startSport());
			// Entering state 8 is what lets parseDataChange report live speed and weight.
			if(mRunningState != 8){
				mRunningState = 8;
				notifySpaxErrorListener(new SPAXError(2, "跑步机倒计时"));
			}
			DebugLogger.d("times", "---CMD_start");
			break;
		// 加速
		case 4:
			// Example: at 120 this calls setSpeed(130), which sends level 13; the clamp in
			// setSpeed bounds repeated steps.
			setSpeed(mCurrentSpeed + getSpeedGap());
			break;
		// 减速
		case 5:
			setSpeed(mCurrentSpeed - getSpeedGap());
			break;

		// 提升级别
		case 9:
			// Sends the level one above mCurrentLevle through the inherited setLevel.
			setLevel(mCurrentLevle + 1);
			break;
		default:
			break;
		}
		return null;
	}
	@Override
	protected void deviceConnectFinish() {
		super.deviceConnectFinish();
		mWorker.postDelayed(new Runnable() {
			@Override
			public void run() {
				byte[] byteString = MRKCommand.startSport();
				DebugLogger.i("AAA", "deviceConnectFinish send btyes: "+CommonUtils.byteToString(byteString));
				writeDKN(byteString);
			}
		}, 80);
		mWorker.postDelayed(new Runnable() {
			@Override
			public void run() {
				byte[] byteString = MRKCommand.setLevel(12);
				mCurrentSpeed = 120;
				DebugLogger.i("AAA", "deviceConnectFinish send btyes: "+CommonUtils.byteToString(byteString));
				writeDKN(byteString);
			}
		}, 380);
	}

	@Override
	public void accelerate() {
		// buildCommand(4) has already written the new level; the bs passed on is null.
		byte[] bs = buildCommand(4);
		sendCommand(bs);
	}

	@Override
	public void decelerate() {
		byte[] bs = buildCommand(5);
		sendCommand(bs);
	}
	
	@Override
	public void setSpeed(int speedValue) {
		mSetSpeed = speedValue;
		if (speedValue > DEFAULT_MAX_SPEED) {
			mSetSpeed = DEFAULT_MAX_SPEED;
		}
		if (speedValue < DEFAULT_MIN_SPEED) {
			mSetSpeed = DEFAULT_MIN_SPEED;
		}
		mCurrentSpeed = mSetSpeed;
		mRetryCount = 3;
		int levelSpeed = mCurrentSpeed / 10;
		byte[] byteSpeed = MRKCommand.setLevel(levelSpeed);
		writeDKN(byteSpeed);
	}

	@Override
	protected boolean checkParseValidData(byte[] buffer) {
		if (buffer == null || buffer.length < 5) {
			return false;
		}
		String valueStr = CommonUtils.byteToString(buffer);
		if (valueStr.startsWith(MRKCommand.RECEIVE_START_CMD_AUTO) && valueStr.endsWith(MRKCommand.RECEIVE_END_CMD_AUTO)) {
			// On the first matching frame, changeMaxSpeedLope(160, 10, 0, 0) runs once for the
			// life of this object.
			if(!mISAutoPact){
				mISAutoPact = true;
				changeMaxSpeedLope(160, 10, 0, 0);
			}
			return handleAutoData(buffer);
		}
		return false;
	}
	/**
	 * 处理 自协商数据
	 */
	private boolean handleAutoData(byte[] buffer){
		boolean isSpeedModify = false;
		int type = CommonUtils.byteToInt(buffer[1]); 
		switch (type) {
        //0x1E:速度
        case 0x1e: {
            // Example: bytes 0x01, 0x2C give 300, stored as mOvalSpeed 30.
            int speedTemp = (((buffer[2]&0xFF) << 8) + (buffer[3]&0xFF));
            mOvalSpeed = speedTemp/10;
            DebugLogger.d(TAG ," ---speed--="+mOvalSpeed);
            break;
        }
        //0x2D:转速
        case 0x2d: {
        	mCurrentRpm = (((buffer[2]&0xFF) << 8) + (buffer[3]&0xFF));
            DebugLogger.d(TAG,"--rpm--="+mCurrentRpm);
            break;
        }
        //0x3C:级别
        case 0x3c: {
        	// The level value is only logged; this frame turns level resending back on.
        	int level = CommonUtils.byteToInt(buffer[2]);
        	 DebugLogger.d(TAG,"level--="+level);
        	 isSpeedModify = true;
        	 mSendLevelSwitch = true;
        	break;
        }
        //0x4B:距离
        case 0x4b: {
        	mCurrentDistance = (((buffer[2]&0xFF) << 8) + (buffer[3]&0xFF));
            DebugLogger.d(TAG,"distance--="+mCurrentDistance);
            break;
        }
        //0x78:心率
        case 0x78:{
        	mCurrentHeart = (buffer[2]&0xFF);
        	DebugLogger.d(TAG,"heart--="+mCurrentHeart);
        	break;
        }
        //0x69:重量
        case 0x69:{
        	// Same big-endian pair, divided by 10: 0x00, 0x64 gives 100, stored as 10.
        	mCurrentWt = (((((buffer[2]&0xFF)) << 8) + (buffer[3]&0xFF))/10);
        	DebugLogger.d(TAG,"wt--="+mCurrentWt);
        	break;
        }
        default:
            break;
		}
		return isSpeedModify;
	}

	@Override
	protected TreadmillDataInfo parseDataChange(byte[] buffer) {
		TreadmillDataInfo mDataInfo = new TreadmillDataInfo();						
		// Outside state 8, or while paused, weight and both speeds are zeroed before reporting;
		// distance, heart rate and rpm keep their last values.
		if(mIsPause || mRunningState != 8){
			mCurrentWt = 0;
			mCurrentSpeed = 0;
			mOvalSpeed = 0;
		}
		mDataInfo.setOvalSpeed(mOvalSpeed);
		mDataInfo.setHeartRate(mCurrentHeart);
		mDataInfo.setSpeed(mCurrentSpeed);
		mDataInfo.setDistance(mCurrentDistance);
		mDataInfo.setWt(mCurrentWt);
		mDataInfo.setRpm(mCurrentRpm);
		mDataInfo.setType(1);
		// Calories are always 0 here, matching supportCalories = false in getCurrentCountData.
		changeCCountDataValue(mOvalSpeed, mCurrentWt, 0);
		return mDataInfo;
	}
	@Override
	protected void setCountDownListener(int countDown, String message) {
		if(mISCanShow){
			return;
		}
		mISCanShow = true;
		super.setCountDownListener(countDown, message);
	}
	@Override
	protected void invokeGetInfoValue() {
		// Resends level mCurrentSpeed / 10 only when getConnectState() is 2 and level resending is
		// on.
		if(getConnectState() == 2 && mSendLevelSwitch){
			int levelSpeed = mCurrentSpeed/10;
			byte[] byteSpeed = MRKCommand.setLevel(levelSpeed);
			DebugLogger.i("AAA", "send btyes: "+CommonUtils.byteToString(byteSpeed));
			writeDKN(byteSpeed);
		}
	}

	@Override
	public int getRuningState() {
		return mRunningState;
	}

	@Override
	public int getType() {
		return 1;
	}

	/**
	 * 改变当前的数据值
	 * 
	 * @param currentSpeed
	 * @param currentWt
	 * @param calories
	 */
	private void changeCCountDataValue(int currentSpeed, int currentWt, int calories) {
		mTreadmillCCountData.speed = currentSpeed;
		mTreadmillCCountData.wt = currentWt;
		mTreadmillCCountData.calories = calories;
	}

	@Override
	public TreadmillCCountData getCurrentCountData() {
		// The support flags are set on every call on the same shared instance that
		// changeCCountDataValue keeps updating.
		mTreadmillCCountData.supportOvalSpeed = true;
		mTreadmillCCountData.supportWT = true;
		mTreadmillCCountData.supportCalories = false;
		return mTreadmillCCountData;
	}
	@Override
	protected int getRunWhilePeriodTime() {
		return 900;
	}

	@Override
	public int getSpeedGap() {
		return 10;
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
	protected boolean openHandleOnCharacteristicChanged() {
		return true;
	}
	@Override
	protected void writecmdDataCaback(boolean is_success, String tag, boolean isContinue) {
		if(!is_success){
			if (!TextUtils.isEmpty(tag) && isContinue) {
				if (tag.equals(CHANGE_CMD_TAG)) {
					mRetryCount--;
					if(mRetryCount>0){
						mWorker.postDelayed(new Runnable() {
							@Override
							public void run() {
								// This passes mSetSpeed / 10, as setSpeed does.
								byte[] byteSpeed = MRKCommand.setLevel(mSetSpeed / 10);
								writeTaskSettingBytes(byteSpeed, CHANGE_CMD_TAG);
							}
						}, 40);
					}
				}
			}
		}
	}
}
