/*
 * Shows one tab of a scrollable home feed that is built from server-defined sections. The
 * presenter loads a list of typed `HomeListBean` entries and `bindHomeList` turns each one into a
 * typed item, using its type string and Gson. A `MultiTypeAdapter` then draws each item with the
 * binder registered for that item's class. The fragment's `items` list is the very list the
 * adapter reads, so every change to it must be followed by a notify call. `recycler.tag` marks
 * that the yellow label was dismissed, `pendingReload` carries a reload request from
 * `openMainPage` to the next `onPageResume`, and `recommendPlan` is shared with the questionnaire
 * binder.
 */
package com.branenex.client.views.main.view

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelFragment
import com.branenex.client.item.bean.IndexMirrorConnectItemBean
import com.branenex.client.item.bean.IndexModelSceneItem
import com.branenex.client.models.pojo.CampSignUpResponseBean
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.models.pojo.IndexSportBean
import com.branenex.client.models.pojo.NewTrainingPlanCard
import com.branenex.client.models.pojo.NewUserCustomize
import com.branenex.client.models.pojo.SFData
import com.branenex.client.views.coursedetail.bean.CourseFilterBean
import com.branenex.client.views.index_page.bean.IndexCourseBean
import com.branenex.client.views.index_page.bean.MiriRenBean
import com.branenex.client.views.index_page.item.IndexLabelYellowViewBinder
import com.branenex.client.views.index_page.item.IndexModelSceneItemViewBinder
import com.branenex.client.views.index_page.item.IndexPlaygroundItemViewBinder
import com.branenex.client.views.living.bean.PlanQuestionnaireEntity
import com.branenex.client.views.living.bean.RecommendPlanBean
import com.branenex.client.views.main.viewbinder.IndexBannerViewBinder
import com.branenex.client.views.main.viewbinder.IndexCoachViewBinder
import com.branenex.client.views.main.viewbinder.IndexCourseOneViewBinder
import com.branenex.client.views.main.viewbinder.IndexCourseTwoViewBinder
import com.branenex.client.views.main.viewbinder.IndexCourseTypeViewBinder
import com.branenex.client.views.main.viewbinder.IndexFitnessBodyPartViewBinder
import com.branenex.client.views.main.viewbinder.IndexFitnessTargetViewBinder
import com.branenex.client.views.main.viewbinder.IndexLiveTableViewBinder
import com.branenex.client.views.main.viewbinder.IndexLivingCourseViewBinder
import com.branenex.client.views.main.viewbinder.IndexNewTrainingPlanPreviewCourseViewBinder
import com.branenex.client.views.main.viewbinder.IndexNewTrainingPlanPreviewViewBinder
import com.branenex.client.views.main.viewbinder.IndexPhilipsAllCourseViewHolder
import com.branenex.client.views.main.viewbinder.IndexPhilipsBannerViewBinder
import com.branenex.client.views.main.viewbinder.IndexPhilipsKingkongViewBinder
import com.branenex.client.views.main.viewbinder.IndexPhilipsLogoViewBinder
import com.branenex.client.views.main.viewbinder.IndexPhilipsMultipleCourseViewBinder
import com.branenex.client.views.main.viewbinder.IndexPhotoCardViewBinder
import com.branenex.client.views.main.viewbinder.MiriRenCalendarViewBinder
import com.branenex.client.views.main.viewbinder.MiriRenListViewBinder
import com.branenex.client.views.main.viewbinder.MiriRenQuestionViewBinder
import com.branenex.client.views.main.viewbinder.IndexPromotionPlanificationBinder
import com.branenex.client.views.main.viewbinder.IndexSinglePlanViewBinder
import com.branenex.client.views.main.viewbinder.IndexTopViewBinder
import com.branenex.client.views.main.viewbinder.IndexTrainingPlanQuestionNewUserViewBinder
import com.branenex.client.views.main.viewbinder.IndexUserPhotoViewBinder
import com.branenex.client.views.main.viewbinder.IndexVipDeadlineViewBinder
import com.branenex.client.views.main.viewbinder.KingKongViewBinder
import com.branenex.client.views.evtetra.bean.HomeListBean
import com.branenex.client.views.evtetra.bean.PlanCalendarPlanListBean
import com.branenex.client.views.evtetra.view.CourseIndexFragment
import com.branenex.client.widget.SpaxRefreshHeader
import com.branenex.client.widget.multitype.Items
import com.branenex.client.widget.multitype.MultiTypeAdapter
import json.JsonUtils.gson
import mainpage.HomeIndexPresenter
import mirror.MirrorConnectItemViewBinder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import app.util.SchemeRouter2
import com.branenex.client.event.UpdatetimeEvent as UpdateTimeEvent

