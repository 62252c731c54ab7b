/*
 * Drives a treadmill over a Bluetooth GATT service: it supplies the service and characteristic
 * UUIDs, turns numeric command codes into frames, and parses the hex frames the device sends back.
 * Incoming bytes go through checkParseValidData, which filters them and hands framed messages to
 * handleReceived. handleReceived dispatches on the command byte, acknowledges most frames after a
 * delay, and updates the shared fields mRunningState, mRuingModle, deviceModel, deviceType and
 * mCurrentParseTreadmillInfo, which parseDataChange then reads. Every delayed write goes through
 * mWorker.postDelayed, so the order in which frames reach the device depends on the delays. Until
 * an 0xF0 frame sets deviceModel, 0x06 and 0x32 frames are acknowledged but not parsed.
 */
package com.brinetor.treadmill;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.util.Log;

import com.brinetor.SPAXDevice;
import com.brinetor.model.DeviceState;
import com.brinetor.model.SPAXError;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.treadmill.command.SECommand;
import com.brinetor.util.CommonUtils;
import com.brinetor.util.DebugLogger;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.UUID;

public class SEDevice extends SPAXDevice {
	private static final String TAG = SEDevice.class.getSimpleName();

	/**
	 * The three UUIDs name the GATT service and its write and notify characteristics; the getters
	 * return the ParcelUuid copies built from them below.
	 */
	public static final UUID SERVICE_UUID = UUID.fromString("49535343-FE7D-4AE5-8FA9-9FAFD205E455");
	public static final UUID WRITE_UUID = UUID.fromString("49535343-8841-43F4-A8D4-ECBE34729BB3");
	public static final UUID NOTIFY_UUID = UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616");

	public static final String BRAND_MODEL_VALUE = "sole";
	public static final int BRAND_VALUE_INT = 6;
	public static final String BYTES_GROUPID = "46363";

	/**
	 * "T3" appears twice, so the number of entries is not the number of distinct names.
	 */
	public static final String[] SOLE_MODLES = { "XT285", "XT385", "SPIRIT BT", "TR3.0", "TR6.45", "TR6.65", "XTERRA BT", "CT900", "FUEL BT",
		"F80PLUS", "F950L-PRO", "F63 PLUS", "FT500", "T3", "F80", "TT8", "F65", "F63", "T3", "F85", "F65L", "F63L", "F63E", "F80E", "F85E", "TT8E", "SOLE BT" };

	private static ParcelUuid mServiceUUID = ParcelUuid.fromString(SERVICE_UUID.toString());
	private static ParcelUuid mReadTreadmillUUID = ParcelUuid.fromString(NOTIFY_UUID.toString());
	private static ParcelUuid mWriteTreadmillUUID = ParcelUuid.fromString(WRITE_UUID.toString());

	/**
	 * Clamped target from setSpeed; it is only compared with mCurrentSpeed to pick a step
	 * direction.
	 */
	private int mSetSpeed;
	/**
	 * Derived from the 0xF0 model code; only type 0 makes the 0x06 and 0x32 handlers store speed,
	 * slope and energy.
	 */
	private int deviceType;
	private int deviceBrand;

	/**
	 * Values used here: 0 at start, 2 stopped, 8 running after the countdown error (code 2) is
	 * reported, and 306 after safety key removal; 3 or 306 blocks a start.
	 */
	private int mRunningState = 0;
	/**
	 * One shared object that changeCCountDataValue mutates in place and getCurrentCountData
	 * returns, so a caller holding it sees later updates.
	 */
	private TreadmillCCountData mTreadmillCCountData = new TreadmillCCountData();
	/**
	 * Set true when safety key removal is reported, and false when the key is reinserted after a
	 * removal.
	 */
	private boolean hasSaveOut = false;
	private boolean  mIsFirstStart = true;
	/**
	 * Last mode byte from a 0x03 frame, starting at 1. Mode 4 moves the state to 8; modes 6, 7 and
	 * 128 change how startAction starts the belt.
	 */
	private int mRuingModle = 1;
	/**
	 * Stays -1 until an 0xF0 frame arrives; the 0x06 and 0x32 handlers return early while it is
	 * -1.
	 */
	private int deviceModel = -1;
	/**
	 * Starts at 1 so that the first safety frame carrying 2 is reported as a removal.
	 */
	private int mLastSavetyKey = 1;
	private static final int TREADMILL_SPEED = 10;
	/**
	 * Last parsed data frame; parseDataChange returns it as is.
	 */
	private TreadmillDataInfo mCurrentParseTreadmillInfo;
	
