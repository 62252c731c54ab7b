/*
 * Binds one motion record card in a RecyclerView list from an AlnoTiaCardsBean: an upload reminder
 * built from locally stored reports, a weekly report banner with a spinning icon, a first metric,
 * up to three second metrics, a stacked histogram, and a category ratio view with its legend.
 * bindViewHolder does all the work on each bind and sets the visibility of every optional piece
 * each time, because holders are reused across items. ui_type 1 selects the ratio legend, the
 * details entry points and the upload prompt; any other value selects the plain dotted legend. One
 * RotateAnimation is built in the constructor and shared by all cards; it is started from bind and
 * again whenever a card's view is attached.
 */
package app.dortanix;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.AlnoTiaCardsBean;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.views.motion_record.view.AlnoTiaActivity;
import com.branenex.client.views.motion_record.view.StatisticsDetailsFragment;
import com.branenex.client.views.motion_record.view.UploadRecordActivity;
import com.branenex.client.views.web.BaseWebViewActivity;
import com.branenex.client.widget.CategoryRationView;
import com.branenex.client.widget.MotionHistogramView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import app.util.EmptyUtils;
import app.util.PrefsUtils;

/**
 * <pre>
 *     desc  : 运动记录卡片Adapter
 * </pre>
 */
public class AlnoTiaCardsAdapter extends ItemViewBinder<AlnoTiaCardsBean, AlnoTiaCardsAdapter.CardViewHolder> {

    /**
     * Activity context used for the preference read and for the click handlers, which cast it to
     * BaseModelActivity and AlnoTiaActivity, so those clicks work only when the adapter is built
     * with such an activity.
     */
    private Context context;
    /**
     * One animation instance shared by every card's loading icon rather than one per holder.
     */
    private Animation rotateAnimation;
    private OnItemMultiClickListener itemListener;

    public AlnoTiaCardsAdapter(Context context, OnItemMultiClickListener itemListener) {
        this.context = context;
        this.itemListener = itemListener;
        // A full turn from 0 to 359 degrees about the view's own centre, taking one second per
        // turn at constant speed and repeating without end.
        rotateAnimation = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
    }

