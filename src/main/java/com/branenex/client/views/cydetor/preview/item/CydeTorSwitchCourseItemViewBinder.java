/*
 * Binds one row of a course-preview list for the multitype adapter. createViewHolder inflates the
 * training-list row layout, ItemBinder looks up the title, subtitle and divider views, and bind
 * fills them from the item. An item with a course shows its title and a subtitle built from its
 * minutes, class name and level. An item without a course becomes a fixed rest-day row with a
 * different title color.
 */
package com.branenex.client.views.cydetor.preview.item;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lljjcoder.style.citypickerview.R;
import com.branenex.client.views.cydetor.preview.bean.CydeTorSwitchCourseItemBean;
import com.branenex.client.widget.multitype.ItemViewBinder;

public class CydeTorSwitchCourseItemViewBinder extends ItemViewBinder<CydeTorSwitchCourseItemBean,
        CydeTorSwitchCourseItemViewBinder.ItemBinder> {

    @Override
    public void bind(@NonNull ItemBinder viewHolder, @NonNull CydeTorSwitchCourseItemBean item) {
        // Runs on every bind, so the divider state never depends on which row this holder showed
        // before.
        viewHolder.setDividerHighlight(false);
        if (item.getCourse() != null) {
            viewHolder.titleView.setText(item.getCourse().getTitle());
            // Example: a 20-minute course in class A at level L gives "20分钟 · A· L".
            viewHolder.subtitleView.setText(item.getCourse().getMinute() + "分钟 · " + item.getCourse().getClassName() + "· " + item.getCourse().getLevel());
            viewHolder.titleView.setTextColor(Color.parseColor("#FF333333"));
        } else {
            // No course means a rest day: fixed title and subtitle text, and a separate title
            // color so the row reads as inactive.
            viewHolder.titleView.setText("休息日");
            viewHolder.subtitleView.setText("运动常识课程，微信社区答疑");
            viewHolder.titleView.setTextColor(Color.parseColor("#FFCCCCCC"));
        }
    }

    @NonNull
    @Override
    protected ItemBinder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View root = inflater.inflate(com.branenex.client.R.layout.item_custom_train_training_list, parent, false);
        return new ItemBinder(root);
    }

    public class ItemBinder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView subtitleView;
        private View divider;

        ItemBinder(View view) {
            super(view);
            titleView = view.findViewById(com.branenex.client.R.id.tv_title);
            subtitleView = view.findViewById(com.branenex.client.R.id.tv_subtitle);
            divider = view.findViewById(com.branenex.client.R.id.view_divider);
        }

        /**
         * The false branch takes its color resource from the city-picker library's R, while the
         * true branch parses a hex string.
         */
        public void setDividerHighlight(boolean highlight) {
            if (highlight) {
                divider.setBackgroundColor(Color.parseColor("#eeeeee"));
            } else {
                divider.setBackgroundResource(R.color.white);
            }
        }
    }

}