	public SEDevice(BluetoothDevice bluetoothDevice) {
		// Passes 6, the same value as BRAND_VALUE_INT, to the base constructor.
		super(bluetoothDevice, 6);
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
	public byte[] buildCommand(int command) {
		byte[] data = null;
		switch (command) 
		{
		// Code 0 returns the stop frame for the caller and also writes a second stop frame itself
		// 200 ms later; code 2 sends it only once.
		case 0:
			data = SECommand.stopOrPauseSport();
			mWorker.postDelayed(new Runnable() {
				@Override
				public void run() {
					writeDKN(SECommand.stopOrPauseSport());
				}
			}, 200);
			break;
		case 2:
			data = SECommand.stopOrPauseSport();
			break;
		// Start never returns a frame. It is skipped in state 3 or 306, or when the mode is
		// already 4; otherwise startAction writes the frames itself.
		case 1:
			if(!checkValidRuningState())
				return null;

			if (mRuingModle == 4) {
				return null;
			} else {
				startAction();
			}
			return null;
		case 4:
			data = SECommand.setLevelUp(); 
			break;
		case 5:
			data = SECommand.setLevelDown(); 
			break;
		case 6:
			data = SECommand.setInclineUp();
			break;
		case  7:
			data = SECommand.setInclineDown();
			break;
		// Code 8 leaves data null, which then reaches the log and the return.
		case 8:
			break;
		default:
			return null;
		}
		Log.d("times", "--- send message="+ CommonUtils.byteToString(data));
		return data;
	}

	/**
	 * Mode 6 sends a restart. Modes 7 and 128 first stop: for example, stop at 0 ms, start at 80
	 * ms, sendModeReceived called at 380 ms, mode frame written at 580 ms. Other modes start at
	 * once and write the mode frame at 300 + 200 = 500 ms.
	 */
	private void startAction() {
		if(mRuingModle == 6){
			writeDKN(SECommand.restartSport());
		} else if(mRuingModle == 7 || mRuingModle == 128) {
			writeDKN(SECommand.stopOrPauseSport());
			mWorker.postDelayed(new Runnable() {
				public void run() {
					mWorker.postDelayed(new Runnable() {
						public void run() {
							sendModeReceived(0);
						}
					}, 300);
					writeDKN(SECommand.startSport());
				}
			}, 80);
		} else {
			mWorker.postDelayed(new Runnable() {
				public void run() {
					sendModeReceived(0);
				}
			}, 300);
			writeDKN(SECommand.startSport());
		}
	}

	@Override
	protected void deviceConnectFinish() {
		mIsFirstStart = true;
		mWorker.postDelayed(new Runnable() {
			@Override
			public void run() {
				byte[] cmd = SECommand.getDeviceMAXInfo();
				writeDKN(cmd);
			}
		}, 250);
		mWorker.postDelayed(new Runnable() {
			@Override
			public void run() {
				writeTaskSettingBytes(CommonUtils.stringToBytes("5b0504000000005d"));
			}
		}, 400);
		mWorker.postDelayed(new Runnable() {
			@Override
			public void run() {
				sendModeReceived(0);
			}
		}, 600);
	}

	@Override
	protected boolean checkParseValidData(byte[] data) {
		String receivedMessage = CommonUtils.byteToString(data);
		Log.d("times","--receive-message="+receivedMessage);
		if(!receivedMessage.startsWith("5B040006") && !receivedMessage.startsWith("5B040032") && !receivedMessage.equals("5B0202")) {
			// Frames starting 5B1340 get 015D appended so they pass the end check and dispatch as
			// command 0x40.
			if (receivedMessage.startsWith("5B1340")) {
				receivedMessage = receivedMessage + "015D";
			}
			if (receivedMessage.startsWith("5B") && receivedMessage.endsWith("5D")) {
				// The third byte is the command; for example, 5B0403… gives "03", which is 3.
				String cmd = receivedMessage.substring(4, 6);
				int cmdValue = Integer.parseInt(cmd, 16);
				Log.d("times", "---cmd=" + cmdValue);
				handleReceived(cmdValue, receivedMessage);
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	protected TreadmillDataInfo parseDataChange(byte[] dataChange) {
		if (mCurrentParseTreadmillInfo == null)
			return null;
		if (mRunningState == 2) {
			changeCCountDataValue(0, 0);
		} else {
			if (mRunningState != 8 && mRuingModle != 128 && mRunningState != 306
					&& mCurrentParseTreadmillInfo .getSpeed() > 0) {
				mRunningState = 8;
				notifySpaxErrorListener(new SPAXError(2, "跑步机倒计时"));
				DebugLogger.d(TAG,"---parseDataChange");
			}
			changeCCountDataValue(mCurrentParseTreadmillInfo .getSpeed(), 0);
		}
		return mCurrentParseTreadmillInfo;
	}

	private void handleReceived(int cmd, String receivedMessage) {
		if( !receivedMessage.startsWith("5B") || !receivedMessage.endsWith("5D") ) return ;
		
		// Strips 5B and 5D, so content offset 4 is the first byte after the command; for example,
		// 5B0403045D gives content 040304 and payload 04.
		String contentMsg = receivedMessage.substring( 2, receivedMessage.length() - 2 );
		Log.d(TAG, "handleReceived cmd = " + cmd);
		switch ( cmd ) {
			case 0x19:
			case 0x20:
			case 0x21:
			case 0x22:
			case 0x23:
				// acknowledge the command carried in the payload, or this one if none is given
				int cmdValue = Integer.parseInt(contentMsg.substring(4, 6), 16);
				if (cmdValue == 0) {
					sendCommandOK(cmd);
					break;
				} else {
					sendCommandOK(cmdValue);
				}
				return;
			case 0x40:	
				Log.d(TAG, "dataResult  0x40 = ");
				sendCommandOK(cmd);
				break;
			// Acknowledged before the deviceModel check, so an early frame still gets its reply.
			case 0x32:
				Log.d(TAG, "dataResult  0x32 = ");
				sendCommandOK(cmd);
				if (deviceModel == -1) {
					return;
				}
				// Distance arrives in hundredths of a km and is kept in metres like the 0x06
				// frame's. For example, 0x04D2 = 1234 gives 12340.
				float distance = Integer.parseInt(contentMsg.substring(8, 12), 16);
				// Energy is the raw two-byte value; the rescale below keeps it whole, for example
				// 250 stays 250.
				float energy = Integer.parseInt(contentMsg.substring(12, 16), 16);
				TreadmillDataInfo data = new TreadmillDataInfo();
				// Duration is two bytes of seconds, for example 0x012C = 300.
				int durationSecond = Integer.parseInt(contentMsg.substring(4, 8), 16);
				data.setDuration(durationSecond);
				data.setDistance(distance * 10);
				if (deviceType == 0) {
					BigDecimal elohasEngery = new BigDecimal(energy);
					BigDecimal elohasToEngery = new BigDecimal("1");
					data.setEnergy((int) elohasEngery.divide(elohasToEngery, 2, RoundingMode.HALF_UP).floatValue());

					int speed = 0;
					int inclime = 0;
					int historySpeed = 0;

					// Models 0x80–0x84 and 0x90–0x92 send speed as one byte in tenths. For
					// example, 0x7B = 123 gives 12.3, kept in tenths like the 0x06 frame's as 123.
					// Other models send two bytes in hundredths, which moves the following two
					// fields one byte later.
					if((deviceModel >= 0x80 && deviceModel <= 0x84) || (deviceModel >= 0x90 && deviceModel <= 0x92)){
						BigDecimal srcspeed = new BigDecimal(Integer.parseInt(contentMsg.substring(16, 18), 16));
						BigDecimal toSpeed = new BigDecimal(10);
						speed = srcspeed.divide(toSpeed, 1, RoundingMode.HALF_UP).movePointRight(1).intValue();
						inclime = Integer.parseInt(contentMsg.substring(18, 20), 16);
						historySpeed = Integer.parseInt(contentMsg.substring(20, 22), 16);
					} else {
						// Two-byte example: 0x04D2 = 1234, divided by 100 with HALF_UP at one
						// decimal gives 12.3, and movePointRight gives 123.
						BigDecimal srcspeed = new BigDecimal(Integer.parseInt(contentMsg.substring( 16, 20 ), 16 ));
						BigDecimal toSpeed = new BigDecimal(100);
						speed = srcspeed.divide(toSpeed, 1, RoundingMode.HALF_UP).movePointRight(1).intValue();
						inclime = Integer.parseInt(contentMsg.substring(20, 22), 16);
						historySpeed = Integer.parseInt(contentMsg.substring(22, 24), 16);
					}
					data.setSpeed(speed);
					// The byte after speed goes to setHeartRate and the next one to setSlope, the
					// same fields the 0x06 frame fills from its own offsets.
					data.setHeartRate(inclime);
					data.setSlope(historySpeed);
					// Unlike 0x06, this frame does not touch the count data or the running state;
					// parseDataChange does that later.
					mCurrentParseTreadmillInfo = data;
				}
				break;
			case 0x06:
				Log.d(TAG, "dataResult  0x06 = ");
				sendCommandOK(cmd);
				if (deviceModel == -1) {
					return;
				}
				TreadmillDataInfo info = new TreadmillDataInfo();
				
				// Duration comes as separate minute and second bytes, for example 0x02 and 0x1E
				// give 2 * 60 + 30 = 150 seconds.
				int durationMin = Integer.parseInt(contentMsg.substring(4, 6), 16);
				int durationSec = Integer.parseInt( contentMsg.substring(6, 8), 16  );
				info.setDuration( durationMin * 60 + durationSec );
				
				int distance06 = Integer.parseInt( contentMsg.substring(8, 12), 16  );
				int energy06 = Integer.parseInt( contentMsg.substring(12, 16), 16 );
				info.setDistance(distance06 * 10);
				
				int inclime06 = Integer.parseInt( contentMsg.substring(16, 18), 16  );
				info.setHeartRate(inclime06);
				if (deviceType == 0) {
					info.setEnergy((int)new BigDecimal(energy06).divide(new BigDecimal("1"), 1, RoundingMode.HALF_UP).floatValue());
					
					// Speed is one raw byte, already in tenths, and is stored without scaling.
					int speed06 = Integer.parseInt( contentMsg.substring(18, 20), 16  );
					info.setSpeed(speed06);
					
					int incline06 = Integer.parseInt( contentMsg.substring(20, 22), 16  );
					info.setSlope(incline06);
					
					int historySpeed06 = Integer.parseInt( contentMsg.substring(22, 24), 16  );
					
					// set device copy data
					changeCCountDataValue(speed06, 0);
					
					// Same start transition as in parseDataChange, except that state 306 does not
					// block it here.
					if (mRunningState != 8 && mRuingModle != 128 && speed06 > 0) {
						mRunningState = 8;
						notifySpaxErrorListener(new SPAXError(2, "跑步机倒计时"));
						DebugLogger.d(TAG, "---start device");
					}
					// parseDataChange returns null until this is set, and it is set only by a 0x06
					// or 0x32 frame from a deviceType 0 unit.
					mCurrentParseTreadmillInfo =  info;
					Log.d("times","---speed="+speed06+",---incline="+incline06+",---heart="+inclime06);
				}
				break;
			case 0x03:
				// Echoes the mode back at once with writeDKN, and returns without sendCommandOK.
				// For example, payload 04 sets mode 4 and state 8, reporting code 2 once.
				mRuingModle = Integer.parseInt(contentMsg.substring(4, 6), 16);
				writeDKN(SECommand.sendModeReceived(mRuingModle));
				if(mRuingModle == 4){
					if (mRunningState != 8) {
						mRunningState = 8;
						notifySpaxErrorListener(new SPAXError(2, "跑步机倒计时"));
						Log.d(TAG, "---start device");
					}
				} else{
					// Any mode other than 4 counts as stopped, and code 8 is reported once per
					// change into state 2.
					if (mRunningState != 2) {
						notifySpaxErrorListener(new SPAXError(8, "跑步机停止"));
						mRunningState = 2;
						Log.d(TAG, "---stop device");
					}
					// Mode 7 timeline: stop at 80 and 100 ms, then the mode 0 frame at 350 + 200 =
					// 550 ms. Mode 128: settings at 100, mode frame at 450, stops at 340 and 400
					// ms.
					if (mRuingModle == 7) {
						mWorker.postDelayed(new Runnable() {
							@Override
							public void run() {
								writeDKN(SECommand.stopOrPauseSport());
							}
						}, 80);
						mWorker.postDelayed(new Runnable() {
							@Override
							public void run() {
								writeDKN(SECommand.stopOrPauseSport());
							}
						}, 100);
						mWorker.postDelayed(new Runnable() {
							@Override
							public void run() {
								sendModeReceived(0);
							}
						}, 350);
					} else if (mRuingModle == 128) {
						mWorker.postDelayed(new Runnable() {
							@Override
							public void run() {
								writeTaskSettingBytes(CommonUtils.stringToBytes("5b0504000000005d"));
							}
						}, 100);
						mWorker.postDelayed(new Runnable() {
							public void run() {
								sendModeReceived(0);
							}
						}, 250);

						mWorker.postDelayed(new Runnable() {
							@Override
							public void run() {
								writeDKN(SECommand.stopOrPauseSport());
							}
						}, 340);
						mWorker.postDelayed(new Runnable() {
							@Override
							public void run() {
								writeDKN(SECommand.stopOrPauseSport());
							}
						}, 400);
					}
				}
				DebugLogger.d("times", "---mRuingModle==" + mRuingModle);
				return;
			case 0x02:
				sendCommandOK(cmd);
				// The model byte is only logged.
				final String model = contentMsg.substring(4, 6);
				Log.d(TAG, "dataResult  0x02" + "  model= " + model);
				break;
			// These commands carry nothing used here and are only acknowledged.
			case 0x08:
				sendCommandOK(cmd);
				break;
			case 0x00:
				sendCommandOK(cmd);
				break;
			case 0x04:
				sendCommandOK(cmd);
				break;
			case 0x07:
				sendCommandOK(cmd);
				break;
			case 0x09:
				int saveout = Integer.parseInt(contentMsg.substring(4, 6), 16);
				Log.d("times", "---saveout==" + saveout);

				// Only a change from 1 to 2 is reported as removal, and only a value other than 2
				// as insertion; a repeated 2 changes nothing.
				if(mLastSavetyKey == 1 && saveout == 2){
					notifySpaxErrorListener(new SPAXError(1, "安全锁脱落"));
					mRunningState = 306;
					notifyDeviceStateChange( new DeviceState(  306, 1  ) );
					hasSaveOut = true;
					changeCCountDataValue(0, 0);
				}else if(saveout != 2){
					notifyDeviceStateChange( new DeviceState(  307, 11  ) );
					notifySpaxErrorListener( new SPAXError(307, "安全锁插入") );
					mRunningState = 2;
					// Reinsertion after a removal: hasSaveOut clears at once, then stops at 80 and
					// 100 ms, code 8 at 200, settings at 300 and mode 0 at 550 ms.
					if(mLastSavetyKey == 2){

						mWorker.postDelayed(new Runnable() {
							@Override
							public void run() {
								SPAXError stopError = new SPAXError(8, "跑步机停止");
								notifySpaxErrorListener(stopError);
							}
						}, 200);
						hasSaveOut = false;
						mWorker.postDelayed(new Runnable() {
							@Override
							public void run() {
								writeTaskSettingBytes(CommonUtils.stringToBytes("5b0504000000005d"));
							}
						}, 300);
						mWorker.postDelayed(new Runnable() {
							@Override
							public void run() {
								writeDKN(SECommand.stopOrPauseSport());
							}
						}, 80);
						mWorker.postDelayed(new Runnable() {
							@Override
							public void run() {
								writeDKN(SECommand.stopOrPauseSport());
							}
						}, 100);
						mWorker.postDelayed(new Runnable() {
							@Override
							public void run() {
								sendModeReceived(0);
							}
						}, 350);
					}
				}
				// Stored after the checks so the next frame compares with this one. For example,
				// the sequence 1, 2, 2, 1 reports removal once, ignores the second 2, and then
				// runs the reinsertion sequence.
				mLastSavetyKey = saveout;
				sendCommandOK(cmd);
				break;
			case 0x11:
				sendCommandOK(cmd);
				break;
			case 0x12:
				sendCommandOK(cmd);
				break;
			case 0x13:
				sendCommandOK(cmd);
				break;
			case 0x14:
				sendCommandOK(cmd);
				break;
			case 0x15:
				sendCommandOK(cmd);
				break;
			case 0x10:
				sendCommandOK(cmd);
				break;
			case 0x25:
				sendCommandOK(cmd);
				break;
			case 0x26:
				sendCommandOK(cmd);
				break;
			case 0xF0:
				Log.d(TAG, "dataResult  0xF0 = ");
				// Sorts the model code into type and brand. For example, 0x85 gives type 0 and
				// brand 1, 0x92 gives type 0 and brand 0, and 0x20 falls through to type 1 with
				// brand 3.
				deviceModel = Integer.parseInt(contentMsg.substring(4, 6), 16);
				if((deviceModel >= 0x00 && deviceModel < 0x03) ||
						(deviceModel >= 0x10 && deviceModel < 0x16) ||
						(deviceModel >= 0x25 && deviceModel < 0x27)){
					deviceType = 1;
				} else if((deviceModel >= 0x03 && deviceModel < 0x10) ||
						(deviceModel >= 0x16 && deviceModel < 0x20) ||
						(deviceModel >= 0x30 && deviceModel < 0x40)){
					deviceType = 2;
				} else if((deviceModel >= 0x80 && deviceModel < 0xC0)){
					deviceType = 0;
				} else{
					deviceType = 1;
				}
				if((deviceModel >= 0x10 && deviceModel < 0x20)
						|| (deviceModel >= 0x90 && deviceModel < 0xA0)) {
					deviceBrand = 0;
				} else if((deviceModel >= 0x00 && deviceModel < 0x10)
						|| (deviceModel >= 0x80 && deviceModel < 0x90)) {
					deviceBrand = 1;
				} else if((deviceModel >= 0x30 && deviceModel < 0x40)
						|| (deviceModel >= 0xA0 && deviceModel < 0xB0)) {
					deviceBrand = 2;
				}else if((deviceModel >= 0x20 && deviceModel < 0x30)
						|| (deviceModel >= 0xB0 && deviceModel < 0xC0)) {
					deviceBrand = 3;
				} else {
					deviceBrand = 0;
				}

				int bike_lavel = Integer.parseInt(contentMsg.substring(6, 8), 16);
				int maxinclime = Integer.parseInt(contentMsg.substring(8, 10), 16);
				// Only type 0 reads the speed limits and passes them on to changeMaxSpeedLope,
				// with 0.0F as the last argument.
				if (deviceType == 0) {
					int maxSpeed = Integer.parseInt(contentMsg.substring(10, 12), 16);
					int minSpeed = Integer.parseInt(contentMsg.substring(12, 14), 16);
					int userSegment = Integer.parseInt(contentMsg.substring(14, 16), 16);
					int highlock = Integer.parseInt(contentMsg.substring(16, 18), 16);
					changeMaxSpeedLope(maxSpeed,minSpeed,userSegment,0.0F);
					Log.d(TAG, "dataResult  Speed最高速 = "+ maxSpeed);
					Log.d(TAG, "dataResult  Speed最低速 = "+ minSpeed);
					Log.d(TAG, "dataResult  Incline最大階 = "+ userSegment);
					Log.d(TAG, "dataResult  userSegment = "+ highlock);
				}
				sendCommandOK(cmd);
				break;
			case 0xF1:
				Log.d(TAG, "dataResult  0xF1 = ");
				sendCommandOK(cmd);
				break;
			default:
				receiveError(contentMsg);
				break;
		}
	}

	/**
	 * Adds its own 200 ms on top of any delay the caller already waited.
	 */
	private void sendModeReceived(final int mode) {
		mWorker.postDelayed(new Runnable() {
			@Override
			public void run() {
				byte[] data = SECommand.setParamModel(mode);
				Log.d("times", "---sendCmdModel="+ CommonUtils.byteToString(data));
				writeDKN(data);
			};
		}, 200);
	}

	/**
	 * Every acknowledgement goes out 120 ms after the frame that caused it.
	 */
	private void sendCommandOK(final int cmd){
		mWorker.postDelayed(new Runnable() {
			@Override
			public void run() {
				byte[] data = SECommand.sendCmdOK(cmd);
				Log.d("times", "---sendCmdOk="+ CommonUtils.byteToString(data));
				writeDKN(data);
			};
		}, 120);
	}
	
	private void receiveError(String contentMsg) {
		Log.d(TAG, "接收錯誤 receiveError = " + contentMsg);
	}

	@Override
	public void setSpeed(int speed) {
		mSetSpeed = speed;
		if(  mSetSpeed > DEFAULT_MAX_SPEED ){
			mSetSpeed = DEFAULT_MAX_SPEED;
		}
		if(  mSetSpeed < DEFAULT_MIN_SPEED ){
			mSetSpeed = DEFAULT_MIN_SPEED;
		}
		// The direction is picked by comparing against mCurrentSpeed. Each call sends at most one
		// step, however far away the target is.
		if(  mSetSpeed > mCurrentSpeed ){
			sendCommand(buildCommand(4));
		}else if(  mSetSpeed < mCurrentSpeed ){
			sendCommand(buildCommand(5));
		}
	}
	
	@Override
	public void setSlope(float slope) {
		if ( slope > DEFAULT_MAX_SLOPE ) {
		    mCurrentSlope = DEFAULT_MAX_SLOPE;
		}
		
		if ( slope < DEFAULT_MIN_SLOPE ) {
		    mCurrentSlope = DEFAULT_MIN_SLOPE;
		}
		
		// Only a strictly greater slope sends an up step, so an equal slope still sends one down
		// step.
		if ( slope > mCurrentSlope ) {
		    sendCommand( buildCommand( 6 ) );
		} else {
		    sendCommand( buildCommand( 7 ) );
		}
	}

	private boolean checkValidRuningState() {
		// Start is refused in state 3 or while the safety key is out (306).
		if (mRunningState == 3
				|| mRunningState == 306) {
			return false;
		} else {
			return true;
		}
	}
	
	@Override
	public int getRuningState() {
		return mRunningState;
	}
	
	/**
	 * Every caller here passes 0 for the step rate.
	 */
	private void changeCCountDataValue( int speed, int stepPerMinute ) {
		mTreadmillCCountData.speed = speed;
		mTreadmillCCountData.stepjiff = stepPerMinute;
	}
	
	@Override
	public TreadmillCCountData getCurrentCountData() {
		return mTreadmillCCountData;
	}

	@Override
	public int getSetSpeedSupportEx() {
		return 1;
	}

}
