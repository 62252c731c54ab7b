/*
 * Drives a live heart-rate panel: it collects a live reading from HeartRateController, a
 * device-reported value and an optional typed-in value, picks one and shows it as a number plus a
 * highlighted zone step. bindView must run first because it fills the lateinit views and starts
 * reading. After that, setDeviceHeartRate and refreshHeartRate both go through handleHeartRate,
 * which chooses the value, records it about every 5 time units and redraws. The zone thresholds
 * are worked out once from the user profile, and tips reach the host through HeartRateCallback,
 * which shows each tip once until the rate leaves that zone.
 */
package heartrate

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.api.ApiManager
import com.branenex.client.MyApplication
import com.branenex.client.R
import com.branenex.client.models.pojo.User
import com.branenex.client.views.heartrate.HeartRateTrackData
import com.branenex.client.views.living.bean.LivingRoomHeartRateBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import elratix.HeartRateController
import elratix.HeartRateListener
import com.branenex.frame.util.parser.JsonUtil
import org.json.JSONException
import org.json.JSONObject
import app.util.AppConstants
import app.util.DebugPrefs
import util.Logger2
import app.util.PrefsUtils

/**
 * 心率的统一处理类
 */
class HeartRateHandler(private val style: Int) {
    private lateinit var rootView: View
    private var backgroundView: View? = null
    private var heartRateLayout: ViewGroup? = null
    private var inputEdit: EditText? = null
    private var confirmButton: Button? = null

    /**
     * Worked out once when the handler is built, so later profile changes do not move the zone
     * thresholds.
     */
    private val baseData: HeartRateZones = computeBaseData()

    private lateinit var heartRateIcon: ImageView
    private var heartRateText: TextView? = null
    private lateinit var stepText1: View
    private lateinit var stepText2: View
    private lateinit var stepText3: View
    private lateinit var stepText4: View
    private lateinit var stepText5: View
    private lateinit var stepGray1: View
    private lateinit var stepGray2: View
    private lateinit var stepGray3: View
    private lateinit var stepGray4: View
    private lateinit var stepGray5: View
    private var callback: HeartRateCallback? = null

    /**
     * Supplies the time passed to trackHeartRate. Without it, setDeviceHeartRate and
     * refreshHeartRate store values but never redraw or record.
     */
    private var listener: TimeSource? = null

    /**
     * Stays false until show() runs, and while false setVisible always hides rootView.
     */
    private var readyToShow: Boolean = false

    /**
     * Shared list that trackHeartRate appends to, addTrackDatas preloads and getTrackDatas hands
     * out.
     */
    private val heartRateDatas = ArrayList<HeartRateTrackData>()

    /**
     * -1 means no tip is remembered, so the next showTip call reaches the callback.
     */
    private var lastTipRes = -1
    /**
     * A null list is ignored. Preloaded entries are not checked against the 5-unit buckets that
     * trackHeartRate writes later.
     */
    fun addTrackDatas(heartRateDatas: List<HeartRateTrackData>?) {
        if (heartRateDatas != null) {
            this.heartRateDatas.addAll(heartRateDatas)
        }
    }

    /**
     * Marks the panel as allowed to show before applying visibility, so show(false) still unlocks
     * later setVisible(true) calls.
     */
    fun show(showHeartRate: Boolean) {
        this.readyToShow = true
        setVisible(showHeartRate)
    }

    /**
     * Once the confirm button sets this, nothing shown resets it to -1, so it keeps overriding
     * both sources.
     */
    private var manualHeartRate = -1 //手动设置的心率

    /**
     * 获取当前值
     */
    val displayHeartRate: Int
        get() {
            // Live reading first, then device value, else 0. The manual value is not used here,
            // unlike in handleHeartRate.
            if (liveHeartRate > 0) {
                return liveHeartRate
            }
            return if (deviceHeartRate > 0) {
                deviceHeartRate
            } else 0
        }

    /**
     * 设备上报的心率
     */
    private var deviceHeartRate = -1
    /**
     * Earliest time at which the next track record may be written. It starts at 0, so the first
     * positive time records at once.
     */
    private var nextTrackTime = 0

