/*
 * Shows a live cycling session for a connected bike. initViews lays out three bottom bars
 * (cadence, max speed, power) and two or three centre cards, chosen by whether the current device
 * passes isPhilipsFit5102b, and binds each card to distance, duration, calories or heart rate
 * according to the mode's modeType. onDataUpdate feeds distance, duration, energy and heart rate
 * into updateMetrics and the shared reportBean. onDataRefresh feeds cadence, speed, power and
 * slope and tracks peak power. onStartSport stamps the start time, which getReportBean needs
 * before it builds a report. The resistance and slope dialogs send commands through SpaxBleManager
 * only in free-ride mode; in other modes a hint overlay is shown for four seconds instead.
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
import com.branenex.client.databinding.FragmentPhilipsCycleSportBinding
import com.branenex.client.loginv8.question.BaseQuestionFragment
import com.branenex.client.models.pojo.PhilipsSport
import com.branenex.client.models.pojo.PlayGroundReportBean
import com.branenex.client.view.philips.scan.PhilipsScanController
import heartrate.HeartRateMonitor
import timer.SessionTimer
import philips.mode.PhilipsModes
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID

class PhilipsSportCycleFragment : BaseDataFragment() {
    private lateinit var binding: FragmentPhilipsCycleSportBinding
    /**
     * Set once by onStartSport. getReportBean returns null while this is still null.
     */
    private var startTime: Date? = null
    /**
     * Highest speed seen so far, in tenths of km/h as received (253 means 25.3). It is divided by
     * 10 for display and for the report.
     */
    private var maxSpeed = 0
    /**
     * Highest power value seen in onDataRefresh. It is copied into trainingData.maxPower.
     */
    private var maxPower = 0
    /**
     * Holds the open dialog so onDataRefresh can push live values into it. onClose resets it to
     * null.
     */
    private var speedDialog: SpeedPickerDialog? = null
    private var slopeDialog: SpeedPickerDialog? = null

    /**
     * Progress-bar maximum used only in free mode, where the bar is driven by distance in metres.
     * Distances above 5000 simply fill the bar.
     */
    private val progressMax = 5000
    /**
     * Filled by initBottomMetrics in fixed order: index 0 is cadence, 1 is max speed and 2 is
     * power. updateCadenceMetrics relies on this order.
     */
    private val bottomMetrics = mutableListOf<StatRow>()
    private val centerMetrics = mutableListOf<CardHolder>()  // 存储中间区域的数据项
    /**
     * A single instance per fragment, mutated by onDataUpdate and getReportBean rather than
     * rebuilt.
     */
    private val reportBean = PlayGroundReportBean()  // 运动报告数据
    /**
     * Created only for heart-rate devices, so heart stats are absent from the report otherwise.
     */
    private var heartRateMonitor: HeartRateMonitor? = null

    /**
     * Also created only for heart-rate devices. While it is null, updateMetrics skips the
     * heart-rate monitor entirely.
     */
    private var durationCounter: SessionTimer? = null

    // 各数据卡片引用
    private var distanceMetric: CardHolder? = null
    /**
     * Each of these points at whichever centre card the current mode assigned to it. A metric the
     * mode does not show stays null, and its updates are silently skipped.
     */
    private var durationMetric: CardHolder? = null
    private var calorieMetric: CardHolder? = null
    private var heartRateMetric: CardHolder? = null

    /**
     * Two fixed decimals, used for kilometres. 1234 metres / 1000 formats as "1.23".
     */
    private val decimalFormat = DecimalFormat("0.00")
    /**
     * Kept as one field so the same instance can be removed before reposting and again in
     * onDestroy.
     */
    private val hideRunnable = Runnable {
        hideOverlay()
    }
    /**
     * Generated once per fragment instance and sent as the report's sid.
     */
    private val sessionId = UUID.randomUUID().toString()

    private fun hideOverlay(){
        binding.overlayView.visibility = View.GONE
    }

    /**
     * Must run after onCreateView has set binding. initBottomMetrics runs first because the
     * updateCadenceMetrics call further down indexes bottomMetrics.
     */
    private fun initViews() {
        // 初始化文本内容
        binding.encourageText1.text = getModeBean().encourage1
        binding.encourageText2.text = getModeBean().encourage2

        initBottomMetrics()

        val hasHeartRate = PhilipsScanController
            .isPhilipsFit5102b(SpaxBleManager.getInstance().getCurrentDevice())


        // 显示中间区域卡片
        val card1 = CardHolder(binding.ivCenterDataIcon1, binding.tvCenterDataType1, binding.tvCenterDataValue1, binding.tvCenterDataUnit1)
        // With heart rate the second value goes to slot 3 and heart rate takes slot 4. Without it,
        // slot 2 is used.
        val card2 = if(!hasHeartRate) CardHolder(binding.ivCenterDataIcon2, binding.tvCenterDataType2, binding.tvCenterDataValue2, binding.tvCenterDataUnit2) else {
            CardHolder(binding.ivCenterDataIcon3,binding.tvCenterDataType3,binding.tvCenterDataValue3, binding.tvCenterDataUnit3)
        }
        // 根据设备类型显示不同布局
        if (hasHeartRate) {
            binding.standardGroup.visibility = View.GONE
            binding.heartRateGroup.visibility = View.VISIBLE
            heartRateMonitor = HeartRateMonitor(false)
            durationCounter = SessionTimer()

        } else {
            binding.standardGroup.visibility = View.VISIBLE
            binding.heartRateGroup.visibility = View.GONE
        }
        centerMetrics.clear()
        centerMetrics.add(card1)
        centerMetrics.add(card2)

        // 如果有心率数据，显示第四个卡片
        if (hasHeartRate) {
            val card3 = CardHolder(binding
                .ivCenterDataIcon4, binding.tvCenterDataType4, binding.tvCenterDataValue4, binding.tvCenterDataUnit4)
            this.heartRateMetric = card3
            centerMetrics.add(card3)
        }

        // 遮罩层初始隐藏
        binding.overlayView.visibility = View.GONE

        // 根据运动类型设置不同的数据

        // 构建卡片数据列表
        val cardItems = mutableListOf<CardItem>()
        // Each known mode adds exactly two cards, plus one heart-rate card when present, so
        // cardItems lines up index by index with centerMetrics.
        when (getModeBean().modeType){
            "free" -> {
                cardItems.add(CardItem("运动时长", R.mipmap.time, "00:00:00", ""))
                cardItems.add(CardItem("热量消耗", R.mipmap.fire, "0", "千卡"))

                durationMetric = card1
                calorieMetric = card2

                // 自由骑行 - 隐藏目标区域
                binding.targetGroup.visibility = View.GONE
                binding.freeRideGroup.visibility = View.VISIBLE
                BaseQuestionFragment.loadQuestionImage(requireContext(), getModeBean().modeIcon, binding.modeImage)
                // Free mode has no target, so the top bar uses the fixed distance maximum instead.
                binding.topProgress.max = progressMax
                binding.ivTargetComplete.visibility = View.GONE
            }
            "kcal" -> {
                cardItems.add(CardItem("运动时长", R.mipmap.time, "00:00:00", ""))
                cardItems.add(CardItem("总距离", R.mipmap.distance, "0", "km"))

                this.durationMetric = card1
                distanceMetric = card2


                // The calorie target is used directly as the bar maximum and compared against raw
                // kcal.
                binding.topProgress.max = getModeBean().targetValue
                // 卡路里模式 - 显示目标
                binding.targetGroup.visibility = View.VISIBLE
                binding.freeRideGroup.visibility = View.GONE
                binding.targetValue.text = getModeBean().targetValue.toString()
                binding.targetUnit.text = "目标 | 千卡"
                binding.topValue.text = "0"
            }

            "time" -> {

                cardItems.add(CardItem("总距离", R.mipmap.distance, "0.00", "km"))
                cardItems.add(CardItem("热量消耗", R.mipmap.fire, "0", "千卡"))

                distanceMetric = card1
                calorieMetric = card2

                // The time target is in seconds: the bar compares it with elapsed seconds, while
                // the label shows whole minutes (1800 shows as "30").
                binding.topProgress.max = getModeBean().targetValue
                binding.targetGroup.visibility = View.VISIBLE
                binding.freeRideGroup.visibility = View.GONE
                binding.targetValue.text = (getModeBean().targetValue / 60).toString()
                binding.targetUnit.text = "目标 | 分钟"
                binding.topValue.text = "0"
            }



            "distance" ->{
                cardItems.add(CardItem("运动时长", R.mipmap.time, "00:00:00", ""))
                cardItems.add(CardItem("热量消耗", R.mipmap.fire, "0", "千卡"))

                this.durationMetric = card1
                calorieMetric = card2

                // The distance target is in metres: the bar compares it with metres, while the
                // label shows km (5000 shows as "5.00").
                binding.topProgress.max = getModeBean().targetValue
                binding.targetGroup.visibility = View.VISIBLE
                binding.freeRideGroup.visibility = View.GONE
                binding.targetValue.text = decimalFormat.format(getModeBean().targetValue / 1000f)
                binding.targetUnit.text = "目标 | km"
                binding.topValue.text = "0"
            }
        }

        if(hasHeartRate){
            cardItems.add(CardItem("实时心率", R.mipmap.heartrate, "--:--", "/分钟"))
        }

        cardItems.forEachIndexed {index, item ->
            centerMetrics[index].icon.setImageResource(item.icon)
            centerMetrics[index].title.text = item.title
            centerMetrics[index].value.text = item.value

            // A blank unit hides the unit view, which is how the duration card shows no unit.
            if(item.unit.isBlank())
                centerMetrics[index].unit.visibility = View.GONE
            else {
                centerMetrics[index].unit.visibility = View.VISIBLE
                centerMetrics[index].unit.text = item.unit
            }
        }

        // 初始化数值
        updateMetrics(0f, 0, 0, 0)

        // With speed 0 the max-speed bar keeps its initial "0", because 0 is not greater than
        // maxSpeed.
        updateCadenceMetrics(0, 0, 0)

        binding.speedButton.setOnClickListener {
            onSpeedClick()
        }

        binding.slopeButton.setOnClickListener {
            onSlopeClick()
        }

        // Scanning starts only after every view and card binding is in place, so incoming data
        // finds its targets ready.
        listener?.startScanning()
    }

    // 阻力调节
    private fun onSpeedClick() {
        // Outside free-ride mode the button only flashes the hint overlay.
        if(!isFreeRide()){
            showOverlayTemporarily()
            return
        }
        val currentValue = binding.speedText.text.toString()
        val options = listOf(5, 10, 15, 20, 25, 30)
        val dialogOptions = SpeedPickerDialog.DialogOptions("调节阻力", currentValue, options)

        // A picked value is multiplied by 10 and truncated before sending, so 15.0 becomes
        // resistance level 150. Every device command is wrapped in runWhenConnected.
        speedDialog = SpeedPickerDialog(requireActivity(),R.style.dialog_theme,  dialogOptions).apply {
            setCallback(object : Callback<Float> {
                override fun onResult(t: Float) {
                    runWhenConnected {
                        SpaxBleManager.getInstance().setResistanceLevel((t * 10).toInt())
                    }
                }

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

                // Clearing the field stops onDataRefresh from pushing values into a dismissed
                // dialog.
                override fun onClose() {
                    speedDialog?.dismiss()
                    speedDialog = null
                }

            })
        }
        speedDialog?.show()
    }

    // 坡度调节
    private fun onSlopeClick() {
        if(!isFreeRide()){
            showOverlayTemporarily()
            return
        }
        val currentValue = binding.slopeText.text.toString()
        val options = listOf(-8, -4, 0, 4, 8)
        val dialogOptions = SpeedPickerDialog.DialogOptions("调节坡度", currentValue, options)

        // A picked slope is scaled by 10 before sending, so -4 becomes -40.
        slopeDialog = SpeedPickerDialog(requireActivity(),R.style.dialog_theme,  dialogOptions).apply {
            setCallback(object : Callback<Float> {
                override fun onResult(t: Float) {
                    runWhenConnected {
                        SpaxBleManager.getInstance().setTargetValue(t * 10)
                    }
                }

                override fun onStart() {
                    runWhenConnected {
                        SpaxBleManager.getInstance().pauseWorkout()
                    }
                }

                override fun onFinish() {
                    runWhenConnected {
                        SpaxBleManager.getInstance().startWorkout()
                    }
                }

                override fun onClose() {
                    slopeDialog?.dismiss()
                    slopeDialog = null
                }

            })
        }
        slopeDialog?.show()
    }


    // 初始化底部指标
    private fun initBottomMetrics() {
        // 添加三个底部指标
        bottomMetrics.clear()
        bottomMetrics.add(StatRow(binding.bottomPr1, binding.bottomValue1, binding.bottomType1))
        bottomMetrics.add(StatRow(binding.bottomPr2, binding.bottomValue2, binding.bottomType2))
        bottomMetrics.add(StatRow(binding.bottomPr3, binding.bottomValue3, binding.bottomType3))

        // 设置底部指标内容
        val bottomItems = listOf(
            StatItem("踏频(次/分钟)", 100, 0),
            StatItem("最大速度(km/h) ", 500, 0),
            StatItem("功率 (瓦)", 1000, 0)
        )

        // bottomItems and bottomMetrics both have three entries, so the index pairing is exact.
        // The bar maxima are 100 cadence, 500 tenths of km/h (50 km/h) and 1000 power.
        bottomItems.forEachIndexed { index, item ->
            bottomMetrics[index].type.text = item.label
            bottomMetrics[index].progress.max = item.max
            bottomMetrics[index].progress.progress = item.value
            bottomMetrics[index].value.text = item.value.toString()
        }
    }

    // 显示遮罩层并启动计时器
    private fun showOverlayTemporarily() {
        // Removing the pending hide first restarts the 4-second window on repeated taps; otherwise
        // an older post would hide the overlay early.
        binding.overlayView.visibility = View.VISIBLE

        // 移除之前的回调
        binding.overlayView.removeCallbacks(hideRunnable)

        // 设置4秒后隐藏
        binding.overlayView.postDelayed(hideRunnable, 4000)
    }

    // 更新踏频相关指标
    private fun updateCadenceMetrics(cadence: Int, speed: Int, power: Int) {
        // 更新踏频
        bottomMetrics[0].value.text = cadence.toString()
        bottomMetrics[0].progress.progress = cadence

        // The middle bar shows only the peak, so it changes only when a higher speed arrives. 253
        // after 240 shows "25.3" and stores 253.
        if (speed > maxSpeed) {
            // 更新最大速度
            bottomMetrics[1].value.text = "${speed / 10f}"
            bottomMetrics[1].progress.progress = speed
            maxSpeed = speed
        }

        // 更新功率
        bottomMetrics[2].value.text = power.toString()
        bottomMetrics[2].progress.progress = power
    }

    // 更新运动数据
    private fun updateMetrics(distance: Float, duration: Int, kcal: Int, heartRate: Int) {


        // distance is in metres and duration in seconds; DateUtils.formatDuration turns the
        // seconds into the card text.
        var distanceValue = "${decimalFormat.format(distance / 1000)}"
        var durationValue = "${DateUtils.formatDuration(duration)}"
        var calorieValue = "$kcal"
        var heartRateValue = "${if (heartRate == 0) "--" else "$heartRate"}"

        distanceMetric?.value?.text = distanceValue
        durationMetric?.value?.text = durationValue
        calorieMetric?.value?.text = calorieValue
        heartRateMetric?.value?.text = heartRateValue

        // Runs only on heart-rate devices. The monitor receives each reading together with whether
        // the timer's state() equals 1 after the tick.
        durationCounter?.let { counter ->
            counter.tick(duration)
            heartRateMonitor?.update(heartRate, counter.state() == 1)
        }

        // 根据运动类型更新顶部区域
        when (getModeBean().modeType){
            "distance" -> {
                binding.topValue.text = distanceValue
                updateProgress(distance.toInt(), binding.topProgress, binding.ivTargetComplete)
            }

            "time" -> {
                binding.topValue.text = durationValue
                updateProgress(duration, binding.topProgress, binding.ivTargetComplete)
            }

            "kcal" -> {
                binding.topValue.text = calorieValue
                updateProgress( kcal, binding.topProgress, binding.ivTargetComplete)
            }
            else -> {
                binding.freeDistanceValue.text = decimalFormat.format(distance / 1000)
                // The metre value is truncated to Int, so 1234.9 m sets progress 1234.
                binding.topProgress.progress = distance.toInt()
            }
        }
    }

    /**
     * A missing listener, mode bean or modeAction also counts as free ride, which leaves the
     * resistance and slope buttons enabled.
     */
    fun isFreeRide(): Boolean {
        val modeAction = listener?.modeBean?.modeAction
        return modeAction == "自由骑行" || modeAction == null
    }

    /**
     * Mode fields are written on every call, even when the method then returns null. A report
     * needs both a start time from onStartSport and a non-zero seconds value from onDataUpdate.
     */
    override fun getReportBean(): PlayGroundReportBean? {
        reportBean.courseId = "1"
        reportBean.categoryId = 1000002
        reportBean.type = "track"
        reportBean.sid = sessionId
        if (reportBean.trainingMode == null) {
            reportBean.trainingMode = PhilipsSport.PhilipsSportItem.TrainingMode()
        }
        reportBean.trainingMode.type = listener?.modeBean?.modeType.toString()
        val modeAction = listener?.modeBean?.modeAction
        if (modeAction != null) {
            reportBean.trainingMode.mode = listener?.modeBean?.modeAction.toString()
        }
        reportBean.trainingMode.target = getModeBean().targetValue.toString()
        reportBean.trainingMode.value = getModeBean().sportValue.toString()
        // sportValue over targetValue via safeDivideInt, multiplied by 100.
        reportBean.trainingMode.percent =
            (PhilipsModes.safeDivideInt(getModeBean().sportValue, getModeBean().targetValue) * 100).toString()
        var startTimeStr = startTime ?: return null
        if (reportBean.seconds == 0) {
            return null
        }
        reportBean.startTime = DateUtils.formatDate(startTimeStr, "yyyy-MM-dd HH:mm:ss")
        reportBean.endTime = Calendar.getInstance().timeInMillis

        val bundle = HashMap<String, Any>()
        reportBean.from = "philips_free_exercise"
        reportBean.linkedBle = 1
        reportBean.equipment = listOf("cycling")
        reportBean.course_type_id = 1000002
        if (reportBean.trainingData == null) {
            reportBean.trainingData = PhilipsSport.PhilipsSportItem.TrainingData()
        }
        reportBean.trainingData.type = "cycling"
        reportBean.trainingData.distance = reportBean.distance.toFloat()
        // Derived from distance and elapsed seconds with the fixed divisor 5.275, then multiplied
        // by 60. Here seconds is non-zero because of the check above.
        reportBean.trainingData.avgCadence = reportBean.distance / (5.275f) / (reportBean.seconds * 1f) * 60
        reportBean.trainingData.maxSpeed = maxSpeed / 10f
        // Metres per second times 3.6 gives km/h. For example, 3000 m over 600 s gives 5 × 3.6 =
        // 18 km/h.
        reportBean.trainingData.avgSpeed =
            PhilipsModes.safeDivideInt(reportBean.distance, reportBean.seconds) * 3.6f
        reportBean.trainingData.maxPower = maxPower
        // Heart stats are copied only when positive, so a session with no heart readings leaves
        // the fields untouched.
        heartRateMonitor?.getStats()?.let { stats ->
            val average = stats.average
            if(average > 0)
                reportBean.trainingData.avgHeart = average * 1f
            val max = stats.max
            if (max > 0) {
                reportBean.trainingData.maxHeart = max
            }
        }
        return reportBean
    }

    override fun onStartSport() {
        // Only the first call sets the time, so a later restart keeps the original start.
        if (startTime == null) {
            startTime = Date()
        }
    }

    override fun onDataUpdate(dataInfo: TreadmillDataInfo) {
        updateMetrics(
            dataInfo.distance,
            dataInfo.duration,
            dataInfo.energy,
            dataInfo.heartRate
        )
        // Stores the latest cumulative values. Distance is truncated to whole metres, which
        // getReportBean later uses for speed and cadence.
        reportBean.seconds = dataInfo.duration
        reportBean.distance = dataInfo.distance.toInt()
        reportBean.calorie = dataInfo.energy
        val speed = SpaxBleManager.getInstance().speed
        // The slope controls are shown only while SpaxBleManager reports a positive speed.
        if(speed > 0){
            binding.slopeButton.visibility = View.VISIBLE
            binding.slopeLabel.visibility = View.VISIBLE
        }
        else{
            binding.slopeButton.visibility = View.GONE
            binding.slopeLabel.visibility = View.GONE
        }
    }

    override fun onDataRefresh(dataInfo: TreadmillDataInfo) {
        // 车模型特有数据
        updateCadenceMetrics(
            dataInfo.cadence,
            dataInfo.ovalSpeed,
            dataInfo.wt
        )
        // Peak power is tracked here and reported as maxPower. The bar itself shows only the
        // current value.
        val power = dataInfo.wt
        if (power > maxPower){
            maxPower = power
        }

        // Values arrive in tenths, so 125 shows as "12.5". An open dialog receives the same live
        // value.
        binding.speedText.text = "${dataInfo.speed / 10f}"
        binding.slopeText.text = "${dataInfo.slope / 10f}"
        speedDialog?.setValue(dataInfo.speed / 10f)
        slopeDialog?.setValue(dataInfo.slope / 10f)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPhilipsCycleSportBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending hide so hideRunnable cannot run after the fragment is destroyed.
        binding.overlayView.removeCallbacks(hideRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view hierarchy exists at this point, so initViews can bind cards and start scanning.
        initViews()
    }
}
