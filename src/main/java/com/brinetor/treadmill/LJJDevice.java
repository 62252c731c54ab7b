/*
 * Drives one brand of Bluetooth treadmill: it turns control requests into frames, sends them
 * through the SPAXDevice plumbing and decodes incoming notifications. Each command is a
 * ControlEvent that LJJHelperUtil turns into a string and then packages with the device MAC
 * address. Frames with opcode 0x21 or 0x22 carry status, slope and speed, which
 * checkParseValidData and parseDataChange turn into running-state changes and cached values. Other
 * frames go to DataParseUtil and get the cached speed and slope copied in. The two parsers share
 * mRunningState, hasSaveOut and the count data.
 */
package com.brinetor.treadmill;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.ParcelUuid;
import android.util.Log;

import com.brinetor.SPAXDevice;
import com.brinetor.model.ControlEvent;
import com.brinetor.model.DeviceState;
import com.brinetor.model.SPAXError;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.util.CommonUtils;
import com.brinetor.util.DataParseUtil;
import com.brinetor.util.LJJHelperUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.UUID;

public class LJJDevice extends SPAXDevice {

	public static final int BRAND_VALUE_INT = 3;
	public static final String BRAND_MODEL_VALUE = "";
	public static final String KEEP_ACTIVE_CMD = "FAF1A31E00C1";
	public static final String BYTES_GROUPID = "0600FE0101";
	public static final UUID SERVICE_UUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
	public static final UUID WRITE_UUID = UUID.fromString("0000fec7-0000-1000-8000-00805f9b34fb");
	private static final UUID NOTIFY_UUID = UUID.fromString("0000fec8-0000-1000-8000-00805f9b34fb");

	private static final String TAG = LJJDevice.class.getSimpleName();

	public static byte[] treadmillSevice = { -5, 52, -101, 95, -128, 0, 0, -128, 0, 16, 0, 0, -16, -1, 0, 0 };

	/**
	 * These ParcelUuid copies are what the UUID getters return, so the GATT service, write and
	 * notify characteristics come from the three UUID constants above.
	 */
	public static ParcelUuid mServiceUUID = ParcelUuid.fromString(SERVICE_UUID.toString());
	public static ParcelUuid mReadTreadmillUUID = ParcelUuid.fromString(NOTIFY_UUID.toString());
	public static ParcelUuid mWriteTreadmillUUID = ParcelUuid.fromString(WRITE_UUID.toString());

