/*
 * Drives a Bluetooth LE treadmill on top of the superclass's connection, notification and timer
 * handling. Outgoing commands are built by ProtocolHelper from an ExtInfo index and encrypted with
 * getMacAddress2() before being sent. Incoming frames go through isValidData, which follows the
 * safety key and run state, and parseTreadmillData, which caches speed and slope or builds a
 * TreadmillDataInfo. Both methods read and write the shared status, speed, slope and countData
 * fields, which getMode and getCountData expose.
 */
package app.treadmill5;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.util.Log;

import app.util2.ByteUtils;
import app.util2.DataParseUtil;
import app.util2.ProtocolHelper;

import com.brinetor.SPAXDevice;
import com.brinetor.model.ExtInfo;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;

import java.nio.ByteBuffer;
import java.util.UUID;

public class TreadmillDevice extends SPAXDevice {

	private static final String TAG = "c" ;
	

	/**
	 * The ParcelUuid forms of these are what the UUID getter overrides return.
	 */
	public final static UUID SERVICE_UUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
	public final static UUID CONTROL_UUID = UUID.fromString("0000fec7-0000-1000-8000-00805f9b34fb");

	private final static UUID NOTIFY_UUID = UUID.fromString("0000fec8-0000-1000-8000-00805f9b34fb");

	// UUID 0000fff0-0000-1000-8000-00805f9b34fb in little-endian byte order
	public static byte RAW_DATA[] = {(byte) 0xFB, (byte) 0x34, (byte) 0x9B, (byte) 0x5F, (byte) 0x80, 0x00, 0x00, (byte) 0x80, 0x00, 0x10, 0x00, 0x00, (byte) 0xF0, (byte) 0xFF, 0x00, 0x00};

	public static ParcelUuid serviceParcelUuid = ParcelUuid.fromString(SERVICE_UUID.toString());
	public static ParcelUuid notifyParcelUuid = ParcelUuid.fromString(NOTIFY_UUID.toString());
	public static ParcelUuid controlParcelUuid = ParcelUuid.fromString(CONTROL_UUID.toString());

	/**
	 * Mode code reported by getMode: 306 after a key-removed frame, 7 in countdown, 2 in standby,
	 * and 8 once parseTreadmillData sees positive speed. It starts at 0.
	 */
	private int status = 0 ;
	/**
	 * A single instance that is changed in place and returned by getCountData, so callers see
	 * later updates.
	 */
	private TreadmillCCountData countData = new TreadmillCCountData() ;
	
	/**
	 * Last speed and slope decoded from a flag 33/34 frame, copied into each info frame that
	 * follows.
	 */
	private int speed;
	private int slope;
	/**
	 * Latch that lets the key-reinserted notice fire once per removal.
	 */
	private boolean safetyKeyRemoved = false ;
	/**
	 * 跑步机
	 */
	public TreadmillDevice(BluetoothDevice bluetoothDevice) {
		// Passes model 3, the same value getDeviceModel returns.
		super(bluetoothDevice, 3);
	}

	private void updateCountData(int speed , int cuml)
	{
		countData.speed = speed ;
		countData.cuml = cuml ;
	}

	@Override
	public ParcelUuid getNotifyUuid()
	{
		return notifyParcelUuid ;
	}
	

	@Override
	protected int getTimerPeriod() {
		// 8 × 60000 = 480000 ms, which is eight minutes.
		return 8 * 60000 ;
	}

	@Override
	public int getMode()
	{
		return status ;
	}

	@Override
	public ParcelUuid getServiceUuid() {
		return serviceParcelUuid ;
	}

	@Override
	public void setSpeed3(final int speed) {


		// Clamps into [minSpeed, maxSpeed], so 25 with maxSpeed 20 stores 20. The argument is not
		// passed to the builder; only this device is.
		currentSpeed = speed;

		if (speed > maxSpeed)
			currentSpeed = maxSpeed;
		if (speed < minSpeed)
			currentSpeed = minSpeed;

		final String cmd = ProtocolHelper.buildCommand(new ExtInfo().withIndex(5), this);
		byte[] bc = ProtocolHelper.getInstance().encrypt(cmd, this.getMacAddress2());


		sendBytes(bc);
	}



	@Override
	public ParcelUuid getCharacteristicUuid() {
		return controlParcelUuid ;
	}

