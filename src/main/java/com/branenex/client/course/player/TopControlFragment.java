/*
 * Builds the top control bar of the course player: back and bullet-comment switch buttons, the
 * course title and live badge, heart rate and stream-quality readouts, a TV button, and
 * fitness-machine controls driven through the SPAXBleManager singleton. newInstance packs the
 * course item, status and title into arguments, which onCreate unpacks before onCreateView
 * dereferences the course item to fill the shared analytics map and decide which machine icon and
 * connect hint to show. Taps that need the host UI go to the OnTopClickListener set by the host,
 * and back and switch taps go to the attached context when it implements IMachineSetting. Public
 * update methods let the host push heart rate, quality, connection and status-code changes into
 * the views once they exist.
 */
package com.branenex.client.course.player;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinetor.SPAXBleManager;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.course.CourseActivity;
import com.branenex.client.course.model.VideoStatus;
import com.branenex.client.course.setting.IMachineSetting;
import com.branenex.client.models.pojo.RecordDetail;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.SharedPreferencesUtils;
import com.branenex.client.util.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

import java.util.HashMap;

public class TopControlFragment extends Fragment implements View.OnClickListener {

    private View mContentView;
    private ImageView back, on_off, mTvIcon;
    private ImageView iv_treadmill_icon;
    private TextView tv_start, tv_stop, tv_pause, tv_add, tv_minus;
    private LinearLayout statuls;
    private TextView status, title;
    private Context mContext;
    /**
     * Host callback; every call site checks it for null, so events are dropped until setListener
     * is called.
     */
    private OnTopClickListener listener;
    private String statuses;
    private String titles;

    private RecordDetail.RecordItem mCourseItem;
    /**
     * True while bullet comments are shown; it starts true, matching the switch_on image that
     * setListener applies.
     */
    private Boolean off = true;
    /**
     * Event properties shared by every analytics call from this fragment; filled once in
     * onCreateView, and the "switch" entry added by the toggle stays in the map afterwards.
     */
    private HashMap<String, Object> hashMap_common = new HashMap<>();
    private View mHeartLy;
    private TextView mHeartTxt;
    private View mSharpNessly;
    private TextView mSharpNessTxt;
    /**
     * Set in onAttach only when the host context implements IMachineSetting; the back and switch
     * handlers call it directly.
     */
    private IMachineSetting mSettingsController;
    /**
     * Last stream-quality label shown; once set, initSharpNessValue stops overwriting it with the
     * first stream's name.
     */
    private String mCurrentSharpTxtValue;
    private TextView hint_to_connect;

