/*
 * Shows a pay button that opens PayActivity and then removes this fragment from its manager. The
 * layout is inflated once, and the cached view is returned on later view creations after being
 * detached from any earlier parent, since a view can have only one. The fragment takes no
 * arguments, and its remaining overrides only forward lifecycle events to the analytics fragment
 * tracker.
 */
package com.branenex.client.course.error;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.branenex.client.R;
import com.branenex.client.pay.PayActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

public class VipFragment extends Fragment {

    private View contentView;
    private Button pay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_vip_order, container, false);
            pay = (Button) contentView.findViewById(R.id.bt_pay);
            // The click listener is attached only when the view is first inflated; the reused view
            // keeps it.
            setListener();
        } else {
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
        }
        return contentView;
    }

    private void setListener() {
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PayActivity.class);
                intent.putExtra("entranceType", "非会员进入播放器");
                startActivity(intent);
                // The fragment is removed right after the pay screen is launched;
                // commitNowAllowingStateLoss applies the removal synchronously even if the host
                // has already saved its state.
                getFragmentManager().beginTransaction().remove(VipFragment.this).commitNowAllowingStateLoss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * No arguments are set, so there is nothing to restore when the system recreates the fragment.
     */
    public static VipFragment newInstance() {
        VipFragment fragment = new VipFragment();
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