    /**
     * Fills one card on every bind: prompt, weekly banner, metrics, histogram, legend and ratio
     * view, then click listeners and the distribution section. Optional pieces are shown or hidden
     * on each call instead of being left as the layout declares them, because the holder may have
     * shown another item before.
     */
    @Override
    public void bindViewHolder(@NonNull CardViewHolder holder, AlnoTiaCardsBean item) {
        final AlnoTiaCardsBean bean = item;
        // Without a summary nothing below runs, so the card keeps whatever texts, visibilities and
        // listeners a previous bind left in it.
        if (EmptyUtils.isNull(bean.getSummary())) {
            return;
        }

        //上传运动数据提示
        List<PlayGroundReportBean> reports = PrefsUtils.getList(context,
                "PlayGroundData_" + ApiManager.getInstance().getUserId(),
                PlayGroundReportBean.class);
        // Reports not yet uploaded are kept in preferences under a per-user key, "PlayGroundData_"
        // followed by the current user id; the prompt appears only for ui_type 1 and shows their
        // count, so three stored reports give "您有 3 条运动数据未上传哦～".
        if (!EmptyUtils.isEmptyList(reports) && bean.getUi_type() == 1) {
            holder.uploadPromptLayout.setVisibility(View.VISIBLE);
            holder.uploadPromptText.setText("您有 " + reports.size() + " 条运动数据未上传哦～");
        } else {
            holder.uploadPromptLayout.setVisibility(View.GONE);
        }

        //周报
        if (!EmptyUtils.isEmptyString(bean.getSummary().getWeekly_text())) {
            holder.weeklyReportLayout.setVisibility(View.VISIBLE);
            holder.weeklyText.setText(bean.getSummary().getWeekly_text());
            // The spinner is started only when weekly text is present; onViewAttachedToWindow
            // starts it again on attach.
            holder.loadingIcon.startAnimation(rotateAnimation);
        } else {
            holder.weeklyReportLayout.setVisibility(View.GONE);
        }

        /**一级指标**/
        holder.firstMetricTitle.setText(bean.getSummary().getFirst_metric().getTitle());
        // Appending "" turns the value into its string form whatever its type; an int passed
        // straight to setText would be read as a string resource id.
        holder.firstMetricValue.setText(bean.getSummary().getFirst_metric().getData() + "");
        holder.firstMetricUnit.setText(bean.getSummary().getFirst_metric().getUnit());

        /**二级指标**/
        holder.secondMetricContainer0.setVisibility(View.GONE);
        holder.secondMetricContainer1.setVisibility(View.GONE);
        holder.secondMetricContainer2.setVisibility(View.GONE);
        for (int i = 0; i < bean.getSummary().getSecond_metrics().size(); i++) {
            if (i == 0) {
                holder.secondMetricContainer0.setVisibility(View.VISIBLE);
                // The unit goes in brackets after the title unless it is empty or "次": title "T"
                // with unit "min" shows "T(min)", while unit "次" shows just "T".
                if (EmptyUtils.isEmptyString(bean.getSummary().getSecond_metrics().get(i).getUnit())
                        || ("次").equals(bean.getSummary().getSecond_metrics().get(i).getUnit())) {
                    holder.secondMetricTitle0.setText(bean.getSummary().getSecond_metrics().get(i).getTitle());
                } else {
                    holder.secondMetricTitle0.setText(bean.getSummary().getSecond_metrics().get(i).getTitle()
                            + "(" + bean.getSummary().getSecond_metrics().get(i).getUnit() + ")");
                }
                holder.secondMetricValue0.setText(bean.getSummary().getSecond_metrics().get(i).getData() + "");
            }
            if (i == 1) {
                holder.secondMetricContainer1.setVisibility(View.VISIBLE);
                if (EmptyUtils.isEmptyString(bean.getSummary().getSecond_metrics().get(i).getUnit())
                        || ("次").equals(bean.getSummary().getSecond_metrics().get(i).getUnit())) {
                    holder.secondMetricTitle1.setText(bean.getSummary().getSecond_metrics().get(i).getTitle());
                } else {
                    holder.secondMetricTitle1.setText(bean.getSummary().getSecond_metrics().get(i).getTitle()
                            + "(" + bean.getSummary().getSecond_metrics().get(i).getUnit() + ")");
                }
                holder.secondMetricValue1.setText(bean.getSummary().getSecond_metrics().get(i).getData() + "");
            }
            if (i == 2) {
                holder.secondMetricContainer2.setVisibility(View.VISIBLE);
                if (EmptyUtils.isEmptyString(bean.getSummary().getSecond_metrics().get(i).getUnit())
                        || ("次").equals(bean.getSummary().getSecond_metrics().get(i).getUnit())) {
                    holder.secondMetricTitle2.setText(bean.getSummary().getSecond_metrics().get(i).getTitle());
                } else {
                    holder.secondMetricTitle2.setText(bean.getSummary().getSecond_metrics().get(i).getTitle()
                            + "(" + bean.getSummary().getSecond_metrics().get(i).getUnit() + ")");
                }
                holder.secondMetricValue2.setText(bean.getSummary().getSecond_metrics().get(i).getData() + "");
            }
        }

        /**柱状图**/
        int maxCount = 0;
        List<float[]> data = new ArrayList<>();
        List<String> xData = new ArrayList<>();

        //求最大值
        for (int i = 0; i < bean.getDistribution().getStack_bar().size(); i++) {
            int sum = 0;
            for (int j = 0; j < bean.getDistribution().getStack_bar().get(i).size(); j++) {
                sum += bean.getDistribution().getStack_bar().get(i).get(j).getData();
            }
            if (sum > maxCount) {
                maxCount = sum;
            }
        }

        //按最大值计算比例
        for (int i = 0; i < bean.getDistribution().getStack_bar().size(); i++) {
            // Each bar becomes four floats: its stack values from slot 0 on, each divided by
            // maxCount and rounded half-up to two places, then slot 3 set to 1.0. With bars
            // [2,3,1] and [4,0,0], maxCount is 6, so the first gives 0.33, 0.5, 0.17, 1.0 and the
            // second 0.67, 0, 0, 1.0, labelled "1" and "2".
            float[] d = new float[4];
            for (int j = 0; j < bean.getDistribution().getStack_bar().get(i).size(); j++) {
                // A zero maxCount gives 0 for every slot instead of dividing by zero, and the
                // float casts make the share fractional rather than truncated to a whole number.
                BigDecimal b = new BigDecimal(maxCount == 0 ? 0f
                        : (float) bean.getDistribution().getStack_bar().get(i).get(j).getData() / (float) maxCount);
                d[j] = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            }
            d[3] = 1.0f;
            data.add(d);
            xData.add(String.valueOf(i + 1));
        }

        // The last argument follows the same ui_type split as the legends below: 1 for ui_type 1,
        // 2 for any other type.
        holder.histogramView.setData(data, xData, 2, bean.getUi_type() == 1 ? 1 : 2);

        // These hold the values of the first three legend items in either branch and are passed to
        // the ratio view after it; a missing item leaves its count at 0.
        int count0 = 0;
        int count1 = 0;
        int count2 = 0;
        // ui_type 1 shows the ratio legend and the details entry points and draws the ratio view
        // with a 36 stroke and round caps; other types show the dotted legend, hide the details
        // entry and use a 72 stroke with butt caps.
        if (bean.getUi_type() == 1) {
            holder.ratioLegendContainer.setVisibility(View.VISIBLE);
            holder.legendContainer.setVisibility(View.GONE);
            holder.ratioLegendItem0.setVisibility(View.GONE);
            holder.ratioLegendItem1.setVisibility(View.GONE);
            holder.ratioLegendItem2.setVisibility(View.GONE);
            // Only the first three legend items get a row; further items are skipped and do not
            // reach the ratio view.
            for (int i = 0; i < bean.getDistribution().getLegend().size(); i++) {
                if (i == 0) {
                    holder.ratioLegendItem0.setVisibility(View.VISIBLE);
                    holder.ratioLegendName0.setText(bean.getDistribution().getLegend().get(i).getName());
                    holder.ratioLegendValue0.setText(bean.getDistribution().getLegend().get(i).getData() + "");
                    count0 = bean.getDistribution().getLegend().get(i).getData();
                }
                if (i == 1) {
                    holder.ratioLegendItem1.setVisibility(View.VISIBLE);
                    holder.ratioLegendName1.setText(bean.getDistribution().getLegend().get(i).getName());
                    holder.ratioLegendValue1.setText(bean.getDistribution().getLegend().get(i).getData() + "");
                    count1 = bean.getDistribution().getLegend().get(i).getData();
                }
                if (i == 2) {
                    holder.ratioLegendItem2.setVisibility(View.VISIBLE);
                    holder.ratioLegendName2.setText(bean.getDistribution().getLegend().get(i).getName());
                    holder.ratioLegendValue2.setText(bean.getDistribution().getLegend().get(i).getData() + "");
                    count2 = bean.getDistribution().getLegend().get(i).getData();
                }
            }
            //详情图标
            if (maxCount == 0 && count0 == 0 && count1 == 0 && count2 == 0) {
                holder.detailsIcon.setVisibility(View.GONE);
                holder.detailsText.setVisibility(View.GONE);
            } else {
                holder.detailsIcon.setVisibility(View.VISIBLE);
                holder.detailsText.setVisibility(View.VISIBLE);
            }

            holder.categoryRatioView.setStrokeStyle(36,36, Paint.Cap.ROUND);
        } else {
            holder.ratioLegendContainer.setVisibility(View.GONE);
            holder.legendContainer.setVisibility(View.VISIBLE);
            // Every dot, name and value is hidden first and then shown per legend item, so entries
            // from a previous bind do not linger.
            holder.legendColorDot0.setVisibility(View.GONE);
            holder.legendName0.setVisibility(View.GONE);
            holder.legendValue0.setVisibility(View.GONE);
            holder.legendColorDot1.setVisibility(View.GONE);
            holder.legendName1.setVisibility(View.GONE);
            holder.legendValue1.setVisibility(View.GONE);
            holder.legendColorDot2.setVisibility(View.GONE);
            holder.legendName2.setVisibility(View.GONE);
            holder.legendValue2.setVisibility(View.GONE);
            for (int i = 0; i < bean.getDistribution().getLegend().size(); i++) {
                if (i == 0) {
                    holder.legendColorDot0.setVisibility(View.VISIBLE);
                    holder.legendName0.setVisibility(View.VISIBLE);
                    holder.legendValue0.setVisibility(View.VISIBLE);
                    holder.legendName0.setText(bean.getDistribution().getLegend().get(i).getName());
                    holder.legendValue0.setText(bean.getDistribution().getLegend().get(i).getData() + "");
                    count0 = bean.getDistribution().getLegend().get(i).getData();
                }
                if (i == 1) {
                    holder.legendColorDot1.setVisibility(View.VISIBLE);
                    holder.legendName1.setVisibility(View.VISIBLE);
                    holder.legendValue1.setVisibility(View.VISIBLE);
                    holder.legendName1.setText(bean.getDistribution().getLegend().get(i).getName());
                    holder.legendValue1.setText(bean.getDistribution().getLegend().get(i).getData() + "");
                    count1 = bean.getDistribution().getLegend().get(i).getData();
                }
                if (i == 2) {
                    holder.legendColorDot2.setVisibility(View.VISIBLE);
                    holder.legendName2.setVisibility(View.VISIBLE);
                    holder.legendValue2.setVisibility(View.VISIBLE);
                    holder.legendName2.setText(bean.getDistribution().getLegend().get(i).getName());
                    holder.legendValue2.setText(bean.getDistribution().getLegend().get(i).getData() + "");
                    count2 = bean.getDistribution().getLegend().get(i).getData();
                }
            }

            // The statistics entry points belong only to ui_type 1, so here they stay hidden even
            // when there is data.
            holder.detailsText.setVisibility(View.GONE);
            holder.detailsIcon.setVisibility(View.GONE);

            holder.categoryRatioView.setStrokeStyle(72,72, Paint.Cap.BUTT);
        }

        //设置数据
        holder.categoryRatioView.setRatioData(count0, count2, count1);

        /**详细统计图片*/
        holder.detailsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow icon and the details text open the same statistics dialog under tag
                // "details"; each bind sets the listeners again, replacing those of the item shown
                // before.
                StatisticsDetailsFragment.newInstance().show(((BaseModelActivity) context).getSupportFragmentManager(), "details");
            }
        });

        /**跳转详细统计*/
        holder.detailsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsDetailsFragment.newInstance().show(((BaseModelActivity) context).getSupportFragmentManager(), "details");
            }
        });

        //待上传数据
        holder.uploadPromptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload screen is started for a result with request code 1001 from the
                // hosting AlnoTiaActivity, so that activity's onActivityResult gets the answer.
                Intent reportIntent = new Intent(context, UploadRecordActivity.class);
                ((AlnoTiaActivity) context).startActivityForResult(reportIntent, 1001);
            }
        });

        //跳转周报
        holder.weeklyReportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean is the final local captured by this listener, so each card opens the
                // weekly_url of the item it was last bound to.
                BaseWebViewActivity.startWithOnlyAction(context, bean.getSummary().getWeekly_url(), "monthly_report", "运动月报");
            }
        });

        // Visibility of the distribution section comes straight from the bean and is applied after
        // its contents are filled.
        if (bean.getDistribution().isVisible()) {
            holder.distributionLayout.setVisibility(View.VISIBLE);
        } else {
            holder.distributionLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected CardViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with the parent so its layout params apply, but not attached, since
        // RecyclerView adds the view itself.
        View root = inflater.inflate(R.layout.item_motion_record_card, parent, false);
        return new CardViewHolder(root);
    }

    //每次进入屏幕时调用
    @Override
    protected void onViewAttachedToWindow(@NonNull CardViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Restarting the shared animation whenever a card is attached makes a card that scrolls
        // back onto the screen spin again; it is started whether or not the weekly layout is
        // visible.
        if (rotateAnimation != null) {
            holder.loadingIcon.startAnimation(rotateAnimation);
        }
    }

    /**
     * Holds the views of item_motion_record_card, looked up once here so binding never searches
     * the tree; metrics and legends have exactly three fixed slots each, which is why bind handles
     * at most three items of each list.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {

        //周报
        private LinearLayout weeklyReportLayout;
        private ImageView loadingIcon;
        private TextView weeklyText;

        //一级指标
        private TextView firstMetricTitle;
        private TextView firstMetricValue;
        private TextView firstMetricUnit;

        //详细统计文字、图标
        private TextView detailsText;
        private ImageView detailsIcon;

        //待上传数据
        private RelativeLayout uploadPromptLayout;
        private TextView uploadPromptText;

        //二级指标
        private LinearLayout secondMetricContainer0;
        private RelativeLayout secondMetricContainer1;
        private RelativeLayout secondMetricContainer2;

        //辅助项
        private TextView legendName0;
        private TextView legendValue0;
        private TextView legendName1;
        private TextView legendValue1;
        private TextView legendName2;
        private TextView legendValue2;
        private LinearLayout legendContainer;
        private ImageView legendColorDot0;
        private ImageView legendColorDot1;
        private ImageView legendColorDot2;

        //二级指标
        private TextView secondMetricTitle0;
        private TextView secondMetricValue0;
        private TextView secondMetricTitle1;
        private TextView secondMetricValue1;
        private TextView secondMetricTitle2;
        private TextView secondMetricValue2;

        //比例辅助项
        private LinearLayout ratioLegendContainer;
        private LinearLayout ratioLegendItem0;
        private RelativeLayout ratioLegendItem1;
        private RelativeLayout ratioLegendItem2;
        private RelativeLayout distributionContainer;
        private TextView ratioLegendName0;
        private TextView ratioLegendValue0;
        private TextView ratioLegendName1;
        private TextView ratioLegendValue1;
        private TextView ratioLegendName2;
        private TextView ratioLegendValue2;
        private CategoryRationView categoryRatioView;

        //柱状图
        private MotionHistogramView histogramView;

        //分布图
        private RelativeLayout distributionLayout;


        CardViewHolder(View view) {
            super(view);

            weeklyReportLayout = view.findViewById(R.id.llay_weekly_report);
            loadingIcon = view.findViewById(R.id.iv_loading);
            weeklyText = view.findViewById(R.id.tv_weekly_report);

            firstMetricTitle = view.findViewById(R.id.tv_week_count);
            firstMetricValue = view.findViewById(R.id.tv_count);
            firstMetricUnit = view.findViewById(R.id.tv_unit);

            detailsText = view.findViewById(R.id.tv_details);
            detailsIcon = view.findViewById(R.id.iv_arrows);

            uploadPromptLayout = view.findViewById(R.id.rlay_upload_record);
            uploadPromptText = view.findViewById(R.id.tv_upload_prompt);

            secondMetricContainer0 = view.findViewById(R.id.llay_metric_0);
            secondMetricContainer1 = view.findViewById(R.id.rlay_metric_1);
            secondMetricContainer2 = view.findViewById(R.id.rlay_metric_2);

            legendName0 = view.findViewById(R.id.tv_legend_name_0);
            legendValue0 = view.findViewById(R.id.tv_legend_value_0);
            legendName1 = view.findViewById(R.id.tv_legend_name_1);
            legendValue1 = view.findViewById(R.id.tv_legend_value_1);
            legendName2 = view.findViewById(R.id.tv_legend_name_2);
            legendValue2 = view.findViewById(R.id.tv_legend_value_2);
            legendContainer = view.findViewById(R.id.llay_legend);
            legendColorDot0 = view.findViewById(R.id.iv_color_0);
            legendColorDot1 = view.findViewById(R.id.iv_color_1);
            legendColorDot2 = view.findViewById(R.id.iv_color_2);

            secondMetricTitle0 = view.findViewById(R.id.tv_metric_name_0);
            secondMetricValue0 = view.findViewById(R.id.tv_metric_value_0);
            secondMetricTitle1 = view.findViewById(R.id.tv_metric_name_1);
            secondMetricValue1 = view.findViewById(R.id.tv_metric_value_1);
            secondMetricTitle2 = view.findViewById(R.id.tv_metric_name_2);
            secondMetricValue2 = view.findViewById(R.id.tv_metric_value_2);

            ratioLegendContainer = view.findViewById(R.id.llay_ratio_container);
            ratioLegendItem0 = view.findViewById(R.id.llay_ratio_item_0);
            ratioLegendItem1 = view.findViewById(R.id.llay_ratio_item_1);
            ratioLegendItem2 = view.findViewById(R.id.llay_ratio_item_2);
            distributionContainer = view.findViewById(R.id.rlay_ratio_details);
            ratioLegendName0 = view.findViewById(R.id.tv_ratio_legend_name_0);
            ratioLegendValue0 = view.findViewById(R.id.tv_ratio_legend_value_0);
            ratioLegendName1 = view.findViewById(R.id.tv_ratio_legend_name_1);
            ratioLegendValue1 = view.findViewById(R.id.tv_ratio_legend_value_1);
            ratioLegendName2 = view.findViewById(R.id.tv_ratio_legend_name_2);
            ratioLegendValue2 = view.findViewById(R.id.tv_ratio_legend_value_2);
            categoryRatioView = view.findViewById(R.id.index_category);

            histogramView = view.findViewById(R.id.his_view);

            distributionLayout = view.findViewById(R.id.rlay_distribution);
        }
    }
}
