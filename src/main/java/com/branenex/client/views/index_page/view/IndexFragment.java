/*
 * Shows a scrollable home page whose sections come from the presenter. showIndexData turns each
 * server card into a typed item and fills the shared items list. The multi-type adapter then picks
 * a binder by item class, or by card type for cards kept raw. The page type given to newInstance
 * decides which extra items appear, whether the list jumps to the top, and which lifecycle hooks
 * do anything. Reloads come from visibility, title-bar taps and two broadcast actions. Scroll
 * state, EventBus events and visibility start, pause or stop the camp-plan binder's auto-scroll,
 * and binder clicks come back through onBaseItemMultiClick to open detail screens.
 */
package com.branenex.client.views.index_page.view;

import a6.AllMelmeTraListBinder;
import a6.BannerBinder;
import a6.CampPlanBinder;
import a6.CampsListBinder;
import a6.CoachListBinder;
import a6.CourseListTabsBinder;
import a6.CoursesListBinder;
import a6.DefaultBinder;
import a6.LiveBannerBinder;
import a6.MirrorConnectBinder;
import a6.MyCampsBinder;
import a6.MyCreditBinder;
import a6.MyMelmeTraBinder;
import a6.NearlyCampBinder;
import a6.NewUserPlanTrainingBinder;
import a6.PlanBodyBinder;
import a6.PlanCalendarBinder;
import a6.PlanHeaderBinder;
import a6.PlanNoContentBinder;
import a6.PlaygroundBinder;
import a6.ProductOperationBinder;
import a6.RecommendTagsBinder;
import a6.SubscribedCoursesBinder;
import a6.UserNoviceTasksBinder;
import a6.WeeklyDataBinder;
import a6.AllPlanCullingBinder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b5.GuideDialogHelper;
import b5.EventBusHelper;
import b5.StringUtils;

import c6.IndexPresenter;
import c9.DebugLog;
import e7.LogTags;
import e9.GsonHelper;
import pc.GuideCallback;
import u4.BroadcastFilterHelper;
import x4.BaseEvent;
import x4.EventMessage;
import x4.RunUpdateEvent;

import com.google.gson.reflect.TypeToken;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.item.bean.IndexBannerItemBean;
import com.branenex.client.item.bean.IndexMirrorConnectItemBean;
import com.branenex.client.models.pojo.AbsentPlanBean;
import com.branenex.client.models.pojo.IndexRunBean;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.views.main.view.MainActivity;
import com.branenex.client.views.train_plan.view.MelmeTraDetailActivity;
import com.branenex.client.views.training.TrainingPlanDetailActivity;
import com.branenex.client.widget.AbsentPlanDialog;
import com.branenex.client.widget.multitype.ItemMultiClickListener;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter drives loading and calls back into showIndexData and showAbsentPlanDialog. Binders
 * that are built with this fragment as their listener report taps through onBaseItemMultiClick.
 */
public class IndexFragment extends BaseModelFragment<IndexPresenter> implements ItemMultiClickListener {
    private RecyclerView recyclerView;
    /**
     * The adapter and the items list are linked once in initRecyclerView through setItems. After
     * that, showIndexData only mutates this same list and notifies the adapter, so the list must
     * never be replaced with a new instance.
     */
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    private Items items = new Items();
    /**
     * This is the page kind read from the "page_type" argument, for example "home_plan",
     * "home_mirror" or "home_gym". It stays empty when the argument is missing or empty, and then
     * no page-specific branch runs.
     */
    private String pageType = "";
    private PlanHeaderBinder planHeaderBinder;
    private PlanCalendarBinder planCalendarBinder;
    private PlanNoContentBinder planNoContentBinder;
    private AllPlanCullingBinder allPlanCullingBinder;
    private NearlyCampBinder nearlyCampBinder;
    private PlanBodyBinder planBodyBinder;
    private NewUserPlanTrainingBinder newUserTrainingBinder;
    //首页课程模块
    private BannerBinder bannerBinder;
    private AllMelmeTraListBinder allMelmeTraListBinder;
    //首页营神tab
    private CampPlanBinder campPlanBinder;
    //推荐标签
    private RecommendTagsBinder recommendTagsBinder;
    //我的训练
    private MyMelmeTraBinder myMelmeTraBinder;
    private LiveBannerBinder liveBannerBinder;
    // 首页-课程tab
    private CourseListTabsBinder courseTabsBinder;
    /**
     * This is the row the scroll listener compares against to control the camp-plan auto-scroll.
     * It is the index of the "live_plan" card in the cards list, plus one when the response has a
     * live entry. It keeps its old value if a later load has no such card.
     */
    private int livePlanPosition;
    /**
     * This is the index of the "my_plan_calendar" card in the cards list. onUpdateTimeEvent uses
     * it to refresh just that row, after checking that the row still holds a calendar bean.
     */
    private int calendarPosition = 0;
    /**
     * This is true after the list comes to rest with the camp-plan row as the last fully visible
     * row. It becomes false once the list rests with its first visible row past that row. A
     * BaseEvent of type 1 resumes auto-scroll only while it is true.
     */
    private boolean autoScrollPending = false;
    private MirrorConnectBinder mirrorConnectBinder;

