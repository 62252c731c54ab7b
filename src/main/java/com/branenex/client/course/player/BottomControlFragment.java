/*
 * Shows the bottom control bar of a course player: an elapsed-time clock, live sports data from a
 * Bluetooth machine, and the chat and hot-word buttons for live courses. The fragment is built
 * through newInstance, which stores the course item in the arguments; onCreate reads the item
 * back, and onCreateView needs it to pick the data views and the tip text. A Handler-driven
 * runnable counts seconds into longtime and writes them to both time labels. PlayEvent messages
 * arriving over EventBus (registered in onAttach, unregistered in onDetach) stop and restart that
 * runnable. Machine readings come in through showTime or setTreadmillData, which switch the bar
 * from the plain clock to the data panel.
 */
package com.branenex.client.course.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinetor.SPAXBleManager;
import com.brinetor.model.TreadmillDataInfo;
import com.branenex.client.R;
import com.branenex.client.course.base.BaseCourseFragment;
import com.branenex.client.course.base.BaseMachineView;
import com.branenex.client.course.base.IInteractionView;
import com.branenex.client.course.error.IErrorListener;
import com.branenex.client.course.model.PlayEvent;
import com.branenex.client.course.model.RTInterActionData;
import com.branenex.client.course.setting.ICourseInteractionAction;
import com.branenex.client.course.setting.IMachineSetting;
import com.branenex.client.models.pojo.RecordDetail;
import com.branenex.client.util.BlueToothUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.ToastUtils;
import com.branenex.client.widget.SoftKeyBoardListener;
import com.branenex.frame.util.log.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomControlFragment extends BaseCourseFragment implements ICourseInteractionAction {

    private ImageView on_off;

    private Boolean off = true;
    private LinearLayout mInteraction;
    private TextView hots;
    private TextView feedback;
    private EditText mChatEt;
    private TextView mChatSubmit;
    private LinearLayout mChatEtView;
    private Context mContext;
    /**
     * Elapsed seconds counted by updateThread; setLongTime and clearTimer overwrite it, and
     * getLongtime exposes it.
     */
    private long longtime;
    private String time;
    private TextView tv_user_distance;
    private TextView tv_consume;
    private TextView tv_step_num;
    private TextView tv_use_time;
    private LinearLayout ll_bluetooth_data;
    private LinearLayout ll_step_num;
    private TextView tv_play_time;
    private TextView tv_nodata_tips;
    private TextView tv_line;
    private LinearLayout mSpeedView;
    private LinearLayout mCadenceView;
    private LinearLayout mWtView;
    private TextView mSpeedNum;
    private TextView mCadenceNum;
    private TextView mWtNum;

    /**
     * Set by startTimer; PlayEvent codes 0 and 4 restart the clock only once this is true, so play
     * events before startTimer do not start counting.
     */
    private boolean start;
    private View mContentView;

    public void setKeyBoardShowOrHideListener(KeyBoardShowOrHideListener keyBoardShowOrHideListener) {
        this.keyBoardShowOrHideListener = keyBoardShowOrHideListener;
    }

    /**
     * Told true or false when the soft keyboard appears or hides; it may be null, and the
     * callbacks check for that.
     */
    private KeyBoardShowOrHideListener keyBoardShowOrHideListener;
    private BaseMachineView mBaseMachineView;
    private List<RTInterActionData.RTInteractSelected> mData;
    private HashMap<String, Object> hashMap_common = new HashMap<>();
    private RecordDetail.RecordItem mCourseItem;
    private IMachineSetting mSettingsController;
    private IErrorListener mErrorListener;

    /**
     * Each host interface is optional, and its field stays null when the context does not
     * implement it. The register here pairs with the unregister in onDetach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (mContext instanceof IMachineSetting) {
            mSettingsController = (IMachineSetting) mContext;
        }
        if (context instanceof IErrorListener) {
            mErrorListener = (IErrorListener) mContext;
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key must match the one newInstance writes; without arguments mCourseItem stays
            // null, and onCreateView fails on its first use.
            mCourseItem = (RecordDetail.RecordItem) getArguments().getSerializable("CourseId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated once and kept for later calls; only the first pass wires listeners
        // and the keyboard callback.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_control_bottom, container, false);
            on_off = (ImageView) mContentView.findViewById(R.id.iv_on_off);
            mInteraction = (LinearLayout) mContentView.findViewById(R.id.ll_feedback);
            hots = (TextView) mContentView.findViewById(R.id.tv_hot);
            feedback = (TextView) mContentView.findViewById(R.id.tv_feed_back);
            mChatEt = (EditText) mContentView.findViewById(R.id.play_ground_chat_et);
            mChatEtView = (LinearLayout) mContentView.findViewById(R.id.play_ground_chat_et_view);
            mChatSubmit = (TextView) mContentView.findViewById(R.id.play_ground_chat_et_submit);
            // The handler is created here, so a startTimer call before the first onCreateView only
            // sets start.
            handler = new Handler();
            initSportDataView();
            setListener();

            // For these four type ids, machine data is shown only when the Bluetooth manager
            // reports connect state 2 and the connected device matches the course type; then
            // showTime hides the clock and fills the panel with a default reading. Other types
            // show only the play-time label.
            if (mCourseItem.getCourse_type_id() == 1000000 || mCourseItem.getCourse_type_id() == 1000008 || mCourseItem.getCourse_type_id() == 1000002 || mCourseItem.getCourse_type_id() == 1000006) {
                if (SPAXBleManager.getInstance().getConnectState() == 2)
                    if (BlueToothUtils.checkType(SPAXBleManager.getInstance().getSPAXDevice(), BlueToothUtils.getDeviceType(mCourseItem.getCourse_type_id()))) {
                        showTime(View.GONE, null);
                    }
            } else {
                tv_play_time.setVisibility(View.VISIBLE);
                tv_nodata_tips.setVisibility(View.GONE);
                ll_bluetooth_data.setVisibility(View.GONE);
            }

            // Only 1000002 and 1000006 get their own tip text; every other type id, including the
            // non-machine ones, gets the default text.
            switch (mCourseItem.getCourse_type_id()) {
                case 1000002:
                    tv_nodata_tips.setText("多种运动数据监测，连接单车后可同步");
                    break;
                case 1000006:
                    tv_nodata_tips.setText("多种运动数据监测，连接椭圆机后可同步");
                    break;
                default:
                    tv_nodata_tips.setText("多种运动数据监测，连接跑步机后可同步");
            }
            // Shared fields for analytics events; course_state marks the course as live or
            // recorded, and only live courses show the interaction bar.
            hashMap_common.put("course_id", "" + mCourseItem.getId());
            hashMap_common.put("course_title", mCourseItem.getTitle());
            hashMap_common.put("coach_name", mCourseItem.getCoach().getNick_name());
            if ("live".equals(mCourseItem.getType())) {
                hashMap_common.put("course_state", "直播");
                mInteraction.setVisibility(View.VISIBLE);
            } else {
                hashMap_common.put("course_state", "录播");
                mInteraction.setVisibility(View.INVISIBLE);
            }
            //监听软件盘显示与消失
            SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    // The chat bar is raised by the keyboard height so it sits above the keyboard,
                    // unless isHasShowSpeed has been set by a caller.
                    isShowKeybord = true;
                    mChatEtView.setVisibility(View.VISIBLE);
                    mChatEtView.requestFocus();
                    if (!isHasShowSpeed) {
                        layoutParams = (RelativeLayout.LayoutParams) mChatEtView.getLayoutParams();
                        layoutParams.bottomMargin = height;
                        mChatEtView.setLayoutParams(layoutParams);
                    }

                    if (keyBoardShowOrHideListener != null) {
                        keyBoardShowOrHideListener.showOrHide(true);
                    }
                }

                @Override
                public void keyBoardHide(int height) {
                    isShowKeybord = false;
                    mChatEtView.setVisibility(View.GONE);
                    if (!isHasShowSpeed) {
                        layoutParams = (RelativeLayout.LayoutParams) mChatEtView.getLayoutParams();
                        // Drops the bar back to the bottom, undoing the margin set when the
                        // keyboard appeared.
                        layoutParams.bottomMargin = 0;
                        mChatEtView.setLayoutParams(layoutParams);
                    }
                    // Focus moves to the feedback button so the chat EditText no longer holds it.
                    feedback.requestFocus();
                    if (keyBoardShowOrHideListener != null) {
                        keyBoardShowOrHideListener.showOrHide(false);
                    }
                }
            });
        } else {
            // A reused view may still be attached to the container from an earlier pass; a View
            // can have only one parent, so adding it to the new container without this removal
            // would throw.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;

    }

    private void initSportDataView(){
        tv_user_distance = (TextView) mContentView.findViewById(R.id.tv_user_distance);
        tv_consume = (TextView) mContentView.findViewById(R.id.tv_consume);
        tv_step_num = (TextView) mContentView.findViewById(R.id.tv_step_num);
        tv_use_time = (TextView) mContentView.findViewById(R.id.tv_use_time);
        ll_bluetooth_data = (LinearLayout) mContentView.findViewById(R.id.ll_bluetooth_data);
        tv_play_time = (TextView) mContentView.findViewById(R.id.tv_play_time);
        tv_nodata_tips = (TextView) mContentView.findViewById(R.id.tv_nodata_tips);
        ll_step_num = (LinearLayout) mContentView.findViewById(R.id.ll_step_num);
        tv_line = (TextView) mContentView.findViewById(R.id.tv_line);
        mSpeedView = (LinearLayout) mContentView.findViewById(R.id.ll_speed_view);
        mCadenceView = (LinearLayout) mContentView.findViewById(R.id.ll_cadence_view);
        mWtView = (LinearLayout) mContentView.findViewById(R.id.ll_wt_view);
        mSpeedNum = (TextView) mContentView.findViewById(R.id.tv_speed_num);
        mCadenceNum = (TextView) mContentView.findViewById(R.id.tv_cadence_num);
        mWtNum = (TextView) mContentView.findViewById(R.id.tv_wt_num);
    }

    /**
     * Needs the views found by initSportDataView, so before onCreateView the null check turns it
     * into a no-op. The first two blocks switch to the data panel whichever of the clock or tip
     * layout was showing.
     */
    public void setTreadmillData(TreadmillDataInfo treadmillBean) {
        if (tv_user_distance != null && tv_consume != null && tv_step_num != null && tv_use_time != null) {
            if (tv_play_time.getVisibility() == View.VISIBLE) {
                tv_play_time.setVisibility(View.GONE);
                tv_nodata_tips.setVisibility(View.GONE);
                ll_bluetooth_data.setVisibility(View.VISIBLE);
            }
            if (ll_bluetooth_data.getVisibility() == View.GONE) {
                ll_bluetooth_data.setVisibility(View.VISIBLE);
                tv_nodata_tips.setVisibility(View.GONE);
            }
            // A zero step count hides the step column and its divider line; a later nonzero count
            // does not show them again in this method.
            if (treadmillBean.getSteps() == 0) {
                ll_step_num.setVisibility(View.GONE);
                tv_line.setVisibility(View.GONE);
            }
            // Types 1000000 and 1000008 show neither cadence nor speed, 1000002 shows cadence,
            // 1000006 shows speed, and any other type leaves both views as they were.
            if (mCourseItem.getCourse_type_id() != 1000000 && mCourseItem.getCourse_type_id() != 1000008) {
                if (mCourseItem.getCourse_type_id() == 1000002) {
                    mCadenceView.setVisibility(View.VISIBLE);
                    mSpeedView.setVisibility(View.GONE);
                } else if (mCourseItem.getCourse_type_id() == 1000006) {
                    mSpeedView.setVisibility(View.VISIBLE);
                    mCadenceView.setVisibility(View.GONE);
                }
            } else {
                mCadenceView.setVisibility(View.GONE);
                mSpeedView.setVisibility(View.GONE);
            }
            // Values are written only when the reading reports support for them; cadence and speed
            // visibility follows the course type above, while the wt view follows its support
            // flag.
            if (treadmillBean.isSupportCadence()) {
                showCadence(treadmillBean.getCadence());
            }
            if (treadmillBean.isSupportOvalSpeed()) {
                showOvalSpeed(treadmillBean.getOvalSpeed());
            }
            if (treadmillBean.isSupportWT()) {
                showWt(treadmillBean.getWt());
                mWtView.setVisibility(View.VISIBLE);
            } else {
                mWtView.setVisibility(View.GONE);
            }
            showDistance(treadmillBean.distance);
            showCalorie(treadmillBean.energy);
        }
    }

    private void showOvalSpeed(int oval_speed) {
        // The raw value is in tenths, so 123 is displayed as 12.3.
        mSpeedNum.setText(String.valueOf(oval_speed / 10d));
    }

    private void showCadence(int cadence) {
        mCadenceNum.setText(String.valueOf(cadence));
    }

    private void showWt(int wt) {
        mWtNum.setText(String.valueOf(wt));
    }

    private float mDis = -1f;

    protected void showDistance(float mDistance) {
        // Skips the update when the value is within 0.001 of mDis.
        if (tv_user_distance != null && Math.abs(this.mDis - mDistance) > 0.001) {
            // Truncates to whole tens of the raw value, then divides by 1000 with two decimals:
            // 1234.5 gives 123 tens, that is 1230, shown as 1.23. The format uses the default
            // locale's decimal separator.
            int distance = 10 * (int) (mDistance / 10);
            String dis = String.format("%.2f", distance / 1000f);
            tv_user_distance.setText(dis);
        }
    }

    protected void showCalorie(int consume) {
        if (tv_consume != null) {
            tv_consume.setText(String.valueOf(consume));
        }
    }

    protected void hideCalorie() {
        if (tv_consume != null) {
            tv_consume.setText("--");
        }
    }

    /**
     * state sets only the play-time label's visibility. A reading that Empty.check flags is
     * replaced by a new TreadmillDataInfo, so the data panel is still switched on.
     */
    public void showTime(int state, TreadmillDataInfo treadmillBean) {
        if (tv_play_time != null) {
            tv_play_time.setVisibility(state);
        }
        if (Empty.check(treadmillBean)) {
            treadmillBean = new TreadmillDataInfo();
        }
        setTreadmillData(treadmillBean);

    }

    /**
     * Without a course item the interaction bar is hidden; for non-live courses the call changes
     * nothing.
     */
    public void showOrHideHot(boolean show) {
        if (mCourseItem == null) {
            if (mInteraction != null) {
                mInteraction.setVisibility(View.GONE);
            }
            return;
        }
        if (!Empty.check(mCourseItem.getType()) && "live".equals(mCourseItem.getType())) {
            if (mInteraction != null) {
                if (show) {
                    mInteraction.setVisibility(View.VISIBLE);
                } else {
                    mInteraction.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Public flags: isShowKeybord follows the keyboard callbacks, and isHasShowSpeed, when true,
     * stops those callbacks from moving the chat bar.
     */
    public boolean isShowKeybord = false;
    public boolean isHasShowSpeed = false;

    private void setListener() {
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("Harlan", "sendpanel");
                showInput();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
        hots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing or empty hot-word list only shows a toast; mData is filled by setData.
                if (mData == null || (mData != null && mData.size() == 0)) {
                    ToastUtils.showToast(getActivity(), "暂无热词", Toast.LENGTH_LONG);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The machine view is looked up from the host on first use and then cached; if the
                // host is not an IInteractionView, the tap does nothing beyond tracking.
                if (mBaseMachineView == null) {
                    if (mContext instanceof IInteractionView) {
                        IInteractionView baseManager = (IInteractionView) mContext;
                        mBaseMachineView = baseManager.getCourseFragmentManager();
                    }
                }
                if (mBaseMachineView != null)
                    mBaseMachineView.showInteraction();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mChatSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInput();
                // The keyboard is hidden first, then the trimmed text is sent and the field
                // cleared; an empty string is still passed to sendInteract.
                sendInteract(mChatEt.getText().toString().trim());
                mChatEt.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mChatEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed length decides the button colour, while the 50-character cap counts
                // the raw length including spaces. The setText call re-enters this method with 50
                // characters, which passes the cap and only sets the colour again. The cursor is
                // moved to the end because setText resets it.
                if (s.toString().trim().length() > 0) {
                    if (s.toString().length() > 50) {
                        mChatEt.setText(s.toString().substring(0, 50));
                        mChatEt.setSelection(mChatEt.getText().toString().length());
                        Toast.makeText(mContext, "最多输入50字", Toast.LENGTH_SHORT).show();
                    }
                    mChatSubmit.setBackgroundResource(R.drawable.ff3f5c_45_bg);
                } else
                    mChatSubmit.setBackgroundResource(R.drawable.bg_ff9fad_45);
            }
        });
    }

    private RelativeLayout.LayoutParams layoutParams;

    /**
     * The item is stored as a Serializable under the key that onCreate reads back.
     */
    public static BottomControlFragment newInstance(RecordDetail.RecordItem courseId) {
        BottomControlFragment fragment = new BottomControlFragment();
        Bundle args = new Bundle();
        args.putSerializable("CourseId", courseId);
        fragment.setArguments(args);
        return fragment;
    }

    private Handler handler;

    /**
     * start is set even when the method returns early. Removing pending callbacks first keeps a
     * single tick chain running, and the first tick comes 400 ms later.
     */
    public void startTimer() {
        start = true;
        if (Empty.check(handler) || Empty.check(updateThread)) return;
        handler.removeCallbacks(updateThread);
        handler.postDelayed(updateThread, 400);
    }

    /**
     * Only resets the count; a running tick chain keeps going and shows 00:01 on its next tick.
     */
    public void clearTimer() {
        longtime = 0;
    }

    /**
     * Each run adds one second and writes mm:ss to both labels, so 125 gives 02:05. Minutes are
     * not capped, so 6000 gives 100:00. Rescheduling stops once onDetach has set the handler to
     * null.
     */
    Runnable updateThread = new Runnable() {
        public void run() {
            if (handler != null) {
                longtime++;

                time = String.format("%02d:%02d", longtime / 60, longtime % 60);
                tv_use_time.setText(time);
                tv_play_time.setText(time);
                // 对齐到下一个整秒
                long next = SystemClock.uptimeMillis() + 1000;
                // Adds 1000 ms and rounds down to a whole second of uptime: at 12345 the next run
                // is at 13000, 655 ms later, so ticks land on second boundaries and the gap is at
                // most 1000 ms.
                long uptimeMillis = next - (next % 1000);
                handler.postAtTime(updateThread, uptimeMillis);
                Logger.e("Runnable", "longtime==" + longtime);
            }
        }
    };

    /**
     * Keeps the hot-word list that the hots button checks; datas must not be null.
     */
    public void setData(RTInterActionData datas) {
        mData = datas.getItems();
    }

    private void sendInteract(String contet) {
        // mInteractionView is not declared in this class; nothing is sent when it has no course
        // fragment manager.
        if (mInteractionView.getCourseFragmentManager() != null)
            mInteractionView.getCourseFragmentManager().updateBarrage(contet);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayEvent(PlayEvent event) {
        // Code 1 stops the clock and shows the play icon. Code 0 shows the pause icon and restarts
        // the clock only if startTimer has run. Code 3 stops the clock, 4 restarts it like 0
        // without changing the icon, and 10 only sets the pause icon. Other codes are ignored.
        if (event.getPlay() == 1) {
            off = false;
            on_off.setImageResource(R.mipmap.live_play);
            handler.removeCallbacks(updateThread);
        } else if (event.getPlay() == 0) {
            on_off.setImageResource(R.mipmap.live_pause);
            off = true;
            if (start) {
                handler.removeCallbacks(updateThread);
                handler.post(updateThread);
            }
        } else if (event.getPlay() == 3) {
            handler.removeCallbacks(updateThread);
        } else if (event.getPlay() == 4) {//继续播放
            if (start) {
                handler.removeCallbacks(updateThread);
                handler.post(updateThread);
            }
        } else if (event.getPlay() == 10) {
            on_off.setImageResource(R.mipmap.live_pause);
        }
    }

    @Override
    public void onShowInteraction() {
        try {
            //互动面板显示时,按钮选中
            if (getActivity() != null) {
                // getResources throws when the fragment is not attached; the activity check and
                // the catch block both guard against that.
                hots.setTextColor(getResources().getColor(R.color.live_hot_select));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onRemoveInteraction() {
        //互动面板移除时,按钮取消选中
        hots.setTextColor(getResources().getColor(R.color.live_hot_default));

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removing the callbacks and setting the handler to null ends the tick chain, because
        // updateThread checks the handler before it reschedules.
        handler.removeCallbacks(updateThread);
        handler = null;
        EventBus.getDefault().unregister(this);
    }

    public long getLongtime() {
        return longtime;
    }

    public void setLongTime(long longTime) {
        longtime = longTime;
    }

    private void maiDian(String name, HashMap<String, Object> map) {
        SensorsDataUtil.getInstance().trackWithPublicData(name, map);
    }

    protected void showInput() {
        if (getActivity() != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The field is made visible and focused before the input method is asked to open the
            // keyboard for it.
            mChatEt.setVisibility(View.VISIBLE);
            mChatEt.requestFocus();
            if (mChatEt != null && inputManager != null) {
                inputManager.showSoftInput(mChatEt, 0);
            }
        }
    }

    protected void hideInput() {
        if (getActivity() != null) {
            feedback.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The decor view supplies the window token; peekDecorView can return null, and in that
            // case no keyboard is hidden.
            View v = getActivity().getWindow().peekDecorView();
            if (v != null && inputManager != null) {
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the chat bar 500 ms after each resume; the null check covers a view that has not
        // been created.
        new Handler().postDelayed(() -> {
            try {
                if (mChatEtView != null) {
                    mChatEtView.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }, 500);
    }

    /**
     * Implemented by the host to learn when the soft keyboard opens (true) or closes (false).
     */
    public interface KeyBoardShowOrHideListener {
        void showOrHide(boolean isShow);
    }

}
