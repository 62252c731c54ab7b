/*
 * Shows one live course as a banner: its image, a title prefixed with its length in minutes, a
 * coach/level/music line, its start time, an optional countdown and an action button. onCreate
 * parses the course from the "param" argument JSON and registers with EventBus. onViewCreated
 * binds the views before calling refreshView, which derives every label and visibility from the
 * course start time. refreshView runs again on each UpdatetimeEvent and when the countdown ends. A
 * tap on the action button is routed by the button's current text, so the labels written in
 * refreshView and in the subscription callbacks decide what the next tap does.
 */
package com.branenex.client.views.index_page.view;

import app.api.ApiManager;
import app.api.ResponseCallback;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.AppUtil;
import app.util.EmptyUtils;
import app.util.SensorsTracker;
import app.util.DateUtils;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexRunBean;
import com.branenex.client.models.pojo.SubscribeCourseBean;
import com.branenex.client.views.course_share.SubCourseShareFragment;
import com.branenex.client.views.living.LivingRoomActivity;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import navigation.CourseNavigator;

import org.greenrobot.eventbus.ThreadMode;

import com.branenex.client.event.UpdatetimeEvent;

import json.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 顶部Banner
 */
public class IndexBannerFragment extends Fragment {


    /**
     * initViews must run before refreshView, because refreshView writes to the views that
     * initViews looks up.
     */
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        refreshView();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initViews(View view) {

        slideImage = view.findViewById(R.id.slide_image);
        backButton = view.findViewById(R.id.back_btn);
        actionLayout = view.findViewById(R.id.action_layout);
        titleText = view.findViewById(R.id.title_text);
        infoText = view.findViewById(R.id.info_text);
        startTimeText = view.findViewById(R.id.start_time_text);
        actionButton = view.findViewById(R.id.action_btn);
        countdownText = view.findViewById(R.id.countdown_text);

        // The pulse animation is loaded once and shared; refreshView starts it on the back button
        // in the early-entry state and clears it in the states where the action layout is hidden.
        pulseAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_pulse);
        backButton.setAnimation(pulseAnimation);

        actionButton.setOnClickListener(view1 -> onActionClick(view1));

