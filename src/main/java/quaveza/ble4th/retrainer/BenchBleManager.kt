/*
 * Drives a training bench over BLE through the Nordic BLE library. After connecting, the GATT
 * callback finds one service, maps its characteristics to fields by UUID, reads features and
 * limits, and subscribes to the rest. Incoming packets are parsed by the handle methods and passed
 * to the listener only when it implements Retrainer.Callbacks. Outgoing commands are byte arrays
 * kept in a list and written to the control point one at a time. The mSendingCommand flag holds
 * back each next write until the control point's indication arrives.
 */
package quaveza.ble4th.retrainer

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.util.Log
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CopyOnWriteArrayList
import no.nordicsemi.android.ble.data.Data

open class BenchBleManager(ctx: Context) : BaseGattBleManager(ctx) {
    /**
     * Both cached values stay null until the matching read queued in initialize completes and its
     * handler runs.
     */
    val RetrainerLimits: Retrainer.Limits? get() {return retrainerLimits}
    val RetrainerSupportFeature: Retrainer.SupportFeature? get() {return retrainerSupportFeature }

    /**
     * Does nothing when the feature characteristic was not found; otherwise the read result goes
     * to handleBenchFeature.
     */
    fun getFeatures() {
        mFeatureChar?.let{readCharacteristic(it).with { device, data ->
            handleBenchFeature(data)
        }.enqueue()}
    }

    fun getLimits() {
        mWeightLimitChar?.let{readCharacteristic(it).with { device, data ->
            handleBenchWeightLimit(data)
        }.enqueue()}
    }


    /**
     * Parses, caches and forwards the feature reading; each call replaces the cache, so a later
     * read overwrites an earlier one.
     */
    fun handleBenchFeature(data: Data) {
        val bench = Retrainer.SupportFeature(data)
        retrainerSupportFeature = bench
        Log.d(javaClass.name, bench.toString())
        val cb = listener
        if (cb is Retrainer.Callbacks) {
            cb.onGetFeatures(bench)
        }
    }
    fun handleBenchWeightLimit(data: Data) {
        val feature = Retrainer.Limits(data)
        retrainerLimits = feature
        Log.d(javaClass.name, feature.toString())
        val cb = listener
        if (cb is Retrainer.Callbacks) {
            cb.onGetLimits(feature)
        }
    }


    /**
     * Characteristic handles are set only by checkServiceSupported; any left null means the
     * matching read, subscription or command path is skipped without notice.
     */
    protected var mMeasurmentChar: BluetoothGattCharacteristic? = null

    protected var mFeatureChar: BluetoothGattCharacteristic? = null
    protected var mWeightLimitChar: BluetoothGattCharacteristic? = null
    protected var mControlPointChar: BluetoothGattCharacteristic? = null

    protected var mTrainingStatusChar: BluetoothGattCharacteristic? = null
    protected var mMotorStatusChar: BluetoothGattCharacteristic? = null
    protected var mActionStatusChar: BluetoothGattCharacteristic? = null

    protected var mMotorMotionChar: BluetoothGattCharacteristic? = null


    private var retrainerLimits: Retrainer.Limits? = null
    private var retrainerSupportFeature: Retrainer.SupportFeature? = null
    /**
     * Pending control-point commands in the order they were requested; index 0 is the next to
     * write.
     */
    private val mCommandPool = CopyOnWriteArrayList<ByteArray>()
    protected var mService: BluetoothGattService? = null

    /**
     * True from the moment a command is written until handleControlPointIndication runs, so at
     * most one command is in flight.
     */
    private var mSendingCommand: Boolean = false
    /**
     * Matching uses the uppercased UUID string so lowercase forms still match, and unlisted
     * characteristics are ignored. The result depends only on whether the service was found, so
     * individual characteristics may still be null after it returns true.
     */
    private fun checkServiceSupported(gatt: BluetoothGatt): Boolean {
        checkDeviceInfoSupport(gatt)
        checkCyModelInfoSupport(gatt)
        val service = findService("00001000")
        service?.let {
            mService = it
            it.characteristics.forEach { chr ->
                val uuid = chr.uuid.toString().uppercase()
                if (uuid == "00001001-0000-4008-82E9-8C6A5BC29794") {
                    mFeatureChar = chr
                } else if (uuid == "00001002-0000-4008-82E9-8C6A5BC29794") {
                    mWeightLimitChar = chr
                } else if (uuid == "00001003-0000-4008-82E9-8C6A5BC29794") {
                    mMeasurmentChar = chr
                } else if (uuid == "00001004-0000-4008-82E9-8C6A5BC29794") {
                    mControlPointChar = chr
                } else if (uuid == "00001005-0000-4008-82E9-8C6A5BC29794") {
                    mTrainingStatusChar = chr
                } else if (uuid == "00001006-0000-4008-82E9-8C6A5BC29794") {
                    mMotorStatusChar = chr
                } else if (uuid == "00001007-0000-4008-82E9-8C6A5BC29794") {
                    mActionStatusChar = chr
                } else if (uuid == "00001009-0000-4008-82E9-8C6A5BC29794") {
                    mMotorMotionChar = chr
                }
            }
        }

        return service != null
    }
    /** 將指令加入清單，並嘗試送出 */
    private fun pushToPool(bytes: ByteArray) {
        mCommandPool.add(bytes)
        // If an earlier command is still awaiting its indication, this write attempt does nothing
        // and the new command waits in the list.
        writeToControlPoint()
    }

