/*
 * Shows a live jump-rope session and builds the record that is uploaded afterwards. bindViews runs
 * from onViewCreated. It sets up the three bottom stat rows and the top area for the current mode
 * type, shows zeros and asks the listener to start scanning. The base-class callbacks onDataUpdate
 * and onDataRefresh push the count, duration, calories, cadence, interruptions and longest streak
 * both into the views and into the shared reportBean. onStartSport stamps startTime once.
 * getReportBean then fills in the remaining fields and returns null unless a start time exists and
 * seconds is nonzero.
 */
package com.branenex.client.view.philips.sport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brinetor.SpaxBleManager
import com.brinetor.model.TreadmillDataInfo
import com.branenex.client.databinding.FragmentPhilipsJrSportBinding
import com.branenex.client.models.pojo.PhilipsSport
import com.branenex.client.models.pojo.PlayGroundReportBean
import com.branenex.client.view.philips.scan.PhilipsScanController

import philips.mode.PhilipsModes

import app.util.DateUtils

import java.util.Calendar
import java.util.Date
import java.util.UUID

class PhilipsSportJRFragment : BaseDataFragment() {

    /**
     * Assigned in onCreateView, so bindViews and the update methods must only run after the view
     * is created.
     */
    private lateinit var binding: FragmentPhilipsJrSportBinding

    /**
     * Filled by bindViews in a fixed order: peak per-minute rate, rope trips, then longest streak.
     * setBottomValues reads indices 0 to 2 directly.
     */
    private val statRows = mutableListOf<StatRow>()
    private val reportBean = PlayGroundReportBean()
    // sid 标识本次运动
    private val sessionId = UUID.randomUUID().toString()
    private var startTime: Date? = null
    /**
     * Highest cadence seen in onDataRefresh, ignoring readings above 400. It is shown in the first
     * stat row and reported as maxSpeed.
     */
    private var maxCadence: Int = 0

    /**
     * Scale of the top progress bar in free mode, where there is no target. The bar wraps around
     * each time the count passes a multiple of this value.
     */
    private val freeModeMaxSteps = 500

    private fun bindViews() {
        binding.encourageSub1.text = getModeBean().encourage1
        binding.encourageSub2.text = getModeBean().encourage2


        // 初始化统计行
        val row1 = StatRow(binding.bottomPr1, binding.bottomValue1, binding.bottomType1)
        val row2 = StatRow(binding.bottomPr2, binding.bottomValue2, binding.bottomType2)
        val row3 = StatRow(binding.bottomPr3, binding.bottomValue3, binding.bottomType3)
        val device = SpaxBleManager.getInstance().currentDevice
        // The cadence area is hidden only when getFitModelB returns 3 for the current device.
        if (PhilipsScanController.getFitModelB(device) != 3) {
            binding.cadenceLayout.visibility = View.VISIBLE
        } else {
            binding.cadenceLayout.visibility = View.GONE
        }

        statRows.add(row1)
        statRows.add(row2)
        statRows.add(row3)

        // 统一配置统计项
        val items = listOf(
            StatItem("最大速度/分钟", 100, 0),
            StatItem("绊绳次数", 10, 0),
            StatItem("最多连跳", 500, 0)
        )
        // items and statRows share the same order, so each label and progress maximum lands on its
        // matching row.
        for (i in items.indices) {
            statRows[i].type.text = items[i].label
            statRows[i].progress.max = items[i].max
            statRows[i].progress.progress = items[i].value
            statRows[i].value.text = items[i].value.toString()
        }

        // 根据模式显示/隐藏区域
        val mt = getModeBean().modeType
        // A mode type other than these three leaves every area's visibility as it was inflated.
        when (mt) {
            "free" -> {
                binding.freeLayout.visibility = View.VISIBLE
                binding.countLayout.visibility = View.GONE
                binding.timeLayout.visibility = View.GONE
                binding.ivTargetComplete.visibility = View.GONE
                binding.topProgress.max = freeModeMaxSteps
            }
            "count" -> {
                binding.freeLayout.visibility = View.GONE
                binding.countLayout.visibility = View.VISIBLE
                binding.timeLayout.visibility = View.GONE
                val targetCount = getModeBean().targetValue
                binding.topProgress.max = targetCount
                binding.targetNumber.text = targetCount.toString()
            }
            "time" -> {
                binding.freeLayout.visibility = View.GONE
                binding.countLayout.visibility = View.GONE
                binding.timeLayout.visibility = View.VISIBLE
                val mode = getModeBean()
                binding.topProgress.max = mode.targetValue
            }
        }

        // 初始化显示数据
        setCalories(0)
        // With a duration of 0, the cadence text shows "--" instead of a rate.
        updateTopDisplay(0, 0)
        setBottomValues(0, 0, 0)

        // Scanning starts only if a listener is attached.
        listener?.startScanning()
    }