    public void setListener(OnTopClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host context doubles as the settings controller, so no separate reference has to be
        // passed in.
        if(mContext instanceof IMachineSetting){
            mSettingsController = (IMachineSetting)mContext;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the three keys written by newInstance; a fragment created without them leaves
        // mCourseItem null, and onCreateView dereferences it.
        if (getArguments() != null) {
            statuses = getArguments().getString("status");
            titles = getArguments().getString("title");
            mCourseItem = (RecordDetail.RecordItem) getArguments().getSerializable("CourseId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so views, listeners and analytics properties are set up
        // only on the first call.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_control_top, container, false);

            // Common views
            back = mContentView.findViewById(R.id.iv_back);
            on_off = mContentView.findViewById(R.id.iv_switch);
            mTvIcon = mContentView.findViewById(R.id.iv_tv);
            tv_start = mContentView.findViewById(R.id.tv_start);
            tv_stop = mContentView.findViewById(R.id.tv_stop);
            tv_pause = mContentView.findViewById(R.id.tv_pause);

            tv_add = mContentView.findViewById(R.id.tv_add);
            tv_minus = mContentView.findViewById(R.id.tv_minus);
            iv_treadmill_icon = mContentView.findViewById(R.id.iv_treadmill_icon);

            statuls = mContentView.findViewById(R.id.ll_state);
            status = mContentView.findViewById(R.id.tv_state);
            title = mContentView.findViewById(R.id.tv_live_title);

            //心率相关views
            mHeartLy = mContentView.findViewById(R.id.heart_ly);
            mHeartTxt = mContentView.findViewById(R.id.heart_txt);

            mSharpNessly = mContentView.findViewById(R.id.sharp_ness_ly);
            mSharpNessTxt = mContentView.findViewById(R.id.sharp_ness_txt);

            hint_to_connect = mContentView.findViewById(R.id.hint_to_connect);

            setListener();
            // Course id is concatenated onto an empty string so the map stores text, not a number.
            hashMap_common.put("course_id", "" + mCourseItem.getId());
            hashMap_common.put("course_title", mCourseItem.getTitle());
            hashMap_common.put("coach_name", mCourseItem.getCoach().getNick_name());
            if ("live".equals(mCourseItem.getType())) {
                hashMap_common.put("course_state", "直播");
            } else {
                hashMap_common.put("course_state", "录播");
            }

            // Only these four course types show the machine icon; every other type hides it along
            // with its click target.
            if (mCourseItem.getCourse_type_id() == 1000000 || mCourseItem.getCourse_type_id() == 1000008 || mCourseItem.getCourse_type_id() == 1000002 || mCourseItem.getCourse_type_id() == 1000006) {
                iv_treadmill_icon.setVisibility(View.VISIBLE);
            } else {
                iv_treadmill_icon.setVisibility(View.GONE);
            }

            iv_treadmill_icon.setOnClickListener(this);
            tv_start.setOnClickListener(this);
            tv_stop.setOnClickListener(this);
            tv_pause.setOnClickListener(this);
            tv_add.setOnClickListener(this);
            tv_minus.setOnClickListener(this);
            mSharpNessly.setOnClickListener(this);
            hint_to_connect.setOnClickListener(this);
            Log.i("TopControlFragment", SPAXBleManager.getInstance().getConnectState() + "");
            // connect state 2 means the device is connected
            if (SPAXBleManager.getInstance().getConnectState() == 2 && checkType(mCourseItem.getCourse_type_id())) {
                if (iv_treadmill_icon != null) {
                    iv_treadmill_icon.setImageResource(R.mipmap.ic_bluetooth_icon_connect);
                }
            }
            // The flag is stored as true once the user taps the hint or the machine icon, which
            // suppresses the hint for good.
            boolean hintToConnect = (boolean) SharedPreferencesUtils.getParam(getContext(), "hint_to_connect", false);
            if (!hintToConnect) {
                // For 1000000 and 1000008 the layout's own hint text is kept; the other two types
                // replace it with their own prompt.
                if (mCourseItem.getCourse_type_id() == 1000000 || mCourseItem.getCourse_type_id() == 1000008) {
                    hint_to_connect.setVisibility(SPAXBleManager.getInstance().getConnectState() == 2 ? View.GONE : View.VISIBLE);
                } else if (mCourseItem.getCourse_type_id() == 1000002) {
                    hint_to_connect.setVisibility(SPAXBleManager.getInstance().getConnectState() == 2 ? View.GONE : View.VISIBLE);
                    hint_to_connect.setText("点击连接单车");
                } else if (mCourseItem.getCourse_type_id() == 1000006) {
                    hint_to_connect.setVisibility(SPAXBleManager.getInstance().getConnectState() == 2 ? View.GONE : View.VISIBLE);
                    hint_to_connect.setText("点击连接椭圆机");
                }
            }
        } else {
            // A View can have only one parent, so the cached view is detached from its old
            // container before being returned again.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    /**
     * Matches a course type to the BLE manager's device type: 1000000 and 1000008 accept type 0,
     * 1000002 accepts 2 or 3, and 1000006 accepts 1 or 3. For example, course 1000006 with device
     * type 3 gives true, while any unlisted course type gives false.
     */
    public boolean checkType(int type) {
        boolean isC = false;
        if (type == 1000000 || type == 1000008) {
            isC = (SPAXBleManager.getInstance().getType() == 0);
        } else if (type == 1000002) {
            isC = (SPAXBleManager.getInstance().getType() == 2) || (SPAXBleManager.getInstance().getType() == 3);
        } else if (type == 1000006) {
            isC = (SPAXBleManager.getInstance().getType() == 1) || (SPAXBleManager.getInstance().getType() == 3);
        }
        return isC;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSharpNessValue();
        FragmentTrackHelper.onFragmentViewCreated(TopControlFragment.this,view,savedInstanceState);
    }

    /**
     * Casts the attached context, so the fragment must be hosted by CourseActivity for the stream
     * lookups below.
     */
    private CourseActivity getParentActivity() {
        return (CourseActivity) mContext;
    }

    public void initSharpNessValue() {
        // Falls back to the first stream's name only when no label has been pushed yet and the
        // activity has video status with at least one stream.
        if (TextUtils.isEmpty(mCurrentSharpTxtValue) && getParentActivity() != null && getParentActivity().getVideoStatusData() != null
                && getParentActivity().getVideoStatusData().getStreams().size() > 0) {
            updateSharpNess(((VideoStatus.Stream) getParentActivity().getVideoStatusData().getStreams().get(0)).getName());
        }
    }

    public void updateHeartState(int heart) {
        // The views are null before onCreateView, so updates arriving earlier are ignored.
        if (mHeartTxt == null || mHeartLy == null) return;
        // Zero hides the readout entirely instead of showing 0; any other value, such as 128, is
        // written as text and the row is made visible.
        if (heart == 0) {
            mHeartLy.setVisibility(View.GONE);
        } else {
            mHeartTxt.setText(String.valueOf(heart));
            if (mHeartLy.getVisibility() != View.VISIBLE) {
                mHeartLy.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Swaps between the connected and normal Bluetooth images; a call before the view exists does
     * nothing.
     */
    public void upDateIcon(boolean connect) {
        if (iv_treadmill_icon != null) {
            if (connect) {
                iv_treadmill_icon.setImageResource(R.mipmap.ic_bluetooth_icon_connect);
            } else {
                iv_treadmill_icon.setImageResource(R.mipmap.ic_bluetooth_icon_normal);
            }
        }
    }

    public void updateSharpNess(String value) {
        // Empty values are ignored so an existing label is never cleared, and the value is
        // remembered for initSharpNessValue.
        if (mSharpNessTxt == null || TextUtils.isEmpty(value)) return;
        mSharpNessTxt.setText(value);
        mCurrentSharpTxtValue = value;
    }


    /**
     * Sets the initial title, live badge and switch image, and wires the back, switch and TV
     * buttons; onCreateView calls it after finding the views.
     */
    private void setListener() {
        on_off.setImageResource(R.mipmap.switch_on);
        title.setText(titles);
        if ("live".equals(mCourseItem.getType())) {
            statuls.setVisibility(View.VISIBLE);
            status.setText("直播");

        } else {
            statuls.setVisibility(View.GONE);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSettingsController.exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        on_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the session has ended the switch shows a toast and returns without
                // toggling or reporting to the listener.
                if (mSettingsController.isEndding()) {
                    ToastUtils.showToast(getActivity(), "直播已结束", Toast.LENGTH_LONG);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    // Each tap flips the flag, swaps the image, tells the listener the new state
                    // and sends one click_bullet_switch event whose "switch" value says whether
                    // comments were turned off or on.
                    if (off) {
                        on_off.setImageResource(R.mipmap.switch_off);
                        off = false;
                        if (listener != null)
                            listener.isShowDanmu(off);
                        hashMap_common.put("switch", "关闭");
                        maiDian("click_bullet_switch", hashMap_common);
                    } else {
                        on_off.setImageResource(R.mipmap.switch_on);
                        off = true;
                        if (listener != null)
                            listener.isShowDanmu(off);
                        hashMap_common.put("switch", "开启");
                        maiDian("click_bullet_switch", hashMap_common);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The TV button is always shown here; enableTvIcon can hide it later.
        mTvIcon.setOnClickListener(v -> {
            if (listener != null) listener.isShowTvView();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mTvIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the fragment with the argument keys that onCreate reads; the course item must be
     * Serializable to go into the Bundle.
     */
    public static TopControlFragment newInstance(RecordDetail.RecordItem item,String status, String title) {
        TopControlFragment fragment = new TopControlFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        args.putString("title", title);
        args.putSerializable("CourseId", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped, yet still reported to the click tracker so each path
        // records exactly one tracked click.
        if (Helper.isQuickClick(v)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_treadmill_icon:
                // Tapping the machine icon while the hint is visible also dismisses the hint
                // permanently before the listener opens the Bluetooth view.
                if (hint_to_connect != null && hint_to_connect.getVisibility() == View.VISIBLE) {
                    SharedPreferencesUtils.setParam(MyApplication.getContext(), "hint_to_connect", true);
                    hint_to_connect.setVisibility(View.GONE);
                }
                if (listener != null) listener.isShowBlueToothView();
                break;
            case R.id.hint_to_connect:
                SharedPreferencesUtils.setParam(getContext(), "hint_to_connect", true);
                hint_to_connect.setVisibility(View.GONE);
                break;
            case R.id.tv_start:
                SPAXBleManager.getInstance().start();
                break;
            case R.id.tv_stop:
                SPAXBleManager.getInstance().stop();
                break;
            case R.id.tv_pause:
                SPAXBleManager.getInstance().pause();
                break;
            // Speed steps by 10 from the device's current value, for example 50 becomes 60;
            // without a device the tap is tracked and nothing else happens.
            case R.id.tv_add:
                if (Empty.check(SPAXBleManager.getInstance().getSPAXDevice())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                int speed = SPAXBleManager.getInstance().getSPAXDevice().getCurrentSpeed();
                SPAXBleManager.getInstance().getSPAXDevice().setSpeed(speed + 10);
                break;
            // Mirrors the add button, lowering the current speed by 10, for example 50 to 40.
            case R.id.tv_minus:
                if (Empty.check(SPAXBleManager.getInstance().getSPAXDevice())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                int speed0 = SPAXBleManager.getInstance().getSPAXDevice().getCurrentSpeed();
                SPAXBleManager.getInstance().getSPAXDevice().setSpeed(speed0 - 10);
                break;
            case R.id.sharp_ness_ly:
                // Passes the currently shown quality label so the listener's slide view can mark
                // it.
                if (listener != null) listener.showRighSlideView(mSharpNessTxt.getText().toString());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Callbacks the host implements to open its own panels and to react to the bullet-comment
     * switch.
     */
    public interface OnTopClickListener {
        void isShowDanmu(boolean isShow);

        void isShowTvView();

        void isShowBlueToothView();

        void showRighSlideView(String level);

    }

    /**
     * Codes 65, 8, 306 and 307 hide the connect hint, without setting the stored flag; any other
     * code leaves it as it is.
     */
    public void updateCode(int Code) {
        if (hint_to_connect == null) return;
        if (65 == Code || 8 == Code) {
            hint_to_connect.setVisibility(View.GONE);
        } else if (306 == Code) {
            hint_to_connect.setVisibility(View.GONE);
        } else if (307 == Code) {
            hint_to_connect.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the event with the given properties through the app's analytics helper, which adds its
     * shared data.
     */
    private void maiDian(String event, HashMap<String, Object> hashMap) {
        SensorsDataUtil.getInstance().trackWithPublicData(event, hashMap);
    }

    /**
     * Unlike the update methods above, this has no null check, so it must only be called after
     * onCreateView.
     */
    public void enableTvIcon(boolean enable) {
        mTvIcon.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * The lifecycle overrides below forward to the Sensors Data fragment tracker so page views are
     * recorded on show, hide, resume and visibility-hint changes.
     */
    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        FragmentTrackHelper.trackOnHiddenChanged(TopControlFragment.this, isHidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(TopControlFragment.this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(TopControlFragment.this,isVisibleToUser);
    }
}
