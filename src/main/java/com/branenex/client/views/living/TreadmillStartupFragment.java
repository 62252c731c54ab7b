/*
 * Shows a startup screen fragment that inflates its content view only once and keeps it in a
 * field, so each later onCreateView hands back the same view instead of building a new one. The
 * overrides for resume, view creation, hidden changes and the visibility hint each call the
 * superclass first and then pass the same event to the fragment tracking helper.
 */
package com.branenex.client.views.living;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.branenex.client.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TreadmillStartupFragment extends Fragment {

    /**
     * Cached root view. It outlives the fragment's view lifecycle, so a second onCreateView
     * returns the same hierarchy.
     */
    private View contentView;

    public TreadmillStartupFragment() {
    }

    /**
     * Attaches an empty Bundle, so getArguments() is non-null on instances built through this
     * factory.
     */
    public static TreadmillStartupFragment newInstance() {
        TreadmillStartupFragment fragment = new TreadmillStartupFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if(contentView == null) {
            contentView = inflater.inflate(2131493203, container, false);

            ImageView imageView = (ImageView)contentView.findViewById(R.id.iv_startup);

            Animation rotate = AnimationUtils.loadAnimation(getContext(),
                    2130772073);

        } else {
            // A reused view can still be attached to the container from the earlier pass.
            // Detaching it first prevents the framework's "child already has a parent" exception
            // when the view is added again.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }

        return contentView;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The superclass runs first, and then the tracker is told the new hidden state.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