    /**
     * 设置底部3项数据：最大速度/分钟、绊绳次数、最多连跳
     */
    private fun setBottomValues(maxJumpPerMin: Int, maxInterrupt: Int, maxJumpCount: Int) {
        statRows[0].value.text = maxJumpPerMin.toString()
        statRows[0].progress.progress = maxJumpPerMin

        statRows[1].value.text = maxInterrupt.toString()
        statRows[1].progress.progress = maxInterrupt

        statRows[2].value.text = maxJumpCount.toString()
        statRows[2].progress.progress = maxJumpCount
    }

    // ==================== 更新显示 ====================
    private fun updateTopDisplay(count: Int, duration: Int) {
        val mt = getModeBean().modeType
        when (mt) {
            "free" -> {
                // For example, a count of 730 shows 730 as text but sets the bar to 230.
                binding.topProgress.progress = count % freeModeMaxSteps
                binding.freeCountValue.text = count.toString()
            }
            "count" -> {
                // With a target of 200 and a count of 50, this shows 150. Once the count passes
                // the target, the value goes negative.
                binding.countRemaining.text = (getModeBean().targetValue - count).toString()
                binding.targetNumber.text = getModeBean().targetValue.toString()
                updateProgress(count, binding.topProgress, binding.ivTargetComplete)
            }
            "time" -> {
                binding.timeElapsed.text = DateUtils.formatDuration(duration)
                // Remaining time is the target minus elapsed seconds, and updateProgress compares
                // the duration against the bar maximum set in bindViews.
                binding.timeRemaining.text = DateUtils.formatDuration(getModeBean().targetValue - duration)
                updateProgress(duration, binding.topProgress, binding.ivTargetComplete)
            }
        }

        if (duration > 0) {
            // For example, 90 jumps in 45 seconds gives 2 per second times 60, which shows 120.
            val step: Float = (count / (duration * 1f)) * 60
            binding.cadence.text = step.toInt().toString()
        } else {
            binding.cadence.text = "--"
        }
        binding.tvTime.text = DateUtils.formatDuration(duration)
    }

    // ==================== 卡路里更新 ====================
    /**
     * 设置卡路里
     */
    private fun setCalories(kcal: Int) {
        binding.calorieValue.text = kcal.toString()
        reportBean.calorie = kcal

    }

