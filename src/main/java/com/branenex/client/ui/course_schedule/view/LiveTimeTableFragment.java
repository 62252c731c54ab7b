/*
 * Shows one day's live courses as a list and lets the user subscribe, unsubscribe, enter a live
 * room or open the course detail. Loading is lazy: onLazyLoad asks the presenter for mLocalDate
 * only after initView has run and the fragment is the visible page; onResume, setUserVisibleHint
 * and reLoad all call it. upDateView and the subscription result methods take the answers, patch
 * the subscription flag on the CourseLive row whose position and id match, and refresh that row. A
 * broadcast receiver registered in initData applies subscription changes sent by the course detail
 * page, and an UpdatetimeEvent redraws the whole list.
 */
package com.branenex.client.ui.course_schedule.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.course.CourseActivity;
import com.branenex.client.event.UpdatetimeEvent;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.models.pojo.SubscribeCourseBean;
import com.branenex.client.models.resp.RespCourseLive;
import com.branenex.client.present.BroadcastPresenter;
import com.branenex.client.ui.SocialJump;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.ui.course_schedule.item.LiveTimeTableItemViewBinder;
import com.branenex.client.ui.course_schedule.present.LiveTimeTablePresent;
import com.branenex.client.ui.course_share.SubCourseShareFragment;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.ToastUtils;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播列表
 */

