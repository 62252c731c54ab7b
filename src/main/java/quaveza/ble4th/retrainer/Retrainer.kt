/*
 * Defines the client side of a BLE trainer service: UUID strings for its service and
 * characteristics, numeric codes for motor modes, training states and cable states, and parsers
 * that turn raw Nordic BLE Data payloads into typed objects. A measurement can span several
 * packets. MeasurementData.handleData keeps one partly built record per motor number in a shared
 * map, merges each packet into it, and returns the record only when a packet with flag bit 0 clear
 * arrives. Limits and SupportFeature each decode one fixed-size read and keep their defaults when
 * the length differs. Callbacks delivers these decoded results to a listener.
 */
package quaveza.ble4th.retrainer

import no.nordicsemi.android.ble.data.Data

object Retrainer {

    /**
     * Every UUID shares the same base and differs only in the 16-bit block after the first four
     * digits.
     */
    const val ServiceUDID = "00001000-0000-4008-82E9-8C6A5BC29794"
    const val SupportFeatureCharUDID = "00001001-0000-4008-82E9-8C6A5BC29794"
    const val WeightLimitCharUDID = "00001002-0000-4008-82E9-8C6A5BC29794"
    const val MeasurementCharUDID = "00001003-0000-4008-82E9-8C6A5BC29794"
    const val ControlPointCharUDID = "00001004-0000-4008-82E9-8C6A5BC29794"
    const val TrainingStatusCharUDID = "00001005-0000-4008-82E9-8C6A5BC29794"
    const val StatusCharUDID = "00001006-0000-4008-82E9-8C6A5BC29794"
    const val ActionStatusCharUDID = "00001007-0000-4008-82E9-8C6A5BC29794"
    const val MotorMotionCharUDID = "00001009-0000-4008-82E9-8C6A5BC29794"

    /**
     * Mode and training codes start at 1, unlike the cable states below, which start at 0.
     */
    const val Motor_Mode_Centric = 1
    const val Motor_Mode_Eccentric = 2

    const val Training_Status_Idle = 1
    const val Training_Status_Centric = 2
    const val Training_Status_Eccentric = 3

    /**
     * Values 0 to 2 equal the ActionStatus ordinals, so fromActionCode turns these codes into the
     * enum.
     */
    const val Cable_State_Stop = 0
    const val Cable_State_Pull = 1
    const val Cable_State_Return = 2
    enum class ActionStatus {
        Stop,
        Pull,
        Return;
        companion object {
            /**
             * Lookup goes by declaration position, so code 0 is Stop, 1 is Pull and 2 is Return;
             * any other code yields null.
             */
            private val map = entries.associateBy { it.ordinal }
            fun fromActionCode(type: Int) = map[type]
        }
    }
    /**
     * Every method has an empty default body, so an implementer overrides only the events it
     * needs.
     */
    interface Callbacks {
        fun onMeasurement(measurementData: MeasurementData) {}
        fun onGetTrainingStatus(trainingStatus: Int) {}
        fun onGetLimits(limits: Limits) {}
        fun onGetFeatures(supportFeature: SupportFeature) {}
        fun onActionStatusChanged(motorId: Int, actionStatus: ActionStatus) {}
        fun onError(motorId: Int, errorCode: Int) {}
        fun onMotorMotionNotified(motorId: Int, motion: Int, range: Int) {}
    }
    /**
     * Accumulates one motor's measurement from one or more packets. The private constructor parses
     * the first packet through init, and handleData creates every instance.
     */
    class MeasurementData private constructor(val data: Data){
        /**
         * -1 means not yet set; appendData copies the motor byte only while this is negative, so
         * the first packet that passes the length check fixes it.
         */
        var motorNumber: Int = -1
            private set

        var loadingWeight: Double = 0.0
            private set

        var repetitionRate: Double = 0.0
            private set

        var repetitionCount: Int = 0
            private set

        var motorPower: Double = 0.0
            private set

        var motorTorque: Double = 0.0
            private set

        var processDistance: Double = 0.0
            private set

