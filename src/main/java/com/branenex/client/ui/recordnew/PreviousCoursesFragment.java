/*
 * Shows one category's records as RecordDetail.RecordItem rows in a RecyclerView, with a
 * PreviousCoursesSelectView above the list for filters. getInstance stores a type and a url as
 * arguments. initData reads them, builds the list, and then asks the presenter for local data by
 * type and for data with a null argument. Results return through the public update methods: a
 * refresh replaces the rows, a load-more appends to them, and no-data clears them and shows the
 * empty view. mNextPage keeps the next-page value from the last response and is exposed through
 * getNextPage.
 */
package com.branenex.client.ui.recordnew;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.item.PreviousCoursesItemViewBinder;
import com.branenex.client.models.pojo.Conditions;
import com.branenex.client.models.pojo.RecordDetail;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.ui.recordnew.present.PreviousCoursesPresent;
import com.branenex.client.util.NetworkUtils;
import com.branenex.client.util.ToastUtils;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;

import java.util.List;

/**
 * @Description: 往期课程下面的一级分类布局
 */
public class PreviousCoursesFragment extends BaseModelFragment<PreviousCoursesPresent> implements OnItemMultiClickListener {

    //记录类型
    private String mPageType;
    private String mPageUrl;

    /**
     * Next-page value from the latest refresh or load-more response; each response overwrites it.
     */
    private String mNextPage;

    private PreviousCoursesSelectView mSelectView;

    private RecyclerView mRecyclerView;
    /**
     * initView hands mData to this adapter, so changing mData and then calling
     * notifyDataSetChanged is what updates the list.
     */
    private MultiTypeAdapter mAdapter = new MultiTypeAdapter();
    private Items mData = new Items();

    @Override
    public void initData(Bundle savedInstanceState) {
        initLocalData();
        initView();
        initListener();
        getPresent().getLocalData(mPageType);
        getPresent().getData(null);
    }

    private void initLocalData(){
        if (getArguments() != null){
            mPageType = getArguments().getString("type");
            mPageUrl = getArguments().getString("url");
        }
    }

    private void initView() {
        mRecyclerView = (RecyclerView)findViewById(R.id.previous_courses_recycler_view);
        // The cast assumes the RecyclerView still uses its default animator. Turning off change
        // animations stops rows from cross-fading when they are rebound.
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator)mRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);

        mAdapter.register(RecordDetail.RecordItem.class, new PreviousCoursesItemViewBinder(getContext(), this));
        mSelectView = (PreviousCoursesSelectView)findViewById(R.id.previous_courses_select_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter.setItems(mData);
        mRecyclerView.setAdapter(mAdapter);

    }

    private void initListener() {

    }

    public String getCourseTypeId() {
        return mPageType;
    }

    public String getNextPage() {
        return mNextPage;
    }

    /**
     * Null or empty condition lists are ignored, so the select view keeps what it had.
     */
    public void updateSelectView(List<Conditions> list){
        if (list != null && !list.isEmpty()){
            mSelectView.setData(list, getActivity().getSupportFragmentManager());
        }
    }

    /**
     * Replaces every row with the new page, ends the base class's pull-to-refresh and scrolls back
     * to the top.
     */
    public void updateRefreshView(RecordDetail recordDetail) {
        hideLoadingView();
        mNextPage = recordDetail.getNext();
        mData.clear();
        mData.addAll(recordDetail.getItems());
        mAdapter.notifyDataSetChanged();
        smartRefreshLayout.finishRefresh();

        mRecyclerView.smoothScrollToPosition(0);
    }

    private void updateBtnFilterOKNum(RecordDetail recordDetail) {
        int totalNum = 0;
        if (recordDetail != null && recordDetail.getItems() != null){
            totalNum = recordDetail.getItems().size();
        }
    }


    public void updateLoadMoreView(RecordDetail recordDetail) {
        hideLoadingView();

        //用接口返回的确定是否有下一页
        mNextPage = recordDetail.getNext();

        mData.addAll(recordDetail.getItems());
        mAdapter.notifyDataSetChanged();
    }

    public void updateNoMoreDataView() {
    }


    public void updateNoDataView() {
        updateBtnFilterOKNum(null);
        mData.clear();
        mAdapter.notifyDataSetChanged();
        showEmptyView();
    }

    /**
     * The error view appears only when the list is empty, and only after 500 ms, so rows already
     * on screen stay visible. The toast says whether the network is unavailable or the request
     * failed, and falls back to the application context when the fragment has none.
     */
    public void updateErrorView() {
        if (mData.size() == 0) {
            new Handler().postDelayed(() -> {
                showErrorView();
            }, 500);
        }

        if (!NetworkUtils.hasNetwork(getContext() == null ? MyApplication.getContext() : getContext())) {
            ToastUtils.showToast(getContext(), "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToast(getContext(), "获取数据失败", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_previous_courses_content;
    }

    @Override
    public void onBaseItemMultiClick(int position, int type, Object item) {

    }

    @Override
    public PreviousCoursesPresent newPresent() {
        return new PreviousCoursesPresent();
    }

    public static PreviousCoursesFragment getInstance(String type, String pageUrl) {
        PreviousCoursesFragment fragment = new PreviousCoursesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("url", pageUrl);
        fragment.setArguments(bundle);
        return fragment;
    }


}
