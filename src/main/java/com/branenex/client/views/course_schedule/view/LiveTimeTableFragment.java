/*
 * Fragment that shows the live courses for one date string and lets the user open a course,
 * subscribe to it or cancel the subscription, or enter its live room. Loading goes through the
 * presenter only when both viewReady and userVisible are true. loadIfReady is reached from
 * onResume, from visibility changes and from refreshIfReady. The public callbacks showCourseList,
 * onSubscribeSuccess and onCancelSubscribeSuccess replace or change the one shared items list and
 * then notify the adapter. A local broadcast receiver, registered in initData and unregistered in
 * onDestroy, copies subscription changes into matching rows, and an EventBus event redraws every
 * row.
 */
package com.branenex.client.views.course_schedule.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.models.pojo.SubscribeCourseBean;
import com.branenex.client.models.resp.RespCourseLive;
import com.branenex.client.views.course_share.SubCourseShareFragment;
import com.branenex.client.views.living.LivingRoomActivity;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import ui.courselive.CourseLiveAdapter;

import app.presenter.ReceiverPresenter;

import org.greenrobot.eventbus.Subscribe;

import com.branenex.client.event.UpdatetimeEvent;

import navigation.CourseNavigator;

import org.greenrobot.eventbus.ThreadMode;

import live.schedule.presenter.LiveTimeTablePresenter;

import app.util.AppUtil;
import app.util.DateUtils;
import app.util.EmptyUtils;
import app.util.SensorsTracker;
import app.util.ToastUtils;

public class LiveTimeTableFragment extends BaseModelFragment<LiveTimeTablePresenter> implements OnItemMultiClickListener {

    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * The adapter holds this same Items instance, so every position that click handlers and
     * presenter callbacks use indexes into this list.
     */
    private Items items = new Items();

    /**
     * Starts empty and is replaced by the "date" argument in initData; if the arguments lack that
     * key, getString gives null.
     */
    private String date = "";

    /**
     * loadIfReady needs both flags to be true: userVisible follows setUserVisibleHint, and
     * viewReady is set once the list is built.
     */
    protected boolean userVisible;
    protected boolean viewReady;

    private ReceiverPresenter syncHelper;
    private MyBroadcastReceiver syncReceiver;