    /**
     * Packs target as a 16-bit value with the low byte first after the opcode and motor id. For
     * example, target 125 (0x007D) on motor 1 with opcode 0x02 gives 02 01 7D 00. Values outside
     * the Short range keep only their low 16 bits.
     */
    private fun requestSetTarget(opCode: Byte, motorId: Int, target: Int) {
        val bbuf = ByteBuffer.allocate(2)
        bbuf.order(ByteOrder.BIG_ENDIAN)
        bbuf.putShort(target.toShort())
        pushToPool(byteArrayOf(opCode, motorId.toByte(), bbuf.get(1), bbuf.get(0)))
    }

    /** 將清單中的資料送出，並未檢查同步性 */
    private fun writeToControlPoint() {
        // Copying the property into a local lets the null check smart-cast it.
        val char = mControlPointChar
        if (char != null && mCommandPool.size > 0 && !mSendingCommand) {
            val cmd = mCommandPool.get(0)
            // The command leaves the list before its write is queued, so later calls never resend
            // it.
            mCommandPool.removeAt(0)
            mSendingCommand = true
            writeCharacteristic(char, cmd, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT).enqueue()
        }
    }

    /**
     * A single opcode byte 0x00 with no parameters.
     */
    fun requestControlPermission() {
        pushToPool(byteArrayOf(0x00))
    }

    fun requestReset() {
        pushToPool(byteArrayOf(0x01));
    }

    /**
     * Weight is sent in tenths, so 12.5 becomes 125 under opcode 0x02; toInt truncates, so 12.57
     * also gives 125.
     */
    fun requestSetTargetWeight(motorNum: Int, targetWeight: Double) {
        requestSetTarget(0x02, motorNum, (targetWeight * 10).toInt())
    }

    /**
     * Uses the same tenths scaling as the weight request but with opcode 0x03; a rate of 3.0 is
     * sent as 30.
     */
    fun requestSetTargetRepetitionRate(motorNum: Int, targetRate: Double) {
        requestSetTarget(0x03, motorNum, (targetRate * 10).toInt())
    }

    fun requestStart(mode: Int) {
        pushToPool(byteArrayOf(0x04, mode.toByte()))
    }

    /**
     * The ratio is sent as one byte in tenths, so 1.5 gives 04, the mode, then 0F; toByte keeps
     * only the low 8 bits of the scaled value.
     */
    fun requestStart(mode: Int, ratio: Double) {
        pushToPool(byteArrayOf(0x04, mode.toByte(), (ratio * 10).toInt().toByte()))
    }

    /**
     * Speed follows the mode as two bytes with the low byte first; 300 mm/s (0x012C) gives 2C 01.
     */
    fun requestStart(mode: Int, mmPerSecond: Int) {
        val bbuf = ByteBuffer.allocate(2)
        bbuf.order(ByteOrder.BIG_ENDIAN);
        bbuf.putShort(mmPerSecond.toShort());
        pushToPool(byteArrayOf(0x04, mode.toByte(), bbuf.get(1), bbuf.get(0)));
    }

    fun requestStop() {
        pushToPool(byteArrayOf(0x05))
    }


