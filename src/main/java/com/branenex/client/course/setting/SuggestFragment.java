/*
 * Shows a treadmill course's run/pause button, the current and suggested speed or resistance, a
 * one-time hint and a heart-rate badge, all driven by the shared Bluetooth manager singleton. The
 * host feeds device events through upDateStateView, updateSpeed, updateSlope, onSpeedSuggest and
 * updateHeartValueState, and each one toggles visibility across two panel families: slope views
 * for treadmills whose max slope is above zero, and vertical views otherwise. The field mState
 * records which icon the run button shows, and onClickRunPauseStateAction reads it to decide
 * between start and pause. A preference flag under KEY, once true, keeps the suggestion hint
 * hidden on later shows. Taps on the speed areas open ChangeSpeedFragment in the host.
 */
package com.branenex.client.course.setting;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinetor.SPAXBleManager;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.api.APIManager;
import com.branenex.client.course.CourseActivity;
import com.branenex.client.course.speed.ChangeSpeedFragment;
import com.branenex.client.models.pojo.RecordDetail;
import com.branenex.client.ui.dialog.TreadmillStartUpDialog;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SharedPreferencesUtils;
import com.branenex.client.widget.HuaweiControlDlg;
import com.branenex.client.widget.HuaweiUnlockDlg;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.zennovan.frame.baseui.mvp.View.SupportActivity;

import java.util.HashMap;

/**
 * Caches its inflated view across onCreateView calls, so its view fields stay bound for the
 * fragment's whole life rather than one view lifecycle.
 */
public class SuggestFragment extends Fragment implements IShowSettingView, View.OnClickListener {
    /**
     * Preference key for a boolean that, once set true, stops the suggestion hint from appearing
     * again.
     */
    private static final String KEY = "hint_suggest_speed";
    /**
     * Course attributes for analytics: id, title, coach nick name, a live or recorded label and
     * the click label; filled once when the view is first built.
     */
    private HashMap<String,Object> hashMap_common = new HashMap<>();
   private View contentView;
    private LinearLayout ll_noblue_speed;
    private RelativeLayout rl_hor_suggest;
    private RelativeLayout rl_ver_suggest;
    private RelativeLayout rl_ver_speed;
    private RelativeLayout rl_ori_slope;
    private TextView tv_suggest_speed;
    private TextView tv_ver_suggest_speed;
    private TextView tv_ver_cur_speed;
    private TextView tv_ori_suggest_speed;
    private TextView tv_ori_cur_speed;
    private TextView tv_slope;
    private ImageView iv_run_state;
    private View tv_hint__to_suggest;
    private View rl_ori_speed;
    private View rl_set_slope;
    private View rl_only_set_speed;
    private TextView mOnlySpeedDes;
    private View tv_hint__to_suggest_slop;
    private Animation animation_top_show;
    private Animation animation_top_hide;
    private Animation animation_left_show;
    private Animation animation_left_hide;
    /**
     * Starts true so the first non-zero suggestion runs the reveal animation and decides the hint;
     * it stays false until a zero or -1 suggestion hides the circle again.
     */
    private boolean isSuggestHide = true;
    /**
     * Tracks the run button icon: 0 shows the start icon, 1 the pause icon, 2 the go-on icon;
     * onClickRunPauseStateAction branches on it.
     */
    private int mState = 0;
    private InitListener initListener;
    private RecordDetail.RecordItem mCourseItem;
    /**
     * Besides choosing the label text, a value of 1 makes current speed show whole numbers and
     * makes starting skip the start-up dialog.
     */
    private int mDeviceType;//跑步机类型   1:磁控  0:电机

    private View mHeartly;
    private TextView mHeartTxt;
    private boolean mHeartOff;
    /**
     * Created lazily and reused by every start attempt; upDateStateView(2) dismisses it.
     */
    private TreadmillStartUpDialog dialog;
    /**
     * Bound to the thread that constructs the fragment; it runs the delayed start or pause after
     * an unlock request.
     */
    private Handler mHandler = new Handler();

    /**
     * The listener is called from startSetUI just before the change-speed screen is loaded.
     */
    public void setInitListener(InitListener initListener) {
        this.initListener = initListener;
    }

