/*
 * Drives a Bluetooth treadmill over one GATT service by sending SpeedCommand, PowerCommand,
 * InfoCommand and HeartbeatCommand frames, while status frames come back through isValidData and
 * parseTreadmillData. After services are found, onAfterServices runs a timed handshake and starts
 * a loop that requests a FrameValidator status frame every 820 ms while connected. Start, pause
 * and stop come either from buildCommand2 or from console hot keys in a status tail packet, and
 * both paths share startPending, running and deviceState, which getMode reports. Speed-change and
 * start writes carry tags so onWriteFinished can retry them. deviceFlags selects slope limits
 * (flag 1) and the alternate scan type and counter mapping (flag 4).
 */
package app.treadmill5;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.brinetor.SPAXDevice;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.UUID;

import flags.FlagUtils;
import app.protocol.FrameValidator;
import app.protocol.HeartbeatCommand;
import app.protocol.InfoCommand;
import app.protocol.PowerCommand;
import app.protocol.SpeedCommand;
import app.util2.DataParseUtil;
import app.util2.LogUtil;

public class DknTreadmillDevice extends SPAXDevice {
  /**
   * Scratch map passed to both DataParseUtil parse calls; isValidData also stores elapsed uptime
   * under mcbUsageHour here.
   */
  private HashMap<String, Object> extras = new HashMap<>();
  private static final String TAG = "a";
  /**
   * Static, so it is shared by every instance; start sequences stamp it and isValidData measures
   * elapsed uptime from it.
   */
  private static long lastCommandTime;
  /**
   * Delay in milliseconds between status polls; pollTask reposts itself on mainHandler with this
   * interval.
   */
  private final long pollIntervalMs = 820;
  /**
   * Feature bits, set only by the two-argument constructor and otherwise 0. Flag 1 changes the
   * limits in onAfterServices, and flag 4 switches the scan type, write support, retries and
   * counter mapping.
   */
  private int deviceFlags = 0;
  /**
   * Values assigned here are 1 after a pause command, 2 after a stop or hot-key pause, 7 once the
   * countdown sees the belt move, 8 while running with speed and 306 after the safety lock comes
   * out.
   */
  private int deviceState = 0;
  /**
   * Lock byte from the previous status tail; starting at 1 lets a first tail reading 0 count as a
   * removal.
   */
  private int lastState = 1;
  private Handler localHandler = new Handler();
  public static final UUID dataUuid = UUID.fromString("49535343-FE7D-4AE5-8FA9-9FAFD205E455");
  public static final UUID controlUuid = UUID.fromString("49535343-8841-43F4-A8D4-ECBE34729BB3");
  private static final UUID statusUuid = UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616");


  public static ParcelUuid dataParcelUuid = ParcelUuid.fromString(dataUuid.toString());
  public static ParcelUuid controlParcelUuid = ParcelUuid.fromString(controlUuid.toString());
  public static ParcelUuid statusParcelUuid = ParcelUuid.fromString(statusUuid.toString());
  /**
   * Writes go to the same characteristic as controlParcelUuid.
   */
  public static ParcelUuid writeParcelUuid = ParcelUuid.fromString(controlUuid.toString());

  public static volatile int connectState2 = 0;
  private long lastToggleTime;
  /**
   * Set once power-on has been sent for a start and cleared by startCountdown; a start request
   * while it is set skips the power-on and the 700 ms wait.
   */
  private boolean startPending = false;
  /**
   * Set when a validated status frame is shorter than FrameValidator.getLength(), so the next
   * packet of tail length is parsed as the second half of that frame.
   */
  private boolean partialResponse = false;
  private Runnable speedChangeTask;
  private Runnable countdownCheck;
  /**
   * Remaining resends for tagged writes: startCountdown sets 6 for starts, setSpeed3 sets 7 for
   * changes, and onWriteFinished counts them down.
   */
  private int startRetries;
  private int changeRetries;
  /**
   * Latest parsed live data; it stays null until the first frame arrives, which the hot-key and
   * countdown code check for.
   */
  private TreadmillDataInfo lastInfo;
  private TreadmillCCountData counterData = new TreadmillCCountData();
  /**
   * Baseline passed to parseDataByType; it is replaced by lastInfo on every stop and whenever a
   * frame reports distance 0.
   */
  private TreadmillDataInfo lastValidInfo = new TreadmillDataInfo();
  private int targetSpeed;
  private boolean running;
  private boolean unsupportedModel;
  /**
   * Speed sent by every start command and start retry.
   */
  private static int defaultSpeed = 30;
  /**
   * Set when the lock is removed, so a later reinsertion can report code 307.
   */
  private boolean lockRemoved = false;

