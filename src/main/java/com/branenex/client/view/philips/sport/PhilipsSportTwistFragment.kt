/*
 * Drives a workout screen for a waist-twisting device. setupViews picks a layout from the mode
 * type, gives the three stat cards their labels and field roles, resets the display and asks the
 * listener to start scanning. After that, each onDataUpdate refreshes the cards and the target
 * progress and copies the figures into one shared report object. getReportBean then fills that
 * object and returns it only after onStartSport has set a start time and a non-zero duration has
 * arrived.
 */
package com.branenex.client.view.philips.sport

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brinetor.model.TreadmillDataInfo
import com.branenex.client.R
import com.branenex.client.databinding.FragmentPhilipsTwistSportBinding
import com.branenex.client.loginv8.question.BaseQuestionFragment
import com.branenex.client.models.pojo.PhilipsSport
import com.branenex.client.models.pojo.PlayGroundReportBean
import app.util.DateUtils
import philips.mode.PhilipsModes
import java.util.Calendar
import java.util.Date
import java.util.UUID

class PhilipsSportTwistFragment : BaseDataFragment() {

    private lateinit var binding: FragmentPhilipsTwistSportBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and set only here, so setupViews, which reads it, must run after
        // onCreateView; onViewCreated keeps that order.
        binding = FragmentPhilipsTwistSportBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Set once by onStartSport; while it stays null, getReportBean returns null.
     */
    private var startTime: Date? = null
    /**
     * These four point into statsList. Which ones stay null depends on the mode, and updateStats
     * skips null ones through safe calls.
     */
    private var countStats: CardHolder? = null
    private var durationStats: CardHolder? = null
    private var kcalStats: CardHolder? = null
    private var speedStats: CardHolder? = null

    /**
     * Progress maximum used only in free mode, where the bar shows the raw count against it.
     */
    private val progressMax = 10
    private val statsList = ArrayList<CardHolder>()
    /**
     * One report instance per fragment, reused by every onDataUpdate and getReportBean call, so
     * its fields hold the latest values.
     */
    private val report = PlayGroundReportBean()
    /**
     * Fixed for the life of the fragment, so every report it builds carries the same sid.
     */
    private val sessionId: String = UUID.randomUUID().toString()

