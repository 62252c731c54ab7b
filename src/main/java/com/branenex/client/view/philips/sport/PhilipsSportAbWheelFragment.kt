/*
 * Shows live ab wheel workout stats from a connected device and builds the upload report for the
 * session. onViewCreated runs initViews, which lays out four stat cards for the mode type "free",
 * "time" or "count", resets them and asks the listener to start scanning. Each onDataUpdate writes
 * the device values into reportBean, then refreshes the cards, the progress bar and the pace.
 * getReportBean reads that shared reportBean together with startTime, which onStartSport sets, and
 * returns null until both a start time and a nonzero duration exist.
 */
package com.branenex.client.view.philips.sport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brinetor.model.TreadmillDataInfo
import com.branenex.client.R
import com.branenex.client.databinding.FragmentPhilipsAbWheelSportBinding
import com.branenex.client.loginv8.question.BaseQuestionFragment
import com.branenex.client.models.pojo.PhilipsSport
import com.branenex.client.models.pojo.PlayGroundReportBean
import philips.mode.PhilipsModes
import app.util.DateUtils
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID

class PhilipsSportAbWheelFragment : BaseDataFragment() {
    private lateinit var binding: FragmentPhilipsAbWheelSportBinding

    /**
     * Set once by onStartSport; while it is null, getReportBean returns null.
     */
    private var startTime: Date? = null
    /**
     * Each holder is only a reference into cards; initViews decides which of the count, duration
     * and calorie holders are set for the mode, and updateStats skips any left null.
     */
    private var countCard: CardHolder? = null
    private var durationCard: CardHolder? = null
    private var calorieCard: CardHolder? = null
    private var paceCard: CardHolder? = null
    private var distanceCard: CardHolder? = null

    /**
     * Last device distance, kept as a float for the report's training data while
     * reportBean.distance holds the truncated integer.
     */
    private var sportDistance = 0f


    /**
     * Progress maximum used only in free mode, where there is no target value.
     */
    private val defaultTarget = 10

