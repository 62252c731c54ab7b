/*
 * Shows the signed-in user's profile fields (nickname, phone, gender, birthday, weight, height,
 * city) as a list, each row giving why the field is collected, whether it is collected, its value
 * and how to change it. onResume rebuilds the row list from ApiManager's user profile every time
 * the screen returns to the front and passes it to the anonymous BaseQuickAdapter, which binds
 * each InfoItem to a row view. Rows that carry a listener open ProfileActivity, or the help web
 * page for the phone row, and each click handler reports the click to the Sensors Data tracker
 * after acting. The lifecycle overrides wrap the base calls in QAPM begin/end instrumentation
 * calls.
 */
package com.branenex.client.views.datausage.userinfo

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiManager
import app.presenter.ActivityPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityDataUsageBinding
import com.branenex.client.views.my.ProfileActivity
import com.branenex.client.views.web.BaseWebViewActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine

@QAPMInstrumented
class DataUserInfoActivity : BaseModelActivity<ActivityPresenter>() {

    /**
     * Assigned in setViewBinding and first read in initData, so the base class must call
     * setViewBinding before initData.
     */
    private lateinit var binding: ActivityDataUsageBinding

    /**
     * Created in initData and cleared and refilled in onResume, so initData must have run before
     * the first onResume or the lateinit access throws.
     */
    private lateinit var items: MutableList<InfoItem>

    /**
     * Binds one InfoItem per row; the rows come from onResume via setNewData, not from this
     * adapter.
     */
    private val adapter = object : BaseQuickAdapter<InfoItem, BaseViewHolder>(R.layout.adapter_data_item_layout) {
        @SensorsDataInstrumented
        private fun onItemClick(item: InfoItem, v: View) {
            // Reached only through the click listener that convert attaches when listener is
            // non-null, so the !! is not hit for rows without a listener.
            item.listener!!.onClick(v)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        override fun convert(helper: BaseViewHolder, item: InfoItem) {
            helper.setText(R.id.title, item.title)
            helper.setText(R.id.subTitle, item.subtitle)
            helper.setText(R.id.description, item.description)
            helper.setText(R.id.tv_status, item.status)
            helper.setText(R.id.tv_status_value, item.value)
            // BaseViewHolder.setGone shows the view when the flag is true and sets GONE otherwise.
            // For example, a weight of 0 gives an empty value, so the value layout is removed; a
            // value of "65" keeps it visible.
            helper.setGone(R.id.layout_status_value, !TextUtils.isEmpty(item.value))
            helper.setText(R.id.tv_hint, item.hint)
            // The hint layout follows the same rule: an empty hint, as every uncollected row has,
            // hides it.
            helper.setGone(R.id.layout_hint, !TextUtils.isEmpty(item.hint))
            // The hint text colour signals whether the row is actionable: the 466abf colour when a
            // listener exists, grey otherwise.
            helper.setTextColor(R.id.tv_hint, if (item.listener != null) mContext.getColor(R.color.color_466abf) else mContext.getColor(R.color.color_999999))
            helper.setText(R.id.tv_title, "修改方式")
            // setVisible uses INVISIBLE rather than GONE, so the arrow keeps its space on rows
            // without a listener.
            helper.setVisible(R.id.iv_arrow, item.listener != null)
            if (item.listener != null) {
                // The listener is wrapped so the tracking call in onItemClick runs after the row's
                // own action.
                helper.itemView.setOnClickListener { v -> onItemClick(item, v) }
            }
        }
    }


    @SensorsDataInstrumented
    private fun onNicknameClick(context: DataUserInfoActivity, v: View) {
        // Nickname, gender, birthday, weight, height and city all edit through the same
        // ProfileActivity screen.
        ProfileActivity.start(context)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onPhoneClick(context: DataUserInfoActivity, v: View) {
        // The phone number cannot be edited in the app, so this row opens the help page instead of
        // the profile editor.
        BaseWebViewActivity.startWithUrl(context, ApiManager.helpUrl)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


    @SensorsDataInstrumented
    private fun onGenderClick(context: DataUserInfoActivity, v: View) {
        ProfileActivity.start(context)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)

    }

    @SensorsDataInstrumented
    private fun onBirthdayClick(context: DataUserInfoActivity, v: View) {
        ProfileActivity.start(context)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)

    }

    @SensorsDataInstrumented
    private fun onWeightClick(context: DataUserInfoActivity, v: View) {
        ProfileActivity.start(context)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)

    }

