/*
 * Binds a home-screen card that holds a horizontally scrolling row of plan cards. A single
 * BaseQuickAdapter field is reused for every bound holder. Each bindData call replaces that
 * adapter's data with the item's list and attaches it, with a new horizontal LinearLayoutManager,
 * to the holder's RecyclerView. The adapter's convert renders each plan card: image, text, edge
 * padding, tags and a label styled by charge type. Tapping a card routes by that card's action.
 * Tapping the card title opens PlanListActivity and records the click.
 */
package app.home.cards;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexDataBean;
import com.branenex.client.views.evtetra.view.PlanListActivity;
import com.branenex.client.widget.LabelsView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.AppHelper;
import app.util.AppUtil;
import app.util.SchemeRouter2;

public class CullingPlanDelegate extends ItemViewBinder<IndexDataBean.IndexCullingPlanDataBean, CullingPlanDelegate.CullingViewHolder> {

    /**
     * One instance serves the whole delegate, so the most recent bindData call decides which list
     * it shows.
     */
    private BaseQuickAdapter<IndexDataBean.CullingPlanIndexDataBean, BaseViewHolder> cullingAdapter
            = new BaseQuickAdapter<IndexDataBean.CullingPlanIndexDataBean, BaseViewHolder>(R.layout.item_home_post_list) {
        @Override
        protected void convert(BaseViewHolder helper, IndexDataBean.CullingPlanIndexDataBean item) {
            // mContext is the adapter's own context, not the delegate's context field.
            AppUtil.loadImage(mContext, (ImageView) helper.getView(R.id.iv_item_home_post_cover), item.getImage(), 0);

            helper.setText(R.id.tv_item_home_post_title, item.getTitle());
            helper.setText(R.id.tv_item_home_post_subtitle, item.getSubtitle());

            // Cards get 8dp on the left, the first card gets 16dp on the left instead, and the
            // last card gets 16dp on the right. With three cards, positions 0, 1 and 2 get (16,0),
            // (8,0) and (8,16). A single card gets (16,16).
            int marginLeft = AppHelper.dpToPx(8);
            int marginRight = 0;
            if (helper.getAdapterPosition() == 0) {
                marginLeft = AppHelper.dpToPx(16);
            }
            // Referring to the field from inside its own initializer works because convert only
            // runs after the field has been assigned.
            if (helper.getAdapterPosition() + 1 == cullingAdapter.getItemCount()) {
                marginRight = AppHelper.dpToPx(16);
            }
            helper.getView(R.id.cl_container_item_home_post).setPadding(marginLeft, 0, marginRight, 0);

            // The mark view is hidden only for charge type 3, the paid type, which uses the price
            // views instead.
            helper.setGone(R.id.iv_item_home_post_list_mark, item.getChargeType() == 3);

            // Both views are forced visible on every convert because holders are recycled from
            // cards bound earlier.
            helper.setVisible(R.id.iv_item_home_post_label, true);
            helper.setVisible(R.id.labels_item_home_post, true);
            ((LabelsView) helper.getView(R.id.labels_item_home_post)).setLabels(item.getTags());

            // Charge types 1 to 4 each set their own label text, color and background. Any other
            // value leaves the label as the recycled view last had it.
            if (item.getChargeType() == 1) {
                helper.setText(R.id.iv_item_home_post_label, "限时免费");
                helper.setTextColor(R.id.iv_item_home_post_label, Color.WHITE);
                helper.setBackgroundRes(R.id.iv_item_home_post_label, R.drawable.bg_home_post_list_label1);
            } else if (item.getChargeType() == 2) {
                helper.setText(R.id.iv_item_home_post_label, "会员免费");
                helper.setTextColor(R.id.iv_item_home_post_label, Color.parseColor("#6F5024"));
                helper.setBackgroundRes(R.id.iv_item_home_post_label, R.drawable.bg_home_post_list_label2);
            } else if (item.getChargeType() == 3) {
                helper.setText(R.id.iv_item_home_post_label, "会员付费");
                helper.setTextColor(R.id.iv_item_home_post_label, Color.parseColor("#F2D8B2"));
                helper.setBackgroundRes(R.id.iv_item_home_post_label, R.drawable.icon_mark3);
                // Only the paid type fills the two price views. The original price is shown with a
                // prefix and struck through.
                helper.setText(R.id.tv_item_home_post_price, item.getDiscountPrice());
                helper.setText(R.id.tv_item_home_post_price2, "原价¥" + item.getOriginalPrice());
                ((TextView) helper.getView(R.id.tv_item_home_post_price2)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 加删除线
            } else if (item.getChargeType() == 4) {
                // Type 4 shows the item's time value as the label text.
                helper.setText(R.id.iv_item_home_post_label, item.getTime());
                helper.setTextColor(R.id.iv_item_home_post_label, Color.WHITE);
                helper.setBackgroundRes(R.id.iv_item_home_post_label, R.drawable.bg_home_post_list_label3);
            }
        }
    };

    private Context context;

    public CullingPlanDelegate(Context context) {
        this.context = context;
    }

    @Override
    protected CullingViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_home_post, parent, false);
        return new CullingViewHolder(view);
    }

    @Override
    public void bindData(@NonNull CullingViewHolder holder, @NonNull IndexDataBean.IndexCullingPlanDataBean item) {
        // A new layout manager is created on each bind because a RecyclerView cannot share one
        // with another list. The orientation is set after it is attached.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        holder.cardList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cullingAdapter.setNewData(item.getList());
        // The listener is replaced on every bind so that it captures the current item. That item's
        // list is the same one just passed to setNewData, so positions line up with it.
        cullingAdapter.setOnItemClickListener((adapter, view, position) -> onCullingItemClick(item, adapter, view, position));
        holder.cardList.setAdapter(cullingAdapter);
        holder.titleView.setOnClickListener(view -> onMoreClick(view));
    }

    private void onCullingItemClick(IndexDataBean.IndexCullingPlanDataBean item, BaseQuickAdapter adapter, View view, int position) {
        // Position indexes the bound item's list; it must match the adapter data or the
        // lookup fails.
        IndexDataBean.CullingPlanIndexDataBean clickedItem = item.getList().get(position);
        // Unlike the "more" handler, this path routes without a Sensors Data call.
        SchemeRouter2.skipTo(context, clickedItem.getAction(), "");
    }

    @SensorsDataInstrumented
    private void onMoreClick(View view) {
        Intent intent = new Intent(context, PlanListActivity.class);
        context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * titleView serves as the trigger for the "more" action, and cardList hosts the shared
     * horizontal adapter.
     */
    class CullingViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView;
        private RecyclerView cardList;

        CullingViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_more_home_item);
            cardList = itemView.findViewById(R.id.rv_home_item);
        }
    }

}