	@Override
	protected void onPeriodicTick() {
		// Writes only in connect state 2. The write is posted to mainHandler, and any exception is
		// printed and swallowed.
		if (getConnectState() == 2) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						String f = "FAF1A31E00C1";

						// Sent as plain hex bytes, without the encryption the other commands go
						// through.
						writeProfileBytes(ByteUtils.parseHexString(f)) ;

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});


		}
	}

	@Override
	public byte[] buildCommand2(int code) {

		byte[] bytes = null;
		// Codes map in pairs to ExtInfo indexes 9, 8, 4 and 5. Code 8 leaves bytes null, so null
		// is returned, and unlisted codes go to the superclass.
		switch (code) {

			case 0:
			case 2: {//启动
				ExtInfo extInfo = new ExtInfo();
				extInfo.index = 9;
				String cmd = ProtocolHelper.buildCommand(extInfo, this);
				byte[] bc = ProtocolHelper.getInstance().encrypt(cmd, this.getMacAddress2());
				bytes = bc;

				break;
			}
			case 1:
			case 3: {//停止
				final ExtInfo info = new ExtInfo();
				info.index = 8;
				String sc = ProtocolHelper.buildCommand(info, this);
				byte[] bc = ProtocolHelper.getInstance().encrypt(sc, this.getMacAddress2());
				bytes = bc;
				break;
			}
			case 7:
			case 6: {//控制速度

				final ExtInfo info = new ExtInfo();
				info.index = 4;
				String sc = ProtocolHelper.buildCommand(info, this);
				byte[] bc = ProtocolHelper.getInstance().encrypt(sc, this.getMacAddress2());
				bytes = bc;

				break;
			}

			case 5:
			case 4: {   //读取速度

				final String cmd = ProtocolHelper.buildCommand(new ExtInfo().withIndex(5), this);
				byte[] bc = ProtocolHelper.getInstance().encrypt(cmd, this.getMacAddress2());
				bytes = bc;

				Log.d("times", "---speed=" + ByteUtils.toHexString(bytes));

				 break;
			}
			case 8: { //读取坡度

				break;
			}
			default: {
				return super.buildCommand2(code);
			}
		}

		return bytes;
	}

	/**
	 * 判断是否是正确的数据
	 * @param data
	 */
	@Override
	protected boolean isValidData(byte[] data) {

		if ( data == null || data.length <= 2 )
			return false;

		// The view leaves out the last byte. For a 10-byte frame the limit is 9, and
		// position(length - 2) reads index 8.
		ByteBuffer buffer = ByteBuffer.wrap(data, 0 , data.length - 1);
		buffer.position(2);

		byte flag = buffer.get();

		// Only flag 33/34 frames have their state byte checked; every other frame is accepted
		// without changes.
		if ( flag == 33 ||
			 flag == 34 )
		{
			buffer.position(data.length - 2);  //倒数第二个byte
			byte state = buffer.get();

			if ( state == 0x40 )  //安全锁脱落
			{
				// Notifies code 1000 only when status first changes to 306. Returning false
				// rejects the frame and zeroes the counts.
				if ( this.status != 306 ) {
					this.status = 306;
					notifyError(new StatusCode(1000, "安全锁脱落"));
					Log.d(TAG, "---save out 脱落");

				}
				this.safetyKeyRemoved = true;
				updateCountData(0 , 0);
				return false; //不更新步数
			}

			else
			{
				// After a removal, the first other state notifies 307, then still falls through to
				// the state checks below.
				if ( this.safetyKeyRemoved ) {
					notifyError(new StatusCode(307, "安全锁插入"));
					this.safetyKeyRemoved = false;
					Log.d(TAG, "---save in 插入");

				}
			}


			if ( state == (byte)0xF3 ||
					state == (byte)0xF2 )       //倒计时
			{
				// States 0xF2/0xF3 set status 7 and notify only on that change.
				if ( this.status != 7) {
					this.status = 7;

					notifyError(new StatusCode(2, "跑步机倒计时"));

					Log.d(TAG, "---start device");


				}

			}

			else if (  state == (byte)0xF4 ||
					state == 0 )  //待机状态
			{

				// States 0xF4 and 0 set status 2 and notify once, but the counts are zeroed on
				// every such frame.
				if ( this.status != 2) {
					notifyError(new StatusCode(8, "跑步机停止"));
					this.status = 2;
					Log.d(TAG, "---stop device");
				}

				updateCountData(0 , 0);
			}

		}
		return true;
	}

	@Override
	protected void onAfterServices() {

		// Index -1 command, written with writeProfileBytes rather than sendBytes, once services
		// are ready.
		final ExtInfo info = new ExtInfo();
		info.index = -1;
		String sc = ProtocolHelper.buildCommand(info, this);
		byte[] bc = ProtocolHelper.getInstance().encrypt(sc, this.getMacAddress2());

		writeProfileBytes(bc);
	}

	/**
	 * 关闭
	 */
	@Override
	public void closeAndReset() {
		super.closeAndReset();
	}


	@Override
	protected boolean needsPeriodicTask() {
		return true ;
	}

	/**
	 * 跑步机
	 * */
	@Override
	protected TreadmillDataInfo parseTreadmillData(byte[] data)
	{
		if ( data == null )
			return null;

		final TreadmillDataInfo result = new TreadmillDataInfo();

		ByteBuffer buffer = ByteBuffer.wrap(data, 0 , data.length - 1);
		buffer.position(2);
		byte flag = buffer.get();
		if ( flag == 33 ||
			 flag == 34 )
		{
			// The limit is length - 1, so a length above 5 makes index 4 readable.
			if ( data.length > 5 )
			{
				buffer.position(4);
				slope = buffer.get() & 0xff ;
			}
			if ( data.length > 7 )
			{
				buffer.position(5);
				// Big-endian 16-bit value at bytes 5–6: 0x01, 0x2C gives 256 + 44 = 300.
				speed =  (buffer.get() & 0xff) * 256 +  (buffer.get() & 0xff) ;
				updateCountData(speed, 0);
				notifySpeedChanged(speed);
			}
			// Returns null so these frames only update the cache.
			return null ;
		}
		else
		{
			// The cached speed and slope replace whatever the frame parser set.
			TreadmillDataInfo info = DataParseUtil.parseInfoFrame(data);
			info.setSpeed(speed);
			info.setSlope(slope);
			// In standby the counts stay zero, and otherwise a positive cached speed moves status
			// to 8.
			if ( status == 2 )
			{
				updateCountData(0, 0);
			}
			else
			{
				// 有速度时切换为运行状态
				if ( status != 8 && speed > 0 )
					status = 8;
				updateCountData(speed, 0);
			}
			return info;
		}

	}

	
	@Override
	public int getDeviceModel()
	{
		return 3 ;
	}

	@Override
	public TreadmillCCountData getCountData() {
		return this.countData ;
	}
}
