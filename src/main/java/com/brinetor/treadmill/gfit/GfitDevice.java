/*
 * Drives a Bluetooth treadmill. It exposes the GATT service and characteristic UUIDs, turns
 * integer command codes into frames through BuildCommandUtil, and decodes status packets into a
 * running-state code plus error notifications. checkParseValidData reads the first byte of each
 * packet to update mRunningState, mLastRunningState, hasSaveOut and the inherited mStopingState,
 * and its result decides whether a packet is accepted. buildCommand and restart read that same
 * state to refuse commands or to time follow-up frames on mQueueHandler. parseDataChange and the
 * status handling both write the one shared TreadmillCCountData instance.
 */
package com.brinetor.treadmill.gfit;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.util.Log;

import com.brinetor.SPAXDevice;
import com.brinetor.model.DeviceState;
import com.brinetor.model.GfitCMDState;
import com.brinetor.model.SPAXError;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.util.BuildCommandUtil;
import com.brinetor.util.DataParseUtil;
import com.brinetor.util.DebugLogger;

import java.util.UUID;

public class GfitDevice extends SPAXDevice {
   /**
    * Speed sent with start and pause frames, and with the delayed frames queued after stop and
    * restart.
    */
   private static final int mDefaultStartSpeed = 10;
   /**
    * Values assigned in this class are 0, 1, 2, 3, 5, 6, 7, 8 and 306. checkValidRuningState
    * refuses guarded commands while this is 3, 7 or 306.
    */
   private int mRunningState = 0;
   /**
    * Remembers the previous state to gate repeat notices: 6 makes the next status-0 packet report
    * a stop once, and 9 is set when a stop is reported.
    */
   private int mLastRunningState = 0;
   private TreadmillDataInfo mCurrentTreadmillDataInfo;
   public static final int BRAND_VALUE_INT = 0;
   public static final String BRAND_MODEL_VALUE = "";

   /**
    * Stays true while decoded status is 1 or 7. The first later packet with any other status
    * reports the lock as inserted and clears it.
    */
   private boolean hasSaveOut = false;
   private static final String TAG = GfitDevice.class.getSimpleName();
   public static final UUID SERVICE_UUID = UUID.fromString("e54eaa50-371b-476c-99a3-74d267e3edae");
   public static final UUID CONNECT_UUID = UUID.fromString("e54eaa55-371b-476c-99a3-74d267e3edae");
   public static final UUID WRITE_UUID = UUID.fromString("e54eaa57-371b-476c-99a3-74d267e3edae");
   private static final UUID NOTIFY_UUID = UUID.fromString("e54eaa56-371b-476c-99a3-74d267e3edae");
   public static byte[] treadmillSevice = new byte[]{-82, -19, -29, 103, -46, 116, -93, -103, 108, 71, 27, 55, 80, -86, 78, -27};
   /**
    * ParcelUuid wrappers of the UUIDs above, returned by the four getters.
    */
   public static ParcelUuid mServiceUUID = ParcelUuid.fromString(SERVICE_UUID.toString());
   public static ParcelUuid mConnectCharacteristicUUID = ParcelUuid.fromString(CONNECT_UUID.toString());
   public static ParcelUuid mReadTreadmillUUID = ParcelUuid.fromString(NOTIFY_UUID.toString());
   public static ParcelUuid mWriteTreadmillUUID = ParcelUuid.fromString(WRITE_UUID.toString());
   /**
    * A single instance, changed in place and handed out by getCurrentCountData, so holders of the
    * reference see later updates.
    */
   private TreadmillCCountData mTreadmillCCountData = new TreadmillCCountData();

   public GfitDevice(BluetoothDevice device) {
      super(device, 0);
   }

   public ParcelUuid getWriteUUID() {
      return mWriteTreadmillUUID;
   }

   public ParcelUuid getReadUUID() {
      return mReadTreadmillUUID;
   }

   public ParcelUuid getServiceUUID() {
      return mServiceUUID;
   }

   public ParcelUuid getConnectUUID() {
      return mConnectCharacteristicUUID;
   }


    @Override
    public void setSpeed(int speed) {
        super.setSpeed(speed);
    }

