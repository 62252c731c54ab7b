/*
 * Drives the ab crunch workout screen. setupUi reads modeType from the mode bean, picks which stat
 * cards and target labels to show, and then starts scanning through the listener. Each
 * onDataUpdate stores the device's count, duration and energy in the shared report bean and passes
 * them to updateStats. updateStats writes them into the card holders the mode assigned and moves
 * the top progress bar. Later, getReportBean combines that report with the start time recorded by
 * onStartSport into a finished track report.
 */
package com.branenex.client.view.philips.sport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brinetor.model.TreadmillDataInfo
import com.branenex.client.R
import com.branenex.client.databinding.FragmentPhilipsAbCrunchSportBinding
import com.branenex.client.loginv8.question.BaseQuestionFragment
import com.branenex.client.models.pojo.PhilipsSport
import com.branenex.client.models.pojo.PlayGroundReportBean
import philips.mode.PhilipsModes
import app.util.DateUtils
import java.util.Calendar
import java.util.Date
import java.util.UUID

class PhilipsSportAbCrunchFragment : BaseDataFragment() {
    private lateinit var binding: FragmentPhilipsAbCrunchSportBinding
    private var startTime: Date? = null

    /**
     * Slots that updateStats writes into: primary gets the count, secondary the formatted duration
     * and tertiary the energy. A slot the mode leaves null is never updated.
     */
    private var primaryStat: CardHolder? = null
    private var secondaryStat: CardHolder? = null
    private var tertiaryStat: CardHolder? = null

    /**
     * Third card, which shows reps per minute. onDataUpdate sets it directly rather than through
     * updateStats.
     */
    private var paceStat: CardHolder? = null
    /**
     * Progress bar maximum, used only in free mode, where there is no target value.
     */
    private val maxProgress = 10
    private val statViews: MutableList<CardHolder> = mutableListOf()

    /**
     * One report instance for the whole screen. onDataUpdate keeps overwriting it, and
     * getReportBean completes and returns this same object on every call.
     */
    private val report: PlayGroundReportBean = PlayGroundReportBean()
    /**
     * Created once per fragment instance, so every report from this screen carries the same sid.
     */
    private val sessionId = UUID.randomUUID().toString()

