/*
 * Shows live figures from a BLE rhythmic device and lets the user change its vibration mode,
 * vibration type and speed level through dialogs. On view creation, initDataViews lays out the
 * target header and the centre card for the mode bean's type ("kcal", "time", "free" or
 * "auto_set"), and initControls wires the mode and type buttons. onDataUpdate feeds duration and
 * energy into the views and into the shared report bean, while onDataRefresh mirrors the device's
 * speed, mode and vibration settings. Each control is blocked unless isOperable holds, and each
 * dialog field stays non-null while its dialog is open, so a second one cannot open. getReportBean
 * fills the report and returns null until a start time and a nonzero duration exist.
 */
package com.branenex.client.view.philips.sport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.callback.Callback
import app.callback.CallbackHelper
import app.util.DateUtils
import app.util.ImageUtils
import com.brinetor.SpaxBleManager
import com.brinetor.model.TreadmillDataInfo
import com.branenex.client.R
import com.branenex.client.databinding.FragmentPhilipsRhythmicSportBinding
import com.branenex.client.loginv8.question.BaseQuestionFragment
import com.branenex.client.models.pojo.PhilipsSport
import com.branenex.client.models.pojo.PlayGroundReportBean
import com.branenex.client.view.philips.group.rhythmic.PhilipsRhythmicModeActivity
import philips.mode.PhilipsModes
import java.util.Calendar
import java.util.Date
import java.util.UUID

class PhilipsSportRhythmicFragment : BaseDataFragment() {

    private lateinit var binding: FragmentPhilipsRhythmicSportBinding

    private var startTime: Date? = null
    /**
     * At most one of timeItem and calorieItem is set, and it points at the centre card; updateData
     * writes only to the one that is non-null.
     */
    private var timeItem: CardHolder? = null
    private var calorieItem: CardHolder? = null

    private var speedDialog: SpeedPickerDialog? = null
    private var modeDialog: ModeListDialog? = null
    private var actionDialog: ModeListDialog? = null

    /**
     * The last vibration mode and type the device reported; onDataRefresh compares against them to
     * decide whether a label needs rewriting, and the dialogs open with them preselected.
     */
    private var shakeMode = 0
    private var shakeAction = 0

    // device mode; the controls can only be used while it is 0
    private var mode = 0


    /**
     * Progress maximum in "free" and "auto_set" modes, where updateData sets the raw duration as
     * progress.
     */
    private val autoSetTarget = 120

    /**
     * Holds only the centre card, so the loop in initDataViews works only while each branch adds
     * at most one CardItem.
     */
    private val dataItems = mutableListOf<CardHolder>()

    private val report = PlayGroundReportBean()

    /**
     * Created once per fragment instance, so every report built by this fragment carries the same
     * sid.
     */
    private val sessionId = UUID.randomUUID().toString()