    override fun getGattCallback(): BleManagerGattCallback {
        return object : BleManagerGattCallback() {
            /**
             * Stores the GATT handle for the base class before checking the service. Returning
             * false here makes the library treat the device as unsupported.
             */
            public override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
                mBluetoothGatt = gatt
                return checkServiceSupported(gatt)
            }

            override fun isOptionalServiceSupported(gatt: BluetoothGatt): Boolean {

                return super.isOptionalServiceSupported(gatt)
            }

            /**
             * Requests are queued in order: the device info and model setup, then the two reads,
             * then each subscription. The control point uses indications, and their arrival drives
             * the command list.
             */
            override fun initialize() {
                initDeviceInfo()
                initCyModelInfo()
                getFeatures()
                getLimits()

                mMeasurmentChar?.let {
                    enableNotifications(it).enqueue()
                    setNotificationCallback(it).with { device, data ->
                        handleMeasurmentData(data)
                    }
                }
                mControlPointChar?.let {
                    enableIndications(it).enqueue()
                    setIndicationCallback(it).with { device, data ->
                        handleControlPointIndication(data)
                    }
                }
                mTrainingStatusChar?.let {
                    enableNotifications(it).enqueue()
                    setNotificationCallback(it).with { device, data ->
                        handleTrainingStatus(data)
                    }
                }
                mMotorStatusChar?.let {
                    enableNotifications(it).enqueue()
                    setNotificationCallback(it).with { device, data ->
                        handleMotorStatus(data)
                    }
                }
                mActionStatusChar?.let {
                    enableNotifications(it).enqueue()
                    setNotificationCallback(it).with { device, data ->
                        handleActionStatus(data)
                    }
                }
                mMotorMotionChar?.let {
                    enableNotifications(it).enqueue()
                    setNotificationCallback(it).with { device, data ->
                        handleMotorMotion(data)
                    }
                }
            }

            override fun onServicesInvalidated() {
            }

        }
    }

    /**
     * Any indication, whatever its content, clears the busy flag and starts the next queued write.
     */
    fun handleControlPointIndication(data: Data) {
        // 上一個指令已回應，送出清單中的下一個指令
        mSendingCommand = false
        writeToControlPoint()
    }

    /**
     * Parsing is delegated to Retrainer.MeasurementData; a null result is dropped with no log or
     * callback.
     */
    fun handleMeasurmentData(data: Data) {
        var measure = Retrainer.MeasurementData.handleData(data)
        measure?.let{
            Log.d(javaClass.name, it.toString())
            val cb = listener
            if (cb is Retrainer.Callbacks) {
                cb.onMeasurement(it)
            }
        }
    }

    /**
     * The first byte is passed on as the status code; empty packets are ignored.
     */
    fun handleTrainingStatus(data: Data) {
        if (data.size() == 0)
            return
        var status = data.getByte(0)!!.toInt()
        Log.d(javaClass.name, String.format("Training status: %d", status))
        val cb = listener
        if (cb is Retrainer.Callbacks) {
            cb.onGetTrainingStatus(status)
        }
    }

    /**
     * Only packets whose first byte is 3 and that carry at least three bytes reach onError, with
     * byte 1 as the motor id and byte 2 as the error code. Anything else is dropped.
     */
    fun handleMotorStatus(data: Data) {
        if (data.size() == 0)
            return
        val notifyType = data.getByte(0)?.toInt()
        // 3: 馬達異常通知
        if (notifyType != 3)
            return

        if (data.size() >= 3) {
            val motorId = data.getByte(1)!!.toInt()
            val errorCode = data.getByte(2)!!.toInt()
            Log.d(javaClass.name, String.format("Motor ID: %d, Error code: %d", motorId, errorCode))
            val cb = listener
            if (cb is Retrainer.Callbacks) {
                cb.onError(motorId, errorCode)
            }
        }
    }

    /**
     * Byte 0 is the motor id and byte 1 the action code, which is mapped to a
     * Retrainer.ActionStatus before the callback.
     */
    fun handleActionStatus(data: Data) {
        if (data.size() == 0)
            return
        val motorId = data.getByte(0)!!.toInt()
        val actionCode = data.getByte(1)!!.toInt()
        Log.d(javaClass.name, String.format("Motor ID: %d, action code: %d", motorId, actionCode))
        val cb = listener
        if (cb is Retrainer.Callbacks) {
            val status = Retrainer.ActionStatus.fromActionCode(actionCode);
            cb.onActionStatusChanged(motorId, status!!)
        }
    }

    /**
     * Wraps the read in an atomic queue; without the motion characteristic an empty queue is
     * enqueued. The result goes through the same handler as the notifications.
     */
    fun requestMotorMotion() {
        var br = beginAtomicRequestQueue()
          mMotorMotionChar?.let {
            br.add(readCharacteristic(it).with { taken, data ->
                handleMotorMotion(data)
            })}
        br.enqueue()
    }

    /**
     * Needs five bytes: a motor id at offset 0, then two unsigned 16-bit values at offsets 1 and
     * 3, read little-endian by Data. For example, 01 64 00 C8 00 gives motor 1, motion 100 and
     * range 200.
     */
    fun handleMotorMotion(data: Data) {
        if (data.size() < 5) return
        val motorId = data.getByte(0)!!.toInt()
        val motoionAry = data.getIntValue(Data.FORMAT_UINT16, 1)!!
        val motorRange = data.getIntValue(Data.FORMAT_UINT16, 3)!!
        Log.d(javaClass.name, String.format("Motor ID: %d, motion: %d, range: %d", motorId, motoionAry, motorRange))
        val cb = listener
        if (cb is Retrainer.Callbacks) {
            cb.onMotorMotionNotified(motorId, motoionAry, motorRange)
        }
    }

}
