/*
 * Drives a connected fitness machine over Bluetooth LE through the Nordic BleManager. It finds a
 * command channel, made of one notify and one write characteristic, among several service layouts,
 * and also picks up optional heart-rate, battery and device-information characteristics. Operator
 * calls build CommandHandler requests, mostly through a CmdProvider chosen from the machine type
 * held in the WorkoutStatus singleton, and writeValue only appends them to mCommandPool. A
 * Runnable reposted every 500 ms on mHandler writes the head of that pool, or an ack or status
 * poll when the pool is empty. Notified bytes collect in okio Buffers, are realigned on 0xF0 start
 * bytes and matched against mCommandHandlers, and a matched response removes its pending request
 * from the pool; reset() empties all of this and clears the provider, so prepareCommandHandler
 * must run again before provider-backed commands are built.
 */
package quaveza.ble4th;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.ParcelUuid;
import android.util.Log;

import androidx.annotation.NonNull;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.events.HrmUpdateHrEvent;
import quaveza.ble4th.handler.AckCmd;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.ibiking.IBAskWheelCmd;
import quaveza.ble4th.handler.ibiking.IBGetPulseStateCmd;
import quaveza.ble4th.handler.iconsole.ICClientIDNotify;
import quaveza.ble4th.handler.iconsole.ICGetWorkoutStatus;
import quaveza.ble4th.handler.lateral.LMGetLimitCmd;
import quaveza.ble4th.handler.roller_wheel.RWClientIDNotify;
import quaveza.ble4th.handler.ski.SKGetWorkoutStatus2;
import quaveza.ble4th.handler.step_counter.SCAckCmd;
import quaveza.ble4th.handler.treadmill.TMGetWorkoutStatus;
import quaveza.ble4th.handler.treadmill.TMSetKeyLock;
import quaveza.ble4th.handler.treadmill.TMSetProgramDuration1;
import quaveza.ble4th.handler.treadmill.TMSetProgramDuration2;
import quaveza.ble4th.handler.treadmill.TMSetProgramIncline;
import quaveza.ble4th.handler.treadmill.TMSetProgramSpeed1;
import quaveza.ble4th.handler.treadmill.TMSetProgramSpeed2;
import quaveza.ble4th.operator.AdjustableTreadmillOperator;
import quaveza.ble4th.operator.BaseOperator;
import quaveza.ble4th.provider.AdjustableTreadmillCmdProvider;
import quaveza.ble4th.provider.CmdProvider;
import quaveza.ble4th.provider.CurveTreadmillCmdProvider;
import quaveza.ble4th.provider.IBikingCmdProvider;
import quaveza.ble4th.provider.IConsoleCmdProvider;
import quaveza.ble4th.provider.LateralCmdProvider;
import quaveza.ble4th.provider.ManualBikeWithWattCmdProvider;
import quaveza.ble4th.provider.RollerWheelCmdProvider;
import quaveza.ble4th.provider.RowerCmdProvider;
import quaveza.ble4th.provider.SkiCmdProvider;
import quaveza.ble4th.provider.StepCounterCmdProvider;
import quaveza.ble4th.provider.TreadmillCmdProvider;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

import okio.Buffer;

import org.greenrobot.eventbus.EventBus;

/**
 * Each operator action that sends something goes through writeValue, so commands reach the machine
 * only through the send loop, in queue order, with at most one pooled command per 500 ms tick.
 */
public class BLEPeripheral extends BasePeripheral implements BaseOperator, AdjustableTreadmillOperator {

  /**
   * Four-hex-digit short IDs, compared with characters 4 to 8 of the upper-cased UUID string, so
   * "0000FFF0-0000-1000-8000-00805F9B34FB" yields "FFF0". The lateral ID is handled exactly like
   * the FFF0 service layout.
   */
  protected static final String mOldServiceUuidString = "FFF0";
  protected static final String mOldNotifyCharxString = "FFF1";
  protected static final String mOldWriteCharxString = "FFF2";
  protected static final String mStepperServiceUuidString = "E560";
  protected static final String mStepperWriteCharxString = "E760";
  protected static final String mStepperNotifyCharxString = "E660";
  protected static final String mLateralUuidString = "4132";


  /**
   * Full 128-bit UUIDs of the primary command service, matched with UUID.equals rather than by
   * substring. The read characteristic is only routed in callbackUpdateValueForCharacteristic and
   * is not looked for during discovery.
   */
  protected static final UUID mServiceUuid = UUID.fromString("49535343-FE7D-4AE5-8FA9-9FAFD205E455");
  protected static final UUID mWriteCharacteristicUuid = UUID.fromString("49535343-8841-43F4-A8D4-ECBE34729BB3");
  protected static final UUID mReadCharacteristicUuid = UUID.fromString("0bf669f3-45f2-11e7-9598-0800200c9a66");
  protected static final UUID mNotifyCharacteristicUuid = UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616");

  // device information
  BluetoothGattService mDeviceInformationService = null;
  /**
   * Filled during discovery; initialize() reads them and stores UTF-8 text in the two strings,
   * which stay null until those reads complete or when the characteristics are absent.
   */
  BluetoothGattCharacteristic mHardwareRevisionChar = null;
  BluetoothGattCharacteristic mFirmwareRevisionChar = null;
  String mHardwareRevisionString = null;
  String mFirmwareRevisionString = null;

  /**
   * Set to 0xE560 when the stepper service is discovered and left at 0 otherwise; it selects
   * SCAckCmd in ack() and StepCounterCmdProvider in prepareCommandHandler.
   */
  int iFoundService = 0;