    private fun initDataViews() {
        binding.tvEncourage1.text = getModeBean().encourage1
        binding.tvEncourage2.text = getModeBean().encourage2

        val centerItem = CardHolder(
            binding.ivCenterDataIcon2,
            binding.tvCenterDataType2,
            binding.tvCenterDataValue2,
            binding.tvCenterDataUnit2
        )
        dataItems.add(centerItem)

        val items = arrayListOf<CardItem>()
        // Any other modeType adds no card item and sets neither timeItem nor calorieItem, so the
        // card keeps its layout defaults and the progress maximum is not set.
        when (getModeBean().modeType) {
            "kcal" -> {
                // In "kcal" mode the header tracks calories against the target, so the centre card
                // shows elapsed time instead.
                timeItem = centerItem
                items.add(CardItem("运动时长", R.drawable.icon_course_sport_timer, "00:00:00", ""))
                binding.topProgress.setMax(getModeBean().targetValue)

                binding.layoutTarget.visibility = View.VISIBLE
                binding.layoutMode.visibility = View.GONE

                binding.tvTargetValue.text =
                    "${getModeBean().targetValue}"
                binding.tvTargetUnit.text = "目标 | 千卡"
                binding.tvSportValue.text = "0"
            }

            "free", "auto_set" -> {
                items.add(
                    CardItem(
                        "热量消耗",
                        R.drawable.icon_course_sport_calorie,
                        "0",
                        "千卡"
                    )
                )
                calorieItem = centerItem

                binding.layoutTarget.visibility = View.GONE
                binding.layoutMode.visibility = View.VISIBLE

                BaseQuestionFragment.loadQuestionImage(requireContext(), getModeBean().modeIcon, binding.ivModeIcon)
                binding.topProgress.setMax(autoSetTarget)
                binding.ivTargetComplete.visibility = View.GONE
            }

            "time" -> {
                items.add(
                    CardItem(
                        "热量消耗",
                        R.drawable.icon_course_sport_calorie,
                        "0",
                        "千卡"
                    )
                )
                calorieItem = centerItem
                binding.topProgress.setMax(getModeBean().targetValue)
                binding.layoutTarget.visibility = View.VISIBLE
                binding.layoutMode.visibility = View.GONE
                // Integer division turns the target into whole minutes; a target of 90 shows as 1.
                binding.tvTargetValue.text = "${(getModeBean().targetValue / 60)}"
                binding.tvTargetUnit.text = "目标 | 分钟"
                binding.tvSportValue.text = "0"
            }
        }

        for (i in items.indices) {
            dataItems[i].icon.setImageResource(items[i].icon)
            dataItems[i].title.text = items[i].title
            dataItems[i].value.text = items[i].value
            // A blank unit hides the unit view; the "kcal" time card passes "" for this.
            if (items[i].unit.isBlank()) {
                dataItems[i].unit.visibility = View.GONE
            } else {
                dataItems[i].unit.visibility = View.VISIBLE
                dataItems[i].unit.text = items[i].unit
            }
        }
        // Puts zero duration and zero calories on screen before any device data arrives.
        updateData(0, 0)
        listener?.startScanning()
    }

    private fun initControls() {
        // Above 200, the vibration mode and type controls are shown, and the speed dialog also
        // offers levels 25 and 30.
        val width = SpaxBleManager.getInstance().deviceValue
        if (width > 200) {
            binding.shakeModeLabel.visibility = View.VISIBLE

            binding.shakeActionLabel.visibility = View.VISIBLE

            binding.tvShakeMode.visibility = View.VISIBLE
            binding.tvShakeAction.visibility = View.VISIBLE

            // Each control gets a third of the screen width less 58dp; at density 3 on a 1080 px
            // screen that is (1080 - 174) / 3 = 302 px.
            val itemWidth =
                (ImageUtils.getScreenWidthWithContext(requireContext()) - ImageUtils.dpToPx(58F)) / 3f

            binding.tvShakeAction.layoutParams.width = itemWidth.toInt()
            (binding.tvShakeMode.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
                params.width = itemWidth.toInt()
                // Zero weight makes the LinearLayout use the fixed width instead of sharing
                // leftover space.
                params.weight = 0f
            }
        } else {
            binding.shakeModeLabel.visibility = View.GONE

            binding.shakeActionLabel.visibility = View.GONE

            binding.tvShakeMode.visibility = View.GONE
            binding.tvShakeAction.visibility = View.GONE
        }

        val modes = PhilipsRhythmicModeActivity.loadModeData()

        binding.tvShakeMode.setOnClickListener {
            if (!isOperable()) {
                showTip()
                return@setOnClickListener
            }
            // A non-null dialog means one is already open; taps are ignored until
            // ModeListener.onClose clears the field.
            if (modeDialog != null) return@setOnClickListener
            val options = ModeListDialog.DialogOptions("律动模式", shakeMode, modes.modes)
            modeDialog = ModeListDialog(requireActivity(), R.style.DialogTheme, options)
            modeDialog?.setCallback(ModeListener())
            modeDialog?.show()
        }

        binding.tvShakeAction.setOnClickListener {
            if (!isOperable()) {
                showTip()
                return@setOnClickListener
            }
            if (actionDialog != null) return@setOnClickListener
            val options = ModeListDialog.DialogOptions("振动类型", shakeAction, modes.shakeActions)
            actionDialog = ModeListDialog(requireActivity(), R.style.DialogTheme, options)
            actionDialog?.setCallback(ActionListener())
            actionDialog?.show()
        }

        val modeBean = listener?.modeBean
        if (modeBean != null) {
            // In "auto_set" the layout's default labels stay; otherwise labels come from the mode
            // bean, and the type label only if jumpMode exists. onDataRefresh later replaces them
            // when the device reports different values.
            if (modeBean.modeType != "auto_set") {
                binding.tvShakeMode.text = modeBean.modeAction
                if (modeBean.jumpMode != null) {
                    binding.tvShakeAction.text = modeBean.jumpMode.modeAction
                }
            }
        }
    }

