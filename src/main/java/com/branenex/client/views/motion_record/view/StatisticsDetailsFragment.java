/*
 * Shows a bottom-anchored dialog sheet with one page of sport records fetched from the API: a
 * stacked bar chart with one bar per day, labels for its full and half scale, previous and next
 * arrows, and up to twelve weekly labels. initView finds the views, makes the fragment the
 * listener for every control and requests the first page with an empty stamp. Each successful
 * response goes to bindReport, which stores the report in reportBean and sets each control's
 * selected state. onClick treats that selected state as the enabled flag and reads reportBean
 * either to request the neighbouring page by its stamp or to open a weekly entry's URL in a web
 * view.
 */
package com.branenex.client.views.motion_record.view;

import app.api.ApiManager;
import app.api.CallbackDefaults;
import app.api.ResponseCallback;
import app.util.EmptyUtils;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.SportRecordsDetailsBean;
import com.branenex.client.views.web.BaseWebViewActivity;
import com.branenex.client.widget.MotionHistogramView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zennovan.frame.baseui.mvp.View.BaseDialogFragment;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import network.ResponseHeader;

/**
 * Dialog fragment that is its own click listener, so every tap on the close button, the arrows and
 * the weekly labels arrives in onClick and is dispatched by view id.
 */
@QAPMInstrumented
public class StatisticsDetailsFragment extends BaseDialogFragment implements View.OnClickListener {
    private ImageView closeButton;
    /**
     * The selected state of prevButton and nextButton is set by bindReport from whether the
     * current report has a stamp in that direction, and onClick ignores taps on an unselected
     * arrow.
     */
    private ImageView prevButton;
    private ImageView nextButton;

    /**
     * Caption of the page being shown, taken as-is from the report.
     */
    private TextView currentText;

    /**
     * Stacked bar chart fed by bindReport with per-day fractions of the largest daily sum.
     */
    private MotionHistogramView histogramView;
    /**
     * maxValueText shows the largest daily sum and halfValueText its integer half; both are
     * written only when the value is non-zero.
     */
    private TextView maxValueText;
    private TextView halfValueText;
    /**
     * Twelve weekly labels matched by position to entries 0 to 11 of the report's weekly list;
     * selected means the entry has a URL and a tap will open it.
     */
    private TextView weeklyReportText0;
    private TextView weeklyReportText1;
    private TextView weeklyReportText2;
    private TextView weeklyReportText3;
    private TextView weeklyReportText4;
    private TextView weeklyReportText5;
    private TextView weeklyReportText6;
    private TextView weeklyReportText7;
    private TextView weeklyReportText8;
    private TextView weeklyReportText9;
    private TextView weeklyReportText10;
    private TextView weeklyReportText11;

    /**
     * The last report bound; onClick reads its prev and next stamps and weekly URLs, so it must
     * match what the controls currently show.
     */
    private SportRecordsDetailsBean reportBean;

    /**
     * Every weekly label opens its URL through this one helper, in the app's web view activity
     * with a fixed action tag and title.
     */
    private void openMonthlyReport(String url) {
        BaseWebViewActivity.startWithOnlyAction(getActivity(), url, "monthly_report", "运动月报");
    }

    /**
     * Public no-argument constructor, which Android needs to re-create the fragment; setup happens
     * in initView instead.
     */
    public StatisticsDetailsFragment() {
    }