    private BroadcastFilterHelper filterHelper;
    private MyBroadcastReceiver myBroadcastReceiver;

    /**
     * Factory that stores the page type in the arguments bundle under "page_type". initReceiver
     * reads it back before any load, so create the fragment this way rather than with the bare
     * constructor.
     */
    public static IndexFragment newInstance(String pageType) {
        IndexFragment indexFragment = new IndexFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        indexFragment.setArguments(bundle);
        return indexFragment;
    }

    @Override
    protected boolean isLazyLoad() {
        // Lazy loading is turned off, so data is requested from refreshOnVisible and the other
        // reload paths rather than deferred by the base class.
        return false;
    }

    @Override
    public void refreshOnVisible() {
        super.refreshOnVisible();
        // The page is reloaded every time it becomes visible, so returning to it always brings
        // fresh cards.
        getPresenter().loadPage(pageType);
    }

    /**
     * Called from visibility changes. It resumes auto-scroll when the page becomes active and
     * pauses it otherwise. The null check covers calls made before initRecyclerView has created
     * the binder.
     */
    public void updateAutoScroll(boolean isActive) {
        if (isActive) {
            if (campPlanBinder != null) {
                campPlanBinder.resumeAutoScroll();
            }
        } else {
            if (campPlanBinder != null) {
                campPlanBinder.pauseAutoScroll();
            }
        }
    }

