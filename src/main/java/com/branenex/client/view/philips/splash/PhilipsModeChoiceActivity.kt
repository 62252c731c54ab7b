/*
 * Shows a mode-choice screen for one fitness device type and routes the user to the next screen
 * for the mode they pick. The type arrives as the "type" intent extra, which the companion start
 * method sets. initData reads it, fills the header from the SplashBean returned by DortaNixMapper,
 * and builds the mode cards with createModeList. createModeList returns the list together with a
 * ModeAdapter whose click listener already knows where each card leads. A DeviceStatusListener
 * registered in initData and removed in onDestroy updates the connection banner, and onResume sets
 * the banner again from the current device.
 */
package com.branenex.client.view.philips.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import analytics.AnalyticsManager
import event.FinishEvent
import org.greenrobot.eventbus.Subscribe
import app.device.events.DeviceStatusListener
import app.util.BluetoothUtils
import app.util.SchemeRouter2
import app.util.StatusBarUtils
import com.brinetor.SPAXDevice
import com.brinetor.SpaxBleManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.MyApplication
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityPhilipsModeChoiceBinding
import com.branenex.client.loginv8.question.BaseQuestionFragment
import com.branenex.client.view.philips.bean.SplashBean
import com.branenex.client.view.philips.group.PhilipsModeGroupActivity
import com.branenex.client.view.philips.group.rhythmic.PhilipsRhythmicAutoModeActivity
import com.branenex.client.view.philips.group.rhythmic.PhilipsRhythmicModeActivity
import com.branenex.client.view.philips.scan.PhilipsScanController.ModelClassifier
import com.branenex.client.view.philips.sport.PhilipsSportActivity
import com.branenex.client.view.philips.target.PhilipsModeListActivity
import com.branenex.client.view.philips.target.PhilipsSetTargetActivity
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import sporttype.SportTypeHolder
import philips.mode.DortaNixMapper

/**
 * Activity that holds the mode cards, the course-filter button and a connection banner for the
 * device type given in the intent. It finishes itself when a FinishEvent is posted.
 */
