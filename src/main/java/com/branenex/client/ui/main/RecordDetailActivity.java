/*
 * Shows one finished workout record: the record arrives as JSON in the "record" intent extra, or,
 * when that extra is missing or empty, is fetched by the "record_id" extra through APIManager.
 * Once mRecord is set, fillView fills the action bar, summary, statistics, medal strip and the
 * pace and step charts, then tracks a view event; every one of these steps reads mRecord, so it
 * must be set before fillView runs. The share button serializes the same record back to JSON under
 * the "record" key for RecordShareActivity, so both screens exchange records in one format.
 */
package com.branenex.client.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.Activity;
import com.branenex.client.models.pojo.Medal;
import com.branenex.client.ui.base.BaseActivity;
import com.branenex.client.ui.my.MedalAdapter;
import com.branenex.client.ui.my.MedalDetailDialog;
import com.branenex.client.ui.view.ChartMarkerView;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordDetailActivity extends BaseActivity implements View.OnClickListener {

  private TextView mRecordViewPace;

  private LineChart mRecordViewPaceChart;

  private TextView mRecordViewStride;

  private LineChart mRecordViewStrideChart;

  private RecyclerView mRecordMedals;

  /**
   * Record being displayed; it stays null until initView resolves it, and fillView, every init
   * method and share dereference it.
   */
  private Activity mRecord;

  private MedalAdapter mMedalAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_record_detail);
    initView();
  }

  private void initView() {

    // The inline JSON wins; only a null or empty string falls back to the network request keyed by
    // "record_id".
    String recordStr = getIntent().getStringExtra("record");
    if (recordStr == null || recordStr.isEmpty()) {
      String recordId = getIntent().getStringExtra("record_id");
      // The id extra is parsed as an int, and fillView runs inside the success callback, so on
      // this path the screen is populated only after the response arrives; on failure the error is
      // only logged and nothing is filled.
      APIManager.getInstance().listActivitie(Integer.parseInt(recordId), new APICallback<Activity>() {
        @Override
        public void onSucceed(int code, String message, Activity o) {
          logger.d("fetchMedalFromNetwork() onSucceed");
          mRecord = o;
          fillView();
        }

        @Override
        public void onFailed(int code, String message, Object data) {
          logger.e("fetchMedalFromNetwork() failed " + message);
        }
      });
    } else {
      // Decodes the JSON with Gson into the same Activity model that share() later serializes.
      mRecord = new Gson().fromJson(recordStr, Activity.class);
      fillView();
    }
  }

  /**
   * Shared end point for both ways of obtaining the record; it assumes mRecord is non-null.
   */
  public void fillView() {
    initActionBar();

    initSummaryDataView();
    initStatisticsView();
    initMedalsView();
    initChartView();

    // trace
    SensorsDataUtil.getInstance().trackViewResultEvent(mRecord);
  }

  private void initActionBar() {
    String title = "自由跑";
    // Any type other than "track" is titled from the course, e.g. minute 30 and title "Core" give
    // "30’Core"; "track" keeps the fixed default title.
    if (!mRecord.getType().equals("track")) {
      title = String.format("%d’%s", mRecord.getCourseMinute(), mRecord.getCourseTitle());
    }

    View actionBarView = findViewById(R.id.record_action_bar);
    actionBarView.findViewById(R.id.action_bar_back).setOnClickListener(this);
    actionBarView.findViewById(R.id.action_bar_share).setOnClickListener(this);
    TextView actionBarTitle = (TextView) actionBarView.findViewById(R.id.action_bar_title);
    actionBarTitle.setText(title);
  }

  private void initSummaryDataView() {
    View summaryDataView = findViewById(R.id.record_sum_data);

    TextView distance = (TextView) summaryDataView.findViewById(R.id.view_record_distance);
    // Distance is divided by 1000 and shown with two decimals, e.g. 5230 gives "5.23 km"; the 14dp
    // size span then covers only the last two characters, the "km" unit.
    SpannableString distanceSpan = new SpannableString(String.format("%.2f km", mRecord.getDistance() / 1000f));
    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(Helper.dp2px(this, 14));
    distanceSpan.setSpan(sizeSpan, distanceSpan.length() - 2, distanceSpan.length(),
        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    distance.setText(distanceSpan, TextView.BufferType.SPANNABLE);

    TextView times = (TextView) findViewById(R.id.view_record_times);
    times.setText(String.format("第%d次运动 / 累计运动%d天",
        mRecord.getRunningTimes(), mRecord.getRunningDays()));

    // 排名
    TextView sort = (TextView) findViewById(R.id.view_record_sort);
    // The rank appears only for "live" records with a nonzero ranking; otherwise the view is
    // removed from layout with GONE.
    if (mRecord.getType().equals("live") && mRecord.getRanking() != 0) {
      sort.setText(String.valueOf(mRecord.getRanking()));
    } else {
      sort.setVisibility(View.GONE);
    }

    TextView datetime = (TextView) summaryDataView.findViewById(R.id.view_record_date);
    datetime.setText(DateUtils.toDateTimeDescription(mRecord.getStartTime()));
  }

  private void initStatisticsView() {
    View statisticsView = findViewById(R.id.view_record_statistics);
    TextView min = (TextView) statisticsView.findViewById(R.id.view_record_min);
    // Seconds are split into minutes and seconds, e.g. 754 becomes "12:34"; the empty unit gives a
    // zero-length hint span, so the whole text takes the value style.
    updateTextWithUnit(min, String.format("%02d:%02d", (mRecord.getSeconds() / 60), (mRecord.getSeconds() % 60)), "");

    TextView kcal = (TextView) statisticsView.findViewById(R.id.view_record_kcal);
    updateTextWithUnit(kcal, String.format("%d kcal", mRecord.getCalorie()), "kcal");

    TextView step = (TextView) statisticsView.findViewById(R.id.view_record_step);
    updateTextWithUnit(step, String.format("%d 步", mRecord.getSteps()), "步");

    TextView climb = (TextView) statisticsView.findViewById(R.id.view_record_climb);
    updateTextWithUnit(climb, String.format("%d m", mRecord.getClimb()), "m");

    TextView speed = (TextView) statisticsView.findViewById(R.id.view_record_speed);
    updateTextWithUnit(speed, String.format("%.2f km/h", mRecord.getAvgSpeed()), "km/h");

    TextView aveStep = (TextView) statisticsView.findViewById(R.id.view_record_avg_step);
    updateTextWithUnit(aveStep, String.format("%.2f cm", mRecord.getAvgStride()), "cm");
  }

  /**
   * Expects str to end with unit: the prefix gets the value style and the trailing unit the hint
   * style, e.g. "320 kcal" (length 8, unit 4) styles "320 " as value and "kcal" as hint. A unit
   * longer than str would give a negative span end.
   */
  private void updateTextWithUnit(TextView view, String str, String unit) {
    SpannableString span = new SpannableString(str);
    int total = span.length();
    span.setSpan(
            new TextAppearanceSpan(this, R.style.RecordDataTextView),
            0,
            total - unit.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    );
    span.setSpan(new TextAppearanceSpan(this, R.style.RecordDataHintTextView),
            total - unit.length(),
            total,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    view.setText(span, TextView.BufferType.SPANNABLE);
  }

  /**
   * 初始化勋章相关
   */
  private void initMedalsView() {
    mRecordMedals = (RecyclerView) findViewById(R.id.record_medals);
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

    mMedalAdapter = new MedalAdapter(this);
    mMedalAdapter.setLayoutResId(R.layout.listview_item_medals_horizontal);
    mMedalAdapter.setOnMedalListener(new MedalAdapter.OnMedalListener() {
      @Override
      public void onMedalClick(Medal medal) {
        showMedals(medal);
      }
    });

    // Converts the record's medals to Medal items; the horizontal strip is hidden when the
    // resulting list is empty.
    mMedalAdapter.setData(Medal.fromActivityMedal(mRecord.getMedals()));
    mRecordMedals.setLayoutManager(layoutManager);
    mRecordMedals.setAdapter(mMedalAdapter);
    mRecordMedals.setVisibility(mMedalAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
  }

  /**
   * 初始化图表相关内容
   */
  private void initChartView() {
    View chartView = findViewById(R.id.view_record_chart);
    mRecordViewPace = (TextView) chartView.findViewById(R.id.record_view_pace);
    mRecordViewPaceChart = (LineChart) chartView.findViewById(R.id.record_view_pace_chart);
    mRecordViewStride = (TextView) chartView.findViewById(R.id.record_view_stride);
    mRecordViewStrideChart = (LineChart) chartView.findViewById(R.id.record_view_stride_chart);

    // Both chart setups write to the views bound just above, so those lookups must run first.
    initPaceChart();
    initStrideChart();
  }

  private void initPaceChart() {
    // 平均配速 5’00”
    mRecordViewPace.setText("平均配速 " + Helper.speedToPace((int) (mRecord.getAvgSpeed() * 10)) + " /km");

    // Type 0 selects the pace colour here and the 200 y-axis maximum in initChartStyle.
    LineData lineData = createLineData(mRecord.getPaceData(), 0);
    mRecordViewPaceChart.setData(lineData);
    // initChartStyle reads the data sets from chart.getData(), so it has to come after setData.
    initChartStyle(mRecordViewPaceChart, 0);

    ChartMarkerView markerView = new ChartMarkerView(this, R.layout.view_chart_marker) {
      @Override
      public void getValue(Entry e) {
        // The marker shows the touched entry's y value run through speedToPace.
        mValue = String.format("%s km", Helper.speedToPace((int) e.getY()));
      }
    };
    markerView.setChartView(mRecordViewPaceChart);
    mRecordViewPaceChart.setMarker(markerView);
    mRecordViewPaceChart.invalidate();
  }

  private void initStrideChart() {
    // 平均步频 100步/分钟
    mRecordViewStride.setText("平均步频 " + mRecord.getAvgStep() + " 步/分钟");

    LineData lineData = createLineData(mRecord.getStepsData(), 1);
    mRecordViewStrideChart.setData(lineData);
    initChartStyle(mRecordViewStrideChart, 1);

    ChartMarkerView markerView = new ChartMarkerView(this, R.layout.view_chart_marker) {
      @Override
      public void getValue(Entry e) {
        // The step marker shows the y value truncated to an int, followed by the step unit.
        mValue = String.format("%d 步", (int) e.getY());
      }
    };
    markerView.setChartView(mRecordViewStrideChart);
    mRecordViewStrideChart.setMarker(markerView);
    mRecordViewStrideChart.invalidate();
  }

  private void initChartStyle(LineChart chart, int type) {
    XAxis xAxis = chart.getXAxis();
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setTextSize(12f);
    xAxis.setTextColor(0xff96999c);
    xAxis.setDrawAxisLine(false);
    xAxis.setDrawGridLines(false);
    xAxis.setLabelCount(5);

    YAxis leftAxis = chart.getAxisLeft();
    YAxis rightAxis = chart.getAxisRight();
    rightAxis.setEnabled(false); // no right axis
    leftAxis.setDrawLabels(false);
    leftAxis.setDrawAxisLine(false);
    leftAxis.setDrawZeroLine(false);
    leftAxis.enableGridDashedLine(5f, 12f, 0f);
    leftAxis.setGridColor(0xffe4e7ec);
    leftAxis.setGridLineWidth(1f);

    // Pace charts top out at 200 and step charts at 250; with labels off, the dashed grid lines
    // are the only visible scale.
    leftAxis.setAxisMaximum(type == 0 ? 200 : 250);

    chart.setScaleEnabled(false);
    chart.setPinchZoom(false);
    chart.setDoubleTapToZoomEnabled(false);
    chart.getDescription().setEnabled(false);
    chart.getLegend().setEnabled(false);

    // toggle line mode between cubic and linear
    List<ILineDataSet> list = ((LineData) chart.getData()).getDataSets();
    for (ILineDataSet iSet : list) {
      LineDataSet set = (LineDataSet) iSet;
      // Flips each set between cubic and linear; createLineData never sets a mode, so the result
      // depends on the set's starting mode, and a second call on the same chart would flip it
      // back.
      set.setMode(set.getMode() == LineDataSet.Mode.CUBIC_BEZIER
          ? LineDataSet.Mode.LINEAR
          : LineDataSet.Mode.CUBIC_BEZIER);
    }
  }

  /**
   * Integer mean of the step samples with truncation, e.g. [150, 161] gives 155; an empty list
   * returns 0 to avoid dividing by zero.
   */
  private int getAvgSteps() {
    if (mRecord.getStepsData().size() == 0) {
      return 0;
    }
    int total = 0;
    for (int i : mRecord.getStepsData()) {
      total += i;
    }
    return total / mRecord.getStepsData().size();
  }

  /**
   * Sample i is placed at x = i × 0.5, so four samples land at 0, 0.5, 1.0 and 1.5, with y being
   * the sample value.
   */
  private ArrayList<Entry> getList(List<Integer> list) {
    ArrayList<Entry> valueArray = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      valueArray.add(new Entry((float) (i * 0.5), list.get(i)));
    }
    return valueArray;
  }

  // type: 0 pace, 1 steps
  private LineData createLineData(List<Integer> data, int type) {
    ArrayList<Entry> values = getList(data);
    LineDataSet set1 = new LineDataSet(values, null);
    set1.setDrawIcons(false);
    set1.setLineWidth(3f);
    set1.setDrawCircles(false);
    set1.setCircleRadius(4f);
    set1.setCircleColor(Color.TRANSPARENT);
    set1.setDrawValues(false);
    set1.setDrawHorizontalHighlightIndicator(false); // 是否显示高亮指示器的横线
    set1.setHighLightColor(0xffe1e1e1);
    set1.setColor(type == 0 ? 0xff7faee7 : 0xff61ed99);
    return new LineData(set1);
  }

  @Override
  public void onClick(View v) {
    // Only the back and share views are registered with this listener, in initActionBar.
    switch (v.getId()) {
      case R.id.action_bar_back:
        finish();
        break;

      case R.id.action_bar_share:
        share();
        break;
    }
  }

  private void showMedals(Medal medal) {
    logger.d("showMedals() %s", medal.getTitle());

    // The dialog is given the window's decor view along with the clicked medal.
    MedalDetailDialog dialog = new MedalDetailDialog(this, medal, getWindow().getDecorView());
    dialog.show();

    // trace
    SensorsDataUtil.getInstance().trackMedalDetail(medal, "APP运动结果页");
  }

  private void share() {
    logger.d("share() %d", mRecord.getId());
    Intent intent = new Intent(RecordDetailActivity.this, RecordShareActivity.class);
    // The whole record travels as JSON under "record", the same key this activity reads, together
    // with a "click" trigger.
    intent.putExtra("record", new Gson().toJson(mRecord));
    intent.putExtra("trigger", "click");
    startActivity(intent);
  }
}