    @Override
    public IndexPresenter newPresent() {
        return new IndexPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    /**
     * Public hook that reloads the current page type without showing the loading indicator, unlike
     * a title-bar tap.
     */
    public void refreshData() {
        getPresenter().loadPage(pageType);
    }

    public void showIndexData(IndexRunBean indexRunBean) {
        // The plan page keeps its scroll position across reloads. Every other page jumps back to
        // the first row before its content is replaced.
        if (recyclerView != null && !"home_plan".equals(pageType)) {
            recyclerView.scrollToPosition(0);
        }
        showLoading(false);

        // The list is rebuilt from scratch on each load. Rows come first from the page-specific
        // items, then one row per card, in the server's order.
        items.clear();
        // The mirror page always starts with a connect row, even when the response has no cards.
        if ("home_mirror".equals(pageType)) {
            items.add(new IndexMirrorConnectItemBean());
        }
        // The live banner row is added only when a live entry exists and the page is neither the
        // plan page nor the mirror page.
        if (indexRunBean.getLive() != null && !"home_plan".equals(pageType) && !"home_mirror".equals(pageType)) {
            IndexBannerItemBean indexBannerItemBean = new IndexBannerItemBean(indexRunBean.getLive());
            items.add(indexBannerItemBean);
        }
        // When the cards list is null, only the rows added above are shown.
        if (indexRunBean.getCards() != null) {
            for (int i = 0; i < indexRunBean.getCards().size(); i++) {
                IndexSportBean indexSportBean = indexRunBean.getCards().get(i);
                if (indexSportBean.getType().equals("training_plan")) {
                    // Each card's untyped data is written back to JSON and parsed again with the
                    // type that matches its card type. This gives the typed bean whose class the
                    // adapter registered a binder for.
                    String json = GsonHelper.getInstance().toJson(indexSportBean.getData());
                    Type type = new TypeToken<List<IndexSportBean.AllMelmeTraBean>>() {
                    }.getType();
                    List<IndexSportBean.AllMelmeTraBean> list = GsonHelper.getInstance().fromJson(json, type);
                    // List payloads are wrapped with the card title in a holder bean, because the
                    // adapter binds one row per object and not per list element.
                    items.add(new IndexSportBean.AllMelmeTraListBean(indexSportBean.getTitle(), (ArrayList) list));
                    if (indexRunBean.getLive() != null) {
                    }
                } else if (indexSportBean.getType().equals("my_training_plan")) {
                    String json = GsonHelper.getInstance().toJson(indexSportBean.getData());
                    IndexSportBean.MyMelmeTraBean myMelmeTraBean = GsonHelper.getInstance().fromJson(json, IndexSportBean.MyMelmeTraBean.class);
                    items.add(myMelmeTraBean);
                    if (indexRunBean.getLive() != null) {
                    }
                } else if (indexSportBean.getType().equals("courses_list_tabs")) {
                    String json = GsonHelper.getInstance().toJson(indexSportBean.getData());
                    Type type = new TypeToken<List<IndexSportBean.CourseListTabsBean>>() {
                    }.getType();
                    List<IndexSportBean.CourseListTabsBean> list = GsonHelper.getInstance().fromJson(json, type);
                    items.add(new IndexSportBean.CourseListTabsListBean(indexSportBean.getTitle(), (List<IndexSportBean.CourseListTabsBean>) list));
                } else if (indexSportBean.getType().equals("live_plan")) {
                    String json = GsonHelper.getInstance().toJson(indexSportBean.getData());
                    IndexSportBean.CampPlanBean campPlanBean = GsonHelper.getInstance().fromJson(json, IndexSportBean.CampPlanBean.class);
                    items.add(campPlanBean);
                    livePlanPosition = i;
                    if (indexRunBean.getLive() != null) {
                        livePlanPosition += 1;
                    }
                } else if (indexSportBean.getType().equals("my_live_plan")) {
                    String json = GsonHelper.getInstance().toJson(indexSportBean.getData());
                    IndexSportBean.MyMelmeTraBean myMelmeTraBean = GsonHelper.getInstance().fromJson(json, IndexSportBean.MyMelmeTraBean.class);
                    items.add(myMelmeTraBean);
                    if (indexRunBean.getLive() != null) {
                    }
                } else if (indexSportBean.getType().equals("recommended_tags")) {
                    String json = GsonHelper.getInstance().toJson(indexSportBean.getData());
                    Type type = new TypeToken<List<IndexSportBean.ReCommandTagBean>>() {
                    }.getType();
                    List<IndexSportBean.ReCommandTagBean> lists = GsonHelper.getInstance().fromJson(json, type);
                    items.add(new IndexSportBean.ReCommandListTagBean(lists));
                } else if (indexSportBean.getType().equals("my_plan_calendar_head")) {
                    String json = GsonHelper.getInstance().toJson(indexSportBean.getData());
                    IndexSportBean.PlanHeaderBean planHeaderBean = GsonHelper.getInstance().fromJson(json, IndexSportBean.PlanHeaderBean.class);
                    items.add(planHeaderBean);
                } else if (indexSportBean.getType().equals("my_plan_calendar")) {
                    String json = GsonHelper.getInstance().toJson(indexSportBean.getData());
                    IndexSportBean.PlanClanderBean planClanderBean = GsonHelper.getInstance().fromJson(json, IndexSportBean.PlanClanderBean.class);
                    items.add(planClanderBean);
                    calendarPosition = i;
                } else if (indexSportBean.getType().equals("my_plan_calendar_em")) {
                    String json = GsonHelper.getInstance().toJson(indexSportBean.getData());
                    IndexSportBean.PlanNoConetentBean planNoConetentBean = GsonHelper.getInstance().fromJson(json, IndexSportBean.PlanNoConetentBean.class);
                    items.add(planNoConetentBean);
                } else if (indexSportBean.getType().equals("my_figure_graph")) {
                    String json = GsonHelper.getInstance().toJson(indexSportBean.getData());
                    IndexSportBean.PlanBodyBean planBodyBean = GsonHelper.getInstance().fromJson(json, IndexSportBean.PlanBodyBean.class);
                    items.add(planBodyBean);
                } else if (indexSportBean.getType().equals("home_plan_featured")) {
                    String json = GsonHelper.getInstance().toJson(indexSportBean.getData());
                    Type type = new TypeToken<List<IndexSportBean.PlanCullingBean>>() {
                    }.getType();
                    List<IndexSportBean.PlanCullingBean> planCullingBeans = GsonHelper.getInstance().fromJson(json, type);
                    items.add(new IndexSportBean.AllPlanCullingBean((List<IndexSportBean.PlanCullingBean>) planCullingBeans));
                } else if (indexSportBean.getType().equals("live_plans")) {
                    String json = GsonHelper.getInstance().toJson(indexSportBean.getData());
                    Type type = new TypeToken<List<IndexSportBean.NearlyCampBean>>() {
                    }.getType();
                    List<IndexSportBean.NearlyCampBean> nearlyCampBeans = GsonHelper.getInstance().fromJson(json, type);
                    items.add(new IndexSportBean.AllNearLyCampBean((List<IndexSportBean.NearlyCampBean>) nearlyCampBeans));
                } else if (indexSportBean.getType().equals("home_plan_training")) {
                    items.add(new IndexSportBean.NewUserPlanTrainingBean());
                } else {
                    items.add(indexSportBean);
                }
            }
        }

        // A full refresh is used because the whole list was rebuilt.
        adapter.notifyDataSetChanged();

        if ("home_plan".equals(pageType)) {
            // Only the plan page tells the presenter once its rows are in place, after the adapter
            // has been notified.
            getPresenter().onPlanLoaded();
        }
    }

    private void initTitleBar() {
        titleBar.setOnTitleClickListener(this::onTitleBarClick);
    }

    /**
     * The order matters. initReceiver sets pageType from the arguments before anything can load.
     * initRecyclerView needs the title bar and creates the binders before events can arrive. The
     * title-bar listener is attached last.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initReceiver();
        initRecyclerView();
        initTitleBar();
    }

    private void initReceiver() {
        // A missing or empty argument leaves pageType as the empty string.
        if (getArguments() != null && !StringUtils.isEmpty(getArguments().getString("page_type"))) {
            pageType = getArguments().getString("page_type");
        }
        filterHelper = new BroadcastFilterHelper();
        filterHelper.init(this);
        myBroadcastReceiver = new MyBroadcastReceiver();
        if (getContext() != null) {
            // One receiver listens for both actions. Each filter comes from the helper, which is
            // bound to this fragment and disposed in onDestroy.
            getContext().registerReceiver(myBroadcastReceiver, filterHelper.createFilter("action_switch_course_refresh"));
            getContext().registerReceiver(myBroadcastReceiver, filterHelper.createFilter("action_change_course_refresh"));
        }
    }

    private void initRecyclerView() {
        titleBar.getBackView().setVisibility(View.GONE);
        recyclerView = (RecyclerView) findView(R.id.course_fragment_course_recycler_view);
        // A large view cache keeps up to 40 off-screen rows bound, so rows with their own state,
        // such as auto-scrolling ones, are not rebound on every scroll.
        recyclerView.setItemViewCacheSize(40);
        DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        // Turning off change animations stops the cross-fade when a single row is updated, for
        // example the calendar row refreshed by notifyItemChanged. The cast assumes the default
        // animator is still installed.
        defaultItemAnimator.setSupportsChangeAnimations(false);

        // The live banner binder gets the child fragment manager, and showGuideEvent later uses it
        // to find the guide anchor view.
        liveBannerBinder = new LiveBannerBinder(getContext(), getChildFragmentManager());
        adapter.register(IndexBannerItemBean.class, liveBannerBinder);
        bannerBinder = new BannerBinder(getContext());
        // Binders built with this fragment report taps back through onBaseItemMultiClick, and the
        // position they pass is used to index the items list.
        allMelmeTraListBinder = new AllMelmeTraListBinder(getContext(), this);
        campPlanBinder = new CampPlanBinder(getContext(), this);
        courseTabsBinder = new CourseListTabsBinder(getContext());
        myMelmeTraBinder = new MyMelmeTraBinder(getContext(), this);
        recommendTagsBinder = new RecommendTagsBinder(getContext());
        planHeaderBinder = new PlanHeaderBinder(getContext());
        allPlanCullingBinder = new AllPlanCullingBinder(getContext());
        planCalendarBinder = new PlanCalendarBinder(getContext(), this);
        planNoContentBinder = new PlanNoContentBinder(getContext());
        planBodyBinder = new PlanBodyBinder(getContext());
        nearlyCampBinder = new NearlyCampBinder(getContext());
        newUserTrainingBinder = new NewUserPlanTrainingBinder();
        // This uses requireActivity, so it throws if the fragment is not attached when the list is
        // set up.
        mirrorConnectBinder = new MirrorConnectBinder(requireActivity());

        // Each typed bean class maps to exactly one binder. These classes must match the beans
        // created in showIndexData, or their rows cannot be bound.
        adapter.register(IndexSportBean.PlanHeaderBean.class, planHeaderBinder);
        adapter.register(IndexSportBean.AllPlanCullingBean.class, allPlanCullingBinder);
        adapter.register(IndexSportBean.PlanClanderBean.class, planCalendarBinder);
        adapter.register(IndexSportBean.PlanNoConetentBean.class, planNoContentBinder);
        adapter.register(IndexSportBean.PlanBodyBean.class, planBodyBinder);
        adapter.register(IndexSportBean.AllNearLyCampBean.class, nearlyCampBinder);
        adapter.register(IndexSportBean.NewUserPlanTrainingBean.class, newUserTrainingBinder);
        adapter.register(IndexSportBean.AllMelmeTraListBean.class, allMelmeTraListBinder);
        adapter.register(IndexSportBean.CampPlanBean.class, campPlanBinder);
        adapter.register(IndexSportBean.CourseListTabsListBean.class, courseTabsBinder);
        adapter.register(IndexSportBean.MyMelmeTraBean.class, myMelmeTraBinder);
        adapter.register(IndexSportBean.ReCommandListTagBean.class, recommendTagsBinder);
        adapter.register(IndexMirrorConnectItemBean.class, mirrorConnectBinder);

        // Raw cards all share one class, so several binders are registered for it and the linker
        // chooses one per item from its type string.
        adapter.registerMulti(IndexSportBean.class)
                .to(new UserNoviceTasksBinder(getContext()),
                        new WeeklyDataBinder(getContext()),
                        new SubscribedCoursesBinder(getContext()),
                        new MyCreditBinder(getContext()),
                        new MyCampsBinder(getContext()),
                        new CampsListBinder(getContext(), this),
                        bannerBinder,
                        new CoursesListBinder(getContext()),
                        new CoachListBinder(getContext()),
                        new ProductOperationBinder(getContext()),
                        new PlaygroundBinder(),
                        new DefaultBinder())
                .withLinker((index, indexSportBean) -> getItemBinderClass(index, indexSportBean));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        // The scroll state, not each scroll step, drives the camp-plan auto-scroll. It is checked
        // only when the list comes to rest.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    // When the camp-plan row is the last fully visible row, auto-scroll is stopped
                    // and marked pending, so a later type-1 BaseEvent can resume it.
                    if (lastVisiblePosition == livePlanPosition) {
                        if (campPlanBinder != null) {
                            campPlanBinder.stopAutoScroll();
                            autoScrollPending = true;
                        }
                    }
                    // Once the camp-plan row has scrolled above the first visible row, it is
                    // paused and no longer pending, so type-1 events leave it paused.
                    if (firstVisiblePosition > livePlanPosition) {
                        if (campPlanBinder != null) {
                            campPlanBinder.pauseAutoScroll();
                            autoScrollPending = false;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // EventBus registration happens after the binders exist, because the event handlers use
        // campPlanBinder and planCalendarBinder.
        EventBusHelper.getInstance(getContext()).register(this);
    }

    /**
     * Linker for raw cards. Each known type string maps to the binder class registered in the
     * multi-type group, and anything else, including types the code does not recognise, uses
     * DefaultBinder. The type must not be null, because a switch on a null String throws.
     */
    private static Class getItemBinderClass(int index, IndexSportBean indexSportBean) {
        switch (indexSportBean.getType()) {
            case "my_camps":
                return MyCampsBinder.class;
            case "my_credit":
                return MyCreditBinder.class;
            case "playground":
                return PlaygroundBinder.class;
            case "weekly_data":
                return WeeklyDataBinder.class;
            case "product_operation_activity_list":
                return ProductOperationBinder.class;
            case "subscribed_courses":
                return SubscribedCoursesBinder.class;
            case "camps_list":
                return CampsListBinder.class;
            case "banner":
                return BannerBinder.class;
            case "courses_list":
                return CoursesListBinder.class;
            case "coach_list":
                return CoachListBinder.class;
            case "user_novice_tasks":
                return UserNoviceTasksBinder.class;
            default:
                return DefaultBinder.class;
        }
    }

    /**
     * The analytics annotation and the trackViewOnClick call record the tap for the tracking
     * library.
     */
    @SensorsDataInstrumented
    private void onTitleBarClick(View v) {
        // A title-bar tap forces a visible reload. showIndexData hides the indicator again once
        // data arrives.
        showLoading(true);
        getPresenter().loadPage(pageType);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Type 0 means nothing to show. Types 1 and 2 set their own button labels, and any other type
     * keeps the dialog's default labels.
     */
    public void showAbsentPlanDialog(AbsentPlanBean absentPlan) {
        if (absentPlan.getType() == 0) return;
        AbsentPlanDialog absentPlanDialog = new AbsentPlanDialog(getContext());
        absentPlanDialog.setTitle(absentPlan.getTitle());
        absentPlanDialog.setContent(absentPlan.getText());
        if (absentPlan.getType() == 1) {
            absentPlanDialog.setYesText("立即去补课");
            absentPlanDialog.setCancelText("忽略");
        } else if (absentPlan.getType() == 2) {
            absentPlanDialog.setYesText("重新开始");
            absentPlanDialog.setCancelText("知道了");
        }
        absentPlanDialog.show();

        // The listener is attached after show(). Both buttons always dismiss the dialog.
        absentPlanDialog.setListener(
                new AbsentPlanDialog.AbsentPlanDialogListener() {
                    @Override
                    public void onCancelClick() {
                        absentPlanDialog.dismiss();
                        // Only type 2 reports back to the presenter, with 2 for the cancel button
                        // and 1 for the confirm button. Type 1 buttons only dismiss the dialog.
                        if (absentPlan.getType() == 2) {
                            getPresenter().handleAbsentPlan(absentPlan.getPlan_id(), 2);
                        }
                    }

                    @Override
                    public void onYesClick() {
                        absentPlanDialog.dismiss();
                        if (absentPlan.getType() == 2) {
                            getPresenter().handleAbsentPlan(absentPlan.getPlan_id(), 1);
                        }
                    }
                }
        );
    }

    @Override
    public void onBaseItemMultiClick(int type, int position, Object extra) {
        switch (type) {
            case MultiTypeClickAction.TRAIN_INDEX_MY_ADVANCE_CLAP:
                if (items.get(position) instanceof IndexSportBean.MyMelmeTraBean) {
                    onPlanAction(((IndexSportBean.MyMelmeTraBean) items.get(position)).getPlan_id(),
                            ((IndexSportBean.MyMelmeTraBean) items.get(position)).getUser_plan_id(), position, 1);
                }
                break;
            // Opens a plan detail screen chosen by the bean's type. Type 2 opens
            // MelmeTraDetailActivity, with both ids passed as strings. Type 1 opens
            // TrainingPlanDetailActivity using the camp id. Other types do nothing.
            case 1130:
                if (items.get(position) instanceof IndexSportBean.MyMelmeTraBean) {
                    if (((IndexSportBean.MyMelmeTraBean) items.get(position)).getType() == 2) {
                        Intent intent = new Intent(getContext(), MelmeTraDetailActivity.class);
                        intent.putExtra("plan_id", String.valueOf(((IndexSportBean.MyMelmeTraBean) items.get(position)).getPlan_id()));
                        intent.putExtra("user_plan_id", String.valueOf(((IndexSportBean.MyMelmeTraBean) items.get(position)).getUser_plan_id()));
                        intent.putExtra("mSourceType", "首页-我的训练计划");
                        if (getContext() != null) {
                            getContext().startActivity(intent);
                        }
                    } else if (((IndexSportBean.MyMelmeTraBean) items.get(position)).getType() == 1) {
                        if (getContext() != null)
                            TrainingPlanDetailActivity.launcher.start(getContext(), ((IndexSportBean.MyMelmeTraBean) items.get(position)).getCamp_id());
                    }
                }
                break;
            // The extra, when it is an Integer, replaces the row position passed on to
            // onPlanAction. The plan ids are stored as strings and parsed here, so non-numeric ids
            // throw NumberFormatException.
            case 1134:
                if (items.get(position) instanceof IndexSportBean.PlanClanderBean) {
                    int pos = position;
                    if (extra instanceof Integer) {
                        pos = (int) extra;
                    }
                    onPlanAction(Integer.parseInt(((IndexSportBean.PlanClanderBean) items.get(position)).getPlan_id()),
                            Integer.parseInt(((IndexSportBean.PlanClanderBean) items.get(position)).getUser_plan_id()), pos, 1);
                }
                break;
            // Unlike the case above, this needs a position greater than zero. It passes -1 as the
            // user plan id and 2 as the modify type.
            case 1133:
                if (items.get(position) instanceof IndexSportBean.PlanClanderBean && position > 0) {
                    int pos = position;
                    if (extra instanceof Integer) {
                        pos = (int) extra;
                    }
                    onPlanAction(Integer.parseInt(((IndexSportBean.PlanClanderBean) items.get(position)).getPlan_id()), -1, pos, 2);
                }
                break;
            case MultiTypeClickAction.TRAIN_INDEX_All_MORE:
                // Only a MainActivity host can show all plans. Any other host ignores this action.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showAllTrainPlans();
                }
                break;
        }
    }

    /**
     * This is the shared target for the plan actions above. It takes the plan id, the user plan id
     * (-1 when not supplied), the row or day position, and the modify type (1 or 2).
     */
    public void onPlanAction(int planId, int userPlanId, int position, int modifyType) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes what initData set up: the EventBus registration, the filter helper, and the
        // broadcast receiver.
        EventBusHelper.getInstance(getContext()).unregister(this);
        if (filterHelper != null) {
            filterHelper.dispose();
        }
        if (myBroadcastReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(myBroadcastReceiver);
        }
    }

