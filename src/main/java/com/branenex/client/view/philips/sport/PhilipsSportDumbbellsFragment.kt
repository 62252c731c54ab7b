/*
 * Shows a live dumbbell workout and builds its report. It renders three stat cards and a progress
 * bar according to the mode bean's modeType. onViewCreated calls initModeViews, which binds the
 * cards to count, duration or kcal roles. onDataUpdate then feeds each device sample into
 * updateSportValues and the shared report, which getReportBean completes when asked. binding must
 * be inflated in onCreateView before any of this runs.
 */
package com.branenex.client.view.philips.sport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brinetor.model.TreadmillDataInfo
import com.branenex.client.R
import com.branenex.client.databinding.FragmentPhilipsDumbbellsSportBinding
import com.branenex.client.loginv8.question.BaseQuestionFragment
import com.branenex.client.models.pojo.PhilipsSport
import com.branenex.client.models.pojo.PlayGroundReportBean
import philips.mode.PhilipsModes
import app.util.DateUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.UUID

/**
 * Card roles are held in nullable fields, so a mode that leaves a role unassigned simply skips
 * that value in updateSportValues.
 */
class PhilipsSportDumbbellsFragment : BaseDataFragment() {
    /**
     * Set once by onStartSport. It stays null until the sport starts, which makes getReportBean
     * return null.
     */
    private var startTime: Date? = null

