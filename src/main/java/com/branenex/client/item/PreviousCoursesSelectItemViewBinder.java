/*
 * Renders each Conditions entry as a filter tab one quarter of the screen wide, with an arrow icon
 * and a title color that follow the entry's isSelect flag. mOpenPos is set only from outside
 * through setOpenPos and marks which tab counts as open. On a valid click the tapped tab is
 * restyled against that value, and the listener then receives
 * PREVIOUS_COURSES_SELECT_OPTION_ITEM_SELECT with the tab's position. The screen width is read
 * once in the constructor and applied by every holder as it is created.
 */
package com.branenex.client.item;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.models.pojo.Conditions;
import com.branenex.client.util.DisplayUtils;
import com.branenex.client.util.StringUtils;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PreviousCoursesSelectItemViewBinder extends ItemViewBinder<Conditions, PreviousCoursesSelectItemViewBinder.PreviousCoursesSelectItemBinder > {

    private Context mContext;
    private OnItemMultiClickListener onItemMultiClickListener;
    /**
     * -1 means no tab is open. Adapter positions are never negative, so it matches no real row.
     */
    private int mOpenPos = -1;

    private long lastClickTime = 0;
    /**
     * Screen width in pixels, captured when the binder is built and not refreshed afterwards.
     */
    private int mScreenWidth;


    public PreviousCoursesSelectItemViewBinder(Context context, OnItemMultiClickListener onItemMultiClickListener) {
        mContext = context;
        this.onItemMultiClickListener = onItemMultiClickListener;
        this.mScreenWidth = DisplayUtils.getScreenWidth(context);
    }

    @Override
    protected PreviousCoursesSelectItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_previous_course_select_item_layout, parent, false);
        return new PreviousCoursesSelectItemBinder(root);
    }


    @Override
    protected void onBindViewHolder(PreviousCoursesSelectItemBinder binder, Conditions conditions) {

        if (!StringUtils.isEmpty(conditions.getTitle())){
            binder.title.setText(conditions.getTitle());
        }
        // On bind the style comes only from isSelect, so a rebind replaces any styling applied
        // directly by the click handler. "#FFFF3F5C" is opaque, and "#80FFFFFF" is white with
        // alpha 0x80, which is 128 of 255, about half transparent.
        if(conditions.isSelect()){
            binder.icon.setImageResource(R.mipmap.drop_down_selected_icon);
            binder.title.setTextColor(Color.parseColor("#FFFF3F5C"));
        }else{
            binder.icon.setImageResource(R.mipmap.drop_down_unselected_icon);
            binder.title.setTextColor(Color.parseColor("#80FFFFFF"));
        }

        binder.itemView.setOnClickListener(v -> {
            if(binder.getAdapterPosition() >= 0 && checkClick()){
                if(onItemMultiClickListener != null){
                    //箭头状态切换
                    if(mOpenPos == binder.getAdapterPosition()){
                        binder.icon.setImageResource(R.mipmap.drop_down_unselected_icon);
                        binder.title.setTextColor(Color.parseColor("#80FFFFFF"));
                    }else{
                        binder.icon.setImageResource(R.mipmap.drop_down_selected_icon);
                        binder.title.setTextColor(Color.parseColor("#FFFF3F5C"));
                    }
                    // The restyle happens before this call, so it reflects mOpenPos as it stood
                    // before the click. The third argument is always 0.
                    onItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.PREVIOUS_COURSES_SELECT_OPTION_ITEM_SELECT,binder.getAdapterPosition(),0);
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * The caller supplies the adapter position of the open tab, or -1 for none. The binder itself
     * never changes this value.
     */
    public void setOpenPos(int pos){
        this.mOpenPos = pos;
    }



    /**
     * A 20 ms throttle shared by all tabs. Example: with the last accepted click at 1000, a click
     * at 1010 is rejected and one at 1020 is accepted.
     */
    private boolean checkClick() {
        long current = System.currentTimeMillis();
        if (current - lastClickTime < 20) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    class PreviousCoursesSelectItemBinder extends RecyclerView.ViewHolder{
        private ImageView icon;
        private TextView title;

        PreviousCoursesSelectItemBinder(View view ){
            super(view);
            icon = view.findViewById(R.id.previous_select_view_ic);
            title = view.findViewById(R.id.previous_select_view_tv);


            // The params are non-null here because the layout was inflated against its parent with
            // attachToRoot false, which assigns the parent's layout params. Integer division sets
            // the width: a 1082 px screen gives 270 px, so four tabs can leave a few pixels
            // unused.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = mScreenWidth/4;
            view.setLayoutParams(layoutParams);
        }
    }



}
