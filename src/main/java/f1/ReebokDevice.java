/*
 * Connects a BLE fitness machine to the SPAXDevice base class, working through the shared
 * BLEManager and WorkoutStatus singletons. connectDevice2 registers for EventBus BLE events, then
 * either reconnects the current peripheral or binds a new one, and arms a 30-second timeout. A
 * matching connected event makes this object the peripheral's listener, and onAckResponse then
 * checks the machine type against scanType before status polling starts. Each onPeriodicTick
 * either polls workout status or, while the control state is 1, sends one pending level or speed
 * change. Status replies run applyControlState and then fill the shared dataInfo and countData.
 * User set-points in level and targetSpeed win over device readings until 2 seconds pass with no
 * new change.
 */
package f1;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import appdevice.adble.utility.ADLog;

import flags.FlagUtils;

import app.util2.LogUtil;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.events.BleDidDiscoverPeripheral;
import quaveza.ble4th.events.BleOnPeripheralConnected;
import quaveza.ble4th.events.BleOnPeripheralDisconnected;
import quaveza.ble4th.events.BleOnPeripheralFailedToConnect;

import com.brinetor.SPAXDevice;
import com.brinetor.SpaxBleManager;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.scanner.SpaxScanRecord;

import ble.ControlStateNames;
import ble.PeripheralBinder;

import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lint's MissingPermission check is turned off for the whole class, so the Bluetooth calls below
 * assume the app already holds the needed runtime permissions.
 */
@SuppressLint("MissingPermission")
public class ReebokDevice extends SPAXDevice implements BLEPeripheralListener {

    private static final String TAG = "ReebokDevice";

    public static final UUID SERVICE_UUID = UUID.fromString("00001324-0000-1000-8000-00805f9b34fb");

    /**
     * Set by applyScanRecord. Its MAC filters every EventBus handler and is used by
     * PeripheralBinder.bind; while it is null, no BLE event is acted on.
     */
    private SpaxScanRecord scanRecord;
    /**
     * Reset on each connectDevice2, so onAckResponse classifies the machine once per connection
     * attempt.
     */
    private boolean ackReceived = false;
    /**
     * Written only in onAckResponse, and true only when the machine reports adjustable and
     * isMainland holds. It gates speed writes in onPeriodicTick, supportsWrite, getMaxRetries and
     * the stop notice chosen in applyControlState.
     */
    private boolean adjustableTreadmill = false;

    /**
     * Set once onPeriodicTick has sent a level, which stops it being sent again. Cleared by a new
     * set-point from setSpeed3 or setSlope, or by onSetControlStateResponse(3).
     */
    private boolean levelPending = false;  // 设置了但是还没有返回结果
    /**
     * Plays the same role for treadmill speed as levelPending does for level. Only setSpeed3 on an
     * adjustable treadmill and onSetControlStateResponse(3) clear it.
     */
    private boolean speedPending = false;

    /**
     * Requested level or slope in device units, not scaled by 10. Each running tick clamps it, and
     * device reports overwrite it once isDataStale is true.
     */
    private int level;
    /**
     * Treadmill speed in tenths, as setSpeed3 receives it; onPeriodicTick divides it by 10, so 65
     * becomes 6.5.
     */
    private int targetSpeed;  // 当前默认单位
    private boolean speedLocked;
    /**
     * Holds 7 after onErrorOccur(7), which makes getMode return 1000. It is cleared when a later
     * status reports state 1, and on each connectDevice2.
     */
    private int keyState;
    /**
     * Both objects are reused across every status reply and returned live by getCountData, so any
     * field a reply does not set keeps its earlier value.
     */
    private TreadmillDataInfo dataInfo = new TreadmillDataInfo();
    private TreadmillCCountData countData = new TreadmillCCountData();

    /**
     * -100 marks that no status has been seen since connectDevice2. applyControlState sends a
     * direct stop for a first report of 0 and issues no pause or stop notices while this marker is
     * in place.
     */
    private int controlState = -100;
    /**
     * Time of the last user set-point. It starts at construction, so for the first 2 seconds the
     * status handlers report internal values instead of the device's own.
     */
    private long lastUpdateTime = SystemClock.elapsedRealtime();// 最后一次变更levle时间

    /**
     * Set only by attachContext and false until then. When false, an adjustable treadmill is
     * disconnected in onAckResponse.
     */
    private boolean isMainland;
    /**
     * Makes prepare choose startWorkout2 on the first call and resumeWorkout afterwards.
     * stopDevice and connectDevice2 clear it.
     */
    private boolean started = false;

    private int getControlState() {
        return this.controlState;
    }

    public ReebokDevice(BluetoothDevice bluetoothDevice) {
        super(bluetoothDevice, 37);
        // Runs on every construction, so each new instance re-initializes the shared BLEManager
        // and overwrites the WorkoutStatus unit and user profile.
        initBleManager();

        //打开F1 lib库log
        ADLog.isLoggable = true;

        //redirect log
        ADLog.setLogInterface(new ADLog.LogInterface() {
            @Override
            public void d(String tag, String message) {
                LogUtil.logDebug(tag, message);
            }

            @Override
            public void e(String tag, String message) {
                LogUtil.logError(tag, message);
            }

            @Override
            public void i(String tag, String message) {
                LogUtil.logInfo(tag, message);
            }

            @Override
            public void v(String tag, String message) {
                LogUtil.logVerbose(tag, message);
            }

            @Override
            public void w(String tag, String message) {
                LogUtil.logWarn(tag, message);
            }
        });
    }

