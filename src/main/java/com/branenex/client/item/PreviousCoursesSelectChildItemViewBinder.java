/*
 * Shows a condition detail's value as the title of a child row and attaches a click handler that
 * checks the row's adapter position, a 20 ms click throttle and the listener's presence, and
 * reports every click to the analytics tracker.
 */
package com.branenex.client.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.Conditions;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PreviousCoursesSelectChildItemViewBinder extends ItemViewBinder<Conditions.ConditionDetail, PreviousCoursesSelectChildItemViewBinder.PreviousCoursesSelectChildItemBinder > {

    private Context mContext;
    private OnItemMultiClickListener onItemMultiClickListener;
    /**
     * Time of the last accepted click, shared across all rows of this binder. The initial 0 lets
     * the first click through.
     */
    private long lastClickTime = 0;


    public PreviousCoursesSelectChildItemViewBinder(Context context, OnItemMultiClickListener onItemMultiClickListener) {
        mContext = context;
        this.onItemMultiClickListener = onItemMultiClickListener;
    }

    @Override
    protected PreviousCoursesSelectChildItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_previous_course_select_child_layout, parent, false);
        return new PreviousCoursesSelectChildItemBinder(root);
    }

    @Override
    protected void onBindViewHolder(PreviousCoursesSelectChildItemBinder binder, Conditions.ConditionDetail conditionDetail) {

        // The value is set without an emptiness check, so each bind overwrites whatever text the
        // recycled row held.
        binder.title.setText(conditionDetail.getValue());
        // The position is read at click time through the captured holder. It is -1 when the holder
        // is no longer attached to an adapter position.
        binder.itemView.setOnClickListener(v -> {
            if(binder.getAdapterPosition() >= 0 && checkClick()){
                if(onItemMultiClickListener != null){

                }
            }

            // Tracking runs for every click, whatever the checks above decide.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


    }
    /**
     * Accepts a click only when 20 ms or more have passed since the last accepted one. Example:
     * last accepted at 5000, a click at 5015 is rejected and one at 5020 is accepted and becomes
     * the new reference time.
     */
    private boolean checkClick() {
        long current = System.currentTimeMillis();
        if (current - lastClickTime < 20) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    class PreviousCoursesSelectChildItemBinder extends  RecyclerView.ViewHolder{
        private ImageView selectIcon;
        private TextView title;

        /**
         * Views are found once per holder. The row width comes from the inflated layout.
         */
        PreviousCoursesSelectChildItemBinder(View view){
            super(view);
            selectIcon = view.findViewById(R.id.select_icon);
            title = view.findViewById(R.id.title);
        }
    }



}
