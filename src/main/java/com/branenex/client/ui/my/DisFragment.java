/*
 * Shows one page of the coupon screen. The fragment reads its page index from the "arg" argument,
 * and each time the page becomes visible to the user it requests coupons from APIManager with that
 * index plus one. It then switches between the coupon list and the empty-state layout. A new
 * CouponAdapter is built on every successful load, in usable mode for query 1 and expired mode
 * otherwise, and tapping a usable coupon opens PayActivity.
 */
package com.branenex.client.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.CouponData;
import com.branenex.client.pay.PayActivity;
import com.branenex.client.ui.base.BaseFragment;

public class DisFragment extends BaseFragment {

    private RecyclerView rv_coupon;
   private  LinearLayout ll_nodata;
   private CouponAdapter adapter;
    /**
     * Zero-based page index set by DiscountActivity: 0 is the usable page and 1 is the expired
     * page.
     */
    private int tag;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_dis, container, false);
        initView(view,getArguments());
        return view;
    }

    private void initView(ViewGroup view,Bundle bundle) {
        // getArguments must hold "arg". DiscountActivity sets it for both pages it creates.
        tag=bundle.getInt("arg");
        rv_coupon=view.findViewById(R.id.recycler_doupon);
        ll_nodata=view.findViewById(R.id.ll_nodata);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // The query number is tag+1, so page 0 asks for 1 and page 1 asks for 2, the same
            // values as CouponAdapter.COUPONT and OVERDUE. Data is reloaded every time the page
            // turns visible.
            getData(tag+1);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void getData(int pos) {
        APIManager.getInstance().getCoupon(new APICallback<CouponData>() {
            @Override
            public void onSucceed(int code, String message, CouponData data) {
                renderingView(pos,data);
            }

            // A failure leaves the current list or empty view as it was.
            @Override
            public void onFailed(int code, String message, Object extra) {

            }
        },pos);
    }

    private void renderingView(int pos,CouponData data) {
        // A null body and an empty items list both show the no-data layout instead of the list.
        if (data==null){
            rv_coupon.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
            return;
        }
        if (data.getItems().size() > 0) {
            rv_coupon.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
            // pos is the query number, so 1 means the usable-coupon page.
            if (pos == 1) {
                adapter = new CouponAdapter(getActivity(), data, CouponAdapter.COUPONT);
            }else{
                adapter = new CouponAdapter(getActivity(), data, CouponAdapter.OVERDUE);
            }
            LinearLayoutManager manager=new LinearLayoutManager(getActivity());
            rv_coupon.setLayoutManager(manager);
            manager.setOrientation(OrientationHelper.VERTICAL);
            rv_coupon.setAdapter(adapter);
            // Only usable-mode cards call this listener. It opens the payment screen with the
            // entranceType extra set to APP优惠券.
            adapter.setListener(new CouponAdapter.onCouponClickListener() {
                @Override
                public void onClick() {
                    Intent intent=new Intent(getActivity(), PayActivity.class);
                    intent.putExtra("entranceType", "APP优惠券");
                    startActivity(intent);
                }
            });

        }else {
            rv_coupon.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
        }
    }
}
