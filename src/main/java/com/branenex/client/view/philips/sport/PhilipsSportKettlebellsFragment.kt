/*
 * Shows a live kettlebell workout on screen and builds the report for it. When the view is
 * created, setupModeUi lays out three stat cards and either the target panel or the free panel,
 * based on the mode bean's type, then asks any attached listener to start scanning. Each
 * onDataUpdate sends the device's count, duration and energy through updateStats into the cards
 * and progress ring, and copies them into the shared report bean. getReportBean later combines
 * those stored values with the start time set by onStartSport, and returns null until both a start
 * time and a nonzero duration exist.
 */
package com.branenex.client.view.philips.sport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import philips.mode.PhilipsModes
import com.brinetor.model.TreadmillDataInfo
import com.branenex.client.databinding.FragmentPhilipsKettlebellsSportBinding
import com.branenex.client.loginv8.question.BaseQuestionFragment
import com.branenex.client.models.pojo.PhilipsSport
import com.branenex.client.models.pojo.PlayGroundReportBean
import app.util.DateUtils
import java.util.Calendar
import java.util.Date
import java.util.UUID

class PhilipsSportKettlebellsFragment : BaseDataFragment() {
    private lateinit var binding: FragmentPhilipsKettlebellsSportBinding

    private var startTime: Date? = null

    /**
     * Each holder points at one card's views. setupModeUi assigns only the roles the current mode
     * shows, and updateStats skips the rest through null-safe calls, so in count mode the count
     * reaches only the large value text.
     */
    private var countStats: CardHolder? = null
    private var secondaryStats: CardHolder? = null
    private var tertiaryStats: CardHolder? = null
    /**
     * Always the third card, which shows reps per minute; onDataUpdate writes it directly instead
     * of going through updateStats.
     */
    private var paceStats: CardHolder? = null

    /**
     * Ring maximum used only in free mode, where the progress is the raw rep count measured
     * against this value.
     */
    private val progressMax = 10

    /**
     * Card holders in screen order; the loop in setupModeUi pairs index i with the i-th CardItem,
     * so each mode has to add exactly three items in matching order.
     */
    private val dataViewList = mutableListOf<CardHolder>()

    /**
     * One report instance for the fragment's whole lifetime; onDataUpdate overwrites its counters
     * on every update and getReportBean fills the remaining fields in place.
     */
    private val report = PlayGroundReportBean()

    /**
     * Generated once per fragment instance, so every report from this fragment carries the same
     * sid.
     */
    private val sessionId = UUID.randomUUID().toString()

