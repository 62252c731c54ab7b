/*
 * Shows a live cross-trainer session, fed by two data callbacks, and builds the workout report
 * from the same figures. onViewCreated runs setupViews, which binds the centre cards and bottom
 * stat rows for the current mode type and the device model, then starts scanning. onDataUpdate
 * fills the centre cards and the shared report, and onDataRefresh fills the bottom rows and the
 * resistance and slope readouts. It also pushes those readouts into any open picker dialog.
 * getReportBean finishes the report from those accumulated fields and the peak values. It returns
 * null until onStartSport has set startDate and a nonzero duration has arrived.
 */
package com.branenex.client.view.philips.sport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import philips.mode.PhilipsModes
import com.brinetor.SpaxBleManager
import com.brinetor.model.TreadmillDataInfo
import com.branenex.client.R
import com.branenex.client.databinding.FragmentPhilipsCrossTrainingSportBinding
import com.branenex.client.loginv8.question.BaseQuestionFragment
import com.branenex.client.models.pojo.PhilipsSport
import com.branenex.client.models.pojo.PlayGroundReportBean
import com.branenex.client.view.philips.scan.PhilipsScanController
import app.util.AppConstants
import app.util.DateUtils
import heartrate.HeartRateMonitor
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID
import timer.SessionTimer

class PhilipsSportCrossTrainerFragment : BaseDataFragment() {
    private lateinit var binding: FragmentPhilipsCrossTrainingSportBinding
    /**
     * Set only by the first onStartSport call. While it is null, getReportBean returns null.
     */
    private var startDate: Date? = null
    /**
     * Highest ovalSpeed seen, kept in the raw device scale. It is shown and reported divided by
     * ten, so 125 becomes 12.5.
     */
    private var maxSpeed = 0
    /**
     * Highest wt value seen in onDataRefresh, reported unchanged as the max power.
     */
    private var maxPower = 0

    /*
     * 阻力滚轴
     *
     * */
    internal var speedPicker: SpeedPickerDialog? = null

    /*
     * 坡度
     * */
    internal var slopePicker: SpeedPickerDialog? = null

    /**
     * Assigned in setupViews according to the mode type. Any holder left null is skipped by the
     * safe calls in updateCenterValues.
     */
    private var distanceHolder: CardHolder? = null
    private var timeHolder: CardHolder? = null
    private var calorieHolder: CardHolder? = null
    private var heartRateHolder: CardHolder? = null
    /**
     * Both are created only for the 5102b model. Otherwise they stay null and no heart-rate
     * recording happens.
     */
    private var heartRateMonitor: HeartRateMonitor? = null
    private var sessionTimer: SessionTimer? = null
    /**
     * Used as the top progress maximum only in free mode, where the progress is the raw distance.
     */
    private val maxProgress = 5000
    /**
     * Order matters because updateCardValues addresses rows by index: 0 cadence, 1 max speed, 2
     * power, and 3 steps when that row exists.
     */
    private var roundRows: MutableList<StatRow> = mutableListOf()
    /**
     * Indexed in parallel with the card items built in setupViews, so both lists must be filled in
     * the same order.
     */
    private var cardHolders: MutableList<CardHolder> = mutableListOf<CardHolder>()

    /**
     * One instance for the whole session, overwritten by each onDataUpdate and completed in
     * getReportBean. Repeated calls return the same object.
     */
    private val report = PlayGroundReportBean()

    private val decimalFormat = DecimalFormat("0.00")

    /**
     * Kept as a single instance so showTip can cancel a pending hide before posting again, and
     * onDestroy can cancel it too.
     */
    private val hideTipRunnable = Runnable { hideTip() }

    private fun hideTip() {
        binding.tipView.visibility = View.GONE
    }

    /**
     * When true, the fourth bottom row is hidden and only three StatRows exist.
     */
    private val hasStepCounter = AppConstants.isStepCountHidden()

    /**
     * Random per fragment instance and written into the report's sid.
     */
    private val sessionId: String = UUID.randomUUID().toString()

