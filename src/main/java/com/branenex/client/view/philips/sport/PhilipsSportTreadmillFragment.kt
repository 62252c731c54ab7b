/*
 * Drives a treadmill workout screen. Bluetooth readings arrive through onDataUpdate and
 * onDataRefresh; they fill the stat cards, the target progress bar and the speed and slope labels,
 * and they build up a reusable report object. initCards must run after the binding is inflated. It
 * picks which two of the distance, time and calorie cards the current mode shows and leaves the
 * third reference null, so later updates skip it. Tapping the speed or slope row opens a picker
 * dialog whose listener sends commands through SpaxBleManager. getReportBean turns the built-up
 * values into an upload record only once a start time and a nonzero duration exist.
 */
package com.branenex.client.view.philips.sport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callback.Callback
import philips.mode.PhilipsModes
import app.util.DateUtils
import com.brinetor.SpaxBleManager
import com.brinetor.model.TreadmillDataInfo
import com.branenex.client.databinding.FragmentPhilipsTreadmillSportBinding
import com.branenex.client.loginv8.question.BaseQuestionFragment
import com.branenex.client.models.pojo.PhilipsSport
import com.branenex.client.models.pojo.PlayGroundReportBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID

class PhilipsSportTreadmillFragment : BaseDataFragment() {
    private lateinit var binding: FragmentPhilipsTreadmillSportBinding

    /**
     * Kept while the dialog is open so onDataRefresh can move its value with live readings; the
     * dialog listener's onClose sets it back to null.
     */
    private var speedDialog: SpeedPickerDialog? = null

    private var slopeDialog: SpeedPickerDialog? = null

    /**
     * Set once by onStartSport on the first start and never overwritten; getReportBean returns
     * null while it is null.
     */
    private var startTime: Date? = null

    /**
     * initCards assigns only two of these three card references in any mode; the unused one stays
     * null and updateStats skips it through the safe calls.
     */
    private var distanceCard: CardHolder? = null

    private var timeCard: CardHolder? = null

    private var kcalCard: CardHolder? = null

    /**
     * Progress bar maximum for the free mode, where progress is the raw distance, so the bar is
     * full at a distance value of 5000 (shown as 5.00 km).
     */
    private val maxProgress = 5000

    private val cards = ArrayList<CardHolder>()
    private val report = PlayGroundReportBean()
    /**
     * Keeps two decimal places: a distance of 1234 divided by 1000 shows as 1.23.
     */
    private val formatter = DecimalFormat("0.00")
    /**
     * One id per fragment instance, reused as sid in every report this fragment builds.
     */
    private val sessionId: String = UUID.randomUUID().toString()

    override fun isTimerEnabled(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending hideRunnable so it does not touch the hint view after the fragment is
        // destroyed.
        binding.tvHint.removeCallbacks(hideRunnable)
    }

    /**
     * The training-mode fields are written before the null checks, so the shared report object
     * changes even when this returns null.
     */
    override fun getReportBean(): PlayGroundReportBean? {
        report.courseId = "0"
        report.categoryId = 1000000
        report.type = "track"
        report.sid = sessionId
        if (report.trainingMode == null) {
            report.trainingMode = PhilipsSport.PhilipsSportItem.TrainingMode()
        }
        report.trainingMode.type = listener?.modeBean?.modeType.toString()
        if (listener?.modeBean?.modeAction != null) {
            report.trainingMode.mode = listener?.modeBean?.modeAction.toString()
        }
        report.trainingMode.target = getModeBean().targetValue.toString()
        report.trainingMode.value = getModeBean().sportValue.toString()
        report.trainingMode.percent =
            (PhilipsModes.safeDivideInt(getModeBean().sportValue, getModeBean().targetValue) * 100).toString()
        // No start time or zero seconds means there is nothing to report; the seconds check also
        // keeps the average-speed divisor nonzero.
        if (startTime == null) {
            return null
        }
        if (report.seconds == 0) {
            return null
        }
        report.startTime = DateUtils.formatDate(startTime, "yyyy-MM-dd HH:mm:ss")
        report.endTime = Calendar.getInstance().timeInMillis
        report.from = "philips_free_exercise"
        report.linkedBle = 1
        report.equipment = listOf("treadmill")
        //课程
        report.course_type_id = 1000000
        if (report.trainingData == null) {
            report.trainingData = PhilipsSport.PhilipsSportItem.TrainingData()
        }
        report.trainingData.type = "treadmill"
        report.trainingData.distance = report.distance.toFloat()
        // Distance per second times 3.6 gives km/h for distance in meters: 1200 over 600 seconds
        // divides to 2, giving 7.2.
        report.trainingData.avgSpeed =
            3.6f * PhilipsModes.safeDivideInt(report.distance, report.seconds)
        return report
    }

