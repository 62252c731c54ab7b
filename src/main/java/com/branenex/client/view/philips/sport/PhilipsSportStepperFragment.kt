/*
 * Drives a stepper workout screen for one Philips training mode and turns the device's live
 * readings into an exercise report. initViews uses the mode bean's modeType to decide which of the
 * three data cards shows steps, duration or calories and how the top progress bar is scaled, then
 * starts scanning through the listener. Device data then arrives through onDataUpdate, which
 * refreshes the cards and fills the shared report bean, and through onDataRefresh, which mirrors
 * level and direction. The level dialog and the direction switch send commands to SpaxBleManager
 * only inside runWhenConnected, and getReportBean later reads the values that onStartSport and
 * onDataUpdate have stored.
 */
package com.branenex.client.view.philips.sport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callback.Callback
import app.util.DateUtils
import com.brinetor.SpaxBleManager
import com.brinetor.model.TreadmillDataInfo
import com.branenex.client.R
import com.branenex.client.databinding.FragmentPhilipsStepperSportBinding
import com.branenex.client.loginv8.question.BaseQuestionFragment
import com.branenex.client.models.pojo.PhilipsSport
import com.branenex.client.models.pojo.PlayGroundReportBean
import philips.mode.PhilipsModes
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.UUID

class PhilipsSportStepperFragment : BaseDataFragment() {
    private lateinit var binding: FragmentPhilipsStepperSportBinding
    private var startDate: Date? = null
    private val tag = "PhilipsSportStepperFragment"
    private val maxProgress = 120

    /**
     * Each role card is set in initViews from the mode type and stays null when that mode has no
     * card for it, so updateStats skips the matching write.
     */
    private var stepsCard: CardHolder? = null
    private var durationCard: CardHolder? = null
    private var kcalCard: CardHolder? = null
    private var speedCard: CardHolder? = null
    private var speedPicker: SpeedPickerDialog? = null

    private var mode = 0//0//速度1//阻力
    private var movement = 0 //0//前进1//后退

    /**
     * Holds the three card holders in screen order; initViews fills them by index from the mode's
     * CardItem list.
     */
    private val cards: ArrayList<CardHolder> = ArrayList()

    /**
     * One bean per fragment: onDataUpdate keeps overwriting seconds, calorie and steps, and
     * getReportBean adds the fixed fields on top.
     */
    private val playGroundReportBean = PlayGroundReportBean()

    /**
     * Made once per fragment instance, so every report built by this screen carries the same sid.
     */
    private val sid = UUID.randomUUID().toString()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPhilipsStepperSportBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()

        binding.layoutLevel.setOnClickListener {
            // Only one dialog at a time; onClose clears the field so the next tap can open a new
            // one.
            if (speedPicker != null) return@setOnClickListener
            
            // 设备数值大于200时使用更大的档位范围
            val deviceValue = SpaxBleManager.getInstance().deviceValue
            
            val values = if (deviceValue > 200) {
                listOf(5, 10, 15, 20, 25, 30)
            } else {
                listOf(1, 4, 8, 10)
            }
            
            val title = if (mode == 0) "调节速度" else "调节阻力"
            // The current value is read back from the level label, which updateLevel keeps in step
            // with the device.
            speedPicker = SpeedPickerDialog(requireActivity(), R.style.PhilipsDialog,
                SpeedPickerDialog.DialogOptions(
                    title = title,
                    currentValue = binding.tvLevelValue.text.toString(),
                    values = values,
                ))
            speedPicker?.setCallback(object : Callback<Any> {
                override fun onResult(result: Any?) {
                    // The picker hands back a Number; for example, choosing 4 becomes 4.0f here
                    // and is sent as 40 by sendLevel.
                    sendLevel((result as Number).toFloat())
                }

                // The picker's start and finish events reset and close the device, each only while
                // connected.
                override fun onStart() {
                    runWhenConnected {
                        SpaxBleManager.getInstance().resetDevice()
                    }
                }

                override fun onFinish() {
                    runWhenConnected {
                        SpaxBleManager.getInstance().closeDevice()
                    }
                }

                override fun onClose() {
                    speedPicker?.dismiss()
                    speedPicker = null
                }

                private fun sendLevel(level: Float) {
                    runWhenConnected {
                        // Device units are ten times the shown level; updateLevel divides by 10 on
                        // the way back, so a reported 40 shows as 4 again.
                        SpaxBleManager.getInstance().setResistanceLevel((level * 10).toInt())
                    }
                }
            })
            speedPicker?.show()
        }