    private fun initModeViews() {
        binding.tvEncourage1.text = getModeBean().encourage1
        binding.tvEncourage2.text = getModeBean().encourage2

        val cp1 = CardHolder(
            binding.ivCenterDataIcon1,
            binding.tvCenterDataType1,
            binding.tvCenterDataValue1,
            binding.tvCenterDataUnit1
        )
        val cp2 = CardHolder(
            binding.ivCenterDataIcon2,
            binding.tvCenterDataType2,
            binding.tvCenterDataValue2,
            binding.tvCenterDataUnit2
        )
        // The third card always shows reps per minute, whatever the mode, and onDataUpdate writes
        // to it directly.
        paceStats = CardHolder(
            binding.ivCenterDataIcon3,
            binding.tvCenterDataType3,
            binding.tvCenterDataValue3,
            binding.tvCenterDataUnit3
        )
        statViewList.add(cp1)
        statViewList.add(cp2)
        // The order cp1, cp2, paceStats must match the order of valueList entries, because the
        // loop below pairs them by index.
        statViewList.add(paceStats!!)
        val valueList: MutableList<CardItem> = ArrayList()
        // Each mode uses its target as the bar's goal and leaves out the card for the value that
        // is the goal. For example, "count" puts duration and kcal on the cards and shows count in
        // the progress area.
        when (getModeBean().modeType) {
            "free" -> {
                valueList.add(CardItem("运动时长", R.drawable.logo_time, "00:00", ""))
                valueList.add(CardItem("热量消耗", R.drawable.logo_fire, "0", "千卡"))
                valueList.add(CardItem("平均次数", R.drawable.logo_count, "0", "/分钟"))

                secondaryStats = cp1
                tertiaryStats = cp2
                binding.layoutTargetMode.visibility = View.GONE
                binding.layoutFreeMode.visibility = View.VISIBLE
                BaseQuestionFragment.loadQuestionImage(
                    requireContext(),
                    getModeBean().modeIcon,
                    binding.ivModeIcon
                )

                // Free mode has no target, so the bar is capped at maxProgress (20) and filled
                // with the raw count in updateSportValues.
                binding.topProgress.max = maxProgress
                binding.ivTargetComplete.visibility = View.GONE

            }
            "kcal" -> {
                valueList.add(CardItem("运动时长", R.drawable.logo_time, "00:00", ""))
                valueList.add(CardItem("运动个数", R.drawable.icon_question, "0", ""))
                valueList.add(CardItem("平均次数", R.drawable.logo_count, "0", "/分钟"))

                secondaryStats = cp1
                // In kcal mode cp2 takes the count role and tertiaryStats stays unset. The kcal
                // value is then shown only through tvProgressValue.
                primaryStats = cp2
                binding.topProgress.max = getModeBean().targetValue

                binding.layoutTargetMode.visibility = View.VISIBLE
                binding.layoutFreeMode.visibility = View.GONE
                binding.tvTargetValue.text = getModeBean().targetValue.toString()
                binding.tvTargetUnit.text = "目标 | 千卡"
                binding.tvProgressValue.text = "0"

            }
            "time" -> {
                valueList.add(CardItem("运动个数", R.drawable.icon_question, "0", ""))
                valueList.add(CardItem("热量消耗", R.drawable.logo_fire, "0", "千卡"))
                valueList.add(CardItem("平均次数", R.drawable.logo_count, "0", "/分钟"))

                primaryStats = cp1
                tertiaryStats = cp2

                binding.topProgress.max = getModeBean().targetValue

                binding.layoutTargetMode.visibility = View.VISIBLE
                binding.layoutFreeMode.visibility = View.GONE
                // The label is in minutes while the bar max keeps the raw target. A targetValue of
                // 600 shows "10" with a bar max of 600, and duration fills the bar.
                binding.tvTargetValue.text = (getModeBean().targetValue / 60).toString()
                binding.tvTargetUnit.text = "目标 | 分钟"
                binding.tvProgressValue.text = "0"
            }
            "count" -> {
                valueList.add(CardItem("运动时长", R.drawable.logo_time, "00:00", ""))
                valueList.add(CardItem("热量消耗", R.drawable.logo_fire, "0", "千卡"))
                valueList.add(CardItem("平均次数", R.drawable.logo_count, "0", "/分钟"))

                secondaryStats = cp1
                tertiaryStats = cp2

                binding.topProgress.max = getModeBean().targetValue

                binding.layoutTargetMode.visibility = View.VISIBLE
                binding.layoutFreeMode.visibility = View.GONE
                binding.tvTargetValue.text = getModeBean().targetValue.toString()
                binding.tvTargetUnit.text = "目标 | 个"
                binding.tvProgressValue.text = "0"
            }
        }

        // If modeType matches no branch, valueList is empty and the cards keep their layout
        // defaults.
        for (i in valueList.indices) {
            statViewList[i].icon.setImageResource(valueList[i].icon)
            statViewList[i].title.text = valueList[i].title
            statViewList[i].value.text = valueList[i].value
            // A blank unit hides the unit view rather than leaving an empty gap.
            if (valueList[i].unit.isBlank()) {
                statViewList[i].unit.visibility = View.GONE
            } else {
                statViewList[i].unit.visibility = View.VISIBLE
                statViewList[i].unit.text = valueList[i].unit
            }
        }

        // Resets every displayed value to zero before scanning starts, so the first device sample
        // lands on cards that are already configured.
        updateSportValues(0, 0, 0)
        listener?.startScanning()
    }

    /**
     * Fills the shared report from the mode bean and the latest device values. The training-mode
     * fields are written before the null checks, so they are updated even when no report is
     * returned.
     */
    override fun getReportBean(): PlayGroundReportBean? {
        report.courseId = "13"
        report.categoryId = 1000017
        report.type = "track"
        report.sid = sessionId
        if (report.trainingMode == null)
            report.trainingMode = PhilipsSport.PhilipsSportItem.TrainingMode()
        val modeType = getModeBean().modeType
        if (modeType != null) {
            report.trainingMode.type = modeType
        }
        report.trainingMode.target = getModeBean().targetValue.toString()
        report.trainingMode.value = getModeBean().sportValue.toString()
        report.trainingMode.percent = (PhilipsModes.safeDivideInt(
            getModeBean().sportValue,
            getModeBean().targetValue
        ) * 100).toString()
        report.trainingMode.mode = getModeBean().modeAction
        // No report is produced if the sport never started or if no seconds have been recorded
        // yet.
        if (startTime == null) return null
        if (report.seconds == 0) return null
        report.startTime = DateUtils.formatDate(startTime!!, "yyyy-MM-dd HH:mm:ss")
        report.endTime = Calendar.getInstance().timeInMillis
        report.from = "philips_free_exercise"
        report.linkedBle = 1
        report.equipment = listOf("dumbbells")
        report.course_type_id = 1000017

        // The training-data and training-mode objects are created lazily, so repeated calls reuse
        // and overwrite the same objects.
        if (report.trainingData == null) report.trainingData =
            PhilipsSport.PhilipsSportItem.TrainingData()
        report.trainingData.type = "dumbbells"
        report.trainingData.count = report.steps
        report.trainingData.avgCount =
            ((PhilipsModes.safeDivideInt(report.steps, report.seconds) * 60)).toDouble()
        report.trainingData.actions = listOf(
            PhilipsSport.PhilipsSportItem.TrainingData.Action(
                getModeBean().modeAction,
                "",
                report.steps,
                report.seconds
            )
        )
        return report
    }