    /**
     * One shared Runnable lets showTip cancel a pending hide, so each blocked tap restarts the
     * 4000 ms timer instead of stacking hides.
     */
    private val hideTipTask = Runnable { binding.layoutTip.visibility = View.GONE }

    private fun showTip() {
        if (isCompleted) return
        binding.layoutTip.visibility = View.VISIBLE
        binding.layoutTip.removeCallbacks(hideTipTask)
        binding.layoutTip.postDelayed(hideTipTask, 4000)
    }

    private fun isOperable(): Boolean {
        // The device mode comes from onDataRefresh; before the first refresh it is 0, so controls
        // start enabled.
        return !isCompleted && mode == 0
    }

    /**
     * "time" and "kcal" modes measure progress toward the target through updateProgress; every
     * other mode puts the formatted duration in the header and uses it directly as progress.
     */
    private fun updateData(time: Int, calorie: Int) {
        val timeText = DateUtils.formatDuration(time)
        val calorieText = calorie.toString()
        timeItem?.value?.text = timeText
        calorieItem?.value?.text = calorieText

        when (getModeBean().modeType) {
            "time" -> {
                binding.tvCurrentValue.text = timeText
                updateProgress(time, binding.topProgress, binding.ivTargetComplete)
            }

            "kcal" -> {
                binding.tvCurrentValue.text = calorieText
                updateProgress(calorie, binding.topProgress, binding.ivTargetComplete)
            }

            else -> {
                binding.tvSportValue.text = timeText
                binding.topProgress.setProgress(time)
            }
        }
    }

    override fun getReportBean(): PlayGroundReportBean? {
        report.courseId = "19"
        report.categoryId = 1000019
        report.type = "track"
        report.sid = sessionId
        if (report.trainingMode == null) report.trainingMode = PhilipsSport.PhilipsSportItem.TrainingMode()
        // A null modeType leaves the previous type in place.
        getModeBean().modeType?.let { report.trainingMode.type = it }
        report.trainingMode.target = "${getModeBean().targetValue}"
        report.trainingMode.value = "${getModeBean().sportValue}"
        // percent is the float quotient scaled by 100; 50 of a 120 target gives about 41.7.
        report.trainingMode.percent =
            (PhilipsModes.safeDivideInt(getModeBean().sportValue, getModeBean().targetValue) * 100).toString()

        // The mode name is recorded only when there is no jumpMode and the mode is not "auto_set".
        if (getModeBean().jumpMode == null && getModeBean().modeType != "auto_set") {
            report.trainingMode.mode = getModeBean().modeAction
        }
        // The trainingMode fields above are updated even when this returns null; seconds are set
        // only by onDataUpdate, so no report comes back before the first nonzero duration.
        if (startTime == null) return null
        if (report.seconds == 0) return null
        report.startTime = DateUtils.formatDate(startTime, "yyyy-MM-dd HH:mm:ss")
        // The end time is epoch milliseconds at the moment of the call, while the start time is
        // stored as a formatted string.
        report.endTime = Calendar.getInstance().timeInMillis
        report.from = "philips_free_exercise"
        report.linkedBle = 1
        report.equipment = listOf("rhythmic")
        report.course_type_id = 1000019
        if (report.trainingData == null) {
            report.trainingData = PhilipsSport.PhilipsSportItem.TrainingData()
        }
        report.trainingData.type = "rhythmic"
        return report
    }

    /**
     * Only the first start sets the time, so a later start does not move the report's start.
     */
    override fun onStartSport() {
        if (startTime == null) {
            startTime = Date()
        }
    }

