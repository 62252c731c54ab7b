/*
 * Lists a camp's course steps for sharing, one row per AchievementStepsBean with date, title,
 * rank, a value line and a participation icon. Course types 1000000 and 1000008 show distance as
 * well as calories; all others show calories only.
 */
package com.branenex.client.ui.training.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.TrainDetailsData;
import com.branenex.client.util.DateUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class ShareCampAdapter extends RecyclerView.Adapter<ShareCampAdapter.ViewHolder> {
    private List<TrainDetailsData.AchievementStepsBean> list;
    private Context context;
    /**
     * Working value that each bind overwrites with that row's distance divided by 1000.
     */
    BigDecimal distanceKm;

    public ShareCampAdapter(Context context, List<TrainDetailsData.AchievementStepsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_camp_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The last row hides its connecting line.
        if (position==list.size()-1){
            holder.tv_line.setVisibility(View.GONE);
        }
        holder.tv_month.setText(DateUtils.toDayDescription2(list.get(position).getStart_time()));
        holder.tv_day.setText(DateUtils.getDay(list.get(position).getStart_time()));
        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_rank.setText(list.get(position).getRanking()+"");
        // movePointLeft(3) divides by 1000, and ROUND_CEILING then rounds up to one decimal. For
        // example, 1234 becomes 1.234 and then 1.3, and 1201 also becomes 1.3.
        distanceKm = BigDecimal.valueOf(list.get(position).getDistance()).movePointLeft(3);
        double distance = distanceKm.setScale(1, BigDecimal.ROUND_CEILING).doubleValue();
        // Only these two course type ids show a distance. A zero distance prints as 0km; others
        // use the 0.0 pattern, so 2 prints as 2.0km.
        if (list.get(position).getCourse_type_id()==1000000||list.get(position).getCourse_type_id()==1000008){
            if (distance==0) {
                holder.tv_value.setText("距离：  0km     消耗：  " + list.get(position).getCalorie() + "kcal");
            } else {
                holder.tv_value.setText("距离：  " + new DecimalFormat("0.0").format(distance) + "km     消耗：  " + list.get(position).getCalorie() + "kcal");
            }
        }else {
            holder.tv_value.setText("消耗：  " + list.get(position).getCalorie() + "kcal");
        }
        // Only statuses 2 and 3 set an icon; other statuses keep whatever image the row already
        // had.
        if (list.get(position).getInvolvement_status() == 2) {
            holder.iv_sign.setImageDrawable(context.getResources().getDrawable(R.mipmap.live_progess_star));
        } else if (list.get(position).getInvolvement_status() == 3) {
            holder.iv_sign.setImageDrawable(context.getResources().getDrawable(R.mipmap.index_course_lubo));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_month, tv_day, tv_title, tv_value, tv_rank,tv_line;
        private ImageView iv_sign;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_month = itemView.findViewById(R.id.tv_month);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_value = itemView.findViewById(R.id.tv_value);
            tv_rank = itemView.findViewById(R.id.tv_rank);
            iv_sign = itemView.findViewById(R.id.iv_sign);
            tv_line = itemView.findViewById(R.id.tv_line);
        }
    }
}