    private fun initViews() {
        binding.tvEncourage1.text = getModeBean().encourage1
        binding.tvEncourage2.text = getModeBean().encourage2
        // Clearing first keeps index 0–3 lookups pointing at this view's widgets when the view is
        // rebuilt.
        cards.clear()
        cards.addAll(listOf(
            CardHolder(binding.ivCenterDataIcon1, binding.tvCenterDataType1, binding.tvCenterDataValue1, binding.tvCenterDataUnit1),
            CardHolder(binding.ivCenterDataIcon2, binding.tvCenterDataType2, binding.tvCenterDataValue2, binding.tvCenterDataUnit2),
            CardHolder(binding.ivCenterDataIcon3, binding.tvCenterDataType3, binding.tvCenterDataValue3, binding.tvCenterDataUnit3).also { paceCard = it },
            CardHolder(binding.ivCenterDataIcon4, binding.tvCenterDataType4, binding.tvCenterDataValue4, binding.tvCenterDataUnit4).also { distanceCard = it },
        ))
        // Card contents are collected here and applied afterwards by index, so source positions
        // must match the cards order above.
        val source = mutableListOf<CardItem>()
        when (getModeBean().modeType) {
            "free" -> {
                source.add(
                    CardItem(
                        "运动时长",
                        R.mipmap.philips_ic_sport_time,
                        "00:00",
                        ""
                    )
                )
                source.add(
                    CardItem(
                        "热量消耗",
                        R.mipmap.philips_ic_sport_calorie,
                        "0",
                        "千卡"
                    )
                )
                source.add(CardItem("平均速度", R.mipmap.ic_sport_speed, "0", "/分钟"))
                source.add(CardItem("滑行总距离", R.drawable.philips_sport_distance, "0", "米"))
                // Cards 0 and 1 get their role per mode, while cards 2 and 3 are always pace and
                // distance.
                durationCard = cards[0]
                calorieCard = cards[1]
                binding.layoutTarget.visibility = View.GONE
                binding.layoutFree.visibility = View.VISIBLE
                BaseQuestionFragment.loadQuestionImage(requireContext(), getModeBean().modeIcon, binding.ivModeIcon)
                binding.topProgress.max = defaultTarget
                binding.ivTargetComplete.visibility = View.GONE
            }

            "time" -> {
                source.add(
                    CardItem(
                        "运动个数",
                        R.drawable.philips_ic_sport_count, "0", ""
                    )
                )
                source.add(
                    CardItem(
                        "热量消耗",
                        R.mipmap.philips_ic_sport_calorie,
                        "0",
                        "千卡"
                    )
                )
                source.add(CardItem("平均速度", R.mipmap.ic_sport_speed, "0", "/分钟"))
                source.add(CardItem("滑行总距离", R.drawable.philips_sport_distance, "0", "米"))
                countCard = cards[0]
                calorieCard = cards[1]
                // In time mode the target is in seconds, which is also the unit onDataUpdate uses
                // for progress.
                binding.topProgress.max = getModeBean().targetValue
                binding.layoutTarget.visibility = View.VISIBLE
                binding.layoutFree.visibility = View.GONE
                // Integer division turns seconds into whole minutes: 300 shows 5, and 90 shows 1.
                binding.tvTargetValue.text = "${(getModeBean().targetValue) / 60}"
                binding.tvTargetLabel.text = "目标 | 分钟"
                binding.tvCurrentValue.text = "0"
                binding.tvCurrentLabel.text = "剩余"
            }

            "count" -> {
                source.add(
                    CardItem(
                        "运动时长",
                        R.mipmap.philips_ic_sport_time, "00:00", ""
                    )
                )
                source.add(
                    CardItem(
                        "热量消耗",
                        R.mipmap.philips_ic_sport_calorie,
                        "0",
                        "千卡"
                    )
                )
                source.add(CardItem("平均速度", R.mipmap.ic_sport_speed, "0", "/分钟"))
                source.add(CardItem("滑行总距离", R.drawable.philips_sport_distance, "0", "米"))
                durationCard = cards[0]
                calorieCard = cards[1]
                binding.topProgress.max = getModeBean().targetValue
                binding.layoutTarget.visibility = View.VISIBLE
                binding.layoutFree.visibility = View.GONE
                binding.tvTargetValue.text = "${getModeBean().targetValue}"
                binding.tvTargetLabel.text = "目标 | 个"
                binding.tvCurrentValue.text = "0"
                binding.tvCurrentLabel.text = "当前"
            }
        }

        // For a mode type other than the three handled, source is empty, no card is filled, and
        // the count, duration and calorie holders stay null.
        repeat(source.size) {
            cards[it].icon.setImageResource(source[it].icon)
            cards[it].title.text = source[it].title
            cards[it].value.text = source[it].value
            // A blank unit hides the unit view instead of showing an empty label.
            if (source[it].unit.isBlank()) {
                cards[it].unit.visibility = View.GONE
            } else {
                cards[it].unit.visibility = View.VISIBLE
                cards[it].unit.text = source[it].unit
            }
        }


        // Resets every assigned card, and the mode's progress views, to zero before any device
        // data arrives.
        updateStats(0, 0, 0, 0f)
        listener?.startScanning()
    }


    /**
     * This is filled in initViews. A later initViews call on the same instance clears it first,
     * so indexes 0–3 always hold the current view's holders.
     */
    private val cards = mutableListOf<CardHolder>()


    private val reportBean = PlayGroundReportBean()
    private val decimalFormat = DecimalFormat("0.0")
    /**
     * Generated once per fragment instance, so every report built by this instance carries the
     * same sid.
     */
    private val sid = UUID.randomUUID().toString()


    /**
     * Fields are written into the shared reportBean, so repeated calls update the same object
     * rather than building a new one.
     */
    override fun getReportBean(): PlayGroundReportBean? {
        reportBean.courseId = "11"
        reportBean.categoryId = 1000016
        reportBean.type = "track"

        reportBean.sid = sid
        // The training mode object is created only when missing, so its later fields are written
        // into one instance.
        reportBean.trainingMode ?: run {
            reportBean.trainingMode = PhilipsSport.PhilipsSportItem.TrainingMode()
        }

        getModeBean().modeType?.run { reportBean.trainingMode.type = this }
        reportBean.trainingMode.target = getModeBean().targetValue.toString()
        reportBean.trainingMode.value = getModeBean().sportValue.toString()
        // Percent is the sport value over the target, scaled by 100.
        reportBean.trainingMode.percent =
            ((PhilipsModes.safeDivideInt(getModeBean().sportValue, getModeBean().targetValue)) * 100).toString()
        reportBean.trainingMode.mode = getModeBean().modeAction


        // The training mode fields above are written even when the method returns null here.
        startTime ?: return null
        if (reportBean.seconds == 0) {
            return null
        }


        // The null check just above ensures startTime is set here; the start is sent as a
        // formatted string, while endTime uses the current epoch milliseconds.
        reportBean.startTime = DateUtils.formatDate(startTime!!, "yyyy-MM-dd HH:mm:ss")
        reportBean.endTime = Calendar.getInstance().timeInMillis
        reportBean.from = "philips_free_exercise"
        reportBean.linkedBle = 1
        reportBean.equipment = listOf("philips_ab_wheel")
        reportBean.course_type_id = 1000016
        reportBean.distance = sportDistance.toInt()

        reportBean.trainingData ?: run {
            reportBean.trainingData = PhilipsSport.PhilipsSportItem.TrainingData()
        }
        reportBean.trainingData.type = "philips_ab_wheel"
        reportBean.trainingData.count = reportBean.steps
        // Steps per second scaled to steps per minute, using the seconds value onDataUpdate
        // stored.
        reportBean.trainingData.avgCount =
            ((PhilipsModes.safeDivideInt(reportBean.steps, reportBean.seconds)) * 60).toDouble()
        reportBean.trainingData.distance = sportDistance

        // A single action records the whole session's steps and seconds.
        reportBean.trainingData.actions = listOf(
            PhilipsSport.PhilipsSportItem.TrainingData.Action(
                getModeBean().modeAction,
                "",
                reportBean.steps,
                reportBean.seconds,
            )
        )

        return reportBean
    }