    /**
     * Only the first start is recorded, so a later start call does not move the report's start
     * time forward.
     */
    override fun onStartSport() {
        if (startTime == null) {
            startTime = Date()
        }
    }


    /**
     * Each sample overwrites the report totals rather than adding to them, so the device values
     * are treated as cumulative.
     */
    override fun onDataUpdate(dataInfo: TreadmillDataInfo) {
        updateSportValues(dataInfo.cadenceCount, dataInfo.duration, dataInfo.energy)
        report.seconds = dataInfo.duration
        report.distance = dataInfo.distance.toInt()
        report.steps = dataInfo.cadenceCount
        report.calorie = dataInfo.energy
        // Multiplying by 60 before dividing keeps the per-minute figure from being cut down. For
        // example, 90 reps over 180 gives 5400 / 180 = 30.
        paceStats?.value?.text =
            (((PhilipsModes.safeDivideInt(dataInfo.cadenceCount * 60, dataInfo.duration)))).toInt()
                .toString()
    }

    override fun onDataRefresh(dataInfo: TreadmillDataInfo) {
    }

    /**
     * Formats the three values once and writes each to whichever card holds that role. It also
     * mirrors the mode's goal value into the progress area.
     */
    private fun updateSportValues(count: Int, duration: Int, kcal: Int) {
        val countTxt = count.toString()
        val durationTxt = DateUtils.formatDuration(duration)
        val kcalTxt = kcal.toString()
        primaryStats?.value?.text = countTxt
        secondaryStats?.value?.text = durationTxt
        tertiaryStats?.value?.text = kcalTxt
        when (getModeBean().modeType) {
            "time" -> {
                binding.tvProgressValue.text = durationTxt
                updateProgress(duration, binding.topProgress, binding.ivTargetComplete)
            }
            "count" -> {
                binding.tvProgressValue.text = countTxt
                updateProgress(count, binding.topProgress, binding.ivTargetComplete)
            }
            "kcal" -> {
                binding.tvProgressValue.text = kcalTxt
                updateProgress(kcal, binding.topProgress, binding.ivTargetComplete)
            }
            else -> {
                binding.tvDefaultValue.text = countTxt
                binding.topProgress.progress = count
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPhilipsDumbbellsSportBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initModeViews()
    }

    /**
     * Bar length used only in free mode.
     */
    private val maxProgress = 20
    private lateinit var binding: FragmentPhilipsDumbbellsSportBinding
    private var primaryStats: CardHolder? = null
    private var secondaryStats: CardHolder? = null
    private var tertiaryStats: CardHolder? = null
    private var paceStats: CardHolder? = null
    private val statViewList: MutableList<CardHolder> = ArrayList()
    /**
     * One report per fragment instance. onDataUpdate and getReportBean both mutate it.
     */
    private val report = PlayGroundReportBean()
    /**
     * Generated once per fragment instance and sent as the report's sid.
     */
    private val sessionId: String = UUID.randomUUID().toString()
}