        var workoutDuration: Int = 0
            private set

        var motorTorqueThousandths: Int = 0
            private set

        init {
            appendData(data)
        }

        companion object {
            private val UByte0: Byte = 0
            /**
             * Gives the byte width of each flag-selected field, indexed by flag bit: slot 0 is the
             * target weight and slots 1 to 7 are the optional values. Flag bits 8 to 15 have no
             * slot and add no length.
             */
            private val lengthArr = intArrayOf(
                2, 2, 2, 2, 2, 2, 2, 2
            )
            // 用於存儲 MeasurementData 的 Map
            private val measurementMap = HashMap<Int, MeasurementData>()

            /**
             * The motor number is the signed byte at offset 2, right after the two flag bytes.
             */
            @JvmStatic
            fun getMotorNumber(data: Data): Int? {
                return data.getIntValue(Data.FORMAT_SINT8, 2)
            }

            /**
             * Merges a packet into its motor's pending record. Example: a motor-1 packet with bit
             * 0 set becomes a new stored record and null is returned; the next motor-1 packet with
             * bit 0 clear is merged, the entry is removed and the merged record is returned. A
             * lone packet with bit 0 clear is returned at once and never stored.
             */
            @JvmStatic
            fun handleData(data: Data): MeasurementData? {
                // Shorter payloads lack the motor byte at offset 2.
                if (data.size() <= 2) {
                    return null
                }
                val motorNumber = getMotorNumber(data)

                val currentMeasurement = measurementMap[motorNumber]

                // If the motor byte cannot be read, the packet is dropped without touching the
                // map.
                if (motorNumber != null) {
                    if (currentMeasurement != null) {
                        // A later packet overwrites any field it carries again; fields it omits
                        // keep their earlier values.
                        currentMeasurement.appendData(data)
                        if (isLastestPacket(data)) {
                            measurementMap.remove(motorNumber)
                            return currentMeasurement
                        }
                    }
                    else {
                        val newMeasurementData = MeasurementData(data)
                        if (isLastestPacket(data)) {
                            return newMeasurementData
                        }
                        // Only unfinished records are kept, so each motor has at most one pending
                        // entry, shared by every caller of this companion.
                        measurementMap[motorNumber] = newMeasurementData
                    }
                }
                return null
            }

            /**
             * Bit 0 of the first flag byte means more packets follow, and a clear bit marks the
             * final packet. Payloads of two bytes or fewer never count as final.
             */
            @JvmStatic
            fun isLastestPacket(data: Data): Boolean {
                val size = data.size()
                if (size <= 2) {
                    return false
                }
                val flags = data.getIntValue(Data.FORMAT_UINT8, 0)
                return (flags!! and 1).toByte() == UByte0
            }
        }

        /**
         * Layout: two flag bytes, then the motor byte, then from offset 3 each flag-selected field
         * in bit order, two bytes each. Example: flags 0x0006 (final packet, rate and count
         * present) put the weight at 3, the rate at 5 and the count at 7, so a raw rate of 125
         * becomes 12.5.
         */
        fun appendData(data: Data) {
            if (!dataLenCheck(data)) {
                return
            }
            val flags = data.getIntValue(Data.FORMAT_UINT16, 0)!!.toUInt()
            // Only the final packet supplies the target weight. Its two-byte slot still counts in
            // every packet's offsets, so continuation packets also reserve bytes 3 and 4.
            val targetWeight = if (isLastestPacket(data)) {
                data.getIntValue(Data.FORMAT_UINT16, 3)!!.toUInt()
            } else null
            val motorNumber = data.getIntValue(Data.FORMAT_SINT8, 2)
            val repetitionRateInt = getUINT16(data, 3, flags, 1)
            val repetitionCountInt = getUINT16(data, 3, flags, 2)
            val motorPowerInt = getUINT16(data, 3, flags, 3)
            val motorTorqueInt = getUINT16(data, 3, flags, 4)
            val processDistanceInt = getUINT16(data, 3, flags, 5)
            val workoutDuration = getUINT16(data, 3, flags, 6)
            val motorTorqueThousandths = getUINT16(data, 3, flags, 7)

            if (this.motorNumber < 0) {
                this.motorNumber = motorNumber!!
            }
            // Weight, rate, power, torque and distance arrive in tenths and are divided by 10.
            // Count, duration and the thousandths torque are kept as raw integers.
            targetWeight?.also {
                loadingWeight = it.toDouble() / 10.0
            }
            repetitionRateInt?.also {
                repetitionRate = it.toDouble() / 10.0
            }
            repetitionCountInt?.also {
                repetitionCount = it.toInt()
            }
            motorPowerInt?.also {
                motorPower = it.toDouble() / 10.0
            }
            motorTorqueInt?.also {
                motorTorque = it.toDouble() / 10.0
            }
            processDistanceInt?.also {
                processDistance = it.toDouble() / 10.0
            }
            workoutDuration?.also {
                this.workoutDuration = it.toInt()
            }
            motorTorqueThousandths?.also {
                this.motorTorqueThousandths = it.toInt()
            }
        }