    /**
     * stepjiff is only ever set to 0 from this class.
     */
    private void changeCCountDataValue(int speed, int stepjiff) {
      mTreadmillCCountData.speed = speed;
      mTreadmillCCountData.stepjiff = stepjiff;
   }

   /**
    * Statuses other than 0 and 8 count as moving and copy the parsed speed. Otherwise the speed is
    * forced to 0 in both objects, and any state except 5 or 0 becomes 2.
    */
   protected TreadmillDataInfo parseDataChange(byte[] data) {
      mCurrentTreadmillDataInfo = DataParseUtil.parseData(data);
      if (mCurrentTreadmillDataInfo.getStatus() != 0 && mCurrentTreadmillDataInfo.getStatus() != 8) {
         changeCCountDataValue(mCurrentTreadmillDataInfo.getSpeed(), 0);
      } else {
         if (mRunningState != 5 && mRunningState != 0) {
            mRunningState = 2;
         }
         changeCCountDataValue(0, 0);
         mCurrentTreadmillDataInfo.setSpeed(0);
      }
      // Runs after the zeroing above, so the speed test below sees the forced 0.
      checkDataInvalid(mCurrentTreadmillDataInfo);
      return mCurrentTreadmillDataInfo;
   }

   private void checkDataInvalid(TreadmillDataInfo info) {
      try {
         // The second test clears duration when distance is exactly 0 during countdown (7), stop
         // (2) or error (3). Exceptions are only printed.
         if (info != null && info.getSpeed() == 0 && info.energy > 900000) {
               setSpeed(0);
         }
         if (info != null && info.distance == 0.0F && (mRunningState == 7 || mRunningState == 2 || mRunningState == 3)) {
            mCurrentTreadmillDataInfo.setDuration(0);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Guarded commands return null when checkValidRuningState fails. Unknown codes are logged and
    * passed to the superclass.
    */
   public byte[] buildCommand(int command) {
      GfitCMDState state;
      switch (command) {
         case 0:// stop
            if (!checkValidRuningState())
               return null;
            // State 2 is set before the reply arrives. 400 ms later a separate frame (command
            // value 2, speed 10, slope 0) is written directly, in addition to the frame returned
            // here.
            mRunningState = 2;
            state = GfitCMDState.Cmd_Stop;
            mQueueHandler.postDelayed(new Runnable() {
               @Override
               public void run() {
                  byte[] syncCmd = BuildCommandUtil.buildCommand(2, mDefaultStartSpeed, 0);
                  writeTaskSettingBytes(syncCmd);
               }
            }, 400);
            break;
         case 1:// start
         // Start codes are not guarded, and the speed resets to 10 before the frame is built.
         case 3:
            state = GfitCMDState.Cmd_Start;
            mCurrentSpeed = mDefaultStartSpeed;
            break;
         case 2:// pause
            if (!checkValidRuningState())
               return null;
            // Pause sends the same Cmd_Stop value as stop but sets state 1. A later status 65 then
            // sees state 1 and stays silent instead of reporting a stop.
            state = GfitCMDState.Cmd_Stop;
            mCurrentSpeed = mDefaultStartSpeed;
            mRunningState = 1;
            break;
         case 4:// setting
         case 5:
            if (!checkValidRuningState())
               return null;
            state = GfitCMDState.Cmd_Setting;
            break;
         case 6:// slope
         case 7:
            if (!checkValidRuningState())
               return null;
            state = GfitCMDState.Cmd_Slope;
            break;
         case 8: // query
            state = GfitCMDState.Cmd_Query;
            break;
         default:
            Log.e(TAG, "====>command error:" + command);
            return super.buildCommand(command);
      }
      // The slope is truncated by the int cast: a current slope of 2.7 is sent as 2.
      byte[] sendCommand = BuildCommandUtil.buildCommand(state.getValue(), mCurrentSpeed, (int) mCurrentSlope);
      String hex = "";

      // Only feeds the log line. Formatting a Byte with %X prints negative bytes unsigned, so -120
      // appears as 0x88.
      for(int i = 0; i < sendCommand.length; ++i) {
         hex = hex + String.format("0x%02X ", new Object[]{Byte.valueOf(sendCommand[i])});
      }

      Log.d(TAG, "send cmd:" + hex + "mCurrentSpeed=" + mCurrentSpeed);
      return sendCommand;
   }

   private boolean checkValidRuningState() {
      return mRunningState != 7 && mRunningState != 3 && mRunningState != 306 ? true : false;
   }

   /**
    * After super.restart, polls every 500 ms and keeps re-posting itself as long as the state is
    * not 5 (set when status 0 arrives). It then waits 800 ms and writes a start frame at speed 10,
    * slope 0.
    */
   public void restart() {
      super.restart();
      mQueueHandler.postDelayed(new Runnable() {
         @Override
         public void run() {
            if (getRuningState() != 5) { // poll until the treadmill has exited
               mQueueHandler.postDelayed(this, 500);
               return;
            }
            // Drops any other pending post of this poller before scheduling the start frame.
            mQueueHandler.removeCallbacks(this);
            mQueueHandler.postDelayed(new Runnable() {
               @Override
               public void run() {
                  byte[] startCmd = BuildCommandUtil.buildCommand(GfitCMDState.Cmd_Start.getValue(), mDefaultStartSpeed, 0);
                  writeTaskSettingBytes(startCmd);
               }
            }, 800);
         }
      }, 500);
   }

   public int getBrandValue() {
      return super.getBrandValue();
   }

   public int getRuningState() {
      return mRunningState;
   }

   /**
    * Null data skips the status handling and goes straight to the superclass, and so does data
    * shorter than two bytes. Only the first two bytes are decoded; the rest of codeData stays 0.
    */
   protected boolean checkParseValidData(byte[] data) {
      if (data != null) {
         byte[] codeData = new byte[data.length];
         if (data.length < 2) {
            return super.checkParseValidData(data);
         }
         for (int i = 0; i < 2; i++) {
            // Subtraction binds tighter than XOR, so this is ((b - 37) ^ 2) - 38. For example, 73
            // gives 36 ^ 2 = 38, minus 38 = 0, and 74 gives 37 ^ 2 = 39, minus 38 = 1.
            codeData[i] = (byte) ((data[i] - 37 ^ 2) - 38);
         }
         int state = (codeData[0] & 255);
         //判断拔插安全锁
         if (state == 1 || state == 7) {
            hasSaveOut = true;
         } else {
            if (hasSaveOut) {
               notifyDeviceStateChange(new DeviceState(307, 11));
               notifySpaxErrorListener(new SPAXError(307, "安全锁插入"));
               hasSaveOut = false;
            }
         }
         // A false return marks a packet as not to be accepted. Most non-zero statuses below
         // return false; statuses 2, 4 and 6 return true.
         if (state != 0) {
            if (state == 1) {// save out
               // Only the first status-1 packet switches to 306 and raises the error; repeats just
               // zero the counts.
               if (mRunningState != 306) {
                  mRunningState = 306;
                  DebugLogger.e("AAA", "安全锁脱落");
                  notifySpaxErrorListener(new SPAXError(1, "安全锁脱落"));
               }
               changeCCountDataValue(0, 0);
               return false;
            }

            if (state == 2) {
               if (mRunningState != 7) {
                  notifySpaxErrorListener(new SPAXError(2, "跑步机倒计时"));
                  DebugLogger.e("AAA", "机器的状态倒计时");
                  mRunningState = 7;
               }
               // Countdown packets pass through and clear the stopping flag.
               mStopingState = false;
               return true;
            } else if (state == 4) {
               mRunningState = mLastRunningState = 8;
               mStopingState = false;
               return true;
            } else if (state == 65) {// pause  || stop
               // Reports once per episode. After a stop report mLastRunningState is 2, and after a
               // pause mRunningState is 1, so repeat 65 packets only zero the counts.
               if (mRunningState != 1 && mLastRunningState != 2) {
                  SPAXError error;
                  if (mRunningState == 2) {
                     error = new SPAXError(8, "跑步机停止");
                     mRunningState = 2;
                  } else {
                     error = new SPAXError(65, "跑步机暂停");
                     mRunningState = 1;
                  }
                  mLastRunningState = mRunningState;
                  notifySpaxErrorListener(error);
                  DebugLogger.e("AAA", "机器的状态pause");
               }
               changeCCountDataValue(0, 0);
               return false;
            } else if (state == 6) {// stop end
               // Recording 6 in mLastRunningState lets the next status-0 packet emit a single stop
               // notice.
               mRunningState = mLastRunningState = 6;
               mStopingState = false;
               return true;
            } else if (state == 7) {// error
               if (mRunningState != 3) {
                  // While the safety lock state 306 is active, an error status adds no further
                  // error.
                  if (mRunningState == 306) {
                     return false;
                  }
                  mRunningState = 3;
                  DebugLogger.e("AAA", "机器故障，错误码");
                  // The second decoded byte carries the fault code handed to handleError.
                  byte errorCode = codeData[1];
                  handleError(errorCode);
               }
               changeCCountDataValue(0, 0);
               return false;
            } else if (state == 8) {// stop
               if (mRunningState != 2) {
                  notifySpaxErrorListener(new SPAXError(8, "跑步机停止"));
                  DebugLogger.e("AAA", "机器的状态stop");
                  mRunningState = 2;
                  // mStopingState stays true until status 2, 4, 6 or an unlisted status clears it.
                  // Until then, status-0 packets are rejected at the check below.
                  mStopingState = true;
                  mLastRunningState = 9;
               }
               changeCCountDataValue(0, 0);
               return false;
            } else {
               // Any unlisted status resets both states to 0 and falls through to the superclass
               // check.
               mRunningState = 0;
               mLastRunningState = 0;
               mStopingState = false;
            }
         } else {
            if (mRunningState != 5) {  //0表示退出
               // Reports the stop only if status 6 came before. Otherwise any non-zero state
               // becomes 5, the value restart waits for.
               if (mLastRunningState == 6) {
                  notifySpaxErrorListener(new SPAXError(8, "跑步机停止"));
                  DebugLogger.e("AAA", "机器的状态stop");
                  mStopingState = true;
                  mLastRunningState = 0;
                  return false;
               } else if (mRunningState != 0) {
                  mRunningState = 5;
               }
            }
            changeCCountDataValue(0, 0);
         }
         // Holds back the packet while a stop is in progress, even if the superclass would accept
         // it.
         if (mStopingState) {
            return false;
         }
      }
      return super.checkParseValidData(data);
   }


    @Override
    public TreadmillCCountData getCurrentCountData() {
        return mTreadmillCCountData;
    }

    /**
     * Fault codes 1 to 8 map to SPAXError codes 101 to 108. Code 11 is handled like the safety
     * lock: it sets the stopping flag and state 306, as status 1 does. Any other code is ignored.
     */
    protected void handleError(byte errorCode) {
      switch (errorCode) {
         case 1:
            notifySpaxErrorListener(new SPAXError(101, "通信错误"));
            break;
         case 2:
            notifySpaxErrorListener(new SPAXError(102, "过流保护"));
            break;
         case 3:
            notifySpaxErrorListener(new SPAXError(103, "过载保护"));
            break;
         case 4:
            notifySpaxErrorListener(new SPAXError(104, "大电流保护"));
            break;
         case 5:
            notifySpaxErrorListener(new SPAXError(105, "暴冲保护"));
            break;
         case 6:
            notifySpaxErrorListener(new SPAXError(106, "电机断线保护"));
            break;
         case 7:
            notifySpaxErrorListener(new SPAXError(107, "扬升学习失败"));
            break;
         case 8:
            notifySpaxErrorListener(new SPAXError(108, "HALL故障"));
            break;
         case 11:
            DebugLogger.e("AAA", "安全锁脱落");
            notifySpaxErrorListener(new SPAXError(1, "安全锁脱落"));
            mStopingState = true;
            notifyDeviceStateChange(new DeviceState(306, 1));
            mRunningState = 306;
         default:
      }
   }

	@Override
	public float getSlopeOnce() {
		return 1;
	}

   /**
    * The connect command is the single byte 136 (0x88).
    */
   protected byte[] makeConnectCmd() {
      return new byte[]{(byte)136};
   }
}
