/*
 * Shows a screen for changing a Bluetooth-connected device's speed (labelled as resistance when
 * device_type is 1) and, in slope mode, its grade, through plus/minus buttons, long presses and
 * tap-select views. A tap changes now_speed or now_grade, refreshes the text and schedules a
 * SetTask on HandlerManager 400 ms later, cancelling the previous pending task so a burst of taps
 * sends one command. A long press starts a message loop on handler that steps the value every 200
 * ms. During that loop it sends a command only every speed_gap or slope_gap units from the
 * starting value, or at a limit. Releasing the finger in onTouch stops the loop, sends the final
 * value and schedules a delayed check() that resends any value the device reports differently.
 */
package com.branenex.client.course.speed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brinetor.SPAXBleManager;
import com.branenex.client.R;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.SpeedTapSelectView;
import com.branenex.frame.util.thread.HandlerManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zennovan.frame.baseui.mvp.View.BaseEmptyView;
import com.zennovan.frame.baseui.mvp.View.BaseErrorView;
import com.zennovan.frame.baseui.mvp.View.BaseFragment;
import com.zennovan.frame.baseui.mvp.View.BaseLoadingView;
import com.zennovan.frame.baseui.mvp.View.BaseTitleView;

/**
 * The fragment handles clicks, long clicks and touches of its own buttons. The touch listener
 * exists only to see the finger lift and end a long-press loop.
 */
