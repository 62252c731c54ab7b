/*
 * Shows one live course as a banner page: cover, title, a coach/level/music line, start time, a
 * countdown and an action button whose label follows the course's live state. The course arrives
 * as a JSON string argument and is parsed once in onCreate. upDateView renders it when the view is
 * created, whenever an UpdatetimeEvent arrives on the main thread, and when the countdown ends.
 * The button's click handler reads back the button's own label to choose between entering the live
 * room, subscribing, unsubscribing and opening the course detail. EventBus registration in
 * onCreate is paired with unregistration and timer cancellation in onDestroy.
 */
package com.branenex.client.ui.index_page.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.course.CourseActivity;
import com.branenex.client.event.UpdatetimeEvent;
import com.branenex.client.models.pojo.IndexRunBean;
import com.branenex.client.models.pojo.SubscribeCourseBean;
import com.branenex.client.ui.SocialJump;
import com.branenex.client.ui.course_share.SubCourseShareFragment;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */
public class IndexBannerFragment extends Fragment {

    /**
     * Argument key under which newInstance stores the course as a JSON string.
     */
    private static final String ARG_PARAM = "param";

    private View rootView;
    private ImageLoaderView iv_cover;
    /**
     * Parsed from the argument in onCreate. Every render and click handler reads it, and the
     * subscribe callbacks flip its subscribed flag so later renders show the new state.
     */
    private IndexRunBean.LiveBean liveBean;
    private TextView tv_title;
    private TextView tv_type;
    private TextView tv_time;
    private TextView tv_state;
    private TextView tv_time_down;

    private Animation animation;
    private ImageView iv_live_dot;
    private LinearLayout ll_live_sign;
    /**
     * Created at most once per fragment, so renders triggered by events or by the timer finishing
     * never start a second countdown.
     */
    private TimeCount timeCount;

    public IndexBannerFragment() {
        // Required empty public constructor
    }


