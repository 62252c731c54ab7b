/*
 * Shows a list of workout modes for the connected fitness device and opens either a free-workout
 * screen or a target-setting screen for the chosen mode. initData reads the incoming ModeBean,
 * then loadModeList picks a JSON asset from its bleType and, for some types, from a model value
 * that PhilipsScanController computes from SpaxBleManager's current device. It parses the asset
 * into a ModeListBean, binds its data to one of two adapters, and attaches a click handler. The
 * handler fills in the clicked entry's name, background and encourage texts. It then starts
 * PhilipsSportActivity for the "free" modeType, or PhilipsSetTargetActivity for any other
 * modeType. A FinishEvent on the event bus closes the screen.
 */
package com.branenex.client.view.philips.target

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import app.util.FileUtil
import app.util.ImageUtils
import json.JsonUtils
import app.util.StatusBarUtils

import com.brinetor.SpaxBleManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityPhilipsModeListBinding
import com.branenex.client.loginv8.question.BaseQuestionFragment
import com.branenex.client.view.philips.scan.PhilipsScanController
import com.branenex.client.view.philips.splash.ModeBean
import com.branenex.client.view.philips.sport.PhilipsSportActivity
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented

import event.FinishEvent
import org.greenrobot.eventbus.Subscribe
import sporttype.SportTypeHolder

/**
 * 飞利浦模式选择
 */
@QAPMInstrumented
class PhilipsModeListActivity : BaseModelActivity<SportTypeHolder>() {

    /**
     * Set by setViewBinding; since it is lateinit, any use before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityPhilipsModeListBinding
    /**
     * The mode passed in through the "mode" extra; its bleType picks the asset and layout, and its
     * modeType picks free versus target flow in every click handler.
     */
    private lateinit var modeBean: ModeBean
    override fun newPresent(): SportTypeHolder = SportTypeHolder()
    /**
     * -1 goes with setViewBinding returning true, so the content view comes from the binding
     * rather than a layout id.
     */
    override fun getLayoutId(): Int = -1
    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBarMode(window, false)
        // The cast throws if the "mode" extra is missing or is not a ModeBean, so every caller
        // must go through start or use the same key.
        modeBean = intent.getSerializableExtra("mode") as ModeBean
        // Runs before the layout manager is set below; this order is harmless because a
        // RecyclerView only lays out once both an adapter and a layout manager are present.
        val list = loadModeList()
        binding.backView.setOnClickListener {
            finish()
        }
        // If bleType matches no branch, list is null, both texts become null and the RecyclerView
        // gets no adapter, so the screen shows an empty list.
        binding.titleTv.text = list?.title
        binding.descTv.text = list?.desc

