/*
 * Binds the weekly sport summary card. The item's generic data is round-tripped through JSON into
 * a WeekLyBean, whose figures fill the count, goal, distance, calorie and minute texts and a
 * colored rank label. A row of avatars is built from the ranks list, starting at its second entry.
 * Three click targets open goal setting, the sport record and the rank screen, and the last also
 * sends a click_rank analytics event.
 */
package com.branenex.client.ui.index_page.item;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.ui.main.RecordActivity;
import com.branenex.client.ui.my.GoalSettingActivity;
import com.branenex.client.ui.rank.RankActivity;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.PileLayout;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.HashMap;

public class IndexWeeklyDataItemViewBinder extends ItemViewBinder<IndexSportBean, IndexWeeklyDataItemViewBinder.ItemBinder> {

    /**
     * This is an inner class, not a static one, so it can build its LayoutInflater from the
     * enclosing binder's mContext.
     */
    class ItemBinder extends RecyclerView.ViewHolder {
        private LayoutInflater inflater;
        private TextView tvConsume;
        private RelativeLayout rlRank;
        private TextView tvTimes;
        private TextView tvTarget;
        private TextView tvDistance;
        private TextView tvTime;
        private TextView tvMyOrder;
        private PileLayout plIndexData;

        ItemBinder(View itemView) {
            super(itemView);
            tvConsume = itemView.findViewById(R.id.tv_consume);
            rlRank = itemView.findViewById(R.id.rl_rank);
            tvTimes = itemView.findViewById(R.id.tv_times);
            tvTarget = itemView.findViewById(R.id.tv_target);
            tvDistance = itemView.findViewById(R.id.tv_distance);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvMyOrder = itemView.findViewById(R.id.tv_myorder);
            plIndexData = itemView.findViewById(R.id.pl_index_data);
            inflater = LayoutInflater.from(mContext);
        }
    }


    private Context mContext;

    public IndexWeeklyDataItemViewBinder(Context context) {
        this.mContext = context;
    }


    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_index_sport_data_layout, parent, false);
        return new ItemBinder(view);
    }


    @Override
    protected void onBindViewHolder(ItemBinder holder, IndexSportBean item) {

        String json = JsonUtil.getInstance().toJson(item.getData());
        final IndexSportBean.WeekLyBean weekLyBean = JsonUtil.getInstance().fromJson(json, IndexSportBean.WeekLyBean.class);

        // Total distance is divided by 1000 and shown with two decimals: 2500 becomes 2.50 and
        // 1234 becomes 1.23. Exactly zero prints as a plain 0 instead of 0.00.
        double d = weekLyBean.getTotal_distance() / 1000f;
        holder.tvTimes.setText(String.valueOf(weekLyBean.getActual()));
        // A positive goal shows as a target count. Zero or a negative goal shows the prompt to set
        // one, and this text is also the link to GoalSettingActivity below.
        holder.tvTarget.setText(weekLyBean.getGoal() > 0 ? "目标" + weekLyBean.getGoal() + "次" : "设置目标");
        if (d == 0) {
            holder.tvDistance.setText("0");
        } else {
            holder.tvDistance.setText(new DecimalFormat("0.00").format(d));
        }
        holder.tvConsume.setText(String.valueOf(weekLyBean.getTotal_calorie()));
        holder.tvTime.setText(String.valueOf(weekLyBean.getTotal_minutes()));
        SpannableString spannableString;
        // Ranks above 9999 are capped in the label as 9999+.
        if (weekLyBean.getRank_no() > 9999) {
            spannableString = new SpannableString("第 9999+ 名");
        } else {
            spannableString = new SpannableString("第 " + weekLyBean.getRank_no() + " 名");
        }
        // The span runs from index 1 to length minus 1, coloring everything between the first and
        // last characters. For rank 12 the text has six characters, and characters 1 to 4, the
        // space-padded number, take color_FF3F5C.
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FF3F5C)), 1, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvMyOrder.setText(spannableString);
        // The avatar row is hidden when there is at most one rank entry or when the second entry
        // has under five minutes. For example, ranks with minutes 30 and 4 hide it.
        if (weekLyBean.getRanks().size() <= 1) {
            holder.rlRank.setVisibility(View.GONE);
        } else {
            if (weekLyBean.getRanks().get(1).getMinutes() < 5) {
                holder.rlRank.setVisibility(View.GONE);
            } else {
                holder.rlRank.setVisibility(View.VISIBLE);
                // Earlier avatars are removed first, so a rebound view does not pile up images
                // from a previous item.
                holder.plIndexData.removeAllViews();
                int i = 1;
                // Index 0 is skipped. Each later entry gets an inflated ImageLoaderView with
                // R.mipmap.default_photo as its default image.
                while (i < weekLyBean.getRanks().size()) {
                    ImageLoaderView imageView = (ImageLoaderView) holder.inflater.inflate(R.layout.item_pilelayout_index_sport, holder.plIndexData, false);
                    Helper.urlToImageView2(mContext, imageView, weekLyBean.getRanks().get(i).getAvatar(), R.mipmap.default_photo);
                    holder.plIndexData.addView(imageView);
                    i++;
                }
            }
        }
        holder.tvTarget.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, GoalSettingActivity.class);
            // Passes the current goal and actual counts to the goal screen as extras.
            intent.putExtra("goal", weekLyBean.getGoal());
            intent.putExtra("actual", weekLyBean.getActual());
            mContext.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, RecordActivity.class);
            mContext.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.rlRank.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, RankActivity.class);
            mContext.startActivity(intent);
            // The event reads entry 0 of ranks, so it is sent only for a non-null, non-empty list.
            // The rank and entry 0's minutes go in as strings.
            if ((weekLyBean.getRanks() != null) && (weekLyBean.getRanks().size() > 0)) {
                HashMap map = new HashMap<>();
                map.put("rank", weekLyBean.getRank_no() + "");
                map.put("activity_minutes", weekLyBean.getRanks().get(0).getMinutes() + "");
                SensorsDataUtil.getInstance().trackWithPublicData("click_rank", map);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
