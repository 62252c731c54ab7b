/*
 * Renders each coupon item of one CouponData as a RecyclerView row, and displayMode picks one of
 * two looks: an active look that forwards row taps to a CouponClickListener, or a dimmed look
 * where taps do nothing. For each position, onBindViewHolder parses the item's type_extra JSON
 * into a CouponType, chooses the money or discount layout by the item's type, and fills the
 * amount, condition, validity and title texts. The listener arrives after construction through
 * setListener and is called only in mode 1, so callers using mode 1 must set it before rows can be
 * tapped.
 */
package com.branenex.client.views.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.auth.R;
import com.branenex.client.models.pojo.CouponData;
import com.branenex.client.models.pojo.CouponTime;
import com.branenex.client.models.pojo.CouponType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import app.util.DateUtils;

import com.branenex.frame.util.parser.JsonUtil;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {
    /**
     * Source of every row: getItemCount and onBindViewHolder both read getItems(), so the list
     * must be non-null and must not change between notifications to the adapter.
     */
    private CouponData couponData;
    private Context context;
    /**
     * Any value other than 1 or 2 skips both styling branches, so a row keeps the stripes, alpha
     * and divider from the layout or from its previous binding.
     */
    private int displayMode; // 1: clickable, full opacity; 2: dimmed, not clickable
    private CouponClickListener listener;


    /**
     * Called for a tap on a row in mode 1; it passes no position, so the receiver cannot tell
     * which coupon was tapped.
     */
    interface CouponClickListener {
        void onUseClicked();
    }

    /**
     * Keeps the given references as they are; the listener stays null until setListener is called.
     */
    public CouponAdapter(Context context, CouponData couponData, int displayMode) {
        this.context = context;
        this.couponData = couponData;
        this.displayMode = displayMode;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Decodes the amount and spend threshold that both type branches below need; this runs on
        // every bind, including rebinds of recycled rows.
        CouponType type = JsonUtil.getInstance().fromJson(couponData.getItems().get(position).getType_extra(), CouponType.class);
        CouponTime time = JsonUtil.getInstance().fromJson(couponData.getItems().get(position).getPeriod(), CouponTime.class);
        // Each branch sets all four mode-dependent views because a recycled holder may still carry
        // the other mode's settings: mode 1 shows the left stripe and divider at full opacity, and
        // mode 2 shows the right stripe at 70% opacity with no divider.
        if (displayMode == 1) {
            holder.rightStripe.setVisibility(View.GONE);
            holder.leftStripe.setVisibility(View.VISIBLE);
            holder.container.setAlpha(1.0f);
            holder.dividerView.setVisibility(View.VISIBLE);
        } else if (displayMode == 2) {
            holder.rightStripe.setVisibility(View.VISIBLE);
            holder.leftStripe.setVisibility(View.GONE);
            holder.container.setAlpha(0.7f);
            holder.dividerView.setVisibility(View.GONE);
        }
        // Type 1 shows a money amount with a minimum-spend condition. Any other type value falls
        // to the discount layout, where the threshold becomes a maximum deduction and the amount
        // goes through formatDiscount.
        if (couponData.getItems().get(position).getType() == 1) {
            holder.discountLayout.setVisibility(View.GONE);
            holder.moneyLayout.setVisibility(View.VISIBLE);
            holder.amountText.setText(DateUtils.formatMoney(type.getMoney_or_discount()));
            holder.conditionText.setText("满" + DateUtils.formatMoney(type.getLeast_or_most_spend_money()) + "元可用");
            holder.validityText.setText("有效期：" + DateUtils.formatDate(couponData.getItems().get(position).getStart_time()) + "-" + DateUtils.formatDate(couponData.getItems().get(position).getEnd_time()));

        } else {
            holder.moneyLayout.setVisibility(View.GONE);
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.conditionText.setText("最多抵" + DateUtils.formatMoney(type.getLeast_or_most_spend_money()) + "元");
            holder.validityText.setText("有效期：" + DateUtils.formatDate(couponData.getItems().get(position).getStart_time()) + "-" + DateUtils.formatDate(couponData.getItems().get(position).getEnd_time()));
            holder.amountText.setText(DateUtils.formatDiscount(type.getMoney_or_discount()));
        }
        holder.titleText.setText(couponData.getItems().get(position).getTitle());
        // A new listener is attached on each bind and replaces the one from the row's previous
        // position; it checks displayMode when tapped, not when bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the handler for QAPM, and trackViewOnClick
                // reports the tap to Sensors analytics; mode 2 taps are still reported even though
                // they trigger nothing.
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                if (displayMode == 1) {
                    listener.onUseClicked();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_available_coupon, parent, false);
        return new ViewHolder(view);
    }

    public void setListener(CouponClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return couponData.getItems().size();
    }

    /**
     * Looks up the row's child views once per inflated row so that binding avoids repeated
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView moneyLayout, amountText, conditionText, validityText,discountLayout,titleText;
        private View leftStripe, rightStripe,container;
        public View dividerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            moneyLayout = itemView.findViewById(R.id.coupon_money_layout);
            amountText = itemView.findViewById(R.id.coupon_amount_text);
            conditionText = itemView.findViewById(R.id.coupon_condition_text);
            validityText = itemView.findViewById(R.id.coupon_validity_text);
            leftStripe = itemView.findViewById(R.id.coupon_left_stripe);
            rightStripe = itemView.findViewById(R.id.coupon_right_stripe);
            container = itemView.findViewById(R.id.coupon_container);
            dividerView = itemView.findViewById(R.id.coupon_divider_view);
            discountLayout = itemView.findViewById(R.id.coupon_discount_layout);
            titleText = itemView.findViewById(R.id.coupon_title_text);
        }
    }
}