        /**
         * Totals the bytes the flags promise and requires that many after the 3-byte header; slot
         * 0 always counts, whatever bit 0 says. Example: flags 0x0006 need 2+2+2 = 6 bytes, so the
         * size must be at least 9. A shorter packet makes appendData return early and changes
         * nothing.
         */
        fun dataLenCheck(data: Data): Boolean {
            if (data.size() < 3) {
                return false
            }
            val flags = data.getIntValue(Data.FORMAT_UINT16, 0)

            var dataLen = 0
            for (i in lengthArr.indices) {
                if (flags!! and (1 shl i) != 0) {
                    dataLen += lengthArr[i]
                }
                else if (i == 0) {
                    dataLen += lengthArr[i]
                }
            }
            return (data.size() >= dataLen + 3)
        }

        /**
         * Returns null when the flag bit for shift is clear; otherwise reads the 16-bit value at
         * the offset that calcOffset gives.
         */
        fun getUINT16(
            data: Data,
            baseOffset: Int,
            support: UInt,
            shift: Int
        ): UInt? {
            return if (support and (1u shl shift) != 0u) {
                data.getIntValue(
                    Data.FORMAT_UINT16,
                    calcOffset(baseOffset, support, shift)
                )!!.toUInt()
            } else null
        }

        /**
         * Works like getUINT16 but reads a single byte, while the offsets still come from the
         * 2-byte widths in lengthArr.
         */
        fun getUINT8(
            data: Data,
            baseOffset: Int,
            support: UInt,
            shift: Int
        ): UInt? {
            return if (support and (1u shl shift) != 0u) {
                data.getIntValue(
                    Data.FORMAT_UINT8,
                    calcOffset(baseOffset, support, shift)
                )!!.toUInt()
            } else null
        }

        /**
         * Adds the widths of all fields before shift, always counting slot 0 and counting a later
         * slot only when its bit is set. Example: support 0x0016 (bits 1, 2 and 4) with shift 4
         * gives 3 + 2 + 2 + 2 = 9.
         */
        fun calcOffset(
            baseOffset: Int,
            support: UInt,
            shift: Int
        ): Int {
            var offset = 0
            for (i in 0 until shift) {
                if (support and (1u shl i) != 0u) {
                    offset += lengthArr[i]
                }
                else if (i == 0) {
                    offset += lengthArr[i]
                }
            }
            return baseOffset + offset
        }

        override fun toString(): String {
            return String.format(
                "Motor Number: %d, Loading Weight: %.1f, Repetition Rate: %.1f, Repetition Count: %d, " +
                        "Motor Power: %.1f, Motor Torque: %.1f, Process Distance: %.1f, Workout Duration: %d",
                motorNumber,
                loadingWeight,
                repetitionRate,
                repetitionCount,
                motorPower,
                motorTorque,
                processDistance,
                workoutDuration
            )
        }
    }