    /**
     * 构建运动记录上报数据
     */
    override fun getReportBean(): PlayGroundReportBean? {
        // These identifiers and the category are fixed for every report from this screen.
        reportBean.courseId="12"
        reportBean.categoryId = 1000015
        reportBean.type = "track"
        reportBean.sid = sessionId
        // The nested objects are created on first use, so calling this method repeatedly reuses
        // and overwrites the same instances.
        if (reportBean.trainingMode == null) {
            reportBean.trainingMode = PhilipsSport.PhilipsSportItem.TrainingMode()
        }
        val mt = getModeBean().modeType
        if (mt !== null){
            reportBean.trainingMode.type = mt
        }
        when (getModeBean().modeType) {
            "free" -> {
                reportBean.title = "自由跳"
                reportBean.trainingMode.target = "0"
                reportBean.trainingMode.value = reportBean.steps.toString()
                reportBean.trainingMode.percent = "0"
            }

            "count" -> {
                reportBean.title = "目标跳"
                reportBean.trainingMode.target = getModeBean().targetValue.toString()
                reportBean.trainingMode.value = reportBean.steps.toString()
                // For example, 50 steps with a target of 200 gives "25.0". A target of 0 or less
                // gives "0" and avoids dividing by zero.
                reportBean.trainingMode.percent = if (getModeBean().targetValue > 0) (reportBean.steps / ( getModeBean().targetValue.toFloat())* 100).toString() else "0"
            }
            "time" -> {
                reportBean.title = "限时跳"
                reportBean.trainingMode.target = getModeBean().targetValue.toString()
                reportBean.trainingMode.value = reportBean.seconds.toString()
                reportBean.trainingMode.percent = if (getModeBean().targetValue > 0) (reportBean.seconds/(getModeBean().targetValue.toFloat()) * 100).toString() else "0"
            }
        }

        // The mode fields above are already written into reportBean even when this method then
        // returns null.
        val start = startTime
        if (start != null) {
            reportBean.startTime = DateUtils.formatDate(start, "yyyy-MM-dd HH:mm:ss")
        }else{
            return null
        }
        // A session with no elapsed duration from onDataUpdate produces no report.
        if (reportBean.seconds == 0 ) return null
        reportBean.endTime = Calendar.getInstance().timeInMillis
        reportBean.from = "philips_free_exercise"
        reportBean.linkedBle = 1
        reportBean.equipment = listOf("jump_rope")
        reportBean.course_type_id = 1000015
        if (reportBean.trainingData == null) {
            reportBean.trainingData = PhilipsSport.PhilipsSportItem.TrainingData()
        }
        reportBean.trainingData.type = "jump_rope"
        reportBean.trainingData.count = reportBean.steps
        // 平均每分钟跳绳次数
        reportBean.trainingData.avgCount = (PhilipsModes.safeDivideInt(reportBean.steps,reportBean.seconds) * 60).toDouble()
        reportBean.trainingData.maxSpeed = maxCadence.toFloat()
        reportBean.trainingData.ropeTripping = reportBean.count_power
        // climb holds the longest streak as a Float and is converted back to a whole number here.
        reportBean.trainingData.continuousJumps = reportBean.climb.toInt()
        return reportBean
    }

    override fun onStartSport() {
        // Only the first call records a time, so restarting keeps the original start.
        if (startTime == null) startTime = Date()
    }

    override fun onDataUpdate(dataInfo: TreadmillDataInfo) {
        updateTopDisplay(dataInfo.cadenceCount, dataInfo.duration)
        setCalories(dataInfo.energy)
        // These stored values drive the report's seconds, steps, percent and average.
        reportBean.seconds = dataInfo.duration
        reportBean.steps = dataInfo.cadenceCount
    }

    override fun onDataRefresh(dataInfo: TreadmillDataInfo) {
        // The streak is only ever raised, so climb keeps the session maximum rather than the
        // latest value.
        if (reportBean.climb < dataInfo.continuousCount) reportBean.climb = dataInfo.continuousCount.toFloat()
        val speed = dataInfo.cadence
        // Cadence readings above 400 are ignored for the maximum.
        if (speed <= 400 && maxCadence < speed) {
            maxCadence = speed
        }
        setBottomValues(maxCadence, dataInfo.interruptCount, reportBean.climb.toInt())
        reportBean.count_power = dataInfo.interruptCount
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without the container, so it gets no parent layout parameters
        // here.
        binding = FragmentPhilipsJrSportBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews needs binding, which onCreateView has already assigned.
        bindViews()
    }
}
