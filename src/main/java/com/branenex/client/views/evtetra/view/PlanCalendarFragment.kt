/*
 * Hosts a plan-calendar tab: a week pager on top, a selected-date header, a check-in challenge
 * banner and a list of plan cards built from typed JSON. Work is split between a presenter, which
 * is asked for the plan list, absent-plan notices and the yellow label, and an activity-scoped
 * PlanCalendarViewModel, whose LiveData for selected date, challenge detail and questions drive
 * the header, banner and dialogs. initData must get the view model before initViews, because
 * paging setup reads its week offset. Every resume runs refreshAll; updatePlanList,
 * showAbsentPlanDialog and updateLabelYellow are public entry points that take already-loaded data
 * and render it.
 */
package com.branenex.client.views.evtetra.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelHomeTabFragment
import com.branenex.client.models.pojo.AbsentPlanBean
import com.branenex.client.models.pojo.CampSignUpResponseBean
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.models.pojo.IndexSportBean
import com.branenex.client.models.pojo.NewTrainingPlanCard
import com.branenex.client.models.pojo.SFData
import com.branenex.client.views.index_page.item.IndexLabelYellowViewBinder
import com.branenex.client.views.main.viewbinder.IndexNewTrainingPlanPreviewCourseViewBinder
import com.branenex.client.views.main.viewbinder.IndexNewTrainingPlanPreviewViewBinder
import com.branenex.client.views.evtetra.bean.ChallengeDetailBean
import com.branenex.client.views.evtetra.bean.HomeListBean
import com.branenex.client.views.evtetra.bean.PlanCalendarBean
import com.branenex.client.views.evtetra.bean.PlanCalendarListBean
import com.branenex.client.views.evtetra.viewbinder.PlanCalendarItemBinder
import com.branenex.client.views.evtetra.viewmodel.PlanCalendarViewModel
import com.branenex.client.widget.ConfirmDialog2
import com.branenex.client.widget.LoadingDialog
import com.branenex.client.widget.multitype.Items
import com.branenex.client.widget.multitype.MultiTypeAdapter
import app.api.ApiManager
import app.api.ResponseCallback
import app.dialog.HomeAlertManager
import app.dialog2.ChallengeListDialog
import app.home.cards.CampPlanDelegate
import app.home.cards.CullingPlanDelegate
import app.plan.NewUserPlanAdapter
import app.plan.PlanBodyAdapter
import app.util.SchemeRouter2
import app.util.ToastUtils
import evtetra.presenter.PlanCalendarPresenter
import com.branenex.frame.util.parser.JsonUtil
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class PlanCalendarFragment : BaseModelHomeTabFragment<PlanCalendarPresenter>() {
    /**
     * Taken from the activity's ViewModelProvider, so every fragment in the same activity that
     * asks for this class gets this same instance and its LiveData.
     */
    private lateinit var viewModel: PlanCalendarViewModel
    private lateinit var planCalendarItemBinder: PlanCalendarItemBinder // 日历
    private lateinit var myBodyBinder: PlanBodyAdapter // 我的健身动态形象
    private lateinit var newUserPlanBinder: NewUserPlanAdapter // 新手计划
    private lateinit var nearlyCampBinder: CampPlanDelegate
    private lateinit var cullingPlanBinder: CullingPlanDelegate
    private lateinit var labelYellowBinder: IndexLabelYellowViewBinder
    private lateinit var labelYellowItemBinder: IndexLabelYellowViewBinder.ItemBinder
    private lateinit var homeAlertManager: HomeAlertManager

    private lateinit var recyclerView: RecyclerView
    private lateinit var selectedDateView: TextView
    private lateinit var returnTodayView: TextView
    private lateinit var challengeView: View
    private lateinit var challengeImageView: ImageView
    private lateinit var challengeTextView: TextView
    private lateinit var vpPages: ViewPager
    private lateinit var pageAdapter: CalenderAdaptor
    /**
     * Rows come from items; the adapter picks a binder by each row's class, as registered in
     * initViews.
     */
    private val adapter = MultiTypeAdapter()
    private val items: Items = Items()

    /**
     * Created only on first use, because building it needs requireContext(), which is not
     * available while the fragment is being constructed.
     */
    private val lazyLoadingDialog = lazy { LoadingDialog(requireContext()) }
    private val loadingDialog get() = lazyLoadingDialog.value

    /**
     * One callback instance serves both early-training requests in showAdvanceTrainingDialog.
     */
    private val planCallback: TrainingDayCallback = TrainingDayCallback()

    private fun onRefreshClick(view: View) {
        refreshAll()
    }

    private fun onChallengeClick(view: View) {
        val detail: ChallengeDetailBean? = viewModel.challengeDetailLive.value
        detail?.let {
            // Status 3 fetches questions instead of opening a dialog here; the questionsLive
            // observer shows them once they arrive.
            if (it.status == 3) {
                viewModel.loadQuestions(loadingDialog)
            } else {
                // Any other status opens the detail dialog; its action listener reloads questions
                // through refreshViewModel.
                ChallengeDetailDialog(it).apply {
                    this.setActionListener {
                        refreshViewModel()
                    }
                }.show(requireActivity().supportFragmentManager, "ChallengeDetailDialog")
            }

        }

    }

    private fun refreshViewModel() {
        viewModel.loadQuestions(loadingDialog)
    }

    private fun onReturnTodayClick(view: View) {
        // The pager page at weekOffset is also the one selected when the view is first built, and
        // posting today makes the selectedDate observer reload plans and hide this button again.
        vpPages.setCurrentItem(viewModel.weekOffset)
        viewModel.selectedDate.postValue(LocalDate.now())
    }

    private fun observeLiveData() {
        viewModel.questionsLive.observe(this) {
            val dialog = ChallengeListDialog(requireContext(), it)
            // Closing the question list reloads the challenge detail, so the banner shows the new
            // status.
            dialog.setOnDismissListener {
                viewModel.loadChallengeDetail()
            }
            dialog.show()
        }
        // 当前选择需要的日期
        viewModel.selectedDate.observe(this) {
            val dateStr = it.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            // Only today's date shows the fixed label and hides the return button; any other date
            // shows month and day and offers the way back.
            if (it == LocalDate.now()) {
                selectedDateView.text = "今日"
                returnTodayView.visibility = View.GONE
            } else {
                selectedDateView.text = "${it.monthValue}月${it.dayOfMonth}日"
                returnTodayView.visibility = View.VISIBLE
            }
            // Start and end are the same string, so one day's plans are requested.
            viewModel.loadPlans(dateStr, dateStr)
        }
        viewModel.challengeDetailLive.observe(this) {
            // Each of the four statuses sets a matching image and text; other values leave the
            // banner as it was.
            when (it.status) {
                0 -> {
                    challengeImageView.setImageResource(R.drawable.image_bdchallenge2)
                    challengeTextView.text = "持续打卡${it.signDays}天"
                }

                1 -> {
                    challengeImageView.setImageResource(R.drawable.image_bdchallenge4)
                    challengeTextView.text = "${it.days}天连续打卡成功！"
                }

                2 -> {
                    challengeImageView.setImageResource(R.drawable.image_bdchallenge3)
                    challengeTextView.text = "打卡挑战失败"
                }

                3 -> {
                    challengeImageView.setImageResource(R.drawable.image_bdchallenge1)
                    challengeTextView.text = "打卡挑战"
                }
            }
        }
    }

    // 点击计划
    private fun onPlanItemClick(item: PlanCalendarBean.PlanBean) {
        showAdvanceTrainingDialog(item)
    }

    // 展示将今天调整为训练日的dialog
    private fun showAdvanceTrainingDialog(item: PlanCalendarBean.PlanBean) {
        val confirmDialog = ConfirmDialog2(context)
        confirmDialog.setTitleText("提前进行训练")
        confirmDialog.setMessage("将下个训练日的训练内容提前到今日，下个训练日将调整为休息日")
        confirmDialog.setYesText("确定")
        confirmDialog.setCancelText("取消")
        confirmDialog.show()
        confirmDialog.setListener(object : ConfirmDialog2.ConfirmListener {
            override fun onYesClick() {
                // Only the SMART and PLANS types send a request; for any other type, confirming
                // only closes the dialog.
                if (item.getPlanType() == PlanCalendarBean.PlanType.SMART) {
                    ApiManager.getInstance().earlyPlan(item.getPlanId(), planCallback)
                } else if (item.getPlanType() == PlanCalendarBean.PlanType.PLANS) {
                    ApiManager.getInstance()
                        .earlyTrainingPlan(item.getPlanId(), item.getUserPlanId(), planCallback)
                }
            }

            override fun onCancelClick() {
            }
        })
    }

    // 将今天调整为训练日的回调
    private inner class TrainingDayCallback : ResponseCallback<Any?> {
        override fun onSucceed(code: Int, message: String?, obj: Any?) {
            ToastUtils.show("已将今天调整为训练日")
            // A successful move reloads the view model's data so the calendar shows the changed
            // training day.
            viewModel.refresh()
        }

        override fun onFailed(code: Int, message: String?, obj: Any?) {
            ToastUtils.show("请求失败")
        }
    }

    private fun initViews() {
        // binder
        planCalendarItemBinder = PlanCalendarItemBinder(requireActivity()) { item -> onPlanItemClick(item) }
        myBodyBinder = PlanBodyAdapter(context)
        newUserPlanBinder = NewUserPlanAdapter()
        nearlyCampBinder = CampPlanDelegate(context)
        cullingPlanBinder = CullingPlanDelegate(context)
        // Wraps the already-inflated label view from the layout rather than a recycler row, so the
        // label sits outside the list.
        labelYellowItemBinder = IndexLabelYellowViewBinder.ItemBinder(findView(R.id.index_label_yellow))
        labelYellowBinder = IndexLabelYellowViewBinder(object : IndexLabelYellowViewBinder.LabelClickListener {
            override fun onAction(url: String?) {
                SchemeRouter2.skipTo(requireContext(), url, "计划小黄条")
            }

            override fun onClose() {
                labelYellowItemBinder.itemView.visibility = View.GONE
                (labelYellowItemBinder.itemView as? View)?.tag = 1
            }
        })

        // ui
        recyclerView = findView(R.id.recycler_view)
        selectedDateView = findView(R.id.tv_selected_date)
        returnTodayView = findView(R.id.tv_return_today)
        challengeView = findView(R.id.cl_challenge)
        challengeImageView = findView(R.id.iv_challenge)
        challengeTextView = findView(R.id.tv_challenge)
        vpPages = findView(R.id.vp_pages)
        // Uses this fragment's child fragment manager, so week pages are kept by this fragment
        // rather than by the activity.
        pageAdapter = CalenderAdaptor(childFragmentManager)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        adapter.register(PlanCalendarListBean::class.java, planCalendarItemBinder)
        adapter.register(IndexSportBean.PlanBodyBean::class.java, myBodyBinder)
        adapter.register(IndexSportBean.NewUserPlanTrainingBean::class.java, newUserPlanBinder)
        adapter.register(IndexDataBean.IndexCampPlanDataBean::class.java, nearlyCampBinder)
        adapter.register(IndexDataBean.IndexCullingPlanDataBean::class.java, cullingPlanBinder)
        adapter.register(
            IndexDataBean.IndexNewTrainingPlanPreview::class.java,
            IndexNewTrainingPlanPreviewViewBinder("planpage")
        )
        adapter.register(
            IndexDataBean.IndexNewTrainingPlanPreviewCourse::class.java,
            IndexNewTrainingPlanPreviewCourseViewBinder("planpage")
        )
        recyclerView.adapter = adapter
        // The adapter holds the same Items object that updatePlanList clears and refills, so that
        // method only needs to notify.
        adapter.setItems(items)

        // The retry action on the top view reruns the full refresh.
        topView.onRetry { onRefreshClick(it) }
        challengeView.setOnClickListener { onChallengeClick(it) }

        vpPages.adapter = pageAdapter
        vpPages.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Page positions count weeks forward from weekStart; for position 3 the date is
            // weekStart plus 21 days.
            override fun onPageSelected(position: Int) {
                // 每页对应一周，按周起始日期偏移加载
                val dateStr = viewModel.weekStart
                    .plusDays((position * 7).toLong())
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                viewModel.loadPlans(dateStr)
            }

        })
        returnTodayView.setOnClickListener { onReturnTodayClick(it) }
        // Setting the current item after the listener is attached; moving to a new page calls
        // onPageSelected and loads that week.
        vpPages.currentItem = viewModel.weekOffset
    }

    override fun newPresent(): PlanCalendarPresenter {
        return PlanCalendarPresenter()
    }

    /**
     * Public hook that hands incoming SFData on to the base class's updateSfData.
     */
    fun onSfDataUpdate(data: SFData) {
        updateSfData(data)
    }

    // 加载计划相关数据
    fun loadPlans() {
        viewModel.refresh()
    }

    fun showAbsentPlanDialog(absentPlan: AbsentPlanBean) {
        // Type 0 shows nothing.
        if (absentPlan.getType() == 0) {
            return
        }
        val confirmDialog = ConfirmDialog2(context)
        confirmDialog.setTitleText(absentPlan.getTitle())
        confirmDialog.setMessage(absentPlan.getText())
        // Types 1 and 2 set their own button texts; any other non-zero type shows the dialog with
        // ConfirmDialog2's default texts.
        if (absentPlan.getType() == 1) {
            confirmDialog.setYesText("立即去补课")
            confirmDialog.setCancelText("忽略")
        } else if (absentPlan.getType() == 2) {
            confirmDialog.setYesText("重新开始")
            confirmDialog.setCancelText("知道了")
        }
        confirmDialog.setListener(object : ConfirmDialog2.ConfirmListener {
            override fun onYesClick() {
                // Only type 2 reports a choice to the presenter: 1 when the user confirms, 2 when
                // they cancel. For type 1 both buttons just close the dialog.
                if (absentPlan.getType() == 2) presenter.updatePlanState(absentPlan.getPlan_id().toString(), 1)
            }

            override fun onCancelClick() {
                if (absentPlan.getType() == 2) presenter.updatePlanState(absentPlan.getPlan_id().toString(), 2)
            }
        })
        confirmDialog.show()
    }

    //  顶部小黄条
    fun updateLabelYellow(labelYellow: CampSignUpResponseBean.LabelYellow) {
        // Once the user has closed the label, later updates keep it hidden instead of binding new
        // content.
        if (labelYellowItemBinder.itemView?.tag != null) {
            labelYellowItemBinder.itemView.visibility = View.GONE
            return
        }
        labelYellowItemBinder.itemView.visibility = View.VISIBLE
        labelYellowBinder.bindItem(labelYellowItemBinder, labelYellow)
    }

    override fun initImmersionBar() {
        // Treats the rl_today view as the title bar so it sits below the status bar, and uses dark
        // status-bar icons.
        ImmersionBar.with(this).titleBar(R.id.rl_today, requireView()).statusBarDarkFont(true).init()
    }

    override fun loadData() {
        // loadData and initData both ask the presenter for the yellow label.
        presenter.loadYellowLabel()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_plan_calendar
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Must come first: initViews reads weekOffset and observeLiveData subscribes to this
        // instance.
        viewModel =
            ViewModelProvider(requireActivity()).get(PlanCalendarViewModel::class.java)
        homeAlertManager = HomeAlertManager(requireActivity())
        // Views are found before observers are added, since every observer writes into these
        // views.
        initViews()
        observeLiveData()
        presenter.loadYellowLabel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // homeAlertManager was created in initData with the activity and is released here when the
        // fragment is destroyed.
        homeAlertManager.release()
    }


    override fun onResume() {
        super.onResume()
        // Refreshes every time the tab comes back to the foreground, not only on first creation.
        refreshAll()
    }

    /**
     * Starts four independent reloads: base visibility handling, the plan list and absent-plan
     * notice through the presenter, and the challenge banner through the view model.
     */
    fun refreshAll() {
        onVisible()
        presenter.refreshPlanList()
        presenter.loadAbsentPlan()
        viewModel.loadChallengeDetail()
    }

    /**
     * Rebuilds the list from scratch: the calendar row comes first, then one row per recognized
     * entry in the order received.
     */
    fun updatePlanList(list: List<HomeListBean>) {
        refreshViews()
        this.items.clear()
        this.items.add(PlanCalendarListBean())
        list.forEach {
            // Each type string selects the bean class its JSON is parsed into; entries with any
            // other type are skipped.
            if (it.type == "my_figure_graph") {
                val item: IndexSportBean.PlanBodyBean? =
                    JsonUtil.getInstance()
                        .fromJson(it.data, IndexSportBean.PlanBodyBean::class.java)
                this@PlanCalendarFragment.items.add(item)
            } else if (it.type == "home_plan_training") {
                val item: IndexSportBean.NewUserPlanTrainingBean? =
                    JsonUtil.getInstance()
                        .fromJson(it.data, IndexSportBean.NewUserPlanTrainingBean::class.java)
                this@PlanCalendarFragment.items.add(item)
            } else if (it.type == "camp_plan") {
                val item: IndexDataBean.IndexCampPlanDataBean? =
                    JsonUtil.getInstance()
                        .fromJson(it.data, IndexDataBean.IndexCampPlanDataBean::class.java)
                this@PlanCalendarFragment.items.add(item)
            } else if (it.type == "choice_plan") {
                // For this type the JSON is a list, parsed with a TypeToken so Gson keeps the
                // element type, then wrapped in one row.
                val cullingPlanIndexData: List<IndexDataBean.CullingPlanIndexDataBean> =
                    JsonUtil.getInstance().fromJson(
                        it.data,
                        object : TypeToken<List<IndexDataBean.CullingPlanIndexDataBean>>() {}.type
                    )
                this@PlanCalendarFragment.items.add(IndexDataBean.IndexCullingPlanDataBean(cullingPlanIndexData))
            } else if (it.type == "new_training_plan_preview") {
                // Both preview types parse the same NewTrainingPlanCard JSON; only the wrapper
                // class differs, which selects a different registered binder.
                val indexNewTrainingPlanPreview = IndexDataBean.IndexNewTrainingPlanPreview().apply {
                    newTrainingPlan = JsonUtil.getInstance().fromJson(it.data, NewTrainingPlanCard::class.java)
                }
                this@PlanCalendarFragment.items.add(indexNewTrainingPlanPreview)
            } else if (it.type == "new_training_plan_preview_course") {
                val indexNewTrainingPlanPreviewCourse = IndexDataBean.IndexNewTrainingPlanPreviewCourse().apply {
                    newTrainingPlan = JsonUtil.getInstance().fromJson(it.data, NewTrainingPlanCard::class.java)
                }
                this@PlanCalendarFragment.items.add(indexNewTrainingPlanPreviewCourse)
            }
        }
        // A full notify is used because the whole list was replaced.
        adapter.notifyDataSetChanged()
    }

    override fun refreshPlans() {
        super.refreshPlans()

        // Runs after the base class's refreshPlans and also reloads the view model's plan data.
        viewModel.refresh()
    }

    fun hideLabelYellow() {
        // Hides the label without setting the closed tag, so a later updateLabelYellow call can
        // show it again.
        labelYellowItemBinder.itemView.visibility = View.GONE
    }

    /**
     * Each position is a week page built from its index; as a state adapter it may destroy
     * off-screen page fragments and keep only their saved state.
     */
    inner class CalenderAdaptor(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return PlanCalendarWeekFragment.newInstance(position)
        }

        override fun getCount(): Int {
            // The pager has a fixed 11 week pages, so positions run from 0 to 10.
            return 11
        }
    }

    companion object {
        /**
         * Builds a fresh instance with no arguments; all setup happens later in initData.
         */
        fun create(): PlanCalendarFragment {
            return PlanCalendarFragment()
        }
    }

}