    private fun setupViews() {
        binding.tvEncourage1.text = getModeBean().encourage1
        binding.tvEncourage2.text = getModeBean().encourage2
        // Rows are built first so that the updateCardValues call near the end can index them.
        setupBottomRows()
        val primaryCard = CardHolder(
            binding.ivCenterDataIcon1,
            binding.tvCenterDataType1,
            binding.tvCenterDataValue1,
            binding.tvCenterDataUnit1,
        )
        // This flag picks the layout: the heart-rate layout with view sets 3 and 4, or the normal
        // layout with view set 2.
        val modelB =
            PhilipsScanController.isPhilipsFit5102b(SpaxBleManager.getInstance().currentDevice)
        val secondaryCard =
            if (!modelB) CardHolder(
                binding.ivCenterDataIcon2,
                binding.tvCenterDataType2,
                binding.tvCenterDataValue2,
                binding.tvCenterDataUnit2,
            ) else CardHolder(
                binding.ivCenterDataIcon3,
                binding.tvCenterDataType3,
                binding.tvCenterDataValue3,
                binding.tvCenterDataUnit3,
            )
        if (modelB) {
            binding.normalDataLayout.visibility = View.GONE
            binding.heartRateDataLayout.visibility = View.VISIBLE
            heartRateMonitor = HeartRateMonitor(false)
            sessionTimer = SessionTimer()
        } else {
            binding.normalDataLayout.visibility = View.VISIBLE
            binding.heartRateDataLayout.visibility = View.GONE
        }

        // Cleared so that running setupViews again, for example after the view is recreated, does
        // not append extra holders and misalign the indices.
        cardHolders.clear()
        cardHolders.add(primaryCard)
        cardHolders.add(secondaryCard)

        // The third card exists only for the 5102b. Its heart-rate item is appended after the mode
        // items, so it lands at index 2 to match.
        if (modelB) {
            val tertiaryCard = CardHolder(
                binding.ivCenterDataIcon4,
                binding.tvCenterDataType4,
                binding.tvCenterDataValue4,
                binding.tvCenterDataUnit4,
            )
            heartRateHolder = tertiaryCard
            cardHolders.add(tertiaryCard)
        }
        binding.tipView.visibility = View.GONE
        val cardItems = mutableListOf<CardItem>()
        // Each matched mode adds exactly two items and decides which metric goes to the primary
        // and secondary cards. The holder it does not assign stays null.
        when (getModeBean().modeType) {
            "free" -> {
                cardItems.add(CardItem("运动时长", R.drawable.icon_time, "00:00:00", ""))
                cardItems.add(CardItem("热量消耗", R.drawable.philips_icon_calorie, "0", "千卡"))
                timeHolder = primaryCard
                calorieHolder = secondaryCard
                binding.targetLayout.visibility = View.GONE
                binding.freeLayout.visibility = View.VISIBLE
                BaseQuestionFragment.loadQuestionImage(requireContext(), getModeBean().modeIcon, binding.ivModeIcon)
                binding.topProgress.max = maxProgress
                binding.ivTargetComplete.visibility = View.GONE
            }
            "kcal" -> {
                cardItems.add(CardItem("运动时长", R.drawable.icon_time, "00:00:00", ""))
                cardItems.add(CardItem("总距离", R.drawable.philips_icon_km, "0", "km"))
                timeHolder = primaryCard
                distanceHolder = secondaryCard
                // The bar maximum is the raw target, so the calories in updateCenterValues are
                // compared on the same scale.
                binding.topProgress.max = getModeBean().getTargetValue()
                binding.targetLayout.visibility = View.VISIBLE
                binding.freeLayout.visibility = View.GONE
                binding.tvTargetValue.text = getModeBean().getTargetValue().toString()
                binding.tvTargetUnit.setText("目标 | 千卡")
                binding.tvCurrentValue.text = "0"
            }
            "time" -> {
                cardItems.add(CardItem("总距离", R.drawable.philips_icon_km, "0.00", "km"))
                cardItems.add(CardItem("热量消耗", R.drawable.philips_icon_calorie, "0", "千卡"))
                distanceHolder = primaryCard
                calorieHolder = secondaryCard
                binding.topProgress.max = getModeBean().getTargetValue()
                binding.targetLayout.visibility = View.VISIBLE
                binding.freeLayout.visibility = View.GONE
                // The time target is shown in whole minutes by integer division: 1800 gives "30",
                // and 90 gives "1".
                binding.tvTargetValue.text = (getModeBean().getTargetValue() / 60).toString()
                binding.tvTargetUnit.setText("目标 | 分钟")
                binding.tvCurrentValue.text = "0"
            }
            "distance" -> {
                cardItems.add(CardItem("运动时长", R.drawable.icon_time, "00:00:00", ""))
                cardItems.add(CardItem("热量消耗", R.drawable.philips_icon_calorie, "0", "千卡"))
                timeHolder = primaryCard
                calorieHolder = secondaryCard
                binding.topProgress.max = getModeBean().getTargetValue()
                binding.targetLayout.visibility = View.VISIBLE
                binding.freeLayout.visibility = View.GONE
                // The distance target is divided by 1000 for the km label: 5000 gives "5.00".
                binding.tvTargetValue.text = decimalFormat.format(getModeBean().getTargetValue() / 1000f)
                binding.tvTargetUnit.setText("目标 | km")
                binding.tvCurrentValue.text = "0"
            }
        }
        if (modelB) {
            cardItems.add(CardItem("实时心率", R.drawable.ic_philip_heart, "--:--", "/分钟"))
        }


        // cardHolders has as many entries as cardItems, two or three, for every matched mode.
        for (i in cardItems.indices) {
            cardHolders[i].icon.setImageResource(cardItems[i].icon)
            cardHolders[i].title.text = cardItems[i].title
            cardHolders[i].value.text = cardItems[i].value
            // A blank unit hides the unit view, as for the time cards.
            if (cardItems[i].unit.isBlank()) {
                cardHolders[i].unit.visibility = View.GONE
            } else {
                cardHolders[i].unit.visibility = View.VISIBLE
                cardHolders[i].unit.text = cardItems[i].unit
            }
        }
        // Seeds the cards with zeros. Speed 0 is not greater than maxSpeed 0, so the max speed row
        // keeps its initial "0".
        updateCenterValues(0F, 0, 0, 0)
        updateCardValues(0, 0, 0, 0)
        binding.resistanceButton.setOnClickListener {
            onResistanceClick(
                it
            )
        }
        binding.slopeButton.setOnClickListener {
            onSlopeClick(
                it
            )
        }
        // Scanning starts only after every holder and row is bound, so the data callbacks can use
        // them.
        listener?.startScanning()
    }