  @Override
  public boolean supportsReconnect() {
    return unsupportedModel;
  }

  @Override
  public ParcelUuid getNotifyUuid() {
    return statusParcelUuid;
  }

  @Override
  public int getMode() {
    return deviceState;
  }

  @Override
  public ParcelUuid getServiceUuid() {
    return dataParcelUuid;
  }

  @Override
  public int getMaxRetries() {
    // One retry when flag 4 is set, otherwise none.
    return (FlagUtils.hasFlag(deviceFlags, 4) ? 1 : 0);
  }

  @Override
  public float getBackoffFactor() {
    return 0.5f;
  }

  public DknTreadmillDevice(BluetoothDevice device) {
    super(device, 1);

    // Sends the clamped targetSpeed with the current slope. It is posted by setSpeed3, and its tag
    // lets onWriteFinished retry it.
    speedChangeTask = new Runnable() {
      @Override
      public void run() {
        byte[] bytes = new SpeedCommand(targetSpeed , currentSlope).toBytes();
        writeTaskBytesWithTag(bytes, "dkn_command_change");
      }
    };
  }

  public DknTreadmillDevice(BluetoothDevice device,int type) {
    super(device, 1);
    // The one-argument constructor leaves deviceFlags at 0; this one keeps the caller's feature
    // bits.
    this.deviceFlags = type;

    speedChangeTask = new Runnable() {
      @Override
      public void run() {
        writeTaskBytesWithTag(new SpeedCommand(targetSpeed , currentSlope).toBytes(), "dkn_command_change");
      }
    };
  }



  @Override
  public void setSpeed3(int speed) {
    Log.d("times", "---d--after--setSpeed=" + speed);
    // Clamps to [minSpeed, maxSpeed]: a request above maxSpeed sends maxSpeed, and one below
    // minSpeed sends minSpeed.
    targetSpeed  = speed;
    if (speed > maxSpeed) {
      targetSpeed = maxSpeed ;
    }
    if (speed < minSpeed) {
      targetSpeed = minSpeed;
    }
    Log.d("times", "-----end--setSpeed=" +currentSpeed);
    changeRetries = 7;
    // Removing the pending task before reposting debounces calls. Three calls 50 ms apart send one
    // frame, carrying the last target, 200 ms after the final call.
    workerHandler.removeCallbacks(speedChangeTask);
    workerHandler.postDelayed(speedChangeTask, 200);
  }

  @Override
  public boolean isSpeedLocked() {
    // Derived from getScanType, which returns 4 or 1 depending on flag 4 of deviceFlags.
    return FlagUtils.hasFlag(getScanType(), 4);
  }

  @Override
  public int getScanType() {
    return (FlagUtils.hasFlag(deviceFlags, 4) ? 4 : 1);
  }

  @Override
  public ParcelUuid getCharacteristicUuid() {
    return writeParcelUuid;
  }

  @Override
  public boolean supportsWrite() {
    // Devices with flag 4 report no write support.
    return !FlagUtils.hasFlag(deviceFlags, 4);
  }

  @Override
  protected byte[] getConnectPayload() {
    // Power-on frame used as the connect payload.
    return new PowerCommand(1).toBytes();
  }

