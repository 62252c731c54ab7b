/*
 * Fills a PlayGroundReportBean with equipment, course type, per-sport training figures and a
 * zeroed training mode, choosing what to write by the exact value of sportMode. Peak speed and
 * power build up in updateMaxSpeed from live TreadmillDataInfo samples, so it must run during the
 * session before toReport reads those peaks. The sportMode setter also chooses the ab-wheel
 * equipment name from the BLE device connected at the moment of assignment, so the mode should be
 * set after that device connects. The caller supplies isBleLinked and status. toReport returns
 * false when not linked and otherwise returns whether status equals 1.
 */
package app.workout

import philips.abwheel.PhilipsAbWheelDevice
import flags.FlagUtils
import com.brinetor.SpaxBleManager
import com.brinetor.model.TreadmillDataInfo
import com.branenex.client.models.pojo.PhilipsSport
import com.branenex.client.models.pojo.PhilipsSport.PhilipsSportItem.TrainingData
import com.branenex.client.models.pojo.PlayGroundReportBean
import mode.SportModes
import app.rower.UmayRowerDevice

/**
 * source goes into each filled report's from field and modeType into its trainingMode.type, but
 * only when sportMode matches one of the handled values.
 */
class HeartRateController(private val source:String,private val modeType:String) {

    /**
     * Read only by toReport. When false, the report is marked unlinked and no sport data is
     * written.
     */
    var isBleLinked:Boolean = false
    /**
     * toReport returns true only when this is 1. This class never changes it.
     */
    var status:Int=0
    /**
     * Running peak that updateMaxSpeed only raises and this class never resets. It holds ovalSpeed
     * under flag 4 and cadence under flag 32.
     */
    private var maxSpeed:Float=0f// 最大速度
    /**
     * Raised only while sportMode has flag 4, but cycling, elliptical and rowing reports all copy
     * it.
     */
    private var maxPower:Int=0// 最大功率
    /**
     * Set only by the sportMode setter. It stays empty unless the connected device is one of the
     * two ab-wheel types, and mode 16 uses it as both its equipment entry and its type.
     */
    private var equipmentName:String=""
    // 健腹轮模式下，设备名取决于当前连接的蓝牙设备
    var sportMode=1
        set(mode) {
            // hasFlag means any mode containing bit 16 triggers the device check, while toReport
            // uses the name only when sportMode is exactly 16. A device connected after this
            // assignment does not change the name.
            if(FlagUtils.hasFlag(mode, 16)){
                if(SpaxBleManager.getInstance().currentDevice is PhilipsAbWheelDevice){
                    equipmentName=("philips_ab_wheel")

                }else if(SpaxBleManager.getInstance().currentDevice is UmayRowerDevice){
                    equipmentName=("umay_ab_wheel")
                }
            }
            field=(mode)
        }