@QAPMInstrumented
class PhilipsModeChoiceActivity : BaseModelActivity<SportTypeHolder>() {
    /**
     * Inflated in setViewBinding; initData and both banner methods use it, so inflation has to
     * happen before any of them runs.
     */
    private lateinit var binding:ActivityPhilipsModeChoiceBinding
    /**
     * Header texts and background for the current device type; stays null if the mapper has no
     * entry, and then the header texts are set to null and the background is left unchanged.
     */
    private  var zoneInfo: SplashBean? = null
    /**
     * Device type read from the intent in initData; 0 if the extra is missing. createModeList, the
     * course button, the listener's capability check and onResume all branch on it.
     */
    private  var modeType: Int = 0
    /**
     * Kept in a field so that onDestroy can pass the same instance to removeDeviceDataListener.
     */
    private  var deviceListener :DeviceStatusListener? = null
    /**
     * Builds the cards for one device type and wires their clicks. The adapter is created over the
     * same ArrayList that is filled afterwards, so cards added later in this method still appear,
     * and click handlers that index modes[position] see them. A bleType with no branch below
     * returns an empty list and an adapter with no listener.
     */
    private  fun createModeList(bleType: Int): Pair<List<ModeBean>, ModeAdapter> {
        val modes = ArrayList<ModeBean>()
        val adapter = ModeAdapter(modes)
        // Each branch adds its cards in display order, so click position 0 is always the first
        // card added, 1 the second, and so on.
        when (bleType) {
            1 ->{
                val targetIcon: String
                // The model code picks which target-setting image the second card carries. Codes
                // 1–5 and 7 each have their own image; any other code, including one for no
                // current device, gets the same image as code 2.
                when(ModelClassifier.getFitModelF(SpaxBleManager.getInstance().currentDevice)){
                    2 -> {
                        targetIcon="mode_treadmill_fit3106t_set_target.jpg"
                    }
                    3 -> {
                        targetIcon="mode_treadmill_fit3102t_set_target.jpg"
                    }
                    4 -> {
                        targetIcon="mode_treadmill_fit3105t_set_target.jpg"
                    }
                    5 -> {
                        targetIcon="mode_treadmill_fit5103t_set_target.jpg"
                    }
                    7 -> {
                        targetIcon="mode_treadmill_fit3107t_set_target.jpg"
                    }
                    1 -> {
                        targetIcon="mode_treadmill_fit5102t_set_target.jpg"
                    }
                    else -> {
                        targetIcon="mode_treadmill_fit3106t_set_target.jpg"
                    }
                }

                // The "free" card: seventh argument is the device type, sixth is an image that the
                // target card's screen is likely to show. It stays unchanged in the list because
                // the click copies it first.
                val freeBike = ModeBean(
                    "free",
                    "自由跑",
                    "philips_device_treadmill.jpg",
                    "自定义计划",
                    "克服枯燥形成心流\n热爱就在脚下！",
                    "test_mode.jpg",
                    bleType
                )
                // Second card, type "tab", carries the model-specific targetIcon chosen above and
                // is passed unchanged to the target screen.
                val freeBike2 = ModeBean(
                    "tab",
                    "目标跑",
                    "philips_mode_count.jpg",
                    "目标倒计时",
                    "迈出第一步是胜利\n跑完最后一步是凯旋！",
                    targetIcon,
                    bleType
                )
                // Added in order free, target, so the click positions below are 0 for free and 1
                // for target.
                modes.add(freeBike)
                modes.add(freeBike2)
                // Position 0 starts a session at once with an altered copy; position 1 opens
                // target setting with the list item itself. Any other position does nothing.
                adapter.setOnItemClickListener { _, _, position ->
                    when (position) {
                        0 -> {
                            // modeIcon is changed on the object returned by cloneAll, not on
                            // freeBike, so the card's own icon in the list is not replaced by this
                            // run-screen name.
                            var freeBike3=freeBike.cloneAll()
                            freeBike3.modeIcon="philips_mode_treadmill_free"
                            PhilipsSportActivity.launch(context, freeBike3)
                        }
                        1 -> {
                            PhilipsSetTargetActivity.start(context, freeBike2)
                        }
                    }

                }
            }
            // Same two-card layout as the branch above, with a fixed target image instead of one
            // chosen by model code.
            2 ->{
                val freeCross = ModeBean(
                    "free",
                    "自由练",
                    "philips_device_cross_trainer.jpg",
                    "休闲或HIIT暴汗",
                    "随心而动\n每一步都有意义！",
                    "test_mode.jpg",
                    bleType

                )
                val freeCross2 = ModeBean(
                    "tab",
                    "目标练",
                    "philips_mode_count.jpg",
                    "定制个人计划",
                    "掌控自己的训练强度\n更掌控自己的肌肉和身材！",
                    "cross_trainer_fit3101s_set_target.jpg",
                    bleType
                )
                modes.add(freeCross)
                modes.add(freeCross2)
                // Position 0 launches a copied free card with its own icon name; position 1 opens
                // target setting.
                adapter.setOnItemClickListener { _, _, position ->
                    when (position) {
                        0 -> {
                            var freeCross3=freeCross.cloneAll()
                            freeCross3.modeIcon="philips_mode_cross_trainer_free"
                            PhilipsSportActivity.launch(context, freeCross3)
                        }
                        1 -> {
                            PhilipsSetTargetActivity.start(context, freeCross2)
                        }
                    }

                }
            }
            // This type splits on another model code; each case builds its own texts and target
            // image, and an unmatched code falls to the else case.
            4 ->{
                when(ModelClassifier.getFitModelA(SpaxBleManager.getInstance().currentDevice)){
                    1 -> {
                        // Model code 1: both cards have empty subtitles and the placeholder image.
                        // Both go to the mode list screen rather than straight to a session.
                        val targetBike = ModeBean(
                            "tab",
                            "目标骑行",
                            "philips_mode_count.jpg",
                            "",
                            "",
                            "test_mode.jpg",
                            bleType
                        )
                        val modeBike = ModeBean(
                            "free",
                            "模式骑行",
                            "philips_mode_self_have.jpg",
                            "",
                            "",
                            "test_mode.jpg",
                            bleType
                        )
                        modes.add(targetBike)
                        modes.add(modeBike)
                        // No position check: whichever card is tapped is passed as is to the mode
                        // list.
                        adapter.setOnItemClickListener { _, _, position ->
                            PhilipsModeListActivity.start(context, modes[position])
                        }

                    }
                    // Model code 3 uses the same texts as code 5 below; only the target image
                    // differs.
                    3 -> {
                        val freeBike = ModeBean(
                            "free",
                            "自由骑行",
                            "philips_device_bike.jpg",
                            "站骑坐骑",
                            "享受火热抗阻\n释放无限骑行动力！",
                            "test_mode.jpg",
                            bleType
                        )
                        val freeBike2 = ModeBean(
                            "tab",
                            "目标骑行",
                            "philips_mode_count.jpg",
                            "强度拉满",
                            "设定目标，踩出节奏\n雕刻超绝岩石大腿！",
                            "mode_cycling_fit5102b_set_target.jpg",
                            bleType
                        )
                        modes.add(freeBike)
                        modes.add(freeBike2)
                        adapter.setOnItemClickListener { _, _, position ->
                            when (position) {
                                0 -> {
                                    var freeBike3=freeBike.cloneAll()
                                    freeBike3.modeIcon="philips_mode_cycling_free"
                                    PhilipsSportActivity.launch(context, freeBike3)
                                }
                                1 -> {
                                    PhilipsSetTargetActivity.start(context, freeBike2)
                                }
                            }

                        }

                    }
                    // Model code 4: same flow as code 3, with different texts and target image.
                    4 -> {
                        val freeBike = ModeBean(
                            "free",
                            "自由骑行",
                            "philips_device_bike.jpg",
                            "随心而动",
                            "想怎么骑就怎么骑\n就要随心而动！",
                            "test_mode.jpg",
                            bleType
                        )
                        val freeBike2 = ModeBean(
                            "tab",
                            "目标骑行",
                            "philips_mode_count.jpg",
                            "一心一意",
                            "自主设定小目标\n高燃骑行，冲刺到底！",
                            "mode_cycling_fit3102b_set_target.jpg",
                            bleType
                        )
                        modes.add(freeBike)
                        modes.add(freeBike2)
                        adapter.setOnItemClickListener { _, _, position ->
                            when (position) {
                                0 -> {
                                    var freeBike3=freeBike.cloneAll()
                                    freeBike3.modeIcon="philips_mode_cycling_free"
                                    PhilipsSportActivity.launch(context, freeBike3)
                                }
                                1 -> {
                                    PhilipsSetTargetActivity.start(context, freeBike2)
                                }
                            }

                        }
                    }
                    // Model code 5: texts match code 3, target image differs.
                    5 -> {
                        val freeBike = ModeBean(
                            "free",
                            "自由骑行",
                            "philips_device_bike.jpg",
                            "站骑坐骑",
                            "享受火热抗阻\n释放无限骑行动力！",
                            "test_mode.jpg",
                            bleType
                        )
                        val freeBike2 = ModeBean(
                            "tab",
                            "目标骑行",
                            "philips_mode_count.jpg",
                            "强度拉满",
                            "设定目标，踩出节奏\n雕刻超绝岩石大腿！",
                            "mode_cycling_fit3103b_set_target.jpg",
                            bleType
                        )
                        modes.add(freeBike)
                        modes.add(freeBike2)
                        adapter.setOnItemClickListener { _, _, position ->
                            when (position) {
                                0 -> {
                                    var freeBike3=freeBike.cloneAll()
                                    freeBike3.modeIcon="philips_mode_cycling_free"
                                    PhilipsSportActivity.launch(context, freeBike3)
                                }
                                1 -> {
                                    PhilipsSetTargetActivity.start(context, freeBike2)
                                }
                            }

                        }
                    }
                    else -> {
                        // Fallback for any other model code; differs only in texts and target
                        // image, and clicks behave as in codes 3–5.
                        val freeBike = ModeBean(
                            "free",
                            "自由骑行",
                            "philips_device_bike.jpg",
                            "畅快驰骋\n享受速度与激情",
                            "出发！开启无限自由的骑行之旅",
                            "test_mode.jpg",
                            bleType
                        )
                        val freeBike2 = ModeBean(
                            "tab",
                            "目标骑行",
                            "philips_mode_count.jpg",
                            "精准设定",
                            "自主设定小目标\n开启高燃骑行之旅",
                            "mode_heishi_cycle_set_target.jpg",
                            bleType
                        )
                        modes.add(freeBike)
                        modes.add(freeBike2)
                        adapter.setOnItemClickListener { _, _, position ->
                            when (position) {
                                0 -> {
                                    var freeBike3=freeBike.cloneAll()
                                    freeBike3.modeIcon="philips_mode_cycling_free"
                                    PhilipsSportActivity.launch(context, freeBike3)
                                }
                                1 -> {
                                    PhilipsSetTargetActivity.start(context, freeBike2)
                                }
                            }

                        }

                    }

                }
            }
            // Three cards here instead of two; the model code chooses both the target image and
            // which set of texts is used.
            32 ->{
                val jumpRopeModel = ModelClassifier.getFitModelB(SpaxBleManager.getInstance().currentDevice)
                // Starts with the code-1 image, so a code outside 1–3 keeps it, since the when
                // below has no else.
                var targetIcon="jr_mode_time.jpg"
                when(jumpRopeModel){
                    1 ->{
                        targetIcon="jr_mode_time.jpg"
                    }
                    2 ->{
                       targetIcon="jr_student_mode_time.jpg"
                    }
                    3 ->{
                        targetIcon="jr_qipin_mode_time.jpg"
                    }
                }

                // Only model code 1 gets the first set of texts; codes 2, 3 and every other value
                // share the second set. The target image is still chosen by the when above.
                if(jumpRopeModel==1){
                    // The free card's sixth argument is null here, unlike the other types, which
                    // pass "test_mode.jpg".
                    val freeJump = ModeBean(
                        "free",
                        "自由跳",
                        "philips_mode_jr_free.jpg",
                        "发挥你的小宇宙",
                        "跳绳的时间和个数都由你掌握，不受限制，\n尽情发挥你的小宇宙吧！好身材指日可待！",
                        null,
                        bleType
                    )

                    // Type "time" and "count" cards share targetIcon; both go to target setting,
                    // and the type string is what tells them apart there.
                    val countJump = ModeBean(
                        "time",
                        "限时跳",
                        "philips_mode_time.jpg",
                        "尽情燃烧卡路里",
                        "设置你想要的训练时间，在有限的时间内，\n快速燃脂，助你瘦成闪电！",
                        targetIcon,
                        bleType
                    )
                    val unlimitedJump = ModeBean(
                        "count",
                        "目标跳",
                        "philips_mode_count.jpg",
                        "探索运动新体验",
                        "设置你想要完成的跳绳个数，\n每天完成一个小目标，收获美丽与健康！",
                        targetIcon,
                        bleType
                    )
                    modes.add(freeJump)
                    modes.add(countJump)
                    modes.add(unlimitedJump)



                }else{
                    // Same three card types and images as the code-1 set; only the texts change.
                    val freeJump = ModeBean(
                        "free",
                        "自由跳",
                        "philips_mode_jr_free.jpg",
                        "怎么好跳怎么来",
                        "时间和个数由你掌握，不受限制，\n跳绳不只是运动！还是心跳、是生活的节拍！",
                        null,
                        bleType
                    )

                    val countJump = ModeBean(
                        "time",
                        "限时跳",
                        "philips_mode_time.jpg",
                        "每一次都是超越",
                        "设置你想要的训练时间，即刻开跳，\n不试试，怎么知道自己这么厉害",
                        targetIcon,
                        bleType
                    )
                    val unlimitedJump = ModeBean(
                        "count",
                        "目标跳",
                        "philips_mode_count.jpg",
                        "坚持坚持再坚持",
                        "设置你想要完成的跳绳个数，\n哪有什么天生好身材，不过是天天坚持！",
                        targetIcon,
                        bleType
                    )
                    modes.add(freeJump)
                    modes.add(countJump)
                    modes.add(unlimitedJump)
                }
                // Position 0 always starts a session with the free card unchanged, with no copy or
                // icon swap as in the two-card types; positions 1 and 2 open target setting with
                // their own card.
                adapter.setOnItemClickListener { _, _, position ->
                    if (position==0){
                        PhilipsSportActivity.launch(context,modes[0])
                    }else{
                        PhilipsSetTargetActivity.start(context,modes[position])
                    }

                }
            }
            // Plain two-card type: empty texts, placeholder images, and both cards go to the mode
            // list screen.
            16 ->{
                val freeAb = ModeBean(
                    "free",
                    "自由练",
                    "philips_device_ab_wheel.jpg",
                    "",
                    "",
                    "test_mode.jpg",
                    bleType
                )
                val unlimitedAb = ModeBean(
                    "tab",
                    "目标练",
                    "philips_mode_count.jpg",
                    "",
                    "",
                    "test_mode.jpg",
                    bleType
                )
                modes.add(freeAb)
                modes.add(unlimitedAb)
                // The tapped card is passed to the mode list; that screen receives the free card
                // as well as the target card.
                adapter.setOnItemClickListener { _, _, position ->
                    PhilipsModeListActivity.start(context, modes[position])
                }
            }

            // Same shape and routing as the branch above, with its own device image.
            2048 -> {
                val freeCrunch = ModeBean(
                    "free",
                    "自由练",
                    "philips_device_ab_crunch.jpg",
                    "",
                    "",
                    "test_mode.jpg",
                    bleType
                )
                val unlimitedCrunch = ModeBean(
                    "tab",
                    "目标练",
                    "philips_mode_count.jpg",
                    "",
                    "",
                    "test_mode.jpg",
                    bleType
                )
                modes.add(freeCrunch)
                modes.add(unlimitedCrunch)
                adapter.setOnItemClickListener { _, _, position ->
                    PhilipsModeListActivity.start(context, modes[position])
                }
            }
            // Same shape and routing as the two branches above.
            512 ->{
                val freeTwist = ModeBean(
                    "free",
                    "自由练",
                    "philips_device_twist.jpg",
                    "",
                    "",
                    "test_mode.jpg",
                    bleType
                )
                val unlimitedTwist = ModeBean(
                    "tab",
                    "目标练",
                    "philips_mode_count.jpg",
                    "",
                    "",
                    "test_mode.jpg",
                    bleType
                )
                modes.add(freeTwist)
                modes.add(unlimitedTwist)
                adapter.setOnItemClickListener { _, _, position ->
                    PhilipsModeListActivity.start(context, modes[position])
                }
            }
            // Same two cards as the plain types, but clicks open the mode group screen instead of
            // the mode list.
            64->{
                val freeWeightLifting = ModeBean(
                    "free",
                    "自由练",
                    "philips_device_dumbbells.jpg",
                    "",
                    "",
                    "test_mode.jpg",
                    bleType
                )
                val unlimitedWeightLifting = ModeBean(
                    "tab",
                    "目标练",
                    "philips_mode_count.jpg",
                    "",
                    "",
                    "test_mode.jpg",
                    bleType
                )
                modes.add(freeWeightLifting)
                modes.add(unlimitedWeightLifting)
                // Both positions go to the group screen; the card's type string is the only thing
                // that differs.
                adapter.setOnItemClickListener { _, _, position ->
                    PhilipsModeGroupActivity.start(context,modes[position])
                }
            }
            // Same as the plain types: two cards, both routed to the mode list.
            128->{
                val freeWeightLifting = ModeBean(
                    "free",
                    "自由练",
                    "philips_device_kettlebell.jpg",
                    "",
                    "",
                    "test_mode.jpg",
                    bleType
                )
                val unlimitedWeightLifting = ModeBean(
                    "tab",
                    "目标练",
                    "philips_mode_count.jpg",
                    "",
                    "",
                    "test_mode.jpg",
                    bleType
                )
                modes.add(freeWeightLifting)
                modes.add(unlimitedWeightLifting)
                adapter.setOnItemClickListener { _, _, position ->
                    PhilipsModeListActivity.start(context,modes[position])
                }
            }

            // Same as the plain types: two cards, both routed to the mode list.
            4096 ->{
                val freeSquat = ModeBean(
                    "free",
                    "自由练",
                    "philips_device_squat_rack.jpg",
                    "",
                    "",
                    "test_mode.jpg",
                    bleType
                )
                val unlimitedSquat = ModeBean(
                    "tab",
                    "目标练",
                    "philips_mode_count.jpg",
                    "",
                    "",
                    "test_mode.jpg",
                    bleType
                )
                modes.add(freeSquat)
                modes.add(unlimitedSquat)
                adapter.setOnItemClickListener { _, _, position ->
                    PhilipsModeListActivity.start(context, modes[position])
                }
            }

            // The model code decides between a three-card layout with an auto mode (code 2) and
            // two-card layouts for the rest.
            1024 ->{
                // Codes 3 and else build identical cards and routing; only code 2 differs.
                when(ModelClassifier.getFitModelD(SpaxBleManager.getInstance().currentDevice)){
                    2 -> {
                        val freeRhythmic = ModeBean(
                            "free",
                            "自由练",
                            "philips_device_rhythmic.jpg",
                            "随心而动",
                            "身体随着心情律动\n享受律动乐趣，释放爱动天性！",
                            "test_mode.jpg",
                            bleType
                        )
                        val unlimitedRhythmic = ModeBean(
                            "tab",
                            "目标练",
                            "philips_mode_count.jpg",
                            "精准抵达",
                            "时间和卡路里\n都由你掌控！",
                            "mode_rhythmic2_set_target.jpg",
                            bleType
                        )
                        // Third card of type "automode"; its position, 2, is what the click
                        // handler checks.
                        val autoRhythmic = ModeBean(
                            "automode",
                            "模式练",
                            "philips_mode_mode.jpg",
                            "",
                            "",
                            "test_mode.jpg",
                            bleType
                        )
                        modes.add(freeRhythmic)
                        modes.add(unlimitedRhythmic)
                        modes.add(autoRhythmic)
                        // Position 2 opens the auto-mode screen; 0 and 1 open the regular mode
                        // screen, which receives the card as is.
                        adapter.setOnItemClickListener { _, _, position ->
                            if (position != 2) {
                                PhilipsRhythmicModeActivity.start(this, modes[position])
                            } else {
                                PhilipsRhythmicAutoModeActivity.start(this, modes[position])
                            }
                        }
                    }
                    // Code 3: two plain cards, both to the mode list, like the fallback below.
                    3 -> {
                        val freeRhythmic = ModeBean(
                            "free",
                            "自由练",
                            "philips_device_rhythmic.jpg",
                            "",
                            "",
                            "test_mode.jpg",
                            bleType
                        )
                        val unlimitedRhythmic = ModeBean(
                            "tab",
                            "目标练",
                            "philips_mode_count.jpg",
                            "",
                            "",
                            "test_mode.jpg",
                            bleType
                        )
                        modes.add(freeRhythmic)
                        modes.add(unlimitedRhythmic)
                        adapter.setOnItemClickListener { _, _, position ->
                            PhilipsModeListActivity.start(context, modes[position])
                        }
                    }
                    else -> {
                        // Fallback for every code other than 2 and 3.
                        val freeRhythmic = ModeBean(
                            "free",
                            "自由练",
                            "philips_device_rhythmic.jpg",
                            "",
                            "",
                            "test_mode.jpg",
                            bleType
                        )
                        val unlimitedRhythmic = ModeBean(
                            "tab",
                            "目标练",
                            "philips_mode_count.jpg",
                            "",
                            "",
                            "test_mode.jpg",
                            bleType
                        )
                        modes.add(freeRhythmic)
                        modes.add(unlimitedRhythmic)
                        adapter.setOnItemClickListener { _, _, position ->
                            PhilipsModeListActivity.start(context, modes[position])
                        }
                    }
                }
            }

            // Target image depends on whether the model code is exactly 1; any other code,
            // including one for no current device, gets the general image.
            8 ->{
                // Evaluated once when the list is built, so a device change afterwards does not
                // alter the card until the screen is recreated.
                val rowing= if (ModelClassifier.getFitModelE(SpaxBleManager.getInstance().currentDevice)==1){
                    "rowing_fit3102r_set_target.jpg"
                }else{
                    "rowing_set_target.jpg"
                }
                val freeRowing = ModeBean(
                    "free",
                    "自由练",
                    "philips_device_rowing.jpg",
                    "",
                    "",
                    "test_mode.jpg",
                    bleType
                )
                val unlimitedRowing = ModeBean(
                    "tab",
                    "目标练",
                    "philips_mode_count.jpg",
                    "划出新篇章",
                    "“目标练”划船模式\n让你的健身不再盲目",
                    rowing,
                    bleType
                )
                modes.add(freeRowing)
                modes.add(unlimitedRowing)
                // Compares the tapped item with freeRowing using ==, that is equals, rather than
                // checking the position; anything that is not equal to it goes to target setting.
                adapter.setOnItemClickListener { _, _, position ->
                    if (modes[position] == freeRowing){
                        // A separate bean is built for the session, with a different image name
                        // and texts from the card shown; the list card itself is not touched.
                        val freeRowingOne = ModeBean(
                            "free",
                            "自由练",
                            "philips_mode_rowing_free.jpg",
                            "健身自定义",
                            "划船健身任我行\n尽享运动的自由快感",
                            "test_mode.jpg",
                            bleType
                        )
                        PhilipsSportActivity.launch(context, freeRowingOne)
                    }else{
                        PhilipsSetTargetActivity.start(context, unlimitedRowing)
                    }


                }
            }

            // Two cards, both sent to the mode list as copies made by cloneAll.
            8192->{
                val freeStepper = ModeBean(
                    "free",
                    "自由练",
                    "philips_device_stepper.jpg",
                    "正踩反踩",
                    "随便怎么踩\n都有超多欢乐！",
                    "test_mode.jpg",
                    bleType
                )
                // Type "count" rather than "tab", unlike the second card of the other two-card
                // types.
                val unlimitedStepper = ModeBean(
                    "count",
                    "目标练",
                    "philips_mode_count.jpg",
                    "目标设定",
                    "每一次椭圆轨迹\n都是向迈进健康！",
                    "mode_stepper_set_target.jpg",
                    bleType
                )
                modes.add(freeStepper)
                modes.add(unlimitedStepper)
                // The mode list gets the cloneAll result, not the list item itself.
                adapter.setOnItemClickListener { _, _, position ->
                    PhilipsModeListActivity.start(context, modes[position].cloneAll())
                }
            }
        }
        // Returned as a pair so that initData can size the grid from the list and attach the
        // adapter.
        return modes to adapter
    }
    /**
     * Called through EventBus, which is on because useEventBus returns true. Any posted
     * FinishEvent closes this screen.
     */
    @Subscribe
    fun needFinishEvent(event:FinishEvent){
        // Skips finish() when the activity is already finishing, so several events end it only
        // once.
        if (!isFinishing)
        finish()
    }
    /**
     * Binds each ModeBean to one grid cell: the name text and the icon image.
     */
    internal class ModeAdapter(data: List<ModeBean>) :
        BaseQuickAdapter<ModeBean, BaseViewHolder>(R.layout.philips_item_device_mode_choice_3, data) {
        override fun convert(helper: BaseViewHolder, item: ModeBean) {
            helper.setText(R.id.tv_mode_name, item.modeName)

            // The icon is the bean's modeIcon name, loaded through the shared loader of the
            // question fragment into the cell's ImageView.
            BaseQuestionFragment.loadQuestionImage(
                mContext,
                item.modeIcon,
                helper.getView<ImageView>(R.id.iv_icon)
            )
        }
    }
    /**
     * Reads the device type, fills the header, builds the cards, wires the buttons, and registers
     * the device listener.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // Same key the companion start writes; a missing extra gives 0, which matches no branch in
        // createModeList.
        modeType = intent.getIntExtra("type", 0)
        StatusBarUtils.setStatusBarMode(window, true)
        // zoneInfo is looked up before the texts below read it; with a null result the header
        // texts are set to null and the background is not changed.
        zoneInfo = DortaNixMapper.converter.getSplashBean(modeType)
        binding.l.setText(zoneInfo?.zoneTopTitle)
        binding.k.setText(zoneInfo?.zoneCenterTitle)
        binding.j.setText(zoneInfo?.zoneCenterSubTile)
        // The list and adapter are built before the grid is set up because the column count
        // depends on how many cards there are.
        val createModeList = createModeList(modeType)
        val modes = createModeList.first
        val adapter = createModeList.second
        // One column per card puts all cards of a type on a single row: two for most types, three
        // for the three-card jump and auto-mode layouts.
        binding.f.layoutManager = GridLayoutManager(this, modes.size)
        binding.f.adapter = adapter
        zoneInfo?.let {
            binding.c.setImageResource(it.zoneBg)
        }
        // Back control: just finishes, with no result passed back.
        binding.d.setOnClickListener {
            finish()
        }

        // Opens a course filter route for the current type. The values tested are all different,
        // so at most one route opens; a type with no entry here does nothing when tapped.
        binding.i.setOnClickListener { view ->
            if (modeType==32){
                SchemeRouter2.skipTo(this,"spax://course_filter?title=跳绳&filter=courseTypeId%3D1000015%26source%3Dphilips_jump_rope","北辰专区")
            }
            if (modeType==4) {
                SchemeRouter2.skipTo(this,"spax://course_filter?title=单车&filter=courseTypeId%3D1000002%26source%3Dphilips_cycling","北辰专区")
            }
            if (modeType==64) {
                SchemeRouter2.skipTo(this,"spax://course_filter?title=哑铃&filter=courseTypeId%3D1000017%26source%3Dphilips_dumbbells","北辰专区")
            }
            if (modeType==1024) {
                SchemeRouter2.skipTo(this,"spax://course_filter?title=律动机&filter=courseTypeId%3D1000019%26source%3Dphilips_rhythmic","北辰专区")
            }
            if (modeType==8) {
                SchemeRouter2.skipTo(this,"spax://course_filter?title=划船机&filter=courseTypeId%3D1000005%26source%3Dphilips_rowing","北辰专区")
            }
            if (modeType==128) {
                SchemeRouter2.skipTo(this,"spax://course_filter?title=壶铃&filter=courseTypeId%3D1000018%26source%3Dphilips_kettlebells","北辰专区")
            }
            if (modeType==16) {
                SchemeRouter2.skipTo(this,"spax://course_filter?title=健腹轮&filter=courseTypeId%3D1000016%26source%3Dphilips_ab_wheel","北辰专区")
            }
            if (modeType==512) {
                SchemeRouter2.skipTo(this,"spax://course_filter?title=扭腰机&filter=courseTypeId%3D1000021%26source%3Dphilips_waist_twister","北辰专区")
            }
            if (modeType==2048) {
                SchemeRouter2.skipTo(this,"spax://course_filter?title=卷腹机&filter=courseTypeId%3D1000020%26source%3Dphilips_ab_crunch","北辰专区")
            }
            if (modeType==4096) {
                SchemeRouter2.skipTo(this,"spax://course_filter?title=深蹲机&filter=courseTypeId%3D1000022%26source%3Dphilips_squat","北辰专区")
            }
            if (modeType==1) {
                SchemeRouter2.skipTo(this,"spax://course_filter?title=跑步机&filter=courseTypeId%3D1000000%26source%3Dphilips_treadmill","北辰专区")
            }
            if (modeType==8192) {
                SchemeRouter2.skipTo(this,"spax://course_filter?title=踏板机&filter=courseTypeId%3D1000023%26source%3Dphilips_stepper","北辰专区")
            }
            if (modeType==2) {
                SchemeRouter2.skipTo(this,"spax://course_filter?title=椭圆机&filter=courseTypeId%3D1000006%26source%3Dphilips_elliptical","北辰专区")
            }
        }

        // Receives status, device and an unused extra value from the BLE manager.
        deviceListener = DeviceStatusListener{
            deviceStatus: Int, spaxDevice: SPAXDevice?, o: Any? ->
            if(MyApplication.getInstance().getActivityStack().getTopActivity()!=this){
                return@DeviceStatusListener
            }

            // Only status 203 can show a connected device; 202 and every other status show the
            // disconnected banner.
            when(deviceStatus){
                203 -> {
                    // Shows the device only if it has the capability for this screen's type;
                    // otherwise the banner is left as it was. The !! below assumes hasCapability
                    // returns false for a null device.
                    if(BluetoothUtils.hasCapability(spaxDevice, modeType)){
                        showConnectedDevice(spaxDevice!!)
                    }
                }
                202 -> {
                    showDisconnected()
                }
                else -> {
                    // Any status other than 203 and 202 is treated the same as 202.
                    showDisconnected()
                }
            }
        }
        // Matched by the removal in onDestroy; both use the stored deviceListener instance.
        SpaxBleManager.getInstance().addDeviceDataListener(deviceListener)
        // Reported once per call of initData.
        AnalyticsManager.getInstance().report()
    }

    /**
     * Makes the banner visible with the disconnected text; the leading newline is part of the text
     * as shown.
     */
    private fun showDisconnected(){
        binding.b.visibility = View.VISIBLE
        binding.h.setText("\n蓝牙已断开")
    }
    /**
     * Fills the banner from a string resource with deviceName2 and then makes it visible; the
     * banner view and text view are the same ones showDisconnected sets.
     */
    private fun showConnectedDevice(spaxDevice: SPAXDevice) {
        binding.h.setText(getString(R.string.philips_splash_mode_device_connect_status, spaxDevice.deviceName2))
        binding.b.visibility = View.VISIBLE
    }
    /**
     * Creates the binding and sets it as the content view; returning true goes with getLayoutId
     * returning -1 below.
     */
    override fun setViewBinding(): Boolean {
        binding=ActivityPhilipsModeChoiceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }
    /**
     * Gives the base class a new SportTypeHolder instance on each call.
     */
    override fun newPresent(): SportTypeHolder {
        return SportTypeHolder()
    }