        // A tap anywhere else on the banner root opens course detail, and only the action button
        // has its own handler.
        view.setOnClickListener(view1 -> onBannerClick(view1));
    }

    /**
     * The branch is chosen by matching the visible label, so each label set elsewhere must match
     * one of these strings exactly. Any other text, such as "直播结束", falls through to opening
     * course detail.
     */
    @SensorsDataInstrumented
    private void onActionClick(View v) {

        String actionName = actionButton.getText().toString();
        if ("立即加入".equals(actionName) || "提前进入".equals(actionName)) {
            LivingRoomActivity.start(getContext(), String.valueOf(liveBean.getId()), "App banner");
        } else if ("预约".equals(actionName)) {
            changeSubscription(true, liveBean.getId());
        } else if ("已预约".equals(actionName)) {
            changeSubscription(false, liveBean.getId());
        } else {
            CourseNavigator.openCourseDetail(getContext(), String.valueOf(liveBean.getId()), "运动-跑步-顶部");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens course detail and sends a "run_tab_banner" click event that carries the course title.
     */
    @SensorsDataInstrumented
    private void onBannerClick(View v) {
        CourseNavigator.openCourseDetail(getContext(), String.valueOf(liveBean.getId()), "运动-跑步-顶部");
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "banner点击");
        map.put("banner_title", liveBean.getTitle());
        SensorsTracker.getInstance().trackEvent("run_tab_banner", map);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 预约与取消预约
     *
     * @param subscribe
     */
    private void changeSubscription(boolean subscribe, int courseId) {


        // Only the subscribe path sends a click event, and the tab name comes from course_type_id:
        // 1000006 maps to the cycling tab and 1000003 to the fitness tab. Any other type id sends
        // no click event, but the request is still made.
        if (subscribe) {
            //预约的时候需要埋点
            if (liveBean.getCourse_type_id() == 1000000) {
                SensorsTracker.getInstance().trackSubscribeClick(liveBean.getCourse(liveBean), "运动-跑步tab");
            } else if (liveBean.getCourse_type_id() == 1000002 || liveBean.getCourse_type_id() == 1000006) {
                SensorsTracker.getInstance().trackSubscribeClick(liveBean.getCourse(liveBean), "运动-单车tab");
            } else if (liveBean.getCourse_type_id() == 1000001 || liveBean.getCourse_type_id() == 1000003) {
                SensorsTracker.getInstance().trackSubscribeClick(liveBean.getCourse(liveBean), "运动-健身tab");
            }
            ApiManager.getInstance().subscribeCourse(courseId, new ResponseCallback<SubscribeCourseBean>() {
                @Override
                public void onSucceed(int code, String msg, SubscribeCourseBean data) {
                    // The share dialog needs the hosting activity's fragment manager, so it is
                    // skipped if the fragment has already detached by the time the response
                    // arrives.
                    if (getActivity() != null) {
                        SubCourseShareFragment.newInstance(data).show(getActivity().getSupportFragmentManager(), "share");
                    }
                    SensorsTracker.getInstance().trackSubscribeSuccess(data);
                    // Both the local flag and the label change, so the next tap on "已预约" goes to
                    // the cancel path.
                    liveBean.setIs_subscribed(true);
                    actionButton.setText("已预约");
                }

                @Override
                public void onFailed(int code, String msg, Object data) {
                    // On failure neither the flag nor the label changes, so the user can tap again
                    // to retry.
                    AppUtil.showToast(getContext(), "预约失败，请重试");

                }
            });
        } else {


            ApiManager.getInstance().cancelCourseSubscription(courseId, new ResponseCallback<SubscribeCourseBean>() {
                @Override
                public void onSucceed(int code, String msg, SubscribeCourseBean data) {
                    AppUtil.showToast(getContext(), "取消预约成功");
                    // This is the reverse of the subscribe success path: the label goes back to
                    // "预约", so the next tap subscribes again.
                    liveBean.setIs_subscribed(false);
                    actionButton.setText("预约");
                }

                @Override
                public void onFailed(int code, String msg, Object data) {
                    // Code 1013 gets its own message. Every other failure code shows a generic
                    // retry toast.
                    if (code == 1013) {
                        AppUtil.showToast(getContext(), "训练营课程不可取消");
                    } else {
                        AppUtil.showToast(getContext(), "取消预约失败，请重试");

                    }
                }
            });
        }

    }

    private void refreshView() {

        // A start state of 1 hides the countdown. Any other state starts one timer that ticks
        // every 1000 ms. Because the timer is built only while the field is null, later refreshes
        // never restart or reset it.
        if (1 == DateUtils.getStartState(liveBean.getStart_time())) {
            countdownText.setVisibility(View.GONE);
        } else {//倒计时
            if (null == countdownTimer) {
                countdownTimer = new StartCountdownTimer(DateUtils.getMillisUntilStart(liveBean.getStart_time()), 1000);
                countdownTimer.start();
                countdownText.setVisibility(View.VISIBLE);
            }
        }

        // For example, minute 30 and title "X" give "30' X".
        titleText.setText(liveBean.getMinute() + "' " + liveBean.getTitle());
        // Only the placeholder color depends on the course type; the image URL and the high load
        // priority are the same in both branches.
        if (liveBean.getCourse_type_id() == 1000000) {
            AppUtil.loadImageWithPriority(getActivity(), slideImage, liveBean.getSlide_url(), R.color.cycling_default, Priority.HIGH);
        } else {
            AppUtil.loadImageWithPriority(getActivity(), slideImage, liveBean.getSlide_url(), R.color.running_default_state1, Priority.HIGH);
        }
        // Non-empty parts are joined with " · " and empty ones are skipped. For example, coach
        // "A", an empty level and music "B" give "A · B".
        StringBuilder info = new StringBuilder();
        if (!EmptyUtils.isEmptyText(liveBean.getCoach_nick_name())) {
            info.append(liveBean.getCoach_nick_name());
        }
        if (!EmptyUtils.isEmptyText(liveBean.getLevel())) {
            if (EmptyUtils.isEmptyText(info.toString())) {
                info.append(liveBean.getLevel());
            } else {
                info.append(" · " + liveBean.getLevel());
            }
        }
        if (!EmptyUtils.isEmptyText(liveBean.getMusic_type_title())) {
            if (EmptyUtils.isEmptyText(info.toString())) {
                info.append(liveBean.getMusic_type_title());
            } else {
                info.append(" · " + liveBean.getMusic_type_title());
            }
        }
        infoText.setText(info.toString());

        startTimeText.setText(DateUtils.formatStartTime(liveBean.getStart_time()));

        // The live state comes from the start time, the length and the advance time. At 0 or below
        // the button reads subscribe or subscribed, but its layout is hidden. At 1 it reads early
        // entry and the pulse runs. At 2 it reads join now. At any higher value it reads ended.
        int advanceState = DateUtils.getLiveState(liveBean.getStart_time(), liveBean.getMinute(), liveBean.getLive_advance_time());
        if (advanceState <= 0) {
            if (!liveBean.isIs_subscribed()) {
                actionButton.setText("预约");
            } else {
                actionButton.setText("已预约");
            }
            actionLayout.setVisibility(View.GONE);
            backButton.clearAnimation();

        } else if (advanceState == 1) {
            actionButton.setText("提前进入");
            actionLayout.setVisibility(View.VISIBLE);
            backButton.startAnimation(pulseAnimation);
        } else if (advanceState == 2) {
            actionButton.setText("立即加入");
            // This branch leaves the pulse animation as it is.
            actionLayout.setVisibility(View.VISIBLE);
        } else {
            actionButton.setText("直播结束");
            actionLayout.setVisibility(View.GONE);
            backButton.clearAnimation();

        }
    }

    /**
     * Kept across view recreation so onCreateView can return the same inflated layout instead of
     * inflating it again.
     */
    private View rootView;

    private ImageLoaderView slideImage;

    private ImageView backButton;

    private LinearLayout actionLayout;

    private TextView titleText;

    private TextView infoText;

    private TextView startTimeText;

    private TextView actionButton;

    private TextView countdownText;

    /**
     * Set only in onCreate from the "param" argument; it stays null when the fragment has no
     * arguments.
     */
    private IndexRunBean.LiveBean liveBean;

    private Animation pulseAnimation;

    /**
     * Created at most once by refreshView and cancelled in onDestroy.
     */
    private StartCountdownTimer countdownTimer;

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }


    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sends an exposure event whenever the page becomes visible. This can happen before
        // onCreate has parsed the course, so a null bean is reported with an empty title.
        if (isVisibleToUser) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("action", "banner曝光");
            if (EmptyUtils.isEmpty(liveBean)) {
                map.put("banner_title", "");
            } else {
                map.put("banner_title", liveBean.getTitle());
            }
            SensorsTracker.getInstance().trackEvent("run_tab_banner", map);
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String param = getArguments().getString("param");
            liveBean = JsonUtils.getInstance().fromJson(param, IndexRunBean.LiveBean.class);
        }

        // The EventBus registration is matched by the unregister call in onDestroy, which keeps
        // the fragment subscribed across view recreation.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling the timer stops onTick and onFinish from touching views after the fragment is
        // destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A view can have only one parent, so the cached root is detached from its old container
        // before it is returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_running_banner_pager, container, false);
        } else {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }
        return rootView;
    }

    // 更新时间
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTimeEvent(UpdatetimeEvent event) {
        // Runs on the main thread because of the subscription's thread mode, so refreshView can
        // update views here.
        refreshView();
    }

    /**
     * An inner class, so its callbacks reach the fragment's countdown text and refreshView
     * directly.
     */
    class StartCountdownTimer extends CountDownTimer {

        public StartCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The timer field stays non-null after it finishes, so the refreshView call here
            // cannot start a second countdown.
            countdownText.setVisibility(View.GONE);
            refreshView();
        }

        //millisUntilFinished 剩余时间
        @Override
        public void onTick(long millisUntilFinished) {
            countdownText.setText(DateUtils.formatCountdown(millisUntilFinished) + "后开始");
        }
    }

}