    /**
     * After recording the link flag, at most one branch runs, because each compares sportMode for
     * equality with a distinct value. For example, sportMode 3 matches none, so the report gets
     * only linkedBle and the result is status==1.
     */
    fun toReport(report: PlayGroundReportBean):Boolean{
        report.setLinkedBle(if (isBleLinked) 1 else 0)
        // Tests the value just stored on the report, so an unlinked session returns before from,
        // equipment or training data are touched.
        if (report.linkedBle == 0) {
            return false
        }

        // This cycling check is a separate if. The chain for the other modes starts again below,
        // which is harmless because the values differ.
        if(sportMode==4){
            report.from=source

            val equipment: MutableList<String> =ArrayList()
            equipment.add("cycling")
            report.equipment = equipment
            report.course_type_id = 1000002

            // An existing trainingData object is reused, so fields set elsewhere survive and only
            // the fields below are overwritten. Every branch repeats this pattern.
            val     trainingData:TrainingData
            if(report.trainingData==null){
                report.trainingData = TrainingData()
                trainingData=report.trainingData
            }else{
                trainingData=
                    report.trainingData
            }
            trainingData.type = "cycling"
            trainingData.distance = report.distance.toFloat()
            // Cadence is distance/5.275 per second times 60. Example: distance 5275 over 600
            // seconds gives 1000/600*60 = 100. This line does not go through the safeDivide
            // helpers, so 0 seconds yields a non-finite float, not an exception.
            trainingData.avgCadence=(report.distance/5.275/ (report.seconds*1.0f)*60).toFloat()
            // The cycling peak is the stored ovalSpeed divided by ten. A peak of 125 is reported
            // as 12.5.
            trainingData.maxSpeed = maxSpeed/10
            // Multiplying by 3.6 turns a per-second quotient into km/h when distance is in metres.
            trainingData.avgSpeed = SportModes.safeDivideInt(report.distance, report.seconds)* 3.6f
            trainingData.maxPower = maxPower

            setTrainingInfo(report)
        }
        if(sportMode==2){
            report.from=source

            val equipment: MutableList<String> =ArrayList()
            equipment.add("elliptical")
            report.equipment = equipment
            report.course_type_id = 1000006
            val     trainingData:TrainingData
            if(report.trainingData==null){
                report.trainingData = TrainingData()
                trainingData=report.trainingData
            }else{
                trainingData= report.trainingData
            }
            trainingData.type = "elliptical"
            trainingData.distance = report.distance.toFloat()
            trainingData.avgSpeed =SportModes.safeDivideInt( report.distance,report.seconds)* 3.6f
            trainingData.maxSpeed =maxSpeed/10
            // Instantaneous power is written as 0, while maxPower still carries the peak from
            // updateMaxSpeed.
            trainingData.power = 0
            trainingData.maxPower = maxPower
            trainingData.setStrideCount(report.steps)
            // Stride length is distance over stride count. The 1.0f factor makes the divisor a
            // float, and a stride count of 0 is left to safeDivide.
            trainingData.avgStrideLength = SportModes.safeDivide(trainingData.distance, trainingData.strideCount * 1.0f)
            trainingData.avgCadence = SportModes.safeDivideInt(trainingData.strideCount, report.seconds)

            setTrainingInfo(report)
        }else if(sportMode==32){
            report.from=source

            val equipment: MutableList<String> =ArrayList()
            equipment.add("jump_rope")
            report.equipment = equipment
            report.course_type_id = 1000015
            val     trainingData:TrainingData
            if(report.trainingData==null){
                report.trainingData = TrainingData()
                trainingData=report.trainingData
            }else{
                trainingData= 
                    report.trainingData
            }
            trainingData.type = "jump_rope"
            trainingData.count = report.steps

            // Jumps per second from safeDivideInt are scaled to a per-minute count.
            trainingData.avgCount=(SportModes.safeDivideInt(report.steps, report.seconds)* 60).toDouble()
            // Unlike cycling, the jump-rope peak is reported unscaled, because updateMaxSpeed
            // fills it from cadence.
            trainingData.maxSpeed = maxSpeed
            // The trip count comes from count_power and continuous jumps from climb truncated to
            // Int.
            trainingData.ropeTripping = (report.count_power)
            trainingData.continuousJumps = (report.climb.toInt())

            setTrainingInfo(report)
        }else if(sportMode==64){
            report.from=source

            val equipment: MutableList<String> =ArrayList()
            equipment.add("dumbbells")
            report.equipment = equipment
            report.course_type_id = 1000017
            val     trainingData:TrainingData
            if(report.trainingData==null){
                report.trainingData = TrainingData()
                trainingData=report.trainingData
            }else{
                trainingData= 
                    report.trainingData
            }
            trainingData.type = "dumbbells"
            trainingData.count = report.steps
            trainingData.avgCount=(SportModes.safeDivideInt(report.steps, report.seconds)* 60).toDouble()

            trainingData.actions = report.actions

            setTrainingInfo(report)
        }else if(sportMode==1024){
            report.from=source

            val equipment: MutableList<String> =ArrayList()
            equipment.add("rhythmic")
            report.equipment = equipment
            report.course_type_id = 1000019
            val     trainingData:TrainingData
            if(report.trainingData==null){
                report.trainingData = TrainingData()
             trainingData=report.trainingData
            }else{
                trainingData= 
                    report.trainingData
            }
            trainingData.type = "rhythmic"
            setTrainingInfo(report)
        }else if(sportMode==8){
            report.from=source

            val equipment: MutableList<String> =ArrayList()
            equipment.add("rowing")
            report.equipment = equipment
            report.course_type_id = 1000005
            val     trainingData:TrainingData
            if(report.trainingData==null){
                report.trainingData = TrainingData()
                trainingData= report.trainingData
            }else{
                trainingData= 
                    report.trainingData
            }
            trainingData.type = "rowing"
            trainingData.distance = report.distance.toFloat()

            trainingData.strokeCount = report.steps

            // Strokes per second scaled to strokes per minute.
            trainingData.avgStrokeRate=SportModes.safeDivideInt(report.steps, report.seconds)* 60f
            trainingData.avgSpeed = SportModes.safeDivideInt(report.distance, report.seconds)* 3.6f
            trainingData.maxPower = maxPower
            // Seconds per 500 m, from avgSpeed turned back into a per-second rate. Example: 7.2
            // km/h becomes 2, and 500/2 gives 250.
            trainingData.pace500m = SportModes.safeDivide(500f, trainingData.avgSpeed / 3.6f)

            setTrainingInfo(report)
        }else if(sportMode==128){
            report.from=source

            val equipment: MutableList<String> =ArrayList()
            equipment.add("kettlebells")
            report.equipment = equipment
            report.course_type_id = 1000018
            val     trainingData:TrainingData
            if(report.trainingData==null){
                report.trainingData = TrainingData()
                trainingData= report.trainingData
            }else{
                trainingData= 
                    report.trainingData
            }
            trainingData.type = "kettlebells"
            trainingData.count= report.steps
            trainingData.avgCount=(SportModes.safeDivideInt( report.steps, report.seconds)* 60).toDouble()

            trainingData.actions = report.actions

            setTrainingInfo(report)
        }else if(sportMode==16){
            report.from=source

            val equipment: MutableList<String> =ArrayList()
            // The equipment entry is whatever the sportMode setter chose, and it is empty if no
            // ab-wheel device was matched.
            equipment.add(equipmentName)
            report.equipment = equipment
            report.course_type_id = 1000016
            val     trainingData:TrainingData
            if(report.trainingData==null){
                report.trainingData = TrainingData()
                trainingData= 
                    report.trainingData
            }else{
                trainingData= 
                    report.trainingData
            }
            trainingData.type = equipmentName
            // Uses floatDistance, not the distance that the other modes convert.
            trainingData.distance =   report.floatDistance

            trainingData.count = report.steps
            trainingData.avgCount=(SportModes.safeDivideInt(  report.steps, report.seconds)* 60).toDouble()

            trainingData.actions = report.actions
            report.trainingData = trainingData

            setTrainingInfo(report)
        }else if(sportMode==2048){
            report.from=source

            val equipment: MutableList<String> =ArrayList()
            equipment.add("ab_crunch")
            report.equipment = equipment
            report.course_type_id = 1000020
            val     trainingData:TrainingData
            if(report.trainingData==null){
                report.trainingData = TrainingData()
              trainingData=   report.trainingData
            }else{
                trainingData= 
                    report.trainingData
            }
            trainingData.type = "ab_crunch"
            trainingData.count = report.steps
            trainingData.avgCount=(SportModes.safeDivideInt( report.steps, report.seconds)* 60).toDouble()
            trainingData.actions = report.actions
            setTrainingInfo(report)
        }else if(sportMode==512){
            report.from=source

            val equipment: MutableList<String> =ArrayList()
            equipment.add("waist_twister")
            report.equipment = equipment
            report.course_type_id = 1000021
            val     trainingData:TrainingData
            if(report.trainingData==null){
                report.trainingData = TrainingData()
              trainingData=   report.trainingData
            }else{
                trainingData= 
                    report.trainingData
            }
            trainingData.type = "waist_twister"
            trainingData.count = report.steps
            trainingData.avgCount=(SportModes.safeDivideInt( report.steps, report.seconds)* 60).toDouble()
            trainingData.actions = report.actions
            setTrainingInfo(report)
        }else if(sportMode==4096){
            report.from=source

            val equipment: MutableList<String> =ArrayList()
            equipment.add("squat")
            report.equipment = equipment
            report.course_type_id = 1000022
            val     trainingData:TrainingData
            if(report.trainingData==null){
                report.trainingData = TrainingData()
                trainingData= report.trainingData
            }else{
                trainingData= 
                    report.trainingData
            }
            trainingData.type = "squat"
            trainingData.count = report.steps
            trainingData.avgCount=(SportModes.safeDivideInt( report.steps, report.seconds)* 60).toDouble()
            trainingData.actions = report.actions
            setTrainingInfo(report)
        }else if(sportMode== 1){
            report.from=source

            val equipment: MutableList<String> =ArrayList()
            equipment.add("treadmill")
            report.equipment = equipment
            report.course_type_id = 1000000
            val     trainingData:TrainingData
            if(report.trainingData==null){
                report.trainingData = TrainingData()
                trainingData= report.trainingData
            }else{
                trainingData= 
                    report.trainingData
            }
            trainingData.type = "treadmill"
            trainingData.distance = report.distance.toFloat()
            trainingData.avgSpeed = SportModes.safeDivideInt(report.distance, report.seconds)* 3.6f
            setTrainingInfo(report)
        }
        // Reached by every linked report, whether or not a branch matched.
        return status==1
    }

