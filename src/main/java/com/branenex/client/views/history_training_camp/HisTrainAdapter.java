/*
 * Binds training-plan history rows from HisTrainbean items into one item layout through
 * BaseQuickAdapter's convert callback. The type string set through setType decides the cover
 * image's corner shape and which extra texts appear. The item's charge type decides the price
 * label's text, colours and background.
 */
package com.branenex.client.views.history_training_camp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import app.util.AppHelper;
import app.util.AppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branenex.client.R;
import com.branenex.client.models.pojo.HisTrainbean;
import com.branenex.client.widget.LabelsView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public class HisTrainAdapter extends BaseQuickAdapter<HisTrainbean, BaseViewHolder> {

    /**
     * convert reads this on every bind, so setType must be called before rows are bound. "joined"
     * selects the participation layout; any other value selects the plain one.
     */
    private String type;

    public HisTrainAdapter(Context mContext){
        super(R.layout.item_history_train);
        // mContext is assigned explicitly because convert uses it to load the cover image.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper,HisTrainbean item) {
        ImageLoaderView image = helper.getView(R.id.image);
        // One corner radius, 12dp converted to pixels, is reused for every rounded corner below.
        float r = AppHelper.dpToPx(12.0F);

        if (type.equals("joined")) {
            // Only the top corners are rounded in the joined layout. The description and the
            // participation count are filled only here, e.g. "共参加过 5 次" for a count of 5.
            image.setCornerRadii(r, r, 0, 0);
            helper.setGone(R.id.tag_alcon, true);
            helper.setText(R.id.description, item.getDescription());
            helper.setText(R.id.tv_course_joiner_num, String.format("共参加过 %d 次", item.getCount()));
        } else {
            image.setCornerRadii(r, r, r, r);
            helper.setGone(R.id.tag_alcon, false);
        }

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_plan_des, item.getSubtitle());

        helper.setVisible(R.id.plan_label, true);
        helper.setVisible(R.id.tags, true);
        // The discount block's visibility follows whether the charge type is 3, the only branch
        // below that fills its price fields.
        helper.setGone(R.id.ll_discount, item.getChargeType() == 3);

        LabelsView tags = helper.getView(R.id.tags);

        if (item.getChargeType() == 1){
            helper.setText(R.id.plan_label, "限时免费");
            helper.setTextColor(R.id.plan_label, Color.WHITE);
            helper.setBackgroundRes(R.id.plan_label, R.drawable.red_cor);
        }else if (item.getChargeType() == 2){
            helper.setText(R.id.plan_label, "会员免费");
            helper.setTextColor(R.id.plan_label, Color.parseColor("#6F5024"));
            helper.setBackgroundRes(R.id.plan_label, R.drawable.music_cor);
        }else if (item.getChargeType() == 3){
            helper.setText(R.id.plan_label, "会员付费");
            helper.setTextColor(R.id.plan_label, Color.parseColor("#F2D8B2"));
            helper.setBackgroundRes(R.id.plan_label, R.drawable.plan_lable_member);

            helper.setText(R.id.discount_price, item.getDiscountPrice());
            helper.setText(R.id.price, "原价¥" + item.getOriginalPrice());
            TextView price = helper.getView(R.id.price);
            // Strike-through marks this text as the original price shown next to the discounted
            // one.
            price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }else if (item.getChargeType() == 4){
            helper.setText(R.id.plan_label, item.getTime());
            helper.setTextColor(R.id.plan_label, Color.WHITE);
            helper.setBackgroundRes(R.id.plan_label, R.drawable.plan_cir_cor);
        }

        // Tags and the cover image are bound for every charge type, after the label has been
        // chosen.
        tags.setLabels(item.getTags());
        AppUtil.loadImage(mContext, image, item.getImage(), R.drawable.placeholder_plan_bg);
    }

    public void setType(String type) {
        this.type = type;
    }
}