    private fun onResistanceClick(it: View) {
        if (!isReady()) {
            showTip()
            return
        }
        // The current value is read from the displayed text, which onDataRefresh sets to the
        // device speed divided by ten.
        val currentValue = binding.tvResistance.text.toString()
        // Choices offered in the dialog. ResistanceListener multiplies the chosen value by ten
        // before sending it.
        val speedValues = listOf(2, 4, 6, 8, 10)
        val config = SpeedPickerDialog.DialogOptions(
            title = "调节阻力",
            currentValue = currentValue,
            values = speedValues,
        )
        // Each click creates a new dialog and stores it here, so onDataRefresh feeds live values
        // to the newest one.
        speedPicker = SpeedPickerDialog(requireActivity(), R.style.BottomDialog, config)
        speedPicker?.setCallback(
            ResistanceListener(this)
        )
        speedPicker?.show()
    }

    private fun onSlopeClick(it: View) {
        if (!isReady()) {
            showTip()
            return
        }
        val currentValue = binding.tvSlope.text.toString()
        // The slope choices include negative values. SlopeListener also scales them by ten.
        val speedValues = listOf(-8, -4, 0, 4, 8)
        val config = SpeedPickerDialog.DialogOptions(
            title = "调节坡度",
            currentValue = currentValue,
            values = speedValues,
        )
        slopePicker = SpeedPickerDialog(requireActivity(), R.style.BottomDialog, config)
        slopePicker?.setCallback(
            SlopeListener(this)
        )
        slopePicker?.show()
    }

    private fun setupBottomRows() {
        roundRows.clear()
        roundRows.add(StatRow(binding.bottomPr1, binding.bottomValue1, binding.bottomType1))
        roundRows.add(StatRow(binding.bottomPr2, binding.bottomValue2, binding.bottomType2))
        roundRows.add(StatRow(binding.bottomPr3, binding.bottomValue3, binding.bottomType3))
        val statItems = mutableListOf<StatItem>()
        // Each row's max bounds its progress bar. Android's ProgressBar clamps larger progress
        // values to that max.
        statItems.add(StatItem("踏频(次/分钟)", 100, 0))
        statItems.add(StatItem("最大速度(km/h) ", 500, 0))
        statItems.add(StatItem("功率 (瓦)", 1000, 0))
        if (!hasStepCounter) {
            binding.bottomLayout4.visibility = View.VISIBLE
            roundRows.add(StatRow(binding.bottomPr4, binding.bottomValue4, binding.bottomType4))
            statItems.add(StatItem("总步数", 1000, 0))
        } else {
            binding.bottomLayout4.visibility = View.GONE
        }
        // index and i are always equal. statItems and roundRows both hold three entries, or four
        // when the step row is shown.
        for ((index, i) in statItems.indices.withIndex()) {
            roundRows[index].type.text = statItems[i].label
            roundRows[index].progress.max = statItems[i].max
            roundRows[index].progress.progress = statItems[i].value
            roundRows[index].value.text = statItems[i].value.toString()
        }

    }

