/*
 * Runs a live squat-rack workout screen and builds the report for upload. When the view is
 * created, setupViews binds three metric cards and uses the mode bean's modeType to choose which
 * cards show duration, count or calories. It then sets up the target ring and starts scanning.
 * Each onDataUpdate sends the device's cadence count, duration and energy to the cards through
 * updateStats and copies them into one reused report. getReportBean completes that report, and
 * returns null until onStartSport has recorded a start time and the report's seconds is nonzero.
 */
package com.branenex.client.view.philips.sport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brinetor.model.TreadmillDataInfo
import com.branenex.client.R
import com.branenex.client.databinding.FragmentPhilipsSquatRackSportBinding
import com.branenex.client.loginv8.question.BaseQuestionFragment
import com.branenex.client.models.pojo.PhilipsSport
import com.branenex.client.models.pojo.PlayGroundReportBean
import philips.mode.PhilipsModes
import app.util.DateUtils
import java.util.Calendar
import java.util.Date
import java.util.UUID

class PhilipsSportSquatRackFragment : BaseDataFragment() {
    private lateinit var binding: FragmentPhilipsSquatRackSportBinding
    private var startTime: Date? = null
    /**
     * setupViews fills these holders for each mode. A holder that the current mode does not assign
     * stays null, so updateStats skips writing that metric.
     */
    private var durationMetric: CardHolder? = null
    private var calorieMetric: CardHolder? = null
    private var countMetric: CardHolder? = null
    /**
     * This is the ring maximum in free mode, where progress is the raw count and there is no
     * target.
     */
    private val maxProgress: Int = 10
    private var speedMetric: CardHolder? = null
    private val metricViews = mutableListOf<CardHolder>()
    /**
     * onDataUpdate and getReportBean both change this one report object, so every report call
     * returns the same instance with the latest values. sessionId is fixed for each fragment
     * instance and is written into sid.
     */
    private val report = PlayGroundReportBean()
    private val sessionId = UUID.randomUUID().toString()


