/*
 * Shows one page of a home feed as a RecyclerView of mixed cards, with the page chosen by the
 * "page_type" argument. Each time the fragment becomes visible, or the user retries or reLoad is
 * called, the presenter is asked for that page. setData then rebuilds the shared list mData from
 * an IndexRunBean: an optional live banner first, then one item per card. JSON card payloads are
 * turned into typed beans that each have their own binder. While building, setData records where
 * the camp plan, the all-plans list and the user's own plan sit, so that later scroll, visibility,
 * timer and click handlers can find those items again.
 */
package com.branenex.client.ui.index_page.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.event.GuideEvent;
import com.branenex.client.event.UpdatetimeEvent;
import com.branenex.client.item.bean.IndexBannerItemBean;
import com.branenex.client.main.view.MainActivity;
import com.branenex.client.models.pojo.IndexRunBean;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.ui.index_page.item.IndexAllMelmeTraItemViewBinder;
import com.branenex.client.ui.index_page.item.IndexBannerItemViewBinder;
import com.branenex.client.ui.index_page.item.IndexCampPlanItemViewBinder;
import com.branenex.client.ui.index_page.item.IndexCampsListItemViewBinder;
import com.branenex.client.ui.index_page.item.IndexCoachListItemViewBinder;
import com.branenex.client.ui.index_page.item.IndexCoursesListItemViewBinder;
import com.branenex.client.ui.index_page.item.IndexCoursesTabsItemViewBinder;
import com.branenex.client.ui.index_page.item.IndexDefaultItemViewBinder;
import com.branenex.client.ui.index_page.item.IndexFilterTagsItemViewBinder;
import com.branenex.client.ui.index_page.item.IndexHotBannerItemViewBinder;
import com.branenex.client.ui.index_page.item.IndexMyCampsItemViewBinder;
import com.branenex.client.ui.index_page.item.IndexMyCreditItemViewBinder;
import com.branenex.client.ui.index_page.item.IndexMyMelmeTraItemViewBinder;
import com.branenex.client.ui.index_page.item.IndexOperationListItemViewBinder;
import com.branenex.client.ui.index_page.item.IndexPlayGroundItemViewBinder;
import com.branenex.client.ui.index_page.item.IndexSubscribedCoursesItemViewBinder;
import com.branenex.client.ui.index_page.item.IndexUserNoviceTasksItemViewBinder;
import com.branenex.client.ui.index_page.item.IndexWeeklyDataItemViewBinder;
import com.branenex.client.ui.index_page.present.IndexPresent;
import com.branenex.client.ui.train_plan.view.MelmeTraActivity;
import com.branenex.client.ui.training.TrainingPlanDetailsActivity;
import com.branenex.client.ui.view.CommonDialog;
import com.branenex.client.util.DisplayUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.GuideUtils;
import com.branenex.client.util.Helper;
import com.branenex.client.util.StringUtils;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.yuyh.library.support.OnStateChangedListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the multi-click listener of several binders, so card clicks come back to
 * onBaseItemMultiClick with the adapter position.
 */
public class IndexFragment extends BaseModelFragment<IndexPresent> implements OnItemMultiClickListener {