    private fun showTip() {
        binding.tipView.visibility = View.VISIBLE
        // Removing first means repeated taps restart the four-second window, so an earlier
        // runnable cannot hide the tip early.
        binding.tipView.removeCallbacks(hideTipRunnable)
        binding.tipView.postDelayed(hideTipRunnable, 4000L)
    }

    private fun updateCardValues(
        cadence: Int, speed: Int, power: Int, totalSteps: Int
    ) {
        roundRows[0].value.text = cadence.toString()
        roundRows[0].progress.progress = cadence
        // The row only ever rises and so shows the peak. Speeds 80, 120, 100 display "8.0", then
        // "12.0", and it stays "12.0".
        if (speed > maxSpeed) {
            roundRows[1].value.text = (speed / 10f).toString()
            roundRows[1].progress.progress = speed
            maxSpeed = speed
        }
        roundRows[2].value.text = power.toString()
        roundRows[2].progress.progress = power
        // The fourth row exists only when hasStepCounter is false.
        if (roundRows.size >= 4) {
            roundRows[3].value.text = totalSteps.toString()
            roundRows[3].progress.progress = totalSteps
        }
    }

    private fun updateCenterValues(distance: Float, time: Int, calorie: Int, heartRate:Int) {
        // Divided by 1000 with two decimals for the km display: 1234 gives "1.23".
        val distanceValue = decimalFormat.format(distance / 1000f)
        val timeValue = DateUtils.toStringHmsV1(time)
        val calorieValue = calorie.toString()
        distanceHolder?.value?.text = distanceValue
        timeHolder?.value?.text = timeValue
        calorieHolder?.value?.text = calorieValue
        // A zero heart rate is shown as "--".
        if (heartRate == 0) {
            heartRateHolder?.value?.text = "--"
        } else {
            heartRateHolder?.value?.text = heartRate.toString()
        }

        // Only the 5102b has a timer. It is ticked with the elapsed duration, and each heart rate
        // is recorded along with whether the timer state equals 1.
        sessionTimer?.let { st ->
            st.tick(time)
            heartRateMonitor?.record(heartRate, st.state() == 1)
        }
        // Target modes write the current value and progress, then return. Free mode falls through
        // to the distance display below.
        when (getModeBean().modeType) {
            "free" -> {

            }

            "distance" -> {
                binding.tvCurrentValue.text = distanceValue
                // Raw distance is compared with the raw target: 2500.7 against 5000 gives progress
                // 2500, about half.
                updateProgress(distance.toInt(), binding.topProgress, binding.ivTargetComplete)
                return
            }

            "time" -> {
                binding.tvCurrentValue.text = timeValue
                updateProgress(time, binding.topProgress, binding.ivTargetComplete)
                return
            }

            "kcal" -> {
                binding.tvCurrentValue.text = calorieValue
                updateProgress(calorie, binding.topProgress, binding.ivTargetComplete)
                return
            }
        }
        // Without a target, the top progress follows the distance.
        binding.tvDistance.text = decimalFormat.format(distance / 1000f)
        // In free mode the bar's max is maxProgress, so the bar is full once the raw distance
        // reaches 5000.
        binding.topProgress.progress = distance.toInt()
    }

    override fun isTimerEnabled(): Boolean {
        return true
    }


    override fun resumeSport() {
        PhilipPauseDialog.dismissExisting(parentFragmentManager)
    }

    override fun pauseSport() {
        // The end action in the pause dialog goes through onStopSport, which asks the listener to
        // exit the page.
        PhilipPauseDialog.show(parentFragmentManager) {
            onEndTrainingClick(
                it
            )
        }
    }

    private fun onEndTrainingClick(it: View) {
        onStopSport()
    }

    override fun onStopSport() {
        listener?.exitPage()
    }