  /**
   * Response parsers tried in list order by handleResponse; the first whose isExpectedData accepts
   * the bytes wins, so registration order decides between handlers that could both match.
   */
  protected CopyOnWriteArrayList<CommandHandler> mCommandHandlers = null;

  /**
   * Outgoing request queue: writeValue appends, the send loop writes index 0, and a request stays
   * until it is removed right after sending (shouldConsume false) or by consumeCommand when its
   * response arrives. CopyOnWriteArrayList lets the GATT callbacks and the handler thread change
   * it while the other iterates.
   */
  protected CopyOnWriteArrayList<CommandHandler> mCommandPool = null;
  /**
   * Overwritten with null by reset(), which both constructors call, so after construction this is
   * null until prepareCommandHandler picks a provider.
   */
  private CmdProvider mCmdProvider = new IConsoleCmdProvider();

  /**
   * Accumulate raw bytes across notifications, because one response frame may arrive split over
   * several packets; parseCommand consumes from the front.
   */
  private Buffer mReadBuffer = null;
  private Buffer mNotifyBuffer = null;

  /**
   * Re-entry guards: while one call is parsing a buffer, another call for the same buffer returns
   * at once and leaves its bytes for the running loop or the next notification.
   */
  private boolean bReadLock = false;
  private boolean bNotifyLock = false;

  /**
   * Captured in isRequiredServiceSupported so hasService can inspect the discovered services.
   */
  private BluetoothGatt mBluetoothGatt = null;

  /**
   * Send loop, first posted 500 ms after notifications on the command characteristic are enabled.
   */
  Runnable mSendCmdRunnable = new Runnable() {
    @Override
    public void run() {
      // Removing before reposting keeps at most one pending copy of this Runnable, and reposting
      // first means the early returns below do not end the loop; it stops only once isConnected()
      // is false.
      mHandler.removeCallbacks(mSendCmdRunnable);

      if (isConnected()) {
        mHandler.postDelayed(mSendCmdRunnable, 500);
      }

      // Nothing is sent until discovery has found both halves of the command channel, but the loop
      // keeps ticking.
      if (mNotifyCharacteristic == null || mWriteCharacteristic == null) {
        return;
      }

      CommandHandler currHandler = null;
      try {
        // With requests queued the head is taken; otherwise this tick either acks or polls status
        // and then leaves through the null currHandler check below.
        if (mCommandPool.size() > 0) {
          currHandler = mCommandPool.get(0);
        } else {

          // Machine idle with no workout time yet (state 0 and duration under 1): only an ack is
          // sent to keep the exchange going.
          if (WorkoutStatus.getInstance().getWorkoutState() == 0 && WorkoutStatus.getInstance().getDuration() < 1) {
            ack();
            return;
          }

          // A negative meter ID gets an ack instead of a status poll.
          if(WorkoutStatus.getInstance().getIntMeterID() < 0) {
            ack();
            return;
          }
          else {
            // status polling is written directly, not queued in the pool
            CommandHandler statusHandler = mCmdProvider.getWokroutStatus();
            if(statusHandler != null) {
              // Written straight to the characteristic, so this poll never occupies the pool and
              // is repeated on every idle tick.
              writePacket(statusHandler.compactRequestData());
            }

            // The second ski status request goes through writeValue, so it is queued and sent on a
            // later tick rather than now.
            if(WorkoutStatus.getInstance().isSki()) {
              SKGetWorkoutStatus2 skGetWorkoutStatus2 = new SKGetWorkoutStatus2();
              writeValue(skGetWorkoutStatus2);
            }
          }
        }
      } catch (Exception e) {
      }

      if (currHandler == null) {
        return;
      }

      // When the head is a treadmill or console status request and the next entry is one too, the
      // second is dropped before sending, so back-to-back duplicate polls collapse into one.
      if (currHandler instanceof TMGetWorkoutStatus || currHandler instanceof ICGetWorkoutStatus) {
        if (mCommandPool.size() > 1) {
          CommandHandler nextHandler = mCommandPool.get(1);
          if (nextHandler instanceof TMGetWorkoutStatus || nextHandler instanceof ICGetWorkoutStatus) {
            mCommandPool.remove(nextHandler);
          }
        }
      }
      try {
        writePacket(currHandler.compactRequestData());
        // Requests that do not wait for a reply leave the pool now; the rest stay at the head and
        // are written again every tick until consumeCommand removes them on a matching response.
        if (!currHandler.shouldConsume()) {
          mCommandPool.remove(currHandler);
        }
      } catch (Exception e) {
      }
    }
  };

  /**
   * Both constructors call reset() to create the buffers, queues and base handlers, which also
   * clears mCmdProvider.
   */
  public BLEPeripheral(@NonNull Context context) {
    super(context);
    reset();
  }

  public BLEPeripheral(@NonNull Context context, @NonNull ScanResult scanResult) {
    super(context, scanResult);
    reset();
  }