    /**
     * Callers pass the live course serialized as JSON, and onCreate parses it back into a
     * LiveBean.
     */
    public static IndexBannerFragment newInstance(String param) {
        IndexBannerFragment fragment = new IndexBannerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String param = getArguments().getString(ARG_PARAM);
            liveBean= JsonUtil.getInstance().fromJson(param, IndexRunBean.LiveBean.class);
        }
        // Registered here rather than with the view, so update events keep arriving for the
        // fragment's whole lifetime until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Each time the page becomes visible, an exposure event is sent with the course title, or with
     * an empty title when no course was parsed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            HashMap<String,Object> data=new HashMap<>();
            data.put("action","banner曝光");
            if(Empty.check(liveBean)){
                data.put("banner_title","");
            }else {
                data.put("banner_title",liveBean.getTitle());
            }
            SensorsDataUtil.getInstance().trackWithPublicData("run_tab_banner",data);
        }
         FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreations. A reused view is first detached from
        // its old parent, because adding a view that still has a parent throws.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_index_banner, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before upDateView writes to them, so these two calls must stay in
        // this order.
        initView(view);
        upDateView();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initView(View view) {
        iv_cover=view.findViewById(R.id.iv_cover);
        iv_live_dot=view.findViewById(R.id.iv_live_dot);
        ll_live_sign=view.findViewById(R.id.ll_live_sign);
        tv_title=view.findViewById(R.id.tv_title);
        tv_type=view.findViewById(R.id.tv_type);
        tv_time=view.findViewById(R.id.tv_time);
        tv_state=view.findViewById(R.id.tv_state);
        tv_time_down=view.findViewById(R.id.tv_time_down);
        // The blinking animation is attached to the live dot here, then started or cleared by
        // upDateView depending on the live state.
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.living_tag_alpha);
        iv_live_dot.setAnimation(animation);
        tv_state.setOnClickListener((v)->{
            // The action is chosen from the label that upDateView or the subscribe callbacks set,
            // so these strings must match those exactly. Any other label, such as the ended state,
            // opens the course detail.
            String action=tv_state.getText().toString();
            if(("立即加入").equals(action)||("提前进入").equals(action)){
                Intent intent = new Intent(getContext(), CourseActivity.class);
                intent.putExtra("CourseId", ""+liveBean.getId());
                startActivity(intent);
                SensorsDataUtil.getInstance().entryLivingRoom(liveBean.getCourse(liveBean),"App banner");
            }else if(("预约").equals(action)){
                subCourse(true,liveBean.getId());
            }else if(("已预约").equals(action)){
                subCourse(false,liveBean.getId());
            }else {//页面进入
                SocialJump.jumpCourseDetail(getContext(),String.valueOf(liveBean.getId()),"运动-跑步-顶部");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //点击
        view.setOnClickListener((v)->{
            // A tap anywhere else on the banner opens the course detail and logs a banner click
            // event with the course title.
            SocialJump.jumpCourseDetail(getContext(),String.valueOf(liveBean.getId()),"运动-跑步-顶部");
            HashMap<String,Object> data=new HashMap<>();
            data.put("action","banner点击");
            data.put("banner_title",liveBean.getTitle());
            SensorsDataUtil.getInstance().trackWithPublicData("run_tab_banner",data);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }
    /**
     * Expects liveBean to be set. A DateUtils.getDownTime result of 1 hides the countdown. Any
     * other result makes the first call start a timer with one-second ticks, running for the
     * duration DateUtils.getSenecds returns.
     */
    private void upDateView(){
        int downInt= DateUtils.getDownTime(liveBean.getStart_time());
        if(1==downInt){
            tv_time_down.setVisibility(View.GONE);
        }else {
            if(timeCount==null){
                timeCount = new IndexBannerFragment.TimeCount(DateUtils.getSenecds(liveBean.getStart_time()), 1000);
                timeCount.start();
                tv_time_down.setVisibility(View.VISIBLE);
            }
        }
        // For example, minute 30 and title "Run" give "30' Run".
        tv_title.setText(liveBean.getMinute()+"' " +liveBean.getTitle());
        // Course type 1000000 passes a different colour resource to the image loader than all
        // other types.
        if(liveBean.getCourse_type_id()==1000000){
            Helper.urlToImageView2(getActivity(), iv_cover, liveBean.getSlide_url(),R.color.color_252B48, Priority.HIGH );
        }else {
            Helper.urlToImageView2(getActivity(), iv_cover, liveBean.getSlide_url(),R.color.color_322E4C, Priority.HIGH );
        }
        // Non-empty parts are joined with " · " and no leading separator. Coach "A", no level and
        // music "B" give "A · B". Only a level "L" gives "L".
        StringBuilder typeString=new StringBuilder();
        if(!Empty.check(liveBean.getCoach_nick_name())){
            typeString.append(liveBean.getCoach_nick_name());
        }
        if(!Empty.check(liveBean.getLevel())){
            if(Empty.check(typeString.toString())){
                typeString.append(liveBean.getLevel());
            }else {
                typeString.append(" · "+liveBean.getLevel());
            }
        }
        if(!Empty.check(liveBean.getMusic_type_title())){
            if(Empty.check(typeString.toString())){
                typeString.append(liveBean.getMusic_type_title());
            }else {
                typeString.append(" · "+liveBean.getMusic_type_title());
            }
        }
        tv_type.setText(typeString.toString());

       tv_time.setText(DateUtils.toDateTimeDescription2(liveBean.getStart_time()));
        // getNowInterval rates the current time against the start time, duration and advance time.
        // A result of 0 or less shows subscribe or subscribed according to is_subscribed. A result
        // of 1 means early entry with a blinking dot, 2 means join now with the live sign, and
        // anything else means the live has ended.
        int val=DateUtils.getNowInterval(liveBean.getStart_time(),liveBean.getMinute(),liveBean.getLive_advance_time());
        if(val<=0){
            //出现预约
            if(!liveBean.isIs_subscribed()){
                tv_state.setText("预约");
            }else {
                tv_state.setText("已预约");
            }
            ll_live_sign.setVisibility(View.GONE);
            iv_live_dot.clearAnimation();
        }else {
            if(val==1){
                tv_state.setText("提前进入");
                ll_live_sign.setVisibility(View.VISIBLE);
                iv_live_dot.startAnimation(animation);
            }else if(val==2){
                tv_state.setText("立即加入");
                ll_live_sign.setVisibility(View.VISIBLE);
            }else {
                tv_state.setText("直播结束");
                ll_live_sign.setVisibility(View.GONE);
                iv_live_dot.clearAnimation();
            }
        }
    }

    /**
     * A true subTag subscribes to id and false unsubscribes. Before a subscribe request, a
     * tracking event is sent with a tab label picked by course type (1000000, 1000002/1000006,
     * 1000001/1000003). Other course types send no tracking event.
     */
    private void subCourse(boolean subTag, int id) {
        if(subTag){
            //预约
            if(liveBean.getCourse_type_id()==1000000){
                SensorsDataUtil.getInstance().trackCourseSubscribed(liveBean.getCourse(liveBean),"运动-跑步tab");
            }else if(liveBean.getCourse_type_id()==1000002||liveBean.getCourse_type_id()==1000006){
                SensorsDataUtil.getInstance().trackCourseSubscribed(liveBean.getCourse(liveBean),"运动-单车tab");
            }else if(liveBean.getCourse_type_id()==1000001||liveBean.getCourse_type_id()==1000003){
                SensorsDataUtil.getInstance().trackCourseSubscribed(liveBean.getCourse(liveBean),"运动-健身tab");
            }
            APIManager.getInstance().subscribeCourse(id, new APICallback<SubscribeCourseBean>() {
                @Override public void onSucceed(int statusCode, String message, SubscribeCourseBean subscribeCourseBean) {
                    // The share dialog needs an attached activity, but the flag and label are
                    // updated either way.
                    if (getActivity() != null) {
                        SubCourseShareFragment.newInstance(subscribeCourseBean).show(getActivity().getSupportFragmentManager(), "share");
                    }
                    liveBean.setIs_subscribed(true);
                    tv_state.setText("已预约");
                }

                @Override public void onFailed(int statusCode, String message, Object message1) {
                    Helper.showHints(getContext(), "预约失败，请重试");
                }
            });
        }else {
            //取消预约
            APIManager.getInstance().unSubscribeCourse(id, new APICallback<SubscribeCourseBean>() {
                @Override public void onSucceed(int statusCode, String message, SubscribeCourseBean subscribeCourseBean) {
                    Helper.showHints(getContext(), "取消预约成功");
                    // Clearing the flag keeps the next render in step with the label set here.
                    liveBean.setIs_subscribed(false);
                    tv_state.setText("预约");
                }

                @Override public void onFailed(int statusCode, String message, Object message1) {
                    // Status 1013 gets its own hint, and every other failure code shows the
                    // generic retry hint.
                    if (statusCode == 1013) {//1013 训练营预约不可取消
                        Helper.showHints(getContext(), "训练营课程不可取消");
                    } else {
                        Helper.showHints(getContext(), "取消预约失败，请重试");
                    }
                }

            });

        }
    }
    /**
     * Cancelling the timer stops ticks and onFinish from writing to views after the fragment is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timeCount != null) {
            timeCount.cancel();
        }
    }


    /**
     * Re-renders on the main thread so the state label follows the current time. The existing
     * countdown timer is not restarted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTimeEvent(UpdatetimeEvent event) {
        upDateView();
    }

    /**
     * Counts down to the course start and shows the remaining time, formatted by
     * DateUtils.getMMSS, on every tick. When it finishes, it hides the countdown and re-renders so
     * the state label moves on.
     */
    class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture
         *            The number of millis in the future from the call to
         *            {@link #start()} until the countdown is done and
         *            {@link #onFinish()} is called.
         * @param countDownInterval
         *            The interval between tick callbacks
         */
        public TimeCount (long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕触发
            tv_time_down.setVisibility(View.GONE);
            // This render creates no new timer, because timeCount is still set.
            upDateView();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_time_down.setText(DateUtils.getMMSS(millisUntilFinished)+"后开始");
        }
    }


    /**
     * Hidden changes, like resume, visibility hints and view creation, are forwarded to the
     * analytics library's fragment tracking.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);

    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }
}
