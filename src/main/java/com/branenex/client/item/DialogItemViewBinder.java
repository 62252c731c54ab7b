/*
 * Binds DialogBean rows of a dialog list. Each row shows optional top and bottom divider lines,
 * the name text, and a text colour and size taken from the bean with defaults. A click reports the
 * row position to the listener with action code 0. A click is accepted only if it comes at least
 * 800 ms after the previously accepted one, timed across all rows by the shared lastClickTime.
 */
package com.branenex.client.item;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.item.bean.DialogBean;
import com.branenex.client.util.StringUtils;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class DialogItemViewBinder extends ItemViewBinder<DialogBean, DialogItemViewBinder.ItemBinder> {

    private long lastClickTime = 0;
    private OnItemMultiClickListener mOnItemMultiClickListener;

    public DialogItemViewBinder(OnItemMultiClickListener onItemMultiClickListener) {
        this.mOnItemMultiClickListener = onItemMultiClickListener;
    }

    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_dialog, parent,false);
        return new ItemBinder(root);
    }

    @Override
    protected void onBindViewHolder(ItemBinder holder, DialogBean item) {
        holder.topLine.setVisibility(item.isHasTopLine()? View.VISIBLE : View.GONE);
        holder.bottomLine.setVisibility(item.isHasBottomLine()? View.VISIBLE : View.GONE);
        holder.content.setText(item.getName());
        // When StringUtils.isEmpty reports no colour, opaque #FF333333 is used. Otherwise the
        // string goes to Color.parseColor, which throws IllegalArgumentException on a malformed
        // value.
        if (StringUtils.isEmpty(item.getColor())) {
            holder.content.setTextColor(Color.parseColor("#FF333333"));
        } else {
            holder.content.setTextColor(Color.parseColor(item.getColor()));
        }

        // A size of 0 means unset and gives 17dp; any other value is used as dp, so 14 gives 14dp.
        if (item.getTextSize() == 0) {
            holder.content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        } else {
            holder.content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.getTextSize());
        }

        holder.itemView.setOnClickListener(v -> {
            // The throttle check runs before the null check, so a click still updates
            // lastClickTime even when no listener is set.
            if (holder.getAdapterPosition() >= 0 && checkClick() )
                if (mOnItemMultiClickListener != null) {
                    mOnItemMultiClickListener.onBaseItemMultiClick(0, holder.getAdapterPosition(), 0);
                }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    class ItemBinder extends RecyclerView.ViewHolder {
        private View topLine;
        private View bottomLine;
        private TextView content;
        ItemBinder(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.dialog_item_top_line);
            bottomLine = itemView.findViewById(R.id.dialog_item_bottom_line);
            content = (TextView) itemView.findViewById(R.id.dialog_item_content);
        }
    }

    private boolean checkClick() {
        if (System.currentTimeMillis() - lastClickTime < 800) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

}