    /**
     * A payload of exactly six bytes is read as three 16-bit values (min, max, step) in tenths.
     * Any other length keeps the defaults: 0.0 to 20.0 in steps of 0.1. Example: raw 20, 1500 and
     * 5 give 2.0, 150.0 and 0.5.
     */
    class Limits(val data: Data) {
        var MaxWeight: Double = 20.0
            private set

        var Step: Double = 0.1
            private set

        var MinWeight: Double = 0.0
            private set

        init {
            if (data.size() == 6) {
                val minWeight = data.getIntValue(Data.FORMAT_UINT16, 0)!!
                val maxWeight = data.getIntValue(Data.FORMAT_UINT16, 2)!!
                val step = data.getIntValue(Data.FORMAT_UINT16, 4)!!

                this.MinWeight = minWeight * 0.1
                this.MaxWeight = maxWeight * 0.1
                this.Step = step * 0.1
            }
        }

        override fun toString(): String {
            return String.format("Min Weight: %.1f, Max Weight: %.1f, Step: %.1f", MinWeight, MaxWeight, Step)
        }
    }

    /**
     * The payload is decoded only when exactly eight bytes arrive; otherwise every flag stays
     * false and the motor count stays 0, so isSingleMotor is false. Only bytes 0, 2, 4 and 6 are
     * read.
     */
    class SupportFeature(val data: Data) {
        var CentricModeSupported: Boolean = false
            private set

        var EccentricModeSupported: Boolean = false
            private set

        var CadenceDataSupported: Boolean = false
            private set

        var PowerDataSupported: Boolean = false
            private set

        var TorqueDataSupported: Boolean = false
            private set

        var RepetitionCountDataSupported: Boolean = false
            private set

        var RepetitionRateDataSupported: Boolean = false
            private set

        var ProcessDistanceDataSupported: Boolean = false
            private set

        var DurationDataSupported: Boolean = false
            private set

        var WeightTargetSupported: Boolean = false
            private set

        var CadenceTargetSupported: Boolean = false
            private set

        var PowerTargetSupported: Boolean = false
            private set

        var TorqueTargetSupported: Boolean = false
            private set

        var RepetitionRateTargetSupported: Boolean = false
            private set

        var NumberOfMoters: Int = 0
            private set

        val isSingleMotor: Boolean
            get() = NumberOfMoters == 1

        init {
            if (data.size() == 8) {
                var intValue = data.getIntValue(Data.FORMAT_UINT8, 0)
                // The low three bits hold the motor count minus one, which gives 1 to 8 motors;
                // for example, 0x01 means two motors.
                NumberOfMoters = (intValue!! and 7) + 1

                intValue = data.getIntValue(Data.FORMAT_UINT8, 2)
                CentricModeSupported = (intValue!! and 1) != 0
                EccentricModeSupported = (intValue and 2) != 0

                // This bit order (cadence, power, torque, count, rate, distance, duration) differs
                // from the measurement flags, where bit 1 is the repetition rate and bit 2 the
                // repetition count, so the two cannot be matched bit for bit.
                intValue = data.getIntValue(Data.FORMAT_UINT8, 4)
                CadenceDataSupported = (intValue!! and 1) != 0
                PowerDataSupported = (intValue and 2) != 0
                TorqueDataSupported = (intValue and 4) != 0
                RepetitionCountDataSupported = (intValue and 8) != 0
                RepetitionRateDataSupported = (intValue and 16) != 0
                ProcessDistanceDataSupported = (intValue and 32) != 0
                DurationDataSupported = (intValue and 64) != 0

                // The target bits cover weight, cadence, power, torque and repetition rate; higher
                // bits are ignored.
                intValue = data.getIntValue(Data.FORMAT_UINT8, 6)
                WeightTargetSupported = (intValue!! and 1) != 0
                CadenceTargetSupported = (intValue and 2) != 0
                PowerTargetSupported = (intValue and 4) != 0
                TorqueTargetSupported = (intValue and 8) != 0
                RepetitionRateTargetSupported = (intValue and 16) != 0
            }
        }

        override fun toString(): String {
            return String.format("Number of Motors: %d", NumberOfMoters)
        }
    }

}