/**
 * Pull-to-refresh comes from the base class's refresh layout, which calls `onRefresh` on this
 * fragment. The base class also handles EventBus registration, which the fragment needs for
 * `onUpdateTimeEvent`.
 */
class HomeIndexFragment : BaseModelFragment<HomeIndexPresenter>(), OnRefreshListener {
    override fun useImmersionBar(): Boolean = false

    override fun useSmartRefresh() = true

    override fun useEventBus() = true

    override fun initImmersionBar() {
    }

    /**
     * Clearing `recommendPlan` makes the questionnaire binder start without a cached plan after a
     * manual refresh. The header is closed after a fixed 1000 ms delay, whether or not the load
     * has finished by then.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        recommendPlan = null
        presenter.loadHomeList(tabId, dataType)
        this.refreshLayout.finishRefresh(1000)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_content
    }

    /**
     * `initView` must run first. It reads `title` from the arguments and attaches `items` to the
     * adapter, and `initBinders` passes `title` into several binders.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initView()
        initBinders()
    }

    /**
     * This undoes what `onPageResume` sets up. The scroll listener is removed for the same
     * `dataType` it was added for. The mirror binder is deactivated, and `pendingReload` makes the
     * next resume fetch the list again.
     */
    override fun openMainPage() {
        super.openMainPage()
        if (dataType == "2") {
            recycler.removeOnScrollListener(scrollListener)
        }

        pendingReload = true

        mIndexMirrorConnectItemViewBinder.setActive(false)
    }

    /**
     * This keeps the yellow label row at position 0 in sync with fresh SF data without rebuilding
     * the whole list. It does nothing once the user has closed the label, because `onClose` sets
     * `recycler.tag`, so a closed label never comes back while this view lives.
     */
    fun updateLabelYellow(sfData: SFData) {
        if (recycler.tag != null) return

        // Only the first SF entry whose type is `"label_yellow"` is used. Its `params` string is
        // the JSON for the label bean.
        val labelYellowData = sfData.items?.find { it.type == "label_yellow" }

        // If the new SF data has no label, a label already shown at the top is removed. Otherwise
        // the list is left unchanged.
        if (labelYellowData == null) {
            if (items.firstOrNull() is CampSignUpResponseBean.LabelYellow) {
                items.removeAt(0)
                adapter.notifyItemRangeRemoved(0, 1)
            }
            return
        }

        labelYellowData.run {
            // When a label is already at 0, it is swapped in place and reported as changed, so the
            // other rows keep their positions and do not animate as shifted.
            if (items.firstOrNull() is CampSignUpResponseBean.LabelYellow) {
                items.removeAt(0)
                val item = gson().fromJson(params, CampSignUpResponseBean.LabelYellow::class.java) as CampSignUpResponseBean.LabelYellow
                items.add(0, item)
                adapter.notifyItemChanged(0)
            } else {
                val item = gson().fromJson(params, CampSignUpResponseBean.LabelYellow::class.java) as CampSignUpResponseBean.LabelYellow
                items.add(0, item)
                adapter.notifyItemInserted(0)
            }
        }
    }

    fun getAdapter(): MultiTypeAdapter {
        return adapter
    }

    fun getRecyclerView(): RecyclerView {
        return recycler
    }

    /**
     * This estimates the pixel distance scrolled as position × height − top of the first visible
     * child, assuming that every row above it is as tall as that child. For example, position 3
     * with a height of 200 and a top of −50 gives 3·200 + 50 = 650. When no child view is found,
     * such as in an empty list, the result is 0.
     */
    fun getScrollOffset(): Int {
        val position = layoutManager.findFirstVisibleItemPosition()
        val firstVisibleChildView = layoutManager.findViewByPosition(position)

        return firstVisibleChildView?.run { position * height - top } ?: 0
    }