public class LiveTimeTableFragment extends BaseModelFragment<LiveTimeTablePresent> implements OnItemMultiClickListener {
    private MultiTypeAdapter mAdapter = new MultiTypeAdapter();
    /**
     * Set once initView runs; together with mIsFragmentVisible it gates every fetch in onLazyLoad.
     */
    protected boolean mIsViewCreated;
    protected boolean mIsFragmentVisible;
    /**
     * The same Items instance is handed to the adapter, so clearing and refilling it and then
     * notifying updates the list without a new adapter.
     */
    private Items mData = new Items();
    /**
     * The day string given to newInstance; it stays empty if the fragment has no arguments.
     */
    private String mLocalDate = "";
    private BroadcastPresenter mBroadcastPresenter;
    private MyBroadcastReceiver mReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_livelist;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mLocalDate = getArguments().getString("date");
        }
        mBroadcastPresenter = new BroadcastPresenter();
        mBroadcastPresenter.attachView(this);
        mReceiver = new MyBroadcastReceiver();
        // The receiver is only registered when a context exists; onDestroy unregisters it through
        // the activity.
        if (getContext() != null) {
            getContext().registerReceiver(mReceiver, mBroadcastPresenter.onRegisterFilter("action_course_detail_sync_time_table"));
        }
        initView();
    }

    private void initView() {
        mIsViewCreated = true;
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setBackgroundColor(Color.parseColor("#FFF6F6F6"));
        DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);//解决刷新item闪烁问题
        // Only CourseLive items have a binder, and the click handlers below also act only on
        // CourseLive rows.
        mAdapter.register(CourseLive.class, new LiveTimeTableItemViewBinder(getContext(), this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter.setItems(mData);
        recyclerView.setAdapter(mAdapter);
        if (mEmptyView != null) {
            mEmptyView.getView().setBackgroundDrawable(getResources().getDrawable(R.drawable.fafafa_top_cricle_bg));
        }
        if (mErrorView != null) {
            mErrorView.getView().setBackgroundDrawable(getResources().getDrawable(R.drawable.fafafa_top_cricle_bg));
            // Retry shows the first-load view again and fetches directly, without checking whether
            // the page is visible.
            mErrorView.onRetry(v -> {
                setFristLoadView(true);
                getPresent().getLiveData(mLocalDate);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; the flag is still recorded, so the onResume
        // call can load later.
        if (getUserVisibleHint()) {
            mIsFragmentVisible = true;
            onLazyLoad();
        } else {
            mIsFragmentVisible = false;
        }

    }

    private void onLazyLoad() {
        if (mIsViewCreated && mIsFragmentVisible) {
            getPresent().getLiveData(mLocalDate);
        }
    }

    public void reLoad() {
        onLazyLoad();
    }

    public void upDateView(RespCourseLive data) {
        // The first-load view is cleared even when the response is empty, and an empty response
        // leaves the previous items in place.
        setFristLoadView(false);
        if (Empty.check(data)) {
            return;
        }
        mData.clear();
        mData.addAll(data.getItems());
        refreshList();
    }

    public void refreshList() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void refreshItem(int pos) {
        // Positions past the end of mData are ignored, so a stale position from an earlier list
        // cannot notify a missing row.
        if (mAdapter != null && mData.size() > pos) {
            mAdapter.notifyItemChanged(pos);
        }
    }

    public void subscribeCourseSuccess(int courseId, int pos, SubscribeCourseBean subBean) {
        // Both position and course id must match, so a list reloaded since the request cannot flip
        // the flag on another course.
        if (mData.size() > pos && mData.get(pos) instanceof CourseLive
                && ((CourseLive) mData.get(pos)).getExtra() != null
                && ((CourseLive) mData.get(pos)).getId() == courseId
        ) {
            ((CourseLive) mData.get(pos)).getExtra().setIsSubscribed(1);
            refreshItem(pos);
        }
        // The share dialog opens after every successful subscription, whether or not the row was
        // still present.
        SubCourseShareFragment.newInstance(subBean).show(getActivity().getSupportFragmentManager(), "share");

    }

    public void subscribeCourseFailed() {
        showToast(false, "预约失败");
    }

    public void unSubscribeCourseSuccess(int courseId, int pos) {
        if (mData.size() > pos && mData.get(pos) instanceof CourseLive
                && ((CourseLive) mData.get(pos)).getExtra() != null
                && ((CourseLive) mData.get(pos)).getId() == courseId
        ) {
            ((CourseLive) mData.get(pos)).getExtra().setIsSubscribed(0);
            refreshItem(pos);
        }
        showToast(true, "取消预约成功");
    }

    public void unSubscribeCourseFailed(int errCode) {
        // Error code 1013 gets its own hint message; every other code gets the generic failure
        // toast.
        if (errCode == 1013) {
            Helper.showHints(getContext(), "训练营课程不可取消");
        } else {
            showToast(false, "取消预约失败");
        }
    }

    public void showToast(boolean ok, String msg) {
        try {
            // The toast only shows while the activity is alive; any exception from showing it is
            // dropped.
            if (context != null && getActivity() != null && !getActivity().isDestroyed()) {
                ToastUtils.showExpToast(context, new ToastBean("follow_toast", ok ? R.mipmap.ic_alert_success_icon : R.mipmap.ic_alert_failed_icon, "", msg));
            }
        } catch (Exception e) {

        }

    }

    @Override
    public LiveTimeTablePresent newPresent() {
        return new LiveTimeTablePresent();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTimeEvent(UpdatetimeEvent event) {
        refreshList();
    }

    @Override
    public void onBaseItemMultiClick(int multiClickType, int position, Object object) {
        switch (multiClickType) {
            // subscribe / unsubscribe, or enter the live room once it is open
            case 1161:
                if (mData.size() > position && mData.get(position) instanceof CourseLive) {
                    boolean isSubscribed = false;
                    if (((CourseLive) mData.get(position)).getExtra() != null
                            && ((CourseLive) mData.get(position)).getExtra().getIsSubscribed() == 1) {
                        isSubscribed = true;
                    }
                    // A non-positive interval toggles the subscription according to the row's
                    // current flag; a positive interval opens the course activity and records the
                    // live-room entry.
                    long interval = DateUtils.getNowInterval(((CourseLive) mData.get(position)).getStartTime(),
                            ((CourseLive) mData.get(position)).getMinute(),
                            ((CourseLive) mData.get(position)).getLiveAdvanceTime());
                    if (interval <= 0) {
                        if (!isSubscribed) {
                            getPresent().subscribeCourse(((CourseLive) mData.get(position)).getId(), position);
                        } else {
                            getPresent().unSubscribeCourse(((CourseLive) mData.get(position)).getId(), position);
                        }
                    } else {
                        CourseActivity.start(getContext(), ((CourseLive) mData.get(position)).getId() + "");
                        SensorsDataUtil.getInstance().entryLivingRoom((CourseLive) mData.get(position), "App 课程表");
                    }
                }
                break;
            // open the course detail page
            case MultiTypeClickAction.LIVE_TIME_TABLE_ITEM_CLICK:
                if (mData.size() > position && mData.get(position) instanceof CourseLive) {
                    SocialJump.jumpCourseDetail(getContext(), ((CourseLive) mData.get(position)).getId() + "", "app课程表");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.content).titleBar(R.id.ll_title).statusBarDarkFont(true, 0f).keyboardEnable(true).init();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadcastPresenter != null) {
            mBroadcastPresenter.detachView();
        }
        if (mReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;
            if ("action_course_detail_sync_time_table".equals(action)) {
                // A missing id defaults to -1, which only matches a course whose id is -1.
                int id = intent.getIntExtra("id", -1);
                boolean isSubscribed = intent.getBooleanExtra("subscribed", false);
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i) instanceof CourseLive
                            && ((CourseLive) mData.get(i)).getId() == id) {
                        // Only the first matching row is updated; a row without extra data throws
                        // here, and the loop moves on to later rows.
                        try {
                            ((CourseLive) mData.get(i)).getExtra().setIsSubscribed(isSubscribed ? 1 : 0);
                            refreshItem(i);
                            return;
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * The date travels in the arguments bundle, so it is still there when the system recreates the
     * fragment and initData reads it again.
     */
    public static LiveTimeTableFragment newInstance(String date) {
        LiveTimeTableFragment liveTimeTableFragment = new LiveTimeTableFragment();
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        liveTimeTableFragment.setArguments(bundle);
        return liveTimeTableFragment;
    }
}