	/**
	 * Running state as seen by the parsers: 0 until the first frame, then 2 (stopped), 7
	 * (countdown), 8 (moving) or 306 (safety lock out).
	 */
	private int mRunningState = 0;
	private TreadmillCCountData mTreadmillCCountData = new TreadmillCCountData();
	/**
	 * Set while the last status frame reported the safety lock out, so that reinsertion is
	 * reported once, on the next status frame without that flag.
	 */
	private boolean hasSaveOut = false;
	public LJJDevice(BluetoothDevice device) {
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
	protected void deviceConnectFinish() {
		ControlEvent event = new ControlEvent();
		event.type=-1;
		String strData = LJJHelperUtil.parseEvent(event,this);
		byte indata[] = LJJHelperUtil.getInstance().pkgData(strData, getMacAddress());
		writeDKN(indata);
	}

	@Override
	public byte[] buildCommand(int command) {
		byte data[] = null;
		
	   switch(command){
	     case 0:
	     case 2:
	    	     ControlEvent event = new ControlEvent();
	    	     event.type = 9;
				String strData = LJJHelperUtil.parseEvent(event,this);
				data = LJJHelperUtil.getInstance().pkgData(strData, getMacAddress());
	    	   break;
	     case 1:
	     case 3:
	    	     event = new ControlEvent();
	    	     event.type = 8;
				strData = LJJHelperUtil.parseEvent(event,this);
				data = LJJHelperUtil.getInstance().pkgData(strData, getMacAddress());
	    	   break;
	     case 4:
	     case 5:
	    	 	//----设置速度
	    	 	strData = LJJHelperUtil.parseEvent(new ControlEvent().setType(5),this);
				data = LJJHelperUtil.getInstance().pkgData(strData, getMacAddress());
				Log.d("times","---speed="+CommonUtils.byteToString(data));
	    	 break;
	     case 6:
	     case 7:
	    	 	ControlEvent event1 = new ControlEvent().setType(4);
				strData = LJJHelperUtil.parseEvent(event1,this);
				data = LJJHelperUtil.getInstance().pkgData(strData, getMacAddress());
	    	 break;
		 case 8:
			 break;
	     default:
	 	 	return super.buildCommand(command);
	    }
		return data;
	}

	/**
	 * 返回false，不作相关处理
	 * @param receiveData
	 */
	@Override
	protected boolean checkParseValidData(byte[] receiveData) {
		if (receiveData == null || receiveData.length <= 2)
			return false;
		// The limit stops one byte short of the end, so the last byte is never read. Byte 2 is the
		// opcode, and for status frames the byte just before the last holds the status.
		ByteBuffer receive = ByteBuffer.wrap(receiveData, 0, receiveData.length - 1);
		((Buffer) receive).position(2);
		byte op = receive.get();
		if (op == (byte) 0x21 || op == (byte) 0x22) {

			Log.d("AAA","checkParseValidDataresponse111===");
			((Buffer) receive).position(receiveData.length-2);
			byte status = receive.get();
			// Status 0x40 (safety lock out) reports state 306 only on the first such frame, zeroes
			// the count data and returns false for every such frame.
			if(status ==0x40){
				if(mRunningState != 306){
					mRunningState = 306;
					notifySpaxErrorListener(new SPAXError(1, "安全锁脱落"));
					notifyDeviceStateChange(new DeviceState(306, 1));
					Log.d(TAG, "---save out 脱落");
				}
				hasSaveOut = true;
				changeCCountDataValue(0,0);
				return false;
			}
			Log.d("AAA","checkParseValidDataresponse2222===");
			if(hasSaveOut){
				notifyDeviceStateChange(new DeviceState(307,11));
				notifySpaxErrorListener(new SPAXError(307,"安全锁插入"));
				hasSaveOut = false;
				Log.d(TAG, "---save in 插入");
			}
			// 0xf2/0xf3 move to state 7, and 0xf4/0x00 to state 2. Each notifies only when the
			// state actually changes, and a stop also zeroes the count data.
			if(status  == (byte) 0xf3 ||status == (byte) 0xf2){
				if(mRunningState != 7){
					mRunningState =7;
					notifySpaxErrorListener(new SPAXError(2, "跑步机倒计时"));
					Log.d(TAG, "---start device");
				}

			}else if(status  == (byte) 0xf4 ||status == 0x00){
				if(mRunningState !=2){
					notifySpaxErrorListener(new SPAXError(8,"跑步机停止"));
					mRunningState =2;
					Log.d(TAG, "---stop device");
				}
				changeCCountDataValue(0,0);
			}
		}

		// Frames with any other opcode also return true.
		return true;
	}
	private void changeCCountDataValue(int speed,int stepjiff){
		mTreadmillCCountData.speed=speed;
		mTreadmillCCountData.stepjiff = stepjiff;
	}
	
	@Override
	public int getRuningState() {
		return mRunningState;
	}

	private int mCurrentResolveSpeed;
	private int mCurrentResolveSlope;

	@Override
	protected TreadmillDataInfo parseDataChange(byte[] receiveData) {
		if (null == receiveData) {
			return null;
		}
		TreadmillDataInfo resultDevice = new TreadmillDataInfo();
		ByteBuffer receive = ByteBuffer.wrap(receiveData, 0, receiveData.length - 1);
		((Buffer) receive).position(2);
		byte op = receive.get();
		// Non-status frame: the speed and slope from DataParseUtil are overwritten with the values
		// cached from the last status frame. Any nonzero cached speed moves the state to 8 unless
		// it is 2 (stopped).
		if (op != (byte) 0x21 && op != (byte) 0x22) {
			resultDevice = DataParseUtil.parseLJJData(receiveData);
			resultDevice.setSpeed(mCurrentResolveSpeed);
			resultDevice.setSlope(mCurrentResolveSlope);
			
			if(mRunningState == 2){
				changeCCountDataValue(0,0);
			}else{
				if(mRunningState != 8 && mCurrentResolveSpeed >0){
					mRunningState = 8;
				}
				changeCCountDataValue(mCurrentResolveSpeed,0);
			}
			return resultDevice;
		}
			// Status frame: slope is byte 4 when the frame is longer than 5 bytes. Status frames
			// update the cache and notify a speed change but return null.
			if (receiveData.length > 5) {
				((Buffer) receive).position(4);
				mCurrentResolveSlope = receive.get() & 0x000000FF;
			}
			if (receiveData.length > 7) { // 处理速度
				((Buffer) receive).position(5);
				// Bytes 5 and 6 form a big-endian unsigned speed, for example 0x01 0x2C gives 300.
				// The check requires both bytes to lie within the wrapped limit.
				mCurrentResolveSpeed = ((receive.get() & 0x000000FF) * 0x100) + (receive.get() & 0x000000FF);
				changeCCountDataValue(mCurrentResolveSpeed,0);
				notifySpeedChange(mCurrentResolveSpeed);
			}
		return null;
	}

	@Override
	public void setSpeed(int speed) {
		// Clamps to the default range before building the type-5 event from this device. For
		// example, a value above DEFAULT_MAX_SPEED is stored as DEFAULT_MAX_SPEED.
		this.mCurrentSpeed = speed;
		
		if (speed > DEFAULT_MAX_SPEED)
			this.mCurrentSpeed = DEFAULT_MAX_SPEED;
		if (speed < DEFAULT_MIN_SPEED)
			this.mCurrentSpeed = DEFAULT_MIN_SPEED;
		
		ControlEvent event = new ControlEvent().setType(5);
		String strData = LJJHelperUtil.parseEvent(event,this);
		sendCommand(LJJHelperUtil.getInstance().pkgData(strData, getMacAddress()));
	}

	@Override
	protected void invokeGetInfoValue() {
		// The keep-alive write is posted to the worker only while the GATT connection is up. A
		// failing write is printed and then dropped.
		if (getConnectState() == BluetoothGatt.STATE_CONNECTED) {
		    mWorker.post(new Runnable() {
				
				@Override
				public void run() {
					try {
						writeDKN(CommonUtils.stringToBytes(KEEP_ACTIVE_CMD));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	@Override
	public void disconnectDevice() {
		super.disconnectDevice();
	}

	@Override
	public TreadmillCCountData getCurrentCountData() {
		return mTreadmillCCountData;
	}

	@Override
	public int getBrandValue() {
		return BRAND_VALUE_INT;
	}


	@Override
	protected int getRunWhilePeriodTime() {
		// 8 × 60 × 1000 = 480,000, which is eight minutes if counted in milliseconds.
		return 8 * 60 * 1000;
	}

}