    @SensorsDataInstrumented
    private fun onHeightClick(context: DataUserInfoActivity, v: View) {
        ProfileActivity.start(context)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)

    }

    @SensorsDataInstrumented
    private fun onCityClick(context: DataUserInfoActivity, v: View) {
        ProfileActivity.start(context)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)

    }

    override fun newPresent(): ActivityPresenter {
        return ActivityPresenter()
    }

    override fun getLayoutId(): Int {
        return -1
    }

    override fun getTitleStr(): String {
        return "基本信息"
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The adapter is attached here with no data; the rows appear only when onResume calls
        // setNewData.
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        items = ArrayList<InfoItem>()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the base class's setup, including view binding
        // and initData, is included in the measured create time.
        QAPMTraceEngine.startTracing(DataUserInfoActivity::class.java.getName())
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, DataUserInfoActivity::class.java.getName())
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(DataUserInfoActivity::class.java.getName())
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(DataUserInfoActivity::class.java.getName())
        super.onResume()
        // Clearing first keeps repeated resumes, for example after returning from ProfileActivity,
        // from appending a second set of seven rows.
        items!!.clear()
        val nickNameStatus: String?
        val nickNameValue: String?
        val nickNameHint: String?
        val nickNameListener: View.OnClickListener?
        val nickNameExist = ApiManager.getInstance().getUserProfile() != null && !TextUtils.isEmpty(ApiManager.getInstance().getUserProfile()?.nickName)
        nickNameStatus = if (nickNameExist) "已收集" else "未收集"
        nickNameValue = if (nickNameExist) ApiManager.getInstance().getUserProfile()?.nickName else ""
        nickNameHint = if (nickNameExist) "首页我的Tab-->点击头像-->修改资料" else ""
        // Only collected rows get a listener, which in turn makes the adapter show the arrow and
        // the action colour.
        nickNameListener = if (nickNameExist) View.OnClickListener { v -> onNicknameClick(this, v) } else null
        items!!.add(InfoItem("用户昵称", "创建账号，对外展示", "首页展示昵称，课程发送弹幕表标识，发布动态其他用户展示", nickNameStatus, nickNameValue, nickNameHint, nickNameListener))
        var phoneListener: View.OnClickListener? = null
        // the phone check result is not used; the phone row is always shown as collected
        if (ApiManager.getInstance().getUserProfile() != null) {
            TextUtils.isEmpty(ApiManager.getInstance().getUserProfile()?.phone)
        }

        // Unlike the other rows, the phone row always has a listener and always reports collected,
        // with a fixed masked value.
        phoneListener = View.OnClickListener { v -> onPhoneClick(this, v) }
        items!!.add(InfoItem("手机号", "创建账号，创建用户唯一标识", "创建用户唯一标识", "已收集", "为防止泄漏，不对外展示", "目前只支持联系ACME客服手工后台修改，首页我的Tab-->右上设置图标-->帮助与反馈联系ACME工作人员", phoneListener))
        // Gender 0 is treated as not collected. With a null profile, the safe call yields null,
        // which also differs from 0, but the null check before it keeps such a row uncollected.
        val genderExist = ApiManager.getInstance().getUserProfile() != null && ApiManager.getInstance().getUserProfile()?.gender != 0
        val genderStatus = if (genderExist) "已收集" else "未收集"
        // The gender is shown as its raw number, so a stored gender of 1 displays as "1" rather
        // than a label.
        val genderValue = if (genderExist) ApiManager.getInstance().getUserProfile()?.gender.toString() else ""
        val genderHint = if (genderExist) "首页我的Tab-->点击头像-->修改资料" else ""
        val genderListener = if (genderExist) View.OnClickListener { v -> onGenderClick(this, v) } else null
        items!!.add(InfoItem("用户性别", "创建账号，对外展示", "发布动态其他用户展示性别", genderStatus, genderValue, genderHint, genderListener))
        val birthdayStatus: String?
        val birthdayValue: String?
        val birthdayHint: String?
        val birthdayListener: View.OnClickListener?
        val birthdayExist = ApiManager.getInstance().getUserProfile() != null && !TextUtils.isEmpty(ApiManager.getInstance().getUserProfile()?.birthday)
        birthdayStatus = if (birthdayExist) "已收集" else "未收集"
        birthdayValue = if (birthdayExist) ApiManager.getInstance().getUserProfile()?.birthday.toString() else ""
        birthdayHint = if (birthdayExist) "首页我的Tab-->点击头像-->修改资料" else ""
        birthdayListener = if (birthdayExist) View.OnClickListener { v -> onBirthdayClick(this, v) } else null
        items!!.add(InfoItem("用户出生年月日", "创建账号，建议心率计算", "上课时，老师下发建议心率参考", birthdayStatus, birthdayValue, birthdayHint, birthdayListener))
        val weightStatus: String?
        val weightValue: String?
        val weightHint: String?
        val weightListener: View.OnClickListener?
        val weightExist = ApiManager.getInstance().getUserProfile() != null && ApiManager.getInstance().getUserProfile()?.weight != 0
        weightStatus = if (weightExist) "已收集" else "未收集"
        weightValue = if (weightExist) ApiManager.getInstance().getUserProfile()?.weight.toString() else ""
        weightHint = if (weightExist) "首页我的Tab-->点击头像-->修改资料" else ""
        weightListener = if (weightExist) View.OnClickListener { v -> onWeightClick(this, v) } else null
        items!!.add(InfoItem("用户体重", "创建账号，用自行纪录体重，计算卡路里，计算BMI", "用户在首页计划tab底部可以，自行，纪录，查看体重变化曲线，课程中计算卡路里的变量；运营人员创建定制私人计划", weightStatus, weightValue, weightHint, weightListener))
        val heightStatus: String?
        val heightValue: String?
        val heightHint: String?
        val heightListener: View.OnClickListener?
        val heightExist = ApiManager.getInstance().getUserProfile() != null && ApiManager.getInstance().getUserProfile()?.height != 0
        heightStatus = if (heightExist) "已收集" else "未收集"
        heightValue = if (heightExist) ApiManager.getInstance().getUserProfile()?.height.toString() else ""
        heightHint = if (heightExist) "首页我的Tab-->点击头像-->修改资料" else ""
        heightListener = if (heightExist) View.OnClickListener { v -> onHeightClick(this, v) } else null
        items!!.add(InfoItem("用户身高", "创建账号，计算BMI", "运营人员创建定制私人计划", heightStatus, heightValue, heightHint, heightListener))
        val cityStatus: String?
        val cityValue: String?
        val cityHint: String?
        val cityListener: View.OnClickListener?
        val cityExist = ApiManager.getInstance().getUserProfile() != null && !TextUtils.isEmpty(ApiManager.getInstance().getUserProfile()?.city)
        cityStatus = if (cityExist) "已收集" else "未收集"
        cityValue = if (cityExist) ApiManager.getInstance().getUserProfile()?.city.toString() else ""
        cityHint = if (cityExist) "首页我的Tab-->点击头像-->修改资料" else ""
        cityListener = if (cityExist) View.OnClickListener { v -> onCityClick(this, v) } else null
        items!!.add(InfoItem("所在城市", "创建账号", "修改资料", cityStatus, cityValue, cityHint, cityListener))
        // The same list instance is handed to the adapter each time, so clearing and refilling it
        // above changes the adapter's data before this call refreshes the rows.
        adapter.setNewData(items)
        // This end marker is placed after the rows are built, so the measured resume time includes
        // reading the profile and rebuilding the list.
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // The state monitor is told the activity started before the base onStart runs, and told it
        // stopped in onStop before super.onStop.
        QAPMApplicationStateMonitor.getInstance().activityStarted(DataUserInfoActivity::class.java.getName())
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun setViewBinding(): Boolean {
        binding = ActivityDataUsageBinding.inflate(layoutInflater)
        // Setting the content view here from the binding replaces the layout-id route, and
        // returning true tells the base class that binding was used.
        setContentView(binding!!.root)
        return true
    }

    override fun supportBack(): Boolean {
        return true
    }

    override fun supportToolbar(): Boolean {
        return true
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(DataUserInfoActivity::class.java.getName())
        super.onStop()
    }
}
