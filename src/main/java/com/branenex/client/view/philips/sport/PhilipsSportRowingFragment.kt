/*
 * Shows live rowing-machine readings during a workout and builds the session report from them.
 * initViews sets up three bottom stat rows and three center cards, and the mode type from
 * getModeBean() decides which cards hold time, distance and calories. Device callbacks then flow
 * in. onDataUpdate refreshes the cards and target progress and copies the running totals into the
 * shared report. onDataRefresh updates the bottom rows, pace, peak power and resistance.
 * getReportBean reads those totals plus startDate, which onStartSport sets, and returns null until
 * both exist. Resistance choices made in the picker dialog reach SpaxBleManager through
 * SpeedControlListener, with each command wrapped in runWhenConnected.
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
import com.branenex.client.databinding.FragmentPhilipsRowingSportBinding
import com.branenex.client.loginv8.question.BaseQuestionFragment
import com.branenex.client.models.pojo.PhilipsSport
import com.branenex.client.models.pojo.PlayGroundReportBean
import com.branenex.client.view.philips.scan.PhilipsScanController
import philips.mode.PhilipsModes
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.UUID

class PhilipsSportRowingFragment : BaseDataFragment() {
    private lateinit var binding: FragmentPhilipsRowingSportBinding
    /**
     * Set once by the first onStartSport; while it is null, getReportBean returns null.
     */
    private var startDate: Date? = null

    /**
     * Read only by getReportBean, which divides it by 10 for the report's maxSpeed.
     */
    private var maxSpeed = 0
    /**
     * Running peak of dataInfo.wt, raised in onDataRefresh; it never decreases.
     */
    private var maxPower = 0

    /**
     * Kept so onDataRefresh can mirror the live resistance into an open dialog;
     * SpeedControlListener.onClose nulls it.
     */
    private var resistanceDialog: SpeedPickerDialog? = null

    /**
     * Which card shows which metric depends on the mode; a holder left null means that mode has no
     * card for it, and updateDisplay's safe calls skip it (time mode has no timeView, for
     * example).
     */
    private var distanceView: CardHolder? = null
    private var timeView: CardHolder? = null
    private var calorieView: CardHolder? = null
    private var paceView: CardHolder? = null


    /**
     * Top bar maximum in free mode, where progress is distance in metres, so the bar is full at
     * 1000 m.
     */
    private val maxProgress = 1000
    // 底部数据项
    private val bottomItems = mutableListOf<StatRow>()
    /**
     * Index order here matches cardItems order in initViews, which pairs them by index.
     */
    private val centerItems = mutableListOf<CardHolder>()

    /**
     * One instance for the fragment's life: onDataUpdate writes the totals into it and
     * getReportBean fills in the rest.
     */
    private val report = PlayGroundReportBean()


    private val decimalFormat = DecimalFormat("0.00")

    /**
     * Generated once per fragment instance, so every report built by it carries the same sid.
     */
    private val sessionId = UUID.randomUUID().toString()



    private fun initViews() {
        binding.tvEncourage1.text = getModeBean().encourage1
        binding.tvEncourage2.text = getModeBean().encourage2

        // Cleared first so that running initViews again for a recreated view does not append a
        // second set of rows and shift the indices.
        bottomItems.clear()
        bottomItems.add(StatRow(binding.bottomPr1, binding.bottomValue1, binding.bottomType1))// 平均速度
        bottomItems.add(StatRow(binding.bottomPr2, binding.bottomValue2, binding.bottomType2))// 스트로크 횟수
        bottomItems.add(StatRow(binding.bottomPr3, binding.bottomValue3, binding.bottomType3))// 平均桨频率


        // 初始化底部数据
        val items = listOf(
            StatItem("平均速度(km/h)", 1000, 0),
            StatItem("总浆次", 500, 0),
            StatItem("桨频(次/分钟)", 100, 0)
        )

        // Both lists hold three entries and are paired by index. The speed row's max of 1000 fits
        // avgSpeed, which arrives in tenths of km/h.
        for (i in items.indices) {
            bottomItems[i].type.text = items[i].label
            bottomItems[i].progress.max = items[i].max
            bottomItems[i].progress.progress = items[i].value
            bottomItems[i].value.text = items[i].value.toString()
        }

        centerItems.clear()
        centerItems.add(CardHolder(binding.ivCenterDataIcon1, binding.tvCenterDataType1, binding.tvCenterDataValue1, binding.tvCenterDataUnit1))
        centerItems.add(CardHolder(binding.ivCenterDataIcon2, binding.tvCenterDataType2, binding.tvCenterDataValue2, binding.tvCenterDataUnit2))
        //500m配速
        paceView = CardHolder(binding.ivCenterDataIcon3, binding.tvCenterDataType3, binding.tvCenterDataValue3, binding.tvCenterDataUnit3)
        // The pace card is always the third card; the mode decides only the first two.
        centerItems.add(paceView!!)

        // 按训练模式设置中间数据项
        val cardItems = mutableListOf<CardItem>()
        // A modeType outside these four leaves cardItems empty and no metric holders assigned, so
        // the layout's own card text stays.
        when (getModeBean().modeType) {
            "free" -> {
                cardItems.add(CardItem("运动时长", 2131624590, "00:00", ""))
                cardItems.add(CardItem("热量消耗", 2131624589, "0", "千卡"))


                cardItems.add(CardItem("500m配速", 2131166356, "00:00", ""))

                // In free mode distance has no card; updateDisplay writes it to tvFreeDistance
                // instead.
                timeView = centerItems.first()
                calorieView = centerItems[1]
                binding.layoutTarget.visibility = View.GONE
                binding.layoutFree.visibility = View.VISIBLE
                BaseQuestionFragment.loadQuestionImage(
                    requireContext(),
                    getModeBean().modeIcon,
                    binding.ivModeIcon
                )
                binding.topProgress.max = maxProgress

                binding.ivTargetComplete.visibility = View.GONE

            }

            "kcal" -> {
                cardItems.add(CardItem("运动时长", 2131624590, "00:00", ""))
                cardItems.add(CardItem("总距离", 2131166262, "0", "km"))
                cardItems.add(CardItem("500m配速", 2131166356, "00:00", ""))

                timeView = centerItems.first()
                distanceView = centerItems[1]
                // The calorie target is compared directly against the calorie count in
                // updateDisplay.
                binding.topProgress.max = getModeBean().targetValue
                binding.layoutTarget.visibility = View.VISIBLE//显示目标数据
                binding.layoutFree.visibility = View.GONE

                binding.tvTargetValue.text = getModeBean().targetValue.toString()
                binding.tvTargetUnit.text = "目标 | 千卡"
                binding.tvTargetCurrent.text = "0"
            }

            "time" -> {

                cardItems.add(CardItem("总距离", 2131166262, "0.00", "km"))
                cardItems.add(CardItem("热量消耗", 2131624589, "0", "千卡"))
                cardItems.add(CardItem("500m配速", 2131166356, "00:00", ""))

                // The time target is not a card here because it is shown in the target area.
                distanceView = centerItems.first()
                calorieView = centerItems[1]
                binding.topProgress.max = getModeBean().targetValue
                binding.layoutTarget.visibility = View.VISIBLE//显示目标数据
                binding.layoutFree.visibility = View.GONE

                // targetValue is seconds and is shown as whole minutes by integer division, e.g.
                // 1800 → 30 and 90 → 1.
                binding.tvTargetValue.text = (getModeBean().targetValue / 60).toString()
                binding.tvTargetUnit.text = "目标 | 分钟"
                binding.tvTargetCurrent.text = "0"
            }

            "distance" -> {

                cardItems.add(CardItem("运动时长", 2131624590, "00:00", ""))
                cardItems.add(CardItem("热量消耗", 2131624589, "0", "千卡"))
                cardItems.add(CardItem("500m配速", 2131166356, "00:00", ""))


                timeView = centerItems.first()
                calorieView = centerItems[1]
                binding.topProgress.max = getModeBean().targetValue
                binding.layoutTarget.visibility = View.VISIBLE//显示目标数据
                binding.layoutFree.visibility = View.GONE


                // targetValue is metres and is shown as km, e.g. 2500 → "2.50".
                binding.tvTargetValue.text = decimalFormat.format(getModeBean().targetValue / 1000f)
                binding.tvTargetUnit.text = "目标 | km"
                binding.tvTargetCurrent.text = "0"
            }
        }

        for (i in cardItems.indices) {
            centerItems[i].icon.setImageResource(cardItems[i].icon);
            centerItems[i].title.text = cardItems[i].title
            centerItems[i].value.text = cardItems[i].value
            // A blank unit hides the unit view rather than showing empty text.
            if (cardItems[i].unit.isBlank()) {
                centerItems[i].unit.visibility = View.GONE
            } else {
                centerItems[i].unit.visibility = View.VISIBLE
                centerItems[i].unit.text = cardItems[i].unit
            }
        }

        // Zeroes every card and row before the first device data arrives.
        updateDisplay(0f, 0, 0)
        updateBottomItems(0, 0, 0)

        //调节阻力
        binding.layoutResistance.setOnClickListener { view ->
            val listener = SpeedControlListener(this)
            // The current on-screen resistance text becomes the dialog's initial value.
            val currentValue = binding.tvResistance.text.toString()
            val resistanceLevels = listOf(5, 10, 15, 20, 25, 30)
            //显示调节阻力dialog
            val options = SpeedPickerDialog.DialogOptions(
                "调节阻力", currentValue, resistanceLevels
            )
            // A new dialog is built on each click and replaces the reference that onDataRefresh
            // and onClose use.
            resistanceDialog = SpeedPickerDialog(
                this@PhilipsSportRowingFragment.requireActivity(),
                2131886890,
                options
            )
            resistanceDialog?.setCallback(listener)
            resistanceDialog?.show()
        }
        listener?.startScanning()
    }

    private fun updateBottomItems(avgSpeed: Int, spTotal: Int, pSpeed: Int) {
        // avgSpeed is in tenths of km/h: 123 shows "12.3", while the progress bar takes the raw
        // 123 against its max of 1000.
        bottomItems[0].value.text = (avgSpeed / 10f).toString()
        bottomItems[0].progress.progress = avgSpeed
        bottomItems[1].value.text = spTotal.toString()
        bottomItems[1].progress.progress = spTotal
        bottomItems[2].value.text = pSpeed.toString()
        bottomItems[2].progress.progress = pSpeed
    }


    private fun updateDisplay(
        distance: Float,
        time: Int,
        calorie: Int
    ) {
        // Metres to km with two decimals, e.g. 1234.5 → "1.23".
        val distanceValue = decimalFormat.format(distance / 1000f)
        val timeValue = DateUtils.formatDuration(time)
        val calorieValue = calorie.toString()

        distanceView?.value?.text = distanceValue
        timeView?.value?.text = timeValue
        calorieView?.value?.text = calorieValue

        // Target modes show the current value and hand progress and the completion icon to
        // updateProgress. Any other mode sets the bar to the distance in metres.
        when (getModeBean().modeType) {
            "kcal" -> {
                binding.tvTargetCurrent.text = calorieValue//千卡
                val e = calorie
                with(binding) {
                    updateProgress(e, topProgress, ivTargetComplete)
                }
            }

            "time" -> {
                binding.tvTargetCurrent.text = timeValue
                val e = time
                with(binding) {
                    updateProgress(e, topProgress, ivTargetComplete)
                }
            }

            "distance" -> {

                binding.tvTargetCurrent.text = distanceValue
                // Truncated to whole metres so it compares with the target, which is in metres.
                val e = distance.toInt()
                with(binding) {
                    updateProgress(e, topProgress, ivTargetComplete)
                }
            }

            else -> {
                binding.tvFreeDistance.text = decimalFormat.format(distance / 1000f)
                binding.topProgress.progress = (distance).toInt()
            }
        }

    }


    /**
     * The timer counts as enabled only when getFitModelE returns 1 for the current device. This
     * gates onReset and onStopSport.
     */
    override fun isTimerEnabled(): Boolean {
        val value = SpaxBleManager.getInstance().getCurrentDevice()
        return PhilipsScanController.getFitModelE(value) == 1
    }

    /**
     * Without the timer, a reset does nothing here.
     */
    override fun onReset() {
        if (isTimerEnabled()) {
            super.onReset()
        }
    }

    override fun onStopSport() {
        if (isTimerEnabled()) {
            super.onStopSport()
        }
    }

    override fun getReportBean(): PlayGroundReportBean? {

        // The trainingMode fields below are written before the null checks, so even a call that
        // returns null changes report.
        report.courseId = "9"
        report.categoryId = 1000005
        report.type = "track"
        report.sid = sessionId

        if (report.trainingMode == null) {
            report.trainingMode = PhilipsSport.PhilipsSportItem.TrainingMode()
        }

        val trainingModeType = getModeBean().modeType
        if (trainingModeType != null) {
            report.trainingMode.type = trainingModeType
            report.trainingMode.target = getModeBean().targetValue.toString()
            report.trainingMode.value = getModeBean().sportValue.toString()
            // The ratio of sportValue to targetValue, multiplied by 100.
            report.trainingMode.percent =
                (PhilipsModes.safeDivideInt(getModeBean().sportValue, getModeBean().targetValue) * 100).toString()
        }

        val startDate = startDate
        if (startDate == null) {
            return null
        }
        // seconds holds the latest duration from onDataUpdate; zero means no workout data yet.
        val seconds = report.seconds
        if (seconds == 0) {
            return null
        }
        // startTime is a formatted string, while endTime is epoch milliseconds taken at call time.
        report.startTime = DateUtils.formatDate(startDate, "yyyy-MM-dd HH:mm:ss")
        report.endTime = Calendar.getInstance().timeInMillis
        val data: Map<String?, String?> = HashMap()

        report.from = "philips_free_exercise"
        report.linkedBle = 1

        report.equipment = listOf("rowing")

        report.course_type_id = 1000005

        if (report.trainingData == null) {
            report.trainingData = PhilipsSport.PhilipsSportItem.TrainingData()
        }

        report.trainingData.type = "rowing"
        // Distance and strokes are the last cumulative values that onDataUpdate stored.
        report.trainingData.distance = report.distance.toFloat()
        report.trainingData.strokeCount = report.steps
        // Strokes per second times 60 gives strokes per minute.
        report.trainingData.avgStrokeRate =
            PhilipsModes.safeDivideInt(report.steps, report.seconds) * 60.0f
        // Metres per second times 3.6 gives km/h, e.g. 1000 m over 300 s → 3.33 × 3.6 = 12 km/h.
        report.trainingData.avgSpeed =
            PhilipsModes.safeDivide(report.distance * 1.0f, report.seconds * 1.0f) * (3.6f)
        report.trainingData.maxSpeed = maxSpeed / 10.0f
        report.trainingData.maxPower = maxPower
        // Converts back to m/s and gives seconds per 500 m: 500 / (12 / 3.6) = 150.
        report.trainingData.pace500m =
            PhilipsModes.safeDivide(500f, report.trainingData.avgSpeed / 3.6f)

        return report
    }

    /**
     * Only the first start is recorded, so resuming keeps the original start time.
     */
    override fun onStartSport() {
        if (startDate == null) {
            startDate = Date()
        }

    }

    /**
     * Cumulative totals overwrite the report fields on every update; cadenceCount is stored as
     * steps and later reported as strokeCount.
     */
    override fun onDataUpdate(dataInfo: TreadmillDataInfo) {

        val distance = dataInfo.distance
        val time = dataInfo.duration
        val calorie = dataInfo.energy

        updateDisplay(distance, time, calorie)

        report.seconds = dataInfo.duration
        report.distance = dataInfo.distance.toInt()
        report.calorie = dataInfo.energy
        report.steps = dataInfo.cadenceCount


    }

    override fun onDataRefresh(dataInfo: TreadmillDataInfo) {
        // Speed in tenths of km/h, matching the bottom speed row's scale and its division by 10.
        val calculateSpeed =
            (PhilipsModes.safeDivideInt(
                dataInfo.distance.toInt(),
                dataInfo.duration
            ) * 3.6f * 10).toInt()
        updateBottomItems(
            calculateSpeed,
            dataInfo.cadenceCount,
            dataInfo.cadence
        )

        val watts = dataInfo.wt
        if (watts > maxPower) {
            maxPower = watts
        }

        val pairs = PhilipsModes.safeDivideInt(18000, calculateSpeed)
        // The pace card uses the device's instantaneous 500 m pace rather than the speed computed
        // above.
        paceView?.value?.text = DateUtils.formatPace(dataInfo.getInstantaneous500mPace())

        // dataInfo.speed carries the resistance in tenths. Picking 15 sends 150 through
        // setDeviceSpeed, and a reported 150 shows "15.0".
        binding.tvResistance.text = (dataInfo.speed / 10f).toString()
        resistanceDialog?.setValue(dataInfo.speed / 10f)
    }


    /**
     * Turns dialog events into device commands; each one goes through runWhenConnected on the
     * fragment.
     */
    private class SpeedControlListener(private val fragment: PhilipsSportRowingFragment) :
        Callback<Any> {
        /**
         * Opening the picker resets the device.
         */
        override fun onStart() {
            fragment.runWhenConnected { fragment.stopDevice() }
        }

        /**
         * Dropping the reference stops onDataRefresh from pushing values into a dismissed dialog.
         */
        override fun onClose() {

            fragment.resistanceDialog?.dismiss()
            fragment.resistanceDialog = null
        }

        override fun onResult(value: Any?) {
            // The result must be a Number; any other value, or null, makes the cast throw.
            val speed = (value as Number).toFloat()
            setSpeed(speed)
        }

        fun setSpeed(speed: Float) {
            fragment.runWhenConnected { fragment.setDeviceSpeed(speed) }
        }

        override fun onFinish() {
           // Finishing the picker closes the device.
           fragment.runWhenConnected { fragment.pauseDevice() }
        }
    }

    private fun setDeviceSpeed(speed: Float) {
        // The level is sent in tenths, matching how onDataRefresh reads it back.
        SpaxBleManager.getInstance().setResistanceLevel((speed * 10).toInt())
    }

    private fun stopDevice() {
        SpaxBleManager.getInstance().resetDevice()
    }

    private fun pauseDevice() {
        SpaxBleManager.getInstance().closeDevice()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding must be assigned here, before onViewCreated runs initViews.
        binding = FragmentPhilipsRowingSportBinding.inflate(inflater);
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after the view exists, because initViews reads every binding view and
        // requireContext/requireActivity.
        initViews()
    }


}
