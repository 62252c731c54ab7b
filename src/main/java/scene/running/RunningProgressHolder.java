/*
 * Drives a vertical progress bar with a bubble label that sits at the top of the filled part,
 * showing the current value against a target. goalType, set through setUnitType, picks between
 * distance mode and time mode. In distance mode values are divided by 1000 and shown with two
 * decimals under a km label; in time mode values are counted as seconds and shown as whole
 * minutes. Bar progress and the bubble's bottom margin share one pixel scale, the bar's usable
 * height, so the bubble follows the fill.
 */
package scene.running;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.widget.ArrowBubbleDrawable;

import java.util.concurrent.TimeUnit;

import app.util.DateUtils;

public class RunningProgressHolder {
    private View rootView;
    private TextView textTarget;
    private TextView textValue;
    private ViewGroup layoutProgress;
    private ProgressBar progressView;
    private TextView textBottomUnit;
    private TextView textUnit;
    private ImageView iconTarget;
    /**
     * Starts in distance mode; any other string set later is treated as time.
     */
    private String goalType = "distance";

    public RunningProgressHolder(View rootView) {
        this.rootView = rootView;
        textTarget = this.rootView.findViewById(R.id.text_target);
        textValue = this.rootView.findViewById(R.id.text_value);
        layoutProgress = this.rootView.findViewById(R.id.layout_progress);
        progressView = this.rootView.findViewById(R.id.progress_view);
        textBottomUnit = this.rootView.findViewById(R.id.text_bottom_unit);
        textUnit = this.rootView.findViewById(R.id.text_unit);
        iconTarget = this.rootView.findViewById(R.id.icon_target);
        // A bubble-shaped drawable with an arrow, a translucent black fill and a thin translucent
        // white stroke becomes the label's background.
        Drawable drawable = new ArrowBubbleDrawable.Builder()
                .setDirection(2)
                .setArrowWidth(MyApplication.getContext().getResources().getDimension(R.dimen.dimen_10))
                .setArrowHeight(MyApplication.getContext().getResources().getDimension(R.dimen.dimen_15))
                .setRadius(MyApplication.getContext().getResources().getDimension(R.dimen.dimen_5))
                .setArrowOffset(MyApplication.getContext().getResources().getDimension(R.dimen.dimen_10))
                .setFillColor(Color.parseColor("#B2000000"))
                .setStrokeColor(Color.parseColor("#66FFFFFF"))
                .setStrokeWidth(MyApplication.getContext().getResources().getDimension(R.dimen.dimen_1))
                .build();
        layoutProgress.setBackground(drawable);
    }

    public void setUnitType(String unitType) {
        goalType = unitType;
        // Only the exact string "distance" selects the distance icon and km labels; everything
        // else gets the timer icon and minute labels.
        if ("distance".equals(goalType)) {
            iconTarget.setImageResource(R.drawable.ic_distance);
            textUnit.setText("km");
            textBottomUnit.setText("km");
        } else {
            iconTarget.setImageResource(R.drawable.ic_timer);
            textUnit.setText("分钟");
            textBottomUnit.setText("分钟");
        }
    }

    public void updateProgress(int value, int target) {
        // Usable bar height in pixels; before layout getHeight is 0, which makes the max, progress
        // and margin all 0. Example: height 400 and bottom padding 20 give 380.
        int bottomMargin = progressView.getHeight() - progressView.getPaddingBottom();
        // The fraction is computed in float, so target 0 gives Infinity or NaN instead of
        // throwing. Example: 1500 of 5000 gives 0.3, and 380 × 0.3 gives progress 114.
        float per = value * 1.0f / target;
        int progress = (int) (bottomMargin * per);
        // The clamp comes after progress is computed, so only the displayed value is limited here;
        // an over-target progress is replaced with the full height just below.
        if (value > target) value = target;
        // At or above the target, the unit label gets the goal-reached suffix and the bar is set
        // full. This also covers target 0 with a non-negative value.
        if (value >= target) {
            if ("distance".equals(goalType))
                textUnit.setText("km 目标已达成");
            else
                textUnit.setText("分钟 目标已达成");
            progress = bottomMargin;
        }

        if ("distance".equals(goalType)) {
            // target / 10 * 10 is integer arithmetic that drops the last digit before dividing by
            // 1000. Example: 5237 becomes 5230, shown as "5.23". The format uses the default
            // locale.
            textTarget.setText(String.format("%.2f", target / 10 * 10 / 1000f));
            textValue.setText(String.format("%.2f", value / 10 * 10 / 1000f));
        } else {
            // Converts seconds to whole minutes, truncating. Example: 90 seconds gives 1 and 59
            // seconds gives 0.
            long minutes = TimeUnit.SECONDS.toMinutes(value);
            textTarget.setText(String.valueOf(TimeUnit.SECONDS.toMinutes(target)));
            // Under one minute the minutes unit is hidden and the raw seconds are formatted by
            // DateUtils. The unit is shown again once a whole minute is reached.
            if (minutes <= 0) {
                if (textUnit.isShown()) textUnit.setVisibility(View.GONE);
                textValue.setText(DateUtils.formatTime(value));
            } else {
                if (!textUnit.isShown()) textUnit.setVisibility(View.VISIBLE);
                textValue.setText(String.valueOf(minutes));
            }
        }
        // The bar's max equals its pixel height, so progress counts pixels of fill.
        progressView.setMax(bottomMargin);
        progressView.setProgress(progress);
        // The cast requires the label's parent to be a ConstraintLayout. The bubble's bottom
        // margin is set to the same pixel count as the fill.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layoutProgress.getLayoutParams();
        layoutParams.bottomMargin = progress;
    }
}