    /**
     * -1 because the layout comes from the view binding set in setViewBinding.
     */
    override fun getLayoutId(): Int {
        return -1
    }

    /**
     * Turns on EventBus handling so that needFinishEvent receives FinishEvent.
     */
    override fun useEventBus(): Boolean=true
    /**
     * Single entry point that puts bleType under the "type" key initData reads.
     */
    companion object {
        /**
         * @param bleType 蓝牙设备类型
         */
        @JvmStatic
        fun start(context: Context, bleType: Int) {
            // Only the extra is set; no intent flags are added, so a context that is not an
            // activity may need them elsewhere.
            val intent =
                Intent(context, PhilipsModeChoiceActivity::class.java).putExtra("type", bleType)
            context.startActivity(intent)
        }
    }

    /**
     * The base class's onDestroy runs first, then the listener is removed so the BLE manager no
     * longer holds this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Removes the same instance added in initData; before initData runs the field is still
        // null.
        SpaxBleManager.getInstance().removeDeviceDataListener(deviceListener)
    }
    /**
     * Sets the banner again on each return to the foreground, because the listener skipped events
     * while another activity was on top.
     */
    override fun onResume() {
        super.onResume()
        // Read fresh from the manager each time rather than cached, so a device that connected
        // while this screen was hidden is picked up.
        val currentDevice = SpaxBleManager.getInstance().currentDevice
        if (currentDevice != null) {
            // Connected only if the device has the capability for modeType and its connectState is
            // 2; any other state, or no device at all, shows the disconnected banner.
            if (BluetoothUtils.hasCapability(currentDevice, modeType) && currentDevice.connectState  == 2 ) {
                showConnectedDevice(currentDevice)
            } else {
                showDisconnected()
            }
        } else {
            showDisconnected()
        }
    }
}
