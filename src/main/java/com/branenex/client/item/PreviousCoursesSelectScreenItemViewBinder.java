/*
 * Renders each PreviousCoursesSelectScreenBean as a filter tab a quarter of the screen wide. It
 * inflates the same layout and sends the same PREVIOUS_COURSES_SELECT_OPTION_ITEM_SELECT action as
 * the Conditions tab binder. The bean's isSelect flag sets the arrow icon and title color on each
 * bind. mOpenPos, supplied from outside through setOpenPos, decides how a tapped tab is restyled
 * before the listener receives its position. Screen width is read once in the constructor and
 * applied to each holder's root view when the holder is created.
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
import com.branenex.client.ui.recordnew.bean.PreviousCoursesSelectScreenBean;
import com.branenex.client.util.DisplayUtils;
import com.branenex.client.util.StringUtils;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PreviousCoursesSelectScreenItemViewBinder extends ItemViewBinder<PreviousCoursesSelectScreenBean, PreviousCoursesSelectScreenItemViewBinder.PreviousCoursesSelectScreenItemBinder > {

    private Context mContext;
    private OnItemMultiClickListener onItemMultiClickListener;
    /**
     * -1 stands for no open tab and matches no real adapter position.
     */
    private int mOpenPos = -1;

    private long lastClickTime = 0;
    /**
     * Pixel width of the screen, fixed once the binder is constructed.
     */
    private int mScreenWidth;


    public PreviousCoursesSelectScreenItemViewBinder(Context context, OnItemMultiClickListener onItemMultiClickListener) {
        mContext = context;
        this.onItemMultiClickListener = onItemMultiClickListener;
        this.mScreenWidth = DisplayUtils.getScreenWidth(context);
    }

    @Override
    protected PreviousCoursesSelectScreenItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_previous_course_select_item_layout, parent, false);
        return new PreviousCoursesSelectScreenItemBinder(root);
    }


    @Override
    protected void onBindViewHolder(PreviousCoursesSelectScreenItemBinder binder, PreviousCoursesSelectScreenBean conditions) {

        // Title text is set only when non-empty. Icon and color below are always set, so those two
        // always match the bean.
        if (!StringUtils.isEmpty(conditions.getTitle())){
            binder.title.setText(conditions.getTitle());
        }
        // Selected tabs get the selected arrow and an opaque color. Unselected tabs get the
        // unselected arrow and white at alpha 0x80, which is 128 of 255, about half transparent.
        if(conditions.isSelect()){
            binder.icon.setImageResource(R.mipmap.drop_down_selected_icon);
            binder.title.setTextColor(Color.parseColor("#FFFF3F5C"));
        }else{
            binder.icon.setImageResource(R.mipmap.drop_down_unselected_icon);
            binder.title.setTextColor(Color.parseColor("#80FFFFFF"));
        }

        // The captured holder supplies the position at click time. A value of -1 means the holder
        // has lost its adapter position, and the click is not forwarded.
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
                    // The listener sees the position only, with 0 as the third argument. Any
                    // change to mOpenPos has to come back through setOpenPos.
                    onItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.PREVIOUS_COURSES_SELECT_OPTION_ITEM_SELECT,binder.getAdapterPosition(),0);
                }
            }

            // The tracking call runs on every click, even when the click is throttled or rejected.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Stores the caller's idea of which tab is open. It is compared only inside the click handler,
     * not during bind.
     */
    public void setOpenPos(int pos){
        this.mOpenPos = pos;
    }



    /**
     * Accepts a click only when at least 20 ms have passed since the last accepted one. Rejected
     * clicks do not reset the timer, for example clicks at 0, 15 and 20 ms after an accepted one
     * give reject, reject, accept.
     */
    private boolean checkClick() {
        long current = System.currentTimeMillis();
        if (current - lastClickTime < 20) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    class PreviousCoursesSelectScreenItemBinder extends RecyclerView.ViewHolder{
        private ImageView icon;
        private TextView title;

        PreviousCoursesSelectScreenItemBinder(View view ){
            super(view);
            icon = view.findViewById(R.id.previous_select_view_ic);
            title = view.findViewById(R.id.previous_select_view_tv);


            // inflate with the parent and attachToRoot false gives the root non-null layout
            // params, which this width depends on. Example: a 1440 px screen gives 360 px per tab.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = mScreenWidth/4;
            view.setLayoutParams(layoutParams);
        }
    }



}
