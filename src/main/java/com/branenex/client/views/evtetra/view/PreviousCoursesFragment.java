/*
 * Builds a feed of mixed course sections in a RecyclerView. Each section's bean class is
 * registered to its own binder in initData. bindCourses then turns a list of typed entries into
 * those beans, in the order received. Loading starts in initData and runs again on pull-to-refresh
 * or the retry view, each time asking the presenter for both courses and course types. Results
 * come in through the public methods bindCourses, updateCoachLivingTime and
 * updateRecommendedTitle, which change the one shared items list in place before notifying the
 * adapter. Clicks from the recommended-tags binder come back through onBaseItemMultiClick and go
 * on to the presenter.
 */
package com.branenex.client.views.evtetra.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.models.pojo.PreviousCourseBean;
import com.branenex.client.models.pojo.SettingBean;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import evtetra.presenter.PreviousCoursesPresenter;

import app.course.adapter.PreviousCoachBinder;
import app.course.adapter.PreviousBannerBinder;
import app.course.adapter.FirstCourseBinder;
import app.course.adapter.PreviousMachineBinder;
import app.course.adapter.PreviousWorkBinder;
import app.course.adapter.RecommendedCourseBinder;
import app.course.adapter.PreviousCourseTabsBinder;
import app.course.adapter.YoungCourseBinder;
import app.course.adapter.WechatBinder;

import java.util.List;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.branenex.frame.util.parser.JsonUtil;

import app.util.EmptyUtils;

/**
 * The type keys declared below must stay final with literal values, because bindCourses uses them
 * as switch case labels, and Java allows only constant expressions there.
 */