    private fun setupUi() = binding.run {

        labelSixteen.text = getModeBean().encourage1
        labelFifteen.text = getModeBean().encourage2
        val stats1 =
            CardHolder(ivCenterDataIcon1, tvCenterDataType1, tvCenterDataValue1, tvCenterDataUnit1)

        val stats2 =
            CardHolder(ivCenterDataIcon2, tvCenterDataType2, tvCenterDataValue2, tvCenterDataUnit2)

        paceStat =
            CardHolder(ivCenterDataIcon3, tvCenterDataType3, tvCenterDataValue3, tvCenterDataUnit3)

        // Order matters: card i of the mode's list goes into statViews[i], so the third card
        // always lands on paceStat. paceStat was assigned just above, so the non-null assertion
        // holds.
        statViews.addAll(listOf(stats1, stats2, paceStat!!))
        val cards = mutableListOf<CardItem>()

        // Each mode fills three cards and gives roles to stats1 and stats2. The value that matches
        // the mode's own target is left out of the cards, because labelTwelve (or labelTen in free
        // mode) shows it instead.
        when (getModeBean().modeType) {


            "time" -> {
                cards.addAll(
                    listOf(
                        CardItem("运动个数", R.drawable.philips_icon_weights, "0", ""),
                        CardItem("热量消耗", R.drawable.philips_icon_calories, "0", "千卡"),
                        CardItem("平均速度", R.drawable.philips_icon_speed, "0", "/分钟"),
                    )
                )

                primaryStat = stats1
                tertiaryStat = stats2
                binding.topProgress.max = getModeBean().targetValue
                rowTwo.visibility = View.VISIBLE
                rowOne.visibility = View.GONE
                // The target is divided by 60 for display, so a targetValue of 600 shows as 10.
                // The bar max keeps the raw value, which is compared against duration.
                binding.labelThirteen.text = "${getModeBean().targetValue/60}"
                binding.labelFourteen.text = "目标 | 分钟"
                binding.labelTwelve.text = "0"

            }

            "count" -> {
                cards.addAll(
                    listOf(
                        CardItem("运动时长", R.drawable.philips_icon_clock, "00:00", ""),
                        CardItem("热量消耗", R.drawable.philips_icon_calories, "0", "千卡"),
                        CardItem("平均速度", R.drawable.philips_icon_speed, "0", "/分钟"),

                        )
                )

                secondaryStat = stats1
                tertiaryStat = stats2
                binding.topProgress.max = getModeBean().targetValue
                rowTwo.visibility = View.VISIBLE
                rowOne.visibility = View.GONE
                binding.labelThirteen.text = "${getModeBean().targetValue}"
                binding.labelFourteen.text = "目标 | 个"
                binding.labelTwelve.text = "0"
            }
            "kcal" -> {
                cards.addAll(
                    listOf(
                        CardItem("运动时长", R.drawable.philips_icon_clock, "00:00", ""),
                        CardItem("运动个数", R.drawable.philips_icon_weights, "0", ""),
                        CardItem("平均速度", R.drawable.philips_icon_speed, "0", "/分钟"),
                    )
                )

                secondaryStat = stats1
                // Here stats2 receives the count. The energy card is not shown in this mode, so
                // tertiaryStat stays null.
                primaryStat = stats2
                binding.topProgress.max = getModeBean().targetValue
                rowTwo.visibility = View.VISIBLE
                rowOne.visibility = View.GONE
                binding.labelThirteen.text = "${getModeBean().targetValue}"
                binding.labelFourteen.text = "目标 | 千卡"
                binding.labelTwelve.text = "0"

            }
            "free" -> {
                cards.addAll(
                    listOf(
                        CardItem("运动时长", R.drawable.philips_icon_clock, "00:00", ""),
                        CardItem("热量消耗", R.drawable.philips_icon_calories, "0", "千卡"),
                        CardItem("平均速度", R.drawable.philips_icon_speed, "0", "/分钟")
                    )
                )

                secondaryStat = stats1
                tertiaryStat = stats2
                rowTwo.visibility = View.GONE
                rowOne.visibility = View.VISIBLE
                BaseQuestionFragment.loadQuestionImage(requireContext(), getModeBean().modeIcon, iconFour)
                // Free mode shows rowOne instead of the target row and hides the completion icon.
                binding.topProgress.max = maxProgress
                binding.ivTargetComplete.visibility = View.GONE

            }

            else -> {}
        }
        // An unrecognised modeType leaves cards empty, so no card is filled here, and all three
        // role slots stay null.
        for (index in cards.indices) {
            statViews[index].icon.setImageResource(cards[index].icon)
            statViews[index].title.text = cards[index].title
            statViews[index].value.text = cards[index].value
            // A blank unit hides the unit view entirely, as with the duration card.
            if (cards[index].unit.isBlank()) {
                statViews[index].unit.visibility = View.GONE
            } else {
                statViews[index].unit.visibility = View.VISIBLE
                statViews[index].unit.text = cards[index].unit
            }
        }
        // Seeds the labels and the progress bar with zeros before any device data arrives.
        updateStats(0, 0, 0)
        listener?.startScanning()
    }