    /**
     * 更新心率的ui
     *
     * @param heartRate
     */
    private fun updateHeartRateView(heartRate: Int) {
        heartRateText?.setText(heartRate.toString())
        // Zero and negative rates show "--" in place of the number.
        if (heartRate <= 0) {
            heartRateText?.setText("--")
        }
        // stepShown becomes true only after setStepVisible, so the container is never re-shown
        // here before the host has chosen.
        if (showStep) {
            if (stepShown) {
                setViewVisibility(stepContainer, View.VISIBLE)
            }
            stepText1.isSelected = false
            stepText2.isSelected = false
            stepText3.isSelected = false
            stepText4.isSelected = false
            stepText5.isSelected = false
            // Strict less-than checks against the zone thresholds select exactly one step for a
            // positive rate. A rate of 0 or below selects none, which leads to the gray row below.
            if (heartRate < baseData.zone60) {
                if (heartRate > 0) {
                    stepText1.isSelected = true
                }
            } else if (heartRate < baseData.zone70) {
                stepText2.isSelected = true
            } else if (heartRate < baseData.zone80) {
                stepText3.isSelected = true
            } else if (heartRate < baseData.zone90) {
                stepText4.isSelected = true
            } else {
                stepText5.isSelected = true
            }
            // Records whether any step is selected, so the gray placeholders appear only when no
            // zone applies.
            var name = false
            if (stepText1.isSelected) {
                name = true
                setViewVisibility(stepText1, View.VISIBLE)
            } else {
                setViewVisibility(stepText1, View.GONE)
            }
            if (stepText2.isSelected) {
                name = true
                setViewVisibility(stepText2, View.VISIBLE)
            } else {
                setViewVisibility(stepText2, View.GONE)
            }
            if (stepText3.isSelected) {
                name = true
                setViewVisibility(stepText3, View.VISIBLE)
            } else {
                setViewVisibility(stepText3, View.GONE)
            }
            if (stepText4.isSelected) {
                name = true
                setViewVisibility(stepText4, View.VISIBLE)
            } else {
                setViewVisibility(stepText4, View.GONE)
            }
            if (stepText5.isSelected) {
                name = true
                setViewVisibility(stepText5, View.VISIBLE)
            } else {
                setViewVisibility(stepText5, View.GONE)
            }
            if (name) {
                setViewVisibility(stepGray1, View.GONE)
                setViewVisibility(stepGray2, View.GONE)
                setViewVisibility(stepGray3, View.GONE)
                setViewVisibility(stepGray4, View.GONE)
                setViewVisibility(stepGray5, View.GONE)
            } else {
                setViewVisibility(stepGray1, View.VISIBLE)
                setViewVisibility(stepGray2, View.VISIBLE)
                setViewVisibility(stepGray3, View.VISIBLE)
                setViewVisibility(stepGray4, View.VISIBLE)
                setViewVisibility(stepGray5, View.VISIBLE)
            }

            //生成tips
            updateStepTips(heartRate)
        } else {
            setViewVisibility(stepContainer, View.GONE)
        }
    }

    /**
     * This only writes the visibility when it differs from the view's own visibility, regardless
     * of whether its ancestors are shown.
     */
    private fun setViewVisibility(view: View, visibility: Int) {
        // Only VISIBLE and GONE are handled; a request for INVISIBLE changes nothing.
        if (visibility == View.VISIBLE && view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
        }
        if (visibility == View.GONE && view.visibility != View.GONE) {
            view.visibility = View.GONE
        }
    }

    /**
     * Skips the callback when this tip equals the last one, yet stores res even when no callback
     * is set, so a tip raised before setCallback is not raised again while the zone holds.
     */
    private fun showTip(res: Int) {
        if (lastTipRes != res) {
            if (callback != null) {
                callback!!.showTip(res)
            }
        }
        lastTipRes = res
    }

