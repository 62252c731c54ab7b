/*
 * Loads a single page of live camp plans and shows them in a vertical list, or the empty view when
 * none come back. The "where" argument decides the request: 1 asks for all camps, and any other
 * value asks for the user's own through isMy. A loading view covers the request, and an error view
 * is shown on failure.
 */
package com.branenex.client.ui.history_training_camp;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.LivingPlanBean;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.ui.evtetra.adapter.LivingPlanAdapter;

public class MyHisCampFragment extends BaseModelFragment {

    private RecyclerView recyclerView;
    private int mResource;
    private LivingPlanAdapter adapter;

    /**
     * Stores where in the arguments bundle so it survives fragment re-creation; initData reads it
     * back.
     */
    public static MyHisCampFragment getInstance(int where) {
        MyHisCampFragment f = new MyHisCampFragment();
        Bundle bdl = new Bundle();
        bdl.putInt("where", where);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_his_camp;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.rv_his_camp);
        if (getArguments() != null) {
            // Without arguments mResource stays 0, which getData treats like any value other than
            // 1 and so requests the user's own list.
            mResource = getArguments().getInt("where");
        }
        getData();
    }

    private void getData() {
        boolean isMy = false;
        if (mResource != 1) {
            isMy = true;
        }
        showLoadingView();
        APIManager.getInstance().getHisCamp(isMy, new APICallback<LivingPlanBean>() {
            @Override
            public void onSucceed(int code, String msg, LivingPlanBean response) {
                hideLoadingView();
                upDateView(response);
            }

            @Override
            public void onFailed(int code, String msg, Object response) {
                showErrorView();
            }
        });
    }

    private void upDateView(LivingPlanBean response) {
        // The layout manager and adapter are set only when items exist; an empty response shows
        // the empty view and leaves the RecyclerView with no adapter.
        if (response.getItems().size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            adapter = new LivingPlanAdapter(getContext(), response.getItems());
            recyclerView.setAdapter(adapter);
        } else {
            showEmptyView();
        }
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0f)
                .init();
    }
}