    public interface InitListener{
        void init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The whole RecordItem travels under the "CourseId" key; onCreateView reads it without
            // a null check, so newInstance must be given a non-null item.
            mCourseItem = (RecordDetail.RecordItem) getArguments().getSerializable("CourseId");
            mDeviceType = getArguments().getInt("device_type", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view only once; later calls reuse it, keeping text and visibility that events
        // already set.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_suggest, container, false);
            ll_noblue_speed = (LinearLayout) contentView.findViewById(R.id.ll_noblue_speed);
            tv_suggest_speed = (TextView) contentView.findViewById(R.id.tv_suggest_speed);
            rl_ver_speed = (RelativeLayout) contentView.findViewById(R.id.rl_ver_speed);
            rl_ver_suggest = (RelativeLayout) contentView.findViewById(R.id.rl_ver_suggest);
            tv_ver_suggest_speed = (TextView) contentView.findViewById(R.id.tv_ver_suggest_speed);
            tv_ver_cur_speed = (TextView) contentView.findViewById(R.id.tv_ver_cur_speed);
            rl_ori_slope = (RelativeLayout) contentView.findViewById(R.id.rl_ori_slope);
            tv_ori_suggest_speed = (TextView) contentView.findViewById(R.id.tv_ori_suggest_speed);
            tv_ori_cur_speed = (TextView) contentView.findViewById(R.id.tv_ori_cur_speed);
            tv_slope = (TextView) contentView.findViewById(R.id.tv_slope);
            iv_run_state = (ImageView) contentView.findViewById(R.id.iv_run_state);
            rl_hor_suggest = (RelativeLayout) contentView.findViewById(R.id.rl_hor_suggest);
            mOnlySpeedDes=(TextView) contentView.findViewById(R.id.only_set_speed_tv);
            rl_ori_speed =  contentView.findViewById(R.id.rl_ori_speed);
            rl_set_slope =  contentView.findViewById(R.id.rl_set_slope);
            rl_only_set_speed = contentView.findViewById(R.id.rl_only_set_speed);
            animation_top_show = AnimationUtils.loadAnimation(getContext(), R.anim.speed_top_show);
            animation_top_hide = AnimationUtils.loadAnimation(getContext(), R.anim.speed_top_hide);
            animation_left_show = AnimationUtils.loadAnimation(getContext(), R.anim.speed_left_show);
            animation_left_hide = AnimationUtils.loadAnimation(getContext(), R.anim.speed_left_hide);
            mHeartly = contentView.findViewById(R.id.heart_ly);
            mHeartTxt = (TextView) contentView.findViewById(R.id.heart_txt);
            animation_top_show = AnimationUtils.loadAnimation(getContext(), R.anim.speed_top_show);
            animation_top_hide = AnimationUtils.loadAnimation(getContext(), R.anim.speed_top_hide);
            iv_run_state.setOnClickListener(this);
            rl_ver_suggest.setOnClickListener(this);
            rl_hor_suggest.setOnClickListener(this);
            tv_hint__to_suggest = contentView.findViewById(R.id.tv_hint__to_suggest);
            tv_hint__to_suggest_slop = contentView.findViewById(R.id.tv_hint__to_suggest_slop);
            //判断跑步机状态
            setBtnState();

            // These fields hold the course id as text, its title and the coach nick name, plus a
            // live or recorded label picked by the course type string.
            hashMap_common.put("course_id",""+mCourseItem.getId());
            hashMap_common.put("course_title",mCourseItem.getTitle());
            hashMap_common.put("coach_name",mCourseItem.getCoach().getNick_name());
            if (("live").equals(mCourseItem.getType())){
                hashMap_common.put("course_state","直播");
            }else{
                hashMap_common.put("course_state","录播");
            }
            hashMap_common.put("click_model","点击建议速度");
           // Resistance machines label the panel "阻力" (resistance), all others "速度" (speed).
           if(mDeviceType==1){
               mOnlySpeedDes.setText("阻力");
           }else{
               mOnlySpeedDes.setText("速度");
           }
            rl_ori_speed.setOnClickListener(this);
            rl_set_slope.setOnClickListener(this);
            rl_only_set_speed.setOnClickListener(this);
            tv_hint__to_suggest_slop.setOnClickListener(this);
            tv_hint__to_suggest.setOnClickListener(this);
        } else {
            // A reused view may still hang under the container from the previous view lifecycle,
            // and it must be detached before the framework can attach it again.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        return contentView;
    }