        // 8192: stepper, shown as a single-column list
        if (modeBean.bleType != 8192) {
            // Every type except 8192 uses a two-column grid spaced with 11dp in both decoration
            // arguments; 8192 gets a single column with 10dp and 12dp, matching DataAdapter2's
            // wider item layout.
            binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
            binding.recyclerView.addItemDecoration(
                SpacesItemDecoration(
                    ImageUtils.dpToPx(11f),
                    ImageUtils.dpToPx(11f)
                )
            )
        } else {
            binding.recyclerView.layoutManager = LinearLayoutManager(this)
            binding.recyclerView.addItemDecoration(
                SpacesItemDecoration(
                    ImageUtils.dpToPx(10f),
                    ImageUtils.dpToPx(12f)
                )
            )
        }
    }

    /**
     * 加载模式列表数据
     */
    private fun loadModeList(): ModeListBean? {
        // Stays null unless a branch below matches, and that null is what initData sees as "no
        // list".
        var modeListBean: ModeListBean? = null
        // Read once here and used only by the 128, 512 and 1024 branches to choose between assets.
        val deviceInfoBean = SpaxBleManager.getInstance().currentDevice
        when (modeBean.bleType) {
            4 -> {
                // Each branch reads a bundled asset and parses it with the same fromJson call; an
                // asset that fails to parse fails here, before any adapter is built.
                val strBlock = FileUtil.readAppAssetText("philips/cycling_mode.json")
                modeListBean = JsonUtils.getInstance().fromJson(strBlock, ModeListBean::class.java)

                val dataAdapter = DataAdapter(modeListBean.data)
                // The adapter item comes back from getItem by position and is null-checked, so a
                // click on a position with no item does nothing.
                dataAdapter.setOnItemClickListener { _, _, position ->
                    val item = dataAdapter.getItem(position)
                    if (item != null) {
                        // In this branch the free flow passes the list item on unchanged, while
                        // the target flow edits the object returned by cloneAll and passes that
                        // one on instead.
                        if (modeBean.modeType == "free") {
                            PhilipsSportActivity.launch(this@PhilipsModeListActivity, item)
                        } else {
                            item.cloneAll().run {
                                modeName = "目标骑行"
                                modeSetBg = "mode_cycle_set_target.jpg"
                                PhilipsSetTargetActivity.start(
                                    this@PhilipsModeListActivity,
                                    this
                                )
                            }
                        }
                    }
                }
                binding.recyclerView.adapter = dataAdapter
            }
            128 -> {
                // This value decides both the asset and isMini: 1 reads the mini asset, 3 reads
                // mini2, and any other value, including 0 or negatives, reads the leather asset.
                val kettlebellsClassifier =
                    PhilipsScanController.getFitModelC(deviceInfoBean)
                val strBlock = when (kettlebellsClassifier) {
                    1 -> {
                        FileUtil.readAppAssetText("philips/kettlebells_mini_mode.json")
                    }
                    3 -> {
                        FileUtil.readAppAssetText("philips/kettlebells_mini2_mode.json")
                    }
                    else -> {
                        FileUtil.readAppAssetText("philips/kettlebells_leather_mode.json")
                    }
                }
                // Captured by the click lambda below; it decides which encourage texts and which
                // target background apply, so 1 and 3 share texts even though they read different
                // assets.
                val isMini = kettlebellsClassifier == 1 ||
                        kettlebellsClassifier == 3
                modeListBean = JsonUtils.getInstance().fromJson(strBlock, ModeListBean::class.java)

                val dataAdapter: DataAdapter = DataAdapter(modeListBean.data)
                dataAdapter.setOnItemClickListener { _, _, position ->
                    val item = dataAdapter.getItem(position)
                    if (item != null) {
                        // Both flows here edit the cloneAll result: the free flow sets the name
                        // and two encourage texts, and the target flow also sets modeSetBg before
                        // opening the target screen.
                        item.cloneAll().run {
                            if (modeBean.modeType == "free") {
                                modeName = "自由练"
                                if (isMini) {
                                    encourage1 = "想练哪里练哪里"
                                    encourage2 = "动作随心切换\n精细紧致线条！"
                                } else {
                                    encourage1 = "训练即刻开启"
                                    encourage2 = "唤起内心力量\n雕刻全身线条！"
                                }
                                PhilipsSportActivity.launch(
                                    this@PhilipsModeListActivity,
                                    this
                                )
                            } else {
                                modeName = "目标练"
                                if (isMini) {
                                    modeSetBg = "mode_kettlebell_mini_set_target.jpg"
                                } else {
                                    modeSetBg = "mode_kettlebell_leather_set_target.jpg"
                                }
                                if (isMini) {
                                    encourage1 = "完成就是胜利"
                                    encourage2 = "别放弃\n卡路里已无处可藏！"
                                } else {
                                    encourage1 = "释放无限潜能"
                                    encourage2 = "和教练一起\n带劲儿地壶铃摇摆！"
                                }
                                PhilipsSetTargetActivity.start(
                                    this@PhilipsModeListActivity,
                                    this
                                )
                            }
                        }
                    }
                }
                binding.recyclerView.adapter = dataAdapter
            }
            16 -> {
                val strBlock = FileUtil.readAppAssetText("philips/ab_wheel_mode.json")
                modeListBean = JsonUtils.getInstance().fromJson(strBlock, ModeListBean::class.java)

                val dataAdapter = DataAdapter(modeListBean.data)
                // Same shape as the 128 branch but with one asset and fixed texts, with no model
                // check.
                dataAdapter.setOnItemClickListener { _, _, position ->
                    val item = dataAdapter.getItem(position)
                    if (item != null) {
                        item.cloneAll().run {
                            if (modeBean.modeType == "free") {
                                modeName = "自由练"
                                encourage1 = "练多少你来决定"
                                encourage2 = "掌握动作技巧\n一起高效练腹！"
                                PhilipsSportActivity.launch(
                                    this@PhilipsModeListActivity,
                                    this
                                )
                            } else {
                                modeName = "目标练"
                                modeSetBg = "mode_ab_wheel_set_target.jpg"
                                encourage1 = "设定挑战精准练习"
                                encourage2 = "别放弃\n每一次滚动都算数！"
                                PhilipsSetTargetActivity.start(
                                    this@PhilipsModeListActivity,
                                    this
                                )
                            }
                        }
                    }
                }
                binding.recyclerView.adapter = dataAdapter
            }
            512 -> {
                // Only the value 1 counts as the first variant; every other value reads
                // twist_mode2.json and later gets the twist2 background.
                val twist = PhilipsScanController.getFitModelG(deviceInfoBean)
                val strBlock = if (twist == 1) {
                    FileUtil.readAppAssetText("philips/twist_mode.json")
                } else {
                    FileUtil.readAppAssetText("philips/twist_mode2.json")
                }
                modeListBean = JsonUtils.getInstance().fromJson(strBlock, ModeListBean::class.java)

                val dataAdapter = DataAdapter(modeListBean.data)
                dataAdapter.setOnItemClickListener { _, _, position ->
                    val item = dataAdapter.getItem(position)
                    if (item != null) {
                        item.cloneAll().run {
                            if (modeBean.modeType == "free") {
                                modeName = "自由练"
                                encourage1 = "别靠惯性"
                                encourage2 = "上下对抗有控制\n腰腹马上热乎乎！"
                                PhilipsSportActivity.launch(
                                    this@PhilipsModeListActivity,
                                    this
                                )
                            } else {
                                modeName = "目标练"
                                // Tests the same value as the asset choice above, so asset and
                                // background always agree.
                                if (twist == 1) {
                                    modeSetBg = "mode_twist_set_target.jpg"
                                } else {
                                    modeSetBg = "mode_twist2_set_target.jpg"
                                }
                                encourage1 = "得靠坚持"
                                encourage2 = "每天扭一扭\n理想腰围总会有！"
                                PhilipsSetTargetActivity.start(
                                    this@PhilipsModeListActivity,
                                    this
                                )
                            }
                        }
                    }
                }
                binding.recyclerView.adapter = dataAdapter
            }
            1024 -> {
                //节奏健
                val rhythmic1 = PhilipsScanController.getFitModelD(deviceInfoBean)
                // 1 and 2 share rhythmic1_mode.json, while every other value reads
                // rhythmic3_mode.json.
                val strBlock = if (rhythmic1 == 1 ||
                    rhythmic1 == 2
                ) {
                    FileUtil.readAppAssetText("philips/rhythmic1_mode.json")
                } else {
                    FileUtil.readAppAssetText("philips/rhythmic3_mode.json")
                }
                modeListBean = JsonUtils.getInstance().fromJson(strBlock, ModeListBean::class.java)

                val dataAdapter = DataAdapter(modeListBean.data)
                dataAdapter.setOnItemClickListener { _, _, position ->
                    val item = dataAdapter.getItem(position)
                    if (item != null) {
                        // As in the branch for 4, the free flow passes the item unchanged and only
                        // the target flow edits the cloneAll result.
                        if (modeBean.modeType == "free") {
                            PhilipsSportActivity.launch(this@PhilipsModeListActivity, item)
                        } else {
                            item.cloneAll().run {
                                modeName = "目标练"
                                // The background is chosen separately from the asset: 2 gives
                                // target2, 3 gives target3, and anything else gives the default.
                                // For example, a value of 4 reads rhythmic3_mode.json but still
                                // gets the default background.
                                when (rhythmic1) {
                                    2 -> {
                                        modeSetBg = "mode_rhythmic_set_target2.jpg"
                                    }
                                    3 -> {
                                        modeSetBg = "mode_rhythmic_set_target3.jpg"
                                    }
                                    else -> {
                                        modeSetBg = "mode_rhythmic_set_target.jpg"
                                    }
                                }
                                PhilipsSetTargetActivity.start(
                                    this@PhilipsModeListActivity,
                                    this
                                )
                            }
                        }
                    }
                }
                binding.recyclerView.adapter = dataAdapter
            }
            2048 -> {
                val strBlock = FileUtil.readAppAssetText("philips/ab_crunch_mode.json")
                modeListBean = JsonUtils.getInstance().fromJson(strBlock, ModeListBean::class.java)

                val dataAdapter = DataAdapter(modeListBean.data)
                dataAdapter.setOnItemClickListener { _, _, position ->
                    val item = dataAdapter.getItem(position)
                    if (item != null) {
                        item.cloneAll().run {
                            if (modeBean.modeType == "free") {
                                // The name is built from the entry's own modeAction, so an entry
                                // whose modeAction is "提膝卷腹" becomes "提膝卷腹 - 自由练"; a null
                                // modeAction would show as "null - 自由练".
                                modeName = "${modeAction} - 自由练"
                                encourage1 = "自由练习加分"
                                // Only this exact action string gets the first text; every other
                                // action, including null, falls to the else text.
                                if (modeAction == "提膝卷腹") {
                                    encourage2 = "吸气提膝，感受小肚子在收缩！"
                                } else {
                                    encourage2 = "顺应扭转乐趣，侧腰灵活有力！"
                                }
                                PhilipsSportActivity.launch(
                                    this@PhilipsModeListActivity,
                                    this
                                )
                            } else {
                                modeName = "${modeAction} - 目标练"
                                modeSetBg = "mode_ab_crunch_set_target.jpg"
                                encourage1 = "向核心发起挑战"
                                if (modeAction == "提膝卷腹") {
                                    encourage2 = "每一次收缩都更加有力，刻画美丽线条！"
                                } else {
                                    encourage2 = "感受腹肌撕裂，打造坚固核心！"
                                }
                                PhilipsSetTargetActivity.start(
                                    this@PhilipsModeListActivity,
                                    this
                                )
                            }
                        }
                    }
                }
                binding.recyclerView.adapter = dataAdapter
            }
            4096 -> {
                val strBlock = FileUtil.readAppAssetText("philips/squat_rack_mode.json")
                modeListBean = JsonUtils.getInstance().fromJson(strBlock, ModeListBean::class.java)

                val dataAdapter = DataAdapter(modeListBean.data)
                dataAdapter.setOnItemClickListener { _, _, position ->
                    val item = dataAdapter.getItem(position)
                    if (item != null) {
                        item.cloneAll().run {
                            if (modeBean.modeType == "free") {
                                modeName = "${modeAction} - 自由练"
                                // This when has no else, so an action other than these three keeps
                                // whatever encourage1 and encourage2 the cloned entry already
                                // carried.
                                when (modeAction) {
                                    "仰卧起坐" -> {
                                        encourage1 = "自由仰卧"
                                        encourage2 = "享受运动，雕刻你的腹部线条。"
                                    }
                                    "臀桥" -> {
                                        encourage1 = "自由臀桥"
                                        encourage2 = "随心所欲，能做多少做多少！"
                                    }
                                    "深蹲" -> {
                                        encourage1 = "自由深蹲"
                                        encourage2 = "燃爆大腿，释放你的野兽力量！"
                                    }
                                }
                                PhilipsSportActivity.launch(
                                    this@PhilipsModeListActivity,
                                    this
                                )
                            } else {
                                modeName = "${modeAction} - 目标练"
                                modeSetBg = "mode_ab_crunch_set_target.jpg"
                                // As in the free flow, an unmatched action leaves both encourage
                                // texts as the entry had them.
                                when (modeAction) {
                                    "仰卧起坐" -> {
                                        encourage1 = "标准每一下"
                                        encourage2 = "核心燃烧，精确打击每一寸腹部脂肪！"
                                    }
                                    "臀桥" -> {
                                        encourage1 = "发力每一下"
                                        encourage2 = "形状完美，离蜜桃臀越来越近！"
                                    }
                                    "深蹲" -> {
                                        encourage1 = "精准每一下"
                                        encourage2 = "先来50个，自有漂亮线条！"
                                    }
                                }
                                PhilipsSetTargetActivity.start(
                                    this@PhilipsModeListActivity,
                                    this
                                )
                            }
                        }
                    }
                }
                binding.recyclerView.adapter = dataAdapter
            }
            8192 -> {
                val strBlock = FileUtil.readAppAssetText("philips/stepper_mode.json")
                modeListBean = JsonUtils.getInstance().fromJson(strBlock, ModeListBean::class.java)

                // Uses DataAdapter2, which also shows modeDesc and modeIcon.
                val dataAdapter = DataAdapter2(modeListBean.data)
                dataAdapter.setOnItemClickListener { _, _, position ->
                    modeBean.jumpMode = modeListBean.data[position].cloneAll()
                    modeBean.cloneAll().run {
                        // The explicit label is needed because inside run, this is the cloned
                        // bean, and the check must read the activity's field.
                        if (this@PhilipsModeListActivity.modeBean.modeType == "free") {
                            // In the free flow only the icon is set; in the target flow only
                            // modeSetBg is set, each on the cloned bean.
                            modeIcon = "philips_mode_stepper_free.jpg"
                            PhilipsSportActivity.launch(
                                this@PhilipsModeListActivity,
                                this
                            )
                        } else {
                            modeSetBg = "mode_stepper_set_target.jpg"
                            PhilipsSetTargetActivity.start(
                                this@PhilipsModeListActivity,
                                this
                            )
                        }
                    }
                }
                binding.recyclerView.adapter = dataAdapter
            }
        }

        // The same object whose data feeds the adapter; initData uses only its title and desc.
        return modeListBean
    }

    /**
     * Delivered because useEventBus returns true; any posted FinishEvent closes this screen
     * whichever screen posted it.
     */
    @Subscribe
    fun needFinishEvent(event: FinishEvent) {
        // The guard skips finish when the activity is already finishing, for example when the
        // event arrives after the back button was pressed.
        if (!isFinishing)
            finish()
    }


    override fun setViewBinding(): Boolean {
        // Inflating here and returning true gives this class its content view; initData depends on
        // binding being set by this call.
        binding = ActivityPhilipsModeListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }


    /**
     * Grid item adapter: it shows modeName and, when modeSetBg is not null, loads that name into
     * imageIv through loadQuestionImage. When modeSetBg is null, no load is made for that item.
     */
    class DataAdapter(list: List<ModeBean>) :
        BaseQuickAdapter<ModeBean, BaseViewHolder>(R.layout.item_philips_mode_list, list) {
        /**
         * Called by BaseQuickAdapter for each bound position with the item at that position.
         */
        override fun convert(helper: BaseViewHolder, item: ModeBean) {
            helper.setText(R.id.textTv, item.modeName)
            item.modeSetBg?.let { BaseQuestionFragment.loadQuestionImage(mContext, it, helper.getView<ImageView>(R.id.imageIv)) }
        }
    }

    /**
     * List item adapter for the 8192 flow: it sets the name and description, then loads modeIcon
     * and modeSetBg into their own image views, each only when not null.
     */
    class DataAdapter2(list: List<ModeBean>) :
        BaseQuickAdapter<ModeBean, BaseViewHolder>(R.layout.item_philips_mode_list2, list) {
        override fun convert(helper: BaseViewHolder, item: ModeBean) {
            helper.setText(R.id.text2Tv, item.modeName)
            helper.setText(R.id.smallTextTv, item.modeDesc)
            item.modeIcon?.let { BaseQuestionFragment.loadQuestionImage(mContext, it, helper.getView<ImageView>(R.id.iconIv)) }
            item.modeSetBg?.let { BaseQuestionFragment.loadQuestionImage(mContext, it, helper.getView<ImageView>(R.id.imageIv)) }
        }
    }

    companion object {

        /**
         * JvmStatic lets Java callers call PhilipsModeListActivity.start directly, not through
         * Companion.
         */
        @JvmStatic
        fun start(context: Context, bleType: ModeBean) {
            val intent = Intent(context, PhilipsModeListActivity::class.java).apply {
                // The "mode" key must match the key that initData passes to getSerializableExtra.
                putExtra("mode", bleType)
            }
            // Uses the given context as is, so a caller passing a non-Activity context may need
            // FLAG_ACTIVITY_NEW_TASK, which this method does not add.
            context.startActivity(intent)
        }
    }

    /**
     * Returning true is what makes needFinishEvent receive events; returning false would leave
     * this screen open when a FinishEvent is posted.
     */
    override fun useEventBus(): Boolean {
        return true
    }
}