    private fun setupViews() {
        binding.tvEncourage1.text = getModeBean().encourage1
        binding.tvEncourage2.text = getModeBean().encourage2
        // Clearing keeps indices 0 to 2 pointing at the current binding's views when the view is
        // recreated. Without it the list would grow and the indices would still point at the old
        // views.
        metricViews.clear()
        metricViews.add(CardHolder(binding.ivCenterDataIcon1, binding.tvCenterDataType1, binding.tvCenterDataValue1, binding.tvCenterDataUnit1))
        metricViews.add(CardHolder(binding.ivCenterDataIcon2, binding.tvCenterDataType2, binding.tvCenterDataValue2, binding.tvCenterDataUnit2))
        metricViews.add(CardHolder(binding.ivCenterDataIcon3, binding.tvCenterDataType3, binding.tvCenterDataValue3, binding.tvCenterDataUnit3))
        // Every mode lists the speed item third, so the speed holder is the third card in all
        // modes.
        speedMetric = metricViews[2]
        val items = mutableListOf<CardItem>()
        // A modeType outside these four leaves items empty and every per-mode holder null. Only
        // the speed holder is then set, and no card titles or icons are filled.
        when (getModeBean().modeType) {
            "free" -> {
                items.add(CardItem("运动时长", R.drawable.philips_ic_total_times_text, "00:00", ""))
                items.add(CardItem("热量消耗", R.drawable.philips_ic_kcal_text, "0", "千卡"))
                items.add(CardItem("平均速度", R.drawable.philips_ic_speed_text, "0", "/分钟"))
                durationMetric = metricViews[0]
                calorieMetric = metricViews[1]
                binding.layoutTarget.visibility = View.GONE
                binding.layoutFree.visibility = View.VISIBLE
                BaseQuestionFragment.loadQuestionImage(requireContext(), getModeBean().modeIcon, binding.ivModeIcon)
                binding.topProgress.max = maxProgress
                binding.ivTargetComplete.visibility = View.GONE
            }

            "time" -> {
                items.add(CardItem("运动个数", R.drawable.philips_ic_times_text, "0", ""))
                items.add(CardItem("热量消耗", R.drawable.philips_ic_kcal_text, "0", "千卡"))
                items.add(CardItem("平均速度", R.drawable.philips_ic_speed_text, "0", "/分钟"))
                countMetric = metricViews[0]
                calorieMetric = metricViews[1]
                // Time targets are in seconds. The ring maximum is the raw value, while the label
                // shows whole minutes: 600 gives a maximum of 600 and the label "10", and 90 would
                // show "1" because of integer division.
                binding.topProgress.max = getModeBean().targetValue
                binding.layoutTarget.visibility = View.VISIBLE
                binding.layoutFree.visibility = View.GONE
                binding.tvTargetValue.text = (getModeBean().targetValue / 60).toString()
                binding.tvTargetUnit.text = "目标 | 分钟"
                binding.tvCurrentValue.text = "0"
            }

            "count" -> {
                items.add(CardItem("运动时长", R.drawable.philips_ic_total_times_text, "00:00", ""))
                items.add(CardItem("热量消耗", R.drawable.philips_ic_kcal_text, "0", "千卡"))
                items.add(CardItem("平均速度", R.drawable.philips_ic_speed_text, "0", "/分钟"))
                durationMetric = metricViews[0]
                calorieMetric = metricViews[1]
                binding.topProgress.max = (getModeBean().targetValue)
                binding.layoutTarget.visibility = View.VISIBLE
                binding.layoutFree.visibility = View.GONE
                binding.tvTargetValue.text = getModeBean().targetValue.toString()
                binding.tvTargetUnit.text = "目标 | 个"
                binding.tvCurrentValue.text = "0"
            }

            "kcal" -> {
                items.add(CardItem("运动时长", R.drawable.philips_ic_total_times_text, "00:00", ""))
                items.add(CardItem("运动个数", R.drawable.philips_ic_times_text, "0", ""))
                items.add(CardItem("平均速度", R.drawable.philips_ic_speed_text, "0", "/分钟"))
                durationMetric = metricViews[0]
                countMetric = metricViews[1]
                binding.topProgress.max = getModeBean().targetValue
                binding.layoutTarget.visibility = View.VISIBLE
                binding.layoutFree.visibility = View.GONE
                binding.tvTargetValue.text = getModeBean().targetValue.toString()
                binding.tvTargetUnit.text = "目标 | 千卡"
                binding.tvCurrentValue.text = "0"
            }
        }
        // Items and holders are paired by index. The unit view is hidden when the unit is blank,
        // as it is for the duration and count items.
        for (i in items.indices) {
            metricViews[i].icon.setImageResource(items[i].icon)
            metricViews[i].title.text = items[i].title
            metricViews[i].value.text = items[i].value
            if (items[i].unit.isNotBlank()) {
                metricViews[i].unit.visibility = View.VISIBLE
                metricViews[i].unit.text = items[i].unit
            } else {
                metricViews[i].unit.visibility = View.GONE
            }
        }
        // Zeroing puts the starting values into the cards and ring before any device data arrives.
        updateStats(0, 0, 0)
        // Scanning starts only after the holders and the mode layout have been bound.
        listener?.startScanning()
    }