    /**
     * 设置按钮状态
     */
    public void setBtnState() {
        // Does nothing unless the manager reports connect state 2.
        if (SPAXBleManager.getInstance().getConnectState() == 2) {
            if (iv_run_state != null) {
                iv_run_state.setVisibility(View.VISIBLE);
            }
            // Devices with a nonzero brand value map running states: 8 or 7 to pause (mState 1), 1
            // to go-on (mState 2), and any other value to start (mState 0).
            if (SPAXBleManager.getInstance().getSPAXDevice() != null && SPAXBleManager.getInstance().getSPAXDevice().getBrandValue() != 0)
            {
                if (SPAXBleManager.getInstance().getRuningState() == 8
                        || SPAXBleManager.getInstance().getRuningState() == 7) {
                    if (iv_run_state != null) {
                        iv_run_state.setVisibility(View.VISIBLE);
                        iv_run_state.setImageResource(R.mipmap.run_pause_icon);
                    }
                    mState = 1;

                } else if (SPAXBleManager.getInstance().getRuningState() == 1) {
                    if (iv_run_state != null) {
                        iv_run_state.setVisibility(View.VISIBLE);
                        iv_run_state.setImageResource(R.mipmap.run_goon_icon);
                    }
                    mState = 2;

                } else {
                    if (iv_run_state != null) {
                        iv_run_state.setVisibility(View.VISIBLE);
                        iv_run_state.setImageResource(R.mipmap.run_start_icon);
                    }
                    mState = 0;
                }
            } else
            {
                // With no device or brand value 0, only states 8 and 7, 5 and 0, and 1 and 2 are
                // mapped; any other value leaves the icon and mState unchanged.
                if (SPAXBleManager.getInstance().getRuningState() == 8
                        || SPAXBleManager.getInstance().getRuningState() == 7) {
                    if (iv_run_state != null) {
                        iv_run_state.setVisibility(View.VISIBLE);
                        iv_run_state.setImageResource(R.mipmap.run_pause_icon);
                    }
                    mState = 1;

                } else if (SPAXBleManager.getInstance().getRuningState() == 5 || SPAXBleManager.getInstance().getRuningState() == 0) {
                    if (iv_run_state != null) {
                        iv_run_state.setVisibility(View.VISIBLE);
                        iv_run_state.setImageResource(R.mipmap.run_start_icon);
                    }
                    mState = 0;
                } else if (SPAXBleManager.getInstance().getRuningState() == 1 || SPAXBleManager.getInstance().getRuningState() == 2) {
                    if (iv_run_state != null) {
                        iv_run_state.setVisibility(View.VISIBLE);
                        iv_run_state.setImageResource(R.mipmap.run_goon_icon);
                    }
                    mState = 2;
                }
            }

            // For running states outside 1, 2, 5 and 0, the current speed panel is shown;
            // rl_hor_suggest and rl_ver_suggest go INVISIBLE rather than GONE, so they keep their
            // layout space.
            if (SPAXBleManager.getInstance().getRuningState() != 1 && SPAXBleManager.getInstance().getRuningState() != 2
                    && SPAXBleManager.getInstance().getRuningState() != 5
                    && SPAXBleManager.getInstance().getRuningState() != 0) {
                if (SPAXBleManager.getInstance().getMaxSlope() > 0)// 跑步机是否有坡度
                {
                    // The raw speed is in tenths; a raw 85 shows as "8.5".
                    tv_ori_cur_speed.setText("" + SPAXBleManager.getInstance().getCurrentSpeed() / 10f);
                    rl_ori_slope.setVisibility(View.VISIBLE);
                    rl_ver_speed.setVisibility(View.GONE);
                    rl_hor_suggest.setVisibility(View.INVISIBLE);
                } else {
                            if(mDeviceType==1){
                                // Resistance machines use integer division, so a raw 85 shows as
                                // "8" instead of "8.5".
                                tv_ver_cur_speed.setText("" + SPAXBleManager.getInstance().getCurrentSpeed()/10);
                            }else{
                                tv_ver_cur_speed.setText("" + SPAXBleManager.getInstance().getCurrentSpeed()/10f);
                            }
                    rl_ver_speed.setVisibility(View.VISIBLE);
                    rl_ori_slope.setVisibility(View.GONE);
                    rl_ver_suggest.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Stores bpm before deciding visibility, so a later visibleHearOff(true) can show the badge;
     * the store is skipped if the views are not bound yet.
     */
    public void updateHeartValueState(int bpm) {

        if (mHeartTxt == null || mHeartly == null) {
            return;
        }
        this.mHearCurrentValue = bpm;
        // The badge shows only when enabled through visibleHearOff(true) and the reading is
        // non-zero; a zero reading hides it even while enabled.
        if (mHeartOff&&mHearCurrentValue!=0) {
            mHeartTxt.setText(String.valueOf(bpm));
            if (mHeartly.getVisibility() != View.VISIBLE) {
                mHeartly.setVisibility(View.VISIBLE);
            }
        } else {
            mHeartly.setVisibility(View.GONE);
        }


    }

    private int mHearCurrentValue;

    /**
     * Turning on shows the badge only if the last stored reading is positive; turning off hides it
     * at once, and later readings stay hidden until it is turned on again.
     */
    public void visibleHearOff(boolean visible) {

        if (mHeartly == null) {
            return;
        }
        if (visible) {
            mHeartOff = true;
            if (mHearCurrentValue > 0) {
                mHeartly.setVisibility(View.VISIBLE);
            }

        } else {
            mHeartOff = false;
            mHeartly.setVisibility(View.GONE);
        }


    }

    /**
     * 更新设备状态改变状态
     */
    public void upDateStateView(int state) {
        // Values other than 65, 8, 2, 306 and 307 are ignored.
        switch (state) {
            // States 65 and 8 set the go-on icon (mState 2) and hide the current speed panel for
            // this machine type along with both hints.
            case 65:
            case 8:
                if (iv_run_state != null) {
                    iv_run_state.setVisibility(View.VISIBLE);
                    iv_run_state.setImageResource(R.mipmap.run_goon_icon);
                }
                mState = 2;
                if (SPAXBleManager.getInstance().getMaxSlope() > 0) {
                    if (rl_ori_slope != null) {
                        rl_ori_slope.setVisibility(View.GONE);
                    }

                } else {
                    if (rl_ver_speed != null) {
                        rl_ver_speed.setVisibility(View.GONE);
                    }

                }
                if (tv_hint__to_suggest_slop != null) {
                    tv_hint__to_suggest_slop.setVisibility(View.GONE);
                }
                if (tv_hint__to_suggest != null) {
                    tv_hint__to_suggest.setVisibility(View.GONE);
                }
                break;
            // State 2 sets the pause icon (mState 1), shows the current speed panel and closes any
            // open start-up dialog.
            case 2:
                if (iv_run_state != null) {
                    iv_run_state.setVisibility(View.VISIBLE);
                    iv_run_state.setImageResource(R.mipmap.run_pause_icon);
                }
                mState = 1;
                if (SPAXBleManager.getInstance().getMaxSlope() > 0) {
                    if (rl_ori_slope != null) {
                        rl_ori_slope.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (rl_ver_speed != null) {
                        rl_ver_speed.setVisibility(View.VISIBLE);
                    }

                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            // State 306 moves the pause icon to go-on before hiding the whole fragment; here
            // iv_run_state is used without a null check, so the view must already be built.
            case 306:
                if (mState == 1) {
                    iv_run_state.setVisibility(View.VISIBLE);
                    iv_run_state.setImageResource(R.mipmap.run_goon_icon);
                    mState = 2;
                }
                removeSelf();
                break;
            // State 307 hides both speed panels and both hints and then shows the fragment again.
            case 307:
                if (mState == 2) {
                    if (iv_run_state != null) {
                        iv_run_state.setVisibility(View.VISIBLE);
                        iv_run_state.setImageResource(R.mipmap.run_goon_icon);
                    }
                    mState = 2;
                }
                if (rl_ver_speed != null) {
                    rl_ver_speed.setVisibility(View.GONE);
                }
                if (rl_ori_slope != null) {
                    rl_ori_slope.setVisibility(View.GONE);
                }
                if (tv_hint__to_suggest_slop != null) {
                    tv_hint__to_suggest_slop.setVisibility(View.GONE);
                }
                if (tv_hint__to_suggest != null) {
                    tv_hint__to_suggest.setVisibility(View.GONE);
                }
                showSelf();
                break;
        }

    }

    /**
     * The host must call this rather than the empty constructor, since onCreateView reads the
     * course item from these arguments.
     */
    public static SuggestFragment newInstance(RecordDetail.RecordItem item, int deviceType) {
        SuggestFragment fragment = new SuggestFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CourseId", item);
        bundle.putInt("device_type", deviceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void updateSlope(float slope) {
        // The slope is printed as a float string, so 2 appears as "2.0".
        if (tv_slope != null) {

            tv_slope.setText(slope + "");
        }
    }

    @Override
    public void updateSpeed(float speed) {
        // Zero hides the panel for this machine type; a non-zero value shows it and hides the
        // other panel, but only once all three views are bound.
        if (SPAXBleManager.getInstance().getMaxSlope() > 0)// 跑步机是否有坡度
        {
            if (speed == 0) {
                if (rl_ori_slope != null) {
                    rl_ori_slope.setVisibility(View.GONE);
                }

            } else {
                if (rl_ori_slope != null && rl_ver_speed != null && tv_ori_cur_speed != null) {
                    rl_ori_slope.setVisibility(View.VISIBLE);
                    rl_ver_speed.setVisibility(View.GONE);
                    tv_ori_cur_speed.setText(String.valueOf(speed));
                }

            }

        } else {
            if (speed == 0) {
                if (rl_ver_speed != null) {
                    rl_ver_speed.setVisibility(View.GONE);
                }

            } else {
                if (rl_ver_speed != null && rl_ori_slope != null && tv_ver_cur_speed != null) {
                    rl_ver_speed.setVisibility(View.VISIBLE);
                    rl_ori_slope.setVisibility(View.GONE);
                    // Resistance drops the fraction: 8.57 becomes (int) 85.7 = 85, and 85 / 10 in
                    // int arithmetic is 8.
                    if(mDeviceType==1){
                       tv_ver_cur_speed.setText(String.valueOf((int) (speed *10)/10));
                    }else{
                        tv_ver_cur_speed.setText(String.valueOf(speed));
                    }

                }

            }
        }
    }

    @Override
    public void onSpeedSuggest(int speed) {
        // A value of 0 or -1 clears the suggestion: the circle is animated away only if shown, the
        // offline panel is hidden when there is no connected device, and both hints go away.
        if(speed==0||speed==-1){
            if (SPAXBleManager.getInstance().getConnectState() == 2 && !Empty.check(SPAXBleManager.getInstance().getSPAXDevice())) {
                if (SPAXBleManager.getInstance().getMaxSlope() > 0) {// 跑步机是否有坡度
                    if (!isSuggestHide)
                    {
                        rl_hor_suggest.startAnimation(animation_left_hide);
                        rl_hor_suggest.setVisibility(View.GONE);
                        isSuggestHide = true;
                    }
                } else {
                    if (!isSuggestHide)
                    {
                        rl_ver_suggest.startAnimation(animation_top_hide);
                        isSuggestHide = true;
                    }
                }
            } else {

                ll_noblue_speed.setVisibility(View.GONE);
            }
            tv_hint__to_suggest_slop.setVisibility(View.GONE);
            tv_hint__to_suggest.setVisibility(View.GONE);

            return;
        }
        // Same connected-device test as in setBtnState, plus a check that a device object exists.
        if (SPAXBleManager.getInstance().getConnectState() == 2 && !Empty.check(SPAXBleManager.getInstance().getSPAXDevice())) {

            ll_noblue_speed.setVisibility(View.GONE);
            if (SPAXBleManager.getInstance().getMaxSlope() > 0) {// 跑步机是否有坡度
                rl_ori_slope.setVisibility(View.VISIBLE);
                tv_ori_suggest_speed.setText("" + speed);

                // Only the first suggestion after a hide reveals the circle and decides the hint;
                // later values only update the number.
                if (isSuggestHide) {
                    rl_hor_suggest.setVisibility(View.VISIBLE);
                    rl_hor_suggest.setAnimation(animation_left_show);
                    animation_top_show.start();

                    // The saved flag defaults to false; any course type other than 1000000 forces
                    // it true, so only that type can show the hint. For example, type 1000005
                    // keeps it hidden.
                    boolean is_to_suggest_hint_speed = (boolean) SharedPreferencesUtils.getParam(getContext(), KEY, false);
                    if (mCourseItem.getCourse_type_id() != 1000000 ||mCourseItem.getCourse_type_id() == 1000008) {
                        is_to_suggest_hint_speed = true;
                    }
                    tv_hint__to_suggest_slop.setVisibility(is_to_suggest_hint_speed ? View.GONE : View.VISIBLE);
                    tv_hint__to_suggest.setVisibility(View.GONE);
                }
                // Set after the reveal so repeated suggestions skip the animation and the hint
                // decision.
                isSuggestHide = false;
            } else {
                rl_ver_speed.setVisibility(View.VISIBLE);
                tv_ver_suggest_speed.setText("" + speed);

                if (isSuggestHide) {
                    rl_ver_suggest.setVisibility(View.VISIBLE);
                    rl_ver_suggest.setAnimation(animation_top_show);
                    animation_top_show.start();
                    //  是否是提示建议速度过

                    boolean is_to_suggest_hint_speed = (boolean) SharedPreferencesUtils.getParam(getContext(), KEY, false);
                    if (mCourseItem.getCourse_type_id() != 1000000 ||mCourseItem.getCourse_type_id() == 1000008) {
                        is_to_suggest_hint_speed = true;
                    }
                    Log.i("lkh", "onSpeedSuggest");
                    tv_hint__to_suggest.setVisibility(is_to_suggest_hint_speed ? View.GONE : View.VISIBLE);
                    tv_hint__to_suggest_slop.setVisibility(View.GONE);
                }
                isSuggestHide = false;

            }
        } else {

            // Without a connected device the suggestion appears in the offline panel.
            ll_noblue_speed.setVisibility(View.VISIBLE);
            tv_suggest_speed.setText("" + speed);
        }
    }

    /**
     * 删除自己
     */
    public void removeSelf() {
        // Skips when Empty.check flags the context; otherwise the context must be a
        // CourseActivity, because it is cast to one.
        if (Empty.check(getContext())) {
            return;
        }
        ((CourseActivity) getContext()).getSupportFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();

    }

    /**
     * 显示自己
     */
    public void showSelf() {
        // commitAllowingStateLoss lets the show run after the host saved its state, but the change
        // may be lost if the host is restored from that state.
        if (Empty.check(getContext())) {
            return;
        }
        ((CourseActivity) getContext()).getSupportFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
        // The run button is forced visible and the offline speed panel hidden whenever the
        // fragment is shown.
        if (iv_run_state != null) {
            iv_run_state.setVisibility(View.VISIBLE);
        }
        ll_noblue_speed.setVisibility(View.GONE);
    }
    /**
     * Turns a run button tap into a start or pause command based on mState and the device's
     * running state.
     */
    private  void onClickRunPauseStateAction(){
       // From the start icon: with no config bean the start-up dialog opens; with Bluetooth
       // control off in the live config the treadmill starts at once.
       if (mState == 0)
      {
        if(Empty.check(APIManager.getInstance().getConfigBean())||Empty.check(APIManager.getInstance().getConfigBean())  ){
            if (dialog == null)
            {
                dialog = new TreadmillStartUpDialog(getContext());
            }
            dialog.show();
        }else{

          if(!APIManager.getInstance().getConfigBean().getLive().isBt_enable()){
              SPAXBleManager.getInstance().start();
          }else {
            if(mDeviceType==1){
                SPAXBleManager.getInstance().start();
            }else{
                // When Bluetooth control is on and the machine is not resistance type, it starts
                // directly only if getSetSpeedSupportEx() returns 1; otherwise the dialog asks the
                // user to start it by hand.
                if (dialog == null)
                {
                    dialog = new TreadmillStartUpDialog(getContext());
                }
                if(SPAXBleManager.getInstance().getSetSpeedSupportEx()==1){
                    SPAXBleManager.getInstance().start();
                }else{
                    dialog.show();
                }

            }

          }
        }


      } else if (mState == 1)
      {
                    // From the pause icon: running state 7 does nothing, 8 sends pause, and any
                    // other state sends start.
                    if (SPAXBleManager.getInstance().getRuningState() != 7)
                    {
                        if (SPAXBleManager.getInstance().getRuningState() == 8)
                        {
                            SPAXBleManager.getInstance().pause();
                        }else {
                            SPAXBleManager.getInstance().start();
                        }

                    }
      } else if (mState == 2)
      {
                    // From the go-on icon: state 7 does nothing, states 2, 1 and 5 send start, and
                    // any other state sends pause.
                    if (SPAXBleManager.getInstance().getRuningState() != 7)
                    {
                        if (SPAXBleManager.getInstance().getRuningState() == 2||
                                SPAXBleManager.getInstance().getRuningState() == 1
                                ||SPAXBleManager.getInstance().getRuningState() == 5){
                            SPAXBleManager.getInstance().start();
                        }else {

                            SPAXBleManager.getInstance().pause();
                        }


                    }
      }
    }

    @Override
    public void onClick(View view) {
       // Rapid repeat taps are only tracked, not handled; every path below tracks the click
       // exactly once.
       if (Helper.isQuickClick(view)) {
              SensorsDataAutoTrackHelper.trackViewOnClick(view);
              return;
           }

        switch (view.getId()) {
            case R.id.iv_run_state:
                SPAXBleManager spaxBleManager = SPAXBleManager.getInstance();
                // Devices with brand value 8 need the extra-data entry "hw_control" equal to "1"
                // before the button acts directly.
                if (spaxBleManager.getSPAXDevice()!=null&& spaxBleManager.getSPAXDevice().getBrandValue()==8){
                    HashMap hashMap = spaxBleManager.getMapExtraData();
                    if (hashMap==null||!hashMap.containsKey("hw_control")||!hashMap.get("hw_control").equals("1")){
                        String mac = spaxBleManager.getSPAXDevice().getMacAddress();
                        // The unlock code is stored in preferences under the device's MAC address.
                        String nfc = (String) SharedPreferencesUtils.getParam(getContext(),mac,"");
                        // A missing code, or one that is not exactly 6 characters, opens the
                        // control dialog and does not send a command.
                        if (TextUtils.isEmpty(nfc) || nfc.length() != 6) {
                            showControlHuaweiDlg();
                        }else{
                            // With a valid code, the unlock is sent first and start or pause
                            // follows 500 ms later; this branch tracks and returns itself so it is
                            // not tracked twice.
                            spaxBleManager.getSPAXDevice().scanNfcUnlock(nfc);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    onClickRunPauseStateAction();
                                }
                            },500);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }

                }
                onClickRunPauseStateAction();
                break;

            case R.id.rl_hor_suggest://点击建议圆
                if (tv_ori_suggest_speed != null)
                {
                    try
                    {
                        // Tapping the slope suggestion hides any visible hint and saves the flag
                        // only for course types 1000000 and 1000008.
                        if (tv_hint__to_suggest.getVisibility() == View.VISIBLE)
                        {
                            tv_hint__to_suggest.setVisibility(View.GONE);
                            if (mCourseItem.getCourse_type_id() == 1000000 ||mCourseItem.getCourse_type_id() == 1000008) {
                                SharedPreferencesUtils.setParam(getContext(), KEY, true);
                            }
                        }

                        if (tv_hint__to_suggest_slop.getVisibility() == View.VISIBLE)
                        {
                            tv_hint__to_suggest_slop.setVisibility(View.GONE);
                            if (mCourseItem.getCourse_type_id() == 1000000 ||mCourseItem.getCourse_type_id() == 1000008) {
                                SharedPreferencesUtils.setParam(getContext(), KEY, true);
                            }
                        }
                        // The suggested whole number is sent in tenths: "6" becomes setSpeed(60).
                        // Parse failures are swallowed, so nothing is sent.
                        SPAXBleManager.getInstance().setSpeed(Integer.parseInt(tv_ori_suggest_speed.getText().toString())*10);

                    }catch (Exception e)
                    {
                    }

                }

                break;
            case R.id.rl_ver_suggest://点击建议圆，跑步机不带坡度


                if (tv_ver_suggest_speed != null)
                {
                    try
                    {
                        // The speed is sent before the hint is hidden, and here the flag is saved
                        // for any course type.
                        SPAXBleManager.getInstance().setSpeed(Integer.parseInt(tv_ver_suggest_speed.getText().toString())*10);
                        if (tv_hint__to_suggest.getVisibility() == View.VISIBLE)
                        {
                            tv_hint__to_suggest.setVisibility(View.GONE);
                            SharedPreferencesUtils.setParam(getContext(), KEY, true);
                        }

                        if (tv_hint__to_suggest.getVisibility() == View.VISIBLE)
                        {
                            tv_hint__to_suggest.setVisibility(View.GONE);
                            SharedPreferencesUtils.setParam(getContext(), KEY, true);
                        }

                    }catch (Exception e)
                    {
                    }

                }
                break;
            // Type 1 opens the speed-only setter; taps on the slope panel or its speed area open
            // type 2.
            case R.id.rl_only_set_speed:
                startSetUI(1);
                break;
            case R.id.rl_ori_speed:
            case R.id.rl_set_slope:
                startSetUI(2);
                break;
            // Tapping either hint dismisses both and marks the hint as seen for course types
            // 1000000 and 1000008.
            case R.id.tv_hint__to_suggest:
            case R.id.tv_hint__to_suggest_slop:
                if (mCourseItem.getCourse_type_id() == 1000000 ||mCourseItem.getCourse_type_id() == 1000008) {
                    SharedPreferencesUtils.setParam(MyApplication.getContext(), KEY, true);
                }
                if (tv_hint__to_suggest_slop.getVisibility() == View.VISIBLE)
                {
                    tv_hint__to_suggest_slop.setVisibility(View.GONE);
                }
                if (tv_hint__to_suggest.getVisibility() == View.VISIBLE)
                {
                    tv_hint__to_suggest.setVisibility(View.GONE);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The dialog's own layout draws over a transparent window background, which can only be set
     * after show() creates the window.
     */
    private void showControlHuaweiDlg(){
        HuaweiControlDlg controlDlg = new HuaweiControlDlg(getActivity());
        controlDlg.show();
        controlDlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Same transparent-window setup as the control dialog, used for the unlock dialog.
     */
    private void showSacnFailDlg(){
        HuaweiUnlockDlg unlockDlg = new HuaweiUnlockDlg(getContext());
        unlockDlg.show();
        unlockDlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A hint still on screen at destroy counts as seen, whatever the course type, so it will
        // not show again.
        if (tv_hint__to_suggest.getVisibility() == View.VISIBLE||tv_hint__to_suggest_slop.getVisibility()==View.VISIBLE) {
            SharedPreferencesUtils.setParam(MyApplication.getContext(), KEY, true);
        }
    }

    //阻力速度设置
    private void startSetUI(int type) {
        // Opening the setter counts as seeing the hint for the two listed course types, and both
        // hints are hidden.
        if (mCourseItem.getCourse_type_id() == 1000000 || mCourseItem.getCourse_type_id() == 1000008) {
            SharedPreferencesUtils.setParam(MyApplication.getContext(), KEY, true);
        }
        if (tv_hint__to_suggest.getVisibility() == View.VISIBLE) {
            tv_hint__to_suggest.setVisibility(View.GONE);
        }
        if (tv_hint__to_suggest_slop.getVisibility() == View.VISIBLE) {
            tv_hint__to_suggest_slop.setVisibility(View.GONE);
        }
        FragmentActivity activity = getActivity();
        // Hosts that are not a SupportActivity get no setter, and the init listener is not called.
        if (activity instanceof SupportActivity) {
            if (initListener != null) {
                initListener.init();
            }
             SupportActivity suportActivity = (SupportActivity) activity;
            ChangeSpeedFragment findFragment = suportActivity.findFragment(ChangeSpeedFragment.class);
            // Any existing ChangeSpeedFragment is removed first so that only one copy sits in
            // fl_change_speed.
            if (findFragment != null) {
                activity.getSupportFragmentManager().beginTransaction().remove(findFragment).commitAllowingStateLoss();
            }
            // The new setter gets the chosen type and this fragment's device type.
            suportActivity.loadRootFragment(R.id.fl_change_speed, ChangeSpeedFragment.getInstance(type,mDeviceType), true, false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // These lifecycle overrides also forward visibility and resume changes to the analytics
        // fragment tracker.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        // Resume reports to the tracker after the framework's own handling.
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
