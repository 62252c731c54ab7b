/*
 * Shows one scene's details and lets the user buy it, pay through a scheme link, or start a
 * workout with a chosen target. The launch intent carries the scene id and typeId, which initData
 * copies into fields, and the presenter built in newPresent is given that scene id, so it depends
 * on initData having run first. Each onResume asks the presenter to load the detail. bindScene
 * fills the text fields, stores the SceneDetail, sets the purchase controls and picks one kind of
 * media: a looping video, a GIF, or a carousel of pictures.
 */
package com.branenex.client.views.scene.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.bumptech.glide.Priority
import com.branenex.client.MyApplication
import com.branenex.client.databinding.ActivitySceneDetailBinding
import com.branenex.client.models.pojo.Front
import com.branenex.client.models.pojo.ImageSplash
import com.branenex.client.models.pojo.SceneDetail
import com.branenex.client.third_party.onekeylogin.BaseOneKeyLoginActivity
import com.branenex.client.views.dialog.CustomTargetRuleDialog
import com.branenex.client.views.model.list.ModelItemAdapter
import com.branenex.client.views.pay.AlipayEventBus
import com.branenex.client.views.pay.PayActivity
import com.branenex.client.views.pay.WXpayEventBus
import com.branenex.client.views.scene.running.SceneRunningActivity
import com.branenex.client.widget.BannerView
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import app.imageloader.ImageLoader2
import player.VideoPlayer
import presenter.ScenePresenter
import app.launch.OneKeyLoginManager
import app.util.SchemeRouter2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@QAPMInstrumented
class SceneDetailActivity : BaseOneKeyLoginActivity<ScenePresenter>(),
    VideoPlayer.PlayerListener {

    private lateinit var binding: ActivitySceneDetailBinding

    /**
     * Assigned only in bindScene. The pay, buy and workout paths that read it are reached only
     * through click listeners that bindScene itself installs.
     */
    private lateinit var sceneDetail: SceneDetail

    private var sceneId: String = ""

    /**
     * Used when the intent has no type extra; it maps to the same type name as 1000008 in the
     * payment labels.
     */
    private var typeId: Int = 1000000

    private lateinit var mPlayer: VideoPlayer

    companion object Launcher {
        private const val SCENE_ID_KEY = "scene_id"
        private const val TYPE_ID_KEY = "type_id"
        /**
         * Builds the intent whose two extras initData reads back under the same keys.
         */
        fun createIntent(context: Context, id: String, typeId: Int): Intent {
            return Intent(context, SceneDetailActivity::class.java).putExtra(SCENE_ID_KEY, id)
                .putExtra(TYPE_ID_KEY, typeId)
        }
    }

    override fun getLayoutId() = -1

    override fun setViewBinding(): Boolean {
        binding = ActivitySceneDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        imageAdapter.setViews(binding.roundAvatar, binding.roundedAvatar)
        mPlayer = VideoPlayer(context, binding.nestScrollBottom, "spax_player")
        mPlayer.setPlayerListener(this)
        mPlayer.setLooping(true)
        mPlayer.applySettings()
        mPlayer.initPlayer()
        binding.ivBack.setOnClickListener(::onBackClick)
        binding.tvInstruction.setOnClickListener(::onRefreshClick)
        binding.ivMask.setOnClickListener(::onNoopClick)
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The type falls back to the same default as the field, so a missing extra leaves typeId
        // unchanged.
        sceneId = intent.getStringExtra(SCENE_ID_KEY).toString()
        typeId = intent.getIntExtra(TYPE_ID_KEY, 1000000)
    }

    override fun onStarted() {
        // not used
    }

    /**
     * Reads sceneId, so it gives the presenter the intent's id only if initData has already filled
     * the field.
     */
    override fun newPresent(): ScenePresenter {
        return ScenePresenter(sceneId)
    }

    override fun onComplete() {
        // not used
    }

    override fun onError() {
        // not used
    }

    override fun onPrepared() {
        // not used
    }

    override fun onDestroy() {
        super.onDestroy()
        mPlayer.release()
    }

    fun showError() {
        binding.confirm.visibility = View.GONE
        binding.confirmLayout.visibility = View.VISIBLE
        binding.ivBack.setImageResource(2131623947)
    }

    fun showLoading() {
        binding.ivBgBlur.visibility = View.GONE
        binding.confirm.visibility = View.VISIBLE
        binding.confirmLayout.visibility = View.GONE
        binding.ivBack.setImageResource(2131624929)
    }

    fun hideLoading() {
        binding.ivBgBlur.visibility = View.VISIBLE
        binding.confirm.visibility = View.GONE
        binding.confirmLayout.visibility = View.GONE
        binding.ivBack.setImageResource(2131624929)
    }

    /**
     * Stores obj before updateBuyState and showMedia run, because both read sceneDetail. The three
     * click listeners are set again on every call, replacing the ones from the previous load.
     */
    fun bindScene(obj: SceneDetail) {
        binding.tvTitle.text = obj.sceneName
        ModelItemAdapter.setTagText(binding.tvType, obj.tag)
        binding.tvDesc.text = obj.description
        // A scene needs buying only when it is not free and is locked. For example, isFree=0 with
        // isLock=1 gives true, while isFree=1 gives false whatever isLock is.
        val isNeedBuy = obj.isFree != 1 && obj.isLock != 0
        binding.tvNum.text = "${obj.sceneDistance}"
        sceneDetail = obj
        updateBuyState(isNeedBuy)
        val mSceneFrontEntity = sceneDetail.sceneFront
        showMedia(mSceneFrontEntity, isNeedBuy)
        binding.button.setOnClickListener {
            showTargetDialog()
        }
        binding.slidingBodyLl.setOnClickListener {
            onPayClick()
        }
        binding.slidingTabsLl.setOnClickListener {
            onBuyClick()
        }
    }

    /**
     * Shows the unfocussed and focus purchase layouts plus the price when buying is needed, and
     * otherwise shows only the start button. showMedia may change the focus layout again
     * afterwards.
     */
    private fun updateBuyState(isNeedBuy: Boolean) {
        if (isNeedBuy) {
            binding.slidingLayoutUnfocussed.visibility = View.VISIBLE
            binding.button.visibility = View.GONE
            binding.tvLevel.text = "${sceneDetail.price}"
            binding.slidingLayoutFocus.visibility = View.VISIBLE
        } else {
            binding.slidingLayoutUnfocussed.visibility = View.GONE
            binding.button.visibility = View.VISIBLE
            binding.slidingLayoutFocus.visibility = View.GONE
        }
    }

    override fun useEventBus() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showResultEvent(eventBus: WXpayEventBus) {
        if ("order_succ" == eventBus.state) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showResultEvent(eventBus: AlipayEventBus) {
        if ("order_succ" == eventBus.state) {
        }
    }

    /**
     * The branch is chosen by priority: a non-empty video wins over a GIF, and a GIF wins over
     * pictures. Each branch hides the views of the other media and releases or stops whichever of
     * the player and the carousel it does not use.
     */
    private fun showMedia(partyInfo: Front, mIsNeedPay: Boolean) {
        if (!TextUtils.isEmpty(partyInfo.video)) {
            binding.roundedAvatar.visibility = View.GONE
            binding.roundAvatar.visibility = View.GONE
            imageAdapter.stop()
            binding.nestScrollBottom.visibility = View.VISIBLE
            mPlayer.setVideoPath(partyInfo.video)
            mPlayer.start()
            mPlayer.applySettings()
            // In the video branch the focus layout is hidden even for a paid scene. For example,
            // with isNeedBuy true, updateBuyState makes it visible and this line hides it again.
            if (mIsNeedPay) {
                binding.slidingLayoutFocus.visibility = View.GONE
            }
        } else if (!TextUtils.isEmpty(partyInfo.gif)) {
            binding.nestScrollBottom.visibility = View.GONE
            imageAdapter.stop()
            binding.roundedAvatar.visibility = View.GONE
            binding.roundAvatar.visibility = View.VISIBLE
            mPlayer.release()
            ImageLoader2.with(MyApplication.getContext())
                .setUrl(partyInfo.gif)
                .setPriority(Priority.NORMAL)
                .into(binding.roundAvatar)
            if (mIsNeedPay) {
                binding.slidingLayoutFocus.visibility = View.VISIBLE
            }
        } else {
            mPlayer.release()
            binding.nestScrollBottom.visibility = View.GONE
            // A null picture list counts as size 0, so it falls through to the branch that shows
            // only the avatar view.
            if ((partyInfo.pictures?.size ?: 0) > 0) {
                val list = mutableListOf<ImageSplash>()
                val size: Int = partyInfo.pictures!!.size
                // Every picture gets the same delay from partyInfo.time. For example, three
                // pictures with time 5 give three carousel items, each with a delay of 5.
                for (index in 0..size - 1) {
                    val item = ImageSplash()
                    item.image = partyInfo.pictures!![index]
                    item.time = partyInfo.time
                    list.add(item)
                }
                imageAdapter.setData(list)
            } else {
                // With no pictures, nothing is loaded into the visible view here.
                binding.roundedAvatar.visibility = View.GONE
                binding.roundAvatar.visibility = View.VISIBLE
            }
            if (mIsNeedPay) {
                binding.slidingLayoutFocus.visibility = View.VISIBLE
            }
        }
        // Runs after whichever branch was taken, so the focus layout always ends up hidden for
        // scenes that do not need buying.
        if (!mIsNeedPay) {
            binding.slidingLayoutFocus.visibility = View.GONE
        }
    }

    /**
     * A property initializer, so it exists from construction and is ready when setViewBinding
     * calls setViews. bindItem loads the item's image only into ImageLoaderView targets.
     */
    private val imageAdapter = object : BannerView<ImageSplash>() {
        override fun bindItem(data: ImageSplash?, view: View?) {
            if (view is ImageLoaderView) {
                data?.let {
                    ImageLoader2.with(this@SceneDetailActivity)
                        .setUrl(it.image)
                        .setPriority(Priority.NORMAL)
                        .into(view)
                }
            }
            // Runs for every non-null item, even when the view is not an ImageLoaderView, so the
            // carousel delay follows the most recently bound item.
            data?.let {
                setDelayTime(it.time)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mPlayer.pause()
    }

    override fun onStart() {
        // The state monitor records the start before the framework callback, and the end marker is
        // recorded after it. onStop, onCreate, onResume and onRestart follow the same pattern of
        // wrapping the super call.
        QAPMApplicationStateMonitor.getInstance().activityStarted(SceneDetailActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(SceneDetailActivity::class.java.name)
        super.onStop()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, SceneDetailActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(SceneDetailActivity::class.java.name)
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(SceneDetailActivity::class.java.name)
        super.onResume()
        // Runs on every resume, not just the first, so returning from the pay page or another
        // screen reloads the scene detail.
        present.loadSceneDetail(sceneId)
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(SceneDetailActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    /**
     * 开始购买按钮
     */
    private fun onBuyClick() {
        openPayPage()
    }

    private fun openPayPage() {
        // Turns typeId into a type name used in the payment label. Unknown ids fall into the else
        // name, and payByScheme repeats the same mapping.
        val typeName = when (typeId) {
            1000000 -> {
                "跑步机"
            }

            1000008 -> {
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
        PayActivity.start(this, "实景-${typeName}")
    }

    /**
     * 开始支付按钮
     */
    private fun onPayClick() {
        payByScheme()
    }

    private fun payByScheme() {
        // Without a pay scheme the click does nothing, so no label is built and no route is
        // attempted.
        if (sceneDetail.paySchemeV2.isNullOrEmpty()) return
        val typeName = when (typeId) {
            1000000 -> {
                "跑步机"
            }

            1000008 -> {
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
        SchemeRouter2.skipTo(this, sceneDetail.paySchemeV2, "实景-${typeName}")
    }

    /**
     * 刷新按钮
     */
    private fun onRefreshClick(v: View) {
        present.loadSceneDetail(sceneId)
    }

    // Intentionally does nothing.
    private fun onNoopClick(v: View) {
    }

    /**
     * 回退按钮
     */
    private fun onBackClick(v: View) {
        finish()
    }

    /**
     * 跑步按钮
     */
    private fun showTargetDialog() {
        // A selected rule goes straight to startRunning. Tapping outside the dialog cancels it
        // without calling the listener.
        val dialog = CustomTargetRuleDialog(this, 2131886890, typeId)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setRuleListener(object :
            CustomTargetRuleDialog.RuleSelectListener {
            override fun onRuleSelected(targetType: String, targetValue: Float) {
                startRunning(targetType, targetValue)
            }
        })
        dialog.show()
    }

    private fun startRunning(targetType: String, targetValue: Float) {
        val target = CustomTargetRuleDialog.Target()
        target.sceneId = sceneDetail.id
        target.sceneType = typeId
        target.targetType = targetType
        target.targetValue = targetValue
        // When the login manager returns true, the target built above is dropped and no running
        // screen opens. The running activity starts only when it returns false.
        if (OneKeyLoginManager.tryLoginWithActivity("其他", this)) {
            return
        }
        SceneRunningActivity.start(this@SceneDetailActivity, target)
    }
}
