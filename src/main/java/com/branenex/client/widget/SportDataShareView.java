/*
 * Shows a workout summary as a grid of labelled value panels. init reads a style index from the
 * layout attributes, inflates the layout, caches the child views and calls setStyleLayout, which
 * sets panel visibility and label text for that style. bindData then fills the values from a
 * RenviLioBean. It hides or shows panels based on the connection flag, the power and step counts,
 * and the code returned by mapCourseType. Last, it sizes the numbers through adjustTextSize
 * according to how many rows it decided to show. bindData changes only some visibilities, so any
 * view it does not touch keeps the state setStyleLayout chose.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.DateUtils;
import com.branenex.client.R;
import com.branenex.client.models.pojo.RenviLioBean;

import java.math.BigDecimal;

public class SportDataShareView extends LinearLayout {


    private View firstPanelView;
    private View secondPanelView;
    private View thirdPanelView;
    private View fourthPanelView;
    private View fifthPanelView;
    private View stepsRowView;
    private View extraRowView;
    private View stepsDividerView;
    private View powerRowView;
    private View lineView;
    private View speedPanelView;
    private View headerView;
   private View connectStatusView;
    /**
     * Style index read from the first styleable attribute in init; stays 0 when no attributes are
     * given, and is passed to setStyleLayout.
     */
    private int styleType = 0;

    private Context viewContext;

    private View bottomBarView;
    private TextView firstLabel;
    private TextView secondLabel;
    private TextView thirdLabel;
    private TextView  fourthLabel;

    private TextView primaryValue;
    private TextView secondaryValue;
    private TextView tertiaryValue;
    private TextView quaternaryValue;
    private TextView quinaryValue;
    private TextView senaryValue;
    private TextView septenaryValue;
    private TextView octonaryValue;
    /**
     * Starts at -1; setDistanceText leaves the first value unchanged when the new distance is
     * within 0.001 of this.
     */
    private float lastDistance = -1;

    public SportDataShareView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportDataShareView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);


    }

    /**
     * 根据行数调整数值字号
     */
    private void adjustTextSize(int lines) {
        // Only 2, 3 and more than 3 are handled, so a count of 0, 1 or less leaves the text sizes
        // and the bottom bar as they were. The 2-row and 3-row cases resize only the first three
        // values, so the other five keep whatever size they already had.
        if (lines == 2) { //2行
            primaryValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
            secondaryValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
            tertiaryValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
            bottomBarView.setVisibility(GONE);
        } else if (lines == 3) { //3行
            primaryValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
            secondaryValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
            tertiaryValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
            bottomBarView.setVisibility(GONE);
        } else if (lines > 3) { //大于3行
            // For example bindData passes 5 when connected, which gives 23dip on all eight values
            // and shows the bottom bar that the smaller layouts hide.
            primaryValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            secondaryValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            tertiaryValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            quinaryValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            quaternaryValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            senaryValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            septenaryValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            octonaryValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            bottomBarView.setVisibility(VISIBLE);
        }
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        viewContext = context;
        if (attrs != null) {
            // Index 0 of the styleable array holds the style attribute; the array is recycled
            // right after this single read.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SportDataShareView);
            styleType = a.getInt(0, 0);
            a.recycle();
        }
        // The lookups below need the inflated layout, and setStyleLayout at the end needs every
        // field already set, so this order must stay.
        inflate(getContext(), R.layout.layout_sport_data_share_view, this);
        headerView = findViewById(R.id.rl_header_title);
        connectStatusView = findViewById(R.id.blue_connectStatusView);
        speedPanelView = findViewById(R.id.fl_speed_panel);
        firstPanelView = findViewById(R.id.fl_first_panel);
        secondPanelView = findViewById(R.id.fl_second_panel);
        thirdPanelView = findViewById(R.id.fl_third_panel);
        fourthPanelView = findViewById(R.id.fl_fourth_panel);
        fifthPanelView = findViewById(R.id.fl_fifth_panel);
        stepsRowView = findViewById(R.id.row_steps_header);
        extraRowView = findViewById(R.id.row_extra_header);
        stepsDividerView = findViewById(R.id.steps_divider);
        lineView = findViewById(R.id.line_view);
        powerRowView = findViewById(R.id.row_power_header);
        primaryValue = findViewById(R.id.first_v);
        secondaryValue = findViewById(R.id.second_v);
        tertiaryValue = findViewById(R.id.third_v);
        quaternaryValue = findViewById(R.id.fourth_v);
        quinaryValue = findViewById(R.id.fifth_v);
        senaryValue = findViewById(R.id.sixth_v);
        septenaryValue = findViewById(R.id.seventh_v);
        octonaryValue = findViewById(R.id.eight_v);
        bottomBarView = findViewById(R.id.bottom_bar_view);
        firstLabel = findViewById(R.id.first_k);
        secondLabel = findViewById(R.id.second_k);
        thirdLabel = findViewById(R.id.third_k);
        fourthLabel = findViewById(R.id.fourth_k);
        setStyleLayout(styleType);
    }

    /**
     * Any id not in the switch gives -1, which matches none of bindData's special cases, so such
     * courses get only the generic handling.
     */
    public int mapCourseType(int course_type_id) {

        switch (course_type_id) {
            case 1000000:
            case 1000008:
                return 1;
            case 1000002:
                return 4;
            case 1000006:
                return 2;
            case 1000015:
                return 32;
            case 1000016:
                return 16;
        }

        return -1;
    }

    public void bindData(RenviLioBean renviLioBean) {
        // A null bean leaves every view exactly as setStyleLayout left it.
        if(renviLioBean== null){
            return;
        }
        int ctype = mapCourseType(renviLioBean.getCourse_type_id());
        // Counts the rows of values that will show, which picks the text size at the end: not
        // connected gives 3 rows for code 1 (speed panel kept) or 2 otherwise, and connected gives
        // 5.
        int line = 0;
        if (renviLioBean.not_connect_bule ) {
            connectStatusView.setVisibility(GONE);
            if(ctype== 1  ){
                speedPanelView.setVisibility(VISIBLE);
                line = 3;
            }else{
                speedPanelView.setVisibility(GONE);
                line = 2;
            }
        } else {
            speedPanelView.setVisibility(VISIBLE);
            line = 5;
        }

        // Any exception from here on is only printed, and the remaining texts and the final text
        // sizing are skipped.
        try {
            String time = DateUtils.formatDuration(renviLioBean.seconds) + "";
            // All values are turned into text up front; the per-code branches below may overwrite
            // some of the slots filled from them.
            String calorie = renviLioBean.calorie + "";
            String maxSpeed = renviLioBean.max_speed + "";
            String avgSpeed = renviLioBean.avg_speed + "";
            String power = renviLioBean.count_power + "";
            String avgStep = renviLioBean.cycle_avg_step + "";
            String steps = renviLioBean.steps + "";

            // With no power reading the power panel and its header row are hidden, and for codes 4
            // and 2 an extra header row is shown instead.
            if (renviLioBean.count_power == 0) {
                thirdPanelView.setVisibility(GONE);
                powerRowView.setVisibility(GONE);
                if(ctype== 4 || ctype== 2){
                    extraRowView.setVisibility(VISIBLE);
                }
            }

            // Steps get their own panel only for courses other than codes 16 and 32, because those
            // two put the step count into other slots below.
            if (renviLioBean.steps > 0 && ctype != 16 && ctype != 32) {
                fifthPanelView.setVisibility(VISIBLE);
                stepsDividerView.setVisibility(VISIBLE);
                stepsRowView.setVisibility(GONE);
            }

            // Code 16 shows the raw distance value; other courses go through setDistanceText,
            // which divides by 1000 and keeps two decimals.
            if (ctype == 16) {
                primaryValue.setText(String.valueOf(renviLioBean.distance));
            } else {
                setDistanceText(renviLioBean.distance);
            }
            secondaryValue.setText(time);
            tertiaryValue.setText(calorie);
            // A zero or negative max speed leaves the fifth value untouched, and for code 2 it
            // also hides the second panel and shows the steps header row.
            if (renviLioBean.max_speed > 0) {
                quinaryValue.setText(maxSpeed);
            } else {
                if (mapCourseType(renviLioBean.getCourse_type_id()) == 2) {
                    secondPanelView.setVisibility(View.GONE);
                    stepsRowView.setVisibility(View.VISIBLE);
                }
            }
            // These generic texts are written before the per-code branches so that codes 16 and 32
            // can overwrite the slots they reuse.
            quaternaryValue.setText(avgSpeed);
            senaryValue.setText(power);
            septenaryValue.setText(avgStep);
            octonaryValue.setText(steps);
            // Code 16 reuses the fourth value for total steps and the fifth for steps per minute,
            // and hides the step panel that may have been opened above.
            if (ctype == 16) {
                //总个数
                quaternaryValue.setText(steps);


                //每分钟个数
                BigDecimal bGradeType = new BigDecimal(renviLioBean.seconds == 0 ? 0 : (renviLioBean.steps * 60 /
                        (renviLioBean.seconds * 1d)));
                // Steps per minute is steps * 60 / seconds rounded half-up to one decimal. For
                // example, 95 steps in 70 s gives 81.428… and shows 81.4, and zero seconds shows
                // 0.0 instead of dividing by zero.
                quinaryValue.setText(String.valueOf(bGradeType.setScale(1, BigDecimal
                        .ROUND_HALF_UP).doubleValue()));
                fifthPanelView.setVisibility(View.GONE);
                stepsDividerView.setVisibility(View.GONE);

            } else if (ctype == 32) {

                // Code 32 puts the time in the second value and the total steps in the first.
                secondaryValue.setText(time);
                //总个数
                primaryValue.setText(steps);

                //最大连跳个数
                BigDecimal bHeart = BigDecimal.valueOf((int) renviLioBean.getMaxContinuousCount());
                // The count is cast to int before scaling, so setScale(1) followed by intValue
                // always shows a whole number; for example, 12.7 becomes 12.
                quaternaryValue.setText(String.valueOf(bHeart.setScale(1, BigDecimal.ROUND_HALF_UP).intValue()));

                //每分钟个数
                BigDecimal bGradeType = new BigDecimal(renviLioBean.seconds == 0 ? 0 : (renviLioBean.steps * 60 /
                        (renviLioBean.seconds * 1d)));
                // Same per-minute rate as for code 16, also shown in the fifth value.
                quinaryValue.setText(String.valueOf(bGradeType.setScale(1, BigDecimal
                        .ROUND_HALF_UP).doubleValue()));

                septenaryValue.setText(String.valueOf(renviLioBean.count_power));

            }
            // Runs last so it acts on the row count decided above; it may show or hide the bottom
            // bar again after setStyleLayout did.
            adjustTextSize(line);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats meters as kilometers with two decimals in the default locale, so 1234.5 becomes
     * 1.23. Does nothing while the first value view is null.
     */
    protected void setDistanceText(float distance) {

        if (primaryValue != null && Math.abs(lastDistance - distance) > 0.001)
            primaryValue.setText(String.format("%.2f", distance / 1000));
    }

    /**
     * Sets panel visibility and label text for styles 0 to 5, and any other value changes nothing.
     * Each branch touches only the views it names, so calling it again after another style keeps
     * that style's other settings.
     */
    public void setStyleLayout(int styleType) {
        // Style 0 hides the connection status, bottom bar and speed panel, and leaves the other
        // panels as inflated.
        if (styleType == 0) {
            connectStatusView.setVisibility(GONE);
            bottomBarView.setVisibility(GONE);
            speedPanelView.setVisibility(GONE);
        } else if (styleType == 2) {
            connectStatusView.setVisibility(VISIBLE);
            bottomBarView.setVisibility(VISIBLE);

            firstPanelView.setVisibility(GONE);
            secondPanelView.setVisibility(GONE);
            fourthPanelView.setVisibility(VISIBLE);
            lineView.setVisibility(VISIBLE);
            thirdPanelView.setVisibility(VISIBLE);
            stepsRowView.setVisibility(VISIBLE);
        } else if (styleType == 1) {

            connectStatusView.setVisibility(VISIBLE);
            bottomBarView.setVisibility(VISIBLE);

            firstPanelView.setVisibility(VISIBLE);
            secondPanelView.setVisibility(VISIBLE);
            fourthPanelView.setVisibility(GONE);
            lineView.setVisibility(GONE);

            thirdPanelView.setVisibility(VISIBLE);
        } else if (styleType == 3) {
            connectStatusView.setVisibility(VISIBLE);
            bottomBarView.setVisibility(VISIBLE);

            firstPanelView.setVisibility(VISIBLE);
            secondPanelView.setVisibility(VISIBLE);
            thirdPanelView.setVisibility(GONE);
            fourthPanelView.setVisibility(GONE);
            stepsRowView.setVisibility(VISIBLE);
        } else if (styleType == 4) {
            connectStatusView.setVisibility(VISIBLE);
            bottomBarView.setVisibility(VISIBLE);
            firstPanelView.setVisibility(VISIBLE);
            secondPanelView.setVisibility(VISIBLE);
            thirdPanelView.setVisibility(GONE);
            fourthPanelView.setVisibility(GONE);
            stepsRowView.setVisibility(VISIBLE);

            // Style 4 is style 3's panel setup plus its own text for the first three labels.
            firstLabel.setText("距离 m");
            secondLabel.setText("次数");
            thirdLabel.setText("速度 次/分");

        } else if (styleType == 5) {

            // Style 5 is the only one that shows the header and sets all four labels.
            headerView.setVisibility(VISIBLE);
            connectStatusView.setVisibility(VISIBLE);
            bottomBarView.setVisibility(VISIBLE);

            fifthPanelView.setVisibility(View.GONE);
            speedPanelView.setVisibility(View.VISIBLE);
            firstLabel.setText("总个数");
            firstPanelView.setVisibility(VISIBLE);
            secondLabel.setText("最大连跳个数");
            secondPanelView.setVisibility(VISIBLE);
            thirdLabel.setText("平均调频 个/分钟");
            fourthPanelView.setVisibility(VISIBLE);
            fourthLabel.setText("中断次数");
            thirdPanelView.setVisibility(GONE);
        }
    }

}
