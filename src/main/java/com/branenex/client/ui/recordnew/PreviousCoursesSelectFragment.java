/*
 * Lists Conditions.ConditionDetail entries in a RecyclerView through a MultiTypeAdapter, and rows
 * arrive only through setData, which replaces the whole list. The adapter and mData exist from
 * construction, and initView binds them to the RecyclerView, so setData may run before or after
 * the view is built.
 */
package com.branenex.client.ui.recordnew;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.item.PreviousCoursesSelectChildItemViewBinder;
import com.branenex.client.models.pojo.Conditions;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.ui.recordnew.present.PreviousCoursesSelectPresent;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;

import java.util.List;

/**
 * @Description: 往期课程的二级筛选布局
 */
public class PreviousCoursesSelectFragment extends BaseModelFragment<PreviousCoursesSelectPresent> implements OnItemMultiClickListener {

    private RecyclerView mRecyclerView;
    /**
     * setItems gives this adapter the mData list itself, so the adapter always shows that same
     * list object.
     */
    private MultiTypeAdapter mAdapter = new MultiTypeAdapter();
    private Items mData = new Items();


    @Override
    public void initData(Bundle savedInstanceState) {
        initLocalData();
        initView();
        initListener();

    }

    private void initLocalData(){
    }

    private void initView() {
        mRecyclerView = (RecyclerView)findViewById(R.id.previous_courses_select_recycler_view);
        // The cast assumes the default animator; turning off change animations stops rows from
        // cross-fading on rebind.
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator)mRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);

        mAdapter.register(Conditions.ConditionDetail.class, new PreviousCoursesSelectChildItemViewBinder(getContext(), this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter.setItems(mData);
        mRecyclerView.setAdapter(mAdapter);
    }


    private void initListener() {

    }


    /**
     * Clears first, so each call shows only the new list, and an empty list leaves no rows.
     */
    public void setData(List<Conditions.ConditionDetail> list) {
        mData.clear();
        mData.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_previous_courses_select_content;
    }

    @Override
    public void onBaseItemMultiClick(int position, int type, Object item) {

    }

    @Override
    public PreviousCoursesSelectPresent newPresent() {
        return new PreviousCoursesSelectPresent();
    }

    /**
     * Puts type and url into the arguments under the keys "type" and "url".
     */
    public static PreviousCoursesSelectFragment getInstance(String type, String pageUrl) {
        PreviousCoursesSelectFragment fragment = new PreviousCoursesSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("url", pageUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Creates the fragment without arguments.
     */
    public static PreviousCoursesSelectFragment getInstance() {
        PreviousCoursesSelectFragment fragment = new PreviousCoursesSelectFragment();
        return fragment;
    }


}
