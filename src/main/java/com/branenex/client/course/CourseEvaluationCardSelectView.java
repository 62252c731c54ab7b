/*
 * Shows a titled card with a grid of single-choice options three to a row, backed by a
 * MultiTypeAdapter over the shared mData list. CourseEvaluationSelectItemViewBinder draws each
 * option and reports clicks back through onBaseItemMultiClick. That method only forwards the
 * position to the owner's OnItemClickListener, so the owner must call setSelect for a click to
 * change the selection. Selection lives in two places, the select flag on each item bean and
 * mSelectPos. setSelect keeps them in step, and getSelectItem reads the flags.
 */
package com.branenex.client.course;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.item.CourseEvaluationSelectItemViewBinder;
import com.branenex.client.item.bean.CourseEvaluationSelectItemBean;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;

import java.util.ArrayList;

public class CourseEvaluationCardSelectView extends RelativeLayout implements OnItemMultiClickListener {

    private MultiTypeAdapter mAdapter = new MultiTypeAdapter();
    private Items mData = new Items();
    /**
     * -1 means nothing has been selected through setSelect yet.
     */
    private int mSelectPos = -1;
    private TextView mTitleTv;
    /**
     * Layout attribute read at index 0 of the styleable, default 1, and passed to the item binder
     * to choose how options are drawn.
     */
    private int ItemType;

    private CourseEvaluationCardSelectView.OnItemClickListener mOnItemClickListener;

    public CourseEvaluationCardSelectView(Context context) {
        super(context);
        initView(context, null);
    }

    public CourseEvaluationCardSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
                R.styleable.CourseEvaluationCardSelectView);

        if (styledAttributes != null) {
            // 获取自定义属性和默认值
            ItemType = styledAttributes.getInt(0, 1);
            // The TypedArray is recycled right after reading, as the framework requires.
            styledAttributes.recycle();
        }

        View view = LayoutInflater.from(context).inflate(R.layout.view_coures_evaluation_card_select, this);
        mTitleTv = view.findViewById(R.id.course_evaluation_card_title);
        RecyclerView recyclerView = view.findViewById(R.id.course_evaluation_card_recycler_view);

        // The binder receives this view as its click listener, which is how option clicks reach
        // onBaseItemMultiClick.
        CourseEvaluationSelectItemViewBinder mViewBinder = new CourseEvaluationSelectItemViewBinder(ItemType,this);
        mAdapter.register(CourseEvaluationSelectItemBean.class, mViewBinder);

        GridLayoutManager layoutManager = new GridLayoutManager(context,3);
        // Option beans take one of the three spans and any other item takes the full row. With the
        // five effort options, that gives rows of three and two.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mData.get(position) instanceof CourseEvaluationSelectItemBean) {
                    return 1;
                }
                return 3;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        // The adapter is bound to mData itself, so setData only has to change that list and
        // notify.
        mAdapter.setItems(mData);
    }

    public void setTitle(String title) {
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
    }

    /**
     * Replaces the whole list and redraws it, but does not change mSelectPos.
     */
    public void setData(ArrayList<CourseEvaluationSelectItemBean> items) {
        mData.clear();
        mData.addAll(items);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the first option whose flag is set, or null when none is, which getChoiceItems
     * treats as unanswered.
     */
    public CourseEvaluationSelectItemBean getSelectItem() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof CourseEvaluationSelectItemBean) {
                if (((CourseEvaluationSelectItemBean) mData.get(i)).isSelect()) {
                    return (CourseEvaluationSelectItemBean) mData.get(i);
                }
            }
        }
        return null;
    }

    @Override
    public void onBaseItemMultiClick(int type, int position, Object item) {
        // Only the select action for option beans is passed on. The selection is left unchanged
        // here so the listener decides what a click does.
        if (type == MultiTypeClickAction.COURSE_EVALUATION_ITEM_SELECT) {
            if (mData.get(position) != null) {
                if (mData.get(position) instanceof CourseEvaluationSelectItemBean) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            }
        }
    }

    public void refreshItemData(int position){
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Example: with mSelectPos 0 and pos 2, item 0 is cleared and redrawn, item 2 is set and
     * redrawn, and mSelectPos becomes 2. Picking the same position again clears and then re-sets
     * it, so it stays selected. A pos of -1 or one past the list clears the old choice, leaves
     * nothing selected, and is still stored in mSelectPos.
     */
    public void setSelect(int pos) {
        if(mSelectPos >= 0 && mData.size() > mSelectPos){
            if (mData.get(mSelectPos) != null) {
                if (mData.get(mSelectPos) instanceof CourseEvaluationSelectItemBean) {
                    ((CourseEvaluationSelectItemBean) mData.get(mSelectPos)).setSelect(false);
                }
            }
        }
        if (mSelectPos >= 0) {
            refreshItemData(mSelectPos);
        }

        if(pos >= 0 && mData.size() > pos){
            if (mData.get(pos) != null) {
                if (mData.get(pos) instanceof CourseEvaluationSelectItemBean) {
                    ((CourseEvaluationSelectItemBean) mData.get(pos)).setSelect(true);
                }
            }
            refreshItemData(pos);
        }

        mSelectPos = pos;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