    private fun setupModeUi() {
        binding.encourage1Text.text = getModeBean().encourage1
        binding.encourage2Text.text = getModeBean().encourage2

        // The mode branch below decides whether each of these two cards receives duration, count
        // or energy; paceStats keeps the same role in every mode.
        val card2 = CardHolder(binding.ivCenterDataIcon1, binding.tvCenterDataType1, binding.tvCenterDataValue1, binding.tvCenterDataUnit1)
        val card3 = CardHolder(binding.ivCenterDataIcon2, binding.tvCenterDataType2, binding.tvCenterDataValue2, binding.tvCenterDataUnit2)

        paceStats = CardHolder(binding.ivCenterDataIcon3, binding.tvCenterDataType3, binding.tvCenterDataValue3, binding.tvCenterDataUnit3)

        dataViewList.add(card2)
        dataViewList.add(card3)
        dataViewList.add(paceStats!!)

        val dataShowList = mutableListOf<CardItem>()

        // An unmatched mode type adds no CardItems, so the cards keep their layout defaults and
        // every role holder except paceStats stays null.
        when(getModeBean().modeType) {
            "count" -> {
                dataShowList.add(CardItem("运动时长", 2131624590, "00:00", ""))
                dataShowList.add(CardItem("热量消耗", 2131624589, "0", "千卡"))
                dataShowList.add(CardItem("平均次数", 2131624587, "0", "/分钟"))
                secondaryStats   = card2
                tertiaryStats    = card3
                binding.targetLayout.visibility = View.VISIBLE
                binding.freeLayout.visibility = View.GONE
                binding.targetValueText.text = getModeBean().targetValue.toString()
                binding.targetLabelText.text = "目标 | 个"
                binding.valueText.text = "0"
                binding.topProgress.setMax(getModeBean().targetValue)
            }
            "time" -> {
                dataShowList.add(CardItem("运动个数", 2131166259, "0", ""))
                dataShowList.add(CardItem("热量消耗", 2131624589, "0", "千卡"))
                dataShowList.add(CardItem("平均次数", 2131624587, "0", "/分钟"))
                countStats       = card2
                tertiaryStats    = card3
                binding.targetLayout.visibility = View.VISIBLE
                binding.freeLayout.visibility = View.GONE
                // target is kept in seconds but shown in minutes
                binding.targetValueText.text = (getModeBean().targetValue / 60).toString()
                binding.targetLabelText.text = "目标 | 分钟"
                binding.valueText.text = "0"
                // The ring maximum stays in seconds, matching the duration that updateStats passes
                // to updateProgress; a 300-second target shows 5 in the text above.
                binding.topProgress.setMax(getModeBean().targetValue)
            }
            "kcal" -> {
                dataShowList.add(CardItem("运动时长", 2131624590, "00:00", ""))
                dataShowList.add(CardItem("运动个数", 2131166259, "0", ""))
                dataShowList.add(CardItem("平均次数", 2131624587, "0", "/分钟"))
                secondaryStats   = card2
                countStats       = card3
                binding.topProgress.setMax(getModeBean().targetValue)
                binding.targetLayout.visibility = View.VISIBLE
                binding.freeLayout.visibility = View.GONE
                binding.targetValueText.text = getModeBean().targetValue.toString()
                binding.targetLabelText.text = "目标 | 千卡"
                binding.valueText.text = "0"
            }
            "free" -> {
                dataShowList.add(CardItem("运动时长", 2131624590, "00:00", ""))
                dataShowList.add(CardItem("热量消耗", 2131624589, "0", "千卡"))
                dataShowList.add(CardItem("平均次数", 2131624587, "0", "/分钟"))
                secondaryStats   = card2
                tertiaryStats    = card3
                binding.targetLayout.visibility = View.GONE
                binding.freeLayout.visibility = View.VISIBLE
                BaseQuestionFragment.loadQuestionImage(requireContext(), getModeBean().modeIcon, binding.ivModeIcon)
                binding.topProgress.setMax(progressMax)
                binding.ivTargetComplete.visibility = View.GONE
            }
        }

        // Copies each CardItem onto the holder at the same index; a blank unit hides the unit view
        // instead of leaving it empty.
        dataShowList.indices.forEach { i ->
            dataViewList[i].icon.setImageResource(dataShowList[i].icon)
            dataViewList[i].title.text = dataShowList[i].title
            dataViewList[i].value.text = dataShowList[i].value
            if (dataShowList[i].unit.isBlank()) {
                dataViewList[i].unit.visibility = View.GONE
            } else {
                dataViewList[i].unit.visibility = View.VISIBLE
                dataViewList[i].unit.text = dataShowList[i].unit
            }
        }

        // Runs once with zeros so the chosen cards, large value and ring start from a reset state
        // before any device data arrives.
        updateStats(
            count    = 0,
            duration = 0,
            kcal     = 0
        )

        // Scanning starts only after the UI is wired, and only if a listener is attached.
        listener?.startScanning()
    }

    /**
     * Formats the three values once and routes them: each role holder gets its own value, and the
     * mode type picks which value drives the large text and the ring through updateProgress.
     */
    private fun updateStats(count: Int, duration: Int, kcal: Int) {
        val countText    = "$count"
        val durationText = DateUtils.formatDuration(duration)
        val kcalText     = "$kcal"

        secondaryStats?.value?.text = durationText
        countStats?.value?.text = countText
        tertiaryStats?.value?.text = kcalText

        when(getModeBean().modeType) {
            "count" -> {
                binding.valueText.text = countText
                updateProgress(count, binding.topProgress, binding.ivTargetComplete)
            }
            "time"  -> {
                binding.valueText.text = durationText
                updateProgress(duration, binding.topProgress, binding.ivTargetComplete)
            }
            "kcal"  -> {
                binding.valueText.text = kcalText
                updateProgress(kcal, binding.topProgress, binding.ivTargetComplete)
            }
            else -> {
                // free mode: no target, the ring follows the raw count
                binding.countText.text = countText
                binding.topProgress.setProgress(count)
            }
        }
    }