    override fun onStartSport() {
        if (startTime == null) {
            startTime = Date()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPhilipsTreadmillSportBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCards()
    }

    /**
     * Copies each update's totals into the report so getReportBean sees the latest values; the
     * slope row stays visible only while the manager's current speed is above zero.
     */
    override fun onDataUpdate(dataInfo: TreadmillDataInfo) {
        updateStats(dataInfo.distance, dataInfo.duration, dataInfo.energy)
        report.seconds = dataInfo.duration
        report.distance = dataInfo.distance.toInt()
        report.calorie = dataInfo.energy
        val speed: Float = SpaxBleManager.getInstance().speed
        if (speed > 0) {
            binding.llSlope.visibility = View.VISIBLE
            binding.slopeDivider.visibility = View.VISIBLE
        } else {
            binding.llSlope.visibility = View.GONE
            binding.slopeDivider.visibility = View.GONE
        }
    }

    override fun onDataRefresh(dataInfo: TreadmillDataInfo) {
        // Device values come in tenths: a speed of 65 displays as 6.5, and the same scaled value
        // is pushed into any open picker.
        binding.tvSpeed.text = (dataInfo.speed / 10f).toString()
        binding.tvSlope.text = (dataInfo.slope / 10f).toString()
        binding.tvPace.text = DateUtils.formatPace(PhilipsModes.rateToPace(dataInfo.distance, dataInfo.duration))
        speedDialog?.setValue(dataInfo.speed / 10f)
        slopeDialog?.setValue(dataInfo.slope / 10f)
    }

    private fun initCards() {
        binding.tvEncourage1.text = getModeBean().encourage1
        binding.tvEncourage2.text = getModeBean().encourage2
        val card0 = CardHolder(binding.ivCenterDataIcon1, binding.tvCenterDataType1, binding.tvCenterDataValue1, binding.tvCenterDataUnit1)
        val card1 = CardHolder(binding.ivCenterDataIcon2, binding.tvCenterDataType2, binding.tvCenterDataValue2, binding.tvCenterDataUnit2)
        cards.add(card0)
        cards.add(card1)
        binding.tvHint.visibility = View.GONE
        val data = ArrayList<CardItem>()
        // A mode type other than these four fills no cards, leaves all three card references null
        // and skips the click setup below nothing; only the loop has no items.
        when (getModeBean().modeType) {
            "time" -> {
                data.add(CardItem("总距离", 2131166269, "0.00", "km"))
                data.add(CardItem("热量消耗", 2131624589, "0", "千卡"))
                distanceCard = card0
                kcalCard = card1
                binding.topProgress.max = getModeBean().targetValue
                binding.layoutTarget.visibility = View.VISIBLE
                binding.layoutFree.visibility = View.GONE
                // The target is held in seconds and shown as whole minutes by integer division:
                // 1800 gives 30 and 90 gives 1.
                binding.tvTargetValue.text = (getModeBean().targetValue / 60).toString()
                binding.tvTargetUnit.text = "目标 | 分钟"
                binding.tvCurrentValue.text = "0"
            }
            "distance" -> {
                data.add(CardItem("运动时长", 2131624590, "00:00:00", ""))
                data.add(CardItem("热量消耗", 2131624589, "0", "千卡"))
                timeCard = card0
                kcalCard = card1
                binding.topProgress.max = getModeBean().targetValue
                binding.layoutTarget.visibility = View.VISIBLE
                binding.layoutFree.visibility = View.GONE
                // A target of 5000 divided by 1000 and formatted shows as 5.00.
                binding.tvTargetValue.text = formatter.format((getModeBean().targetValue / 1000f))
                binding.tvTargetUnit.text = "目标 | km"
                binding.tvCurrentValue.text = "0"
            }
            "kcal" -> {
                data.add(CardItem("运动时长", 2131624590, "00:00:00", ""))
                data.add(CardItem("总距离", 2131166269, "0", "km"))
                timeCard = card0
                distanceCard = card1
                binding.topProgress.max = getModeBean().targetValue
                binding.layoutTarget.visibility = View.VISIBLE
                binding.layoutFree.visibility = View.GONE
                binding.tvTargetValue.text = getModeBean().targetValue.toString()
                binding.tvTargetUnit.text = "目标 | 千卡"
                binding.tvCurrentValue.text = "0"
            }
            "free" -> {
                data.add(CardItem("运动时长", 2131624590, "00:00:00", ""))
                data.add(CardItem("热量消耗", 2131624589, "0", "千卡"))
                timeCard = card0
                kcalCard = card1
                binding.layoutTarget.visibility = View.GONE
                binding.layoutFree.visibility = View.VISIBLE
                BaseQuestionFragment.loadQuestionImage(requireContext(), getModeBean().modeIcon, binding.ivModeIcon)
                binding.topProgress.max = this.maxProgress
                binding.ivTargetComplete.visibility = View.GONE
            }
        }
        // Each mode adds exactly two items, matching the two holders; a blank unit hides the unit
        // view, as the empty unit of the duration card does.
        for (i in data.indices) {
            cards[i].icon.setImageResource(data[i].icon)
            cards[i].title.text = data[i].title
            cards[i].value.text = data[i].value
            if (data[i].unit.isBlank()) {
                cards[i].unit.visibility = View.GONE
            } else {
                cards[i].unit.visibility = View.VISIBLE
                cards[i].unit.text = data[i].unit
            }
        }
        // Shows zero values before the first reading arrives.
        updateStats(0f, 0, 0)
        binding.llSpeed.setOnClickListener {
            onSpeedClick(it)
        }
        binding.llSlope.setOnClickListener {
            onSlopeClick(it)
        }
        // Scanning starts through the listener only after the cards and click handlers are in
        // place.
        listener?.startScanning()
    }

    /**
     * When isDeviceReady is false, only the temporary hint is shown; either way the click is
     * reported to the analytics helper.
     */
    private fun onSpeedClick(view: View) {
        if (!isDeviceReady()) {
            showHintTemporarily()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        val subTitle = binding.tvSpeed.text.toString()
        val range = listOf(3, 6, 9, 12)
        // The starting value comes from the manager's device value in tenths, not from the label
        // text, unlike the slope picker below.
        val value = SpaxBleManager.getInstance().deviceValue / 10.0f
        val options = SpeedPickerDialog.DialogOptions("调节速度", subTitle, range, value)
        speedDialog = SpeedPickerDialog(requireActivity(), 2131886890, options)
        speedDialog?.setCallback(SpeedDialogListener(this@PhilipsSportTreadmillFragment))
        speedDialog?.show()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onSlopeClick(view: View) {
        if (!isDeviceReady()) {
            showHintTemporarily()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        val subTitle = binding.tvSlope.text.toString()
        val range = listOf(0, 3, 6, 9)
        // Parses the label written by onDataRefresh; an empty or non-numeric label starts the
        // picker at 0.
        val value = subTitle.toFloatOrNull() ?: 0f
        val options = SpeedPickerDialog.DialogOptions("调节坡度", subTitle, range, value)
        // Each tap builds a new dialog and replaces the field.
        slopeDialog = SpeedPickerDialog(requireActivity(), 2131886890, options)
        slopeDialog?.setCallback(SlopeDialogListener(this@PhilipsSportTreadmillFragment))
        slopeDialog?.show()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun isDeviceReady(): Boolean {
        return true
    }

    // Shows the hint and hides it again after four seconds
    private fun showHintTemporarily() {
        binding.tvHint.visibility = View.VISIBLE
        // Removing first restarts the four-second window on repeated taps, so an older post cannot
        // hide the hint early.
        binding.tvHint.removeCallbacks(hideRunnable)
        binding.tvHint.postDelayed(hideRunnable, 4000L)
    }

    private val hideRunnable = Runnable {
        binding.tvHint.visibility = View.GONE
    }

    /**
     * Distance is divided by 1000 for display. In the target modes the raw value feeds
     * updateProgress against the max set in initCards; any other mode shows the km figure in the
     * free-mode label and uses the raw distance as progress.
     */
    private fun updateStats(distance: Float, duration: Int, kcal: Int) {
        val distanceText = formatter.format(distance / 1000f)
        val timeText = DateUtils.formatDuration(duration)
        val kcalText = "" + kcal
        distanceCard?.value?.text = distanceText
        timeCard?.value?.text = timeText
        kcalCard?.value?.text = kcalText
        when (getModeBean().modeType) {
            "distance" -> {
                binding.tvCurrentValue.text = distanceText
                // Progress takes whole distance units: 2500.7 becomes 2500.
                updateProgress(distance.toInt(), binding.topProgress, binding.ivTargetComplete)
            }
            "kcal" -> {
                binding.tvCurrentValue.text = kcalText
                updateProgress(kcal, binding.topProgress, binding.ivTargetComplete)
            }
            "time" -> {
                binding.tvCurrentValue.text = timeText
                updateProgress(duration, binding.topProgress, binding.ivTargetComplete)
            }
            else -> {
                binding.tvFreeDistance.text = formatter.format((distance / 1000f))
                binding.topProgress.progress = distance.toInt()
            }
        }
    }

    /**
     * Stopping leaves the page through the listener; no report is built here.
     */
    override fun onStopSport() {
        listener?.exitPage()
    }

    override fun pauseSport() {
        listener?.showPausedState()
    }

    override fun resumeSport() {
        listener?.showUnsupportedDevice()
    }

    /**
     * Bridges the speed picker to SpaxBleManager; each device call is wrapped in the fragment's
     * runWhenConnected.
     */
    class SpeedDialogListener(private val fragment: PhilipsSportTreadmillFragment) :
        Callback<Any> {
        override fun onStart() {
            fragment.runWhenConnected {
                stopTreadmill()
            }
        }

        /**
         * Expects a Number; any other value, null included, fails the cast.
         */
        override fun onResult(result: Any?) {
            onSpeedChanged((result as Number).toFloat())
        }

        override fun onFinish() {
            fragment.runWhenConnected {
                pauseTreadmill()
            }
        }

        fun onSpeedChanged(value: Float) {
            fragment.runWhenConnected {
                setSpeed(value)
            }
        }


        /**
         * Clearing the field stops onDataRefresh from pushing values into a dismissed dialog.
         */
        override fun onClose() {
            fragment.speedDialog?.dismiss()
            fragment.speedDialog = null
        }


        private fun stopTreadmill() {
            SpaxBleManager.getInstance().resetDevice()
        }

        private fun setSpeed(value: Float) {
            // Scales back into tenths: 6.5 is sent as 65.
            SpaxBleManager.getInstance().setResistanceLevel((value * 10).toInt())
        }

        private fun pauseTreadmill() {
            SpaxBleManager.getInstance().closeDevice()
        }
    }

    /**
     * Same shape as the speed listener, for the slope picker: onStart calls pauseWorkout, onFinish
     * calls startWorkout, and each call goes through runWhenConnected.
     */
    class SlopeDialogListener(private val fragment: PhilipsSportTreadmillFragment) :
        Callback<Any> {
        override fun onStart() {
            fragment.runWhenConnected {
                startTreadmill()
            }
        }

        override fun onResult(result: Any?) {
            onSlopeChanged((result as Number).toFloat())
        }

        override fun onFinish() {
            fragment.runWhenConnected {
                stopTreadmill()
            }
        }

        fun onSlopeChanged(value: Float) {
            fragment.runWhenConnected {
                setSlope(value)
            }
        }


        override fun onClose() {
            fragment.slopeDialog?.dismiss()
            fragment.slopeDialog = null
        }

        private fun startTreadmill() {
            SpaxBleManager.getInstance().pauseWorkout()
        }

        private fun setSlope(value: Float) {
            // Sent as a float in tenths: 3.0 becomes 30.0.
            SpaxBleManager.getInstance().setTargetValue(value * 10)
        }

        private fun stopTreadmill() {
            SpaxBleManager.getInstance().startWorkout()
        }
    }
}