    /**
     * Creates the fragment with an empty arguments Bundle; no arguments are read, since the first
     * page is requested with an empty stamp.
     */
    public static StatisticsDetailsFragment newInstance() {
        StatisticsDetailsFragment fragment = new StatisticsDetailsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Renders one page: stores the report, sets the arrows' and weekly labels' selected states,
     * and converts the daily stack values into chart fractions with scale labels.
     */
    private void bindReport(SportRecordsDetailsBean bean) {
        reportBean = bean;

        // Stored before any view is touched so that onClick reads the same report whose state is
        // displayed.
        currentText.setText(bean.getCurrent_text());

        // A report with an empty previous stamp leaves the arrow unselected, and onClick then does
        // nothing on a tap.
        if (EmptyUtils.isEmptyString(bean.getStack_prev())) {
            prevButton.setSelected(false);
        } else {
            prevButton.setSelected(true);
        }
        // Same rule for the next arrow and the next stamp.
        if (EmptyUtils.isEmptyString(bean.getStack_next())) {
            nextButton.setSelected(false);
        } else {
            nextButton.setSelected(true);
        }

        // data gets one segment array per day and xDescription one label per day, added in step so
        // index i of each describes the same bar.
        List<float[]> data = new ArrayList<>();
        List<String> xDescription = new ArrayList<>();
        // The largest daily sum is the scale for all bars
        int total = 0;
        // First pass sums each day's entries and keeps the largest; days [2, 3] and [4, 1, 4] give
        // 5 and 9, so total ends as 9, and an empty day list leaves it 0.
        for (int i = 0; i < bean.getStack_bar().size(); i++) {
            int dayTotal = 0;
            for (int j = 0; j < bean.getStack_bar().get(i).size(); j++) {
                dayTotal += bean.getStack_bar().get(i).get(j).getData();
            }
            if (dayTotal > total) {
                total = dayTotal;
            }
        }
        // Second pass walks the days in the same order and builds one four-slot array per day;
        // slots with no entry stay 0.
        for (int i = 0; i < bean.getStack_bar().size(); i++) {
            float[] dayData = new float[4];
            for (int j = 0; j < bean.getStack_bar().get(i).size(); j++) {
                // Each value becomes its share of the largest daily sum, rounded half-up to two
                // places through BigDecimal: with total 8 a value of 1 gives 0.125, stored as
                // 0.13, and with total 3 it gives 0.33. A total of 0 makes every share 0 and keeps
                // the division from running.
                dayData[j] = total == 0 ? 0f : new BigDecimal(bean.getStack_bar().get(i).get(j).getData() / (float) total).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            }
            // Slot 3 is set to 1 after the loop, so the array always ends with 1 there whatever
            // the loop wrote; only slots 0 to 2 carry the day's shares.
            dayData[3] = 1;
            data.add(dayData);
            // Axis labels count from 1 by position in the list, so the third bar is labelled "3".
            xDescription.add(String.valueOf(i + 1));
        }

        // Because the shares are relative to the largest day, that day's segments sum to about 1
        // after rounding and every other bar is shorter.
        histogramView.setData(data, xDescription, 1, 1);

        // When every day sums to 0 the label is not written and keeps its earlier text, such as
        // the previous page's maximum.
        if (total != 0) {
            maxValueText.setText("" + total);
        }

        // Integer half of the maximum: a total of 7 gives 3, and a total of 1 gives 0, which
        // leaves the half label unchanged like the maximum case above.
        int t = total / 2;
        if (t != 0) {
            halfValueText.setText("" + t);
        }

        // Only the first twelve weekly entries have a label. Extra entries match no case and are
        // ignored, and labels with no entry keep the look they had from the previous page, but
        // are unselected here so that onClick never looks up an entry this page lacks.
        weeklyReportText0.setSelected(false);
        weeklyReportText1.setSelected(false);
        weeklyReportText2.setSelected(false);
        weeklyReportText3.setSelected(false);
        weeklyReportText4.setSelected(false);
        weeklyReportText5.setSelected(false);
        weeklyReportText6.setSelected(false);
        weeklyReportText7.setSelected(false);
        weeklyReportText8.setSelected(false);
        weeklyReportText9.setSelected(false);
        weeklyReportText10.setSelected(false);
        weeklyReportText11.setSelected(false);
        // Walks the whole weekly list, but only indexes 0 to 11 have a case.
        for (int i = 0; i < bean.getWeekly_report().size(); i++) {
            switch (i) {
                // Each case applies the same rule: an entry with an empty URL gets gray text, the
                // plain background and an unselected label, while one with a URL gets white text,
                // the selected background and a selected label that onClick will open.
                case 0:
                    if (EmptyUtils.isEmptyString(bean.getWeekly_report().get(i).getWeekly_url())) {
                        weeklyReportText0.setTextColor(getResources().getColor(R.color.gray3));
                        weeklyReportText0.setBackground(getResources().getDrawable(R.drawable.item_background));
                        weeklyReportText0.setSelected(false);
                    } else {
                        weeklyReportText0.setTextColor(getResources().getColor(R.color.white));
                        weeklyReportText0.setBackground(getResources().getDrawable(R.drawable.item_background_selected));
                        weeklyReportText0.setSelected(true);
                    }
                    break;
                case 1:
                    if (EmptyUtils.isEmptyString(bean.getWeekly_report().get(i).getWeekly_url())) {
                        weeklyReportText1.setTextColor(getResources().getColor(R.color.gray3));
                        weeklyReportText1.setBackground(getResources().getDrawable(R.drawable.item_background));
                        weeklyReportText1.setSelected(false);
                    } else {
                        weeklyReportText1.setTextColor(getResources().getColor(R.color.white));
                        weeklyReportText1.setBackground(getResources().getDrawable(R.drawable.item_background_selected));
                        weeklyReportText1.setSelected(true);
                    }
                    break;
                case 2:
                    if (EmptyUtils.isEmptyString(bean.getWeekly_report().get(i).getWeekly_url())) {
                        weeklyReportText2.setTextColor(getResources().getColor(R.color.gray3));
                        weeklyReportText2.setBackground(getResources().getDrawable(R.drawable.item_background));
                        weeklyReportText2.setSelected(false);
                    } else {
                        weeklyReportText2.setTextColor(getResources().getColor(R.color.white));
                        weeklyReportText2.setBackground(getResources().getDrawable(R.drawable.item_background_selected));
                        weeklyReportText2.setSelected(true);
                    }
                    break;
                case 3:
                    if (EmptyUtils.isEmptyString(bean.getWeekly_report().get(i).getWeekly_url())) {
                        weeklyReportText3.setTextColor(getResources().getColor(R.color.gray3));
                        weeklyReportText3.setBackground(getResources().getDrawable(R.drawable.item_background));
                        weeklyReportText3.setSelected(false);
                    } else {
                        weeklyReportText3.setTextColor(getResources().getColor(R.color.white));
                        weeklyReportText3.setBackground(getResources().getDrawable(R.drawable.item_background_selected));
                        weeklyReportText3.setSelected(true);
                    }
                    break;
                case 4:
                    if (EmptyUtils.isEmptyString(bean.getWeekly_report().get(i).getWeekly_url())) {
                        weeklyReportText4.setTextColor(getResources().getColor(R.color.gray3));
                        weeklyReportText4.setBackground(getResources().getDrawable(R.drawable.item_background));
                        weeklyReportText4.setSelected(false);
                    } else {
                        weeklyReportText4.setTextColor(getResources().getColor(R.color.white));
                        weeklyReportText4.setBackground(getResources().getDrawable(R.drawable.item_background_selected));
                        weeklyReportText4.setSelected(true);
                    }
                    break;
                case 5:
                    if (EmptyUtils.isEmptyString(bean.getWeekly_report().get(i).getWeekly_url())) {
                        weeklyReportText5.setTextColor(getResources().getColor(R.color.gray3));
                        weeklyReportText5.setBackground(getResources().getDrawable(R.drawable.item_background));
                        weeklyReportText5.setSelected(false);
                    } else {
                        weeklyReportText5.setTextColor(getResources().getColor(R.color.white));
                        weeklyReportText5.setBackground(getResources().getDrawable(R.drawable.item_background_selected));
                        weeklyReportText5.setSelected(true);
                    }
                    break;
                case 6:
                    if (EmptyUtils.isEmptyString(bean.getWeekly_report().get(i).getWeekly_url())) {
                        weeklyReportText6.setTextColor(getResources().getColor(R.color.gray3));
                        weeklyReportText6.setBackground(getResources().getDrawable(R.drawable.item_background));
                        weeklyReportText6.setSelected(false);
                    } else {
                        weeklyReportText6.setTextColor(getResources().getColor(R.color.white));
                        weeklyReportText6.setBackground(getResources().getDrawable(R.drawable.item_background_selected));
                        weeklyReportText6.setSelected(true);
                    }
                    break;
                case 7:
                    if (EmptyUtils.isEmptyString(bean.getWeekly_report().get(i).getWeekly_url())) {
                        weeklyReportText7.setTextColor(getResources().getColor(R.color.gray3));
                        weeklyReportText7.setBackground(getResources().getDrawable(R.drawable.item_background));
                        weeklyReportText7.setSelected(false);
                    } else {
                        weeklyReportText7.setTextColor(getResources().getColor(R.color.white));
                        weeklyReportText7.setBackground(getResources().getDrawable(R.drawable.item_background_selected));
                        weeklyReportText7.setSelected(true);
                    }
                    break;
                case 8:
                    if (EmptyUtils.isEmptyString(bean.getWeekly_report().get(i).getWeekly_url())) {
                        weeklyReportText8.setTextColor(getResources().getColor(R.color.gray3));
                        weeklyReportText8.setBackground(getResources().getDrawable(R.drawable.item_background));
                        weeklyReportText8.setSelected(false);
                    } else {
                        weeklyReportText8.setTextColor(getResources().getColor(R.color.white));
                        weeklyReportText8.setBackground(getResources().getDrawable(R.drawable.item_background_selected));
                        weeklyReportText8.setSelected(true);
                    }
                    break;
                case 9:
                    if (EmptyUtils.isEmptyString(bean.getWeekly_report().get(i).getWeekly_url())) {
                        weeklyReportText9.setTextColor(getResources().getColor(R.color.gray3));
                        weeklyReportText9.setBackground(getResources().getDrawable(R.drawable.item_background));
                        weeklyReportText9.setSelected(false);
                    } else {
                        weeklyReportText9.setTextColor(getResources().getColor(R.color.white));
                        weeklyReportText9.setBackground(getResources().getDrawable(R.drawable.item_background_selected));
                        weeklyReportText9.setSelected(true);
                    }
                    break;
                case 10:
                    if (EmptyUtils.isEmptyString(bean.getWeekly_report().get(i).getWeekly_url())) {
                        weeklyReportText10.setTextColor(getResources().getColor(R.color.gray3));
                        weeklyReportText10.setBackground(getResources().getDrawable(R.drawable.item_background));
                        weeklyReportText10.setSelected(false);
                    } else {
                        weeklyReportText10.setTextColor(getResources().getColor(R.color.white));
                        weeklyReportText10.setBackground(getResources().getDrawable(R.drawable.item_background_selected));
                        weeklyReportText10.setSelected(true);
                    }
                    break;
                // Last labelled position; entry 11 is the highest index whose URL can be opened.
                case 11:
                    if (EmptyUtils.isEmptyString(bean.getWeekly_report().get(i).getWeekly_url())) {
                        weeklyReportText11.setTextColor(getResources().getColor(R.color.gray3));
                        weeklyReportText11.setBackground(getResources().getDrawable(R.drawable.item_background));
                        weeklyReportText11.setSelected(false);
                    } else {
                        weeklyReportText11.setTextColor(getResources().getColor(R.color.white));
                        weeklyReportText11.setBackground(getResources().getDrawable(R.drawable.item_background_selected));
                        weeklyReportText11.setSelected(true);
                    }
                    break;
            }
        }

    }

    /**
     * Layout the base dialog fragment inflates; every id looked up in initView must exist in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics_details;
    }

    /**
     * Runs after the layout is inflated; the views must be found and wired before getData, because
     * bindReport writes to them.
     */
    @Override
    protected void initView() {
        super.initView();
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows
        // around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Views are looked up under followButtonTop, the root that the base class provides.
        closeButton = followButtonTop.findViewById(R.id.iv_statistics_details_close);
        prevButton = followButtonTop.findViewById(R.id.iv_statistics_details_prev);
        nextButton = followButtonTop.findViewById(R.id.iv_statistics_details_next);
        currentText = followButtonTop.findViewById(R.id.tv_statistics_details_current);
        maxValueText = followButtonTop.findViewById(R.id.tv_statistics_details_max);
        halfValueText = followButtonTop.findViewById(R.id.tv_statistics_details_half);
        histogramView = followButtonTop.findViewById(R.id.histogram_view);
        weeklyReportText0 = followButtonTop.findViewById(R.id.tv_statistics_details_week_0);
        weeklyReportText1 = followButtonTop.findViewById(R.id.tv_statistics_details_week_1);
        weeklyReportText2 = followButtonTop.findViewById(R.id.tv_statistics_details_week_2);
        weeklyReportText3 = followButtonTop.findViewById(R.id.tv_statistics_details_week_3);
        weeklyReportText4 = followButtonTop.findViewById(R.id.tv_statistics_details_week_4);
        weeklyReportText5 = followButtonTop.findViewById(R.id.tv_statistics_details_week_5);
        weeklyReportText6 = followButtonTop.findViewById(R.id.tv_statistics_details_week_6);
        weeklyReportText7 = followButtonTop.findViewById(R.id.tv_statistics_details_week_7);
        weeklyReportText8 = followButtonTop.findViewById(R.id.tv_statistics_details_week_8);
        weeklyReportText9 = followButtonTop.findViewById(R.id.tv_statistics_details_week_9);
        weeklyReportText10 = followButtonTop.findViewById(R.id.tv_statistics_details_week_10);
        weeklyReportText11 = followButtonTop.findViewById(R.id.tv_statistics_details_week_11);

        // The fragment handles all fifteen controls in onClick, so adding a control means adding
        // both a listener here and a case there.
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        weeklyReportText0.setOnClickListener(this);
        weeklyReportText1.setOnClickListener(this);
        weeklyReportText2.setOnClickListener(this);
        weeklyReportText3.setOnClickListener(this);
        weeklyReportText4.setOnClickListener(this);
        weeklyReportText5.setOnClickListener(this);
        weeklyReportText6.setOnClickListener(this);
        weeklyReportText7.setOnClickListener(this);
        weeklyReportText8.setOnClickListener(this);
        weeklyReportText9.setOnClickListener(this);
        weeklyReportText10.setOnClickListener(this);
        weeklyReportText11.setOnClickListener(this);

        // Initial request with an empty stamp; later pages use stamps taken from the bound report.
        getData("");
    }

    /**
     * Requests one page by stamp and binds it when it arrives; calls are not queued or cancelled,
     * so each successful response is bound when it comes.
     */
    public void getData(String stamp) {
        // The callback runs after the network call, possibly after the sheet is gone, which the
        // isAdded check in onSucceed guards against.
        ApiManager.getInstance().getSportRecordsMonth(stamp, new ResponseCallback<SportRecordsDetailsBean>() {
            @Override
            public void onSucceed(int code, String message, SportRecordsDetailsBean data) {
                // The result is bound only while the fragment is still added: a sheet closed
                // before the answer came has no resources left to bind it with.
                if (isAdded()) {
                    bindReport(data);
                }
            }

            // Failures do nothing here, so the sheet keeps showing the page bound last and the
            // arrows keep their state.
            @Override
            public void onFailed(int code, String message, Object data) {

            }

            // onFailedReal and onResponseHeader hand off to the shared CallbackDefaults handling.
            @Override
            public void onFailedReal(int code, String message, Object data) {
                CallbackDefaults.onFailedReal(this, code, message, data);
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                CallbackDefaults.onResponseHeader(this, header);
            }
        });
    }

    /**
     * Dispatches every tap by view id; each action first checks its control's selected state,
     * which bindReport sets alongside reportBean.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Opens the QAPM tracking bracket for this click; onClickEventExit at the end closes it,
        // so every path must reach the end of the method.
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        // Ids with no case fall through the switch and are only tracked.
        switch (v.getId()) {
            case R.id.iv_statistics_details_close:
                dismiss();
                break;
            case R.id.iv_statistics_details_prev:
                // Selected is set only by bindReport after it stores reportBean, so a selected
                // arrow has a stamp to request.
                if (prevButton.isSelected()) {
                    getData(reportBean.getStack_prev());
                }
                break;
            case R.id.iv_statistics_details_next:
                if (nextButton.isSelected()) {
                    getData(reportBean.getStack_next());
                }
                break;
            // Each weekly case opens entry N of the weekly list only when label N is selected;
            // bindReport unselects all twelve labels before marking those this page has.
            case R.id.tv_statistics_details_week_0:
                if (weeklyReportText0.isSelected()) {
                    openMonthlyReport(reportBean.getWeekly_report().get(0).getWeekly_url());
                }
                break;
            case R.id.tv_statistics_details_week_1:
                if (weeklyReportText1.isSelected()) {
                    openMonthlyReport(reportBean.getWeekly_report().get(1).getWeekly_url());
                }
                break;
            case R.id.tv_statistics_details_week_2:
                if (weeklyReportText2.isSelected()) {
                    openMonthlyReport(reportBean.getWeekly_report().get(2).getWeekly_url());
                }
                break;
            case R.id.tv_statistics_details_week_3:
                if (weeklyReportText3.isSelected()) {
                    openMonthlyReport(reportBean.getWeekly_report().get(3).getWeekly_url());
                }
                break;
            case R.id.tv_statistics_details_week_4:
                if (weeklyReportText4.isSelected()) {
                    openMonthlyReport(reportBean.getWeekly_report().get(4).getWeekly_url());
                }
                break;
            case R.id.tv_statistics_details_week_5:
                if (weeklyReportText5.isSelected()) {
                    openMonthlyReport(reportBean.getWeekly_report().get(5).getWeekly_url());
                }
                break;
            case R.id.tv_statistics_details_week_6:
                if (weeklyReportText6.isSelected()) {
                    openMonthlyReport(reportBean.getWeekly_report().get(6).getWeekly_url());
                }
                break;
            case R.id.tv_statistics_details_week_7:
                if (weeklyReportText7.isSelected()) {
                    openMonthlyReport(reportBean.getWeekly_report().get(7).getWeekly_url());
                }
                break;
            case R.id.tv_statistics_details_week_8:
                if (weeklyReportText8.isSelected()) {
                    openMonthlyReport(reportBean.getWeekly_report().get(8).getWeekly_url());
                }
                break;
            case R.id.tv_statistics_details_week_9:
                if (weeklyReportText9.isSelected()) {
                    openMonthlyReport(reportBean.getWeekly_report().get(9).getWeekly_url());
                }
                break;
            case R.id.tv_statistics_details_week_10:
                if (weeklyReportText10.isSelected()) {
                    openMonthlyReport(reportBean.getWeekly_report().get(10).getWeekly_url());
                }
                break;
            case R.id.tv_statistics_details_week_11:
                if (weeklyReportText11.isSelected()) {
                    openMonthlyReport(reportBean.getWeekly_report().get(11).getWeekly_url());
                }
                break;
        }
        // Click tracking runs after the action, whether or not the action did anything.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Closes the QAPM bracket opened at the start of onClick.
        QAPMActionInstrumentation.onClickEventExit();
    }

    /**
     * Window settings are applied after super.onStart so the base class's dialogWindow is
     * available.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Anchors the sheet to the bottom of the screen with an animation style named for entering
        // from the bottom.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.DialogBottomAnimationFromBottomStyle);
        // Full screen width and the height of the content, so the sheet grows only as tall as its
        // layout.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


}