    private fun updateStepTips(heartRate: Int) {
        // Near the top of step one, e.g. zone60 = 120 gives 120 × 0.9 = 108, so a rate of 108 to
        // 119 raises this tip.
        if (stepText1.isSelected && heartRate >= baseData.zone60 * 0.9f) {
            showTip(R.string.tip_heart_rate_finish_90_zone)
        } else {
            // Leaving a zone clears its remembered tip so that coming back raises it again. Only
            // one step is selected per call, so at most one tip is shown each time.
            if (lastTipRes == R.string.tip_heart_rate_finish_90_zone) {
                lastTipRes = -1
            }
        }
        if (stepText2.isSelected) {
            showTip(R.string.tip_heart_rate_finish_60_zone)
        } else {
            if (lastTipRes == R.string.tip_heart_rate_finish_60_zone) {
                lastTipRes = -1
            }
        }
        if (stepText5.isSelected) {
            showTip(R.string.tip_heart_rate_finish_max_zone)
        } else {
            if (lastTipRes == R.string.tip_heart_rate_finish_max_zone) {
                lastTipRes = -1
            }
        }
    }

    /**
     * 心率打点，每5秒记录一次
     *
     * @param time
     * @param heartRate
     */
    private fun trackHeartRate(time: Int, heartRate: Int) {
        // Rounds time down to a 5-unit bucket: time 13 gives 10, and nextTrackTime becomes 15, so
        // 14 is skipped and 15 records at bucket 15.
        val trackTime = time - time % 5
        if (time >= nextTrackTime) {
            val heartRateTrackData = HeartRateTrackData(trackTime, heartRate)
            Logger2.d(TAG, "time = $time heartRateTrackData = ${JsonUtil.getInstance().toJson(heartRateTrackData)}")
            heartRateDatas.add(heartRateTrackData)
            nextTrackTime = trackTime + 5
        }
    }

    fun bindView(view: View) {
        this.rootView = view
        // The non-null assertions make bindView throw if the layout lacks any of these ids.
        heartRateIcon = view.findViewById<ImageView>(R.id.live_heart_rate_iv)!!
        heartRateText = view.findViewById<View>(R.id.dur_tips_view2) as TextView?

        backgroundView = view.findViewById<View>(R.id.heart_rate_layout)
        stepText1 = view.findViewById<View>(R.id.step_text1)!!
        stepText2 = view.findViewById<View>(R.id.step_text2)!!
        stepText3 = view.findViewById<View>(R.id.step_text3)!!
        stepText4 = view.findViewById<View>(R.id.step_text4)!!
        stepText5 = view.findViewById<View>(R.id.step_text5)!!
        stepContainer = view.findViewById<View>(R.id.layout)!!
        stepGray1 = view.findViewById<View>(R.id.step_gray1)!!
        stepGray2 = view.findViewById<View>(R.id.step_gray2)!!
        stepGray3 = view.findViewById<View>(R.id.step_gray3)!!
        stepGray4 = view.findViewById<View>(R.id.step_gray4)!!
        stepGray5 = view.findViewById<View>(R.id.step_gray5)!!

        heartRateLayout = view.findViewById<ViewGroup>(R.id.heart_rate_input_layout)
        inputEdit = view.findViewById<EditText>(R.id.heart_rate_edit)
        confirmButton = view.findViewById<Button>(R.id.heart_rate_confirm)
        // The manual input row is always hidden in release builds. Other builds show it only when
        // the debug preference is on.
        if (AppConstants.isReleaseBuild()) {
            heartRateLayout?.setVisibility(View.GONE)
        } else {
            val isOpenHeartRate = DebugPrefs.get(MyApplication.getContext(), "isOpenHeartRate", false) as Boolean //默认不开启心率输入
            if (isOpenHeartRate) {
                heartRateLayout?.setVisibility(View.VISIBLE)
            } else {
                heartRateLayout?.setVisibility(View.GONE)
            }
        }
        if (confirmButton != null && inputEdit != null) {
            // The typed value becomes manualHeartRate and from then on takes priority over live
            // and device rates in handleHeartRate.
            confirmButton?.setOnClickListener { clickedView: View? ->
                manualHeartRate = inputEdit?.getText().toString().toInt()
                SensorsDataAutoTrackHelper.trackViewOnClick(clickedView)
            }
        }

        // Style 1 gives the blue background, 2 orange, and any other value yellow.
        when (style) {
            1 -> {
                backgroundView?.setBackgroundResource(R.drawable.img_live_heart_rate_blue)
            }

            2 -> {
                backgroundView?.setBackgroundResource(R.drawable.img_live_heart_rate_orange)
            }

            else -> {
                backgroundView?.setBackgroundResource(R.drawable.img_live_heart_rate_yellow)
            }
        }
        // Reading starts only after all views exist, because readings later redraw them. Drawing
        // -1 starts the panel at "--" with the gray steps shown.
        startReading()
        updateHeartRateView(-1)
    }