public class PreviousCoursesFragment extends BaseModelFragment<PreviousCoursesPresenter>
        implements OnItemMultiClickListener {

    /**
     * banner
     */
    private final String bannerTypeKey = "app_explore_banner";

    /**
     * 首节课推荐
     */
    private final String firstCourseTypeKey = "find_first_course";

    /**
     * 器械
     */
    private final String machineCourseTypeKey = "machine_course";

    /**
     * 课程
     */
    private final String workoutCourseTypeKey = "workout_course";

    /**
     * 推荐标签
     */
    private final String recommendedTagsTypeKey = "app_explore_recommended_tags";

    /**
     * 教练列表
     */
    private final String coachListTypeKey = "app_explore_coach_list";
    /*青少年课程*/
    private final String youngstersCourseTypeKey = "youngsters_course";
    /*专属课程*/
    private final String exclusiveCourseTypeKey = "exclusive_course";
    private RecyclerView recyclerView;
    private PreviousBannerBinder bannerBinder; // banner
    private FirstCourseBinder firstCourseBinder; // 首节课推荐
    private PreviousMachineBinder machineBinder; // 器械
    private PreviousWorkBinder workoutBinder; // 课程
    private RecommendedCourseBinder recommendedTagsBinder; // 推荐标签
    /**
     * Kept as a field so updateCoachLivingTime can push live times into the existing binder
     * without rebuilding items.
     */
    private PreviousCoachBinder coachLivingTimeBinder; // 教练
    private PreviousCourseTabsBinder courseTabsBinder; // 课程tab
    private YoungCourseBinder youngCourseBinder; //青少年课程
    private WechatBinder courseWechatListBinder; //专属课程
    /**
     * One adapter serves the whole feed and picks a binder by each item's class, so every bean
     * class that bindCourses adds needs a register call in initData.
     */
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * The list given to the adapter. It is never reassigned, only cleared, added to or edited in
     * place, and each change is followed by a notify call.
     */
    private Items items = new Items();

    public static PreviousCoursesFragment newInstance() {
        PreviousCoursesFragment fg = new PreviousCoursesFragment();
        // An empty arguments Bundle; this fragment reads no extras.
        fg.setArguments(new Bundle());
        return fg;
    }

    @Override
    public boolean useSmartRefresh() {
        return true;
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_previous_courses;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Change animations are turned off so full notifies and in-place replacements redraw
        // without cross-fading. The cast assumes the default item animator is still installed.
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        bannerBinder = new PreviousBannerBinder(getContext());
        firstCourseBinder = new FirstCourseBinder(getContext());
        machineBinder = new PreviousMachineBinder(getContext());
        workoutBinder = new PreviousWorkBinder(getContext());
        // The only binder built with this fragment as its listener, so onBaseItemMultiClick
        // receives its clicks.
        recommendedTagsBinder = new RecommendedCourseBinder(getContext(), this);
        coachLivingTimeBinder = new PreviousCoachBinder(getContext());
        courseTabsBinder = new PreviousCourseTabsBinder(getContext());
        youngCourseBinder = new YoungCourseBinder(getContext());
        courseWechatListBinder = new WechatBinder();

        // Each bean class that bindCourses can add is mapped to its binder here.
        adapter.register(PreviousCourseBean.BannerBean.class, bannerBinder);
        adapter.register(PreviousCourseBean.FirstCourseBean.class, firstCourseBinder);
        adapter.register(PreviousCourseBean.MachineBean.class, machineBinder);
        adapter.register(PreviousCourseBean.WorkBean.class, workoutBinder);
        adapter.register(PreviousCourseBean.RecomendedBean.class, recommendedTagsBinder);
        adapter.register(PreviousCourseBean.CoachBean.class, coachLivingTimeBinder);
        adapter.register(PreviousCourseBean.CourseListTabsListBean.class, courseTabsBinder);
        adapter.register(PreviousCourseBean.YoungCourseBean.class, youngCourseBinder);
        adapter.register(PreviousCourseBean.CourseWechatListBean.class, courseWechatListBinder);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter.setItems(items);

        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Caps the refresh indicator at 4000 ms, and bindCourses closes it sooner through
                // finishRefresh. The list is emptied before the reload, so old sections are gone
                // while data loads.
                refreshLayout.finishRefresh(4000);
                items.clear();
                adapter.notifyDataSetChanged();
                getPresenter().loadPreviousCourses();
                getPresenter().loadPreviousCourseTypes();
            }
        });

        // Retry repeats the same two loads but does not clear items first.
        topView.onRetry(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                getPresenter().loadPreviousCourses();
                getPresenter().loadPreviousCourseTypes();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        // The first load uses the same pair of presenter calls as refresh and retry.
        getPresenter().loadPreviousCourses();
        getPresenter().loadPreviousCourseTypes();
    }

    @Override
    public PreviousCoursesPresenter newPresent() {
        return new PreviousCoursesPresenter();
    }

    public void updateCoachLivingTime(List<PreviousCourseBean.CoachLivingTimeBean> livingTimes) {
        // The null check covers a call that arrives before initData has built the binders.
        if (coachLivingTimeBinder != null) {
            coachLivingTimeBinder.setLivingTimes(livingTimes);
        }
    }

    public void updateRecommendedTitle(int position, PreviousCourseBean.RecomendedBean bean, String title) {
        // Swaps the item at position for bean after retitling it. position must be a valid index
        // into items or remove throws, and nothing happens while items is empty. Example: position
        // 3 removes the item there and reinserts bean at 3, so later items keep their places.
        if (!EmptyUtils.isEmptyList(items) && !EmptyUtils.isNull(adapter)) {
            items.remove(position);
            bean.setTitle(title);
            items.add(position, bean);
            adapter.notifyDataSetChanged();
        }
    }

    public void bindCourses(List<PreviousCourseBean> previousCourses) {
        // Closes the refresh indicator before the 4000 ms cap set in onRefresh.
        refreshLayout.finishRefresh();
        // 清楚之前的数据
        items.clear();

        // Each entry adds at most one item, in the order received. An entry whose type matches no
        // case, or whose parsed list is empty, adds nothing. getType must not be null, because a
        // switch on a null String throws NullPointerException.
        for (int i = 0; i < previousCourses.size(); i++) {

            // 数据类型
            String type = previousCourses.get(i).getType();
            // 数据
            String data = JsonUtil.getInstance().toJson(previousCourses.get(i).getData());

            // The entry's data is written back to JSON so each case can parse it into the type its
            // key needs. Example: a machine_course entry whose data holds two actions yields one
            // MachineBean carrying the entry's title and those two actions.
            switch (type) {
                //banner
                case bannerTypeKey:

                    List<PreviousCourseBean.ActionBean> banners = JsonUtil.getInstance().fromJson(data,
                            new com.google.gson.reflect.TypeToken<List<PreviousCourseBean.ActionBean>>() {
                            }.getType());

                    if (!EmptyUtils.isEmptyList(banners)) {
                        items.add(new PreviousCourseBean.BannerBean(banners));
                    }

                    break;
                //首节课推荐
                case firstCourseTypeKey:

                    // This section parses nothing from the entry; an empty bean is added so the
                    // section appears at this point in the feed.
                    PreviousCourseBean.FirstCourseBean firstCourseBean = new PreviousCourseBean.FirstCourseBean();
                    if (!EmptyUtils.isNull(firstCourseBean)) {
                        items.add(firstCourseBean);
                    }
                    break;
                //课程列表
                case "courses_list_tabs":
                    // This key is matched by a literal rather than a constant, and the tabs bean
                    // takes no title.
                    List<PreviousCourseBean.CourseListTabsBean> courseListTabsBeans = JsonUtil.getInstance().fromJson(data,
                            new com.google.gson.reflect.TypeToken<List<PreviousCourseBean.CourseListTabsBean>>() {
                            }.getType());

                    if (!EmptyUtils.isEmptyList(courseListTabsBeans)) {
                        items.add(new PreviousCourseBean.CourseListTabsListBean(courseListTabsBeans));
                    }
                    break;
                //课程
                case workoutCourseTypeKey:
                    List<PreviousCourseBean.WorkBean.ItemsBean> workItems = JsonUtil.getInstance().fromJson(data,
                            new com.google.gson.reflect.TypeToken<List<PreviousCourseBean.WorkBean.ItemsBean>>() {
                            }.getType());

                    if (!EmptyUtils.isEmptyList(workItems)) {
                        // Titled list sections take their title from the entry itself, not from
                        // the parsed data.
                        items.add(new PreviousCourseBean.WorkBean(previousCourses.get(i).getTitle(), workItems));
                    }
                    break;
                //器械
                case machineCourseTypeKey:

                    List<PreviousCourseBean.ActionBean> machineItems = JsonUtil.getInstance().fromJson(data,
                            new com.google.gson.reflect.TypeToken<List<PreviousCourseBean.ActionBean>>() {
                            }.getType());

                    if (!EmptyUtils.isEmptyList(machineItems)) {
                        items.add(new PreviousCourseBean.MachineBean(previousCourses.get(i).getTitle(), machineItems));
                    }

                    break;
                //推荐标签
                case recommendedTagsTypeKey:
                    // The recommended-tag and coach sections parse data as a single bean and then
                    // have the entry's title set on it.
                    PreviousCourseBean.RecomendedBean recomendedBean = JsonUtil.getInstance().fromJson(data,
                            PreviousCourseBean.RecomendedBean.class);

                    if (!EmptyUtils.isNull(recomendedBean)) {
                        recomendedBean.setTitle(previousCourses.get(i).getTitle());
                        items.add(recomendedBean);
                    }
                    break;
                //教练
                case coachListTypeKey:

                    PreviousCourseBean.CoachBean coachBean = JsonUtil.getInstance().fromJson(data, PreviousCourseBean.CoachBean.class);
                    if (!EmptyUtils.isNull(coachBean)) {
                        coachBean.setTitle(previousCourses.get(i).getTitle());
                        items.add(coachBean);
                    }

                    break;
                case youngstersCourseTypeKey://青少年课程

                    List<PreviousCourseBean.YoungCourseBean.ItemsBean> youngItems = JsonUtil.getInstance().fromJson(data,
                            new com.google.gson.reflect.TypeToken<List<PreviousCourseBean.YoungCourseBean.ItemsBean>>() {
                            }.getType());

                    if (!EmptyUtils.isEmptyList(youngItems)) {
                        items.add(new PreviousCourseBean.YoungCourseBean(previousCourses.get(i).getTitle(), youngItems));
                    }
                    break;
                case exclusiveCourseTypeKey://专属课程

                    // Exclusive-course entries parse as SettingBean.WechatBean items and are
                    // wrapped in CourseWechatListBean for courseWechatListBinder.
                    List<SettingBean.WechatBean> wechatBeans = JsonUtil.getInstance().fromJson(data,
                            new com.google.gson.reflect.TypeToken<List<SettingBean.WechatBean>>() {
                            }.getType());

                    if (!EmptyUtils.isEmptyList(wechatBeans)) {
                        items.add(new PreviousCourseBean.CourseWechatListBean(wechatBeans));
                    }

                    break;
            }
        }

        // One full notify after the loop covers the clear and every add.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBaseItemMultiClick(int code, int position, Object object) {
        // Code 1220 sends the click position and the object, cast to String, to the presenter, and
        // other codes are ignored. A non-String object would fail the cast.
        switch (code) {
            case 1220:
                getPresenter().loadRecommendedCourse(position, (String) object);
                break;
        }
    }
}
