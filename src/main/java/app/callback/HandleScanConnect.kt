/*
 * Drives the scan and connect overlay of the sport activity. Once a device connects, it shows a
 * device-specific image and runs a three-second countdown that starts the sport through the
 * SportCallback. setSearching shows the found-devices list, setSearchVisible shows the searching
 * panel, and setConnected switches between the device chooser and the connected panel. The
 * connected image is chosen from the bleType set through setBleType, while setSearchVisible reads
 * the callback's mode bean instead. One shared animator backs the countdown, so a disconnect
 * cancels the same animator that a connect started.
 */
package app.callback

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import flags.FlagUtils
import app.philips.scan.PhilipsScanView
import app.util.ImageUtils
import util.Logger2
import com.brinetor.SpaxBleManager
import com.branenex.client.MyApplication
import com.branenex.client.R
import com.branenex.client.databinding.ActivityPhilipsSportBinding
import com.branenex.client.view.philips.scan.PhilipsScanController
import java.util.concurrent.TimeUnit

class HandleScanConnect(private val binding: ActivityPhilipsSportBinding,
                        private val modeGet: SportCallback) : PhilipsScanView {

    private val logTag = "HandleScanConnect"
    /**
     * Serves as the starting label, the animator's end value and its duration in seconds.
     */
    private val countdownSeconds = 3 // 设置读秒
    /**
     * Animates integers from 0 up to countdownSeconds, so the final update delivers exactly
     * countdownSeconds.
     */
    private val countdownAnimator: ValueAnimator = ValueAnimator.ofInt(0, countdownSeconds)

    /**
     * Stays 0 until setBleType is called, and only setConnected reads it.
     */
    private var bleType: Int = 0

    private fun startCountdown() {
        // Set before starting so the label shows "3s" at once, before the first update arrives.
        binding.textView1.text = countdownSeconds.toString() + "s"
        // 3 seconds gives 3000 ms. With the linear interpolator each integer step takes about one
        // second.
        countdownAnimator.duration = TimeUnit.SECONDS.toMillis(countdownSeconds.toLong())
        countdownAnimator.interpolator = LinearInterpolator()
        countdownAnimator.addUpdateListener { animator ->
            val value = animator.animatedValue as Int
            // Example: an animated value of 1 gives 3 - 1 - 1, so the label reads "1s".
            binding.textView1.text = (countdownSeconds - value - 1).toString() + "s"

            // On the last value the sport starts only if the overlay is still shown, which isShown
            // requires of the view and all its ancestors. The overlay is hidden afterwards, so the
            // check comes before the hide.
            if (value == countdownSeconds) {
                if (binding.constraintLayout.isShown)
                    modeGet.start()
                binding.constraintLayout.visibility = View.GONE
            }
        }

        countdownAnimator.start()
    }

    override fun setSearching(isSearch: Boolean) {
        // Shows the device list and hides the searching panel, whatever isSearch is.
        Logger2.log(logTag, "deviceScanHaveDeviceInit $isSearch")
        binding.textView6.text = MyApplication.instance.getString(
                R.string.wulianjie_sb2_available_devices_found)
        binding.linearLayout2.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        // Requires textView2 to sit in a LinearLayout; any other parent's params make this cast
        // throw ClassCastException.
        val textViewParams = binding.textView2.layoutParams as LinearLayout.LayoutParams
        // true hides textView4 and gives textView2 55dp on both sides. false shows textView4 and
        // uses 8dp left and 32dp right.
        if (isSearch) {
            binding.textView4.visibility = View.GONE
            textViewParams.leftMargin = ImageUtils.dpToPx(55f)
            textViewParams.rightMargin = ImageUtils.dpToPx(55f)

        } else {
            binding.textView4.visibility = View.VISIBLE
            textViewParams.leftMargin = ImageUtils.dpToPx(8f)
            textViewParams.rightMargin = ImageUtils.dpToPx(32f)
        }
        // Reassigning the params applies the margin changes, because setLayoutParams requests a
        // new layout.
        binding.textView2.layoutParams = textViewParams
    }

    fun setBleType(bleType: Int) {
        this.bleType = bleType
    }

    override fun setSearchVisible(isSearch: Boolean) {
        Logger2.log(logTag, "deviceScanNoDeviceInit $isSearch")
        binding.textView6.text = MyApplication.instance.getString(R.string.searching_for_nearby_devices)
        // The reverse of setSearching: the searching panel is shown and the device list is hidden.
        binding.linearLayout2.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
        val textViewParams = binding.textView2.layoutParams as LinearLayout.LayoutParams
        // true swaps in the starting icon and text, and false shows the select-again hint with its
        // own icon. The margins follow the same 55dp or 8dp/32dp rule as setSearching.
        if (isSearch) {
            binding.textView4.visibility = View.GONE
            binding.imageView3.setImageResource(R.drawable.icon_shebeiqidong)
            binding.textView5.text = MyApplication.instance.getString(R.string.the_device_is_starting)
            textViewParams.leftMargin = ImageUtils.dpToPx(55f)
            textViewParams.rightMargin = ImageUtils.dpToPx(55f)
        } else {
            binding.textView5.text = MyApplication.instance.getString(
                    R.string.please_select_the_same_way_repeat)
            binding.imageView3.setImageResource(R.drawable.icon_shebei)
            binding.textView4.visibility = View.VISIBLE
            textViewParams.leftMargin = ImageUtils.dpToPx(8f)
            textViewParams.rightMargin = ImageUtils.dpToPx(32f)
        }
        binding.textView2.layoutParams = textViewParams
        // Reads the mode bean's type, not the bleType field, and compares it for equality. Both 32
        // and 64 lead to the same unsupported-device call.
        if (modeGet.modeBean.bleType == 32) {
            modeGet.showUnsupportedDevice()
        } else if (modeGet.modeBean.bleType == 64) {
            modeGet.showUnsupportedDevice()
        }

    }

    override fun setConnected(connect: Boolean) {
        Logger2.log(logTag, "deviceConnect $connect")
        if (!connect) {
            // Cancelling stops the countdown from reaching its final value, so modeGet.start is
            // not called after a disconnect.
            countdownAnimator.cancel()
            val count = binding.recyclerView.adapter?.itemCount
            // With no adapter the header text is left as it was. Otherwise a non-empty list shows
            // the found-devices text and an empty one shows the searching text.
            if (count != null) {
                if (count > 0) {
                    binding.textView6.text = MyApplication.instance.getString(
                            R.string.wulianjie_sb2_available_devices_found)
                } else {
                    binding.textView6.text = MyApplication.instance.getString(R.string.searching_for_nearby_devices)
                }
            }
            // Reopens the overlay with the chooser shown and the connected panel hidden.
            binding.constraintLayout.visibility = View.VISIBLE
            binding.linearLayout3.visibility = View.VISIBLE
            binding.linearLayout.visibility = View.GONE
        } else {
            binding.textView6.text = MyApplication.instance.getString(
                    R.string.have_been_connected_to_the_device_3)
            // Passed to the scan controller's getFitModel lookups, which choose the image variant
            // within a device type.
            val device = SpaxBleManager.getInstance().currentDevice
            // 按设备类型和型号选择连接成功后显示的图片
            if (FlagUtils.hasFlag(bleType, 4)) {
                // Models 2 to 5 have their own images, and any other result falls back to the
                // first image.
                when (PhilipsScanController.getFitModelA(device)) {
                    2 -> binding.imageView2.setImageResource(R.drawable.bitmap_zouzhuan2)
                    3 -> binding.imageView2.setImageResource(R.drawable.bitmap_zouzhuan3)
                    4 -> binding.imageView2.setImageResource(R.drawable.bitmap_zouzhuan4)
                    5 -> binding.imageView2.setImageResource(R.drawable.bitmap_zouzhuan5)
                    else ->
                        binding.imageView2.setImageResource(R.drawable.bitmap_zouzhuan1)
                }
            } else if (FlagUtils.hasFlag(bleType, 32)) {
                val spPro = PhilipsScanController.getFitModelB(device)
                when (spPro) {
                    1 -> binding.imageView2.setImageResource(R.drawable.bitmap_chengzuoshiqi2)
                    2 -> binding.imageView2.setImageResource(R.drawable.bitmap_chengzuoshiqi3)
                    else ->
                        binding.imageView2.setImageResource(R.drawable.bitmap_chengzuoshiqi1)
                }
            } else if (FlagUtils.hasFlag(bleType, 64)) {
                binding.imageView2.setImageResource(R.drawable.bitmap_feilun)
            } else if (FlagUtils.hasFlag(bleType, 1024)) {
                val ball = PhilipsScanController.getFitModelD(device)
                when (ball) {
                    2 -> binding.imageView2.setImageResource(R.drawable.bitmap_maipuling3)
                    3 -> binding.imageView2.setImageResource(R.drawable.bitmap_maipuling2)
                    else -> binding.imageView2.setImageResource(R.drawable.bitmap_maipuling1)
                }
            } else if (FlagUtils.hasFlag(bleType, 8)) {
                val ball2 = PhilipsScanController.getFitModelE(device)
                // Only model 1 gets the first image, and every other result gets the second.
                if (ball2 == 1)
                    binding.imageView2.setImageResource(R.drawable.bitmap_maipuling3_v2)
                else binding.imageView2.setImageResource(R.drawable.bitmap_maipuling2_v2)
            } else if (FlagUtils.hasFlag(bleType, 128)) {
                val spPr = PhilipsScanController.getFitModelC(device)
                // Results 1 and 3 share one image, and anything else gets the other.
                if (spPr == 1 || spPr == 3)
                    binding.imageView2.setImageResource(R.drawable.bitmap_chengzuoshiqi_lu)
                else
                    binding.imageView2.setImageResource(R.drawable.bitmap_shixiang)
            } else if (FlagUtils.hasFlag(bleType, 16)) {
                binding.imageView2.setImageResource(R.drawable.bitmap_lingdanpinggu)
            } else if (FlagUtils.hasFlag(bleType, 2048)) {
                binding.imageView2.setImageResource(R.drawable.bitmap_dabiaoai)
            } else if (FlagUtils.hasFlag(bleType, 512)) {
                val spPr = PhilipsScanController.getFitModelG(device)
                binding.imageView2.setImageResource(if (spPr == 1)
                    R.drawable.bitmap_qiegetimin1
                else
                    R.drawable.bitmap_qiegetimin2)
            } else if (FlagUtils.hasFlag(bleType, 4096)) {
                binding.imageView2.setImageResource(R.drawable.bitmap_pinghengtai)
            } else if (FlagUtils.hasFlag(bleType, 1)) {
                val spPr = PhilipsScanController.getFitModelF(device)
                // Result 6 and unlisted results fall to the else branch, which reuses the model 2
                // image.
                when (spPr) {
                    1 -> binding.imageView2.setImageResource(R.drawable.icon_tiaosheng1)
                    2 -> binding.imageView2.setImageResource(R.drawable.icon_tiaosheng2)
                    3 -> binding.imageView2.setImageResource(R.drawable.icon_tiaosheng3)
                    4 -> binding.imageView2.setImageResource(R.drawable.icon_tiaosheng4)
                    5 -> binding.imageView2.setImageResource(R.drawable.icon_tiaosheng5)
                    7 -> binding.imageView2.setImageResource(R.drawable.icon_tiaosheng7)
                    else ->
                        binding.imageView2.setImageResource(R.drawable.icon_tiaosheng2)
                }
            } else if (FlagUtils.hasFlag(bleType, 8192)) {
                binding.imageView2.setImageResource(R.drawable.bitmap_qiegetimin)
            } else if (FlagUtils.hasFlag(bleType, 2)) {
                binding.imageView2.setImageResource(R.drawable.bitmap_wuxianjiankangshebei)
            } else {
                // Used when none of the flags tested above matches.
                binding.imageView2.setImageResource(R.drawable.bitmap_chengzuoshiqi3)
            }
            // Swaps the chooser for the connected panel before the countdown begins.
            binding.linearLayout3.visibility = View.GONE
            binding.linearLayout.visibility = View.VISIBLE

            // 开始读秒
            startCountdown()
        }
    }
}