    /**
     * Set by setStepVisible and read by updateHeartRateView to decide whether it may re-show the
     * step container.
     */
    private var stepShown = false

    private var showStep = true

    //设置心率区间展示
    fun setStepVisible(showStep: Boolean) {
        this.showStep = showStep
        // Needs bindView first, since stepContainer is lateinit.
        stepShown = true
        if (showStep) {
            setViewVisibility(stepContainer, View.VISIBLE)
        } else {
            setViewVisibility(stepContainer, View.GONE)
        }
    }

    /**
     * Written by readingCallback. Above 230 is stored as 0, and read or start failures store -1.
     */
    private var liveHeartRate = -1 //当前用户实时心率

    fun refreshHeartRate() {
        // Pushes the live reading only when no positive device value exists. Live still wins
        // inside handleHeartRate in either case.
        if (listener != null && deviceHeartRate <= 0) {
            handleHeartRate(listener!!.time, liveHeartRate)
        }
        // The first positive live reading unlocks and shows the panel.
        if (liveHeartRate > 0 && !readyToShow) {
            show(true)
        }
    }

    private fun handleHeartRate(time: Int, heartRate: Int) {
        var heartRate = heartRate
        // Priority is manual, then live, then the value passed in. With manual 150 and live 90,
        // 150 is used.
        if (liveHeartRate > 0) {
            heartRate = liveHeartRate // 优先使用实时心率
        }
        if (manualHeartRate != -1) {
            heartRate = manualHeartRate // 优先设为手动输入的值
        }
        // Zero or below only redraws to "--", so gaps in the signal never add track records.
        if (heartRate <= 0) {
            updateHeartRateView(heartRate)
        } else {
            trackHeartRate(time, heartRate)
            updateHeartRateView(heartRate)
        }
    }

    //开始读取心率数据
    private fun startReading() {
        // With the exercise preference off, no live readings arrive and liveHeartRate stays -1.
        val isOpenExercise = PrefsUtils.get(MyApplication.getContext(), AppConstants.KEY_EXERCISE_OPEN, false) as Boolean
        if (!isOpenExercise) return
        try {
            HeartRateController.startHeartRate(MyApplication.getContext(), readingCallback)
        } catch (e: Exception) {
            Logger2.d(TAG, "startReadingHeartRate error " + Log.getStackTraceString(e))
        }
    }

    //关闭获取心率数据
    private fun stopReading() {
        try {
            // Errors from stopping are logged only, so release2 still finishes.
            HeartRateController.stopHeartRate(MyApplication.getContext(), readingCallback)
        } catch (e: Exception) {
            Logger2.d(TAG, "stopReadingHeartRate error " + Log.getStackTraceString(e))
        }
    }

