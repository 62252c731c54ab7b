/*
 * Shows a brief brightness or volume indicator, made of an icon and a filled bar inflated from a
 * layout. Each setBrightness or setVolume call goes through showAdjust. It updates both views,
 * makes the parent container visible and re-arms a one-second timer. When the timer message
 * arrives, the handler hides the parent again, so a rapid series of calls keeps the indicator on
 * screen until one second after the last call.
 */
package com.zennovan.frame.baseui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.capture.screen.spaxui.R;

/**
 * 调整界面
 */

public class AdjustPanel extends FrameLayout {

    /**
     * Message code shared by showAdjust and the handler; only messages with this code hide the
     * parent.
     */
    private static final int DISMISS_WHAT = 153;
    private ImageView tipIcon;
    private MediaControlBar controlBar;

    @SuppressLint("HandlerLeak")
    private Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == DISMISS_WHAT){
                // Hides the parent rather than this panel, which matches the view that showAdjust
                // makes visible.
                ViewGroup viewGroup = (ViewGroup)getParent();
                if(viewGroup != null){
                    viewGroup.setVisibility(View.GONE);
                }
            }
            super.handleMessage(msg);
        }
    };

    public AdjustPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AdjustPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void showAdjust(@DrawableRes int drawRes, float progress){
        tipIcon.setImageDrawable(ContextCompat.getDrawable(getContext(),drawRes));
        // progress is a fraction of the bar's total count, and the cast truncates: 0.45 of 20
        // fills 9, and 0.49 of 20 (9.8) also fills 9.
        controlBar.setFilledCount((int) (progress * controlBar.getTotalCount()));
        ViewGroup viewGroup = (ViewGroup)getParent();
        if(viewGroup != null){
            viewGroup.setVisibility(View.VISIBLE);
        }
        // Dropping any pending message first leaves only the latest call's timer live.
        if(dismissHandler.hasMessages(DISMISS_WHAT)){
            dismissHandler.removeMessages(DISMISS_WHAT);
        }
        dismissHandler.sendEmptyMessageDelayed(DISMISS_WHAT,1000);
    }

    private void initViews(Context context){
        // Inflates into this FrameLayout so the lookups below search its new children; both fields
        // must be set before showAdjust runs.
        View.inflate(context, R.layout.layout_adjustpanel,this);
        controlBar = (MediaControlBar) findViewById(R.id.mcb_adjust_bar);
        tipIcon = (ImageView) findViewById(R.id.iv_adjust_tips);
    }

    public void setBrightness(float percent){
        showAdjust(R.drawable.ic_live_bri_icon, percent);
    }

    public void setVolume(float percent){
        showAdjust(R.drawable.ic_live_volume_icon, percent);
    }
}
