/*
 * Shows training plans through BaseQuickAdapter, which calls convert for each item to fill the
 * item layout. A plan's type picks the badge text and colours and decides whether a price row
 * appears. Tapping an item opens its detail screen with the plan and user-plan ids.
 */
package com.branenex.client.views.reord;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mobile.auth.R;
import com.branenex.client.models.pojo.RecordTrainBean;
import com.branenex.client.views.train_plan.view.MelmeTraDetailActivity;
import com.branenex.client.widget.LabelsView;

import java.util.List;

import app.util.AppUtil;

public class RecordTrainAdapter extends BaseQuickAdapter<RecordTrainBean.ItemsBean,BaseViewHolder> {

    private Context context;

    public RecordTrainAdapter(Context context, List<RecordTrainBean.ItemsBean> list) {
        super(R.layout.item_reocd_plan);
        this.context = context;
        // Loads the initial list before the click listener is set. replaceData later swaps the
        // list the same way.
        setNewData(list);
        setOnItemClickListener((adapter, view, position) -> openPlanDetail(context, adapter, view, position));
    }

    private void openPlanDetail(Context context, BaseQuickAdapter adapter, View view, int position) {
        RecordTrainBean.ItemsBean item = getItem(position);
        // getItem gives null for a position outside the data, so such a tap opens nothing.
        if (item == null)
            return;
        Intent intent = new Intent(context, MelmeTraDetailActivity.class);
        // Both ids are passed as strings, together with a fixed label naming the screen the detail
        // page was opened from.
        intent.putExtra("plan_id", String.valueOf(item.getId()));
        intent.putExtra("user_plan_id", String.valueOf(item.getUserPlanId()));
        intent.putExtra("mSourceType", "全部计划");
        context.startActivity(intent);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecordTrainBean.ItemsBean item) {
        AppUtil.loadImage(context,(ImageView) holder.getView(R.id.image),item.getImage(),R.drawable.icon_training_my_plan_item_default);
        holder.setText(R.id.title, item.getTitle());
        holder.setText(R.id.des, item.getSubtitle());
        holder.setVisible(R.id.oval_plan_type, true);
        holder.setVisible(R.id.labels_plan, true);
        // setGone takes a show flag, so the price row is visible only for type 3, which is also
        // the one branch that fills in the prices.
        holder.setGone(R.id.linear_price, item.getType() == 3);
        LabelsView labelsView = holder.getView(R.id.labels_plan);
        // Types 1 to 4 each set the badge text, text colour and background. Any other type sets no
        // badge style in this bind.
        if (item.getType() == 1) {
            holder.setText(R.id.oval_plan_type, "限时免费");
            holder.setTextColor(R.id.oval_plan_type, Color.WHITE);
            holder.setBackgroundRes(R.id.oval_plan_type, R.drawable.round_button_limit_free);
        } else if (item.getType() == 2) {
            holder.setText(R.id.oval_plan_type, "会员免费");
            holder.setTextColor(R.id.oval_plan_type,Color.parseColor("#6F5024"));
            holder.setBackgroundRes(R.id.oval_plan_type, R.drawable.bg_plan_type_lable_vip_free);
        }else if (item.getType() == 3){
            holder.setText(R.id.oval_plan_type, "会员付费");
            holder.setTextColor(R.id.oval_plan_type,Color.parseColor("#F2D8B2"));
            holder.setBackgroundRes(R.id.oval_plan_type, R.drawable.bg_plan_type_lable_vip);
            holder.setText(R.id.tv_price_cur, item.getDiscountPrice());
            holder.setText(R.id.tv_price_actual, "原价¥"+item.getOriginalPrice());
            TextView tv_price_actual=holder.getView(R.id.tv_price_actual);
            // Draws the original price struck through, next to the discounted one.
            tv_price_actual.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }else if(item.getType() == 4){
            // Type 4 shows the item's own time text in the badge instead of a fixed label.
            holder.setText(R.id.oval_plan_type, item.getTime());
            holder.setTextColor(R.id.oval_plan_type,Color.WHITE);
            holder.setBackgroundRes(R.id.oval_plan_type, R.drawable.round_button_favorite);
        }

        labelsView.setLabels(item.getTags());
    }

    public void replaceData(List<RecordTrainBean.ItemsBean> planList) {
        setNewData(planList);
    }
}