    /**
     * Compares the reported state with the stored one to send start or stop commands and status
     * notices, then stores the new state. For example, 2 to 1 starts the workout and notifies code
     * 2, and -100 to 0 sends a plain stopWorkout.
     */
    private void applyControlState(int state) {
        // Must be captured first: sendStopWorkout sets controlState to 0, and the stop check
        // further down still needs the state this call started from.
        int previousState = controlState;
        if (state == 1 && getControlState() != 1) {
            LogUtil.logDebug(TAG, "checkState start");
            startWorkout2();
            notifyError(new StatusCode(2, "启动"));
        }

        if (state == 0 && getControlState() != 0) {
            // A first report of 0 after connecting gets an explicit stopWorkout whatever the
            // scanType. A null peripheral ends in a caught exception that is only printed.
            if (getControlState() == -100) {	// 启动页面时，先发送stop
                LogUtil.logDebug(TAG, "INIT_CONTROL_STATE stopWorkout");
                try {
                    BLEManager.getInstance().getPeripheral().stopWorkout();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            } else if (FlagUtils.hasFlag(scanType, 1)) {
                sendStopWorkout();
            }
            notifyError(new StatusCode(65, "停止"));
        }

        // Recovers from a safety-key error: once the device runs again, code 307 is sent and
        // keyState is cleared, so getMode stops returning 1000.
        if (state == 1 && keyState == 7) {
            notifyError(new StatusCode(307, "安全锁插入"));
            keyState = 0;
        }

        // This reads the field, which sendStopWorkout may just have set to 0. With -100 still in
        // place, both for a first start and a first stop, the notices below are skipped.
        if (controlState != -100) {
            if (state == 2 && controlState == 1) {
                notifyError(new StatusCode(65, "暂停"));
            }

            // Runs in addition to the 0-transition block above. After a stop from any other state,
            // adjustable treadmills get code 8 here and other machines get 65.
            if (state == 0 && previousState != 0) {
                if (adjustableTreadmill) {
                    notifyError(new StatusCode(8, "停止"));
                } else {
                    notifyError(new StatusCode(65, "暂停"));
                }
            }
        }

        // Stored last, so every check above compares against the previous state.
        controlState = state;
    }

    /**
     * Passes readiness to togglePeriodicTask. The comment in onAckResponse ties the true case to
     * status polling starting, and the false case is used while connecting and closing.
     */
    private void setPeripheralReady(boolean ready) {
        togglePeriodicTask(ready);
    }

    private void initBleManager() {
        // Unit 0 and the weight, height and age from the user config are copied into the shared
        // WorkoutStatus on every construction.
        BLEManager.getInstance().initialize(SpaxBleManager.getAppContext());
        WorkoutStatus.getInstance().setUnit(0);
        WorkoutStatus.getInstance().setWeight(SpaxBleManager.getInstance().getUserConfig().getWeight());
        WorkoutStatus.getInstance().setHeight(SpaxBleManager.getInstance().getUserConfig().getHeight());
        WorkoutStatus.getInstance().setAge(SpaxBleManager.getInstance().getUserConfig().getAge());
    }

    /**
     * Used in onGetMaxResistanceLevelResponse to decide whether to send setTMKeyLock(1).
     */
    private static boolean isNonAdjustableTreadmill() {
        return WorkoutStatus.getInstance().isTreadmill() && !WorkoutStatus.getInstance().isAdjustableTreadmill();
    }

    /**
     * True when more than 2000 ms have passed since the last set-point. With a change at 10000 ms,
     * a check at 11500 is false and device values are ignored; a check at 12100 is true.
     */
    private boolean isDataStale() {
        return SystemClock.elapsedRealtime() - lastUpdateTime > 2000L;
    }

    // ========================= 底层通讯协议 start=========================

    /**
     * 恢复启动
     */
    private void resumeWorkout() {
        try {
            LogUtil.logDebug(TAG, "resumeWorkout " + BLEManager.getInstance().getPeripheral());
            // Polling is enabled only when a peripheral exists; with none it is disabled and no
            // command is sent. Any exception is logged instead of being thrown.
            setPeripheralReady(BLEManager.getInstance().getPeripheral() != null);
            if (BLEManager.getInstance().getPeripheral() != null) {
                BLEManager.getInstance().getPeripheral().startWorkout();
            }
        } catch (Exception e) {
            LogUtil.logDebug(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * 启动骑行
     */
    private void startWorkout2() {
        try {
            LogUtil.logDebug(TAG, "startWorkOut " + BLEManager.getInstance().getPeripheral());
            // Same steps as resumeWorkout: readiness follows whether a peripheral exists, and
            // startWorkout is sent only when one does.
            setPeripheralReady(BLEManager.getInstance().getPeripheral() != null);
            if (BLEManager.getInstance().getPeripheral() != null) {
                BLEManager.getInstance().getPeripheral().startWorkout();
            }
        } catch (Exception e) {
            LogUtil.logDebug(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * 停止骑行
     */
    private void sendStopWorkout() {
        try {
            if (BLEManager.getInstance().getPeripheral() != null) {
                // The field is set to 0 before the device confirms. The next tick then only polls,
                // and applyControlState sees no 0 transition when the report arrives.
                controlState = 0;
                BLEManager.getInstance().getPeripheral().setWorkoutControlState(0);
                LogUtil.logDebug(TAG, "BLEManager.getInstance().getPeripheral().setWorkoutControlState(WorkoutStatus.ControlState.Stop)");

                // Sent after the stop state so that the device counters are reset as well as
                // stopped.
                BLEManager.getInstance().getPeripheral().totalReset();
                LogUtil.logDebug(TAG, "BLEManager.getInstance().getPeripheral().totalReset()");
            }
        } catch (Exception e) {
            LogUtil.logDebug(TAG, Log.getStackTraceString(e));
        }
    }
    // ========================= 底层通讯协议 end=========================


    // ========================= 设备参数读取 start=========================
    @Override
    public int getCurrentSpeed() {
        // totalCount is copied from dataInfo.getSpeed() in both status handlers. It is the level
        // times 10 for bikes and rowers, or speed in tenths for treadmills.
        return countData.totalCount;
    }

    @Override
    protected int getTimerPeriod() {
        return 500;
    }

    @Override
    public int getMode() {
        // The safety-key error takes precedence over the running state; every other state gives 1.
        if (keyState == 7) {
            return 1000;
        }
        if (controlState == 1) {
            return 7;
        }
        return 1;
    }

    @Override
    public int getMaxRetries() {
        // A non-adjustable machine scanned with flag 1, or any manual machine, gets one retry; all
        // others use the base value.
        if (FlagUtils.hasFlag(scanType, 1) && !adjustableTreadmill) {
            return 1;
        }
        if (WorkoutStatus.getInstance().isManual()) {
            return 1;
        }
        return super.getMaxRetries();
    }

    @Override
    public boolean isSpeedLocked() {
        return speedLocked;
    }
    // ========================= 设备参数读取 end=========================


    // ========================= 串口间通讯协议 start=========================

    /**
     * 停止
     */
    @Override
    public void stopDevice() {
        // Sends the stop sequence when a peripheral exists and clears started, so the next prepare
        // sends a fresh start.
        sendStopWorkout();
        started = false;
    }

    /**
     * 启动
     */
    @Override
    public void prepare(Bundle extra) {
        // Both branches send the same startWorkout. started only records that a start was already
        // issued since the last connect or stop.
        if (!started) {
            startWorkout2();
        } else {
            resumeWorkout();
        }

        LogUtil.logDebug(TAG, "start(Bundle extra)");
        started = true;
    }

    /**
     * 连接设备
     */
    @Override
    public void connectDevice2(String bluetoothAddress, boolean showDialog) {
        // Null or empty addresses fail with code 100 before any BLE work starts.
        if (TextUtils.isEmpty(bluetoothAddress)) {
            failWithError("macAddress is null", 100);
            return;
        }

        LogUtil.logDebug(TAG, "connectDevice() " + bluetoothAddress + " type: " + this.getClass().getSimpleName());

        // BluetoothAdapter.getRemoteDevice rejects MAC strings with lower-case hex digits, so the
        // address is upper-cased first.
        bluetoothAddress = bluetoothAddress.toUpperCase();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bluetoothAddress);
        if (null == device) {
            failWithError("Not found device", 105);
            Log.d(TAG, "Not found device. mac:" + bluetoothAddress);
            return;
        }

        // Resetting these makes the first status report count as initial and clears any old
        // safety-key error.
        controlState = -100;
        keyState = 0;

        // Polling stays off until onAckResponse confirms the machine type.
        setPeripheralReady(false);

        //重新连接
        BLEManager.getInstance().registerEventBus(this);
        BLEPeripheral peripheral = BLEManager.getInstance().getPeripheral();
        // Reconnects directly when the address matches the current peripheral. Otherwise it
        // cancels the old connection first, then prepares and binds through PeripheralBinder using
        // scanRecord.
        if (peripheral != null && bluetoothAddress.equalsIgnoreCase(peripheral.getAddress())) {
            BLEManager.getInstance().connectPeripheral(peripheral);
        } else {
            if (BLEManager.getInstance().getPeripheral() != null) {
                closeAndReset();
            }

            PeripheralBinder.prepare(BLEManager.getInstance());

            // 匹配与绑定处理
            PeripheralBinder.bind(BLEManager.getInstance(), scanRecord);
        }

        // Cleared so that the ack for this attempt runs the classification again.
        ackReceived = false;
        // The timeout below checks for state 1. onAckResponse moves it to 2, and the disconnect
        // and failure events move it to 0.
        connectState.set(1);
        notifyConnectState(200, this);

        // 30秒后仍在连接中则视为超时
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fires after 30 s and fails with code 100 only if the attempt never left state 1.
                if (connectState.get() == 1) {
                    failWithError("连接超时", 100);
                }
            }
        }, 30000L);

        // Cleared so that the first prepare after connecting sends a start, not a resume.
        started = false;
    }

    @Override
    public boolean supportsWrite() {
        // Machines scanned with flag 1 accept writes only when adjustable; all other machines
        // always do.
        if (FlagUtils.hasFlag(scanType, 1)) {
            return adjustableTreadmill;
        }
        return true;
    }

    @Override
    public int getPriority() {
        // Machines scanned with flag 1 return 2 while the reported speed is 0 and 1 otherwise.
        // Other machines return 1 only while the control state is 1.
        if (FlagUtils.hasFlag(scanType, 1)) {
            if (dataInfo.speed == 0) {
                return 2;
            }
            return 1;
        }

        return getControlState() != 1 ? 2 : 1;
    }

    /**
     * 响应设置速度(跑步机变更速度、阻力)
     */
    @Override
    public void setSpeed3(int speedStartedByCurNatural) {
        // Only records a set-point; onPeriodicTick sends it. A non-treadmill gets level times 10,
        // so 80 becomes level 8, and an adjustable treadmill gets tenths of speed. A
        // non-adjustable treadmill stores nothing, but the timestamp below still refreshes.
        try {
            LogUtil.logDebug(TAG, "setSpeed >>>> " + speedStartedByCurNatural);

            if (!FlagUtils.hasFlag(scanType, 1)) {			// 非跑步机
                level = speedStartedByCurNatural / 10;
                levelPending = false;
            } else if (adjustableTreadmill) {
                targetSpeed = speedStartedByCurNatural;
                speedPending = false;
            }

            // On every path, device reports are ignored for the next 2 s and commands wait 400 ms.
            lastUpdateTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置倾斜(仅跑步机）
     */
    @Override
    public void setSlope(float slope) {
        LogUtil.logDebug(TAG, "setSlope >>>> " + slope);
        // The slope is cut to an int and stored in level, so 3.7 becomes 3. It is ignored when
        // there is no peripheral.
        if (BLEManager.getInstance().getPeripheral() != null) {
            level = (int) slope;
            levelPending = false;
            lastUpdateTime = SystemClock.elapsedRealtime();
        }
    }


    @Override
    public float getSpeedFactor() {
        return 1.0f;
    }

    @Override
    public int getSpeedStep() {
        // Matches the scaling in the status handlers: treadmill speed moves in tenths, and other
        // machines move one level per 10.
        if (FlagUtils.hasFlag(scanType, 1)) {
            return 1;
        }
        return 10;
    }

    @Override
    public void applyScanRecord(SpaxScanRecord scanRecord) {
        super.applyScanRecord(scanRecord);
        // Kept for MAC filtering in the EventBus handlers and for binding in connectDevice2.
        this.scanRecord = scanRecord;
    }

    @Override
    public void attachContext(Context context) {
        super.attachContext(context);
        // Compares case-insensitively with one fixed package name. The result decides in
        // onAckResponse whether adjustable treadmills are kept.
        isMainland = context.getPackageName().equalsIgnoreCase("com.branenex.client");
        LogUtil.logDebug(TAG, "is Mainland version " + isMainland);
    }

    @Override
    public void controlStateChanged(int state) {
        // Only logs; control-state changes are taken from status replies through
        // applyControlState.
        LogUtil.logDebug(TAG, "controlStateChanged:" + state);
    }
    // ========================= 串口间通讯协议 end=========================


    // ========================= 串口内部通讯协议 start=========================
    @Override
    protected void onPeriodicTick() {
        // When not running, each tick just requests status. When running, at most one command goes
        // out per tick: level first, then speed only when the level matches or awaits a reply,
        // otherwise a status poll.
        if (controlState != 1) {
            if (null != BLEManager.getInstance().getPeripheral()) {
                BLEManager.getInstance().getPeripheral().getWokroutStatus();
            }
            return;
        }

        // The clamped value is written back, so an out-of-range request is corrected in place
        // before it is compared or sent.
        level = WorkoutStatus.getInstance().availableLevel(level);
        if (WorkoutStatus.getInstance().getLevel() != level && !levelPending) {
            // Lets rapid changes settle: with set-points at 0, 200 and 350 ms, the level is sent
            // on the first tick more than 400 ms after 350, and earlier ticks only poll.
            if (SystemClock.elapsedRealtime() - lastUpdateTime > 400L) {
                // 给命令之间适当的间隔
                if (BLEManager.getInstance().getPeripheral() != null) {
                    BLEManager.getInstance().getPeripheral().setResistanceLevel(level);
                    LogUtil.logDebug(TAG, "real set " + (FlagUtils.hasFlag(scanType, 1) ? "slope " : "ResistanceLevel") + level);
                }
                // Marked pending even with no peripheral, so the level is not retried until a new
                // set-point or onSetControlStateResponse(3).
                levelPending = true;
            } else {
                if (BLEManager.getInstance().getPeripheral() != null) {
                    BLEManager.getInstance().getPeripheral().getWokroutStatus();
                }
            }
        } else if (adjustableTreadmill) {
            // Tenths become device units and are clamped: a targetSpeed of 65 asks for 6.5. The
            // comparison below is exact double equality.
            double availableSpeed = WorkoutStatus.getInstance().availableSpeed(targetSpeed / 10.0);
            // A targetSpeed of 0 is never sent, so this path cannot set the belt speed to zero.
            if (WorkoutStatus.getInstance().getSpeed() != availableSpeed && !speedPending && targetSpeed != 0) {
                if (SystemClock.elapsedRealtime() - lastUpdateTime > 400L) {
                    if (BLEManager.getInstance().getPeripheral() != null) {
                        BLEManager.getInstance().getPeripheral().setSpeed(availableSpeed);
                        LogUtil.logDebug(TAG, "real set speed " + availableSpeed);
                    }
                    speedPending = true;
                } else {
                    if (BLEManager.getInstance().getPeripheral() != null) {
                        BLEManager.getInstance().getPeripheral().getWokroutStatus();
                    }
                }
            }
        } else {
            // Non-adjustable machines whose level already matches, or is pending, only poll.
            if (BLEManager.getInstance().getPeripheral() != null) {
                BLEManager.getInstance().getPeripheral().getWokroutStatus();
            }
        }
    }

    // ========================= BLEPeripheralListener表示结果 start=========================
    @Override
    public void onAckResponse() {
        LogUtil.logDebug(TAG, "onAckResponse");
        if (ackReceived) {	// 防止多次收到该命令
            return;
        }
        ackReceived = true;

        // Each type flag is set by any of its WorkoutStatus checks, and the flags are then matched
        // against scanType.
        boolean isRower = false;
        boolean isTreadmill = false;
        boolean isBike = false;
        if (WorkoutStatus.getInstance().isRower()) {
            LogUtil.logDebug(TAG, "ack isRower");
            isRower = true;
        }
        if (WorkoutStatus.getInstance().isManualRower()) {
            LogUtil.logDebug(TAG, "ack isManualRower");
            isRower = true;
        }

        if (WorkoutStatus.getInstance().isTreadmill()) {
            LogUtil.logDebug(TAG, "ack isTreadmill");
            isTreadmill = true;
        }
        if (WorkoutStatus.getInstance().isCurveTreadmill()) {
            LogUtil.logDebug(TAG, "ack isCurveTreadmill");
            isTreadmill = true;
        }
        if (WorkoutStatus.getInstance().isAdjustableTreadmill()) {
            LogUtil.logDebug(TAG, "ack isAdjustableTreadmill " + true);
            // An adjustable treadmill is kept only when isMainland holds. Otherwise it is
            // disconnected here, before connectState becomes 2.
            adjustableTreadmill = isMainland;
            if (!adjustableTreadmill) {
                this.closeAndReset();
                return;
            }
            isTreadmill = true;
        }

        if (WorkoutStatus.getInstance().isIBiking()) {
            LogUtil.logDebug(TAG, "ack isIBiking");
            isBike = true;
        }
        if (WorkoutStatus.getInstance().isIBikingHasPulse()) {
            LogUtil.logDebug(TAG, "ack isIBikingHasPulse");
            isBike = true;
        }
        if (WorkoutStatus.getInstance().isManualBikeWithWatt()) {
            LogUtil.logDebug(TAG, "ack isManualBikeWithWatt");
            isBike = true;
        }

        if (WorkoutStatus.getInstance().isSki()) {
            LogUtil.logDebug(TAG, "ack isSki");
        }
        if (WorkoutStatus.getInstance().isStepCounter()) {
            LogUtil.logDebug(TAG, "ack isStepCounter");
        }
        LogUtil.logDebug(TAG, "ack isManual : " + WorkoutStatus.getInstance().isManual());
        boolean isConsole = WorkoutStatus.getInstance().isConsole();
        LogUtil.logDebug(TAG, "ack isConsole : " + isConsole);

        // Set before the type checks, so a rejected machine still reports 203 before the 106
        // failure.
        connectState.set(2);
        notifyConnectState(203, this);

        // Each scanType flag needs a matching machine type, as the log lines say. A mismatch fails
        // with 106 and disconnects without starting polling.
        if (FlagUtils.hasFlag(scanType, 1) && !isTreadmill) {
            LogUtil.logDebug(TAG, "need treadmill, but is not treadmill or not CurveTreadmill");
            failWithError("不支持", 106);
            closeAndReset();
            return;
        }

        if (FlagUtils.hasFlag(scanType, 8) && !isRower) {
            LogUtil.logDebug(TAG, "need rower, but is not rower");
            failWithError("不支持", 106);
            closeAndReset();
            return;
        }

        if (FlagUtils.hasFlag(scanType, 4) && !isBike && !isConsole) {
            LogUtil.logDebug(TAG, "need bike, but is not IBiking or not IBikingHasPulse, not isManualBikeWithWatt, not isConsole");
            failWithError("不支持", 106);
            closeAndReset();
            return;
        }

        if (FlagUtils.hasFlag(scanType, 2) && !isConsole) {
            LogUtil.logDebug(TAG, "need cross training, but is not cross training");
            failWithError("不支持", 106);
            closeAndReset();
            return;
        }

        // The max-level reply sets the speed and slope ranges. Polling starts here and not
        // earlier.
        if (BLEManager.getInstance().getPeripheral() != null) {
            BLEManager.getInstance().getPeripheral().getMaxResistanceLevel();
            setPeripheralReady(true);										//此处才会启动getWorkoutStatus
        }
    }

    /**
     * 当收到错误时出发
     */
    @Override
    public void onErrorOccur(int errorCode) {
        LogUtil.logDebug(TAG, "onErrorOccur : " + errorCode);
        // Only code 7 is acted on: getMode then returns 1000 until a later running report clears
        // keyState.
        if (errorCode == 7) {
            keyState = errorCode;
            notifyError(new StatusCode(1000, "安全锁脱落"));
        }
    }

    /**
     * 直径
     */
    @Override
    public void onGetDiameterResponse(double diameterInInch, boolean distanceEnabled) {
        LogUtil.logDebug(TAG, "onGetDiameterResponse " + "diameterInInch:" + diameterInInch + " distanceEnabled:" + distanceEnabled);
    }

    /**
     * 最大倾斜
     */
    @Override
    public void onGetMaxResistanceLevelResponse(int maxLevel) {
        // For non-treadmills the level range doubles as the speed range: a max of 24 gives
        // maxSpeed 240 and minSpeed 10, and slope is disabled. For treadmills the slope is levels
        // times 10, and speeds are in tenths, so a max speed of 12.0 gives 120.
        if (!FlagUtils.hasFlag(scanType, 1)) {			// 只给非跑步机Level
            maxSpeed = maxLevel * 10;
            minSpeed = 10;
            speedLocked = true;
            maxSlope = 0.0f;
        } else {
            maxSlope = maxLevel * 10;
            minSlope = WorkoutStatus.getInstance().getMinLevel() * 10;
            maxSpeed = (int) (WorkoutStatus.getInstance().getMaxSpeed() * 10);
            minSpeed = (int) (WorkoutStatus.getInstance().getMinSpeed() * 10);
        }

        LogUtil.logDebug(TAG, "onGetMaxResistanceLevelResponse:" + maxLevel);
        LogUtil.logDebug(TAG, "onGetMaxResistanceLevelResponse DEFAULT_MAX_SLOPE:" + maxSlope);
        LogUtil.logDebug(TAG, "onGetMaxResistanceLevelResponse DEFAULT_MIN_SLOPE:" + minSlope);
        LogUtil.logDebug(TAG, "onGetMaxResistanceLevelResponse DEFAULT_MAX_SPEED:" + maxSpeed);
        LogUtil.logDebug(TAG, "onGetMaxResistanceLevelResponse DEFAULT_MIN_SPEED:" + minSpeed);

        try {
            // Catches Throwable so that a null peripheral or a library error does not escape the
            // callback.
            if (FlagUtils.hasFlag(scanType, 1) && isNonAdjustableTreadmill()) {		// 选用了跑步机，并且该跑步机为非自动
                // 针对手动版跑步机，锁定
                BLEManager.getInstance().getPeripheral().setTMKeyLock(1);
            }
        } catch (Throwable e) {
            LogUtil.logDebug(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    public void onGetWorkoutStatusResponse(int prevTime, double prevSpeed, int prevRpm, double prevDistance, double prevCalories, int prevPulse, double prevWatt, int prevSlope, int controlState) {
        LogUtil.logDebug(TAG, "onGetWorkoutStatusResponse "
                + " duration: " + prevTime
                + " speed: " + prevSpeed
                + " rpm: " + prevRpm
                + " distance: " + prevDistance
                + " calories: " + prevCalories
                + " pulse: " + prevPulse
                + " watt: " + prevWatt
                + " level: " + prevSlope
                + " state: " + ControlStateNames.nameOf(controlState)
                + " " + adjustableTreadmill);

        // Runs first so that start and stop commands and the new state take effect before the data
        // below is read and before the next tick.
        applyControlState(controlState);

        // Read current slope and speed
        dataInfo.setDuration(prevTime);

        // Once stale, the device's slope and speed, e.g. 5.5 stored as 55, become the new
        // set-points, so the tick does not push back an old target. While fresh, the user's values
        // are reported so the display does not jump back.
        if (FlagUtils.hasFlag(scanType, 1)) {
            if (isDataStale()) {
                dataInfo.setSlope(prevSlope);
                dataInfo.setSpeed((int) (prevSpeed * 10));
                this.targetSpeed = this.dataInfo.getSpeed();
                level = prevSlope;
            } else {
                dataInfo.setSpeed(this.targetSpeed);
                dataInfo.setSlope(level);
            }
        } else {
            dataInfo.setCadence(prevRpm);
            dataInfo.setSupportCadence(true);

            dataInfo.setRpm(prevRpm);
            dataInfo.setSupportRPM(true);

            dataInfo.setSupportOvalSpeed(true);
            // Oval speed reads 0 whenever rpm is 0, even if the device reports a speed.
            if (prevRpm != 0) {
                dataInfo.setOvalSpeed((int) (prevSpeed * 10));
            } else {
                dataInfo.setOvalSpeed(0);
            }

            // The level times 10 is reported as both level and speed, matching a step of 10;
            // device level 6 gives 60.
            if (isDataStale()) {
                dataInfo.setLevel(prevSlope * 10);
                dataInfo.setSpeed(prevSlope * 10);
                level = prevSlope;
            } else {
                dataInfo.setLevel(level * 10);
                dataInfo.setSpeed(level * 10);
            }
        }

        dataInfo.setHeartRate(prevPulse);

        // Distance is multiplied by 1000, so 1.25 becomes 1250.
        dataInfo.setDistance((float) (prevDistance * 1000));

        dataInfo.setEnergy((int) prevCalories);
        dataInfo.setSupportCalories(true);

        dataInfo.setWt((int) prevWatt);
        dataInfo.setSupportWT(true);

        this.countData.cadence = prevRpm;
        this.countData.supportCadence = true;

        this.countData.supportOvalSpeed = true;
        if (prevRpm != 0) {
            this.countData.ovalSpeed = (int) (prevSpeed * 10);
        } else {
            this.countData.ovalSpeed = 0;
        }
        this.countData.rpm = prevRpm;
        this.countData.supportRpm = true;

        this.countData.energy = (int) prevCalories;
        // getCurrentSpeed returns this value.
        this.countData.setTotalCount(dataInfo.getSpeed());
        this.countData.supportEnergy = true;
        this.countData.distance = (float) (prevDistance * 1000);

        // The same dataInfo object is handed on each time, not a copy.
        handleDataInfo(dataInfo);
    }

    @Override
    public void onGetRowerWorkoutStatusResponse(int prevTime, int prevStroke, int prevStrokesPerMinute, double prevDistance, double prevCalories, int prevPulse, double prevWatt, int time500m, int prevSlope, int controlState) {
        LogUtil.logDebug(TAG, "onGetRowerWorkoutStatusResponse "
                + " duration: " + prevTime
                + " stroke: " + prevStroke
                + " spm: " + prevStrokesPerMinute
                + " distance: " + prevDistance
                + " calories: " + prevCalories
                + " pulse: " + prevPulse
                + " watt: " + prevWatt
                + " time500: " + time500m
                + " OvalSpeed " + (time500m > 0 ? (int) (500f / time500m * 3.6f * 10) : 0)
                + " level: " + prevSlope
                + " state: " + ControlStateNames.nameOf(controlState));

        // As in onGetWorkoutStatusResponse, the state is applied before any data is copied.
        applyControlState(controlState);

        dataInfo.setDuration(prevTime);
        // Unlike the bike path, level is stored unscaled while speed is times 10: level 4 gives
        // level 4 and speed 40.
        if (isDataStale()) {

            dataInfo.setSpeed(prevSlope * 10);
            dataInfo.setLevel(prevSlope);
            level = prevSlope;
        } else {
            dataInfo.setLevel(level);
            dataInfo.setSpeed(level * 10);
        }

        dataInfo.setCadence(prevStrokesPerMinute);
        dataInfo.setRpm(prevStrokesPerMinute);
        dataInfo.setSupportRPM(true);

        dataInfo.setSupportOvalSpeed(true);
        // Speed from the 500 m split: 500 / time500m, times 3.6, times 10. A split of 120 gives
        // 150. Splits that are not positive give 0, with no division.
        if (time500m > 0) {
            dataInfo.setOvalSpeed((int) (500f / time500m * 3.6f * 10));
        } else {
            dataInfo.setOvalSpeed(0);
        }

        dataInfo.setCadenceCount(prevStroke);
        dataInfo.setHeartRate(prevPulse);
        dataInfo.setSupportCadence(true);

        dataInfo.setDistance((float) prevDistance * 1000);

        dataInfo.setEnergy((int) prevCalories);
        dataInfo.setSupportCalories(true);

        dataInfo.setWt((int) prevWatt);
        dataInfo.setSupportWT(true);

        this.countData.cadence = prevStrokesPerMinute;
        this.countData.supportCadence = true;

        this.countData.supportOvalSpeed = true;
        if (time500m > 0) {
            // Same formula in double arithmetic, so it can differ from the float value in dataInfo
            // by rounding.
            this.countData.ovalSpeed = (int) (500.0 / time500m * 3.6 * 10);
        } else {
            this.countData.ovalSpeed = 0;
        }
        this.countData.rpm = prevStrokesPerMinute;
        this.countData.supportRpm = true;

        this.countData.setTotalCount(dataInfo.getSpeed());
        this.countData.energy = (int) prevCalories;
        this.countData.supportEnergy = true;
        this.countData.distance = (float) (prevDistance * 1000);

        handleDataInfo(dataInfo);
    }

    /**
     * 滚轮状态
     */
    @Override
    public void onGetRollerWheelWorkoutStatusResponse(int duration, int count, int tempo, double distanceInKM, int calories,
                                                      int avgTempo, int progressPercent, int singleDistanceInCM, int bleControlState) {
        // Roller-wheel status is only logged; nothing reaches dataInfo, countData or
        // applyControlState.
        LogUtil.logDebug(TAG, "onGetRollerWheelWorkoutStatusResponse "
                + " duration: " + duration + " count: " + count + " tempo: " + tempo
                + " distanceInKM: " + distanceInKM + " calories: " + calories + " avgTempo: " + avgTempo + " progressPercent: " + progressPercent
                + " singleDistanceInCM: " + singleDistanceInCM + " state: " + ControlStateNames.nameOf(bleControlState));
    }

    @Override
    public void onGetStepCountNotify(int count) {
        LogUtil.logDebug(TAG, "onGetStepCountNotify : " + count);
    }

    @Override
    public void onGetTreadmillWarmUpState(int state, int time) {
        LogUtil.logDebug(TAG, "onGetTreadmillWarmUpState " + "warmUpState:" + state + " restState:" + time);
    }

    @Override
    public void onGetWorkoutControlStatusResponse(int state) {
        LogUtil.logDebug(TAG, "onGetWorkoutControlStatusResponse : " + state);
    }

    /**
     * 实际坡度/等级返回
     */
    @Override
    public void onGetResistanceLevelResponse(int level) {
        LogUtil.logDebug(TAG, "onGetResistanceLevelResponse : " + level);
    }

    /**
     * setLevel回调
     */
    @Override
    public void onSetResistanceLevelResponse(int level) {
        LogUtil.logDebug(TAG, "onSetResistanceLevelResponse:" + level);
    }

    @Override
    public void onSetControlStateResponse(int controlState) {
        // The parameter shadows the field, so this callback never changes the stored controlState.
        LogUtil.logDebug(TAG, "onSetControlStateResponse:" + controlState);

        // 清空待确认的设置标记
        if (controlState == 3) {
            // A reply of 3 clears both pending flags, so the next running tick may resend level or
            // speed if they still differ.
            levelPending = false;
            speedPending = false;
        }
    }

    @Override
    public void onWaitForStart() {
        LogUtil.logDebug(TAG, "onWaitForStart");
    }

    @Override
    public void onSetProgramResponsed() {
        LogUtil.logDebug(TAG, "onSetProgramResponsed");
    }

    @Override
    public void resistanceLevelChanged(int level) {
        LogUtil.logDebug(TAG, "resistanceLevelChanged : " + level);
    }

    @Override
    public void peripheralInitialized() {
        LogUtil.logDebug(TAG, "peripheralInitialized");
    }

    @Override
    public void peripheralDisconnected() {
        LogUtil.logDebug(TAG, "peripheralDisconnected");
    }
    // ========================= BLEPeripheralListener表示结果 end=========================


    // ========================= 蓝牙底层layer应用层回调 start=========================
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void bleDidDiscoverPeripheral(BleDidDiscoverPeripheral event) {
        BLEPeripheral peripheral = event.getPeripheral();
        // Only the peripheral whose address matches the scanned MAC is connected; all others are
        // ignored.
        if (scanRecord != null && peripheral != null && scanRecord.getMac().equalsIgnoreCase(peripheral.getAddress())) {
            BLEManager.getInstance().connectPeripheral(peripheral);
        }

        LogUtil.logDebug(TAG, "bleDidDiscoverPeripheral: " + peripheral.getName() + " " + this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void bleOnPeripheralConnected(BleOnPeripheralConnected event) {
        BLEPeripheral peripheral = event.getPeripheral();
        LogUtil.logDebug(TAG, "bleOnPeripheralConnected: " + peripheral.getName());
        if (scanRecord != null && scanRecord.getMac().equalsIgnoreCase(peripheral.getAddress())) {
            // Listener callbacks such as onAckResponse reach this object only after this line, and
            // only for the matching peripheral.
            peripheral.setListener(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void bleOnPeripheralDisconnected(BleOnPeripheralDisconnected event) {
        BLEPeripheral peripheral = event.getPeripheral();
        LogUtil.logDebug(TAG, "bleOnPeripheralDisconnected: " + peripheral.getName() + this);
        if (scanRecord != null && scanRecord.getMac().equalsIgnoreCase(peripheral.getAddress())) {
            // Reports 202 and unregisters. A later connectDevice2 registers again.
            connectState.set(0);
            notifyConnectState(202, this);
            BLEManager.getInstance().unregisterEventBus(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void bleOnPeripheralFailedToConnect(BleOnPeripheralFailedToConnect event) {
        BLEPeripheral peripheral = event.getPeripheral();
        LogUtil.logDebug(TAG, "bleOnPeripheralFailedToConnect: " + peripheral.getName());
        if (scanRecord != null && scanRecord.getMac().equalsIgnoreCase(peripheral.getAddress())) {
            connectState.set(0);
            // Fails with code 100 and unregisters, which also stops the connect timeout from
            // reporting because the state is no longer 1.
            failWithError("error", 100);
            BLEManager.getInstance().unregisterEventBus(this);
        }
    }

    @Override
    public void closeAndReset() {
        LogUtil.logDebug(TAG, "disconnectDevice");
        // Polling stops before the connection is cancelled, so no tick sends commands to a closing
        // peripheral. EventBus unregistering happens in the disconnect handler.
        setPeripheralReady(false);
        BLEManager.getInstance().cancelPeripheralConnection();
    }
    // ========================= 蓝牙底层layer应用层回调 end=========================


    @Override
    public boolean needsBonding() {
        return true;
    }


    // ========================= F1 无用方法 start=========================
    @Override
    public void skiWorkoutStateChanged(int resistanceLevel, int strokesPerMinute, int time500m, double metersIn30Min, int resistance, int control_state) {
        LogUtil.logDebug(TAG, "skiWorkoutStateChanged : "
                + "strokes : " + resistanceLevel
                + " spm : " + strokesPerMinute
                + " time500 : " + time500m
                + " meter30Min : " + metersIn30Min
                + " resistance : " + resistance
                + " state : " + control_state);
    }

    @Override
    public void skiWorkoutStateChanged(int resistanceLevel, double meterInKM, int calories, int time, int watt) {
        LogUtil.logDebug(TAG, "skiWorkoutStateChanged :  "
                + "seconds : " + resistanceLevel
                + " distance : " + meterInKM
                + " calories : " + calories
                + " pulse : " + time
                + " watt : " + watt);
    }

    @Override
    public void workoutStateChanged(int cadence_count, int cadence_rpm, int hr, int time, int watt) {
        LogUtil.logDebug(TAG, "workoutStateChanged: cadence_count : " + cadence_count + " cadence_rpm : " + cadence_rpm + " hr :" + time +"watt : " + watt);
    }
    // ========================= F1 无用方法 end=========================

    @Override
    public TreadmillCCountData getCountData() {
        // Returns the live object that every status reply changes in place.
        return countData;
    }

    @Override
    public void start() {
        // Always sends a start, whatever the started flag says.
        startWorkout2();
    }

    /**
     * 点击暂停
     */
    @Override
    public void sendPauseCommand() {
        LogUtil.logDebug(TAG, "pause");
        if (BLEManager.getInstance().getPeripheral() != null) {
            // Only sends the command. The pause notice comes from applyControlState when a later
            // status reports 2 after 1.
            BLEManager.getInstance().getPeripheral().pauseWorkout();
        }
    }
}
