/*
 * Shows the live speed or resistance reading of a connected device next to a suggested target, and
 * lets the user apply that target by tapping a panel or through an automatic countdown. Device
 * facts (connection state, maximum slope and speed, type flags) come from the SpaxBleManager
 * singleton, or from fixed values while the static demoMode is on. These facts decide which panel
 * shows and whether values are handled as resistance levels or as speeds. updateSuggestion and
 * applySuggestion store the target in currentSpeed and in the countdown listener. When auto-adjust
 * is on, the countdown animator plays a cue through VoicePlayer, updates the hint text and flashes
 * the reading, then passes the target to the SpeedViewListener, and preference flags remember
 * whether the tap hint and the auto-adjust hint still need showing.
 */
package com.branenex.client.views.living;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.brinetor.SpaxBleManager;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.widget.ArrowBubbleDrawable;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import java.util.concurrent.TimeUnit;

import app.util.ImageUtils;
import app.util.LevelConverter;
import util.Logger2;
import app.util.PrefsUtils;
import app.voice.VoicePlayer;

import flags.FlagUtils;

@QAPMInstrumented
public class LivingRoomSpeedView extends RelativeLayout implements View.OnClickListener {
    /**
     * Shared by every instance; when true, each device getter below returns a fixed value instead
     * of querying the device manager, so the view works without a connection.
     */
    public static boolean demoMode;
    private ViewGroup speedModePanel;
    private ViewGroup slopeModePanel;
    private TextView speedTextMain;
    private TextView speedTextSecondary;

    /**
     * Returns 2 in demo mode, the same value applySuggestion checks before it shows only one
     * suggestion panel.
     */
    private int getConnectState() {
        if (demoMode) {
            return 2;
        } else {
            return SpaxBleManager.getInstance().getConnectionState();
        }
    }

    /**
     * Zero in demo mode or when no current device exists, which sends refreshPanels,
     * applySuggestion and hideSuggestPanels to the speed panel instead of the slope panel.
     */
    private float getMaxSlope() {
        if (demoMode) {
            return 0;
        } else {
            return SpaxBleManager.getInstance().getCurrentDevice() != null ? SpaxBleManager.getInstance().getCurrentDevice().getMaxSlope() : 0;
        }
    }

    /**
     * Demo mode reports 150, so with its zero max slope refreshPanels shows the speed mode panel.
     */
    private float getMaxSpeed() {
        if (demoMode) {
            return 150;
        } else {
            return SpaxBleManager.getInstance().getDeviceValue();
        }
    }

    /**
     * The returned value is a flag set tested by isResistanceType; it decides labels, hint texts
     * and how toDisplaySpeed scales values.
     */
    private int getType() {
        if (demoMode) {
            return 4;
        } else {
            return SpaxBleManager.getInstance().getBrandType();
        }
    }

    /**
     * Converts a target into the figure sent to the listener: resistance types truncate to int and
     * pass through LevelConverter.mapLevel, so 3.7 becomes mapLevel(3); other types scale by ten,
     * so 3.5 becomes 35.0.
     */
    private float toDisplaySpeed(float speed) {
        if (isResistanceType(getType())) {
            return LevelConverter.mapLevel((int) speed);
        } else {
            return speed * 10;
        }
    }

    private TextView autoAdjustButton;
    private TextView autoAdjustHint;
    private TextView autoAdjustButtonSecondary;
    private TextView autoAdjustHintSecondary;
    private TextView countdownHintMain;
    private TextView countdownHintSecondary;
    private TextView suggestTypeMain;
    private TextView suggestTypeSecondary;
    private TextView suggestValueText;
    private ViewGroup slopeSuggestPanel;
    private TextView slopeSuggestValue;
    private ViewGroup speedSuggestPanel;
    private TextView speedSuggestValue;
    private TextView speedSuggestHint;
    private TextView slopeSuggestHint;
    private Animation speedPanelShowAnim;
    private Animation speedPanelHideAnim;
    private Animation slopePanelShowAnim;
    private Animation slopePanelHideAnim;
    private Animation hintBlinkAnim;