    @SuppressLint("SetTextI18n")
    private fun setupViews() {

        val angleColor = getModeBean().encourage1
        binding.textSixteen.text = angleColor

        val balanceColor = getModeBean().encourage2
        binding.textFifteen.text = balanceColor

        val firstCard = CardHolder(
            icon = binding.ivCenterDataIcon1,
            title = binding.tvCenterDataType1,
            value = binding.tvCenterDataValue1,
            unit = binding.tvCenterDataUnit1,
        )
        val secondCard = CardHolder(
            icon = binding.ivCenterDataIcon2,
            title = binding.tvCenterDataType2,
            value = binding.tvCenterDataValue2,
            unit = binding.tvCenterDataUnit2,
        )

        val thirdCard = CardHolder(
            icon = binding.ivCenterDataIcon3,
            title = binding.tvCenterDataType3,
            value = binding.tvCenterDataValue3,
            unit = binding.tvCenterDataUnit3,
        )
        // The third card is the average-speed card in every mode branch below, so it is bound
        // before the branch.
        speedStats = thirdCard
        statsList.add(firstCard)
        statsList.add(secondCard)
        statsList.add(thirdCard)

        val itemList = ArrayList<CardItem>()

        // The branch picks which live field each card shows, and no branch gives a card two roles.
        // Free mode shows no count card and no target centre panel. If modeType matches no branch,
        // itemList stays empty, the cards keep their layout defaults and only speedStats gets
        // values.
        when (getModeBean().modeType) {
            "free" -> {
                itemList.add(CardItem("运动时长", R.drawable.ic_workout_pr, "00:00", ""))
                itemList.add(CardItem("热量消耗", R.drawable.ic_workout_calorie_pr, "0", "千卡"))
                itemList.add(CardItem("平均速度", R.drawable.ic_workout_pace_pr, "0", "/分钟"))
                durationStats = firstCard
                kcalStats = secondCard
                binding.centerLayout.visibility = View.GONE
                binding.leftLayout.visibility = View.VISIBLE

                BaseQuestionFragment.loadQuestionImage(requireContext(), getModeBean().modeIcon, binding.fourthImage)
                binding.topProgress.max = progressMax
                binding.ivTargetComplete.visibility = View.GONE
            }
            "count" -> {
                itemList.add(CardItem("运动时长", R.drawable.ic_workout_pr, "00:00", ""))
                itemList.add(CardItem("热量消耗", R.drawable.ic_workout_calorie_pr, "0", "千卡"))
                itemList.add(CardItem("平均速度", R.drawable.ic_workout_pace_pr, "0", "/分钟"))
                durationStats = firstCard
                kcalStats = secondCard
                binding.topProgress.max = getModeBean().targetValue
                binding.centerLayout.visibility = View.VISIBLE
                binding.leftLayout.visibility = View.GONE

                binding.textThirteen.text = getModeBean().targetValue.toString()
                binding.textFourteen.text = "目标 | 个"
                binding.textTwelve.text = "0"
            }
            "time" -> {
                itemList.add(CardItem("运动个数", R.drawable.ic_workout_times_pr, "0", ""))
                itemList.add(CardItem("热量消耗", R.drawable.ic_workout_calorie_pr, "0", "千卡"))
                itemList.add(CardItem("平均速度", R.drawable.ic_workout_pace_pr, "0", "/分钟"))
                countStats = firstCard
                kcalStats = secondCard
                binding.topProgress.max = getModeBean().targetValue
                binding.centerLayout.visibility = View.VISIBLE
                binding.leftLayout.visibility = View.GONE

                // The target is shown divided by 60 with integer division, so 600 gives 10 and 90
                // gives 1. The progress max above keeps the undivided value.
                binding.textThirteen.text = (getModeBean().targetValue / 60).toString()
                binding.textTwelve.text = "0"
                binding.textFourteen.text = "目标 | 分钟"
            }
            "kcal" -> {
                itemList.add(CardItem("运动时长", R.drawable.ic_workout_pr, "00:00", ""))
                itemList.add(CardItem("运动个数", R.drawable.ic_workout_times_pr, "0", ""))
                itemList.add(CardItem("平均速度", R.drawable.ic_workout_pace_pr, "0", "/分钟"))
                durationStats = firstCard
                countStats = secondCard
                binding.topProgress.max = getModeBean().targetValue
                binding.centerLayout.visibility = View.VISIBLE
                binding.leftLayout.visibility = View.GONE

                binding.textThirteen.text = getModeBean().targetValue.toString()
                binding.textFourteen.text = "目标 | 千卡"
                binding.textTwelve.text = "0"
            }
        }
        // Cards are filled by position, so the order of itemList decides which card gets each
        // label. Every branch adds exactly three items, matching the three entries in statsList.
        itemList.forEachIndexed { index, item ->
            val card = statsList[index]
            card.icon.setImageResource(item.icon)
            card.title.text = item.title
            card.unit.text = item.unit
            // All starting values above are non-blank, so each card's value view is made visible
            // here.
            if (item.value.isBlank()) {
                card.value.visibility = View.GONE
            } else {
                card.value.visibility = View.VISIBLE
                card.value.text = item.value
            }
        }
        // Writes zeroes into the bound cards before the first data arrives, then starts the scan.
        updateStats(0, 0, 0)
        listener?.startScanning()
    }

