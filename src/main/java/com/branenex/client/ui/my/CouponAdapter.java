/*
 * Renders each coupon from a CouponData response as a card in a RecyclerView list, styled for one
 * of two modes fixed at construction: usable (COUPONT) or expired (OVERDUE). onBindViewHolder
 * parses each item's JSON fields into pojo objects, then chooses money or discount wording by the
 * item's own type. Cards react to taps only in the usable mode, where the tap is forwarded to the
 * onCouponClickListener that the owner supplies through setListener. Every tap is also reported to
 * the Sensors analytics helper.
 */
package com.branenex.client.ui.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.CouponData;
import com.branenex.client.models.pojo.CouponTime;
import com.branenex.client.models.pojo.CouponType;
import com.branenex.client.util.DateUtils;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {

    /**
     * These are the mode values passed as type. DisFragment picks COUPONT for query number 1 and
     * OVERDUE otherwise, the same numbers it sends to the server.
     */
    public static final int OVERDUE=2;
    public static final int COUPONT=1;
    private Context context;
    private CouponData data;
    private int type;
    private onCouponClickListener listener;

    /**
     * The listener field is read at tap time, not at bind time, so it can be set after the adapter
     * is attached, as DisFragment does.
     */
    public void setListener(onCouponClickListener listener) {
        this.listener = listener;
    }

    public CouponAdapter(Context context, CouponData data,int type) {
        this.context = context;
        this.data = data;
        this.type=type;
    }
    @Override
    public CouponAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_coupon_layout, parent, false);
        CouponAdapter.ViewHolder holder = new CouponAdapter.ViewHolder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(CouponAdapter.ViewHolder holder, int position) {
        // The item's type_extra JSON supplies the amount and the spend figure used by both
        // branches below.
        CouponType couponType = JsonUtil.getInstance().fromJson(data.getItems().get(position).getType_extra(), CouponType.class);
        CouponTime couponTime = JsonUtil.getInstance().fromJson(data.getItems().get(position).getPeriod(), CouponTime.class);
        // Holders are recycled, so background, colours and tag visibility are set on every bind
        // rather than once in onCreateViewHolder. The usable mode uses the coupon palette, and the
        // expired mode greys every text with the disabled-button colour.
        if(type==COUPONT){
            holder.rl_bg.setBackground(context.getResources().getDrawable(R.mipmap.coupons_card_bg));
            holder.tv_zhe.setTextColor(context.getResources().getColor(R.color.coupon_num));
            holder.tv_num.setTextColor(context.getResources().getColor(R.color.coupon_num));
            holder.tv_symbol.setTextColor(context.getResources().getColor(R.color.coupon_symbol));
            holder.tv_time.setTextColor(context.getResources().getColor(R.color.coupon_time));
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.dis_select));
            holder.tv_tag.setVisibility(View.GONE);
        }else if(type==OVERDUE){
            holder.rl_bg.setBackground(context.getResources().getDrawable(R.mipmap.coupons_card_dis_bg));
            holder.tv_zhe.setTextColor(context.getResources().getColor(R.color.button_primary_disabled));
            holder.tv_num.setTextColor(context.getResources().getColor(R.color.button_primary_disabled));
            holder.tv_symbol.setTextColor(context.getResources().getColor(R.color.button_primary_disabled));
            holder.tv_time.setTextColor(context.getResources().getColor(R.color.button_primary_disabled));
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.button_primary_disabled));
            holder.tv_tag.setVisibility(View.GONE);
        }
        // Item type 1 is shown as a money amount with the currency symbol and a line saying the
        // coupon applies once spending reaches the formatted figure. Any other type is treated as
        // a discount: the symbol is hidden, the discount mark is shown, and the line states the
        // most it can take off.
        if (data.getItems().get(position).getType() == 1) {
            holder.tv_zhe.setVisibility(View.GONE);
            holder.tv_symbol.setVisibility(View.VISIBLE);
            holder.tv_num.setText(DateUtils.getIntCouponDate(couponType.getMoney_or_discount()));
            holder.tv_explain.setText("满" + DateUtils.getIntCouponDate(couponType.getLeast_or_most_spend_money()) + "元可以使用");
            holder.tv_time.setText(DateUtils.toDateTimeYYMMDD(data.getItems().get(position).getStart_time()) + "至" + DateUtils.toDateTimeYYMMDD(data.getItems().get(position).getEnd_time()));
        } else {
            holder.tv_symbol.setVisibility(View.GONE);
            holder.tv_zhe.setVisibility(View.VISIBLE);
            holder.tv_explain.setText("最多抵" + DateUtils.getIntCouponDate(couponType.getLeast_or_most_spend_money()) + "元");
            holder.tv_time.setText(DateUtils.toDateTimeYYMMDD(data.getItems().get(position).getStart_time()) + "至" + DateUtils.toDateTimeYYMMDD(data.getItems().get(position).getEnd_time()));
            // Discount values go through getCouponDate while the money branch uses
            // getIntCouponDate, so the two types are formatted by different helpers.
            holder.tv_num.setText(DateUtils.getCouponDate(couponType.getMoney_or_discount()));
        }
        holder.tv_title.setText(data.getItems().get(position).getTitle());
        // A new click listener is attached on every bind and checks the adapter's mode. Taps in
        // the expired mode only reach the analytics call.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if(type==COUPONT) {
                        listener.onClick();
                    }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the items list of the CouponData given at construction. The adapter
        // holds that object by reference.
        return data.getItems().size();
    }

    /**
     * Looks up the card's views once per inflated item, so binding avoids repeated findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_symbol, tv_time, tv_title, tv_zhe, tv_num, tv_explain,tv_tag;
        private RelativeLayout rl_bg;

        public ViewHolder(View view) {
            super(view);
            tv_symbol = (TextView) view.findViewById(R.id.tv_symbol);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_zhe = (TextView) view.findViewById(R.id.tv_zhe);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_explain = (TextView) view.findViewById(R.id.tv_explain);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            rl_bg=view.findViewById(R.id.rl_bg);
        }
    }
    /**
     * Callback for taps on usable coupons. It carries no item data, so the receiver cannot tell
     * which coupon was tapped.
     */
    interface onCouponClickListener{
        void onClick();
    }
}