    /**
     * Formats the three values once and writes them to the role slots; the safe calls skip null
     * slots. Only the value that matches modeType then goes to labelTwelve and advances the
     * progress bar toward the target set in setupUi.
     */
    private fun updateStats(count: Int, duration: Int, kcal: Int) {
        val countValue = "$count"
        val durationValue = DateUtils.formatDuration(duration)
        val kcalValue = "$kcal"
        primaryStat?.value?.text = countValue
        secondaryStat?.value?.text = durationValue
        tertiaryStat?.value?.text = kcalValue

        when (getModeBean().modeType) {

            "time" -> {
                binding.labelTwelve.text = durationValue

                updateProgress(duration, binding.topProgress, binding.ivTargetComplete)

            }
            "count" -> {
                binding.labelTwelve.text = countValue

                updateProgress(count, binding.topProgress, binding.ivTargetComplete)
            }
            "kcal" -> {

                binding.labelTwelve.text = kcalValue

                updateProgress(kcal, binding.topProgress, binding.ivTargetComplete)


            }
            // Modes without a target show the plain count
            else -> {
                // Free mode and any unknown mode land here. In free mode the bar max is
                // maxProgress, so from 10 reps on the bar is full.
                binding.labelTen.text = countValue
                binding.topProgress.progress = count
            }
        }
    }

    /**
     * Fills the training mode section first, so it is updated even when the method then returns
     * null. Null means there is no report yet: either onStartSport never ran or no device update
     * has reported a nonzero duration.
     */
    override fun getReportBean(): PlayGroundReportBean? {
        report.courseId = ("20")
        report.categoryId = (1000020)

        report.type = ("track")
        report.sid = (sessionId)


        if (report.trainingMode == null) {
            report.trainingMode = PhilipsSport.PhilipsSportItem.TrainingMode()
        }
        getModeBean().modeType?.also { report.trainingMode.type = it }
        report.trainingMode.target = getModeBean().targetValue.toString()
        report.trainingMode.value = getModeBean().sportValue.toString()
        // Percent is sportValue over targetValue, computed with PhilipsModes.safeDivideInt and
        // then multiplied by 100.
        report.trainingMode.percent = "${(PhilipsModes.safeDivideInt(getModeBean().sportValue, getModeBean().targetValue) * 100)}"
        report.trainingMode.mode = getModeBean().modeAction

        if (startTime == null) {
            return null
        }

        if (report.seconds == 0) {
            return null
        }

        report.startTime = (DateUtils.format(startTime!!, "yyyy-MM-dd HH:mm:ss"))
        // The start time is stored as a formatted string, while the end time is epoch milliseconds
        // taken when the report is built.
        report.endTime = (Calendar.getInstance().timeInMillis)
        report.from = ("philips_free_exercise")
        report.linkedBle = (1)
        report.equipment = listOf("ab_crunch")
        report.course_type_id = 1000020
        if (report.trainingData == null) {
            report.trainingData = PhilipsSport.PhilipsSportItem.TrainingData()
        }
        report.trainingData.type = "ab_crunch"
        report.trainingData.count = (report.steps)
        // A per-second rate multiplied by 60 gives reps per minute.
        report.trainingData.avgCount =
            (PhilipsModes.safeDivideInt(report.steps, report.seconds) * 60).toDouble()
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
     * Only the first start is recorded, so a repeated start keeps the original start time.
     */
    override fun onStartSport() {
        if (startTime == null) {
            startTime = Date()
        }
    }

    /**
     * Besides updating the display, keeps the latest totals in the report. seconds and steps then
     * drive getReportBean's null check and its averages.
     */
    override fun onDataUpdate(dataInfo: TreadmillDataInfo) {
        updateStats(dataInfo.cadenceCount, dataInfo.duration, dataInfo.energy)
        report.seconds = dataInfo.duration
        report.distance = dataInfo.distance.toInt()
        report.steps = dataInfo.cadenceCount
        report.calorie = dataInfo.energy
        // Reps per minute from the running totals, e.g. 30 reps over 90 seconds gives 30*60/90 =
        // 20.
        paceStat?.value?.text = "${
            PhilipsModes.safeDivideInt(dataInfo.cadenceCount * 60, dataInfo.duration).toInt()
        }"
    }

    override fun onDataRefresh(dataInfo: TreadmillDataInfo) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Has to run before onViewCreated, because setupUi reads the lateinit binding.
        binding = FragmentPhilipsAbCrunchSportBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
    }
}