        // The switch only asks the device for the other direction; the local movement field and
        // label change later, when onDataRefresh reports the new movement value.
        binding.movementSwitch.setOnClickListener {
            runWhenConnected {
                val args = Bundle()
                val otherMode = if (movement == 0) {
                    1
                } else {
                    0
                }
                args.putBoolean("not_start", true)
                args.putInt("other_mode", otherMode)
                SpaxBleManager.getInstance().prepare(args)
            }
        }
    }

    private fun initViews() {
        binding.tvEncourage1.text = getModeBean().encourage1
        binding.tvEncourage2.text = getModeBean().encourage2
        val cardFirst = CardHolder(binding.ivCenterDataIcon1, binding.tvCenterDataType1, binding.tvCenterDataValue1, binding.tvCenterDataUnit1)
        val cardSecond = CardHolder(binding.ivCenterDataIcon2, binding.tvCenterDataType2, binding.tvCenterDataValue2, binding.tvCenterDataUnit2)
        val cardThree = CardHolder(binding.ivCenterDataIcon3, binding.tvCenterDataType3, binding.tvCenterDataValue3, binding.tvCenterDataUnit3)
        // The third card shows average speed in each of the four listed modes, and onDataUpdate
        // writes it directly through speedCard.
        speedCard = cardThree
        cards.add(cardFirst)
        cards.add(cardSecond)
        cards.add(cardThree)
        val infos: ArrayList<CardItem> = ArrayList()

        // For a modeType outside these four, infos stays empty, no role card is set, and
        // updateStats falls through to its else branch.
        when (getModeBean().modeType) {
            "free" -> {
                infos.add(CardItem("运动时长", R.drawable.icon_free, "00:00", ""))
                infos.add(CardItem("热量消耗", R.drawable.icon_calories, "0", "千卡"))
                infos.add(CardItem("平均速度", R.drawable.icon_speed, "0", "步/分钟"))
                durationCard = cardFirst
                kcalCard = cardSecond
                binding.targetLayout.visibility = View.GONE
                binding.freeLayout.visibility = View.VISIBLE
                BaseQuestionFragment.loadQuestionImage(requireContext(), getModeBean().modeIcon, binding.ivModeIcon)
                // Free mode has no target, so the bar uses the fixed 120 maximum and is fed raw
                // steps.
                binding.topProgress.max = maxProgress
                binding.ivTargetComplete.visibility = View.GONE
            }
            "kcal" -> {
                // Calories appear only in the target counter in this mode, since kcalCard stays
                // null while the second card counts steps.
                infos.add(CardItem("运动时长", R.drawable.icon_free, "00:00", ""))
                infos.add(CardItem("运动个数", R.drawable.icon_frequency, "0", ""))
                infos.add(CardItem("平均速度", R.drawable.icon_speed, "0", "步/分钟"))
                durationCard = cardFirst
                stepsCard = cardSecond
                binding.topProgress.max = getModeBean().targetValue
                binding.targetLayout.visibility = View.VISIBLE
                binding.freeLayout.visibility = View.GONE
                binding.tvTargetValue.text = getModeBean().targetValue.toString()
                binding.tvTargetLabel.text = "目标 | 千卡"
                binding.tvCurrentValue.text = "0"
            }
            "count" -> {
                infos.add(CardItem("运动时长", R.drawable.icon_free, "00:00", ""))
                infos.add(CardItem("热量消耗", R.drawable.icon_calories, "0", "千卡"))
                infos.add(CardItem("平均速度", R.drawable.icon_speed, "0", "步/分钟"))
                durationCard = cardFirst
                kcalCard = cardSecond
                binding.topProgress.max = getModeBean().targetValue
                binding.targetLayout.visibility = View.VISIBLE
                binding.freeLayout.visibility = View.GONE
                binding.tvTargetValue.text = getModeBean().targetValue.toString()
                binding.tvTargetLabel.text = "目标 | 步数"
                binding.tvCurrentValue.text = "0"
            }
            "time" -> {
                infos.add(CardItem("运动步数", R.drawable.icon_frequency, "0", ""))
                infos.add(CardItem("热量消耗", R.drawable.icon_calories, "0", "千卡"))
                infos.add(CardItem("平均速度", R.drawable.icon_speed, "0", "步/分钟"))
                stepsCard = cardFirst
                kcalCard = cardSecond
                binding.topProgress.max = getModeBean().targetValue
                binding.targetLayout.visibility = View.VISIBLE
                binding.freeLayout.visibility = View.GONE
                // targetValue is held in seconds and shown in minutes, so 1800 shows as 30; the
                // bar max stays in seconds to match the duration passed to updateProgress.
                binding.tvTargetValue.text = (getModeBean().targetValue / 60).toString()
                binding.tvTargetLabel.text = "目标 | 分钟"
                binding.tvCurrentValue.text = "0"
            }
        }
        
        // infos and cards share indices; an empty unit hides the unit view instead of leaving
        // blank space.
        for (i in infos.indices) {
            cards[i].icon.setImageResource(infos[i].icon)
            cards[i].title.text = infos[i].title
            cards[i].value.text = infos[i].value
            if (infos[i].unit.isBlank()) {
                cards[i].unit.visibility = View.GONE
            } else {
                cards[i].unit.visibility = View.VISIBLE
                cards[i].unit.text = infos[i].unit
            }
        }
        // Pushes zeros through the normal update path so counters and progress start from a known
        // state before any device data.
        updateStats(0, 0, 0)
        // Skipped when the listener or its mode bean is null, leaving mode at 0 and the labels as
        // inflated.
        listener?.modeBean?.let {
            mode = it.jumpMode.value
            updateLevel(mode)
            updateSpeedLabel(it.jumpMode.value)
            updateMovement(0)
        }
        // Scanning starts last, after cards and labels exist, so incoming data has views to write
        // into.
        listener?.startScanning()
    }

    /**
     * Writes the shared values to whichever role cards exist, then feeds the value that matches
     * the mode's target into updateProgress: steps for count, kcal for kcal, duration for time.
     */
    private fun updateStats(steps: Int, duration: Int, kcal: Int) {
        val stepsValue = steps.toString()
        val durationValue = DateUtils.formatDuration(duration)
        val kcalValue = kcal.toString()

        stepsCard?.value?.text = stepsValue
        durationCard?.value?.text = durationValue
        kcalCard?.value?.text = kcalValue

        when (getModeBean().modeType) {
            "count" -> {
                binding.tvCurrentValue.text = stepsValue
                updateProgress(steps, binding.topProgress, binding.ivTargetComplete)
            }
            "kcal" -> {
                binding.tvCurrentValue.text = kcalValue
                updateProgress(kcal, binding.topProgress, binding.ivTargetComplete)
            }
            "time" -> {
                binding.tvCurrentValue.text = durationValue
                updateProgress(duration, binding.topProgress, binding.ivTargetComplete)
            }
            else -> {
                binding.tvFreeCount.text = stepsValue
                binding.topProgress.setProgress(steps)
            }
        }
    }

    /**
     * Mode 0 shows the direction switch and the speed-only layout; any other value hides them and
     * labels the level as resistance.
     */
    private fun updateSpeedLabel(mode: Int) {
        if (mode == 0) {
            binding.movementSwitch.visibility = View.VISIBLE
            binding.layoutSpeedOnly.visibility = View.VISIBLE
            binding.tvLevelType.text = "速度"
        } else {
            binding.movementSwitch.visibility = View.GONE
            binding.layoutSpeedOnly.visibility = View.GONE
            binding.tvLevelType.text = "阻力"
        }
    }

    private fun updateLevel(value: Int) {
        // Converting the float quotient to Int truncates, so 45 becomes 4.
        val level = (value / 10f).toInt()
        binding.tvLevelValue.text = level.toString()
        speedPicker?.setValue(level.toFloat())
    }

    override fun onStartSport() {
        // Only the first start is recorded, so a later start keeps the original start time for the
        // report.
        if (startDate == null) {
            startDate = Date()
        }
    }

    override fun onDataUpdate(info: TreadmillDataInfo) {
        updateStats(info.cadenceCount, info.duration, info.energy)
        playGroundReportBean.seconds = info.duration
        playGroundReportBean.calorie = info.energy
        // Average cadence is steps times 60 over seconds, so 30 steps in 20 s gives 1800 / 20 = 90
        // steps per minute.
        speedCard?.value?.text = (PhilipsModes.safeDivideInt(info.cadenceCount * 60, info.duration).toInt()).toString()
        val currentMode = info.mode
        updateSpeedLabel(currentMode)
        // The device's mode replaces the one taken from the mode bean, so the next level dialog
        // title follows the device.
        mode = info.mode
        playGroundReportBean.steps = info.cadenceCount
    }

    override fun onDataRefresh(info: TreadmillDataInfo) {
        // Level and direction come from this separate refresh callback rather than from
        // onDataUpdate.
        updateLevel(info.speed)
        updateMovement(info.movement)
    }

    private fun updateMovement(value: Int) {
        // Any non-zero value counts as backward, both for the label and for the next toggle of the
        // movement switch.
        if (value == 0) {
            binding.tvMovement.text = "前进"
        } else {
            binding.tvMovement.text = "后退"
        }
        movement = value
    }

    override fun isTimerEnabled(): Boolean {
        return true
    }

    override fun onStopSport() {
        listener?.exitPage()
    }

    /**
     * 构建运动报告
     */
    override fun getReportBean(): PlayGroundReportBean? {
        // Course and category ids are fixed for this stepper screen regardless of mode.
        playGroundReportBean.courseId = "23"
        playGroundReportBean.categoryId = 1000023
        playGroundReportBean.type = "track"
        playGroundReportBean.sid = sid

        if(playGroundReportBean.trainingMode==null){
            playGroundReportBean.trainingMode=PhilipsSport.PhilipsSportItem.TrainingMode()
        }
        // Only overwritten when modeType is non-null; otherwise the type from an earlier call is
        // kept.
        getModeBean().modeType?.let { playGroundReportBean.trainingMode.type = it }
        playGroundReportBean.trainingMode.target = getModeBean().targetValue.toString()
        playGroundReportBean.trainingMode.value = getModeBean().sportValue.toString()
        // Percent is sportValue over targetValue times 100, so 15 of a 20 target gives 75.
        playGroundReportBean.trainingMode.percent = (PhilipsModes.safeDivideInt(
            getModeBean().sportValue,
            getModeBean().targetValue
        ) * 100).toString()
        // modeAction is recorded only when there is no jumpMode and the mode is not "auto_set".
        if (getModeBean().jumpMode==null&&getModeBean().modeType!="auto_set") {
            playGroundReportBean.trainingMode.mode=getModeBean().modeAction
        }
        
        // No report is built if the sport never started or no seconds were recorded, so the caller
        // gets null.
        return if(startDate==null){
            null
        }else if(playGroundReportBean.seconds==0){
            null
        }else {
            
            playGroundReportBean.startTime = DateUtils.formatDate(startDate, "yyyy-MM-dd HH:mm:ss")
            // endTime is epoch milliseconds while startTime is a formatted string.
            playGroundReportBean.endTime = Calendar.getInstance().getTimeInMillis()
            playGroundReportBean.from = "philips_free_exercise"
            playGroundReportBean.linkedBle =1
            playGroundReportBean.equipment= listOf("stepper")
            playGroundReportBean.course_type_id = 1000023
            // trainingData is filled only when first created, so later calls on the same fragment
            // keep the first count and average; only its type is set every time.
            if(playGroundReportBean.trainingData==null){
                playGroundReportBean.trainingData=PhilipsSport.PhilipsSportItem.TrainingData()
                playGroundReportBean.trainingData.count=playGroundReportBean.steps
                // safeDivideInt divides in floats, so the fraction is kept before the times 60,
                // e.g. 90 steps in 45 s gives 2.0 * 60 = 120 here.
                playGroundReportBean.trainingData.avgCount=(PhilipsModes.safeDivideInt(playGroundReportBean.steps,playGroundReportBean.seconds)*60).toDouble()
            }
            playGroundReportBean.trainingData.type= "stepper"
            playGroundReportBean
        }
    }

    fun getSportTime(): Int {
        // Last duration from onDataUpdate, and 0 until the device reports.
        return playGroundReportBean.seconds
    }

}