    private RecyclerView mRecyclerView;
    /**
     * The adapter holds the same mData instance for the fragment's whole life, so setData and
     * advanceTrain edit that list in place and then notify.
     */
    private MultiTypeAdapter mAdapter = new MultiTypeAdapter();
    private Items mData = new Items();
    /**
     * Stays empty unless the arguments carry a non-empty "page_type"; each getData call sends this
     * value as is.
     */
    private String mPageType = "";
    /**
     * These strings are matched against IndexSportBean.getType(), in setData and in the class
     * linker, to choose how each card is converted and drawn.
     */
    static final String BANNER_TYPE = "banner";                     //运营banner（视频课、直播、运营活动Banner）
    static final String NEW_USER_TYPE = "user_novice_tasks";        //新手任务
    static final String WEEKLY_DATA_TYPE = "weekly_data";           //本周数据
    static final String SUBSRCIBED_COURSES_TYPE = "subscribed_courses";     //我想看的视频
    static final String MY_CREDIT_TYPE = "my_credit";               //我的学分
    static final String MY_CAMPS_TYPE = "my_camps";                 //我的训练营
    static final String COURSE_LIST_TABS = "courses_list_tabs";     //视频课下分类标签
    static final String COURSE_LIST_TYPE = "courses_list";          //视频课列表
    static final String CAMPS_LIST_TYPE = "camps_list";             //课程训练营列表
    static final String COACH_LIST_TYPE = "coach_list";             //教练列表
    static final String LIVE_PLAN_TYPE = "live_plan";               //直播跟练课
    static final String PLAYGROUND_TYPE = "playground";               //跳操区
    static final String MY_LIVE_PLAN_TYPE = "my_live_plan";         //我的直播跟练课
    static final String MY_TRAIN_PLAN_TYPE = "my_training_plan";         //我的当前训练计划
    static final String ALL_TRAIN_PLAN_TYPE = "training_plan";         //所有训练计划列表
    static final String OPERATION_LIST_TYPE = "product_operation_activity_list";         //运营活动列表
    static final String FILTER_RECOMMEND_TAGS_TYPE = "recommended_tags";             //新版滤镜效果
    /**
     * Kept in a field because showGuideEvent points the guide at this binder's item view.
     */
    private IndexBannerItemViewBinder indexBannerItemViewBinder;
    private IndexHotBannerItemViewBinder mBannerItemView;
    private IndexAllMelmeTraItemViewBinder mTrainItemViewBinder;
    /**
     * Its player is started and paused by the scroll listener and by handlerPlayer.
     */
    private IndexCampPlanItemViewBinder mIndexCampPlanItemViewBinder;
    private IndexCoursesTabsItemViewBinder mIndexCoursesTabsItemViewBinder;
    private IndexFilterTagsItemViewBinder mIndexFilterTagsItemViewBinder;
    /**
     * onUpdateTimeEvent asks this binder whether to refresh the user's plan card.
     */
    private IndexMyMelmeTraItemViewBinder mIndexMyMelmeTraItemViewBinder;
    private SportScheduleFragment.onRetryListener mRetryListener;
    /**
     * The mData index of the live_plan card, set in setData and compared with visible positions
     * when scrolling stops.
     */
    private int mCampPos;
    /**
     * The mData index of the converted training_plan list; updateNormalHeaderView casts the item
     * at this index and writes bitmaps into it.
     */
    private int mAllTrainPos;
    /**
     * -1 means the current list has no my_training_plan or my_live_plan card, and
     * onUpdateTimeEvent then does nothing.
     */
    private int mMyTrainPos = -1;//我的训练计划位置标识

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the page type first, so the error view's retry and the later getData calls ask for
        // the right page.
        initLocalData();
        initView();
        initListener();
    }

    private void initLocalData() {
        // A missing bundle or an empty page_type leaves mPageType as "", and that value is still
        // sent to the presenter.
        if (getArguments() == null) {
            return;
        }
        if (StringUtils.isEmpty(getArguments().getString("page_type"))) {
            return;
        }
        mPageType = getArguments().getString("page_type");
    }

    private void initView() {
        // The error view starts hidden; this fragment only shows content, while retry is wired in
        // initListener.
        mErrorView.getView().setVisibility(View.GONE);

        mRecyclerView = (RecyclerView) findViewById(R.id.index_recycler_view);
        // Up to 40 off-screen item views stay bound, so large cards such as banners and players
        // are not rebuilt as they scroll back in.
        mRecyclerView.setItemViewCacheSize(40);
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        indexBannerItemViewBinder = new IndexBannerItemViewBinder(getContext(), getChildFragmentManager());
        mAdapter.register(IndexBannerItemBean.class, indexBannerItemViewBinder);
        mBannerItemView = new IndexHotBannerItemViewBinder(getContext());
        mTrainItemViewBinder = new IndexAllMelmeTraItemViewBinder(getContext(), this);
        mIndexCampPlanItemViewBinder = new IndexCampPlanItemViewBinder(getContext(), this);
        mIndexCoursesTabsItemViewBinder = new IndexCoursesTabsItemViewBinder(getContext());
        mIndexMyMelmeTraItemViewBinder = new IndexMyMelmeTraItemViewBinder(getContext(), this);
        mIndexFilterTagsItemViewBinder = new IndexFilterTagsItemViewBinder(getContext());
        // Each wrapper class built in setData gets its own binder, so these cards never reach the
        // class linker below.
        mAdapter.register(IndexSportBean.AllMelmeTraListBean.class, mTrainItemViewBinder);
        mAdapter.register(IndexSportBean.CampPlanBean.class, mIndexCampPlanItemViewBinder);
        mAdapter.register(IndexSportBean.CourseListTabsListBean.class, mIndexCoursesTabsItemViewBinder);
        mAdapter.register(IndexSportBean.MyMelmeTraBean.class, mIndexMyMelmeTraItemViewBinder);
        mAdapter.register(IndexSportBean.ReCommandListTagBean.class, mIndexFilterTagsItemViewBinder);
        // Every plain IndexSportBean added by setData's final else branch is shared out among
        // these binders by its type string.
        mAdapter.register(IndexSportBean.class)
                .to(
                        new IndexUserNoviceTasksItemViewBinder(getContext()),
                        new IndexWeeklyDataItemViewBinder(getContext()),
                        new IndexSubscribedCoursesItemViewBinder(getContext()),
                        new IndexMyCreditItemViewBinder(getContext()),
                        new IndexMyCampsItemViewBinder(getContext()),
                        new IndexCampsListItemViewBinder(getContext(), this),
                        mBannerItemView,
                        new IndexCoursesListItemViewBinder(getContext()),
                        new IndexCoachListItemViewBinder(getContext()),
                        new IndexOperationListItemViewBinder(getContext()),
                        new IndexPlayGroundItemViewBinder(),
                        new IndexDefaultItemViewBinder()
                )
                .withClassLinker((position, bean) -> {
                    // For example, a card of type "weekly_data" goes to the weekly data binder and
                    // "banner" goes to the hot banner binder. Any type not listed, including one
                    // the server adds later, falls to the default binder.
                    switch (bean.getType()) {
                        case NEW_USER_TYPE:
                            return IndexUserNoviceTasksItemViewBinder.class;
                        case WEEKLY_DATA_TYPE:
                            return IndexWeeklyDataItemViewBinder.class;
                        case SUBSRCIBED_COURSES_TYPE:
                            return IndexSubscribedCoursesItemViewBinder.class;
                        case MY_CREDIT_TYPE:
                            return IndexMyCreditItemViewBinder.class;
                        case MY_CAMPS_TYPE:
                            return IndexMyCampsItemViewBinder.class;
                        case CAMPS_LIST_TYPE:
                            return IndexCampsListItemViewBinder.class;
                        case BANNER_TYPE:
                            return IndexHotBannerItemViewBinder.class;
                        case COURSE_LIST_TYPE:
                            return IndexCoursesListItemViewBinder.class;
                        case COACH_LIST_TYPE:
                            return IndexCoachListItemViewBinder.class;
                        case OPERATION_LIST_TYPE:
                            return IndexOperationListItemViewBinder.class;
                        case PLAYGROUND_TYPE:
                            return IndexPlayGroundItemViewBinder.class;
                        default:
                            return IndexDefaultItemViewBinder.class;
                    }
                });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps this list reference, which is why mData is cleared and refilled in
        // setData instead of being replaced.
        mAdapter.setItems(mData);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // start the camp plan player when it becomes fully visible, pause it once scrolled past
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Positions are only checked once scrolling stops, so fling frames do not start
                // and stop the player over and over.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // A completely visible last item is needed before playback starts, while the
                    // pause test below uses the first item that is even partly visible. With
                    // mCampPos 3, playback starts when item 3 is the last fully shown row and
                    // pauses once item 4 or later is the topmost row.
                    int lastVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition();
                    int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                    if (lastVisiblePos == mCampPos) {
                        if (mIndexCampPlanItemViewBinder != null) {
                            mIndexCampPlanItemViewBinder.startPlay();
                        }
                    }
                    if (firstVisiblePos > mCampPos) {
                        if (mIndexCampPlanItemViewBinder != null) {
                            mIndexCampPlanItemViewBinder.onPause();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    private void initListener() {
        // Retry reloads the same page and also tells any outer listener set through setListener,
        // so the host can reload its own parts.
        mErrorView.onRetry(v -> {
            setFristLoadView(true);
            getPresent().getData(mPageType);
            if (mRetryListener != null) mRetryListener.onRetry();
            // The analytics SDK gets the click through its auto-track helper, because this lambda
            // handler is not tracked on its own.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /**
     * Rebuilds the whole feed from one response. Every card adds exactly one item, so any card's
     * index in mData is its index in getCards() plus one when a live banner comes first.
     */
    public void setData(IndexRunBean bean) {
        if (mRecyclerView != null) {
            // Jumps to the top so a fresh list never opens at the old scroll offset.
            mRecyclerView.scrollToPosition(0);
        }
        setFristLoadView(false);
        mData.clear();
        // Reset before the loop so that a response without a my-plan card leaves onUpdateTimeEvent
        // inactive rather than pointing at a stale row.
        mMyTrainPos = -1;

        // The live banner is always first. That is the +1 offset seen in every position recorded
        // below.
        if (bean.getLive() != null) {
            mData.add(new IndexBannerItemBean(bean.getLive()));
        }

        if (bean.getCards() != null) {
            for (int i = 0; i < bean.getCards().size(); i++) {
                IndexSportBean datum = bean.getCards().get(i);
                if (datum.getType().equals(ALL_TRAIN_PLAN_TYPE)) {
                    // The card's data is a loosely typed payload. It is written back to JSON and
                    // parsed again into the concrete bean, with TypeToken keeping the generic List
                    // element type for Gson.
                    String json = JsonUtil.getInstance().toJson(datum.getData());
                    Type type = new TypeToken<List<IndexSportBean.AllMelmeTraBean>>() {
                    }.getType();
                    ArrayList<IndexSportBean.AllMelmeTraBean> list = JsonUtil.getInstance().fromJson(json, type);
                    mData.add(new IndexSportBean.AllMelmeTraListBean(datum.getTitle(), list));
                    // For example, with a live banner and this card at i = 2, the list sits at
                    // mData index 3.
                    mAllTrainPos = i + (bean.getLive() != null ? 1 : 0);
                } else if (datum.getType().equals(MY_TRAIN_PLAN_TYPE)) {
                    String json = JsonUtil.getInstance().toJson(datum.getData());
                    IndexSportBean.MyMelmeTraBean myMelmeTraBean =
                            JsonUtil.getInstance().fromJson(json, IndexSportBean.MyMelmeTraBean.class);
                    mData.add(myMelmeTraBean);
                    mMyTrainPos = i + (bean.getLive() != null ? 1 : 0);
                } else if (datum.getType().equals(COURSE_LIST_TABS)) {
                    String json = JsonUtil.getInstance().toJson(datum.getData());
                    Type type = new TypeToken<List<IndexSportBean.CourseListTabsBean>>() {
                    }.getType();
                    List<IndexSportBean.CourseListTabsBean> list = JsonUtil.getInstance().fromJson(json, type);
                    mData.add(new IndexSportBean.CourseListTabsListBean(datum.getTitle(), list));
                } else if (datum.getType().equals(LIVE_PLAN_TYPE)) {
                    String json = JsonUtil.getInstance().toJson(datum.getData());
                    IndexSportBean.CampPlanBean myMelmeTraBean =
                            JsonUtil.getInstance().fromJson(json, IndexSportBean.CampPlanBean.class);
                    mData.add(myMelmeTraBean);
                    // Example: no live banner and this card at i = 0 gives mCampPos 0, the index
                    // the scroll listener watches.
                    mCampPos = i + (bean.getLive() != null ? 1 : 0);
                } else if (datum.getType().equals(MY_LIVE_PLAN_TYPE)) {
                    String json = JsonUtil.getInstance().toJson(datum.getData());
                    IndexSportBean.MyMelmeTraBean myMelmeTraBean =
                            JsonUtil.getInstance().fromJson(json, IndexSportBean.MyMelmeTraBean.class);
                    mData.add(myMelmeTraBean);
                    mMyTrainPos = i + (bean.getLive() != null ? 1 : 0);
                } else if (datum.getType().equals(FILTER_RECOMMEND_TAGS_TYPE)) {
                    String json = JsonUtil.getInstance().toJson(datum.getData());
                    Type type = new TypeToken<List<IndexSportBean.ReCommandTagBean>>() {
                    }.getType();
                    List<IndexSportBean.ReCommandTagBean> list = JsonUtil.getInstance().fromJson(json, type);
                    mData.add(new IndexSportBean.ReCommandListTagBean(list));
                } else {
                    // Cards of any other type stay raw IndexSportBean and are drawn by the class
                    // linker.
                    mData.add(datum);
                }
            }
        }
        // A full refresh, because both the count and the types of rows may have changed.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads on every return to visibility, so the feed stays current after the user comes
        // back from detail screens.
        getPresent().getData(mPageType);
    }

    public void reLoad() {
        // Lets a host force the same reload outside the visibility callback.
        getPresent().getData(mPageType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGuideEvent(GuideEvent guideEvent) {
        // Only guide step 2 is handled here, and only on the "home_gym" page. The highlight is
        // placed on the live banner view, and closing it posts step 3 so the next guide can take
        // over.
        if (guideEvent.getPriority() == 2) {
            if ("home_gym".equals(mPageType)) {
                GuideUtils.show(getActivity(), indexBannerItemViewBinder.getItemView(), 1, 1, R.layout.view_guide_index_live_layout, new OnStateChangedListener() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                        EventBus.getDefault().post(new GuideEvent(3));
                    }

                    @Override
                    public void onHeightlightViewClick(View v) {

                    }
                });
            }
        }
    }

    /**
     * 更新已装好的图片
     */
    private void updateNormalHeaderView(Bitmap[][] bitmaps) {
        // With no bitmaps at all, only the loading view is hidden and no item is touched.
        if (Empty.check(bitmaps)) {
            hideLoadingView();
            return;
        }


        // The output grid takes the row length of the first row for every row, so it expects a
        // rectangular input.
        Bitmap[][] zoomImg = new Bitmap[bitmaps.length][bitmaps[0].length];
        for (int i = 0; i < bitmaps.length; i++) {
            for (int j = 0; j < bitmaps[i].length; j++) {
                if (!Empty.check(bitmaps[i][j])) {
                    // Each non-empty image is first shrunk to 10 by 10, which makes the blur that
                    // follows cheap and strong.
                    zoomImg[i][j] = DisplayUtils.zoomImg(bitmaps[i][j], 10, 10);
                }
            }
        }

        if (Empty.check(zoomImg)) {
            hideLoadingView();
            return;
        }

        // Each blurred thumbnail is scaled back up to screen width by dp_135 and stored on course
        // j of plan i inside the list at mAllTrainPos. Row and column of the grid must match plans
        // and courses there.
        for (int i = 0; i < bitmaps.length; i++) {
            for (int j = 0; j < bitmaps[i].length; j++) {
                Bitmap bitmap = DisplayUtils.blurBitmap(zoomImg[i][j], MyApplication.getContext());
                if (bitmap != null) {
                    int height = (int) MyApplication.getContext().getResources().getDimension(
                            R.dimen.dp_135);
                    ((IndexSportBean.AllMelmeTraListBean) mData.get(mAllTrainPos)).getList().get(i).getCourses().get(j)
                            .setBitmap(DisplayUtils.zoomImg(bitmap, DisplayUtils.getScreenWidth(getContext()), height));
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A ViewPager-style visibility change pauses or resumes the camp plan player through
        // handlerPlayer.
        handlerPlayer(isVisibleToUser);

    }

    /**
     * Public so the host can pause or resume playback when it switches pages itself. Before
     * initView has run the binder is null and nothing happens.
     */
    public void handlerPlayer(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (mIndexCampPlanItemViewBinder != null) {
                mIndexCampPlanItemViewBinder.onResume();
            }
        } else {
            if (mIndexCampPlanItemViewBinder != null) {
                mIndexCampPlanItemViewBinder.onPause();
            }
        }
    }

    @Override
    public void onBaseItemMultiClick(int itemId, int position, Object item) {
        // itemId names the action, and position is the item's index in mData as reported by the
        // binder.
        switch (itemId) {
            case MultiTypeClickAction.TRAIN_INDEX_All_MORE:
                // The course list is opened through MainActivity, so outside that host the click
                // is ignored.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).gotoCourseList(1,0,null);
                }
                break;
            case MultiTypeClickAction.TRAIN_INDEX_MY_ADVANCE_CLAP:
                // The type check makes sure the clicked row still holds a user plan before its ids
                // are read.
                if (mData.get(position) instanceof IndexSportBean.MyMelmeTraBean) {
                    advanceTrain(((IndexSportBean.MyMelmeTraBean) mData.get(position)).getPlan_id(), ((IndexSportBean.MyMelmeTraBean) mData.get(position)).getUser_plan_id());
                }
                break;
            case 1130:
                if (mData.get(position) instanceof IndexSportBean.MyMelmeTraBean) {
                    // Plan type 2 opens the plan screen with plan ids and a source label. Type 1
                    // opens training plan details by camp id. Any other type does nothing.
                    if (((IndexSportBean.MyMelmeTraBean) mData.get(position)).getType() == 2) {
                        Intent intent = new Intent(getContext(), MelmeTraActivity.class);
                        intent.putExtra("plan_id", ((IndexSportBean.MyMelmeTraBean) mData.get(position)).getPlan_id());
                        intent.putExtra("user_plan_id", ((IndexSportBean.MyMelmeTraBean) mData.get(position)).getUser_plan_id());
                        intent.putExtra("mSourceType","首页-我的训练计划");
                        // getContext() is null once the fragment is detached, so the launch is
                        // skipped.
                        if (getContext() != null) getContext().startActivity(intent);
                    } else if (((IndexSportBean.MyMelmeTraBean) mData.get(position)).getType() == 1) {
                        Intent intent = new Intent(getContext(), TrainingPlanDetailsActivity.class);
                        intent.putExtra("CampId", ((IndexSportBean.MyMelmeTraBean) mData.get(position)).getCamp_id());
                        if (getContext() != null) getContext().startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Asks the user to confirm before moving the next training day's content to today. On success
     * the matching plan card is swapped for the updated plan returned by the server.
     */
    public void advanceTrain(int plan_id, int user_plan_id) {
        CommonDialog campDialog = new CommonDialog(getContext());
        campDialog.setTitle("提前训练");
        campDialog.setMessage("将下个训练日的训练内容提前到今日，下个训练日将调整为休息日");
        campDialog.setCommit("确认");
        campDialog.setCancle("取消");
        campDialog.show();
        // The listener is attached after show(), but no button callback can run before the user
        // taps, so the order is harmless.
        campDialog.setOnclickListener(
                new CommonDialog.OnclickListener() {

                    @Override
                    public void onCancleClick() {
                        campDialog.dismiss();
                    }

                    @Override
                    public void onYesClick() {
                        campDialog.dismiss();
                        APIManager.getInstance().advanceTrain(plan_id, user_plan_id, new APICallback<IndexSportBean.MyMelmeTraBean>() {
                            @Override
                            public void onSucceed(int statusCode, String raw, IndexSportBean.MyMelmeTraBean data) {
                                // The item is looked up again by its plan ids, since setData may
                                // have rebuilt the list while the request was running.
                                int pos = -1;
                                for (int k = 0; k < mData.size(); k++) {
                                    Object o = mData.get(k);
                                    if (o instanceof IndexSportBean.MyMelmeTraBean
                                            && ((IndexSportBean.MyMelmeTraBean) o).getPlan_id() == plan_id
                                            && ((IndexSportBean.MyMelmeTraBean) o).getUser_plan_id() == user_plan_id) {
                                        pos = k;
                                        break;
                                    }
                                }
                                if (pos != -1) {
                                    // The row is replaced by the server's bean rather than changed
                                    // in place, and only that position is redrawn.
                                    mData.remove(pos);
                                    mData.add(pos, data);
                                    mAdapter.notifyItemChanged(pos);
                                    Helper.showHints(getContext(), "已将今天调整为训练日");
                                }
                            }

                            @Override
                            public void onFailed(int statusCode, String raw, Object data) {

                            }
                        });
                    }

                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTimeEvent(UpdatetimeEvent event) {
        if (mAdapter != null && mMyTrainPos != -1) {
            // The type check keeps a stale mMyTrainPos from redrawing a row that now holds some
            // other card.
            if (mData.get(mMyTrainPos) instanceof IndexSportBean.MyMelmeTraBean)
                if (mIndexMyMelmeTraItemViewBinder != null && mIndexMyMelmeTraItemViewBinder.isToday()) {
                    mAdapter.notifyItemChanged(mMyTrainPos);
                }
        }
    }

    /**
     * The listener is called from the error view's retry handler after the page reload has been
     * requested.
     */
    public void setListener(SportScheduleFragment.onRetryListener retryListener) {
        mRetryListener = retryListener;
    }

    @Override
    public IndexPresent newPresent() {
        return new IndexPresent();
    }

    /**
     * The page type is passed as an argument, so the fragment can be rebuilt from it after the
     * system recreates it.
     */
    public static IndexFragment newInstance(String pageType) {
        IndexFragment fragment = new IndexFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

}
