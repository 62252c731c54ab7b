/*
 * Shows a list of focus entries in a RecyclerView and passes a tapped entry to an external
 * listener. initData first builds the list view and adapter around the shared items list, then
 * loadFocusData refreshes the top view and asks the presenter for the list. setFocusList and
 * onLoadFailed are public entry points that fill the list or switch to the error state. The retry
 * control on the top view repeats the same load.
 */
package com.branenex.client.views.publisher;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.views.publisher.bean.FocusBean;
import com.branenex.client.widget.ScrollEnableLinearLayoutManager;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import app.ui.adapters.FocusAvatarAdapter;
import presenter.FocusPresenter;

public class PublishFocusFragment extends BaseModelFragment<FocusPresenter> implements OnItemMultiClickListener {
    private OnFocusClickListener listener;
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * The adapter keeps this exact instance from setupRecyclerView, so setFocusList clears and
     * refills it in place rather than assigning a new list.
     */
    private Items items = new Items();

    public interface OnFocusClickListener {
        void onFocusClick(FocusBean bean);
    }

    private void loadFocusData() {
        refreshTopView();
        getPresenter().requestFocusList();
    }

    private void setupRecyclerView() {
        RecyclerView rvPublishedFocus = (RecyclerView) findView(R.id.rv_activity);
        rvPublishedFocus.setBackgroundColor(Color.WHITE);
        ((DefaultItemAnimator) rvPublishedFocus.getItemAnimator()).setSupportsChangeAnimations(false);
        // Passing this fragment as the click listener routes item clicks back to
        // onBaseItemMultiClick.
        adapter.register(FocusBean.class, new FocusAvatarAdapter(getContext(), this));
        rvPublishedFocus.setLayoutManager(new ScrollEnableLinearLayoutManager(getActivity()));
        // setItems must run before setAdapter so the first layout already sees the shared list.
        adapter.setItems(items);
        rvPublishedFocus.setAdapter(adapter);
        topView.setOnRetryClickListener(v -> onRetryClicked(v));
    }

    @SensorsDataInstrumented
    private void onRetryClicked(View v) {
        // A retry reruns the full load, so the top view is refreshed before the new request goes
        // out.
        loadFocusData();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public static PublishFocusFragment newInstance() {
        return new PublishFocusFragment();
    }

    private void refreshAdapter() {
        refreshViews();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean useImmersionBar() {
        return false;
    }

    public void onLoadFailed() {
        showErrorState();
    }

    public void setFocusList(List<FocusBean> focusList){
        // The list is replaced, not appended, so a second result drops every earlier entry.
        items.clear();
        items.addAll(focusList);
        refreshAdapter();
        // With an empty result the adapter still refreshes, and showEmptyState runs instead of
        // refreshBottomView.
        if (items.size() == 0) showEmptyState();
        else refreshBottomView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_publish_focus;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupRecyclerView();
        loadFocusData();
    }

    @Override
    public FocusPresenter newPresent() {
        return new FocusPresenter();
    }

    public void setListener(OnFocusClickListener listener) {
        this.listener = listener;
    }

    public void showEmptyState() {
        onHide();
    }

    public void showErrorState() {
        onShow();
    }

    /**
     * The click is forwarded only when position is inside the current list and the item is a
     * FocusBean; with three items, position 3 is ignored, and a null listener drops the click.
     */
    @Override
    public void onBaseItemMultiClick(int type, int position, Object data) {
        // 1094 is the click type sent for a focus entry
        if (type == 1094 && items.size() > position && items.get(position) instanceof FocusBean && listener != null){
            listener.onFocusClick((FocusBean) items.get(position));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