    /**
     * Last target given to applySuggestion; it is shown as text in both panels and applied when
     * the countdown finishes uncancelled or a suggestion panel is tapped.
     */
    private float currentSpeed;

    /**
     * A type counts as resistance when flag 14 is set on it; every resistance-versus-speed branch
     * in this class goes through here.
     */
    private static boolean isResistanceType(int type) {
        return FlagUtils.hasFlag(type, 14);
    }

    /**
     * Counts 0 to 6 over eight seconds (set in initViews); CountdownUpdateListener turns each
     * integer step into a remaining time from 5 down to -1.
     */
    private final ValueAnimator countdownAnimator = ValueAnimator.ofInt(0, 6);

    /**
     * One listener instance is reused across runs; applySuggestion resets it with the new target
     * before each countdown.
     */
    private final CountdownUpdateListener countdownListener = new CountdownUpdateListener();

    private int deviceType;

    /**
     * Relabels the mode caption and both suggestion captions on every visibility change, so a
     * change of device type is picked up the next time the view is shown or hidden.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (isResistanceType(getType())) {
            modeLabel.setText("阻力");
            setSuggestType("建议阻力");
        } else {
            modeLabel.setText("速度");
            setSuggestType("建议速度");
        }

    }

    private TextView modeLabel;

    /**
     * Always makes this view visible, then shows at most one mode panel: slope when the max slope
     * is positive, speed when only the max speed is positive, neither otherwise. The null check
     * keeps the call harmless before the panels are inflated.
     */
    public void refreshPanels() {
        setVisibility(View.VISIBLE);
        if (slopeModePanel!=null&& speedModePanel!=null) {
            if (getMaxSlope() > 0) {
                slopeModePanel.setVisibility(View.VISIBLE);
                speedModePanel.setVisibility(View.GONE);
            } else if (getMaxSpeed() > 0) {
                speedModePanel.setVisibility(View.VISIBLE);
                slopeModePanel.setVisibility(View.GONE);
            } else {
                speedModePanel.setVisibility(View.GONE);
                slopeModePanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callbacks to the hosting screen; onSuggestSpeedApplied receives the value already converted
     * by toDisplaySpeed.
     */
    public interface SpeedViewListener {
        void onSuggestSpeedApplied(float parsedSpeed);

        void onAutoAdjustToggled(boolean enabled);
    }

    private SpeedViewListener speedViewListener;

    public void setOnSpeedViewListener(SpeedViewListener listener) {
        speedViewListener = listener;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Only the two buttons change here; the hint bubbles keep their own visibility, driven by
     * hintBlinkAnim.
     */
    public void hideAutoAdjustButtons() {
        autoAdjustButton.setVisibility(View.GONE);
        autoAdjustButtonSecondary.setVisibility(View.GONE);
    }

    public void showAutoAdjustButtons() {
        autoAdjustButton.setVisibility(VISIBLE);
        autoAdjustButtonSecondary.setVisibility(VISIBLE);
    }

    /**
     * Read by showSpeedPanel, showSlopePanel, updateSuggestion and onClick; changed only through
     * setAutoAdjust.
     */
    private boolean autoAdjustEnabled = false;

    /**
     * Inflates the layout into this view and wires every child, bubble background and animation;
     * it runs once from the constructor, so every other method relies on these fields being set.
     */
    private void initViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.living_room_speed_panel_layout, this);
        speedModePanel = view.findViewById(R.id.rl_speed_panel);
        slopeModePanel = view.findViewById(R.id.rl_slope_panel);

        autoAdjustButton = view.findViewById(R.id.button_auto_adjust_speed);
        autoAdjustButton.setOnClickListener(this);
        autoAdjustHint = view.findViewById(R.id.tv_hint_auto_adjust_speed);
        // Hints start INVISIBLE, keeping their space, and appear only while hintBlinkAnim plays.
        autoAdjustHint.setVisibility(INVISIBLE);
        autoAdjustButtonSecondary = view.findViewById(R.id.button_auto_adjust_speed_secondary);
        autoAdjustButtonSecondary.setOnClickListener(this);
        autoAdjustHintSecondary = view.findViewById(R.id.tv_hint_auto_adjust_speed_secondary);
        autoAdjustHintSecondary.setVisibility(INVISIBLE);

        countdownHintMain = (TextView) findViewById(R.id.tv_countdown_hint_main);
        countdownHintSecondary = (TextView) findViewById(R.id.tv_countdown_hint_secondary);
        suggestTypeMain = (TextView) findViewById(R.id.tv_suggest_type);
        suggestTypeSecondary = (TextView) findViewById(R.id.tv_suggest_type_secondary);

        // The four bubble backgrounds share identical settings but are built as separate
        // instances, one per hint view.
        ArrowBubbleDrawable autoAdjustHintBg
                = new ArrowBubbleDrawable.Builder()
                .setDirection(3)
                .setArrowOffset(ImageUtils.dpToPx(15)).setArrowWidth(ImageUtils.dpToPx(10))
                .setArrowHeight(ImageUtils.dpToPx(5))
                .setFillColor(Color.parseColor("#99979797"))
                .build();

        ArrowBubbleDrawable autoAdjustHintSecondaryBg
                = new ArrowBubbleDrawable.Builder()
                .setDirection(3)
                .setArrowOffset(ImageUtils.dpToPx(15)).setArrowWidth(ImageUtils.dpToPx(10))
                .setArrowHeight(ImageUtils.dpToPx(5))
                .setFillColor(Color.parseColor("#99979797"))
                .build();
        ArrowBubbleDrawable countdownHintBg
                = new ArrowBubbleDrawable.Builder()
                .setDirection(3)
                .setArrowOffset(ImageUtils.dpToPx(15)).setArrowWidth(ImageUtils.dpToPx(10))
                .setArrowHeight(ImageUtils.dpToPx(5))
                .setFillColor(Color.parseColor("#99979797"))
                .build();

        ArrowBubbleDrawable countdownHintSecondaryBg
                = new ArrowBubbleDrawable.Builder()
                .setDirection(3)
                .setArrowOffset(ImageUtils.dpToPx(15)).setArrowWidth(ImageUtils.dpToPx(10))
                .setArrowHeight(ImageUtils.dpToPx(5))
                .setFillColor(Color.parseColor("#99979797"))
                .build();


        autoAdjustHint.setBackground(autoAdjustHintBg);
        autoAdjustHintSecondary.setBackground(autoAdjustHintSecondaryBg);
        countdownHintMain.setBackground(countdownHintBg);
        countdownHintSecondary.setBackground(countdownHintSecondaryBg);

        // 当前速度
        speedTextMain = view.findViewById(R.id.tv_main_speed);
        speedTextSecondary = view.findViewById(R.id.tv_secondary_speed);
        suggestValueText = view.findViewById(R.id.tv_suggest_value);


        slopeSuggestPanel = (ViewGroup) findViewById(R.id.btn_slope_suggest_panel);
        slopeSuggestValue = (TextView) findViewById(R.id.tv_slope_suggest_value);
        speedSuggestPanel = (ViewGroup) findViewById(R.id.btn_speed_suggest_panel);
        speedSuggestValue = (TextView) findViewById(R.id.tv_speed_suggest_value);
        speedSuggestHint = (TextView) findViewById(R.id.tv_hint_suggest_speed);
        slopeSuggestHint = (TextView) findViewById(R.id.tv_hint_slope_suggest_speed);
        modeLabel = (TextView) findViewById(R.id.tv_label_speed_mode);

        // Both show/hide buttons and both suggestion panels route through onClick, which
        // dispatches on view id.
        findViewById(R.id.btn_hide_spd_suggest).setOnClickListener(this);
        findViewById(R.id.btn_show_spd_suggest).setOnClickListener(this);
        slopeSuggestPanel.setOnClickListener(this);
        speedSuggestPanel.setOnClickListener(this);
        speedPanelShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rl_suggest_speed_show);
        speedPanelHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rl_suggest_speed_hide);
        slopePanelShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rl_slope_show);
        slopePanelHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rl_slope_hide);
        hintBlinkAnim = AnimationUtils.loadAnimation(getContext(), R.anim.tv_blink);
        // One repeat makes the blink play twice before onAnimationEnd hides the hints again.
        hintBlinkAnim.setRepeatCount(1);
        hintBlinkAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Hints become visible only when the blink starts and are hidden when it ends.
                autoAdjustHint.setVisibility(VISIBLE);
                autoAdjustHintSecondary.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                autoAdjustHint.setVisibility(INVISIBLE);
                autoAdjustHintSecondary.setVisibility(INVISIBLE);
            }
        });

        // Eight seconds over six integer steps gives about 1.33 s per displayed number, so the
        // hint counts 5 down to 0 across roughly eight seconds.
        countdownAnimator.setDuration(TimeUnit.SECONDS.toMillis(8));
        countdownAnimator.setInterpolator(new LinearInterpolator());
        countdownAnimator.addUpdateListener(countdownListener);
        countdownAnimator.addListener(new Animator.AnimatorListener() {

            // Set by onAnimationCancel; ValueAnimator also calls onAnimationEnd after a cancel, so
            // this flag stops the end handler from applying the target after hideSuggestPanels
            // cancels the countdown.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                // Cleared on every start so that an earlier cancel does not block the next run
                // from applying its target.
                cancelled = false;
                countdownHintMain.setVisibility(View.VISIBLE);
                countdownHintSecondary.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                countdownHintMain.setVisibility(View.GONE);
                countdownHintSecondary.setVisibility(View.GONE);
                // Restores white because the update listener may have left the reading red on an
                // even tick.
                speedTextMain.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                speedTextSecondary.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                // Only an uninterrupted countdown applies the stored target through setSuggest.
                if (!cancelled) {
                    setSuggest(currentSpeed);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                countdownHintMain.setVisibility(View.GONE);
                countdownHintSecondary.setVisibility(View.GONE);
                speedTextMain.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                speedTextSecondary.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Countdown hints stay gone until the animator starts.
        countdownHintMain.setVisibility(View.GONE);
        countdownHintSecondary.setVisibility(View.GONE);

    }

    private int defaultMode = 1;
    private float initialValue = 0.5f;

    /**
     * These keys record, per device kind, whether the auto-adjust hint is still due; reads default
     * to true and setAutoAdjust writes false once auto-adjust is switched on. They are separate
     * from the hint_suggest_resistance and hint_suggest_speed keys that onClick sets after a panel
     * tap.
     */
    private final String openSpeedKey = "hint_suggest_open_speed";
    private final String openResistanceKey = "hint_suggest_open_resistance";
    public boolean isAutoAdjustEnabled() {
        return autoAdjustEnabled;
    }

    /**
     * Turns animator values into a voice cue, hint text and a flashing reading; lastTick makes
     * each integer step act once, even though updates arrive every frame.
     */
    private class CountdownUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private float suggestValue;

        /**
         * Stores the target for the hint text and sets lastTick to -1, so the first frame, whose
         * time is 5, counts as a new tick.
         */
        void reset(float suggestAheadValue) {
            suggestValue = suggestAheadValue;
            lastTick = -1;
        }

        private int lastTick;

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int gt = ((int) animation.getAnimatedValue());

            // Animated values 0 to 6 map to times 5 to -1; for example value 2 gives "3s", and the
            // final value 6 gives -1, which plays no cue and sets no text.
            int time = 5 - gt;
            if (lastTick != time) {
                Logger2.debug("LivingRoomSpeedView", "time  " + time);
                if (time >= 0) {
                    VoicePlayer.speakDi();
                    if (isResistanceType(getType())) {
                        // Resistance hints show toDisplaySpeed(target) divided by ten; speed hints
                        // show the raw target.
                        String speedSugHint = time + "s后调整至建议阻力" + (toDisplaySpeed(suggestValue) / 10);
                        countdownHintMain.setText(speedSugHint);
                        countdownHintSecondary.setText(speedSugHint);
                    } else {
                        String resistanceSugHint = time + "s后调整至建议速度" + suggestValue;
                        countdownHintMain.setText(resistanceSugHint);
                        countdownHintSecondary.setText(resistanceSugHint);
                    }
                }

                // Even times turn the reading red and odd times turn it white, so it alternates
                // each step; -1 % 2 is -1 in Java, which leaves the reading white at the end.
                if (time % 2 == 0) {
                    speedTextMain.setTextColor(ContextCompat.getColor(getContext(), R.color.spax_red));
                    speedTextSecondary.setTextColor(ContextCompat.getColor(getContext(), R.color.spax_red));
                } else {
                    speedTextMain.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    speedTextSecondary.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
            }
            lastTick = time;
        }
    }



    /**
     * Needs setOnSpeedViewListener to have been called first; the target is converted with
     * toDisplaySpeed before it is handed on.
     */
    private void setSuggest(float speed) {
        Logger2.debug("LivingRoomSpeedView", "ui setSuggest " + speed);
        speedViewListener.onSuggestSpeedApplied(toDisplaySpeed(speed));
    }

    /**
     * Any non-positive value, including this starting -1, disables the red match highlight in
     * setSpeedText.
     */
    private float suggestResistance = -1;


    public void setSuggestType(String suggestType) {
        suggestTypeSecondary.setText(suggestType);
        suggestTypeMain.setText(suggestType);
    }

    public void setSuggestResistance(float suggestResistance) {
        this.suggestResistance = suggestResistance;
    }

    public void setSpeedTextVisible(int visibility) {
        speedTextMain.setVisibility(visibility);
        speedTextSecondary.setVisibility(visibility);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }


    /**
     * Hides the panel that matches the device (slope when the max slope is positive, otherwise
     * speed) and cancels any running countdown; the cancel goes through onAnimationCancel, so the
     * target is not applied.
     */
    public void hideSuggestPanels() {
        if (getMaxSlope() > 0) {
            hideSlopePanel();
        } else {
            hideSpeedPanel();
        }
        if (countdownAnimator.isRunning()) {
            countdownAnimator.cancel();
        }
        countdownHintMain.setVisibility(View.GONE);
        countdownHintSecondary.setVisibility(View.GONE);


    }

    private void hideSpeedPanel() {
        speedSuggestPanel.startAnimation(speedPanelHideAnim);
        speedSuggestPanel.setVisibility(View.GONE);
    }

    private void hideSlopePanel() {
        slopeSuggestPanel.startAnimation(slopePanelHideAnim);
        slopeSuggestPanel.setVisibility(View.GONE);
    }

    /**
     * A positive value shows the suggestion, and zero or a negative value hides the panels
     * instead. The countdown starts only when auto-adjust is on and the caller passes
     * withCountDown, so an update without it refreshes the panels without starting the timer.
     */
    public void updateSuggestion(float paramFloat, boolean withCountDown) {
        if (paramFloat > 0) {
            applySuggestion(paramFloat);
            if (autoAdjustEnabled) {
                if (withCountDown) {
                    countdownAnimator.start();
                }
            }
        } else {
            hideSuggestPanels();
        }
    }

    public void applySuggestion(float paramFloat) {
        // Resetting the listener first keeps the countdown hint text in step with the new target.
        countdownListener.reset(paramFloat);
        currentSpeed = paramFloat;
        // With connection state 2 only the panel matching the device shows; in any other state
        // both panels are shown.
        if (getConnectState() == 2) {
            if (getMaxSlope() > 0) {
                showSlopePanel();
            } else {
                showSpeedPanel();
            }
        } else {
            showSlopePanel();
            showSpeedPanel();
        }
    }

    private void showSpeedPanel() {
        // With auto-adjust off, the hint text depends on the device kind and stays hidden once a
        // panel tap has set the matching hint_suggest preference; with auto-adjust on, the hint is
        // left as it was.
        if (!isAutoAdjustEnabled()) {
            // 自适应模式下不需要"提示"
            if (isResistanceType(getType())) {
                boolean openResistancePanel = (boolean) PrefsUtils.get(getContext(), "hint_suggest_resistance", false);
                speedSuggestHint.setText(2131820772);
                speedSuggestHint.setVisibility(openResistancePanel ? View.GONE : View.VISIBLE);
            } else {
                boolean openSpeedPanel = (boolean) PrefsUtils.get(getContext(), "hint_suggest_speed", false);
                speedSuggestHint.setText(2131820773);
                speedSuggestHint.setVisibility(openSpeedPanel ? View.GONE : View.VISIBLE);
            }
        }
        // The value refreshes on every call, but the show animation runs only when the panel was
        // not already visible, so repeated suggestions do not replay it.
        speedSuggestValue.setText(String.valueOf(currentSpeed));
        if (speedSuggestPanel.getVisibility() == View.VISIBLE) {
            return;
        }
        speedSuggestPanel.setVisibility(View.VISIBLE);
        speedSuggestPanel.setAnimation(speedPanelShowAnim);
        speedPanelShowAnim.start();
    }

    /**
     * Follows the same pattern as showSpeedPanel for the slope panel, using the same preference
     * keys and hint texts.
     */
    private void showSlopePanel() {
        slopeSuggestValue.setText(String.valueOf(currentSpeed));
        if (!isAutoAdjustEnabled()) {
            // 自适应模式下不需要"提示"
            if (isResistanceType(getType())) {
                boolean openResistancePanel = (boolean) PrefsUtils.get(getContext(), "hint_suggest_resistance", false);
                slopeSuggestHint.setText(2131820772);
                slopeSuggestHint.setVisibility(openResistancePanel ? View.GONE : View.VISIBLE);
            } else {
                boolean openSpeedPanel = (boolean) PrefsUtils.get(getContext(), "hint_suggest_speed", false);
                slopeSuggestHint.setText(2131820773);
                slopeSuggestHint.setVisibility(openSpeedPanel ? View.GONE : View.VISIBLE);
            }
        }

        if (slopeSuggestPanel.getVisibility() == View.VISIBLE) {
            return;
        }

        slopeSuggestValue.setText(String.valueOf(currentSpeed));
        slopeSuggestPanel.setVisibility(View.VISIBLE);
        slopeSuggestPanel.setAnimation(slopePanelShowAnim);
        slopePanelShowAnim.start();
    }

    /**
     * Layout-inflation constructor; initViews runs here, so all child fields are ready before any
     * public method is called.
     */
    public LivingRoomSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }


    /**
     * Records the auto-adjust state and rebuilds both buttons and both hint texts for the current
     * device kind. With animate true, the hint blinks every time auto-adjust is turned off, but
     * when it is turned on it blinks only while the per-kind open key is still true; enabling then
     * stores false. Example: the first enable blinks and clears the key, a second enable stays
     * silent, and any disable blinks again.
     */
    public void setAutoAdjust(boolean autoAdjustEnable, boolean animate) {
        int type = getType();
        boolean isResistance = isResistanceType(type);

        autoAdjustEnabled = autoAdjustEnable;
        String stateStr = autoAdjustEnable ? "ON" : "OFF";
        // Red background when off, green when on.
        int buttonSrc = !autoAdjustEnable ? R.drawable.drawable_round_red : R.drawable.drawable_round_green;
        String secondBtnStr, primaryHintStr, btnStr;
        if (autoAdjustEnable) {
            String resistance = "已打开自动调阻，点击按钮可\n打开并跟随建议阻力";
            String speed = "已打开自动调速，点击按钮可\n打开并跟随建议速度";
            primaryHintStr = isResistance ? resistance : speed;
        } else {
            String resistance = "已关闭自动调阻，点击按钮可\n打开并跟随建议阻力";
            String speed = "已关闭自动调速，点击按钮可\n打开并跟随建议速度";
            primaryHintStr = isResistance ? resistance : speed;
        }
        btnStr = "自动调" + (isResistance ? "阻" : "速") + "：" + stateStr;
        secondBtnStr = btnStr;
        autoAdjustButtonSecondary.setText(secondBtnStr);

        autoAdjustButton.setText(btnStr);
        autoAdjustHint.setText(primaryHintStr);
        autoAdjustHintSecondary.setText(primaryHintStr);
        setSuggestType(isResistance ? "建议阻力" : "建议速度");
        String speedKey = openSpeedKey;
        if (animate) {
            boolean shown = (boolean) PrefsUtils.get(getContext(), isResistanceType(type) ? openResistanceKey : openSpeedKey, true);
            // 不开启进行提示
            if (!autoAdjustEnable || shown) {
                autoAdjustHintSecondary.startAnimation(hintBlinkAnim);
                autoAdjustHint.startAnimation(hintBlinkAnim);
            }
        } else {
            // Without animation both hints are hidden at once, so no old text stays on screen.
            autoAdjustHintSecondary.setVisibility(View.INVISIBLE);
            autoAdjustHint.setVisibility(View.INVISIBLE);
        }

        autoAdjustButton.setBackgroundResource(buttonSrc);
        autoAdjustButtonSecondary.setBackgroundResource(buttonSrc);
        if (autoAdjustEnable) {
            PrefsUtils.put(getContext(), isResistanceType(type) ? openResistanceKey : speedKey, false);
        }
    }

    public void setSuggestValue(String suggestVal) {
        suggestValueText.setText(suggestVal);
    }

    /**
     * Writes the reading to both text views and colours it red when a suggested resistance is set
     * and the reading equals mapLevel(suggestResistance)/10f, otherwise white. The colour is left
     * alone while the countdown runs, because the countdown controls it then. Float.parseFloat
     * throws NumberFormatException on non-numeric text, so speedText must be numeric whenever
     * suggestResistance is positive.
     */
    public void setSpeedText(String speedText) {
        if ("1.0".equals(speedText)) {
        }
        speedTextMain.setText(speedText);
        speedTextSecondary.setText(speedText);
        if (suggestResistance > 0 && Float.parseFloat(speedText) == LevelConverter.mapLevel(suggestResistance) / 10f) {
            if (!countdownAnimator.isRunning()) {
                speedTextMain.setTextColor(MyApplication.getInstance().getColor(R.color.spax_red));
                speedTextSecondary.setTextColor(MyApplication.getInstance().getColor(R.color.spax_red));
            }
        } else {
            if (!countdownAnimator.isRunning()) {
                speedTextMain.setTextColor(Color.WHITE);
                speedTextSecondary.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Dispatches clicks by view id, wrapped in analytics and performance tracking hooks. The
     * show/hide suggestion buttons only report to the listener, both auto-adjust buttons toggle
     * the state with the hint animation, and a tap on either suggestion panel applies
     * currentSpeed.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        QAPMActionInstrumentation.onClickEventEnter(view, this);
        int viewId = view.getId();
        switch (viewId) {
            case R.id.btn_hide_spd_suggest:
                if (speedViewListener != null) {
                    speedViewListener.onAutoAdjustToggled(false);
                }
                break;
            case R.id.btn_show_spd_suggest:
                if (speedViewListener != null) {
                    speedViewListener.onAutoAdjustToggled(true);
                }
                break;
            case R.id.button_auto_adjust_speed:
            case R.id.button_auto_adjust_speed_secondary:
                setAutoAdjust(!autoAdjustEnabled, true);
                break;
            case R.id.btn_slope_suggest_panel:
            case R.id.btn_speed_suggest_panel:
                // While auto-adjust is off, a tap marks the tap hint as seen for this device kind,
                // so showSpeedPanel and showSlopePanel keep it hidden afterwards.
                if (!isAutoAdjustEnabled()) { // 第二次点击的时候不提示了！
                    if (isResistanceType(getType())) {
                        PrefsUtils.put(getContext(), ("hint_suggest_resistance"), true);
                    } else {
                        PrefsUtils.put(getContext(), ("hint_suggest_speed"), true);
                    }
                }
                setSuggest(currentSpeed);
                speedSuggestHint.setVisibility(View.GONE);
                slopeSuggestHint.setVisibility(View.GONE);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        QAPMActionInstrumentation.onClickEventExit();
    }
}
