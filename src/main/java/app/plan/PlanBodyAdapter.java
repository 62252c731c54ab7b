/*
 * Shows a card of body measurements as three charts, weight, waist and BMI, switched by a
 * segmented tab, and lets the user record a new value or set a target. bind rebuilds the
 * adapter-level series lists and maps from the item and pushes them to each ChartView. It then
 * installs listeners that share those fields: an edge listener pages in earlier points through
 * loadChartData, the title opens a dialog that appends a measurement, and the target views open a
 * dialog that stores a target. The series live on the adapter, not the holder, so every holder
 * bound by this adapter reads and writes the same lists and loading flags.
 */
package app.plan;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.DateUtils;
import app.util.EmptyUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SegmentTabLayout;
import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.views.dialog.RulerValueDialog;
import com.branenex.client.views.index_page.bean.BodyXYBean;
import com.branenex.client.widget.ChartView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class PlanBodyAdapter extends ItemViewBinder<IndexSportBean.PlanBodyBean, PlanBodyAdapter.BodyViewHolder> {

    /**
     * Tab labels in the order onTabSelect expects: position 0 is weight, 1 is waist and 2 is BMI.
     * The click handlers test the title text for the first two of these same strings to pick the
     * dialog mode.
     */
    private String[] tabName = {"体重", "腰围", "BMI"};
    /**
     * Each series is three parallel structures. The x list holds raw dates as strings, the y list
     * holds the values at the same indexes, and the map is keyed by that same raw string to a
     * point with a formatted label. The code treats index 0 as the earliest point, which is where
     * paging inserts, and the last index as the latest, which is where records are replaced or
     * appended.
     */
    private List<String> xValuesWeight = new ArrayList<>();
    private List<Float> yValuesWeight = new ArrayList<>();
    private Map<String, BodyXYBean> mapWeight = new HashMap<>();
    private List<String> xValuesWaist = new ArrayList<>();
    private List<Float> yValuesWaist = new ArrayList<>();
    private Map<String, BodyXYBean> mapWaist = new HashMap<>();
    private List<String> xValuesBMI = new ArrayList<>();
    private List<Float> yValuesBMI = new ArrayList<>();
    private Map<String, BodyXYBean> mapBMI = new HashMap<>();
    /**
     * These per-series guards let an edge event start at most one page request at a time.
     * onReachEdge sets them and loadChartData's callbacks clear them; bind never resets them.
     */
    private boolean isWeightLoading = false;
    private boolean isWaistLoading = false;
    private boolean isBMILoading = false;
    private Context mContext;
    /**
     * getBMI divides this height by 100 before squaring it. Each bind sets it from the item, the
     * user profile or a default.
     */
    private float height;

    public PlanBodyAdapter(Context context) {
        mContext = context;
    }

    /**
     * Fetches the page of points older than the given date string and prepends it to the matching
     * series. A failure only clears the loading flag of that series.
     */
    private void loadChartData(String value, String type, BodyViewHolder holder) {
        ApiManager.getInstance().getFigureGraph(value, type, new ResponseCallback<IndexSportBean.PlanBodyBean.BodyNextBean>() {
            @Override
            public void onSucceed(int rCode, String msg, IndexSportBean.PlanBodyBean.BodyNextBean data) {
                // The response items are walked from last to first, and each is inserted at index
                // 0. They therefore end up in front of the existing points in response order:
                // items [a, b, c] prepended to [d, e] give [a, b, c, d, e].
                if ("weight".equals(type)) {
                    //体重
                    if (data.getItems().size() <= 0) {
                        return;
                    }
                    isWeightLoading = false;
                    for (int i = data.getItems().size() - 1; i >= 0; i--) {
                        xValuesWeight.add(0, String.valueOf(data.getItems().get(i).getDate()));
                        yValuesWeight.add(0, data.getItems().get(i).getData());

                        String xValue = DateUtils.formatChartDate(data.getItems().get(i).getDate());
                        float yValue = data.getItems().get(i).getData();

                        BodyXYBean bean = new BodyXYBean(xValue, yValue);
                        mapWeight.put(String.valueOf(data.getItems().get(i).getDate()), bean);
                    }
                    // Redraws the weight chart of the holder captured when the request was sent,
                    // using the whole grown series.
                    holder.weightChart.refreshChartData(1, mapWeight, xValuesWeight, yValuesWeight, -1);
                } else if ("waist".equals(type)) {
                    //腰围
                    if (data.getItems().size() <= 0) {
                        return;
                    }
                    isWaistLoading = false;
                    for (int i = data.getItems().size() - 1; i >= 0; i--) {
                        xValuesWaist.add(0, String.valueOf(data.getItems().get(i).getDate()));
                        yValuesWaist.add(0, data.getItems().get(i).getData());

                        String xValue = DateUtils.formatChartDate(data.getItems().get(i).getDate());
                        float yValue = data.getItems().get(i).getData();

                        BodyXYBean bean = new BodyXYBean(xValue, yValue);
                        mapWaist.put(String.valueOf(data.getItems().get(i).getDate()), bean);
                    }
                    holder.waistChart.refreshChartData(2, mapWaist, xValuesWaist, yValuesWaist, -1);
                } else if ("bmi".equals(type)) {
                    //bmi
                    if (data.getItems().size() > 0) {
                        isBMILoading = false;
                        for (int i = data.getItems().size() - 1; i >= 0; i--) {
                            xValuesBMI.add(0, String.valueOf(data.getItems().get(i).getDate()));
                            yValuesBMI.add(0, data.getItems().get(i).getData());
                            String xValue = DateUtils.formatChartDate(data.getItems().get(i).getDate());
                            float yValue = data.getItems().get(i).getData();
                            BodyXYBean bean = new BodyXYBean(xValue, yValue);
                            mapBMI.put(String.valueOf(data.getItems().get(i).getDate()), bean);
                        }
                        holder.bmiChart.refreshChartData(3, mapBMI, xValuesBMI, yValuesBMI, -1);
                    }
                }
            }

            @Override
            public void onFailed(int rCode, String msg, Object data) {
                // On failure the series are left as they were, so the next edge event retries from
                // the same earliest date.
                if ("weight".equals(type)) {
                    isWeightLoading = false;
                } else if ("waist".equals(type)) {
                    isWaistLoading = false;
                } else if ("bmi".equals(type)) {
                    isBMILoading = false;
                }
            }
        });
    }

    /**
     * Computes weight divided by the square of height in metres, rounded to one decimal. For
     * height 170 and weight 65, 65 / 1.7² = 22.49, which is returned as 22.5. A weight of zero or
     * less returns 0, which also covers an unset target weight.
     */
    private float getBMI(float height, float weight) {
        float result = 0;
        if (weight > 0) {
            try {
                float bmi = (float) (weight / Math.pow((height / 100), 2));
                // Rounds to one decimal by formatting and parsing back; Locale.US keeps the decimal
                // point that parsing expects.
                result = Float.parseFloat(String.format(Locale.US, "%.1f", bmi));

            } catch (Exception e) {
                // Any failure of the format-and-parse round trip falls back to 0.
                result = (float) 0.0;
            }
        }
        return result;
    }

    @Override
    public void bind(@NonNull BodyViewHolder holder, @NonNull IndexSportBean.PlanBodyBean item) {
        // Height comes from the item first. A zero height falls back to the user profile's height,
        // and with no profile to 170.
        height = item.getHeight();
        if (height == 0) {
            if (!EmptyUtils.isNull(ApiManager.getInstance().getUserProfile())) {
                height = ApiManager.getInstance().getUserProfile().getHeight();
            } else {
                height = 170;
            }
        }
        holder.tabLayout.setTabData(tabName);
        // The target row starts in its weight form, matching tab position 0.
        updateUIWithTargetValue(holder, item.getTarget_weight(), 1);


        // Clearing first keeps a rebind from appending the new item's points onto the previous
        // ones. The loop walks the item's list backwards, so the series holds the points in
        // reverse of the item's order: weight [a, b, c] becomes [c, b, a].
        xValuesWeight.clear();
        yValuesWeight.clear();
        mapWeight.clear();
        for (int i = item.getWeight().size() - 1; i >= 0; i--) {
            xValuesWeight.add(String.valueOf(item.getWeight().get(i).getDate()));
            yValuesWeight.add(item.getWeight().get(i).getData());

            String xValue = DateUtils.formatChartDate(item.getWeight().get(i).getDate());
            float yValue = item.getWeight().get(i).getData();
            BodyXYBean bean = new BodyXYBean(xValue, yValue);
            mapWeight.put(String.valueOf(item.getWeight().get(i).getDate()), bean);
        }


        xValuesWaist.clear();
        yValuesWaist.clear();
        mapWaist.clear();
        for (int i = item.getWaist().size() - 1; i >= 0; i--) {
            xValuesWaist.add(String.valueOf(item.getWaist().get(i).getDate()));
            yValuesWaist.add(item.getWaist().get(i).getData());

            String xValue = DateUtils.formatChartDate(item.getWaist().get(i).getDate());
            float yValue = item.getWaist().get(i).getData();
            BodyXYBean bean = new BodyXYBean(xValue, yValue);
            mapWaist.put(String.valueOf(item.getWaist().get(i).getDate()), bean);
        }


        xValuesBMI.clear();
        yValuesBMI.clear();
        mapBMI.clear();
        for (int i = item.getBmi().size() - 1; i >= 0; i--) {
            xValuesBMI.add(String.valueOf(item.getBmi().get(i).getDate()));
            yValuesBMI.add(item.getBmi().get(i).getData());

            String xValue = DateUtils.formatChartDate(item.getBmi().get(i).getDate());
            float yValue = item.getBmi().get(i).getData();
            BodyXYBean bean = new BodyXYBean(xValue, yValue);
            mapBMI.put(String.valueOf(item.getBmi().get(i).getDate()), bean);
        }

        // Each chart always gets the same constant throughout this class: 1 for weight, 2 for
        // waist and 3 for BMI. The BMI target is derived from the target weight with the current
        // height, so it is 0 when no target weight is set.
        holder.weightChart.setChartData(1, mapWeight, xValuesWeight, yValuesWeight, item.getTarget_weight(), item.getWeight_count());
        holder.waistChart.setChartData(2, mapWaist, xValuesWaist, yValuesWaist, item.getTarget_waist(), item.getWaist_count());
        holder.bmiChart.setChartData(3, mapBMI, xValuesBMI, yValuesBMI, getBMI(height, item.getTarget_weight()), item.getBmi_count());

        //滑动到边缘时加载更早的数据
        holder.weightChart.setListener(new ChartView.OnEdgeListener() {
            @Override
            public void onReachEdge() {
                // The flag is set before the empty check, so a series with no points keeps the
                // flag set and requests nothing. Otherwise the earliest raw date, at index 0, is
                // the cursor passed to loadChartData.
                if (!isWeightLoading) {
                    isWeightLoading = true;
                    if (EmptyUtils.isEmptyList(xValuesWeight) || xValuesWeight.size() <= 0) {
                        return;
                    } else {
                        try {
                            String value = xValuesWeight.get(0);
                            loadChartData(value, "weight", holder);
                        } catch (Exception e) {

                        }
                    }
                }
            }
        });
        // Same paging rule as weight, applied to the waist series and its own flag.
        holder.waistChart.setListener(new ChartView.OnEdgeListener() {
            @Override
            public void onReachEdge() {
                if (!isWaistLoading) {
                    isWaistLoading = true;
                    if (EmptyUtils.isEmptyList(xValuesWaist) || xValuesWaist.size() <= 0) {
                        return;
                    } else {
                        try {
                            String value = xValuesWaist.get(0);
                            loadChartData(value, "waist", holder);
                        } catch (Exception e) {

                        }
                    }
                }
            }
        });
        // Same paging rule again for the BMI series and isBMILoading.
        holder.bmiChart.setListener(new ChartView.OnEdgeListener() {
            @Override
            public void onReachEdge() {
                if (!isBMILoading) {
                    isBMILoading = true;
                    if (EmptyUtils.isEmptyList(xValuesBMI) || xValuesBMI.size() <= 0) {
                        return;
                    } else {
                        try {
                            String value = xValuesBMI.get(0);
                            loadChartData(value, "bmi", holder);
                        } catch (Exception e) {

                        }
                    }
                }
            }
        });
        holder.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // Hiding the empty view here covers positions 0 and 2, whose branches do not touch
                // it; only the waist tab can show it.
                holder.weightChart.setVisibility(View.VISIBLE);
                holder.emptyView.setVisibility(View.GONE);
                if (position == 0) {
                    holder.weightChart.setVisibility(View.VISIBLE);
                    holder.waistChart.setVisibility(View.GONE);
                    holder.bmiChart.setVisibility(View.GONE);
                    holder.title.setText("记录体重");
                    holder.title.setVisibility(View.VISIBLE);
                    updateUIWithTargetValue(holder, item.getTarget_weight(), 1);
                } else if (position == 1) {
                    // Only the waist tab checks for data. With no waist points it hides all three
                    // charts and shows the empty view instead.
                    if (!EmptyUtils.isNull(mapWaist) && mapWaist.size() > 0) {
                        holder.weightChart.setVisibility(View.GONE);
                        holder.waistChart.setVisibility(View.VISIBLE);
                        holder.bmiChart.setVisibility(View.GONE);
                        holder.emptyView.setVisibility(View.GONE);
                    } else {
                        holder.weightChart.setVisibility(View.GONE);
                        holder.waistChart.setVisibility(View.GONE);
                        holder.bmiChart.setVisibility(View.GONE);
                        holder.emptyView.setVisibility(View.VISIBLE);
                    }
                    holder.title.setText("记录腰围");
                    holder.title.setVisibility(View.VISIBLE);
                    updateUIWithTargetValue(holder, item.getTarget_waist(), 2);
                } else if (position == 2) {
                    holder.weightChart.setVisibility(View.GONE);
                    holder.waistChart.setVisibility(View.GONE);
                    holder.bmiChart.setVisibility(View.VISIBLE);
                    // The BMI tab hides the title, so the record dialog cannot be opened from it.
                    // Flag 3 makes updateUIWithTargetValue hide all target views whatever value is
                    // passed.
                    holder.title.setVisibility(View.GONE);
                    updateUIWithTargetValue(holder, item.getWaist_count(), 3);
                }
            }
        });

        holder.title.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // The dialog mode comes from the title text as last set by onTabSelect. It is 2
                // only when the text contains tabName[1] and not tabName[0], and 1 otherwise, so
                // any other title text records weight.
                int flag = !holder.title.getText().toString().contains("体重")
                        && holder.title.getText().toString().contains("腰围") ? 2 : 1;
                RulerValueDialog rulerValueDialog = new RulerValueDialog(mContext, 2131886890, flag);
                // The ruler starts at the target if one is set. Otherwise it starts at the latest
                // recorded value, the last list entry, and failing that at 60.
                if (holder.title.getText().toString().contains("体重")) {
                    if (item.getTarget_weight() > 0) {
                        rulerValueDialog.setScaleValue(item.getTarget_weight());
                    } else {
                        if (yValuesWeight != null && yValuesWeight.size() > 0) {
                            rulerValueDialog.setScaleValue(yValuesWeight.get(yValuesWeight.size() - 1));
                        } else {
                            rulerValueDialog.setScaleValue(60f);
                        }
                    }
                } else if (holder.title.getText().toString().contains("腰围")) {
                    if (item.getTarget_waist() > 0) {
                        rulerValueDialog.setScaleValue(item.getTarget_waist());
                    } else {
                        if (yValuesWaist != null && yValuesWaist.size() > 0) {
                            rulerValueDialog.setScaleValue(yValuesWaist.get(yValuesWaist.size() - 1));
                        } else {
                            rulerValueDialog.setScaleValue(60f);
                        }
                    }
                }

                rulerValueDialog.setValueListener((view, value) -> {
                    rulerValueDialog.dismiss();
                    // One timestamp serves as the new point's raw x value, its map key and the
                    // source of its formatted label, so all three stay consistent.
                    long time = System.currentTimeMillis();
                    if (value > 0) {
                        // The request is sent first, and the local series are then updated without
                        // waiting for any response.
                        if (flag == 1) {
                            saveRecord("weight", String.valueOf(value));
                            if (xValuesWeight != null) {
                                // Each series keeps at most one point per day. If the latest point
                                // falls on today as formatDay renders it, that point is removed
                                // from the map and both lists before the new one is appended.
                                // Long.parseLong needs x values to be numeric date strings, as
                                // bind and loadChartData store them.
                                if (xValuesWeight.size() > 0 && DateUtils.formatDay(time).equals(DateUtils.formatDay(Long.parseLong(xValuesWeight.get(xValuesWeight.size() - 1))))) {
                                    mapWeight.remove(xValuesWeight.get(xValuesWeight.size() - 1));
                                    xValuesWeight.remove(xValuesWeight.size() - 1);
                                    yValuesWeight.remove(yValuesWeight.size() - 1);
                                }
                                xValuesWeight.add(String.valueOf(time));
                                yValuesWeight.add(value);
                                mapWeight.put(String.valueOf(time), new BodyXYBean(DateUtils.formatChartDate(time), value));
                                holder.weightChart.setChartData(1, mapWeight, xValuesWeight, yValuesWeight, item.getTarget_weight(), xValuesWeight.size());
                            }

                            // A weight record also adds a BMI point computed from the current
                            // height, replacing today's BMI point the same way. For height 170, a
                            // value of 65 adds 22.5.
                            if (xValuesBMI != null) {
                                if (xValuesBMI.size() > 0 && DateUtils.formatDay(time).equals(DateUtils.formatDay(Long.parseLong(xValuesBMI.get(xValuesBMI.size() - 1))))) {
                                    mapBMI.remove(xValuesBMI.get(xValuesBMI.size() - 1));
                                    xValuesBMI.remove(xValuesBMI.size() - 1);
                                    yValuesBMI.remove(yValuesBMI.size() - 1);
                                }

                                xValuesBMI.add(String.valueOf(time));
                                float bmi = getBMI(height, value);
                                yValuesBMI.add(bmi);
                                mapBMI.put(String.valueOf(time), new BodyXYBean(DateUtils.formatChartDate(time), bmi));
                                // The count passed is the series length after the update, not the
                                // item's stored count.
                                holder.bmiChart.setChartData(3, mapBMI, xValuesBMI, yValuesBMI, getBMI(height, item.getTarget_weight()), xValuesBMI.size());
                            }
                        } else if (flag == 2) {
                            // Waist records touch only the waist series. Showing the waist chart
                            // here clears any empty state that the waist tab left.
                            saveRecord("waist", String.valueOf(value));
                            if (xValuesWaist != null) {
                                if (xValuesWaist.size() > 0 && DateUtils.formatDay(time).equals(DateUtils.formatDay(Long.parseLong(xValuesWaist.get(xValuesWaist.size() - 1))))) {
                                    mapWaist.remove(xValuesWaist.get(xValuesWaist.size() - 1));
                                    xValuesWaist.remove(xValuesWaist.size() - 1);
                                    yValuesWaist.remove(yValuesWaist.size() - 1);
                                }
                                xValuesWaist.add(String.valueOf(time));
                                yValuesWaist.add(value);
                                mapWaist.put(String.valueOf(time), new BodyXYBean(DateUtils.formatChartDate(time), value));
                                holder.waistChart.setChartData(2, mapWaist, xValuesWaist, yValuesWaist, item.getTarget_waist(), xValuesWaist.size());
                                holder.waistChart.setVisibility(View.VISIBLE);
                                holder.emptyView.setVisibility(View.GONE);
                            }
                        }
                    }

                });
                rulerValueDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();

            }
        });

        // The set-target prompt and the target row share this listener, so both open the same
        // dialog. Its mode and starting value follow the same title rule as the record dialog.
        View.OnClickListener listener = new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                int flag = !holder.title.getText().toString().contains("体重")
                        && holder.title.getText().toString().contains("腰围") ? 2 : 1;
                RulerValueDialog rulerValueDialog = new RulerValueDialog(mContext, 2131886890, flag);

                if (holder.title.getText().toString().contains("体重")) {
                    if (item.getTarget_weight() > 0) {
                        rulerValueDialog.setScaleValue(item.getTarget_weight());
                    } else {
                        if (yValuesWeight != null && yValuesWeight.size() > 0) {
                            rulerValueDialog.setScaleValue(yValuesWeight.get(yValuesWeight.size() - 1));
                        } else {
                            rulerValueDialog.setScaleValue(60f);
                        }
                    }
                } else if (holder.title.getText().toString().contains("腰围")) {
                    if (item.getTarget_waist() > 0) {
                        rulerValueDialog.setScaleValue(item.getTarget_waist());
                    } else {
                        if (yValuesWaist != null && yValuesWaist.size() > 0) {
                            rulerValueDialog.setScaleValue(yValuesWaist.get(yValuesWaist.size() - 1));
                        } else {
                            rulerValueDialog.setScaleValue(60f);
                        }
                    }
                }
                rulerValueDialog.setValueListener((view, value) -> {
                    rulerValueDialog.dismiss();
                    if (value > 0) {
                        if (flag == 1) {
                            // The new target is saved remotely and also written into the item, so
                            // later tab switches and BMI targets read it without a rebind.
                            saveTargetValue("target_weight", String.valueOf(value));
                            item.setTarget_weight(value);
                            updateUIWithTargetValue(holder, value, 1);
                            if (xValuesWeight != null) {
                                // Only the target changes here. The series are redrawn as they
                                // are, with the new target and the item's stored count plus one.
                                holder.weightChart.setChartData(1, mapWeight, xValuesWeight, yValuesWeight, value, item.getWeight_count() + 1);
                            }
                            if (xValuesBMI != null) {
                                // The BMI target is recomputed from the updated target weight.
                                holder.bmiChart.setChartData(3, mapBMI, xValuesBMI, yValuesBMI, getBMI(height, item.getTarget_weight()), item.getBmi_count() + 1);
                            }
                        } else if (flag == 2) {
                            saveTargetValue("target_waist", String.valueOf(value));
                            item.setTarget_waist(value);
                            updateUIWithTargetValue(holder, item.getTarget_waist(), 2);
                            if (xValuesWaist != null) {
                                holder.waistChart.setChartData(2, mapWaist, xValuesWaist, yValuesWaist, value, item.getWaist_count() + 1);
                                holder.waistChart.setVisibility(View.VISIBLE);
                                holder.emptyView.setVisibility(View.GONE);
                            }
                        }
                    }

                });
                rulerValueDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        };
        holder.setTargetText.setOnClickListener(listener);
        holder.targetLayout.setOnClickListener(listener);
    }

    //flag 1体重，2腰围，3BMI
    private void updateUIWithTargetValue(@NotNull BodyViewHolder mHolder, float targetValue, int flag) {
        // A positive target shows the value row, with the value as float concatenation prints it,
        // for example 65.0. Zero or less shows the set-target prompt instead.
        if (targetValue > 0) {
            mHolder.targetLayout.setVisibility(View.VISIBLE);
            mHolder.setTargetText.setVisibility(View.GONE);
            mHolder.valueText.setText(targetValue + "");
        } else {
            mHolder.targetLayout.setVisibility(View.GONE);
            mHolder.setTargetText.setVisibility(View.VISIBLE);
        }

        // The flag then sets the labels and unit. Any flag other than 1 or 2 hides the whole
        // target area, overriding the visibility chosen above.
        if (flag == 1) {
            mHolder.targetGroup.setVisibility(View.VISIBLE);
            mHolder.setTargetText.setText("设定目标体重  ");
            mHolder.targetLabel.setText("目标体重  ");
            mHolder.unitText.setText("kg");
        } else if (flag == 2) {
            mHolder.targetGroup.setVisibility(View.VISIBLE);
            mHolder.setTargetText.setText("设定目标腰围 ");
            mHolder.targetLabel.setText("目标腰围  ");
            mHolder.unitText.setText("cm");
        } else {
            mHolder.targetGroup.setVisibility(View.GONE);
            mHolder.targetLayout.setVisibility(View.GONE);
            mHolder.setTargetText.setVisibility(View.GONE);
        }
    }

    @Override
    protected BodyViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        // Inflated without attaching to root, since RecyclerView attaches the row itself.
        View view = inflater.inflate(2131493944, root, false);

        return new BodyViewHolder(view);
    }

    /**
     * Sends the measurement through ApiManager with no callback; the caller updates the local
     * series without waiting on any result.
     */
    public void saveRecord(String type, String value) {
        ApiManager.getInstance().updateFigure(type, value);
    }

    /**
     * Sends a target under the key the target dialog passes, target_weight or target_waist.
     */
    public void saveTargetValue(String key, String value) {
        ApiManager.getInstance().submitFigureInfo(key, value);
    }

    /**
     * Holds every view that bind touches, looked up once when the row is created.
     */
    class BodyViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private SegmentTabLayout tabLayout;
        private ChartView weightChart;
        private ChartView waistChart;
        private ChartView bmiChart;
        private TextView emptyView;
        private TextView valueText;
        private TextView targetLabel;
        private TextView unitText;
        private TextView setTargetText;
        private ViewGroup targetLayout;
        private View targetGroup;

        BodyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_tv);
            tabLayout = itemView.findViewById(R.id.segment_tabLayout);
            weightChart = itemView.findViewById(R.id.weight_chart);
            waistChart = itemView.findViewById(R.id.waist_chart);
            bmiChart = itemView.findViewById(R.id.bmi_chart);
            emptyView = itemView.findViewById(R.id.empty_tv);
            valueText = itemView.findViewById(R.id.target_value_text);
            targetLabel = itemView.findViewById(R.id.target_value_label);
            unitText = itemView.findViewById(R.id.target_unit_text);
            setTargetText = itemView.findViewById(R.id.set_weight_target_text);
            targetLayout = itemView.findViewById(R.id.target_layout);
            targetGroup = itemView.findViewById(R.id.target_group);
        }
    }
}