    /**
     * This runs on the main thread. It rebinds only the living-course and live-table rows, so
     * their time-dependent content is drawn again. The event's own contents are not read, and all
     * other rows are left alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateTimeEvent(event: UpdateTimeEvent?) {
        items.forEachIndexed { index, any ->
            when (any) {
                is IndexDataBean.IndexLivingCourseBean -> {
                    adapter.notifyItemChanged(index)
                }
                is IndexDataBean.IndexLiveTableDataBean -> {
                    adapter.notifyItemChanged(index)
                }
                else -> {
                    // ignore
                }
            }
        }
    }

    // 滚动到顶部
    fun scrollToTop() {
        recycler.smoothScrollToPosition(0)
    }

    override fun newPresent(): HomeIndexPresenter {
        return HomeIndexPresenter()
    }

    fun reload() {
        onShow()
    }

    /**
     * The whole feed is rebuilt from the server list. A yellow label from the parent's SF data is
     * first put in front of the list, then each entry is converted to an item. Each entry has its
     * own try, so one malformed entry is logged and skipped while the rest still show. Unknown
     * types leave `item` null and add nothing.
     */
    fun bindHomeList(list: MutableList<HomeListBean>) {
        refreshViews()

        // The parent may be either a `HomeFragment` or a `CourseIndexFragment`. Each one exposes
        // its SF data in its own way, and only a parent of one of these types adds a label.
        if (parentFragment is HomeFragment) {
            val sfData = (parentFragment as HomeFragment).getSfData()
            sfData?.run { insertLabelYellow(list, this) }
        }

        if (parentFragment is CourseIndexFragment) {
            val sfData = (parentFragment as CourseIndexFragment).sfData
            sfData?.run { insertLabelYellow(list, this) }
        }

        // Clearing this list also clears what the adapter shows, because `adapter.items` points at
        // it. Nothing is reported to the adapter until `notifyDataSetChanged` runs at the end.
        items.clear()
        list.forEach { data ->
            try {
                var item: Any? = null
                // Most branches work the same way: the `data` JSON is parsed into a list or bean,
                // then wrapped together with the entry's title, subtitle, button or action in the
                // item class that has a binder for it.
                if (data.type == "operation_banners") {
                    item = gson().fromJson<List<IndexDataBean>>(data.data, object : TypeToken<List<IndexDataBean>>() {}.type)
                            .run { IndexDataBean.IndexBannerDataBean(this) }
                } else if (data.type == "philips_operation_banners") { // banner
                    item = gson().fromJson<List<IndexDataBean>>(data.data, object : TypeToken<List<IndexDataBean>>() {}.type)
                            .run { IndexDataBean.IndexPhilipsBannerDataBean(this) }
                } else if (data.type == "kingkong") {
                    // The kingkong item carries the tab id, so its binder knows which tab it is
                    // drawn in.
                    item = gson().fromJson<List<IndexDataBean>>(data.data, object : TypeToken<List<IndexDataBean>>() {}.type)
                            .run { IndexDataBean.IndexKingKongDataBean(this) }
                            .apply { tabId = this@HomeIndexFragment.tabId }
                } else if (data.type == "philips_kingkong") {
                    // 每页放8个，剩余不足8个的放到最后一页
                    val items = gson().fromJson<List<IndexDataBean.IndexPhilipsKingkong.Item>>(data.data, object : TypeToken<List<IndexDataBean.IndexPhilipsKingkong.Item>>() {}.type)
                    val newData = mutableListOf<List<IndexDataBean.IndexPhilipsKingkong.Item>>()
                    // Here is a worked example of the paging. With 19 items, `totalPage` is 2,
                    // which gives the pages [0,8) and [8,16), and the remaining 3 items form a
                    // third page. With 5 items, `totalPage` is 0 and a single page holds all 5.
                    // With 0 items, one empty page is produced. Each page is copied into an
                    // `ArrayList` because `subList` is only a view of the parsed list.
                    val totalPage = items.size / 8
                    if (totalPage == 0) {
                        newData.add(ArrayList(items))
                    } else {
                        for (index in 0 until totalPage) {
                            newData.add(ArrayList(items.subList(index * 8, (index + 1) * 8)))
                        }
                        if (items.size - totalPage * 8 > 0) {
                            newData.add(ArrayList(items.subList(totalPage * 8, items.size)))
                        }
                    }
                    item = IndexDataBean.IndexPhilipsKingkong(newData).apply { tabId = this@HomeIndexFragment.tabId }
                } else if (data.type == "vip_deadline") { //vip到期
                    item = gson().fromJson(data.data, IndexDataBean.IndexVipDeadlineDataBean::class.java)
                } else if (data.type == "philips_all_courses") { //全部课程
                    // No JSON is parsed for this type. The row is built only from the entry's
                    // title and action.
                    item = IndexDataBean.IndexPhilipsAllCourse(data.title, data.action)
                } else if (data.type == "philips_logo") { //logo 链接
                    val items = gson().fromJson<List<IndexDataBean.IndexPhilipsLogo.Item>>(data.data, object : TypeToken<List<IndexDataBean.IndexPhilipsLogo.Item>>() {}.type)
                    item = IndexDataBean.IndexPhilipsLogo(data.title, items)
                } else if (data.type == "philips_multiple_course_1") { //课程列表
                    val items = gson().fromJson<List<IndexDataBean.IndexPhilipsMultipleCourse1.Course>>(data.data, object : TypeToken<List<IndexDataBean.IndexPhilipsMultipleCourse1.Course>>() {}.type)
                    item = IndexDataBean.IndexPhilipsMultipleCourse1(data.button, data.title, data.subtitle, data.action, items)
                } else if (data.type == "top") { //top
                    item = gson().fromJson<List<IndexDataBean.IndexTopCourseDataBean>>(data.data, object : TypeToken<List<IndexDataBean.IndexTopCourseDataBean>>() {}.type)
                            .run { IndexDataBean.IndexTopCourseBean(this, data.title) }
                } else if (data.type == "course_live") { //直播课
                    item = gson().fromJson(data.data, IndexDataBean.IndexLivingCourseBean::class.java)
                } else if (data.type == "users_photo") { //user_photo
                    item = gson().fromJson<List<IndexDataBean>>(data.data, object : TypeToken<List<IndexDataBean>>() {}.type)
                            .run { IndexDataBean.IndexUserPhotoDataBean(this, data.title) }
                } else if (data.type == "multiple_course_1") { //课程列表
                    item = gson().fromJson<List<IndexCourseBean>>(data.data, object : TypeToken<List<IndexCourseBean>>() {}.type)
                            .run { IndexDataBean.IndexCourseOneDataBean(data.title, data.subtitle, this, data.button, data.action) }
                } else if (data.type == "multiple_course_2") { //课程列表
                    item = gson().fromJson<List<IndexCourseBean>>(data.data, object : TypeToken<List<IndexCourseBean>>() {}.type)
                            .run { IndexDataBean.IndexCourseTwoDataBean(data.title, data.subtitle, this, data.button, data.action) }
                } else if (data.type == "multiple_plan_list") { //计划列表
                    item = gson().fromJson<List<MiriRenBean>>(data.data, object : TypeToken<List<MiriRenBean>>() {}.type)
                            .run { IndexDataBean.MiriRenListDataBean(data.title, data.subtitle, this, data.button, data.action) }
                } else if (data.type == "single_plan") { //推荐训练计划
                    // This type is parsed as a single `MiriRenBean` object, not as a list like
                    // `multiple_plan_list`.
                    item = gson().fromJson(data.data, MiriRenBean::class.java)
                            .run { IndexDataBean.IndexSinglePlanDataBean(data.title, data.subtitle, this, data.button, data.action) }
                } else if (data.type == "mirror") { //镜子连接
                    // The mirror row carries no data from the server. The binder kept in
                    // `mIndexMirrorConnectItemViewBinder` supplies its state and is switched on
                    // and off across page resume and leave.
                    item = IndexMirrorConnectItemBean()
                } else if (data.type == "training_plan_question") { // 训练计划问卷
                    item = gson().fromJson<List<PlanQuestionnaireEntity.PlanQuestionnaireListEntity>>(data.data, object : TypeToken<List<PlanQuestionnaireEntity.PlanQuestionnaireListEntity>>() {}.type)
                            .run { IndexDataBean.MiriRenQuestionDataBean(data.title, data.subtitle, this, data.button, data.action, data.image) }
                } else if (data.type == "promotion_planification") { // 新用户定制计划运营位
                    item = IndexDataBean.IndexPromotionPlanification().apply {
                        this.data = gson().fromJson(data.data, NewUserCustomize::class.java)
                    }
                } else if (data.type == "training_plan_question_new_user") { //新用户定制计划
                    // Only the first element of the parsed list is shown. An empty list sets
                    // `item` back to null, so no row is added for this entry.
                    val newUserItem = IndexDataBean.IndexTrainingPlanQuestionNewUser()
                    item = newUserItem
                    newUserItem.apply {
                        this.title = data.title
                        this.subtitle = data.subtitle
                        val list = gson().fromJson<List<IndexDataBean.IndexTrainingPlanQuestionNewUser.Data>>(data.data, object : TypeToken<List<IndexDataBean.IndexTrainingPlanQuestionNewUser.Data>>() {}.type)
                        if (list.isNotEmpty()) {
                            this.data = list[0]
                        } else {
                            item = null
                        }
                    }

                } else if (data.type == "training_plan_list") { // 计划日历
                    item = gson().fromJson(data.data, PlanCalendarPlanListBean::class.java)
                            .run { IndexDataBean.MiriRenCalendarDataBean(data.title, data.subtitle, this, data.button, data.action, data.image) }
                } else if (data.type == "sport_group") { // 照片墙
                    item = IndexDataBean.IndexPhotoCardDataBean(data.image, data.action)
                } else if (data.type == "course_type") { // 课程类型
                    item = gson().fromJson<List<IndexDataBean>>(data.data, object : TypeToken<List<IndexDataBean>>() {}.type)
                            .run { IndexDataBean.IndexCourseTypeDataBean(this, data.title, data.action) }
                } else if (data.type == "exercise_part") { //运动部位
                    item = gson().fromJson<List<IndexDataBean>>(data.data, object : TypeToken<List<IndexDataBean>>() {}.type)
                            .run { IndexDataBean.IndexFitnessBodyPartDataBean(this, data.title) }
                } else if (data.type == "course_category") { //健身目标
                    item = gson().fromJson<List<IndexDataBean>>(data.data, object : TypeToken<List<IndexDataBean>>() {}.type)
                            .run { IndexDataBean.IndexFitnessTargetDataBean(this, data.title) }
                } else if (data.type == "daily_live") { // 每日直播
                    // The live-table binder keeps its own selection state, so that state is reset
                    // before a fresh, empty table bean is added. The bean itself carries no server
                    // data.
                    mIndexLiveTableViewBinder.refreshSelection()
                    item = IndexDataBean.IndexLiveTableDataBean()
                } else if (data.type == "coaches") { // 教练
                    item = gson().fromJson<List<CourseFilterBean.CoachesItem>>(data.data, object : TypeToken<List<CourseFilterBean.CoachesItem>>() {}.type)
                            .run { IndexDataBean.IndexCoachDataBean(this, data.title) }
                } else if (data.type == "model" || data.type == "scene") { //模块
                    // `"model"` and `"scene"` share one bean class. The entry's type is copied
                    // onto the bean, so code that uses the bean can tell the two apart.
                    item = gson().fromJson(data.data, IndexModelSceneItem::class.java).apply { type = data.type }
                } else if (data.type == "playground") { //运动场地运营位
                    item = gson().fromJson(data.data, IndexSportBean.PlayGroundBannerBean::class.java)
                } else if (data.type == "new_training_plan_preview") { //训练计划预览
                    item = IndexDataBean.IndexNewTrainingPlanPreview().apply {
                        newTrainingPlan = gson().fromJson(data.data, NewTrainingPlanCard::class.java)
                    }
                } else if (data.type == "new_training_plan_preview_course") { //训练计划预览课时
                    item = IndexDataBean.IndexNewTrainingPlanPreviewCourse().apply {
                        newTrainingPlan = gson().fromJson(data.data, NewTrainingPlanCard::class.java)
                    }
                } else if (data.type == "label_yellow") { //小黄条
                    // This branch also handles the entry that `insertLabelYellow` placed at index
                    // 0, whose `data` is the SF `params` JSON.
                    item = gson().fromJson(data.data, CampSignUpResponseBean.LabelYellow::class.java)
                }

                // Null results, from unknown types or an empty new-user list, are dropped here.
                item?.run { items.add(this) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * For `dataType` `"2"`, the scroll listener is attached and the toggle icon is evaluated once
     * right away, so it matches the current position before any scrolling. A reload requested by
     * `openMainPage` happens here once, and then the flag is cleared.
     */
    override fun onPageResume() {
        super.onPageResume()
        if (dataType == "2") {
            recycler.addOnScrollListener(scrollListener)
            updateScrollState()
        }

        if(pendingReload){
            pendingReload = false
            presenter.loadHomeList(tabId, dataType)
        }

        mIndexMirrorConnectItemViewBinder.setActive(true)
    }


    /**
     * The label is added only as a `"label_yellow"` entry at the head of the server list, and
     * `bindHomeList`'s matching branch parses it later. It is skipped when the user has already
     * closed the label, or when the SF data has no items.
     */
    private fun insertLabelYellow(list: MutableList<HomeListBean>, sfData: SFData) {
        if (recycler.tag != null) return

        if (sfData.items == null) return

        val labelYellowData = sfData.items.find { it.type == "label_yellow" }

        labelYellowData?.run {
            val labelYellowItem = HomeListBean().apply {
                type = "label_yellow"
                data = params
            }
            list.add(0, labelYellowItem)
        }
    }

    /**
     * The arguments are the keys written by `newInstance`. A missing value becomes an empty
     * string.
     */
    private fun initView() {
        tabId = arguments?.getString("id") ?: ""
        title = arguments?.getString("title") ?: ""
        dataType = arguments?.getString("data") ?: ""

        if (tabId == "5") {//tab 5 用灰色背景
            refreshLayout.setBackgroundColor(Color.parseColor("#F6F6F6"))
        }

        // The load-more state is enabled and reset each time the view is set up, so a "no more
        // data" state from an earlier setup does not carry over.
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.resetNoMoreData()

        refreshLayout.setRefreshHeader(SpaxRefreshHeader(context));
        refreshLayout.setOnRefreshListener(this)
        recycler = requireView().findViewById(R.id.recycler)
        layoutManager = LinearLayoutManager(requireContext())
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
        (recycler.itemAnimator as DefaultItemAnimator).run {
            supportsChangeAnimations = false
        }
        // The adapter and the fragment share this one list instance, which is why `bindHomeList`
        // and `updateLabelYellow` change `items` directly.
        adapter.items = items

        // Tapping retry on the error view calls `onRetryClick`, which loads the same tab and data
        // type again.
        clearInputButton.onRetry {
            onRetryClick(it)
        }
        clearInputButton.view.setBackgroundColor(Color.WHITE)
    }

    /**
     * The base class's `onVisible` is called first, then the home list for this tab is requested
     * again.
     */
    private fun onRetryClick(it: View) {
        onVisible()
        presenter.loadHomeList(tabId, dataType)
    }

    /**
     * The toggle icon is hidden once the estimated offset reaches the fragment view's height. It
     * is shown only when the first row is visible, and in between it is left as it is. With a view
     * height of 1600, an offset of 1800 hides the icon, while an offset of 1200 at position 2
     * changes nothing. This does nothing unless the host is a `MainActivity`.
     */
    private fun updateScrollState() {
        val offset = getScrollOffset()
        if (requireActivity() is MainActivity) {
            if (offset >= view?.height ?: 0) {
                (requireActivity() as MainActivity).hideToggleIcon()
            } else {
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    (requireActivity() as MainActivity).showToggleIcon()
                }
            }

        }
    }

    /**
     * Binders that the fragment calls again later, such as the live table's `refreshSelection` and
     * the mirror's `setActive`, are kept in fields. The others are created inline. Every item
     * class that `bindHomeList` can produce needs a registration here.
     */
    private fun initBinders() {
        mKingKongViewBinder = KingKongViewBinder()
        mIndexVipDeadlineViewBinder = IndexVipDeadlineViewBinder(requireContext())
        mIndexLivingCourseViewBinder = IndexLivingCourseViewBinder(requireContext(), onRecommendClick, title)
        mIndexMirrorConnectItemViewBinder = MirrorConnectItemViewBinder(requireActivity())
        // The questionnaire binder reads and writes `recommendPlan` through these two lambdas. The
        // chosen plan therefore survives rebinds until `onRefresh` sets it back to null.
        mMiriRenQuestionViewBinder = MiriRenQuestionViewBinder(requireContext(), {
            recommendPlan
        }, {
            recommendPlan = it
        })
        mMiriRenCalendarViewBinder = MiriRenCalendarViewBinder(requireContext(), onCalendarClick)
        mIndexLiveTableViewBinder = IndexLiveTableViewBinder(requireActivity())
        // Tapping the label sends its URL to `SchemeRouter2`, tagged as coming from the home
        // yellow label. Closing it removes the label row and sets `recycler.tag`, which stops both
        // label paths from adding it again.
        mIndexLabelYellowViewBinder = IndexLabelYellowViewBinder(object : IndexLabelYellowViewBinder.LabelClickListener {
            override fun onAction(url: String?) {
                SchemeRouter2.skipTo(mActivity, url, "首页小黄条")
            }

            override fun onClose() {
                // The label is removed only if it is still at position 0, the only place it is
                // ever inserted.
                if (adapter.items[0] is CampSignUpResponseBean.LabelYellow) {
                    adapter.items.removeAt(0)
                    adapter.notifyItemRangeRemoved(0, 1)
                    recycler.tag = 1
                }
            }
        })
        // Each item class is mapped to exactly one binder. The adapter chooses a binder by the
        // runtime class of each element in `items`.
        adapter.register(IndexDataBean.IndexBannerDataBean::class.java, IndexBannerViewBinder(requireContext(), title))
        adapter.register(IndexDataBean.IndexPhilipsBannerDataBean::class.java, IndexPhilipsBannerViewBinder(requireContext(), title)) // banner
        adapter.register(IndexDataBean.IndexTopCourseBean::class.java, IndexTopViewBinder(requireContext()))
        adapter.register(IndexDataBean.IndexUserPhotoDataBean::class.java, IndexUserPhotoViewBinder(requireContext()))
        adapter.register(IndexDataBean.IndexCourseOneDataBean::class.java, IndexCourseOneViewBinder(requireContext()))
        adapter.register(IndexDataBean.MiriRenListDataBean::class.java, MiriRenListViewBinder(requireContext()))
        adapter.register(IndexDataBean.IndexSinglePlanDataBean::class.java, IndexSinglePlanViewBinder(requireContext()))
        adapter.register(IndexDataBean.IndexCourseTwoDataBean::class.java, IndexCourseTwoViewBinder(requireContext()))

        adapter.register(IndexMirrorConnectItemBean::class.java, mIndexMirrorConnectItemViewBinder)
        adapter.register(IndexDataBean.MiriRenQuestionDataBean::class.java, mMiriRenQuestionViewBinder)
        adapter.register(IndexDataBean.MiriRenCalendarDataBean::class.java, mMiriRenCalendarViewBinder)
        adapter.register(IndexDataBean.IndexKingKongDataBean::class.java, mKingKongViewBinder)
        adapter.register(IndexDataBean.IndexVipDeadlineDataBean::class.java, mIndexVipDeadlineViewBinder)
        adapter.register(IndexDataBean.IndexLivingCourseBean::class.java, mIndexLivingCourseViewBinder)
        adapter.register(IndexDataBean.IndexFitnessTargetDataBean::class.java, IndexFitnessTargetViewBinder(requireContext()))
        adapter.register(IndexDataBean.IndexFitnessBodyPartDataBean::class.java, IndexFitnessBodyPartViewBinder(requireContext()))
        adapter.register(IndexDataBean.IndexPhotoCardDataBean::class.java, IndexPhotoCardViewBinder(requireContext()))
        adapter.register(IndexDataBean.IndexCourseTypeDataBean::class.java, IndexCourseTypeViewBinder(requireContext()))
        adapter.register(IndexDataBean.IndexLiveTableDataBean::class.java, mIndexLiveTableViewBinder)
        adapter.register(IndexDataBean.IndexCoachDataBean::class.java, IndexCoachViewBinder(requireActivity()))
        adapter.register(IndexModelSceneItem::class.java, IndexModelSceneItemViewBinder())
        adapter.register(IndexSportBean.PlayGroundBannerBean::class.java, IndexPlaygroundItemViewBinder())
        adapter.register(CampSignUpResponseBean.LabelYellow::class.java, mIndexLabelYellowViewBinder)
        adapter.register(IndexDataBean.IndexPromotionPlanification::class.java, IndexPromotionPlanificationBinder(requireContext()))
        adapter.register(IndexDataBean.IndexTrainingPlanQuestionNewUser::class.java, IndexTrainingPlanQuestionNewUserViewBinder(requireContext()))
        adapter.register(IndexDataBean.IndexPhilipsKingkong::class.java, IndexPhilipsKingkongViewBinder(requireContext())) // kingkong
        adapter.register(IndexDataBean.IndexPhilipsAllCourse::class.java, IndexPhilipsAllCourseViewHolder(requireContext())) // 所有课程
        adapter.register(IndexDataBean.IndexPhilipsLogo::class.java, IndexPhilipsLogoViewBinder(requireContext())) // Logo
        adapter.register(IndexDataBean.IndexPhilipsMultipleCourse1::class.java, IndexPhilipsMultipleCourseViewBinder(requireContext())) // 课程列表
        adapter.register(IndexDataBean.IndexNewTrainingPlanPreview::class.java, IndexNewTrainingPlanPreviewViewBinder("homepage")) // 训练计划预览
        adapter.register(IndexDataBean.IndexNewTrainingPlanPreviewCourse::class.java, IndexNewTrainingPlanPreviewCourseViewBinder("homepage")) // 训练计划每节课
    }


    /**
     * This is assigned in `initView`. Methods that touch it, such as `updateLabelYellow` and
     * `getScrollOffset`, must not run before that.
     */
    private lateinit var recycler: RecyclerView
    /**
     * This holds the plan chosen through the questionnaire row. It is read and written only
     * through the binder's lambdas and cleared on pull-to-refresh.
     */
    private var recommendPlan: RecommendPlanBean? = null

    private lateinit var layoutManager: LinearLayoutManager

    /**
     * `tabId` is sent to the presenter and copied onto kingkong items. The value `"5"` also
     * switches the background to grey in `initView`.
     */
    private var tabId: String = ""
    private var title: String = ""
    /**
     * `dataType` is sent to the presenter. The value `"2"` turns on scroll tracking of the toggle
     * icon.
     */
    private var dataType: String = ""

    /**
     * Both `items` and `adapter` are created when the fragment is constructed, so they exist
     * before the view does and `initView` only needs to connect them.
     */
    private val items = Items()
    private val adapter = MultiTypeAdapter()

    private lateinit var mKingKongViewBinder: KingKongViewBinder
    private lateinit var mIndexVipDeadlineViewBinder: IndexVipDeadlineViewBinder
    private lateinit var mIndexLivingCourseViewBinder: IndexLivingCourseViewBinder
    private lateinit var mIndexMirrorConnectItemViewBinder: MirrorConnectItemViewBinder
    private lateinit var mMiriRenQuestionViewBinder: MiriRenQuestionViewBinder
    private lateinit var mMiriRenCalendarViewBinder: MiriRenCalendarViewBinder
    private lateinit var mIndexLiveTableViewBinder: IndexLiveTableViewBinder

    private lateinit var mIndexLabelYellowViewBinder: IndexLabelYellowViewBinder

    /**
     * The toggle icon state is evaluated only when scrolling settles to idle, not on each scrolled
     * frame.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateScrollState()
                }

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        }

    /**
     * This is given to the living-course binder. It opens the live table only when the host
     * activity is a `MainActivity`; otherwise it does nothing.
     */
    private val onRecommendClick: () -> Unit = {
        if (requireActivity() is MainActivity) {
            (requireActivity() as MainActivity).openLivingTable()
        }
    }

    /**
     * This is given to the calendar binder and switches the host to its plan tab, again only when
     * the host is a `MainActivity`.
     */
    private val onCalendarClick: () -> Unit = {
        if (requireActivity() is MainActivity) {
            (requireActivity() as MainActivity).showPlanTab()
        }
    }


    /**
     * This is set by `openMainPage` and consumed by the next `onPageResume`, so at most one reload
     * is triggered for each leave-and-return.
     */
    private var pendingReload:Boolean = false

    companion object {
        /**
         * The keys `"id"`, `"data"` and `"title"` must match the ones `initView` reads. Because
         * `type` defaults to `"2"`, scroll tracking of the toggle icon is on unless the caller
         * passes another value.
         */
        fun newInstance(id: String = "", type: String = "2",title :String): HomeIndexFragment {
            val fragment = HomeIndexFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("data", type)
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }

}