    override fun getReportBean(): PlayGroundReportBean? {
        // The trainingMode block is written on every call, even when the checks below return null,
        // so those fields always follow the current mode bean.
        report.courseId     = "14"
        report.categoryId   = 1000018

        report.type         = "track"
        report.sid          = sessionId
        if (report.trainingMode == null)
            report.trainingMode = PhilipsSport.PhilipsSportItem.TrainingMode()
        getModeBean().modeType?.let { it ->
            report.trainingMode.type    = it
        }
        report.trainingMode.target  = getModeBean().targetValue.toString()
        report.trainingMode.value   = getModeBean().sportValue.toString()
        // sportValue divided by targetValue, scaled to a percentage and converted straight to a
        // string; for example, 30 of a 60 target gives fifty.
        report.trainingMode.percent =
            (PhilipsModes.safeDivideInt(getModeBean().sportValue, getModeBean().targetValue)*100).toString()
        report.trainingMode.mode    = getModeBean().modeAction

        // No report is returned before onStartSport has set a start time, or while onDataUpdate
        // has not yet delivered a nonzero duration.
        if (startTime == null) return null
        if (report.seconds == 0) return null

        report.startTime    = DateUtils.formatDate(startTime!!, "yyyy-MM-dd HH:mm:ss")
        // Epoch milliseconds at the moment of this call, while startTime above is stored as a
        // formatted date string.
        report.endTime      = Calendar.getInstance().timeInMillis
        report.from         = "philips_free_exercise"
        report.linkedBle    = 1
        report.equipment    = listOf("kettlebells")
        report.course_type_id = 1000018

        if (report.trainingData == null)
            report.trainingData = PhilipsSport.PhilipsSportItem.TrainingData()

        report.trainingData.type        = "kettlebells"
        // steps holds the latest cadenceCount stored by onDataUpdate; it is copied here, not
        // summed.
        report.trainingData.count       = report.steps
        // safeDivideInt divides in floats, so the fraction is kept; for example, 90 reps in 60 s
        // gives 1.5 * 60 = 90, and 50 reps in 60 s gives 50.
        report.trainingData.avgCount    = (PhilipsModes.safeDivideInt(report.steps, report.seconds) * 60).toDouble()
        // A single action entry repeats the total reps and seconds under the mode's action name.
        report.trainingData.actions     = listOf(
            PhilipsSport.PhilipsSportItem.TrainingData.Action(
                getModeBean().modeAction,
                "",
                report.steps,
                report.seconds
            )
        )

        return report
    }

    override fun onStartSport() {
        // Only the first call sets the start, so later calls keep the original start time.
        if (startTime == null) startTime = Date()
    }

    override fun onDataUpdate(dataInfo: TreadmillDataInfo) {
        updateStats(
            count    = dataInfo.cadenceCount,
            duration = dataInfo.duration,
            kcal     = dataInfo.energy
        )

        // Each update replaces the previous values, so the report keeps only the most recent
        // figures sent.
        report.seconds  = dataInfo.duration
        report.distance = dataInfo.distance.toInt()
        report.steps    = dataInfo.cadenceCount
        report.calorie  = dataInfo.energy

        // Reps per minute, truncated to a whole number; for example, 45 reps after 30 seconds
        // gives 2700 / 30 = 90.
        paceStats?.value?.text =
            PhilipsModes.safeDivideInt(dataInfo.cadenceCount * 60, dataInfo.duration).toInt().toString()
    }

    override fun onDataRefresh(dataInfo: TreadmillDataInfo) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so setupModeUi and updateStats must not run before this inflation.
        binding = FragmentPhilipsKettlebellsSportBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has set binding, which setupModeUi needs.
        setupModeUi()
    }
}