    //获取心率回调
    private val readingCallback = object : HeartRateListener {
        override fun onError(errCode: Int, value: String?) {
            Logger2.d(TAG, "----errCode=" + errCode + "value=" + value)
            // Only code 100000 carries a reading, as JSON whose "hr_info" field holds the rate.
            // Other codes are just logged.
            if (errCode == 100000) { //当前值
                try {
                    if (!TextUtils.isEmpty(value)) {
                        val jsonObject = JSONObject(value)
                        val time = jsonObject.optLong("time_info")
                        // Stores the value only. The screen changes on the next refreshHeartRate
                        // or setDeviceHeartRate call.
                        resolveHeartRate(jsonObject.getInt("hr_info"))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    // Bad JSON marks the live rate as missing, so the device rate becomes the
                    // fallback.
                    resolveHeartRate(-1)
                }
            }
        }

        override fun onResult(data: Int) {
            // 0 means reading started. Any other value clears the live rate.
            if (data == 0) {
                Logger2.i(TAG, "startReadingHeartRate onResult SUCCESS")
            } else {
                Logger2.i(TAG, "startReadingHeartRate onResult FAIL")
                resolveHeartRate(-1)
            }
        }

        fun resolveHeartRate(hr: Int) {
            // Readings above 230 become 0, e.g. 240 gives 0, which displayHeartRate and
            // handleHeartRate treat as no reading.
            liveHeartRate = if (hr > 230) {
                0
            } else {
                hr
            }
        }
    }

    /**
     * Lets the host clean up through the callback, then unregisters readingCallback from
     * HeartRateController.
     */
    fun release2() {
        if (callback != null) {
            callback!!.release()
        }
        stopReading()
    }

    fun setDeviceHeartRate(heartRate: Int) {
        // The first positive device value unlocks and shows the panel.
        if (!readyToShow) {
            if (heartRate > 0) {
                show(true)
            }
        }
        // Stored before redrawing so that refreshHeartRate stops pushing live values once this is
        // positive.
        deviceHeartRate = heartRate
        if (listener != null) {
            handleHeartRate(listener!!.time, heartRate)
        }
    }

    fun setListener(listener: TimeSource) {
        this.listener = listener
    }

    fun setCallback(callback: HeartRateCallback) {
        this.callback = callback
    }

    fun setVisible(show: Boolean) {
        // Needs bindView first, since rootView is lateinit. Before show() has run this always
        // hides.
        rootView.setVisibility(if (show && readyToShow) View.VISIBLE else View.GONE)
    }

    fun getTrackDatas(): List<HeartRateTrackData> {
        // Returns the internal list itself, so later records show up in what the caller holds.
        return heartRateDatas
    }

    /**
     * Accepts the data but changes no state.
     */
    fun bindLivingRoomData(mUserAge: Int, heartRateBean: LivingRoomHeartRateBean) {
        // 无操作
    }

    /**
     * The zone row, hidden or shown as a whole by setStepVisible and updateHeartRateView.
     */
    private lateinit var stepContainer: View

    /**
     * showTip receives a string resource id from updateStepTips, and release is called from
     * release2.
     */
    interface HeartRateCallback {
        fun showTip(resTips: Int)

        fun release()
    }

    /**
     * The time value read on each handleHeartRate call and bucketed by trackHeartRate.
     */
    interface TimeSource {
        val time: Int
    }

    companion object {
        private const val TAG = "HeartRateHandler"

        /**
         * 计算用户的心率区间
         */
        fun computeBaseData(): HeartRateZones {
            // Without a profile, age 30 and gender 0 are assumed.
            val user: User? = ApiManager.getInstance().getUserProfile()
            val age = if (user != null) user.getAge() else 30 //用户年龄
            val gender = if (user != null) user.getGender() else 0 //用户性别
            var hrBase = 72
            // Age bands of five or six years. Gender 1 is always 2 below the other value, and 51
            // and above reuse the 46–50 values.
            hrBase = if (age < 20) {
                if (gender == 1) {
                    70
                } else {
                    72
                }
            } else if (20 <= age && age < 26) {
                if (gender == 1) {
                    72
                } else {
                    74
                }
            } else if (26 <= age && age < 31) {
                if (gender == 1) {
                    73
                } else {
                    75
                }
            } else if (31 <= age && age < 36) {
                if (gender == 1) {
                    74
                } else {
                    76
                }
            } else if (36 <= age && age < 41) {
                if (gender == 1) {
                    75
                } else {
                    77
                }
            } else if (41 <= age && age < 46) {
                if (gender == 1) {
                    76
                } else {
                    78
                }
            } else if (46 <= age && age < 51) {
                if (gender == 1) {
                    77
                } else {
                    79
                }
            } else {
                if (gender == 1) {
                    77
                } else {
                    79
                }
            }
            // 208 minus 0.7 times age minus hrBase, truncated. Age 30, gender 0: 208 − 21 − 75 =
            // 112. Age 25, gender 1: 208 − 17.5 − 72 = 118.5, which becomes 118.
            val hrCustom = (208 - 0.7f * age - hrBase).toInt()
            val heartRateBaseData = HeartRateZones(hrBase, hrCustom)
            Logger2.d(TAG, "heartRateBaseData: ${JsonUtil.getInstance().toJson(heartRateBaseData)}")
            return heartRateBaseData
        }
    }
}