    /**
     * Ensures the report has a trainingMode, reusing an existing one. It sets its type from
     * modeType and overwrites target, value and percent with the string "0", so any earlier
     * targets are replaced.
     */
    private fun setTrainingInfo(playGroundReportBean: PlayGroundReportBean){
        var trainingMode:PhilipsSport.PhilipsSportItem.TrainingMode
        if(playGroundReportBean.trainingMode==null){
            playGroundReportBean.trainingMode=(PhilipsSport.PhilipsSportItem.TrainingMode());
            trainingMode=playGroundReportBean.trainingMode
        }else{
            trainingMode= playGroundReportBean.trainingMode
        }
        trainingMode.type=modeType

        trainingMode.target="0"
        trainingMode.value="0"
        trainingMode.percent="0"

    }


    /**
     * Called per live sample. It uses hasFlag rather than equality, so a combined mode holding
     * both bits 4 and 32 updates only the cycling peaks, because the flag-4 test runs first.
     */
    fun updateMaxSpeed(treadmillDataInfo: TreadmillDataInfo){
        if(FlagUtils.hasFlag(sportMode, 4)){
            // Each peak only rises, and a lower reading leaves it unchanged.
            if (maxSpeed < treadmillDataInfo.ovalSpeed.toFloat()) {
                maxSpeed = treadmillDataInfo.ovalSpeed.toFloat()
            }
            if (maxPower < treadmillDataInfo.wt) {
                maxPower = treadmillDataInfo.wt
            }
        }else if (FlagUtils.hasFlag(sportMode,32)){
            val cnt=  treadmillDataInfo.cadence
            // Cadence readings above 400 are skipped, so a single reading of 420 cannot become the
            // jump-rope peak.
            if (cnt<=400&&maxSpeed<cnt)
                maxSpeed= cnt.toFloat()
        }
    }

}
