/*
 * A slide-in panel that lets the user step or tap-select the speed or resistance, or the incline,
 * of a device reached through SpaxBleManager. show2 stores the mode in the panel's tag (1 means
 * incline, other values mean speed), loads current values, limits and step sizes from the manager,
 * and slides the panel in. Button clicks, long-press callbacks and tap selections then route by
 * that tag to the increase, decrease or direct-set methods. Each change is written to the device
 * inside a Runnable handed to the TaskPoster. Tapping outside the panel or the hide button slides
 * it out and hides the whole view.
 */
package com.branenex.client.views.seldanex.detail;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinetor.SpaxBleManager;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.widget.SpeedTapSelectView;
import com.branenex.client.widget.StatusImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import app.seldanex.FullScreenSpeedListener;
import app.seldanex.FullScreenSpeedToggleListener;

import flags.FlagUtils;

@QAPMInstrumented
public class SeldaNexFullScreenSpeedView extends RelativeLayout implements View.OnClickListener {
    private TextView titleText;
    private TextView valueText;
    private View hideButton;
    private ViewGroup panel;
    /**
     * Receives every device write; while it is null, no speed or incline value is sent to the
     * device.
     */
    private TaskPoster taskPoster;
    private Context context;
    private SpeedTapSelectView tapSelectView;
    /**
     * Limits, steps and current values are loaded from SpaxBleManager in show2 and syncFromDevice;
     * the step defaults below apply only until then.
     */
    private int maxSpeed;
    private int minSpeed;
    private int speedStep=1;
    private int currentSpeed;
    private float maxIncline;
    private float minIncline;
    private float inclineStep =0.5f;
    private float currentIncline;
    private final int longPressInterval =500;
    /**
     * Flag bits passed to show2: bit 1 selects speed wording in limit toasts, and the exact value
     * 1024 selects gear wording in refreshDisplay.
     */
    private int controlType;
    private Vibrator vibrator=null;

    /**
     * Zero until slideIn first measures the panel; after that, slide-ins animate at once instead
     * of waiting for layout.
     */
    private int panelWidth = 0;

    public SeldaNexFullScreenSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    /**
     * Static entry point that calls increaseByMode on the given instance, so the step follows the
     * panel's current mode.
     */
    public static void triggerIncrease(SeldaNexFullScreenSpeedView tagRef) {
        tagRef.increaseByMode();
    }

    public static void triggerDecrease(SeldaNexFullScreenSpeedView tagRef) {
        tagRef.decreaseByMode();
    }