    override fun getReportBean(): PlayGroundReportBean? {
        report.setCourseId("8")
        report.setCategoryId(1000006)
        report.type = "track"
        report.sid = sessionId
        // Created only once, then reused and overwritten on each call.
        if (report.trainingMode == null) {
            report.setTrainingMode(PhilipsSport.PhilipsSportItem.TrainingMode())
        }
        report.trainingMode.setType(listener?.modeBean?.modeType.toString())
        listener?.modeBean?.modeAction?.let {
            report.trainingMode.setMode(listener?.modeBean?.modeAction.toString())
        }
        report.trainingMode.setTarget(getModeBean().getTargetValue().toString())
        report.trainingMode.setValue(getModeBean().getSportValue().toString())
        report.trainingMode.setPercent(
            (PhilipsModes.safeDivideInt(
                getModeBean().getSportValue(),
                getModeBean().getTargetValue()
            ) * 100).toString()
        )
        // Reached only after onStartSport has run. A zero duration, meaning no useful onDataUpdate
        // yet, also yields null.
        startDate?.also {
            if (report.seconds == 0)
                return null
            report.startTime = DateUtils.formatDate(it, "yyyy-MM-dd HH:mm:ss")
            // endTime is stored as epoch milliseconds, while startTime is stored as a formatted
            // string.
            report.endTime = Calendar.getInstance().timeInMillis
            report.from = "philips_free_exercise"
            report.linkedBle = 1
            report.setEquipment(listOf("elliptical"))
            report.course_type_id = 1000006
            if (report.trainingData == null) {
                report.setTrainingData(PhilipsSport.PhilipsSportItem.TrainingData())
            }
            report.trainingData.setType("elliptical")
            report.trainingData.setDistance(report.distance.toFloat())
            // Distance per second is scaled by 3.6, the factor from metres per second to km per
            // hour, in line with the km display that divides distance by 1000.
            report.trainingData.setAvgSpeed(
                PhilipsModes.safeDivideInt(
                    report.distance,
                    report.seconds
                ) * 3.6f
            )
            // Uses the same ÷10 scale as the max speed row.
            report.trainingData.setMaxSpeed(maxSpeed / 10f)
            report.trainingData.setMaxPower(maxPower)
            // The stride figures reuse steps, which onDataUpdate fills from cadenceCount.
            report.trainingData.setStrideCount(report.steps)
            report.trainingData.setAvgStrideLength(
                PhilipsModes.safeDivide(
                    report.trainingData.getDistance(),
                    report.trainingData.getStrideCount() * 1.0f
                )
            )
            // Steps per second multiplied by 60 gives steps per minute.
            report.trainingData.setAvgCadence(
                PhilipsModes.safeDivideInt(
                    report.steps,
                    report.seconds
                ) * 60
            )
            // Heart-rate stats exist only for the 5102b, and zero averages or maxima are not
            // written.
            heartRateMonitor?.let { m ->
                val stats = m.collectStats()
                if (stats.averageHeartRate() > 0) report.trainingData.setAvgHeart(stats.averageHeartRate().toFloat())
                if (stats.maxHeartRate() > 0) report.trainingData.setMaxHeart(stats.maxHeartRate())
            }
        } ?: run {
            return null
        }
        return report
    }

    override fun onStartSport() {
        // Only the first start sets the date, so a resume keeps the original start time.
        startDate ?: run {
            startDate = Date()
        }
    }

    override fun onDataUpdate(dataInfo: TreadmillDataInfo) {
        updateCenterValues(dataInfo.distance, dataInfo.duration, dataInfo.energy, dataInfo.heartRate)
        // The device's running totals overwrite the report on every update, so the last update
        // wins.
        report.setSeconds(dataInfo.duration)
        report.setDistance(dataInfo.distance.toInt())
        report.setCalorie(dataInfo.energy.toInt())
        report.setSteps(dataInfo.cadenceCount)
        // The slope controls stay visible only while the manager reports a speed above zero.
        if (SpaxBleManager.getInstance().speed > 0) {
            binding.slopeButton.visibility = View.VISIBLE
            binding.slopeLabel.visibility = View.VISIBLE
        } else {
            binding.slopeButton.visibility = View.GONE
            binding.slopeLabel.visibility = View.GONE
        }
    }

    override fun onDataRefresh(dataInfo: TreadmillDataInfo) {
        updateCardValues(
            dataInfo.cadence,
            dataInfo.ovalSpeed,
            dataInfo.wt,
            dataInfo.cadenceCount
        )
        // Peak power is kept for the report.
        if (dataInfo.wt > maxPower) {
            maxPower = dataInfo.wt
        }
        // The readouts use integer division (speed 65 shows "6", slope -40 shows "-4"), while the
        // pickers get float values such as 6.5.
        binding.tvResistance.text = (dataInfo.speed / 10).toString()
        binding.tvSlope.text = (dataInfo.getSlope() / 10).toString()
        speedPicker?.setValue((dataInfo.speed / 10).toFloat())
        slopePicker?.setValue(dataInfo.getSlope() / 10f)
    }

    fun isReady(): Boolean {
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent. The root is returned as the fragment's view.
        binding = FragmentPhilipsCrossTrainingSportBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any hide still pending from showTip.
        binding.tipView.removeCallbacks(hideTipRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews needs the inflated binding, so it runs here rather than in onCreateView.
        setupViews()
    }
}