  @Override
  protected void onWriteFinished(boolean success, String tag, boolean retryNow) {
    // Only failed writes that carried a tag are handled here.
    if (success || TextUtils.isEmpty(tag)) {
      return;
    }
    if (retryNow) {
      // A failed start decrements its count and resends the default speed after 90 ms while
      // retries remain. The resend uses the tag dkn_command_restart, so its own failure matches
      // neither branch.
      if (tag.equals("dkn_command_start")) {
        startRetries--;
        workerHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            byte[] data = new SpeedCommand(defaultSpeed, currentSlope).toBytes();
            if (startRetries > 0) {
              writeTaskBytesWithTag(data, "dkn_command_restart");
            }
          }
        }, 90L);
      } else if (tag.equals("dkn_command_change")) {
        // A failed speed change follows the same pattern after 100 ms. It reads targetSpeed when
        // it runs, so a newer setSpeed3 target is what gets resent.
        changeRetries--;
        workerHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            byte[] data = new SpeedCommand(targetSpeed, currentSlope).toBytes();
            if (changeRetries > 0) {
              writeTaskBytesWithTag(data, "dkn_command_rechange");
            }
          }
        }, 100L);
      }
    }
  }

  @Override
  public byte[] buildCommand2(int mode) {

    switch (mode) {
      // Stop returns a speed-0 frame for the caller, powers off 500 ms later, reports code 8 and
      // keeps lastInfo as the baseline for the next session.
      case 0: {
        if (!canSend()) return null;
        byte[] list =  new SpeedCommand(0, currentSlope).toBytes();
        workerHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            writeTaskBytes(new PowerCommand(0).toBytes());
          }
        }, 500);
        notifyError(new StatusCode(8, "跑步机停止"));
        this.deviceState = 2;
        this.running = false;
        this.lastValidInfo = this.lastInfo;
        return list;
      }
      case 1:
      // Start returns null because it writes directly. The first call powers on and schedules
      // startCountdown after 700 ms, and a call while startPending is set starts the countdown at
      // once.
      case 3: {
         if(!canSend()) return null;
        if (this.startPending) {
          startCountdown();
          return null;
        }
        sendBytes(new PowerCommand(1).toBytes());
        this.startPending = true;
        workerHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            DknTreadmillDevice.this.startCountdown();
          }
        }, 700L);
        return null;
      }
      // Pause mirrors stop, but it sets state 1, reports code 65 and leaves lastValidInfo
      // unchanged.
      case 2: {
        if (!canSend()) return null;
        SpeedCommand command = new SpeedCommand(0, currentSlope);
        byte[] list  = command.toBytes();
        workerHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            byte[] pauseCommand = new PowerCommand(0).toBytes();
            writeTaskBytes(pauseCommand);
          }
        }, 500L);
        notifyError(new StatusCode(65, "跑步机暂停"));
        this.deviceState = 1;
        this.running = false;
        Log.d("times", "--CMD_PAUSE bytes=");
        return list;
      }
      case 4:
      case 5:
      case 6:
      // Speed and slope changes all send the current speed and slope together in one frame.
      case 7: {
        if (!canSend()) {
          return null;
        }
        SpeedCommand command = new SpeedCommand(currentSpeed , currentSlope);
        return command.toBytes();
      }
      // Mode 8 sends nothing; unknown modes are logged and handed to the base class.
      case 8:
        return null;
      default:
        Log.e(TAG, "====>command error:" + mode);
    }
    return super.buildCommand2(mode);
  }

  @Override
  protected boolean isValidData(byte[] bytes) {
    byte[] payload = bytes;

      // Packets under 3 bytes are rejected before any header is read.
      if (payload.length < 3) {
        return false;
      }
      InfoCommand c =new InfoCommand();
      // An 8-byte packet with the InfoCommand header is a reply to requestStatus; its id is only
      // logged and it is never treated as data.
      if (payload[0] == c.getHeader() && payload.length==8) {
          if( c.matches(payload) ){
           String  qeumentID= c.parseQueryId(payload).trim();
            Log.d("times","qeumentID="+qeumentID);
          }
          return false;
        }
        FrameValidator validator = new FrameValidator();
        // Status frame path: a frame returns true only if FrameValidator accepts it.
        if (payload.length >= 3 && payload[0] == validator.getHeader()) {
          boolean isCorrect = validator.isExpectedFrame(payload);
          LogUtil.logInfo("times","-----value == correctValue " + " " + "DKNDEvice isExpectedResponse=" + isCorrect);
          if (isCorrect) {


          // Stores uptime milliseconds since lastCommandTime; while that is still 0 (no start yet)
          // nothing is stored.
          if (lastCommandTime!= 0) {
            int usageHour = (int) (SystemClock.uptimeMillis() - lastCommandTime);
            extras.put("mcbUsageHour", usageHour);
          }
          // A frame shorter than the full length means its remaining fields arrive in a second
          // packet.
          if (payload.length < validator.getLength()) {
              partialResponse = true;
          }
          return true;
            }
        } else if (partialResponse && payload.length == validator.getLength() - 20) {
          // 分包响应的后半段：安全锁状态、按键、热键状态
          partialResponse = false;
          // The tail is recognised only by length while partialResponse is set and its first byte
          // is not the status header. It is consumed here and never returned as data.
          try {
            // Byte 0 is skipped, bytes 1, 2 and 4 hold the lock state, pressed button and hot-key
            // status, and byte 3 is ignored. A tail under 5 bytes underflows and is caught below.
            ByteBuffer buffer = ByteBuffer.wrap(payload, 1, payload.length - 1);
            int state = buffer.get() & 0xFF;
            int buttonMode = buffer.get() & 0xFF;
            buffer.get();
            int hotKeyStatus = buffer.get() & 0xFF;
            // Removal is a 1-to-0 change of the lock byte; it reports code 1000, sets state 306
            // and zeroes the counters.
            if (this.lastState == 1 && state == 0) {
              notifyError(new StatusCode(1000, "安全锁脱落"));
              this.deviceState = 306;
              this.lockRemoved = true;
              setCounterValues(0, 0);
            } else if (this.lockRemoved && this.lastState == 1) {
              notifyError(new StatusCode(307, "安全锁插入"));
              this.deviceState = 2;
              this.lockRemoved = false;
            }
            this.lastState = state;
            // Hot keys are handled on every tail, after the lock check.
            handleHotKey(buttonMode, hotKeyStatus);
            Log.d("times","----mCurrentCommand 后半段hotKeyStatus="+hotKeyStatus+",--pressedButton="+buttonMode);

          } catch (Exception e) {
            e.printStackTrace();
          }
          return false;
        } else {
          return false;
      }
    return false;
  }

  /**
   * Button 6 toggles between pause and start and button 7 stops; both write directly instead of
   * going through buildCommand2.
   */
  private void handleHotKey(int pressedButton, int buttonState) {
    if (pressedButton == 6) {
      long now = SystemClock.uptimeMillis();
      // Presses of button 6 within 600 ms of the last accepted one are ignored, so presses at 1000
      // ms and 1400 ms act once.
      if (now - this.lastToggleTime < 600) {
        return;
      }
      this.lastToggleTime = now;
      // If the belt is moving and the state is not already 2, this pauses: speed 0 now, then
      // power-off, code 65 and state 2 after 500 ms.
      if (this.lastInfo != null && this.lastInfo.getSpeed() > 0 && this.deviceState != 2) {
        writeTaskBytes(new SpeedCommand(0, 0.0f).toBytes());
        this.workerHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            byte[] pauseCommand= new PowerCommand(0).toBytes();
            writeTaskBytes(pauseCommand);
            StatusCode status = new StatusCode(65,"跑步机暂停");
            notifyError(status);
            deviceState = 2;
          }
        }, 500);
        setCounterValues(0, 0);
        this.running = false;
      } else {
        // Otherwise this starts, using the same two-phase power-on as buildCommand2 but also
        // stamping lastCommandTime.
        if (this.startPending) {
          this.lastCommandTime = SystemClock.uptimeMillis();
          startCountdown();
        } else {
          writeTaskBytes(new PowerCommand(1).toBytes());
          this.startPending = true;
          this.workerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
              lastCommandTime = SystemClock.uptimeMillis();
              startCountdown();
            }
          }, 700);
        }

        this.running = true;
      }
    } else if (pressedButton == 7) {
      // Stop runs whatever the current state is, and takes lastInfo as the next baseline, as
      // buildCommand2 mode 0 does.
      writeTaskBytes(new SpeedCommand(0, 0.0f).toBytes());
      this.workerHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          byte[] pauseCommand= new PowerCommand(0).toBytes();
          writeTaskBytes(pauseCommand);
          StatusCode status = new StatusCode(8,"跑步机停止");
          DknTreadmillDevice.this.notifyError(status);
          deviceState = 2;
        }
      }, 500);

      this.lastValidInfo = this.lastInfo;
      setCounterValues(0, 0);
      this.running = false;
    }
    // While a start is pending, a hot-key status of 0 resends power-on.
    if (buttonState == 0 && this.startPending) {
      writeTaskBytes(new PowerCommand(1).toBytes());
    }

  }

  /**
   * Writes the two counter fields exposed through getCountData: totalCount and sequence.
   */
  private void setCounterValues(int totalSteps, int currentTime) {
    this.counterData.totalCount = totalSteps;
    this.counterData.sequence = currentTime;
  }

  private boolean canSend() {
    // Returns true, so every canSend guard in buildCommand2 passes.
    return true;
  }

  /**
   * Sends the default speed tagged "dkn_command_start" with 6 retries, then checks every 200 ms
   * until the belt reports speed > 0 and moves to state 7. This check keeps rescheduling itself
   * until that happens or the treadmill is no longer running.
   */
  private void startCountdown() {
    this.startPending = false;
    byte[] speedCommand = new SpeedCommand(defaultSpeed, 0.0f).toBytes();
    writeTaskBytesWithTag(speedCommand, "dkn_command_start");
    startRetries = 6;
    lastCommandTime = SystemClock.uptimeMillis();
    // Cancelling the previous check first leaves only one check loop alive when a start repeats.
    workerHandler.removeCallbacks(countdownCheck);
    countdownCheck = new Runnable() {
      @Override
      public void run() {
        if (!running) {
          return;
        }
        if (lastInfo != null && lastInfo.getSpeed() > 0) {
          deviceState = 7;
          StatusCode error = new StatusCode(2, "跑步机倒计时");
          notifyError(error);
        } else {
          workerHandler.postDelayed(this, 200);
        }
      }
    };
    workerHandler.postDelayed(countdownCheck, 300);

    // running has to be true when the first check runs 300 ms later, or that check returns without
    // reporting.
    this.running = true;
  }

  @Override
  public void connect() {
    // Unsupported models fail with code 200 and error 106 instead of connecting.
    if (this.unsupportedModel) {
      connectState.set(0);
      StatusCode error = new StatusCode(200, "暂不支持当前机型");
      notifyError(error);
      failWithError("暂不支持当前机型", 106);
    } else {
      super.connect();
    }
  }

  @Override
  protected boolean needsWriteCallback() {
    return true;
  }


  public void sendBytes2(byte[] bytes) {
    writeTaskBytes(bytes);
  }
  protected void pollStatus() {
    // Sends a poll only while getConnectState() is 2; otherwise the loop keeps running but sends
    // nothing.
    if (getConnectState() == 2) {
      FrameValidator x= new FrameValidator();
      byte[] statusRequest = x.toBytes();
      sendBytes2(statusRequest);
    }
  }

  /**
   * Reposts itself after every poll until closeAndReset removes it.
   */
  private Runnable pollTask = new Runnable() {
    @Override
    public void run() {
      pollStatus();
      mainHandler.postDelayed(this, pollIntervalMs);
    }
  };


  @Override
  protected void onAfterServices() {

    // Flag 1 passes 10.0 instead of 0.0 as the third limit.
    if (FlagUtils.hasFlag(this.deviceFlags, 1)) {
      setSpeedSlopeLimits(255 ,10 ,10.0f, 0.0f);
    } else {
      setSpeedSlopeLimits(255, 10 ,0.0f,0.0f);
    }
    // Handshake on a fixed schedule: status request now, power-off at 300 ms, heartbeat at 600 ms,
    // a second status request at 1000 ms and a heartbeat at 1600 ms, while polling starts at once.
    requestStatus();
    workerHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        byte[] pauseCommand= new PowerCommand(0).toBytes();
        writeTaskBytes(pauseCommand);
      }
    }, 300);

    workerHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        byte[] InfoCommand= new HeartbeatCommand().toBytes();
        writeTaskBytes(InfoCommand);
      }
    }, 600);
    workerHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
      requestStatus();
      }
    }, 1000);
    workerHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        byte[] InfoCommand= new HeartbeatCommand().toBytes();
        writeTaskBytes(InfoCommand);
      }
    }, 1600);
    mainHandler.post(pollTask);
  }



  public void requestStatus() {
       InfoCommand c= new InfoCommand();
    writeTaskBytes(c.toBytes());
    }


  @Override
  protected boolean needsPeriodicTask() {
    return true;
  }

  @Override
  public void closeAndReset() {
    // Both self-reposting loops are removed before the base reset, so neither fires after close.
    try {
      if (pollTask != null) {
        mainHandler.removeCallbacks(pollTask);
      }
      workerHandler.removeCallbacks(countdownCheck);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    super.closeAndReset();
  }
  @Override
  public int getDeviceModel() {
    return 1;
  }

  @Override
  protected TreadmillDataInfo parseTreadmillData(byte[] data) {
    // Parsed first so that the state logic below sees this frame.
    this.lastInfo = DataParseUtil.parseRealData(data, this.extras);

    // A frame reporting distance 0 resets the baseline.
    if (this.lastInfo.getDistance() == 0.0f) {
      this.lastValidInfo = this.lastInfo;
    }
    // In states 0, 1, 2 and 306 the counters are zeroed. Otherwise a frame with speed above 0
    // promotes the state to 8, and its speed is stored as totalCount.
    if (this.deviceState == 2 || this.deviceState == 306 || this.deviceState == 1 || this.deviceState == 0) {

      setCounterValues(0, 0);
    } else {
      if (this.deviceState != 8 && this.lastInfo.getSpeed() > 0) {
        this.deviceState = 8;
      }

      setCounterValues(this.lastInfo.getSpeed(), 0);
    }
    // The returned data comes from parseDataByType with lastValidInfo as its baseline, not from
    // lastInfo.
    TreadmillDataInfo dataInfo = DataParseUtil.parseDataByType(data, this.extras, this.lastValidInfo, this.deviceFlags);
    // Devices with flag 4 overwrite counterData from that result, marking cadence, time, speed and
    // energy valid and distance invalid.
    if (FlagUtils.hasFlag(this.deviceFlags, 4)) {
      this.counterData.totalCount = dataInfo.speed ;
      this.counterData.stepCount = dataInfo.cadence ;
      this.counterData.elapsedTime = dataInfo.rpm ;
      this.counterData.calories = dataInfo.wt;
      this.counterData.pauseCount = dataInfo.energy;
      TreadmillCCountData c =this.counterData;

      c.cadenceValid = true;
      c.distanceValid = false;
      c.timeValid = true;
      c.speedValid = true;
      c.energyValid = true;

    }
    return dataInfo;
  }


  @Override
  public ParcelUuid getConnectUuid() {
    return controlParcelUuid;
  }

  @Override
  public TreadmillCCountData getCountData() {
    return counterData;
  }

}
