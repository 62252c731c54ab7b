/*
 * Renders selectable course evaluation options in one of two styles, chosen by the item type given
 * to the constructor. Type 1 inflates a plain text layout with a red selected look; any other
 * value inflates a face layout that holds a Lottie icon, though only type 2 gets styled or
 * animated. onBindViewHolder paints the selected or unselected look from the bean. Its click
 * listener repaints to the selected look at once and reports the position, but only for an item
 * not yet selected. The binder itself never changes the bean's selected flag.
 */
package com.branenex.client.item;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.item.bean.CourseEvaluationSelectItemBean;
import com.branenex.client.util.StringUtils;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CourseEvaluationSelectItemViewBinder
    extends ItemViewBinder<CourseEvaluationSelectItemBean, CourseEvaluationSelectItemViewBinder.CourseEvaluationSelectItemBinder> {

    private OnItemMultiClickListener onItemMultiClickListener;
    private long lastClickTime = 0;
    /**
     * Type 1 selects the plain layout and type 2 the face layout with its Lottie icon. Other
     * values also use the face layout but get neither colours nor animation on bind.
     */
    private int mItemType;

    public CourseEvaluationSelectItemViewBinder(int itemType, OnItemMultiClickListener onItemMultiClickListener) {
        this.onItemMultiClickListener = onItemMultiClickListener;
        this.mItemType = itemType;
    }

    @Override
    protected CourseEvaluationSelectItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root;
        if (mItemType == 1) {
            root = inflater.inflate(R.layout.item_course_evaluation_select_normal_layout, parent, false);
        } else {
            root = inflater.inflate(R.layout.item_course_evaluation_select_face_layout, parent, false);
        }
        return new CourseEvaluationSelectItemBinder(root);
    }

    @Override
    protected void onBindViewHolder(CourseEvaluationSelectItemBinder holder, CourseEvaluationSelectItemBean item) {
        holder.mDes.setText(item.getTitle());
        if (mItemType == 1) {
            if (item.isSelect()) {
                holder.itemView.setBackgroundResource(R.drawable.bg_ff3f5c_border_100dp);
                holder.mDes.setTextColor(Color.parseColor("#FF3F5C"));
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_dedede_border_100dp);
                holder.mDes.setTextColor(Color.parseColor("#666666"));
            }
        } else if (mItemType == 2) {
            // The Lottie animation is loaded by asset name plus .json; for example, animName
            // "smile" gives "smile.json". An empty name leaves whatever animation a recycled view
            // already had.
            if (!StringUtils.isEmpty(item.getAnimName())) {
                String fileNmae = item.getAnimName() + ".json";
                holder.mIcon.setAnimation(fileNmae);
            }
            if (item.isSelect()) {
                holder.itemView.setBackgroundResource(R.drawable.bg_ff8237_border_100dp);
                holder.mDes.setTextColor(Color.parseColor("#ff8237"));
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_dedede_border_100dp);
                holder.mDes.setTextColor(Color.parseColor("#666666"));
            }
        }


        // The listener is set on every bind and captures this item, so the view always reports the
        // bean it currently shows.
        holder.itemView.setOnClickListener(v -> {
            if (holder.getAdapterPosition() >= 0 && checkClick()&& onItemMultiClickListener != null) {
                // Clicking an already selected option does nothing. The selected look is applied
                // before notifying, so feedback is immediate, and type 2 restarts its animation
                // from progress 0.
                if (!item.isSelect()) {
                    if (mItemType == 1) {
                        holder.itemView.setBackgroundResource(R.drawable.bg_ff3f5c_border_100dp);
                        holder.mDes.setTextColor(Color.parseColor("#FF3F5C"));
                    } else if (mItemType == 2) {
                        holder.mIcon.setProgress(0);
                        holder.mIcon.playAnimation();
                        holder.itemView.setBackgroundResource(R.drawable.bg_ff8237_border_100dp);
                        holder.mDes.setTextColor(Color.parseColor("#ff8237"));
                    }
                    onItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.COURSE_EVALUATION_ITEM_SELECT, holder.getAdapterPosition(), 0);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private boolean checkClick() {
        // Only a 50 ms gap is required, so this mainly drops double taps; a second tap 30 ms later
        // is ignored.
        if (System.currentTimeMillis() - lastClickTime < 50) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    class CourseEvaluationSelectItemBinder extends RecyclerView.ViewHolder {
        private TextView mDes;
        private LottieAnimationView mIcon;

        CourseEvaluationSelectItemBinder(View itemView) {
            super(itemView);
            mDes = (TextView) itemView.findViewById(R.id.course_evaluation_card_item_des);
            // mIcon stays null for any type other than 2, which is why every use of it is guarded
            // by mItemType == 2.
            if (mItemType == 2) {
                mIcon = (LottieAnimationView) itemView.findViewById(R.id.course_evaluation_card_item_icon);
            }

        }
    }
}
