/*
 * Base support-library Fragment for course screens. It keeps the attached Context and, when the
 * host implements IInteractionView, a reference to that host for subclasses. It also forwards
 * resume, view creation, visibility-hint and hidden-state changes to the Sensors analytics
 * fragment tracker after calling super.
 */
package com.branenex.client.course.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

public class BaseCourseFragment extends Fragment {

    protected Context mContext;
    protected IInteractionView mInteractionView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // When the host does not implement IInteractionView the field stays null, so subclasses
        // must null-check it before calling getCourseFragmentManager.
        if (context instanceof IInteractionView) {
            mInteractionView = (IInteractionView) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}