    /**
     * The report keeps only the latest duration and energy values, overwritten on each update.
     */
    override fun onDataUpdate(dataInfo: TreadmillDataInfo) {
        updateData(dataInfo.duration, dataInfo.energy)
        report.seconds = dataInfo.duration
        report.calorie = dataInfo.energy
    }

    override fun onDataRefresh(dataInfo: TreadmillDataInfo) {
        // The raw speed is divided by 10 and truncated, so 157 shows as level 15; SpeedListener
        // multiplies by 10 when sending a level back.
        speedDialog?.setValue((dataInfo.speed / 10f).toInt().toFloat())
        binding.tvSpeed.text = "${(dataInfo.speed / 10f).toInt()}"

        mode = dataInfo.mode
        // Labels are rewritten only when a value changes; because the fields start at 0, a first
        // report of 0 keeps the labels set by initControls.
        if (shakeAction != dataInfo.shackAction) {
            binding.tvShakeAction.text = PhilipsModes.getRhythmicAltName(dataInfo.shackAction)
        }
        shakeAction = dataInfo.shackAction
        if (shakeMode != dataInfo.shackMode) {
            binding.tvShakeMode.text = PhilipsModes.getRhythmicName(dataInfo.shackMode)
        }
        shakeMode = dataInfo.shackMode
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPhilipsRhythmicSportBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initDataViews()
        initControls()

        binding.layoutSpeed.setOnClickListener {
            if (!isOperable()) {
                showTip()
                return@setOnClickListener
            }
            if (speedDialog != null) return@setOnClickListener
            // The dialog receives the current speed text as its selected value.
            val list = listOf(5, 10, 15, 20).toMutableList()
            if (SpaxBleManager.getInstance().deviceValue > 200) {
                list.apply {
                    add(25)
                    add(30)
                }
            }
            val options = SpeedPickerDialog.DialogOptions(
                "调节挡位",
                binding.tvSpeed.text.toString(),
                list
            )
            speedDialog = SpeedPickerDialog(requireActivity(), R.style.DialogTheme, options)
            speedDialog?.setCallback(SpeedListener())
            speedDialog?.show()
        }
    }

    /**
     * onResult sends the chosen vibration mode through prepare with "not_start" set. onStart and
     * onFinish add and remove this listener in CallbackHelper, and onClose dismisses the dialog
     * and clears modeDialog so a later tap can open it again.
     */
    inner class ModeListener : Callback<Int> {
        override fun onResult(value: Int) {
            runWhenConnected {
                SpaxBleManager.getInstance().prepare(Bundle().apply {
                    putBoolean("not_start", true)
                    putInt("other_mode", value)
                })
            }
        }

        override fun onStart() {
            CallbackHelper.addListener(this)
        }

        override fun onClose() {
            modeDialog?.dismiss()
            modeDialog = null
        }

        override fun onFinish() {
            CallbackHelper.removeListener(this)
        }
    }

    /**
     * Same flow as ModeListener, but the chosen vibration type is sent under "action", and
     * actionDialog is the field that gets cleared.
     */
    inner class ActionListener : Callback<Int> {
        override fun onResult(value: Int) {
            runWhenConnected {
                SpaxBleManager.getInstance().prepare(Bundle().apply {
                    putBoolean("not_start", true)
                    putInt("action", value)
                })
            }
        }

        override fun onStart() {
            CallbackHelper.addListener(this)
        }

        override fun onClose() {
            actionDialog?.dismiss()
            actionDialog = null
        }

        override fun onFinish() {
            CallbackHelper.removeListener(this)
        }
    }

    /**
     * Opening the dialog calls resetDevice and finishing it calls closeDevice, each only through
     * runWhenConnected. A chosen level is sent multiplied by 10, so 15 becomes resistance level
     * 150, matching the division in onDataRefresh.
     */
    inner class SpeedListener : Callback<Float> {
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
            speedDialog?.dismiss()
            speedDialog = null
        }

        override fun onResult(value: Float) {
            runWhenConnected {
                SpaxBleManager.getInstance()
                    .setResistanceLevel((value * 10).toInt())
            }
        }
    }
}