    /**
     * Writes the values to whichever holders the mode assigned, then drives the ring. For the
     * three target modes, updateProgress receives the value together with the ring and the
     * completion icon.
     */
    private fun updateStats(count: Int, seconds: Int, kcal: Int) {
        val countStr = count.toString()
        val durationStr = DateUtils.formatDuration(seconds)
        val kcalStr = kcal.toString()
        countMetric?.value?.text = countStr
        durationMetric?.value?.text = durationStr
        calorieMetric?.value?.text = kcalStr
        // Target modes drive the ring with their own metric; any other mode falls through to the free count display
        when (getModeBean().modeType) {
            "count" -> {
                binding.tvCurrentValue.text = countStr
                updateProgress(count, binding.topProgress, binding.ivTargetComplete)
                return
            }

            "time" -> {
                binding.tvCurrentValue.text = durationStr
                updateProgress(seconds, binding.topProgress, binding.ivTargetComplete)
                return
            }

            "kcal" -> {
                binding.tvCurrentValue.text = kcalStr
                updateProgress(kcal, binding.topProgress, binding.ivTargetComplete)
                return
            }
        }
        binding.tvFreeCount.text = countStr
        // In free mode the ring is set directly from the count against maxProgress.
        binding.topProgress.progress = count
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without the container. binding must be assigned here because
        // setupViews, which runs from onViewCreated, reads it.
        binding = FragmentPhilipsSquatRackSportBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }


    /**
     * The trainingMode fields are written before the null check below, so they change even when no
     * report is returned. percent is sportValue divided by targetValue, then multiplied by 100.
     */
    override fun getReportBean(): PlayGroundReportBean? {
        this.report.courseId = "22"
        this.report.categoryId = 1000022
        this.report.type = "track"
        this.report.sid = this.sessionId
        if (this.report.trainingMode == null) {
            this.report.trainingMode = PhilipsSport.PhilipsSportItem.TrainingMode()
        }
        getModeBean().modeType?.let { this.report.trainingMode.type = it }
        this.report.trainingMode.target = getModeBean().targetValue.toString()
        this.report.trainingMode.value = getModeBean().sportValue.toString()
        this.report.trainingMode.percent =
            (PhilipsModes.safeDivideInt(getModeBean().sportValue, getModeBean().targetValue) * 100).toString()
        this.report.trainingMode.mode = getModeBean().modeAction
        val currentStartTime = startTime
        // No report is built without a start time or when zero seconds are recorded, for example
        // when onStartSport never ran or no update carried a duration.
        if (currentStartTime == null || this.report.seconds == 0) {
            return null
        }
        this.report.startTime =
            DateUtils.formatDate(currentStartTime, "yyyy-MM-dd HH:mm:ss")
        this.report.endTime = Calendar.getInstance().timeInMillis
        this.report.from = "philips_free_exercise"
        this.report.linkedBle = 1
        this.report.equipment = listOf("squat")
        this.report.course_type_id = 1000022
        if (this.report.trainingData == null) {
            this.report.trainingData = PhilipsSport.PhilipsSportItem.TrainingData()
        }
        this.report.trainingData.type = "squat"
        // The count and avgCount come from the latest steps and seconds copied in onDataUpdate.
        // avgCount divides steps by seconds and then multiplies by 60 to give a per-minute figure.
        this.report.trainingData.count = this.report.steps
        this.report.trainingData.avgCount =
            (PhilipsModes.safeDivideInt(this.report.steps, this.report.seconds) * 60).toDouble()
        this.report.trainingData.actions = listOf(
            PhilipsSport.PhilipsSportItem.TrainingData.Action(
                getModeBean().modeAction, "",
                this.report.steps, this.report.seconds
            )
        )
        return this.report
    }

    /**
     * Only the first start time is kept, so repeated start calls do not reset it.
     */
    override fun onStartSport() {
        if (startTime == null) {
            startTime = Date()
        }
    }

    override fun onDataUpdate(data: TreadmillDataInfo) {
        updateStats(data.cadenceCount, data.duration, data.energy)
        // These report fields hold the latest device snapshot. Each update overwrites them;
        // nothing is added up.
        this.report.seconds = data.duration
        this.report.distance = data.distance.toInt()
        this.report.steps = data.cadenceCount
        this.report.calorie = data.energy
        // Multiplying by 60 before dividing gives reps per minute: 30 reps in 90 seconds gives
        // 1800 / 90 = 20.
        speedMetric?.value?.text =
            PhilipsModes.safeDivideInt(data.cadenceCount * 60, data.duration).toInt().toString()
    }

    override fun onDataRefresh(data: TreadmillDataInfo) {
    }
}