public class ChangeSpeedFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    /**
     * Values of the set_type argument: TYPE_SLOPE_SPEED selects the layout with grade controls and
     * binds them in initData.
     */
    public static final int TYPE_ONLY_SPEED=1;
    public static final int TYPE_SLOPE_SPEED=2;
    /**
     * The message code for the delayed consistency check. It differs from the long-press message
     * codes, which reuse type (1 or 2), so handleMessage can tell the two kinds apart. Both check
     * constants equal 16.
     */
    private static final int TYPE_CLICK_CHECK = 16;
    private static final int TYPE_LONG_CLICK_CHECK = 16;

    /**
     * Builds the fragment with only set_type in its arguments, so mDeviceType reads 0 and speed
     * wording is used.
     */
    public static ChangeSpeedFragment getInstance(int setType){
        Bundle bundle=new Bundle();
        bundle.putInt("set_type",setType);
        ChangeSpeedFragment fragment=new ChangeSpeedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Same as the one-argument factory, but also stores device_type; the value 1 switches the
     * labels, toasts and speed display to resistance style.
     */
    public static ChangeSpeedFragment getInstance(int setType,int deviceType){
        Bundle bundle=new Bundle();
        bundle.putInt("set_type",setType);
        bundle.putInt("device_type",deviceType);
        ChangeSpeedFragment fragment=new ChangeSpeedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * These defaults are replaced in initData: the speed limits always from SPAXBleManager, and
     * the grade maximum only in slope mode. Speeds are kept in raw units that updateSpeed divides
     * by 10 for display.
     */
    int MAX_SPEED=120;
    int MIN_SPEED=10;
    float MAX_GRADE=30;
    float MIN_GRADE=0;
    int SPEED_step_=1;
    /**
     * The grade change per tap; it is read from getSlopeOnce in slope mode and stays 0.5
     * otherwise.
     */
    float grade_step=0.5f;
    /**
     * During a long press, a speed or slope command is sent only when the value has moved a
     * multiple of this many units from where the press began.
     */
    int speed_gap=5;
    int slope_gap=5;
    /**
     * Used without arguments, this stays 2. When arguments exist but lack set_type, onCreateView
     * makes it TYPE_ONLY_SPEED.
     */
    int type=2;//1 only speed  2 speed and slop
    /**
     * These are volatile because check() reads them on a background thread while the UI thread
     * changes them.
     */
    volatile float now_grade;
    volatile int now_speed;


    /**
     * Notified when the close button is pressed, after the fragment pops itself.
     */
    private OnCloseListener mOnCloseListener;
    private int mDeviceType;
    private TextView mSpeedDes;

    public void setOnCloseListener(OnCloseListener mOnCloseListener) {
        this.mOnCloseListener = mOnCloseListener;
    }

    /**
     * The Handler is built without a Looper, so it runs on the thread that creates the fragment.
     * It carries two kinds of messages: long-press steps, whose what equals type and whose arg1
     * holds a SET_TYPE_* key, and the delayed check messages.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The isDoLongClick test drops a step that was still queued after the finger lifted.
            if(msg.what==type&&isDoLongClick) {
                // Losing the connection ends the loop here, since nothing is re-posted.
                if(!checkCoonect()){
                    Toast.makeText(getContext(),getString(R.string.bluetooth_not_connect),Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each branch returns without re-posting once the value is already at its limit,
                // which stops the repeat loop. isDoLongClick stays true until the touch ends.
                int key=msg.arg1;
                switch (key){
                    case SET_TYPE_UPSPEED:
                        if(now_speed>=MAX_SPEED)
                            return;
                        // If getSpeedGap returns 1 and the press started at 30, the speed runs 31,
                        // 32 and so on. Commands go out at 35, 40 and so on, or when the speed
                        // reaches MAX_SPEED.
                        now_speed=now_speed+ SPAXBleManager.getInstance().getSpeedGap();
                        if(now_speed>MAX_SPEED)
                            now_speed=MAX_SPEED;
                        if((now_speed-mOriginValue)%speed_gap==0||now_speed==MAX_SPEED)
                        SPAXBleManager.getInstance().setSpeed(now_speed);
                        updateSpeed(now_speed);
                        break;
                    case SET_TYPE_DOWNSPEED:
                        if(now_speed<=MIN_SPEED)
                            return;
                        now_speed=now_speed-SPAXBleManager.getInstance().getSpeedGap();
                        if(now_speed<MIN_SPEED)
                            now_speed=MIN_SPEED;
                        if((mOriginValue-now_speed)%speed_gap==0||now_speed==MIN_SPEED)
                        SPAXBleManager.getInstance().setSpeed(now_speed);
                        updateSpeed(now_speed);
                        break;
                    case SET_TYPE_UPSLOPE:
                        if(now_grade>=MAX_GRADE)
                            return;
                        // Long-press grade steps are a fixed 1, unlike taps, which use grade_step.
                        // From 2.5 the grade runs 3.5, 4.5 and so on, and a command is sent at
                        // 7.5.
                        now_grade=now_grade+1;
                        if(now_grade>MAX_GRADE){
                            now_grade=MAX_GRADE;
                        }
                        if((now_grade-mOriginValue)%slope_gap==0||now_grade==MAX_GRADE)
                        SPAXBleManager.getInstance().setSlope(now_grade);
                        updateGradient(now_grade);
                        break;
                    case SET_TYPE_DOWNSLOPE:
                        if(now_grade<=MIN_GRADE)
                            return;
                        now_grade=now_grade-1;
                        if(now_grade<MIN_GRADE){
                            now_grade=MIN_GRADE;
                        }
                        if((mOriginValue-now_grade)%slope_gap==0||now_grade==MIN_GRADE)
                            SPAXBleManager.getInstance().setSlope(now_grade);
                        updateGradient(now_grade);
                        break;
                }
                // Each handled step posts a copy of itself 200 ms later, which makes the repeat
                // rate. A new Message is needed because the current one is recycled after
                // handleMessage.
                if(isDoLongClick) {
                    Message one = Message.obtain();
                    one.what = msg.what;
                    one.arg1 = msg.arg1;
                    sendMessageDelayed(one,200);
                }
            }else if(msg.what==TYPE_CLICK_CHECK||msg.what==TYPE_LONG_CLICK_CHECK){
                // Reached only through paramCheck, after a long press ends.
                check();
            }
        }
    };
    /**
     * Device type 1 uses integer division, so 85 shows as "8". Other devices show tenths, so 85
     * shows as "8.5".
     */
    public void updateSpeed(int now_speed) {
        String text = "";
        if (mDeviceType == 1) {
            text = String.valueOf(now_speed/10);
        } else {
            text = String.valueOf(now_speed /10f);
        }
        tv_now_speed.setText(text);
    }
    /**
     * A connection state of 2 is the only one treated as connected.
     */
    private boolean checkCoonect(){
        return SPAXBleManager.getInstance().getConnectState()==2;
    }


    /**
     * Stores the value as well as showing it, so callers can pass the new grade directly.
     */
    public void updateGradient(float now_grade) {
        this.now_grade = now_grade;
        // tv_now_grade is bound only in slope mode, so the null check keeps speed-only screens
        // working.
        if(tv_now_grade!=null)
            tv_now_grade.setText(now_grade + "");

    }

    private TextView tv_add_speed;
    private TextView tv_reduce_speed;
    private TextView tv_now_speed;

    private TextView tv_add_grade;
    private TextView tv_reduce_grade;
    private TextView tv_now_grade;
    View close;
    private SpeedTapSelectView ll_set_slope;
    private SpeedTapSelectView ll_set_speed;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // type must be set before the base view is built, because getLayoutId picks the layout
        // from it.
        if(getArguments()!=null){
            type = getArguments().getInt("set_type",TYPE_ONLY_SPEED);
            mDeviceType = getArguments().getInt("device_type", 0);
        }
        // Only a hint is shown when disconnected; the screen still opens, and each action checks
        // the connection again.
        if(!checkCoonect()){
            Helper.showHints(getContext(),getString(R.string.bluetooth_not_connect));
        }
        View rootView=super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * These keys name the action a long press repeats. They travel in arg1 and decide in stopTask
     * which value is sent at the end.
     */
    static final int SET_TYPE_UPSPEED=3;
    static final int SET_TYPE_DOWNSPEED=4;
    static final int SET_TYPE_UPSLOPE=5;
    static final int SET_TYPE_DOWNSLOPE=6;


    /**
     * The value at the start of the current long press. The gap test in handleMessage measures
     * progress from it.
     */
    private float mOriginValue;
    /**
     * This is set for each long press, so stopTask knows whether to send speed or slope.
     */
    private int mOriginType;

    @Override
    public void initData(Bundle savedInstanceState) {
        tv_add_speed =(TextView)findViewById(R.id.tv_add_speed);
        tv_reduce_speed =(TextView)findViewById(R.id.tv_reduce_speed);
        tv_now_speed =(TextView)findViewById(R.id.tv_now_speed);
        close=(View) findViewById(R.id.iv_close);
        ll_set_speed=(SpeedTapSelectView)findViewById(R.id.ll_speed_set);
        // The initial speed and display come from the device's current value.
        now_speed= SPAXBleManager.getInstance().getCurrentSpeed();
        updateSpeed(now_speed);
        if(type==TYPE_SLOPE_SPEED) {
            // The grade maximum is taken from the device before the grade views are bound, so the
            // hide12 test below uses the device limit.
            MAX_GRADE=SPAXBleManager.getInstance().getMaxSlope();
            ll_set_slope=(SpeedTapSelectView)findViewById(R.id.ll_slope_set);
            tv_add_grade=(TextView)findViewById(R.id.tv_add_grade);
            tv_reduce_grade=(TextView)findViewById(R.id.tv_reduce_grade);
            tv_now_grade=(TextView)findViewById(R.id.tv_now_grade);
            tv_add_grade.setOnClickListener(this);
            tv_reduce_grade.setOnClickListener(this);
            tv_reduce_grade.setOnLongClickListener(this);
            tv_add_grade.setOnLongClickListener(this);
            tv_add_grade.setOnTouchListener(this);
            tv_reduce_grade.setOnTouchListener(this);
            if(ll_set_slope!=null){
                // On a tap-select item, grade and command are set directly, skipping the step
                // buttons, and any pending grade command is replaced.
                ll_set_slope.setGapItemLisitner(new SpeedTapSelectView.GapItemLister() {
                    @Override
                    public void onItemClick(int pos, int delta) {
                        // delta/10 is integer division: a delta of 55 sets the grade to 5.0.
                        updateGradient(now_grade=delta/10);
                        HandlerManager.getInstance().removeSynTask(slopTask);
                        slopTask=new SetTask(2,now_grade);
                        HandlerManager.getInstance().runSynDelay(slopTask,CMD_DELAY);
                    }
                });
            }
            // The current grade and the per-tap grade step both come from the device.
            float grad=SPAXBleManager.getInstance().getCurrentSlope();
            grade_step=SPAXBleManager.getInstance().getSlopeOnce();
            updateGradient(grad);
            if(MAX_GRADE<12){
                if(ll_set_slope!=null)
                ll_set_slope.hide12();
            }
        }else{
                // In speed-only mode the speed selector is configured with setSpeedOritation(0,1).
                if (ll_set_speed != null) {
                    ll_set_speed.setSpeedOritation(0,1);
                }
        }
        // When getSetSpeedSupportEx reports 1, both tap-select views are hidden and only the
        // plus/minus buttons remain.
        if (SPAXBleManager.getInstance().getSetSpeedSupportEx() == 1) {
            if (ll_set_speed != null) {
                ll_set_speed.setVisibility(View.GONE);
            }
            if (ll_set_slope != null) {
                ll_set_slope.setVisibility(View.GONE);
            }
        }

        close.setOnClickListener(this);
        tv_add_speed.setOnClickListener(this);
        tv_reduce_speed.setOnClickListener(this);
        tv_add_speed.setOnLongClickListener(this);
        tv_reduce_speed.setOnLongClickListener(this);
        tv_add_speed.setOnTouchListener(this);
        tv_reduce_speed.setOnTouchListener(this);
        // The speed limits are read after the first updateSpeed, but before any listener can fire,
        // so every step is clamped to device limits.
        MAX_SPEED = SPAXBleManager.getInstance().getMaxSpeed();
        MIN_SPEED = SPAXBleManager.getInstance().getMinSpeed();
        if (ll_set_speed != null) {
            ll_set_speed.setGapItemLisitner(new SpeedTapSelectView.GapItemLister() {
                @Override
                public void onItemClick(int pos, int delta) {
                    // delta is used directly as the raw speed, on the same scale updateSpeed
                    // divides by 10.
                    now_speed=delta;
                    updateSpeed(now_speed);
                    HandlerManager.getInstance().removeSynTask(speedTask);
                    speedTask=new SetTask(1,now_speed);
                    HandlerManager.getInstance().runSynDelay(speedTask,CMD_DELAY);
                }
            });
        }
        // A raw limit of 120 would show as 12 or 12.0.
        if(MAX_SPEED<120){
            if(ll_set_speed!=null)
                ll_set_speed.hide12();
        }
        // The description label is optional in the layout. Device type 1 gets resistance wording,
        // and other devices get speed wording.
        mSpeedDes = (TextView) findViewById(R.id.tv);
        if (mSpeedDes != null) {
            if (mDeviceType == 1)
                mSpeedDes.setText("阻力调节");
            else
                mSpeedDes.setText("速度调节");
        }
    }

    static final int CMD_DELAY=400;//发送指令前的延迟(ms)
    /**
     * Sends one speed command (type 1, with param truncated to int) or one slope command (type 2).
     * Being static, it keeps no reference to the fragment while it waits.
     */
    private static class SetTask implements Runnable{
        int type;
        float param;

        public SetTask(int type, float param) {
            this.type = type;
            this.param = param;
        }

        @Override
        public void run() {
            if(type==1) {
                SPAXBleManager.getInstance().setSpeed((int)param);
            }else if(type==2){
                SPAXBleManager.getInstance().setSlope(param);
            }
        }
    }
    /**
     * These hold the last scheduled task of each kind, so the next tap can cancel it before
     * scheduling a new one.
     */
    Runnable speedTask;
    Runnable slopTask;

    @Override
    public BaseTitleView createTitleBar() {
        return null;
    }

    @Override
    public int getLayoutId() {
        // The slope layout is the one holding the grade views that initData binds.
        if(type==TYPE_SLOPE_SPEED)
            return R.layout.view_change_grade_speed;
        else
            return R.layout.view_change_speed;
    }

    @Override
    public boolean isUseSmartRefresh() {
        return false;
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public BaseLoadingView createLoadingView(ViewGroup container) {
        return null;
    }

    @Override
    public BaseErrorView createErrorView(ViewGroup container) {
        return null;
    }

    @Override
    public BaseEmptyView createEmptyView(ViewGroup container) {
        return null;
    }

    @Override
    public void onClick(View v) {

        // Every click path, including early breaks on a lost connection, still reaches the
        // analytics call at the end.
        switch (v.getId()){
            case R.id.iv_close:
                // The listener reports page type 2 when the device has a slope range and 1
                // otherwise, whatever set_type was.
                pop();
                if(mOnCloseListener!=null)
                    mOnCloseListener.onClose(SPAXBleManager.getInstance().getMaxSlope() > 0 ? 2 : 1);
                break;
            case R.id.tv_add_grade:
                if(!checkCoonect()){
                    Toast.makeText(getContext(),getString(R.string.bluetooth_not_connect),Toast.LENGTH_SHORT).show();
                    break;
                }
                // The grade only changes below the limit. Overshoot is clamped, so 29.5 plus a
                // step of 1 becomes 30, not 30.5.
                if(now_grade<MAX_GRADE){
                    now_grade=now_grade+grade_step;
                    if(now_grade>MAX_GRADE){
                        now_grade=MAX_GRADE;
                    }
                    // Cancelling before rescheduling means quick taps within 400 ms send only the
                    // last grade.
                    HandlerManager.getInstance().removeSynTask(slopTask);
                    slopTask=new SetTask(2,now_grade);
                    HandlerManager.getInstance().runSynDelay(slopTask,CMD_DELAY);
                    updateGradient(now_grade);
                }else{
                    Toast.makeText(getContext(),getString(R.string.set2_max_grade), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_add_speed:
                if(!checkCoonect()){
                    Toast.makeText(getContext(),getString(R.string.bluetooth_not_connect),Toast.LENGTH_SHORT).show();
                    break;
                }
                if(now_speed<MAX_SPEED){

                    // With a gap of 5 and MAX_SPEED at 120, a tap at 118 gives 123, which is
                    // clamped to 120.
                    now_speed=now_speed+SPAXBleManager.getInstance().getSpeedGap();
                    if(now_speed>MAX_SPEED){
                        now_speed=MAX_SPEED;
                    }
                    HandlerManager.getInstance().removeSynTask(speedTask);
                    speedTask=new SetTask(1,now_speed);
                    HandlerManager.getInstance().runSynDelay(speedTask,CMD_DELAY);
                    updateSpeed(now_speed);
                }else{
                    // Device type 1 gets a resistance-worded toast; other devices get the string
                    // resource.
                    if(mDeviceType == 1) {
                        Toast.makeText(getContext(),"已调至最大阻力",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), getString(R.string.max_speed), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_reduce_speed:
                if(!checkCoonect()){
                    Toast.makeText(getContext(),getString(R.string.bluetooth_not_connect),Toast.LENGTH_SHORT).show();
                    break;
                }
                // This mirrors the add case: step down, clamp to MIN_SPEED, and debounce the
                // command.
                if(now_speed>MIN_SPEED){
                    now_speed=now_speed-SPAXBleManager.getInstance().getSpeedGap();
                    if(now_speed<MIN_SPEED){
                        now_speed=MIN_SPEED;
                    }
                    HandlerManager.getInstance().removeSynTask(speedTask);
                    speedTask=new SetTask(1,now_speed);
                    HandlerManager.getInstance().runSynDelay(speedTask,CMD_DELAY);
                    updateSpeed(now_speed);
                }else{
                    if(mDeviceType == 1) {
                        Toast.makeText(getContext(),"已调至最小阻力",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), getString(R.string.min_speed), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_reduce_grade:
                if(!checkCoonect()){
                    Toast.makeText(getContext(),getString(R.string.bluetooth_not_connect),Toast.LENGTH_SHORT).show();
                    break;
                }
                // This mirrors the add-grade case, clamping to MIN_GRADE.
                if(now_grade>MIN_GRADE){
                    now_grade=now_grade-grade_step;
                    if(now_grade<MIN_GRADE){
                        now_grade=MIN_GRADE;
                    }
                    HandlerManager.getInstance().removeSynTask(slopTask);
                    slopTask=new SetTask(2,now_grade);
                    HandlerManager.getInstance().runSynDelay(slopTask,CMD_DELAY);
                    updateGradient(now_grade);
                }else{
                    Toast.makeText(getContext(),getString(R.string.set2_min_grade), Toast.LENGTH_SHORT).show();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    boolean isDoLongClick=false;

    @Override
    public boolean onLongClick(View v) {
        if(!checkCoonect()){
            Toast.makeText(getContext(),getString(R.string.bluetooth_not_connect),Toast.LENGTH_SHORT).show();
            // Returning false leaves the long click unconsumed, so the tap handler can also run.
            return false;
        }
        switch (v.getId()){

            case R.id.tv_add_grade:
                if(now_grade<MAX_GRADE){
                    // The origin is recorded before the loop starts, because the first step is
                    // handled at once and already uses it.
                    mOriginValue = now_grade;
                    startLongClick(SET_TYPE_UPSLOPE);

                }else{
                    Toast.makeText(getContext(),getString(R.string.set2_max_grade), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_add_speed:
                if(now_speed<MAX_SPEED){
                    mOriginValue = now_speed;
                    startLongClick(SET_TYPE_UPSPEED);

                }else{
                    if(mDeviceType == 1) {
                        Toast.makeText(getContext(),"已调至最大阻力",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), getString(R.string.max_speed), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_reduce_grade:
                if(now_grade>MIN_GRADE){
                    mOriginValue = now_grade;
                    startLongClick(SET_TYPE_DOWNSLOPE);

                }else{
                    Toast.makeText(getContext(),getString(R.string.set2_min_grade), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_reduce_speed:
                if(now_speed>MIN_SPEED){
                    mOriginValue = now_speed;
                    startLongClick(SET_TYPE_DOWNSPEED);

                }else{
                    if(mDeviceType == 1) {
                        Toast.makeText(getContext(),"已调至最小阻力",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), getString(R.string.min_speed), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
        // Consuming the long click stops a click from following it when the finger lifts, even
        // when the value was at its limit and no loop started.
        return true;
    }

    /**
     * The first step is sent with no delay; the following ones come from handleMessage every 200
     * ms.
     */
    private void startLongClick(int setType) {
        this.mOriginType = setType;
        isDoLongClick=true;
        Message message=Message.obtain();
        message.what=type;
        message.arg1=setType;
        handler.sendMessage(message);
    }

    @Override
    public void onDestroy() {
        // Clearing the flag stops any step still running from re-posting itself, and
        // removeMessages drops queued steps.
        isDoLongClick=false;
        handler.removeCallbacks(null);
        handler.removeMessages(type);
        super.onDestroy();
    }

    static final int longClickGap=200;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_UP or ACTION_CANCEL ends a press. Returning false lets the view still deliver its click and
        // long-click events.
        if(isDoLongClick&&(event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL)){
            // The loop stops only when a loop is running, so plain taps pass through untouched.
            isDoLongClick=false;
            stopTask();
        }
        return false;
    }

    private void stopTask() {
        // The final value is always sent, even when the last step fell between the gap-multiple
        // points.
        handler.removeMessages(type);
        handler.removeCallbacks(null);
        if (mOriginType == SET_TYPE_DOWNSLOPE || mOriginType == SET_TYPE_UPSLOPE) {
            SPAXBleManager.getInstance().setSlope(now_grade);
            updateGradient(now_grade);
        } else {
            SPAXBleManager.getInstance().setSpeed(now_speed);
            updateSpeed(now_speed);
        }
        // After the send, a check is scheduled so a value the device dropped during the press gets
        // resent.
        paramCheck(TYPE_LONG_CLICK_CHECK);
    }

    /**
     * Replaces any pending check with one new message. Both constants are 16, so the type test is
     * true and the delay is 1000 ms.
     */
    private void paramCheck(int type) {
        handler.removeMessages(TYPE_CLICK_CHECK);
        handler.removeMessages(TYPE_LONG_CLICK_CHECK);
        Message message=Message.obtain();
        message.what=type;
        handler.sendMessageDelayed(message,type==TYPE_CLICK_CHECK?1000:600);
    }

    public void check() {
        {
            if (checkCoonect()) {
                // The check runs on a new thread, reading the volatile fields while the UI may
                // keep changing them.
                new Thread() {
                    @Override
                    public void run() {
                        // Speed is compared every time. Grade is compared only in slope mode, and
                        // the float comparison is exact.
                        if (SPAXBleManager.getInstance().getCurrentSpeed() != now_speed) {
                            SPAXBleManager.getInstance().setSpeed(now_speed);
                        }
                        if (type == TYPE_SLOPE_SPEED)
                            if (SPAXBleManager.getInstance().getCurrentSlope() != now_grade) {
                                SPAXBleManager.getInstance().setSlope(now_grade);
                            }
                    }
                }.start();
            }
        }
    }
    /**
     * pageType is 2 when the device reports a slope range, otherwise 1.
     */
    public interface OnCloseListener
    {
        void onClose(int pageType);
    }

}