    @Override
    public void setUserVisibleHint(boolean getUserVisibleHint) {
        super.setUserVisibleHint(getUserVisibleHint);
        updateAutoScroll(getUserVisibleHint);

        if ("home_mirror".equals(pageType)) {
            DebugLog.log(LogTags.INDEX, "首页 setUserVisibleHint:" + getUserVisibleHint);
            if (mirrorConnectBinder != null) {
                mirrorConnectBinder.setActive(getUserVisibleHint);
            }
        }
    }

    /**
     * The event is handled on the posting thread. Type 2 always pauses auto-scroll, while type 1
     * resumes it only while autoScrollPending is set by the scroll listener.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BaseEvent event) {
        if (event.type == 2) {
            if (campPlanBinder != null) {
                campPlanBinder.pauseAutoScroll();
            }
        } else if (event.type == 1) {
            if (autoScrollPending) {
                if (campPlanBinder != null) {
                    campPlanBinder.resumeAutoScroll();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The mirror binder is made inactive whenever the fragment pauses, and only on the mirror
        // page.
        if ("home_mirror".equals(pageType)) {
            DebugLog.log(LogTags.INDEX, "首页 onPause");
            if (mirrorConnectBinder != null) {
                mirrorConnectBinder.setActive(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The mirror binder is made active again when the fragment resumes, mirroring onPause.
        if ("home_mirror".equals(pageType)) {
            DebugLog.log(LogTags.INDEX, "首页 onResume");
            if (mirrorConnectBinder != null) {
                mirrorConnectBinder.setActive(true);
            }
        }
    }

    /**
     * On each update event, only the calendar row is redrawn. This happens only when that row
     * still holds a calendar bean and the binder reports that the calendar is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTimeEvent(RunUpdateEvent event) {
        if (adapter != null && calendarPosition != -1) {
            if (items.size() > calendarPosition && items.get(calendarPosition) instanceof IndexSportBean.PlanClanderBean) {
                if (planCalendarBinder != null && planCalendarBinder.isCalendarVisible()) {
                    adapter.notifyItemChanged(calendarPosition);
                }
            }
        }
    }

    /**
     * An inner class, so it can reach the presenter and the current pageType. Both actions it is
     * registered for trigger the same full reload.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String openType = intent.getAction();
            // Intents without an action are ignored.
            if (TextUtils.isEmpty(openType)) {
                return;
            }

            if ("action_switch_course_refresh".equals(openType)) {
                getPresenter().loadPage(pageType);
            } else if ("action_change_course_refresh".equals(openType)) {
                //重置数据
                getPresenter().loadPage(pageType);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGuideEvent(EventMessage eventMessage) {
        if (eventMessage.getType() == 2 && "home_gym".equals(pageType)) {
            //全屏遮罩
            GuideDialogHelper.show(getActivity(), liveBannerBinder.getGuideView(), 1, 1, 2131493648, new GuideCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onDismiss() {
                    //可能显示新手引导
                    EventBus.getDefault().post(new EventMessage(3));
                }

                @Override
                public void onClick(View view) {

                }
            });
        }
    }
}