    private void setupRecyclerView() {
        // Setting this first lets later loadIfReady calls run; building the list does not start a
        // load by itself.
        viewReady = true;
        RecyclerView recyclerView = (RecyclerView) findView(R.id.rc_view);
        recyclerView.setBackgroundColor(Color.parseColor("#FFF6F6F6"));
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Passing this as the listener sends row taps to onBaseItemMultiClick.
        adapter.register(CourseLive.class, new CourseLiveAdapter(getContext(), LiveTimeTableFragment.this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        // bottomView and topView come from the base class and may be null, so each is checked
        // before styling.
        if (bottomView != null) {
            bottomView.getView().setBackgroundDrawable(getResources().getDrawable(R.drawable.fragment_main_bg));
        }
        if (topView != null) {
            topView.getView().setBackgroundDrawable(getResources().getDrawable(R.drawable.fragment_main_bg));
            // The retry action on topView reloads the same date through onRefreshClick.
            topView.setOnRetryClickListener(LiveTimeTableFragment.this::onRefreshClick);
        }
    }

    @SensorsDataInstrumented
    private void onRefreshClick(View view) {
        // Lazy loading is turned back on before the reload; showCourseList turns it off again when
        // data arrives.
        setLazyLoadEnabled(true);
        getPresenter().loadLiveTable(date);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    public static LiveTimeTableFragment newInstance(String date) {
        LiveTimeTableFragment fragment = new LiveTimeTableFragment();
        Bundle bundle = new Bundle();
        // Stored under "date", the key that initData reads back.
        bundle.putString("date", date);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadIfReady() {
        if (viewReady && userVisible) {
            getPresenter().loadLiveTable(date);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initImmersionBar() {


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_time_table;
    }

    @Override
    public LiveTimeTablePresenter newPresent() {
        return new LiveTimeTablePresenter();
    }

    @Override
    public void initData(Bundle savedIntanceState) {
        if (getArguments() != null) {
            date = getArguments().getString("date");
        }
        syncHelper = new ReceiverPresenter();
        syncHelper.attachView(this);
        syncReceiver = new MyBroadcastReceiver();
        // Registration uses the application-wide LocalBroadcastManager, the same one that
        // onDestroy unregisters from, and only listens for the time-table sync action.
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(MyApplication.getInstance()).registerReceiver(syncReceiver, syncHelper.buildIntentFilter("action_course_detail_sync_time_table"));
        }

        // Runs after the receiver is set up; the first load still waits for onResume or for the
        // fragment to become visible.
        setupRecyclerView();
    }


    public void refreshIfReady() {
        loadIfReady();
    }


    public void refreshItem(int position) {
        // Positions at or past the end of the list are ignored, so a late callback for a list that
        // has shrunk does nothing.
        if (adapter == null || items.size() <= position) {
            return;
        }
        adapter.notifyItemChanged(position);
    }

    public void refreshAll() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示结果提示
     */
    public void showToast(boolean isSuccess, String text) {
        // Exceptions are swallowed, and the toast is shown only while the host activity is still
        // alive.
        try {
            if (activity != null && getActivity() != null && !getActivity().isDestroyed()) {
                ToastUtils.showCustomToast(activity, new ToastBean("follow_toast", isSuccess ? R.layout.successful_toast : R.layout.failing_toast, "", text));
            }
        } catch (Exception e) {
        }
    }

    public void onSubscribeFailed() {
        showToast(false, "预约失败");
    }


    @Override
    public void onBaseItemMultiClick(int type, int position, Object item) {
        switch (type) {
            // open the course
            case MultiTypeClickAction.LIVE_TIME_TABLE_ITEM_CLICK:
                // The list may have been replaced since the row was bound, so the position and
                // type are checked again.
                if (items.size() <= position) {
                    return;
                }
                if (!(items.get(position) instanceof CourseLive)) {
                    return;
                }

                CourseNavigator.openCourseDetail(getContext(), String.valueOf(((CourseLive) items.get(position)).getId()), "app课程表");
                break;
            // subscribe button: toggles the subscription, or enters the live room once it is open
            case 1161:
                if (items.size() <= position) {
                    return;
                }
                if (!(items.get(position) instanceof CourseLive)) {
                    return;
                }
                // A row with a null extra counts as not subscribed, so it goes to the subscribe
                // path.
                boolean isFollow = false;
                if (((CourseLive) items.get(position)).getExtra() != null) {
                    isFollow = (((CourseLive) items.get(position)).getExtra().getIsSubscribed() == 1);
                }
                int left = DateUtils.getLiveState(((CourseLive) items.get(position)).getStartTime(), ((CourseLive) items.get(position)).getMinute(),
                        ((CourseLive) items.get(position)).getLiveAdvanceTime());
                // A result of zero or less toggles the subscription; a positive result opens the
                // live room instead.
                if (left <= 0) {
                    if (!isFollow) {
                        // Both the id and the position are passed so that the success callbacks
                        // can check that the row still holds that course.
                        getPresenter().subscribeCourse(((CourseLive) items.get(position)).getId(), position);
                    } else {
                        getPresenter().cancelSubscription(((CourseLive) items.get(position)).getId(), position);
                    }
                } else {
                    LivingRoomActivity.start(getContext(), String.valueOf(((CourseLive) items.get(position)).getId()),"App 课程表");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (syncHelper != null) {
            syncHelper.detachView();
        }
        // The receiver is unregistered only when the activity is still attached.
        if (syncReceiver != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(MyApplication.getInstance()).unregisterReceiver(syncReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfReady();
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Analytics hook, called before the action is checked.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("action_course_detail_sync_time_table".equals(action)) {
                // A missing id becomes -1, which matches no row unless a course has that id.
                int targetId = intent.getIntExtra("id", -1);
                boolean isFollow = intent.getBooleanExtra("subscribed", false);
                // Updates the first row with the target id. If setting the flag throws, for
                // example because extra is null, the loop goes on to later rows with the same id.
                for (int i = 0; i < items.size(); i++) {
                    if (!(items.get(i) instanceof CourseLive)
                            || ((CourseLive) items.get(i)).getId() != targetId) {
                        continue;
                    }
                    try {
                        ((CourseLive) items.get(i)).getExtra().setIsSubscribed(isFollow ? 1 : 0);
                        refreshItem(i);
                        break;
                    } catch (Exception e) {
                        continue;
                    }
                }
            }
        }
    }

    /**
     * Delivered on the main thread; this only rebinds the current rows and does not reload them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTimeEvent(UpdatetimeEvent event) {
        refreshAll();
    }

    public void onSubscribeSuccess(int id, int position, SubscribeCourseBean subscribeCourseBean) {
        // All four checks must pass before the flag is set. For example, if a new list has put a
        // different course at position 3, that row is left unchanged.
        if (items.size() > position
                && items.get(position) instanceof CourseLive
                && ((CourseLive) items.get(position)).getExtra() != null
                && ((CourseLive) items.get(position)).getId() == id) {
            ((CourseLive) items.get(position)).getExtra().setIsSubscribed(1);
            refreshItem(position);
        }

        // The share dialog and tracking run even when no row matched; this line needs
        // getActivity() to be non-null.
        SubCourseShareFragment fragment = SubCourseShareFragment.newInstance(subscribeCourseBean);
        fragment.show(getActivity().getSupportFragmentManager(), "share");

        SensorsTracker.getInstance().trackSubscribeShare(subscribeCourseBean);
    }

    public void onCancelSubscribeFailed(int code) {
        // Code 1013 shows a plain app toast with its own message, and every other code shows the
        // custom failure toast.
        if (code == 1013) {
            AppUtil.showToast(getContext(), "训练营课程不可取消");
        } else {
            showToast(false, "取消预约失败");
        }
    }

    public void onCancelSubscribeSuccess(int id, int position) {
        if (items.size() > position
                && items.get(position) instanceof CourseLive
                && ((CourseLive) items.get(position)).getExtra() != null
                && ((CourseLive) items.get(position)).getId() == id) {
            ((CourseLive) items.get(position)).getExtra().setIsSubscribed(0);
            refreshItem(position);
        }

        // The success toast is shown whether or not the row still matched.
        showToast(true, "取消预约成功");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The flag is updated first so that loadIfReady sees the new visibility.
        if (getUserVisibleHint()) {
            userVisible = true;
            loadIfReady();
        } else {
            userVisible = false;
        }
    }

    public void showCourseList(RespCourseLive respCourseLive) {
        // Lazy loading is turned off before the null check, so a null response also turns it off.
        setLazyLoadEnabled(false);
        if (EmptyUtils.isNull(respCourseLive)) {
            return;
        }
        // The contents of the shared Items instance are replaced in place, and refreshAll redraws
        // them; callbacks for requests still in flight rely on their id checks.
        items.clear();
        items.addAll(respCourseLive.getItems());
        refreshAll();

    }
}