    /**
     * Fetches the system vibrator lazily from the application on first use and pulses it for 30
     * ms, skipping devices that report no vibrator.
     */
    private void vibrate() {
        if (vibrator == null) {
            vibrator = (Vibrator) MyApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        }

        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(30);
        }
    }

    // 为视图控制器绑定自定义的任务投递器
    public void setOnClickSendTask(TaskPoster taskPoster) {
        this.taskPoster = taskPoster;
    }

    // 初始化视图并注册事件监听
    private void setupViews(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_seldanex_full_screen_speed, this);
        panel=rootView.findViewById(R.id.speed_panel);
        titleText=findViewById(R.id.title_text);
        StatusImageView increaseButton = findViewById(R.id.add_speed);
        StatusImageView decreaseButton= findViewById(R.id.reduce_speed);
        increaseButton.setTimeSpace(longPressInterval);
        decreaseButton.setTimeSpace(longPressInterval);
        increaseButton.setLongCallback(new FullScreenSpeedListener(this));
        decreaseButton.setLongCallback((new FullScreenSpeedToggleListener(this)));
        valueText=findViewById(R.id.text_number);
        tapSelectView=findViewById(R.id.select_speed);
        // A tap selection passes a gap and a value; onGapChanged uses only the value.
        tapSelectView.setGapItemLisitner((gap,speed)->onGapChanged(gap,speed));
        hideButton=findViewById(R.id.hide_speed);
        hideButton.setOnClickListener(this);
        findViewById(R.id.add_speed).setOnClickListener(this);
        decreaseButton.setOnClickListener(this);
        // Because the panel has its own click listener, taps inside it do not reach this view's
        // listener, which would hide the panel; a panel click matches no case in onClick.
        panel.setOnClickListener(this);
        this.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                hidePanel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }
    private void increaseByMode() {
        int panelMode = panel.getTag() instanceof Integer ? ((int) panel.getTag()) : -1;
        if (panelMode==1){
            increaseIncline();
        }else{
            increaseSpeed();
        }
    }
    private void decreaseByMode(){
        int panelMode = panel.getTag() instanceof Integer ? ((int) panel.getTag()) : -1;
        if (panelMode==1){
            decreaseIncline();
        }else{
            decreaseSpeed();
        }
    }

    /**
     * In incline mode the tapped value is divided by ten with whole-number division and then
     * multiplied by the step, e.g. 35 with step 0.5 gives 3 * 0.5 = 1.5. In speed mode, values
     * above maxSpeed are ignored and any other value is sent unchanged.
     */
    private void onGapChanged(int gap,int speed){
        int panelMode = panel.getTag() instanceof Integer ? ((int) panel.getTag()) : -1;
        if (panelMode==1){
            currentIncline =(speed/10*inclineStep);
            refreshDisplay();
            scheduleInclineSend();
            vibrate();
        }else{
            if(speed>maxSpeed){return;}
            refreshDisplay();
            setSpeed(speed);
            vibrate();
        }
    }
    /**
     * Reads currentIncline when the posted task runs, not when it was scheduled, so it sends the
     * latest stepped value.
     */
    private void sendIncline(){
        SpaxBleManager.getInstance().setTargetValue(currentIncline);
    }
    private static void sendSpeed(int speed){
        SpaxBleManager.getInstance().setResistanceLevel(speed);
    }

    private void scheduleInclineSend(){
        if (taskPoster != null) taskPoster.post2(this::sendIncline);
    }

    /**
     * Without flag bit 1 in controlType the message refers to resistance; with it, to speed.
     */
    private void showLimitToast(boolean isMax) {
        if (!FlagUtils.hasFlag(controlType, 1)) {
            Toast.makeText(getContext(), isMax ? "已调至最大阻力" : "已调至最小阻力", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), isMax ? "已调节至最大速度" : "已调节至最小速度", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Animates translationX over 100 ms from the panel width minus the hide button's width and
     * right margin down to 0. The panel therefore starts where only that strip would remain
     * visible.
     */
    private void slideIn(final ViewGroup target) {
        // Before the first measurement the width may still be zero, so the animation is posted to
        // run after layout, and the width is recorded then.
        if (panelWidth == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    target.clearAnimation();
                    FrameLayout.LayoutParams hide = (FrameLayout.LayoutParams) hideButton.getLayoutParams();
                    panelWidth = target.getWidth();
                    ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", target.getWidth() - (hideButton.getWidth() + hide.rightMargin), 0.0f);
                    animator.setTarget(target);
                    animator.setDuration(100);
                    animator.start();
                    animator.setRepeatMode(2);
                }
            });
        } else {
            target.clearAnimation();
            FrameLayout.LayoutParams hide = (FrameLayout.LayoutParams) hideButton.getLayoutParams();
            ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", target.getWidth() - (hideButton.getWidth() + hide.rightMargin), 0.0f);
            animator.setTarget(target);
            animator.setDuration(100);
            animator.start();
            animator.setRepeatMode(2);
        }
    }

    /**
     * Does nothing when the panel, or this view, is not currently visible.
     */
    private void hidePanel() {
        if (panel.isShown()) {
            slideOut(panel);
        }
    }

    /**
     * Reverse of slideIn: moves the panel right until only the hide-button strip is left. When the
     * animation ends, is cancelled or repeats, this whole view is set to GONE (8).
     */
    private void slideOut(View target) {
        target.clearAnimation();
        FrameLayout.LayoutParams hide = (FrameLayout.LayoutParams) hideButton.getLayoutParams();
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", 0.0f, target.getWidth() - (hideButton.getWidth() + hide.rightMargin));
        animator.setTarget(target);
        animator.setDuration(100);
        animator.start();
        animator.setRepeatMode(2);
        animator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animator1) {
            }

            public void onAnimationEnd(Animator animator1) {
                setVisibility(8);
            }

            public void onAnimationCancel(Animator animator1) {
                setVisibility(8);
            }

            public void onAnimationRepeat(Animator animator1) {
                setVisibility(8);
            }
        });
    }

    /**
     * When controlType is 1, currentSpeed is shown in tenths, e.g. 65 as "6.5". Other control
     * types divide by ten with whole-number division, e.g. 65 as "6". In incline mode (tag 1) both
     * texts are then overwritten; with a step above 1 the incline is shown in steps, e.g. 6.0 with
     * step 2.0 as "3.0".
     */
    public void refreshDisplay(){
        if (controlType != 1) {
            if (controlType == 1024) {
                titleText.setText("调节挡位");
            } else {
                titleText.setText("调节阻力");
            }
            valueText.setText(String.valueOf(currentSpeed / 10));
        } else {
            titleText.setText("调节速度");
            valueText.setText(String.valueOf(currentSpeed / 10.0f));
        }

        if (panel.getTag() instanceof Integer && ((int) panel.getTag()) == 1) {
            titleText.setText("调节坡度");
            if (inclineStep > 1.0f) {
                float step = currentIncline / inclineStep;
                valueText.setText(String.valueOf(step));
            } else {
                valueText.setText(String.valueOf(currentIncline));
            }

        }
    }

    public void increaseIncline() {
        // At or above maxIncline only a toast is shown; otherwise the incline moves one step
        // locally before the send is scheduled.
        if(currentIncline>=maxIncline){
            Toast.makeText(getContext(),"已调节至最大坡度",Toast.LENGTH_SHORT).show();
        }else {
            currentIncline +=inclineStep;
            refreshDisplay();
            scheduleInclineSend();
            vibrate();
        }

    }
    /**
     * Computes the next value from currentSpeed but does not store it; currentSpeed changes only
     * when show2 or syncFromDevice reloads it from the device.
     */
    public void increaseSpeed(){
        if (currentSpeed>=maxSpeed){
            showLimitToast(true);
        }else{
            int speed = currentSpeed+ speedStep;
            refreshDisplay();
            setSpeed(speed);
            vibrate();
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        // Unlike increaseByMode, only tags 0 and 2 select speed here; any other tag, including a
        // missing one (-1), adjusts the incline.
        int panelMode = panel.getTag() instanceof Integer ? ((int) panel.getTag()) : -1;
        switch (v.getId()) {
            case R.id.add_speed:
                if (panelMode == 2 || panelMode == 0) {
                    increaseSpeed();
                } else {
                    increaseIncline();
                }
                break;
            case R.id.reduce_speed:
                if (panelMode == 2 || panelMode == 0) {
                    decreaseSpeed();
                } else {
                    decreaseIncline();
                }
                break;
            case R.id.hide_speed:
                hidePanel();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    public void decreaseIncline() {
        if(currentIncline<=minIncline){
            Toast.makeText(getContext(),"已调节至最小坡度",Toast.LENGTH_SHORT).show();
        }else {
            currentIncline -=inclineStep;
            refreshDisplay();
            scheduleInclineSend();
            vibrate();
        }

    }
    public void decreaseSpeed(){

        if(currentSpeed<=minSpeed){
            showLimitToast(false);
        }else{
            int speed = currentSpeed - speedStep;
            setSpeed(speed);
            refreshDisplay();
            vibrate();
        }
    }
    public void setSpeed(int newSpeed) {
        // The lambda captures the speed, so the posted task sends the value computed at call time.
        if (taskPoster != null) taskPoster.post2(() -> sendSpeed(newSpeed));
    }

    /**
     * The mode tag is stored before the connection check, so it stays set even when the panel is
     * not shown. A connection state other than 2 shows a Bluetooth toast and returns before any
     * value is loaded.
     */
    public void show2(boolean isFullscreen, int control, int modeTag) {
        panel.setTag(modeTag);

        if (SpaxBleManager.getInstance().getConnectionState() != 2){
            Toast.makeText(context,"蓝牙未连接",Toast.LENGTH_SHORT).show();
            return;
        }
        currentSpeed=SpaxBleManager.getInstance().getSecondaryValue();
        currentIncline=SpaxBleManager.getInstance().getAverageValue();
        maxSpeed=SpaxBleManager.getInstance().getDeviceValue();
        minSpeed=SpaxBleManager.getInstance().getIntValue();
        maxIncline=SpaxBleManager.getInstance().getSpeed();
        minIncline=SpaxBleManager.getInstance().getFloatValue();
        speedStep=SpaxBleManager.getInstance().getMaxValue();
        inclineStep=SpaxBleManager.getInstance().getStateFloat();

        // When flag bit 1 is set and the current speed is 0, the panel stays hidden and a toast
        // asks the user to start the treadmill first; controlType is not updated in this case.
        if(currentSpeed==0&&FlagUtils.hasFlag(control, 1))
        {
            Toast.makeText(context,"启动跑步机启动后，调节速度",Toast.LENGTH_SHORT).show();
            return;
        }

        controlType = control;
        setVisibility(View.VISIBLE);
        slideIn(panel);

        // In mode 2, a maxSpeed below 120 trims the tap options and one below 90 trims them
        // further; e.g. 100 applies only the first call, 80 applies both.
        if(maxSpeed<120&&modeTag==2) {
            tapSelectView.limitSpeedOptions();
            if(maxSpeed<90)
            {
                tapSelectView.limitSpeedOptionsFurther();
            }
        }

        if (modeTag==1) {
            if (maxIncline<12f){
                tapSelectView.useLowSlopeOptions();
            }else{
                tapSelectView.useHighSlopeOptions();
            }
        }


        refreshDisplay();
    }

    /**
     * Reloads the same values as show2 without checking the connection, changing the tag or
     * showing the panel.
     */
    public void syncFromDevice() {
        currentSpeed = SpaxBleManager.getInstance().getSecondaryValue();
        currentIncline = SpaxBleManager.getInstance().getAverageValue();
        maxSpeed = SpaxBleManager.getInstance().getDeviceValue();
        minSpeed = SpaxBleManager.getInstance().getIntValue();
        maxIncline = SpaxBleManager.getInstance().getSpeed();
        minIncline = SpaxBleManager.getInstance().getFloatValue();
        speedStep = SpaxBleManager.getInstance().getMaxValue();
        inclineStep = SpaxBleManager.getInstance().getStateFloat();
        refreshDisplay();
    }

    public interface TaskPoster {
        void post2(Runnable r);
    }
}
