/*
 * Base fragment for the player screens that records the attaching context. When the host
 * implements LivingRoomView, it also keeps the host as the listener that subclasses report player
 * events to. Each lifecycle and visibility override calls the Fragment implementation first and
 * then passes the same event to FragmentTrackHelper for analytics tracking.
 */
package com.branenex.client.views.living.player;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.view.LivingRoomView;

public abstract class BasePlayerFragment extends Fragment {

    protected long selectedId = -1;
    protected LivingRoomView listener;
    /**
     * Set in onAttach from the attaching context and null before the fragment is attached.
     */
    protected Context context;

    public BasePlayerFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The listener stays null when the host is not a LivingRoomView, which is why callers
        // null-check it before every callback.
        if (context instanceof LivingRoomView) {
            listener = (LivingRoomView) context;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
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