    @SuppressLint("SetTextI18n")
    private fun updateStats(count: Int, duration: Int, kcal: Int) {
        val countText = count.toString()
        val durationText = DateUtils.formatDuration(duration)
        val kcalText = kcal.toString()
        countStats?.value?.text = countText
        durationStats?.value?.text = durationText
        kcalStats?.value?.text = kcalText
        when (getModeBean().modeType) {
            "count" -> {
                binding.textTwelve.text = countText
                updateProgress(count, binding.topProgress, binding.ivTargetComplete)
            }
            "time" -> {
                binding.textTwelve.text = durationText
                updateProgress(duration, binding.topProgress, binding.ivTargetComplete)
            }
            "kcal" -> {
                binding.textTwelve.text = kcalText
                updateProgress(kcal, binding.topProgress, binding.ivTargetComplete)
            }
            // free mode or no target: show the raw count
            else -> {
                binding.textTen.text = countText
                binding.topProgress.progress = count
            }
        }
    }

    override fun getReportBean(): PlayGroundReportBean? {
        // The trainingMode block is filled on every call, even when the method later returns null,
        // so those fields may change without a report being returned.
        report.courseId = "21"
        report.categoryId = 1000021

        report.type = "track"
        report.sid = sessionId
        if (report.trainingMode == null) {
            report.trainingMode = PhilipsSport.PhilipsSportItem.TrainingMode()
        }
        getModeBean().modeType?.let {
            report.trainingMode.type = it
        }
        report.trainingMode.target = getModeBean().targetValue.toString()
        report.trainingMode.value = getModeBean().sportValue.toString()
        report.trainingMode.percent =
            (PhilipsModes.safeDivideInt(getModeBean().sportValue, getModeBean().targetValue) * 100).toString()
        report.trainingMode.mode = getModeBean().modeAction
        // Null unless onStartSport ran and at least one update brought a non-zero duration.
        val start = startTime ?: return null
        if (report.seconds == 0) return null
        report.startTime = DateUtils.formatDate(start, "yyyy-MM-dd HH:mm:ss")
        // endTime is stored as epoch milliseconds, while startTime is a formatted string.
        report.endTime = Calendar.getInstance().timeInMillis

        report.from = "philips_free_exercise"
        report.linkedBle = 1
        report.equipment = listOf("waist_twister")
        report.course_type_id = 1000021
        if (report.trainingData == null) {
            report.trainingData = PhilipsSport.PhilipsSportItem.TrainingData()
        }
        report.trainingData.type = "waist_twister"
        report.trainingData.count = report.steps
        // Counts per second times 60 gives counts per minute. For example, 120 steps over 60
        // seconds gives 2, so avgCount is 120.0.
        val safeDivideInt = PhilipsModes.safeDivideInt(report.steps, report.seconds)
        report.trainingData.avgCount = (safeDivideInt * 60).toDouble()
        // A single action entry that repeats the total steps and seconds under the mode's action
        // name.
        report.trainingData.actions = listOf(
            PhilipsSport.PhilipsSportItem.TrainingData.Action(
                getModeBean().modeAction,
                "",
                report.steps,
                report.seconds,
            )
        )
        return report
    }

    override fun onStartSport() {
        // Only the first call sets the time, so a later restart keeps the original start for the
        // report.
        if (startTime == null) {
            startTime = Date()
        }
    }

    override fun onDataUpdate(dataInfo: TreadmillDataInfo) {
        // Display is updated before the report fields, and both use the same dataInfo values.
        updateStats(dataInfo.cadenceCount, dataInfo.duration, dataInfo.energy)

        report.seconds = dataInfo.duration
        report.distance = dataInfo.distance.toInt()
        report.steps = dataInfo.cadenceCount
        report.calorie = dataInfo.energy
        // average count per minute
        speedStats?.value?.text =
            PhilipsModes.safeDivideInt(dataInfo.cadenceCount * 60, dataInfo.duration).toInt()
                .toString()
    }

    override fun onDataRefresh(dataInfo: TreadmillDataInfo) {
    }
}