  /**
   * Scans every discovered service and records the characteristics this class talks through.
   * Command-channel matches are counted; only a count of exactly two marks the peripheral
   * initialized and resets the workout. A heart-rate-only device still reports
   * peripheralInitialized but leaves bInitialized unchanged, and anything else returns false,
   * which BleManager takes as the required service missing.
   */
  private boolean checkServiceSupported(BluetoothGatt gatt) {
    int characteristicsFound = 0;
    for (BluetoothGattService service : gatt.getServices()) {

      UUID serviceUuid = service.getUuid();
      String serviceUuidString = serviceUuid.toString().toUpperCase();

      if (serviceUuid.equals(mServiceUuid)) {
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
          UUID characteristicUuid = characteristic.getUuid();
          int properties = characteristic.getProperties();
          // The primary service requires the notify property on its notify characteristic and
          // write-without-response on its write characteristic.
          if (characteristicUuid.equals(mNotifyCharacteristicUuid) && ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0)) {
            ADLog.v("BLEPeripheral", "%s found NotifyCharacteristic", getName());
            mNotifyCharacteristic = characteristic;
            characteristicsFound++;
          } else if (characteristicUuid.equals(mWriteCharacteristicUuid) && ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0)) {
            ADLog.v("BLEPeripheral", "%s found WriteCharacteristic", getName());
            mWriteCharacteristic = characteristic;
            characteristicsFound++;
          }
        }
      } else if (serviceUuidString.length() >= 8 && serviceUuidString.substring(4, 8).equals(mOldServiceUuidString) || serviceUuidString.length() >= 8 && serviceUuidString.substring(4, 8).equals(mLateralUuidString)) {
        // FFF0 and the lateral service share FFF1 for notify and FFF2 for write; only the notify
        // side is checked for a property.
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
          UUID characteristicUuid = characteristic.getUuid();
          String characteristicUuidString = characteristicUuid.toString().toUpperCase();
          int properties = characteristic.getProperties();
          if (characteristicUuidString.length() >= 8 && characteristicUuidString.substring(4, 8).equals(mOldNotifyCharxString) && ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0)) {
            ADLog.v("BLEPeripheral", "%s found NotifyCharacteristic", getName());
            mNotifyCharacteristic = characteristic;
            characteristicsFound++;
          } else if (characteristicUuidString.length() >= 8 && characteristicUuidString.substring(4, 8).equals(mOldWriteCharxString)) {
            ADLog.v("BLEPeripheral", "%s found WriteCharacteristic", getName());
            mWriteCharacteristic = characteristic;
            characteristicsFound++;
          }
        }
      } else if (serviceUuidString.length() >= 8 && serviceUuidString.substring(4, 8).equals(mStepperServiceUuidString)) {
        // Recording the stepper service here later selects the step-counter ack and provider. Its
        // characteristics are matched by ID alone, without property checks.
        iFoundService = 0xE560;
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
          UUID characteristicUuid = characteristic.getUuid();
          String characteristicUuidString = characteristicUuid.toString().toUpperCase();
          int properties = characteristic.getProperties();

          if (characteristicUuidString.length() >= 8 && characteristicUuidString.substring(4, 8).equals(mStepperNotifyCharxString)) {
            ADLog.v("BLEPeripheral", "%s found NotifyCharacteristic", getName());
            mNotifyCharacteristic = characteristic;
            characteristicsFound++;
          } else if (characteristicUuidString.length() >= 8 && characteristicUuidString.substring(4, 8).equals(mStepperWriteCharxString)) {
            ADLog.v("BLEPeripheral", "%s found WriteCharacteristic", getName());
            mWriteCharacteristic = characteristic;
            characteristicsFound++;
          }
        }
      } else if (serviceUuidString.toLowerCase().startsWith("0000180d")) {
        // Heart Rate service (0x180D) with its measurement characteristic (0x2A37); finding it
        // does not add to characteristicsFound.
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
          UUID characteristicUuid = characteristic.getUuid();
          String characteristicUuidString = characteristicUuid.toString();
          int properties = characteristic.getProperties();
          if (characteristicUuidString.toLowerCase().startsWith("00002a37") && ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0)) {
            ADLog.v("BLEPeripheral", "%s found Heart Rate Characteristic", getName());
            mHrmCharacteristic = characteristic;
          }
        }
      } else if (serviceUuidString.toLowerCase().startsWith("0000180f")) {
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
          UUID characteristicUuid = characteristic.getUuid();
          String characteristicUuidString = characteristicUuid.toString();
          int properties = characteristic.getProperties();
          if (characteristicUuidString.toLowerCase().startsWith("00002a19") && ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0)) {
            ADLog.v("BLEPeripheral", "%s found Battery Level Characteristic", getName());
            // Battery level is kept only if no heart-rate characteristic was recorded by an
            // earlier service in this loop, so the outcome depends on service order.
            if (mHrmCharacteristic == null) {
              mBatteryLevelCharacteristic = characteristic;
            }
          }
        }
      }
      // device information
      else if (serviceUuidString.toLowerCase().startsWith("0000180a")) {
        // Only references are stored here; the actual reads are queued in initialize().
        mDeviceInformationService = service;
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
          UUID characteristicUuid = characteristic.getUuid();
          String characteristicUuidString = characteristicUuid.toString();
          if (characteristicUuidString.toLowerCase().startsWith("00002a26")) { // firmware
            mFirmwareRevisionChar = characteristic;
          }
          if (characteristicUuidString.toLowerCase().startsWith("00002a27")) { // hardware
            mHardwareRevisionChar = characteristic;
          }
        }
      }
    }

    // Exactly two matches are required; with more matching characteristics the count exceeds two
    // and only the heart-rate fallback can still succeed.
    if (characteristicsFound == 2) {
      bInitialized = true;
      WorkoutStatus.getInstance().resetWorkout();
      if(mListener != null) {
        mListener.peripheralInitialized();
      }
      return true;
    } else if (mHrmCharacteristic != null) {
      if(mListener != null) {
        mListener.peripheralInitialized();
      }
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void ack() {
    // While a workout is running (state 1) no ack is sent, unless the meter ID equals -112.
    if (WorkoutStatus.getInstance().getMeterID() != -112 && WorkoutStatus.getInstance().getWorkoutState() == 1) {
      return;
    }

    // The stepper service uses its own ack command; either one is queued, not written immediately.
    if (iFoundService == 0xE560) {
      SCAckCmd aC = new SCAckCmd();
      writeValue(aC);
    } else {
      AckCmd aC = new AckCmd();
      writeValue(aC);
    }
  }

  /**
   * Handles a one-shot characteristic read; only the battery level is acted on, taking its first
   * byte as unsigned, so 0x5A gives 90.
   */
  public void callbackReadValueForCharacteristic(final BluetoothGattCharacteristic characteristic, final byte[] value) {
    if (value == null) {
      return;
    }
    if (characteristic == null) {
      return;
    }

    ADLog.i("BLEPeripheral", "RCV(Read) %s", ADConverter.byteArrayToHexString(value));

    if (value.length > 0) {
      String serviceUuidString = characteristic.getService().getUuid().toString().toUpperCase();
      String characteristicUuidString = characteristic.getUuid().toString().toUpperCase();

      if (characteristic.getService().getUuid().toString().toLowerCase().startsWith("0000180f") && characteristic.getUuid().toString().toLowerCase().startsWith("00002a19")) {
        WorkoutStatus.getInstance().setBleBatteryLevel(value[0] & 0xFF);
      }
    }
  }

  /**
   * Routes each notification by service and characteristic: command-channel data is appended to a
   * buffer and parsed, while heart rate and battery values go to WorkoutStatus.
   */
  public void callbackUpdateValueForCharacteristic(@NonNull final BluetoothGattCharacteristic characteristic, final @NonNull byte[] value) {
    if (value == null) {
      return;
    }
    if (characteristic == null) {
      return;
    }

    ADLog.i("BLEPeripheral", "RCV(Notify) %s", ADConverter.byteArrayToHexString(value));
    UUID serviceUuid = characteristic.getService().getUuid();
    String serviceUuidString = serviceUuid.toString().toUpperCase();
    UUID characteristicUuid = characteristic.getUuid();
    String characteristicUuidString = characteristicUuid.toString().toUpperCase();

    // Appending before parsing keeps the bytes of earlier partial frames at the front of the
    // buffer.
    if (serviceUuid.equals(mServiceUuid) && characteristicUuid.equals(mNotifyCharacteristicUuid)) {
      mNotifyBuffer.write(value);
      processNotifyData();
    } else if (serviceUuid.equals(mServiceUuid) && characteristicUuid.equals(mReadCharacteristicUuid)) {
      // The read characteristic feeds its own buffer, so its frames are never interleaved with
      // notify frames.
      mReadBuffer.write(value);
      processReadData();
    } else if (serviceUuidString.length() >= 8 && serviceUuidString.startsWith(mOldServiceUuidString, 4) ||
        serviceUuidString.length() >= 8 && serviceUuidString.startsWith(mLateralUuidString, 4)) {
      if (characteristicUuidString.length() >= 8 && characteristicUuidString.startsWith(mOldNotifyCharxString, 4)) {
        mNotifyBuffer.write(value);
        processNotifyData();
      }
    } else if (serviceUuidString.length() >= 8 && serviceUuidString.substring(4, 8).equals(mStepperServiceUuidString)) {
      // For the stepper service, notifications from any of its characteristics are parsed, not
      // only the notify one.
      mNotifyBuffer.write(value);
      processNotifyData();
    } else if (characteristic.getService().getUuid().toString().toLowerCase().startsWith("0000180d") && characteristic.getUuid().toString().toLowerCase().startsWith("00002a37")) {
      // Byte 1 is read as an unsigned rate, so [0x00, 0x48] gives 72, which is stored and also
      // posted as an HrmUpdateHrEvent.
      int hrvvalue = value[1] & 0xFF;
      WorkoutStatus.getInstance().setBleHrBeltValue(hrvvalue);
      EventBus.getDefault().post(new HrmUpdateHrEvent(hrvvalue));
    } else if (characteristic.getService().getUuid().toString().toLowerCase().startsWith("0000180f") && characteristic.getUuid().toString().toLowerCase().startsWith("00002a19")) {
      WorkoutStatus.getInstance().setBleBatteryLevel(value[0] & 0xFF);
    }
  }

  /**
   * Called after a handler has processed a response. Only consuming handlers remove anything, and
   * only the head of the pool is considered: an IBAskWheelCmd at the head is removed by any
   * consuming response, any other head only when its response code equals the handler's.
   */
  protected void consumeCommand(CommandHandler handler) {
    if (mCommandPool.size() == 0) {
      return;
    }

    if (!handler.shouldConsume()) {
      return;
    }

    CommandHandler cmd = mCommandPool.get(0);
    if (cmd == null) {
      return;
    }

    if (cmd instanceof IBAskWheelCmd) {
      mCommandPool.remove(cmd);
      return;
    }

    if (handler.getResponseCode() == cmd.getResponseCode()) {
      mCommandPool.remove(cmd);
    }
  }

  @Override
  public void decreaseIncline() {
    decreaseLevel();
  }

  /**
   * Steps resistance down by one and never below 1; at level 1 nothing is sent.
   */
  public void decreaseLevel() {
    if (WorkoutStatus.getInstance().getLevel() > 1) {
      setResistanceLevel(WorkoutStatus.getInstance().getLevel() - 1);
    }
  }

  public String getFirmwareRevisionString() {
    return mFirmwareRevisionString;
  }

  @NonNull
  @Override
  protected BleManager.BleManagerGattCallback getGattCallback() {
    // Each call creates a new callback object, which runs the discovery check, post-discovery
    // setup and invalidation for this peripheral.
    return new BLEPeripheralBleManagerGattCallback();
  }

  public String getHardwareRevisionString() {
    return mHardwareRevisionString;
  }

  @Override
  public void getLimits() {
    getMaxResistanceLevel();
  }

  /**
   * May queue up to three requests: a pulse-state query for iBiking machines, the provider's own
   * limit request, and a lateral limit request.
   */
  public void getMaxResistanceLevel() {
    if (WorkoutStatus.getInstance().isIBiking()) {
      IBGetPulseStateCmd cmd = new IBGetPulseStateCmd();
      writeValue(cmd);
    }
    CommandHandler c = mCmdProvider.getMaxResistanceLevel();
    if (c != null) {
      writeValue(c);
    }

    if (WorkoutStatus.getInstance().isLateral()) {
      LMGetLimitCmd cmd = new LMGetLimitCmd();
      writeValue(cmd);
    }
  }

  public BaseOperator getOperator() {
    return this;
  }

  @Override
  public void getWokroutStatus() {
      // Queues the provider's status request, plus the second ski request; unlike the idle poll in
      // the send loop, both go through the pool.
      CommandHandler c = mCmdProvider.getWokroutStatus();
      if(c != null) {
        writeValue(c);
      }

      if(WorkoutStatus.getInstance().isSki()) {
          SKGetWorkoutStatus2 c2 = new SKGetWorkoutStatus2();
          writeValue(c2);
      }
  }

  /**
   * Tries handlers in order against the front of the buffer without consuming it: each handler's
   * fixed response length is copied out, the handler is skipped if the buffer is shorter, and the
   * copy is checked with isExpectedData. The first match handles the data and may remove its
   * pending request, and its length is returned so the caller can skip it; 0 means no handler
   * matched.
   */
  protected int handleResponse(Buffer responseBuffer) {
    int responseLen = 0;
    Buffer mBuffer = new Buffer();

    long availableBytes = responseBuffer.size();

    for (CommandHandler handler : mCommandHandlers) {
      mBuffer.clear();
      responseLen = handler.getResponseLength();
      if (responseLen > availableBytes) {
        continue;
      }

      // copyTo leaves the source intact, so a rejected candidate removes nothing and the next
      // handler sees the same bytes.
      responseBuffer.copyTo(mBuffer, 0, responseLen);
      byte[] data = mBuffer.readByteArray();
      if (handler.isExpectedData(data)) {
        handler.handleReceivedData(data, this, mListener);
        consumeCommand(handler);
        return responseLen;
      }
    }

    return 0;
  }

  /**
   * Looks for a short ID such as "180d" in discovered services, then in advertised service UUIDs;
   * the search string is lower-cased because both sides are compared in lower case.
   */
  public boolean hasService(String uuid) {
    boolean hasService = false;

    String lowerResearchServiceUuidString = uuid.toLowerCase();

    if (mBluetoothGatt != null) {
      // check by gatt service
      List<BluetoothGattService> services = mBluetoothGatt.getServices();
      if (services != null) {
        for (BluetoothGattService service : services) {
          // Only the first eight characters are searched, e.g. "0000180d" for the Heart Rate
          // service, so hasService("180D") matches it.
          String serviceUuid = service.getUuid().toString().toLowerCase().substring(0, 8);
          if (serviceUuid.contains(lowerResearchServiceUuidString)) {
            return true;
          }
        }
      }
    }

    // Reached when the GATT check did not return true, including before discovery while
    // mBluetoothGatt is null; here the whole UUID string is searched.
    if (mScanResult.getScanRecord() != null) {
      // check service in advertising data
      List<ParcelUuid> parcelUuids = mScanResult.getScanRecord().getServiceUuids();
      if (parcelUuids != null) {
        for (ParcelUuid parcelUuid : parcelUuids) {
          String serviceUuid = parcelUuid.getUuid().toString();
          if (serviceUuid.contains(lowerResearchServiceUuidString)) {
            hasService = true;
            break;
          }

        }
      }
    }

    return hasService;
  }

  @Override
  public void increaseIncline() {
    increaseLevel();
  }

  /**
   * Steps resistance up by one, stopping at the WorkoutStatus max level; at the max nothing is
   * sent.
   */
  public void increaseLevel() {
    if (WorkoutStatus.getInstance().getLevel() < WorkoutStatus.getInstance().getMaxLevel()) {
      int level = WorkoutStatus.getInstance().getLevel() + 1;
      setResistanceLevel(level);
    }
  }

  /**
   * Consumes as many complete frames as it can from the buffer; fewer than three bytes are never
   * parsed. When nothing matches and the buffer is shorter than the longest response length among
   * the handlers, it returns to wait for more data; otherwise it drops one byte. After each step
   * seekStarter realigns the buffer on the next start byte.
   */
  protected void parseCommand(Buffer responseBuffer) {
    long availableBytes = responseBuffer.size();

    while (availableBytes >= 3) {

      int responseLen = handleResponse(responseBuffer);
      try {
        if (responseLen > 0) {
          responseBuffer.skip(responseLen);
        } else {
          int atLeastBytes = 0;
          for (CommandHandler handler : mCommandHandlers) {
            int len = handler.getResponseLength();
            if (len > atLeastBytes) {
              atLeastBytes = len;
            }
          }
          // Example: with handlers of lengths 6 and 20 and 10 unmatched bytes buffered, parsing
          // pauses because a 20-byte frame could still be completing.
          if (availableBytes < atLeastBytes) {
            return;
          }
          // With enough bytes that any frame would have matched, the front byte cannot start one,
          // so it is dropped and seekStarter then moves to the next start byte.
          responseBuffer.skip(1);
        }
      } catch (EOFException e) {
        e.printStackTrace();
      }

      // Also runs after a successful frame, discarding any bytes before the next start byte, or
      // the whole buffer if none is left.
      seekStarter(responseBuffer);
      availableBytes = responseBuffer.size();
    }

  }

  @Override
  public void pauseWorkout() {
    // Control states used in this class: 0 stop, 1 start, 2 pause, 3 total reset; how they are
    // encoded is up to the provider.
    setWorkoutControlState(2);
  }

  /**
   * Acts only while no provider is set, as after reset(). It replaces the handler list with AckCmd
   * alone, so the other base handlers from reset() are removed, and then adds the provider's
   * handlers. The first machine type that matches in this order wins; if none does, the provider
   * stays null and only AckCmd is registered.
   */
  public void prepareCommandHandler() {
    if (mCmdProvider != null) {
      return;
    }

    mCommandHandlers.clear();
    mCommandHandlers.add(new AckCmd());

    // Finding the stepper service is enough to pick the step-counter provider, ahead of every
    // WorkoutStatus type check.
    if (WorkoutStatus.getInstance().isStepCounter() || iFoundService == 0xE560) {
      mCmdProvider = new StepCounterCmdProvider();
    } else if (WorkoutStatus.getInstance().isConsole()) {
      mCmdProvider = new IConsoleCmdProvider();
    } else if (WorkoutStatus.getInstance().isTreadmill()) {
      if (WorkoutStatus.getInstance().isAdjustableTreadmill()) {
        mCmdProvider = new AdjustableTreadmillCmdProvider();
      } else {
        mCmdProvider = new TreadmillCmdProvider();
      }
    } else if (WorkoutStatus.getInstance().isRower()) {
      mCmdProvider = new RowerCmdProvider();
    } else if (WorkoutStatus.getInstance().isIBiking()) {
      mCmdProvider = new IBikingCmdProvider();
    } else if (WorkoutStatus.getInstance().isRollerWheel()) {
      mCmdProvider = new RollerWheelCmdProvider();
    } else if (WorkoutStatus.getInstance().isLateral()) {
      mCmdProvider = new LateralCmdProvider();
    } else if (WorkoutStatus.getInstance().isCurveTreadmill()) {
      mCmdProvider = new CurveTreadmillCmdProvider();
    } else if (WorkoutStatus.getInstance().isSki()) {
      mCmdProvider = new SkiCmdProvider();
    } else if (WorkoutStatus.getInstance().isManualBikeWithWatt()) {
      mCmdProvider = new ManualBikeWithWattCmdProvider();
    }

    if (mCmdProvider != null) {
      mCommandHandlers.addAll(mCmdProvider.handlers());
    }
  }

  protected void processNotifyData() {
    // Only the flag test and set are synchronized; parsing itself runs outside the monitor.
    synchronized (mNotifyBuffer) {
      if (bNotifyLock) {
        return;
      }
      // The flag is false at this point, so this sets it to true.
      bNotifyLock = !bNotifyLock;
    }

    parseCommand(mNotifyBuffer);

    synchronized (mNotifyBuffer) {
      bNotifyLock = false;
    }
  }

  protected void processReadData() {
    synchronized (mReadBuffer) {
      if (bReadLock) {
        return;
      }
      bReadLock = !bReadLock;
    }

    parseCommand(mReadBuffer);

    synchronized (mReadBuffer) {
      bReadLock = false;
    }
  }

  /**
   * Returns the peripheral to its pre-connection state: the provider is cleared so
   * prepareCommandHandler will choose again, both byte buffers and the outgoing queue are emptied,
   * and the handler list is rebuilt with four base handlers.
   */
  @Override
  protected void reset() {
    super.reset();

    mCmdProvider = null;

    // Existing objects are cleared rather than replaced, so code that synchronizes on a buffer
    // keeps using the same monitor across resets.
    synchronized (this) {
      if (mReadBuffer != null) {
        mReadBuffer.clear();
      } else {
        mReadBuffer = new Buffer();
      }

      if (mNotifyBuffer != null) {
        mNotifyBuffer.clear();
      } else {
        mNotifyBuffer = new Buffer();
      }

      if (mCommandPool != null) {
        mCommandPool.clear();
      } else {
        mCommandPool = new CopyOnWriteArrayList<>();
      }

      if (mCommandHandlers != null) {
        mCommandHandlers.clear();
      } else {
        mCommandHandlers = new CopyOnWriteArrayList<CommandHandler>();
      }

      mCommandHandlers.add(new AckCmd());
      mCommandHandlers.add(new SCAckCmd());
      mCommandHandlers.add(new ICClientIDNotify());
      mCommandHandlers.add(new RWClientIDNotify());

    }
  }

  /**
   * Moves the buffer to the first 0xF0 byte (-16 as a signed Java byte). Example: [01 02 F0 05]
   * becomes [F0 05]; a buffer with no 0xF0 is emptied, and one that already starts with 0xF0 is
   * left alone.
   */
  protected void seekStarter(Buffer responseBuffer) {
    long length = responseBuffer.size();
    long starterPos = -1;
    for (long i = 0; i < length; i++) {
      byte starter = responseBuffer.getByte(i);
      if (-16 == starter) {
        starterPos = i;
        break;
      }
    }

    if (starterPos == -1) {
      responseBuffer.clear();
    } else if (starterPos > 0) {
      try {
        responseBuffer.skip(starterPos);
      } catch (IOException e) {
      }
    }
  }

  @Override
  public void setIncline(int incline) {
    // Incline is sent as a resistance level command.
    setResistanceLevel(incline);
  }

  /**
   * Builds a 20-segment treadmill program. Each segment lasts workoutDuration / 20 and the last
   * one also gets the remainder, so 125 gives nineteen segments of 6 and a last one of 11.
   * Segments 0 to 9 go into the first speed and duration commands and 10 to 19 into the second,
   * while the incline command gets all 20; both input lists need at least 20 entries.
   */
  public void setProgram(int workoutDuration, List<Integer> inclineSet, List<Double> speedSet) {

    ArrayList<Number> duration1Set = new ArrayList<Number>();
    ArrayList<Number> duration2Set = new ArrayList<Number>();
    ArrayList<Number> inclineSetNumber = new ArrayList<Number>();
    ArrayList<Number> speedSetNumber1 = new ArrayList<Number>();
    ArrayList<Number> speedSetNumber2 = new ArrayList<Number>();

    int loops = 20;
    int bundledWorkoutDuration = workoutDuration;
    int interval = bundledWorkoutDuration / loops;
    int intervalModule = bundledWorkoutDuration % loops;
    int firstLoops = loops / 2;

    for (int i = 0; i < firstLoops; i++) {
      inclineSetNumber.add(inclineSet.get(i));
      duration1Set.add(interval);
      speedSetNumber1.add(speedSet.get(i));
    }
    for (int j = firstLoops; j < loops; j++) {
      inclineSetNumber.add(inclineSet.get(j));
      if (j == (loops - 1)) {
        duration2Set.add(interval + intervalModule);
      } else {
        duration2Set.add(interval);
      }
      speedSetNumber2.add(speedSet.get(j));
    }

    TMSetProgramDuration1 tmSetProgramDuration1 = new TMSetProgramDuration1(duration1Set);
    TMSetProgramDuration2 tmSetProgramDuration2 = new TMSetProgramDuration2(duration2Set);
    TMSetProgramSpeed1 tmSetProgramSpeed1 = new TMSetProgramSpeed1(speedSetNumber1);
    TMSetProgramSpeed2 tmSetProgramSpeed2 = new TMSetProgramSpeed2(speedSetNumber2);
    TMSetProgramIncline tmSetProgramIncline = new TMSetProgramIncline(inclineSetNumber);

    // Queued in this order and sent one per tick, so the machine receives speeds, then inclines,
    // then durations.
    writeValue(tmSetProgramSpeed1);
    writeValue(tmSetProgramSpeed2);
    writeValue(tmSetProgramIncline);
    writeValue(tmSetProgramDuration1);
    writeValue(tmSetProgramDuration2);

  }

  /**
   * Depends on mCmdProvider having been set by prepareCommandHandler; when the provider returns
   * null, nothing is queued.
   */
  public void setResistanceLevel(int level) {
    CommandHandler c = mCmdProvider.setResistanceLevel(level);
    if (c != null) {
      writeValue(c);
    }
  }

  @Override
  public void setSpeed(double speedSetting) {
    // The requested speed is first passed through WorkoutStatus.availableSpeed. Only the
    // adjustable-treadmill provider builds a speed command here, so with any other provider the
    // call sends nothing.
    double speedAvailabel = WorkoutStatus.getInstance().availableSpeed(speedSetting);
    if (mCmdProvider instanceof AdjustableTreadmillCmdProvider) {
      AdjustableTreadmillCmdProvider tmCmdProvider = (AdjustableTreadmillCmdProvider) mCmdProvider;
      CommandHandler cmd = tmCmdProvider.setSpeed(speedAvailabel);
      writeValue(cmd);
    }
  }

  /**
   * Builds an alternating two-step program for treadmills only: ten repeats of (interval1, level1,
   * speed1) followed by (interval2, level2, speed2), giving 20 entries per list. The same 20-entry
   * lists are passed to both duration commands and to both speed commands.
   */
  public void setTMIntervalProgram(int interval1, int interval2, int level1, int level2, double speed1, double speed2) {
    if (!WorkoutStatus.getInstance().isTreadmill()) {
      return;
    }

    ArrayList<Number> intervalSet = new ArrayList<Number>();
    ArrayList<Number> inclineSet = new ArrayList<Number>();
    ArrayList<Number> speedSet = new ArrayList<Number>();

    int loops = 10;

    for (int i = 0; i < loops; i++) {
      inclineSet.add(new Integer(level1));
      inclineSet.add(new Integer(level2));

      intervalSet.add(interval1);
      intervalSet.add(interval2);

      speedSet.add(new Double(speed1));
      speedSet.add(new Double(speed2));
    }

    TMSetProgramDuration1 tmSetProgramDuration1 = new TMSetProgramDuration1(intervalSet);
    TMSetProgramDuration2 tmSetProgramDuration2 = new TMSetProgramDuration2(intervalSet);
    TMSetProgramSpeed1 tmSetProgramSpeed1 = new TMSetProgramSpeed1(speedSet);
    TMSetProgramSpeed2 tmSetProgramSpeed2 = new TMSetProgramSpeed2(speedSet);
    TMSetProgramIncline tmSetProgramIncline = new TMSetProgramIncline(inclineSet);

    writeValue(tmSetProgramSpeed1);
    writeValue(tmSetProgramSpeed2);
    writeValue(tmSetProgramIncline);
    writeValue(tmSetProgramDuration1);
    writeValue(tmSetProgramDuration2);
  }

  public void setTMKeyLock(int isStop) {
    if (!WorkoutStatus.getInstance().isTreadmill()) {
      return;
    }
    // Adjustable treadmills get a start command instead, and isStop is not used for them.
    if (WorkoutStatus.getInstance().isAdjustableTreadmill()) {
      startWorkout();
    } else {
      TMSetKeyLock tmSetKeyLock = new TMSetKeyLock(isStop);
      writeValue(tmSetKeyLock);
    }
  }

  @Override
  public void setWorkoutControlState(int state) {
    CommandHandler c = mCmdProvider.setWorkoutControlState(state);
    if (c != null) {
      writeValue(c);
    }
  }

  @Override
  public void setWorkoutMode(int workoutMode) {
    CommandHandler c = mCmdProvider.setWorkoutMode(workoutMode);
    if (c != null) {
      writeValue(c);
    }
  }

  public void setWorkoutParam(int workoutMode, double workoutValue, int level, int grade, double speed) {
    CommandHandler c = mCmdProvider.setWorkoutParam(workoutMode, workoutValue, level, grade, speed);
    if (c != null) {
      writeValue(c);
    }
  }

  @Override
  public void startWorkout() {
    setWorkoutControlState(1);
  }

  @Override
  public void stopWorkout() {
    setWorkoutControlState(0);
    // For these machine types stop is followed by a total reset; both are queued, so state 0 is
    // sent before state 3.
    if (WorkoutStatus.getInstance().isTreadmill() || WorkoutStatus.getInstance().isRower() ||
        WorkoutStatus.getInstance().isRollerWheel() || WorkoutStatus.getInstance().isSki() ||
        WorkoutStatus.getInstance().isManualBikeWithWatt() || WorkoutStatus.getInstance().isStepCounter()) {
      setWorkoutControlState(3);
    }
  }

  @Override
  public void totalReset() {
    setWorkoutControlState(3);
  }

  /**
   * Only queues; the write happens on a later tick of mSendCmdRunnable, and a null argument is
   * ignored.
   */
  protected void writeValue(@NonNull CommandHandler commandHandler) {
    if (commandHandler != null) {
      mCommandPool.add(commandHandler);
    }
  }

  /**
   * Ties the BleManager lifecycle to this peripheral: the discovery check, post-discovery setup,
   * and cleanup when services become invalid.
   */
  private class BLEPeripheralBleManagerGattCallback extends BleManager.BleManagerGattCallback {

    @Override
    protected void initialize() {

      // MTU and high connection priority are requested as one atomic queue, enqueued ahead of the
      // subscriptions below.
      beginAtomicRequestQueue()
          .add(requestMtu(30)
              .with((device, mtu) -> log(Log.INFO, "MTU set to " + mtu))
              .fail((device, status) -> log(Log.WARN, "Requested MTU not supported: " + status)))
          .add(requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH))
          .enqueue();

      if (mBatteryLevelCharacteristic != null) {
        // Notifications keep the battery level current, and the immediate read supplies its value
        // right away.
        setNotificationCallback(mBatteryLevelCharacteristic).with((device, data) -> callbackUpdateValueForCharacteristic(mBatteryLevelCharacteristic, data.getValue()));

        enableNotifications(mBatteryLevelCharacteristic).enqueue();

        readCharacteristic(mBatteryLevelCharacteristic).with((device, data)
            -> callbackReadValueForCharacteristic(mBatteryLevelCharacteristic, data.getValue())).enqueue();
      }

      if (mNotifyCharacteristic != null) {
        setNotificationCallback(mNotifyCharacteristic)
            .with((device, data) -> callbackUpdateValueForCharacteristic(mNotifyCharacteristic, data.getValue()));

        // The send loop is started only after these notifications are enabled, so no command is
        // written before replies can arrive; if enabling fails, the loop is not started here.
        enableNotifications(mNotifyCharacteristic)
            .done(device -> {
              ADLog.i("BLEPeripheral", "enableNotifications done, notifyCharacteristic: %s", getName());
              mHandler.postDelayed(mSendCmdRunnable, 500);
            })
            .fail((device, status)
                -> ADLog.i("BLEPeripheral", "enableNotifications fail, notifyCharacteristic: %s", getName())).enqueue();
      }

      if (mHrmCharacteristic != null) {
        setNotificationCallback(mHrmCharacteristic)
            .with((device, data) -> callbackUpdateValueForCharacteristic(mHrmCharacteristic, data.getValue()));

        enableNotifications(mHrmCharacteristic)
            .done(device -> {
              ADLog.i("BLEPeripheral", "enableNotifications done, notifyCharacteristic: %s", getName());
            })
            .fail((device, status)
                -> ADLog.i("BLEPeripheral", "enableNotifications fail, notifyCharacteristic: %s", getName())).enqueue();
      }

      // device information
      if (mDeviceInformationService != null) {
        // Revision strings are decoded as UTF-8; if decoding throws, the field keeps its previous
        // value.
        BluetoothGattCharacteristic characteristic = mFirmwareRevisionChar;
        if (characteristic != null) {
          readCharacteristic(characteristic).with((device, data) -> {
            try {
              mFirmwareRevisionString = new String(data.getValue(), StandardCharsets.UTF_8);
            } catch (Exception e) {
            }
          }).enqueue();
        }
      }
      if (mDeviceInformationService != null) {
        BluetoothGattCharacteristic characteristic = mHardwareRevisionChar;
        if (characteristic != null) {
          readCharacteristic(characteristic).with((device, data) -> {
            try {
              mHardwareRevisionString = new String(data.getValue(), StandardCharsets.UTF_8);
            } catch (Exception e) {
            }
          }).enqueue();
        }
      }
    }

    @Override
    protected boolean isRequiredServiceSupported(@NonNull BluetoothGatt gatt) {
      // Stored before the check because hasService reads it.
      mBluetoothGatt = gatt;
      return checkServiceSupported(gatt);
    }

    @Override
    protected void onServicesInvalidated() {
      // Losing the services is handled like a disconnect: everything is reset and the listener is
      // told.
      ADLog.i("BLEPeripheral", "onDeviceDisconnected: %s", getName());

      reset();

      if(mListener != null) {
        mListener.peripheralDisconnected();
      }
    }
  }
}
