package com.branenex.client.ui.index_page.item;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.ui.mypoints.MyPointsActivity;
import com.branenex.client.ui.web.BaseWebViewActivity;
import com.branenex.client.ui.web.WebUrlMatching;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class IndexMyCreditItemViewBinder extends ItemViewBinder<IndexSportBean, IndexMyCreditItemViewBinder.ItemBinder> {

    private Context mContext;

    public IndexMyCreditItemViewBinder(Context context) {
        this.mContext = context;
    }

    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_index_sport_points_layout, parent, false);
        return new ItemBinder(root);
    }

    @Override
    protected void onBindViewHolder(ItemBinder holder, IndexSportBean model) {

        String myCreditData = JsonUtil.getInstance().toJson(model.getData());
        // The fields read below assume the parsed bean and its product are present.
        IndexSportBean.CreditBean myCredit = JsonUtil.getInstance().fromJson(myCreditData, IndexSportBean.CreditBean.class);

        // String.valueOf is needed because setText(int) would treat the number as a resource id.
        holder.tvCreditsTotal.setText(String.valueOf(myCredit.getCredits()));

        Helper.urlToImageView2(mContext, holder.ivGift, myCredit.getProduct().getImage(), R.color.content);
        holder.tvGiftCredit.setText(String.valueOf(myCredit.getProduct().getCredits()));

        holder.tvGiftName.setText(myCredit.getProduct().getTitle());
        // Only a lack of exactly 0 offers redemption. A lack of 50 shows "还差50积分可兑换" with the
        // button text 查看, and any nonzero value, negative included, takes the else branch.
        if (myCredit.getCredits_lack() == 0) {
            holder.tvGiftDesc.setText("当前积分可免费兑换");
            holder.tvExchange.setText("立即兑换");
        } else {
            holder.tvGiftDesc.setText("还差" + myCredit.getCredits_lack() + "积分可兑换");
            holder.tvExchange.setText("查看");
        }

        // The lambda captures this bind's myCredit, so the logged current_points matches the card
        // as it was last bound.
        holder.rlGift.setOnClickListener(v -> {
            BaseWebViewActivity.startFromUrl(mContext, WebUrlMatching.WEB_URL_MALL);

            //埋点
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("current_points", myCredit.getCredits() + "");
            // Same source label as the refer_page extra passed to MyPointsActivity below, so both
            // paths report the same origin.
            properties.put("refer_page", "运动-运动日程tab");
            SensorsDataUtil.getInstance().trackWithPublicData("click_points_mall", properties);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Only the activity is started here; unlike the gift tap, no custom Sensors event is sent.
        holder.llCreaits.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, MyPointsActivity.class);
            intent.putExtra("refer_page", "运动-运动日程tab");
            mContext.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * Looks up the card's child views once per inflated row.
     */
    class ItemBinder extends RecyclerView.ViewHolder {

        private TextView tvCreditsTotal;
        private TextView tvGiftName;
        private TextView tvGiftDesc;
        private TextView tvGiftCredit;
        private TextView tvExchange;
        private ImageLoaderView ivGift;
        private RelativeLayout rlGift;
        private LinearLayout llCreaits;


        ItemBinder(View itemView) {
            super(itemView);

            tvCreditsTotal = itemView.findViewById(R.id.tv_credits_total);
            tvGiftName = itemView.findViewById(R.id.tv_gift_name);
            tvGiftDesc = itemView.findViewById(R.id.tv_gift_desc);
            tvGiftCredit = itemView.findViewById(R.id.tv_gift_credit);
            tvExchange = itemView.findViewById(R.id.tv_exchange);
            ivGift = itemView.findViewById(R.id.iv_gift);
            rlGift = itemView.findViewById(R.id.rl_gift);
            llCreaits = itemView.findViewById(R.id.ll_creaits);
        }
    }
}
