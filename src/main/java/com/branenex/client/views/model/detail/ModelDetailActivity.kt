/*
 * Shows the detail screen for one workout mode. It reads the mode id and device type from the
 * launching intent and asks the presenter to load the detail on each resume. When the result
 * arrives, bindModelDetail fills the views. renderFront picks the front media from a looping
 * video, a GIF or a rotating picture banner, and updateBuyState shows either the price row or the
 * start button. The start button opens the landscape router with the detail as JSON, after a
 * one-key login check. setViewBinding creates the binding and player and wires the banner views,
 * so it must run before any of them is touched.
 */
package com.branenex.client.views.model.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.bumptech.glide.Priority
import com.branenex.client.MyApplication
import com.branenex.client.databinding.ActivityModelDetailBinding
import com.branenex.client.models.pojo.Front
import com.branenex.client.models.pojo.ImageSplash
import com.branenex.client.models.pojo.ModelDetail
import com.branenex.client.third_party.onekeylogin.BaseOneKeyLoginActivity
import com.branenex.client.views.RouterLandscapeActivity
import com.branenex.client.views.model.list.ModelItemAdapter
import com.branenex.client.views.pay.AlipayEventBus
import com.branenex.client.views.pay.PayActivity
import com.branenex.client.views.pay.WXpayEventBus
import com.branenex.client.widget.BannerView
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import app.imageloader.ImageLoader2
import player.VideoPlayer
import presenter.ModelDetailPresenter
import app.launch.OneKeyLoginManager
import app.util.FormatUtils
import app.util.SchemeRouter2
import com.branenex.frame.util.parser.JsonUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@QAPMInstrumented
class ModelDetailActivity : BaseOneKeyLoginActivity<ModelDetailPresenter>(),
    VideoPlayer.PlayerListener {

    companion object {

        //启动模式详情页
        fun createIntent(context: Context, id: String, courseTypeId: Int): Intent {
            // The id goes under "model_id" and the device type under "course_type_id"; initData
            // reads back the same keys.
            return Intent(context, ModelDetailActivity::class.java).putExtra("model_id", id)
                .putExtra("course_type_id", courseTypeId)
        }

    }

    private var modelId: String = ""
    /**
     * This is the default device type when the intent carries none; startPay maps it to the
     * treadmill label.
     */
    private var courseTypeId = 1000000
    /**
     * Both lateinit fields are assigned in setViewBinding; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityModelDetailBinding
    private lateinit var mPlayer: VideoPlayer

    /**
     * This is assigned in bindModelDetail; updateBuyState reads the price from it and
     * payWithScheme reads the scheme, so both need a detail bound first.
     */
    private lateinit var modelDetail: ModelDetail

    override fun newPresent(): ModelDetailPresenter {
        // The presenter gets whatever modelId holds when this runs; onResume and the refresh
        // button pass modelId again explicitly.
        return ModelDetailPresenter(modelId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(ModelDetailActivity::class.java.name)
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(ModelDetailActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(ModelDetailActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(ModelDetailActivity::class.java.name)
        super.onResume()
        // This runs on every resume, so coming back from the pay or run screen fetches and rebinds
        // the detail, including the buy state.
        present.loadModelDetail(modelId)
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(ModelDetailActivity::class.java.name)
        // Playback and banner switching halt while hidden; onResume reloads the detail and
        // renderFront starts the front media again.
        mPlayer.stopPlay()
        splashBanner.stop()
        super.onStop()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, ModelDetailActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    fun showLoading() {
        // Hides the content row and shows the bottom layout.
        binding.row1.visibility = View.GONE
        binding.bottomLayout.visibility = View.VISIBLE
        binding.topLayout.visibility = View.GONE
        binding.iconImage.setImageResource(2131624929)
    }

    fun showEmptyState() {
        // Shows the top layout instead of the bottom one and leaves the content row as it was.
        binding.bottomLayout.visibility = View.GONE
        binding.topLayout.visibility = View.VISIBLE
        binding.iconImage.setImageResource(2131623947)
    }

    fun hideLoading() {
        binding.row1.visibility = View.VISIBLE
        binding.bottomLayout.visibility = View.GONE
        binding.topLayout.visibility = View.GONE
        binding.iconImage.setImageResource(2131624929)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // With no extra, the Kotlin toString on null gives the text "null", not an empty string.
        modelId = intent.getStringExtra("model_id").toString()
        courseTypeId = intent.getIntExtra("course_type_id", 1000000)

    }

    fun bindModelDetail(obj: ModelDetail) {
        // Stamps the device type onto the detail before it is serialized for the run screen.
        obj.modelDeviceType = courseTypeId
        binding.scoreText.text = obj.modeName
        binding.paceText.text = obj.averagePoint.toString()
        ModelItemAdapter.setRatingStars(binding.row2, obj.averagePoint)
        binding.levelText.text = FormatUtils.formatCount(obj.assessPerson.toLong()) + "人评"
        binding.firstText.run {
            ModelItemAdapter.setTagText(this, obj.tag)
        }
        binding.durationText.text = "${obj.duration}"
        binding.countText.text = "${obj.distance}"
        binding.caloriesText.text = "${obj.calorie}"
        // When meta is present, its value replaces speed in the second stat, and the label reads
        // maximum speed only for type "max_speed", otherwise maximum resistance.
        if (obj.meta != null) {
            binding.secondText.text = obj.meta.value
            if ("max_speed" == obj.meta.type) {
                binding.thirdText.text = "最高速度"
            } else {
                binding.thirdText.text = "最大阻力"
            }
        } else {
            binding.secondText.text = "${obj.speed}"
            binding.thirdText.text = "最高速度"
        }
        binding.distanceText.text = obj.description
        ImageLoader2.with(this).load(obj.modeTheory)
            .priority(Priority.NORMAL)
            .into(binding.coverImage)

        // Payment is needed only when isFree is not 1 and isLock is not 0. For example, isFree 0
        // with isLock 1 gives true, while isFree 0 with isLock 0 gives false.
        val isNeedPay = !(obj.isFree == 1 || obj.isLock == 0)

        // This must be assigned before updateBuyState, which reads the price from this field.
        modelDetail = obj
        renderFront(obj.modeFront, isNeedPay)

        updateBuyState(isNeedPay)


        //操作
        binding.actionButton.setOnClickListener {
            // When this returns true the click ends here, and the run screen opens only when it
            // returns false.
            if (OneKeyLoginManager.tryLoginWithActivity("其他", this)) {
                return@setOnClickListener
            }
            // The whole detail, with modelDeviceType already stamped, is passed as JSON under the
            // "model_running" route.
            RouterLandscapeActivity.start(this, "model_running", JsonUtil.getInstance().toJson(obj))
        }

        //支付请求
        binding.row3.setOnClickListener {
            // row3 buys through the detail's pay scheme, while row4 opens the generic pay screen.
            payWithScheme()
        }
        binding.row4.setOnClickListener {
            startPay()
        }
    }

    private fun updateBuyState(isNeedBuy: Boolean) {
        // Needing to buy shows the price row with the price and hides the start button; otherwise
        // the reverse.
        if (isNeedBuy) {
            binding.row8.visibility = View.VISIBLE
            binding.actionButton.visibility = View.GONE
            binding.heartRateText.text = modelDetail.price.toString()
        } else {
            binding.row8.visibility = View.GONE
            binding.actionButton.visibility = View.VISIBLE
        }
    }


    override fun onLoadStart() {

    }

    override fun onPrepared() {

    }


    private fun startPay() {
        val deviceType = courseTypeId
        // For example, courseTypeId 1000002 gives "单车", so PayActivity receives "模式-单车"; any id
        // not listed falls to "其他".
        val from = when (deviceType) {
            1000000, 1000008 -> {
                "跑步机"
            }
            1000002 -> {
                "单车"
            }
            1000005 -> {
                "划船机"
            }
            1000006 -> {
                "椭圆机"
            }
            else -> {
                "其他"
            }
        }
        PayActivity.start(this, "模式-$from")
    }


    private fun payWithScheme() {
        val payScheme = modelDetail.paySchemeV2
        // A null or empty scheme makes the click do nothing.
        if(payScheme.isNullOrEmpty()){
            return
        }
        SchemeRouter2.skipTo(this, modelDetail.paySchemeV2, "模式购买")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showResultEvent(eventBus: AlipayEventBus) {
        val state = eventBus.state
        if ("order_succ" == state) {
            // 支付成功
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showResultEvent(eventBus: WXpayEventBus) {
        val state = eventBus.state
        if ("order_succ" == state) {
            // 支付成功
        }
    }



    private fun renderFront(partyInfo: Front, mIsNeedPay: Boolean) {
        // The choice goes in order: video first, then GIF, then pictures, then a bare banner image
        // when none is set.
        val isVideo = !TextUtils.isEmpty(partyInfo.video)
        if (isVideo) {
            binding.avatarImage.visibility = View.GONE
            binding.bannerImage.visibility = View.GONE
            // Video hides both image views and stops the banner, so only the player frame shows.
            splashBanner.stop()

            binding.frameLayout.visibility = View.VISIBLE
            mPlayer.setVideoUrl(partyInfo.video)
            //视频播放
            mPlayer.startPlay()
            mPlayer.hideController()
        } else {
            //展示GIF
            if (!TextUtils.isEmpty(partyInfo.gif)) {
                binding.frameLayout.visibility = View.GONE
                splashBanner.stop()

                binding.avatarImage.visibility = View.GONE
                binding.bannerImage.visibility = View.VISIBLE
                // The GIF case stops both the player and the banner and loads the GIF into
                // bannerImage with the application context.
                mPlayer.stopPlay()
                ImageLoader2.with(MyApplication.getInstance())
                    .load(partyInfo.gif)
                    .priority(Priority.NORMAL)
                    .into(binding.bannerImage)
            } else {
                //普通图片处理
                mPlayer.stopPlay()
                binding.frameLayout.visibility = View.GONE
                if (partyInfo.pictures != null && partyInfo.pictures.size > 0) {
                    val data = ArrayList<ImageSplash>()
                    // Each picture gets the same shared time, which bindItem passes to
                    // setDelayTime as that item's display duration.
                    for (i in 0 until partyInfo.pictures.size) {
                        val splash = ImageSplash()
                        splash.image = partyInfo.pictures.get(i)
                        splash.time = partyInfo.time
                        data?.add(splash)
                    }
                    // Visibility of the two image views is left to the banner, which got them
                    // through setViews.
                    splashBanner.setData(data)
                } else {
                    // With no video, GIF or pictures, bannerImage is shown with whatever it
                    // already holds.
                    binding.avatarImage.visibility = View.GONE
                    binding.bannerImage.visibility = View.VISIBLE
                }
            }
        }
    }


    override fun setViewBinding(): Boolean {
        binding = ActivityModelDetailBinding.inflate(layoutInflater)
        // The content comes from the binding, which is why getLayoutId returns -1.
        setContentView(binding.root)

        // The banner switches between these two image views; renderFront and onStop depend on this
        // wiring.
        splashBanner.setViews(binding.bannerImage, binding.avatarImage)

        // The player renders into frameLayout, loops, and keeps its controller hidden; renderFront
        // hides the controller again after each start.
        mPlayer = VideoPlayer(context, binding.frameLayout, "spax_player")
        mPlayer.setPlayerListener(this)
        mPlayer.setLooping(true)
        mPlayer.hideController()
        mPlayer.initPlayer()


            //返回 --上一页
        binding.iconImage.setOnClickListener {
            finish()
        }
        //刷新页面
        binding.arrowImage.setOnClickListener {
            // Reloads with the same modelId, and the result comes back through bindModelDetail.
            present.loadModelDetail(modelId)
        }

        binding.badgeImage.setOnClickListener {
        }
        return true
    }


    /**
     * 用于切换banner之间的切换
     */
    private val splashBanner: BannerView<ImageSplash> =
        object : BannerView<ImageSplash>() {
            override fun bindItem(data: ImageSplash?, item: View?) {
                // Only ImageLoaderView items get the image, and the delay is set for any non-null
                // item.
                if (item is ImageLoaderView && data != null) {
                    ImageLoader2.with(this@ModelDetailActivity).load(data.image)
                        .priority(Priority.NORMAL)
                        .into(item)
                }
                if (data != null) {
                    //设置图片播放持续时间
                    setDelayTime(data.time)
                }
            }
        }

    override fun getLayoutId(): Int {
        //没有layout
        return -1
    }

    override fun useEventBus(): Boolean {
        // Returning true opts into EventBus, so the two showResultEvent methods receive payment
        // results.
        return true
    }

    override fun onError() {
    }

    override fun onComplete() {
    }
}