    /**
     * Only the first start call sets startTime, so a later start keeps the session's first start
     * time.
     */
    override fun onStartSport() {
        if (startTime == null) {
            startTime = Date()
        }
    }

    /**
     * Receives elapsed seconds as duration; in time mode the caller has already derived these from
     * the device value.
     */
    private fun updateStats(count: Int, duration: Int, kcal: Int, distance: Float) {
        val countStr = count.toString()
        val durationStr = DateUtils.formatDuration(duration)
        val calorieStr = kcal.toString()
        val distanceStr = distance.toString()

        countCard?.value?.text = countStr
        durationCard?.value?.text = durationStr
        calorieCard?.value?.text = calorieStr
        distanceCard?.value?.text = distanceStr

        when (getModeBean().modeType) {
            "time" -> {
                // With a 600 second target and 150 elapsed seconds, the remaining text shows the
                // duration format of 450.
                binding.tvCurrentValue.text = DateUtils.formatDuration(getModeBean().targetValue - duration)
                updateProgress(duration, binding.topProgress, binding.ivTargetComplete)
            }

            "count" -> {
                binding.tvCurrentValue.text = countStr
                updateProgress(count, binding.topProgress, binding.ivTargetComplete)
            }

            else -> {
                // Free mode has no target view, so the count goes into the free counter and the
                // progress bar, whose maximum is defaultTarget.
                binding.tvFreeCount.text = countStr
                binding.topProgress.progress = count
            }
        }
    }

    override fun onDataUpdate(dataInfo: TreadmillDataInfo) {
        // In time mode the device duration is taken as time left, so elapsed is target minus it:
        // target 600 and device 450 give 150 seconds.
        if (getModeBean().modeType == "time") {
            reportBean.seconds = getModeBean().targetValue - dataInfo.duration
        } else {
            reportBean.seconds = dataInfo.duration
        }
        // reportBean.seconds must be set before this call and before the pace below, which both
        // read it.
        updateStats(
            dataInfo.cadenceCount,
            reportBean.seconds,
            dataInfo.energy,
            dataInfo.distance
        )

        sportDistance = dataInfo.distance
        reportBean.distance = dataInfo.distance.toInt()
        reportBean.steps = dataInfo.cadenceCount
        reportBean.calorie = dataInfo.energy

        // Pace is steps per second scaled to steps per minute, based on the elapsed seconds stored
        // above.
        val pace = PhilipsModes.safeDivideInt(
            dataInfo.cadenceCount,
            reportBean.seconds
        ) * 60f
        // Paces under 10 keep one decimal, such as 7.5; larger ones drop the fraction, so 42.8
        // shows 42.
        if (pace < 10) {
            paceCard?.value?.text = decimalFormat.format(pace)
        } else {
            paceCard?.value?.text = "${pace.toInt()}"
        }
    }

    /**
     * Refresh events are ignored; only onDataUpdate changes the display and the report.
     */
    override fun onDataRefresh(dataInfo: TreadmillDataInfo) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before onViewCreated, because initViews reads it immediately.
        binding = FragmentPhilipsAbWheelSportBinding.inflate(
            inflater
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a rebuilt view gets new cards and another scan request.
        initViews()
    }
}
