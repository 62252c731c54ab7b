/*
 * Shows training plan cards with a title, cover image, a weeks/courses/level summary, tag labels
 * and a charge badge chosen by charge type. Tapping a card starts the plan detail activity for
 * that plan id. The context field is set in onCreateViewHolder from the parent, so binding and
 * clicks use the context captured when a holder was first created. A null plan list counts as
 * empty.
 */
package com.branenex.client.views.index_page.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.auth.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.views.train_plan.view.MelmeTraDetailActivity;
import com.branenex.client.widget.LabelsView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.List;

import app.util.AppUtil;

public class IndexAllTrainAdapter extends RecyclerView.Adapter<IndexAllTrainAdapter.ViewHolder> {
    private Context context;
    private List<IndexSportBean.AllMelmeTraBean> plans;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Taken from the parent here because the adapter receives no context elsewhere; later
        // binds and click intents reuse it.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(2131493505, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IndexSportBean.AllMelmeTraBean plan = plans.get(position);
        // 标题
        holder.title.setText(plan.getTitle());
        // 图片
        AppUtil.loadImage(context, holder.image, plan.getDesc_image(), 2131624164);
        // 计划摘要
        holder.subtitle.setText(String.format("%d周 · %d节 · %s", plan.getWeek_period_day() / 7,
                plan.getCourse_count(), plan.getLevel()));
        // 计划标签
        holder.tags.setLabels(plan.getTags());
        // Set visible on every bind regardless of whether the plan has tags.
        holder.tags.setVisibility(View.VISIBLE);
        // 收费字样
        holder.chargeLabel.setVisibility(View.VISIBLE);
        // Types 1 to 3 get fixed text, text color and background. Type 4 shows the plan's time
        // string on its own background. For any other value no branch runs, so the badge stays
        // visible with its current text and style.
        if (plan.getChargeType() == 1) {//限时免费
            holder.chargeLabel.setText("限时免费");
            holder.chargeLabel.setTextColor(Color.WHITE);
            holder.chargeLabel.setBackgroundResource(2131165768);
        } else if (plan.getChargeType() == 2) {// 会员免费
            holder.chargeLabel.setText("会员免费");
            holder.chargeLabel.setTextColor(Color.parseColor("#6F5024"));
            holder.chargeLabel.setBackgroundResource(2131165648);
        }  else if (plan.getChargeType() == 3) {// 会员付费
            holder.chargeLabel.setText("会员付费");
            holder.chargeLabel.setTextColor(Color.parseColor("#F2D8B2"));
            holder.chargeLabel.setBackgroundResource(2131165769);
        }  else if (plan.getChargeType() == 4) {
            holder.chargeLabel.setText(plan.getTime());
            holder.chargeLabel.setTextColor(Color.WHITE);
            holder.chargeLabel.setBackgroundResource(2131165647);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plan id is passed as a string, with user_plan_id fixed to "0" and a fixed
                // source label under mSourceType.
                Intent intent = new Intent(context, MelmeTraDetailActivity.class);
                intent.putExtra("plan_id", String.valueOf(plan.getPlan_id()));
                intent.putExtra("user_plan_id", "0");
                intent.putExtra("mSourceType", "首页-训练计划");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so no bind runs.
        return plans == null ? 0 : plans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageLoaderView image;
        private TextView subtitle;
        private LabelsView tags;
        private TextView chargeLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(2131300856);
            image = itemView.findViewById(R.id.image);
            subtitle = itemView.findViewById(2131300356);
            chargeLabel = itemView.findViewById(2131301200);
            tags = itemView.findViewById(2131298027);
        }
    }
}
