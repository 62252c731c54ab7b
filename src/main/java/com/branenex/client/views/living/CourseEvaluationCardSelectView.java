/*
 * Shows a titled, three-column grid of rating choices and keeps track of which one is chosen. Item
 * clicks come in from the binder through onBaseItemMultiClick and are only passed up to the
 * owner's listener. The owner then calls setSelect, which moves the selection flag between beans
 * and refreshes the affected rows. getSelectItem reads the choice back by scanning those flags,
 * not selectedPosition.
 */
package com.branenex.client.views.living;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.item.bean.CourseEvaluationSelectItemBean;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;

import app.feed.CourseEvaluationAdapter;

import java.util.ArrayList;

public class CourseEvaluationCardSelectView extends RelativeLayout implements OnItemMultiClickListener {
    private TextView titleView;
    /**
     * initViews binds the adapter to this same items list, so setData changes the list in place
     * and then notifies the adapter.
     */
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    private Items items = new Items();

    // Mode read from the style attribute and handed to the item binder.
    private int mode;
    /**
     * -1 means nothing is selected yet. Otherwise it is the index whose flag setSelect clears on
     * its next call.
     */
    private int selectedPosition = -1;
    private OnItemSelectListener itemClickListener;


    public void refreshItem(int index) {
        if (adapter != null) {
            adapter.notifyItemChanged(index);
        }

    }

    /**
     * Returns the first bean in list order whose flag is set, or null when none is.
     * buildEvaluationMap treats null as no answer for that card.
     */
    public CourseEvaluationSelectItemBean getSelectItem() {

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof CourseEvaluationSelectItemBean) {
                if (((CourseEvaluationSelectItemBean) items.get(i)).isSelect()) {
                    return (CourseEvaluationSelectItemBean) items.get(i);
                }
            }
        }
        return null;
    }

    @Override
    public void onBaseItemMultiClick(int action, int pos, Object viewData) {
        // Only action 1060 on a selectable item is forwarded to the listener.
        if (action == MultiTypeClickAction.COURSE_EVALUATION_ITEM_SELECT) {
            // Null slots and non-bean rows are never passed to the listener.
            if (items.get(pos) == null) {
                return;
            }
            if (items.get(pos) instanceof CourseEvaluationSelectItemBean) {
                if (itemClickListener != null) {
                    itemClickListener.onItemSelect(pos);
                }

            }
        }

    }

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    public CourseEvaluationCardSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CourseEvaluationCardSelectView);
        if (array != null) {
            // Reads index 0 of the styleable, with default 1. This must happen before the binder
            // is registered below, because the binder receives mode when it is constructed.
            mode = array.getInt(0, 1);
            array.recycle();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_course_evaluation, this);
        titleView = view.findViewById(R.id.tv_title);
        RecyclerView mRecyclerView = view.findViewById(R.id.mRv);
        adapter.register(CourseEvaluationSelectItemBean.class, new CourseEvaluationAdapter(mode, this));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        // Choice beans take one of the three columns, and any other row fills a whole line. For
        // example, five feel choices lay out as 3 then 2.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (items.get(position) instanceof CourseEvaluationSelectItemBean) {
                    return 1;
                } else {
                    return 3;
                }
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setItems(items);
    }


    /**
     * Replaces the list contents in place, so the adapter stays bound to the same list, then
     * redraws every row.
     */
    public void setData(ArrayList<CourseEvaluationSelectItemBean> data) {
        items.clear();
        items.addAll(data);
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemSelectListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Clears the previous item's flag before setting the new one, which keeps at most one item
     * selected. An out-of-range position clears the selection while still being stored.
     */
    public void setSelect(int position) {
        if (selectedPosition >= 0 && items.size() > selectedPosition) {
            if (items.get(selectedPosition) != null
                    && items.get(selectedPosition) instanceof CourseEvaluationSelectItemBean) {
                ((CourseEvaluationSelectItemBean) items.get(selectedPosition)).setSelect(false);
            }
        }

        // The old row is refreshed here when there is one; the newly selected row is refreshed
        // below.
        if (selectedPosition >= 0) {
            refreshItem(selectedPosition);
        }

        // Example: with index 0 selected, setSelect(2) clears and refreshes row 0, sets and
        // refreshes row 2, and stores 2.
        if (position >= 0 && items.size() > position) {
            if (items.get(position) != null && items.get(position) instanceof CourseEvaluationSelectItemBean) {
                ((CourseEvaluationSelectItemBean) items.get(position)).setSelect(true);
            }
            refreshItem(position);
        }
        this.selectedPosition = position;
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }


}
