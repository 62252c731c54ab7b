/*
 * Plays a Lottie animation whose text is tailored to the equipment the user picked, then reports a
 * result code to the base question flow when playback ends or is cancelled. onViewCreated sets the
 * title from the device count, edits the asset's JSON text by device type, and loads it under a
 * per-variant cache key. Tapping the animation or navigating back cancels it, which fires the same
 * result code as a normal end.
 */
package com.branenex.client.loginv8.question

import android.animation.Animator
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import com.airbnb.lottie.FontAssetDelegate
import com.branenex.client.R
import com.branenex.client.databinding.FragmentDeviceAnimBinding
import app.util.FileUtil
import app.util.ImageUtils
import app.util.SensorsTracker
import app.util.StatusBarUtils

class DeviceAnimFragment : BaseQuestionFragment() {

    private lateinit var binding: FragmentDeviceAnimBinding
    /**
     * Returned as the page name by getPageName.
     */
    private val tag = "RightEatFragment"

    companion object {
        @JvmStatic
        fun newInstance(page: String): DeviceAnimFragment {
            val f = DeviceAnimFragment()
            val args = Bundle()
            args.putString("page", page)
            f.arguments = args
            return f
        }

        @JvmStatic
        fun isValidDevice(devices: String): Boolean {
            return devices == "健腹轮" || devices == "哑铃" || devices == "壶铃" || devices == "瑜伽垫" || devices == "跳绳"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_device_anim
    }

    override fun bindUI(rootView: View) {
        binding = FragmentDeviceAnimBinding.bind(rootView)
    }

    override fun getPageName(): String {
        return tag
    }

    override fun isTitleBarHidden(): Boolean {
        return true
    }

    override fun navigateBack() {
        super.navigateBack()
        // Cancelling triggers onAnimationCancel on the registered listener, so leaving the page
        // also sends the result code.
        binding.animationView.cancelAnimation()
    }

    override fun onAnimationFinished() {
        // Restarts playback after the base handling runs.
        super.onAnimationFinished()
        binding.animationView.playAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        StatusBarUtils.setTopMargin(binding.title, ImageUtils.dpToPx(60f))
        binding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }
            override fun onAnimationEnd(animation: Animator) {
                // Sends the same code for a natural end and a cancel, so the flow advances either
                // way.
                sendResultCode(page.gotoX)
            }
            override fun onAnimationCancel(animation: Animator) {
                sendResultCode(page.gotoX)
            }
            override fun onAnimationStart(animation: Animator) {
            }
        })

        var equipment = getDeviceType()
        val equipments = getAllDevices()
        var deviceNumberStr = "no" //关心真的器械文件名字的后缀

        // Zero devices, or a single device equal to "其它", get the generic title; one named device
        // is inserted into the title; two or more use the "等设备" form with the single type from
        // getDeviceType.
        if (equipments.size == 0) {
            binding.title.text = "研究表明：有氧+无氧结合训练"
        } else if (equipments.size == 1) {
            if (equipment == "其它") {
                binding.title.text = "研究表明：有氧+无氧结合训练"
            } else {
                binding.title.text = "研究表明：用${equipment}结合训练"
            }
        } else {
            binding.title.text = "研究表明：用${equipment}等设备训练"
        }

        // Throws if getDeviceType returned null. The five names matched by isValidDevice are
        // mapped to "其它", so they share its text edits below.
        if (isValidDevice(equipment!!)) {
            equipment = "其它"
        }

        var jsonStr = FileUtil.readAppAssetText("lottie_chart/device_anim.json")

        // No case for other names, so their text stays as in the asset while the cache key still
        // carries the name.
        if (equipments.size >= 1) {
            deviceNumberStr = equipment!!
            when (equipment) {
                "其它" -> {
                    jsonStr = jsonStr!!.replace("高效跑步呼吸", "")
                    jsonStr = jsonStr.replace("专业跑步动作", "专业\n高效")
                    jsonStr = jsonStr.replace("身体更健康", "注意呼吸练")
                    jsonStr = jsonStr.replace("全身燃脂", "全身综\n合训练")
                }
                "跑步机" -> {
                    //快速全身燃脂
                    jsonStr = jsonStr!!.replace("全身燃脂","快速全\n身燃脂")
                }
                "椭圆机" -> {
                    //高效走步呼吸
                    jsonStr = jsonStr!!.replace("高效跑步呼吸", "高效走步呼吸")
                    jsonStr = jsonStr.replace("专业跑步", "专业\n")
                    jsonStr = jsonStr.replace("全身燃脂", "全身\n燃脂")
                }
                "划船机" -> {
                    //高效呼吸
                    jsonStr = jsonStr!!.replace("高效跑步呼吸", "高效呼吸")
                    jsonStr = jsonStr.replace("专业跑步", "专业滑行")
                    jsonStr = jsonStr.replace("全身燃脂", "全身\n燃脂")
                }
                "动感单车" -> {
                    //高效骑行呼吸
                    jsonStr = jsonStr!!.replace("高效跑步呼吸", "高效骑行呼吸")
                    jsonStr = jsonStr.replace("专业跑步", "专业骑行")
                    jsonStr = jsonStr.replace("全身燃脂", "快速腹\n部燃脂")
                }
            }
        } else {
            // Same edits as the "其它" branch, applied when no devices were chosen.
            jsonStr = jsonStr!!.replace("高效跑步呼吸", "")
            jsonStr = jsonStr.replace("专业跑步动作", "专业\n高效")
            jsonStr = jsonStr.replace("身体更健康", "注意呼吸练")
            jsonStr = jsonStr.replace("全身燃脂", "全身综\n合训练")
        }

        binding.descText.paint.setFakeBoldText(true)
        binding.title.paint.setFakeBoldText(true)

        // The cache key must differ per text variant, because Lottie caches compositions by key;
        // e.g. no devices gives "device_animno" and a treadmill gives "device_anim跑步机".
        binding.animationView.setAnimationFromJson(jsonStr, "device_anim${deviceNumberStr}")

        // Lottie asks this delegate for the fonts named in the JSON; "Semibold" text borrows
        // descText's typeface and every other style borrows the title's.
        binding.animationView.setFontAssetDelegate(object: FontAssetDelegate() {
            override fun fetchFont(fontFamily: String?): Typeface {
                return binding.title.typeface
            }

            override fun fetchFont(fontFamily: String?, fontStyle: String?, fontName: String?): Typeface {
                if(fontStyle=="Medium"){
                    return binding.title.typeface
                } else if(fontStyle== "Semibold") {
                    return binding.descText.typeface
                } else {
                    return binding.title.typeface
                }
            }
        })

        // Lets the user skip: cancelling runs the listener's cancel handler, which sends the
        // result code.
        binding.animationView.setOnClickListener {
            binding.animationView.cancelAnimation()
        }

        // Logs an analytics event tagged with the source from the start parameters.
        SensorsTracker.getInstance().trackPollEquipmentBurnQuickly(getStartParams().source)
    }

}
